package app.device.identity.core.check.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/*
 * The ids kept between runs: stored strings, and a cached JSON map of ids under one key.
 */
public final class IdCache {
    static final String PREFS = "id_cache";
    static final String CACHE = "cache";

    private final SharedPreferences prefs;

    private IdCache(Context context) {
        prefs = context.getSharedPreferences(PREFS, 0);
    }

    public static IdCache getCache(Context context) {
        return new IdCache(context);
    }

    /* The cached JSON text and the ids it holds. */
    public Pair<String, ConcurrentHashMap<String, String>> getCachedPair() {
        String json = prefs.getString(CACHE, "");
        return new Pair<>(json, new ConcurrentHashMap<>(getMap(json)));
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /* Reads a JSON object of ids; empty when the text is empty or no JSON object. */
    public LinkedHashMap<String, String> getMap(String json) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
        }
        return map;
    }
}
