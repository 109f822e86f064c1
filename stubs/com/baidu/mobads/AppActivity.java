// Stand-in for the Baidu ad SDK's ad activity (closed SDK, not served): a plain activity; the app
// only tests instanceof against it.
package com.baidu.mobads;

public class AppActivity extends android.app.Activity {
}
