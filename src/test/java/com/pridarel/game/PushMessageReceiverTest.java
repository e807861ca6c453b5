/*
 * Sends an arrived notification and then a clicked one through MOCoreManager, and checks that
 * PushMessageReceiver stored each content where the MopushHelper getters return it.
 */
package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obnetra.push.sdk.base.MOCons;
import com.obnetra.push.sdk.base.MOCoreManager;
import com.obnetra.push.sdk.base.model.MOPushMessage;
import com.pridarel.thirdparty.mopush.MopushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void arrivedAndClickedMessagesReachTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        MOCoreManager.getInstance().sendMessage(app, new MOPushMessage("arrived"),
                MOCons.MESSAGE_TYPE_NOTIFICATION_ARRIVED);
        // Idling the main looper delivers the first broadcast before the second is sent.
        shadowOf(Looper.getMainLooper()).idle();
        MOCoreManager.getInstance().sendMessage(app, new MOPushMessage("clicked"),
                MOCons.MESSAGE_TYPE_NOTIFICATION_CLICKED);
        shadowOf(Looper.getMainLooper()).idle();
        // Arrival and click are kept apart, so the later click does not replace "arrived".
        assertEquals("arrived", MopushHelper.getOfflineNotifyMsg());
        assertEquals("clicked", MopushHelper.getClickRemoteNotifyMsg());
    }
}
