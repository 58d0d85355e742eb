/*
 * Defines three preference key strings in one place, so the code that writes these settings and
 * the code that reads them use identical keys.
 */
package com.braneria.nahlawanahilarabicreader.reader;

public class Constants {

    public static final String PREF_DURATION = "Duration";
    public static final String PREF_PAGE_MODE = "PageMode";
    public static final String PREF_MESH_PIXELS = "MeshPixels";
}
