/*
 * Gives junk adapter action callbacks a reference to the junk-file activity, and declares no
 * methods of its own.
 */
package app.screen.junkfile.ads;

import com.velrator.mobile.screen.junkfile.JunkFileActivity;

import app.junk.adapter.JunkFileAdapter;

public class JunkFileRefHolder implements JunkFileAdapter.JunkActionCallback {
    public final JunkFileActivity activity;

    public JunkFileRefHolder(JunkFileActivity activity) {
        this.activity = activity;
    }

}
