// Stand-in for the download SDK's listener: a task's progress, then one outcome.
package com.sdk.base.network.download.listener;

import java.io.IOException;

import app.download.resume.DownloadTask;
import com.sdk.base.network.download.DownloadResponse;

public interface DownloadListener {
    void onProgress(DownloadTask task, long current, long total);

    void onFailure(DownloadTask task, IOException e);

    void onResponse(DownloadTask task, DownloadResponse response);
}
