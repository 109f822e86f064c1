/*
 * Junk phases: the scan sets SCANNING then SCAN_FINISHED; cleaning ends at CLEAN_FINISHED.
 */
package com.velrator.mobile.cleanjunk;

public enum CleanJunkState {
    SCANNING, SCAN_FINISHED, CLEANING, CLEAN_FINISHED
}
