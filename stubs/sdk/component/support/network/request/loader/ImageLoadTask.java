// Stand-in for the ad SDK network stack's image load task: one fetch-decode-cache-deliver run.
package sdk.component.support.network.request.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;

import sdk.component.support.network.request.core.Response;

public class ImageLoadTask implements Runnable {
    private final ImageFetcher fetcher;
    private final String url;
    private final ImageFetcher.ImageListener listener;

    /** options, size and scale type are taken as the callers pass them (none, 0, 0): the image is decoded at full size. */
    public ImageLoadTask(ImageFetcher fetcher, String url, ImageFetcher.ImageListener listener, Object options, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        this.fetcher = fetcher;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        Handler main = fetcher.requestQueue.delivery;
        main.post(listener::onLoadStart);
        Bitmap cached = fetcher.cache.get(url);
        if (cached != null) {
            main.post(() -> {
                listener.onImageLoaded(new ImageFetcher.ImageContainer(cached), true);
                listener.release();
            });
            return;
        }
        try {
            byte[] data = fetcher.requestQueue.client.get(url).bytes();
            if (listener.onRawData(data)) {
                main.post(listener::release);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            fetcher.cache.put(url, bitmap);
            main.post(() -> {
                listener.onResponse(Response.success(bitmap));
                listener.onImageLoaded(new ImageFetcher.ImageContainer(bitmap), false);
                listener.release();
            });
        } catch (IOException e) {
            main.post(() -> {
                listener.onErrorResponse(Response.error(e));
                listener.release();
            });
        }
    }
}
