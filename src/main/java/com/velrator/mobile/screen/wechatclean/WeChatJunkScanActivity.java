/*
 * Scans fixed folders under external storage on an io thread, sums file sizes per category and
 * shows one row per category with its size. On the button it deletes every collected file and
 * plays a done animation that leads to the result screen. scan and its recursive collect fill
 * junkFiles, which clean later walks, while showTypes adds up totalSize, which the done view and
 * the result screen report. The button stays disabled until the scan result arrives and again once
 * cleaning starts. Both background jobs are added to BaseActivity's disposables.
 */
package com.velrator.mobile.screen.wechatclean;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.wechatclean.bean.WeChatJunkTypeBean;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.widget.WeChatCleanJunkDoneView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.common.utils.AppPrefs;
import app.core.common.utils.DensityUtil;
import app.widget.anim.WeChatCleanJunkDoneAnimListener;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * WeChat clean: scans WeChat's folders on external storage by type, lists the types with their
 * sizes, deletes their files, plays the done view and ends on the result screen.
 */
public class WeChatJunkScanActivity extends BaseActivity {
    /**
     * TYPE_TITLES and TYPE_FOLDERS are parallel: index i of one names the category whose folders
     * sit at index i of the other. Both must keep the same length and order, since scan indexes
     * TYPE_FOLDERS by TYPE_TITLES.length.
     */
    public static final int[] TYPE_TITLES = {R.string.wechat_junk_cache, R.string.wechat_junk_log,
            R.string.wechat_junk_image, R.string.wechat_junk_video};
    /**
     * Each type's folders, looked for in tencent/MicroMsg and in each account folder there.
     */
    public static final String[][] TYPE_FOLDERS = {{"cache", "sns"}, {"xlog", "crash"}, {"image2"},
            {"video", "voice2"}};

    /**
     * Falls back to WECHAT_CLEAN when the starting intent carries no function.
     */
    public Config.FUNCTION function;
    /**
     * Filled by collect on the io thread during scan and read by clean only after the scan result
     * has reached the main thread.
     */
    public final List<File> junkFiles = new ArrayList<>();
    /**
     * Summed on the main thread by showTypes, then passed to the done view and the result screen.
     */
    public long totalSize;
    public TextView tvJunkTotal;
    public TextView tvJunkUnit;
    public TextView tvMessage;
    public LinearLayout llList;
    public Button btnClean;
    public WeChatCleanJunkDoneView doneView;

    /**
     * The function travels as a Serializable extra, which works because every enum is
     * serializable.
     */
    public static void start(BaseActivity activity, Config.FUNCTION function, boolean enterOutside) {
        Intent intent = new Intent(activity, WeChatJunkScanActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", enterOutside);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_clean);
        // getSerializableExtra returns null when the extra is absent, for example when the screen
        // is started without going through start.
        function = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        if (function == null) {
            function = Config.FUNCTION.WECHAT_CLEAN;
        }
        ((TextView) findViewById(R.id.tv_toolbar)).setText(function.title);
        tvJunkTotal = findViewById(R.id.tv_junk_total);
        tvJunkUnit = findViewById(R.id.tv_junk_unit);
        tvMessage = findViewById(R.id.tv_message);
        llList = findViewById(R.id.ll_list);
        btnClean = findViewById(R.id.btn_action);
        doneView = findViewById(R.id.wechat_done_view);
        // The button stays disabled until showTypes has the full scan, so clean never walks a
        // partly filled junkFiles.
        btnClean.setEnabled(false);
        btnClean.setOnClickListener(v -> clean());
        tvMessage.setText(R.string.screens_scanning);
        // scan runs on the io scheduler, and its list reaches showTypes on the main thread. An
        // error is only printed, which leaves the button disabled and the scanning message in
        // place.
        disposables.add(Single.fromCallable(this::scan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTypes, Throwable::printStackTrace));
    }

    /**
     * Runs off the main thread: fills junkFiles and answers one bean per type.
     */
    public List<WeChatJunkTypeBean> scan() {
        // The root and each of its direct subfolders are searched, since a type's folders may sit
        // at either level.
        File root = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        List<File> dirs = new ArrayList<>();
        dirs.add(root);
        // listFiles returns null when the root is missing or unreadable, which leaves only the
        // root in dirs.
        File[] children = root.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                dirs.add(child);
            }
        }
        List<WeChatJunkTypeBean> types = new ArrayList<>();
        // For example, with one subfolder A, index 1 adds the sizes of root/xlog, root/crash,
        // A/xlog and A/crash into a single total.
        for (int i = 0; i < TYPE_TITLES.length; i++) {
            long size = 0;
            for (File dir : dirs) {
                for (String folder : TYPE_FOLDERS[i]) {
                    size += collect(new File(dir, folder));
                }
            }
            // Every type gets a bean even when its size is 0, so the list always has one row per
            // entry of TYPE_TITLES. All of them share the same icon.
            types.add(new WeChatJunkTypeBean(TYPE_TITLES[i], size, R.mipmap.icon_wechat_clean));
        }
        return types;
    }

    /**
     * Walks a path depth first. A file adds itself to junkFiles and returns its length, and a
     * folder returns the sum over its children. A missing path is neither a file nor listable, so
     * it adds 0.
     */
    private long collect(File file) {
        if (file.isFile()) {
            junkFiles.add(file);
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += collect(child);
            }
        }
        return size;
    }

    public void showTypes(List<WeChatJunkTypeBean> types) {
        for (WeChatJunkTypeBean type : types) {
            // The row comes from BaseActivity.addRow, and its tv_detail and tv_unit views receive
            // the number and unit split by showSize.
            View row = addRow(llList, getDrawable(type.icon), getString(type.title));
            DensityUtil.showSize(type.junkSize, row.findViewById(R.id.tv_detail), row.findViewById(R.id.tv_unit));
            // totalSize accumulates rather than being reset, so it equals the sum of the rows only
            // when showTypes runs once per screen.
            totalSize += type.junkSize;
        }
        DensityUtil.showSize(totalSize, tvJunkTotal, tvJunkUnit);
        // Clears the scanning text set in onCreate.
        tvMessage.setText("");
        btnClean.setEnabled(true);
    }

    public void clean() {
        // Disabled before the delete starts, so a second tap cannot queue another pass over
        // junkFiles.
        btnClean.setEnabled(false);
        disposables.add(Completable.fromAction(() -> {
                    for (File file : junkFiles) {
                        // The result of delete is not checked, so totalSize, which is later shown
                        // as cleaned, does not change whether each file is actually removed.
                        file.delete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDone, Throwable::printStackTrace));
    }

    /**
     * Records the run for the 5-minute rule, then plays the done view; its end opens the result
     * screen with the cleaned size.
     */
    public void showDone() {
        AppPrefs.setLastRunTime(function, System.currentTimeMillis());
        doneView.setVisibility(View.VISIBLE);
        DensityUtil.setJunkSize(totalSize, doneView.tvJunkSize, doneView.tyType);
        // The listener's callback opens the result screen with totalSize and then finishes, so
        // this screen leaves the back stack once the animation ends.
        doneView.llAnimationDone.addAnimatorListener(new WeChatCleanJunkDoneAnimListener(doneView, () -> {
            openResultScreenWithSize(function, totalSize);
            finish();
        }));
        // The done view's layout keeps its animation hidden until it plays.
        doneView.llAnimationDone.setVisibility(View.VISIBLE);
        // The listener is attached before playAnimation starts, so the end of the animation
        // reaches it.
        doneView.llAnimationDone.playAnimation();
    }
}
