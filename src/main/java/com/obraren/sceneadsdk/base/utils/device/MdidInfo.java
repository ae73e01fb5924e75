package com.obraren.sceneadsdk.base.utils.device;

/** The ids the MSA (mobile security alliance) SDK gave: OAID, VAID, AAID; empty until it answers. */
public final class MdidInfo {
    private volatile String oaid = "";

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }
}
