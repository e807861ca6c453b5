/* Stand-in for the Huawei SDK class (not the real SDK): the float window; showing and hiding it are only logged. */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

public class BuoyClient {
    private static final String TAG = "BuoyClient";
    private final Activity activity;

    BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        Log.i(TAG, "showFloatWindow " + activity.getLocalClassName());
    }

    public void hideFloatWindow() {
        Log.i(TAG, "hideFloatWindow " + activity.getLocalClassName());
    }
}
