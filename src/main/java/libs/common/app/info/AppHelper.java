package libs.common.app.info;

/**
 * The application's helper: one instance for the process, and the app utilities under the name
 * its callers use.
 */
public class AppHelper {

    private static final AppHelper INSTANCE = new AppHelper();

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public static class AppUtils {
        public static String getSafeSystemInfo() {
            return app.util.misc.AppUtils.getSafeSystemInfo();
        }
    }
}
