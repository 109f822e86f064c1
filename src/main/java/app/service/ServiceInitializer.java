package app.service;

import android.content.Context;

import cleaner.base.core.sdk.LibraryInit;

/**
 * The splash's name for {@link LibraryInit}.
 */
public class ServiceInitializer {
    public static void init(Context context) {
        LibraryInit.init(context);
    }
}
