package com.obraren.sceneadsdk.deviceActivate;

/** The attribution server's judgement of the install: its activity channel and whether it is a natural (organic) user. */
public class PrejudgeNatureBean {
    /** 200 answered; 500 server error; -1 no network; -2 privacy refused */
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionStatus;
    /** whether the SDK's features may go on (privacy agreed or not a natural user) */
    public boolean doAfterAgreed;
}
