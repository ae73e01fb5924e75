/*
 * String constants for the router paths of activities and fragments across the base modules,
 * grouped by feature, plus one full scheme URI. Interface fields are implicitly public static
 * final, so callers use them directly as compile-time constants.
 */
package unnamed;

/**
 * 所有基础模块的路径都需要在这里注册
 */
public interface RoutePaths {
    /* biz home start */
    // account module
    String LOGIN_PATH = "/account/login";

    // scene sdk
    String SCENE_AD_LAUNCH_PATH = "/scenead/SceneADLaunch";

    /**
     * Shares the base path of SCENE_AD_LAUNCH_PATH; only the appended type query tells the two
     * apart.
     */
    String SCENE_AD_LAUNCH_WHEEL_PATH = "/scenead/SceneADLaunch?type=wheel";

    //web
    String COMMON_WEB_ACTIVITY_PATH = "/web/CommonWebViewActivity";
    /**
     * Fragment counterpart of COMMON_WEB_ACTIVITY_PATH in the same /web group.
     */
    String COMMON_WEB_FRAGMENT_PATH = "/web/CommonWebViewFragment";

    //share
    String SHARE_ACTIVITY_PATH = "/business/share/ShareActivity";
    //加速页
    String QUICKEN_ACTIVITY_PATH = "/boost/QuickenActivity";
    /**
     * The quicken pages sit in the /boost group rather than a group of their own.
     */
    String QUICKEN_FRAGMENT_PATH = "/boost/QuickenFragment";
    /* biz home end */

    /* modular start */

    // result page
    /**
     * 结果页
     */
    String RESULT_PAGE_PATH = "/resultpage/ResultPageActivity";

    /**
     * 增强版结果页
     */
    String NEW_RESULT_PAGE_PATH = "/newResultPage/ResultPageActivity";

    /**
     * Sits under /resultpage/fragment, although its last segment names an activity.
     */
    String RESULT_SCREEN_AD_FLOW_PATH = "/resultpage/fragment/ScreenAdFlowActivity";

    // virus
    String VIRUS_RESULT_ACTIVITY_PATH = "/virus/VirusResultActivity";
    String VIRUS_SCAN_ACTIVITY_PATH = "/virus/VirusScanActivity";

    // clean
    String JUNK_CLEAN_ACTIVITY_PATH = "/boost/JunkCleanActivity";
    /**
     * The New variant sits beside JUNK_CLEAN_ACTIVITY_PATH as a separate path, and both are kept.
     */
    String NEW_JUNK_CLEAN_ACTIVITY_PATH = "/boost/NewJunkCleanActivity";
    /**
     * 加速页
     */
    String BOOST_ACTIVITY_PATH = "/boost/BoostActivity";
    /**
     * The New variant likewise sits beside BOOST_ACTIVITY_PATH as a separate path.
     */
    String NEW_BOOST_ACTIVITY_PATH = "/boost/NewBoostActivity";

    /**
     * CPU降温
     */
    String CPU_COOLER_ACTIVITY_PATH = "/boost/CPUCoolerActivity";

    /**
     * 微信专清
     */
    String WECHAT_CLEAN_ACTIVITY_PATH = "/boost/WechatCleanActivity";

    /**
     * 重复照片
     */
    String DUPLICATE_PHOTO_ACTIVITY_PATH = "/boost/DuplicatePhotoActivity";

    /**
     * APP管理
     */
    String APP_MANAGER_ACTIVITY_PATH = "/boost/AppManagerActivity";

    String STORM_BOOST_ACTIVITY_PATH = "/boost/StormBoostActivity";

    String BOOST_OPTIMIZATION_ENGINE_PATH = "/boost/OptimizationEngineActivity";

    /**
     * 游戏加速
     */
    String GAME_BOOST_ACTIVITY_PATH = "/boost/GameBoostActivity";

    /**
     * 桌面工具
     */
    String DESKTOP_TOOLS_ACTIVITY_PATH = "/boost/DesktopToolsActivity";

    /**
     * 省电模式
     */
    String POWER_SAVE_ACTIVITY_PATH = "/boost/PowerSaveActivity";


    //boost result fragment
    String BOOST_RESULT_AD_FRAGMENT_PATH = "/boost/BoostResultFlowAdFragment";

    //video clean
    String VIDEO_CLEAN_PATH = "/video/clean";

    /**
     * Uses a /junkclean group, while the other cleaning pages use /boost.
     */
    String CLEAN_RESULT_PATH = "/junkclean/CleanResultActivity";

    /**
     * A complete scheme URI rather than a router path, so it has no group segment.
     */
    String CLEAN_APP_URI = "clean://app.example";

    // 开屏页面
    String LAUNCH_AD_PATH = "/launch/LaunchAdActivity";

    // 解锁页面
    String UNLOCK_AD_PATH = "/main/UnlockAdActivity";

    //lockscreen
    String LOCK_SCREEN_PUSH_PATH = "/push/activity/LockScreenPushActivity";

    /**
     * A second web page path in /web, separate from COMMON_WEB_ACTIVITY_PATH.
     */
    String SCENE_SDK_WEB_PATH = "/web/SceneSdkWebActivity";

    // 首页
    String HOME_ACTIVITY_PATH = "/main/HomeActivity";

    String CLEANER_AD_START_PATH = "/main/CleanerADStartActivity";

    //权限
    String PERMISSION_ACTIVITY_PATH = "/permission/PermissionActivity";
    String PERMISSION_GUIDE_PATH = "/permission/PermissionGuideActivity";

    // 设置
    String MAIN_SETTING_PATH = "/main/SettingActivity";

    // 气泡入口
    String BUBBLE_SCHEME_PATH = "/main/BubbleSchemePage";

    // 短视频气泡
    String BUBBLE_VIDEO_SCHEME_PATH = "/main/BubbleVideoSchemePage";

    // 下载页
    String DOWNLOAD_SCHEME_PATH = "/download/DownloadSchemeActivity";

    //app加密 start
    // 引导页
    String APP_LOCKER_GUIDE_PATH = "/locker/AppLockerGuideActivity";
    String APP_LOCKER_SET_PASSWORD_PATH = "/locker/AppLockerSettingPassWordActivity";

    String APP_LOCKER_PASSWORD_PATH = "/locker/AppLockerPassWordActivity";
    // 主页
    String APP_LOCKER_HOME_PATH = "/locker/AppLockerHomeActivity";
    // 设置页
    String APP_LOCKER_SETTING_PATH = "/locker/AppLockerSettingActivity";
    // 安全提示
    String APP_LOCKER_SECURITY_PATH = "/locker/AppLockerSecurityActivity";
    //app加密 end

    // 插件化美化界面
    String MODULAR_UI_ACTIVITY_PATH = "boost/ModularUiActivity";
    /**
     * Unlike the other router paths, this one and MODULAR_UI_ACTIVITY_PATH have no leading slash.
     */
    String MODULAR_FRAGMENT_PATH = "boost/ModularFragment";

    String BATTERY_LIFE_PATH = "/battery/BatteryLifeActivity";
    /**
     * Shares the /battery group with BATTERY_LIFE_PATH.
     */
    String HOME_BATTERY_FRAGMENT_PATH = "/battery/HomeBatterFragment";

    /**
     * Sits in a /clean group that is distinct from /junkclean and /boost.
     */
    String HOME_FRAGMENT_EX_PATH = "/clean/HomeFragmentEx";
    /* modular end */
}
