/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), a host that is not rebuilt
 * here: it only keeps the running activity so the helpers can reach it. No GL view, no engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
