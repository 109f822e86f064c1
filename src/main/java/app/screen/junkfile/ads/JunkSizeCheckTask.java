/*
 * Shows the activity's accumulated junk size in its total-cache text, capped at the threshold.
 * Once the threshold is reached, it also disposes the activity's cache subscription.
 */
package app.screen.junkfile.ads;

import com.velrator.mobile.screen.junkfile.JunkFileActivity;

import app.core.common.utils.DensityUtil;

public class JunkSizeCheckTask implements Runnable {
    public final JunkFileActivity activity;
    public final long threshold;

    public JunkSizeCheckTask(JunkFileActivity activity, long threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void run() {
        long size = activity.accumulatedSize;
        // With a threshold of 500, a size of 620 shows 500 and disposes the subscription, while a
        // size of 300 shows 300 and leaves it running.
        if (size >= threshold) {
            DensityUtil.addGroup(threshold, activity.mTvTotalCache, activity.mTvType);
            activity.cacheSubscription.dispose();
        } else {
            DensityUtil.addGroup(size, activity.mTvTotalCache, activity.mTvType);
        }
    }
}
