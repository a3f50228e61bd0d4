/*
 * Implements DownloadCallback with an onDownload that does nothing, so any reward download info
 * passed in is dropped.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadInfo;

/**
 * 奖励化下载监听器，空实现
 */
public class EmptyRewardDownloadListener implements DownloadCallback {

    @Override
    public void onDownload(RewardDownloadInfo downloadBean) {

    }
}
