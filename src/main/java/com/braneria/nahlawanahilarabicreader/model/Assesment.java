/*
 * Holds one AssesmentResult field with no accessors or constructor.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class Assesment {
    AssesmentResult assesmentResult;

}
