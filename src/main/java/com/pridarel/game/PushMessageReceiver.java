/*
 * Stores the content of push notifications for the game's JS to read. An arrival goes to
 * MopushHelper.notifyMsg and a click to clickNotifyMsg, and each keeps only the latest message.
 */
package com.pridarel.game;

import android.content.Context;

import com.obnetra.push.sdk.MOPushReceiver;
import com.obnetra.push.sdk.base.model.MOPushMessage;
import com.pridarel.thirdparty.mopush.MopushHelper;

/**
 * The app's push receiver: keeps the message for the game's JS to read.
 */
public class PushMessageReceiver extends MOPushReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MOPushMessage msg) {
        // A null message leaves the previously stored content as it is.
        if (msg != null) {
            MopushHelper.notifyMsg = msg.getContent();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MOPushMessage msg) {
        if (msg != null) {
            MopushHelper.clickNotifyMsg = msg.getContent();
        }
    }
}
