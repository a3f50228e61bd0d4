package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.liulishuo.filedownloader.u31b9;
import com.liulishuo.filedownloader.u464;
import com.liulishuo.filedownloader.u71c;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.net.NetworkHelper;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.base.utils.device.AppInstallUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class InsideGuideManager implements SwitchSettings, FunctionInsideGuide {
    
    private final static String logTag = InsideGuideService.TAG;
    
    private final Context appContext;
    
    private final ConfigRequest requester;
    
    private final static Object lock = new Object();
    
    private static volatile InsideGuideManager instance;

    private static String macAddress;
    
    private static String userAgent;
    
    private static String systemProperty;
    
    private static String androidId;
    
    private static String systemPropertyValue;
    
    private boolean downloaded = false;
    
    private boolean downloading = false;
    
    private boolean installing = false;
    
    private static final int STATUS_ENABLED = 0;
    
    private static final int STATUS_DISABLED = 1;
    
    private int status;
    
    private static final int DEFAULT_DOWNLOAD_RETRY_COUNT = 10;
    
    private final SdkLifecycle stateController;
    
    private boolean forceRequest = false;
    
    private InsideGuideManager(Context context) {
        this.appContext = context.getApplicationContext();
        
        stateController = new GuideLifecycle(this);
        
        requester = new ConfigRequest(context);

        init(context);
    }
    
    private void init(Context context) {
        stateController.init(context);
        
        new StartupInitializer().initialize(context);
    }
    
    public static InsideGuideManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InsideGuideManager(context);
                }
            }
        }
        return instance;
    }
    
    @Override
    public boolean isEnabled() {
        return status == STATUS_ENABLED;
    }
    
    @Override
    public AdRequest getConfig() {
        return guideResponse;
    }
    
    @Override
    public void download() {
        downloadDetail(currentDetail);
    }
    
    private void downloadDetail(GuideAppDetail detail) {
        if (downloading || detail == null) {
            return;
        }
        
        downloading = true;
        
        u31b9.ጩ().ℕ(detail.getUrl()).setPath(detail.getLocalPath())
                .ᚬ(detail.getPackageName()).ͻ(true).त(DEFAULT_DOWNLOAD_RETRY_COUNT)
                .ぴ(new u71c() {
                    long startTime = 0;
                    
                    @Override
                    protected void ˍ(u464 task) {
                        if (task.getTag() instanceof String
                                && detail.getPackageName().equals(task.getTag())) {
                            InsideGuideManager.this.downloaded = false;
                            startTime = System.currentTimeMillis();
                        }
                    }
                    
                    @Override
                    protected void ሼ(u464 task, int soFarBytes, int totalBytes) {
                        if (task.getTag() instanceof String
                                && detail.getPackageName().equals(task.getTag())) {
                            LogUtils.logd(logTag, soFarBytes + StringCodec.decodeText("") + totalBytes);
                            
                            if (downloadListener != null) {
                                downloadListener
                                        .downloading(detail, soFarBytes * 100.0f / totalBytes);
                            }
                        }
                    }
                    
                    @Override
                    protected void ℕ(u464 task, Throwable e) {
                        if (task.getTag() instanceof String
                                && detail.getPackageName().equals(task.getTag())) {
                            InsideGuideManager.this.downloading = false;
                            InsideGuideManager.this.downloaded = false;
                            
                            if (downloadListener != null) {
                                downloadListener.downloadNeed(detail, new InsideGuideError(1));
                            }
                        }
                    }
                    
                    @Override
                    protected void п(u464 task) {
                        if (task.getTag() instanceof String
                                && detail.getPackageName().equals(task.getTag())) {
                            InsideGuideManager.this.downloaded = true;
                            InsideGuideManager.this.downloading = false;
                            int duration = (int) (System.currentTimeMillis() - startTime) / 1000;
                            StatEventBuilder
                                    .create()
                                    .withStringThree(StringCodec.decodeText(""))
                                    .withLongValue(duration)
                                    .withStringOne(detail.getPackageName())
                                    .send();
                            
                            stateController.start();
                            
                            if (downloadListener != null) {
                                downloadListener.downloadFinish(detail);
                            }
                        }
                    }
                }).start();
    }
    
    @Override
    public void guideAttribution(@Nullable InsideGuideDetail guideDetail) {
        if (guideDetail instanceof GuideAppDetail) {
            recordAttribution((GuideAppDetail) guideDetail);
        } else {
            LogUtils.loge(logTag, StringCodec.decodeText(""));
        }
    }
    
    @Override
    @NonNull
    public List<InsideGuideDetail> guideList() {
        AdRequest guideResponse = this.guideResponse;
        List<GuideAppDetail> details = guideResponse == null ? null : guideResponse.getDetails();
        
        if (details != null) {
            LinkedList<InsideGuideDetail> guideList = new LinkedList<>();
            
            for (GuideAppDetail item : details) {
                if (!AppInstallUtils.isInstalled(appContext, item.getPackageName())) {
                    guideList.add(item);
                }
            }
            
            return guideList;
        }
        
        return new ArrayList<>();
    }
    
    @Override
    public void install(String source) {
        if (downloadListener != null && currentDetail != null) {
            boolean isInstalled = AppContextHolder3.isAlreadyInstalled(currentDetail
                    .getLocalPath());
            if (isInstalled) {
                LogUtils.logd(logTag, StringCodec.decodeText(""));
                return;
            }
            
            File apkFile = new File(currentDetail.getLocalPath());
            if (!apkFile.exists() || !apkFile.isFile()) {
                downloadListener.downloadNeed(currentDetail, new InsideGuideError(2));
                return;
            }
        }
        
        setEnabled(true);
    }
    
    private InsideGuideDownloadListener downloadListener;
    
    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {
        this.downloadListener = listener;
    }
    
    public void setStatus(int status) {
        this.status = status;
        
        if (status == STATUS_ENABLED) {
            stateController.stop();
            
            StatEventBuilder.create().withStringThree(StringCodec.decodeText("")).send();
            return;
        }
        
        if (status == STATUS_DISABLED) {
            stateController.release();
            
            loadGuideConfig();
            return;
        }
    }
    
    public String getCurrentPackageName() {
        GuideAppDetail currentDetail = this.currentDetail;
        
        if (currentDetail == null) {
            return null;
        }
        
        return currentDetail.getPackageName();
    }
    
    private GuideAppDetail currentDetail;
    
    private ReportRequest2 installHelper;
    
    private AdRequest guideResponse;
    
    public void requestRefresh() {
        forceRequest = true;
        loadGuideConfig();
    }
    
    private void loadGuideConfig() {
        AppContextHolder3.prepare(appContext);
        
        if (guideResponse != null && !forceRequest) {
            return;
        }
        
        forceRequest = false;
        
        requester.requestConfig(new Response.Listener<AdRequest>() {
            @Override
            public void onResponse(AdRequest response) {
                try {
                    if (!response.enabled) {
                        return;
                    }
                    
                    int oldVersionCode = AppContextHolder3.getCount(appContext);
                    if (oldVersionCode > response.maxVersionCode) {
                        return;
                    }
                    
                    if (response.details == null || response.details.isEmpty()) {
                        return;
                    }
                    
                    guideResponse = response;
                    
                    for (int i = 0; i < response.details.size(); i++) {
                        GuideAppDetail detail = response.details.get(i);
                        if (AppInstallUtils.isInstalled(appContext, detail.getPackageName())) {
                            continue;
                        }
                        
                        String fileName = AppContextHolder3.getFileName(detail.getUrl());
                        String localPath = IConstants.Dirs.downloadDir + File.separator + fileName;
                        
                        AppContextHolder3.loadBanner(appContext, detail.getBannerUrl());
                        
                        currentDetail = detail;
                        currentDetail.setLocalPath(localPath);
                        
                        downloaded = AppContextHolder3.isFileReady(localPath);
                        
                        if (!downloaded) {
                            downloadDetail(detail);
                        }
                        
                        break;
                    }
                    
                    if (currentDetail == null) {
                        LogUtils.logd(logTag, StringCodec.decodeText(""));
                    }
                } catch (Exception e) {
                    LogUtils.loge(InsideGuideManager.class.getSimpleName(), e);
                }
            }
        });
    }
    
    @Override
    public GuideAppDetail check() {
        return currentDetail;
    }
    
    public void recordAttribution(@Nullable GuideAppDetail appDetail) {
        String source = appDetail == null ? null : appDetail.getSource();
        String appKey = appDetail == null ? null : appDetail.getCampaign();
        
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(appKey)) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }
        
        if (installHelper == null) {
            installHelper = new ReportRequest2(appContext);
        }
        
        installHelper.reportEvent(appKey, source, appDetail == null ? null : appDetail.getChannel());
    }
    
    @Override
    public synchronized void setEnabled(boolean enabled) {
        if (installing) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }
        
        if (!downloaded) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }
        
        if (guideResponse == null) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }
        
        if (!guideResponse.enabled) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }
        
        if (currentDetail == null) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }
        
        if (AppInstallUtils.isInstalled(appContext, currentDetail.getPackageName())) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }
        
        if (AppContextHolder3.isAlreadyInstalled(currentDetail.getLocalPath())) {
            LogUtils.logd(logTag, StringCodec.decodeText(""));
            return;
        }

        long elapsedMillis = System.currentTimeMillis() - AppContextHolder3.getLastTime(appContext);
        int elapsedSeconds = (int) (elapsedMillis / 1000);
        
        if (!enabled) {
            if (AppContextHolder3.getCount(appContext) > guideResponse.maxVersionCode
                    || elapsedSeconds < guideResponse.minIntervalSeconds) {
                IModuleSceneAdService listener = ServiceLocator.get(IModuleSceneAdService.class);
                if (listener.isDebug()) {
                    if (AppContextHolder3.getCount(appContext) > guideResponse.maxVersionCode) {
                        LogUtils.logd(logTag, StringCodec.decodeText(""));
                    }
                    
                    if (elapsedSeconds < guideResponse.minIntervalSeconds) {
                        LogUtils.logd(logTag, StringCodec.decodeText(""));
                    }
                }
                
                return;
            }
        }
        
        installing = true;

        if (!enabled) {
            AppContextHolder3.incrementCount(appContext);
            AppContextHolder3.setLastTime(appContext, System.currentTimeMillis());
        }
        
        if (!enabled && guideResponse.autoInstall) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    InsideGuideInstallActivity.guideInstallApp(appContext,
                            currentDetail.getLocalPath(), guideResponse.extraInfo);
                }
            });
            
            StatEventBuilder.create().withStringThree(StringCodec.decodeText(""))
                    .withStringOne(currentDetail.getPackageName())
                    .withStringTwo(guideResponse.extraInfo).send();
        } else {
            guideResponse.applyExtraInfo(guideResponse.extraInfo);
            
            recordAttribution(currentDetail);
            
            AppInstallUtils.installApk(appContext, new File(currentDetail.getLocalPath()));
            
            StatEventBuilder.create().withStringThree(StringCodec.decodeText(""))
                    .withStringOne(currentDetail.getPackageName())
                    .withStringTwo(guideResponse.extraInfo).send();
        }
        
        installing = false;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(StringCodec.decodeText(""));
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);

        return dm.heightPixels;
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(StringCodec.decodeText(""));
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);

        return dm.widthPixels;
    }
    
    private static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(StringCodec.decodeText(""));
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);

        return dm.widthPixels + StringCodec.decodeText("") + dm.heightPixels;
    }
    
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return versionCode;
    }

    private static String getSystemProperty() {
        return systemPropertyValue;
    }

    private static String getMacAddress(Context context) {
        if (macAddress != null) {
            return macAddress;
        }

        String macAddress = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = getMacAddressFromShell();
        } else {
            macAddress = getMacAddressFromInterface();
        }

        if (macAddress != null) {
            InsideGuideManager.macAddress = macAddress;
        }

        return macAddress;
    }

    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                StringCodec.decodeText(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wifiInfo == null) {
            return null;
        }

        String wifiMacAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(wifiMacAddress)) {
            wifiMacAddress = wifiMacAddress.toUpperCase(Locale.ENGLISH);
        }

        return wifiMacAddress;
    }

    private static String getMacAddressFromShell() {
        try {
            Process process = Runtime.getRuntime().exec(StringCodec.decodeText(""));
            LineNumberReader input = new LineNumberReader(new InputStreamReader(
                    process.getInputStream()));

            String address = "";
            while (address != null) {
                address = input.readLine();
                if (address != null) {
                    return address.trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String getCountryLanguage(Context context) {
        Locale locale = Locale.getDefault();

        String countryCode = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringCodec.decodeText(""));
            if (manager != null) {
                countryCode = manager.getSimCountryIso();
                if (countryCode != null) {
                    if (countryCode.equals("")) {
                        countryCode = null;
                    } else {
                        countryCode = String.format(StringCodec.decodeText(""),
                                locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
                    }
                }
            }
        } catch (Throwable e) {
            /* 不崩溃 */
        }

        // 获取取不到国家编码则返回系统的地区编码
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(StringCodec.decodeText(""), locale.getLanguage()
                    .toLowerCase(), locale.getCountry().toLowerCase());
        }

        return countryCode == null ? StringCodec.decodeText("") : countryCode;
    }
    
    private static String getCountryCode(Context context) {
        String countryCode = null;
        
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCodec.decodeText(""));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {
            /* 不崩溃 */
        }
        
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        return countryCode;
    }

    private static String getSimOperator(Context context) {
        String simOperator = StringCodec.decodeText("");
        
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCodec.decodeText(""));
                simOperator = tm.getSimOperator();
            } catch (Throwable e) {
                /* 不崩溃 */
            }
        }
        
        return simOperator;
    }
    
    private static String getDeviceId(Context context) {
        IModuleSceneAdService listener = ServiceLocator.get(IModuleSceneAdService.class);
        if (listener != null && listener.isDebug()) {
            String deviceId = DeviceUtils.getDeviceId(context, listener.getPrdId());
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        
        if (androidId != null) {
            return androidId;
        }
        
        if (listener.isDisableAndroidId()) {
            return "";
        }

        String id = getAndroidId(context);
        
        if (!TextUtils.isEmpty(id)) {
            InsideGuideManager.androidId = id;
        }

        return id;
    }
    
    private static String getAndroidId(Context context) {
        if (androidId != null) {
            return androidId;
        }
        
        IModuleSceneAdService listener = ServiceLocator.get(IModuleSceneAdService.class);
        if (listener.isDisableAndroidId()) {
            return "";
        }

        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringCodec.decodeText(""));
            InsideGuideManager.androidId = androidId;
        }

        return androidId;
    }

    private static String getUserAgent() {
        return userAgent;
    }

    private static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    private static String getMacAddressFromInterface() {
        try {
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();

            while (true) {
                NetworkInterface ni = nilist.nextElement();

                if (ni == null) {
                    break;
                }

                if (ni.getName().equalsIgnoreCase(StringCodec.decodeText(""))) {
                    byte[] macAddress = ni.getHardwareAddress();
                    if (macAddress == null) {
                        return "";
                    }

                    StringBuilder builder = new StringBuilder();
                    for (byte addr : macAddress) {
                        builder.append(String.format(StringCodec.decodeText(""), addr));
                    }

                    // drop the trailing separator
                    if (!TextUtils.isEmpty(builder)) {
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    return builder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    
    private static void initUserAgent(final Context context) {
        if (userAgent == null && systemPropertyValue == null) {

            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        systemPropertyValue = System.getProperty(StringCodec.decodeText(""));
                        userAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                        
                    }
                }
            });
        }
    }
    
    private static void shakeView(View view) {
        // 位移核心几行
        TranslateAnimation animation = new TranslateAnimation(0, -5, 0, 0);
        
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        // 动画循环执行3次
        animation.setRepeatCount(3);
        // 动画重复模式，向反方向重复
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
    
    private static boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringCodec.decodeText(""));
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    private static boolean isConnectivityAvailable(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCodec.decodeText(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return false;
    }
    
    private static boolean isAppOpsAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo info = null;
            AppOpsManager appOpsManager = null;
            
            try {
                info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        0);
                appOpsManager = (AppOpsManager) context.getSystemService(StringCodec.decodeText(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            
            String firstOp = StringCodec.decodeText("");
            
            try {
                appOpsManager.checkOpNoThrow(firstOp, info.uid, info.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            
            String secondOp = StringCodec.decodeText("");
            
            try {

                if (appOpsManager.checkOpNoThrow(secondOp, info.uid, info.packageName) != AppOpsManager.MODE_ALLOWED) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        
        return true;
    }
    
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    private static String getNetworkName(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCodec.decodeText(""));
        } catch (Exception e) {
            /* 不需要异常捕获 */
        }
        
        return "";
    }
    
    private static boolean isDebugBuild() {
        return computeDebugFlag(true);
    }
    
    // The parity of the key's last character decides the result
    private static boolean computeDebugFlag(boolean trueValue) {
        IModuleSceneAdService listener = ServiceLocator.get(IModuleSceneAdService.class);
        Application application = listener.getApplication();
        
        String secretKey = application == null ? "" : NetworkHelper.getAppKey(application);
        
        if (TextUtils.isEmpty(secretKey)) {
            return false;
        }
        
        char lastChar = secretKey.charAt(secretKey.length() - 1);
        
        boolean debugBuild = (lastChar % 2 == 1) ? trueValue : !trueValue;
        
        LogUtils.logd(null, StringCodec.decodeText("") + lastChar + StringCodec.decodeText(""));
        
        return debugBuild;
    }
    
    private static String getVersionName(Context context) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }
    
    private static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(250);
        animationSet.addAnimation(animation);
        
        return animationSet;
    }
    
    private static AnimationSet createOvershootAnimation(Context context) {
        final AnimationSet mSlideIn = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        
        alpha.setDuration(100);
        scale.setDuration(150);
        mSlideIn.addAnimation(alpha);
        mSlideIn.addAnimation(scale);
        mSlideIn.setInterpolator(new OvershootInterpolator());
        
        return mSlideIn;
    }
    
    private static AnimationSet createScaleInAnimation(Context context) {
        final AnimationSet mSlideIn = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        animation.setInterpolator(new BounceInterpolator());
        mSlideIn.addAnimation(animation);
        
        return mSlideIn;
    }
    
    private static AnimationSet createBounceAnimation(Context context) {
        final AnimationSet mSlideIn = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        alpha.setDuration(100);
        animation.setDuration(150);
        mSlideIn.addAnimation(alpha);
        mSlideIn.addAnimation(animation);
        mSlideIn.setInterpolator(new BounceInterpolator());
        
        return mSlideIn;
    }
    
    private static AnimationSet createSlideInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        animationSet.addAnimation(animation);
        
        return animationSet;
    }
    
    private static void playTextAnimation(TextView view, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(view, StringCodec.decodeText(""),
                new float[] { 0f, 360f });
        firstAnimator.setDuration(250);
        
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(view, StringCodec.decodeText(""),
                new float[] { 0.2f, 1f });
        secondAnimator.setDuration(250);
        
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringCodec.decodeText(""), new float[] { 0.2f, 1f });
        animator.setDuration(250);
        animator.addListener(listener);
        
        animatorSet.play(secondAnimator).with(animator).after(firstAnimator);
        
        animatorSet.start();
    }
    
    private static Bundle makeTransitionBundle(Activity activity, View target, String name) {
        
        List<Pair<View, String>> pairList = new ArrayList<>();
        
        if (target != null) {
            Pair<View, String> pair = Pair.create(target, name);
            pairList.add(pair);
        }
        
        Pair[] pairArray = pairList.toArray(new Pair[pairList.size()]);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairArray);
        
        return optionsCompat.toBundle();
    }
    
    private static void animateHeight(final View view, final int targetHeight, final long duration, Animator.AnimatorListener listener) {
        final int startHeight = view.getHeight();
        
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (int) animation.getAnimatedValue() / (float) 100;
                IntEvaluator evaluator = new IntEvaluator();
                view.getLayoutParams().height = evaluator.evaluate(animatedValue, startHeight, targetHeight);
                view.requestLayout();
            }
        });
        
        if (listener != null) {
            animator.addListener(listener);
        }
        
        animator.setDuration(duration).start();
    }
}
