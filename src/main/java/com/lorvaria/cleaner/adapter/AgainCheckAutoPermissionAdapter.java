package com.lorvaria.cleaner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.cleaner.R;
import com.test.rommatch.entity.AutoPermission;

import unnamed.PermissionManager;

public class AgainCheckAutoPermissionAdapter extends BaseQuickAdapter<AutoPermission, BaseViewHolder> {
    private int noFixNum;

    public AgainCheckAutoPermissionAdapter() {
        super(R.layout.dialog_again_check_auto_permission_item);
    }


    public int getNoFixNum() {
        return noFixNum;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AutoPermission autoPermission) {
        baseViewHolder.setText(com.x.s.ig.R.id.tv_title, autoPermission.getTitle());
        boolean permissionOpen = PermissionManager.getInstance().checkPermission(autoPermission.getPermissionType(), mContext);
        if (permissionOpen) {
            baseViewHolder.setImageResource(R.id.iv_check, R.mipmap.dialog_again_check_auto_permission_checked);
        } else {
            noFixNum++;
            baseViewHolder.setImageResource(R.id.iv_check, R.mipmap.dialog_again_check_auto_permission_tip);
        }
    }
}
