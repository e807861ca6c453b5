/*
 * Stand-in for the Huawei SDK class (not the real SDK): reads the int extra "returnCode" of a
 * billing page's result; 0 (ready) when it is absent.
 */
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra("returnCode", 0);
    }
}
