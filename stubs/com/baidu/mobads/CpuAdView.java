// Stand-in for the Baidu ad SDK's news-feed (CPU content) view (closed SDK, not served): a plain
// view with no content; once shown it tells its listener that no data came.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;

public class CpuAdView extends View {
    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);
    }

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
            CpuAdViewInternalStatusListener listener) {
        super(context);
        // View.post runs once the view is attached, on the main thread.
        post(() -> listener.loadDataError("no content for channel " + channelId));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
