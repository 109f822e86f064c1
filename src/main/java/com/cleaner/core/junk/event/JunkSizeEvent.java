/*
 * Size of one junk item, posted each time the scan finds one.
 */
package com.cleaner.core.junk.event;

public class JunkSizeEvent {
    public final long size;

    public JunkSizeEvent(long size) {
        this.size = size;
    }
}
