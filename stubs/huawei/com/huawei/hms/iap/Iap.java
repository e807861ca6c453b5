/* Stand-in for the Huawei SDK class (not the real SDK): gives the stand-in billing client. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
