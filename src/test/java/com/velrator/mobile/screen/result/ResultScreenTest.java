/*
 * Tests the result screen and the result dialog under Robolectric. The first test gets a real
 * result intent from GameBoostActivity.openResultScreenWithSize and starts ResultAcitvity with it.
 * The second starts it with only the outside flag. The third shows a ResultDialog on a host
 * activity's fragment manager and idles the looper so it shows and later dismisses.
 */
package com.velrator.mobile.screen.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrator.mobile.R;
import com.velrator.mobile.adapter.FunctionAdapter;
import com.velrator.mobile.screen.gameboost.GameBoostActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void junkResultShowsTitleAndSizeAndASuggestionOpensItsScreen() {
        GameBoostActivity junk = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        // 1536 * 1024 bytes is 1.5 times 1048576, displayed as the number "1.5" and the unit "MB".
        junk.openResultScreenWithSize(Config.FUNCTION.JUNK_FILES, 1536L * 1024);
        ResultAcitvity result = Robolectric.buildActivity(ResultAcitvity.class,
                shadowOf(junk).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.junk_files_result), result.tvTitle.getText().toString());
        assertEquals("1.5 MB", result.tv_title_numer.getText() + " " + result.tv_title_type.getText());
        assertEquals(0, result.nativeAdContainer.getChildCount());

        // Idled so the suggestion list binds and lays out its rows before a view holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = result.rcvFunctionSuggest;
        int position = ((FunctionAdapter) list.getAdapter()).functions.indexOf(Config.FUNCTION.GAME_BOOST);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(GameBoostActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutFunctionGenericTitleAndBackFromOutsideOpensMain() {
        // Without a function extra the title is the generic one and the size is hidden. With the
        // outside flag, the back button finishes and opens MainActivity.
        ResultAcitvity result = Robolectric.buildActivity(ResultAcitvity.class,
                new Intent(app, ResultAcitvity.class).putExtra("data_enter_outside", true)).setup().get();
        assertEquals(app.getString(R.string.result_title), result.tvTitle.getText().toString());
        assertEquals(View.GONE, result.tv_title_numer.getVisibility());
        result.imBack.performClick();
        assertTrue(result.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogShowsDoneImageAndItsCloseButtonDismissesIt() {
        GameBoostActivity host = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        ResultDialog dialog = new ResultDialog();
        // With no function the dialog shows the coolingend_1 image, no ad views and a 0.7 dim.
        dialog.function = null;
        dialog.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(R.mipmap.coolingend_1, shadowOf(dialog.imageDone.getDrawable()).getCreatedFromResId());
        assertEquals(0, dialog.container.getChildCount());
        assertEquals(0.7f, dialog.getDialog().getWindow().getAttributes().dimAmount, 0f);
        // The dialog ignores back; its close button dismisses it.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag("ResultDialog"));
    }
}
