package com.bytedance.sdk.component.d;

/**
 * Stand-in for the result type of ByteDance's closed image component: BITMAP asks for a decoded
 * Bitmap, RAW for the image's bytes.
 */
public enum p {
    BITMAP, RAW
}
