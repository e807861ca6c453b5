/*
 * Handles login and in-game state between Huawei game services and the Cocos2d-x JS layer through
 * a lazily created singleton. Login first tries a silent sign-in and falls back to the sign-in
 * activity, whose result HWHelper routes to handleSignInResult; it then reads the current player
 * and reports through LoginApi.onLoginResult. A separate callback id, stored by doRegGameReq,
 * receives trial, real-name, anti-addiction and player extra info results. GAMEBEGIN and GAMEEND
 * events share the static transactionId: submitPlayerEvent updates it from each response and
 * getPlayerExInfo reads it, so info requests use the last event's transaction.
 */
package com.pridarel.thirdparty.huawei;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.pridarel.api.NativeHelper;
import com.pridarel.login.ILoginInterface;
import com.pridarel.login.LoginApi;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class HWLogin extends ILoginInterface {
    private static final String TAG = "HWLogin";
    private static HWLogin sInstance;
    private static AuthHuaweiId mAuthHuaweiId;
    /**
     * Set by doRegGameReq; every onDoRegGameReq result goes to the id stored last.
     */
    private static String mRegGameReqCallbackStr;
    /**
     * Empty until the first player event response; GAMEEND submissions and extra-info requests use
     * the latest value.
     */
    private static String transactionId = "";

    public static HWLogin getInstance() {
        if (sInstance == null) {
            sInstance = new HWLogin();
        }
        return sInstance;
    }

    /**
     * Local login error codes; SDK failures report the SDK status code instead.
     */
    private static final int LOGIN_RESULT_SUCCESS = 0;

    private static final int LOGIN_RESULT_SIGN_ERRPR = -1;
    private static final int LOGIN_RESULT_FAIL = -2;

    /**
     * True from login() until onLoginResult runs; HWHelper.onResume reports -1240 for a login
     * still marked in progress, which ends it.
     */
    public boolean logining = false;


    @Override
    public String getType() {
        // Sent as the "from" field of every login result.
        return "huaweifx";
    }


    @Override
    public void doLoginReq(String jsResponse) {
        login();
    }

    /**
     * Only stores the callback id; results arrive later through onDoRegGameReq.
     */
    public static void doRegGameReq(String jsResponse) {
        Log.d(TAG, "doRegGameReq: ");
        mRegGameReqCallbackStr = jsResponse;
    }


    /**
     * Sends {type, errcode, msg} to the stored callback. The types used are 1 for trial and
     * real-name checks, 2 for player extra info, and 5 for the anti-addiction exit in HWHelper.
     */
    public void onDoRegGameReq(int type, int errcode, String msg) {
        Log.d(TAG, "onDoRegGameReq: errCode: " + errcode + ", msg: " + msg);
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("errcode", errcode);
            data.put("msg", msg);
            NativeHelper.callback2JS(mRegGameReqCallbackStr, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the string form, but msg is nested as an object, for example
     * {"type":2,"errcode":0,"msg":{"isRealName":...}}.
     */
    public void onDoRegGameReq(int type, int errcode, JSONObject msg) {
        Log.d(TAG, "onDoRegGameReq: errCode: " + errcode + ", msg: " + msg.toString());
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("errcode", errcode);
            data.put("msg", msg);
            NativeHelper.callback2JS(mRegGameReqCallbackStr, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers the trial callbacks on the players client and is called during
     * HWHelper.initHwjosSDK. A trial timeout reports (1, -2), a real-name pass reports (1, 100)
     * and a real-name failure reports (1, -1).
     */
    public void gameTrialProcess() {
        PlayersClientImpl playerClient = (PlayersClientImpl) Games.getPlayersClient(Cocos2dxHelper.getActivity());
        playerClient.setGameTrialProcess(new GameTrialProcess() {
            @Override
            public void onTrialTimeout() {
                Log.d(TAG, "doLoginReq ======= setGameTrialProcess ==== onTrialTimeout");
                //游戏试玩实现
                onDoRegGameReq(1, -2, "试玩时间结束！");
            }

            @Override
            public void onCheckRealNameResult(boolean isRealNameVerified) {
                Log.d(TAG, "doLoginReq ======= setGameTrialProcess ==== onCheckRealNameResult");
                if (isRealNameVerified) {
                    Log.d(TAG, "onCheckRealNameResult: 已实名认证");
                    onDoRegGameReq(1, 100, "实名认证成功");
                } else {
                    Log.d(TAG, "onCheckRealNameResult: 未实名认证");
                    onDoRegGameReq(1, -1, "您必须实名认证后才能继续游戏，请重新登录");
                }
            }
        });
    }

    /**
     * Clears the in-progress flag first, then reports {errcode, result, from}; for example, status
     * 7018 from sendPlayerInfo gives errcode 7018 with the result "登录失败，错误码:7018".
     */
    void onLoginResult(int errcode, String msg) {
        logining = false;
        JSONObject json = new JSONObject();
        try {
            json.put("errcode", errcode);
            json.put("result", msg);
            json.put("from", getType());
            LoginApi.onLoginResult(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Object form, used on success so that result carries the player fields.
     */
    void onLoginResult(int errcode, JSONObject msg) {
        logining = false;
        JSONObject json = new JSONObject();
        try {
            json.put("errcode", errcode);
            json.put("result", msg);
            json.put("from", getType());
            LoginApi.onLoginResult(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes login by reading the current player. On success it reports code 0 with the display
     * name, player id, sign timestamp, level and player sign; if building that JSON fails, it
     * reports -1.
     */
    public void sendPlayerInfo(final AuthHuaweiId authId) {

        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(Cocos2dxHelper.getActivity());
        client.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                JSONObject data = new JSONObject();

                try {
                    data.put("displayName", player.getDisplayName());
                    data.put("playerId", player.getPlayerId());
                    data.put("ts", player.getSignTs());
                    data.put("playerLevel", player.getLevel());
                    data.put("playerSSign", player.getPlayerSign());
                    onLoginResult(LOGIN_RESULT_SUCCESS, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onLoginResult(LOGIN_RESULT_SIGN_ERRPR, "登录数据异常");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are reported, with their status code as errcode;
                // status 7018 first reinitialises the JOS SDK.
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    if (statusCode == 7018) {
                        HWHelper.reInitHwjosSDK();
                    }
                    String errorStatus = "登录失败，错误码:" + statusCode;
                    onLoginResult(statusCode, errorStatus);
                }
            }
        });
    }

    /**
     * The no-argument form reports its result to the doRegGameReq callback.
     */
    public static void getPlayerExInfo() {
        getPlayerExInfo(true);
    }

    /**
     * Fetches the player extra info for the transactionId of the last player event. Only the
     * JS-called form (getIntent true) reports it, as type 2, to the doRegGameReq callback.
     */
    public static void getPlayerExInfo(final boolean getIntent) {
        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(Cocos2dxHelper.getActivity());
        client.getPlayerExtraInfo(transactionId).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo info) {
                Log.i(TAG, "getPlayerExtraInfo: isRealName: " + info.getIsRealName() + ", isAdult: " + info.getIsAdult());
                if (getIntent) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("isRealName", info.getIsRealName());
                        data.put("isAdult", info.getIsAdult());
                        data.put("playerId", info.getPlayerId());
                        data.put("playerDuration", info.getPlayerDuration());
                        getInstance().onDoRegGameReq(2, 0, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "getPlayerExtraInfo failed: " + e.getMessage());
                // Only ApiException failures from the JS-called form are reported, with the status
                // code as errcode.
                if (getIntent && e instanceof ApiException) {
                    getInstance().onDoRegGameReq(2, ((ApiException) e).getStatusCode(), "获取玩家信息失败");
                }
            }
        });
    }

    public static void submitBegin() {
        submitPlayerEvent("GAMEBEGIN");
    }

    public static void submitEND() {
        submitPlayerEvent("GAMEEND");
    }

    /**
     * A GAMEBEGIN event gets a new event id, a GAMEEND event the transactionId of the begin. The
     * returned transactionId is kept for getPlayerExInfo.
     */
    private static void submitPlayerEvent(final String eventType) {
        final PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(Cocos2dxHelper.getActivity());
        client.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String eventId = "GAMEBEGIN".equals(eventType) ? UUID.randomUUID().toString() : transactionId;
                client.submitPlayerEvent(player.getPlayerId(), eventId, eventType).addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String jsonRequest) {
                        try {
                            // Overwrites the shared transactionId after every successful submit,
                            // GAMEEND included; a response without that key throws and leaves the
                            // old value.
                            transactionId = new JSONObject(jsonRequest).getString("transactionId");
                            Log.i(TAG, "submitPlayerEvent " + eventType + ": " + transactionId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only a failure to get the current player is logged here; the submit call itself
                // has no failure listener.
                Log.e(TAG, "submitPlayerEvent " + eventType + " failed: " + e.getMessage());
            }
        });
    }

    /**
     * Game sign-in parameters that request an authorization code; silent sign-in and the sign-in
     * intent both use them.
     */
    public HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setAuthorizationCode().createParams();
    }

    // 华为免登录登录
    public void login() {
        Log.d(TAG, "game login: begin");
        // Set before the asynchronous call; HWHelper.onResume checks it while sign-in is pending.
        logining = true;
        HuaweiIdAuthManager.getService(Cocos2dxHelper.getActivity(), getHuaweiIdParams()).silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                // 登录成功
                Log.i(TAG, "华为登录成功:" + authHuaweiId.getDisplayName());
                mAuthHuaweiId = authHuaweiId;
                sendPlayerInfo(authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 登录失败
                if (e instanceof ApiException) {
                    Log.i(TAG, "华为登录失败:" + ((ApiException) e).getStatusCode());
                    //  失败，表示此时用户没有登录或者之前没有通过华为帐号授权，需要用户进行登录授权
                    Log.i(TAG, "开始申请授权");
                    Intent intent = HuaweiIdAuthManager.getService(Cocos2dxHelper.getActivity(), getHuaweiIdParams()).getSignInIntent();
                    Cocos2dxHelper.getActivity().startActivityForResult(intent, HWHelper.HW_SIGN_IN_INTENT);
                }
            }
        });
    }

    /**
     * Reads the sign-in result JSON from "HUAWEIID_SIGNIN_RESULT". A null intent, an empty extra
     * or JSON that cannot be parsed reports LOGIN_RESULT_SIGN_ERRPR (-1); a non-zero status
     * reports that status; status 0 goes on to sendPlayerInfo.
     */
    public void handleSignInResult(Intent data) {
        if (null == data) {
            Log.e(TAG, "授权返回信息为空");
            onLoginResult(LOGIN_RESULT_SIGN_ERRPR, "授权失败，返回数据异常");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.e(TAG, "授权信息为空");
            onLoginResult(LOGIN_RESULT_SIGN_ERRPR, "授权失败，授权信息异常");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            int statusCode = signInResult.getStatus().getStatusCode();
            if (0 == statusCode) {
                // 授权成功
                Log.i(TAG, "授权成功");
                sendPlayerInfo(signInResult.getHuaweiId());
            } else {
                Log.e(TAG, "授权失败：" + statusCode);
                onLoginResult(statusCode, "授权失败：" + statusCode);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            onLoginResult(LOGIN_RESULT_SIGN_ERRPR, "授权失败，数据异常");
        }
    }
}
