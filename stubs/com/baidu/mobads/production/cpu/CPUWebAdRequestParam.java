// Stand-in for the Baidu ad SDK's news-feed request options (closed SDK, not served).
package com.baidu.mobads.production.cpu;

public class CPUWebAdRequestParam {
    public int lpFontSize;
    public boolean lpDarkMode;
    public String city;
    public String customUserId;

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setLpFontSize(int lpFontSize) {
            param.lpFontSize = lpFontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean lpDarkMode) {
            param.lpDarkMode = lpDarkMode;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            param.city = city;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            param.customUserId = customUserId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
