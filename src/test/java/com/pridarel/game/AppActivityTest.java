/*
 * Launches AppActivity once with a Huawei brand and a local PushServer, then checks that each
 * helper did its part. The float-window client logs, a device upload reaches the server, a share
 * answers its JS callback with "0", and a Huawei login opens the sign-in page for a result.
 */
package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.obnetra.push.server.PushServer;
import com.pridarel.login.LoginApi;
import com.pridarel.thirdparty.huawei.HWHelper;
import com.pridarel.thirdparty.youqushare.YouQuShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** The host launches AppActivity, which hands itself to every helper and starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchStartsEveryHelper() throws Exception {
        PushServer server = PushServer.start(18765);
        // The brand is set before launch, so the push start in onCreate finds the Huawei channel.
        ShadowBuild.setBrand("HUAWEI");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertFalse(ShadowLog.getLogsForTag("BuoyClient").isEmpty());
        // Waits up to 200 × 50 ms = 10 s for the background upload to record a device.
        for (int i = 0; i < 200 && server.devices.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Reads the first recorded device and expects its appId to be "10001".
        assertEquals("10001", server.devices.values().iterator().next().appId);
        YouQuShareHelper.doShareByParams("{\"title\":\"Come play\"}", "onShare");
        // Js.await blocks until onShare is called and returns its argument.
        assertEquals("0", Js.await("onShare"));
        LoginApi.login("huaweifx", "onLogin");
        assertEquals(HWHelper.HW_SIGN_IN_INTENT,
                shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
