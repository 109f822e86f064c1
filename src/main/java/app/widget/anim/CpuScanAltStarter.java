/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the CpuScanView's llMain
 * container with color_FF7D22 and then color_00D8B0, and a duration argument of 1000L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.CpuScanView;
import app.core.common.utils.DensityUtil;

/**
 * 启动CPU扫描动画（橙/绿）
 */
public class CpuScanAltStarter implements Runnable {
    public final CpuScanView scanView;

    public CpuScanAltStarter(CpuScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        DensityUtil.startColorAnimation(
                scanView.getResources().getColor(R.color.color_FF7D22),
                scanView.getResources().getColor(R.color.color_00D8B0),
                1000L, scanView.llMain);
    }
}
