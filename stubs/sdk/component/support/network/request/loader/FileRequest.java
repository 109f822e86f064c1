// Stand-in for the ad SDK network stack's file request: streams a url's body into a file.
package sdk.component.support.network.request.loader;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import sdk.component.support.network.http.HttpClient;
import sdk.component.support.network.request.core.Response;

public class FileRequest {
    public final String filePath;
    public final String url;
    public final FileRequestCallback callback;
    public String tag;

    public FileRequest(String filePath, String url, FileRequestCallback callback) {
        this.filePath = filePath;
        this.url = url;
        this.callback = callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Runs on a worker thread. The body goes to a temporary file first, so a failed download leaves nothing under filePath. */
    public Response<File> perform(HttpClient client) {
        File file = new File(filePath);
        File part = new File(filePath + ".part");
        try (ResponseBody body = client.get(url); BufferedSink sink = Okio.buffer(Okio.sink(part))) {
            sink.writeAll(body.source());
        } catch (IOException e) {
            part.delete();
            return Response.error(e);
        }
        return part.renameTo(file) ? Response.success(file) : Response.error(new IOException("cannot write " + file));
    }
}
