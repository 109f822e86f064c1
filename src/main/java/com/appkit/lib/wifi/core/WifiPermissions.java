package com.appkit.lib.wifi.core;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.device.identity.core.check.util.CheckUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Stands in for the reactive permission helper the WiFi tab was written against: asks for a set
 * of permissions and answers with one boolean, true when all of them are granted.
 */
public class WifiPermissions {

    public FragmentActivity activity;

    public WifiPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        if (CheckUtils.hasPermissions(activity, permissions)) {
            return Observable.just(true);
        }
        // A headless fragment asks, so that the answer comes back to it and not to the activity.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        return fragment.answer;
    }

    public static class RequestFragment extends Fragment {

        public String[] permissions;
        public final AsyncSubject<Boolean> answer = AsyncSubject.create();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Null when the system re-creates the fragment: the asker is gone then.
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
