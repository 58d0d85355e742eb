/*
 * Wraps android.util.Log with one static method per level. Each uses the given class's full name
 * as the tag and returns the byte count Log reports, or 0 when skipped. Every method is a
 * synchronized static, so each locks Logger.class, as LogToFile's block does, and calls run one at
 * a time.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

import android.util.Log;

/**
 * This class can be used as the main source of any Logging you need throughout your application.
 * SHOULD_LOG switches logging on/off.
 */
public class Logger {
    private static final boolean SHOULD_LOG = true;



    /**
     * A null klas throws NullPointerException at getName(). Unlike the other levels, this one logs
     * even when SHOULD_LOG is false.
     */
    synchronized public static int error(Class<?> klas, String message) {
        // Appending "" turns a null message into the text "null".
        int errorLogSize = Log.e(klas.getName(), message + "");
        return errorLogSize;
    }

    synchronized public static int debug(Class<?> klas, String message) {
        // When SHOULD_LOG is false, this method and the level methods below write nothing and
        // return 0.
        if (SHOULD_LOG) {
            int debugLogSize = Log.d(klas.getName(), message);
            return debugLogSize;
        }


        return 0;
    }

    synchronized public static int info(Class<?> klas, String message) {
        if (SHOULD_LOG) {
            int infoLogSize = Log.i(klas.getName(), message);
            return infoLogSize;
        }
        return 0;
    }

    synchronized public static int warnning(Class<?> klas, String message) {
        if (SHOULD_LOG) {
            int warningLogSize = Log.w(klas.getName(), message);
            return warningLogSize;
        }

        return 0;
    }

    synchronized public static int verbose(Class<?> klas, String message) {
        if (SHOULD_LOG) {
            int verboseLogSize = Log.v(klas.getName(), message);
            return verboseLogSize;
        }



        return 0;
    }

    synchronized public static int whatTerriblefailure(Class<?> klas, String message) {
        if (SHOULD_LOG) {
            int wtfSize = Log.wtf(klas.getName(), message);
            return wtfSize;
        }
        return 0;
    }

    /**
     * Not gated by SHOULD_LOG; it prints the trace to standard error.
     */
    synchronized public static void printStackTrace(Exception ex) {
        {
            ex.printStackTrace();
        }
    }

    public static boolean LogToFile(String fileName, String tag, String message) {

        synchronized (Logger.class) {
            return false;
        }

    }
}
