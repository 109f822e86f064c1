/**
 * Stand-in for the result type of ByteDance's closed image component: BITMAP asks for a decoded
 * Bitmap, RAW for the image's bytes.
 */
package com.bytedance.sdk.component.d;

public enum p {
    BITMAP, RAW
}
