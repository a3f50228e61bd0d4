/*
 * Adapts a RecyclerAdData object to the NativeAd base type, so callers read title, description,
 * icon, image, source and button text through NativeAd getters that delegate to the wrapped object
 * in mNativeAdObj. doRegister binds the caller's views to the ad and reports clicks back through
 * notifyAdClick, and for video ads it also binds a media view. The Activity given to setActivity
 * is handed to bindAdToView, so it needs setting before doRegister runs.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.bingomobicore.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerNativeAd extends NativeAd<RecyclerAdData> {

    /**
     * 用于获取activity来进行广告点击等回调
     */
    private Activity activity;

    public RecyclerNativeAd(RecyclerAdData adObj, @Nullable IAdListener listener) {
        super(adObj, listener);
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> addClickViews) {
        if (mNativeAdObj != null && addClickViews != null && addClickViews.size() > 0) {
            // Without a container, the first click view serves as one if it is a ViewGroup;
            // otherwise its parent is used.
            if (container == null) {
                View view = addClickViews.get(0);
                container = (view instanceof ViewGroup) ? (ViewGroup) view :
                        (ViewGroup) (view.getParent() == null ? null : view.getParent());
            }

            // A copy, so later changes to the caller's list do not reach the list handed to the
            // ad.
            ArrayList<View> clickViewList = new ArrayList<>(addClickViews);

            // The ad is bound to the container's parent, not to the container itself.
            mNativeAdObj.bindAdToView(activity, (ViewGroup) container.getParent(), clickViewList, new RecylcerAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    notifyAdClick();
                }

            });

            // 2: video pattern
            if (mNativeAdObj.getAdPatternType() == 2) {
                mNativeAdObj.bindMediaView(container, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }
                });
            }
        }
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_bingomobi_ad_tag;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public String getBtnText() {
        // Interaction type 1 selects the download label; every other value gets the view-details
        // label.
        return mNativeAdObj.getInteractionType() == 1 ? "下载" : "查看详情";
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getContent();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached. Only the first image URL is kept, and an empty array yields an
        // empty list that is also returned on later calls.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (mNativeAdObj.getImgUrls().length > 0) {
                mImageUrlList.add(mNativeAdObj.getImgUrls()[0]);
            }
        }

        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getFrom();
    }

    @Override
    public String getSourceType() {
        return "bingomobi";
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // Uses the same interaction-type test as getBtnText, so the button label and this flag
        // always agree.
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    public void unRegisterView() {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
