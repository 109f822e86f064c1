package app.common.util.log;

import app.sdk.component.image.loader.ImageLogger;

/**
 * Where the image loader reports errors; none by default.
 */
public class LogConfig {

    public static ImageLogger logger;
}
