/*
 * Stand-in for the share SDK's share action (com.obnetra.open.sdk), a share service that is not
 * rebuilt here: share() logs the media it was given and answers the listener with a result code,
 * 0 when shared, ERROR_NOT_INIT when MConfigure.init was not called.
 */
package com.obnetra.open.sdk;

import android.app.Activity;
import android.util.Log;

import com.obnetra.open.sdk.listener.MShareListener;
import com.obnetra.open.sdk.media.MImageData;
import com.obnetra.open.sdk.media.MWebData;
import com.obnetra.open.sdk.model.BeanMResp;

public class ShareAction {
    private static final String TAG = "ShareAction";
    public static final int ERROR_NOT_INIT = -100;
    private final Activity mActivity;
    private Object mMedia;
    private MShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(MImageData image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(MWebData web) {
        mMedia = web;
        return this;
    }

    public ShareAction setCallBack(MShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        BeanMResp resp = new BeanMResp();
        if (MConfigure.sApp == null) {
            resp.resCode = ERROR_NOT_INIT;
        } else if (mMedia instanceof MWebData) {
            MWebData web = (MWebData) mMedia;
            Log.i(TAG, "web: title=" + web.title + " content=" + web.content + " link=" + web.webLink
                    + " type=" + web.webType + " jump=" + web.androidJumpParam
                    + " thumb=" + (web.thumbData == null ? null : web.thumbData.source()));
        } else {
            Log.i(TAG, "image: " + ((MImageData) mMedia).source());
        }
        Log.i(TAG, "result " + resp.resCode + " from " + mActivity.getLocalClassName());
        if (mListener != null) {
            mListener.onResult(resp);
        }
    }
}
