/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.braneria.nahlawanahilarabicreader;

public class DataBindingTriggerClass {
}
