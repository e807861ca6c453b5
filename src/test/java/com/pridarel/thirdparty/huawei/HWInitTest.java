/*
 * Checks what launching AppActivity does to the Huawei services. It must show the float window and
 * run an update check that logs no upgrade is needed. It then checks that JOS init answers its JS
 * callback, that received upgrade info opens the update dialog, and that reInitHwjosSDK repeats
 * the update check and float window.
 */
package com.pridarel.thirdparty.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.pridarel.game.AppActivity;
import com.pridarel.game.Js;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start inits the game services; reInitHwjosSDK inits them again. */
@RunWith(RobolectricTestRunner.class)
public class HWInitTest {

    /**
     * True if any message under the tag contains the text as a substring; HWGameTest also uses it.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void startInitsServicesAndReInitDoesAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(logged("BuoyClient", "showFloatWindow"));
        assertTrue(logged("AppUpdateClient", "checkAppUpdate"));
        assertTrue(logged("HWCallback", "不需要升级"));

        HWHelper.getJosAppsClient("onJosInit");
        // JOS init reports "0" to the onJosInit callback.
        assertEquals("0", Js.await("onJosInit"));

        // An Intent carrying an ApkUpgradeInfo under updatesdk_update_info makes HWCallback show
        // the update dialog.
        new HWCallback(activity).onUpdateInfo(
                new Intent().putExtra("updatesdk_update_info", new ApkUpgradeInfo()));
        assertTrue(logged("AppUpdateClient", "showUpdateDialog"));

        // Clears the log so only lines written by the re-init count.
        ShadowLog.clear();
        HWHelper.reInitHwjosSDK();
        assertTrue(logged("AppUpdateClient", "checkAppUpdate"));
        assertTrue(logged("BuoyClient", "showFloatWindow"));
    }
}
