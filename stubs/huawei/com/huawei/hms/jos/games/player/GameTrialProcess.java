/* Stand-in for the Huawei SDK class (not the real SDK): told of trial timeout and the real-name check. */
package com.huawei.hms.jos.games.player;

public interface GameTrialProcess {
    void onTrialTimeout();

    void onCheckRealNameResult(boolean isRealNameVerified);
}
