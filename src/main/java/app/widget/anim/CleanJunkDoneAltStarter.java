/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the done view's llMain
 * container with the color_FF7D22 and color_00D8B0 resources, in that order, and a duration
 * argument of 1500L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.CleanJunkDoneView;
import app.core.common.utils.DensityUtil;

/**
 * 启动完成动画（橙/绿）
 */
public class CleanJunkDoneAltStarter implements Runnable {
    public final CleanJunkDoneView doneView;

    public CleanJunkDoneAltStarter(CleanJunkDoneView doneView) {
        this.doneView = doneView;
    }

    @Override
    public void run() {
        DensityUtil.startColorAnimation(
                doneView.getResources().getColor(R.color.color_FF7D22),
                doneView.getResources().getColor(R.color.color_00D8B0),
                1500L, doneView.llMain);
    }
}
