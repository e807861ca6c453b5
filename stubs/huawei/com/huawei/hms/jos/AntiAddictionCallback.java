/* Stand-in for the Huawei SDK class (not the real SDK): told when play must stop (anti-addiction). */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
