/*
 * Runs a speed-up screen that reads a function value and two flags from its launch Intent, starts
 * loading an interstitial ad, registers a jump receiver and shows a size taken from WiFiManager.
 * Only the function at ordinal 12 plays the done animation with timed steps. It then reveals the
 * result layout and, 2 s later, opens the result screen unless an interstitial is ready.
 * isProcessing makes back presses do nothing while work runs. onDestroy releases the ad, the
 * receiver and any pending handler callbacks.
 */
package com.velrator.mobile.screen.welravik;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleOnSubscribe;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;
import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.receiver.JumpResultFromHomeReceiver;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.widget.WelraVikView;
import com.velrator.mobile.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.cleaner.core.ad.BannerAdLoader;
import common.app.core.ad.InterstitialAd;
import common.app.core.anim.SpeedUpAnimatorListener;
import app.widget.anim.WelraVikStarter;
import app.widget.anim.WelraVikAltStarter;
import app.welravik.TaskListCallback;
import app.welravik.WelraVikAdListener;
import common.app.core.event.bus.EventBus;
import common.app.core.event.bus.message.AdCloseEvent;
import common.app.core.event.bus.message.AdShowEvent;
import com.cleaner.core.message.bus.event.BackPressedEvent;
import common.app.core.event.listener.AnimationEndCallback;
import common.app.core.task.TaskListLoader;
import common.app.core.task.TaskLoader;
import app.core.common.utils.DensityUtil;
import app.core.common.utils.AppPrefs;
import common.sdk.ads.init.AdSdk;

public class WelraVikActivity extends BaseActivity {
    @BindView(R.id.welraVikView)
    public WelraVikView welraVikView;
    @BindView(R.id.complete_title)
    public TextView complete_title;
    @BindView(R.id.complete_size)
    public TextView complete_size;
    @BindView(R.id.complete_type)
    public TextView complete_type;
    @BindView(R.id.complete_layout)
    public RelativeLayout tips_data_layout;
    /**
     * Read from the Intent in onCreate and dereferenced there at once, so every launch must supply
     * it.
     */
    public Config.FUNCTION function;
    /**
     * While true, onBackPressed does nothing; the delayed subscriber in onCreate is the only place
     * that sets it back to false.
     */
    public boolean isProcessing = false;
    public boolean adShowing;
    public InterstitialAd interstitialAd;
    public JumpResultFromHomeReceiver jumpReceiver;
    public List<TaskInfo> taskList = new ArrayList<>();
    /**
     * Created only on the ordinal 12 path, which is why onDestroy checks it for null.
     */
    public Handler handler;

    /**
     * The extra keys written here must match the strings onCreate reads back, spaces included.
     */
    public static void start(Context context, Config.FUNCTION fun, boolean isEnterFromOutside, boolean autoEnter) {
        Intent intent = new Intent(context, WelraVikActivity.class);
        intent.putExtra("data open boost screen", fun);
        intent.putExtra("data_enter_outside", isEnterFromOutside);
        intent.putExtra("auto_enter", autoEnter);
        context.startActivity(intent);
    }

    /**
     * When true, back presses are ignored even after processing ends.
     */
    public boolean enterOutside;

    /**
     * 捕获back回调，执行关闭回调
     * 重写后退键
     */
    @Override
    public void onBackPressed() {
        // The screen closes first, then BackPressedEvent and AdCloseEvent are posted in that
        // order.
        if (!isProcessing) {
            if (!enterOutside) {
                super.onBackPressed();
                EventBus.getInstance().post(new BackPressedEvent());
                EventBus.getInstance().post(new AdCloseEvent());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_wifi_speed_up);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, and function.ordinal() below
        // would then throw.
        function = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        enterOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        AdSdk.Initializer.prepareInterstitial();
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_ID", new WelraVikAdListener(this));
        // Loading starts here so the ad can be ready by the time the 2 s delay ends and isAdReady
        // is checked.
        interstitialAd.load();
        jumpReceiver = new JumpResultFromHomeReceiver();
        // Paired with unregister in onDestroy.
        jumpReceiver.register(WelraVikActivity.this, function);
        // Concatenating with an empty string turns the value into text, for example 0 shows as
        // "0".
        complete_size.setText("" + WiFiManager.getInstance(WelraVikActivity.this).speedUpSize);
        // The branch is chosen by enum position, so reordering Config.FUNCTION changes which
        // function gets the animation.
        if (function.ordinal() == 12) {
            isProcessing = true;
            new TaskListLoader(this, taskList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            if (function.ordinal() == 12) {
                WelraVikView welraVikView = this.welraVikView;
                // shows the result layout once the done animation ends, then opens the result screen after a delay
                AnimationEndCallback onAnimationEnd = () -> {
                    tips_data_layout.setVisibility(View.VISIBLE);
                    AppPrefs.setLastRunTime(function, System.currentTimeMillis());
                    // Emits 0 once, waits 2000 ms, then clears isProcessing. If an interstitial is
                    // ready, this callback leaves the screen open. Disposed with the screen.
                    disposables.add(Single.create((SingleOnSubscribe<Integer>) emitter -> {
                        emitter.onSuccess(0);
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())   //指定事件源的线程
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())  //指定订阅者的执行线程
                            .delay(2000, TimeUnit.MILLISECONDS)
                            .compose(
                                    app.rx.transform.support.RxTransformers.wrap()
                            ).subscribe((Consumer<Integer>) integer -> {
                        // Cleared before the ad check, so back works again when the screen stays
                        // open for a ready ad.
                        isProcessing = false;
                        if (interstitialAd == null || !interstitialAd.isAdReady()) {
                            openResultScreen(function);
                            finish();
                        }
                    }));
                };
                welraVikView.setVisibility(View.VISIBLE);
                welraVikView.llAnimationDone.setVisibility(View.VISIBLE);
                // Fades llMain between the two colours over 2000 ms, ending as the first delayed
                // step runs.
                DensityUtil.animateColor(welraVikView.getResources().getColor(R.color.color_F94343),
                        welraVikView.getResources().getColor(R.color.color_FF7D22), 2000L, welraVikView.llMain);
                Looper mainLooper = Looper.getMainLooper();
                handler = new Handler(mainLooper);
                // Both steps run on the main thread, 2 s and 3 s after creation, even if the
                // animation ends earlier; onDestroy removes those that have not run.
                handler.postDelayed(new WelraVikAltStarter(welraVikView), 2000L);
                handler.postDelayed(new WelraVikStarter(welraVikView), 3000L);
                LottieAnimationView llAnimationDone = welraVikView.llAnimationDone;
                // The listener is attached before playAnimation so the end of the animation is not
                // missed.
                SpeedUpAnimatorListener animatorListener = new SpeedUpAnimatorListener(welraVikView, onAnimationEnd);
                llAnimationDone.addAnimatorListener(animatorListener);
                welraVikView.llAnimationDone.playAnimation();
            }
            // Screen width minus a 30 dp margin on each side; for example 1080 px at density 3
            // gives 1080 - 90*2 = 900 px.
            int adWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(30) * 2;
            BannerAdLoader bannerAd = BannerAdLoader.getInstance();
            AdSdk.Initializer.prepareBanner();
            bannerAd.loadBanner(this, "YOUR_BANNER_AD_ID", adWidth);
        }
        // This runs for every function after the branch, so back stays blocked on paths where
        // nothing clears it.
        isProcessing = true;
        TaskListCallback taskListCallback = new TaskListCallback(this);
        new TaskLoader(taskListCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Posted at the end of every onCreate, whichever path ran.
        EventBus.getInstance().post(new AdShowEvent());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        // jumpReceiver is always set in onCreate, so it is unregistered without a null check.
        jumpReceiver.unregister();
        if (handler != null) {
            // A null token removes every pending callback and message, including the two delayed
            // animation steps if they have not run yet.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
