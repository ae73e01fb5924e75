/*
 * Holds the home screen's top scan card: the junk size as a number and as display text, a unit,
 * the item being scanned and a state. The state is 1 while scanning, 2 when junk waits to be
 * cleaned and 3 once cleaned. Several accessors return the same field under different names.
 */
package unnamed;

/**
 * 首页顶部扫描卡片数据. state: 1 扫描中, 2 扫描完成有垃圾待清理, 3 已清理
 */
public class HomeTopScanData {
    private long fileSize;
    private int state;
    private String currentAppName;
    private String fileSizeText;
    /**
     * The constructor does not set the unit, so it stays "" until setUnit is called.
     */
    private String unit = "";

    public HomeTopScanData(long fileSize, int state, String currentAppName, String fileSizeText) {
        this.fileSize = fileSize;
        this.state = state;
        this.currentAppName = currentAppName;
        this.fileSizeText = fileSizeText;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * state() and getType() return the same field as getState().
     */
    public int state() {
        return state;
    }

    public int getType() {
        return state;
    }

    public String getCurrentAppName() {
        return currentAppName;
    }

    public void setCurrentAppName(String currentAppName) {
        this.currentAppName = currentAppName;
    }

    public String getFileSizeText() {
        return fileSizeText;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** 垃圾大小数值 */
    public String getTitle() {
        // The title is the size text as given, not derived from fileSize, so the two can differ if
        // only one is updated.
        return fileSizeText;
    }

    public String title() {
        return fileSizeText;
    }

    /** 垃圾大小单位 */
    public String getTitleTip() {
        // Returns "" unless setUnit has been called.
        return unit;
    }

    /** 正在扫描的条目 */
    public String subtitle() {
        return currentAppName;
    }
}
