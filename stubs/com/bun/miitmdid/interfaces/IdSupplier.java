// Stand-in for the MSA (mobile security alliance) OAID SDK, which no registry serves: the ids it hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
