/*
 * Central table of analytics strings: lower snake-case event names, upper-case action words, the
 * map keys plus "switch", and many page names, button names and title-case display labels. It also
 * declares three recording entry points whose bodies are empty, so calling them returns at once
 * with no effect. Its event names repeat those in Analytics and add home, tab, me and switch
 * events. Values are compared by string content, so constants that share a value cannot be told
 * apart once they are used.
 */
package com.quameza.base.analytics;

public class AnalyticsConstants {

    /**
     * Takes a category and an action name. The body is empty, so any argument, null included, is
     * accepted and ignored.
     */
    public static void recordEvent(String category, String action) {
    }

    /**
     * Works like recordEvent but takes an extra label, which is also ignored.
     */
    public static void recordEventWithExtra(String category, String action, String label) {
    }

    /**
     * Adds a subtitle and a long named second; like the two methods above, it records nothing.
     */
    public static void recordTimedEvent(String category, String action, String subtitle, long second) {
    }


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
     * Entry events for the home and me tabs; these exist here but not in Analytics.
     */
    public static String ENTER_HOME = "enter_home";
    /**
     * Holds "enter_hot_tools", the same value as ENTER_HOT_TOOLS, so equals() cannot tell the two
     * constants apart.
     */
    public static String ENTER_HOT_TOOLS_TAB = "enter_hot_tools";
    public static String ENTER_ME = "enter_me";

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
     * Switch events for toggles. Unlike the other result names, these do not appear in Analytics.
     */
    public static String SWITCH_NOTIFICATION = "switch_notification";
    public static String SWITCH_QUICK_SWIPE = "switch_quick_swipe";
    public static String ADD_BOOKMARK = "add_bookmark";
    public static String DARK_MODE = "dark_mode";
    public static String INCOGNITO = "incognito";
    /**
     * The One Stop toggle and its show-mode toggle get separate event names, so the two switches
     * stay distinct.
     */
    public static String SWITCH_ONE_STOP = "switch_one_stop";
    public static String SWITCH_ONE_STOP_SHOW_MODE = "switch_one_stop_show_mode";
    public static String CREATE_SHORTCUT = "create_shortcut";

    /**
     * Upper-case action words, private to this class. ACTION_SWITCH is the only one not also
     * declared in Analytics.
     */
    private static String ACTION_BACK = "BACK";
    private static String ACTION_ENTER = "ENTER";
    private static String ACTION_CLEAR = "CLEAR";
    private static String ACTION_ADD = "ADD";
    private static String ACTION_BOOST = "BOOST";
    private static String ACTION_PERMISSION = "PERMISSION";
    private static String ACTION_BROWSER = "BROWSER";
    private static String ACTION_SWITCH = "SWITCH";

    /**
     * Parameter keys; SWITCH_KEY is the one added beyond the keys in Analytics.
     */
    public static String PAGE_KEY = "page";
    public static String CARD_KEY = "card";
    public static String DIRECTION_KEY = "direction";
    public static String SWITCH_KEY = "switch";
    public static String ACTION_KEY = "action";

    public static String QUICK_SWIPE = "BelneRix";
    public static String SWITCH_PAGE = "SwitchPage";
    /**
     * Ends with a space, so joining it with another label gives spaced text: ONE_STOP_LABEL +
     * SHOW_MODE_LABEL is "One Stop Show Mode", and ONE_STOP_LABEL + ON_LABEL is "One Stop On".
     */
    public static String ONE_STOP_LABEL = "One Stop ";
    public static String SWITCH_ACTION = "Switch";
    /**
     * These values are case-sensitive: under equals(), "On" does not match "on".
     */
    public static String ON_LABEL = "On";
    public static String OFF_LABEL = "Off";
    public static String SHOW_MODE_LABEL = "Show Mode";
    public static String QUICK_SWIPE_LABEL = "Quick Swipe";
    public static String STAY_TIME_LABEL = "Stay Time";
    /**
     * Page names are single CamelCase words with no spaces, while the *_LABEL values use spaced
     * title case. For example, STAY_SAFE is "StaySafe" and STAY_SAFE_LABEL is "Stay Safe".
     */
    public static String STAY_SAFE = "StaySafe";
    public static String HOT_TOOLS_PAGE = "HotTools";
    public static String REQUEST_PERMISSION = "RequestPermission";
    public static String TOOLBOX_LABEL = "Toolbox";
    public static String BROWSER_PAGE = "Browser";
    public static String CLIPBOARD_MANAGER = "ClipboardManager";
    /**
     * This value is upper case, unlike its neighbours. Matching is case-sensitive, so "Installed"
     * would not equal it.
     */
    public static String INSTALLED_LABEL = "INSTALLED";
    public static String GAME_BOOSTER = "GameBooster";
    public static String MANAGER_APPS = "ManagerApps";
    public static String SETTING_PAGE = "Setting";
    public static String PHOTO_MANAGER = "PhotoManager";
    public static String BATTERY_SAVER = "BatterySaver";
    public static String ME_PAGE = "Me";
    public static String APP_LOCKER = "AppLocker";
    public static String HOME_PAGE = "HomePage";
    public static String QUICK_QUICK = "QuickQuick";
    public static String FIRST_CLICK = "FirstClick";
    public static String BOOST_PAGE = "Boost";
    public static String FREE_UP_SPACE_PAGE = "FreeUpSpace";
    public static String QUICK_CLEAN_PAGE = "QuickClean";
    public static String MANAGE_BIG_FILES = "ManageBigFiles";
    public static String VIDEO_FILES = "VideoFiles";
    public static String AUDIO_FILES = "AudioFiles";
    public static String DOCUMENTS_FILES = "DocumentsFiles";
    public static String PICTURES_FILES = "PicturesFiles";
    public static String NOTIFICATIONS = "Notifications";
    public static String CACHE_PHOTOS = "CachePhotos";
    public static String CPU_COOLER = "CpuCooler";
    public static String BATTERY_SAVER_LABEL = "Battery Saver";
    public static String GAME_BOOSTER_LABEL = "Game Booster";
    public static String QUICK_BOOST_PAGE = "QuickBoost";

    /**
     * Button and action names. Several share a value with other constants: BACK_PAGE and
     * BACK_LABEL are both "Back", BOOST_BUTTON, BOOST_PAGE and BOOST_LABEL are all "Boost", and
     * HOME_BUTTON equals HOME_LABEL.
     */
    public static String BACK_PAGE = "Back";
    public static String ENTER_PAGE = "Enter";
    public static String CLEAN_PAGE = "Clean";
    public static String SELECT_PAGE = "Select";
    public static String UNINSTALL_PAGE = "Uninstall";
    public static String INSTALL_PAGE = "Install";
    public static String DELETE_PAGE = "Delete";
    public static String LOCK_PAGE = "Lock";
    public static String CLICK_PAGE = "Click";
    public static String BOOST_BUTTON = "Boost";
    public static String ADD_PAGE = "Add";
    public static String BACK_LABEL = "Back";
    /**
     * These three repeat the values of FREE_UP_SPACE_PAGE, HOT_TOOLS_PAGE and ME_PAGE, so a page
     * and its button give the same string.
     */
    public static String FREE_UP_SPACE_BUTTON = "FreeUpSpace";
    public static String HOT_TOOLS_BUTTON = "HotTools";
    public static String ME_BUTTON = "Me";
    public static String SEARCH_LABEL = "Search";
    public static String FORWARD_LABEL = "Forward";
    public static String GO_LABEL = "Go";
    public static String HOME_BUTTON = "Home";
    public static String HOME_LABEL = "Home";
    public static String RECENT_LABEL = "Recent";
    public static String REMOVE_PAGE = "Remove";
    public static String SHARE_LABEL = "Share";
    public static String FEEDBACK_LABEL = "Feedback";
    public static String LIKE_US_LABEL = "Like Us";
    public static String ABOUT_LABEL = "About";
    public static String FAVORITE_LABEL = "Favorite";
    public static String EXIT_LABEL = "Exit";
    /**
     * Three clean-related labels, each made of two words with one space between them.
     */
    public static String CLEAN_CONFIRM = "Clean Confirm";
    public static String CLEAN_CANCEL = "Clean Cancel";
    public static String CLEAN_START = "Clean Start";
    public static String ADD_BOOKMARK_LABEL = "Add Bookmark";
    public static String BOOKMARK_LABEL = "Bookmark";
    public static String HISTORY_LABEL = "History";
    public static String DARK_MODE_LABEL = "Dark Mode";
    public static String INCOGNITO_LABEL = "Incognito";
    public static String SCREENSHOTS_BUTTON = "Screenshots";
    public static String LEFT_LABEL = "Left";
    public static String RIGHT_LABEL = "Right";

    public static String BOOST_LABEL = "Boost";
    /**
     * Trailing whitespace is part of these values: CACHE_PHOTOS_LABEL ends in one space and
     * SIMILAR_PHOTOS_LABEL ends in two. An exact comparison with "Similar Photos" therefore fails.
     */
    public static String CACHE_PHOTOS_LABEL = "Cache Photos ";
    public static String BLURRY_PHOTOS = "Blurry Photos";
    public static String SIMILAR_PHOTOS_LABEL = "Similar Photos  ";
    public static String HEAVY_APPS_LABEL = "Heavy Apps";
    public static String STAY_SAFE_LABEL = "Stay Safe";
    public static String CPU_COOLER_LABEL = "CPU Cooler";
    public static String APP_LOCKER_LABEL = "APP Locker";
    /**
     * Same value as SETTING_PAGE, "Setting".
     */
    public static String SETTING_LABEL = "Setting";
    public static String BLACK_LIST_LABEL = "Black List";
    public static String CPU_LABEL = "CPU";
    public static String NETWORK_LABEL = "Network";
    public static String CLEAN_VIRUS_LABEL = "Clean Virus";
    public static String BROWSER_LABEL = "Browser";
    public static String CLIPBOARD_MANAGER_LABEL = "Clipboard Manager";
    public static String CLEAN_NOTIFICATIONS_LABEL = "Clean Notifications";
    public static String MANAGE_APPS_LABEL = "Manage Apps";
    public static String MANAGE_BIG_FILES_LABEL = "Manage Big Files";
    public static String PHOTOS_MANAGER_LABEL = "Photos Manager";
    /**
     * Same value as SCREENSHOTS_BUTTON.
     */
    public static String SCREENSHOTS_LABEL = "Screenshots";
    public static String VIDEO_FILES_LABEL = "Video Files";
    public static String AUDIO_FILES_LABEL = "Audio Files";
    public static String DOCUMENTS_LABEL = "Documents";
    public static String PICTURE_FILES_LABEL = "Picture Files";
    /**
     * All upper case, unlike the other file-type labels, so under equals() it does not match "APK
     * Files".
     */
    public static String APK_FILES_LABEL = "APK FILES";
}
