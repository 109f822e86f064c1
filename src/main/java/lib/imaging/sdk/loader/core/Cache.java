package lib.imaging.sdk.loader.core;

/**
 * The image loader's store of image bytes kept in memory.
 */
public interface Cache {
}
