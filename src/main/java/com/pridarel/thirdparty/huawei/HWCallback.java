/*
 * Handles the result of an app update check. When the intent carries an ApkUpgradeInfo under
 * "updatesdk_update_info", it shows the update dialog on the activity passed to the constructor;
 * any other value is logged as needing no upgrade. The market and store error callbacks do
 * nothing.
 */
package com.pridarel.thirdparty.huawei;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

/**
 * JosAppUpdateClient.checkAppUpdate 的回调：有升级信息时显示升级提示框。
 */
public class HWCallback implements CheckUpdateCallBack {
    private static final String TAG = "HWCallback";
    private Activity mActivity;

    public HWCallback(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // A null intent is dropped without any log, unlike the no-upgrade branch.
        if (intent != null) {
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                Log.i(TAG, "显示升级提示框");
                JosApps.getAppUpdateClient(mActivity)
                        .showUpdateDialog(mActivity, (ApkUpgradeInfo) info, false);
            } else {
                Log.i(TAG, "不需要升级");
            }
        }
    }

    @Override
    public void onMarketInstallInfo(Intent arg0) {
    }

    @Override
    public void onMarketStoreError(int arg0) {
    }

    @Override
    public void onUpdateStoreError(int arg0) {
    }
}
