/*
 * Decides when the low-memory popup may appear and records each show. A lazily created single
 * instance holds the default timings and a delay timestamp persisted under "delay_clean_ram_time".
 * shouldShowPopup first rejects charging, a disabled switch, an off screen, or a
 * GreenMobileActivity or Baidu ad screen in front. It then picks a waiting interval from the popup
 * state flags stored in AppPrefs. showPopupIfAllowed returns early if a delay was set within the
 * last two minutes; otherwise it stores the show time, resets those flags and starts
 * SelbeRaNotifyActivity.
 */
package app.teltavo;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.AppActivity;
import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.screen.Notify.SelbeRaNotifyActivity;
import com.velrator.mobile.screen.locker.GreenMobileActivity;
import com.velrator.mobile.utils.Config;

import java.util.HashMap;

import app.core.common.utils.DensityUtil;
import app.core.common.utils.AppPrefs;
import app.core.common.log.CleanJunkLogger;
import app.core.common.analytics.EventTracker;
import app.core.common.device.DeviceStateChecker;
import app.support.common.util.TextBuilder;

import org.litepal.LitePalApplication;

public class SelbeRaManager {
    public static SelbeRaManager instance;

    public Context appContext;
    public int selbeRaState;
    /**
     * Epoch milliseconds of the last requested delay, or 0 for none. It is reloaded from prefs
     * here, so a delay outlives the process.
     */
    public long lastDelayedShowTime = 0;

    public SelbeRaConfig config;

    public SelbeRaManager(Context context) {
        this.appContext = context;
        config = new SelbeRaConfig();
        config.afterCleanInterval = 21 * 60 * 1000;
        config.firstShowDelay = 2 * 60 * 1000;
        // A zero interval lets a failed show be retried on the very next check. retryInterval is 5
        // * 60 * 1000 = 300,000 ms.
        config.failedRetryInterval = 0;
        config.clickedNotCleanedInterval = 20 * 60 * 1000;
        config.retryInterval = 5 * 60 * 1000;
        config.maxPollCount = 100;
        config.pollDelay = 10 * 60 * 1000;

        lastDelayedShowTime = AppPrefs.preferences.getLong("delay_clean_ram_time", 0L);
    }

    public static SelbeRaManager getInstance() {
        if (instance == null) {
            instance = new SelbeRaManager(LitePalApplication.getContext());
        }
        return instance;
    }

    /**
     * Memory and prefs are kept equal. A timestamp starts the two-minute hold, and 0 means no
     * hold.
     */
    public void setDelaySelbeRa(boolean delay) {
        if (delay) {
            lastDelayedShowTime = System.currentTimeMillis();
            TextBuilder.putLong(AppPrefs.preferences, "delay_clean_ram_time", lastDelayedShowTime);
        } else {
            lastDelayedShowTime = 0;
            TextBuilder.putLong(AppPrefs.preferences, "delay_clean_ram_time", 0L);
        }
    }

    public boolean shouldShowPopup(boolean selbeRaSwitch, boolean isCharging) {
        // Both the device reading and the caller's flag are checked; either one alone blocks the
        // popup.
        if (DeviceStateChecker.isCharging() || !selbeRaSwitch || DensityUtil.isScreenOff() || isCharging) {
            return false;
        }

        Activity activity = CleanMasterApp.activityTracker.getCurrentActivity();
        //当前在GreenMobileActivity或百度广告页时不弹
        if (activity != null && (activity instanceof GreenMobileActivity || activity instanceof AppActivity)) {
            return false;
        }

        long now = System.currentTimeMillis();
        long lastPhoneBoosterScanTime = AppPrefs.getLastFunctionTime(Config.FUNCTION.PHONE_BOOST);

        //距上次加速时间过短，不弹
        if (now - lastPhoneBoosterScanTime < config.afterCleanInterval) {
            return false;
        }

        //从未弹过，首次弹框
        if (AppPrefs.getShowSelbeRaTime() == 0) {
            if (now - AppPrefs.getFirstEnterTime() >= config.firstShowDelay) {
                CleanJunkLogger.log("CleanJunk", "首次弹内存不足弹框");
                return true;
            }
        } else if (!AppPrefs.isSelbeRaShown()) {
            //展示失败，再次尝试。
            if (now - AppPrefs.getShowSelbeRaTime() >= config.failedRetryInterval) {
                CleanJunkLogger.log("CleanJunk", "展示失败，再次尝试：");
                EventTracker.track("show_clean_ram_failed", null);
                return true;
            }
        } else if (!AppPrefs.isSelbeRaClicked()) {
            //没有点击弹框
            if (AppPrefs.isSelbeRaClosed()) {
                //点击关闭之后，一段时间后再展示
                if (now - AppPrefs.preferences.getLong("close_clean_ram_time", 0) >= config.retryInterval) {
                    CleanJunkLogger.log("CleanJunk", "点击关闭后再次弹出");
                    return true;
                }
            } else {
                if (now - AppPrefs.getShowSelbeRaTime() >= config.retryInterval) {
                    CleanJunkLogger.log("CleanJunk", "没有点击弹框且没有关闭，再次尝试");
                    return true;
                }
            }
        } else if (!AppPrefs.isRamCleaned()) {
            //点击弹框但是没有清理，一段时间后再弹
            if (now - AppPrefs.preferences.getLong("click_clean_ram_time", 0) >= config.clickedNotCleanedInterval) {
                CleanJunkLogger.log("CleanJunk", "没有清理内存，再次尝试");
                return true;
            }
        } else {
            //清理了内存，一段时间后再弹
            if (now - AppPrefs.preferences.getLong("clean_ram_time", 0) >= config.afterCleanInterval) {
                CleanJunkLogger.log("CleanJunk", "清理了内存，一段时间后再次弹出");
                return true;
            }
        }

        return false;
    }


    public void showPopupIfAllowed() {
        //判断，是否需要延迟弹框
        long now = System.currentTimeMillis();
        if (lastDelayedShowTime != 0) {
            //判断，是否超过两分钟
            if (now - lastDelayedShowTime < 2 * 60 * 1000) {
                CleanJunkLogger.log("CleanJunk", "延迟了弹出时间，不弹出");
                return;
            }
        }

        //清除延迟标记，记录弹出时间并重置状态
        setDelaySelbeRa(false);
        AppPrefs.preferences.edit().putLong("show_clean_ram_time", now).apply();
        AppPrefs.setSelbeRaShown(false);
        AppPrefs.setRamCleaned(false);
        AppPrefs.setSelbeRaClicked(false);
        AppPrefs.setSelbeRaClosed(false);

        SelbeRaNotifyActivity.start(1);

        // The tracked notify_type_new value matches the argument passed to start.
        HashMap<String, Object> params = new HashMap<>();
        params.put("notify_type_new", "1");
        EventTracker.track("show_clean_ram", params);
    }

}
