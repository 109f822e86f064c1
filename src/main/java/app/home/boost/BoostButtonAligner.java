/*
 * Moves home's fill_wifi view relative to bt_boost. It reads both views' on-screen coordinates and
 * sets fill_wifi's left and top margins from the difference between them. It relies on
 * getLocationOnScreen, so the result depends on both views already being laid out.
 */
package app.home.boost;

import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.velrator.mobile.screen.main.home.FragmentHome;

public class BoostButtonAligner implements Runnable {

    private final FragmentHome home;

    public BoostButtonAligner(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        int x, y;
        Rect frame = new Rect();
        int[] location = new int[2];
        // 获取加速按钮在屏幕上的绝对坐标
        home.bt_boost.getLocationOnScreen(location);
        frame.top = location[1];
        frame.left = location[0];

        Rect fillFrame = new Rect();
        int[] fillLocation = new int[2];
        // 获取 fill_wifi 在屏幕上的绝对坐标
        home.fill_wifi.getLocationOnScreen(fillLocation);
        fillFrame.top = fillLocation[1];
        fillFrame.left = fillLocation[0];

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) home.bt_boost.getLayoutParams();
        RelativeLayout.LayoutParams fillLp = (RelativeLayout.LayoutParams) home.fill_wifi.getLayoutParams();

        // Example: bt_boost left 200, fill_wifi left 40 and a layout width of 120 give x = 200 -
        // 40 + 60 - 30 = 190.
        x = frame.left - fillFrame.left + lp.width / 2 - 30;
        // Example: tops of 500 and 100 give y = 500 - 100 + 30 = 430.
        y = frame.top - fillFrame.top + 30;
        fillLp.setMargins(x, y, 0, 0);
        home.fill_wifi.setLayoutParams(fillLp);
    }
}
