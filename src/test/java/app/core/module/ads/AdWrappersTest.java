/*
 * Checks two ad loader wrappers against a recording listener. The first is a full-screen loader
 * that requests an ad only while AdConfig.enabled is on and reports a failed load as onAdError.
 * The second is the result dialog's loader, whose loadAd shows what was loaded without requesting
 * more. An after-hook turns ads off again, so the shared switch does not carry into other tests.
 */
package app.core.module.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cleaner.core.ads.AdListener;
import cleaner.base.core.ads.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Every AdListener method called on the proxy appends its name to calls in call order, so a
     * test can compare the exact sequence of events.
     */
    private AdListener recorder() {
        return (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    @After
    public void adsOff() {
        AdConfig.enabled = false;
    }

    @Test
    public void fullScreenAdRequestsOnlyWhileAdsAreOnAndRelaysTheFailedLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        com.cleaner.core.ad.AdLoader ad = new com.cleaner.core.ad.AdLoader(activity, "unit", recorder());

        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        // With ads off, load neither starts running nor calls the listener, even after the main
        // looper drains.
        assertFalse(ad.isRunning());
        assertEquals(Collections.emptyList(), calls);

        AdConfig.enabled = true;
        ad.load();
        // Once ads are enabled, load is running at once. The failed request reaches the listener
        // as onAdError only after the looper runs, and that also ends the running state.
        assertTrue(ad.isRunning());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onAdError"), calls);
        assertFalse(ad.isRunning());
    }

    @Test
    public void resultDialogLoadAdShowsWhatWasLoadedAndRequestsNothing() {
        AdConfig.enabled = true;
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout container = new RelativeLayout(context);
        libs.feature.core.ad.AdLoader ad = new libs.feature.core.ad.AdLoader(context, container, "unit", 300, recorder());

        // Calling loadAd before any load has nothing to show and reports nothing.
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), calls);

        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // After a real load fails, loadAd adds no view to the container and triggers no second
        // request, so onAdError is heard exactly once.
        assertEquals(Collections.singletonList("onAdError"), calls);
        assertEquals(0, container.getChildCount());
    }
}
