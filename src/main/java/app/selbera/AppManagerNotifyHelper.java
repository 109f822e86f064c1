package app.selbera;

import com.velrator.mobile.screen.appManager.AppManagerActivity;

import app.cleaner.core.adapter.JunkAdapter;

public class AppManagerNotifyHelper implements JunkAdapter.ItemCallback {

    public final AppManagerActivity activity;

    public AppManagerNotifyHelper(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String packageName) {
        activity.uninstall(packageName);
    }
}
