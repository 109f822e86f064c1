/*
 * Name of the Android/data folder the scan is examining at that moment.
 */
package com.cleaner.core.junk.event;

public class PackageNameEvent {
    public final String packageName;

    public PackageNameEvent(String packageName) {
        this.packageName = packageName;
    }
}
