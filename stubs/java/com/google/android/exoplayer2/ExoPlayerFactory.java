/*
 * Stand-in for com.google.android.exoplayer2.ExoPlayerFactory, which the served ExoPlayer 2.14.2
 * no longer has: it hands on to the served SimpleExoPlayer.Builder.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.lang.reflect.Field;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * Builds the player with the given parts. The builder needs a Context, which this old form
     * does not take: it is the one the DefaultRenderersFactory was made with.
     */
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory,
                                                    TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer.Builder(contextOf(renderersFactory), renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
    }

    private static Context contextOf(RenderersFactory renderersFactory) {
        if (!(renderersFactory instanceof DefaultRenderersFactory)) {
            throw new IllegalArgumentException("A DefaultRenderersFactory is needed to find the Context");
        }
        try {
            Field field = DefaultRenderersFactory.class.getDeclaredField("context");
            field.setAccessible(true);
            return (Context) field.get(renderersFactory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No Context in the DefaultRenderersFactory", e);
        }
    }
}
