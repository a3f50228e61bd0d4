/*
 * String constants naming the kinds of ad placement, used as fixed lowercase keys when an ad type
 * is passed as text.
 */
package unnamed;

public interface AdType {

    /**
     * 信息流广告
     */
    String flow = "flow";

    /**
     * 开屏场景的广告
     */
    String splash = "splash";

    /**
     * 激励版
     */
    String rewarded = "rewarded";

    /**
     * 横幅广告
     */
    String banner = "banner";

    String other = "other";

    /**
     * 插屏广告
     */
    String interstitial = "interstitial";
}
