/*
 * Serves as a process-wide entry point for downloading files and loading images into views, with
 * every loader sharing one lazily created request queue. loadFile first joins a download of the
 * same URL that is still running, then delivers a cached file, and otherwise queues a FileRequest
 * to a target path. loadImage submits an ImageLoadTask to the fetcher's executor. ImageTarget then
 * writes placeholder, error or result images into an ImageView only while the view still carries
 * the requested URL as its tag. The HttpClient is built once per instance, with 10-second connect,
 * read and write timeouts and retry on connection failure.
 */
package com.bytedance.sdk.openadsdk.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.ContextHolder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import sdk.component.support.network.http.HttpClient;
import sdk.component.support.network.request.RequestHelper;
import sdk.component.support.network.request.client.NetworkClient;
import sdk.component.support.network.request.core.RequestQueue;
import sdk.component.support.network.request.core.Response;
import sdk.component.support.network.request.loader.CachedFileDelivery;
import sdk.component.support.network.request.loader.FileLoader;
import sdk.component.support.network.request.loader.FileRequest;
import sdk.component.support.network.request.loader.FileRequestCallback;
import sdk.component.support.network.request.loader.ImageFetcher;
import sdk.component.support.network.request.loader.ImageLoadTask;

public class ImageLoader {
    public static NetworkClient networkClient;
    @SuppressLint("StaticFieldLeak")
    public static volatile ImageLoader instance;
    public final HttpClient client;
    public com.bytedance.sdk.openadsdk.loader.bitmap.BitmapLoader bitmapLoader;
    public ImageFetcher imageFetcher;
    public volatile RequestQueue requestQueue;
    public Context context;

    public FileLoader fileLoader;

    public ImageLoader(Context context) {
        // Keeping the application context instead of the passed one stops the static instance from
        // holding on to an Activity; a null argument falls back to ContextHolder.
        this.context = context == null ? ContextHolder.getContext() : context.getApplicationContext();
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure = true;
        this.client = builder.build();
    }

    public static NetworkClient getNetworkClient() {
      return networkClient;
    }

    /**
     * Double-checked locking: the field is volatile, so a thread that skips the lock still sees a
     * fully constructed instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(ContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs on each getBitmapLoader call and builds the loader only once, on the shared queue.
     */
    private void initBitmapLoader() {
        if (bitmapLoader == null) {
            bitmapLoader = new com.bytedance.sdk.openadsdk.loader.bitmap.BitmapLoader(getRequestQueue());
        }
    }

    private void initImageFetcher() {
        if (imageFetcher == null) {
            imageFetcher = new ImageFetcher(getRequestQueue(), ImageCache.getInstance());
        }
    }

    public HttpClient getClient() {
      return client;
    }

    /**
     * Same double-checked pattern and the same class lock as getInstance, so the bitmap loader,
     * image fetcher and file loader all end up on a single queue.
     */
    public RequestQueue getRequestQueue() {
        if(requestQueue == null) {
            synchronized (ImageLoader.class) {
                if(requestQueue == null) {
                    requestQueue = RequestHelper.newRequestQueue(context);
                }
            }
        }
        return requestQueue;
    }

    public com.bytedance.sdk.openadsdk.loader.bitmap.BitmapLoader getBitmapLoader() {
      initBitmapLoader();
      return bitmapLoader;
    }

    public static void setNetworkClient(NetworkClient networkClient) {
        ImageLoader.networkClient = networkClient;
    }

    public void loadFile(String url, FileLoader.FileLoadListener listener) {
        // The file loader is created even when the url turns out to be empty below.
        if (fileLoader == null) {
            fileLoader = new FileLoader(this.context, getRequestQueue());
        }
        FileLoader loader = fileLoader;
        // An empty or null url returns without calling the listener at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A download of the same url is still running: just wait for it as well
        if (loader.pendingTasks.containsKey(url)) {
            FileLoader.LoadTask pending = loader.pendingTasks.get(url);
            if (pending != null) {
                pending.addListener(listener);
                return;
            }
        }
        // The cache is consulted only after the pending check, so a second caller never starts a
        // duplicate download while the first is running.
        File cachedFile = listener.findCachedFile(url);
        if (cachedFile != null) {
            // Posting to the loader's handler delivers the cached file asynchronously, never from
            // inside this call.
            loader.handler.post(new CachedFileDelivery(loader, listener, cachedFile));
            return;
        }
        File targetFile = listener.getTargetFile(url);
        String path;
        if (targetFile == null) {
            // Default target: <cache dir>/fileLoader/<URL-safe Base64 of the url, on one line>
            String fileName = new String(Base64.encode(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
            File dir = new File(RequestHelper.getCacheDir(loader.context), "fileLoader");
            dir.mkdirs();
            path = new File(dir.getAbsolutePath(), fileName).getAbsolutePath();
        } else {
            path = targetFile.getAbsolutePath();
        }
        // Tagging the request with "FileLoader#" plus the url ties it to that url in the queue.
        FileLoader.LoadTask task = loader.new LoadTask(url, path, listener, true);
        (task.request = new FileRequest(task.filePath, task.url, new FileRequestCallback(task))).setTag("FileLoader#" + task.url);
        loader.requestQueue.add(task.request);
        // The task is registered only after it is queued; later calls for the same url find it
        // here and attach their listeners.
        loader.pendingTasks.put(task.url, task);
    }

    public void loadImage(String url, ImageView imageView) {
        // Placeholder and error ids of 0 mean ImageTarget never swaps in a resource image for
        // them.
        loadImage(url, imageView, createTarget(url, imageView, 0, 0));
    }

    /**
     * 加载图片
     */
    public void loadImage(String url, ImageView imageView, ImageFetcher.ImageListener imageListener) {
        initImageFetcher();
        // The task is given width and height 0 and CENTER_INSIDE scaling, and all results reach
        // the caller only through imageListener.
        imageFetcher.executor.execute(new ImageLoadTask(imageFetcher, url, imageListener, null, 0, 0, ImageView.ScaleType.CENTER_INSIDE));
    }

    public static ImageTarget createTarget(final String url, final ImageView iv, final int placeholderId, final int errorImageId) {
        return new ImageTarget(iv, url, placeholderId, errorImageId);
    }

    /**
     * 通过view来获取图片
     */
    public static class ImageTarget implements ImageFetcher.ImageListener {

      public ImageView imageView;
      public final String url;
      public final int placeholderRes;
      public final int errorRes;

      public ImageTarget(ImageView imageView, String url, int placeholderRes, int errorRes) {
        this.imageView = imageView;
        this.url = url;
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        if (imageView != null) {
          // Tagging the view with the url lets later callbacks detect whether the view has since
          // been bound to another url.
          this.imageView.setTag(1094453505, url);
        }
      }

      // The view may have been reused for another url in the meantime
      private boolean isTagMatching() {
        if (imageView != null) {
            Object imageViewTag = imageView.getTag(1094453505);
            if (imageViewTag != null && imageViewTag.equals(url)) {
                return true;
            }
        }
        return false;
      }

      @Override
      public boolean onRawData(byte[] rawData) {
        return false;
      }

      @Override
      public void onLoadStart() {
          // Goes ahead when the view is null, its context is not an Activity, or that Activity is
          // not finishing; the inner check still requires a non-null view with a matching tag.
          if (imageView == null || !(imageView.getContext() instanceof Activity) || !((Activity) imageView.getContext()).isFinishing()) {
              if (imageView != null && placeholderRes != 0 && isTagMatching()) {
                  imageView.setImageResource(placeholderRes);
              }
          }
      }

      @Override
      public void onErrorResponse(Response<Bitmap> error) {
          if (imageView == null || !(imageView.getContext() instanceof Activity) || !((Activity) imageView.getContext()).isFinishing()) {
              if (imageView != null && errorRes != 0 && isTagMatching()) {
                  imageView.setImageResource(errorRes);
              }
          }
      }

      @Override
      public void onResponse(Response<Bitmap> response) {
      }

      @Override
      public void onImageLoaded(ImageFetcher.ImageContainer imageContainer, boolean isImmediate) {
          if (imageView == null || !(imageView.getContext() instanceof Activity) || !((Activity) imageView.getContext()).isFinishing()) {
              if (imageView != null && isTagMatching()) {
                  Bitmap bitmap = imageContainer.bitmap;
                  // A null bitmap leaves whatever image the view already shows.
                  if (bitmap != null) {
                      imageView.setImageBitmap(bitmap);
                  }
              }
          }
      }

      @Override
      public void release() {
          // Dropping the view makes every later callback a no-op, because each one checks
          // imageView for null.
          imageView = null;
      }
    }
}
