/*
 * Stand-in for the Huawei SDK class (not the real SDK): init params. It keeps the anti-addiction
 * callback, which nothing fires by itself; a run fires it through getAntiAddictionCallback().
 */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    private final AntiAddictionCallback antiAddictionCallback;

    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
        this.antiAddictionCallback = callback;
    }

    public AntiAddictionCallback getAntiAddictionCallback() {
        return antiAddictionCallback;
    }
}
