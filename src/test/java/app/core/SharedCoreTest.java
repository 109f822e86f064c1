/*
 * Checks shared app state under Robolectric. It covers preference values written and read through
 * differently named helpers, per-function cooldown and first-time flags, and looking up functions
 * by id. It also checks delivery of string-keyed and object events. The event tests idle the main
 * looper before they assert, and the string-keyed test shows that nothing arrives before that.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.appkit.lib.data.event.EventChannel;
import com.appkit.lib.data.event.EventTracker;
import com.velrator.mobile.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.common.event.bus.ActivityRegistry;
import app.core.common.event.bus.EventListener;
import app.core.common.prefs.stats.StatsStore;
import app.core.common.utils.AppPrefs;
import app.core.common.utils.DensityUtil;
import app.support.common.util.TextBuilder;
import com.cleaner.core.message.bus.AppEventBus;

@RunWith(RobolectricTestRunner.class)
public class SharedCoreTest {

    @Test
    public void aValueWrittenUnderOneNameIsReadUnderAnother() {
        // The junk screen stores the cleaned total through DensityUtil, the Personal tab reads it.
        DensityUtil.sharedPreferences.edit().putLong("key_exchange_clean_junk_size", 1536L).apply();
        // The raw long written into DensityUtil's preferences comes back through its typed getter
        // with the same value.
        assertEquals(1536L, DensityUtil.get("key_exchange_clean_junk_size", 0L));
        TextView value = new TextView(RuntimeEnvironment.getApplication());
        TextView unit = new TextView(RuntimeEnvironment.getApplication());
        DensityUtil.showSize((Long) DensityUtil.getPref("key_exchange_clean_junk_size", 0L), value, unit);
        // showSize splits 1536 bytes between the number view and the unit view: 1536 / 1024 = 1.5,
        // so the joined text is "1.5 KB".
        assertEquals("1.5 KB", value.getText() + " " + unit.getText());

        // The RAM popup's click flag is one pref under two pairs of names.
        AppPrefs.setClickRamDelayed(true);
        assertTrue(AppPrefs.isSelbeRaClicked());
        // A long written through TextBuilder into AppPrefs.prefs is read back from
        // AppPrefs.preferences, so the test relies on both fields reaching the same store.
        TextBuilder.putLong(AppPrefs.prefs, "time alarm phone boost", 7L);
        assertEquals(7L, AppPrefs.preferences.getLong("time alarm phone boost", 0L));
    }

    @Test
    public void aFunctionRunStartsItsCooldown() {
        // Phone boost starts out ready. Recording a run now puts it in cooldown and also withholds
        // its prompt, while CPU cooler, which has not run, stays ready.
        assertTrue(AppPrefs.isBoostReady(Config.FUNCTION.PHONE_BOOST));
        AppPrefs.setLastRunTime(Config.FUNCTION.PHONE_BOOST, System.currentTimeMillis());
        assertFalse(AppPrefs.isBoostReady(Config.FUNCTION.PHONE_BOOST));
        assertFalse(AppPrefs.shouldPromptFunction(Config.FUNCTION.PHONE_BOOST));
        assertTrue(AppPrefs.isBoostReady(Config.FUNCTION.CPU_COOLER));
        // isFirstTime answers true once and false on the next call, so the check itself records
        // the first visit.
        assertTrue(AppPrefs.isFirstTime(Config.FUNCTION.NOTIFICATION_MANAGER));
        assertFalse(AppPrefs.isFirstTime(Config.FUNCTION.NOTIFICATION_MANAGER));
    }

    @Test
    public void functionFromIdFindsKnownIdsOnly() {
        // Ids 0 and 99 give null. Id 1 maps to junk files, and findFunction resolves id 5 to power
        // saving.
        assertNull(Config.functionFromId(0));
        assertNull(Config.functionFromId(99));
        assertSame(Config.FUNCTION.JUNK_FILES, Config.functionFromId(1));
        assertSame(Config.FUNCTION.POWER_SAVING, Config.findFunction(5));
        // The third entry of FUNCTION_LIST carries id 16, so positions in the list are not ids.
        assertEquals(16, Config.FUNCTION_LIST.get(2).id);
    }

    @Test
    public void aStringKeyedPostReachesItsObserversOnTheMainThread() {
        List<Object> seen = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        EventChannel.observe("onWifiEnabled").subscribe(value -> {
            seen.add(value);
            threads.add(Thread.currentThread());
        });
        EventTracker.getInstance().track("onWifiEnabled", true);
        StatsStore.getInstance().putValue("other key", 1);
        // Nothing has arrived before the main looper runs. After idling, only the tracked value is
        // seen, not the one stored under another key, and the thread check shows that observers
        // run on the main thread.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals(true, seen.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void anObjectMessageReachesRegisteredListenersOnly() {
        List<Object> registered = new ArrayList<>();
        List<Object> removed = new ArrayList<>();
        EventListener listener = registered::add;
        EventListener other = removed::add;
        ActivityRegistry registry = ActivityRegistry.getInstance();
        // The listener is added through RxBus, the other one is added and removed through the
        // registry, and the message is posted through AppEventBus; only the listener still
        // registered may receive it.
        app.core.module.event.bus.RxBus.getInstance().listeners.add(listener);
        registry.listeners.add(other);
        registry.listeners.remove(other);
        AppEventBus.getInstance().post("message");
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the listener afterwards keeps it off the registry that other code reaches
        // through getInstance.
        registry.listeners.remove(listener);
        assertEquals(1, registered.size());
        assertTrue(removed.isEmpty());
    }
}
