// Stands in for the ad mediation SDK's GDT video settings: keeps what the app sets.
package com.bytedance.msdk.api;

public class GDTExtraOption {
    public boolean autoPlayMuted, detailPageMuted, enableDetailPage, enableUserControl;
    public int maxVideoDuration, minVideoDuration, autoPlayPolicy, downAppConfirmPolicy, browserType;

    public static class Builder {
        private final GDTExtraOption o = new GDTExtraOption();

        public Builder setGDTAutoPlayMuted(boolean v) { o.autoPlayMuted = v; return this; }
        public Builder setGDTDetailPageMuted(boolean v) { o.detailPageMuted = v; return this; }
        public Builder setGDTEnableDetailPage(boolean v) { o.enableDetailPage = v; return this; }
        public Builder setGDTEnableUserControl(boolean v) { o.enableUserControl = v; return this; }
        public Builder setGDTMaxVideoDuration(int v) { o.maxVideoDuration = v; return this; }
        public Builder setGDTMinVideoDuration(int v) { o.minVideoDuration = v; return this; }
        public Builder setAutoPlayPolicy(int v) { o.autoPlayPolicy = v; return this; }
        public Builder setDownAPPConfirmPolicy(int v) { o.downAppConfirmPolicy = v; return this; }
        public Builder setBrowserType(int v) { o.browserType = v; return this; }
        public GDTExtraOption build() { return o; }
    }
}
