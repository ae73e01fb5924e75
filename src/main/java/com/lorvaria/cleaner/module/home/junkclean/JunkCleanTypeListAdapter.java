/*
 * Feeds an ExpandableListView with junk groups, one JunkCleanInfo per type, and under each group
 * the items stored in mItems under that group object. A check click on a group or a child changes
 * the items' chosen flags. refreshGroup then re-sums that group's size and chosen flag from its
 * items and reports the chosen total to the AdapterListener, after which notifyDataSetChanged
 * redraws the rows. The constructor keeps the caller's list and maps by reference, so changes made
 * by the caller and by the adapter are visible to both.
 */
package com.lorvaria.cleaner.module.home.junkclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.junkclean.bean.JunkCleanInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BytesUtils;

/**
 * 垃圾分组列表: 组为垃圾类型 (大小、选中状态), 子项为该类型扫到的垃圾 (名称、大小、勾选)
 */
public class JunkCleanTypeListAdapter extends BaseExpandableListAdapter {

    /**
     * Tri-state group check: none, some or all of the group's items chosen. getGroupFlag computes
     * the state and bindGroupState maps it to an icon.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_PART = 1;
    public static final int FLAG_ALL = 2;

    /**
     * onSizeChanged receives the chosen total from getTotalSize after every refreshGroup.
     */
    public interface AdapterListener {
        void onFileAdded(String packageName);

        void onSizeChanged(long totalSize);

        void onRefresh();
    }

    public static class ViewHolder {
        public TextView groupName;
        public ImageView expandIcon;
        public TextView sizeView;
        public View loadView;
        public ImageView finishIcon;
        public View contentView;
    }

    private final Context mContext;
    private final List<JunkCleanInfo> mGroups;
    /**
     * Lookups use JunkCleanInfo's inherited equals and hashCode, so only the same group instance
     * held in mGroups finds its items.
     */
    private final HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> mItems;
    /**
     * Maps a child item to its second-level entries; checking or unchecking the child copies the
     * new state to all of them.
     */
    private final HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> mSecondItems;
    private AdapterListener mListener;
    /**
     * Applied to every child row's size text on each bind, so set it before the list draws.
     */
    private int mColor;
    /**
     * When true, the group loading indicator stays hidden even while that group's scan is
     * unfinished.
     */
    private boolean mShowAll;

    public JunkCleanTypeListAdapter(Context context, List<JunkCleanInfo> groups, HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> items,
                                    HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItems) {
        mContext = context;
        mGroups = groups;
        mItems = items;
        mSecondItems = secondItems;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setListener(AdapterListener listener) {
        mListener = listener;
    }

    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
    }

    public ViewHolder obtainViewHolder() {
        return new ViewHolder();
    }

    /** 按子项重算一组的大小和选中状态 (有子项选中即为选中) */
    public void refreshGroup(IJunkType type) {
        // Every group of this type is updated, not just the first. The size counts all items,
        // chosen or not, but the chosen flag needs a chosen item larger than 0 bytes. Example:
        // items of 0, 4096 (chosen) and 1024 bytes give size 5120 and chosen true; with only the
        // 0-byte item chosen, the group is unchosen.
        for (JunkCleanInfo group : mGroups) {
            if (group.getType() != type) {
                continue;
            }
            long size = 0;
            boolean anyChoosed = false;
            List<JunkCleanInfo> items = mItems.get(group);
            if (items != null) {
                for (JunkCleanInfo item : items) {
                    size += item.getFileSize();
                    anyChoosed |= item.isChoosed() && item.getFileSize() > 0;
                }
            }
            // A group with no entry in mItems ends with size 0 and unchosen.
            group.setFileSize(size);
            group.setIsChoosed(anyChoosed);
        }
        if (mListener != null) {
            // The reported total covers all groups, not only the one just recomputed.
            mListener.onSizeChanged(getTotalSize());
        }
    }

    /** 选中的垃圾总大小 */
    public long getTotalSize() {
        // Counts every chosen item, including 0-byte ones, which refreshGroup ignores for the
        // group flag. Group objects add nothing themselves, and groups without an item list add 0.
        long total = 0;
        for (JunkCleanInfo group : mGroups) {
            List<JunkCleanInfo> items = mItems.get(group);
            if (items != null) {
                for (JunkCleanInfo item : items) {
                    if (item.isChoosed()) {
                        total += item.getFileSize();
                    }
                }
            }
        }
        return total;
    }

    public int getGroupFlag(int groupPosition) {
        // Chosen items count here even at 0 bytes. No items, or none chosen, gives FLAG_NONE; 2 of
        // 3 chosen gives FLAG_PART; 3 of 3 gives FLAG_ALL.
        List<JunkCleanInfo> items = mItems.get(mGroups.get(groupPosition));
        int choosed = 0;
        int count = 0;
        if (items != null) {
            for (JunkCleanInfo item : items) {
                count++;
                if (item.isChoosed()) {
                    choosed++;
                }
            }
        }
        return choosed == 0 ? FLAG_NONE : choosed == count ? FLAG_ALL : FLAG_PART;
    }

    public void bindGroupState(ImageView icon, int flag) {
        icon.setImageResource(flag == FLAG_ALL ? R.mipmap.junk_clean_check_all : flag == FLAG_PART ? R.mipmap.junk_clean_check_part : R.mipmap.junk_clean_check_none);
    }

    public void updateCheckState(JunkCleanInfo group, TextView sizeView) {
        sizeView.setText(BytesUtils.formatSize(group.getFileSize()));
    }

    public void release() {
        mListener = null;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<JunkCleanInfo> items = mItems.get(mGroups.get(groupPosition));
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItems.get(mGroups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list never treats an id
        // as the same item across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is safe to reuse because every text, visibility, icon and the
        // click listener are set again below.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.junk_clean_group_item, parent, false);
        JunkCleanInfo group = mGroups.get(groupPosition);
        ((TextView) view.findViewById(R.id.junk_clean_group_name)).setText(group.getName());
        ((TextView) view.findViewById(R.id.junk_clean_group_size)).setText(BytesUtils.formatSize(group.getFileSize()));
        // The spinner shows only while this group's scan is unfinished and mShowAll is false.
        view.findViewById(R.id.junk_clean_group_loading).setVisibility(group.isScanFinish() || mShowAll ? View.GONE : View.VISIBLE);
        ImageView check = view.findViewById(R.id.junk_clean_group_finish);
        bindGroupState(check, getGroupFlag(groupPosition));
        check.setOnClickListener(v -> {
            // The toggle follows the group's stored chosen flag, not the tri-state icon. A
            // FLAG_PART group that refreshGroup marked chosen is cleared entirely on click.
            // Selecting skips 0-byte items, so they stay unchosen.
            boolean choose = !group.isChoosed();
            List<JunkCleanInfo> items = mItems.get(group);
            if (items != null) {
                for (JunkCleanInfo item : items) {
                    item.setIsChoosed(choose && item.getFileSize() > 0);
                }
            }
            // Recomputing before notifyDataSetChanged ensures the redraw shows the new group size
            // and icon.
            refreshGroup(group.getType());
            notifyDataSetChanged();
        });
        ((ImageView) view.findViewById(R.id.junk_clean_group_expand)).setImageResource(isExpanded ? R.mipmap.common_group_up : R.mipmap.common_group_down);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.junk_clean_child_item, parent, false);
        JunkCleanInfo group = mGroups.get(groupPosition);
        // Child names fall back to the package name when the name is null.
        JunkCleanInfo item = (JunkCleanInfo) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.junk_clean_child_name)).setText(item.getName() != null ? item.getName() : item.getPackageName());
        TextView size = view.findViewById(R.id.junk_clean_child_size);
        size.setText(BytesUtils.formatSize(item.getFileSize()));
        size.setTextColor(mColor);
        CheckBox check = view.findViewById(R.id.junk_clean_child_check);
        // The old listener is detached before setChecked, so restoring a recycled row's state does
        // not fire the previous row's listener and change another item.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isChoosed());
        check.setOnCheckedChangeListener((button, checked) -> {
            item.setIsChoosed(checked);
            // 系统缓存项的子项随它一起选中
            List<JunkCleanInfo> second = mSecondItems.get(item);
            if (second != null) {
                for (JunkCleanInfo s : second) {
                    s.setIsChoosed(checked);
                }
            }
            // The group is found by type, and the redraw updates its tri-state icon and size.
            refreshGroup(group.getType());
            notifyDataSetChanged();
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
