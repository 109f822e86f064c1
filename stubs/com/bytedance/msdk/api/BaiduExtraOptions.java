// Stands in for the ad mediation SDK's Baidu video settings: keeps what the app sets.
package com.bytedance.msdk.api;

public class BaiduExtraOptions {
    public int gdtExtraOption;
    public boolean cacheVideoOnlyWifi;

    public static class Builder {
        private final BaiduExtraOptions o = new BaiduExtraOptions();

        public Builder setGDTExtraOption(int v) { o.gdtExtraOption = v; return this; }
        public Builder setCacheVideoOnlyWifi(boolean v) { o.cacheVideoOnlyWifi = v; return this; }
        public BaiduExtraOptions build() { return o; }
    }
}
