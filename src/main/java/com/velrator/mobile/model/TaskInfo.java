package com.velrator.mobile.model;

import android.graphics.drawable.Drawable;

/**
 * A running user app as the boost screens list it; checked apps get stopped.
 */
public class TaskInfo {
    public final String title;
    public final String packageName;
    public final Drawable icon;
    // Memory its known processes use, in bytes (0 when the system shows none of them).
    public final long memory;
    public boolean checked;

    public TaskInfo(String title, String packageName, Drawable icon, long memory) {
        this.title = title;
        this.packageName = packageName;
        this.icon = icon;
        this.memory = memory;
    }

    public String getTitle() {
        return title;
    }

    public void setChceked(boolean checked) {
        this.checked = checked;
    }
}
