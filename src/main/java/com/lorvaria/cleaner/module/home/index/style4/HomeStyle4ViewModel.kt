/*
 * Builds the home screen's list of clean-up task cards and the score shown above it. The
 * constructor reads a saved or random score, then fetchData publishes that score and the scan
 * flag, loads header icons and a bottom list from the network, and builds the cards unless a new
 * scan is due. enterQueue records a card's index and item, and handleQueue (started by onResume)
 * works through them on a background thread, animating a score rise and removing each card.
 * Timestamps in BoostStatsStore decide when a scan or a card is due again, using a ten-minute
 * interval.
 */
package com.lorvaria.cleaner.module.home.index.style4

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean
import com.lorvaria.cleaner.module.home.index.bean.HomeHeaderIconBean
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean
import com.lorvaria.cleaner.utils.CommonSettingConfig
import java.util.concurrent.LinkedBlockingQueue
import unnamed.AdTimeStore
import unnamed.BackgroundExecutor
import unnamed.BoostStatsStore
import unnamed.BytesUtils
import unnamed.CleanItem
import unnamed.LogHelper
import unnamed.NetworkManager2
import unnamed.ReportHelper
import unnamed.ScoreAnim
import unnamed.StringDecoder
import unnamed.ToastHelper

//主页面viewmodel
class HomeStyle4ViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Type codes compared with CleanItem.type; the literals 9, 10, 11, 2 and 1 in fetchCleanItem
     * equal JUNK_CLEAN, BOOST, VIRUS_SCAN, POWER_SAVE and COOLER.
     */
    companion object {
        const val COOLER = 1
        const val POWER_SAVE = 2
        const val APP_MANAGER = 3
        const val DUPLICATE_PHOTO = 4
        const val GAME_BOOST = 5
        const val WECHAT_CLEAN = 7
        const val APP_LOCKER = 8

        const val JUNK_CLEAN = 9
        const val BOOST = 10
        const val VIRUS_SCAN = 11
        /**
         * Key under which onScanEnd stores the time a scan finished; handleCurrentScoreData
         * measures the ten-minute interval from it.
         */
        @JvmField
        val SCAN_TASK: String = StringDecoder.a("")

        /**
         * 记录任务的当前时间
         */
        fun saveTaskTime(type: Int, taskName: String?) {
            // The time is stored under taskName, which is the key needShowTask reads to hide that
            // card for ten minutes.
            BoostStatsStore.getInstance().putLong(System.currentTimeMillis(), taskName)
        }
    }


    /**
     * indexItem and sortData cast every entry to CleanItem, so entries of any other type throw
     * ClassCastException there.
     */
    var listData = MutableLiveData<ArrayList<MultiTypeAsyncAdapter.Item>>()
    var listBottomData = MutableLiveData<List<HomeListItemBean>>()
    var welfareData = MutableLiveData<List<HomeHeaderIconBean>>()
    var animAction = MutableLiveData<ScoreAnim>()
    var totalScore = MutableLiveData<Float>()
    /**
     * Working score, set by handleCurrentScoreData and raised by beginPlusAim for each finished
     * task.
     */
    var currentScore = 0f
    var handleScan = MutableLiveData<Boolean>()

    /**
     * 上次扫描时间
     */
    var mCache: BoostStatsStore = BoostStatsStore.getInstance()

    /**
     * 任务是否需要扫描
     */
    private var needScanning = false

    /**
     * 10分钟
     */
    private val interval = 10 * 60 * 1000

    /**
     * Pairs a list index with the item at that index when it was queued; the index can go stale
     * once other cards are removed.
     */
    var cleanTaskQueue = LinkedBlockingQueue<Pair<Int, CleanItem>>()


    init {
        // Sets needScanning and currentScore before fetchData reads them.
        handleCurrentScoreData()
    }

    private fun handleQueue() {
        BackgroundExecutor.execute {
            // The loop ends once the queue is empty, so items offered during a 500 ms sleep are
            // still handled in the same run.
            while (cleanTaskQueue.size > 0) {
                val task = cleanTaskQueue.poll()
                beginPlusAim(task.second)
                val subArrays = listData.value
                // If an earlier removal shifted the list so that this index now holds a different
                // type, nothing is removed.
                if (checkIsItem(subArrays, task.first, task.second)) {
                    // The list is changed in place and the same instance is posted again so
                    // observers redraw.
                    subArrays?.removeAt(task.first)
                    listData.postValue(subArrays)
                }
                // Spaces out the score animations, one every 500 ms.
                Thread.sleep(500)
            }
        }

    }

    private fun checkIsItem(list: ArrayList<MultiTypeAsyncAdapter.Item>?, idx: Int, task: CleanItem): Boolean {
        // Returns false when the list is null or the index is out of range.
        val iTem = list?.getOrNull(idx) as CleanItem? ?: return false
        return iTem.type == task.type
    }

    private fun beginPlusAim(task: CleanItem) {
        // Recomputes the base score first, so if ten minutes have passed since the last scan, the
        // score restarts from a random value between 2.0 and 3.5.
        handleCurrentScoreData()
        // Example: a base of 3.0 and a task score of 1.7 animate from 3.0 to 4.7, labelled with
        // the task name followed by +1.7.
        val newScore = currentScore + (task.score as Float)
        val format = task.taskName + "+" + task.score
        animAction.postValue(ScoreAnim(currentScore, newScore, format))
        currentScore = newScore

        // Saved so handleCurrentScoreData reuses it while no new scan is due.
        AdTimeStore.saveScore(currentScore)
        //report
        ReportHelper.report(StringDecoder.a(""), currentScore.toString(), task.score.toString(), task.taskName)
    }

    private fun fetchCleanItem() {
        // Builds up to five cards in a fixed order: junk, memory, virus, power and cooler.
        // needShowTask drops any card whose task ran within the interval.
        val subArr = ArrayList<MultiTypeAsyncAdapter.Item>()
        //垃圾清理
        var task = CleanItem().apply {
            title = StringDecoder.a("")
            type = 9
            size = generationRandomSizeText(type)
            this.subtitle = StringDecoder.a("")
            bgRes = R.drawable.ic_home_list_bg_junk_4
            iconRes = R.drawable.ic_home_list_junk_4
            // random() on 15..20 includes both ends, so the score is 1.5 to 2.0 in steps of 0.1.
            score = (15..20).random() / 10.0f
            action = generationAction(type)
            this.desc = StringDecoder.a("")
        }
        // While a scan is due, needShowTask also resets this task's stored time to 0.
        if (needShowTask(task.taskName)) subArr.add(task)
        //内存加速
        task = CleanItem().apply {
            this.title = StringDecoder.a("")
            type = 10
            size = generationRandomSizeText(type)
            this.subtitle = StringDecoder.a("")
            bgRes = R.drawable.ic_home_list_bg_memory_4
            iconRes = R.drawable.ic_home_list_memory_boost4
            score = (10..15).random() / 10.0f
            this.desc = StringDecoder.a("")
            action = generationAction(type)
        }
        if (needShowTask(task.taskName)) subArr.add(task)
        //病毒查杀
        task = CleanItem().apply {
            this.title = StringDecoder.a("")
            type = 11
            size = generationRandomSizeText(type)
            this.subtitle = StringDecoder.a("")
            bgRes = R.drawable.ic_home_list_bg_virus_4
            iconRes = R.drawable.ic_home_list_virus4
            score = (10..15).random() / 10.0f
            this.desc = StringDecoder.a("")
            level = 3
            action = generationAction(type)
        }
        if (needShowTask(task.taskName)) subArr.add(task)
        task = CleanItem().apply {
            this.title = StringDecoder.a("")
            type = 2
            size = Pair(
                StringDecoder.a(""),
                StringDecoder.a("")
            )
            this.subtitle = StringDecoder.a("")
            score = (4..8).random() / 10.0f
            bgRes = R.drawable.ic_home_list_bg_power_4
            iconRes = R.drawable.ic_home_list_power_4
            this.desc = StringDecoder.a("")
            level = 2
            action = generationAction(type)
        }
        if (needShowTask(task.taskName)) subArr.add(task)


        task = CleanItem().apply {
            this.title = StringDecoder.a("")
            type = 1
            // The temperature shown is a random whole number from 30 to 70 inclusive.
            size = Pair((30..70).random().toString(), StringDecoder.a(""))
            this.subtitle = StringDecoder.a("")
            score = (4..7).random() / 10.0f
            bgRes = R.drawable.ic_home_list_bg_cooler_4
            iconRes = R.drawable.ic_home_llist_cooler_4
            this.desc = StringDecoder.a("")
            level = 2
            action = generationAction(type)
        }
       if (needShowTask(task.taskName)) subArr.add(task)
        // Set directly through value, so this must run on the main thread.
        listData.value = subArr
    }

    private fun generationRandomSizeText(type: Int): Pair<String, String> {
        return when (type) {
            BOOST -> {
                // The memory card shows the usage value from CommonSettingConfig.
                val boostTem = CommonSettingConfig.getInstance().getMemoryUsage()
                Pair(boostTem.toString(), StringDecoder.a(""))
            }
            JUNK_CLEAN -> {
                // nextInt(1024) gives 0 to 1023, so the size is 1126 to 2149 MB. It is converted
                // to bytes and formatted, and the first two entries of the result form the pair.
                val sizeMb = (java.util.Random().nextInt(1024) + 1126).toLong()
                val unit = 1024L
                val sizes = BytesUtils.formatSize(sizeMb * unit * unit, 1)
                Pair(sizes[0], sizes[1])
            }
            VIRUS_SCAN -> {
                Pair(StringDecoder.a(""), StringDecoder.a(""))
            }

            else -> Pair("", "")
        }
    }

    private fun renderBottomView(datas: List<HomeListItemBean>) {
        // postValue lets the network callback call this off the main thread.
        listBottomData.postValue(datas)
    }

    private fun loadHomeData() {
        NetworkManager2.getInstance().homeRequest.requestJson(
            { response ->
                LogHelper.logWithTrack(StringDecoder.a(""), response.toString())
                // fastjson maps one field of the response into HomeDataBean.
                val homeData = JSON.parseObject(response.optString(StringDecoder.a("")), HomeDataBean::class.java)
                CommonSettingConfig.getInstance().setPhoneSpeedTask(homeData.phoneSpeedTask)
                CommonSettingConfig.getInstance().setUnlockSafe(homeData.isUnlockSafe)
                // When ads may be shown, entries flagged isCheckMarket are removed and the header
                // list is cleared.
                if (AdTimeStore.canShowAd(getApplication<Application>())) {
                    //判断是否需要去除服务商
                    if (!homeData.isFlowListEmpty) {
                        // Walks backwards so that removeAt does not shift entries that have not
                        // been checked yet.
                        for (i in homeData.waterfallFlowList.size - 1 downTo 0) {
                            if (homeData.waterfallFlowList[i].isCheckMarket) {
                                homeData.waterfallFlowList.removeAt(i)
                            }
                        }

                    }
                    if (!homeData.isHeaaderListEmpty) {
                        // Only a non-empty header list is set to null, so welfareData then
                        // receives null.
                        homeData.headerList = null
                    }

                }
                val waterfallFlowList = homeData.waterfallFlowList
                renderBottomView(waterfallFlowList)
                welfareData.postValue(homeData.headerList)
            }, { throwable ->
                BackgroundExecutor.runOnMain {
                    ToastHelper.showToast(
                        getApplication<Application>(),
                        throwable.message
                    )
                }
            }
        )
    }

    private fun generationAction(type: Int): String {
        val actionId = when (type) {
            COOLER -> StringDecoder.a("")
            POWER_SAVE -> StringDecoder.a("")
            APP_MANAGER -> StringDecoder.a("")
            DUPLICATE_PHOTO -> StringDecoder.a("")
            GAME_BOOST -> StringDecoder.a("")
            WECHAT_CLEAN -> StringDecoder.a("")
            APP_LOCKER -> StringDecoder.a("")
            JUNK_CLEAN -> StringDecoder.a("")
            BOOST -> StringDecoder.a("")
            VIRUS_SCAN -> StringDecoder.a("")
            else -> StringDecoder.a("")
        }
        // The result is a decoded prefix joined to the id chosen above.
        return StringDecoder.a("") + actionId
    }

    private fun handleCurrentScoreData() {
        // A scan is due once 600000 ms (ten minutes) have passed since the stored scan time.
        needScanning = (System.currentTimeMillis() - mCache.getLong(SCAN_TASK) >= interval)
        currentScore = if (needScanning) {
            AdTimeStore.saveScanFlag(0)
            (20..35).random().toFloat() / 10
        } else {
            // The saved score is used only when it is positive; otherwise a random value from 2.0
            // to 3.5 is used.
            if (!(AdTimeStore.getSavedScore() <= 0)) AdTimeStore.getSavedScore() else (20..35).random().toFloat() / 10
        }
    }

    private fun needShowTask(taskName: String): Boolean {
        if (needScanning) {
            // Writes 0 under the task's key, so the card stays due after the scan ends.
            mCache.putLong(0, taskName)
            return true
        }

        val prevTime = mCache.getLong(taskName)
        val currentTime = System.currentTimeMillis()
        // Example: a task run 4 minutes ago gives 240000, which is less than 600000, so its card
        // is hidden.
        return currentTime - prevTime >= interval
    }

    fun enterQueue(type: Int) {
        // Nothing is queued when the list is unset or has no card of this type; queued items wait
        // until onResume drains them.
        indexItem(type)?.let { cleanTaskQueue.offer(it) }
    }

    private fun indexItem(type: Int): Pair<Int, CleanItem>? {
        listData.value?.let {
            for ((i, iTem) in it.withIndex()) {
                // The first card with a matching type wins.
                if ((iTem as CleanItem).type == type) return Pair(i, iTem)
            }
        }
        return null
    }


    fun fetchData() {
        // Both setters need the main thread.
        totalScore.value = currentScore
        handleScan.value = needScanning
        loadHomeData()
        // While a scan is due, the cards are left for onScanEnd to build.
        if (needScanning) return
        fetchCleanItem()
    }

    fun onResume() {
        handleQueue()
    }

    fun onScanEnd() {
        //获取当前时间
        val currentTime = System.currentTimeMillis()
        // Saving the end time restarts the ten-minute window checked by handleCurrentScoreData.
        mCache.putLong(currentTime, SCAN_TASK)
        // needScanning is still true here, so every card is shown and each task's stored time is
        // reset to 0 before the flag is cleared.
        fetchCleanItem()
        needScanning = false
        handleScan.value = false
    }

    fun handleCoverClick() {
        listData.value?.let {
            // Acts on the first card only; an empty or unset list does nothing.
            val item = it.getOrNull(0) as CleanItem?
            item?.run { performAction() }
        }
    }

    /**
     * 为评分呈现数据添加高亮标识
     */
    fun renderAnimData(data: List<MultiTypeAsyncAdapter.Item>): List<MultiTypeAsyncAdapter.Item> {
        data.forEachIndexed { index, item ->
            if (item is CleanItem) {
                // Only index 0 is marked; every other card is unmarked. The list is changed in
                // place and returned as is.
                item.isHighlighted = (index == 0)

            }
        }
        return data
    }

    /**
     * 分数升排列
     */
    fun sortData(data: ArrayList<MultiTypeAsyncAdapter.Item>): List<MultiTypeAsyncAdapter.Item> {
        // Sorts ascending by score into a new list, so the lowest score comes first and the input
        // list is left unchanged.
        return data.sortedWith(Comparator { a, b ->
            ((a as CleanItem).score as Float).compareTo((b as CleanItem).score as Float)
        }).toList()
    }
}
