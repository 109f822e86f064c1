/*
 * Runs a timed flow for one of three functions chosen by the intent. onCreate shows that
 * function's scan view and colour stages, starts TaskLoader on the thread pool with a listener
 * that gets this activity, and loads an interstitial ad. The boost button stops the checked tasks
 * and stores the run time and a two-hour reminder. It then runs two 50 ms counters in turn, apps
 * and then megabytes, before showComplete. Two seconds later the ad shows if it loaded; otherwise
 * the result screen opens and the activity finishes. onDestroy cancels the shared handler and
 * countDisposable.
 */
package com.velrator.mobile.screen.braviro;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;
import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.widget.CpuScanView;
import com.velrator.mobile.widget.PowerScanView;
import com.velrator.mobile.widget.RocketScanView;
import com.velrator.mobile.widget.RotateLoading;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.braviro.TaskAdapter;
import app.braviro.scan.BraviRoAdListener;
import app.braviro.scan.KillCountUpdater;
import app.braviro.scan.MemoryUpdater;
import app.braviro.scan.TaskLoadListener;
import app.core.common.utils.AppPrefs;
import app.core.common.utils.DensityUtil;
import app.core.module.ads.AdListener;
import app.core.module.ads.HomeAdLoader;
import app.util.misc.AppUtils;
import app.widget.anim.CpuScanAltStarter;
import app.widget.anim.CpuScanStarter;
import app.widget.anim.PowerScanAltStarter;
import app.widget.anim.PowerScanStarter;
import app.widget.anim.RocketScanAltStarter;
import app.widget.anim.RocketScanStarter;
import common.app.core.task.TaskLoader;
import common.sdk.ads.init.AdSdk;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * CPU cooler, phone boost and power saving: lists the running user apps, stops the selected ones'
 * background processes, counts them up and opens the function's result.
 */
public class BraviRoActivity extends BaseActivity {
    public RocketScanView mRocketScanView;
    public CpuScanView mCpuScanView;
    public PowerScanView mPowerScanView;
    public TextView tvToolbar;
    public ImageView imBack;
    public TextView tvNumberAppKill;
    public RelativeLayout llPhoneBooster;
    public RecyclerView rcvAppRunning;
    public CheckBox cbSelectAll;
    public TextView tvContentHeader;
    public TextView tvSelectAll;
    public Button tvBoost;
    public ImageView imMenuToolbar;
    public TextView tvType;
    public LinearLayout tipsLayout;
    public LottieAnimationView llAnmationFind;
    public TextView complete_title;
    public TextView complete_size;
    public TextView complete_type;
    public RelativeLayout complete_layout;
    public NestedScrollView content_layout;
    public ImageView icon_anmation_end;
    public RotateLoading loadingCache;

    /**
     * Read from the intent extra; start must have put it there, because onCreate uses it at once.
     */
    public Config.FUNCTION scanType;
    public boolean adShowing;
    public boolean loading;
    public List<TaskInfo> taskList = new ArrayList<>();
    public TaskAdapter taskAdapter;
    public int killedCount;
    public double cleanedMemory;
    public Disposable countDisposable;
    public HomeAdLoader adLoader;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The function travels as a Serializable extra under "data open boost screen", the key that
     * onCreate reads back.
     */
    public static void start(BaseActivity activity, Config.FUNCTION function, boolean enterOutside) {
        Intent intent = new Intent(activity, BraviRoActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", enterOutside);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_braviro);
        // ButterKnife fills the view fields, so it must run before tvToolbar and rcvAppRunning are
        // used below.
        ButterKnife.bind(this);
        scanType = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        tvToolbar.setText(scanType.title);
        taskAdapter = new TaskAdapter(taskList);
        rcvAppRunning.setLayoutManager(new LinearLayoutManager(this));
        rcvAppRunning.setAdapter(taskAdapter);

        // The function's scan view and its background colour stages
        View scanView = mRocketScanView;
        View llMain = mRocketScanView.llMain;
        Runnable midStage = new RocketScanAltStarter(mRocketScanView);
        Runnable endStage = new RocketScanStarter(mRocketScanView);
        // Ordinal 1 picks the CPU view and ordinal 4 the power view; every other function keeps
        // the rocket view.
        if (scanType.ordinal() == 1) {
            scanView = mCpuScanView;
            llMain = mCpuScanView.llMain;
            midStage = new CpuScanAltStarter(mCpuScanView);
            endStage = new CpuScanStarter(mCpuScanView);
        } else if (scanType.ordinal() == 4) {
            scanView = mPowerScanView;
            llMain = mPowerScanView.llMain;
            midStage = new PowerScanAltStarter(mPowerScanView);
            endStage = new PowerScanStarter(mPowerScanView);
        }
        scanView.setVisibility(View.VISIBLE);
        // The colour fades from F94343 to FF7D22 over 2000 ms. The middle stage is posted for when
        // that fade ends and the end stage one second later, both on the handler that onDestroy
        // clears.
        DensityUtil.animateColor(getResources().getColor(R.color.color_F94343),
                getResources().getColor(R.color.color_FF7D22), 2000L, llMain);
        handler.postDelayed(midStage, 2000L);
        handler.postDelayed(endStage, 3000L);

        loading = true;
        loadingCache.start();
        // THREAD_POOL_EXECUTOR lets the loader run in parallel rather than queue behind other
        // AsyncTasks on the serial default.
        new TaskLoader(new TaskLoadListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        BraviRoAdListener listener = new BraviRoAdListener(this);
        AdSdk.Initializer.prepareInterstitial();
        // Each ad callback is forwarded to the BraviRoAdListener; onAdShow reports both start and
        // show, and a reward is ignored.
        adLoader = new HomeAdLoader(this, "YOUR_INTERSTITIAL_AD_ID", new AdListener() {
            @Override public void onAdLoaded() { listener.onAdLoaded(); }
            @Override public void onAdFailed() { listener.onAdError(); }
            @Override public void onAdShow() { listener.onAdStart(); listener.onAdShow(); }
            @Override public void onAdClick() { listener.onAdClick(); }
            @Override public void onAdClose() { listener.onAdClose(); }
            @Override public void onAdReward() { }
            @Override public void onAdSkip() { listener.onAdSkip(); }
        });
        adLoader.loadAd();
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:
                setAllSelected(cbSelectAll.isChecked());
                taskAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_boost:
                boost();
                break;
            case R.id.id_menu_toolbar:
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Only flips each task's flag; the caller must refresh the adapter afterwards.
     */
    public void setAllSelected(boolean selected) {
        for (TaskInfo task : taskList) {
            task.setChceked(selected);
        }
    }

    /** Stops the selected apps, records the run, then counts the apps and the memory up. */
    public void boost() {
        // Sums the memory of checked tasks only: two checked tasks of 200 MiB and 100 MiB give
        // 314572800 bytes.
        List<TaskInfo> selected = new ArrayList<>();
        long memory = 0;
        for (TaskInfo task : taskList) {
            if (task.checked) {
                selected.add(task);
                memory += task.memory;
            }
        }
        // count is what stopTasks reports, not selected.size(), and it drives both the counter and
        // the complete screen.
        int count = TaskLoader.stopTasks(this, selected);
        AppPrefs.setLastRunTime(scanType, System.currentTimeMillis());
        // The function's reminder, two hours ahead (ServiceManager re-arms a stored one).
        long remind = 2 * AlarmManager.INTERVAL_HOUR;
        if (scanType == Config.FUNCTION.PHONE_BOOST) {
            AppPrefs.setRamCleaned(true);
            AppPrefs.setBraviRoAlarm(remind);
            AppUtils.scheduleAlarm(this, "alarm phone boost", remind);
        } else if (scanType == Config.FUNCTION.CPU_COOLER) {
            AppPrefs.setCpuCoolerAlarm(remind);
            AppUtils.scheduleAlarm(this, "alarm cpu cooler", remind);
        } else if (scanType == Config.FUNCTION.POWER_SAVING) {
            AppPrefs.setBatterySaveAlarm(remind);
            AppUtils.scheduleAlarm(this, "alarm battery save", remind);
        }
        // Converts bytes to MiB: 314572800 / 1048576 = 300.0. The format keeps at most one
        // decimal, so 123.456 shows as 123.5.
        double total = memory / 1048576.0;
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);

        tvBoost.setVisibility(View.GONE);
        content_layout.setVisibility(View.GONE);
        llPhoneBooster.setVisibility(View.VISIBLE);
        tvType.setText(R.string.boost_apps_stopped);
        // The count climbs in about 20 ticks: a count of 45 gives step 2, and any count under 40
        // gives step 1.
        int step = Math.max(1, count / 20);
        // Each 50 ms tick adds step to killedCount and runs KillCountUpdater. The memory counter
        // starts only once countDisposable reports disposed, and it then takes over
        // countDisposable.
        countDisposable = Observable.interval(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(tick -> {
            killedCount += step;
            new KillCountUpdater(this, count).run();
            if (countDisposable.isDisposed()) {
                tvType.setText(R.string.boost_memory_freed);
                countDisposable = Observable.interval(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(t -> {
                    // Each tick adds a twentieth of the total, so 300.0 MiB grows by 15.0 per
                    // tick; showComplete runs once this second subscription reports disposed.
                    cleanedMemory += total / 20;
                    new MemoryUpdater(this, total, format).run();
                    if (countDisposable.isDisposed()) {
                        showComplete(count);
                    }
                });
            }
        });
    }

    public void showComplete(int count) {
        llPhoneBooster.setVisibility(View.GONE);
        complete_layout.setVisibility(View.VISIBLE);
        icon_anmation_end.setImageResource(scanType.doneImg);
        complete_title.setText(scanType.titleResult);
        complete_size.setText(String.valueOf(count));
        complete_type.setText(R.string.boost_apps_stopped);
        // After a two-second pause the ad goes first if it has loaded; only without one does this
        // path open the result and finish.
        handler.postDelayed(() -> {
            if (adLoader.loaded) {
                adLoader.show();
            } else {
                showResult(scanType);
                finish();
            }
        }, 2000L);
    }

    public void showResult(Config.FUNCTION function) {
        openResultScreen(function);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all handler messages drops the pending scan stages and the delayed ad-or-result
        // step, so neither runs after destroy.
        handler.removeCallbacksAndMessages(null);
        if (countDisposable != null) {
            countDisposable.dispose();
        }
        adLoader.destroy();
    }
}
