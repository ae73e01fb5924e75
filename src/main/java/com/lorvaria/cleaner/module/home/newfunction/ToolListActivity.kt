/*
 * Base screen where subclasses supply title and action strings, load rows off the main thread and
 * build a summary on it. reload shows a loading text, runs load on a new thread, then on the UI
 * thread stores the rows, rebuilds a two-line SimpleAdapter and sets the summary. The button calls
 * onAction and a row tap calls onRowClick. The views exist only after onCreate, so reload and
 * showSummary must come after super.onCreate.
 */
package com.lorvaria.cleaner.module.home.newfunction

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.cleaner.R

/**
 * 工具页: 标题, 摘要, 两行列表, 底部操作按钮. 数据在后台线程加载.
 */
abstract class ToolListActivity : AppCompatActivity() {

    class Row(val title: String, val detail: String, val tag: Any? = null)

    /**
     * Replaced only on the UI thread inside reload, so onAction and row clicks see the same list
     * that the adapter shows.
     */
    protected var rows: List<Row> = emptyList()
    private lateinit var summaryView: TextView
    private lateinit var listView: ListView
    protected lateinit var actionButton: Button

    abstract val titleRes: Int
    /** 为 0 时不显示操作按钮 */
    abstract val actionRes: Int

    /** 后台线程: 读取列表 */
    abstract fun load(): List<Row>

    /** 主线程: 列表加载后的摘要 */
    abstract fun summary(rows: List<Row>): CharSequence

    open fun onAction() {}

    open fun onRowClick(row: Row) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_list)
        findViewById<TextView>(R.id.tv_tool_title).setText(titleRes)
        summaryView = findViewById(R.id.tv_tool_summary)
        listView = findViewById(R.id.lv_tool_list)
        actionButton = findViewById(R.id.btn_tool_action)
        if (actionRes == 0) actionButton.visibility = View.GONE else actionButton.setText(actionRes)
        actionButton.setOnClickListener { onAction() }
        // position indexes rows directly, which holds because the adapter data is built from the
        // same list in the same order.
        listView.setOnItemClickListener { _, _, position, _ -> onRowClick(rows[position]) }
    }

    fun showSummary(text: CharSequence) {
        summaryView.text = text
    }

    /** 重新加载列表 */
    fun reload() {
        summaryView.setText(R.string.tool_loading)
        Thread {
            // A failing load is printed and treated as an empty list, so summary still runs, with
            // no rows.
            val loaded = try { load() } catch (e: Exception) { e.printStackTrace(); emptyList() }
            runOnUiThread {
                // Stops once the activity is finishing. Overlapping reloads each start a thread,
                // and whichever finishes last sets the rows.
                if (isFinishing) return@runOnUiThread
                rows = loaded
                val data = loaded.map { mapOf("title" to it.title, "detail" to it.detail) }
                listView.adapter = SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                    arrayOf("title", "detail"), intArrayOf(android.R.id.text1, android.R.id.text2))
                summaryView.text = summary(loaded)
            }
        }.start()
    }
}
