/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the WelraVikView's llMain
 * container, passing colorPrimary as both colour arguments and a duration argument of 1000L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.WelraVikView;
import app.core.common.utils.DensityUtil;

/**
 * 启动WIFI扫描动画
 */
public class WelraVikStarter implements Runnable {
    public final WelraVikView scanView;

    public WelraVikStarter(WelraVikView scanView) {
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
