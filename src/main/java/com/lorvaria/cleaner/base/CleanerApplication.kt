/*
 * Sets up process-wide state during Android startup in two phases. attachBaseContext runs first:
 * it starts the utility library, the common app, the SDK with its parameter bundle, and the
 * keep-alive setup. onCreate then stores the singleton, starts statistics and tracking, and picks
 * a per-process proxy by comparing the process name with the package name. The companion's
 * instance and proxy are lateinit, so get(), appContext and isProxyReady() throw if called before
 * onCreate assigns them. Work meant only for the main process is gated by isMainProcess, which
 * matches the current pid against the running process list.
 */
package com.lorvaria.cleaner.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView

import com.blankj.utilcode.util.Utils
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.AliasMainActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.application.BaseApplication
import com.lorvaria.cleaner.module.CleanerADStartActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk

import java.io.File

import kotlin.jvm.JvmStatic

import net.keep.NotificationConfig

import unnamed.AdStatisticsManager
import unnamed.AppImageDownloader
import unnamed.AppInfoUtils
import unnamed.AppPaths
import unnamed.AppPrefs
import unnamed.AppSetting
import unnamed.ClassUtils
import unnamed.ContactInfoUtils
import unnamed.EventLogger
import unnamed.EventTracker
import unnamed.FileDiskCache
import unnamed.IBaseApplicationProxy
import unnamed.ImageLoaderConfig
import unnamed.ImageLoaderManager
import unnamed.KeepLiveConfig
import unnamed.LegacyUserPrefs
import unnamed.MainProcessProxy
import unnamed.ProcessUtils
import unnamed.ResourcesAdapter
import unnamed.SdkInitializer
import unnamed.SdkParams
import unnamed.SettingManager
import unnamed.StringDecoder
import unnamed.SubProcessProxy

class CleanerApplication : BaseApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: CleanerApplication
        /**
         * Chosen per process by createProxy in onCreate; isProxyReady throws if called before
         * that.
         */
        private lateinit var baseApplicationProxy: IBaseApplicationProxy

        @JvmStatic
        fun get(): CleanerApplication {
            return instance
        }

        /**
         * Returns the same object as get(); both are JvmStatic so Java callers can call them on
         * the class directly.
         */
        @JvmStatic
        fun getInstance(): CleanerApplication = instance

        /**
         * Reads through instance on every access, so it is only usable after onCreate.
         */
        val appContext: Context
            get() = instance.applicationContext

        fun isProxyReady(): Boolean {
            return baseApplicationProxy.isReady()
        }

        /**
         * If application is null, the safe calls pass null for the package name and the content
         * text to the builder.
         */
        fun createNotificationConfig(application: Application?): NotificationConfig {
            val config = NotificationConfig.builder()
                    .title(AppInfoUtils.getAppName(application, application?.packageName))
                    .content(application?.getString(R.string.start_activity_tip))
                    .targetActivity(CleanerADStartActivity::class.java)
                    .smallIcon(R.mipmap.ic_launcher)
                    .build()
            return config
        }
    }

    /**
     * Copies legacy values into KeepLiveConfig only once. This needs the legacy prefs to mark an
     * old user, non-empty contact info, and the uploaded flag to still be false. The flag is set
     * before the copies, so later launches skip this block even if a copy throws.
     */
    private fun checkOldUserInfo() {
        val isOldUser = LegacyUserPrefs.isOldUser()
        val contactInfo = ContactInfoUtils.getContactInfo(this)
        if (isOldUser && contactInfo.isNotEmpty()) {
            if (!AppPrefs.isOldUserUploaded()) {
                AppPrefs.setOldUserUploaded(true)
                KeepLiveConfig.setOldUserEnabled(LegacyUserPrefs.getOldUserEnabled())
                KeepLiveConfig.setOldUserChannel(LegacyUserPrefs.getOldUserChannel(this))
                KeepLiveConfig.setInstallTime(AppPrefs.getInstallTime())
                KeepLiveConfig.setContactInfo(ContactInfoUtils.getContactInfo(this))
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Set right after super.onCreate so that everything below, and anything calling get(),
        // sees it.
        instance = this
        CommonApp.Companion.getInstance().init(this)

        AdStatisticsManager().init()
        EventTracker.init(StringDecoder.decode(""))

        AppPrefs.setLaunched(true)

        //创建BaseApplication的具体实现代理
        baseApplicationProxy = createProxy(this@CleanerApplication)
        // Must follow the assignment above; isProxyReady asks this same proxy.
        baseApplicationProxy.onCreate()

        // The old-user handoff runs only in the main process, while the three calls after it run
        // in every process.
        if (isMainProcess(this)) {
            checkOldUserInfo()
        }
        SettingManager.init(this, AppSetting())
        initImageLoader()
        configSmartRefresh()
    }

    private fun configSmartRefresh() {
        // Static defaults apply to every SmartRefreshLayout created afterwards, so they must be
        // set before any such layout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setDrawableSize(20F)
        }
    }


    private fun createProxy(application: Application): IBaseApplicationProxy {
        // Utils.getApp() works here because Utils.init already ran in attachBaseContext.
        val processName = ProcessUtils.getProcessName(Utils.getApp())
        var proxy: IBaseApplicationProxy
        // For example, a name equal to packageName gets MainProcessProxy; a name like "pkg:remote"
        // or an empty name gets SubProcessProxy.
        if (!TextUtils.isEmpty(processName)) {
            if (processName == application.packageName) {
                proxy = MainProcessProxy(application)
            } else {
                // each non-main process needs its own WebView data directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Only available from API 28, and it must run before the process creates any
                    // WebView.
                    WebView.setDataDirectorySuffix(processName)
                }
                proxy = SubProcessProxy(application)
            }
        } else {
            proxy = SubProcessProxy(application)
        }

        return proxy
    }

    override fun getResources(): Resources? {
        // Every resource lookup on the application goes through ResourcesAdapter, which receives
        // the superclass result.
        return ResourcesAdapter.getResources(super.getResources())
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Runs before the superclass dispatches the change, so the adapter is asked for resources
        // under the new configuration first.
        if (ResourcesAdapter.shouldRefresh(newConfig)) {
            getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Runs before onCreate, so instance is not yet set and get() must not be used by anything
     * called from here.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Utils.init(this)
        CommonApp.Companion.getInstance().attach(base)
        // The SDK receives its parameters before onCreate and before the proxy exists.
        SdkInitializer.init(this, getQuavafenParams())
        initKeepLive()
    }

    /**
     * Builds the SDK bundle with debug off and mode 1 as fixed values. The notification built here
     * opens CleanerADStartActivity, which is also passed as the start and launch activity.
     */
    private fun getQuavafenParams(): SdkParams {
        val config = NotificationConfig.builder()
                .title(AppInfoUtils.getAppName(this, packageName))
                .content(getString(R.string.start_activity_tip))
                .smallIcon(R.mipmap.ic_launcher)
                .targetActivity(CleanerADStartActivity::class.java)
                .build()
        val complexAdRequestInfo = SdkParams.Builder()
                .appName(StringDecoder.decode(""))
                .debug(false)
                .mode(1)
                .channel(StringDecoder.decode(""))
                .productId(StringDecoder.decode(""))
                .appKey(StringDecoder.decode(""))
                .appSecret(StringDecoder.decode(""))
                .pushAppId(StringDecoder.decode(""))
                .pushAppKey(StringDecoder.decode(""))
                .pushAppSecret(StringDecoder.decode(""))
                .shareAppId(StringDecoder.decode(""))
                .shareAppSecret(StringDecoder.decode(""))
                .iconRes(R.mipmap.ic_launcher)
                .statAppId(StringDecoder.decode(""))
                .statAppKey(StringDecoder.decode(""))
                .adAppId(StringDecoder.decode(""))
                .adAppKey(StringDecoder.decode(""))
                .mediaAppId(StringDecoder.decode(""))
                .mediaAppKey(StringDecoder.decode(""))
                .notificationConfig(config)
                .startActivityClass(CleanerADStartActivity::class.java)
                .mainActivityClass(AliasMainActivity::class.java)
                .flavor(StringDecoder.decode(""))
                .launchActivity(ClassUtils.nameOf(CleanerADStartActivity::class.java))
                .build()


        return complexAdRequestInfo
    }

    private fun initImageLoader() {
        // Images are cached on disk under AppPaths.IMAGE_CACHE_PATH; the downloader's true flag is
        // passed through as given.
        ImageLoaderManager.getInstance().init(ImageLoaderConfig.Builder(applicationContext)
                .diskCache(FileDiskCache(File(AppPaths.IMAGE_CACHE_PATH)))
                .imageDownloader(AppImageDownloader(true, applicationContext)).build())
    }

    /**
     * The main process starts SceneAdSdk only when a main key exists and KeepLiveConfig reports
     * itself not yet initialized; every other process starts it unconditionally.
     */
    private fun initKeepLive() {
        //初始化keeplive
        if (isMainProcess(this)) {
            val mainKey = KeepLiveConfig.getMainKey()
            if (mainKey.isNotEmpty() && !KeepLiveConfig.isInitialized()) {
                SceneAdSdk.applicationCreate(this, createNotificationConfig(this))
                EventLogger.log(StringDecoder.decode(""))
            }
        } else {
            //初始化keeplive
            SceneAdSdk.applicationCreate(this, createNotificationConfig(this))
            EventLogger.log(StringDecoder.decode(""))
        }
    }

    /**
     * 是否是主进程
     */
    private fun isMainProcess(application: Application): Boolean {
        // The as? cast yields null when the service is not an ActivityManager, and the method then
        // returns false.
        val manager = application.getSystemService(StringDecoder.decode("")) as? ActivityManager
        val processList = manager?.runningAppProcesses
        val packageName = application.packageName
        if (processList != null && !TextUtils.isEmpty(packageName)) {
            val selfProcessId = Process.myPid()
            // Both the pid and the process name must match, so a ":remote" process with the same
            // package returns false. A null list or empty package name also returns false.
            for (process in processList) {
                if (process.pid == selfProcessId && packageName == process.processName) {
                    return true
                }
            }
        }
        return false
    }

}
