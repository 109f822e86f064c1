/*
 * Global layout listener that copies the loading view's measured width and height into its
 * viewWidth and viewHeight fields.
 */
package app.widget.anim;

import android.view.ViewTreeObserver;

import com.velrator.mobile.widget.RotateLoading;

/**
 * 进度元素大小监听
 *
 */
public class RotateLoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RotateLoading loadingView;

    public RotateLoadingLayoutListener(RotateLoading loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only once, so later layout passes leave the stored
        // sizes as they are.
        RotateLoading.removeLayoutListener(loadingView, this);

        loadingView.viewWidth = loadingView.getMeasuredWidth();
        loadingView.viewHeight = loadingView.getMeasuredHeight();
    }
}
