/*
 * Drives a Wi-Fi screen: it shows whether Wi-Fi is on and connected, with a 0 to 100 signal
 * percent, and lists nearby networks with one entry per SSID, which the user can tap to join.
 * onCreateView binds the views, builds the list, ties the buttons and pull-to-refresh to
 * permission requests, and registers this fragment in WiFiManager's static callback fields, which
 * onDestroy clears again. List content arrives through onScanResults, which hands results to
 * updateWifiList, and once from cached scan results after the first permission grant. Connect and
 * Wi-Fi on/off events come back through the callback methods and rewrite the header texts. A tap
 * reuses a saved configuration, adds a passwordless one or asks for a password, and
 * showConnectingDialog shows the shared progressDialog for five seconds.
 */
package com.velrator.mobile.screen.main.wifi;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleOnSubscribe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appkit.lib.common.utils.ToastUtil;
import app.core.common.utils.AppPrefs;
import com.appkit.lib.data.event.EventTracker;
import com.appkit.lib.data.event.RxBus;
import com.appkit.lib.wifi.core.BaseWiFiManager;
import com.appkit.lib.wifi.core.WifiContextHolder;
import com.appkit.lib.wifi.core.WifiPermissions;
import com.appkit.lib.wifi.core.callback.ScanResultsCallback;
import com.appkit.lib.wifi.core.callback.WifiConnectCallback;
import com.appkit.lib.wifi.core.callback.WifiStateCallback;
import com.appkit.lib.wifi.dialog.LoadingDialog;
import com.appkit.lib.wifi.dialog.PasswordDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseFragment;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.wifi.GridSpacingItemDecoration;
import com.velrator.mobile.wifi.adapter.NetworkListAdapter;
import com.velrator.mobile.wifi.wifilibrary.SecurityModeEnum;
import com.velrator.mobile.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FragmentWifi extends BaseFragment implements WifiConnectCallback, WifiStateCallback,
        ScanResultsCallback {
    /**
     * Process-wide bus. It is used both for the show-tips subscription and for the disposed check
     * in onScanResults.
     */
    public RxBus rxBus = RxBus.getInstance();

    /**
     * Requested together by every permission prompt on this screen, and the single boolean each
     * prompt delivers decides the whole layout. Android gates scan results behind location
     * permission, so the list stays hidden without it.
     */
    public static final String[] WIFI_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE};

    /**
     * Views here are filled in by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.id_menu_toolbar)
    public ImageView idMenuToolbar;
    @BindView(R.id.wifi_name)
    public TextView wifiName;
    @BindView(R.id.wifi_state)
    public TextView wifiState;
    @BindView(R.id.wifi_icon)
    public ImageView wifiIcon;
    @BindView(R.id.wifi_signal)
    public TextView wifiSignal;
    @BindView(R.id.wifi_signal_state)
    public TextView wifiSignalState;
    @BindView(R.id.wifi_list)
    public RecyclerView wifiList;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bt_boost)
    public Button btBoost;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.bt_open_wifi)
    public Button bt_open_wifi;
    @BindView(R.id.open_wifi_permissions)
    public Button open_wifi_permissions;
    @BindView(R.id.permiss_layout)
    public LinearLayout permiss_layout;
    @BindView(R.id.open_wifi_layout)
    public LinearLayout open_wifi_layout;
    @BindView(R.id.speed_up_layout)
    public LinearLayout speed_up_layout;

    /**
     * Shared with the static showConnectingDialog. onDestroy dismisses it and sets it to null, and
     * the delayed dismiss checks for that null.
     */
    public LoadingDialog progressDialog;

    public NetworkListAdapter networkListAdapter;
    public WifiPermissions rxPermissions;
    /**
     * App-level singleton wrapper from WiFiManager.getInstance. Raw platform calls go through the
     * static BaseWiFiManager.systemWifiManager instead.
     */
    public WiFiManager wifiManager;
    /**
     * Set as the adapter's item click listener. It expects each clicked row to carry its
     * ScanResult as the view tag and ignores rows without one.
     */
    public View.OnClickListener wifiItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(!wifiManager.isWifiEnabled()){
                ToastUtil.show("请打开WiFi!");
                return;
            }

            ScanResult scanResult = (ScanResult) v.getTag();
            if(null == scanResult){
                return;
            }
            boolean isCurrentConnectedSSID = false;
            WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
            if (systemWifiManager != null) {
                WifiInfo connectionInfo = systemWifiManager.getConnectionInfo();
                // The scan SSID goes through quoteSsid before it is compared, because getSSID
                // reports UTF-8 names in double quotes. A tap on the network already connected
                // only shows a toast.
                isCurrentConnectedSSID = wifiManager.quoteSsid(scanResult.SSID).equals(connectionInfo.getSSID());
            }
            if (isCurrentConnectedSSID) {
                ToastUtil.show("正在连接此wifi!");
                return;
            }

            // A configuration saved for this SSID takes priority over any security check: it is
            // re-enabled without asking for a password, and -1, the platform's invalid network id,
            // skips the enable call.
            WifiConfiguration configedWifi = wifiManager.getConfigBySsid(scanResult.SSID);
            if (null != configedWifi) {
                int networkId = configedWifi.networkId;
                if (-1 != networkId) {
                    BaseWiFiManager.systemWifiManager.enableNetwork(networkId, true);
                }
                showConnectingDialog(FragmentWifi.this, scanResult.SSID);
            } else {
                String capabilities = scanResult.capabilities;
                // The checks run in order WEP, then WPA, then WPA2, and any capabilities string
                // matching none of them gets the fourth constant.
                SecurityModeEnum securityEnum = capabilities.contains("WEP") ? SecurityModeEnum.WEP
                        : capabilities.contains("WPA") ? SecurityModeEnum.WPA
                        : capabilities.contains("WPA2") ? SecurityModeEnum.WPA2 : SecurityModeEnum.OPEN;
                //分支按 SecurityModeEnum 的声明顺序
                switch (securityEnum.ordinal()) {
                    // The branch adds a configuration whose only key management is KeyMgmt.NONE,
                    // so no password is involved. The protocol and cipher bits are all switched
                    // on.
                    case 0: {
                        //开放网络：已保存则复用配置，否则添加无密码配置
                        String ssid = scanResult.SSID;
                        int networkId;
                        // An empty SSID, or a missing platform manager, leaves networkId at -1, so
                        // nothing is enabled.
                        if (!TextUtils.isEmpty(ssid)) {
                            WifiConfiguration savedConfiguration = wifiManager.getConfigBySsid(ssid);
                            if (savedConfiguration != null) {
                                networkId = savedConfiguration.networkId;
                            } else {
                                WifiConfiguration openConfiguration = new WifiConfiguration();
                                openConfiguration.SSID = wifiManager.quoteSsid(ssid);
                                openConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                openConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                                openConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                                openConfiguration.allowedAuthAlgorithms.clear();
                                openConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                                openConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                                openConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                                openConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                                openConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                                openConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                                WifiManager addWifiManager = BaseWiFiManager.systemWifiManager;
                                if (addWifiManager != null) {
                                    networkId = addWifiManager.addNetwork(openConfiguration);
                                    // A failed saveConfiguration counts as failure as well, so a
                                    // network that was added but could not be saved is not
                                    // enabled.
                                    if (-1 == networkId || !BaseWiFiManager.systemWifiManager.saveConfiguration()) {
                                        networkId = -1;
                                    }
                                } else {
                                    networkId = -1;
                                }
                            }
                        } else {
                            networkId = -1;
                        }
                        // The current network is disabled first and the new one is then enabled
                        // with disableOthers true. The configuration is saved before and after
                        // these steps so the change is persisted.
                        if (-1 != networkId) {
                            WifiManager saveWifiManager = BaseWiFiManager.systemWifiManager;
                            if (saveWifiManager != null) {
                                saveWifiManager.saveConfiguration();
                            }
                            if (BaseWiFiManager.systemWifiManager != null) {
                                WifiInfo info = wifiManager.getConnectionInfo();
                                if (info != null) {
                                    int currentNetworkId = info.getNetworkId();
                                    WifiManager disableWifiManager = BaseWiFiManager.systemWifiManager;
                                    if (disableWifiManager != null) {
                                        disableWifiManager.disableNetwork(currentNetworkId);
                                    }
                                }
                                BaseWiFiManager.systemWifiManager.enableNetwork(networkId, true);
                                BaseWiFiManager.systemWifiManager.saveConfiguration();
                            }
                        }
                    }
                    break;

                    // Unlike the branches below, this one does not open the connecting dialog
                    // before passing the SSID and the entered password to
                    // WifiContextHolder.connect.
                    case 1: {
                        final String ssid = scanResult.SSID;

                        PasswordDialog passwordDialog = new PasswordDialog(getContext()){
                            @Override
                            public void onConfirm(String content) {
                                WifiContextHolder.INSTANCE.connect(scanResult.SSID, content);
                            }
                        };

                        // The SSID label is set on the dialog's view after it is constructed and
                        // before show, so the dialog opens already naming the network.
                        passwordDialog.tvSsid.setText(ssid);
                        passwordDialog.show();
                    }
                    break;

                    case 2:
                    case 3: {
                        final String ssid = scanResult.SSID;

                        PasswordDialog passwordDialog = new PasswordDialog(getContext()){
                            @Override
                            public void onConfirm(String content) {
                                // The progress dialog is shown before connect is called, so it is
                                // already visible while the connection attempt runs. It closes on
                                // its own five seconds later.
                                showConnectingDialog(FragmentWifi.this, scanResult.SSID);
                                WifiContextHolder.INSTANCE.connect(scanResult.SSID, content);
                            }
                        };

                        passwordDialog.tvSsid.setText(ssid);
                        passwordDialog.show();
                    }
                    break;
                }
            }
        }
    };

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything below depends on the views bound here, and the bind must come before any of
        // them are touched.
        View view = inflater.inflate(R.layout.fragment_wifi, container, false);
        ButterKnife.bind(this, view);

        wifiManager = WiFiManager.getInstance(getContext());
        tvToolbar.setText(getString(R.string.title_wifi));

        rxPermissions = new WifiPermissions(getActivity());

        progressDialog = new LoadingDialog(getContext());

        networkListAdapter = new NetworkListAdapter(wifiManager);
        // A staggered grid with span count 1 and vertical orientation gives a plain single-column
        // list.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                OrientationHelper.VERTICAL);

        wifiList.setLayoutManager(layoutManager);
        wifiList.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 0));
        wifiList.setAdapter(networkListAdapter);

        // The first layout choice uses isDelay false so the screen does not fade in on open. Later
        // on/off changes animate through onWifiEnabledChanged.
        updateLayoutVisibility(wifiManager.isWifiEnabled(), false);

        networkListAdapter.itemClickListener = wifiItemClickListener;

        btBoost.setOnClickListener(v -> openFunction(Config.FUNCTION.WIFI_SPEED));

        open_wifi_permissions.setOnClickListener(v -> {
            // A grant hides the permission panel and starts a scan. A denial shows the panel and
            // hides the list.
            rxPermissions.request(WIFI_PERMISSIONS).subscribe(aBoolean -> {
                updatePermissionLayout(aBoolean);
                if (aBoolean) {
                    WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                    if (systemWifiManager != null) {
                        systemWifiManager.startScan();
                    }
                }
            });
        });

        bt_open_wifi.setOnClickListener(v -> {
            // The tap does nothing when Wi-Fi is already on. Wi-Fi is checked again after the
            // grant because its state can change while the prompt is open.
            if(!wifiManager.isWifiEnabled()){
                rxPermissions.request(WIFI_PERMISSIONS).subscribe(aBoolean -> {
                    updatePermissionLayout(aBoolean);

                    if (aBoolean) {
                        //如果wifi未打开，则打开
                        if(!wifiManager.isWifiEnabled()) {
                            WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                            if (systemWifiManager != null) {
                                systemWifiManager.setWifiEnabled(true);
                            }
                        }
                    }
                });
            }
        });
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        //打开页面时检测权限
        rxPermissions.request(WIFI_PERMISSIONS).subscribe(aBoolean -> {
            updatePermissionLayout(aBoolean);

            //更新扫描到的wifi列表
            if (aBoolean) {
                WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                updateWifiList(systemWifiManager != null ? systemWifiManager.getScanResults() : null);
            }
        });

        // Each "rx_home_wifi_is_show" event refreshes the header and tips. updateSpeedUpTips
        // checks isAdded itself, because events can arrive while the fragment is detached.
        rxBus.toObservable("rx_home_wifi_is_show").subscribe(o -> {
            updateSpeedUpTips();
        });

        // The callbacks are static, so only one fragment receives events at a time, and
        // registering replaces any earlier receiver. onDestroy clears all three.
        WiFiManager.wifiConnectCallback = this;
        WiFiManager.wifiStateCallback = this;
        WiFiManager.scanResultsCallback = this;
        WifiContextHolder wifiContextHolder = WifiContextHolder.INSTANCE;
        WifiContextHolder.activity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) WifiContextHolder.activity.getSystemService("connectivity");
        }
        // "wifi" is the string value of Context.WIFI_SERVICE. It gives WifiContextHolder the
        // platform manager it uses for password connects.
        wifiContextHolder.wifiManager = (WifiManager) WifiContextHolder.activity.getSystemService("wifi");

        return view;
    }

    /**
     * The static callback fields would otherwise keep pointing at this destroyed fragment and its
     * dead views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != progressDialog) {
            progressDialog.dismiss();
            // Setting the dialog to null makes a pending five-second dismiss from
            // showConnectingDialog skip it.
            progressDialog = null;
        }

        if (wifiManager != null) {
            WiFiManager.wifiConnectCallback = null;
            WiFiManager.wifiStateCallback = null;
            WiFiManager.scanResultsCallback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateSpeedUpTips();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * INVISIBLE keeps both views' space in the layout, so switching between the permission panel
     * and the list does not reflow the screen.
     */
    public final void updatePermissionLayout(boolean hasPermission) {
        if (hasPermission) {
            permiss_layout.setVisibility(View.INVISIBLE);
            wifiList.setVisibility(View.VISIBLE);
        } else {
            permiss_layout.setVisibility(View.VISIBLE);
            wifiList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * RSSI is shown as a signal strength from 0 to 100 with a percent sign, higher when stronger.
     * When Wi-Fi is connected but no info is available, the method returns early and leaves the
     * texts unchanged.
     */
    public final void updateWifiStatus(){
        // The SSID label is not set here in the connected case; onWifiConnectSuccess writes it.
        Boolean isWifiEnable = wifiManager.isWifiEnabled();
        if(isWifiEnable){
            wifiSignal.setVisibility(View.VISIBLE);
            if(wifiManager.isWifiConnected()){
                WifiInfo info = wifiManager.getConnectionInfo();
                if(null == info) return;

                wifiState.setText(getString(R.string.tv_wifi_is_connected));
                // calculateSignalLevel with 101 levels returns 0 to 100, so the value can be shown
                // directly as a percent.
                wifiSignalState.setText(WifiManager.calculateSignalLevel(info.getRssi(), 101) + "%");
            } else {
                wifiName.setText(getString(R.string.tv_wifi_is_open));
                wifiState.setText(getString(R.string.tv_wifi_not_connected));
            }
        } else {
            wifiName.setText(getString(R.string.tv_wifi_did_not_open));
            wifiSignal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the first permission grant and from onScanResults. It rewrites the adapter's own
     * results list in place and then notifies the adapter.
     */
    public void updateWifiList(List<ScanResult> results) {
        // The refresh spinner is stopped before the early returns, so a pull-to-refresh always
        // ends once results arrive, even if the adapter is not ready.
        swipeRefreshLayout.setRefreshing(false);

        if (null == networkListAdapter) {
            return;
        }

        List<ScanResult> netWorkResult = networkListAdapter.results;
        if(null == netWorkResult){
            return;
        }

        if (netWorkResult.size() > 0) {
            // The list object is cleared, not replaced, because the adapter reads this same
            // instance. Null results therefore leave an empty list, and the adapter is still
            // notified.
            netWorkResult.clear();
        }

        if (null != results) {
            Map<String, ScanResult> maxLevelWifiMap = new HashMap<String, ScanResult>();
            for (ScanResult result : results) {
                // Entries with an empty SSID, such as hidden networks, are dropped and never
                // shown.
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult maxLevelWifiResult = maxLevelWifiMap.get(result.SSID);
                if (maxLevelWifiResult == null) {
                    maxLevelWifiMap.put(result.SSID, result);
                    continue;
                }
                // One entry is kept per SSID: the access point with the higher 0 to 99 level.
                // Replacement needs a strictly higher level, so when two access points for the
                // same SSID map to the same level, the one scanned first stays.
                if (WifiManager.calculateSignalLevel(maxLevelWifiResult.level, 100) < WifiManager.calculateSignalLevel(result.level, 100)) {
                    maxLevelWifiMap.put(result.SSID, result);
                }
            }

            List<ScanResult> scanResults = new ArrayList<>();
            // HashMap iteration order is unspecified, so this order means nothing until the sorts
            // below.
            for (Map.Entry<String, ScanResult> entry : maxLevelWifiMap.entrySet()) {
                scanResults.add(entry.getValue());
            }

            //排序，已配置和未配置的wifi分开排序
            List<ScanResult> notConfigList = new ArrayList<>();
            List<ScanResult> hasConfigedList = new ArrayList<>();
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);

                String capabilities = scanResult.capabilities;
                WifiConfiguration configuration = networkListAdapter.wifiManager.getConfigBySsid(scanResult.SSID);
                // Secured networks with no saved configuration go to the second group. Saved
                // networks and networks with no WEP or WPA tag go to the first group.
                if (null == configuration && (capabilities.contains("WEP") || capabilities.contains("WPA") || capabilities.contains("WPA2")))
                    notConfigList.add(scanResult);
                else
                    hasConfigedList.add(scanResult);
            }

            // Each group is sorted separately with the adapter's comparator, then the groups are
            // joined, so saved or open networks always come before unsaved secured ones.
            Collections.sort(notConfigList, NetworkListAdapter::compareBySignal);
            Collections.sort(hasConfigedList, NetworkListAdapter::compareBySignal);

            hasConfigedList.addAll(notConfigList);

            netWorkResult.addAll(hasConfigedList);
        }
        networkListAdapter.notifyDataSetChanged();
    }

    /**
     * It is static and takes the fragment, so inner listeners can call it with FragmentWifi.this.
     */
    public static void showConnectingDialog(FragmentWifi fragment, String name) {
        LoadingDialog loadingDialog = fragment.progressDialog;
        if (null != loadingDialog) {
            loadingDialog.tvMessage.setText(name);
            loadingDialog.show();
        }
        // The Single emits at once and is delayed 5000 ms, so the dialog closes five seconds after
        // it opens, whatever the connect outcome.
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            emitter.onSuccess(0);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .delay(5000L, TimeUnit.MILLISECONDS)
                .compose(app.rx.transform.support.RxTransformers.wrap())
                .subscribe((Consumer<Integer>) it -> {
                    // progressDialog is read again from the fragment, not from the local copy, so
                    // the dismiss is skipped once onDestroy has nulled it.
                    if (fragment.progressDialog != null) {
                        fragment.progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onWifiConnecting(String name) {

    }

    @Override
    public void onWifiConnectSuccess(String name) {
        // Names containing "unknown" are ignored, so such events leave the header untouched.
        if(!name.contains("unknown")){
            updateWifiStatus();
            ToastUtil.show("恭喜" + name + "连接成功!");
            // These writes come after updateWifiStatus and override its texts. For example, the
            // name "\"Home\"" is shown as Home once the quotes are stripped.
            wifiState.setText(getString(R.string.tv_wifi_is_connected));
            wifiName.setText(name.replace("\"", ""));
            WifiInfo info = wifiManager.getConnectionInfo();
            // Uses the same 0-100 signal format as updateWifiStatus.
            wifiSignalState.setText(WifiManager.calculateSignalLevel(info.getRssi(), 101) + "%");
            // Clears the disconnected icon that onWifiConnectFailure or the Wi-Fi-on handler may
            // have left on the signal text.
            wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            EventTracker.getInstance().track("onWiFiConnectSuccess", name);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onWifiConnectFailure(String name) {
        if(!name.contains("unknown")){
            updateWifiStatus();
            EventTracker.getInstance().track("onWiFiConnectFailure", name);

            // The disconnected icon replaces the percent text at the left of the signal label
            // until a later success clears it.
            wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_discon), null, null, null);
            wifiSignalState.setText("");

            Log.i("wifi", "WIFI连接失败的回调 SSID = " + name);
        }
    }

    @Override
    public void onWifiEnabledChanged(boolean isEnabled) {
        updateWifiStatus();
        // isDelay true fades in whichever panel becomes visible.
        updateLayoutVisibility(isEnabled, true);

        if(!isEnabled) {
            wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            wifiState.setText(getString(R.string.tv_wifi_not_connected));
            // When Wi-Fi is off the signal shows a bare "0" with no icon. When it is on but not
            // yet connected it shows the disconnected icon and no text.
            wifiSignalState.setText("0");
            ToastUtil.show("wifi已关闭！");
        } else {
            ToastUtil.show("wifi已打开！");
            wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_discon), null, null, null);
            wifiSignalState.setText("");
        }
        EventTracker.getInstance().track("onWifiEnabled", isEnabled);
    }

    /**
     * Exactly one of open_wifi_layout and speed_up_layout is visible after each call. Only the one
     * being shown gets the 1000 ms fade, and only when isDelay is true.
     */
    public final void updateLayoutVisibility(boolean isEnabled, boolean isDelay) {
        View v = null;
        if(!isEnabled) {
            open_wifi_layout.setVisibility(View.VISIBLE);
            speed_up_layout.setVisibility(View.INVISIBLE);
            v = open_wifi_layout;
        } else {
            open_wifi_layout.setVisibility(View.INVISIBLE);
            speed_up_layout.setVisibility(View.VISIBLE);
            v = speed_up_layout;
        }
        if (isDelay) {
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(v);
        }
    }

    @SuppressLint("CheckResult")
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        rxPermissions.request(WIFI_PERMISSIONS).subscribe(aBoolean -> {
            updatePermissionLayout(aBoolean);
            if (aBoolean) {
                WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                if (systemWifiManager != null) {
                    // After a grant the spinner keeps turning until updateWifiList stops it. After
                    // a denial no scan follows, so the spinner is stopped here.
                    systemWifiManager.startScan();
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }

        });
    };

    @Override
    public void onScanResults(List<ScanResult> results) {
        // Null results are ignored, so the list keeps its previous content.
        if(results != null){
            RxBus bus = rxBus;
            if (bus != null) {
                io.reactivex.disposables.CompositeDisposable disposables = bus.disposables;
                // The scan is tracked only when the bus has no disposables object or it has not
                // been disposed. The list is updated either way.
                if (disposables == null || !disposables.isDisposed()) {
                    EventTracker.getInstance().track("onScanResults", results);
                }
            }
            updateWifiList(results);
        }
    }

    public final void updateSpeedUpTips(){
        // getString needs the fragment attached, and this method is called from bus events as well
        // as onStart.
        if (isAdded()) {
            if (wifiManager!=null) {
                updateWifiStatus();
            }
            try {
                // Before the speed function has been used, the tip shows the stored percent from
                // AppPrefs. After it has been used, the tip shows WiFiManager's speedUpPercent.
                // Any exception here leaves the tip text as it was.
                if (AppPrefs.isFunctionUsed(Config.FUNCTION.WIFI_SPEED)) {
                    tvTips.setText(getString(R.string.tv_wifi_speed_can_up)
                            + WiFiManager.getInstance(getContext()).speedUpPercent + "%");
                } else {
                    tvTips.setText(getString(R.string.tv_wifi_speed_can_for_you)
                            + AppPrefs.getSpeedUpPercent() + "%");
                }

            } catch (Exception ignored) {
            }
        }
    }
}
