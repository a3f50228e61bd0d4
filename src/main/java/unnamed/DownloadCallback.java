/*
 * Single-method callback that is handed a RewardDownloadData object.
 */
package unnamed;

public interface DownloadCallback {
    void onDownload(com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData data);
}
