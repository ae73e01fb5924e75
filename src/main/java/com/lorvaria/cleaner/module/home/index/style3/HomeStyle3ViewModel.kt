/*
 * Drives a cleaner home screen: a scored list of clean tasks, a bottom grid and header icons
 * fetched from the network, and a running score that is animated as tasks finish. The constructor
 * calls handleCurrentScoreData, which checks whether the last saved scan time is at least ten
 * minutes old and seeds currentScore. fetchData then publishes that score and the scan flag,
 * requests home data, and builds the task list unless a scan is due; in that case onScanEnd builds
 * it. Finished tasks are queued through enterQueue, and onResume drains the queue on a background
 * thread, adding each task's score and removing its row.
 */
package com.lorvaria.cleaner.module.home.index.style3

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean
import com.lorvaria.cleaner.module.home.index.bean.HomeHeaderIconBean
import com.lorvaria.cleaner.module.home.index.style3.bean.AnimDataBean
import com.lorvaria.cleaner.module.home.index.style3.bean.HomeListItem
import com.lorvaria.cleaner.module.home.index.style3.bean.MainGridItem
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.test.rommatch.entity.AutoPermission
import org.json.JSONObject
import unnamed.AdTimeStore
import unnamed.BackgroundExecutor
import unnamed.BoostStatsStore
import unnamed.BytesUtils
import unnamed.LogHelper
import unnamed.NetworkManager2
import unnamed.PermissionChecker
import unnamed.PermissionRepository
import unnamed.ReportHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import java.util.concurrent.LinkedBlockingQueue

class HomeStyle3ViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Key under which mCache stores the time the last full scan ended; handleCurrentScoreData
         * and onScanEnd read and write it.
         */
        @JvmField
        val SCAN_TASK = StringDecoder.decode("")

        /**
         * Action type codes held in HomeListItem.actionType and matched by value in
         * generationAction, generationRandomSizeText and indexItem.
         */
        const val COOLER = 1//手机降温
        const val POWER_SAVE = 2//电池省电
        const val APP_MANAGER = 3//应用管理
        const val DUPLICATE_PHOTO = 4//重复图片
        const val GAME_BOOST = 5//游戏加速
        const val WECHAT_CLEAN = 7//微信清理
        const val APP_LOCKER = 8//应用锁
        const val JUNK_CLEAN = 9//垃圾清理
        const val BOOST = 10//内存加速
        const val VIRUS_SCAN = 11//病毒扫描
        const val PERMISSION_FIX = 12//权限引导

        /**
         * Only task and the current time reach the store; type is not read.
         */
        fun saveTime(type:Int, task: String?) {
            BoostStatsStore.getInstance().saveTime(System.currentTimeMillis(), task)
        }


    }

    /**
     * Main task rows. handleQueue removes rows by index, so positions in this list matter.
     */
    var listData = MutableLiveData<ArrayList<MultiTypeAsyncAdapter.AdapterItem>>()
    var listBottomData = MutableLiveData<ArrayList<MultiTypeAsyncAdapter.AdapterItem>>()
    var welfareData = MutableLiveData<List<HomeHeaderIconBean>>()

    /**
     * Carries start score, end score and label for one score animation; it is posted from the
     * background drain thread.
     */
    var animAction = MutableLiveData<AnimDataBean>()
    var totalScore = MutableLiveData<Int>()
    var handleScan = MutableLiveData<Boolean>()
    var canGetCash = MutableLiveData<Boolean>()

    var mCache = BoostStatsStore.getInstance()
    /**
     * Pairs of (row index when queued, row). Earlier removals can shift later indices, so
     * checkIsItem re-checks each pair before removing.
     */
    var cleanTaskQueue = LinkedBlockingQueue<Pair<Int, HomeListItem>>()

    var currentScore = 0

    /**
     * 10 minutes in milliseconds, 600,000; this is the age after which a scan or a task row counts
     * as stale.
     */
    private val interval = 10 * 60 * 1000//定义扫描任务的有效时间

    /**
     * Set by handleCurrentScoreData and cleared only by onScanEnd; while true, needShowTask admits
     * every titled row.
     */
    private var needScanning = false
    /**
     * True while more queued entries remain after the one just polled.
     */
    private var hasDeleteItem = false

    /**
     * Read once at construction; loadHomeData and renderBottomData query isMarket again on each
     * call.
     */
    var isMarketCheck = AdTimeStore.isMarket(application)

    init {
        handleCurrentScoreData()
    }


    /**
     * Re-runs the scan check first. If the window has expired, the score has just been reset, so
     * the list is rebuilt on the main thread and no points are added. Otherwise the row's score is
     * added: with currentScore 30 and a row score of 12, the animation runs 30→42 with label
     * "title+12", and 42 is persisted.
     */
    private fun beginPlusAim(item: HomeListItem) {
        if (handleCurrentScoreData()) {
            BackgroundExecutor.runOnMain({ fetchCleanItem() })
            return
        }
        when (item.actionType) {
            PERMISSION_FIX -> {
            }
            else -> {
                val nextScore = (item.score as Int) + currentScore
                val aim = "${item.title}+${item.score}"
                animAction.postValue(AnimDataBean(currentScore, nextScore, aim))
                currentScore = nextScore
                AdTimeStore.setScore(currentScore)
                ReportHelper.report(StringDecoder.decode(""),currentScore.toString(),item.score.toString(), item.title)
            }
        }
    }

    /**
     * Confirms that the row now at index still has the same actionType. It returns false for a
     * null list or an index past the end.
     */
    private fun checkIsItem(data: ArrayList<MultiTypeAsyncAdapter.AdapterItem>?, index: Int, item: HomeListItem): Boolean {
        if (data == null || index >= data.size) return false
        val target = data[index] as HomeListItem? ?: return false
        return target.actionType == item.actionType
    }

    /**
     * Builds up to six rows in a fixed order: junk, boost, virus, power, cooler, permission. Score
     * rows are kept only when needShowTask allows their title, and the permission row only when
     * unresolved permissions exist. listData is set with setValue, so this must run on the main
     * thread.
     */
    private fun fetchCleanItem() {
        var list = ArrayList<MultiTypeAsyncAdapter.AdapterItem>()

        var item5 = HomeListItem()
        item5.title = StringDecoder.decode("")
        item5.actionType = JUNK_CLEAN
        item5.mainCount = generationRandomSizeText(item5.actionType)
        item5.hint = StringDecoder.decode("")
        item5.img = R.drawable.ic_main_rubbish
        item5.json = StringDecoder.decode("")
        item5.icon = R.drawable.ic_home_list_card_junk
        // Random score from 25 to 30 inclusive; the other rows use fixed scores.
        item5.score = (25..30).random()
        item5.action = generationAction(item5.actionType)
        item5.btnName = "${StringDecoder.decode("")}${item5.score}"
        item5.cashBean = getCoinBeanData(item5.actionType)
        // Besides deciding, needShowTask writes a time for the title when a scan is due.
        if (needShowTask(item5.title)) {
            list.add(item5)
        }

        var item6 = HomeListItem()
        item6.title = StringDecoder.decode("")
        item6.actionType = BOOST
        item6.mainCount = generationRandomSizeText(item6.actionType)
        item6.hint = StringDecoder.decode("")
        item6.img = R.drawable.ic_main_memory_boost
        item6.json = StringDecoder.decode("")
        item6.icon = R.drawable.ic_home_list_card_boost
        item6.score = 12
        item6.btnName = "${StringDecoder.decode("")}${item6.score}"
        item6.action = generationAction(item6.actionType)
        item6.cashBean = getCoinBeanData(item6.actionType)
        if(needShowTask(item6.title)) {
            list.add(item6)
        }

        var item7 = HomeListItem()
        item7.title = StringDecoder.decode("")
        item7.actionType = VIRUS_SCAN
        item7.mainCount = generationRandomSizeText(item7.actionType)
        item7.hint = StringDecoder.decode("")
        item7.img = R.drawable.ic_main_virus
        item7.json = StringDecoder.decode("")
        item7.icon = R.drawable.ic_home_list_card_virus
        item7.score = 10
        item7.btnName = "${StringDecoder.decode("")}${item7.score}"
        item7.action = generationAction(item7.actionType)
        item7.cashBean = getCoinBeanData(item7.actionType)
        if(needShowTask(item7.title)) {
            list.add(item7)
        }

        val item2 = HomeListItem()
        item2.title = StringDecoder.decode("")
        item2.actionType = POWER_SAVE
        item2.mainCount =
            Pair(StringDecoder.decode(""), StringDecoder.decode(""))
        item2.hint = StringDecoder.decode("")
        item2.score = 8
        item2.img = R.drawable.ic_main_save_power
        item2.json = StringDecoder.decode("")
        item2.icon = R.drawable.ic_home_list_card_power
        item2.btnName = "${StringDecoder.decode("")}${item2.score}"
        item2.action = generationAction(item2.actionType)
        item2.cashBean = getCoinBeanData(item2.actionType)
        if(needShowTask(item2.title)) {
            list.add(item2)
        }


        val item = HomeListItem()
        item.title = StringDecoder.decode("")
        item.actionType = COOLER
        // Random value from 30 to 70 inclusive as the displayed figure.
        item.mainCount = Pair((30..70).random().toString(), StringDecoder.decode(""))
        item.hint = StringDecoder.decode("")
        item.score = 5
        item.img = R.drawable.ic_main_cooler
        item.json = StringDecoder.decode("")
        item.icon = R.drawable.ic_home_list_card_cooler
        item.btnName = "${StringDecoder.decode("")}${item.score}"
        item.action = generationAction(item.actionType)
        item.cashBean = getCoinBeanData(item.actionType)
        if(needShowTask(item.title)) {
            list.add(item)
        }


        var item8 = HomeListItem()
        item8.title = StringDecoder.decode("")
        item8.actionType = PERMISSION_FIX
        item8.mainCount = generationRandomSizeText(item8.actionType)
        item8.hint = StringDecoder.decode("")
        item8.img = R.drawable.ic_main_cooler
        item8.json = StringDecoder.decode("")
        item8.icon = R.drawable.ic_home_list_card_fix
        item8.score = 10
        item8.btnName = StringDecoder.decode("")
        item8.action = generationAction(item8.actionType)
        item8.cashBean = getCoinBeanData(item8.actionType)
        // This row skips the time window and depends only on the count of unresolved permissions.
        if (getPermissionNum() > 0) {
            list.add(item8)
        }

        listData.value = list

        //如果有弹出框棋盘过审核那么隐藏
        if (isMarketCheck) {
            canGetCash.value = false
        } else {
            canGetCash.value = false
        }

    }

    /**
     * Joins a shared prefix with a per-type suffix; unknown types take the else suffix.
     * renderBottomData also calls it for grid entries that arrive without an action.
     */
    private fun generationAction(actionType: Int): String {
        val prefix = StringDecoder.decode("")
        val suffix = when (actionType) {
            COOLER -> StringDecoder.decode("")
            POWER_SAVE -> StringDecoder.decode("")
            APP_MANAGER -> StringDecoder.decode("")
            DUPLICATE_PHOTO -> StringDecoder.decode("")
            GAME_BOOST -> StringDecoder.decode("")
            WECHAT_CLEAN -> StringDecoder.decode("")
            APP_LOCKER -> StringDecoder.decode("")
            JUNK_CLEAN -> StringDecoder.decode("")
            BOOST -> StringDecoder.decode("")
            VIRUS_SCAN -> StringDecoder.decode("")
            PERMISSION_FIX -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        return prefix + suffix
    }

    private fun generationRandomSizeText(actionType: Int): Pair<String, String> {
        return when (actionType) {
            JUNK_CLEAN ->
                {
                    // nextInt(1024) yields 0..1023, so the size is 1126..2149 MiB in bytes. For
                    // example, 1126 × 1024 × 1024 = 1,180,696,576; the first two parts of
                    // BytesUtils.split become the pair.
                    val randomSize = (java.util.Random().nextInt(1024) + 1126) * 1024L * 1024L//乘法单位
                    val cleanSizeArr = BytesUtils.split(randomSize, 1)
                    Pair(cleanSizeArr[0], cleanSizeArr[1])
                }
            BOOST -> {
                // The figure comes from CommonSettingConfig's memory usage.
                Pair(CommonSettingConfig.getInstance().getMemoryUsage().toString(), StringDecoder.decode(""))
            }
            VIRUS_SCAN ->
                Pair((2..5).random().toString(), StringDecoder.decode(""))
            PERMISSION_FIX ->
                Pair(getPermissionNum().toString(), StringDecoder.decode(""))
            else ->
                Pair("", "")
        }
    }

    /**
     * 获取系统未处理得权限
     */
    private fun getPermissionNum(): Int {
        // Counts permissions whose check state is anything other than 3, passing each
        // permissionType with 1. A null or empty list gives 0.
        val data = PermissionRepository.getAutoPermissions()
        var count = 0
        if (data != null && data.isNotEmpty()) {
            for (i in data.indices) {
                val model: AutoPermission = data[i]
                val state = PermissionChecker.check(getApplication(), model.permissionType, 1)
                if (state != 3) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * 处理分数
     */
    private fun handleCurrentScoreData(): Boolean {
        // Due when now minus the saved scan time is at least 600,000 ms.
        needScanning = System.currentTimeMillis() - mCache.getTime(SCAN_TASK) >= interval
        if (needScanning) {
            AdTimeStore.setScore(0)
            // A due scan clears the stored score and starts from a random 25..35. Otherwise the
            // stored score is reused if positive, so a stored 0 also leads to a random start.
            currentScore = (25..35).random()
        } else {
            currentScore =
                if (AdTimeStore.getScore() <= 0) (25..35).random() else AdTimeStore.getScore()
        }
        return needScanning
    }

    /**
     * 处理加分队列任务
     */
    private fun handleQueue() {
        // Runs the drain off the main thread. Score updates go out through postValue, and row
        // removal is sent to the main thread through runOnMain.
        BackgroundExecutor.runAsync({
            while (cleanTaskQueue.size > 0) {
                // A poll can still return null if the queue empties after the size check; the loop
                // then ends.
                val pair = cleanTaskQueue.poll() ?: break
                hasDeleteItem = cleanTaskQueue.size > 0
                beginPlusAim(pair.second)

                BackgroundExecutor.runOnMain {
                    val originData = listData.value
                    // pair.first was captured when queued. The row is removed only if that index
                    // still holds the same action type.
                    if (checkIsItem(originData, pair.first, pair.second)) {
                        originData?.removeAt(pair.first)
                        // removeAt changes the same list instance that listData holds; posting it
                        // again lets observers see the change.
                        listData.postValue(originData)//删除后同步到UI
                    }
                }
                // Spaces successive animations: 500 ms when AdTimeStore reports the queue busy,
                // otherwise 1 ms.
                if (AdTimeStore.isQueueBusy()) {
                    Thread.sleep(500)
                } else {
                    Thread.sleep(1)
                }
            }
        })
    }

    /**
     * 查找是否是在
     */
    private fun indexItem(actionType: Int): Pair<Int, HomeListItem>? {
        // Returns the first row whose actionType matches, with its index. Each row is cast to
        // HomeListItem. It returns null when there is no list or no match.
        val list = listData.value ?: return null
        list.forEachIndexed { index, item ->
            if ((item as HomeListItem).actionType == actionType) {
                return Pair(index, item)
            }
        }
        return null
    }

    /**
     * Volley delivers a JSONObject. One of its fields is parsed with fastjson into HomeDataBean,
     * settings are saved, and in market mode flagged flow entries and the header list are dropped
     * before the grid and icons are posted. Failures show the error message as a toast on the main
     * thread.
     */
    private fun loadHomeData() {
        NetworkManager2.getInstance().getHomeController().requestHomeData(Response.Listener<JSONObject> { response ->
            val data = JSON.parseObject(
                response.optString(StringDecoder.decode("")),
                HomeDataBean::class.java
            )
            CommonSettingConfig.getInstance().setPhoneSpeedTask(data.phoneSpeedTask)
            CommonSettingConfig.getInstance().setUnlockSafe(data.isUnlockSafe)
            if (AdTimeStore.isMarket(getApplication())) {
                if (!data.isFlowListEmpty) {
                    // Walks from the end so removeAt does not shift indices that have not been
                    // visited yet.
                    for (i in data.waterfallFlowList.size - 1 downTo 0) {
                        if (data.waterfallFlowList[i].isCheckMarket) {
                            data.waterfallFlowList.removeAt(i)
                        }
                    }
                }
                if (!data.isHeaaderListEmpty) {
                    // welfareData then receives null for the header icons.
                    data.headerList = null
                }
            }
            renderBottomView(renderBottomData(data))
            welfareData.postValue(data.headerList)
        }, Response.ErrorListener {
            BackgroundExecutor.runOnMain {
                ToastHelper.show(getApplication(), it.message)
            }
        })
    }

    /**
     * Returns true for every title while a scan is due, storing 0 as that title's time. Otherwise
     * the title qualifies once its saved time is at least ten minutes old.
     */
    private fun needShowTask(task: String?): Boolean {
        if (needScanning) {
            mCache.saveTime(0, task)
            return true
        }
        val preTime = mCache.getTime(task)
        return System.currentTimeMillis() - preTime >= interval
    }

    /**
     * Maps each flow entry to a grid item and fills a missing action from the entry's type. In
     * market mode, items whose title equals any of four decoded titles are left out.
     */
    private fun renderBottomData(bean: HomeDataBean): ArrayList<MultiTypeAsyncAdapter.AdapterItem> {
        val list = ArrayList<MultiTypeAsyncAdapter.AdapterItem>()
        bean.waterfallFlowList.forEach {
            val mainGridItem = MainGridItem()
            mainGridItem.title = it.title
            mainGridItem.img = it.img
            mainGridItem.action =
                if (TextUtils.isEmpty(it.action)) generationAction(it.type) else it.action
            if (AdTimeStore.isMarket(getApplication()) && (mainGridItem.title == StringDecoder.decode(
                    ""
                )
                        || mainGridItem.title == StringDecoder.decode("")
                        || mainGridItem.title == StringDecoder.decode("")
                        || mainGridItem.title == StringDecoder.decode(
                    ""
                ))
            ) {
            } else {
                list.add(mainGridItem)
            }
        }
        return list
    }

    private fun renderBottomView(data: ArrayList<MultiTypeAsyncAdapter.AdapterItem>) {
        listBottomData.postValue(data)
    }


    /**
     * Does nothing if no row has this action type.
     */
    fun enterQueue(actionType : Int){
        val result = indexItem(actionType)
        result?.let {
            cleanTaskQueue.offer(it)
        }
    }

    /**
     * Publishes the score and scan flag first so the screen can start a scan. When a scan is due,
     * the task list is left to onScanEnd.
     */
    fun fetchData() {
        totalScore.value = currentScore
        handleScan.value = needScanning
        loadHomeData()
        if (needScanning) {
            return
        }
        fetchCleanItem()
    }

    /**
     * Forwards a click to the first row, if there is one.
     */
    fun handleCoverClick() {
        val item5 = listData.value
        if (!item5.isNullOrEmpty()) {
            (item5[0] as HomeListItem?)?.itemClick()
        }
    }

    /**
     * A non-empty queue is drained. Otherwise, on resumes other than the first, an event is logged
     * and the current rows are passed to resetItemCashBeanData.
     */
    fun onResume(isFirst: Boolean) {
        if (cleanTaskQueue.size > 0) {
            handleQueue()
        } else {
            if (isFirst) {
                return
            }
            LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""))
            resetItemCashBeanData(listData.value)
        }
    }

    /**
     * Changes the rows in place, turning the button animation on only at index 0, and returns the
     * same list.
     */
    fun renderAnimData(data: List<MultiTypeAsyncAdapter.AdapterItem>): List<MultiTypeAsyncAdapter.AdapterItem> {
        data.forEachIndexed { index, entry ->
            if (entry is HomeListItem) {
                entry.showButtonAnim = index == 0
            }
        }
        return data
    }

    /**
     * fetchCleanItem runs while needScanning is still true, so every titled row is shown and gets
     * a stored time of 0. The flag is cleared only afterwards.
     */
    fun onScanEnd() {
        mCache.saveTime(System.currentTimeMillis(), SCAN_TASK)
        fetchCleanItem()
        needScanning = false
        handleScan.value = false
    }

    /**
     * Sorts ascending by score, then reverses the result, so scores 5, 8, 10, 12, 28 come out as
     * 28, 12, 10, 8, 5. Rows with equal scores end up in reverse of their input order. Every row
     * must be a HomeListItem with an Int score.
     */
    fun sortData(data : ArrayList<MultiTypeAsyncAdapter.AdapterItem>):  List<MultiTypeAsyncAdapter.AdapterItem> {

        return data.sortedWith( Comparator { a, b ->
            val a_item = a.run {a as HomeListItem}
            val b_item = b.run {b as HomeListItem}
            (a_item.score as Int).compareTo(b_item.score as Int)
        }).reversed()
    }

    /**
     * Every row's cashBean gets 0 from this method, whatever the type.
     */
    private fun getCoinBeanData(actionType: Int) : Int{
        return 0
    }

    private fun resetItemCashBeanData(data: ArrayList<MultiTypeAsyncAdapter.AdapterItem>?) {
    }

}
