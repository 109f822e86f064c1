// Stand-in for the ad SDK network stack's file request callback: ends the load task and tells its listeners.
package sdk.component.support.network.request.loader;

import java.io.File;

import sdk.component.support.network.request.core.Response;

public class FileRequestCallback {
    private final FileLoader.LoadTask task;

    public FileRequestCallback(FileLoader.LoadTask task) {
        this.task = task;
    }

    /** Called on the main thread. */
    public void onResult(Response<File> response) {
        task.finish(response);
    }
}
