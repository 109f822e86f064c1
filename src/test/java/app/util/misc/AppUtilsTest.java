/*
 * Tests AppUtils helpers: alarms kept per action, crash report and history files, trimmed stack
 * trace text, thread stack dumps, signature scanning of files, zips and ELF libraries, XML
 * parsing, blocking Rx subscription, assorted device and preference helpers, and a short-lived
 * foreground notification. Each test drives AppUtils against the shadowed services, settings and
 * files folder of the Robolectric application, then reads the outcome back through shadows,
 * ShadowLog or files. The write and zip helpers put their input files in that same files folder,
 * and each test uses its own file names.
 */
package app.util.misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import app.core.common.utils.AppPrefs;
import app.util.misc.helper.report.CrashReport;
import com.ss.android.downloadlib.d.a;
import com.velrator.mobile.lock.activities.main.MainLockActivity;
import com.velrator.mobile.lock.model.CommLockInfo;
import com.velrator.mobile.receiver.AlarmReceiver;
import io.reactivex.Observable;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * Robolectric application whose files folder, system services, settings and preferences every
     * test writes to and reads back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fixed signature text that unpackFile must report as a hit; it is encoded as ISO-8859-1 so
     * each char is one byte and TEST_SIGNATURE.length() equals the byte count used in the
     * arraycopy below.
     */
    private static final String TEST_SIGNATURE =
            "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    @Test
    public void eachAlarmActionKeepsItsOwnAlarmUntilCancelled() {
        // Both actions use the same delay, so only the action string tells the two alarms apart.
        AppUtils.scheduleAlarm(app, "alarm battery save", 60_000L);
        AppUtils.scheduleAlarm(app, "alarm junk file", 60_000L);
        assertTrue(alarmActions().containsAll(Arrays.asList("alarm battery save", "alarm junk file")));
        // Cancelling one action must leave the other action's alarm registered.
        AppUtils.cancelAlarm(app, "alarm junk file");
        assertTrue(alarmActions().contains("alarm battery save"));
        assertFalse(alarmActions().contains("alarm junk file"));
    }

    /**
     * Collects action names from every scheduled alarm whose saved intent targets AlarmReceiver;
     * an action is the name of an extra whose boolean value is true, so extras that are false or
     * not boolean are left out.
     */
    private List<String> alarmActions() {
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            // Alarms aimed at other receivers are skipped rather than counted.
            if (sent.getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
                for (String key : sent.getExtras().keySet()) {
                    if (sent.getBooleanExtra(key, false)) actions.add(key);
                }
            }
        }
        return actions;
    }

    @Test
    public void crashReportAndLogFiles() throws Exception {
        File dir = new File(app.getFilesDir(), "reports");
        // Saves a 'java' report with upload url, JSON body and encrypt flag set, returning its
        // path; parsing that path must give back all three values.
        String path = AppUtils.saveCrashReport(dir, "java", "http://127.0.0.1/upload",
                new JSONObject().put("msg", "boom"), true);
        CrashReport report = AppUtils.parseCrashReport(path);
        assertEquals("http://127.0.0.1/upload", report.url);
        assertEquals("boom", report.body.getString("msg"));
        assertTrue(report.encrypt);
        // The folder has a positive size because the report was written into it; deleteRecursively
        // must then return true and leave dir gone.
        assertTrue(AppUtils.getFolderSize(dir) > 0);
        assertTrue(AppUtils.deleteRecursively(dir, true));
        assertFalse(dir.exists());

        // Entries are expected as digits, a space, the message, a space and the extra text, with
        // no separator between entries; a null extra comes out as the text null, hence the pattern
        // '<digits> m1 null<digits> m2 e2'.
        AppUtils.appendCrashHistory(app, "m1", null);
        AppUtils.appendCrashHistory(app, "m2", "e2");
        String history = AppUtils.readTextFile(new File(app.getFilesDir(), "crash_history").getPath());
        assertTrue(history, history.matches("\\d+ m1 null\\d+ m2 e2"));

        // 300 identical frames on both throwables force trimming: the checks expect '43 lines' at
        // a line start, a Caused by section for the StackOverflowError, and a '... skip 44 lines'
        // marker.
        StackTraceElement[] frames = new StackTraceElement[300];
        Arrays.fill(frames, new StackTraceElement("C", "m", "C.java", 1));
        Exception top = new Exception("top");
        top.setStackTrace(frames);
        StackOverflowError overflow = new StackOverflowError();
        overflow.setStackTrace(frames);
        // initCause succeeds because neither throwable was built with a cause; linking each to the
        // other makes a loop that getStackTraceString must end with a CIRCULAR REFERENCE marker
        // naming top instead of printing forever.
        top.initCause(overflow);
        overflow.initCause(top);
        String trace = AppUtils.getStackTraceString(top);
        assertTrue(trace, trace.contains("\n43 lines"));
        assertTrue(trace, trace.contains("Caused by: java.lang.StackOverflowError"));
        assertTrue(trace, trace.contains("\t... skip 44 lines"));
        assertTrue(trace, trace.contains("[CIRCULAR REFERENCE:java.lang.Exception: top]"));
    }

    @Test
    public void threadStacksLeaveOutWhitelistedAndFilteredThreads() throws Exception {
        // ready makes the test wait until all three threads run; hold keeps them alive until the
        // dump is taken, so each is present when it is read.
        CountDownLatch hold = new CountDownLatch(1), ready = new CountDownLatch(3);
        List<Thread> threads = new ArrayList<>();
        // One name in the Binder thread form, one passed as the crashing thread, and one plain
        // worker; only the worker may appear in the JSON.
        for (String name : new String[] {"Binder:1_2", "crashing", "worker"}) {
            Thread t = new Thread(() -> { try { ready.countDown(); hold.await(); } catch (InterruptedException ignored) { } }, name);
            t.start();
            threads.add(t);
        }
        ready.await();
        // Threads are released right after the dump so none of them outlive the test.
        String json = AppUtils.getThreadStacksJson("crashing").toString();
        hold.countDown();
        // Entries are keyed as name(id), for example worker(57) for a thread whose getId() is 57.
        assertTrue(json.contains("\"worker(" + threads.get(2).getId() + ")\""));
        assertFalse(json.contains("Binder:1_2"));
        assertFalse(json.contains("crashing"));
    }

    @Test
    public void unpackFileToldApartBySignature() throws Exception {
        File eicar = write("eicar.com", TEST_SIGNATURE.getBytes("ISO-8859-1"));
        // A file holding the signature gives 1; files without it give 0.
        assertEquals(1, AppUtils.unpackFile(eicar.getPath()));

        // 10 KiB of random bytes from the fixed seed 1, identical on every run and larger than one
        // 8 KiB scan chunk.
        byte[] noise = new byte[10 * 1024];
        new Random(1).nextBytes(noise);
        // A zip is judged by its entry's content: random bytes give 0 and the signature entry
        // gives 1.
        assertEquals(0, AppUtils.unpackFile(zip("clean.zip", noise).getPath()));
        assertEquals(1, AppUtils.unpackFile(zip("test.zip", TEST_SIGNATURE.getBytes("ISO-8859-1")).getPath()));

        // The ELF magic bytes 0x7f 'E' 'L' 'F' at the start make the scan log under tag
        // ArchiveHelper the word elf, the hex of AppUtils.crc read after the call, and the result.
        noise[0] = 0x7f; noise[1] = 'E'; noise[2] = 'L'; noise[3] = 'F';
        assertEquals(0, AppUtils.unpackFile(write("lib.so", noise).getPath()));
        // Entry 0 of the tag's log is lib.so's, so the zip scans above are expected to log nothing
        // under this tag.
        assertEquals("elf " + Long.toHexString(AppUtils.crc.getValue()) + " 0",
                ShadowLog.getLogsForTag("ArchiveHelper").get(0).msg);
        // The signature across the scan's first 8 KiB chunk and the next.
        System.arraycopy(TEST_SIGNATURE.getBytes("ISO-8859-1"), 0, noise, 8160, TEST_SIGNATURE.length());
        // The 68 signature bytes start at 8160, 32 bytes before the 8192-byte chunk boundary, and
        // end 36 bytes after it at 8228; the ELF header set above is kept.
        AppUtils.unpackFile(write("lib2.so", noise).getPath());
        // Entry 1 is lib2.so's with result 1, so a match split across two chunks must still be
        // found.
        assertEquals("elf " + Long.toHexString(AppUtils.crc.getValue()) + " 1",
                ShadowLog.getLogsForTag("ArchiveHelper").get(1).msg);
    }

    @Test
    public void parseXmlHandsOnToSparta() throws Exception {
        // The result answers XPath queries; /a/b/text() selects x, the text of the single b
        // element.
        assertEquals("x", AppUtils.parseXml("t.xml",
                new ByteArrayInputStream("<a><b>x</b></a>".getBytes())).xpathSelectString("/a/b/text()"));
    }

    @Test
    public void blockingSubscribeRelaysEventsInOrder() {
        List<Object> seen = new ArrayList<>();
        // Values, errors and completion all land in one list, so its order shows the calls: 1, 2,
        // done, and then from the failing stream only the exception with no done; the list is
        // checked right away, so each call must return only after its stream ends.
        AppUtils.subscribeWithCallbacks(Observable.just(1, 2), seen::add, seen::add, () -> seen.add("done"));
        RuntimeException failure = new RuntimeException();
        AppUtils.subscribeWithCallbacks(Observable.error(failure), seen::add, seen::add, () -> seen.add("done"));
        assertEquals(Arrays.asList(1, 2, "done", failure), seen);
    }

    @Test
    public void deviceAndAppHelpers() {
        // Zero bytes gives the empty string; 1536 bytes is 1536 / 1024 = 1.5, given as the number
        // and a space with no unit text.
        assertEquals("", AppUtils.formatFileSize(0));
        assertEquals("1.5 ", AppUtils.formatFileSize(1536));

        // Locks with equal key count as duplicates: keys a, b, a leave 2.
        CommLockInfo one = new CommLockInfo(), two = new CommLockInfo(), again = new CommLockInfo();
        one.key = "a"; two.key = "b"; again.key = "a";
        assertEquals(2, AppUtils.removeDuplicateLocks(Arrays.asList(one, two, again)).size());

        // With only the 0 to 2400 window stored the check is false; storing the 'not dissturb'
        // boolean as false, with the same window, makes it true.
        AppPrefs.preferences.edit().putInt("not dissturb start", 0).putInt("not dissturb end", 2400).apply();
        assertFalse(AppUtils.isNotDisturbTime());
        AppPrefs.preferences.edit().putBoolean("not dissturb", false).apply();
        assertTrue(AppUtils.isNotDisturbTime());

        // An active, connected network of TYPE_WIFI is reported as 'wifi'.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("wifi", AppUtils.getNetworkType(app));

        // The setting lists listeners as package/class; an entry starting with this app's package
        // is enough for the check to pass.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/x.Listener");
        assertTrue(AppUtils.isNotificationListenerEnabled(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The url must reach the started activity's intent data unchanged.
        AppUtils.openUrlInBrowser(activity, "https://127.0.0.1/terms");
        assertEquals("https://127.0.0.1/terms", shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(AppUtils.createMutedVideoOption().muted);
        assertFalse(AppUtils.createUnmutedVideoOption().muted);

        // The last JSON in a.a().sent must still be the one with id 7, so the call with 0 adds
        // nothing; the expected text is tag lp_app_dialog_click, position banner and id 7.
        AppUtils.reportDialogClick("banner", 7);
        AppUtils.reportDialogClick("banner", 0);
        JSONObject event = a.a().sent.get(a.a().sent.size() - 1);
        assertEquals("lp_app_dialog_click banner 7",
                event.optString("tag") + " " + event.optString("position") + " " + event.optLong("id"));
    }

    @Test
    public void foregroundNotificationShowsBrieflyAndOpensTheLockScreen() {
        // setupService creates the service and runs onCreate, so it can be put in the foreground.
        ForegroundService service = Robolectric.setupService(ForegroundService.class);
        AppUtils.startForegroundNotification(service);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // Foreground notification id 145, and its content intent opens MainLockActivity.
        assertEquals(145, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(MainLockActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Channel 10101 exists right after the call and is gone once the main looper has run 300
        // ms, so the removal is posted with a short delay on the main thread.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("10101"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(manager.getNotificationChannel("10101"));
    }

    /**
     * Minimal service for the notification to attach to; onBind returns null, so it cannot be
     * bound.
     */
    public static class ForegroundService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Writes the bytes to a file of that name in the files folder, replacing any earlier content,
     * and returns it.
     */
    private File write(String name, byte[] content) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /**
     * Builds a zip with one entry named 'entry' holding the bytes; closing the stream in
     * try-with-resources writes the central directory, which the archive needs to be readable.
     */
    private File zip(String name, byte[] entry) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("entry"));
            out.write(entry);
        }
        return file;
    }
}
