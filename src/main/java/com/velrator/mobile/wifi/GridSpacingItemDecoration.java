/*
 * Spaces grid items in a RecyclerView from a dp gap converted to pixels once at construction. Each
 * item gets half the gap above and the rest below. Its left and right insets are chosen by column
 * so that the gaps between neighbouring columns add up to the full spacing.
 */
package com.velrator.mobile.wifi;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;

    public int spacing;

    public int topSpacing;

    public int bottomSpacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,spacing, context.getResources().getDisplayMetrics());
        topSpacing=this.spacing / 2;
        // The bottom takes the remainder so the two always sum to spacing; 5 px gives top 2 and
        // bottom 3.
        bottomSpacing=this.spacing-topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position
        // Column comes from the adapter position, so the grid is assumed to fill each row left to
        // right with spanCount items.
        int column = position % spanCount; // item column

        outRect.top=topSpacing;
        outRect.bottom=bottomSpacing;
        // With spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, column 2 gets 20 and 0. Each inner gap is 20+10 or 10+20 = 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
    }
}
