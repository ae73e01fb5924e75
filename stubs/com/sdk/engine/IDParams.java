// Stand-in for the risk-control SDK (com.sdk.engine), which no registry serves: the device ids the app hands it.
package com.sdk.engine;

import java.util.List;

public interface IDParams {
    List<String> getIDList();

    String getOaid();
}
