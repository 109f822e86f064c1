// Stand-in for the network SDK's HTTP client: the answer to a Call, read from an HttpURLConnection.
package com.sdk.base.network.http.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class Response {
    public final int code;
    public final String message;
    public final String url;
    public final String method;
    public final boolean cacheable;
    public final Headers headers;
    public final Body body;

    Response(HttpURLConnection connection) throws IOException {
        code = connection.getResponseCode();
        message = connection.getResponseMessage();
        url = connection.getURL().toString();
        method = connection.getRequestMethod();
        cacheable = connection.getUseCaches();
        headers = new Headers(connection.getHeaderFields());
        body = new Body(connection);
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public static class Body {
        private final HttpURLConnection connection;

        Body(HttpURLConnection connection) {
            this.connection = connection;
        }

        public long contentLength() {
            return connection.getContentLengthLong();
        }

        public InputStream byteStream() throws IOException {
            return connection.getInputStream();
        }
    }
}
