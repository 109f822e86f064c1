/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the RocketScanView's llMain
 * container, passing colorPrimary as both colour arguments and a duration argument of 1000L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.RocketScanView;
import app.core.common.utils.DensityUtil;

/**
 * 启动火箭扫描动画
 */
public class RocketScanStarter implements Runnable {
    public final RocketScanView scanView;

    public RocketScanStarter(RocketScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        DensityUtil.startColorAnimation(
                scanView.getResources().getColor(R.color.colorPrimary),
                scanView.getResources().getColor(R.color.colorPrimary),
                1000L, scanView.llMain);
    }
}
