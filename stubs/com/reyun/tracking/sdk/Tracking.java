// Stand-in for the reyun tracking SDK (closed SDK, not served): there is no tracking server, so an
// event goes nowhere.
package com.reyun.tracking.sdk;

public class Tracking {
    public static void setEvent(String eventName) {
    }
}
