/*
 * Shows a result dialog with a completion image, a title and a native ad. The `function` field
 * chooses the image and title, so it must be set before the dialog is created, because only
 * `onCreateDialog` reads it. `onCreateDialog` inflates the layout, binds the views, starts the ad
 * load into the container and builds the dialog. `onPause` and `onResume` pass the lifecycle on to
 * the ad, and `onStart` styles the window. `show` makes sure no more than one instance is attached
 * under its tag.
 */
package com.velrator.mobile.screen.result;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrator.mobile.R;
import com.velrator.mobile.utils.Config;

import app.util.misc.AppUtils;
import libs.feature.core.ad.AdLoader;
import app.screen.result.ads.ResultDialogAdListener;
import app.core.common.utils.DensityUtil;

public class ResultDialog extends DialogFragment {

    @BindView(R.id.img_done)
    public ImageView imageDone;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.native_ad_container)
    public RelativeLayout container;
    /**
     * Created in `onCreateDialog`; it stays null before that, which is why the pause and resume
     * forwards check for null.
     */
    public AdLoader nativeAd;

    /**
     * When this is null, the done image falls back to a fixed mipmap and the title keeps its
     * layout text.
     */
    public Config.FUNCTION function = Config.FUNCTION.WIFI_SPEED;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_result, null);
        // Binding has to happen before the ad loader and the image edits, because `container`,
        // `imageDone` and `tvTitle` are null until then.
        ButterKnife.bind(this, view);

        // Ad width: screen width minus a 30dp margin on each side
        int width = getResources().getDisplayMetrics().widthPixels - 2 * DensityUtil.dpToPx(30.0f);
        AppUtils.getSafeSystemInfo();
        // On a 1080px-wide screen where 30dp is 90px, the ad gets 1080 - 180 = 900px.
        nativeAd = new AdLoader(getContext(), container, "YOUR_AD_SLOT_ID", width, new ResultDialogAdListener(this));
        nativeAd.load();

        // Only id 2 gets this extra margin, set as 20 raw pixels rather than dp.
        if (function != null && function.id == 2) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageDone.getLayoutParams();
            lp.bottomMargin = 20;
            imageDone.setLayoutParams(lp);
        }

        imageDone.setImageResource(function != null ? function.doneImg : R.mipmap.coolingend_1);
        if (function != null) tvTitle.setText(function.titleResult);

        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the fragment pause on to the ad so it follows the dialog's lifecycle.
        if (nativeAd != null)
            nativeAd.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null)
            nativeAd.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.7f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(lp);

            // Back presses and outside touches can't close the dialog, so the bound close button
            // is the only way to dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Removes the default window background so that only the inflated layout is drawn over
            // the dimmed screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The caller's tag is ignored, so all instances share the class name; a second `show`
        // while one is attached does nothing.
        tag = ResultDialog.class.getSimpleName();
        if (manager.findFragmentByTag(tag) == null)
            super.show(manager, tag);
    }
}
