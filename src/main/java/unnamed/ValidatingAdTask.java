/*
 * A guide task that accepts an ad request only if it is both ready and valid, and logs which check
 * failed; stop only pauses the task.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

final class ValidatingAdTask extends BaseGuideTask {

    ValidatingAdTask(@NonNull SwitchSettings manager) {
        super(manager);
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    protected boolean isEligible(AdRequest adRequest) {
        // Readiness is checked first, so an unready request never reaches the validity check.
        if (!adRequest.isReady()) {
            LogUtils.logd(TAG, StringCodec.decode(""));
            return false;
        }
        if (!adRequest.isValid()) {
            LogUtils.logd(TAG, StringCodec.decode(""));
            return false;
        }
        return true;
    }

    @Override
    protected String getLogTag() {
        return StringCodec.decode("");
    }
}
