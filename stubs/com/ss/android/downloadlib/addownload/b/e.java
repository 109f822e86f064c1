// Stands in for the ad download library's event params of one download (id and click position).
package com.ss.android.downloadlib.addownload.b;

public class e {
    public final long id;
    public final Config c = new Config();

    public e(long id) {
        this.id = id;
    }

    /** True when no download stands behind these params. */
    public boolean x() {
        return id <= 0;
    }

    public static class Config {
        public String clickPosition;

        public void a(String position) {
            clickPosition = position;
        }
    }
}
