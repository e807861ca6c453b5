/*
 * Stand-in for the Huawei SDK class (not the real SDK): reads a slash path such as
 * "client/app_id" from the app's assets/agconnect-services.json. A missing file, bad JSON or a
 * missing path gives null.
 */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    public String getString(String path) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            Object node = new JSONObject(out.toString("UTF-8"));
            for (String part : path.split("/")) {
                if (!(node instanceof JSONObject) || !((JSONObject) node).has(part)) {
                    return null;
                }
                node = ((JSONObject) node).get(part);
            }
            return String.valueOf(node);
        } catch (Exception e) {
            return null;
        }
    }
}
