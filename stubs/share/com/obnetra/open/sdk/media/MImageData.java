/*
 * Stand-in for the share SDK's image media (com.obnetra.open.sdk), a share service that is not
 * rebuilt here: an image from a local file or from a URL string.
 */
package com.obnetra.open.sdk.media;

import android.content.Context;

import java.io.File;

public class MImageData {
    private final File mFile;
    private final String mUrl;

    public MImageData(Context context, File file) {
        mFile = file;
        mUrl = null;
    }

    public MImageData(Context context, String url) {
        mFile = null;
        mUrl = url;
    }

    public String source() {
        return mFile != null ? "file " + mFile.getPath() : "url " + mUrl;
    }
}
