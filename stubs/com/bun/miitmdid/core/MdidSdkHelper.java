// Stand-in for the MSA (mobile security alliance) OAID SDK, which no registry serves. The SDK asks the phone maker's
// id service; this machine has none, so InitSdk answers "device not supported" (1008612) without a callback, unless
// the system property msa.oaid gives the device an OAID (tests set it): then it answers the listener at once with it
// (VAID and AAID empty) and returns "result comes through the listener" (1008614).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        final String oaid = System.getProperty("msa.oaid");
        if (oaid == null) {
            return 1008612;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 1008614;
    }
}
