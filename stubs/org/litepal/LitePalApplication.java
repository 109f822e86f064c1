// Stand-in for LitePal's Application base class (org.litepal, not served here): it only gives the
// running application to code that has no context at hand.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
