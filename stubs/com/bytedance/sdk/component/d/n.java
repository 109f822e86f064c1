/**
 * Stand-in for the callback-thread choice of ByteDance's closed image component: MAIN calls the
 * listener on the UI thread, CURRENT on the thread that finished the load.
 */
package com.bytedance.sdk.component.d;

public enum n {
    MAIN, CURRENT
}
