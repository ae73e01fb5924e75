/*
 * Shows a re-check list of auto permissions. Each row gets a checked icon or a tip icon from a
 * live PermissionManager check. The adapter also keeps the set of permission types still off, so
 * callers can ask how many remain unfixed.
 */
package com.lorvaria.cleaner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.cleaner.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.HashSet;
import java.util.Set;

import unnamed.PermissionManager;

public class AgainCheckAutoPermissionAdapter extends BaseQuickAdapter<AutoPermission, BaseViewHolder> {
    /**
     * Filled only from convert, so it reflects rows that have been bound. A type leaves the set
     * once a later bind finds it granted, and a repeated type is counted once.
     */
    private final Set<Integer> noFixTypes = new HashSet<>();

    public AgainCheckAutoPermissionAdapter() {
        super(R.layout.dialog_again_check_auto_permission_item);
    }


    public int getNoFixNum() {
        return noFixTypes.size();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AutoPermission autoPermission) {
        baseViewHolder.setText(com.x.s.ig.R.id.tv_title, autoPermission.getTitle());
        boolean permissionOpen = PermissionManager.getInstance().checkPermission(autoPermission.getPermissionType(), mContext);
        if (permissionOpen) {
            noFixTypes.remove(autoPermission.getPermissionType());
            baseViewHolder.setImageResource(R.id.iv_check, R.mipmap.dialog_again_check_auto_permission_checked);
        } else {
            noFixTypes.add(autoPermission.getPermissionType());
            baseViewHolder.setImageResource(R.id.iv_check, R.mipmap.dialog_again_check_auto_permission_tip);
        }
    }
}
