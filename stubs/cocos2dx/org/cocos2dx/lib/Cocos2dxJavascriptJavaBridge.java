/*
 * Stand-in for the Cocos2d-x JS engine's bridge (org.cocos2dx.lib), a host that is not rebuilt
 * here: there is no JS engine, so each script it is given is logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JSBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 1;
    }
}
