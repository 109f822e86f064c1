package com.velrator.mobile.model;

import com.cleaner.core.model.JunkInfo;

import java.util.List;

/**
 * A group of the junk list (system cache, obsolete APKs, downloads).
 */
public class GroupItem {
    public String name;
    public long size;
    public boolean checked;
    public int type;
    public List<JunkInfo> children;
}
