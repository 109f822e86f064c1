/*
 * Tests the WiFi tab, the fourth page of MainActivity's pager, and the WiFi parts of the home card
 * under Robolectric. Each test queues access points with ap(), saves one network and starts
 * MainActivity with start(). It then acts on the shadow radio or sends the system's WiFi
 * broadcasts, idling the main looper 100 ms after each, and reads the adapter, views, toasts and
 * started activities. The Radio shadow makes signal levels depend on RSSI. tearDown resets
 * RxJavaPlugins and destroys the controller, so each test has to call start().
 */
package com.velrator.mobile.screen.main.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appkit.lib.wifi.dialog.PasswordDialog;
import com.velrator.mobile.R;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.screen.welravik.WelraVikActivity;
import com.velrator.mobile.wifi.wifilibrary.WiFiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.common.utils.AppPrefs;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiTest.Radio.class)
public class WifiTest {

    /** The shadow radio, whose signal levels grow with the RSSI as a device's do. */
    @Implements(WifiManager.class)
    public static class Radio extends ShadowWifiManager {
        @Implementation
        protected static int calculateSignalLevel(int rssi, int numLevels) {
            // Linear in RSSI from -100 dBm at level 0, with 45 dB spanning all levels, and the
            // result clamped. From -55 dBm up, (rssi + 100) is at least 45, so the top level
            // numLevels - 1 is reached for any level count; that is why -50 reads as full. At -85
            // dBm with 5 levels: 15 * 4 / 45 = 1.
            return Math.max(0, Math.min(numLevels - 1, (rssi + 100) * (numLevels - 1) / 45));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager radio = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Scan results, filled by ap() and handed to the shadow radio in start().
     */
    private final List<ScanResult> scan = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FragmentWifi tab;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        controller.pause().stop().destroy();
    }

    /**
     * The capabilities string sets the network's kind: "[ESS]" alone is open, while WPA2-PSK and
     * WEP entries are secured.
     */
    private void ap(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        scan.add(result);
    }

    /**
     * Permissions are granted before the activity exists only when permitted is true. The saved
     * SSID is wrapped in double quotes as WifiConfiguration keeps them; with "" a configuration
     * with an empty quoted SSID is still added.
     */
    private void start(boolean permitted, String saved) {
        if (permitted) {
            shadowOf(app).grantPermissions(FragmentWifi.WIFI_PERMISSIONS);
        }
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + saved + "\"";
        radio.addNetwork(configuration);
        shadowOf(radio).setScanResults(scan);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tab = (FragmentWifi) activity.pagerAdapter.fragments.get(3);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void send(Intent broadcast) {
        app.sendBroadcast(broadcast);
        idle();
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        tab.networkListAdapter.results.forEach(result -> names.add(result.SSID));
        return names;
    }

    /**
     * Needs the row laid out; its position is the SSID's index in the adapter's results.
     */
    private View row(String ssid) {
        return tab.wifiList.findViewHolderForAdapterPosition(rows().indexOf(ssid)).itemView;
    }

    /**
     * get() throws when no configuration has that quoted SSID.
     */
    private WifiConfiguration configured(String ssid) {
        return radio.getConfiguredNetworks().stream().filter(c -> c.SSID.equals("\"" + ssid + "\"")).findFirst().get();
    }

    /**
     * Uses network id 9 and -50 dBm for the connection info, then sends a CONNECTED WiFi
     * NetworkInfo in the state-changed broadcast that the receivers act on.
     */
    private void connectTo(String ssid) {
        shadowOf(radio).setConnectionInfo(new WifiInfo.Builder().setSsid(ssid.getBytes()).setNetworkId(9).setRssi(-50).build());
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    private Intent radioState(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
    }

    private String opened(View control) {
        // Cleared first so the class returned is the one this click started.
        shadowOf(app).clearNextStartedActivities();
        control.performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listShowsTheStrongestApPerSsidSavedAndOpenFirstAndRescansOnPull() {
        ap("Home", "[WPA2-PSK-CCMP][ESS]", -80);
        ap("Home", "[WPA2-PSK-CCMP][ESS]", -50);
        ap("Office", "[WPA2-PSK-CCMP][ESS]", -60);
        ap("Saved", "[WPA2-PSK-CCMP][ESS]", -85);
        ap("Cafe", "[ESS]", -70);
        ap("", "[ESS]", -40);
        start(true, "Saved");

        // The empty SSID is dropped, the open network comes first, then the saved one, then the
        // rest by signal, strongest first: Home at -50 before Office at -60.
        assertEquals(List.of("Cafe", "Saved", "Home", "Office"), rows());
        // Of the two Home results, only the stronger at -50 is kept.
        assertEquals(-50, tab.networkListAdapter.results.get(2).level);
        assertEquals("免费连接", ((TextView) row("Saved").findViewById(R.id.free)).getText().toString());

        ap("Lobby", "[ESS]", -45);
        // Calling the refresh listener rescans and picks up Lobby, which at -45 goes ahead of
        // Cafe, the other open network, at -70.
        tab.onRefreshListener.onRefresh();
        idle();
        assertEquals(List.of("Lobby", "Cafe", "Saved", "Home", "Office"), rows());

        // WiFi on: the speed-up panel, whose button opens the WiFi speed-up.
        assertEquals(View.VISIBLE, tab.speed_up_layout.getVisibility());
        assertTrue(tab.tvTips.getText().toString().startsWith(app.getString(R.string.tv_wifi_speed_can_for_you)));
        assertEquals(WelraVikActivity.class.getName(), opened(tab.btBoost));
    }

    @Test
    public void withoutPermissionsThePanelAsksForThem() {
        ap("Cafe", "[ESS]", -70);
        start(false, "");
        // Without the permissions the panel covers the list, and a denied answer leaves it in
        // place.
        assertEquals(View.VISIBLE, tab.permiss_layout.getVisibility());
        assertEquals(View.INVISIBLE, tab.wifiList.getVisibility());
        answer(false);
        assertEquals(View.VISIBLE, tab.permiss_layout.getVisibility());

        // The panel's button requests the permissions again; granting them shows the list.
        tab.open_wifi_permissions.performClick();
        idle();
        answer(true);
        assertEquals(View.INVISIBLE, tab.permiss_layout.getVisibility());
        assertEquals(View.VISIBLE, tab.wifiList.getVisibility());
        assertEquals(List.of("Cafe"), rows());
    }

    /** The user answers the pending permission request; the system delivers it. */
    private void answer(boolean granted) {
        // Checks the request asked for exactly WIFI_PERMISSIONS in order. It then builds the
        // result the system would deliver: 0 (granted) or -1 (denied) for each permission. A grant
        // is also applied to the shadow app so later permission checks pass.
        var request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(FragmentWifi.WIFI_PERMISSIONS), List.of(request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? 0 : -1);
        if (granted) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivered as the activity result of the platform's permission request, with result code
        // -1 (RESULT_OK).
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, -1, data);
        idle();
    }

    @Test
    public void tappingARowConnectsByTheNetworksKind() {
        // IO work runs inline on the trampoline and computation timers run on the TestScheduler.
        // The connecting dialog's timeout therefore moves only with clock.advanceTimeBy.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ap("Cafe", "[ESS]", -70);
        ap("Saved", "[WPA2-PSK-CCMP][ESS]", -85);
        ap("Office", "[WPA2-PSK-CCMP][ESS]", -60);
        ap("Den", "[WEP][ESS]", -75);
        start(true, "Saved");

        // With WiFi off, a tap only toasts the expected text.
        radio.setWifiEnabled(false);
        row("Cafe").performClick();
        assertEquals("请打开WiFi!", ShadowToast.getTextOfLatestToast());
        radio.setWifiEnabled(true);

        // A saved network is enabled; the connecting dialog closes after 5 s and not before.
        row("Saved").performClick();
        // The first element of the last enabled pair is the network id, matched against the saved
        // configuration.
        assertEquals(configured("Saved").networkId, (int) shadowOf(radio).getLastEnabledNetwork().first);
        idle();
        // At 4999 ms the dialog still shows and one more millisecond closes it, so the timeout is
        // exactly 5000 ms.
        clock.advanceTimeBy(4999, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(tab.progressDialog.isShowing());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        idle();
        assertFalse(tab.progressDialog.isShowing());

        // An open network gets a configuration without a password and is enabled.
        row("Cafe").performClick();
        // KeyMgmt.NONE marks the configuration as passwordless.
        assertTrue(configured("Cafe").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(configured("Cafe").networkId, (int) shadowOf(radio).getLastEnabledNetwork().first);

        // WPA and WEP: the password dialog, then a configuration with that password is added and enabled.
        row("Office").performClick();
        confirm("Office", "secret");
        // The password is stored in double quotes, as WifiConfiguration takes an ASCII key.
        assertEquals("\"secret\"", configured("Office").preSharedKey);
        assertEquals(configured("Office").networkId, (int) shadowOf(radio).getLastEnabledNetwork().first);
        // The connecting dialog opens again once the password is confirmed.
        assertTrue(tab.progressDialog.isShowing());
        row("Den").performClick();
        confirm("Den", "key");
        // The WEP key goes into the first key slot, also quoted.
        assertEquals("\"key\"", configured("Den").wepKeys[0]);

        // The result comes back through the broadcast receiver and WiFiManager's callbacks.
        connectTo("Office");
        assertEquals("恭喜\"Office\"连接成功!", ShadowToast.getTextOfLatestToast());
        // Both the tab and the home card show the connected SSID.
        assertEquals("Office", tab.wifiName.getText().toString());
        assertEquals("Office", activity.homeFragment.wifiName.getText().toString());
        // Tapping the network already connected only toasts.
        row("Office").performClick();
        assertEquals("正在连接此wifi!", ShadowToast.getTextOfLatestToast());
        // A wrong password ends in the supplicant's authentication error.
        send(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        // The home card falls back to the not-connected text.
        assertEquals(app.getString(R.string.tv_wifi_not_connected), activity.homeFragment.wifiState.getText().toString());
    }

    /**
     * The latest dialog must be the password dialog for this SSID. The password is typed and
     * confirmed, and the looper is idled so the connection work runs.
     */
    private void confirm(String ssid, String password) {
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals(ssid, dialog.tvSsid.getText().toString());
        dialog.etPassword.setText(password);
        dialog.findViewById(R.id.bt_confirm).performClick();
        idle();
    }

    @Test
    public void homeCardFollowsTheRadio() {
        // Radio off before start: both the home switch panel and the tab's open-WiFi panel show.
        radio.setWifiEnabled(false);
        ap("Cafe", "[ESS]", -70);
        ap("Office", "[WPA2-PSK-CCMP][ESS]", -60);
        start(true, "");
        var home = activity.homeFragment;
        assertEquals(View.VISIBLE, home.lay_wifi_switch.getVisibility());
        assertEquals(View.VISIBLE, tab.open_wifi_layout.getVisibility());

        // The switch turns the radio on and the test then sends the state broadcast. After it, the
        // switch panel hides and the tips and speed-up panels show.
        home.bt_wifi_switch.performClick();
        assertTrue(radio.isWifiEnabled());
        send(radioState(WifiManager.WIFI_STATE_ENABLED));
        assertEquals(View.INVISIBLE, home.lay_wifi_switch.getVisibility());
        assertEquals(View.VISIBLE, home.tips_layout.getVisibility());
        assertEquals(View.VISIBLE, tab.speed_up_layout.getVisibility());
        assertEquals("wifi已打开！", ShadowToast.getTextOfLatestToast());

        // On, not connected: the count of nearby networks.
        radio.startScan();
        idle();
        assertEquals("免费连接\n附近WiFi 2个", home.tips_context.getText().toString());

        // Connected: the speed-up offer and the pulsing button; a tap on the bubble opens the speed-up.
        connectTo("Cafe");
        // Once connected, the tips show WiFiManager's speedUpPercent.
        assertEquals("当前WiFi\n可加速" + WiFiManager.getInstance(app).speedUpPercent + "%", home.tips_context.getText().toString());
        // A strong signal (-50 dBm) reads as a full one.
        assertEquals("100%", home.wifiSignalState.getText().toString());
        assertEquals("100%", tab.wifiSignalState.getText().toString());
        assertEquals(View.VISIBLE, home.bt_boost.getVisibility());
        assertEquals(WelraVikActivity.class.getName(), opened(home.tips_layout));
        // Fully qualified because the Robolectric Config annotation is imported. Marking WiFi
        // speed as just run and reselecting the home tab switches the tips to the done text with
        // AppPrefs's boost percent.
        AppPrefs.setLastRunTime(com.velrator.mobile.utils.Config.FUNCTION.WIFI_SPEED, System.currentTimeMillis());
        activity.mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        idle();
        assertEquals("加速成功!\n已为你加速" + AppPrefs.getBoostPercent() + "%", home.tips_context.getText().toString());

        // The WiFi icon switches to the WiFi tab; WiFi off brings the switch panels back.
        home.iconWifi.performClick();
        idle();
        assertEquals(3, activity.mViewPagerHome.getCurrentItem());
        // Turning the radio off again brings the switch back, and the tab's open button turns the
        // radio on.
        radio.setWifiEnabled(false);
        send(radioState(WifiManager.WIFI_STATE_DISABLED));
        assertEquals(View.VISIBLE, home.lay_wifi_switch.getVisibility());
        tab.bt_open_wifi.performClick();
        assertTrue(radio.isWifiEnabled());
    }
}
