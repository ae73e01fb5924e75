/*
 * Holds the home screen's server data: the speed task, an unlockSafe flag, and the lists behind
 * the feature rows and the header icons. All fields are plain get/set pairs with no defaults.
 * isFlowListEmpty and isHeaaderListEmpty treat a missing list the same as an empty one, so callers
 * need no separate null check.
 */
package com.lorvaria.cleaner.module.home.index.bean;

import java.util.List;

/**
 * 首页服务端数据: 加速任务、底部功能列表(waterfallFlowList)、顶部福利图标(headerList)
 */
public class HomeDataBean {

    /**
     * Stays null until set. Callers read its id, title and status only after checking it.
     */
    private PhoneSpeedTask phoneSpeedTask;
    private boolean unlockSafe;
    /**
     * Stays null until set. isFlowListEmpty covers both null and an empty list.
     */
    private List<HomeListItemBean> waterfallFlowList;
    /**
     * Stays null until set. isHeaaderListEmpty covers both null and an empty list.
     */
    private List<HomeHeaderIconBean> headerList;

    public PhoneSpeedTask getPhoneSpeedTask() {
        return phoneSpeedTask;
    }

    public void setPhoneSpeedTask(PhoneSpeedTask phoneSpeedTask) {
        this.phoneSpeedTask = phoneSpeedTask;
    }

    public boolean isUnlockSafe() {
        return unlockSafe;
    }

    public void setUnlockSafe(boolean unlockSafe) {
        this.unlockSafe = unlockSafe;
    }

    public List<HomeListItemBean> getWaterfallFlowList() {
        return waterfallFlowList;
    }

    public void setWaterfallFlowList(List<HomeListItemBean> waterfallFlowList) {
        this.waterfallFlowList = waterfallFlowList;
    }

    public List<HomeHeaderIconBean> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(List<HomeHeaderIconBean> headerList) {
        this.headerList = headerList;
    }

    /**
     * Returns true for null and for an empty list. A response without the list gives true.
     */
    public boolean isFlowListEmpty() {
        return waterfallFlowList == null || waterfallFlowList.isEmpty();
    }

    /**
     * Same rule as isFlowListEmpty, applied to the header icons.
     */
    public boolean isHeaaderListEmpty() {
        return headerList == null || headerList.isEmpty();
    }

    /**
     * The speed task entry: an int id, a title, and its status flags in PhoneSpeedTaskValue, which
     * may stay null.
     */
    public static class PhoneSpeedTask {
        private int id;
        private String title;
        private PhoneSpeedTaskValue phoneSpeedTaskValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public PhoneSpeedTaskValue getPhoneSpeedTaskValue() {
            return phoneSpeedTaskValue;
        }

        public void setPhoneSpeedTaskValue(PhoneSpeedTaskValue phoneSpeedTaskValue) {
            this.phoneSpeedTaskValue = phoneSpeedTaskValue;
        }

        /**
         * Holds the task's two status flags. Both are false until set.
         */
        public static class PhoneSpeedTaskValue {
            /** 奖励是否已领取 */
            private boolean harvest;
            /** 完成提示是否已展示 */
            private boolean showEd;

            public boolean isHarvest() {
                return harvest;
            }

            public void setHarvest(boolean harvest) {
                this.harvest = harvest;
            }

            public boolean isShowEd() {
                return showEd;
            }

            public void setShowEd(boolean showEd) {
                this.showEd = showEd;
            }
        }
    }
}
