package app.download.resume;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;

import com.sdk.base.network.download.listener.DownloadListener;
import com.sdk.base.network.http.client.Call;

/** One file fetched from url into file through tempFile, resuming after what tempFile already holds. */
public class DownloadTask {
    public final String url;
    public final File file;
    public final File tempFile;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
        this.tempFile = new File(file.getPath() + ".tmp");
    }

    public void start(DownloadListener listener) {
        long offset = tempFile.length();
        new Call(url, "bytes=" + offset + "-").enqueue(new ResumableDownloadCallback(this, listener, offset));
    }

    public void deleteTempFile() {
        tempFile.delete();
    }

    public void updateProgress(long current, long total, DownloadListener listener) {
        listener.onProgress(this, current, total);
    }

    static long getContentLength(Map<String, String> headers) {
        try {
            return Long.parseLong(headers.get("Content-Length"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A response carrying Content-Range holds the bytes from the asked offset, not the whole file. */
    static boolean isRangeSupported(Map<String, String> headers) {
        return !TextUtils.isEmpty(headers.get("Content-Range"));
    }
}
