/*
 * Shares through YouQuShareHelper from JSON parameters and checks the callback answer "0" and the
 * first line logged under ShareAction. A downloadPath gives link type HTML5AndAPP with
 * returnContent as the jump; without it the type is APP and the link null. A local image path is
 * shared as a file, an http address as a URL.
 */
package com.pridarel.thirdparty.youqushare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridarel.game.AppActivity;
import com.pridarel.game.Js;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YouQuShareHelperTest {

    private static String shared() {
        // Reads only the first entry, so each test clears the log before its second share.
        return ShadowLog.getLogsForTag("ShareAction").get(0).msg;
    }

    @Test
    public void gameCardTakesItsLinkTypeFromReturnContentAndDownloadPath() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        YouQuShareHelper.doShareByParams("{\"title\":\"T\",\"returnContent\":\"room=1\","
                + "\"downloadPath\":\"http://d/g\"}", "onShare");
        assertEquals("0", Js.await("onShare"));
        assertTrue(shared(), shared().contains("link=http://d/g type=HTML5AndAPP jump=room=1"));
        ShadowLog.clear();
        YouQuShareHelper.doShareByParams("{\"title\":\"T\",\"returnContent\":\"room=1\"}", "onShare");
        assertTrue(shared(), shared().contains("link=null type=APP"));
    }

    @Test
    public void imageIsSharedFromAFileOrAUrl() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        File file = File.createTempFile("shot", ".png");
        // One byte is written so the path names a real file on disk.
        Files.write(file.toPath(), new byte[] {1});
        YouQuShareHelper.doShareByParams("{\"imagePath\":\"" + file.getPath() + "\"}", "onShot");
        assertEquals("0", Js.await("onShot"));
        assertEquals("image: file " + file.getPath(), shared());
        ShadowLog.clear();
        YouQuShareHelper.doShareByParams("{\"imagePath\":\"http://i/a.png\"}", "onShot");
        assertEquals("image: url http://i/a.png", shared());
    }
}
