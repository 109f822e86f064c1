package app.sdk.component.image.loader;

import app.image.request.ImageRequest;

/**
 * Told when each step of a request starts and ends.
 */
public interface RequestMonitor {

    void onActionStart(String name, ImageRequest request);

    void onActionEnd(String name, ImageRequest request);
}
