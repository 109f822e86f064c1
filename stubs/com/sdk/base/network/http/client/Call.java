// Stand-in for the network SDK's HTTP client: one GET, run on its own thread over HttpURLConnection.
package com.sdk.base.network.http.client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Call {
    private final String url;
    private final String range;

    /** A GET of url asking for the byte range given as a Range header value (e.g. "bytes=100-"). */
    public Call(String url, String range) {
        this.url = url;
        this.range = range;
    }

    public void enqueue(Callback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Range", range);
                callback.onResponse(this, new Response(connection));
            } catch (IOException e) {
                callback.onFailure(this, e);
            }
        }).start();
    }
}
