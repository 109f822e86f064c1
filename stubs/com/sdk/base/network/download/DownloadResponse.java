// Stand-in for the download SDK's result: how a download's request ended and, on success, the file.
package com.sdk.base.network.download;

import java.io.File;
import java.util.HashMap;

public class DownloadResponse {
    public final boolean success;
    public final String url;
    public final String method;
    public final HashMap<String, String> headers;
    public File file;
    public final String message;
    public final boolean cacheable;

    public DownloadResponse(boolean success, String url, String method, HashMap<String, String> headers,
                            File file, String message, boolean cacheable) {
        this.success = success;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.file = file;
        this.message = message;
        this.cacheable = cacheable;
    }
}
