/*
 * Reports a game event for the stored game id and tag through the shared BaoQuGameManager
 * instance, then passes either the fixed reward amount or the failure code to the caller's
 * listener.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;

public class BaoQuGameLoader implements ResultLoader {

    private int rewardAmount;
    private String gameId;
    private String gameTag;

    public BaoQuGameLoader(String gameId, String gameTag, int rewardAmount) {
        this.gameId = gameId;
        this.gameTag = gameTag;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void load(ResultListener resultListener) {
        // The response body is not read: success reports the amount given at construction, and a
        // null listener drops either outcome without error.
        BaoQuGameManager.getInstance().reportEvent(gameId, gameTag, new ResultCallback4<BaoQuGameResponse>() {

            @Override
            public void onSuccess(BaoQuGameResponse response) {
                if (resultListener != null) {
                    resultListener.onSuccess(rewardAmount);
                }
            }

            @Override
            public void onFail(String code) {
                if (resultListener != null) {
                    resultListener.onFail(code);
                }
            }
        });
    }

}
