package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * The ad network modules whose version a debug build checks (AdSourceRegistry). A module would name its BuildConfig
 * class and the lowest version the SDK takes; the modules in this tree have no BuildConfig, so none is checked.
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, AdTalk, BAIDU, HongYi, OneWay, Plb, Sigmob, TongWan, Tuia, TuiaFox, Vloveplay,
    WangMai, YiXuan, MUSTANG, CSJMediation, TopOn, Bingomobi, Inmobi, MobTech, Qiooh;

    public String getBuildConfigName() {
        return null;
    }

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return name();
    }
}
