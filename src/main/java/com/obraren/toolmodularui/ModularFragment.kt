/*
 * Base fragment for a page built as one vertical list: an optional head view, one row per module,
 * and an optional foot view. onCreateView gets the subclass's ViewModel. onViewCreated wires the
 * adapter and the scroll listener, starts observing the model's module LiveData, and then asks the
 * subclass to request data. Each LiveData change copies the list into the adapter and redraws
 * every row, and each scroll passes the summed vertical offset to the subclass.
 */
package com.obraren.toolmodularui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvaria.base.R
import com.obraren.toolmodularui.bean.ModularBean

/**
 * 模块化页面：头部 + 模块列表 + 底部
 */
abstract class ModularFragment : Fragment() {

    /**
     * Assigned in onCreateView, so getModel returns null until the view is first created.
     */
    private var model: ModularViewModel? = null
    private val adapter = ModularAdapter()
    /**
     * Running sum of every dy since the listener was added: scrolls of +30, +20 and -10 give 40.
     */
    private var scrollOffset = 0

    fun getModel(): ModularViewModel? = model

    open fun inflateLayout(): Int = R.layout.modular_fragment

    abstract fun initModel(): ModularViewModel

    open fun headView(): View? = null

    open fun footView(): View? = null

    /**
     * 列表滚动，offset 为累计滚动距离
     */
    abstract fun overlayItemDecoration(offset: Int)

    abstract fun requestData()

    /**
     * 用 ViewModel 里的模块数据刷新列表
     */
    fun updateData() {
        // A null model, or LiveData with no value yet, empties the list instead of keeping the old
        // rows.
        adapter.modules = model?.modularData?.value ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The model is created before the layout is inflated so that onViewCreated can observe it,
        // and initModel runs again each time the view is re-created.
        model = initModel()
        return inflater.inflate(inflateLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.modular_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        // Set before the adapter is attached so that the first layout already counts the head and
        // foot rows.
        adapter.head = headView()
        adapter.foot = footView()
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy
                overlayItemDecoration(scrollOffset)
            }
        })
        // Tied to the view's lifecycle, so observation stops when the view is destroyed and a
        // re-created view does not stack up observers. The observer is registered before
        // requestData runs, so a result posted by that call is seen.
        model?.modularData?.observe(viewLifecycleOwner) { updateData() }
        requestData()
    }

    private class ModularAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var head: View? = null
        var foot: View? = null
        var modules: List<ModularBean> = emptyList()

        /**
         * 1 with a head view and 0 without; module rows start at this position.
         */
        private val headCount get() = if (head != null) 1 else 0

        /**
         * With a head and 3 modules, position 0 is the head, 1 to 3 are modules and 4 is the foot;
         * without a head, 0 to 2 are modules and 3 is the foot.
         */
        override fun getItemViewType(position: Int): Int = when {
            position < headCount -> TYPE_HEAD
            position >= headCount + modules.size -> TYPE_FOOT
            else -> TYPE_MODULE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                // These types only arise for positions getItemCount counts, and it counts the head
                // and foot only when they are non-null. Each one is a single given view, so it
                // fills at most one row.
                TYPE_HEAD -> head!!
                TYPE_FOOT -> foot!!
                else -> LayoutInflater.from(parent.context).inflate(R.layout.modular_item, parent, false)
            }
            // A view built in code may have no layout params; full-width, wrap-height params let
            // the list measure it as a row.
            if (view.layoutParams == null) {
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_MODULE) {
                holder.itemView.findViewById<TextView>(R.id.modular_item_title).text =
                    modules[position - headCount].title
            }
        }

        override fun getItemCount(): Int = headCount + modules.size + (if (foot != null) 1 else 0)
    }

    private companion object {
        const val TYPE_HEAD = 1
        const val TYPE_MODULE = 2
        const val TYPE_FOOT = 3
    }
}
