// Stand-in for the ad SDK's context holder: hands out the running application's context.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class ContextHolder {

    /** The running Application, or null when the process has none yet. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
