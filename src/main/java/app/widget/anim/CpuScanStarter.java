/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the CpuScanView's llMain
 * container with color_00D8B0 and then color_0891FF, and a duration argument of 1000L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.CpuScanView;
import app.core.common.utils.DensityUtil;

/**
 * 启动CPU扫描动画
 */
public class CpuScanStarter implements Runnable {
    public final CpuScanView scanView;

    public CpuScanStarter(CpuScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        DensityUtil.startColorAnimation(
                scanView.getResources().getColor(R.color.color_00D8B0),
                scanView.getResources().getColor(R.color.color_0891FF),
                1000L,
                scanView.llMain);
    }
}
