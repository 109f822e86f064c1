/*
 * Runs the junk scan and clean screen on top of the CleanJunkManager singleton. Scan results
 * arrive as cache, apk and download group events on CleanMasterApp.eventBus, or are read straight
 * from the manager when a scan has already run. Each result becomes a GroupItem in groupItems, the
 * list the adapter draws. showDownloadGroup ends loading: it expands the list and shows the clean
 * button, or opens the result screen and finishes when no group exists. The "key" extra picks the
 * path: "clean_now" with a finished scan cleans at once, "scan_clean" cleans when the download
 * group arrives, and any other value only scans.
 */
package com.velrator.mobile.screen.junkfile;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import android.animation.Animator;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.core.ad.AdLoader;
import com.cleaner.core.ad.BannerAdLoader;
import app.junk.adapter.JunkFileAdapter;
import com.cleaner.core.junk.CleanHandler;
import com.cleaner.core.junk.CleanJunkManager;
import com.cleaner.core.junk.event.ApkGroupEvent;
import com.cleaner.core.junk.event.CacheGroupEvent;
import com.cleaner.core.junk.event.DownloadGroupEvent;
import com.cleaner.core.junk.event.FinishEvent;
import com.cleaner.core.junk.event.JunkSizeEvent;
import com.cleaner.core.junk.event.PackageNameEvent;
import com.cleaner.core.message.bus.AppEventBus;
import com.cleaner.core.message.bus.event.BackPressedEvent;
import com.cleaner.core.message.bus.event.ExitEvent;
import com.cleaner.core.message.bus.event.OnResumeEvent;
import com.cleaner.core.model.JunkInfo;
import app.screen.junkfile.ads.JunkSizeCheckTask;
import app.screen.junkfile.ads.JunkFileRefHolder;
import app.screen.junkfile.ads.JunkFileStopListener;
import app.screen.junkfile.ads.JunkFileAdListener;
import app.core.common.utils.AppPrefs;
import app.core.common.utils.DensityUtil;
import app.util.misc.AppUtils;
import app.widget.anim.CleanJunkDoneAnimListener;
import app.widget.anim.CleanJunkDoneStarter;
import app.widget.anim.CleanJunkDoneAltStarter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.R;
import com.velrator.mobile.cleanjunk.CleanJunkState;
import com.velrator.mobile.model.GroupItem;
import com.velrator.mobile.receiver.JumpResultFromHomeReceiver;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.widget.AnimatedExpandableListView;
import com.velrator.mobile.widget.CleanJunkDoneView;
import com.velrator.mobile.widget.RotateLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.sdk.ads.init.AdSdk;

public class JunkFileActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills every bound view, so none of them may be read before that
     * call.
     */
    @BindView(R.id.btnCleanUp)
    public Button mBtnCleanUp;
    @BindView(R.id.tvTotalCache)
    public TextView mTvTotalCache;
    @BindView(R.id.tvType)
    public TextView mTvType;
    @BindView(R.id.recyclerView)
    public AnimatedExpandableListView mRecyclerView;
    @BindView(R.id.rotateloadingApks)
    public RotateLoading mRotateloadingApks;
    @BindView(R.id.rotateloadingCache)
    public RotateLoading mRotateloadingCache;
    @BindView(R.id.rotateloadingDownload)
    public RotateLoading mRotateloadingDownloadFiles;

    @BindView(R.id.tvNoJunk)
    public TextView mTvNoJunk;

    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.tv_calculating)
    public TextView tvCalculating;
    @BindView(R.id.tv_pkg_name)
    public TextView tvPkgName;

    @BindView(R.id.ll_anmation_scanjunk)
    public LottieAnimationView ll_anmation_scanjunk;
    @BindView(R.id.icon_anmation_end)
    public ImageView icon_anmation_end;
    @BindView(R.id.av_progress)
    public LottieAnimationView avProgress;
    @BindView(R.id.cleanJunkDoneView)
    public CleanJunkDoneView mCleanJunkDoneView;
    @BindView(R.id.viewLoading)
    public View mViewLoading;

    public JunkFileAdapter adapter;
    public Disposable cacheSubscription;
    /**
     * animationDuration and tickInterval set the pace of the cache counter: 3000 / 100 gives 30
     * ticks.
     */
    public long animationDuration = 3000L;
    public long tickInterval = 100L;
    /**
     * Grows by cacheJunkSize on each tick of the ticker that showCacheGroup starts.
     */
    public long accumulatedSize = 0L;
    public long cacheJunkSize;

    public JumpResultFromHomeReceiver jumpResultReceiver;
    public boolean animationStarted;
    /**
     * Sum of every JunkSizeEvent size, plus the cache and apk sizes that onCreate takes from a
     * scan already running.
     */
    public long totalJunkSize;
    /**
     * Time the package name was last shown, used to drop updates that come less than 50 ms apart.
     */
    public long lastPkgNameUpdateTime;
    /**
     * Read from the "key" extra; "clean_now", "scan_clean" or any other value picks the path taken
     * in onCreate.
     */
    public String entryAction;
    /**
     * Sum of the sizes of the checked children, set by recalculateSelectedSize and shown by
     * onSelectionChanged.
     */
    public long selectedSize;

    /**
     * The adapter receives this same list, and the show*Group methods append to it. clickClean and
     * recalculateSelectedSize read it.
     */
    public ArrayList<GroupItem> groupItems = new ArrayList<>();

    /**
     * clickClean sets this back to false when a clean starts, and onBackPressed ignores the back
     * key while it is false.
     */
    public Boolean junkLoaded = false;                                 // 扫描垃圾文件是否完成
    public boolean shouldFinishAfterClean = false;                     // 清理垃圾完成后是否需要finish
    public boolean enterFromOutside;                                   // 是否从外部进入 (此时不显示返回键)

    public AdLoader scanAdLoader;
    public boolean adShowing;

    // 事件总线按方法名 onEventMainThread 分发事件
    public Object eventSubscriber = new EventSubscriber();

    /**
     * An inner class, so the handlers can read and write the activity's fields and views directly.
     */
    public class EventSubscriber {
        public void onEventMainThread(JunkSizeEvent event) {
            if (event == null) {
                return;
            }
            // Each event adds to the running total. Events of 1000 and 2500 show 3500.
            totalJunkSize += event.size;
            DensityUtil.setSizeText(totalJunkSize, mTvTotalCache, mTvType);
        }

        public void onEventMainThread(PackageNameEvent event) {
            if (event == null) {
                return;
            }
            // 限制刷新频率
            if (System.currentTimeMillis() - lastPkgNameUpdateTime < 50L) {
                return;
            }
            // An empty name is skipped without moving the timestamp, so the next event can still
            // be shown.
            String pkgName = event.packageName;
            if (!TextUtils.isEmpty(pkgName)) {
                tvPkgName.setText(pkgName);
                lastPkgNameUpdateTime = System.currentTimeMillis();
            }
        }

        @SuppressWarnings("unchecked")
        public void onEventMainThread(CacheGroupEvent event) {
            if (event == null) {
                return;
            }
            showCacheGroup(event.size, event.list);
        }

        public void onEventMainThread(ApkGroupEvent event) {
            if (event == null) {
                return;
            }
            showApkGroup(event.size, event.list);
        }

        @SuppressWarnings("unchecked")
        public void onEventMainThread(DownloadGroupEvent event) {
            if (event == null) {
                return;
            }
            showDownloadGroup(event.size, event.list);
            // With the "scan_clean" entry, the clean starts as soon as the download group is
            // shown. clickClean then takes whatever children are checked at that point.
            if (!TextUtils.isEmpty(entryAction) && entryAction.equals("scan_clean")) {
                clickClean();
            }
        }

        public void onEventMainThread(FinishEvent event) {
            if (event == null) {
                return;
            }
            // The clean ended: its run time, and its reminder two hours ahead.
            AppPrefs.setLastRunTime(Config.FUNCTION.JUNK_FILES, System.currentTimeMillis());
            AppPrefs.setJunkAlarmTime(2 * AlarmManager.INTERVAL_HOUR);
            AppUtils.scheduleAlarm(JunkFileActivity.this, "alarm junk file", 2 * AlarmManager.INTERVAL_HOUR);
            // When set, the result screen gets the total that clickClean stored in the done view
            // when the clean started.
            if (shouldFinishAfterClean) {
                openResultScreenWithSize(Config.FUNCTION.JUNK_FILES, mCleanJunkDoneView.junkTotalSize);
                finish();
            }
        }
    }

    /**
     * onCreate reads both extras back. enterOutside hides the back arrow and makes the back key do
     * nothing.
     */
    public static void start(Context context, String entryAction, boolean enterOutside) {
        Intent intent = new Intent(context, JunkFileActivity.class);
        intent.putExtra("key", entryAction);
        intent.putExtra("data_enter_outside", enterOutside);
        context.startActivity(intent);
    }

    @OnClick(R.id.btnCleanUp)
    public void clickClean() {
        // Only checked children are collected, from every group. A group's own checked flag is not
        // read.
        ArrayList<JunkInfo> list = new ArrayList<>();
        for (GroupItem group : groupItems) {
            for (JunkInfo child : group.children) {
                if (child.checked) {
                    list.add(child);
                }
            }
        }
        if (!list.isEmpty()) {
            // If two checked children hold 4,000,000 and 2,000,000 bytes, the total is 6,000,000.
            long total = 0;
            for (JunkInfo info : list) {
                total += info.size;
            }
            // 开始清理垃圾
            junkLoaded = false;
            // The listener is handed to the done animation's listener below.
            JunkFileStopListener stopListener = new JunkFileStopListener(this);
            mCleanJunkDoneView.setVisibility(View.VISIBLE);
            mCleanJunkDoneView.junkTotalSize = total;

            // 累计已清理的垃圾大小
            Long cleanedSize = (Long) DensityUtil.getPref("key_exchange_clean_junk_size", new Long(0L)) + total;
            // cleanedSize is a Long, so the putLong branch is the one that stores the new sum.
            SharedPreferences.Editor editor = DensityUtil.sharedPreferences.edit();
            if ((Object) cleanedSize instanceof String) {
                editor.putString("key_exchange_clean_junk_size", (String) (Object) cleanedSize);
            } else if ((Object) cleanedSize instanceof Integer) {
                editor.putInt("key_exchange_clean_junk_size", (Integer) (Object) cleanedSize);
            } else if ((Object) cleanedSize instanceof Boolean) {
                editor.putBoolean("key_exchange_clean_junk_size", (Boolean) (Object) cleanedSize);
            } else if ((Object) cleanedSize instanceof Float) {
                editor.putFloat("key_exchange_clean_junk_size", (Float) (Object) cleanedSize);
            } else if (cleanedSize instanceof Long) {
                editor.putLong("key_exchange_clean_junk_size", cleanedSize);
            } else {
                editor.putString("key_exchange_clean_junk_size", cleanedSize.toString());
            }
            editor.apply();

            // junkStepSize is the amount the done view's counter adds on each tick. With stage1Duration
            // 3000 and updateDelay 100 there are 30 ticks, so a 6,000,000-byte total adds
            // 200,000 per tick.
            mCleanJunkDoneView.junkStepSize = total
                    / (mCleanJunkDoneView.stage1Duration / mCleanJunkDoneView.updateDelay);
            // The counter starts at 0. Message 0 is sent to the done view's updateHandler with no
            // delay.
            DensityUtil.setSizeText(0L, mCleanJunkDoneView.tvJunkSize, mCleanJunkDoneView.tyType);
            mCleanJunkDoneView.updateHandler.sendEmptyMessageDelayed(0, 0L);
            // The background colour moves between the two colours over 3000 ms.
            DensityUtil.animateBackgroundColor(mCleanJunkDoneView.getResources().getColor(R.color.color_F94343),
                    mCleanJunkDoneView.getResources().getColor(R.color.color_FF7D22), 3000L,
                    mCleanJunkDoneView.llMain);
            // Both runnables go to the main looper. The result shows after stage2Duration and the
            // done view finishes after stage3Duration.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new CleanJunkDoneAltStarter(mCleanJunkDoneView), mCleanJunkDoneView.stage2Duration);
            handler.postDelayed(new CleanJunkDoneStarter(mCleanJunkDoneView), mCleanJunkDoneView.stage3Duration);
            // Once playAnimation has started, the listener that receives stopListener is attached.
            mCleanJunkDoneView.llAnimationDone.setVisibility(View.VISIBLE);
            mCleanJunkDoneView.llAnimationDone.playAnimation();
            mCleanJunkDoneView.llAnimationDone
                    .addAnimatorListener(new CleanJunkDoneAnimListener(mCleanJunkDoneView, stopListener));

            // A new clean is queued only while the manager is neither cleaning nor scanning.
            // Otherwise the done animation still plays, but nothing is handed to the clean thread.
            CleanJunkManager cleanJunkManager = CleanJunkManager.getInstance();
            if (cleanJunkManager.state != CleanJunkState.CLEANING
                    && cleanJunkManager.state != CleanJunkState.SCANNING) {
                cleanJunkManager.cleanTask.junkList = list;
                // The clean thread is started only once. Its handler is built on the thread's
                // looper right after the start and is kept for later cleans.
                if (!cleanJunkManager.cleanThread.isAlive()) {
                    cleanJunkManager.cleanThread.start();
                    cleanJunkManager.cleanHandler = new CleanHandler(cleanJunkManager,
                            cleanJunkManager.cleanThread.getLooper());
                }
                // Message 0 goes to the clean handler. Setting CLEANING makes a second click skip
                // this block until the state changes again.
                cleanJunkManager.cleanHandler.sendEmptyMessage(0);
                cleanJunkManager.state = CleanJunkState.CLEANING;
            }

            // The banner width is the screen width minus twice dp2px(30). If dp2px(30) returns 90,
            // a 1080 px screen gives 900.
            int width = getResources().getDisplayMetrics().widthPixels;
            float defAdMargin = 30.0F;
            width -= DensityUtil.dp2px(defAdMargin) * 2;
            BannerAdLoader bannerAdLoader = BannerAdLoader.getInstance();
            AdSdk.Initializer.prepareBanner();
            bannerAdLoader.loadBanner(this, "YOUR_BANNER_AD_CODE_ID", width);
        } else {
            // Nothing is checked, so no clean starts and the user is asked to select files.
            Toast.makeText(this, getString(R.string.selcet_file_to_clean),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a scan or clean is running and when the screen was entered from
        // outside. Otherwise the activity closes first, and then both bus events are posted.
        if (junkLoaded && !enterFromOutside) {
            super.onBackPressed();
            AppEventBus.getInstance().post(new BackPressedEvent());
            AppEventBus.getInstance().post(new ExitEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junkfile);
        ButterKnife.bind(this);
        entryAction = getIntent().getStringExtra("key");
        enterFromOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        // The interstitial is prepared before the scan ad loader is created and loaded.
        AdSdk.Initializer.prepareInterstitial();

        JunkFileAdListener scanAdListener = new JunkFileAdListener(this);
        // 开始扫描之前加载广告
        scanAdLoader = new AdLoader(JunkFileActivity.this, "YOUR_SCAN_AD_CODE_ID",
                scanAdListener);

        scanAdLoader.load();

        // Registered with JUNK_FILES here and released in onDestroy.
        jumpResultReceiver = new JumpResultFromHomeReceiver();
        jumpResultReceiver.register(this, Config.FUNCTION.JUNK_FILES);
        if (enterFromOutside) {
            imBack.setVisibility(View.GONE);
        } else {
            imBack.setVisibility(View.VISIBLE);
        }
        tvToolbar.setText(getString(Config.FUNCTION.JUNK_FILES.title));
        // Flashes the calculating text 1000 times. showDownloadGroup hides the text when loading
        // ends.
        YoYo.with(Techniques.Flash).duration(2000).repeat(1000).playOn(tvCalculating);
        DensityUtil.setSizeText(0, mTvTotalCache, mTvType);

        adapter = new JunkFileAdapter(this, groupItems,
                new JunkFileRefHolder(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setDivider(null);

        // With no groups yet, the loading view and all three spinners start. Each show*Group
        // method stops its own spinner.
        if (groupItems.size() == 0) {
            DensityUtil.setSizeText(0, mTvTotalCache, mTvType);
            mViewLoading.setVisibility(View.VISIBLE);
            mRotateloadingApks.start();
            mRotateloadingCache.start();
            mRotateloadingDownloadFiles.start();
            // 上次扫描结果仍在有效期内时直接显示扫描完成
            if (CleanJunkManager.getInstance().state == CleanJunkState.SCAN_FINISHED
                    && System.currentTimeMillis() - CleanJunkManager.getInstance().scanRecord.scanTime
                            <= CleanJunkManager.getInstance().scanRecord.validDuration) {
                icon_anmation_end.setVisibility(View.VISIBLE);
                ll_anmation_scanjunk.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(entryAction)
                    || !entryAction.equals("clean_now")) {
                playScanAnimation();
                CleanJunkManager.getInstance().startScan();
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        // Registering here means events posted from now on reach the handlers. The branches below
        // catch up on results the manager already holds.
        CleanMasterApp.eventBus.register(eventSubscriber);
        CleanJunkManager cleanJunkManager = CleanJunkManager.getInstance();
        // A finished scan with "clean_now" shows all three groups from the manager, then cleans
        // right away.
        if (!TextUtils.isEmpty(entryAction) && entryAction.equals("clean_now")
                && cleanJunkManager.state == CleanJunkState.SCAN_FINISHED) {
            showCacheGroup(cleanJunkManager.cacheSize,
                    cleanJunkManager.cacheList);
            showApkGroup(cleanJunkManager.apkSize,
                    cleanJunkManager.apkList);
            showDownloadGroup(cleanJunkManager.downloadSize,
                    cleanJunkManager.downloadList);
            clickClean();
        } else if (!TextUtils.isEmpty(entryAction)
                && entryAction.equals("scan_clean")) {
            playScanAnimation();
            if (cleanJunkManager.state == CleanJunkState.SCANNING) {
                if (cleanJunkManager.cacheList != null) {
                    showCacheGroup(cleanJunkManager.cacheSize,
                            cleanJunkManager.cacheList);
                    totalJunkSize += cleanJunkManager.cacheSize;
                }
                if (cleanJunkManager.apkList != null) {
                    showApkGroup(cleanJunkManager.apkSize,
                            cleanJunkManager.apkList);
                    totalJunkSize += cleanJunkManager.apkSize;
                }
                DensityUtil.setSizeText(totalJunkSize, mTvTotalCache, mTvType);
            } else {
                cleanJunkManager.startScan();
            }
        } else {
            // Any other entry reuses a finished scan's three groups, or catches up on the partial
            // groups of a scan that is running.
            if (cleanJunkManager.state == CleanJunkState.SCAN_FINISHED) {
                showCacheGroup(cleanJunkManager.cacheSize,
                        cleanJunkManager.cacheList);
                showApkGroup(cleanJunkManager.apkSize,
                        cleanJunkManager.apkList);
                showDownloadGroup(cleanJunkManager.downloadSize,
                        cleanJunkManager.downloadList);
            } else if (cleanJunkManager.state == CleanJunkState.SCANNING) {
                if (cleanJunkManager.cacheList != null) {
                    showCacheGroup(cleanJunkManager.cacheSize,
                            cleanJunkManager.cacheList);
                    totalJunkSize += cleanJunkManager.cacheSize;
                }
                if (cleanJunkManager.apkList != null) {
                    showApkGroup(cleanJunkManager.apkSize,
                            cleanJunkManager.apkList);
                    totalJunkSize += cleanJunkManager.apkSize;
                }
                DensityUtil.setSizeText(totalJunkSize, mTvTotalCache, mTvType);
            }
        }
        // Posted on the app bus at the end of onCreate, once the screen is set up.
        AppEventBus.getInstance()
                .post(new OnResumeEvent());
    }

    public final void playScanAnimation() {
        // With the "scan_clean" entry, onCreate calls this twice. The flag makes the animation
        // play, and its listener get added, only once.
        if (!animationStarted) {
            ll_anmation_scanjunk.playAnimation();
            ll_anmation_scanjunk
                    .addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // When the animation ends, it is swapped for the end icon.
                            icon_anmation_end.setVisibility(View.VISIBLE);
                            ll_anmation_scanjunk.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
            animationStarted = true;
        }
    }

    public final void showCacheGroup(long cachegroupSize,
            List<JunkInfo> list) {
        // show cache
        DensityUtil.setSizeText(cachegroupSize, mTvTotalCache, mTvType);
        if (list != null) {
            GroupItem cacheGroup = new GroupItem();
            cacheGroup.name = getString(R.string.system_cache);
            cacheGroup.size = cachegroupSize;
            cacheGroup.checked = true;
            // The cache group is the only group with type 1, and it starts checked.
            cacheGroup.type = 1;
            cacheGroup.children = list;
            groupItems.add(cacheGroup);
        }
        mRotateloadingCache.stop();
        // 系统缓存平均每走一百毫秒增加计算值
        cacheJunkSize = Math.max(1, cachegroupSize / (animationDuration / tickInterval));
        // The Single emits 0 on the io scheduler, waits tickInterval and is resubscribed by
        // repeat. The result is a tick about every 100 ms on the main thread until onDestroy
        // disposes it.
        cacheSubscription = Single
                .create((SingleOnSubscribe<Object>) emitter -> {
                    emitter.onSuccess(0);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(tickInterval, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(app.rx.transform.support.RxTransformers.wrap())
                .subscribe(integer -> {
                    accumulatedSize += cacheJunkSize;
                    // Each tick posts a JunkSizeCheckTask with the group size to the total view's
                    // message queue.
                    mTvTotalCache.post(new JunkSizeCheckTask(this,
                            cachegroupSize));
                });
    }

    public final void showDownloadGroup(long downloadgroupSize,
            List<JunkInfo> list) {
        // A null list adds no group, but the spinner still stops and loading still ends.
        if (list != null) {
            GroupItem fileGroup = new GroupItem();
            fileGroup.name = getString(R.string.downloader_files);
            // The download group starts unchecked. clickClean and recalculateSelectedSize read
            // only each child's checked, not this flag.
            fileGroup.checked = false;
            fileGroup.type = 0;
            fileGroup.size = downloadgroupSize;
            fileGroup.children = list;
            groupItems.add(fileGroup);
        }
        mRotateloadingDownloadFiles.stop();
        // The header shows the sum of the checked children once all groups are in.
        recalculateSelectedSize();
        if (groupItems.size() != 0) {
            // Each group is toggled: a collapsed group expands and an expanded one collapses.
            for (int i = 0; i < groupItems.size(); i++) {
                if (mRecyclerView.isGroupExpanded(i)) {
                    mRecyclerView.collapseGroupWithAnimation(i);
                } else {
                    mRecyclerView.expandGroupWithAnimation(i);
                }
            }
            mRecyclerView.smoothScrollToPosition(0);
            YoYo.with(Techniques.FadeInUp).duration(1000).playOn(mRecyclerView);
            mTvNoJunk.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // With no groups, the list and button are hidden. The result screen opens with
            // totalJunkSize, and the activity finishes.
            mRecyclerView.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.GONE);
            mTvNoJunk.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.no_junk), Toast.LENGTH_LONG)
                    .show();
            openResultScreenWithSize(Config.FUNCTION.JUNK_FILES, totalJunkSize);
            finish();
        }
        // These steps run in both branches. Setting junkLoaded lets the back key work.
        tvCalculating.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.GONE);
        avProgress.cancelAnimation();
        avProgress.setVisibility(View.INVISIBLE);
        junkLoaded = true;
    }

    public final void showApkGroup(long apkgroupSize,
            List<JunkInfo> list) {
        if (list != null) {
            GroupItem apkGroup = new GroupItem();
            apkGroup.name = getString(R.string.obsolete_apk);
            // The apk group starts checked with type 0, like the download group but unlike it in
            // its checked flag.
            apkGroup.checked = true;
            apkGroup.type = 0;
            apkGroup.size = apkgroupSize;
            apkGroup.children = list;
            groupItems.add(apkGroup);
        }
        mRotateloadingApks.stop();
    }

    public final void recalculateSelectedSize() {
        // Starts from 0 and adds each checked child's size. Children of 1,500 (checked), 500
        // (unchecked) and 2,000 (checked) give 3,500, which replaces the header text.
        selectedSize = 0;
        Iterator groupIterator = groupItems.iterator();

        while (groupIterator.hasNext()) {
            GroupItem group = (GroupItem) groupIterator.next();
            Iterator childIterator = group.children.iterator();

            while (childIterator.hasNext()) {
                JunkInfo child = (JunkInfo) childIterator.next();
                if (child.checked) {
                    selectedSize += child.size;
                }
            }
        }
        DensityUtil.setSizeText(selectedSize, mTvTotalCache, mTvType);
    }

    // A check box of the list changed the selection, and the adapter has moved selectedSize by
    // what changed: show it.
    public void onSelectionChanged() {
        DensityUtil.setSizeText(selectedSize, mTvTotalCache, mTvType);
    }

    /**
     * Unregistering the subscriber stops scan and clean events from reaching this destroyed
     * activity's views. The receiver registered in onCreate is released here too, and the cache
     * size ticker is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan ad loader is released before the subscriber and receiver.
        if (scanAdLoader != null) {
            scanAdLoader.destroy();
        }
        CleanMasterApp.eventBus.unregister(eventSubscriber);
        jumpResultReceiver.unregister();
        // This is null when no cache group was shown, since only showCacheGroup starts the ticker.
        if (cacheSubscription != null) {
            cacheSubscription.dispose();
        }
    }

}
