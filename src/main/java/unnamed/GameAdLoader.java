/*
 * Adapts a game request to the AdLoader interface. load asks the BaoQuGameRepository singleton for
 * the configured game and slot, then reports the outcome to the callback.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.AdLoadCallback;
import com.obraren.sceneadsdk.base.common.ad.AdLoader;
import com.obraren.sceneadsdk.base.net.RequestCallback;

public class GameAdLoader implements AdLoader {

    private String gameId;
    private String slotId;
    /**
     * This value is what the callback receives on success; the response itself is not passed on.
     */
    private int resultValue;

    public GameAdLoader(String gameId, String slotId, int resultValue) {
        this.gameId = gameId;
        this.slotId = slotId;
        this.resultValue = resultValue;
    }

    @Override
    public void load(AdLoadCallback callback) {
        BaoQuGameRepository.getInstance()
                .requestGameWithParams(gameId, slotId, new RequestCallback<BaoQuGameResponse>() {
                    @Override
                    public void onFail(String errorMsg) {
                        // A null callback is ignored on both paths, but the request is still sent.
                        if (callback != null) {
                            callback.onFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(BaoQuGameResponse res) {
                        if (callback != null) {
                            callback.onSuccess(resultValue);
                        }
                    }
                });
    }
}
