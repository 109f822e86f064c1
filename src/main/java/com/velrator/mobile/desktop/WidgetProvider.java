/*
 * addWidget returns false below API 26 or when the launcher cannot pin widgets, and otherwise
 * returns what requestPinAppWidget returns. onEnabled records in preferences that a widget exists.
 * onUpdate gives every widget instance the same layout, whose tap opens SplashActivity in a new
 * task.
 */
package com.velrator.mobile.desktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.splash.SplashActivity;

import app.common.core.notification.PendingIntentHelper;
import app.core.common.utils.AppPrefs;
import app.support.common.util.TextBuilder;

/**
 * The app's home-screen widget: a tap opens the app. MainActivity asks the launcher to pin it.
 */
public class WidgetProvider extends AppWidgetProvider {

    // Asks the launcher to pin the widget (API 26+); the callback activity runs once it is placed.
    public static boolean addWidget(Class<?> callbackActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // Uses the context stored in AppPrefs, so this static method needs no context from its
        // caller.
        Context context = AppPrefs.context;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null || !manager.isRequestPinAppWidgetSupported()) {
            return false;
        }
        Intent callback = new Intent(context, callbackActivity);
        callback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same target class yields a matching PendingIntent on every call;
        // the flags come from PendingIntentHelper.
        PendingIntent success = PendingIntent.getActivity(context, 0, callback, PendingIntentHelper.FLAGS);
        return manager.requestPinAppWidget(new ComponentName(context, WidgetProvider.class), null, success);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first instance of the widget is placed, and it stores
        // widget_state_enable as true.
        TextBuilder.putBoolean(AppPrefs.prefs, "widget_state_enable", true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One RemoteViews is built and applied to all ids at once, since every instance shows the
        // same layout and tap target.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        views.setOnClickPendingIntent(R.id.ll_widget,
                PendingIntent.getActivity(context, 0, intent, PendingIntentHelper.FLAGS));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
