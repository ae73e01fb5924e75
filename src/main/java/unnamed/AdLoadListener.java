/*
 * Callback pair for an ad load: success receives the AdLoader, failure receives nothing.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoadListener {

    void onLoadSuccess(AdLoader adLoader);

    void onLoadFailed();

}
