/*
 * Binds the boost screen's running apps to rows showing icon, name, memory size and a checkbox
 * tied to each item's selected flag. updateData keeps the list the caller passes in. Each checkbox
 * change writes back to its item and hands the whole list to the select-change listener.
 */
package com.lorvaria.cleaner.module.home.boost.adapter

import android.content.pm.PackageManager
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo

/**
 * 一键加速页的运行中应用列表，可勾选要结束的应用
 */
class QuickenAdapter : RecyclerView.Adapter<QuickenAdapter.Holder>() {

    /**
     * This is the caller's own list, not a copy, so selection changes made here are visible to
     * whoever passed it.
     */
    private var mData: ArrayList<BoostAppInfo>? = null
    private var mOnSelectChange: ((ArrayList<BoostAppInfo>) -> Unit)? = null

    fun updateData(data: ArrayList<BoostAppInfo>) {
        mData = data
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<BoostAppInfo>? = mData

    fun setOnSelectChange(listener: (ArrayList<BoostAppInfo>) -> Unit) {
        mOnSelectChange = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_boost_app, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Nothing is bound before updateData runs. getItemCount also reports 0 until then.
        val info = mData?.get(position) ?: return
        val context = holder.itemView.context
        holder.name.text = info.getAppName()
        holder.size.text = Formatter.formatShortFileSize(context, info.getMemorySize())
        holder.icon.setImageDrawable(
            try {
                // An app uninstalled since the scan has no icon, so the row shows a blank image.
                context.packageManager.getApplicationIcon(info.getPackageName())
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        )
        // The old listener is removed first. Otherwise setting isChecked on a recycled holder
        // would fire the previous item's listener and change that item's selection.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = info.isSelected()
        holder.check.setOnCheckedChangeListener { _, checked ->
            info.setSelected(checked)
            // The listener receives the full list, not just the item that changed.
            mData?.let { mOnSelectChange?.invoke(it) }
        }
        // Tapping anywhere on the row toggles the box, which goes through the same checked
        // listener.
        holder.itemView.setOnClickListener { holder.check.toggle() }
    }

    override fun getItemCount(): Int = mData?.size ?: 0

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_app_icon)
        val name: TextView = itemView.findViewById(R.id.tv_app_name)
        val size: TextView = itemView.findViewById(R.id.tv_app_memory)
        val check: CheckBox = itemView.findViewById(R.id.cb_app_select)
    }
}
