package cleaner.ui.junk.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the junk list: type 0 an APK, 1 an app's cache (shown with its icon), 2 a cache of no
 * installed app, 3 another file.
 */
public class JunkChildItem {
    public CharSequence name;
    public long size;
    public boolean checked;
    public int type;
    public Drawable icon;
}
