/*
 * Tests the Huawei game helpers on a freshly launched AppActivity. Game registration events come
 * back through numbered onReg JS calls. The track id is read from a test content provider, and
 * analytics and float-window actions are checked through the text logged under the HiAnalytics and
 * BuoyClient tags.
 */
package com.pridarel.thirdparty.huawei;

import static com.pridarel.thirdparty.huawei.HWInitTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.pridarel.game.AppActivity;
import com.pridarel.game.Js;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Game reports, track id, analytics and the float window on the running app. */
@RunWith(RobolectricTestRunner.class)
public class HWGameTest {
    /**
     * The JSON row the provider returns in its track column; getTrackId must return it unchanged.
     */
    static final String TRACK = "{\"channel\":\"c1\",\"callback\":\"cb\",\"taskid\":\"t\",\"subTaskId\":\"s\",\"RTAID\":\"r\"}";

    /**
     * Returns a single row that echoes the first selection argument as pkg, with fixed counts 1, 2
     * and 3 and TRACK as the track.
     */
    public static class AppGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"pkg", "enter", "installed", "download", "track"});
            c.addRow(new Object[] {a[0], "1", "2", "3", TRACK});
            return c;
        }
        /**
         * The provider only answers queries; its write methods change nothing.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    ActivityController<AppActivity> app;

    @Before
    public void start() {
        // Each test launches a new activity, so the helpers have an activity and started SDKs.
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void trialAndAntiAddictionReachRegGameCallback() throws Exception {
        // Makes onReg the JS callback for the game registration events that follow.
        HWLogin.doRegGameReq("onReg");
        // Gets the trial listener that was handed to the players client, so the test can fire its
        // events directly.
        GameTrialProcess trial = PlayersClientImpl.getGameTrialProcess();
        trial.onTrialTimeout();
        trial.onCheckRealNameResult(false);
        JosAppsClient.getInitParams().getAntiAddictionCallback().onExit();
        // Calls arrive in the order fired: trial timeout gives type 1 with errcode -2, a failed
        // real-name check gives type 1 with -1, and anti-addiction exit gives type 5 with 100.
        assertReg(Js.await("onReg", 1), 1, -2);
        assertReg(Js.await("onReg", 2), 1, -1);
        assertReg(Js.await("onReg", 3), 5, 100);
    }

    static void assertReg(String arg, int type, int errcode) throws Exception {
        JSONObject json = new JSONObject(arg);
        assertEquals(type, json.getInt("type"));
        assertEquals(errcode, json.getInt("errcode"));
        // Every event must carry a non-empty msg.
        assertTrue(json.getString("msg").length() > 0);
    }

    @Test
    public void trackIdIsReadFromAppGallery() {
        // Registers the provider under the authority the helper queries.
        Robolectric.setupContentProvider(AppGallery.class, "com.huawei.appmarket.commondata");
        assertEquals(TRACK, HWHelper.getTrackId());
    }

    @Test
    public void eventsReachAnalytics() {
        // The userfrom value is logged as the $AcountType parameter, spelled as shown.
        HWHelper.registerAccount("{\"userfrom\":\"wx\"}");
        HWHelper.loginSuccess("u1");
        HWHelper.startPay("o1");
        HWHelper.sendCustomHAEvent("level_up", "5");
        // Analytics lines read "name {key=value;}", so each check matches the event and its
        // parameter together.
        assertTrue(logged("HiAnalytics", "$RegisterAccount {$AcountType=wx;}"));
        assertTrue(logged("HiAnalytics", "login_success {event_params=u1;}"));
        assertTrue(logged("HiAnalytics", "pay_order {event_params=o1;}"));
        assertTrue(logged("HiAnalytics", "level_up {event_params=5;}"));
    }

    @Test
    public void floatWindowHiddenOnPauseShownOnResume() {
        // Clears the log so the showFloatWindow line from launch cannot satisfy the check after
        // resume.
        ShadowLog.clear();
        app.pause();
        assertTrue(logged("BuoyClient", "hideFloatWindow AppActivity"));
        app.resume();
        assertTrue(logged("BuoyClient", "showFloatWindow AppActivity"));
    }
}
