/*
 * Passes the application to HWHelper when the process starts, before any activity exists.
 */
package com.pridarel.game;

import android.app.Application;

import com.pridarel.thirdparty.huawei.HWHelper;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HWHelper.onApplicationCreate(this);
    }
}
