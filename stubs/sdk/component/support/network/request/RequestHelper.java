// Stand-in for the ad SDK network stack's entry point: makes request queues and names the cache folder.
package sdk.component.support.network.request;

import android.content.Context;

import java.io.File;

import sdk.component.support.network.http.HttpClient;
import sdk.component.support.network.request.core.RequestQueue;

public class RequestHelper {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(new HttpClient.Builder().build());
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
