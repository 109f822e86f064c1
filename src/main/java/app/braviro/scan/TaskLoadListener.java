/*
 * Handles task-loading callbacks for a BraviRoActivity. When tasks arrive, it clears the loading
 * flag. If the list is non-null, it sorts the list by title and makes it the activity's taskList,
 * selects every entry and refreshes the adapter. It then shows the boost button, fades out and
 * hides the scan view for the current scan type, and replaces the loading indicator with the
 * select-all checkbox. While scanning, it shows each package name on the rocket scan view.
 */
package app.braviro.scan;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velrator.mobile.R;
import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.screen.braviro.BraviRoActivity;
import com.velrator.mobile.widget.CpuScanView;
import com.velrator.mobile.widget.PowerScanView;
import com.velrator.mobile.widget.RocketScanView;

import java.util.Collections;
import java.util.List;

import common.app.core.task.TaskLoader;
import app.support.common.util.TextBuilder;

public class TaskLoadListener implements TaskLoader.TaskLoadCallback {
    private final BraviRoActivity activity;

    public TaskLoadListener(BraviRoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksLoaded(List<TaskInfo> taskInfos) {
        // loading is reset even for a null list, in which case the list and views keep their
        // previous state.
        activity.loading = false;
        if (taskInfos != null) {
            // Sorts the caller's list in place; because case is ignored, "alpha" comes before
            // "Beta".
            Collections.sort(taskInfos, (t1, t2) -> t1.getTitle().compareToIgnoreCase(t2.getTitle()));
            activity.taskList.clear();
            activity.taskList.addAll(taskInfos);
            // Every task starts selected, and the select-all checkbox is checked to match.
            activity.setAllSelected(true);
            activity.cbSelectAll.setChecked(true);
            activity.taskAdapter.notifyDataSetChanged();
            activity.tvBoost.setVisibility(View.VISIBLE);
            // Fade out the scan view matching the scan type, then hide it
            switch (activity.scanType.ordinal()) {
                // Ordinal 1 uses the CPU view, 2 the rocket view and 4 the power view; any other
                // ordinal, such as 0 or 3, skips the fade and leaves all scan views as they are.
                case 1: {
                    CpuScanView cpuScanView = activity.mCpuScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(cpuScanView);
                    cpuScanView.llAnimationScan.cancelAnimation();
                    // The delay equals the 1000 ms fade, so hide runs after the view has faded
                    // out.
                    new Handler().postDelayed(() -> cpuScanView.hide(), 1000L);
                    break;
                }
                case 2: {
                    RocketScanView rocketScanView = activity.mRocketScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(rocketScanView);
                    rocketScanView.imScanning.clearAnimation();
                    new Handler().postDelayed(() -> rocketScanView.hide(), 1000L);
                    break;
                }
                case 4: {
                    PowerScanView powerScanView = activity.mPowerScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(powerScanView);
                    powerScanView.llAnimationScan.cancelAnimation();
                    new Handler().postDelayed(() -> powerScanView.hide(), 1000L);
                    break;
                }
            }
            activity.loadingCache.stop();
            activity.loadingCache.setVisibility(View.GONE);
            activity.cbSelectAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showScanText(String packageName) {
        // Builds HTML: the scanning label in bold, followed by packageName as given.
        activity.mRocketScanView.setContent(TextBuilder.start("<b>").append(activity.getString(R.string.scaning)).append("</b>").append(packageName).toString());
    }
}
