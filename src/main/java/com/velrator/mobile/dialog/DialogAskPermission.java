package com.velrator.mobile.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.guildPermission.GuildPermissionActivity;

import app.core.common.utils.AppPrefs;
import app.support.common.util.TextBuilder;

/**
 * Asks the user before the app goes on. With prefKey set it is the privacy consent: agreeing
 * stores prefKey as true and runs agreeCallback, declining runs declineCallback. Made by
 * newInstance it explains the settings access the action opens; confirming runs the callback.
 */
public class DialogAskPermission extends DialogFragment {

    public Runnable agreeCallback;
    public Runnable declineCallback;
    public String prefKey;
    public String action;

    public static DialogAskPermission newInstance(String action, Runnable callback) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.action = action;
        dialog.agreeCallback = callback;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_ask_permission, null);
        TextView title = view.findViewById(R.id.tv_ask_title);
        TextView message = view.findViewById(R.id.tv_ask_message);
        Button confirm = view.findViewById(R.id.btn_ask_confirm);
        Button cancel = view.findViewById(R.id.btn_ask_cancel);
        boolean privacy = prefKey != null;
        // Consent must be answered with a button; a permission request may be backed out of.
        setCancelable(!privacy);
        if (privacy) {
            title.setText(R.string.privacy_title);
            message.setText(getString(R.string.privacy_message, getString(R.string.app_name)));
            confirm.setText(R.string.privacy_agree);
            cancel.setText(R.string.privacy_decline);
        } else {
            title.setText(R.string.permission_title);
            message.setText(getString(R.string.permission_message,
                    getString(GuildPermissionActivity.accessName(action))));
        }
        confirm.setOnClickListener(v -> {
            if (privacy) {
                TextBuilder.putBoolean(AppPrefs.prefs, prefKey, true);
            }
            dismissAllowingStateLoss();
            if (agreeCallback != null) {
                agreeCallback.run();
            }
        });
        cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (declineCallback != null) {
                declineCallback.run();
            }
        });
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }
}
