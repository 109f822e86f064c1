/*
 * Starts the app's launcher activity under Robolectric on a 360 by 640 dp xhdpi screen and reports
 * what ends up in front, rather than asserting anything. The test grants every permission the
 * manifest requests and launches the launcher intent, with a function id added when one is given.
 * It then steps the main looper a second at a time, agreeing to the privacy dialog and building
 * each in-app activity that gets started, until three quiet seconds or sixty seconds have passed.
 * launch keeps the controllers in start order so only the newest one runs. The last activity that
 * is not finishing is printed with its visible texts, collected by texts, and drawn to a PNG,
 * which the native graphics mode renders with real pixels.
 */
package com.velrator.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not in the test run): starts the launcher activity as Android would.
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dfunction=id]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Controllers in start order: launch reads the last entry to pause the previous screen, and
     * start scans every entry to find the foreground one.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // A user who allowed everything the manifest asks for.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // This is the intent the home launcher would use, and its component names the activity
        // that launch builds by reflection.
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // The extra is added only for a non-empty -Dfunction value. For example, -Dfunction=3 puts
        // 3 under "data open function". A non-numeric value makes parseInt throw
        // NumberFormatException, which ends the run.
        if (!System.getProperty("function", "").isEmpty()) {
            launch.putExtra("data open function", Integer.parseInt(System.getProperty("function")));
        }
        launch(launch);
        // Run the main looper a second at a time, agree to the privacy terms when asked and follow
        // each screen the app starts, until three quiet seconds pass.
        for (int quiet = 0, second = 0; quiet < 3 && second < 60; second++, quiet++) {
            // Each pass moves the main looper clock forward by exactly one second, so delayed
            // messages posted up to that time run. The quiet count goes up with the second count;
            // when an event resets it to 0, the loop increment makes it 1. So after an event in
            // second 5, seconds 6 and 7 must also be quiet for the loop to end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // getLatestDialog can still return a dialog that was already dismissed, so isShowing
            // keeps an agreed dialog from being clicked again every second. The confirm button is
            // what identifies the privacy dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ask_confirm) != null) {
                System.out.println("Privacy terms: " + texts(dialog.getWindow().getDecorView()) + " -> agreed");
                dialog.findViewById(R.id.btn_ask_confirm).performClick();
                // Agreeing usually starts further work, so the quiet count starts again.
                quiet = 0;
            }
            // The queue is drained completely each second. Inserting at index 0 turns the
            // latest-first order back into start order, so the screen started last is built last
            // and ends up on top.
            List<Intent> intents = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                intents.add(0, next); // the shadow hands out the latest first
            }
            for (Intent next : intents) {
                // Only explicit intents for this package are built, because Class.forName can load
                // only this app's classes. Implicit intents, which have no component, and other
                // apps' screens are only printed.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(next);
                    quiet = 0;
                } else {
                    System.out.println("Not in this app: " + next);
                }
            }
        }
        // The last controller whose activity is not finishing wins, so a screen that finished
        // itself is skipped. At least one started activity must still be running for the lines
        // below.
        Activity top = null;
        for (ActivityController<? extends Activity> c : started) {
            top = c.get().isFinishing() ? top : c.get();
        }
        View decor = top.getWindow().getDecorView();
        System.out.println("Foreground: " + top.getClass().getName() + "\nTexts: " + texts(decor));
        // At xhdpi each dp is two pixels, so a full-screen decor of 360 by 640 dp gives a 720 by
        // 1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which under Maven is the
        // module root. The name comes from the activity's simple class name, so a later run that
        // ends on the same screen overwrites the file.
        File png = new File("target/start-" + top.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * setup runs create, start, resume and makes the window visible, as the platform would for a
     * new screen. A component class missing from the classpath throws ClassNotFoundException.
     */
    private void launch(Intent intent) throws ClassNotFoundException {
        // Only the last one started runs; the new screen comes over it.
        if (!started.isEmpty() && !started.get(started.size() - 1).get().isFinishing()) {
            started.get(started.size() - 1).pause().stop();
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        started.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup());
    }

    /**
     * Collects text depth-first in child order. isShown is false when the view or any of its
     * ancestors is hidden. getGlobalVisibleRect is false when no part of the view lies on screen.
     * Empty texts are skipped. Buttons and edit fields are included because they extend TextView.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // The loop condition checks instanceof on every pass, so the body never runs for a view
        // that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
