package unnamed;

/**
 * String constants used as keys, grouped by the section comments into widget state, timestamps,
 * cloud configuration, account data, channel flags, guide flags, push registrations and last-run
 * times. All are compile-time constants, so Java copies their values into every class that uses
 * them, and those classes must be recompiled when a value changes. No two constants share a value,
 * so keys kept in one store never collide.
 */
public class PreferenceKeys
{

    /*----------------------保存Widget相关数据 begin---------------------------*/
    public final static String HAS_ADDED_WIDGET = "has_added_widget";

    /**
     * The stored value has a KEY_ prefix that the constant name lacks. Lookups use only the value,
     * so keep it as it is.
     */
    public final static String OPEN_WALL_PAPER_COUNT = "KEY_OPEN_WALL_PAPER_COUNT";


    /**
     * Distinct from "has_added_widget". The two flags are read and written independently.
     */
    public final static String HAS_ADDED_1X1_WIDGET = "has_added_1x1_widget";

    // 桌面首次引导手抬起动画
    public final static String HAS_SHOWN_HOME_FINGER_ANIMATION = "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION";

    /*-----------------------时间相关 begin-----------------------*/

    //请求widget的次数
    public static final String REQUEST_WIDGET_COUNT = "REQUEST_WIDGET_COUNT";

    //上次请求widget时间
    public static final String LAST_REQUEST_WIDGET_TIME = "LAST_REQUEST_WIDGET_TIME";

    //上次通知栏出现的时间戳
    public static final String LAST_NOTIFICATION_STATUS = "LAST_NOTIFICATION_STATUS";
    /**
     * Pairs with LAST_NOTIFICATION_STATUS above. The two differ only in their final word, so a
     * typo here would read the other entry.
     */
    public static final String LAST_NOTIFICATION_TIME = "LAST_NOTIFICATION_TIME";

    //上次锁屏壁纸时间
    public static final String LAST_WALLPAPER_TIME = "LAST_WALLPAPER_TIME";

    //锁屏壁纸状态
    public static final String LAST_WALLPAPER_STATUS = "LAST_WALLPAPER_STATUS";

    //上一次弹出退出页面的时间戳
    public static final String LAST_HOME_QUIT_DIALOG_TIME = "LAST_SHOW_HOME_QUIT_DIALOG_TIME";
    /**
     * The _1 and _1_FUNCTION suffixes make separate entries from LAST_HOME_QUIT_DIALOG_TIME. Each
     * holds its own time, and updating one does not touch the others.
     */
    public static final String LAST_HOME_QUIT_DIALOG_TIME_1 = "LAST_SHOW_HOME_QUIT_DIALOG_TIME_1";  //quit时间控制
    public static final String LAST_HOME_QUIT_DIALOG_TIME_1_FUNCTION = "LAST_SHOW_HOME_QUIT_DIALOG_TIME_1_FUNCTION"; //针对tab的quit时间控制


    //上一次展示广告页面的时间戳
    public static final String LAST_AD_SCREEN_TIME = "LAST_SHOW_AD_SCREEN_TIME";
    /*-----------------------时间相关 end-----------------------*/

    //云控制列表页配置
    public static final String COMMON_LIST_CONFIG = "COMMON_LIST_CONFIG";

    //云控制tab配置
    public static final String COMMON_TAB_CONFIG = "COMMON_TAB_CONFIG";
    /**
     * Unlike the two COMMON_ configuration keys, the value does not begin with COMMON_, though all
     * three share the uppercase style.
     */
    public static final String PRODUCT_CONFIG_LIST = "PRODUCT_CONFIG_LIST";
    /*----------------------添加外展广告点击时间 begin---------------------------*/
    public static final String LAST_LOCKSCREEN_CLICK_BOOT_TIME = "last_lockscreen_click_boot_time";
    /**
     * Holds a percentage, not a time, even though it sits with the click-time keys. Its reader
     * must not treat it as a timestamp.
     */
    public static final String LAST_LOCKSCREEN_CLICK_BOOT_PERCENT = "last_lockscreen_click_boot_percent";
    public static final String LAST_LOCKSCREEN_CLICK_JUNK_TIME = "last_lockscreen_click_junk_time";
    public static final String LAST_LOCKSCREEN_CLICK_POWER_TIME = "last_lockscreen_click_power_time";

    /**
     * The 1x1 and 4x1 upload times are separate entries, so each widget size keeps its own clock.
     */
    public static final String LAST_UPLOAD_WIDGET_ACTIVE_1X1_TIME = "last_upload_widget_active_1x1_time";
    public static final String LAST_UPLOAD_WIDGET_ACTIVE_4X1_TIME = "last_upload_widget_active_4x1_time";

    public static final String LAST_HOME_SHOW_SCREEN_AD_TIME = "last_home_show_screen_ad_time";

    public static final String LAST_SHOW_AD_HOME_KEY_TIME = "last_show_ad_home_key_time";
    public static final String FIRST_OPEN_APP_TIME = "first_open_app_time";
    public static final String LAST_HOME_AD_CLEAN_TIME = "last_home_ad_clean_time";
    public static final String LAST_BANNER_DOWNLOAD_TIME = "last_banner_download_time";

    /**
     * 账户信息相关
     */
    //账户私有数据
    public static final String ACCOUNT_PRIVATE_FILE = "account_private_file";

    /**
     * Placed among the account constants but is another timestamp key. Position in the class has
     * no effect on its meaning.
     */
    public static final String LAST_BANNER_TAB_TIME = "last_banner_tab_time";

    //账户公有数据
    public static final String ACCOUNT_SHARED_FILE = "account_shared_file";
    /**
     * Stored in uppercase. Values are case-sensitive, so "cumulative_cleaned_memory" would be a
     * different entry.
     */
    public static final String CUMULATIVE_CLEANED_MEMORY = "CUMULATIVE_CLEANED_MEMORY";

    /**
     * Another value ending in _file, following the same naming pattern as the account constants.
     */
    public static final String CACHE_SHARED_FILE = "cache_shared_file";

    /**
     * 特殊渠道
     */
    public static final String TEMP_CHANNEL = "temp_channel";
    /**
     * Separate from "temp_channel". Both can be set at once.
     */
    public static final String ACTIVITY_CHANNEL = "activity_channel";
    //拥有淘宝安装包名
    public static final String TEMP_CAMOUFLAGE_TAOBAO = "temp_camouflage_taobao";
    //登录后的用户信息
    public static final String LOGIN_INFO = "login_info_key";
    //是否拥有拼多多安装包
    public static final String TEMP_CAMOUFLAGE_PDD = "temp_camouflage_pdd";
    //是否是新用户首次进入功能界面
    public static final String HAS_SHOWN_NEW_USER_DIALOG = "has_show_new_user_dialog";
    //拥有微信安装包名
    public static final String TEMP_CAMOUFLAGE_WEIXIN = "temp_camouflage_weixin";
    //是否已经展示过桌面一键加速引导
    public static final String HAS_SHOWN_GUIDE_ONEKEY = "has_show_guide_onekey";
    //关闭伪装icon
    public static final String TEMP_CAMOUFLAGE_CLOSE = "temp_camouflage_close";
    //是否已经展示过桌面引导
    public static final String HAS_SHOWN_GUIDE_PHONE_BOOST = "has_show_guide_phone_boost";
    //安装一个新包
    public static final String TEMP_CAMOUFLAGE_INSTALL = "temp_camouflage_install";
    //是否已经展示过桌面清理引导
    public static final String HAS_SHOWN_GUIDE_JUNK_CLEAN = "has_show_guide_junk_clean";
    //卸载一个新包
    public static final String TEMP_CAMOUFLAGE_UNINSTALL = "temp_camouflage_uninstall";

    /**
     * Value and name share the spelling MARER. Correcting only one of them would split reads from
     * writes.
     */
    public static final String HAS_SHOW_GUIDE_MARER = "HAS_SHOW_GUIDE_MARER";

    /**
     * 系统管理
     */
    //个推clientid 保存
    public static final String PUSH_CLIENTID_GETUI = "push_key_clientid_getui";
    // 自定义开机启动广播接收时间戳
    public static final String LAST_PHONE_BOOT_TIME = "last_phone_boot_time";


    /*----------------------push SharedPreferences begin---------------------------*/
    // 个推 保存
    public static final String PUSH_TYPE_GETUI = "push_key_type_getui";

    // 上次清理时间
    public static final String LAST_JUNK_CLEAN_TIME = "last_junk_clean_time";
    // 小米 保存
    public static final String PUSH_REGISTERID_XIAOMI = "push_key_registerid_xiaomi";

    // 上次微信清理时间
    public static final String LAST_WECHAT_CLEAN_TIME = "last_wechat_clean_time";
    // 小米 保存
    public static final String PUSH_TYPE_XIAOMI = "push_key_type_xiaomi";

    // 上次降温时间
    public static final String LAST_CPU_COOLER_TIME = "last_cpu_cooler_time";
    // 华为 保存
    public static final String PUSH_TOKEN_HUAWEI = "push_key_token_huawei";

    // 上次清理时间 - 省电清理
    public static final String LAST_POWER_SAVING_TIME = "last_power_saving_time";
    // 华为 保存
    public static final String PUSH_TYPE_HUAWEI = "push_key_type_huawei";

    // 上一次电池时间
    public static final String LAST_BATTERY_TIME = "LAST_BATTER_TIME";
    // vivo保存
    public static final String PUSH_REQ_VIVO = "push_key_req_vivo";

    // 上次清理时间 - 极致省电
    public static final String LAST_POWER_USER_SAVING_TIME = "last_power_user_saving_time";
    // vivo保存
    public static final String PUSH_TYPE_VIVO = "push_key_type_vivo";

    // 上次应用管理时间
    public static final String LAST_APP_MANAGER_TIME = "last_app_manager_time";
    // oppo保存
    public static final String PUSH_REQ_OPPO = "push_key_req_oppo";

    // 上次游戏加速时间
    public static final String LAST_GAME_ACCELERATE_TIME = "last_game_accelerate_time";
    // oppo保存
    public static final String PUSH_TYPE_OPPO = "push_key_type_oppo";

    // 上次授予权限的时间
    public static final String LAST_PERMISSION_TIME = "last_permission_time";

    // 上次开启锁屏弹窗的时间
    public static final String LOCK_SCREEN_PUSH_SHOW_TIME = "LOCK_SCREEN_PUSH_SHOW_TIME";

    // 上一次查杀病毒的时间
    public static final String LAST_VIRUS_CLEAN_TIME = "last_virus_clean_time";
    // 上一次展示锁屏视频广告的时间
    public static final String LAST_LOCKER_VIDEO_AD_TIME = "LAST_SHOW_LOCKER_VIDEO_AD_TIME";

    // 上一次清理视频缓存的时间
    public static final String LAST_VIDEO_CLEAN_TIME = "last_video_clean_time";

    // 上次展示锁屏加速弹窗的时间
    public static final String LAST_LOCKER_BOOST_AD_TIME = "LAST_SHOW_LOCKER_BOOST_AD_TIME";

    // 上次展示回退弹窗的时间
    public static final String LAST_BACK_DIALOG_TIME = "last_back_dialog_time";

    // 激活动作上报成功
    public static final String ACTIVATE_SUCCESS = "ACTIVATE_SUCCESS";

    // 上次检测网络速度的时间
    public static final String LAST_NET_SPEED_TIME = "last_net_speed_time";

    // 判断是不是首次应用清理
    public static final String IS_CLEAN_TASK_FIRST = "KEY_IS_CLEAN_TASK_FIRST";

    /*----------------------push SharedPreferences end---------------------------*/
    //上一次深度清理的时间戳
    public static final String LAST_DEEP_CLEAN_TIME = "last_deep_clean_time";
    //上一次打开壁纸的时间戳
    public static final String LAST_OPEN_WALL_PAPER_TIMEMILLIS = "last_show_open_wall_paper_timemillis";

    // 上一次照片清理的时间
    public static final String LAST_PHOTO_CLEAN_TIME = "last_photo_clean_time";

    // 最近一次打开壁纸的日期
    public static final String OPEN_WALL_PAPER_DATE = "KEY_OPEN_WALL_PAPER_DATE";
}
