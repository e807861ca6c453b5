/*
 * Stand-in for the Huawei SDK class (not the real SDK): silent sign-in succeeds only with the
 * account that a sign-in page result already returned (see HuaweiIdAuthResult); otherwise it fails
 * with ApiException 2002 (nobody signed in). The sign-in page is an intent with action
 * com.huawei.hms.account.SIGN_IN; its result is read by HuaweiIdAuthResult.fromJson.
 */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;

public class HuaweiIdAuthService {

    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId account = HuaweiIdAuthResult.signedIn();
        if (account == null) {
            return Task.failure(new ApiException(2002, "nobody signed in"));
        }
        return Task.success(account);
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
