/*
 * Stand-in for the Huawei SDK class (not the real SDK): a push message, built by a run either from
 * a data map or from a Bundle with the keys data (a JSON object string), from, to, messageId,
 * sentTime (long), messageType, ttl (int) and token.
 */
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public RemoteMessage(Map<String, String> data) {
        this(new Bundle());
        bundle.putString("data", new JSONObject(data).toString());
    }

    public String getData() {
        return bundle.getString("data");
    }

    /** The data JSON object as a map; empty when there is no data or it is not a JSON object. */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(getData() == null ? "{}" : getData());
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // not a JSON object: no entries
        }
        return map;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getMessageId() {
        return bundle.getString("messageId");
    }

    public long getSentTime() {
        return bundle.getLong("sentTime");
    }

    public String getMessageType() {
        return bundle.getString("messageType");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }

    public String getToken() {
        return bundle.getString("token");
    }
}
