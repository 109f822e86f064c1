/*
 * Runnable that, when run, calls DensityUtil.startColorAnimation on the done view's llMain
 * container with color_00D8B0 and then color_primary, and a duration argument of 1500L.
 */
package app.widget.anim;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.CleanJunkDoneView;
import app.core.common.utils.DensityUtil;

/**
 * 启动完成动画
 */
public class CleanJunkDoneStarter implements Runnable {
    public final CleanJunkDoneView doneView;

    public CleanJunkDoneStarter(CleanJunkDoneView doneView) {
        this.doneView = doneView;
    }

    @Override
    public void run() {
        DensityUtil.startColorAnimation(
                doneView.getResources().getColor(R.color.color_00D8B0),
                doneView.getResources().getColor(R.color.color_primary),
                1500L, doneView.llMain);
    }
}
