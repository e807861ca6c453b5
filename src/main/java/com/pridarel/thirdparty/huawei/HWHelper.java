/*
 * Static entry points that connect the game's Java layer to Huawei Mobile Services: setup,
 * one-time JOS SDK initialisation, lifecycle hooks, activity results, payment pass-throughs and
 * analytics events. onMainCreate must run first, because initialisation, the update check and the
 * track-id query all use the activity it stores. initHwjosSDK creates the analytics instance, so
 * registerAccount and the custom event methods depend on it having run. The hasInited and
 * retryShowBuoy flags tie initialisation to onResume: a resume before init asks for the floating
 * buoy to be shown once init completes. Login and purchase work is handed to HWLogin and HWPay.
 */
package com.pridarel.thirdparty.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.pridarel.api.NativeHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HWHelper {

    public static final String TAG = "HWHelper";
    /**
     * Request codes matched in onActivityResult to route a result to login or payment handling;
     * HWLogin.login starts its sign-in activity with HW_SIGN_IN_INTENT.
     */
    public static final int HW_SIGN_IN_INTENT = 1023401;
    public static final int HW_PAY_LOGIN = 1023402;
    public static final int HW_PAY_RESULT = 1023403;
    /**
     * Set by onMainCreate; while it is null, initHwjosSDK does nothing.
     */
    private static Activity mActivity;
    /**
     * Set by onResume before init and by reInitHwjosSDK; initHwjosSDK shows the buoy once and
     * clears it.
     */
    private static boolean retryShowBuoy = false;
    /**
     * Set once init has been started and cleared only by reInitHwjosSDK; it also gates the player
     * info and event submissions in onResume and onPause.
     */
    private static boolean hasInited = false;
    private static boolean isDebug = false;
    /**
     * Chosen through the two-argument initHwjosSDK before init; both default to true, so the
     * no-argument form keeps event submission and extra-info fetching on.
     */
    private static boolean mSubmitPlayerEventState = true;
    private static boolean mGetPlayExInfoState = true;

    /**
     * Created in getAppUpdateClient during init; registerAccount and sendCustomHAEvent call it
     * directly, so they need init to have run.
     */
    private static HiAnalyticsInstance mHiAnalyticsInstance;

    /**
     * Queried in getTrackId with this app's package name as the only selection argument.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    /**
     * Column positions in the provider's row; getTrackId reads them only when the row has more
     * than INDEX_TRACKID, that is at least 5, columns.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    // 防沉迷回调：触发限玩时通知游戏层
    private static AppParams appParams = new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
        @Override
        public void onExit() {
            Log.i(TAG, "AppParams onExit: ");
            // Reports type 5 with errcode 100 to the callback stored by HWLogin.doRegGameReq when
            // the anti-addiction check exits the game.
            HWLogin.getInstance().onDoRegGameReq(5, 100, "防沉迷限玩");
        }
    });

    // 将应用程序上下文设置到HuaweiMobileServicesUtil中，入参为App全局上下文。
    public static void onApplicationCreate(Application app) {
        HuaweiMobileServicesUtil.setApplication(app);
    }

    public static void onMainCreate(Context activity) {
        // The context must be an Activity or the cast throws; the init, update and track-id calls
        // here all use this reference.
        mActivity = (Activity) activity;
        AccessNetworkManager.getInstance().setAccessNetwork(true);
    }

    public static void initHwjosSDK(final boolean submitPlayerEvent, final boolean getPlayExInfo) {
        // Returns early once initialised, so flags passed after init have no effect.
        if (hasInited) {
            return;
        }
        mSubmitPlayerEventState = submitPlayerEvent;
        mGetPlayExInfoState = getPlayExInfo;
        initHwjosSDK();
    }

    /**
     * Runs the JOS client init and the update check, marks the class initialised, shows the buoy
     * if a resume asked for it, and registers the trial-play callbacks. hasInited is set before
     * the asynchronous init finishes, so a second call while it is pending also returns early.
     */
    public static void initHwjosSDK() {
        if (hasInited) {
            return;
        }
        // Without an activity nothing runs and hasInited stays false, so a later call can try
        // again.
        if (mActivity != null) {
            getJosAppsClient("");
            getAppUpdateClient();
            hasInited = true;
            if (retryShowBuoy) {
                Games.getBuoyClient(mActivity).showFloatWindow();
                retryShowBuoy = false;
            }
            HWLogin.getInstance().gameTrialProcess();
        }
    }

    /**
     * Called by HWLogin when the current-player query fails with status 7018; it forces the full
     * init sequence again and sets the buoy to show afterwards.
     */
    public static void reInitHwjosSDK() {
        Log.e(TAG, "reInitHwjosSDK");
        hasInited = false;
        retryShowBuoy = true;
        initHwjosSDK();
    }

    /**
     * Initialises the JOS apps client with appParams, which carry the game auth request and the
     * anti-addiction callback. On success it shows the buoy, sends "0" to a non-empty callbackId
     * and reads the track id; on failure it sends the exception message. initHwjosSDK passes an
     * empty id, so that path makes no JS callback.
     */
    public static void getJosAppsClient(final String callbackId) {
        JosApps.getJosAppsClient(mActivity).init(appParams).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "appsClient init success: " + aVoid);
                Games.getBuoyClient(mActivity).showFloatWindow();
                if (!TextUtils.isEmpty(callbackId)) {
                    NativeHelper.callback2JS(callbackId, "0");
                }
                getTrackId();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i(TAG, "appsClient init failed: " + e.getMessage());
                if (!TextUtils.isEmpty(callbackId)) {
                    NativeHelper.callback2JS(callbackId, e.getMessage());
                }
            }
        });
    }

    /**
     * The update result is delivered to HWCallback; analytics logging is enabled only when isDebug
     * is set, before the instance is created.
     */
    public static void getAppUpdateClient() {
        JosApps.getAppUpdateClient(mActivity)
                .checkAppUpdate(mActivity.getApplicationContext(), new HWCallback(mActivity));

        if (isDebug) {
            HiAnalyticsTools.enableLog();
        }
        mHiAnalyticsInstance = HiAnalytics.getInstance(mActivity.getApplicationContext());
    }

    /**
     * Before init, asks for the buoy to be shown once init completes. The buoy is shown only for
     * activities whose local class name contains "AppActivity". A login still marked in progress
     * is reported with errcode -1240, which also clears the mark. After init, it fetches player
     * extra info without reporting it and submits a GAMEBEGIN event, each only if enabled.
     */
    public static void onResume(Context context) {
        if (!hasInited) {
            retryShowBuoy = true;
        }
        // The context may be null, so the activity is checked before it is used.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.getLocalClassName().contains("AppActivity")) {
                Games.getBuoyClient(activity).showFloatWindow();
            }
        }
        if (HWLogin.getInstance().logining) {
            HWLogin.getInstance().onLoginResult(-1240, "");
        }
        if (hasInited) {
            if (mGetPlayExInfoState) {
                HWLogin.getInstance().getPlayerExInfo(false);
            }
            if (mSubmitPlayerEventState) {
                HWLogin.getInstance().submitBegin();
            }
        }
    }

    /**
     * Mirrors onResume: only for an AppActivity does it hide the buoy and, after init with event
     * submission on, submit GAMEEND.
     */
    public static void onPause(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.getLocalClassName().contains("AppActivity")) {
                Games.getBuoyClient(activity).hideFloatWindow();
                if (hasInited && mSubmitPlayerEventState) {
                    HWLogin.getInstance().submitEND();
                }
            }
        }
    }

    /**
     * Routes results by request code and ignores other codes. For HW_PAY_LOGIN a response code of
     * 0 goes on to the payment request; any other code is reported as the pay result with a fixed
     * message.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == HW_SIGN_IN_INTENT) { //华为授权登录返回
            HWLogin.getInstance().handleSignInResult(data);
        } else if (requestCode == HW_PAY_LOGIN) { //华为支付，支持检测结果返回
            int retCode = IapClientHelper.parseRespCodeFromIntent(data);
            if (retCode == 0) {
                HWPay.getInstance().doPayRequest();
            } else {
                HWPay.getInstance().onPayResult(retCode, "支付系统异常");
            }
        } else if (requestCode == HW_PAY_RESULT) {
            HWPay.getInstance().responesPayResult(data);
        }
    }

    /**
     * This and the next three methods pass their arguments to the HWPay singleton unchanged.
     */
    public static void setCallback(String callbackStr) {
        HWPay.getInstance().setCallbackStr(callbackStr);
    }

    public static void doPay(String orderStr) {
        HWPay.getInstance().doPay(orderStr);
    }

    public static void ConsumeOwnedPurchaseReq(String orderStr) {
        HWPay.getInstance().ConsumeOwnedPurchaseReq(orderStr);
    }

    public static void recordPurchase() {
        HWPay.getInstance().recordPurchase();
    }

    /**
     * Looks up the track id for this app's own package, so onMainCreate must have run first.
     */
    public static String getTrackId() {
        String pkgname = mActivity.getPackageName();
        Log.i(TAG, "getTrackId: pkgName: " + pkgname);
        return getTrackId(pkgname);
    }

    /**
     * 查询指定PackageName的应用商店追踪信息，追踪信息可以是空
     *
     * @param packageName app的包名
     */
    private static String getTrackId(String packageName) {
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver resolver = mActivity.getContentResolver();
        String[] selectionArgs = {packageName};
        Cursor cursor = null;
        String trackId = null;
        try {
            // A null selection with the package name as its only argument; only the first row of
            // the result is read.
            cursor = resolver.query(uri, null, null, selectionArgs, null);
            Log.i(TAG, "getTrackId cursor: " + cursor);
            if (null != cursor) {
                cursor.moveToFirst();
                Log.i(TAG, "packageName= " + packageName);
                // A row with INDEX_TRACKID or fewer columns is treated as unsupported and leaves
                // trackId null; with 5 or more, column 4 holds the track id.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.i(TAG, "enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i(TAG, "download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id = " + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);
                } else {
                    Log.e(TAG, "AppGallery not support");
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed whether or not the query or the reads threw.
            if (null != cursor) {
                cursor.close();
            }
        }

        //解析trackid
        if (!TextUtils.isEmpty(trackId)) {
            // The track id is parsed as JSON only to log its fields. A missing key such as
            // "channel" or "RTAID" throws JSONException, which is printed, and the raw string is
            // still returned.
            try {
                JSONObject json = new JSONObject(trackId);
                String channel = json.getString("channel");
                Log.i(TAG, "json channel id = " + channel);
                Log.i(TAG, "json callback = " + json.get("callback"));
                Log.i(TAG, "json taskid = " + json.get("taskid"));
                Log.i(TAG, "json subTaskId = " + json.get("subTaskId"));
                Log.i(TAG, "json RTAID = " + json.get("RTAID"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getTrackId trackId: " + trackId);
        return trackId;
    }

    /**
     * Parses accountType as a JSON object and sends its "userfrom" value, empty if absent, as
     * "$AcountType" in the "$RegisterAccount" event. An empty object sends nothing, and invalid
     * JSON is printed and dropped.
     */
    public static void registerAccount(String accountType) {
        try {
            JSONObject data = new JSONObject(accountType);
            if (data.length() == 0) {
                return;
            }
            String userfrom = data.optString("userfrom");
            Bundle bundle = new Bundle();
            bundle.putString("$AcountType", userfrom);
            mHiAnalyticsInstance.onEvent("$RegisterAccount", bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the "login_success" event with the user id as its only parameter.
     */
    public static void loginSuccess(String userId) {
        sendCustomHAEvent("login_success", userId);
    }


    public static void startPay(String orderStr) {
        sendCustomHAEvent("pay_order", orderStr);
    }

    /**
     * 发送自定义华为分析事件
     */
    public static void sendCustomHAEvent(String eventName, String eventData) {
        // Each custom event carries its data under the single key "event_params"; for example,
        // startPay(order) sends "pay_order" with the order string unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("event_params", eventData);
        mHiAnalyticsInstance.onEvent(eventName, bundle);
    }

}
