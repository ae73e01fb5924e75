/*
 * Keeps its list in an AsyncListDiffer. setData copies the input and submits it; the differ
 * compares it with the current list off the main thread using the supplied item callback, then
 * sends change notifications to this adapter. Each item's layout id doubles as its view type, so
 * onCreateViewHolder inflates viewType directly and onBindViewHolder lets the item fill its own
 * view.
 */
package com.lorvaria.base.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器，数据差异在后台线程计算。
 * 每种条目的布局由 {@link ItemData#getLayoutId()} 给出，条目在 {@link ItemData#bindView(View)} 里把数据填进布局。
 */
public class MultiTypeAsyncAdapter extends RecyclerView.Adapter<MultiTypeAsyncAdapter.ViewHolder> {

    /**
     * 列表条目
     */
    public interface ItemData {
        /** 数据绑定变量 id */
        int getVariableId();

        /** 条目类型，默认即条目布局资源 */
        int getType();

        /** 条目布局资源 */
        default int getLayoutId() {
            // Ties the layout to the type by default, so an item that overrides only getType must
            // return a layout resource id.
            return getType();
        }

        /** 把数据填进条目布局 */
        default void bindView(View view) {
        }
    }

    public interface Item extends ItemData {
    }

    public interface AdapterItem extends Item {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private final AsyncListDiffer<ItemData> differ;
    private boolean isRecyclable = true;

    @SuppressWarnings("unchecked")
    public MultiTypeAsyncAdapter(DiffUtil.ItemCallback<? extends ItemData> callback) {
        // The unchecked cast widens the callback to ItemData. It holds only while every submitted
        // item is of the type the callback expects.
        differ = new AsyncListDiffer<>(this, (DiffUtil.ItemCallback<ItemData>) callback);
    }

    public void setData(List<? extends ItemData> data) {
        // A copy is submitted, so later edits to the caller's list do not change what the differ
        // compares; null clears the list.
        differ.submitList(data == null ? null : new ArrayList<>(data));
    }

    public void setSetIsRecyclable(boolean recyclable) {
        isRecyclable = recyclable;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the layout id is the view type, items sharing a layout also share recycled
        // holders.
        return differ.getCurrentList().get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Applied at each bind, so a change to the flag affects only holders bound afterwards.
        holder.setIsRecyclable(isRecyclable);
        differ.getCurrentList().get(position).bindView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Reads the differ's current list, which changes only when a computed diff is applied, so
        // the count matches what was notified.
        return differ.getCurrentList().size();
    }
}
