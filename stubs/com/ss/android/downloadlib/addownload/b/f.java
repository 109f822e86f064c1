// Stands in for the ad download library's store of download models: one event-params entry per id.
package com.ss.android.downloadlib.addownload.b;

import java.util.HashMap;
import java.util.Map;

public class f {
    private static final f INSTANCE = new f();
    private final Map<Long, e> models = new HashMap<>();

    public static f a() {
        return INSTANCE;
    }

    public synchronized e e(long id) {
        e params = models.get(id);
        if (params == null) {
            params = new e(id);
            models.put(id, params);
        }
        return params;
    }
}
