/*
 * Connects FragmentPersional to its inflated layout and later undoes the connection. The
 * constructor finds each required view, stores it in the fragment's public fields, and keeps the
 * three clickable rows so that unbind can detach their listeners. Each row forwards clicks to
 * target.click through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind may
 * run only once: it clears target first, so a second call throws.
 */
package com.velrator.mobile.screen.main.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrator.mobile.R;

public class FragmentPersional_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind, and null afterwards marks the bindings as
     * cleared.
     */
    public FragmentPersional target;

    public View feedbackView;
    public View usersView;
    public View privacyView;

    @UiThread
    public FragmentPersional_ViewBinding(final FragmentPersional target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is not a TextView, and the quoted text
        // names the field in that error.
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        target.tv_installed_count = Utils.findRequiredViewAsType(source, R.id.tv_installed_count, "field 'tv_installed_count'", TextView.class);
        target.cpu_temperature = Utils.findRequiredViewAsType(source, R.id.cpu_temperature, "field 'cpu_temperature'", TextView.class);
        target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
        target.cumulative_size = Utils.findRequiredViewAsType(source, R.id.cumulative_size, "field 'cumulative_size'", TextView.class);
        target.tyType = Utils.findRequiredViewAsType(source, R.id.tyType, "field 'tyType'", TextView.class);
        target.tv_vresion = Utils.findRequiredViewAsType(source, R.id.tv_vresion, "field 'tv_vresion'", TextView.class);
        View view;
        // Each row is kept in a field so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'click'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_users, "method 'click'");
        usersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'click'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentPersional target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is the reason the fragment's asynchronous callbacks check their
        // views for null.
        target.tv_toolbar = null;
        target.tv_installed_count = null;
        target.cpu_temperature = null;
        target.tv_electricity = null;
        target.cumulative_size = null;
        target.tyType = null;
        target.tv_vresion = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        usersView.setOnClickListener(null);
        usersView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
