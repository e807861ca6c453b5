/*
 * Runs three Huawei logins started from JS through the sign-in page. Each login's result comes
 * back through the onLogin JS callback, and the calls are numbered in order. Together they cover
 * an abandoned page, a bad page result and a successful sign-in.
 */
package com.pridarel.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pridarel.game.AppActivity;
import com.pridarel.game.Js;
import com.pridarel.thirdparty.huawei.HWHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    /**
     * Waits for the n-th onLogin call and checks that it came from the huaweifx channel.
     */
    private static JSONObject result(int n) throws Exception {
        JSONObject json = new JSONObject(Js.await("onLogin", n));
        assertEquals("huaweifx", json.getString("from"));
        return json;
    }

    @Test
    public void loginFromJsEndsInTheSignInPageResult() throws Exception {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowActivity activity = shadowOf(app.get());

        LoginApi.login("huaweifx", "onLogin");
        // Keeps the first sign-in intent so a later result can be sent against it.
        Intent page = activity.getNextStartedActivityForResult().intent;
        // Pausing and resuming while the page is unanswered ends the first login with errcode
        // -1240.
        app.pause().resume();
        assertEquals(-1240, result(1).getInt("errcode"));

        LoginApi.login("huaweifx", "onLogin");
        // A second login opens a new page with request code HW_SIGN_IN_INTENT.
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(HWHelper.HW_SIGN_IN_INTENT, started.requestCode);
        // A result whose text is not JSON ends the login with errcode -1.
        activity.receiveResult(page, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{bad"));
        assertEquals(-1, result(2).getInt("errcode"));

        LoginApi.login("huaweifx", "onLogin");
        // A statusCode of 0 with a huaweiId gives errcode 0; openId is returned as playerId and
        // displayName as it is.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0},"
                        + "\"huaweiId\":{\"openId\":\"p7\",\"displayName\":\"Ann\"}}"));
        JSONObject ok = result(3);
        assertEquals(0, ok.getInt("errcode"));
        assertEquals("p7", ok.getJSONObject("result").getString("playerId"));
        assertEquals("Ann", ok.getJSONObject("result").getString("displayName"));
    }
}
