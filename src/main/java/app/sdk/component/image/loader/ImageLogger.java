/*
 * Takes error messages as plain text only, with no throwable.
 */
package app.sdk.component.image.loader;

public interface ImageLogger {

    void logError(String message);
}
