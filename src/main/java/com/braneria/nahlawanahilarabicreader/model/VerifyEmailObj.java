/*
 * Declares a model type with no fields or methods, so its instances carry no data.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class VerifyEmailObj {
}
