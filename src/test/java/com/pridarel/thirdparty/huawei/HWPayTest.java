/*
 * Runs Huawei payments from a launched AppActivity with onPay as the JS callback. Each pay page is
 * answered through Robolectric's activity result. Results arrive in order, so result(n) reads the
 * n-th onPay call. The tests cover a rejected order, a pay page answered with no code and with
 * success, and an owned purchase sent again and then consumed.
 */
package com.pridarel.thirdparty.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pridarel.game.AppActivity;
import com.pridarel.game.Js;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Pay, owned purchases and their consumption. */
@RunWith(RobolectricTestRunner.class)
public class HWPayTest {
    /**
     * In a paid result, channelGoodsId becomes productId and "orderid,money" becomes
     * developerPayload, here "o1,600".
     */
    static final String ORDER = "{\"orderid\":\"o1\",\"money\":600,\"channelGoodsId\":\"gem60\"}";
    Activity app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Every pay, redelivery and consume result goes to this JS function.
        HWHelper.setCallback("onPay");
    }

    /** Starts a pay of ORDER and answers its pay page with the given return code. */
    IntentForResult pay(Integer returnCode) {
        HWHelper.doPay(ORDER);
        IntentForResult page = shadowOf(app).getNextStartedActivityForResult();
        // The reply copies the page intent's extras and adds returnCode only when one is given.
        Intent result = new Intent(page.intent);
        if (returnCode != null) result.putExtra("returnCode", returnCode);
        shadowOf(app).receiveResult(page.intent, Activity.RESULT_OK, result);
        return page;
    }

    static JSONObject result(int n) throws Exception {
        return new JSONObject(Js.await("onPay", n));
    }

    @Test
    public void payGoesThroughPayPage() throws Exception {
        // An order with only orderid fails with result -1, and no pay page is counted.
        HWHelper.doPay("{\"orderid\":\"o1\"}");
        assertEquals(-1, result(1).getInt("result"));

        // A pay page answered without a returnCode gives -23404.
        assertEquals(HWHelper.HW_PAY_RESULT, pay(null).requestCode);
        assertEquals(-23404, result(2).getInt("result"));

        // returnCode 0 gives result 0 with purchaseData and a non-empty signature.
        pay(0);
        JSONObject paid = result(3);
        assertEquals(0, paid.getInt("result"));
        JSONObject data = new JSONObject(paid.getJSONObject("msg").getString("purchaseData"));
        assertEquals("gem60", data.getString("productId"));
        assertEquals("o1,600", data.getString("developerPayload"));
        assertTrue(paid.getJSONObject("msg").getString("purchaseSignature").length() > 0);
    }

    @Test
    public void ownedPurchaseIsRedeliveredUntilConsumed() throws Exception {
        pay(0);
        String token = new JSONObject(result(1).getJSONObject("msg").getString("purchaseData"))
                .getString("purchaseToken");

        // Sends every owned purchase to onPay again, one call each.
        HWHelper.recordPurchase();
        int n = 2; // purchases left owned by an earlier test come first
        while (!result(n).getJSONObject("msg").getString("purchaseData").contains(token)) n++;
        assertEquals(0, result(n).getInt("result"));

        // The first consume gives 23400, and consuming the same token again gives 60052.
        HWHelper.ConsumeOwnedPurchaseReq(token);
        assertEquals(23400, result(n + 1).getInt("result"));
        HWHelper.ConsumeOwnedPurchaseReq(token);
        assertEquals(60052, result(n + 2).getInt("result"));
    }
}
