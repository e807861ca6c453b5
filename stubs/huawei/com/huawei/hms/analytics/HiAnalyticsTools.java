/* Stand-in for the Huawei SDK class (not the real SDK): enabling the analytics log is only logged. */
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsTools {
    public static void enableLog() {
        Log.i("HiAnalytics", "enableLog");
    }
}
