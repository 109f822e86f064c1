/*
 * Reserves a strip the width of the divider's intrinsic width to the right of every RecyclerView
 * item. It then paints a single divider beside the first visible child. The divider spans the
 * parent's height inside its padding. Its horizontal extent follows the first child's horizontal
 * translation.
 */
package com.velrator.mobile.wifi;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the right inset is set; the other sides stay zero.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        //分割线的上下边界
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        //画分割线
        int childCount = parent.getChildCount();
        // With no children there is nothing to draw, and getChildAt(0) would give no view to read
        // bounds from.
        if (childCount <= 0) {
            return;
        }
        int itemLeft, itemRight, itemTop, itemBottom;
        View firstChild = parent.getChildAt(0);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
        itemRight = firstChild.getRight() + params.rightMargin;
        // Example: right 300, rightMargin 10 and translationX 40 give itemRight 310 and itemLeft
        // 270, so the divider covers 270 to 310.
        itemLeft = itemRight - Math.round(ViewCompat.getTranslationX(firstChild));
        mDivider.setBounds(itemLeft, top, itemRight, bottom);
        mDivider.draw(c);
    }
}
