package com.cleaner.core.junk.event;

import com.cleaner.core.model.JunkInfo;

import java.util.List;

// A group the scan found: its total size and its items (null when it found nothing).
public class ApkGroupEvent {
    public final long size;
    public final List<JunkInfo> list;

    public ApkGroupEvent(long size, List<JunkInfo> list) {
        this.size = size;
        this.list = list;
    }
}
