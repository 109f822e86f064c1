package cleaner.base.core.ads.config;

/**
 * While {@link #enabled} is false the ad loaders request nothing. CleanMasterApp sets it at start.
 */
public class AdConfig {
    public static boolean enabled;
}
