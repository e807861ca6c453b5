/*
 * Tests how the push SDK chooses a server when some listed addresses refuse connections. launch
 * writes a comma-separated list into the MO_PUSH_SERVER metadata of the app's package info. It
 * also clears the saved new domain and the isInited flag, installs a debug logger and starts
 * AppActivity. Only the local server on port 18765 answers. Failures are counted from debug lines
 * with errorCode -1. The tests check which domain ends up current or saved, and how clicks queued
 * before init are batched.
 */
package com.pridarel.thirdparty.mopush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obnetra.push.sdk.Const;
import com.obnetra.push.sdk.DomainManager;
import com.obnetra.push.sdk.MOPush;
import com.obnetra.push.sdk.Poll;
import com.obnetra.push.sdk.huawei.HWCons;
import com.obnetra.push.server.PushServer;
import com.pridarel.game.AppActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push servers from the manifest setting, some of them dead; the app sends two init requests at start. */
@RunWith(RobolectricTestRunner.class)
public class PushFailoverTest {
    /**
     * Filled by the SDK's logger, possibly from other threads, so a copy-on-write list is used.
     * JUnit creates a new one for each test.
     */
    private final List<String> sdkLog = new CopyOnWriteArrayList<>();
    private PushServer server;

    /** Starts the app on the given servers (the helper's init flag and the new domain outlive a test, so they are reset). */
    private ActivityController<AppActivity> launch(String servers) throws Exception {
        server = PushServer.start(18765);
        Const.INSTANCE.setNewDomain("");
        Application app = RuntimeEnvironment.getApplication();
        // Edited on the package info held by Robolectric's package manager, before the activity is
        // built, so the start reads this list.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("MO_PUSH_SERVER", servers);
        ReflectionHelpers.setStaticField(MopushHelper.class, "isInited", false);
        MOPush.getInstance().setDebugLogger(sdkLog::add);
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    private long connectionFailures() {
        // Counts only lines with this exact prefix; each refused connection is expected to log
        // one.
        return sdkLog.stream().filter(l -> l.startsWith("[MOSTONE PUSH] : errorCode : -1 ")).count();
    }

    @Test
    public void deadFirstDomainFailsOverToTheNext() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        // Exactly one failure is expected. After the dead first entry fails, the current domain is
        // the live second one.
        launch("http://127.0.0.1:1,http://localhost:18765");
        Poll.until(() -> server.devices.containsKey(HWCons.INSTANCE.getTokenId()));
        assertEquals(1, connectionFailures());
        assertEquals("http://localhost:18765", Const.INSTANCE.getCurrentDomain());
    }

    @Test
    public void deadSavedNewDomainFailsOverToTheListedDomain() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        // A dead address is saved under key opu before launch. Registration must still reach the
        // listed server, and the saved new domain then becomes that URL.
        RuntimeEnvironment.getApplication().getSharedPreferences("mopush", Context.MODE_PRIVATE)
                .edit().putString("opu", "http://127.0.0.1:1").commit();
        launch("http://localhost:18765");
        Poll.until(() -> server.devices.containsKey(HWCons.INSTANCE.getTokenId()));
        assertEquals("http://localhost:18765", Const.INSTANCE.getNewDomain());
    }

    @Test
    public void newDomainSwitchBeforeAnyServerListTakesTheSetting() throws Exception {
        launch("http://127.0.0.1:1,http://127.0.0.1:2");
        // With both entries dead and no server list fetched, switching is expected to take the
        // first configured URL.
        DomainManager.switchNewDomain();
        assertEquals("http://127.0.0.1:1", Const.INSTANCE.getNewDomain());
    }

    @Test
    public void clicksBeforeInitAreSentAfterItInBatchesOfTen() throws Exception {
        ActivityController<AppActivity> activity =
                launch("http://127.0.0.1:1,http://127.0.0.1:2,http://localhost:18765");
        // Waits until both dead entries have failed, then queues 12 clicks through new intents
        // before registerDevice is called.
        Poll.until(() -> connectionFailures() == 2);
        for (int i = 0; i < 12; i++) {
            activity.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://push?mw_tag=t" + i)));
        }
        MopushHelper.registerDevice();
        Poll.until(() -> server.clicks.size() == 12);
        List<Integer> batches = new ArrayList<>();
        // Each upload's debug line ends with the JSON array it sent, and its length is the batch
        // size. So 12 queued clicks must go up as 10 and then 2.
        for (String line : sdkLog) {
            if (line.contains("上报推送通知栏点击 ")) {
                batches.add(new JSONArray(line.substring(line.indexOf("[{"))).length());
            }
        }
        assertEquals(List.of(10, 2), batches);
        // Clicks must reach the server in intent order, each stamped with app id 10001.
        for (int i = 0; i < 12; i++) {
            assertEquals("t" + i, server.clicks.get(i).getString("mw_tag"));
            assertEquals("10001", server.clicks.get(i).getString("app_id"));
        }
    }
}
