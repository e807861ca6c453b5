/*
 * Stand-in for the Huawei SDK class (not the real SDK): players of the account that sign-in
 * returned (HuaweiIdAuthResult); with none, every call fails with ApiException 2002. Players are
 * not real-name verified, so nothing fires the trial callback by itself: it is kept (static, per
 * JVM) so a run can fire it.
 */
package com.huawei.hms.jos.games.player;

import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PlayersClientImpl {
    private static volatile GameTrialProcess sGameTrialProcess;

    public void setGameTrialProcess(GameTrialProcess process) {
        sGameTrialProcess = process;
    }

    /** The last trial callback set, or null. */
    public static GameTrialProcess getGameTrialProcess() {
        return sGameTrialProcess;
    }

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthResult.signedIn();
        if (account == null) {
            return Task.failure(notSignedIn());
        }
        String ts = String.valueOf(System.currentTimeMillis());
        // Level is always 1 here, unlike the SDK, which gives the player's own game level.
        return Task.success(new Player(account.getOpenId(), account.getDisplayName(), ts, 1,
                "stand-in-sign-" + account.getOpenId() + "-" + ts));
    }

    /** GAMEBEGIN answers {"transactionId": new id}; GAMEEND answers the given eventId the same way. */
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        if (HuaweiIdAuthResult.signedIn() == null) {
            return Task.failure(notSignedIn());
        }
        String id;
        if ("GAMEBEGIN".equals(eventType)) {
            id = UUID.randomUUID().toString();
        } else if ("GAMEEND".equals(eventType)) {
            id = eventId;
        } else {
            return Task.failure(new ApiException(-1, "unknown event type " + eventType));
        }
        try {
            return Task.success(new JSONObject().put("transactionId", id).toString());
        } catch (JSONException e) {
            return Task.failure(e);
        }
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        AuthHuaweiId account = HuaweiIdAuthResult.signedIn();
        if (account == null) {
            return Task.failure(notSignedIn());
        }
        if (TextUtils.isEmpty(transactionId)) {
            return Task.failure(new ApiException(-1, "empty transactionId"));
        }
        return Task.success(new PlayerExtraInfo(account.getOpenId()));
    }

    private static ApiException notSignedIn() {
        return new ApiException(2002, "nobody signed in");
    }
}
