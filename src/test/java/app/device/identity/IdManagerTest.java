/*
 * Checks that IdManager's init runnable reports a device id cached in the id_cache preferences, or
 * an error code when no id exists or no context is set. fetch builds a manager with a null
 * constructor argument, sets its context and callback fields directly, runs the runnable on the
 * test thread and returns the callback's answer as text.
 */
package app.device.identity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdManagerTest {

    private static String fetch(Context context) {
        StringBuilder reply = new StringBuilder();
        IdManager manager = new IdManager(null);
        manager.context = context;
        manager.callback = new IdCallback() {
            @Override
            public void onSuccess(String deviceId, String alternateId) {
                reply.append("ok ").append(deviceId).append('/').append(alternateId);
            }

            @Override
            public void onError(int code, String message) {
                reply.append(code);
            }
        };
        new InitRunnable(manager).run();
        return reply.toString();
    }

    @Test
    public void reportsTheCachedDeviceId() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("id_cache", 0).edit()
                .putString("cache", "{\"cache_e\":\"dev-1\"}").commit();
        // Only cache_e is cached, so the alternate id arrives as an empty string; a null would
        // have appended "null" after the slash.
        assertEquals("ok dev-1/", fetch(context));
    }

    @Test
    public void reportsErrorsWhenNoIdIsFoundOrNoContextIsSet() {
        assertEquals("-2", fetch(RuntimeEnvironment.getApplication()));
        assertEquals("-3", fetch(null));
    }
}
