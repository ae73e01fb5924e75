/*
 * Holds one permission-guide rule: a title, a settings intent spec, a list of action steps, a
 * type, a priority, a checkable flag (true by default), an animation type and guide texts. It uses
 * the spec to open settings screens. The spec and the action steps are cloned when set and when
 * the spec is read, and null steps are dropped, so callers do not hold the rule's own instances
 * through the setters. The text list is stored and returned as given. clone makes a deep copy
 * through the same setters.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限规则
 */

public class PermissionRule implements Cloneable  {

    /**
     * 标题
     */
    private String title;

    /**
     * 跳转设置页面Intent数据
     */
    private SettingsIntentSpec intentBean;

    /**
     * 操作步骤
     */
    private List<ActionBean> actionBeanList;

    /**
     * 权限类型
     */
    private int type;

    /**
     * 优先级
     */
    private int priority;

    /**
     * 是否可检测
     */
    private boolean checkable = true;

    /**
     * 引导展示动画类型
     */
    private int guideAnimationType;


    /**
     * 引导页文字提示
     */
    private List<String> guideTextList;

    public PermissionRule() {
    }

    /**
     * Each call builds a new list without null entries, or returns null when no list was set. The
     * items are the stored instances, not clones.
     */
    public List<ActionBean> getActionBeanList() {
        if(actionBeanList == null){
            return null;
        }
        ArrayList<ActionBean> list = new ArrayList<>();
        for (ActionBean action : actionBeanList) {
            if(action == null){
                continue;
            }
            list.add(action);
        }
        return list;
    }

    public int getGuideAnimationType() {
        return guideAnimationType;
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies fields shallowly, so the spec and the action list are replaced
            // below. The action list is replaced with fresh clones; setActionBeanList clones each
            // of them once more.
            PermissionRule permissionRule = (PermissionRule) super.clone();
            if(intentBean != null){
                permissionRule.setIntentBean((SettingsIntentSpec) intentBean.clone());
            }
            if(this.actionBeanList != null){
                List<ActionBean> actionBeenCopy = new ArrayList<>();
                for (ActionBean actionBean : actionBeanList) {
                    if(actionBean == null){
                        continue;
                    }
                    actionBeenCopy.add((ActionBean) actionBean.clone());
                }
                permissionRule.setActionBeanList(actionBeenCopy);
            }
            return permissionRule;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only when super.clone throws; the original object itself is then returned.
        return this;
    }

    public List<String> getGuideTextList() {
        return guideTextList;
    }

    public SettingsIntentSpec getIntentBean() {
        if(intentBean == null){
            return null;
        }
        return (SettingsIntentSpec) intentBean.clone();
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setActionBeanList(List<ActionBean> actionBeanList) {
        // A null argument is ignored, so an existing list cannot be cleared through this setter.
        // Null items are skipped and the rest are cloned.
        if(actionBeanList != null){
            this.actionBeanList = new ArrayList<>();
            for (ActionBean actionBean : actionBeanList) {
                if(actionBean == null){
                    continue;
                }
                this.actionBeanList.add((ActionBean) actionBean.clone());
            }
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setGuideAnimationType(int guideAnimationType) {
        this.guideAnimationType = guideAnimationType;
    }

    public void setGuideTextList(List<String> guideTextList) {
        this.guideTextList = guideTextList;
    }

    public void setIntentBean(SettingsIntentSpec intentBean) {
        // A null spec leaves the current one in place; otherwise a clone is stored rather than the
        // caller's object.
        if(intentBean != null){
            this.intentBean = (SettingsIntentSpec) intentBean.clone();
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }



    /**
     * 启动APP内打开权限设置页面
     * @param context
     * @return
     */
    public boolean launchIntent(Context context){
        try {
            // getIntentBean returns a clone, or null when no spec is set. A null spec throws
            // inside the try, and the general catch returns false.
            context.startActivity(getIntentBean().buildIntent());
            return true;
        }
        catch (SecurityException e) {
            e.printStackTrace();
            try {
                // For one exact permission-denial message about a vendor security app's main
                // screen, the method retries with an explicit launcher intent to another activity
                // in the spec's package. A null message or any failure here returns false.
                if (e.getMessage().contains("Permission Denial: starting Intent { pkg=com.iqoo.secure cmp=com.iqoo.secure/.MainActivity }")) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(getIntentBean().getPackageName(), "com.iqoo.secure.MainGuideActivity"));
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动系统设置App详情页面
     * @param context
     * @return
     */
    public boolean openAppSettings(Context context){
        try {
            SettingsIntentSpec spec = getIntentBean();
            // This app's package URI is set on a cloned spec, so the rule's stored intent data
            // stays unchanged for later launchIntent calls.
            spec.setDataUri(Uri.fromParts("package", context.getPackageName(), null).toString());
            context.startActivity(spec.buildIntent());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String toString() {
        // The spec and the action list are printed through their own toString.
        return "PermissionRuleBean{" +
                "mTitle='" + title + '\'' +
                ", mIntentBean=" + intentBean +
                ", mActionBeanList=" + actionBeanList +
                ", mType=" + type +
                ", mPriority=" + priority +
                ", mCheckable=" + checkable +
                ", mGuideAnimationType=" + guideAnimationType +
                ", mGuideTextList=" + guideTextList +
                '}';
    }
}
