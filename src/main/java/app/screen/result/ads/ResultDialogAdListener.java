/*
 * Handles ad callbacks for the result dialog. Each impression records three analytics events. A
 * click records one event and dismisses the dialog, and a loaded callback asks the dialog's native
 * ad to load again.
 */
package app.screen.result.ads;

import com.velrator.mobile.screen.result.ResultDialog;

import app.cleaner.core.ads.AdListener;
import app.core.common.analytics.EventTracker;

public class ResultDialogAdListener implements AdListener {
    public final ResultDialog dialog;

    public ResultDialogAdListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdLoaded() {
        dialog.nativeAd.loadAd();
    }

    @Override
    public void onAdShow() {
        EventTracker.track("native_result_dialog_impress", null);
        EventTracker.track("ad_show_total", null);
        EventTracker.track("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() {
        EventTracker.track("native_result_dialog_click", null);
        // Dismissing with state loss allowed lets the click close the dialog even after the host
        // has saved its state.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onAdSkip() {

    }
}
