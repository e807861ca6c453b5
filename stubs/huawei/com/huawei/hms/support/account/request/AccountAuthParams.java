/* Stand-in for the Huawei SDK class (not the real SDK): account sign-in params; only the game default is used. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
