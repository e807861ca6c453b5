/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib), a host that is not rebuilt here.
 * There is no GL thread: work meant for it runs at once on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnUiThread(Runnable r) {
        getActivity().runOnUiThread(r);
    }

    public static void runOnGLThread(Runnable r) {
        r.run();
    }
}
