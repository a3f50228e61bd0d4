/*
 * Base for guide tasks that check a shared SwitchSettings and the AdRequest it holds before
 * acting. When the subclass's isEligible accepts the current request, start calls resume directly,
 * while pause starts the IdleTimer instead. resume sends a stat event, tags the request with the
 * subclass log tag and then disables the settings, so a later start, pause or resume on the same
 * settings stops at the enabled check. currentTime reports the request delay in milliseconds, and
 * the timer is built with this task as its argument.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

abstract class BaseGuideTask implements SdkLifecycle, Clock {

    static final String TAG = InsideGuideService.TAG + StringCodec.decodeText("");

    private final Startable timer;
    private final SwitchSettings config;


    protected BaseGuideTask(@NonNull SwitchSettings config) {
        this.config = config;
        timer = new IdleTimer(this);
    }

    @Override
    public long currentTime() {
        AdRequest adRequest = config.getConfig();
        // Converts seconds to milliseconds: a delay of 5 gives 5000. A missing request gives 0.
        return adRequest == null ? 0 : adRequest.getDelaySeconds() * 1000;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void start() {
        if (!config.isEnabled()) {
            LogUtils.logd(TAG, getLogTag() + StringCodec.decodeText(""));
            return;
        }

        AdRequest adRequest = config.getConfig();
        if (adRequest == null) {
            return;
        }

        if (isEligible(adRequest)) {
            resume();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {
        if (!config.isEnabled()) {
            LogUtils.logd(TAG, getLogTag() + StringCodec.decodeText(""));
            return;
        }

        AdRequest adRequest = config.getConfig();
        if (adRequest == null) {
            return;
        }

        if (isEligible(adRequest)) {
            LogUtils.logd(TAG, getLogTag() + StringCodec.decodeText(""));

            // The timer is created once in the constructor and is stopped only in release.
            timer.start();
        }
    }

    @Override
    public void resume() {
        // The stat event goes out before the enabled check, so it is sent even when the settings
        // are already disabled.
        StatEventBuilder.create().withStringThree(StringCodec.decodeText("")).withStringTwo(getLogTag())
                .withStringOne(InsideGuideManager.getInstance(AppContextHolder3.getContext()).getCurrentPackageName()).send();
        if (!config.isEnabled()) {
            LogUtils.logd(TAG, getLogTag() + StringCodec.decodeText(""));
            return;
        }

        LogUtils.logd(TAG, getLogTag() + StringCodec.decodeText(""));

        AdRequest adRequest = config.getConfig();
        if (adRequest != null) {
            adRequest.setTag(getLogTag());
        }

        // From here on, each start, pause or resume on these settings returns at the enabled
        // check.
        config.setEnabled(false);
    }

    @Override
    public void release() {
        timer.stop();
    }

    protected abstract String getLogTag();

    protected abstract boolean isEligible(AdRequest adRequest);
}
