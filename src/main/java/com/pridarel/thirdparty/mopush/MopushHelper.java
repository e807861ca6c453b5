/*
 * Bridges the push SDK to the Cocos2d-x JavaScript layer through static state. It initialises the
 * SDK and registers the device, binds and unbinds a user alias, and reports notification clicks. A
 * click Uri is taken from the launch intent in onMainCreate or from onNewIntent, kept in mUri, and
 * reported by sendPushClick when registration succeeds or a new intent arrives. login, logout and
 * unRegisterDevice share one pending JS callback name, which callbackFuc fires once and then
 * clears. Notification text from intent extras is stored by onResume and handed out once by
 * getClickRemoteNotifyMsg.
 */
package com.pridarel.thirdparty.mopush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obnetra.push.sdk.MOPush;
import com.obnetra.push.sdk.base.listener.IMOLoggerListener;
import com.obnetra.push.sdk.base.listener.IMOPushCallBack;
import com.obnetra.push.sdk.listener.MORegisterListener;
import com.obnetra.push.sdk.listener.MOUnRegisterListener;
import com.pridarel.api.NativeHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MopushHelper {
    private static final String TAG = "MopushHelper";

    /**
     * Set by onMainCreate and used by initPushSDK and by the empty-username toast in login, so
     * onMainCreate must run before either.
     */
    private static Context ctx;
    private static String mCallbackStr;//回调给JS的方法名称
    private static boolean isInited;//是否已经初始化了默往推送
    private static boolean isDebug; //是否是调试模式
    public static String clickNotifyMsg = "";//推送内容
    public static String notifyMsg = "";//推送内容

    private static int clickNotifyCallbackHandle;//推送回调
    private static Uri mUri;//点击的推送消息推送对象

    /**
     * Saves the Uri of the intent that started the Cocos2d-x activity. It is reported only later,
     * when registerDevice succeeds.
     */
    public static void onMainCreate(Context context){
        ctx = context;
        Activity activity = Cocos2dxHelper.getActivity();
        mUri = activity.getIntent().getData();
    }


    public static void initPushSDK() {
        if(isInited) {
            Log.i(TAG, "默往推送已经初始化");
        } else {
            if(isDebug) {
                MOPush.getInstance().setDebugLogger(new IMOLoggerListener() {
                    @Override
                    public void log(String s) {
                        Log.i(TAG, "默往推送 ："+s);
                    }
                });
            }
            // The flag is set before init, so a second call returns early even while the first
            // registration is still pending.
            isInited = true;
            MOPush.getInstance().init(ctx);
            registerDevice();
        }
    }
    //----------------->默往推送

    //注册设备
    public static void registerDevice() {
        Log.i(TAG, "ccy 默往推送注册设备");
        MOPush.getInstance().register(new MORegisterListener() {
            @Override
            public void onSuss(String deviceId) {
                // Successful registration triggers reporting of any click Uri saved by
                // onMainCreate. sendPushClick then clears it, so the click is reported once.
                Log.i(TAG,"注册成功，设备id ："+deviceId);
                //注册成功 如果推送消息存在发送推送统计
                sendPushClick();
            }
            @Override
            public void onFail(int code, String errorMSg) {
                Log.i(TAG,"注册失败，错误码:"+code + "errorMsg:"+errorMSg);
            }
        });
    }

    //解除设备注册
    public static void unRegisterDevice(String callBack) {
        // An empty callback keeps whatever name is already pending, so the result goes to that
        // earlier name if it has not fired yet.
        if(!TextUtils.isEmpty(callBack)) {
            mCallbackStr = callBack;
        }
        MOPush.getInstance().unRegister(new MOUnRegisterListener() {
            @Override
            public void onSuss() {
                Log.i(TAG,"解除注册成功");
                callbackFuc("success");
            }
            @Override
            public void onFail(int code, String errorMSg) {
                Log.i(TAG,"解除注册失败，错误码:"+code + "errorMsg:"+errorMSg);
                callbackFuc("error");
            }
        });
    }

    /**
     * Sends result to the pending JS function name and then clears it, so each name receives at
     * most one result. With no name pending, the result is dropped. If two requests overlap, the
     * second call's name replaces the first, and whichever result arrives first consumes it.
     */
    private static void callbackFuc(String result) {
        if (mCallbackStr == null || mCallbackStr.isEmpty()) {
            return;
        }
        NativeHelper.callback2JS(mCallbackStr, result);
        mCallbackStr = null;
    }

    //登录操作 绑定别名，结果通过callback回调给JS
    public static boolean login(final String username, String callBack) {
        if(TextUtils.isEmpty(callBack) == false) {
            mCallbackStr = callBack;
        }

        // An empty username fails at once: it shows a toast, sends an "error" callback and returns
        // false, with no SDK call.
        if(TextUtils.isEmpty(username)) {
            Toast.makeText(ctx,"推送设备绑定, 用户名不能为空",Toast.LENGTH_SHORT).show();
            callbackFuc("error");
            return false;
        }

        MOPush.getInstance().bindAlias(username, false, new IMOPushCallBack() {
            @Override
            public void onSuss() {
                Log.i(TAG,"绑定别名成功 ："+username);
                callbackFuc("success");
            }
            @Override
            public void onFail(int code, String errorMSg) {
                Log.i(TAG,"绑定别名失败，错误码:"+code + "errorMsg:"+errorMSg);
                callbackFuc("error");
            }
        });

        // true only means the bind request was sent; the outcome arrives later through the
        // callback.
        return true;
    }

    //登出操作 解除别名绑定
    public static boolean logout(String callBack) {
        if(TextUtils.isEmpty(callBack) == false) {
            mCallbackStr = callBack;
        }
        MOPush.getInstance().unBindAlias(0, new IMOPushCallBack() {
            @Override
            public void onSuss() {
                Log.i(TAG,"解绑成功");
                callbackFuc("success");
            }
            @Override
            public void onFail(int code, String errorMSg) {
                Log.i(TAG,"解绑失败，错误码:"+code + "errorMsg:"+errorMSg);
                callbackFuc("error");
            }
        });
        return true;
    }

    /**
     * Prefers the "parm" extra over "push_click_msg". If both are null or empty, clickNotifyMsg
     * keeps its previous value. Example: parm "" and push_click_msg "a" store "a".
     */
    public static void onResume(Context context) {
        Intent intent = ((Activity) context).getIntent();

        String parm = intent.getStringExtra("parm");///接受来自于推送过来的消息

        String localParm = intent.getStringExtra("push_click_msg");///接受本地启动的参数
        if (parm != null && !parm.isEmpty()) {
            clickNotifyMsg = parm;
        } else if(localParm != null && !localParm.isEmpty()) {
            clickNotifyMsg = localParm;
        }
        Log.i(TAG, "ccy parm=====" + parm + " localParm====" + localParm);
    }

    /**
     * Read-once: returns the stored text and sets the field to null, so a second call returns null
     * until onResume stores new text.
     */
    public static String getClickRemoteNotifyMsg() {
        String data = clickNotifyMsg;
        clickNotifyMsg = null;
        return data;
    }

    public static String getOfflineNotifyMsg() {
        return notifyMsg;
    }

    /**
     * A notification tapped while the activity is already running arrives here, and its Uri is
     * reported immediately instead of waiting for registration.
     */
    public static void onNewIntent(Intent intent) {
        mUri = intent.getData();
        sendPushClick();
    }

    private static void sendPushClick() {
        Log.e(TAG, "sendPushClick: " + mUri );

        if (mUri != null) {
            // Only the mw_tag query parameter is passed to the SDK; Uri.getQueryParameter returns
            // null when it is absent.
            String tagStr = mUri.getQueryParameter("mw_tag");
            MOPush.getInstance().sendPushClick(tagStr);
        }

        // Clearing mUri after every call stops one click from being reported twice, for example
        // once by onNewIntent and again after a later registration.
        mUri = null;
    }
}
