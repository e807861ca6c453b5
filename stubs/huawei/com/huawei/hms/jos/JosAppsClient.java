/*
 * Stand-in for the Huawei SDK class (not the real SDK): init always succeeds. The params of the
 * last init are kept (static, per JVM) so a run can reach their anti-addiction callback.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    private static volatile AppParams sInitParams;

    public Task<Void> init(AppParams params) {
        sInitParams = params;
        return Task.success(null);
    }

    /** The params of the last init, or null. */
    public static AppParams getInitParams() {
        return sInitParams;
    }
}
