// Stand-in for the GDT ad SDK's LandscapeADActivity (closed SDK, not served): a plain activity; the app only
// tests instanceof against it.
package com.qq.e.ads;

public class LandscapeADActivity extends android.app.Activity {
}
