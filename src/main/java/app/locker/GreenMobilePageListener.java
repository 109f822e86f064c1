/*
 * Finishes the owning locker activity when its pager is swiped back to the first page while the
 * activity's nullFragmentAdded flag is set; scroll events are ignored.
 */
package app.locker;

import androidx.viewpager.widget.ViewPager;

import com.velrator.mobile.screen.locker.GreenMobileActivity;

public class GreenMobilePageListener implements ViewPager.OnPageChangeListener {

    public final GreenMobileActivity activity;

    public GreenMobilePageListener(GreenMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 页面滚动时不需要处理
    }

    /**
     * Page 0 alone does nothing; the flag is read at each selection, so it must be true at that
     * moment.
     */
    @Override
    public void onPageSelected(int position) {
        // 当滑动到第一个页面且需要结束Activity时
        if (position == 0 && activity.nullFragmentAdded) {
            activity.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 滚动状态改变时不需要处理
    }
}
