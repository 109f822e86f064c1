/*
 * Shows one confirmation dialog whose background, title, title colour, detail text and button
 * label come from the Config.FUNCTION value in function. Set function before calling show, because
 * onCreateDialog reads it once when it inflates the layout and binds views with ButterKnife. A
 * later change does not refresh an open dialog. Pressing the action button asks the hosting
 * MainActivity to start the screen for that function, and both that button and the close icon then
 * dismiss. show ignores its tag argument and uses the class name, so a second show while one is
 * attached does nothing.
 */
package com.velrator.mobile.screen.main.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.utils.Config;

public class FunctionDialog extends DialogFragment {
  @BindView(R.id.tv_clean_title)
  public TextView tvCleanTitle;
  @BindView(R.id.tv_clean_detail)
  public TextView tvCleanDetail;
  @BindView(R.id.clean_ram_btn)
  public Button btnSelbeRa;
  @BindView(R.id.clean_notify_img_center)
  public RelativeLayout cleanNotifyImgCenter;

  /**
   * Defaults to PHONE_BOOST when the caller sets nothing.
   */
  public Config.FUNCTION function = Config.FUNCTION.PHONE_BOOST;

  @OnClick({ R.id.clean_ram_btn, R.id.clean_close_img })
  public void click(View view) {
    // Only the action button starts a screen; the close icon goes straight to dismiss.
    if (view.getId() == R.id.clean_ram_btn) {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.startFunctionScreen(function);
      }
    }
    // Runs for either click, so the dialog also closes after the screen is started.
    dismiss();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater();

    View dialogView = inflater.inflate(R.layout.dialog_function, null);
    ButterKnife.bind(this, dialogView);

    int dialogBg = function.dialogBg;
    // A zero field means no value is given, so the layout's own background is kept; the same zero
    // check guards the title, colour, detail and button text below.
    if (dialogBg != 0) {
      cleanNotifyImgCenter.setBackgroundResource(dialogBg);
    }
    int dialogTitle = function.dialogTitle;
    if (dialogTitle != 0) {
      tvCleanTitle.setText(dialogTitle);
    }
    int dialogTitleColor = function.dialogTitleColor;
    if (dialogTitleColor != 0) {
      // Here the value is passed as a colour integer, not a resource id.
      tvCleanTitle.setTextColor(dialogTitleColor);
    }
    int dialogDetail = function.dialogDetail;
    if (dialogDetail != 0) {
      tvCleanDetail.setText(dialogDetail);
    }
    int dialogBtn = function.dialogBtn;
    if (dialogBtn != 0) {
      btnSelbeRa.setText(dialogBtn);
    }
    builder.setView(dialogView);

    return builder.create();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = 0.7f;
      params.flags = params.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND
          | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
      window.setAttributes(params);
      dialog.setCancelable(true);
      // Back cancels the dialog but a touch outside does not, so it closes only through back or
      // its two buttons.
      dialog.setCanceledOnTouchOutside(false);
      // A transparent window background lets the inflated layout's own background show without the
      // default dialog frame behind it.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  @Override
  public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    final String FRAGMENT_TAG = FunctionDialog.class.getSimpleName();
    // findFragmentByTag returns a dialog already added under this tag, which blocks duplicates
    // from repeated taps.
    if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
      super.show(manager, FRAGMENT_TAG);
    }
  }
}
