/*
 * A RelativeLayout that hosts a pull-to-refresh WebView with loading and error overlays, runs page
 * loads against a timeout, and passes SDK event-bus messages into the page as JavaScript. After
 * inflation, onFinishInflate registers on the event bus, binds the child views, wires the WebView
 * clients, and creates the main-thread handler and timeout task. createWebInterface must run
 * before loadPage does more than send analytics, because loading needs both webView and
 * webInterface. loadPage resets the shared state flags, shows the loading overlay, arms the
 * timeout and loads the URL either through the JS bridge or with headers. The chrome client's
 * progress callback then picks the page or the error view, the timeout runnable forces the error
 * view, and release tears everything down and leaves the event bus.
 */
package com.obraren.business.web.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.view.CommonConfirmDialog;
import com.obraren.sceneadsdk.adcore.ad.view.CommonErrorView;
import com.obraren.sceneadsdk.adcore.ad.view.CommonPageLoading;
import com.obraren.sceneadsdk.adcore.ad.view.CommonPullToRefreshWebView;
import com.obraren.sceneadsdk.adcore.ad.view.ObservableWebView;
import com.obraren.sceneadsdk.adcore.base.views.DayRewardExitTipDialog;
import com.obraren.sceneadsdk.adcore.base.views.DayRewardFloatView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.web.SceneSdkBaseWebInterface;
import com.obraren.sceneadsdk.adcore.web.SceneWebChromeClient;
import com.obraren.sceneadsdk.adcore.web.WebPageController;
import com.obraren.sceneadsdk.adcore.web.PageStateListener;
import com.obraren.sceneadsdk.adcore.web.WebViewHelper;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;
import com.obraren.sceneadsdk.base.common.EventRegistry;
import com.obraren.sceneadsdk.base.common.TypedMessage;
import com.obraren.sceneadsdk.base.common.WebPageHost;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.PluginData;
import unnamed.LifecycleCallbacks;
import unnamed.StringTask;
import unnamed.DeviceInfoUtils;
import unnamed.RefreshableLayout;
import unnamed.BasePluginItem;

public class SceneSdkWebView extends RelativeLayout implements WebPageHost, WebPageController,
        SceneWebChromeClient.FileChooserListener {

    /**
     * Uses the runtime class's simple name, so subclasses log under their own name.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Page load timeout in milliseconds
     */
    protected final long timeoutMillis = 30 * 1000;

    protected ObservableWebView webView;
    protected CommonErrorView errorView;
    protected CommonPageLoading loadingPage;
    protected CommonPullToRefreshWebView refreshWebView;
    /**
     * Set by main-frame errors, by the timeout, or by a progress event while the network is down.
     * It is read and reset when progress reaches 100, and refreshPage uses it to choose a full
     * reload.
     */
    protected boolean loadError = false;
    /**
     * Set only by timeoutTask; the next completing progress event clears it and returns early, so
     * the error view the timeout showed stays up.
     */
    protected boolean timedOut = false;
    /**
     * True only after progress reaches 100 without an error; every new load resets it.
     */
    protected boolean pageFinished = false;
    protected String url;
    /**
     * When true, loadPage adds device info and the SDK request header to both the bridge params
     * and the HTTP headers.
     */
    protected boolean attachHeader = true;
    /**
     * Read once when the view is constructed and passed to WebViewHelper.setupWebView.
     */
    protected boolean debugMode = SceneAdSdk.isDebug();
    protected SceneSdkBaseWebInterface webInterface;
    /**
     * Chooses how loadPage loads: true uses WebViewHelper.loadWithParams, false uses a plain
     * loadUrl. loadUrl sets it false and loadUrlWithParams sets it true.
     */
    private boolean callJsBridge = true;
    private SceneAdPath adPath;
    /**
     * Main-looper handler used only to schedule timeoutTask; release nulls it, and loadPage then
     * skips arming the timeout.
     */
    protected Handler handler;
    protected Runnable timeoutTask;
    private PageStateListener pageListener;
    private String extraParams;
    private ViewGroup bannerContainer;
    /**
     * Looked up lazily by getNativeAdGroup and cached after the first lookup.
     */
    ViewGroup nativeAdGroup;
    private DayRewardFloatView rewardFloatView;

    /**
     * Makes sure the completion branch of onProgressChanged runs at most once per load; each new
     * load resets it.
     */
    private boolean progressDone = false;

    /**
     * When true, a login event with what == 1 makes the view run loadPage again.
     */
    protected boolean reloadWhenLogin;

    /**
     * Makes sure the page-view analytics event is sent once per load.
     */
    private boolean pageViewTracked = false;

    /**
     * Makes sure trackLoadResult records only the first result per load.
     */
    private boolean loadTracked = false;
    /**
     * Start timestamp in ms; the elapsed-time figures in both analytics events are measured from
     * it.
     */
    private long loadStartTime;

    private SceneWebChromeClient.FileChooserListener fileChooserListener;
    private RefreshCompleteListener refreshListener;
    /**
     * Whether onBackPress runs page JavaScript and reports the back press as handled.
     */
    private boolean backPressEnabled;
    protected boolean resumeOnPauseEnabled = true;

    private LoadedListener loadedListener;
    /**
     * Gate for onWebMessageEvent, switched by onWebNotifyEvent when messages are aimed at a
     * specific instance.
     */
    private boolean webMessageEnabled = true;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Event handlers check webView for null, so events that arrive before bindViews finishes
        // are ignored.
        EventRegistry.register(this);

        // bindViews finds the children and wires the WebView; initComponents then creates the
        // handler and timeout task that loadPage needs.
        bindViews();
        initComponents();
    }

    @Override
    public void onResume() {
        // Tells the helper this page's interface resumed, keyed by its unique flag; this is
        // skipped while no interface exists.
        if (webInterface != null) {
            WebViewHelper.dispatchEvent(0, webInterface.getUniqueFlag());
        }

        // Runs the resume script in the page only while resume/pause forwarding is on, which is
        // the default.
        if (resumeOnPauseEnabled) {
            WebViewHelper.executeJs(webView, StringCodec.decodeText(""));
        }
    }

    @Override
    public void onPause() {
        if (resumeOnPauseEnabled) {
            WebViewHelper.executeJs(webView, StringCodec.decodeText(""));
        }
    }

    @Override
    public boolean onBackPress() {
        if (backPressEnabled) {
            WebViewHelper.executeJs(webView, StringCodec.decodeText(""));
        }
        return backPressEnabled;
    }

    @Override
    public void close() {
        // Finishes the host only when the context is an Activity; otherwise nothing happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // Cached after the first lookup, so later calls don't search the view tree again.
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }

        return nativeAdGroup;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * Interface callbacks this view leaves empty.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void updateTipStatus(int status) {
    }

    @Override
    public void setActionButtons(String data) {
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        // Ignored if called after release has nulled the container.
        if (refreshWebView != null) {
            refreshWebView.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        backPressEnabled = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        resumeOnPauseEnabled = enable;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(BasePluginItem pluginItem) {
        if (!webMessageEnabled || pluginItem == null || webView == null ||
                pluginItem.getWhat() != 0) {
            return;
        }

        PluginData data = pluginItem.getData();
        LogUtils.logi(tag, StringCodec.decodeText("") + data.getValue());
        WebViewHelper.executeJs(webView,
                WebViewHelper.buildMessageJs(StringCodec.decodeText(""),
                        data.getName(), data.getValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(TypedMessage<String> pluginItem) {
        if (pluginItem == null || webView == null ||
                pluginItem.getWhat() != 0) {
            return;
        }

        String uniqueName = "";
        if (webInterface != null && pluginItem.getData() != null) {
            uniqueName = webInterface.getUniqueFlag();
            webMessageEnabled = uniqueName.equals(pluginItem.getData());
        } else {
            webMessageEnabled = true;
        }
        LogUtils.logi(tag, StringCodec.decodeText("")
                + uniqueName +
                StringCodec.decodeText("") + webMessageEnabled);
    }

    @Override
    public void pullToRefresh() {
        if (refreshWebView != null) {
            // Starts the refresh animation programmatically, which in turn fires the refresh
            // listener set in initWebView.
            refreshWebView.autoRefresh();
        }
    }

    public void setRefreshCompleteListener(RefreshCompleteListener completeListener) {
        this.refreshListener = completeListener;
    }

    @Override
    public void showRewardView(AdModuleExcitationBean reward) {
        if (rewardFloatView == null) {
            // The ViewStub is inflated only once; the inflated view is kept in rewardFloatView and
            // reused, so the stub is not looked up again.
            ViewStub viewStub = findViewById(R.id.day_reward_container);
            rewardFloatView = (DayRewardFloatView) viewStub.inflate();
        }
        // Floating is turned off on every call before the new reward is bound.
        rewardFloatView.setFloatEnabled(false);
        rewardFloatView.bindReward(reward);
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean reward) {
        // A null reward shows no dialog.
        if (reward == null) {
            return;
        }

        DayRewardExitTipDialog tipDialog = new DayRewardExitTipDialog(getActivity());
        tipDialog.show(reward);
    }

    public void initWebInterface() {
        // Uses this view itself as the host for the JavaScript interface.
        createWebInterface(null);
    }

    public void setPageListener(PageStateListener listener) {
        this.pageListener = listener;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public Activity getActivity() {
        // Returns null when the context is not an Activity; close and the dialogs built from it
        // then receive null.
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        // File-chooser requests from the chrome client are forwarded to the external listener and
        // dropped when none is set.
        if (fileChooserListener != null) {
            fileChooserListener.openFileChooserCallBack(uploadFile, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserListener != null) {
            fileChooserListener.showFileChooserCallBack(filePathCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(StringTask loginSuccessEvent) {
        if (loginSuccessEvent == null || webView == null) {
            return;
        }

        // Reloads only for what == 1 and only when reload-on-login was enabled.
        if (loginSuccessEvent.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }
    }

    protected void initWebView() {
        // The WebView is the refreshable child of the pull-to-refresh container, so refreshWebView
        // must be bound before this runs.
        webView = (ObservableWebView) refreshWebView.getRefreshableView();
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        WebViewHelper.setupWebView(getContext(), webView, debugMode);
        webView.setWebChromeClient(new SceneWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Completion branch: it runs the first time progress reaches 100 for a load, and
                // progressDone then blocks repeats.
                if (!progressDone && newProgress >= 100) {
                    if (loadedListener != null) {
                        // The loaded listener fires before the timeout check, so it is notified
                        // even when the timeout already fired.
                        loadedListener.onLoaded();
                    }

                    onRefreshComplete();
                    // The timeout already showed the error view, so this completion is swallowed.
                    // progressDone stays false, and onProgress is not forwarded for this event.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    progressDone = true;
                    // loadError at this moment decides whether the page or the error view becomes
                    // visible.
                    if (!loadError) {
                        pageFinished = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshView();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshView();
                        // Cleared after the error view is shown so the next load starts without a
                        // stale error.
                        loadError = false;
                    }

                    // The page has settled, so the pending timeout is cancelled.
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }

                    if (pageListener != null) {
                        pageListener.onComplete();
                    }

                    // Sends one page-view event per load with elapsed time and URL; for example, a
                    // start at 1000 ms and completion at 3500 ms reports 2500.
                    if (!pageViewTracked) {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringCodec.decodeText(""), System.currentTimeMillis() - loadStartTime);
                        params.put(StringCodec.decodeText(""), view.getUrl());
                        StatisticsTracker.getInstance(getContext()).track(StringCodec.decodeText(""), params);
                        pageViewTracked = true;
                    }
                } else if (!Machine.isNetworkOK(getContext())) {
                    loadError = true;
                }

                // Progress is forwarded on every event except the one swallowed after a timeout.
                if (pageListener != null) {
                    pageListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (pageListener != null) {
                    pageListener.onReceivedTitle(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the helper claims are consumed here and never loaded in this WebView.
                if (WebViewHelper.shouldInterceptUrl(getContext(), url)) {
                    return true;
                }

                pageFinished = false;
                loadError = false;

                // Other navigations are loaded explicitly with a header carrying the current page
                // URL, and returning true stops the WebView from loading them again itself.
                Map<String, String> headers = new HashMap<>();
                headers.put(StringCodec.decodeText(""), view.getUrl());
                view.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);


                // Resets per-load tracking like loadPage, but does not arm the timeout or show the
                // loading page.
                pageViewTracked = false;
                loadTracked = false;
                progressDone = false;
                loadStartTime = System.currentTimeMillis();
                if (pageListener != null) {
                    pageListener.onUrlLoading(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start clears the error and completion flags so the coming progress
                // events judge this page alone.
                loadError = false;
                pageFinished = false;
                progressDone = false;
                LogUtils.logi(tag, StringCodec.decodeText(""));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first result per load is recorded, so an error reported before
                // onPageFinished is what gets tracked.
                trackLoadResult(view, true);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error view; sub-resource failures are
                // still tracked as a failed load.
                if (request.isForMainFrame()) {
                    loadError = true;
                    LogUtils.logi(tag, StringCodec.decodeText(""));
                }
                trackLoadResult(view, false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and above the request-based callback sets the flag, so this older
                // callback sets it only below M; it is tracked in either case.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadError = true;
                    LogUtils.logi(tag, StringCodec.decodeText(""));
                }
                trackLoadResult(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of the resource whose certificate failed.
                handler.cancel();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Builds a file name from the URL, falls back to the content disposition,
                // URL-decodes it, and asks for confirmation before delegating to
                // webInterface.downloadFile.
                final CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
                String fileName = "";
                if (url != null) {
                    String[] urls = url.split(StringCodec.decodeText(""));
                    // The first non-empty URL segment that contains the marker supplies the name,
                    // cut just after the end of the marker's first occurrence.
                    for (String temp : urls) {
                        if (!TextUtils.isEmpty(temp) && temp.contains(StringCodec.decodeText(""))) {
                            int index = temp.indexOf(StringCodec.decodeText(""));
                            fileName = temp.substring(0, index + StringCodec.decodeText("").length());
                            break;
                        }
                    }
                }

                // The content disposition is consulted only when the URL gave no name.
                if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringCodec.decodeText(""));
                    if (index >= 0) {
                        fileName = contentDisposition.substring(index + 9);
                    }
                }

                // If decoding fails the undecoded name is kept.
                try {
                    fileName = URLDecoder.decode(fileName, StringCodec.decodeText(""));
                } catch (Exception ignored) {

                }

                String host = "";
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    // The host may be null when the URL has no authority.
                    host = uri.getHost();
                }
                dialog.setTitle(StringCodec.decodeText(""));
                // The file-name part is added to the message only when a name was found; otherwise
                // only the host is shown.
                dialog.setMessage(String.format(StringCodec.decodeText(""),
                        host,
                        TextUtils.isEmpty(fileName) ? "" : StringCodec.decodeText("") + fileName + StringCodec.decodeText("")));
                dialog.setPositiveText(StringCodec.decodeText(""));
                dialog.setNegativeText(StringCodec.decodeText(""));
                final String finalFileName = fileName;
                dialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Download errors are swallowed, and the dialog is dismissed either way.
                        try {
                            webInterface.downloadFile(finalFileName, url);
                        } catch (Exception ignored) {
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // Applies whatever listener is set at this point; setScrollListener applies it again when
        // one is set later.
        webView.setScrollListener(scrollListener);

        // Pulling down calls refreshPage while the WebView still exists.
        refreshWebView.setOnRefreshListener(new LifecycleCallbacks() {
            @Override
            public void onRefresh(@NonNull RefreshableLayout refreshLayout) {
                if (webView != null) {
                    refreshPage();
                }
            }
        });
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    public void refreshPage() {
        if (webView != null) {
            // After a failed load a full loadPage is run; otherwise only a script runs in the page
            // that is already loaded.
            if (loadError) {
                // load page
                loadPage();
            } else {
                WebViewHelper.executeJs(webView, StringCodec.decodeText(""));
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshWebView != null) {
            // Ends the pull-to-refresh animation and notifies the external refresh listener.
            refreshWebView.onRefreshComplete();
        }

        if (refreshListener != null) {
            refreshListener.onComplete();
        }
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * Loads a page.
     *
     * @param url                     page address
     * @param attachDefaultParameters whether the default parameters are sent as headers
     */
    public void loadUrl(String url, boolean attachDefaultParameters) {
        // Selects the plain loadUrl path; extraParams keeps any value set by an earlier
        // loadUrlWithParams.
        this.callJsBridge = false;
        this.url = url;
        this.attachHeader = attachDefaultParameters;
        loadPage();
    }

    @Override
    public void reload() {
        loadPage();
    }

    public void reloadWeb() {
        if (webView != null) {
            // Reloads directly in the WebView, so there is no timeout, no loading overlay and no
            // flag or tracking reset.
            webView.reload();
        }
    }

    protected void loadPage() {
        // Tracking state is reset even when the load below is skipped.
        pageViewTracked = false;
        loadTracked = false;
        progressDone = false;
        loadStartTime = System.currentTimeMillis();
        // Nothing is loaded until both the WebView and the JavaScript interface exist.
        if (webView != null && webInterface != null) {
            // reset error state
            pageFinished = false;
            loadError = false;
            timedOut = false;

            // The loading overlay replaces the page and any error view until the progress callback
            // or the timeout decides.
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();

            // Any earlier timeout is removed before a new one is posted, so at most one is
            // pending.
            if (handler != null && timeoutTask != null) {
                // start timeout timing
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, timeoutMillis);
            }

            try {
                // params feeds the JS-bridge path and headers feeds the plain path; both are built
                // together.
                JSONObject params = new JSONObject();
                Map<String, String> headers = new HashMap<>();

                if (adPath != null) {
                    JSONObject object = new JSONObject();
                    object.put(StringCodec.decodeText(""), adPath.getPathId());
                    object.put(StringCodec.decodeText(""), adPath.getPathName());
                    params.put(StringCodec.decodeText(""), object);

                    headers.put(StringCodec.decodeText(""), object.toString());
                }

                if (attachHeader) {
                    JSONObject obj = DeviceInfoUtils.buildDeviceInfo(getContext());
                    params.put(StringCodec.decodeText(""), obj);
                    headers.put(StringCodec.decodeText(""), obj.toString());


                    JSONObject header = SceneAdSdk.getRequestHeader();
                    params.put(StringCodec.decodeText(""), header);
                    // The request header is fetched a second time to produce its string form for
                    // the HTTP headers.
                    headers.put(StringCodec.decodeText(""), SceneAdSdk.getRequestHeader().toString());
                }
                // Keys from extraParams are merged into params, overwriting any with the same
                // name, but are never added to headers. Invalid JSON throws and is swallowed,
                // leaving the armed timeout to show the error view.
                if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                    JSONObject obj = new JSONObject(extraParams);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, obj.get(key));
                    }
                }

                if (callJsBridge) {
                    WebViewHelper.loadWithParams(webView, url, params);
                } else {
                    String paramsString = params.toString();
                    // When the params string is empty or equals the fixed marker, the URL is
                    // loaded without headers.
                    if (TextUtils.isEmpty(paramsString) ||
                            paramsString.equals(StringCodec.decodeText(""))) {
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    } else {
                        webView.loadUrl(url, headers);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
                    }
                }

            } catch (Exception e) {
                // do nothing
            }
        }

        // A load event is sent for every call with a non-null URL, even when no load happened
        // above.
        if (url != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringCodec.decodeText(""), url);
            StatisticsTracker.getInstance(getContext()).track(StringCodec.decodeText(""), params);
        }
    }

    protected void showRefreshView() {
        ViewUtils.show(refreshWebView);
    }

    protected void hideRefreshView() {
        ViewUtils.hide(refreshWebView);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    private void initComponents() {
        initHandler();
        initTimeoutTask();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void trackLoadResult(WebView view, boolean success) {
        // Records only the first success or failure per load, with elapsed time, URL and the
        // success flag.
        if (!loadTracked) {
            loadTracked = true;

            Map<String, Object> params = new HashMap<>();
            params.put(StringCodec.decodeText(""), System.currentTimeMillis() - loadStartTime);
            params.put(StringCodec.decodeText(""), view.getUrl());
            params.put(StringCodec.decodeText(""), success);
            StatisticsTracker.getInstance(getContext()).track(StringCodec.decodeText(""), params);
        }
    }

    protected JSONObject getDefaultParams() {
        return null;
    }

    protected void initTimeoutTask() {
        // Marks the load as timed out and failed, ends the refresh animation and swaps the page
        // for the error view; the next completing progress event then consumes timedOut.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;

                if (refreshWebView != null) {
                    refreshWebView.onRefreshComplete();
                }

                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    public WebView getWebView() {
        return webView;
    }

    protected void bindViews() {
        errorView = findViewById(R.id.no_data_view);
        // Tapping retry in the error view runs loadPage.
        errorView.setRetryListener(SceneSdkWebView.this::onRetryClick);

        loadingPage = findViewById(R.id.page_loading);
        refreshWebView = findViewById(R.id.share_order_webView);
        // Load-more is always off, and pull-to-refresh stays off until enablePullToRefresh(true)
        // is called.
        refreshWebView.setEnableLoadMore(false);
        enablePullToRefresh(false);

        bannerContainer = findViewById(R.id.fl_ad_container);
        // initWebView needs refreshWebView, so it runs after the lookups above.
        initWebView();
    }

    public String getUrl() {
        return url;
    }

    public void addJavascriptInterface(Object object) {
        // Delegates to the ObservableWebView; webView is null after release.
        webView.addJavascriptInterface(object);
    }

    public void createWebInterface(WebPageHost webPageHost) {
        // Does nothing before the WebView is bound.
        if (webView == null) {
            return;
        }
        if (webPageHost == null) {
            // The host handed to the interface is this view unless another is given.
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, webPageHost);
        }
        webView.setJavascriptInterface(webInterface);
    }

    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Retries a full load, then reports the click for analytics.
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void release() {
        // Releases views, the JS interface, listeners and the handler; after this, loadPage only
        // sends analytics because webView is null.
        if (refreshWebView != null) {
            refreshWebView.onRefreshComplete();
            refreshWebView.clearAnimation();
            refreshWebView = null;
        }

        //web view
        if (webView != null) {
            WebViewHelper.destroyWebView(this.webView);
            webView = null;
        }

        //jsb
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }

        //loading
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }

        //error view
        if (errorView != null) {
            errorView.setRetryListener(null);
            errorView = null;
        }

        if (pageListener != null) {
            pageListener = null;
        }

        setLoadedListener(null);
        setFileChooserListener(null);

        //handler
        if (handler != null) {
            // Removes every pending callback, including a posted timeout, so nothing runs against
            // the released views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        timeoutTask = null;

        // Unregistering last stops the event-bus handlers from being called on this released view.
        EventRegistry.unregister(this);
    }

    public void setLoadedListener(LoadedListener listener) {
        this.loadedListener = listener;
    }

    public void setFileChooserListener(SceneWebChromeClient.FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    private ObservableWebView.ScrollListener scrollListener;

    public void setScrollListener(ObservableWebView.ScrollListener listener) {
        // Kept in a field so initWebView can apply it; it is applied right away only when the
        // WebView already exists.
        this.scrollListener = listener;
        if (webView != null) {
            webView.setScrollListener(scrollListener);
        }
    }

    public void loadUrlWithParams(String url, String extraParams, boolean attachDefaultParameters) {
        this.url = url;
        // Selects the JS-bridge path and stores extraParams, which loadPage merges into the bridge
        // params.
        this.callJsBridge = true;
        this.attachHeader = attachDefaultParameters;
        this.extraParams = extraParams;
        loadPage();
    }

    public interface RefreshCompleteListener {
        void onComplete();
    }

    public interface LoadedListener {
        void onLoaded();
    }
}
