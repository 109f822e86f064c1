/*
 * Shows one content channel as a CpuAdView inside a container, with a progress bar until content
 * appears. newInstance puts sid and channel into the arguments, onCreate reads them and sets
 * created, and onCreateView binds the views and builds a presenter whose listener logs, tracks ad
 * events and records the last content impression. loadAd, called from onActivityCreated and
 * setUserVisibleHint, replaces the ad view only when the fragment is created, visible and 30
 * minutes past its last content impression. onPause, onResume and onDestroy pass on to the current
 * ad view.
 */
package com.velrator.mobile.screen.main.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.velrator.mobile.R;
import com.velrator.mobile.baidu.BaiduInfoPresenter;

import java.util.UUID;

import app.core.common.log.CleanJunkLogger;
import app.core.common.utils.AppPrefs;
import app.core.common.analytics.EventTracker;
import app.support.common.util.TextBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class TabInfoFragment extends Fragment {
    @BindView(R.id.info_tab_container)
    public RelativeLayout mContainer;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    public CpuAdView adView;
    public BaiduInfoPresenter presenter;
    /**
     * Zero means no impression yet, so the 30-minute check in loadAd passes at once; onCreateView
     * resets it so a rebuilt view loads again.
     */
    public long lastImpressionTime = 0;

    /**
     * setUserVisibleHint may arrive before onCreate, so loadAd waits for this flag, which means
     * the arguments have been read.
     */
    public boolean created = false;
    /**
     * Defaults kept when there are no arguments; onCreate overwrites both from the arguments.
     */
    public String sid = "YOUR_APP_SID";
    public int channel = 1022;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TabInfoFragment.
     */
    public static TabInfoFragment newInstance(String sid,
            BaiduInfoPresenter.CpuChannel channel) {
        TabInfoFragment fragment = new TabInfoFragment();
        Bundle args = new Bundle();
        args.putString("sid", sid);
        // Only the channel's int value is stored; onCreate reads it back as an int.
        args.putInt("channel", channel.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CleanJunkLogger.d("Baidu", "Tab onActivityCreated: " + sid + ", " + channel);
        // presenter exists here because onCreateView runs before this callback, and loadAd reads
        // it.
        loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            sid = getArguments().getString("sid", "YOUR_APP_SID");
            channel = getArguments().getInt("channel",
                    BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue());
        }
        CleanJunkLogger.d("Baidu", "Tab onCreate: " + sid + ", " + channel);
        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_tab_item, container, false);
        ButterKnife.bind(this, v);
        CleanJunkLogger.d("Baidu", "Tab onCreateView: " + sid + ", " + channel);
        // A new view starts with no impression, so the next visible loadAd builds an ad view for
        // it.
        lastImpressionTime = 0;
        // The presenter keeps context, sid, channel and this listener; loadAd reads them to build
        // each CpuAdView.
        presenter = new BaiduInfoPresenter(getContext(), sid, channel,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    // 当广告数据请求失败的时候的回调，详细错误信息请参见其提供的message信息
                    @Override
                    public void loadDataError(String message) {
                        CleanJunkLogger.i("Baidu", "loadDataError: " + message);
                    }

                    //当用户点击某个广告时可能会触发不同的行为，具体行为请参见实际应用情况。
                    @Override
                    public void onAdClick() {
                        EventTracker.onEvent("ad_click_baidu", null);
                        CleanJunkLogger.i("Baidu", "onAdClick: ");
                    }

                    @Override
                    public void onAdImpression(String impressionAdNums) {
                        CleanJunkLogger.i("Baidu", "impressionAdNums =  " + impressionAdNums);
                        EventTracker.onEvent("ad_show_total", null);
                        EventTracker.onEvent("ad_show_baidu", null);
                    }

                    //当用户点击非广告内容，如点击“换一换”时会触发此回调
                    @Override
                    public void onContentClick() {
                        CleanJunkLogger.i("Baidu", "onContentClick: ");
                    }

                    @Override
                    public void onContentImpression(String impressionContentNums) {
                        CleanJunkLogger.i("Baidu",
                                "impressionContentNums =  " + impressionContentNums);
                        // Restarts the 30-minute window: an impression at time T blocks reloads
                        // until T + 1,800,000 ms.
                        lastImpressionTime = System.currentTimeMillis();
                        // Hides the progress bar that loadAd showed when it added the view.
                        progressBar.setVisibility(View.GONE);
                    }
                });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 必须调用，以保证资源正确回收
        if (adView != null) {
            // Only the latest ad view is destroyed here; loadAd destroys earlier ones as it
            // replaces them.
            adView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CleanJunkLogger.d("Baidu", "setUserVisibleHint: " + sid + ", " + channel + ", "
                + isVisibleToUser);
        loadAd();
    }

    public final void loadAd() {
        // 1000 * 60 * 30 is 1,800,000 ms. With lastImpressionTime at 0 the difference is the
        // current time, so the first visible call loads; returning to a tab within 30 minutes of
        // its last content impression keeps the existing ad view.
        if (created && getUserVisibleHint() == true
                && System.currentTimeMillis() - lastImpressionTime >= 1000 * 60 * 30) {
            // Stable per-install user id for the ad request, created once and stored
            String customUserId = AppPrefs.sharedPreferences.getString("outer_id", "");
            if (TextUtils.isEmpty(customUserId)) {
                // A random UUID's 32 hex digits without dashes, cut to the first 16 characters.
                customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                // Storing the id makes every later request, including after restarts, send the
                // same value.
                TextBuilder.putString(AppPrefs.sharedPreferences, "outer_id", customUserId);
            }
            CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                    .setLpFontSize(presenter.lpFontSize).setLpDarkMode(presenter.lpDarkMode)
                    .setCityIfLocalChannel("北京").setCustomUserId(customUserId).build();
            // Each request that passes the guard builds a new ad view. It is shared with the
            // presenter and added centred in the container, in place of the previous one.
            if (adView != null) {
                mContainer.removeView(adView);
                adView.onDestroy();
            }
            // Built from the values the presenter holds, with the listener that hides the progress
            // bar on content impression.
            CpuAdView view = new CpuAdView(presenter.context, presenter.appSid,
                    presenter.channelId, param, presenter.statusListener);
            presenter.cpuAdView = view;
            adView = view;
            if (adView != null) {
                // Shown with each new view and hidden by onContentImpression once content is
                // displayed.
                progressBar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContainer.addView(adView, lp);
            }
        }
    }
}
