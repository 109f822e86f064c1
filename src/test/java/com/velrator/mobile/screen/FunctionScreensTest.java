/*
 * Opens function screens through BaseActivity.startFunctionScreen on a GameBoostActivity host and
 * checks both where each function leads and what the opened screen does. open starts a function,
 * pops the started intent, builds that activity and checks that its toolbar shows the function's
 * title string. The antivirus and WeChat tests write files under the external storage directory,
 * for which setUp grants read and write access, and wait for background work with
 * JunkFileActivityTest.await. The notification and permission tests set the listener, secure
 * settings and app-op modes that decide the route. setUp clears NotificationListener.instance so
 * that a listener from an earlier test does not carry over.
 */
package com.velrator.mobile.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import com.velrator.mobile.R;
import com.velrator.mobile.dialog.DialogAskPermission;
import com.velrator.mobile.lock.activities.main.SplashLockActivity;
import com.velrator.mobile.screen.antivirus.AntivirusActivity;
import com.velrator.mobile.screen.cleanNotification.NotificationCleanActivity;
import com.velrator.mobile.screen.cleanNotification.NotificationCleanGuildActivity;
import com.velrator.mobile.screen.cleanNotification.NotificationCleanSettingActivity;
import com.velrator.mobile.screen.gameboost.GameBoostActivity;
import com.velrator.mobile.screen.guildPermission.GuildPermissionActivity;
import com.velrator.mobile.screen.junkfile.JunkFileActivityTest;
import com.velrator.mobile.screen.result.ResultAcitvity;
import com.velrator.mobile.screen.wechatclean.WeChatJunkScanActivity;
import com.velrator.mobile.service.NotificationListener;
import com.velrator.mobile.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.core.common.utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FunctionScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A directory on the host file system that Robolectric provides in place of a device's shared
     * storage.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * Any BaseActivity can start functions; a GameBoostActivity is used as the host.
     */
    private BaseActivity host;

    @Before
    public void setUp() {
        // Granted before any screen opens, because the scans read shared storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        NotificationListener.instance = null;
    }

    /** Starts the function from the host and builds the screen it opened. */
    private <T extends BaseActivity> T open(Config.FUNCTION function, Class<T> screen) {
        host.startFunctionScreen(function);
        // The host's shadow records what startFunctionScreen started, and this pops the latest
        // start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Every screen opened this way must show function.title in tv_toolbar.
        assertEquals(app.getString(function.title), ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
        return activity;
    }

    /**
     * Creates any missing parent folders. ISO_8859_1 writes one byte per character, so
     * "0123456789" is exactly 10 bytes, which the size checks depend on.
     */
    private static File write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    /**
     * Returns null instead of throwing when nothing was started, so tests can assert that no start
     * happened.
     */
    private static String nextStarted(BaseActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void antivirusFlagsTheTestSignatureAndEndsOnItsResult() throws Exception {
        // Two files carry the same test-signature content and one is plain text; only the two
        // signature files may be flagged.
        File eicar = write(new File(storage, "Download/eicar.com"),
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
        File eicar2 = write(new File(storage, "Download/eicar2.com"),
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
        File plain = write(new File(storage, "Download/notes.txt"), "just a note");
        AntivirusActivity antivirus = open(Config.FUNCTION.ANTIVIRUS, AntivirusActivity.class);
        // Waits until the scan finishes, which the done button becoming visible signals.
        JunkFileActivityTest.await(() -> antivirus.btnDone.getVisibility() == View.VISIBLE, 0);
        assertTrue(antivirus.flagged.contains(eicar.getPath()) && antivirus.flagged.contains(eicar2.getPath()));
        assertFalse(antivirus.flagged.contains(plain.getPath()));
        assertEquals(2, antivirus.llList.getChildCount());
        // The checked count covers at least the two flagged files; other files in storage may
        // raise it.
        assertTrue(antivirus.checkedCount >= 2);
        antivirus.btnDone.performClick();
        Intent result = shadowOf(antivirus).getNextStartedActivity();
        // The result screen receives the function id under "data open result screen"; 0 is the
        // default if the extra is absent.
        assertEquals(Config.FUNCTION.ANTIVIRUS.id, result.getIntExtra("data open result screen", 0));
        // The result does not contradict the scan ("no risk found").
        ResultAcitvity shown = Robolectric.buildActivity(ResultAcitvity.class, result).setup().get();
        assertFalse(shown.tvTitle.getText().toString().contains("未发现"));
    }

    @Test
    public void weChatJunkIsListedDeletedAndRescannedOnlyAfterFiveMinutes() throws Exception {
        File micro = new File(storage, "tencent/MicroMsg");
        // The cache file and the image2 file are junk at 10 bytes each, giving the expected total
        // of 20. The Download file must survive the clean.
        File cache = write(new File(micro, "cache/a.tmp"), "0123456789");
        File image = write(new File(micro, "abc123/image2/b.jpg"), "0123456789");
        File kept = write(new File(micro, "abc123/Download/keep.doc"), "keep");
        // A last run time of 0 puts the five-minute cooldown far in the past, so the function
        // opens its scan screen rather than the result.
        AppPrefs.setLastRunTime(Config.FUNCTION.WECHAT_CLEAN, 0L);
        WeChatJunkScanActivity wechat = open(Config.FUNCTION.WECHAT_CLEAN, WeChatJunkScanActivity.class);
        JunkFileActivityTest.await(() -> wechat.btnClean.isEnabled(), 0);
        assertEquals(4, wechat.llList.getChildCount());
        assertEquals(20L, wechat.totalSize);
        wechat.btnClean.performClick();
        JunkFileActivityTest.await(() -> wechat.doneView.getVisibility() == View.VISIBLE, 0);
        assertFalse(cache.exists() || image.exists());
        assertTrue(kept.exists());
        // Five seconds of main looper time lets the post-clean delay run; only after it is the
        // result started, carrying the 20 bytes freed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = shadowOf(wechat).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(20L, result.getLongExtra("intent_display_size", 0));

        // Opened again within five minutes of the clean, the function goes straight to the result
        // screen.
        host.startFunctionScreen(Config.FUNCTION.WECHAT_CLEAN);
        assertEquals(ResultAcitvity.class.getName(), nextStarted(host));
    }

    @Test
    public void notificationCleanerGuidesFirstThenCleansWhatTheListenerCollected() throws Exception {
        // Removing the first-time key makes the function look unused, so it routes to the guide
        // screen.
        AppPrefs.prefs.edit().remove("first_time_" + Config.FUNCTION.NOTIFICATION_MANAGER.id).commit();
        open(Config.FUNCTION.NOTIFICATION_MANAGER, NotificationCleanGuildActivity.class);
        // The listener's flattened component name in enabled_notification_listeners grants
        // notification access, after which the route leads to the settings screen.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        open(Config.FUNCTION.NOTIFICATION_MANAGER, NotificationCleanSettingActivity.class);

        // Built through Robolectric so its onCreate runs; notifications are then posted to it
        // directly.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification notification = new Notification.Builder(app, "c").setContentTitle("Sale").build();
        listener.onNotificationPosted(new StatusBarNotification("com.shop", "com.shop", 1, null, 1000, 0, 0,
                notification, UserHandle.getUserHandleForUid(1000), 0L));
        // Once a notification has been collected, the same function opens the clean screen with
        // one row for it.
        NotificationCleanActivity clean = open(Config.FUNCTION.NOTIFICATION_MANAGER, NotificationCleanActivity.class);
        assertEquals(1, clean.llList.getChildCount());
        clean.findViewById(R.id.btn_action).performClick();
        // Cleaning empties the listener's list and moves on to the result screen.
        assertTrue(listener.notificationList.isEmpty());
        assertEquals(ResultAcitvity.class.getName(), nextStarted(clean));
    }

    @Test
    public void permissionGuideRunsThePendingActionOnlyOnceGranted() {
        // Overlays are allowed but usage access is refused, so APP_LOCK first shows
        // DialogAskPermission, found below by its class-name tag.
        ShadowSettings.setCanDrawOverlays(true);
        usageAccess(AppOpsManager.MODE_ERRORED);
        host.startFunctionScreen(Config.FUNCTION.APP_LOCK);
        shadowOf(Looper.getMainLooper()).idle();
        DialogAskPermission ask = (DialogAskPermission) host.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getName());
        // Confirming starts two activities for result: the usage-access settings and the guide
        // screen.
        ask.getDialog().findViewById(R.id.btn_ask_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The guide starts last, on top of the settings screen.
        ShadowActivity.IntentForResult guide = shadowOf(host).getNextStartedActivityForResult();
        // Popped second, so the settings screen was started first. Its request code, 112, is the
        // one fed to onActivityResult below.
        ShadowActivity.IntentForResult settings = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(GuildPermissionActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(112, settings.requestCode);
        // Cleared so that the checks below see only starts caused by the results.
        shadowOf(host).clearNextStartedActivities();

        // The outcome depends on the permission state, not on the result code or data. While usage
        // access is still refused, the return starts nothing. Once it is allowed, the same return
        // runs the pending APP_LOCK action and opens the PIN screen.
        host.onActivityResult(112, 0, null);
        assertNull(nextStarted(host));
        usageAccess(AppOpsManager.MODE_ALLOWED);
        host.onActivityResult(112, 0, null);
        assertEquals(SplashLockActivity.class.getName(), nextStarted(host));
    }

    /**
     * Sets the usage-stats app-op for this app's uid and package, which is the state the
     * permission check reads.
     */
    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }
}
