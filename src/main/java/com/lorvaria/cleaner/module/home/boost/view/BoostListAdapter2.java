/*
 * Shows the apps being boosted as rows of icon, name and memory size, with no selection. getDatas
 * returns the adapter's own backing list. A caller that changes it must call a notify method
 * itself.
 */
package com.lorvaria.cleaner.module.home.boost.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

/**
 * 加速中的应用列表（图标、名称、占用内存）
 */
public class BoostListAdapter2 extends RecyclerView.Adapter<BoostListAdapter2.Holder> {

    /**
     * Used for inflating rows, formatting sizes and looking up icons.
     */
    private final Context context;
    private final ArrayList<BoostAppInfo> datas = new ArrayList<>();

    public BoostListAdapter2(Context context) {
        this.context = context;
    }

    public ArrayList<BoostAppInfo> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_boost_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BoostAppInfo info = datas.get(position);
        holder.name.setText(info.getAppName());
        // The memory size is a byte count, shown in short form.
        holder.size.setText(Formatter.formatShortFileSize(context, info.getMemorySize()));
        try {
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(info.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(null);
        }
        // The checkbox from the shared row layout is hidden because this list has no selection.
        holder.check.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        /**
         * Held as a plain View because only its visibility is changed.
         */
        final View check;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            size = itemView.findViewById(R.id.tv_app_memory);
            check = itemView.findViewById(R.id.cb_app_select);
        }
    }
}
