package unnamed;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * What an ad preload needs: the position, where to show, and who hears the result.
 */
public class AdLoadCallback {

    private final String positionId;
    private final AdWorkerParams params;
    private final IAdListener listener;

    private AdLoadCallback(Builder builder) {
        positionId = builder.positionId;
        params = builder.params;
        listener = builder.listener;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public IAdListener getListener() {
        return listener;
    }

    public static class Builder {
        private String positionId;
        private AdWorkerParams params;
        private IAdListener listener;

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setParams(AdWorkerParams params) {
            this.params = params;
            return this;
        }

        public Builder setListener(IAdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadCallback build() {
            return new AdLoadCallback(this);
        }
    }
}
