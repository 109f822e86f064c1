package app.sdk.component.image.loader;

/**
 * Builds and starts an image request.
 */
public interface RequestBuilder {
}
