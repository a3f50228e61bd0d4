/*
 * Abstract base for NativeCPUManager ad listeners. Load success and load error are empty no-ops
 * for subclasses to override, while dislike clicks and video cache results are only written to the
 * development log under the info_baidu tag.
 */
package unnamed;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.obraren.content.ContentLog;

import java.util.List;

/**
 * 百度广告加载监听
 */
public abstract class BaiduCpuAdListener implements NativeCPUManager.CPUAdListener {

    @Override
    public void onAdError(String s, int i) {

    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {

    }

    @Override
    public void onDisLikeAdClick(int posId, String reason) {
        ContentLog.developD("info_baidu", "不感兴趣:" + reason);
    }

    @Override
    public void onVideoDownloadFailed() {
        ContentLog.developD("info_baidu", "预留接口，视频物料缓存失败");
    }

    @Override
    public void onVideoDownloadSuccess() {
        ContentLog.developD("info_baidu", "预留接口，视频物料缓存成功");
    }
}
