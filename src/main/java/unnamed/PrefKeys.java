/*
 * Holds the string keys used to store values in SharedPreferences, as the interface comment
 * states. General keys sit at the top level, and keys for single features are grouped in nested
 * interfaces. Every member is an implicitly public static final String, so callers refer to each
 * key by its qualified name. Stored data is looked up by the literal string, so changing any value
 * leaves data already saved under the old key unreachable.
 */
package unnamed;

/**
 * 定义了SP文件中使用的key值
 */
public interface PrefKeys {

    /**
     * Most values repeat the constant name exactly; DEFAULT_WEB_VIEW and ACCOUNT_SHARED_FILE are
     * the exceptions and use lowercase strings.
     */
    String DIRECT_LINK_PUSH = "DIRECT_LINK_PUSH";

    /**
     * 标记推送按钮的状态
     */
    String PUSH_BTN_STATUS = "PUSH_BTN_STATUS";

    /**
     * XMOSS_SHOW_TIMES and XMOSS_START_SHOW_TIME are separate keys, so each one is read and
     * written on its own.
     */
    String XMOSS_SHOW_TIMES = "XMOSS_SHOW_TIMES";

    String REQUEST_ADD_SHORTCUT_TIMES = "REQUEST_ADD_SHORTCUT_TIMES";

    String XMOSS_START_SHOW_TIME = "XMOSS_START_SHOW_TIME";

    /**
     * 标识是否打开默认浏览器
     */
    String DEFAULT_WEB_VIEW = "default_web_view";

    /**
     * 微信登陆后返回的登陆信息，保存到本地。
     */
    String WX_LOGIN_INFO_KEY = "WX_LOGIN_INFO_KEY";

    String LOCATION_DIALOG_DENIED_TIME = "LOCATION_DIALOG_DENIED_TIME";

    String CAN_LOGCAT_FROM_SD = "CAN_LOGCAT_FROM_SD";
    /**
     * This value is lowercase, unlike most keys here, and must be matched exactly wherever it is
     * used.
     */
    String ACCOUNT_SHARED_FILE = "account_shared_file";

    String LAST_INIT_GDT_APK_MANAGER_TIME = "LAST_INIT_GDT_APK_MANAGER_TIME";
    String HAS_REQUEST_WIFI_INDEX = "HAS_REQUEST_WIFI_INDEX";

    /**
     * The nested interfaces only namespace their constants. Two groups could hold equal strings,
     * and both would then address the same stored entry.
     */
    interface SignalPrefs {

        String CURRENT_LINE = "CURRENT_LINE";

        String CURRENT_SIGNAL = "CURRENT_SIGNAL";
        String SIGNAL_COUNTS = "SIGNAL_COUNTS";
        String HAS_SHOW_FREE_WIFI_AFTER_SIGNAL = "HAS_SHOW_FREE_WIFI_AFTER_SIGNAL";
    }

    interface ShakeDialogPrefs {
        String HAS_SHOW_SHAKE_DIALOG = "HAS_SHOW_SHAKE_DIALOG";
    }

    interface ScreenPrefs {
        String SCREEN_REGISTER = "SCREEN_REGISTER";
    }

    /**
     * The plaque-ad group holds the most keys of any group here, seven in total.
     */
    interface PlaqueAdPrefs {
        String PLAQUE_AD_TIME = "PLAQUE_AD_TIME";
        String PLAQUE_AD_OPEN_APP_TIME = "PLAQUE_AD_OPEN_APP_TIME";
        String PLAQUE_AD_SHOW_TIME = "PLAQUE_AD_SHOW_TIME";
        String PLAQUE_AD_INTERVAL_TIME = "PLAQUE_AD_INTERVAL_TIME";
        String PLAQUE_AD_SWITCH = "PLAQUE_AD_SWITCH";
        //服务端配置的插屏广告间隔时间
        String PLAQUE_AD_SERVER_INTERVAL_TIME = "PLAQUE_AD_SERVER_INTERVAL_TIME";
        //插屏广告记录的上次时间
        String PLAQUE_AD_RECORD_TIME = "PLAQUE_AD_RECORD_TIME";
    }

    interface DisconnectPrefs {
        String DISCONNECT_REMIND = "DISCONNECT_REMIND";
        String NEED_COUNT_DOWN = "NEED_COUNT_DOWN";
    }

    interface WithdrawPrefs {
        String HAS_SHOW_WITHDRAW_DIALOG = "HAS_SHOW_WITHDRAW_DIALOG";
    }

    interface AutoSpeedPrefs {
        String HAS_SHOW_AUTO_SPEED = "HAS_SHOW_AUTO_SPEED";
    }

    interface CleanPrefs {
        String CLEAN = "CLEAN";
    }

    interface FreeWifiPrefs {
        /**
         * The position number 2333 is part of both the constant names and their string values, so
         * it appears in the stored keys themselves.
         */
        String HAS_SHOW_REWARD_VIDEO_POSITION_2333 = "HAS_SHOW_REWARD_VIDEO_POSITION_2333";
        /**
         * 是否展示过免费上网弹窗
         */
        String HAS_SHOW_FREE_WIFI_DIALOG = "HAS_SHOW_FREE_WIFI_DIALOG";
        String FREE_WIFI_OUT_DIALOG_SHOW_TIMES = "FREE_WIFI_OUT_DIALOG_SHOW_TIMES";
        /**
         * 免费上网推送展示次数
         */
        String FREE_WIFI_PUSH_TIMES = "FREE_WIFI_PUSH_TIMES";

        String HAS_SHOW_REWARD_VIDEO_POSITION_2333_TIMES = "HAS_SHOW_REWARD_VIDEO_POSITION_2333_TIMES";
        String FREE_WIFI_OUT_FIRST_ENTER_APP = "FREE_WIFI_OUT_FIRST_ENTER_APP";
        String FREE_WIFI_OUT_FIRST_LEFT_TIME = "FREE_WIFI_OUT_FIRST_LEFT_TIME";
        String LAST_CYCLE_TIME = "LAST_CYCLE_TIME";
        String FREE_WIFI_OUT_FIRST_LOOP = "FREE_WIFI_OUT_FIRST_LOOP";

    }

    interface ApplyPullbackPrefs {
        String APPLY_PULLBACK_TIMES = "APPLY_PULLBACK_TIMES";
        /**
         * 申请回流配置列表
         */
        String APPLY_PULLBACK_CONFIG_LIST = "APPLY_PULLBACK_CONFIG_LIST";
        String APPLY_PULLBACK_START_LOOP_TIMES = "APPLY_PULLBACK_START_LOOP_TIMES";
    }

    /**
     * Each permission type has its own denied-time key. LOCATION_DENIED_TIPS_TIME is stored
     * separately from LOCATION_DENIED_TIME.
     */
    interface DeniedTimePrefs {
        /**
         * 权限被拒绝时间
         */
        String LOCATION_DENIED_TIME = "LOCATION_DENIED_TIME";
        String STORAGE_DENIED_TIME = "STORAGE_DENIED_TIME";
        String LOCATION_DENIED_TIPS_TIME = "LOCATION_DENIED_TIPS_TIME";
        String PHONE_DENIED_TIME = "PHONE_DENIED_TIME";
        String CAMERA_DENIED_TIME = "CAMERA_DENIED_TIME";
    }

    /**
     * The battery keys are stored under the same names as their constants.
     */
    interface BatteryPrefs {
        String BATTERY_REMAIN_YEARS_CACHE = "BATTERY_REMAIN_YEARS_CACHE";
        /**
         * 电池使用缓存, 电池健康度
         */
        String BATTERY_HEALTH_PERCENTAGE = "BATTERY_HEALTH_PERCENTAGE";
        /**
         * 电池使用缓存, 电池使用小角标动画
         */
        String HAS_SHOW_BATTERY_TIP_BTN_ANIM = "HAS_SHOW_BATTERY_TIP_BTN_ANIM";
    }
}
