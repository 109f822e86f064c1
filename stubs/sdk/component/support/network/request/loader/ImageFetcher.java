// Stand-in for the ad SDK network stack's image fetcher: fetches, decodes and caches images on the
// request queue's threads and reports to an ImageListener on the main thread.
package sdk.component.support.network.request.loader;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

import app.image.request.MemoryCache;
import sdk.component.support.network.request.core.RequestQueue;
import sdk.component.support.network.request.core.Response;

public class ImageFetcher {
    public final RequestQueue requestQueue;
    public final MemoryCache<String, Bitmap> cache;
    public final Executor executor;

    public ImageFetcher(RequestQueue requestQueue, MemoryCache<String, Bitmap> cache) {
        this.requestQueue = requestQueue;
        this.cache = cache;
        this.executor = requestQueue.executor;
    }

    /** All calls but onRawData come on the main thread; release comes last. */
    public interface ImageListener {
        /** The fetched bytes, on the worker thread; true means the listener used them and no bitmap is decoded. */
        boolean onRawData(byte[] rawData);

        void onLoadStart();

        void onErrorResponse(Response<Bitmap> error);

        void onResponse(Response<Bitmap> response);

        /** isImmediate: the bitmap came from the memory cache. */
        void onImageLoaded(ImageContainer imageContainer, boolean isImmediate);

        void release();
    }

    public static class ImageContainer {
        public final Bitmap bitmap;

        public ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
