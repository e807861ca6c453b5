/*
 * Stand-in for the Huawei SDK class (not the real SDK): parses the JSON the sign-in page returns,
 * {"status":{"statusCode":0,"statusMessage":".."},"huaweiId":{"openId":"..","displayName":".."}}.
 * On status 0 the account becomes the signed-in one (static, per JVM), which silent sign-in and
 * the current player then use.
 */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private static AuthHuaweiId sSignedIn;
    private Status status;
    private AuthHuaweiId huaweiId;

    /** The account the last successful sign-in returned, or null. */
    public static synchronized AuthHuaweiId signedIn() {
        return sSignedIn;
    }

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject st = root.getJSONObject("status");
        status = new Status(st.getInt("statusCode"), st.optString("statusMessage"));
        JSONObject id = root.optJSONObject("huaweiId");
        huaweiId = id == null ? null : new AuthHuaweiId(id.optString("openId"), id.optString("displayName"));
        if (status.getStatusCode() == 0 && huaweiId != null) {
            synchronized (HuaweiIdAuthResult.class) {
                sSignedIn = huaweiId;
            }
        }
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
