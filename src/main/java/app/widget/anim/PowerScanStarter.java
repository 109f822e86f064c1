/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the PowerScanView's llMain
 * container, passing colorPrimary as both colour arguments and a duration argument of 1000L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.PowerScanView;
import app.core.common.utils.DensityUtil;

/**
 * 启动电量扫描动画
 */
public class PowerScanStarter implements Runnable {
    public final PowerScanView scanView;

    public PowerScanStarter(PowerScanView scanView) {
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
