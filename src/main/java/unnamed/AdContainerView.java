/*
 * Contract for an ad view: it takes a style and a material, exposes its container view, and can be
 * destroyed.
 */
package unnamed;

import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;

public interface AdContainerView {
    void setAdStyle(int adStyle);

    void bindMaterial(MaterialDto material);

    View getContainer();

    void destroy();
}
