package com.velrator.mobile.baidu;

import android.content.Context;

import com.baidu.mobads.CpuAdView;

/**
 * Holds what one news-feed page needs to build its feed view: the app id, the channel, the
 * page's listener and its reading settings.
 */
public class BaiduInfoPresenter {

    // The feed's content channels, by the channel ids of the news-feed service.
    public enum CpuChannel {
        CHANNEL_RECOMMEND(1022), CHANNEL_ENTERTAINMENT(1001), CHANNEL_VIDEO(1057), CHANNEL_HOTNEWS(1081),
        CHANNEL_HEALTH(1043), CHANNEL_SOLDIER(1012), CHANNEL_BABY(1042), CHANNEL_LIFE(1035),
        CHANNEL_GAME(1040), CHANNEL_CAR(1007), CHANNEL_FINANCE(1006), CHANNEL_SCIENCE(1013),
        CHANNEL_HOTSPOT(1021), CHANNEL_SPORT(1002), CHANNEL_JOKE(1025);

        private final int value;

        CpuChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final Context context;
    public final String appSid;
    public final int channelId;
    public final CpuAdView.CpuAdViewInternalStatusListener statusListener;
    public CpuAdView cpuAdView;
    public int lpFontSize;
    public boolean lpDarkMode;

    public BaiduInfoPresenter(Context context, String appSid, int channelId,
            CpuAdView.CpuAdViewInternalStatusListener statusListener) {
        this.context = context;
        this.appSid = appSid;
        this.channelId = channelId;
        this.statusListener = statusListener;
    }
}
