// Stand-in for the Kuaishou ad SDK's web-view activity (closed SDK, not served): a plain activity;
// the app only tests instanceof against it.
package com.kwad.sdk.api.proxy.app;

public class AdWebViewActivity extends android.app.Activity {
}
