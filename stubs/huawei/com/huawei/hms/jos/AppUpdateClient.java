/*
 * Stand-in for the Huawei SDK class (not the real SDK): the update check finds no update (the
 * callback gets an intent without "updatesdk_update_info"); the update dialog is only logged.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final String TAG = "AppUpdateClient";

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Log.i(TAG, "checkAppUpdate: no update");
        // Answers at once, on the calling thread, unlike the SDK.
        callback.onUpdateInfo(new Intent());
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        Log.i(TAG, "showUpdateDialog: " + info + " force=" + forceUpdate);
    }
}
