/*
 * A Cocos2d-x activity that connects the game's native helpers to the Android lifecycle. onCreate
 * registers the Huawei login with LoginApi, then passes the activity to the Huawei, push and share
 * helpers and starts each SDK. Later callbacks forward resume, pause, activity results and new
 * intents only to the helpers that take them.
 */
package com.pridarel.game;

import android.content.Intent;
import android.os.Bundle;

import com.pridarel.login.LoginApi;
import com.pridarel.thirdparty.huawei.HWHelper;
import com.pridarel.thirdparty.huawei.HWLogin;
import com.pridarel.thirdparty.mopush.MopushHelper;
import com.pridarel.thirdparty.youqushare.YouQuShareHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands its lifecycle to the helpers that the game's JS calls.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginApi.login finds only the types registered here; it logs an unknown type and does
        // nothing more.
        LoginApi.register(HWLogin.getInstance());
        HWHelper.onMainCreate(this);
        HWHelper.initHwjosSDK();
        // Each helper is given the activity before its SDK init is called.
        MopushHelper.onMainCreate(this);
        MopushHelper.initPushSDK();
        YouQuShareHelper.onMainCreate(this);
        YouQuShareHelper.initMostoneSDK();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HWHelper.onResume(this);
        MopushHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HWHelper.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HWHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent instead of the launch intent.
        setIntent(intent);
        MopushHelper.onNewIntent(intent);
    }
}
