/*
 * Checks that VendorCheckTask chooses a device checker from the Build manufacturer and stores it
 * on the ResultDispatcher, while its callback reports false and a null checker in each case shown.
 */
package app.vendor.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.vendor.sdk.device.core.checker.VendorChecker;
import app.vendor.sdk.device.core.checker.oneplus.OnePlusChecker;
import app.vendor.sdk.device.core.checker.xiaomi.XiaomiChecker;

@RunWith(RobolectricTestRunner.class)
public class VendorCheckTaskTest {

    /**
     * Sets the manufacturer, runs the task on the calling thread, and returns the checker left in
     * dispatcher.checkerImp; a manufacturer with no checker leaves it null.
     */
    private static VendorChecker checkerFor(String manufacturer) {
        ShadowBuild.setManufacturer(manufacturer);
        ResultDispatcher dispatcher = new ResultDispatcher((byte) 0);
        StringBuilder reply = new StringBuilder();
        new VendorCheckTask(dispatcher, (valid, checker) -> reply.append(valid).append(checker),
                RuntimeEnvironment.getApplication()).run();
        assertEquals("falsenull", reply.toString());
        return dispatcher.checkerImp;
    }

    @Test
    public void picksTheCheckerByManufacturer() {
        assertEquals(XiaomiChecker.class, checkerFor("Xiaomi").getClass());
        // The checker class chosen need not be named after the manufacturer string.
        assertEquals(OnePlusChecker.class, checkerFor("OPPO").getClass());
        assertNull(checkerFor("Acme"));
    }
}
