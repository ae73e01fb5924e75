// Stand-in for the Mustang SDK (the maker's own ad server's client, not rebuildable): the answer to an ad request.
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

public interface MustangAdCallback<T> {
    void onSuccess(T adData, AdPlanDto adPlanDto);

    void onError(String error);
}
