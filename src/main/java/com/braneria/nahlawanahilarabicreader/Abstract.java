/*
 * Declares a base type whose subclasses must each supply a print method.
 */
package com.braneria.nahlawanahilarabicreader;

public abstract class Abstract {





    public abstract void print();
}
