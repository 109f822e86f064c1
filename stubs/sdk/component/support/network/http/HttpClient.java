// Stand-in for the HTTP client bundled in the ad SDK's network stack, backed by OkHttp.
package sdk.component.support.network.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    private final OkHttpClient okHttp;

    HttpClient(OkHttpClient okHttp) {
        this.okHttp = okHttp;
    }

    /** GETs the url; the caller closes the body. A status outside 2xx throws. */
    public ResponseBody get(String url) throws IOException {
        Response response = okHttp.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body();
    }

    public static class Builder {
        public boolean retryOnConnectionFailure = true;
        private final OkHttpClient.Builder okHttp = new OkHttpClient.Builder();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            okHttp.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            okHttp.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            okHttp.writeTimeout(timeout, unit);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(okHttp.retryOnConnectionFailure(retryOnConnectionFailure).build());
        }
    }
}
