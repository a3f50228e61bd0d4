/*
 * Covers an Activity's decor view with a GameGuideLayout. It passes that layout the SceneAdPath
 * found under a decoded extra key in the launching intent, or a new SceneAdPath when none is
 * there.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.GameGuideLayout;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 向Activity附加游戏引导布局
 */
public class GameGuideInjector implements ActivityCallback {

    static final String EXTRA_KEY = StringCodec.decodeText("");

    /**
     * 将引导视图附着到Activity上
     * @param activity 宿主Activity
     */
    @Override
    public void attachGuide(Activity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        SceneAdPath sceneAdPath = null;
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(StringCodec.decodeText(""));
            // The instanceof check also rejects a missing value or a value of another type.
            if (parcelable instanceof SceneAdPath) {
                sceneAdPath = (SceneAdPath) parcelable;
            }
        }
        // The addView below uses -1, -1, which is MATCH_PARENT for both sides, and each call
        // stacks another layout.
        if (sceneAdPath == null) {
            sceneAdPath = new SceneAdPath();
        }
        // 将引导布局添加到Activity的DecorView中
        ((ViewGroup) activity.getWindow().getDecorView()).addView(new GameGuideLayout(activity, sceneAdPath), -1, -1);
    }
}
