/*
 * Shares an image or a game link through the share SDK at the request of the JavaScript layer, and
 * returns the SDK's result code to a named JS function. onMainCreate stores the activity, and
 * initMostoneSDK initialises the SDK once with that activity's application. doShareByParams then
 * parses the JSON parameters on the UI thread: it picks shareGame when a non-empty title is
 * present and shareImage otherwise. Both build the media and start a ShareAction whose listener
 * posts resCode to the GL thread for callback2JS. The JS function name is one static field,
 * overwritten by each share request.
 */
package com.pridarel.thirdparty.youqushare;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obnetra.open.sdk.MConfigure;
import com.obnetra.open.sdk.ShareAction;
import com.obnetra.open.sdk.listener.MShareListener;
import com.obnetra.open.sdk.media.MImageData;
import com.obnetra.open.sdk.media.MWebData;
import com.obnetra.open.sdk.model.BeanMResp;
import com.pridarel.api.NativeHelper;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class YouQuShareHelper {
    private static final String TAG = "YouQuShareHelper";
    /**
     * Set by onMainCreate. initMostoneSDK and every ShareAction dereference it, so onMainCreate
     * must be called before either.
     */
    private static Activity mActivity;
    private static boolean m_hadInit;
    /**
     * Name of the JS function that receives the share result. It is never cleared, so the listener
     * reports to whichever name the latest doShareByParams stored.
     */
    public static String shareCallbackFunc;

    private static YouQuShareHelper sInstance;

    //开发者在友趣申请的应用唯一标识
    private static final String appKey = "YOUR_APP_KEY";

    /**
     * Lazily created single instance. The entry points are static, but shareImage, shareGame and
     * the listener are instance members, so they are reached through this instance.
     */
    public static YouQuShareHelper getInstance(){
        if (sInstance == null) {
            sInstance = new YouQuShareHelper();
        }
        return sInstance;
    }

    public static void onMainCreate(Context context){
        mActivity = (Activity)context;
    }

    //初始化
    public static void initMostoneSDK(){
        // Repeated calls only log, because the flag is set before the SDK call.
        if(m_hadInit == true){
            Log.i(TAG,"默往SDK已初始化！");
            return;
        }
        m_hadInit = true;
        MConfigure.debug(false);
        MConfigure.init(mActivity.getApplication(),appKey);
    }

    public static Activity getActivity(){
        return mActivity;
    }

    //图片分享
    private void shareImage(String param){
        // Posted to the UI thread again even though doShareByParams already runs there, so the
        // share starts in a later pass of the UI loop.
        Cocos2dxHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(param);
                    String path="";
                    if(json.has("imagePath")){
                        path = json.getString("imagePath");
                    }

                    MImageData image;
                    // A missing or empty imagePath shares nothing, and no result reaches the JS
                    // callback.
                    if(!TextUtils.isEmpty(path)){
                        File file = new File(path);
                        // An existing file is passed as a File; otherwise the raw string goes
                        // unchanged to the SDK's string constructor.
                        if(file.exists()){
                            image = new MImageData(Cocos2dxActivity.getContext(), file);
                        }else{
                            image = new MImageData(Cocos2dxActivity.getContext(), path);
                        }
                        
                        new ShareAction(mActivity).withMedia(image).setCallBack(mShareListener).share();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //游趣分享
    private void shareGame(String param){
        Cocos2dxHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each field defaults to the empty string when absent, so the later checks
                    // treat missing and empty alike.
                    JSONObject json = new JSONObject(param);

                    String icon = "";
                    if(json.has("appIcon")){
                        icon = json.getString("appIcon");
                    }

                    String appName = "";
                    if(json.has("appName")){
                        appName = json.getString("appName");
                    }

                    String title = "";
                    if(json.has("title")){
                        title = json.getString("title");
                    }

                    String content = "";
                    if(json.has("content")){
                        content = json.getString("content");
                    }

                    String returnContent = "";
                    if(json.has("returnContent")){
                        returnContent = json.getString("returnContent");
                    }

                    String extra="";
                    if(json.has("extra")){
                        extra = json.getString("extra");
                    }

                    String downloadPath = "";
                    if(json.has("downloadPath")){
                        downloadPath = json.getString("downloadPath");
                    }

                    MWebData weburl = new MWebData();
                    weburl.title = title;
                    if (!TextUtils.isEmpty(content)){
                        weburl.content = content;
                    }

                    if (!TextUtils.isEmpty(icon)){
                         weburl.thumbData = new MImageData(Cocos2dxActivity.getContext(),icon);
                    }

                    // returnContent and downloadPath select the link type. Both present gives
                    // HTML5AndAPP with webLink set; only returnContent gives APP; only
                    // downloadPath gives HTML5. Neither leaves webType and webLink as MWebData
                    // holds them by default. Example: {"title":"t","downloadPath":"d"} gives HTML5
                    // with webLink d.
                    if(!TextUtils.isEmpty(returnContent)){
                        weburl.androidJumpParam = returnContent;
                        weburl.iOSJumpParam = returnContent;
                        if(!TextUtils.isEmpty(downloadPath)){
                            weburl.webLink = downloadPath;
                            weburl.webType = MWebData.WebType.HTML5AndAPP;
                        }else {
                            weburl.webType = MWebData.WebType.APP;
                        }
                    }else{
                        if(!TextUtils.isEmpty(downloadPath)){
                            weburl.webLink = downloadPath;
                            weburl.webType = MWebData.WebType.HTML5;
                        }
                    }

                    new ShareAction(mActivity).withMedia(weburl).setCallBack(mShareListener).share();

                } catch (JSONException e) {
                    // Malformed JSON ends the share silently: nothing is shared and the JS
                    // callback is not called.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stores the callback name, then dispatches on the title field: a non-empty title goes to
     * shareGame, otherwise shareImage. The chosen method parses the same string again. Example:
     * {"imagePath":"/x.png"} has no title, so it is shared as an image.
     */
    public static void doShareByParams(final String paramJsonStr, final String callback) {
        Cocos2dxHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    shareCallbackFunc = callback;
                    JSONObject json = new JSONObject(paramJsonStr);
                    String title = "";
                    if(json.has("title")){
                        title = json.getString("title");
                    }

                    if(!TextUtils.isEmpty(title)){
                        getInstance().shareGame(paramJsonStr);
                    }else{
                        getInstance().shareImage(paramJsonStr);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private MShareListener mShareListener = new MShareListener() {
        @Override
        public void onResult(BeanMResp resp) {
            // resCode is copied into a final local so the GL-thread runnable can capture it. It is
            // sent as its decimal string, so 0 becomes "0".
            final int result = resp.resCode;

            // Moves to the Cocos2d-x GL thread before calling into JavaScript, rather than calling
            // from the listener's thread.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    NativeHelper.callback2JS(shareCallbackFunc, "" + result);
                }
            });
        }
    };
}
