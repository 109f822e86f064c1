// Stands in for the ad download library's event reporter: events are logged and kept in memory.
package com.ss.android.downloadlib.d;

import android.util.Log;

import com.ss.android.downloadlib.addownload.b.e;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static final a INSTANCE = new a();
    public final List<JSONObject> sent = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public void b(String tag, e params) {
        b(tag, null, params);
    }

    public synchronized void b(String tag, JSONObject extra, e params) {
        JSONObject event = new JSONObject();
        try {
            event.put("tag", tag).put("id", params.id).putOpt("position", params.c.clickPosition)
                    .putOpt("extra", extra);
        } catch (JSONException ignored) {
        }
        sent.add(event);
        Log.i("downloadlib", event.toString());
    }
}
