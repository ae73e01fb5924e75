// Stand-in for the GDT (Tencent union) SDK, com.qq.e, not served: only the members the SDK's GDT loaders call.
// The buyer id the SDK sends with a server-bidding request: one per install.
package com.qq.e.comm.managers;

import java.util.UUID;

public final class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();
    private final String buyerId = UUID.randomUUID().toString();

    private GDTAdSdk() {
    }

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    public String getBuyerId() {
        return buyerId;
    }
}
