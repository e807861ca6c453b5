/*
 * Runs the push helper end to end under Robolectric, with brand and manufacturer set to HUAWEI and
 * a local PushServer on port 18765. Every test starts through launch. launch starts the server,
 * clears the saved token, builds AppActivity and polls until the registration line for the new
 * token is logged. The tests then compare what the server recorded (devices, aliases, clicks) with
 * the SDK's own answers and the helper's callbacks.
 */
package com.pridarel.thirdparty.mopush;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.obnetra.push.sdk.ConfigStore;
import com.obnetra.push.sdk.DomainManager;
import com.obnetra.push.sdk.MOPush;
import com.obnetra.push.sdk.Poll;
import com.obnetra.push.sdk.huawei.HWCons;
import com.obnetra.push.server.PushServer;
import com.pridarel.game.AppActivity;
import com.pridarel.game.Js;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push through MopushHelper as the app starts it, on a Huawei phone, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MopushHelperTest {
    /**
     * Set by each launch; the tests read what the app sent from its devices and clicks.
     */
    private PushServer server;

    /**
     * Exact match, so the expected line must contain the whole token.
     */
    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("MopushHelper").stream().anyMatch(l -> l.msg.equals(msg));
    }

    /** Starts the app (the helper's statics outlive a test, so its init flag is reset) and waits for registration. */
    private String launch(Intent intent) throws Exception {
        server = PushServer.start(18765);
        ShadowBuild.setBrand("HUAWEI");
        ShadowBuild.setManufacturer("HUAWEI");
        ReflectionHelpers.setStaticField(MopushHelper.class, "isInited", false);
        // Cleared so the token read after the poll is the one set during this start.
        HWCons.INSTANCE.setTokenId("");
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        // The expected line is built from the token each time it is polled, so it can match only
        // once a token has been set.
        Poll.until(() -> logged("注册成功，设备id ：" + HWCons.INSTANCE.getTokenId()));
        return HWCons.INSTANCE.getTokenId();
    }

    @Test
    public void initRegistersTheHuaweiTokenOnTheServer() throws Exception {
        String token = launch(new Intent());
        // Only the local server's address is expected, which is why launch uses port 18765.
        assertEquals(List.of("http://localhost:18765"), DomainManager.loadDomains());
        assertEquals("huawei", server.devices.get(token).brand);
        assertEquals("10001", server.devices.get(token).appId);
        assertEquals(token, ConfigStore.getInstance().get("token", ""));
    }

    @Test
    public void loginBindsTheAliasAndLogoutClearsIt() throws Exception {
        String token = launch(new Intent());
        // The record is fetched once before login. The alias asserts rely on the server changing
        // this same object.
        PushServer.Device device = server.devices.get(token);
        assertTrue(MopushHelper.login("bob", "onLogin"));
        assertEquals("success", Js.await("onLogin"));
        assertEquals("bob", device.alias);
        MopushHelper.logout("onLogout");
        assertEquals("success", Js.await("onLogout"));
        assertNull(device.alias);
        // Checked last: an empty alias makes login return false and answer error, with no device
        // state to undo.
        assertFalse(MopushHelper.login("", "onEmpty"));
        assertEquals("error", Js.await("onEmpty"));
    }

    @Test
    public void clicksMadeWhileAnUploadIsInFlightAreSentToo() throws Exception {
        launch(new Intent());
        for (int i = 0; i < 3; i++) {
            // Three clicks are sent back to back, so later ones arrive while an earlier upload may
            // still be running. The poll waits for the server to hold all three.
            MopushHelper.onNewIntent(new Intent().setData(Uri.parse("game://open?mw_tag=c" + i)));
        }
        Poll.until(() -> server.clicks.size() == 3);
    }

    @Test
    public void unRegisterDropsTheDevice() throws Exception {
        String token = launch(new Intent());
        MopushHelper.unRegisterDevice("onUnregister");
        assertEquals("success", Js.await("onUnregister"));
        assertFalse(server.devices.containsKey(token));
        // After unregistering, the SDK is expected to report an empty device id.
        assertEquals("", MOPush.getInstance().getDeviceId());
    }

    @Test
    public void clickMessageOfTheIntentIsReadOnce() throws Exception {
        // The intent carries both parm and push_click_msg. The helper should give the parm value,
        // then null on the second read.
        launch(new Intent().putExtra("parm", "fromPush").putExtra("push_click_msg", "fromLocal"));
        assertEquals("fromPush", MopushHelper.getClickRemoteNotifyMsg());
        assertNull(MopushHelper.getClickRemoteNotifyMsg());
    }

    @Test
    public void sdkAnswersDeviceIdAndBrandAndLogsToTheDebugLogger() throws Exception {
        List<String> sdkLog = new CopyOnWriteArrayList<>();
        // Set before launch so the initialisation line is caught. The copy-on-write list lets the
        // logger append from other threads while the test reads it.
        MOPush.getInstance().setDebugLogger(sdkLog::add);
        String token = launch(new Intent());
        assertEquals(token, MOPush.getInstance().getDeviceId());
        assertEquals("HUAWEI", MOPush.getInstance().getBrand());
        assertTrue(sdkLog.contains("[MOSTONE PUSH] : 初始化成功"));
    }
}
