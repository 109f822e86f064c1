/*
 * Robolectric tests of custom views and helpers. They cover which callbacks LetterView's children
 * fire, how JunkScanView takes HTML content and loads its animation, which children
 * CleanJunkFileView's layout binds, where DividerItemDecoration reserves space and draws, and how
 * AlphaPageTransformer sets page alpha. The layout helper gives a view an exact size before its
 * offsets or drawing are checked.
 */
package com.velrator.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrator.mobile.widget.transformer.AlphaPageTransformer;
import com.velrator.mobile.wifi.DividerItemDecoration;
import com.velrator.mobile.wifi.LetterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Exact measure specs, then layout at the origin, so the view's size is fixed at width by
     * height.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void letterViewReportsLettersAndArrow() {
        LetterView strip = new LetterView(context, null);
        final StringBuilder taps = new StringBuilder();
        strip.setCharacterListener(new LetterView.CharacterListener() {
            @Override
            public void onLetterSelected(String selected) {
                taps.append(selected);
            }

            @Override
            public void onArrowClick() {
                taps.append('^');
            }
        });
        strip.getChildAt(3).performClick();
        strip.getChildAt(27).performClick();
        strip.getChildAt(0).performClick();
        // Child 3 gives C, so A sits at child 1 behind the arrow at child 0; child 27 then comes
        // after Z at child 26 and gives #.
        assertEquals("C#^", taps.toString());
    }

    @Test
    public void junkScanViewShowsHtmlContent() throws InterruptedException {
        JunkScanView view = new JunkScanView(context, null);
        assertEquals(View.GONE, view.tvContent.getVisibility());
        view.setContent("<b>Scanning</b> cache");
        // The empty string leaves the earlier content in place, as the checks below show.
        view.setContent("");
        assertEquals(View.VISIBLE, view.tvContent.getVisibility());
        assertEquals("Scanning cache", view.tvContent.getText().toString());
        Spanned text = (Spanned) view.tvContent.getText();
        // The <b> tag becomes a single StyleSpan.
        assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
        assertSame(view.junkSizeTv, view.getJunkSizeTv());
        assertSame(view.junkSizeTypeTv, view.getJunkSizeTypeTv());
        // The composition arrives asynchronously; this polls up to 100 times 20 ms, two seconds,
        // idling the looper so the result posted to the main thread is delivered.
        for (int i = 0; i < 100 && view.llanmationScanjunk.getComposition() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.llanmationScanjunk.getComposition());
    }

    @Test
    public void cleanJunkFileViewBindsItsLayout() {
        CleanJunkFileView view = new CleanJunkFileView(context, null);
        assertSame(view, view.llMain.getParent());
        assertSame(view.llMain, view.avCleanJunk.getParent());
        assertSame(view.llMain, view.imIconApp.getParent());
    }

    @Test
    public void dividerIsReservedAndDrawnOnTheRight() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        ShapeDrawable divider = new ShapeDrawable();
        divider.setIntrinsicWidth(4);
        list.addItemDecoration(new DividerItemDecoration(divider));
        list.setPadding(0, 5, 0, 7);
        layout(list, 100, 100);
        for (int i = 0; i < 2; i++) {
            // Every row reserves the divider's intrinsic width of 4 on its right.
            assertEquals(4, list.getLayoutManager().getRightDecorationWidth(list.getChildAt(i)));
        }
        list.getChildAt(0).setTranslationX(30);
        list.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Top 5 and bottom 93 (100 − 7) are the list's padding edges; right 96 is 100 minus the
        // reserved 4; left 66 is 96 minus the 30-pixel shift set on the first row.
        assertEquals(new Rect(66, 5, 96, 93), divider.getBounds());
    }

    @Test
    public void alphaPageTransformerFadesByDistance() {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setPageTransformer(false, new AlphaPageTransformer());
        // Attaching the pager to a window lets it lay out and create its pages when the looper
        // idles.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, pager.getChildAt(0).getAlpha(), 0.001f);
        // Page 1 sits one full page from the centre and is fully transparent.
        assertEquals(0f, pager.getChildAt(1).getAlpha(), 0.001f);
        pager.beginFakeDrag();
        // Dragging left by half a width puts page 1 half a page away, giving alpha 0.5.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(0.5f, pager.getChildAt(1).getAlpha(), 0.001f);
    }
}
