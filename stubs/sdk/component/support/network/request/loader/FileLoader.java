// Stand-in for the ad SDK network stack's file loader: keeps the downloads under way by url so
// that a second caller for the same url joins the running one.
package sdk.component.support.network.request.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.component.support.network.request.core.RequestQueue;
import sdk.component.support.network.request.core.Response;

public class FileLoader {
    /** Read and written on the main thread only (outcomes are delivered there). */
    public final Map<String, LoadTask> pendingTasks = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final RequestQueue requestQueue;

    public FileLoader(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    static void deliver(FileLoadListener listener, Response<File> response) {
        if (response.error == null) {
            listener.onResponse(response);
        } else {
            listener.onErrorResponse(response);
        }
    }

    public class LoadTask {
        public final String url;
        public final String filePath;
        public FileRequest request;
        private final List<FileLoadListener> listeners = new ArrayList<>();

        /** The flag is taken as the callers pass it; this stand-in has no use for it. */
        public LoadTask(String url, String filePath, FileLoadListener listener, boolean flag) {
            this.url = url;
            this.filePath = filePath;
            addListener(listener);
        }

        public void addListener(FileLoadListener listener) {
            listeners.add(listener);
        }

        void finish(Response<File> response) {
            pendingTasks.remove(url);
            for (FileLoadListener listener : listeners) {
                deliver(listener, response);
            }
        }
    }

    public interface FileLoadListener {
        /** A file already holding the url's content, or null. */
        File findCachedFile(String url);

        /** Where to write the download, or null for the loader's own cache folder. */
        File getTargetFile(String url);

        /** The file (in {@code result}) holds the content. */
        void onResponse(Response<File> response);

        /** The download failed ({@code error}). */
        void onErrorResponse(Response<File> response);
    }
}
