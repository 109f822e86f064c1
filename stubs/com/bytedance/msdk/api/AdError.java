// Stand-in for the GroMore mediation SDK's load error (closed SDK, not served).
package com.bytedance.msdk.api;

public class AdError {
    /** The stand-in has no ad to give: every request ends with this code. */
    public static final int NO_FILL = 1;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError noFill() {
        return new AdError(NO_FILL, "no ad to fill the request");
    }
}
