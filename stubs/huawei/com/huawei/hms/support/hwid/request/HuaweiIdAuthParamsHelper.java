/* Stand-in for the Huawei SDK class (not the real SDK): builds sign-in params; the options change nothing here. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
