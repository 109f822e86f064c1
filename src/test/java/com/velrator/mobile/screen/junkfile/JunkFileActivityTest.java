/*
 * Exercises the junk-file screen under Robolectric with real files. scan() writes four files under
 * external storage and starts JunkFileActivity. await() then turns the main looper while the
 * background scan, clean and Rx work run, until a condition holds. Tests read the activity's
 * groups, sizes and views, click checkboxes through box(), and check toasts, preferences and the
 * started result intent. setUp empties CleanJunkManager's singleton so no scan record or state
 * passes between tests, and tearDown destroys the controller, so each test has to call start().
 */
package com.velrator.mobile.screen.junkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cleaner.core.junk.CleanJunkManager;
import com.cleaner.core.message.bus.event.BackPressedEvent;
import com.cleaner.core.message.bus.event.ExitEvent;
import com.velrator.mobile.R;
import com.velrator.mobile.cleanjunk.CleanJunkState;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.screen.main.home.FragmentHome;
import com.velrator.mobile.screen.result.ResultAcitvity;
import com.velrator.mobile.service.ServiceJobsTest;
import com.velrator.mobile.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.common.event.bus.ActivityRegistry;
import app.core.common.event.bus.EventListener;
import app.core.common.utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class JunkFileActivityTest {
    /**
     * The junk files: one cache file under the app's data directory, one APK and two downloads, so
     * each of the three groups gets entries. Their sizes are set only when scan() writes them.
     */
    File root = Environment.getExternalStorageDirectory();
    File cache = new File(root, "Android/data/com.velrator.mobile/cache/c.tmp");
    File apk = new File(root, "old/app.apk");
    File dl1 = new File(root, "Download/a.bin");
    File dl2 = new File(root, "Download/b.bin");
    ActivityController<JunkFileActivity> controller;
    JunkFileActivity activity;

    @Before
    public void setUp() {
        // Animations move only with the looper's clock (not by themselves on every idle).
        ShadowChoreographer.setPaused(true);
        // The manager is a singleton, so its state and lists are reset here. A state left at
        // SCANNING by an earlier test would change how the activity starts.
        CleanJunkManager m = CleanJunkManager.getInstance();
        m.state = null;
        m.cacheList = m.apkList = m.downloadList = null;
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncer (a static flag) re-enable itself for the next tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.destroy();
    }

    /**
     * Writes size zero bytes, creating missing parent directories and overwriting an existing
     * file. Only the length matters, since the scan's sizes are asserted in bytes.
     */
    static void write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }

    // Runs the main looper (moving its clock stepMs per step, so that frames and layout come) until
    // done, waiting for the scan, clean and Rx threads in real time.
    public static void await(BooleanSupplier done, long stepMs) throws Exception {
        // At most 1000 rounds of a 10 ms real sleep plus stepMs of looper time. With stepMs 5 the
        // condition has about 10 s of real time and 5 s of looper time to hold before the final
        // assertion fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The data_enter_outside extra marks entry from outside the app, which changes what back does.
     * setup() takes the activity through create, start and resume.
     */
    void start(boolean outside) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkFileActivity.class)
                .putExtra("data_enter_outside", outside);
        controller = Robolectric.buildActivity(JunkFileActivity.class, intent).setup();
        activity = controller.get();
    }

    // Makes a 10-byte cache, a 300-byte APK and two downloads (200 and 100 bytes), then scans.
    void scan(boolean outside) throws Exception {
        write(cache, 10);
        write(apk, 300);
        write(dl1, 200);
        write(dl2, 100);
        start(outside);
        // The header's count-up of the cache group must end (a cache under 30 bytes once ticked on).
        await(() -> activity.junkLoaded && activity.cacheSubscription.isDisposed(), 5);
    }

    String header() {
        return activity.mTvTotalCache.getText() + " " + activity.mTvType.getText();
    }

    /**
     * A negative child means the group header's checkbox. The row is built fresh from the adapter
     * with no recycled view, so a click reaches the listener the adapter binds, not a row on
     * screen.
     */
    CheckBox box(int group, int child) {
        View row = child < 0 ? activity.adapter.getGroupView(group, true, null, activity.mRecyclerView)
                : activity.adapter.getChildView(group, child, false, null, activity.mRecyclerView);
        return row.findViewById(child < 0 ? R.id.ckHeader : R.id.ckItem);
    }

    @Test
    public void scanListsTheThreeGroupsWithTheirSizes() throws Exception {
        scan(false);
        assertEquals(3, activity.groupItems.size());
        String[] names = {activity.getString(R.string.system_cache),
                activity.getString(R.string.obsolete_apk), activity.getString(R.string.downloader_files)};
        // The downloads group holds 200 + 100 = 300 bytes and starts unchecked while the other two
        // start checked. The selection is therefore 10 + 300 = 310 of 610 bytes.
        long[] sizes = {10, 300, 300};
        boolean[] checked = {true, true, false};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], activity.groupItems.get(i).name);
            assertEquals(sizes[i], activity.groupItems.get(i).size);
            assertEquals(checked[i], activity.groupItems.get(i).checked);
        }
        assertEquals(2, activity.groupItems.get(2).children.size());
        assertEquals(310, activity.selectedSize);
        assertEquals(610, activity.totalJunkSize);
        assertEquals(View.VISIBLE, activity.mBtnCleanUp.getVisibility());
        // The count-up stopped at the cache group's size.
        assertEquals("10 B", header());

        // Opened again while the scan is valid: its groups at once, no new scan; once it has
        // expired, a new scan.
        controller.destroy();
        // c.bin is written after the first scan, so the downloads size staying at 300 shows the
        // stored scan was reused.
        write(new File(root, "Download/c.bin"), 50);
        start(false);
        assertEquals(300, activity.groupItems.get(2).size);
        controller.destroy();
        // A scan time of 0 makes the stored record expired, so the next start rescans and finds
        // 200 + 100 + 50 = 350 bytes of downloads.
        CleanJunkManager.getInstance().scanRecord.scanTime = 0;
        scan(false);
        assertEquals(350, activity.groupItems.get(2).size);
    }

    @Test
    public void checkBoxesChangeTheSelectionAndNothingSelectedOnlyToasts() throws Exception {
        scan(false);
        // Checking the 200-byte first download gives 310 + 200 = 510. The group stays unchecked
        // while its other child is not checked.
        box(2, 0).performClick();
        assertEquals(510, activity.selectedSize);
        assertEquals("510 B", header());
        assertFalse(activity.groupItems.get(2).checked);
        // The last unchecked child checks its group.
        box(2, 1).performClick();
        assertTrue(activity.groupItems.get(2).checked);
        assertEquals(610, activity.selectedSize);
        // A child unchecked unchecks its group; a group's box sets all its children.
        box(1, 0).performClick();
        assertFalse(activity.groupItems.get(1).checked);
        // Unchecking the APK child left 310. The cache header then removes 10 and the downloads
        // header removes 300, leaving 0.
        box(0, -1).performClick();
        box(2, -1).performClick();
        assertFalse(activity.groupItems.get(2).children.get(0).checked);
        assertFalse(activity.groupItems.get(0).children.get(0).checked);
        assertEquals("0 B", header());

        // With nothing selected the clean button only toasts: the done view stays hidden and no
        // file is deleted.
        activity.mBtnCleanUp.performClick();
        assertEquals(activity.getString(R.string.selcet_file_to_clean), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.mCleanJunkDoneView.getVisibility());
        assertTrue(cache.exists() && apk.exists() && dl1.exists());
    }

    @Test
    public void cleanDeletesTheCheckedFilesStoresTheTotalAndOpensTheResult() throws Exception {
        // A stored total of 1000 shows that the clean adds to it: 1000 + 310 = 1310 after the run.
        // Only the checked cache and APK are deleted.
        AppPrefs.prefs.edit().putLong("key_exchange_clean_junk_size", 1000L).commit();
        scan(false);
        activity.mBtnCleanUp.performClick();
        assertEquals(View.VISIBLE, activity.mCleanJunkDoneView.getVisibility());
        await(() -> CleanJunkManager.getInstance().state == CleanJunkState.CLEAN_FINISHED, 5);
        assertFalse(cache.exists() || apk.exists());
        assertTrue(dl1.exists() && dl2.exists());
        assertEquals(1310L, AppPrefs.prefs.getLong("key_exchange_clean_junk_size", 0L));
        // Recorded: its reminder is armed two hours ahead, and Home highlights the next due function.
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, AppPrefs.getJunkAlarmTime());
        assertTrue(ServiceJobsTest.alarm("alarm junk file").triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR);
        // With WiFi speed also marked as just run and the privacy flag set, the phone-boost title
        // on the home fragment is expected in the highlight colour.
        AppPrefs.setLastRunTime(Config.FUNCTION.WIFI_SPEED, System.currentTimeMillis());
        AppPrefs.prefs.edit().putBoolean("agree_privacy", true).commit();
        FragmentHome home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.refreshHighlight(); // as on its first layout (frames here come only with the clock)
        TextView boostTitle = home.rcvHorizontal.getChildAt(Config.FUNCTION_LIST.indexOf(Config.FUNCTION.PHONE_BOOST)).findViewById(R.id.tv_title);
        assertEquals(activity.getColor(R.color.color_ffeb0b01), boostTitle.getCurrentTextColor());

        // The done animation ends; its stop opens the result only a second later.
        long[] before = new long[1];
        // The supplier stores the last real time at which shouldFinishAfterClean was still false.
        // Steps of 100 ms let the done animation reach its end sooner.
        await(() -> {
            if (activity.shouldFinishAfterClean) {
                return true;
            }
            before[0] = System.currentTimeMillis();
            return false;
        }, 100);
        // 100 ms of looper time after the flag, the activity is still open. The real time from
        // before[0] until finishing must reach 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());
        await(activity::isFinishing, 5);
        assertTrue(System.currentTimeMillis() - before[0] >= 1000);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Config.FUNCTION.JUNK_FILES.id, result.getIntExtra("data open result screen", 0));
        // The result intent carries the 310 bytes cleaned, and the done view shows the same size.
        assertEquals(310L, result.getLongExtra("intent_display_size", 0L));
        assertEquals("310 B", activity.mCleanJunkDoneView.tvJunkSize.getText()
                + " " + activity.mCleanJunkDoneView.tyType.getText());
    }

    @Test
    public void noJunkShowsItsTextAndOpensTheResult() throws Exception {
        // No files are written, so the scan finds nothing. The screen shows its no-junk text,
        // toasts, and finishes with a result intent whose size is 0.
        start(false);
        await(() -> activity.junkLoaded, 5);
        assertEquals(View.VISIBLE, activity.mTvNoJunk.getVisibility());
        assertEquals(activity.getString(R.string.no_junk), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(0L, result.getLongExtra("intent_display_size", -1L));
    }

    @Test
    public void backWaitsForTheScanAndHomeOpensTheResult() throws Exception {
        List<Object> events = new ArrayList<>();
        // Collects every event the registry delivers. The listener is removed in finally so later
        // tests don't add to this list.
        EventListener listener = events::add;
        ActivityRegistry.getInstance().listeners.add(listener);
        try {
            write(cache, 10);
            // A scan already running: back is ignored until its groups have come in.
            CleanJunkManager.getInstance().state = CleanJunkState.SCANNING;
            start(false);
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            CleanJunkManager.getInstance().state = null;
            CleanJunkManager.getInstance().startScan();
            await(() -> activity.junkLoaded, 5);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(events.get(events.size() - 2) instanceof BackPressedEvent);
            assertTrue(events.get(events.size() - 1) instanceof ExitEvent);
            controller.destroy();

            // Entered from outside: back stays ignored; the home key leaves for the result.
            CleanJunkManager.getInstance().state = null;
            scan(true);
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            // The broadcast the system sends when the home key is pressed, with reason homekey.
            activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(activity.isFinishing());
            Intent result = shadowOf(activity).getNextStartedActivity();
            assertEquals(Config.FUNCTION.JUNK_FILES.id, result.getIntExtra("data open result screen", 0));
        } finally {
            ActivityRegistry.getInstance().listeners.remove(listener);
        }
    }
}
