package app.sdk.component.image.loader;

/**
 * Told the outcome of an image request.
 */
public interface ImageListener {

    void onSuccess(ImageResponse<?> response);

    void onFailure(int code, String message, Throwable throwable);
}
