/*
 * Describes each app function as an enum constant carrying its numeric id and the string, image
 * and colour values used for its tile, result screen and prompt dialog. Fixed arrays and a list
 * then choose which functions appear in each place. Constants without dialog data use the
 * six-argument constructor, which sets the five dialog fields to 0. functionFromId maps an id back
 * to its constant by linear search.
 */
package com.velrator.mobile.utils;


import com.velrator.mobile.R;

import java.util.Arrays;
import java.util.List;

/**
 * The app's functions. BaseActivity.startFunctionScreen switches on ordinal(), so the order of the
 * constants is fixed; id is what intents and notifications carry.
 */
public class Config {

    /**
     * Its only value, HORIZOLTAL, is the display type ResultAcitvity passes to FunctionAdapter.
     */
    public enum TYPE_DISPLAY_ADAPTER {
        HORIZOLTAL
    }

    public enum FUNCTION {
        /**
         * Ids are unique but not contiguous: they run from 1 to 13, then jump to 16 for
         * WECHAT_CLEAN, and are matched by value, not position. Only JUNK_FILES, CPU_COOLER,
         * PHONE_BOOST and POWER_SAVING use the eleven-argument form with dialog data, the same
         * four listed in BACK_PROMPT_FUNCTIONS.
         */
        JUNK_FILES(1, R.string.junk_files, R.string.junk_files_description, R.string.junk_files_result,
                R.mipmap.icon_junk_files, R.mipmap.done_junk_files, R.mipmap.dialog_bg_junk_files,
                R.string.junk_files_dialog_title, 0xFFFF7D22, R.string.junk_files_dialog_detail, R.string.junk_files),
        CPU_COOLER(2, R.string.cpu_cooler, R.string.cpu_cooler_description, R.string.cpu_cooler_result,
                R.mipmap.icon_cpu_cooler, R.mipmap.coolingend_1, R.mipmap.dialog_bg_cpu_cooler,
                R.string.cpu_cooler_dialog_title, 0xFF00A0E9, R.string.cpu_cooler_dialog_detail, R.string.cpu_cooler),
        PHONE_BOOST(3, R.string.phone_boost, R.string.phone_boost_description, R.string.phone_boost_result,
                R.mipmap.icon_phone_boost, R.mipmap.done_phone_boost, R.mipmap.dialog_bg_phone_boost,
                R.string.phone_boost_dialog_title, 0xFFF94343, R.string.phone_boost_dialog_detail, R.string.phone_boost),
        ANTIVIRUS(4, R.string.antivirus, R.string.antivirus_description, R.string.antivirus_result,
                R.mipmap.icon_antivirus, R.mipmap.done_antivirus),
        POWER_SAVING(5, R.string.power_saving, R.string.power_saving_description, R.string.power_saving_result,
                R.mipmap.icon_power_saving, R.mipmap.done_power_saving, R.mipmap.dialog_bg_power_saving,
                R.string.power_saving_dialog_title, 0xFF00B050, R.string.power_saving_dialog_detail, R.string.power_saving),
        GAME_BOOST(6, R.string.game_boost, R.string.game_boost_description, R.string.game_boost_result,
                R.mipmap.icon_game_boost, R.mipmap.done_game_boost),
        APP_LOCK(7, R.string.app_lock, R.string.app_lock_description, R.string.app_lock_result,
                R.mipmap.icon_app_lock, R.mipmap.done_app_lock),
        SMART_CHARGE(8, R.string.smart_charge, R.string.smart_charge_description, R.string.smart_charge_result,
                R.mipmap.icon_smart_charge, R.mipmap.done_smart_charge),
        DEEP_CLEAN(9, R.string.deep_clean, R.string.deep_clean_description, R.string.deep_clean_result,
                R.mipmap.icon_deep_clean, R.mipmap.done_deep_clean),
        APP_MANAGER(10, R.string.app_manager, R.string.app_manager_description, R.string.app_manager_result,
                R.mipmap.icon_app_manager, R.mipmap.done_app_manager),
        /**
         * Shares its icon and done image with GAME_BOOST, but has its own id and strings.
         */
        GAME_CENTER(11, R.string.game_center, R.string.game_center_description, R.string.game_center_result,
                R.mipmap.icon_game_boost, R.mipmap.done_game_boost),
        NOTIFICATION_MANAGER(12, R.string.notification_manager, R.string.notification_manager_description,
                R.string.notification_manager_result, R.mipmap.icon_notification_manager,
                R.mipmap.done_notification_manager),
        WIFI_SPEED(13, R.string.wifi_speed, R.string.wifi_speed_description, R.string.wifi_speed_result,
                R.mipmap.icon_wifi_speed, R.mipmap.done_wifi_speed),
        /**
         * Inserting a constant anywhere above this one would shift the ordinal of every later
         * constant.
         */
        WECHAT_CLEAN(16, R.string.wechat_clean, R.string.wechat_clean_description, R.string.wechat_clean_result,
                R.mipmap.icon_wechat_clean, R.mipmap.done_wechat_clean);

        /**
         * functionFromId returns the first constant with a given id, so a duplicate id would hide
         * the later constant.
         */
        public final int id;
        /**
         * title through doneImg are resource ids. ResultAcitvity reads title, titleResult and
         * doneImg for its header.
         */
        public final int title;
        public final int description;
        public final int titleResult;
        public final int icon;
        public final int doneImg;
        // Shown by FunctionDialog; 0 keeps what its layout defines.
        public final int dialogBg;
        public final int dialogTitle;
        /**
         * A colour value passed directly rather than a resource id, unlike the fields around it.
         * It is 0 for functions without dialog data.
         */
        public final int dialogTitleColor;
        public final int dialogDetail;
        public final int dialogBtn;

        /**
         * Used by functions without a prompt dialog; it sets all five dialog fields to 0.
         */
        FUNCTION(int id, int title, int description, int titleResult, int icon, int doneImg) {
            this(id, title, description, titleResult, icon, doneImg, 0, 0, 0, 0, 0);
        }

        FUNCTION(int id, int title, int description, int titleResult, int icon, int doneImg, int dialogBg,
                 int dialogTitle, int dialogTitleColor, int dialogDetail, int dialogBtn) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.titleResult = titleResult;
            this.icon = icon;
            this.doneImg = doneImg;
            this.dialogBg = dialogBg;
            this.dialogTitle = dialogTitle;
            this.dialogTitleColor = dialogTitleColor;
            this.dialogDetail = dialogDetail;
            this.dialogBtn = dialogBtn;
        }
    }

    // The functions the Home tab highlights, in order of preference.
    public static final FUNCTION[] FUNCTIONS = {FUNCTION.WIFI_SPEED, FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST,
            FUNCTION.WECHAT_CLEAN, FUNCTION.POWER_SAVING};

    // The Home tab's tiles; FragmentHome.getTabIndex expects ids 1, 3, 16, 5 on the first four.
    public static final List<FUNCTION> FUNCTION_LIST = Arrays.asList(FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST,
            FUNCTION.WECHAT_CLEAN, FUNCTION.POWER_SAVING, FUNCTION.CPU_COOLER, FUNCTION.ANTIVIRUS,
            FUNCTION.NOTIFICATION_MANAGER, FUNCTION.SMART_CHARGE, FUNCTION.APP_MANAGER, FUNCTION.GAME_BOOST,
            FUNCTION.APP_LOCK);

    /**
     * Shares its first three entries with SHORTCUT_FUNCTIONS and BACK_PROMPT_FUNCTIONS and differs
     * only in the fourth, SMART_CHARGE in place of POWER_SAVING.
     */
    public static final FUNCTION[] NAVIGATION_FUNCTIONS = {FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST,
            FUNCTION.CPU_COOLER, FUNCTION.SMART_CHARGE};

    public static final FUNCTION[] SHORTCUT_FUNCTIONS = {FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST,
            FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING};

    // Offered by FunctionDialog when the user leaves the main screen.
    public static final FUNCTION[] BACK_PROMPT_FUNCTIONS = {FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST,
            FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING};

    /**
     * An alias of functionFromId that gives the same result, including null.
     */
    public static FUNCTION findFunction(int id) {
        return functionFromId(id);
    }

    // Null for 0 or an id no function has.
    public static FUNCTION functionFromId(int id) {
        // Searches all 14 constants in declaration order. For example, 16 gives WECHAT_CLEAN,
        // while 0, 14 and 15 give null.
        for (FUNCTION function : FUNCTION.values()) {
            if (function.id == id) {
                return function;
            }
        }
        return null;
    }
}
