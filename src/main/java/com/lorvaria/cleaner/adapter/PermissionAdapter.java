/*
 * Lists permission items and, for each row, shows either a fix button or a fixed mark, depending
 * on whether PermissionManager reports the permission as granted right now.
 */
package com.lorvaria.cleaner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.cleaner.R;

import unnamed.PermissionItem;
import unnamed.PermissionManager;

public class PermissionAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {
    public PermissionAdapter() {
        super(R.layout.adpater_permission_item);
    }

    /**
     * Rebinding every row reruns the permission checks, so this refreshes the fix and fixed marks
     * from the current permission state.
     */
    public void reset(){
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PermissionItem item) {
        baseViewHolder.setImageResource(R.id.iv_left_icon, item.getIconRes());
        baseViewHolder.setText(com.x.s.ig.R.id.tv_title,item.getDescription());
        baseViewHolder.setText(com.lorvaria.base.R.id.tv_content,item.getTitle());
        boolean permissionOpen = PermissionManager.getInstance().checkPermission(item.permission.getPermissionType(), mContext);
        if (permissionOpen) {
            baseViewHolder.setVisible(R.id.jump_fix,false);
            baseViewHolder.setVisible(R.id.has_fix,true);
        }else{
            baseViewHolder.setVisible(R.id.jump_fix,true);
            baseViewHolder.setVisible(R.id.has_fix,false);
        }

        // Routes taps on jump_fix to the adapter's child-click listener, so the adapter's owner
        // handles the fix action.
        baseViewHolder.addOnClickListener(R.id.jump_fix);
    }
}
