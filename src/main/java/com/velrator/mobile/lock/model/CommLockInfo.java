package com.velrator.mobile.lock.model;

/** A locked app entry; entries with the same key are one lock (AppUtils.removeDuplicateLocks). */
public class CommLockInfo {
    public String key;
}
