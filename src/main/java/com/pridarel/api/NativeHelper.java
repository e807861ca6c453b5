package com.pridarel.api;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Answers the game's JS: calls the named JS callback with the result as a quoted JS string.
 */
public class NativeHelper {

    public static void callback2JS(final String callbackId, final String result) {
        // JSONObject.quote makes result a JS string literal, e.g. a"b becomes "a\"b"; callbackId
        // goes in unquoted.
        final String script = callbackId + "(" + JSONObject.quote(result) + ");";
        // The script runs on the engine's GL thread, not on the caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
