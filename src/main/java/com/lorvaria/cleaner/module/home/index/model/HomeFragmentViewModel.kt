/*
 * Builds and refreshes the three LiveData sections of a home screen: a top junk-scan summary, a
 * list of middle feature cards and a list of bottom tool entries. The init block fills each
 * section once, and refreshData later re-derives the state of the existing items in place and
 * reposts the same list objects. Whether a section counts as stale comes from isDirty, which
 * compares timestamps from BoostStatsStore against 10- or 30-minute windows. The top scan runs on
 * a Timer through JunkScanTask, which shares isJunkScanning and topScanData with this view model.
 * refreshTopData reads that flag and does nothing while a scan is running.
 */
package com.lorvaria.cleaner.module.home.index.model

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SpanUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.index.fragment.CleanModuleFragment
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.cleaner.utils.HomeCleanViewState
import com.lorvaria.cleaner.utils.SpanUtil
import java.io.File
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import unnamed.AdTimeStore
import unnamed.BackgroundExecutor
import unnamed.BoostStatsStore
import unnamed.CacheScanner
import unnamed.CleanStateDispatcher
import unnamed.DateUtil
import unnamed.DensityUtil
import unnamed.HomeTopScanData
import unnamed.JunkScanner
import unnamed.LogHelper
import unnamed.MiddleFeatureItem
import unnamed.PermissionUtils3
import unnamed.SizeFormatter
import unnamed.StringDecoder
import unnamed.ToolItem

class HomeFragmentViewModel() : ViewModel() {

    /**
     * Set only by the matching secondary constructor; the no-argument constructor leaves both
     * activity and fragment null.
     */
    private var activity: Activity? = null
    private var fragment: Fragment? = null


    var current = MutableLiveData<String>()
    /**
     * refreshMiddleData changes the items of this list in place and then posts the same list
     * again.
     */
    var middleFeaturesList = MutableLiveData<List<MiddleFeatureItem>>()
    var bottomToolsList = MutableLiveData<List<ToolItem>>()

    /**
     * The state values used here are 1 while starting or scanning, 2 when a scan found junk, and 3
     * when it found none or the last scan is still recent.
     */
    var topScanData = MutableLiveData<HomeTopScanData>()

    /**
     * Shared random source for the residual counts on the middle cards and for the minimum step
     * count in generateRandomJunk.
     */
    internal var mRandom = Random()
    // 是否在主动扫描
    internal var isJunkScanning = false

    companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms; isHadBoost uses it as the longest age a boost may have
         * and still count as recent.
         */
        private const val TIME_INTERVAL_MILLS = 30 * 60 * 1000L
        const val MINUTE_30 = 30 * 60 * 1000L
        /**
         * 600,000 ms; refreshTopData uses it to decide whether the top scan result is stale.
         */
        const val MINUTE_10 = 10 * 60 * 1000L
    }

    /**
     * Each secondary constructor delegates to the primary one, so the init block has already run
     * and posted its data before fragment or activity is assigned.
     */
    constructor(fragment: HomeFragmentEx) : this() {
        this.fragment = fragment
    }

    constructor(activity: Activity) : this() {
        this.activity = activity
    }

    constructor(fragment: CleanModuleFragment) : this() {
        this.fragment = fragment
    }

    /**
     * The order is top, middle, bottom; every section is published with postValue, so observers
     * receive the values later on the main thread.
     */
    init {
        initTopData()
        initMiddleData()
        initBottomToolsData()
    }

    /**
     * 底部工具入口数据初始化
     *
     */
    private fun initBottomToolsData() {

        // This local list shadows the LiveData property of the same name, which is why the posts
        // below use this.bottomToolsList.
        val bottomToolsList = mutableListOf<ToolItem>()


        val wechatSummary = SpanUtil.create()
            .append(StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .build()
        val wechatRouter = StringDecoder.decode("")
        val wechatRouterUri: Uri = Uri.parse(StringDecoder.decode(""))
        // Every tool entry starts in state 2, which is the same state refreshBottomToolsData gives
        // an entry whose timestamp is stale.
        bottomToolsList.add(
            ToolItem(
                StringDecoder.decode(""),
                wechatSummary,
                R.drawable.ic_easy_accelerate_guard_wechat,
                wechatRouter,
                2,
                wechatRouterUri
            )
        )


        val systemFileSummary = SpanUtil.create().append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))
            .build()
        val systemFileRouter = StringDecoder.decode("")
        val systemFileRouterUri: Uri = Uri.parse(StringDecoder.decode(""))
        // Kept in a variable so that the background block can replace its summary with junkSummary
        // after the list has been posted.
        val systemFileTool = ToolItem(
            StringDecoder.decode(""),
            systemFileSummary,
            R.drawable.ic_system_file,
            systemFileRouter,
            2,
            systemFileRouterUri
        )
        bottomToolsList.add(
            systemFileTool
        )


        SpanUtil.create().append(StringDecoder.decode(""))
            .appendColored(StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        // The first post carries the two entries built so far. The background block appends two
        // more entries to this same list instance and posts it again, so observers see the list
        // grow from two entries to four.
        this.bottomToolsList.postValue(bottomToolsList)

        // The junk count is read from JunkScanner when this builder is created, but the builder is
        // only turned into text inside the background block.
        val junkSummary = SpanUtil.create()
            .append(
                JunkScanner.getInstance(CommonApp.getInstance().appContext).junkList.size.toString()
                        + StringDecoder.decode("")
            )
            .appendColored(
                JunkScanner.getInstance(CommonApp.getInstance().appContext).junkList.size.toString() + "",
                Color.parseColor(StringDecoder.decode(""))
            )

        // 其余条目随后追加到已发布的同一列表
        BackgroundExecutor.execute {
            // Replaces the summary of the system file entry, which has already been published,
            // with the junk-count text.
            systemFileTool.setText(junkSummary.build())

            val temperatureSummary = Html.fromHtml(
                String.format(
                    StringDecoder.decode("")
                )
            )
            val temperatureRouter = StringDecoder.decode("")
            val temperatureRouterUri: Uri = Uri.parse(StringDecoder.decode(""))
            bottomToolsList.add(
                ToolItem(
                    StringDecoder.decode(""),
                    temperatureSummary,
                    R.drawable.ic_temperature,
                    temperatureRouter,
                    2,
                    temperatureRouterUri
                )
            )


            val powerSavingSummary = SpanUtil.create().append(StringDecoder.decode(""))
                .build()
            val powerSavingRouter = StringDecoder.decode("")
            val powerSavingRouterUri: Uri = Uri.parse(StringDecoder.decode(""))
            bottomToolsList.add(
                ToolItem(
                    StringDecoder.decode(""),
                    powerSavingSummary,
                    R.drawable.ic_battery,
                    powerSavingRouter,
                    2,
                    powerSavingRouterUri
                )
            )
            // Posts the same list object a second time, now holding four entries.
            this.bottomToolsList.postValue(bottomToolsList)
        }
    }


    /**
     * The result of the fragment permission check selects the text. Result 1 subscribes to
     * CleanStateDispatcher and rewrites the item's text on every NORMAL or CLEAN state it reports.
     * Result 2 sets a fixed text, and any other result changes nothing. Only the item's text
     * changes here; no LiveData is posted.
     */
    private fun asyncRefreshVideoSize(item: MiddleFeatureItem, fragment: Fragment) {

        PermissionUtils3.checkFragmentPermission(fragment) {
            when (it) {
                1 -> {
                    CleanStateDispatcher.observe { state ->
                        when (state) {
                            HomeCleanViewState.NORMAL -> {
                                item.setText(SpannableStringBuilder(StringDecoder.decode("")))
                            }
                            HomeCleanViewState.CLEAN -> {
                                // In the CLEAN state, the total size reported by CacheScanner is
                                // placed into an HTML template.
                                val videoSize = CacheScanner.formatTotalSize()
                                val videoSizeSummary = String.format(
                                    StringDecoder.decode(""),
                                    videoSize
                                )
                                item.setText(Html.fromHtml(videoSizeSummary))
                            }
                            else -> {
                            }
                        }
                    }


                }
                2 -> {
                    item.setText(SpannableStringBuilder(StringDecoder.decode("")))
                }
            }
        }
    }


    /**
     * Works only once bottomToolsList holds a value. For each entry whose key matches a branch,
     * and only while the related guard setting is on, the entry gets state 2 when its timestamp is
     * older than 30 minutes or was never set, and state 3 plus a badge otherwise. For example, a
     * powerSavingTime of 0 counts as dirty and gives state 2. Entries whose guard setting is off
     * keep their current state.
     */
    private fun refreshBottomToolsData() {

        this.bottomToolsList.value?.let {
            for (toolItem in it) {
                when (toolItem.getKey().toString()) {
                    StringDecoder.decode("") -> {
                        if (CommonSettingConfig.getInstance().isVirusGuardOn) {
                            if (isDirty(
                                    BoostStatsStore.getInstance().powerSavingTime,
                                    MINUTE_30
                                )
                            ) {
                                toolItem.setState(2)
                            } else {
                                toolItem.setState(3)
                                toolItem.setBadge(StringDecoder.decode(""))
                            }
                        }


                    }
                    StringDecoder.decode("") -> {
                        if (CommonSettingConfig.getInstance().isVirusGuardOn) {
                            if (isDirty(
                                    BoostStatsStore.getInstance().powerSavingTime,
                                    MINUTE_30
                                )
                            ) {
                                toolItem.setState(2)
                            } else {
                                toolItem.setState(3)
                                toolItem.setBadge(StringDecoder.decode(""))
                            }
                        }


                    }
                    StringDecoder.decode("") -> {
                        if (CommonSettingConfig.getInstance().isWechatGuardOn) {
                            if (isDirty(
                                    BoostStatsStore.getInstance().wifiSavingTime,
                                    MINUTE_30
                                )
                            ) {
                                toolItem.setState(2)
                                toolItem.setBadge(StringDecoder.decode(""))
                            } else {
                                toolItem.setState(3)
                                toolItem.setBadge(StringDecoder.decode(""))
                            }
                        }

                    }
                }
            }

            // Reposts the same list so observers pick up the changes made to its items.
            this.bottomToolsList.postValue(it)
        }
    }

    /**
     * Walks the posted middle cards and, depending on each card's key, toggles the text, highlight
     * and icon between an attention state and a plain state, based on BoostStatsStore timestamps
     * or on isHadBoost.
     */
    private fun refreshMiddleData() {
        this.middleFeaturesList.value?.let {
            for (middleFeatureItem in it) {
                when (middleFeatureItem.getKey()) {
                    StringDecoder.decode("") -> {
                        if (isDirty(
                                BoostStatsStore.getInstance().wechatScanTime,
                                MINUTE_30
                            )
                        ) {

                            // nextFloat is in [0, 1), so the value is 8 + f × 7, cut down to an
                            // integer in 8..14; for example f = 0.5 gives 11.5, which becomes
                            // "11".
                            val residual = (8 + mRandom.nextFloat() * (15 - 8)).toInt().toString()
                            val scanSummary = Html.fromHtml(
                                String.format(
                                    StringDecoder.decode(""),
                                    residual
                                )
                            )
                            middleFeatureItem.setText(scanSummary)
                            middleFeatureItem.setHighlighted(true)
                            middleFeatureItem.setIconRes(R.drawable.ic_easy_accelerate_guard_wechat)

                        } else {
                            middleFeatureItem.setText(SpannableStringBuilder(StringDecoder.decode("")))
                            middleFeatureItem.setHighlighted(false)
                            middleFeatureItem.setIconRes(R.drawable.ic_easy_accelerate_guard_wechat_blue)
                        }
                    }
                    StringDecoder.decode("") -> {
                        if (isDirty(
                                BoostStatsStore.getInstance().virusScanTime,
                                MINUTE_30
                            )
                        ) {
                            val scanSummary = String.format(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            middleFeatureItem.setText(Html.fromHtml(scanSummary))
                            middleFeatureItem.setHighlighted(true)
                            middleFeatureItem.setIconRes(R.drawable.ic_easy_accelerate_guard_virus)

                        } else {
                            middleFeatureItem.setText(SpannableStringBuilder(StringDecoder.decode("")))
                            middleFeatureItem.setHighlighted(false)
                            middleFeatureItem.setIconRes(R.drawable.ic_easy_accelerate_guard_virus_blue)
                        }
                    }
                    StringDecoder.decode("") -> {
                        // A boost within the last 30 minutes of the same day shows the plain blue
                        // card; otherwise the card gets a random highlighted figure.
                        if (isHadBoost()) {
                            middleFeatureItem.setText(
                                SpannableStringBuilder(
                                    StringDecoder.decode("")
                                )
                            )
                            middleFeatureItem.setHighlighted(false)
                            middleFeatureItem.setIconRes(R.drawable.ic_easy_accelerate_blue)

                        } else {

                            // Both ranges include their end values: 50..400 and 10..29. For
                            // example, residual "123" and random "17" make the first size span end
                            // at index 6, and the second span starts there and runs to the end of
                            // the string.
                            val residual: String = (50..400).random().toString()
                            val random: String = (10..29).random().toString()
                            val str = residual + "" + random + StringDecoder.decode("")

                            val spannableStringBuilder = SpannableStringBuilder(str)
                            spannableStringBuilder.setSpan(
                                AbsoluteSizeSpan(DensityUtil.dpToPx(12f)),
                                0, residual.length + random.length + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )

                            spannableStringBuilder.setSpan(
                                AbsoluteSizeSpan(DensityUtil.dpToPx(12f)),
                                residual.length + random.length + 1, str.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // The colour span covers the whole string, from index 0 to its length.
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
                                0, str.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )

                            middleFeatureItem.setText(spannableStringBuilder)

                            middleFeatureItem.setHighlighted(true)
                            middleFeatureItem.setIconRes(R.drawable.ic_easy_accelerate)
                        }
                    }
                    StringDecoder.decode("") -> {
                        if (isDirty(
                                BoostStatsStore.getInstance().powerSavingTime,
                                MINUTE_30
                            )
                        ) {

                            // For this card the count placed into the template is always 27.
                            val residual = 27
                            val scanSummary = Html.fromHtml(
                                String.format(
                                    StringDecoder.decode(""),
                                    residual, StringDecoder.decode("")
                                )
                            )
                            middleFeatureItem.setText(scanSummary)
                            middleFeatureItem.setIconRes(R.drawable.ic_power_saving)
                            middleFeatureItem.setHighlighted(true)
                        } else {
                            middleFeatureItem.setText(SpannableStringBuilder(StringDecoder.decode("")))
                            middleFeatureItem.setIconRes(R.drawable.ic_power_saving_blue)
                            middleFeatureItem.setHighlighted(false)
                        }
                    }
                }

            }
            this.middleFeaturesList.postValue(it)
        }
    }

    /**
     * Three outcomes when no scan is running. If the result is stale and the last posted state is
     * 2, it only logs, so that result stays on screen. If the result is stale with any other
     * state, it starts a new scan. If the result is fresh, it posts state 3 with size 0. While a
     * scan is running, it only logs.
     */
    private fun refreshTopData() {
        if (!isJunkScanning) {
            if (isDirty(
                    BoostStatsStore.getInstance().topScanTime,
                    MINUTE_10
                ) && this.topScanData.value?.getState() == 2
            ) {
                LogHelper.logDefault(StringDecoder.decode(""))
                return
            }

            if (isDirty(
                    BoostStatsStore.getInstance().topScanTime,
                    MINUTE_10
                )
            ) {
                generateRandomJunk()
            } else {
                val junkCleanId = HomeTopScanData(0L, 3, "", "")
                topScanData.postValue(junkCleanId)

            }

        } else {
            LogHelper.logDefault(StringDecoder.decode(""))
        }
    }


    /**
     * Posts a state-1 placeholder with a label first, then lets refreshTopData decide between
     * starting a scan and posting the finished state.
     */
    private fun initTopData() {
        val junkCleanId = HomeTopScanData(0L, 1, "", StringDecoder.decode(""))
        topScanData.postValue(junkCleanId)
        refreshTopData()
    }

    /**
     * Builds the middle cards in a fixed order, boost, then virus scan, then power saving; each
     * card is highlighted when its timestamp is stale.
     */
    private fun initMiddleData() {


        val minTotal = 8
        val maxTotal = 15
        // A float in [8, 15) drawn from mRandom.
        val residual = minTotal + mRandom.nextFloat() * (maxTotal - minTotal)
        val residualText = String.format(StringDecoder.decode(""), residual)
        val middleFeaturesListData = mutableListOf<MiddleFeatureItem>()

        if (isHadBoost()) {
            val middleFeatureItem = MiddleFeatureItem(
                StringDecoder.decode(""),
                SpannableStringBuilder(StringDecoder.decode("")),
                R.drawable.ic_easy_accelerate_blue,
                StringDecoder.decode(""),
                false
            )
            middleFeaturesListData.add(middleFeatureItem)
        } else {
            val residualPart: String = (50..400).random().toString()
            val randomPart: String = (10..29).random().toString()
            val str = residualPart + "" + randomPart + StringDecoder.decode("")

            val spannableStringBuilder = SpannableStringBuilder(str)
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(DensityUtil.dpToPx(12f)),
                0, residualPart.length + randomPart.length + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(DensityUtil.dpToPx(12f)),
                residualPart.length + randomPart.length + 1, str.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
                0, str.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // SpanUtils.with(null) builds styled text without a target view. The number in it is
            // drawn from 10..30, both ends included.
            val middleFeatureItem = MiddleFeatureItem(
                StringDecoder.decode(""),
                SpanUtils.with(null)
                    .append(StringDecoder.decode(""))
                    .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                    .append("" + (10..30).random() + "")
                    .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                    .create(),
                R.drawable.ic_easy_accelerate,
                StringDecoder.decode(""),
                true
            )
            middleFeaturesListData.add(middleFeatureItem)
        }

        // A virus scan older than 30 minutes, or never run (time 0), gives the highlighted card;
        // otherwise the card is plain and blue.
        if (isDirty(BoostStatsStore.getInstance().virusScanTime, MINUTE_30)) {
            val virusScanPlaceHolder = String.format(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            val middleFeatureItem = MiddleFeatureItem(
                StringDecoder.decode(""),
                Html.fromHtml(virusScanPlaceHolder),
                R.drawable.ic_easy_accelerate_guard_virus,
                StringDecoder.decode(""),
                true
            )
            middleFeaturesListData.add(middleFeatureItem)
        } else {
            val middleFeatureItem = MiddleFeatureItem(
                StringDecoder.decode(""),
                SpannableStringBuilder(StringDecoder.decode("")),
                R.drawable.ic_easy_accelerate_guard_virus_blue,
                StringDecoder.decode(""),
                false
            )
            middleFeaturesListData.add(middleFeatureItem)
        }


        // If the last boost was on a different day, the power card is highlighted. If it was on
        // the same day, the card is highlighted only when that boost was more than 30 minutes ago.
        if (DateUtil.isSameDay(BoostStatsStore.getInstance().boostTime, System.currentTimeMillis())) {

            if (isDirty(BoostStatsStore.getInstance().boostTime, MINUTE_30)) {
                val middleFeatureItem = MiddleFeatureItem(
                    StringDecoder.decode(""),
                    SpanUtils.with(null)
                        .append(
                            StringDecoder.decode("")
                        ).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append("" + (10..30).random() + "")
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .create(),
                    R.drawable.ic_power_saving,
                    StringDecoder.decode(""),
                    true
                )
                middleFeaturesListData.add(middleFeatureItem)
            } else {
                val middleFeatureItem = MiddleFeatureItem(
                    StringDecoder.decode(""),
                    SpannableStringBuilder(StringDecoder.decode("")),
                    R.drawable.ic_power_saving_blue,
                    StringDecoder.decode(""),
                    false
                )
                middleFeaturesListData.add(middleFeatureItem)
            }
        } else {
            val middleFeatureItem = MiddleFeatureItem(
                StringDecoder.decode(""),
                SpanUtils.with(null)
                    .append(
                        StringDecoder.decode("")
                    ).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                    .append("" + (10..30).random() + "")
                    .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                    .create(),
                R.drawable.ic_power_saving,
                StringDecoder.decode(""),
                true
            )
            middleFeaturesListData.add(middleFeatureItem)
        }


        middleFeaturesList.postValue(middleFeaturesListData)
    }

    /**
     * Uses the last boost time kept in AdTimeStore, not the one in BoostStatsStore.
     */
    private fun isHadBoost(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val lastTime = AdTimeStore.getLastBoostTime()
        // Both conditions must hold. A boost at 10:00 checked at 10:20 is 20 minutes old on the
        // same day, so the result is true. A boost at 23:50 checked at 00:05 fails the same-day
        // test, so the result is false.
        return (DateUtil.isSameDay(lastTime, currentTimeMillis) && currentTimeMillis - lastTime <= TIME_INTERVAL_MILLS)
    }

    /**
     * @param visitTime time（上次使用）
     * @param refreshTime 刷新间隔
     * @return 从未使用或距上次使用已超过 refreshTime 时为 true
     */
    fun isDirty(visitTime: Long, refreshTime: Long): Boolean {
        // The comparison is strict. With a 30-minute window, a visit exactly 30 minutes ago is not
        // dirty, a visit 31 minutes ago is, and a visit time of 0 always is.
        return visitTime == 0L || System.currentTimeMillis() - visitTime > refreshTime
    }


    fun generateRandomJunk() {
        // minSteps is a random value from 0 to size / 2. With 10 files, nextInt(6) gives 0..5;
        // with an empty list, nextInt(1) always gives 0.
        val mJunkList = JunkScanner.getInstance(CommonApp.getInstance().appContext).junkList
        val junkMandatory = mRandom.nextInt(mJunkList.size / 2 + 1)
        val junkCleanId = HomeTopScanData(0L, 1, "", "")

        // Each call creates a new Timer. The task calls JunkScanner.rescan when it is constructed,
        // and it first runs 100 ms later and then every 100 ms.
        val timer = Timer()
        val junkScanTask = JunkScanTask(junkMandatory, mJunkList, junkCleanId, this)
        timer.schedule(junkScanTask, 100, 100)
    }

    /**
     * The middle and bottom sections are refreshed before the top check, which may start a new
     * scan.
     */
    fun refreshData() {
        refreshMiddleData()
        refreshBottomToolsData()
        refreshTopData()
    }

    /**
     * Looks for the first tool entry whose key equals routerPath, sets it to state 2 and stops at
     * that entry. For two specific paths it also sets a badge and turns on the matching guard
     * setting. The list is posted again even when no entry matched.
     */
    fun postUnlockResult(routerPath: String) {

        this.bottomToolsList.value?.let {
            for (toolItem in it) {
                if (toolItem.getKey().toString() == routerPath) {
                    toolItem.setState(2)

                    if (routerPath == StringDecoder.decode("")) {
                        toolItem.setBadge(StringDecoder.decode(""))
                        CommonSettingConfig.getInstance().setWechatGuardOn(true)
                    } else if (routerPath == StringDecoder.decode("")) {
                        toolItem.setBadge(StringDecoder.decode(""))
                        CommonSettingConfig.getInstance().setVirusGuardOn(true)
                    }


                    break
                }
            }
            bottomToolsList.postValue(it)
        }

    }


}

/**
 * 首页顶部垃圾扫描: 每次运行把 JunkScanner 新找到的垃圾文件计入扫描数据并发布,
 * 至少运行 minSteps 次且扫描器结束后收尾(有垃圾 state 2, 否则 state 3)
 */
class JunkScanTask(
    private val minSteps: Int,
    private val junkList: List<File>,
    private val data: HomeTopScanData,
    private val viewModel: HomeFragmentViewModel
) : TimerTask() {

    /**
     * index is kept between runs, so each run continues where the last one stopped and no entry is
     * counted twice, even if the list grows between runs.
     */
    private var index = 0
    /**
     * steps counts the runs; together with minSteps it decides when the task may finish.
     */
    private var steps = 0

    /**
     * Rescanning starts when the task is built, before the Timer first runs it.
     */
    init {
        JunkScanner.rescan()
    }

    override fun run() {
        // Set to true on every run, on the Timer thread, so refreshTopData skips any refresh until
        // the finishing run clears the flag.
        viewModel.isJunkScanning = true
        steps++
        while (index < junkList.size) {
            val file = junkList[index++]
            // Files that no longer exist still advance index, but they add no size and do not
            // change the shown name.
            if (file.exists()) {
                data.fileSize += file.length()
                data.currentAppName = file.name
            }
        }
        // splitSize returns parts of the size; index 0 is passed as the display text and index 1
        // as the unit in the post below.
        val size = SizeFormatter.splitSize(data.fileSize)
        // For example, with minSteps 3 the task runs at least three times (at 100, 200 and 300 ms)
        // and finishes on the first run after that where JunkScanner is no longer scanning. With
        // minSteps 0 it can finish on its first run.
        if (steps >= minSteps && !JunkScanner.isScanning()) {
            data.state = if (data.fileSize > 0) 2 else 3
            viewModel.isJunkScanning = false
            // cancel stops later runs, but this run still posts the final data below.
            cancel()
        }
        // A new HomeTopScanData is posted on every run, carrying the running total, state and file
        // name, so observers get a separate object from the accumulator that keeps changing.
        viewModel.topScanData.postValue(
            HomeTopScanData(data.fileSize, data.state, data.currentAppName, size[0]).apply { setUnit(size[1]) }
        )
    }
}
