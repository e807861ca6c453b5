/*
 * Stand-in for the share SDK's configuration (com.obnetra.open.sdk), a share service that is not
 * rebuilt here: it keeps what init was given, so ShareAction can tell whether it ran.
 */
package com.obnetra.open.sdk;

import android.app.Application;

public class MConfigure {
    static Application sApp;
    static String sAppKey;
    static boolean sDebug;

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static void init(Application app, String appKey) {
        sApp = app;
        sAppKey = appKey;
    }
}
