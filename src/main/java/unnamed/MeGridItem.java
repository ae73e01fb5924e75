/*
 * Holds one grid entry of the Me page; its action is the jump address, stored and returned as is.
 */
package unnamed;

/**
 * "我的"页宫格条目, action 为跳转地址
 */
public class MeGridItem {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
