// Stands in for the ad mediation SDK's video option: keeps what the app sets.
package com.bytedance.msdk.api;

public class TTVideoOption {
    public boolean muted;
    public GDTExtraOption gdtExtraOption;
    public BaiduExtraOptions baiduExtraOption;

    public static class Builder {
        private final TTVideoOption o = new TTVideoOption();

        public Builder setMuted(boolean v) { o.muted = v; return this; }
        public Builder setGDTExtraOption(GDTExtraOption v) { o.gdtExtraOption = v; return this; }
        public Builder setBaiduExtraOption(BaiduExtraOptions v) { o.baiduExtraOption = v; return this; }
        public TTVideoOption build() { return o; }
    }
}
