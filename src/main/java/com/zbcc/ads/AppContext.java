package com.zbcc.ads;

import android.content.Context;

/**
 * The application context, set first thing when the application attaches.
 */
public class AppContext {

    public static Context context;

    public static void set(Context ctx) {
        context = ctx;
    }
}
