/*
 * Processes the HTTP reply for a download that may resume at a byte offset, writing the body into
 * the task's temporary file and renaming it to the final file once its length matches the expected
 * size. onFailure reports a transport error and deletes the temporary file. onResponse copies the
 * headers into a map and wraps them in a DownloadResponse. It then checks any range reply against
 * startOffset and streams the body through a buffer into a RandomAccessFile, reporting progress
 * through the task. The do/while(false) block lets every outcome report to the listener and leave
 * with break.
 */
package app.download.resume;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import com.sdk.base.network.download.DownloadResponse;
import com.sdk.base.network.download.listener.DownloadListener;
import com.sdk.base.network.download.log.LogUtil;
import com.sdk.base.network.http.client.Call;
import com.sdk.base.network.http.client.Callback;
import com.sdk.base.network.http.client.Headers;
import com.sdk.base.network.http.client.Response;

public class ResumableDownloadCallback implements Callback {
    public final DownloadTask downloadTask;
    public final DownloadListener listener;

    /**
     * Byte position in the temporary file where this request's body starts; the Content-Range
     * check and the first write both use it.
     */
    public final long startOffset;

    public ResumableDownloadCallback(DownloadTask downloadTask,
                                     DownloadListener listener,
                                     long startOffset) {
        this.downloadTask = downloadTask;
        this.listener = listener;
        this.startOffset = startOffset;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // With no listener the failure goes unreported, but the temporary file is still deleted.
        if (this.listener != null) {
            this.listener.onFailure(this.downloadTask, exception);
        }
        this.downloadTask.deleteTempFile();
    }

    @Override
    public void onResponse(Call call, Response httpResponse) throws IOException {
        // Without a listener nothing is read or written.
        if (this.listener == null) {
            return;
        }
        // put overwrites, so a header name that repeats keeps only its last value.
        HashMap<String, String> headerMap = new HashMap<>();
        do {
            if (null == httpResponse) {
                break;
            }
            Headers headers = httpResponse.headers;
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    headerMap.put(headers.name(i), headers.value(i));
                }
            }
            // The file field stays null unless a rename below succeeds.
            DownloadResponse response = new DownloadResponse(httpResponse.isSuccessful(), httpResponse.url, httpResponse.method, headerMap, null, httpResponse.message,
                    httpResponse.cacheable);
            // A non-success status reaches the listener as a response with no file rather than as
            // a failure, and the temporary file is left in place.
            if (!httpResponse.isSuccessful()) {
                this.listener.onResponse(this.downloadTask, response);
                break;
            }
            long totalSize = httpResponse.body.contentLength();
            if (totalSize <= 0) {
                // When the body reports no length, the size is taken from the header map instead.
                totalSize = DownloadTask.getContentLength(headerMap);
            }
            boolean isSupportRange = DownloadTask.isRangeSupported(headerMap);
            if (isSupportRange) {
                // A range reply carries only the remaining bytes, so the offset is added back:
                // startOffset 1000 with a 4000-byte body gives totalSize 5000 and the expected
                // range "bytes 1000-4999".
                totalSize += this.startOffset;
                String contentRangeStr = headerMap.get("Content-Range");
                if (!TextUtils.isEmpty(contentRangeStr)) {
                    String assumeStr = new StringBuilder().append("bytes ").append(this.startOffset).append("-").append((totalSize - 1)).toString();
                    // indexOf only requires the header to contain the expected text, so a trailing
                    // total such as "/5000" still matches.
                    int index = TextUtils.indexOf(contentRangeStr, assumeStr);
                    if (index == -1) {
                        this.downloadTask.deleteTempFile();
                        this.listener.onFailure(this.downloadTask,
                                new IOException(new StringBuilder().append("The ").append("Content-Range Header is invalid ").append("Assume[").append(assumeStr).append("]").append(" vs ")
                                        .append("Real[").append(contentRangeStr).append("]").append(", please remove the temporary file ")
                                        .append("[").append(this.downloadTask.tempFile).append("].").toString()));
                        break;
                    }
                }
            }
            // If the temporary file already holds totalSize bytes, it is renamed without reading
            // the body.
            if (totalSize > 0 && this.downloadTask.tempFile.exists() && this.downloadTask.tempFile.length() == totalSize) {
                boolean success = this.downloadTask.tempFile.renameTo(this.downloadTask.file);
                if (success) {
                    this.downloadTask.updateProgress(totalSize, totalSize, this.listener);
                    response.file = this.downloadTask.file;
                    this.listener.onResponse(this.downloadTask, response);
                } else {
                    this.listener.onFailure(this.downloadTask, new IOException("Rename fail"));
                }
                break;
            }
            long currentOffset = startOffset;
            long totalCount = 0;
            int cacheCount = 0;
            // If opening fails, tmpFile stays null and currentOffset is 0, so the first write
            // throws and ends in the catch below.
            RandomAccessFile tmpFile = null;
            try {
                tmpFile = new RandomAccessFile(this.downloadTask.tempFile, "rw");
                // A range reply is appended after the existing bytes. A full reply restarts the
                // file, so old content is truncated.
                if (isSupportRange) {
                    tmpFile.seek(startOffset);
                    currentOffset = startOffset;
                } else {
                    tmpFile.setLength(0);
                    currentOffset = 0;
                }
            } catch (Throwable throwable) {
                currentOffset = 0;
            }
            InputStream inputStream = null;
            try {
                inputStream = httpResponse.body.byteStream();
                String contentEncoding = headerMap.get("Content-Encoding");
                // The body is wrapped only when the encoding is exactly "gzip" and the stream is
                // not already a GZIPInputStream, so it is never decompressed twice.
                boolean isGzip = TextUtils.equals(contentEncoding, "gzip");
                if (isGzip && !(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                // 1024 << 4 is a 16384-byte buffer.
                final int BufferLen = 1024 << 4;
                byte[] buffers = new byte[BufferLen];
                while (true) {
                    // Each read fills only the unused tail of the buffer, so cacheCount grows
                    // until the buffer is full.
                    int bytesReadLen = inputStream.read(buffers, cacheCount, BufferLen - cacheCount);
                    if (bytesReadLen != -1) {
                        cacheCount += bytesReadLen;
                    } else {
                        break;
                    }
                    totalCount += bytesReadLen;
                    // write the buffer out once it is full or the expected length has been read
                    boolean isFinished = cacheCount == BufferLen || currentOffset + cacheCount == totalSize;
                    if (isFinished) {
                        tmpFile.seek(currentOffset);
                        tmpFile.write(buffers, 0, cacheCount);
                        currentOffset += cacheCount;
                        cacheCount = 0;
                    }
                    // Progress counts bytes still held in the buffer, not only those already
                    // written.
                    this.downloadTask.updateProgress(currentOffset + cacheCount, totalSize, this.listener);
                }
                // Anything still buffered when the stream ends is written here.
                if (cacheCount > 0) {
                    // write what is still buffered when the stream ended before the expected length
                    tmpFile.seek(currentOffset);
                    tmpFile.write(buffers, 0, cacheCount);
                    currentOffset += cacheCount;
                    cacheCount = 0;
                }
                // Without range support the expected size is just the file's own length, so the
                // check below only requires a non-empty file.
                long fileSize = isSupportRange ? totalSize : this.downloadTask.tempFile.length();
                if (fileSize > 0 && this.downloadTask.tempFile.exists() && this.downloadTask.tempFile.length() == fileSize) {
                    boolean success = this.downloadTask.tempFile.renameTo(this.downloadTask.file);
                    if (success) {
                        this.downloadTask.updateProgress(fileSize, fileSize, this.listener);
                        response.file = this.downloadTask.file;
                        this.listener.onResponse(this.downloadTask, response);
                    } else {
                        this.listener.onFailure(this.downloadTask, new IOException("Rename fail"));
                    }
                } else {
                    // On a size mismatch the temporary file is not deleted here.
                    this.listener.onFailure(this.downloadTask,
                            new IOException(new StringBuilder()
                                    .append(" tempFile.length() == fileSize is")
                                    .append(this.downloadTask.tempFile.length() == fileSize)
                                    .toString()));
                }
            } catch (Throwable throwable) {
                LogUtil.logError("Error occured when FileRequest.parseHttpResponse");
                throwable.printStackTrace();
                this.listener.onFailure(this.downloadTask, new IOException(throwable.getMessage()));
                // Partial data is kept only for range replies; otherwise the temporary file is
                // removed.
                if (!isSupportRange) {
                    this.downloadTask.deleteTempFile();
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable throwable) {
                        LogUtil.logError("Error occured when calling InputStream.close");
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable throwable) {
                        LogUtil.logError("Error occured when calling consumingContent");
                    }
                }
                try {
                    // If the file was never opened, tmpFile is null and the resulting exception is
                    // caught and logged here.
                    tmpFile.close();
                } catch (Throwable err) {
                    LogUtil.logError("Error occured when calling tmpFile.close");
                }
            }
        } while (false);
    }


}
