/*
 * Parses a JSON payload and acts only when its type field equals a decoded marker. It reads an
 * embedded AdPlanDto and then opens the app if it is already installed, sends the user to an app
 * market page, or hands the plan to handleDownload. tryLaunch returns true once the marker matches
 * and no step throws, even when the plan has no download info. It returns false for a different
 * type or any exception. handleDownload either starts the download through AdDownloadManager at
 * once or opens ConfirmDownloadActivity so the user confirms first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.AdDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadUtils;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import org.json.JSONObject;

/**
 * 广告下载
 */
public class AdDownloadHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String url) {
        try {
            // The url argument is read as JSON text, so input that is not JSON throws here and
            // ends in the false return.
            JSONObject data = new JSONObject(url);
            String type = data.optString(StringCodec.decodeText(""));

            if (!TextUtils.isEmpty(type) && type.equals(StringCodec.decodeText(""))) {
                String adJsonStr = data.optString(StringCodec.decodeText(""));
                AdPlanDto planDto = JSON.parseObject(adJsonStr, AdPlanDto.class);
                CommonAdDownloadInfo adDownloadInfo = planDto.getCommonAdDownloadInfo();
                if (adDownloadInfo != null) {
                    // The installed check runs first, so an installed app is launched and reported
                    // as a package event rather than downloaded again.
                    if(DeviceUtils.isAppInstalled(context, adDownloadInfo.getPackageName())){
                        DeviceUtils.launchApp(context, adDownloadInfo.getPackageName());
                        AdDownloadManager.getInstance(context).notifyPackageEvent(StringCodec.decodeText(""), adDownloadInfo.getPackageName());
                    }else if (adDownloadInfo.isJumpMarket()){
                        try {
                            // The market uri is a decoded prefix followed by the package name.
                            Uri uri = Uri.parse(StringCodec.decodeText("") + adDownloadInfo.getPackageName());
                            //跳转到应用市场intent

                            android.content.Intent intent =new android.content.Intent(StringCodec.decodeText(""),uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }catch (Exception e) {
                            // If the market intent cannot be started, the plan falls back to the
                            // normal download flow so the user can still get the app.
                            e.printStackTrace();
                            handleDownload(context,planDto);
                        }
                    }else {
                        handleDownload(context,planDto);
                    }
                }
                // True tells the caller this handler consumed the payload, whether or not any
                // action was taken.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleDownload(Context context,AdPlanDto item) {
        CommonAdDownloadInfo adDownloadInfo = item.getCommonAdDownloadInfo();
        // A finished download, or a plan that does not ask for a prompt, skips confirmation and
        // goes straight to startDownload.
        if (DownloadUtils.isDownloaded(adDownloadInfo.getDownloadUrl()) || !adDownloadInfo.isNeedNotify()) {
            AdDownloadManager.getInstance(context).startDownload(item);
        } else {
            // While the same url is still downloading, no second confirmation screen is opened.
            if(DownloadUtils.isDownloading(adDownloadInfo.getDownloadUrl())){
                return;
            }

            Intent intent = new Intent();
            intent.setClass(context, ConfirmDownloadActivity.class);
            intent.putExtra(StringCodec.decodeText(""), item);
            // NEW_TASK is required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DeviceUtils.startActivitySafely(context, intent);
        }
    }

}
