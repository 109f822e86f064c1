package com.cleaner.core.junk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cleaner.core.junk.event.ApkGroupEvent;
import com.cleaner.core.junk.event.CacheGroupEvent;
import com.cleaner.core.junk.event.DownloadGroupEvent;
import com.cleaner.core.junk.event.JunkSizeEvent;
import com.cleaner.core.junk.event.PackageNameEvent;
import com.cleaner.core.model.JunkInfo;
import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.cleanjunk.CleanJunkState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.common.utils.AppPrefs;
import app.util.misc.AppUtils;

/**
 * Scans the external storage for junk (apps' cache folders, obsolete APKs, downloaded files) and
 * cleans it on its own thread. Results and progress go out on CleanMasterApp.eventBus; the fields
 * and state change on the main thread, in step with the events.
 */
public class CleanJunkManager {
    private static CleanJunkManager instance;

    public volatile CleanJunkState state;
    public final CleanTask cleanTask = new CleanTask();
    public final HandlerThread cleanThread = new HandlerThread("clean junk");
    public Handler cleanHandler;
    public final ScanRecord scanRecord = new ScanRecord();
    public long cacheSize, apkSize, downloadSize;
    public List<JunkInfo> cacheList, apkList, downloadList;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CleanJunkManager getInstance() {
        if (instance == null) {
            instance = new CleanJunkManager();
        }
        return instance;
    }

    /** Starts a scan unless one is running; the groups arrive as events. */
    public void startScan() {
        if (state == CleanJunkState.SCANNING) {
            return;
        }
        state = CleanJunkState.SCANNING;
        cacheList = apkList = downloadList = null;
        cacheSize = apkSize = downloadSize = 0;
        Context context = AppPrefs.context;
        new Thread(() -> scan(context), "scan junk").start();
    }

    void scan(Context context) {
        File root = Environment.getExternalStorageDirectory();
        PackageManager pm = context.getPackageManager();
        List<JunkInfo> caches = new ArrayList<>();
        File[] appDirs = new File(root, "Android/data").listFiles();
        if (appDirs != null) {
            for (File appDir : appDirs) {
                post(new PackageNameEvent(appDir.getName()));
                File cache = new File(appDir, "cache");
                long size = cache.isFile() ? cache.length() : AppUtils.getFolderSize(cache);
                if (size > 0) {
                    JunkInfo info = new JunkInfo(cache, appDir.getName(), size, 2, true);
                    try {
                        ApplicationInfo app = pm.getApplicationInfo(appDir.getName(), 0);
                        info.name = pm.getApplicationLabel(app);
                        info.icon = pm.getApplicationIcon(app);
                        info.type = 1;
                    } catch (PackageManager.NameNotFoundException e) {
                        // left by an uninstalled app: shown under its package name
                    }
                    caches.add(info);
                    post(new JunkSizeEvent(size));
                }
            }
        }
        long cache = total(caches);
        mainHandler.post(() -> {
            cacheSize = cache;
            cacheList = caches.isEmpty() ? null : caches;
            CleanMasterApp.eventBus.post(new CacheGroupEvent(cacheSize, cacheList));
        });

        List<JunkInfo> apks = new ArrayList<>();
        findFiles(root, new File(root, "Android"), true, apks);
        long apk = total(apks);
        mainHandler.post(() -> {
            apkSize = apk;
            apkList = apks.isEmpty() ? null : apks;
            CleanMasterApp.eventBus.post(new ApkGroupEvent(apkSize, apkList));
        });

        List<JunkInfo> downloads = new ArrayList<>();
        findFiles(new File(root, Environment.DIRECTORY_DOWNLOADS), null, false, downloads);
        long download = total(downloads);
        mainHandler.post(() -> {
            downloadSize = download;
            downloadList = downloads.isEmpty() ? null : downloads;
            state = CleanJunkState.SCAN_FINISHED;
            scanRecord.scanTime = System.currentTimeMillis();
            CleanMasterApp.eventBus.post(new DownloadGroupEvent(downloadSize, downloadList));
        });
    }

    // The APK files (apks) or the other files under dir, but not under skip (null: none). APKs
    // anywhere on the storage but in the apps' own folders, whose caches are a group, are checked;
    // downloaded files but APKs, which the APK group holds, are not.
    void findFiles(File dir, File skip, boolean apks, List<JunkInfo> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.equals(skip)) {
                    findFiles(f, skip, apks, out);
                }
            } else if (f.getName().toLowerCase().endsWith(".apk") == apks) {
                out.add(new JunkInfo(f, f.getName(), f.length(), apks ? 0 : 3, apks));
                post(new JunkSizeEvent(f.length()));
            }
        }
    }

    void post(Object event) {
        mainHandler.post(() -> CleanMasterApp.eventBus.post(event));
    }

    static long total(List<JunkInfo> list) {
        long sum = 0;
        for (JunkInfo info : list) {
            sum += info.size;
        }
        return sum;
    }

    public static class CleanTask {
        public ArrayList<JunkInfo> junkList;
    }

    public static class ScanRecord {
        public long scanTime;
        // a finished scan is shown again, without rescanning, for this long
        public long validDuration = 5 * 60 * 1000L;
    }
}
