/*
 * Robolectric tests that run MOPush against a local PushServer on port 18765. All outcomes collect
 * in one log list: the debug logger writes SDK lines there, and the listeners add "registered",
 * "bound" or "fail <code>", so tests check error codes as text. Work on background threads is
 * awaited with Poll.
 */
package com.obnetra.push.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.huawei.hms.push.RemoteMessage;
import com.obnetra.push.sdk.base.MOCoreManager;
import com.obnetra.push.sdk.base.listener.IMOPushCallBack;
import com.obnetra.push.sdk.base.listener.IMOValueCallBack;
import com.obnetra.push.sdk.huawei.HWCons;
import com.obnetra.push.sdk.huawei.MOHuaWeiMessageReceiver;
import com.obnetra.push.sdk.listener.MORegisterListener;
import com.obnetra.push.server.PushServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's rules and its Huawei service; each test inits MOPush afresh (MOPush.instance outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {
    /**
     * The Robolectric application, whose manifest meta-data a test edits.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A concurrent list, because listeners add entries from the SDK's background thread while the
     * test thread reads.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private PushServer server;

    private final MORegisterListener register = new MORegisterListener() {
        public void onSuss(String deviceId) { log.add("registered"); }
        public void onFail(int code, String msg) { log.add("fail " + code); }
    };
    private final IMOPushCallBack alias = new IMOPushCallBack() {
        public void onSuss() { log.add("bound"); }
        public void onFail(int code, String msg) { log.add("fail " + code); }
    };

    @Before
    public void setUp() throws Exception {
        server = PushServer.start(18765);
        // Sends the SDK's log lines into log, where the error 700 check finds them.
        MOPush.getInstance().setDebugLogger(log::add);
    }

    @Test
    public void initWithoutAppKeyFailsWith700() {
        // Removes MO_MOSTONE_APP_ID from the package meta-data, so init finds no app key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("MO_MOSTONE_APP_ID");
        MOPush.getInstance().init(app);
        // Only the prefix with code 700 is matched, so the wording after it may change.
        assertTrue(log.stream().anyMatch(l -> l.startsWith("[MOSTONE PUSH] : errorCode : 700 ")));
    }

    @Test
    public void aliasNeedsATokenThenAName() throws Exception {
        MOPush.getInstance().init(app);
        // No register has run yet, so there is no token and binding fails with 703.
        MOPush.getInstance().bindAlias("bob", false, alias);
        assertTrue(log.contains("fail 703"));
        // A Huawei brand gives register a push channel to use.
        ShadowBuild.setBrand("HUAWEI");
        MOPush.getInstance().register(register);
        Poll.until(() -> log.contains("registered"));
        // With a token now present, an empty alias fails with 704, so the token check runs before
        // the name check.
        MOPush.getInstance().bindAlias("", false, alias);
        assertTrue(log.contains("fail 704"));
    }

    @Test
    public void registerWithoutAPushChannelFailsWith900() throws Exception {
        MOPush.getInstance().init(app);
        // With the default brand there is no push channel, and the listener gets 900.
        MOPush.getInstance().register(register);
        Poll.until(() -> log.contains("fail 900"));
    }

    @Test
    public void deviceUploadIsTriedFourTimesThenFails() throws Exception {
        MOPush.getInstance().init(app);
        ConfigStore.getInstance().put("ak", "");
        // server.paths keeps requests from earlier tests, so counting starts at this index.
        int before = server.paths.size();
        new PushController(app).uploadDevice(1, register);
        Poll.until(() -> log.contains("fail 401"));
        // Exactly four posts to /base/uploading_device must arrive; requests to other paths are
        // not counted.
        assertEquals(4, server.paths.subList(before, server.paths.size()).stream()
                .filter("/base/uploading_device"::equals).count());
    }

    @Test
    public void savedTokenExpiresWhenChangedOrAfter15Days() {
        MOPush.getInstance().init(app);
        // Stores token t1 together with its save time.
        DomainManager.INSTANCE.saveToken("t1");
        assertFalse(DomainManager.INSTANCE.isTokenExpired("t1"));
        // A token that differs from the stored one counts as expired.
        assertTrue(DomainManager.INSTANCE.isTokenExpired("t2"));
        // 16 days is 1,382,400,000 ms, past a 15-day limit of 1,296,000,000 ms, so even t1
        // expires. The 16L keeps the product a long; at 25 days an int product would overflow.
        ConfigStore.getInstance().put("token_time", System.currentTimeMillis() - 16L * 24 * 3600 * 1000);
        assertTrue(DomainManager.INSTANCE.isTokenExpired("t1"));
    }

    @Test
    public void huaweiServiceHandsOnTokenEventsAndLogsMessages() {
        // Set before the service starts, so both token events reach log.
        MOCoreManager.getInstance().setTokenChangedListener(new IMOValueCallBack<String>() {
            public void onSuss(String token) { log.add("token " + token); }
            public void onFail(int code, String error) { log.add("fail " + code); }
        });
        // Creates the Huawei messaging service through its lifecycle methods.
        MOHuaWeiMessageReceiver service = Robolectric.setupService(MOHuaWeiMessageReceiver.class);
        service.onNewToken("tok9");
        // A token error reaches the listener as fail 901.
        service.onTokenError(new Exception("no token"));
        service.onMessageReceived(new RemoteMessage(Map.of("k", "v")));
        assertEquals("tok9", HWCons.INSTANCE.getTokenId());
        assertTrue(log.containsAll(List.of("token tok9", "fail 901")));
        // The message data is logged under the tag "TAG" as JSON and matched by prefix.
        assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.startsWith("onMessageReceivedget Data: {\"k\":\"v\"}"));
    }
}
