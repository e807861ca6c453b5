/*
 * Checks under Robolectric that a signed-in player's pause and resume are reported, read back from
 * log lines under the tag HWLogin. It also checks that the player's extra info comes back as JSON
 * under the callback name onReg. The sign-in result is fed in by hand before the activity cycles,
 * so every later step sees player p7.
 */
package com.pridarel.thirdparty.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pridarel.game.AppActivity;
import com.pridarel.game.Js;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayerInfoTest {

    /**
     * Matches by prefix, so a line with more text after the expected words still counts.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HWLogin")) {
            if (item.msg.startsWith(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void resumeAndPauseSubmitPlayerEventsAndJsGetsExtraInfo() throws Exception {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // statusCode 0 and openId p7 make this a successful sign-in; p7 is the playerId the answer
        // must carry.
        HWLogin.getInstance().handleSignInResult(new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":{\"statusCode\":0},\"huaweiId\":{\"openId\":\"p7\",\"displayName\":\"Ann\"}}"));
        // Two full cycles run, but the asserts only need each event to appear once, not a count.
        app.pause().resume().pause().resume();
        assertTrue(logged("submitPlayerEvent GAMEEND"));
        assertTrue(logged("submitPlayerEvent GAMEBEGIN"));
        assertTrue(logged("getPlayerExtraInfo: isRealName: false"));

        // doRegGameReq gets the callback name before getPlayerExInfo runs. The answer is then
        // expected as type 2 with playerId p7 and isRealName false.
        HWLogin.doRegGameReq("onReg");
        HWLogin.getPlayerExInfo();
        JSONObject reg = new JSONObject(Js.await("onReg"));
        assertEquals(2, reg.getInt("type"));
        assertEquals("p7", reg.getJSONObject("msg").getString("playerId"));
        assertFalse(reg.getJSONObject("msg").getBoolean("isRealName"));
    }
}
