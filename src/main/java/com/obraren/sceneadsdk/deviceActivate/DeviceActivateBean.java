package com.obraren.sceneadsdk.deviceActivate;

import java.util.List;

/** The device activation answer: attribution, the stop notice, the account-cancel state and the audit status. */
public class DeviceActivateBean {
    /** 200 answered; 500 server error; -1 no network; -2 privacy refused */
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionStatus;
    public int status;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
    public List<String> customizeCodeList;
}
