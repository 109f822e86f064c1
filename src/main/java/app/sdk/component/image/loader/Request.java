package app.sdk.component.image.loader;

/**
 * A started image request.
 */
public interface Request {
}
