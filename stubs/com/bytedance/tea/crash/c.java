// Stands in for the crash-reporting SDK's crash type (handed to app.util.misc.CrashCallback).
package com.bytedance.tea.crash;

public enum c {
    JAVA, NATIVE, ANR
}
