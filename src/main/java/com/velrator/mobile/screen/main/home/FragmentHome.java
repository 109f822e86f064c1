/*
 * Runs the app's home screen: the WiFi status card, a speed-up tip with a pulsing boost button, a
 * horizontal row of feature entries with an animated hand pointing at one highlighted entry, a
 * native ad and an interstitial ad. onCreateView binds the views, registers with RxBus, creates
 * both ad loaders, starts the Lottie animations and subscribes to WiFi events on EventChannel.
 * Those event handlers and onResume later redraw the card and rerun updateBoostButton and
 * refreshHighlight as the WiFi state changes. refreshHighlight reads row children by position, so
 * it is usually posted one second later, once the row has laid out its items. onDestroy releases
 * the ads, stops the animations and unregisters from RxBus.
 */
package com.velrator.mobile.screen.main.home;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.R;
import com.velrator.mobile.adapter.FunctionAdapter;
import com.velrator.mobile.screen.BaseFragment;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.wifi.wifilibrary.WiFiManager;

import java.util.List;

import app.core.module.ads.AdListener;
import app.core.module.ads.HomeAdLoader;
import app.core.module.ads.InterstitialListener;
import app.core.module.ads.NativeAdLoader;
import app.core.module.adsdk.AdManager;
import app.core.common.analytics.EventTracker;
import app.core.common.utils.DensityUtil;
import app.core.common.utils.AppPrefs;
import app.core.module.util.rx.EventPoster;
import app.home.boost.BoostButtonAligner;
import app.home.boost.HomeShowRunnable;
import app.core.module.ui.main.home.WifiAnimationListener;
import app.core.module.event.bus.RxEventListener;
import app.core.module.event.bus.RxBus;
import app.core.module.event.bus.messages.ScreenHiddenEvent;
import app.core.module.event.bus.messages.DataChangedEvent;
import app.core.module.wifi.control.WifiHelper;
import app.support.common.util.TextBuilder;
import com.appkit.lib.data.event.EventChannel;

import org.litepal.LitePalApplication;

/**
 * Serves as the adapter's click listener, so a tap on a row entry goes to openFunction, and as an
 * RxBus listener that refreshes the row when data changes.
 */
public class FragmentHome extends BaseFragment implements FunctionAdapter.OnFunctionClickListener, RxEventListener {
    @BindView(R.id.rcv_home_horizontal)
    public RecyclerView rcvHorizontal;
    /**
     * Built in onCreateView after the RxBus registration, so onEvent null-checks it in case a
     * message arrives first.
     */
    public FunctionAdapter functionAdapter;

    @BindView(R.id.tips_context)
    public TextView tips_context;
    @BindView(R.id.tips_layout)
    public RelativeLayout tips_layout;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;

    @BindView(R.id.lay_wifi_switch)
    public LinearLayout lay_wifi_switch;

    @BindView(R.id.ll_light)
    public LottieAnimationView ll_light;
    @BindView(R.id.ll_detection_wifi)
    public LottieAnimationView ll_detection_wifi;

    /**
     * fill is the hand placed over a highlighted row entry; fill_wifi plays the same hand
     * animation when WiFi speed-up is the highlighted function.
     */
    @BindView(R.id.fill)
    public LottieAnimationView fill;
    @BindView(R.id.fill_wifi)
    public LottieAnimationView fill_wifi;

    @BindView(R.id.wifi_name)
    public TextView wifiName;
    @BindView(R.id.wifi_state)
    public TextView wifiState;
    @BindView(R.id.wifi_signal)
    public TextView wifiSignal;
    @BindView(R.id.wifi_signal_state)
    public TextView wifiSignalState;
    @BindView(R.id.bt_wifi_switch)
    public Button bt_wifi_switch;
    @BindView(R.id.bt_boost)
    public Button bt_boost;
    @BindView(R.id.icon_wifi)
    public ImageView iconWifi;

    /**
     * Assigned near the end of onCreateView, after the switch listener and before the event
     * subscriptions; the click listener, handlers and updateBoostButton all dereference it later.
     */
    public WiFiManager wifiManager;
    /**
     * Holds the last pulse started by updateBoostButton so onDestroy can cancel it; null until
     * speed-up is first shown as available.
     */
    public ScaleAnimation scaleAnimation;

    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    public NativeAdLoader nativeAdLoader;

    /**
     * Once true, the next onResume tries a single time to show the loaded interstitial and resets
     * it to false whether or not an ad appeared.
     */
    public boolean pendingInterstitial = false;
    public HomeAdLoader homeAdLoader;

    /**
     * Attached to the tips card; stops and hides the boost button before opening the WiFi speed-up
     * function.
     */
    public View.OnClickListener boostClickListener = view -> {
        bt_boost.clearAnimation();
        bt_boost.setVisibility(View.GONE);
        openFunction(Config.FUNCTION.WIFI_SPEED);
    };

    /**
     * Posts -1 on the "RX_show_tab_wifi" EventPoster channel; a tap on the WiFi icon does nothing
     * else in this fragment.
     */
    public View.OnClickListener wifiIconClickListener = view -> {
        EventPoster.getInstance().post("RX_show_tab_wifi", Integer.valueOf(-1));
    };

    /**
     * Static wrappers that forward straight to the instance methods and do nothing else.
     */
    public static void accessInitInterstitialAd(FragmentHome home) {
        home.initInterstitialAd();
    }

    public static void accessInitNativeAd(FragmentHome home) {
        home.initNativeAd();
    }

    public static void accessRefreshHighlight(FragmentHome home) {
        home.refreshHighlight();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Must come first: every @BindView field is null until ButterKnife fills it from this
        // inflated view.
        ButterKnife.bind(this, view);

        RxBus bus = RxBus.getInstance();
        // The contains check stops a recreated view from adding the fragment twice, which would
        // deliver each RxBus event twice and leave one entry after the single remove in onDestroy.
        if (!bus.listeners.contains(this)) {
            bus.listeners.add(this);
        }

        // 初始化原生广告
        initNativeAd();
        
        // 初始化首页插屏广告加载器
        initInterstitialAd();

        // The image folder is set together with the animation JSON so images the animation
        // references resolve against that assets folder.
        ll_detection_wifi.setImageAssetsFolder("wifi_home_lp/");
        ll_detection_wifi.setAnimation("home_wifi.json");

        ll_light.setImageAssetsFolder("light/");
        ll_light.setAnimation("light.json");

        fill.setAnimation("jz_hand.json");
        fill_wifi.setAnimation("jz_hand.json");

        // Posted so BoostButtonAligner runs on a later pass of the main looper, after the view is
        // attached.
        bt_boost.post(new BoostButtonAligner(this));

        // The listener is added before playAnimation so it also receives the events of the first
        // run.
        ll_detection_wifi.addAnimatorListener(new WifiAnimationListener(this));
        ll_detection_wifi.playAnimation();

        tv_toolbar.setText(getString(R.string.app_name));

        // For a speed-up percent of 70 this reads "当前WiFi\n可加速70%".
        tips_context.setText(
                TextBuilder.of("当前WiFi\n可加速").append(WiFiManager.getInstance(LitePalApplication.getContext()).speedUpPercent)
                        .append("%").toString());
        tips_layout.setOnClickListener(boostClickListener);
        iconWifi.setOnClickListener(wifiIconClickListener);
        // Only ever turns WiFi on; if WifiHelper has no system manager the tap does nothing. No
        // views change here; the card is redrawn by the onWifiEnabled handler below.
        bt_wifi_switch.setOnClickListener(v -> {
            if (!wifiManager.isWifiEnabled()) {
                if (!wifiManager.isWifiEnabled()) {
                    WifiManager systemWifiManager = WifiHelper.systemWifiManager;
                    if (systemWifiManager != null) {
                        systemWifiManager.setWifiEnabled(true);
                    }
                }
            }
        });

        functionAdapter = new FunctionAdapter(Config.FUNCTION_LIST, Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL);
        rcvHorizontal.setAdapter(functionAdapter);
        // Posted so HomeShowRunnable runs after the row has had a chance to lay out its adapter
        // items.
        rcvHorizontal.post(new HomeShowRunnable(this));

        wifiManager = WiFiManager.getInstance(LitePalApplication.getContext());
        boolean isFirstOn = wifiManager.isWifiEnabled();

        // The first draw uses no fade-in; only later toggles from the onWifiEnabled handler
        // animate.
        updateWifiViews(isFirstOn, false);
        // From here on, row taps arrive in onItemClick.
        functionAdapter.functionClickListener = this;

        // BaseFragment clears these subscriptions with the view.
        disposables.add(EventChannel.observe("rx_fragment_home_is_show").subscribe(message -> {
            // Each handler returns early when detached, since getString and the view updates below
            // would fail without a context.
            if (getContext() == null)
                return;
            updateBoostButton();
        }));

        disposables.add(EventChannel.observe("onWiFiConnectSuccess").subscribe(message -> {
            if (getContext() == null)
                return;
            // The payload is cast to an SSID string; names containing "unknown" are ignored, and
            // double quotes are stripped, so "Home" with quotes displays as Home.
            String ssid = (String) message;
            if (!ssid.contains("unknown")) {
                wifiName.setText(ssid.replace("\"", ""));
                wifiState.setText(getString(R.string.tv_wifi_is_connected));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Shows the signal strength from 0 to 100 with a percent sign; a stronger RSSI
                // shows a higher value.
                wifiSignalState.setText(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101) + "%");
                iconWifi.setImageDrawable(
                        ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_wificon));
                wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                updateBoostButton();
                // The hand is repositioned a second later, after the boost button and row have
                // settled.
                new Handler().postDelayed(() -> refreshHighlight(), 1000);
            }
        }));
        disposables.add(EventChannel.observe("onWiFiConnectFailure").subscribe(message -> {
            if (getContext() == null)
                return;
            String ssid = (String) message;
            // Shows WiFi on but not connected: signal text is cleared and the icon_discon drawable
            // appears to its left instead, and tapping the tip still opens speed-up.
            if (!ssid.contains("unknown")) {
                wifiName.setText(getString(R.string.tv_wifi_is_open));
                wifiState.setText(getString(R.string.tv_wifi_not_connected));
                iconWifi.setImageDrawable(
                        ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_welravik));
                wifiSignalState.setText("");
                wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(
                        CleanMasterApp.instance.getResources().getDrawable(R.mipmap.icon_discon), null, null, null);
                tips_layout.setOnClickListener(boostClickListener);
            }
        }));
        disposables.add(EventChannel.observe("onWifiEnabled").subscribe(message -> {
            if (getContext() == null)
                return;
            // The payload is a Boolean; updateWifiViews fades in here because this change happens
            // while the screen is up. Off shows "0" with no drawable; on shows the disconnected
            // drawable until a connect-success event fills in name and signal.
            boolean isOpenWiFi = (boolean) message;
            updateWifiViews(isOpenWiFi, true);
            if (!isOpenWiFi) {
                wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                wifiState.setText(getString(R.string.tv_wifi_not_connected));
                wifiName.setText(getString(R.string.tv_wifi_did_not_open));
                iconWifi.setImageDrawable(
                        ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_welravik));
                wifiSignalState.setText("0");

            } else {
                wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(
                        CleanMasterApp.instance.getResources().getDrawable(R.mipmap.icon_discon), null, null, null);
                wifiSignalState.setText("");
                wifiName.setText(getString(R.string.tv_wifi_is_open));
            }
        }));

        disposables.add(EventChannel.observe("onScanResults").subscribe(message -> {
            if (getContext() == null)
                return;
            // Only the list size is used. With WiFi on but not connected, the boost button is
            // hidden and the tip counts networks, e.g. 7 results give "免费连接\n附近WiFi 7个"; when
            // connected, the tip text stays. WiFi off or a null list changes nothing.
            List list = (List) message;
            if (wifiManager.isWifiEnabled() && list != null) {
                if (!wifiManager.isConnected()) {
                    bt_boost.clearAnimation();
                    bt_boost.setVisibility(View.GONE);
                    tips_context.setText(TextBuilder.of("免费连接\n附近WiFi ").append(list.size()).append("个").toString());
                } else {
                    tips_layout.setOnClickListener(boostClickListener);
                }
            }
        }));
        return view;
    }

    /**
     * 延迟加载广告
     */
    public void loadNativeAdDelayed() {
        // Requires the host to be MainActivity with showHomeOnResume set; then, after 500 ms, it
        // ensures a loader exists and starts a load, so every such resume triggers a fresh load.
        MainActivity act = (MainActivity) getActivity();
        if (act != null && act.showHomeOnResume) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // initNativeAd does nothing once a loader exists, so this only creates one if
                    // onCreateView could not.
                    initNativeAd();
                    if (nativeAdLoader != null) {
                        nativeAdLoader.load();
                    }
                }
            }, 500);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded add in onCreateView, so a single remove clears the registration.
        RxBus.getInstance().listeners.remove(this);
        
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        
        // 清理插屏广告加载器
        if (homeAdLoader != null) {
            // The config callback is unregistered so the mediation SDK no longer calls into this
            // loader, then its interstitial, if any, is destroyed.
            TTMediationAdSdk.unregisterConfigCallback(homeAdLoader.configCallback);
            TTInterstitialAd interstitialAd = homeAdLoader.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
        }
        
        // Each view is null-checked because onDestroy can run for a fragment whose view was never
        // bound.
        if (fill != null) {
            fill.cancelAnimation();
        }
        if (fill_wifi != null) {
            fill_wifi.cancelAnimation();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        if (bt_boost != null) {
            bt_boost.clearAnimation();
        }

        if (ll_light != null) {
            ll_light.cancelAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAdLoader != null) {
            nativeAdLoader.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        if (nativeAdLoader != null) {
            nativeAdLoader.resume();
        }
        // The existing native ad is resumed first; the delayed reload is scheduled after it.
        loadNativeAdDelayed();

        if (pendingInterstitial) {
            // Shown only when the loader reports loaded and the SDK says the ad is ready; a new
            // InterstitialListener is attached before each show, and the ad opens on the activity
            // the loader was built with.
            if (homeAdLoader != null && homeAdLoader.loaded) {
                TTInterstitialAd interstitialAd = homeAdLoader.interstitialAd;
                if (interstitialAd != null && interstitialAd.isReady()) {
                    homeAdLoader.interstitialAd.setTTAdInterstitialListener(new InterstitialListener(homeAdLoader));
                    homeAdLoader.interstitialAd.showAd(homeAdLoader.activity);
                }
            }
            pendingInterstitial = false;
        }

        updateBoostButton();
        new Handler().postDelayed(() -> refreshHighlight(), 1000);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Picks the first function in Config.FUNCTIONS that AppPrefs marks for highlighting and points
     * a hand at it: WiFi speed-up uses fill_wifi and hides fill, any other function gets fill over
     * its row entry plus a red tint, and with none both hands hide. The final loop resets every
     * other mapped entry to the default colour.
     */
    public final void refreshHighlight() {
        // No children means the row has not been laid out yet, and getChildAt below would return
        // null.
        if (rcvHorizontal.getChildCount() <= 0) {
            return;
        }

        int activeItem = -1;

        for (int i = 0; i < Config.FUNCTIONS.length; i++) {
            if (!AppPrefs.shouldHighlight(Config.FUNCTIONS[i]))
                continue;

            activeItem = Config.FUNCTIONS[i].id;

            if (Config.FUNCTIONS[i].id == Config.FUNCTION.WIFI_SPEED.id) {
                fill_wifi.setVisibility(View.VISIBLE);
                fill_wifi.playAnimation();

                fill.setVisibility(View.INVISIBLE);
                fill.cancelAnimation();
                break;
            } else {
                fill_wifi.setVisibility(View.INVISIBLE);
                fill_wifi.cancelAnimation();
                break;
            }
        }

        // activeItem stays -1 when no function needs highlighting, so both hands stop and hide.
        if (activeItem < 0) {
            fill.cancelAnimation();
            fill.setVisibility(View.INVISIBLE);

            fill_wifi.setVisibility(View.INVISIBLE);
            fill_wifi.cancelAnimation();
        } else if (activeItem != Config.FUNCTION.WIFI_SPEED.id) {
            fill.setVisibility(View.VISIBLE);
            Config.FUNCTION function = Config.findFunction(activeItem);
            int indexTab = getTabIndex(function);

            // A highlighted function with no row position, where getTabIndex gives -1, hides the
            // hand instead.
            if (indexTab == -1) {
                fill.cancelAnimation();
                fill.setVisibility(View.INVISIBLE);
            } else {
                // The child index is used as the row position, so this assumes the first child
                // shown is position 0.
                TextView textTitle = (TextView) rcvHorizontal.getChildAt(indexTab).findViewById(R.id.tv_title);

                Config.findFunction(function.id);

                setItemColor(indexTab, R.color.color_ffeb0b01, true);

                final Rect rect = new Rect();
                int[] location = new int[2];
                textTitle.getLocationOnScreen(location);
                // Hand bounds come from the title's screen position shifted 50 px right; e.g. a
                // title at x=200 that is 120 px wide gives left=250 and right=370.
                rect.left = location[0] + 50;
                rect.top = location[1];
                rect.right = rect.left + textTitle.getWidth();
                rect.bottom = rect.top + textTitle.getHeight();

                fill.playAnimation();
                // Margins are applied in a post after playAnimation starts. Entries 0 and 1 get a
                // fixed 100 px top margin; from entry 2 on, the top margin is the vertical gap
                // between entry 0's and entry 2's titles plus the icon height, e.g. titles at
                // y=400 and y=400 with a 60 px icon give 60.
                fill.post(() -> {
                    FrameLayout.LayoutParams lpHand = (FrameLayout.LayoutParams) fill.getLayoutParams();
                    if (indexTab == 0 || indexTab == 1) {
                        // With left=250 and right=370 this gives margins of 220 left, 100 top and
                        // 370 right.
                        lpHand.setMargins(rect.left - 30, 100, rect.right, 0);
                    } else if (indexTab > 1) {
                        TextView textBase = (TextView) rcvHorizontal.getChildAt(0).findViewById(R.id.tv_title);
                        Rect rectBase = new Rect();
                        int[] locationBase = new int[2];
                        textBase.getLocationOnScreen(locationBase);
                        rectBase.top = locationBase[1];

                        View itemThird = rcvHorizontal.getChildAt(2);
                        TextView textThird = (TextView) itemThird.findViewById(R.id.tv_title);
                        ImageView ivIcon = itemThird.findViewById(R.id.im_icon);

                        RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) ivIcon
                                .getLayoutParams();

                        Rect rectThird = new Rect();
                        int[] locationThird = new int[2];
                        textThird.getLocationOnScreen(locationThird);
                        rectThird.top = locationThird[1];
                        
                        lpHand.setMargins(rect.left - 30, rectThird.top - rectBase.top + ivLp.height, rect.right, 0);
                    }
                    fill.setLayoutParams(lpHand);
                });
            }
        }

        // Resets every non-active function that has a row position, so an entry highlighted
        // earlier loses its red tint; with activeItem -1 all mapped entries are reset.
        for (int i = 0; i < Config.FUNCTIONS.length; i++) {
            if (activeItem != Config.FUNCTIONS[i].id) {
                int indexTabn = getTabIndex(Config.FUNCTIONS[i]);

                if (indexTabn != -1) {
                    setItemColor(indexTabn, 0, false);
                }
            }
        }
    }

    public final void updateWifiViews(boolean wifiOn, boolean animate) {
        // When WiFi is off, the enable switch is shown and the tips, icon and light animations are
        // hidden and stopped. When it is on, the reverse happens; the light comes back when the
        // restarted ripple ends (WifiAnimationListener). The animate flag only adds the fade-in.
        if (!wifiOn) {
            lay_wifi_switch.setVisibility(View.VISIBLE);
            if (animate) {
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(lay_wifi_switch);
            }

            tips_layout.setVisibility(View.INVISIBLE);
            iconWifi.setVisibility(View.INVISIBLE);

            ll_light.cancelAnimation();
            ll_light.setVisibility(View.INVISIBLE);
            ll_detection_wifi.cancelAnimation();
        } else {
            lay_wifi_switch.setVisibility(View.INVISIBLE);
            tips_layout.setVisibility(View.VISIBLE);
            iconWifi.setVisibility(View.VISIBLE);

            ll_detection_wifi.playAnimation();
            if (animate) {
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(tips_layout);
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(iconWifi);
            }
        }
    }
    
    /**
     * 初始化插屏广告加载器
     */
    public final void initInterstitialAd() {
        // Creates the loader once; later calls, or calls made before the fragment has an activity,
        // do nothing. Only clicks and impressions are tracked, an impression counting under three
        // event names.
        if (homeAdLoader == null && getActivity() != null) {
            AdManager.getInstance();
            homeAdLoader = new HomeAdLoader(getActivity(), "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdListener() {
                @Override
                public void onAdClick() {
                    EventTracker.track("intertial_home_click",null);
                }

                @Override
                public void onAdShow() {
                    EventTracker.track("intertial_home_impress",null);
                    EventTracker.track("ad_show_not_baidu",null);
                    EventTracker.track("ad_show_total",null);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdReward() {
                }

                @Override
                public void onAdSkip() {
                }
            });
        }
    }
    
    public final void initNativeAd() {
        // Needs the bound container and a context, and does nothing once a loader exists. The ad
        // width is screen width minus 10 dp on each side, e.g. 1080 px at density 3 gives 1080 -
        // 30 * 2 = 1020 px.
        if (nativeAdLoader == null && nativeAdContainer != null && getContext() != null) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int adWidth = screenWidth - DensityUtil.dp2px(10.0F) * 2;

            AdManager.getInstance();
            nativeAdLoader = new NativeAdLoader(getContext(), nativeAdContainer, "YOUR_NATIVE_AD_UNIT_ID", adWidth, new AdListener() {
                @Override
                public void onAdClick() {
                    // 广告点击
                    EventTracker.track("native_home_click",null);
                }

                @Override
                public void onAdLoaded() {
                    // 广告加载成功
                    nativeAdLoader.bindAd();
                }
                
                @Override
                public void onAdShow() {
                    // 广告显示
                    EventTracker.track("native_home_impress",null);
                    EventTracker.track("ad_show_total",null);
                    EventTracker.track("ad_show_not_baidu",null);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdReward() {
                }

                @Override
                public void onAdSkip() {
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateBoostButton() {
        if (wifiManager.isWifiEnabled() && !wifiManager.isConnected()) {
            return;
        }

        try {
            if (AppPrefs.isFunctionOn(Config.FUNCTION.WIFI_SPEED)) {
                // A fresh animation is loaded on each call and replaces the field, so onDestroy
                // cancels only the latest one.
                scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.scale);
                scaleAnimation.setRepeatCount(Animation.INFINITE);

                bt_boost.clearAnimation();
                bt_boost.startAnimation(scaleAnimation);
                tips_context.setText(
                        "当前WiFi\n可加速" + WiFiManager.getInstance(LitePalApplication.getContext()).speedUpPercent + "%");
                bt_boost.clearAnimation();
                bt_boost.startAnimation(scaleAnimation);
                bt_boost.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> refreshHighlight(), 1000);
            } else {
                tips_context.setText("加速成功!\n已为你加速" + AppPrefs.getBoostPercent() + "%");
                bt_boost.clearAnimation();
                bt_boost.setVisibility(View.GONE);
                fill_wifi.cancelAnimation();
                fill_wifi.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    // Maps a function to its position in the horizontal list, or -1 if it is not shown there.
    public int getTabIndex(Config.FUNCTION function) {
        // E.g. the function with id 16 is at position 2; every id not listed here gives -1, and
        // callers skip those.
        switch (function.id) {
            case 3: {
                return 1;
            }
            case 5: {
                return 3;
            }
            case 16: {
                return 2;
            }
            case 1: {
                return 0;
            }
        }
        return -1;
    }

    public final void setItemColor(int indexTab, int colorId, boolean isShow) {
        // indexTab must be a current child; getChildAt returns null otherwise. Highlighting uses
        // colorId for title and description, while resetting ignores colorId and uses
        // color_081c31.
        View item = rcvHorizontal.getChildAt(indexTab);
        TextView tv_description = (TextView) item.findViewById(R.id.tv_description);
        TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
        ImageView iv_icon = (ImageView) item.findViewById(R.id.im_icon);
        if (isShow) {
            tv_title.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), colorId));
            tv_description.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), colorId));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_081c31));
            tv_description.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_081c31));
        }
    }

    @Override
    public void onItemClick(Config.FUNCTION function) {
        // Row taps go through the same openFunction path as the tips card.
        openFunction(function);
    }

    @Override
    public void onEvent(Object message) {
        // Redraws the function row on a DataChangedEvent; ScreenHiddenEvent and any other message
        // are ignored.
        if (!(message instanceof ScreenHiddenEvent) && message instanceof DataChangedEvent) {
            if (functionAdapter != null) {
                functionAdapter.notifyDataSetChanged();
            }
        }
    }

}
