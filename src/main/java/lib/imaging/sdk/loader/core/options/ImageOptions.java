package lib.imaging.sdk.loader.core.options;

/**
 * Options a success result may carry.
 */
public class ImageOptions {
}
