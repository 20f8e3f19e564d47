/*
 * Holds event-name strings for screens and user actions, plus the map keys "page", "card",
 * "direction" and "action", and offers static tracking entry points. Each track method puts its
 * one argument into a new HashMap under PAGE_KEY or ACTION_KEY, and sendLog puts one pair into a
 * new Bundle. The map or Bundle lives only for that call, and nothing is returned. The hooks and
 * logAction have empty bodies, and no state is shared between calls, so the order of calls does
 * not matter.
 */
package com.quameza.base.analytics;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    /**
     * Screen-entry event names, all in lower snake case with an "enter_" prefix. Each value is
     * also declared, character for character, in AnalyticsConstants, which adds ENTER_HOME,
     * ENTER_HOT_TOOLS_TAB and ENTER_ME.
     */
    public static String ENTER_QUICK_CLEAN = "enter_quick_clean";
    public static String ENTER_BOOST_PHONE = "enter_boost_phone";
    public static String ENTER_STAY_SAFE = "enter_stay_safe";
    public static String ENTER_APP_LOCK = "enter_app_lock";
    public static String ENTER_VIRUS = "enter_virus";
    public static String ENTER_SETTING = "enter_setting";
    public static String ENTER_CPU_COOLER = "enter_cpu_cooler";
    public static String ENTER_BATTERY_SAVER = "enter_battery_saver";
    public static String ENTER_GAME_BOOSTER = "enter_game_booster";
    public static String ENTER_NOTIFICATIONS = "enter_notifications";
    public static String ENTER_MANAGER_APPS = "enter_manager_apps";
    public static String ENTER_DUPLICATE_PHOTOS = "enter_duplicate_photos";
    public static String ENTER_FILES = "enter_files";
    public static String ENTER_FILES_VIDEO = "enter_files_video";
    public static String ENTER_FILES_PICTURE = "enter_files_picture";
    public static String ENTER_FILES_AUDIO = "enter_files_audio";
    public static String ENTER_FILES_DOCUMENT = "enter_files_document";
    public static String ENTER_NOTIFICATION_BLACK_LIST = "enter_notification_black_list";
    public static String ENTER_QUICK_SWIPE = "enter_quick_swipe";
    public static String ENTER_FREE_UP_SPACE = "enter_free_up_space";
    public static String ENTER_HOT_TOOLS = "enter_hot_tools";
    public static String ENTER_BROWSER = "enter_browser";
    public static String ENTER_BOOKMARK = "enter_bookmark";
    public static String ENTER_HISTORY = "enter_history";
    public static String ENTER_CLIPBOARD = "enter_clipboard";
    public static String ENTER_FEEDBACK = "enter_feedback";

    /**
     * Result events, named after what the user did on a feature screen: clearing, deleting, adding
     * or boosting. AnalyticsConstants repeats these and adds the SWITCH_* names.
     */
    public static String CLEAN_QUICK_CLEAN = "clean_quick_clean";
    public static String CLEAR_CPU_COOLER = "clear_cpu_cooler"; // CPU冷却
    public static String CLEAR_NOTIFICATIONS = "clear_notifications";
    public static String EXTEND_BATTERY_LIFE = "extend_battery_life";
    public static String CLEAR_CACHE_PHONE = "clear_cache_phone";
    public static String DELETE_SCREENSHOTS = "delete_screenshots";
    public static String DELETE_APK_FILES = "delete_apk_files";
    public static String DELETE_PICTURES = "delete_pictures";
    public static String DELETE_VIDEO = "delete_video";
    public static String DELETE_AUDIO = "delete_audio";
    public static String DELETE_DOCUMENT = "delete_document";
    public static String ADD_GAME_BOOSTER = "add_game_booster";
    public static String BOOST_BOOSTER = "boost_booster";
    public static String ENABLE_NOTIFICATION = "enable_notification";

    /**
     * Browser feature events; AnalyticsConstants declares the same four strings.
     */
    public static String ADD_BOOKMARK = "add_bookmark";
    public static String DARK_MODE = "dark_mode";
    public static String INCOGNITO = "incognito";
    public static String CREATE_SHORTCUT = "create_shortcut";

    //action
    private static String ACTION_BACK = "BACK";
    private static String ACTION_ENTER = "ENTER";
    private static String ACTION_CLEAR = "CLEAR";
    private static String ACTION_ADD = "ADD";
    private static String ACTION_BOOST = "BOOST";
    private static String ACTION_PERMISSION = "PERMISSION";
    private static String ACTION_BROWSER = "BROWSER";
    private static String LOG_INFO_KEY = "log_info";

    /**
     * Map keys under which the track methods below store their argument: the page methods use
     * PAGE_KEY and trackAction uses ACTION_KEY.
     */
    public static String PAGE_KEY = "page";
    public static String CARD_KEY = "card";
    public static String DIRECTION_KEY = "direction";
    public static String ACTION_KEY = "action";

    /**
     * Empty hooks: a call returns at once and has no side effect.
     */
    public static void emptyHookA() {
    }

    public static void emptyHookC() {
    }

    public static void emptyHookB() {
    }

    /**
     * Takes an action name and a Bundle, but the body is empty, so neither argument is read.
     */
    public static void logAction(String action, Bundle bundle) {
    }

    /**
     * Puts page under PAGE_KEY in a new map. A null page is accepted, because HashMap allows null
     * values.
     */
    public static void trackPageVisit(String page) {
        Map<String, String> map = new HashMap<>();
        map.put(PAGE_KEY, page);
    }

    public static void trackPageLeave(String page) {
        Map<String, String> map = new HashMap<>();
        map.put(PAGE_KEY, page);
    }

    /**
     * Follows the page methods but uses ACTION_KEY, so trackAction("x") builds {"action"="x"}.
     */
    public static void trackAction(String action) {
        Map<String, String> map = new HashMap<>();
        map.put(ACTION_KEY, action);
   }

    public static void trackPageOpen(String page) {
        Map<String, String> map = new HashMap<>();
        map.put(PAGE_KEY, page);
  }

    public static void trackPageClose(String page) {
        Map<String, String> map = new HashMap<>();
        map.put(PAGE_KEY, page);
  }

    /**
     * The params Bundle is not read; only page goes into the map.
     */
    public static void trackPageWithBundle(String page, Bundle params) {
        Map<String, String> map = new HashMap<>();
        map.put(PAGE_KEY, page);
  }

    /**
     * Builds a one-entry Bundle from key and val. Two calls create two separate Bundles, so pairs
     * never add up across calls.
     */
    public static void sendLog(String key, String val) {
        Bundle bundle = new Bundle();
        bundle.putString(key, val);
   }

    public static void trackPageShow(String page) {
        Map<String, String> map = new HashMap<>();
        map.put(PAGE_KEY, page);
    }
}
