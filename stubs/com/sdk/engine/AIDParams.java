// Stand-in for the risk-control SDK (com.sdk.engine), which no registry serves: its start parameters.
package com.sdk.engine;

public class AIDParams {
    IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }
}
