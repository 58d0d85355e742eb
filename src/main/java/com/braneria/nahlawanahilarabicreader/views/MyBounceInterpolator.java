package com.braneria.nahlawanahilarabicreader.views;

import android.view.animation.Interpolator;

/**
 * Bounce that overshoots and settles: a cosine of the given frequency whose swing dies away with
 * the amplitude as time constant, ending at 1.
 */
public class MyBounceInterpolator implements Interpolator {
    private double amplitude;
    private double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
