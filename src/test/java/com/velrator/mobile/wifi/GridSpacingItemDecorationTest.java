/*
 * Checks that GridSpacingItemDecoration, for a 3-column grid with a spacing of 5, splits each gap
 * between neighbouring items across their offsets and gives outer edges none. Six 10 by 10 items
 * fill two rows, and each child's offsets are compared with the values for its column.
 */
package com.velrator.mobile.wifi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    @Test
    public void splitsTheSpacingBetweenColumnsAndRows() {
        Application context = RuntimeEnvironment.getApplication();
        // Density 1 makes 5 dp equal 5 px, so the expected offsets are plain pixels.
        context.getResources().getDisplayMetrics().density = 1f;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(context, 3, 5);
        list.addItemDecoration(decoration);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);

        // Left and right offsets for columns 0, 1 and 2: neighbouring gaps add up to 4 + 1 = 5 and
        // 2 + 3 = 5, while the outer edges get 0.
        int[][] expected = {{0, 4}, {1, 2}, {3, 0}};
        for (int position = 0; position < 6; position++) {
            Rect offsets = new Rect();
            // Children were added in adapter order, so position % 3 is the column.
            decoration.getItemOffsets(offsets, list.getChildAt(position), list, new RecyclerView.State());
            assertEquals(expected[position % 3][0], offsets.left);
            assertEquals(expected[position % 3][1], offsets.right);
            assertEquals(2, offsets.top);
            // Rows meet with bottom 3 plus top 2, which again gives 5.
            assertEquals(3, offsets.bottom);
        }
    }
}
