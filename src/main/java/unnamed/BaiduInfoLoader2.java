/*
 * Pages through Baidu content feed items with NativeCPUManager and hands them to an
 * InfoNativeListener as InfoData. The constructor checks params and the app id, then wires a
 * callback and configures the manager. loadPage requests the next page number. pageIndex is
 * shared: loadPage advances it before each request, and the error callback steps it back.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.obraren.content.ContentLog;
import com.obraren.content.baidu.R;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoNativeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度资讯
 */
public final class BaiduInfoLoader2 {
    private NativeCPUManager cpuManager;
    private int pageIndex = 0;
    private int pageSize;

    public BaiduInfoLoader2(Context activity, final AdParams params, final InfoNativeListener listener) {
        // Returning early leaves cpuManager null, which makes every later loadPage call a no-op;
        // the empty-appId branch below has the same effect.
        if (params == null) {
            return;
        }
        pageSize = params.getPageSize();
        String appid = params.getAppId();
        if (TextUtils.isEmpty(appid)) {
            if (listener != null) {
                listener.onLoadedContentError("\u8bf7\u5728\u540e\u53f0\u914d\u7f6e\u8d44\u6e90\u4f4d(\u767e\u5ea6appId)");
            }
            ContentLog.e("info_baidu", "\u8bf7\u5728\u540e\u53f0\u914d\u7f6e\u8d44\u6e90\u4f4d(\u767e\u5ea6appId)");
            return;
        }

        BaiduCpuAdListener cpuAdListener = new BaiduCpuAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> report) {
                // An empty or null result returns without telling the listener and without rolling
                // back pageIndex, so the next loadPage moves on to the following page.
                if (report == null || report.isEmpty()) {
                    return;
                }
                ArrayList<InfoData> infoDataList = new ArrayList<>();
                for (IBasicCPUData data : report) {
                    BaiduInfoData baiduInfoData = new BaiduInfoData(data);
                    baiduInfoData.setPositionId(params.getPositionId());
                    infoDataList.add(baiduInfoData);
                }
                if (listener != null) {
                    // The first argument is pageSize as text, not the page number; for example, a
                    // page size of 10 is reported as "10".
                    listener.onLoadedContent(String.valueOf(pageSize), infoDataList);
                }
            }

            @Override
            public void onAdError(String reason, int code) {
                ContentLog.e("info_baidu", "\u8bf7\u6c42\u9519\u8bef\u65e0\u5185\u5bb9&\u5e7f\u544a" + code + " : " + reason);
                if (listener != null) {
                    // A DNS failure found in the reason text is replaced by the localized network
                    // error string; any other reason, including null or empty, passes through
                    // unchanged.
                    if (!TextUtils.isEmpty(reason) && reason.contains("java.net.UnknownHostException: Unable to resolve host")) {
                        listener.onLoadedContentError(OuterIdHelper.getAppContext().getString(R.string.content_sdk_error_message_network_error));
                    } else {
                        listener.onLoadedContentError(reason);
                    }
                }
                // This undoes the increment from loadPage, so the next call retries the same page:
                // pageIndex 0 becomes 1 for the request, the error resets it to 0, and the next
                // request asks for page 1 again.
                pageIndex--;
            }
        };
        cpuManager = new NativeCPUManager(activity, appid, cpuAdListener);
        // The manager's page size comes from getPageCount, while the per-request count rn in
        // loadPage comes from getPageSize.
        cpuManager.setPageSize(params.getPageCount());
        cpuManager.setRequestTimeoutMillis(params.getTimeoutMillis());
        cpuManager.setRequestParameter(params.getRequestParameters());
    }

    public void loadPage() {
        if (cpuManager == null) {
            return;
        }
        pageIndex++;

        // 请求的页码，从1开始
        int pn = pageIndex;

        // 每页请求的条数
        int rn = pageSize;

        boolean isRefresh = true;
        cpuManager.loadAd(pn, rn, isRefresh);
    }

}
