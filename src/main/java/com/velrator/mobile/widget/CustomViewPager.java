/*
 * ViewPager whose swiping can be switched off with setPagingEnabled; swiping is on by default.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same as pagingEnabled && super.onTouchEvent(event); when disabled, short-circuiting
        // skips the pager's own handling, so touches neither scroll pages nor are consumed.
        return !(!pagingEnabled || !super.onTouchEvent(event));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The same test on interception keeps the pager from taking over child touches while
        // paging is off.
        return !(!pagingEnabled || !super.onInterceptTouchEvent(event));
    }

    public void setPagingEnabled( boolean enabled) {
        pagingEnabled = enabled;
    }

}
