package com.cleaner.core.model;

import java.io.File;

import cleaner.ui.junk.model.JunkChildItem;

/**
 * A junk file or folder found by the scan; the list shows it as a JunkChildItem.
 */
public class JunkInfo extends JunkChildItem {
    public File file;

    public JunkInfo(File file, CharSequence name, long size, int type, boolean checked) {
        this.file = file;
        this.name = name;
        this.size = size;
        this.type = type;
        this.checked = checked;
    }
}
