/*
 * Holds one IJunkType's scan output: first-level items, a map from an item to its second-level
 * entries, and a scan time. The map has the same shape as the adapter's second-item map and is
 * also keyed by JunkCleanInfo instance, so its keys are only found through the very objects stored
 * in itemList.
 */
package com.lorvaria.cleaner.module.home.junkclean.bean;

import com.lorvaria.cleaner.module.home.junkclean.IJunkType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一种垃圾类型的扫描结果: 一级项、二级项和扫描时间
 */
public class ScanFileBean {

    private IJunkType junkType;
    private ArrayList<JunkCleanInfo> itemList;
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList;
    private long scanTime;

    public IJunkType getJunkType() { return junkType; }
    public void setJunkType(IJunkType junkType) { this.junkType = junkType; }
    public ArrayList<JunkCleanInfo> getItemList() { return itemList; }
    public void setItemList(ArrayList<JunkCleanInfo> itemList) { this.itemList = itemList; }
    public HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> getSecondItemList() { return secondItemList; }
    public void setSecondItemList(HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList) { this.secondItemList = secondItemList; }
    public long getScanTime() { return scanTime; }
    public void setScanTime(long scanTime) { this.scanTime = scanTime; }
}
