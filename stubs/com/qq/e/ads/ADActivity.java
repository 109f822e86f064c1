// Stand-in for the GDT ad SDK's ADActivity (closed SDK, not served): a plain activity; the app only
// tests instanceof against it.
package com.qq.e.ads;

public class ADActivity extends android.app.Activity {
}
