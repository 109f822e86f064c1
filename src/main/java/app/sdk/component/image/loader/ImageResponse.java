package app.sdk.component.image.loader;

/**
 * A loaded image: a Bitmap or the image's bytes, as the request asked.
 */
public class ImageResponse<T> {

    public T data;
}
