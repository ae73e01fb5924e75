// Stand-in for the MSA (mobile security alliance) OAID SDK, which no registry serves: its answer listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
