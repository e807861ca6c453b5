/* Stand-in for the Huawei SDK class (not the real SDK): logs each event (tag HiAnalytics) with its bundle. */
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {

    @SuppressWarnings("deprecation") // Bundle.get: values of any type are logged
    public void onEvent(String name, Bundle bundle) {
        StringBuilder sb = new StringBuilder(name).append(" {");
        for (String key : bundle.keySet()) {
            sb.append(key).append('=').append(bundle.get(key)).append(';');
        }
        Log.i("HiAnalytics", sb.append('}').toString());
    }
}
