// Stand-in for the ad SDK network stack's request queue: runs requests on worker threads and
// delivers their outcome on the main thread.
package sdk.component.support.network.request.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.component.support.network.http.HttpClient;
import sdk.component.support.network.request.loader.FileRequest;

public class RequestQueue {
    public final HttpClient client;
    public final Handler delivery = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "RequestQueue");
        thread.setDaemon(true);
        return thread;
    });

    public RequestQueue(HttpClient client) {
        this.client = client;
    }

    public void add(FileRequest request) {
        executor.execute(() -> {
            Response<File> response = request.perform(client);
            delivery.post(() -> request.callback.onResult(response));
        });
    }
}
