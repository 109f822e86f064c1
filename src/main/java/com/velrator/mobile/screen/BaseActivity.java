/*
 * Gives the app's screens a shared base activity that locks portrait, keeps itself in an app-wide
 * activity list while alive, and disposes its RxJava subscriptions when destroyed.
 * startFunctionScreen turns a Config.FUNCTION into a screen launch, often wrapped in one of the
 * runWith* gates. Each gate replaces pendingCallbacks with its action and runs it at once if the
 * access is already held. Otherwise it asks for the access, through a runtime permission request
 * or through DialogAskPermission opening a settings screen for a result.
 * onRequestPermissionsResult and onActivityResult then run pendingCallbacks once the matching
 * request code comes back granted.
 */
package com.velrator.mobile.screen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.R;
import com.velrator.mobile.dialog.DialogAskPermission;
import com.velrator.mobile.lock.activities.main.SplashLockActivity;
import com.velrator.mobile.screen.antivirus.AntivirusActivity;
import com.velrator.mobile.screen.appManager.AppManagerActivity;
import com.velrator.mobile.screen.cleanNotification.NotificationCleanActivity;
import com.velrator.mobile.screen.cleanNotification.NotificationCleanGuildActivity;
import com.velrator.mobile.screen.cleanNotification.NotificationCleanSettingActivity;
import com.velrator.mobile.screen.gameboost.GameBoostActivity;
import com.velrator.mobile.screen.guildPermission.GuildPermissionActivity;
import com.velrator.mobile.screen.junkfile.JunkFileActivity;
import com.velrator.mobile.screen.braviro.BraviRoActivity;
import com.velrator.mobile.screen.result.ResultAcitvity;
import com.velrator.mobile.screen.veltaTec.VeltaTecBoostActivity;
import com.velrator.mobile.screen.splash.SplashActivity;
import com.velrator.mobile.screen.wechatclean.WeChatJunkScanActivity;
import com.velrator.mobile.screen.welravik.WelraVikActivity;
import com.velrator.mobile.service.NotificationListener;
import com.velrator.mobile.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.disposables.CompositeDisposable;
import app.core.common.utils.DensityUtil;
import app.core.common.utils.AppPrefs;
import app.support.common.util.TextBuilder;
import app.util.misc.AppUtils;

/**
 * Subclass layouts may hold the ids im_back_toolbar, layout_padding and layout_fragment;
 * setContentView and addFragment look for them.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set by setContentView; null when the layout has no im_back_toolbar view.
     */
    public ImageView backImage;


    /**
     * Set by setContentView; null when the layout has no layout_padding view.
     */
    public View paddingLayout;
    /**
     * Holds the action that waits for a grant. Every runWith* gate clears the list before adding
     * its action, so only the latest gate's action is kept. All request codes share this one list.
     */
    public List<Callable<Void>> pendingCallbacks = new ArrayList<>();
    /**
     * Disposed in onDestroy; per RxJava's CompositeDisposable rules, anything added after that is
     * disposed immediately.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean enabled = false;

    /**
     * Calls the framework finish directly, skipping any finish() override in a subclass; being
     * final, this method can't be overridden itself.
     */
    public final void finishNow(){
        super.finish();
    }

    /**
     * Runs the callbacks in the order they were added. An exception is printed and the loop moves
     * on to the next one. The list is not cleared here; the next runWith* call replaces it.
     */
    public void runPendingCallbacks() {
        for (Callable<Void> callback : pendingCallbacks) {
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; each case checks the access again directly. 112 comes from
        // runWithUsageAccess, 113 from runWithOverlayPermission, 114 from
        // runWithNotificationAccess, and 115 from the write-settings request in
        // startFunctionScreen.
        switch (requestCode) {
            case 112:
                if (AppUtils.hasUsageStatsPermission(this)) {
                    runPendingCallbacks();
                    return;
                }
                return;
            case 113:
                // Below API 23 this never runs the callbacks, but runWithOverlayPermission runs
                // its action directly there, so 113 is never requested on those versions.
                if (VERSION.SDK_INT >= VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    runPendingCallbacks();
                    return;
                }
                return;
            case 114:
                if (AppUtils.isNotificationListenerEnabled(this)) {
                    runPendingCallbacks();
                    return;
                }
                return;
            case 115:
                // As with 113, the write-settings request is only made on API 23 and up, where
                // this check applies.
                if (VERSION.SDK_INT >= VERSION_CODES.M && Settings.System.canWrite(this)) {
                    runPendingCallbacks();
                    return;
                }
                return;
            default:
                // Any other request code is ignored here.
                return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen built on this class is held to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Fails with a NullPointerException when the application's static instance is unset,
        // before this activity is added to the shared stack.
        if (CleanMasterApp.instance == null) {
            throw new NullPointerException();
        }
        // Paired with the removal in onDestroy, so the stack holds exactly the activities that are
        // created and not yet destroyed.
        CleanMasterApp.activityStack.add(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CleanMasterApp.instance == null) {
            throw new NullPointerException();
        }
        // Removes this activity from the list it joined in onCreate.
        CleanMasterApp.activityStack.remove(this);

        // The field is public and could be reassigned, so it is checked before disposing.
        if (disposables != null) {
            disposables.dispose();
        }
    }








    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 comes from runWithStoragePermission; 118 and 119 are handled the same way.
        switch (requestCode) {
            case 111:
            case 118:
            case 119:
                // Only the first result is checked. The array is empty
                // when the request is interrupted, which counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runPendingCallbacks();
                    return;

                } else if ((this instanceof SplashActivity) && (requestCode == 111 || requestCode == 119)) {
                    // the splash screen goes on even when the permission is denied
                    runPendingCallbacks();
                    return;
                }
                return;

            // Code 120 runs every pending callback whenever any result arrives, granted or not. An
            // empty array, from an interrupted request, runs nothing.
            case 120:


                if (grantResults.length > 0) {

                        for (Callable<Void> callback : pendingCallbacks) {
                            try {
                                callback.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                }
        }
    }

    /**
     * Switches on the enum ordinal rather than the constant, so reordering Config.FUNCTION changes
     * which screen opens. Ordinal 8, and any ordinal above 13, does nothing. Several branches pass
     * this activity's data_enter_outside extra on to the target screen. Exceptions from the gates
     * are swallowed in several cases.
     */
    public void startFunctionScreen(Config.FUNCTION function) {
        switch (function.ordinal()){

            case 0:
                try {
                    // Ordinal 0 opens JunkFileActivity with an empty string argument, behind the
                    // storage permission.
                    runWithStoragePermission(new Callable<Void>() {
                        public Void call() throws Exception {
                            JunkFileActivity.start(BaseActivity.this, "", getIntent()
                                    .getBooleanExtra("data_enter_outside", false));
                            return null;
                        }
                    });
                    break;
                }catch (Exception e){

                }
                break;


            case 1:
            case 2:
            case 4:
                try {
                    // Ordinals 1, 2 and 4 share a screen. When AppPrefs reports the function
                    // ready, BraviRoActivity opens; otherwise the result screen opens directly,
                    // with no work screen.
                    if(AppPrefs.isBoostReady(function)) {
                        BraviRoActivity.start(BaseActivity.this,function,getIntent().getBooleanExtra("data_enter_outside", false));
                        break;
                    }else {
                        openResultScreen(function);
                    }

                }catch (Exception e){

                }break;
            case 13:
                try {

                    // The five-minute check runs when the callback runs, which may be after the
                    // permission dialog rather than at the tap.
                    runWithStoragePermission(new Callable<Void>() {
                        public Void call() throws Exception {
                            // rescan only when the last scan is older than five minutes
                            if (System.currentTimeMillis() - AppPrefs.getLastRunTime(function) > 300000) {
                                WeChatJunkScanActivity.start(BaseActivity.this,function,false);
                            } else {
                                openResultScreen(function);
                            }
                            return null;
                        }
                    });
                    break;
                }catch (Exception e){

                }
                break;
            case 7:
                // The charger screen opens at once below API 23 or when write-settings access is
                // already granted. Otherwise usage access is asked for first, and write settings
                // second, inside that gate.
                boolean canHandleCharger = true;
                if (VERSION.SDK_INT >= VERSION_CODES.M && !Settings.System.canWrite(this)) {
                    canHandleCharger = false;
                }
                if (canHandleCharger) {
                    startActivity(new Intent(BaseActivity.this, VeltaTecBoostActivity.class));
                } else {
                    try {
                        runWithUsageAccess(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                Callable<Void> veltaTec = new Callable<Void>() {
                                    public Void call() throws Exception {
                                        startActivity(new Intent(BaseActivity.this, VeltaTecBoostActivity.class));
                                        return null;
                                    }
                                };
                                // Replaces the usage-access wrapper in the list with the bare
                                // launch, so a granted 115 result opens the screen and doesn't
                                // rerun the wrapper.
                                pendingCallbacks.clear();
                                pendingCallbacks.add(veltaTec);
                                if (VERSION.SDK_INT < VERSION_CODES.M || Settings.System.canWrite(BaseActivity.this)) {
                                    veltaTec.call();
                                } else {
                                    // Confirming the dialog opens this package's write-settings
                                    // page for result 115, then starts the permission guide
                                    // screen.
                                    DialogAskPermission.newInstance(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                            () -> {
                                                Intent veltaTecIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                veltaTecIntent.setData(Uri.parse(TextBuilder.startWith("package:").append(getPackageName()).toString()));
                                                startActivityForResult(veltaTecIntent, 115);
                                                GuildPermissionActivity.start(BaseActivity.this, Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
                                }
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 12:
                try {
                    // Ordinal 12 follows the same ready-or-result pattern as 1, 2 and 4, using the
                    // WelraVik readiness flag.
                    if(AppPrefs.isWelraVikReady(function)){
                        WelraVikActivity.start(BaseActivity.this, function,getIntent().getBooleanExtra("data_enter_outside", false),false);
                        break;
                }else {
                        openResultScreen(function);
                    }
                }catch (Exception e){

                }
                break;
            case 3:
                try {
                    // Ordinal 3 opens the antivirus screen behind the storage permission.
                    runWithStoragePermission(new Callable<Void>() {
                        public Void call() throws Exception {
                            startActivity(new Intent(BaseActivity.this, AntivirusActivity.class));
                            return null;
                        }
                    });
                }catch (Exception e){

                }

                break;
            case 9:
                // No gate: the app manager opens directly.
                startActivity(new Intent(this, AppManagerActivity.class));
                break;

            case 5:
            case 10:
                // Ordinals 5 and 10 both open GameBoostActivity.
                Intent gameBoost = new Intent(BaseActivity.this, GameBoostActivity.class);
                startActivity(gameBoost);
                break;
            case 6:
                try {
                    // Nested gates, overlay first and usage access second. If overlay access comes
                    // back on 113, the outer action runs and calls runWithUsageAccess, which swaps
                    // in the inner action. A later 112 grant then opens SplashLockActivity.
                    runWithOverlayPermission(new Callable<Void>() {
                        public Void call() throws Exception {
                            runWithUsageAccess(new Callable<Void>() {
                                public Void call() throws Exception {
                                    Intent intent = new Intent(BaseActivity.this, SplashLockActivity.class);

                                    startActivity(intent);
                                    return null;
                                }
                            });
                            return null;
                        }
                    });
                }catch (Exception e){

                }
                break;
            case 11:
                // On first use the guide screen opens with no gate. Afterwards notification access
                // is required.
                if (AppPrefs.isFirstTime(function)) {
                    startActivity(new Intent(this, NotificationCleanGuildActivity.class));
                } else {
                    try {
                        runWithNotificationAccess(new Callable<Void>() {
                            public Void call() throws Exception {
                                // A null static listener instance or an empty notification list
                                // opens the settings screen; only a non-empty list opens the clean
                                // screen.
                                NotificationListener instance = NotificationListener.instance;
                                if (instance != null) {
                                    if (instance.notificationList.isEmpty()) {
                                        startActivity(new Intent(BaseActivity.this, NotificationCleanSettingActivity.class));
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, NotificationCleanActivity.class));
                                    }
                                } else {
                                    startActivity(new Intent(BaseActivity.this, NotificationCleanSettingActivity.class));
                                }
                                return null;
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * When resultFunction is null the intent carries no extras, so data_enter_outside is not
     * passed on either.
     */
    public void openResultScreen(@Nullable Config.FUNCTION resultFunction){
        Intent resultScreen = new Intent(this, ResultAcitvity.class);
        if(resultFunction!=null){
            resultScreen.putExtra("data open result screen",resultFunction.id);
            resultScreen.putExtra("data_enter_outside", getIntent()
                    .getBooleanExtra("data_enter_outside", false));
        }
        startActivity(resultScreen);
    }

    /**
     * Same as openResultScreen, except that intent_display_size is always attached, even when
     * resultFunction is null.
     */
    public void openResultScreenWithSize(@Nullable Config.FUNCTION resultFunction,long displaySize){
        Intent resultScreen = new Intent(this, ResultAcitvity.class);
        if(resultFunction!=null){
            resultScreen.putExtra("data open result screen",resultFunction.id);
            resultScreen.putExtra("data_enter_outside", getIntent()
                    .getBooleanExtra("data_enter_outside", false));
        }
        resultScreen.putExtra("intent_display_size",displaySize);
        startActivity(resultScreen);
    }

    /**
     * Screens must set their layout through this override to get the back button, status-bar
     * padding and navigation-bar color; the views are looked up after inflation.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        backImage = (ImageView) findViewById(R.id.im_back_toolbar);

        paddingLayout = findViewById(R.id.layout_padding);

        if (paddingLayout!=null) {

            if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {

                // Pads the top of layout_padding by the status bar height, only on API 21 and up
                // and only when that height is positive.
                if (DensityUtil.getStatusBarHeight(this) > 0) {
                    paddingLayout.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
                }
            }


            // The status bar style is applied only when the layout has a layout_padding view.
            DensityUtil.applyStatusBarStyle(this);
        }

        // Set on API 21 and up for every layout, whether or not it has the padding view.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) getWindow().setNavigationBarColor(0xfff7f8fa);



        if (backImage != null) {
            // Routes through onBackPressed, so any back handling a subclass overrides also applies
            // to the toolbar arrow.
            backImage.setOnClickListener(view -> {
                onBackPressed();
            });
        }


    }


    /**
     * Adds an installed app's row (item_screens_row with its icon and name) to a list.
     */
    public View addAppRow(LinearLayout list, ApplicationInfo app) {
        PackageManager pm = getPackageManager();
        return addRow(list, pm.getApplicationIcon(app), pm.getApplicationLabel(app));
    }

    /**
     * Adds a row (item_screens_row with an icon, which may be null, and a name) to a list.
     */
    public View addRow(LinearLayout list, Drawable icon, CharSequence name) {
        // Inflated with the list as parent so its layout params apply, but not attached yet;
        // addView attaches it, which lets this method return the row rather than the list.
        View row = LayoutInflater.from(this).inflate(R.layout.item_screens_row, list, false);
        ((ImageView) row.findViewById(R.id.iv_icon)).setImageDrawable(icon);
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        list.addView(row);
        return row;
    }

    /**
     * A null fragment commits nothing. The four animations cover enter, exit, pop enter and pop
     * exit.
     */
    public void addFragment(Fragment frag, String tag) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left,R.anim.pull_in_left,R.anim.push_out_right );

        if (frag != null) {

            // Adding to the back stack lets Back remove the fragment again.
            ft.addToBackStack(null);

            // commitAllowingStateLoss doesn't throw after the state is saved, but the add may then
            // be lost on restore.
            ft.add(R.id.layout_fragment, frag, tag).commitAllowingStateLoss();

        }
    }


    /**
     * Below API 23 the action runs at once, and any exception it throws reaches the caller.
     * Otherwise DialogAskPermission is shown; confirming it opens this package's overlay settings
     * for result 113, plus the guide screen.
     */
    public void runWithOverlayPermission(final Callable<Void> action) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(action);
        if (VERSION.SDK_INT < VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            action.call();
        } else {
            DialogAskPermission.newInstance("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    () -> {
                        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(TextBuilder.startWith("package:").append(getPackageName()).toString())), 113);
                        GuildPermissionActivity.start(BaseActivity.this, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        }
    }

    /**
     * Below API 21 usage access is not checked. The settings intent carries no package, so it
     * opens the general usage-access list, answered on 112.
     */
    public void runWithUsageAccess(final Callable<Void> action) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(action);
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP || AppUtils.hasUsageStatsPermission(this)) {
            action.call();
        } else {
            DialogAskPermission.newInstance("android.settings.USAGE_ACCESS_SETTINGS",
                    () -> {
                        startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 112);
                        GuildPermissionActivity.start(BaseActivity.this, "android.settings.USAGE_ACCESS_SETTINGS");
                    }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        }
    }


    /**
     * Notification listener access is checked from API 22 up, with results arriving on 114.
     */
    public void runWithNotificationAccess(final Callable<Void> action) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(action);
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP_MR1 || AppUtils.isNotificationListenerEnabled(this)) {
            action.call();
        } else {
            DialogAskPermission.newInstance("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                    () -> {
                        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 114);
                        GuildPermissionActivity.start(BaseActivity.this, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        }
    }


    /**
     * Asks for read and write storage together on 111. onRequestPermissionsResult checks only
     * grantResults[0], which is the read entry, so a granted read with a denied write still runs
     * the action.
     */
    public void runWithStoragePermission(final Callable<Void> action) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(action);
        if (VERSION.SDK_INT < VERSION_CODES.M) {
            action.call();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            action.call();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }
    }



}
