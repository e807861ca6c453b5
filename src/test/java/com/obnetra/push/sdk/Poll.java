package com.obnetra.push.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits up to ten seconds for what the push SDK does on its background threads. */
public final class Poll {
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Each round runs what was posted to the main thread; 200 rounds of 50 ms make ten
            // seconds.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
