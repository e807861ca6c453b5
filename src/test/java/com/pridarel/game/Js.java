package com.pridarel.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.shadows.ShadowLog;

/** Reads what reached the game's JS: the scripts the engine stand-in's bridge logged. */
public final class Js {

    /** Waits up to ten seconds for the n-th call (from 1) of the callback and returns its argument. */
    public static String await(String callback, int n) throws Exception {
        // 200 rounds of 50 ms make ten seconds.
        for (int i = 0; i < 200; i++) {
            // Running posted main-thread work lets pending callbacks reach the log.
            shadowOf(Looper.getMainLooper()).idle();
            int seen = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JSBridge")) {
                // Only scripts calling this callback count; n picks the n-th, counted from 1.
                if (item.msg.startsWith(callback + "(") && ++seen == n) {
                    return arg(item.msg);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no call " + n + " of " + callback);
    }

    public static String await(String callback) throws Exception {
        return await(callback, 1);
    }

    private static String arg(String script) throws JSONException {
        // The text between the first "(" and the last ")" is the quoted argument; inside []
        // JSONArray unquotes it, e.g. onLogin("a\"b"); gives a"b.
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONArray("[" + quoted + "]").getString(0);
    }
}
