// Stand-in for the GDT ad SDK's PortraitADActivity (closed SDK, not served): a plain activity; the app only
// tests instanceof against it.
package com.qq.e.ads;

public class PortraitADActivity extends android.app.Activity {
}
