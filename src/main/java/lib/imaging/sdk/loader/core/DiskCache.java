package lib.imaging.sdk.loader.core;

/**
 * The image loader's store of image bytes kept on disk.
 */
public interface DiskCache {
}
