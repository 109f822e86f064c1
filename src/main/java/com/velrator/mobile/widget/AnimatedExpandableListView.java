/*
 * Expands and collapses groups so their child rows fade instead of appearing or vanishing at once.
 * Expanding marks the group in expandingGroups for ANIMATION_DURATION, and the nested adapter's
 * getChildView, reached through its parent view, fades in rows of a marked group. Collapsing fades
 * the group's on-screen child rows to transparent and collapses the group only after that delay.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * An ExpandableListView whose groups open and close with their rows fading in and out.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * In milliseconds, used both for the fades and for the postDelayed delays, so each delay ends
     * with its fade.
     */
    public static final long ANIMATION_DURATION = 300L;
    // the groups whose rows fade in as they are laid out
    public final Set<Integer> expandingGroups = new HashSet<>();

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // The mark is set before expandGroup so the rows laid out for this expansion already see
        // it.
        expandingGroups.add(groupPos);
        // Rows laid out after these 300 ms show at full alpha without a fade.
        postDelayed(() -> expandingGroups.remove(groupPos), ANIMATION_DURATION);
        return expandGroup(groupPos);
    }

    public void collapseGroupWithAnimation(int groupPos) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only on-screen rows are checked: child i sits at flat position firstVisible + i,
            // e.g. 5 + 2 = 7, and its packed form tells whether it is a child of groupPos.
            long pos = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(pos) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(pos) == groupPos) {
                getChildAt(i).animate().alpha(0f).setDuration(ANIMATION_DURATION);
            }
        }
        // The group collapses only once its rows are transparent; rows reused later get alpha 1
        // back in getChildView.
        postDelayed(() -> collapseGroup(groupPos), ANIMATION_DURATION);
    }

    /**
     * An adapter whose child rows come from getRealChildView / getRealChildrenCount; it fades in
     * the rows of a group being expanded.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A recycled convertView may still be mid-fade or left at alpha 0 by a collapse, so it
            // is reset before use.
            view.animate().cancel();
            view.setAlpha(1f);
            // Rows fade in only when the parent is this list and has marked the group; any other
            // parent gets full-alpha rows.
            if (parent instanceof AnimatedExpandableListView
                    && ((AnimatedExpandableListView) parent).expandingGroups.contains(groupPosition)) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(ANIMATION_DURATION);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
