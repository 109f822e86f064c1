// Stand-in for the ad SDK network stack's delivery of an already cached file to a file listener.
package sdk.component.support.network.request.loader;

import java.io.File;

import sdk.component.support.network.request.core.Response;

public class CachedFileDelivery implements Runnable {
    private final FileLoader.FileLoadListener listener;
    private final File file;

    public CachedFileDelivery(FileLoader loader, FileLoader.FileLoadListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        FileLoader.deliver(listener, Response.success(file));
    }
}
