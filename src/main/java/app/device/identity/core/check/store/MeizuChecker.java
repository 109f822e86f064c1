/*
 * Reads system properties by key and returns them as strings.
 */
package app.device.identity.core.check.store;

import android.content.Context;

/*
 * Reads system properties (android.os.SystemProperties is hidden, so through reflection).
 */
public final class MeizuChecker {

    public static String getSystemProperty(Context context, String key) {
        try {
            // Any failure of the reflective lookup or call yields an empty string, so a caller
            // cannot tell it from an unset property.
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
