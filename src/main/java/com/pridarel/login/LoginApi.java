package com.pridarel.login;

import android.util.Log;

import com.pridarel.api.NativeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's JS starts a login of a registered type here; the channel's result goes back to the
 * JS callback given with that login.
 */
public class LoginApi {
    private static final String TAG = "LoginApi";
    private static final Map<String, ILoginInterface> sLogins = new HashMap<>();
    /**
     * Only one callback is kept: a second login before the first result sends both results to the
     * second callback.
     */
    private static String sCallback;

    public static void register(ILoginInterface login) {
        sLogins.put(login.getType(), login);
    }

    public static void login(String type, String callback) {
        ILoginInterface login = sLogins.get(type);
        // For an unknown type no callback is ever called.
        if (login == null) {
            Log.e(TAG, "no login of type " + type);
            return;
        }
        sCallback = callback;
        login.doLoginReq(callback);
    }

    public static void onLoginResult(String result) {
        // sCallback is null if login never succeeded in starting.
        NativeHelper.callback2JS(sCallback, result);
    }
}
