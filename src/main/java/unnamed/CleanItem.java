/*
 * Holds one task card for the home list and tells the multi-type adapter how to draw it: layout
 * home_list_item_layout4, binding variable id 1, and a bindView that hands the view and this item
 * to BindingAdapter.bindItem. The fields are plain values filled through setters and returned
 * unchanged. performAction opens the stored action string as an ARouter route. getTaskName returns
 * the title, so the title also serves as the task key.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.adapter.BindingAdapter;

import kotlin.Pair;

/**
 * 首页(样式4)清理任务卡片. type 为任务类型, score 为完成后加的分
 */
public class CleanItem implements MultiTypeAsyncAdapter.Item {
    private String title;
    private int type;
    /**
     * Two strings shown together for the size; this class neither builds nor checks them.
     */
    private Pair<String, String> size;
    private String subtitle;
    private String desc;
    private int bgRes;
    private int iconRes;
    /**
     * Untyped, so a caller may store a number or text, and readers must cast it.
     */
    private Object score;
    private String action;
    private int level;
    private boolean highlighted;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 任务名, 也是记录任务时间的键 */
    public String getTaskName() {
        // Reads the same field as getTitle, so changing a title also changes the key the task's
        // time is kept under.
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Pair<String, String> getSize() {
        return size;
    }

    public void setSize(Pair<String, String> size) {
        this.size = size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** 紧急程度: 3 严重, 2 建议 */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void performAction() {
        // A null or empty action does nothing; otherwise the string is parsed as a Uri and handed
        // to ARouter for navigation.
        if (action != null && !action.isEmpty()) {
            ARouter.getInstance().build(Uri.parse(action)).navigation();
        }
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_layout4;
    }

    @Override
    public void bindView(View view) {
        BindingAdapter.bindItem(view, this);
    }
}
