/*
 * Walks each installed app's APK and then the whole external storage tree on an io thread. Each
 * plain file goes through AppUtils.unpackFile and is emitted as its path when the result is
 * non-zero, or as an empty string otherwise. The main thread counts every emission and keeps the
 * flagged paths. On completion it records the run time, lists the flagged files and reveals the
 * done button, which opens the antivirus result screen.
 */
package com.velrator.mobile.screen.antivirus;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.common.utils.AppPrefs;
import app.util.misc.AppUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Antivirus: checks the installed apps' APK files and the files on external storage with
 * AppUtils.unpackFile, shows how many it checked and which were flagged, and ends on the result
 * screen.
 */
public class AntivirusActivity extends BaseActivity {
    public int checkedCount;
    public final List<String> flagged = new ArrayList<>();
    public TextView tvMessage;
    public LinearLayout llList;
    public Button btnDone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_list);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.ANTIVIRUS.title);
        tvMessage = findViewById(R.id.tv_message);
        llList = findViewById(R.id.ll_list);
        btnDone = findViewById(R.id.btn_action);
        btnDone.setText(R.string.screens_done);
        // Hidden until onScanDone, so the result screen can only be reached after the walk
        // completes.
        btnDone.setVisibility(View.GONE);
        btnDone.setOnClickListener(v -> {
            openResultScreen(Config.FUNCTION.ANTIVIRUS);
            finish();
        });
        tvMessage.setText(R.string.screens_scanning);
        // One file at a time on one thread: unpackFile keeps its state in static fields.
        disposables.add(Observable.<String>create(this::scan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChecked, Throwable::printStackTrace, this::onScanDone));
    }

    /**
     * Emits each checked file's path, or "" for one found clean.
     */
    public void scan(ObservableEmitter<String> emitter) {
        // Flag 0 asks for no extra metadata; an app without a sourceDir is skipped.
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if (info.sourceDir != null) {
                check(new File(info.sourceDir), emitter);
            }
        }
        check(Environment.getExternalStorageDirectory(), emitter);
        emitter.onComplete();
    }

    /**
     * Recurses depth first; the disposed check ends the walk as soon as the subscriber has gone.
     */
    private void check(File file, ObservableEmitter<String> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        if (file.isFile()) {
            // Any non-zero result flags the file; the empty string still lets a clean file be
            // counted.
            emitter.onNext(AppUtils.unpackFile(file.getPath()) != 0 ? file.getPath() : "");
            return;
        }
        // listFiles gives null for an unreadable directory, so such a branch is skipped without
        // error.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                check(child, emitter);
            }
        }
    }

    public void onChecked(String path) {
        checkedCount++;
        // Three emissions "", "/a.apk", "" give checkedCount 3 and one flagged path.
        if (!path.isEmpty()) {
            flagged.add(path);
        }
        tvMessage.setText(getString(R.string.antivirus_checked, checkedCount));
    }

    public void onScanDone() {
        AppPrefs.setLastRunTime(Config.FUNCTION.ANTIVIRUS, System.currentTimeMillis());
        tvMessage.setText(getString(R.string.antivirus_summary, checkedCount, flagged.size()));
        for (String path : flagged) {
            File file = new File(path);
            // Each row shows the file name as its title and the parent directory as its detail.
            View row = addRow(llList, getDrawable(R.mipmap.icon_antivirus), file.getName());
            ((TextView) row.findViewById(R.id.tv_detail)).setText(file.getParent());
        }
        btnDone.setVisibility(View.VISIBLE);
    }
}
