/*
 * Stand-in for the Huawei SDK class (not the real SDK): the push service the app extends. Nothing
 * calls it by itself; a run calls its methods to deliver a token, a token error or a message.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
