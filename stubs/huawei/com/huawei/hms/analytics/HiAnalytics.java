/* Stand-in for the Huawei SDK class (not the real SDK): gives the stand-in analytics instance. */
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    public static HiAnalyticsInstance getInstance(Context context) {
        return new HiAnalyticsInstance();
    }
}
