/*
 * Ends every function. It reads the function id, an optional cleaned size and an outside-entry
 * flag from the intent. It fills the header from the matching Config.FUNCTION, lists every other
 * entry of FUNCTION_LIST as a suggestion and loads a native ad into nativeAdContainer. Tapping a
 * suggestion goes through startFunctionScreen, back returns to MainActivity when the screen was
 * entered from outside, and onDestroy releases the ad loader.
 */
package com.velrator.mobile.screen.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velrator.mobile.R;
import com.velrator.mobile.adapter.FunctionAdapter;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.utils.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.common.utils.DensityUtil;
import app.screen.result.ads.ResultActivityAdListener;
import libs.feature.core.ad.AdLoader;

/**
 * The screen every function ends on: the function's result title and done image, the size it
 * cleaned, a native ad and other functions to try.
 */
public class ResultAcitvity extends BaseActivity implements FunctionAdapter.OnFunctionClickListener {
    public RecyclerView rcvFunctionSuggest;
    public TextView tvToolbar;
    public ImageView imBack;
    public NestedScrollView scvInfor;
    public View llDone;
    public View llMainResut;
    public View llBackground;
    public View llToolbar;
    public TextView tvTitle;
    public ImageView imageDone;
    public RelativeLayout nativeAdContainer;
    public TextView tv_title_numer;
    public TextView tv_title_type;
    public AdLoader adManager;
    public Config.FUNCTION function;
    public boolean enterOutside;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // The public view fields stay null until this binding runs, so it must come before any
        // view access below.
        ButterKnife.bind(this);
        // An absent extra gives the default 0, which functionFromId maps to null, as it does any
        // id that no function has.
        function = Config.functionFromId(getIntent().getIntExtra("data open result screen", 0));
        enterOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        // Without a function the generic title and the layout's image stay.
        tvToolbar.setText(function != null ? function.title : R.string.result_title);
        if (function != null) {
            tvTitle.setText(function.titleResult);
            imageDone.setImageResource(function.doneImg);
        }
        // The extra's presence is tested, not its value, so a cleaned size of 0 is still shown,
        // while a missing extra hides both size views.
        if (getIntent().hasExtra("intent_display_size")) {
            DensityUtil.showSize(getIntent().getLongExtra("intent_display_size", 0L), tv_title_numer, tv_title_type);
        } else {
            tv_title_numer.setVisibility(View.GONE);
            tv_title_type.setVisibility(View.GONE);
        }

        // A copy is needed because FUNCTION_LIST is a fixed-size Arrays.asList view that rejects
        // removal. With a null function, or one outside the list such as GAME_CENTER, remove finds
        // nothing and all eleven entries stay.
        List<Config.FUNCTION> suggest = new ArrayList<>(Config.FUNCTION_LIST);
        suggest.remove(function);
        FunctionAdapter adapter = new FunctionAdapter(suggest, Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL);
        adapter.functionClickListener = this;
        // LinearLayoutManager defaults to vertical, so the suggestions stack downward whatever
        // display type the adapter was given.
        rcvFunctionSuggest.setLayoutManager(new LinearLayoutManager(this));
        rcvFunctionSuggest.setAdapter(adapter);

        // Ad width: screen width minus a 30dp margin on each side, as in ResultDialog.
        int width = getResources().getDisplayMetrics().widthPixels - 2 * DensityUtil.dpToPx(30.0f);
        // The loader is kept in a field so onDestroy can destroy it. Loading starts at once, with
        // ResultActivityAdListener receiving the outcome.
        adManager = new AdLoader(this, nativeAdContainer, "YOUR_AD_SLOT_ID", width, new ResultActivityAdListener(this));
        adManager.load();
    }

    @Override
    public void onItemClick(Config.FUNCTION function) {
        // Suggestions use the same dispatch as every other function entry, so the tapped function
        // opens its usual screen.
        startFunctionScreen(function);
    }

    @Override
    public void onBackPressed() {
        // Entered from outside the app, there is no main screen below this one to go back to.
        if (enterOutside) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish runs in both cases, so this screen never stays below the MainActivity just
        // started.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adManager stays null only if onCreate ended before the loader was created.
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
