/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the WelraVikView's llMain
 * container with color_FF7D22 and then color_00D8B0, and a duration argument of 1000L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.WelraVikView;
import app.core.common.utils.DensityUtil;

/**
 * 启动WIFI扫描动画（橙/绿）
 */
public class WelraVikAltStarter implements Runnable {
    public final WelraVikView scanView;

    public WelraVikAltStarter(WelraVikView scanView) {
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
