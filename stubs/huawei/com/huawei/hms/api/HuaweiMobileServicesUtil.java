/* Stand-in for the Huawei SDK class (not the real SDK): keeps the application it is given. */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application sApplication;

    public static void setApplication(Application app) {
        sApplication = app;
    }
}
