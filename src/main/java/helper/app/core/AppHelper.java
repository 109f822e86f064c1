package helper.app.core;

/**
 * The application's helper: one instance for the process.
 */
public class AppHelper {

    private static final AppHelper INSTANCE = new AppHelper();

    public static AppHelper getInstance() {
        return INSTANCE;
    }
}
