package com.braneria.nahlawanahilarabicreader.services;

/**
 * Has no fields or methods beyond a no-argument constructor.
 */
public class Apis {

    public Apis() {
    }
}
