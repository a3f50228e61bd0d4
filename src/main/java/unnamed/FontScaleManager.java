/*
 * Process-wide singleton that maps the system font scale to one of three fixed levels and writes
 * font scales into a Resources configuration. computeScales reads the system value only on its
 * first call, so later changes to the system setting are not seen. applyFontScale changes the
 * passed Resources in place and returns the same object.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.WebView;

import java.math.BigDecimal;

public class FontScaleManager {

    private double roundedScale;
    private float systemFontScale = -1;
    private float targetScale = -1;

    private void computeScales(Resources res) {
        // 系统字体缩放只读取一次
        if (systemFontScale == -1) {
            // The read must happen before any updateConfiguration, which is why every public
            // method calls computeScales first; otherwise it would see an overwritten value.
            systemFontScale = res.getConfiguration().fontScale;
            if (targetScale == -1) {

                float scale;
                // For example, 1.0 gives 1, 1.1 gives 1.15 and 1.35 gives 1.3.
                if (systemFontScale <= 1.04) { // 比1大一点点都扭到小字了吧
                    scale = 1;
                } else if (systemFontScale <= 1.29) { // 比最大值小一点点都放到最大字体去
                    scale = 1.15f;
                } else {
                    scale = 1.3f;
                }
                targetScale = scale;
                // The float 1.15f is not exactly 1.15, so rounding half-up to two places yields
                // the clean double 1.15.
                roundedScale = new BigDecimal(targetScale).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
    }

    public static FontScaleManager getInstance() {
        return Holder.INSTANCE;
    }

    public Resources applyTargetScale(Resources res) {
        computeScales(res);
        return applyFontScale(res, targetScale);
    }

    /**
     * The res argument is ignored, and the text zoom is always reset to 100 percent.
     */
    public void resetWebTextZoom(WebView web, String res) {
        web.getSettings().setTextZoom(100);
    }

    public Resources applyFontScale(Resources res, float scale) {
        computeScales(res);
        // The update is skipped when the scale is already set, which avoids a needless
        // updateConfiguration.
        if (res.getConfiguration().fontScale != scale) {
            Configuration config = res.getConfiguration();
            config.fontScale = scale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public double getRoundedScale(Resources res) {
        computeScales(res);
        return roundedScale;
    }

    public Resources resetFontScale(Resources res) {
        return applyFontScale(res, 1);
    }

    private FontScaleManager() {

    }

    public void prepare() {

    }

    /**
     * The instance is created on the first getInstance call, and class initialisation makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static final FontScaleManager INSTANCE = new FontScaleManager();
    }
}
