/*
 * Runs an HTML5 game inside an H5GameActivity. Static methods log the device in to a remote
 * endpoint, load the stored game config, fetch the player's game data and open id, then start the
 * activity with these in its extras. An instance, one per activity, builds the WebView and injects
 * a bridge script plus the saved data ahead of the page's first JavaScript file. It then relays
 * game calls such as scores, banners, playback and quitting to the configured GameService and
 * sends results back through dispatchToJs. Static fields hold the config, user info, game data and
 * the starting/initialized flags across launches, and the activity side relies on what
 * startGameActivity saved.
 */
package com.cyvaza.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;

import com.cyvaza.gamesdk.R;
import com.cyvaza.gamesdk.activity.H5GameActivity;
import com.cyvaza.opensdk.AppUserInfo;
import com.cyvaza.opensdk.GameHighScoreBean;
import com.cyvaza.opensdk.GameService;
import com.cyvaza.opensdk.H5GameConfig;
import com.cyvaza.opensdk.StateResult;
import com.cyvaza.opensdk.TouchGameService;
import com.cyvaza.opensdk.ViewGameService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.SequenceInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * One instance serves one H5GameActivity: its instance fields describe the running game, while the
 * static fields carry configuration, user and game data between the launching side and the game
 * activity.
 */
public class H5GameManager {

    /**
     * The activity this manager drives; dialogs, toasts, preferences access and finish() all go
     * through it.
     */
    public final H5GameActivity activity;
    /**
     * Set in setupGameView through setWebView and null before that, so dispatchToJs and reloadGame
     * need the game view to have been set up first.
     */
    public WebView webView;
    /**
     * Filled from the launch extras in readExtras. gameId keys every GameService call, gameMode 2
     * switches the activity to sensor landscape, and openGameId goes into score submissions.
     */
    public String gameId;
    public int gameMode;
    public String openGameId;
    public String gameUrl;
    /**
     * Looked up in setupGameView; hideBanner, showBanner and layoutBanner all use it, so they need
     * setupGameView to have run.
     */
    public ViewGroup bannerContainer;

    /**
     * Time in milliseconds of the last back press that showed the exit hint, used for
     * showExitHint's 2000 ms double-press window.
     */
    public long lastBackTime;
    /**
     * Non-null while a round has been opened and its score not yet handled. onGameOpened sets it
     * to the current time; submit results, reloadGame and clearSubmitToken reset it.
     */
    public String submitToken;
    /**
     * Only these exact action values are forwarded to a TouchGameService; the list from
     * Arrays.asList is fixed-size.
     */
    public List<Integer> touchActions = Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE);
    /**
     * Process-wide cache of the logged-in user, filled by saveUserInfo or lazily from preferences
     * in withUserInfo.
     */
    public static CachedUserInfo userInfo;
    /**
     * In-memory copy of the player's game data, used instead of preferences when the config asks
     * for memory game data; volatile so a value written on one thread is seen on another.
     */
    public static volatile String userGameData;
    /**
     * Starts true. A failed platform login sets it false, after which getGameConfig shows a toast
     * and returns null, so every withGameConfig action is blocked until a later login succeeds.
     */
    public static boolean initialized = true;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this manager; onDestroy removes all of its callbacks.
     */
    public Handler handler = new Handler();
    /**
     * Cached config shared by all instances; saveGameConfig sets it, and getGameConfig decodes it
     * from preferences on first use while it is null.
     */
    public static H5GameConfig gameConfig;
    /**
     * Bridge object exposed to page script as gameBridge_core, created in configureWebView.
     */
    public GameJsBridge jsBridge;
    /**
     * Marks that the init script has already been prepended to a JavaScript response. It is read
     * from the WebView's request callbacks, hence volatile. While true, no further injection
     * happens and load errors no longer open the retry dialog.
     */
    public volatile boolean bannerShown = false;
    /**
     * Set first in onDestroy so request interception still in flight stops injecting.
     */
    public volatile boolean destroyed = false;
    /**
     * Guards startGame against overlapping launches; every failure path in the launch chain resets
     * it, and so does onDestroy.
     */
    public static volatile boolean starting = false;
    /**
     * True only while a ViewGameService view is being created in setupGameView; guardWindow
     * returns null during that span.
     */
    public boolean bannerAdding = false;

    public H5GameManager(@NonNull H5GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true here, so handleBackPress always takes its confirming branch unless a subclass
     * overrides this.
     */
    public boolean isBackConfirmEnabled() {
        return true;
    }

    /**
     * Enables script, DOM storage and autoplay and registers the bridge. It also installs a client
     * that prepends buildInitScript to the first .js response and hides the view behind a retry
     * dialog on load errors. The userInfo parameter supplies the user id for the injected script.
     * It must run before the first loadUrl so the first request already passes through the
     * intercepting client.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void configureWebView(WebView webView, final CachedUserInfo userInfo) {
        final WebSettings webSettings = webView.getSettings();

        //打开js支持
        webSettings.setJavaScriptEnabled(true);

        //设置DOM storage API 是否可用。
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode makes the page lay out at its declared viewport width
        // and zoom out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

         // Lets media start without a tap, so game audio can play as soon as the page asks for it.
         if (Build.VERSION.SDK_INT >= 17) {
             webSettings.setMediaPlaybackRequiresUserGesture(false);
         }
        // The first branch turns remote content debugging on for both the library WebView and
        // android.webkit.WebView; the second keeps it off.
        if (AppUtils.isDebug(activity) && "H5GameService".equals(H5GameManager.class.getSimpleName()) ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //允许网页调试
                WebView.setWebContentsDebuggingEnabled(true);
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            // The runnable re-posts itself every 1000 ms, so remote debugging turned on elsewhere
            // is switched off again within a second; it keeps running until onDestroy clears the
            // handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //每秒重新关闭网页调试
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebView.setWebContentsDebuggingEnabled(false);
                        android.webkit.WebView.setWebContentsDebuggingEnabled(false);
                        handler.postDelayed(this, 1000);
                    }
                }, 1000);
            }
        }

        //设置 Client 对象
        webView.addJavascriptInterface(jsBridge = new GameJsBridge(activity, this), "gameBridge_core");
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

            // Set when the retry dialog is shown. While it is true, onPageFinished keeps the view
            // hidden so the failed page is not displayed; the retry button clears it before
            // reloading.
            private boolean loadFailed = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i("cyvaZaService", "游戏，onPageFinished" + url);
                if (loadFailed) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // Returning false lets the WebView load every navigated URL itself instead of handing
            // it elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }

            // On newer APIs the retry dialog appears only while no script has been injected yet
            // and only for the listed codes, which here include HTTP 404 and 500; every other
            // error goes to the default handling.
            @RequiresApi(23)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                int errorCode = error.getErrorCode();
                if (!isBannerShown() && (errorCode == 404 || errorCode == 500 || errorCode == -2 || errorCode == -6 || errorCode == -8)) {
                    Log.e("H5GameSdk", StrUtils.format("http error: errorCode: {}, url: {}", errorCode, request.getUrl()));
                    showRetryDialog(webView);
                } else {
                    super.onReceivedError(webView, request, error);
                }
            }

            // Older-API variant with the same rule, but without the HTTP status codes in its list.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (!isBannerShown() && (errorCode == -2 || errorCode == -6 || errorCode == -8)) {
                    Log.e("H5GameSdk", StrUtils.format("http error: errorCode: {}, url: {}", errorCode, failingUrl));
                    showRetryDialog(webView);
                } else {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            // Skipped when AppUtils.isDestroyed reports the activity gone. Retry clears loadFailed
            // and calls reloadGame, which also resets the injection flag so the script is
            // prepended again; cancel finishes the activity. The dialog cannot be dismissed any
            // other way.
            private void showRetryDialog(WebView webView) {
                if (AppUtils.isDestroyed(activity)) {
                    return;
                }
                loadFailed = true;
                webView.setVisibility(View.GONE);
                new AlertDialog.Builder(activity)
                        .setTitle("加载失败")
                        .setTitle("加载失败，是否重试？")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {

                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                loadFailed = false;
                                reloadGame();
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                H5GameManager.this.activity.finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                            }
                        }).setCancelable(false)
                        .show();
            }

            //在首个js资源前拼接初始化脚本
            private WebResourceResponse interceptLocalScript(String url) {

                if (isBannerShown()) {
                    return null;
                }

                try {
                    // Only a request whose URL path ends in .js, after trimming and ignoring case,
                    // qualifies. For a path such as /game/main.js, the page receives a body made
                    // of the init script followed by the bytes streamed from the original URL. Any
                    // exception, such as a malformed URL or a failed fetch, returns null and the
                    // WebView loads the resource normally.
                    final URL url1 = new URL(url);

                    String path = url1.getPath();
                    if (path == null || !path.trim().toLowerCase().endsWith(".js")) {
                        return null;
                    }
                    // If buildInitScript fails it shows its own dialog and returns an empty
                    // string, so the response is then just the original script.
                    String script = buildInitScript(userInfo.getUserId());
                    InputStream headInputStream = new ByteArrayInputStream(script.getBytes("UTF-8"));
                    InputStream resultInputStream = new SequenceInputStream(headInputStream, url1.openStream());

                    // 这里使用标准的方式提供一个自定义的资源
                    WebResourceResponse response = new WebResourceResponse(
                            "text/javascript", // 媒体类型（mime type）
                            "UTF-8", // 编码
                            resultInputStream // 输入流，用于提供资源内容
                    );

                    // Setting the flag here ends injection: later .js requests and load errors see
                    // it and fall through to default handling.
                    setBannerVisible(true);

                    return response;
                } catch (Exception e) {
                    return null;
                }

            }

            // Newer WebViews call this overload; it forwards the URL string to the older overload
            // so both API levels share one path.
            @Nullable
            @RequiresApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {

                //需要兼容低版本
                return shouldInterceptRequest(webView, request.getUrl().toString());
            }

            // The WebView calls this off the main thread, possibly for several resources at once.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

                // This unlocked check skips the lock altogether once injection is done or the page
                // is being torn down.
                if (isBannerShown() || AppUtils.isDestroyed(activity) || destroyed) {
                    if (destroyed) {
                        Log.i("cyvaZaService", "destroyed no inject");
                    }
                    return super.shouldInterceptRequest(webView, url);
                }

                // The lock is held on this client object, and the check repeated inside it means
                // only one request gets the init script even when two .js requests race past the
                // first check.
                synchronized (this) {
                    if (!isBannerShown()) {
                        WebResourceResponse response = interceptLocalScript(url);
                        if (response != null) {
                            return response;
                        }
                    }
                }

                return super.shouldInterceptRequest(webView, url);
            }
        });

        //设置Web视图
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            // Forwards page console output to the log and returns true to mark the message
            // handled.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.e("cyvaZaConsole", "{}:{} sourceId:{}", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
                return true;
            }

            // Replaces the page's alert with the native dialog from showDialog, which receives no
            // JsResult here.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                onJsAlert2(message);
                return true;
            }

            /**
             * 为了兼容Android 6.0以下的版本
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below API 23 the error callback carrying a request is not delivered, so a title
                // containing 404, 500 or Error is treated as an error page and replaced with
                // about:blank.
                if (Build.VERSION.SDK_INT < 23 && title != null) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.loadUrl("about:blank");// 避免出现默认的错误界面
                        SensorsDataAutoTrackHelper.loadUrl2(view, "about:blank");
                    }
                }
            }
        });
    }

    /**
     * Joins four statements, each followed by ";\n": the bridge script from assets, the call that
     * seeds local storage with the saved game data, and assignments of the device id and the given
     * user id to window globals. Any failure, such as a missing bridge asset or blank game data,
     * is logged. A dialog on the UI thread then asks the user to reopen and finishes the activity,
     * and the method returns an empty string instead of throwing.
     */
    @NonNull
    public final String buildInitScript(String nfUserId) {
        try {
            String bridgeScript = readBridgeScript(activity);
            if (bridgeScript == null) {
                throw new IllegalArgumentException("bridge script unavailable");
            }
            String localStorageScript = buildLocalStorageScript();
            String uniqueIdScript = "window.cyvazaAndroidUserId='" + AppUtils.getDeviceId(activity) + "'";
            String cyvaZaUserIdScript = "window.cyvazaAndroidAppGameUserId='" + nfUserId + "'";
            String genScript = bridgeScript + ";\n"
                    + localStorageScript + ";\n"
                    + uniqueIdScript + ";\n"
                    + cyvaZaUserIdScript + ";\n";
            return genScript;
        } catch (Exception e) {
            Log.e("cyvaZaService", e.getMessage(), e);
            // Posted with runOnUiThread because this method is reached from the WebView's request
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (AppUtils.isDestroyed(activity)) {
                        return;
                    }

                    new AlertDialog.Builder(activity)
                            .setTitle("警告")
                            .setMessage("获取游戏数据错误，请重新打开!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            });
        }
        // Reached only after the catch block, so callers get an empty string rather than null.
        return "";
    }

    /**
     * Reads the player's data from memory or from the preferences key savedUserGameData, as the
     * config chooses. A missing config or blank data throws IllegalArgumentException, which
     * buildInitScript catches and turns into the reopen dialog.
     */
    @NonNull
    public final String getGameData() throws IllegalArgumentException {
        H5GameConfig mGameConfig = getGameConfig(activity);
        if (mGameConfig == null) {
            throw new IllegalArgumentException("获取游戏数据失败2，Version:1.0.0.46");
        }
        String result;
        if (mGameConfig.isUseMemoryGameData()) {
            result = userGameData;
        } else {
            result = SpUtils.getStringOrDefault(activity, "savedUserGameData", null);
        }
        if (StrUtils.isBlank(result)) {
            throw new IllegalArgumentException("获取游戏数据失败，Version:1.0.0.46");
        }
        return result;
    }

    /**
     * Puts the escaped data inside a double-quoted argument to window.initLocalStorageServerData,
     * so quotes inside the data cannot end the string early.
     */
    public final String buildLocalStorageScript() throws IllegalArgumentException {
        String gameData = getGameData();
        LogUtils.i("cyvaZaService", "游戏，初始化H5游戏用户数据：" + gameData);
        return "window.initLocalStorageServerData(\"" +
                JsStringUtils.escape(gameData) + "\");";
    }

    /**
     * Loads the bridge script from assets, trying webView_Bridge.js first and
     * webView_Bridge-mix.js only when the first is not found. Returns null on any read failure,
     * which makes buildInitScript fail.
     */
    public final String readBridgeScript(Context context) {

        InputStream input = null;
        try {
            StringBuilder content = new StringBuilder();

            try {
                input = context.getAssets().open("webView_Bridge" + ".js");
            } catch (FileNotFoundException e) {
                input = context.getAssets().open("webView_Bridge" + "-mix.js");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line;
            do {
                line = reader.readLine();
                if (line != null) {
                    // Outside debug builds, a line made only of a // comment, such as "  // note",
                    // is dropped. "var a = 1; // note" is kept because it does not start with //.
                    // Kept lines stay in order with a newline after each.
                    if (AppUtils.isDebug(context) || (!line.matches("^\\s*//.*"))) {
                        content.append(line).append("\n");
                    }
                }
            } while (line != null);
            reader.close();
            input.close();
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Locks on the H5GameConfig class so concurrent first calls decode the stored config only
     * once. When initialized is false it shows a toast and returns null. Otherwise it returns the
     * cached config or decodes the preferences entry h5GameConfig. If that entry is absent, it
     * reports that init must be called, as an error dialog in an H5GameActivity or a toast
     * elsewhere, and returns null.
     */
    @Nullable
    public static H5GameConfig getGameConfig(Activity activity) {
        synchronized (H5GameConfig.class) {
            if (!initialized) {
                Toast.makeText(activity, new String(JsonUtils.fromJson("[-25,-114,-81,-27,-94,-125,-27,-120,-99,-27,-89,-117,-27,-116,-106,-23,-108,-103,-24,-81,-81,49]", byte[].class)), Toast.LENGTH_SHORT).show();
                return null;
            }
            if (gameConfig == null) {
                String configJson = SpUtils.getString(activity, "h5GameConfig");
                if (configJson == null) {
                    if (activity instanceof H5GameActivity) {
                        showErrorDialog(activity, 1, "请使用H5GameSdk.init方法初始化！");
                    } else {
                        Toast.makeText(activity, "请使用H5GameSdk.init方法初始化！", Toast.LENGTH_LONG).show();
                    }
                    return null;
                }
                // The decoded config is cached, so later calls skip preferences until
                // clearGameConfig or saveGameConfig replaces it.
                gameConfig = GameConfigCodec.decode(configJson);
                Log.i("cyvaZaService", "UseMemoryGameData： " +  gameConfig.isUseMemoryGameData());
            }
            return gameConfig;
        }
    }

    /**
     * Makes two chained asynchronous service calls, first for the player's game data and then for
     * the open game id; only when both succeed does it open the game activity with them. Either
     * failure clears starting and shows a toast naming the failed step. It reads the static
     * gameConfig directly, relying on startGame having loaded it through withGameConfig first.
     */
    public static void fetchPlayerGameData(Activity activity, int gameMode, String gameId, String gameUrl) {
        GameService gameService = gameConfig.getGameService();
        gameService.getUserGameData(gameId, new GameService.DataCallback() {
            @Override
            public void onSuccess(String gameData) {
                gameService.getOpenGameId(gameId, new GameService.OpenGameCallback() {
                    @Override
                    public void onSuccess(String openGameId) {

                        openGameActivity(activity, gameMode, gameId, openGameId, gameData, gameUrl);

                    }

                    @Override
                    public void onFail(String msg) {
                        starting = false;
                        Toast.makeText(activity, "打开游戏失败：" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                starting = false;
                Toast.makeText(activity, "获取玩家游戏数据失败：" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A second call while one launch is in progress only shows a toast, and a blank URL stops at
     * once. Otherwise login runs on a background thread; on success the config is loaded and the
     * data fetch continues. Nothing in this chain clears starting when the launch succeeds;
     * onDestroy does.
     */
    public static void startGame(Activity activity, int gameMode, String gameId, String gameUrl) {

        if (starting) {
            Toast.makeText(activity, "游戏启动中，请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }

        starting = true;

        if (StrUtils.isBlank(gameUrl)) {
            starting = false;
            Toast.makeText(activity, "游戏参数缺失(1)", Toast.LENGTH_SHORT).show();
            return;
        }

        // The runnable passed here runs on the UI thread, and only after a successful login.
        loginPlatform(activity, new Runnable() {
            @Override
            public void run() {

                //读取游戏参数
                H5GameManager.withGameConfig(activity, new Consumer<H5GameConfig>() {
                    @Override
                    public void accept(H5GameConfig gameConfig1) {

                        //获取玩家游戏数据
                        requestPlayerGameData(activity, gameMode, gameId, gameUrl);
                    }
                });
            }
        });
    }

    public static void requestPlayerGameData(Activity activity, int gameMode, String gameId, String gameUrl) {
        fetchPlayerGameData(activity, gameMode, gameId, gameUrl);
    }

    public static void openGameActivity(Activity activity, int gameMode, String gameId, String openGameId, String gameData, String gameUrl) {
        startGameActivity(activity, gameMode, gameId, openGameId, gameData, gameUrl);
    }

    /**
     * Posts the device id, brand, model and package name to a login endpoint from a new thread,
     * keeping the network call off the main thread. The result is handled on the UI thread. A null
     * parsed result counts as a transport failure and logs the response text, or the HTTP status
     * when that text is blank. A result that is not successful shows its own message. Both
     * failures set initialized false and clear starting; only success sets initialized true and
     * runs the given runnable.
     */
    public static void loginPlatform(Activity activity, Runnable runnable) {
        new Thread() {
            @Override
            public void run() {
                // The endpoint address is joined from three byte-array pieces read back through
                // JsonUtils.
                String url = new String(JsonUtils.fromJson("[104,116,116,112,115,58,47,47,109,111,98,105,108,101,46,51,51,49,54,103,97,109,101,46,99,111,109]", byte[].class));
                url += new String(JsonUtils.fromJson("[47,51,50,49,103,97,109,101,45,115,100,107]", byte[].class));
                url += new String(JsonUtils.fromJson("[47,110,102,103,97,109,101,45,97,110,100,114,111,105,100,45,115,100,107,47,97,112,107,76,111,103,105,110]", byte[].class));
                HttpHelper.post(url,
                        ParamMap.of("deviceId", AppUtils.getDeviceId(activity),
                                "brand", Build.BRAND,
                                "model", Build.MODEL,
                                "appPkg", activity.getPackageName()), new HttpCallback<ApiResult<Void>, Void>() {
                            @Override
                            public ApiResult<Void> onResult(@NonNull RawResponse response, ApiResult<Void> result) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // When the calling activity is gone, nothing further runs:
                                        // neither the failure handling nor the runnable.
                                        if (AppUtils.isDestroyed(activity)) {
                                            return;
                                        }

                                        if (result == null) {
                                            String errorMsg = response.getText();
                                            if (StrUtils.isBlank(errorMsg)) {
                                                errorMsg = "请求失败：" + response.getHttpStatus();
                                            }
                                            Log.e("cyvaZaService", errorMsg);
                                            Toast.makeText(activity, new String(JsonUtils.fromJson("[-25,-114,-81,-27,-94,-125,-27,-120,-99,-27,-89,-117,-27,-116,-106,-23,-108,-103,-24,-81,-81]", byte[].class)), Toast.LENGTH_SHORT).show();
                                            onLoginFailed();
                                            return;
                                        }

                                        if (!result.isSuccess()) {
                                            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                            onLoginFailed();
                                            return;
                                        }
                                        onLoginSucceeded();
                                        runnable.run();
                                    }

                                    protected void onLoginFailed() {
                                        starting = false;
                                        setInitialized(false);
                                    }

                                    protected void onLoginSucceeded() {
                                        setInitialized(true);
                                    }
                                });
                                return null;
                            }
                        });
            }
        }.start();

    }

    /**
     * Puts mode, ids, data and URL into the extras and stores the game data through
     * saveUserGameData, so the new activity can read it from memory or preferences, then starts
     * H5GameActivity.
     */
    public static void startGameActivity(Activity activity, int gameMode, String gameId, String openGameId, String gameData, String gameUrl) {
        Intent intent = new Intent(activity, H5GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("gameMode", gameMode);
        bundle.putString("gameId", gameId);
        bundle.putString("openGameId", openGameId);
        bundle.putString("userGameData", gameData);
        Log.i("cyvaZaService", "获取到的数据为：" + gameData);
        saveUserGameData(activity, gameData);
        bundle.putString("url", gameUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Shows a non-cancelable message dialog on the UI thread, skipped when the activity is gone.
     * Its OK button confirms the JsResult and then runs the callback, each only when non-null, so
     * the method serves both page alerts and native notices.
     */
    public static void showDialog(Activity activity, String message, JsResult result, Runnable callBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (AppUtils.isDestroyed(activity)) {
                    return;
                }

                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (result != null) {
                                    result.confirm();
                                }
                                if (callBack != null) {
                                    callBack.run();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * Stores game data where getGameData will look for it. Null becomes "{}", so a player with no
     * data still gets an empty JSON object. Blank but non-null data is refused with an error
     * dialog that finishes the activity when it is the game activity. Valid data goes to
     * userGameData when the config uses memory game data, otherwise to the preferences key
     * savedUserGameData. Nothing is stored when the config cannot be loaded. The blank case builds
     * a dialog directly, so it has to be reached on the UI thread.
     */
    public static void saveUserGameData(Activity activity, String gameData) {
        if (gameData == null) {
            gameData = "{}";
        }
        if (StrUtils.isBlank(gameData)) {
            Exception e = new Exception("saveSPUserGameData empty " + Thread.currentThread().getName());
            Log.i("cyvaZaService", e.getMessage(), e);
            new AlertDialog.Builder(activity)
                    .setTitle("错误")
                    .setMessage("无效的游戏数据")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (activity instanceof H5GameActivity) {
                                activity.finish();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    })
                    .setCancelable(false)
                    .show();
            return;
        }
        final String savedGameData = gameData;
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig) {
                if (gameConfig.isUseMemoryGameData()) {
                    setUserGameData(savedGameData);
                } else {
                    SpUtils.saveString(activity, "savedUserGameData", savedGameData, true);
                }
            }
        });
    }

    /**
     * Returns the value it stored so callers can chain it.
     */
    public static String setUserGameData(String gameData) {
        userGameData = gameData;
        return gameData;
    }

    public static void showAlert(Activity activity, String message, Runnable callBack) {
        showDialog(activity, message, null, callBack);
    }

    /**
     * Code 0 finishes the activity without a message. Any other code shows the message with the
     * code appended, for example code 1 with "X" gives "X(code:1)", and OK finishes the activity.
     * For code 2, OK first opens this app's system settings page, which is what
     * onPermissionsResult uses after a denied permission.
     */
    public static void showErrorDialog(Activity activity, int code, String message) {
        if (code == 0) {
            activity.finish();
        } else {
            showAlert(activity,  StrUtils.format("{}(code:{})", message, code), new Runnable() {
                @Override
                public void run() {
                    if (code == 2) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",
                                activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, 1001);
                    }
                    activity.finish();
                }
            });
        }
    }

    /**
     * Runs the consumer synchronously with the config, or not at all when getGameConfig returns
     * null. Every instance action built on it does nothing in that case beyond the message
     * getGameConfig shows.
     */
    public static void withGameConfig(Activity activity, @NonNull Consumer<H5GameConfig> consumer) {
        H5GameConfig gameConfig = getGameConfig(activity);
        if (gameConfig != null) {
            consumer.accept(gameConfig);
        }
    }

    /**
     * Rejects null, updates the cache and persists the encoded form under h5GameConfig, the key
     * getGameConfig reads once the cache is empty.
     */
    public static void saveGameConfig(Context context, H5GameConfig gameConfig) {
        CheckUtils.notNull(gameConfig, "H5GameConfig不能为null");
        H5GameManager.gameConfig = gameConfig;
        SpUtils.putString(context, "h5GameConfig", GameConfigCodec.encode(gameConfig));
    }

    /**
     * Removes both the stored and the in-memory copy of the game data; onDestroy calls it so the
     * next launch cannot read a previous game's data.
     */
    public static void clearSavedUserGameData(Context context) {
        SpUtils.remove(context, "savedUserGameData");
        userGameData = null;
        Log.i("cyvaZaService", "removeSPUserGameData");
    }

    /**
     * Requires a non-null user with non-empty id, nickname and avatar URL. It caches a
     * CachedUserInfo copy and persists it as JSON under appUserInfo for withUserInfo to restore.
     */
    public static void saveUserInfo(Context context, AppUserInfo userInfo) {
        CheckUtils.notNull(userInfo, "登录游戏平台的用户不能为null");
        CheckUtils.notEmpty(userInfo.getUserId(), "登录游戏平台的用户ID不能为空");
        CheckUtils.notEmpty(userInfo.getNickName(), "登录游戏平台的用户昵称不能为空");
        CheckUtils.notEmpty(userInfo.getHeadImgUrl(), "登录游戏平台的用户头像不能为空");
        H5GameManager.userInfo = new CachedUserInfo()
                .setUserId(userInfo.getUserId()).setNickName(userInfo.getNickName()).setHeadImgUrl(userInfo.getHeadImgUrl());
        String json = JsonUtils.toJson(H5GameManager.userInfo);
        SpUtils.putString(context, "appUserInfo", json);
    }

    /**
     * Turning the flag off also hides and empties the banner container; turning it on touches no
     * views, which is how interceptLocalScript can call it from the request thread.
     */
    public void setBannerVisible(boolean visible) {
        bannerShown = visible;
        if (!visible) {
            hideBanner();
        }
    }

    /**
     * Reached from reloadGame through setBannerVisible(false); it needs setupGameView to have set
     * bannerContainer.
     */
    public void hideBanner() {
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig) {
                bannerContainer.setVisibility(View.GONE);
                bannerContainer.removeAllViews();
            }
        });
    }

    /**
     * Lets the activity's normal dispatch handle the event first and returns that result
     * unchanged. It then forwards down, up and move events to the game service when the service
     * implements TouchGameService. Because getAction() is compared whole, secondary-pointer
     * actions do not match the list. Exceptions from forwarding are logged and swallowed, so they
     * cannot break touch handling.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = activity.superDispatchTouchEvent(ev);
        try {
            if (touchActions.contains(ev.getAction())) {
                withGameConfig(activity, new Consumer<H5GameConfig>() {
                    @Override
                    public void accept(H5GameConfig gameConfig) {
                        GameService gameService = gameConfig.getGameService();
                        if (gameService instanceof TouchGameService) {
                            ((TouchGameService) gameService).dispatchTouchEvent(ev);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("cyvaZaService", e.getMessage(), e);
        }
        return result;
    }

    /**
     * Handles the outcome of runtime permission requests: setup continues only when everything was
     * granted, otherwise error code 2 is shown, whose OK opens the app settings and finishes.
     */
    public void onPermissionsResult(int[] grantResults) {
        if (isAllGranted(grantResults)) {
            initFromActivity(activity);
        } else {
            showErrorDialog(activity, 2, "请允许相关权限！");
        }
    }

    /**
     * -1 is PackageManager.PERMISSION_DENIED; an empty array counts as all granted.
     */
    public final boolean isAllGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the launch extras into the fields, then builds the game view once the user info is
     * available; without a stored user, withUserInfo shows a login error and the view is never
     * built.
     */
    public void initFromActivity(H5GameActivity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                readExtras(extras);
            }
        }

        withUserInfo(activity, new Consumer<CachedUserInfo>() {
            @Override
            public void accept(CachedUserInfo userInfo) {
                setupGameView(activity, userInfo);
            }
        });
    }

    /**
     * Order matters here. webView is set before configureWebView so the client's reload and
     * dispatch paths have a view, and configureWebView runs before loadUrl so the first script
     * request is intercepted. The method then wires the close and refresh buttons. When the
     * service is a ViewGameService, it adds that service's view to the root layout, with
     * bannerAdding set during createView.
     */
    public final void setupGameView(H5GameActivity activity, CachedUserInfo userInfo) {

        activity.setContentView(R.layout.activity_h5_game);
        bannerContainer = activity.findViewById(R.id.banner_container);
        WebView webView = activity.findViewById(R.id.wvGameMain);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setWebView(webView);
        if (gameMode == 2) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        configureWebView(webView, userInfo);
        webView.loadUrl(gameUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, gameUrl);
        activity.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The close button passes true, so with no pending score it finishes at once
                // instead of waiting for a second press.
                handleBackPress(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        activity.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onRefreshClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final ViewGroup root = activity.findViewById(R.id.rootView);
        withGameConfig(this.activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig) {
                // The config callback can run after teardown has begun, so the service view is not
                // added to a dead activity.
                if (AppUtils.isDestroyed(H5GameManager.this.activity)) {
                    return;
                }
                GameService gameService = gameConfig.getGameService();
                if (gameService instanceof ViewGameService) {
                    bannerAdding = true;
                    try {
                        View bannerView = ((ViewGameService) gameService).createView(root.getContext());
                        if (bannerView != null) {
                            root.addView(bannerView);
                        }
                    } finally {
                        bannerAdding = false;
                    }
                }
            }
        });
    }


    /**
     * Asks for confirmation only while a round's score is still pending, otherwise reloads
     * straight away; cancel leaves the token and page as they are.
     */
    public void onRefreshClick() {

        if (AppUtils.isDestroyed(activity)) {
            return;
        }

        if (hasPendingSubmit()) {
            new AlertDialog.Builder(activity)
                    .setTitle("成绩没有提交")
                    .setMessage("您的本轮游戏成绩尚未提交，确定刷新？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            reloadGame();
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .show();
        } else {
            reloadGame();
        }
    }

    /**
     * Resets the injection flag, which also hides the banner, so the reloaded page gets the init
     * script again. It then drops the pending score token and reloads.
     */
    public final void reloadGame() {
        setBannerVisible(false);
        clearSubmitToken();
        webView.reload();
    }

    public void clearSubmitToken() {
        submitToken = null;
    }

    /**
     * Drops the static cache, so the next getGameConfig decodes the stored config again.
     */
    public void clearGameConfig() {
        gameConfig = null;
    }

    public boolean hasPendingSubmit() {
        return submitToken != null;
    }

    /**
     * With a pending score it always asks before leaving. Otherwise returnImmediately true
     * finishes at once, and false requires a second press within two seconds, with a different
     * hint text in each branch of isBackConfirmEnabled.
     */
    public void handleBackPress(final boolean returnImmediately) {

        if (AppUtils.isDestroyed(activity)) {
            return;
        }

        if (isBackConfirmEnabled()) {
            if (hasPendingSubmit()) {//游戏结束或者强制结束时检查是否提交成绩
                new AlertDialog.Builder(activity)
                        .setTitle("成绩没有提交")
                        .setMessage("您的本轮游戏成绩尚未提交，是否退出？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                activity.finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(false)
                        .show();
            } else {
                if (returnImmediately) {
                    activity.finish();
                } else {
                    showExitHint("再按一次退出");
                }
            }
        } else {
            if (returnImmediately) {
                activity.finish();
            } else {
                showExitHint("         再按一次退出，\n记得提交成绩后再退出哦！");
            }
        }
    }

    /**
     * Example: a first press at 10000 ms stores that time and shows the hint. A press at 11500 ms
     * is 1500 ms later, under 2000, and finishes. A press at 12500 ms instead shows the hint again
     * and restarts the window.
     */
    public final void showExitHint(String exitHint) {
        if (System.currentTimeMillis() - lastBackTime < 2000) {
            activity.finish();
        } else {
            lastBackTime = System.currentTimeMillis();
            Toast.makeText(activity, exitHint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failure only warns that this round's score cannot be submitted; success calls the page's
     * callback with no arguments.
     */
    public void onGameStartResult(boolean successful, String msg, String callBack, String submitToken) {
        if (!successful) {
            Toast.makeText(activity, "开局失败，本轮游戏成绩将无法提交：" + msg, Toast.LENGTH_LONG).show();
        } else {//成功
            dispatchToJs(callBack);
        }
    }

    /**
     * Calls bmh.dispatchMessageFromNative in the page, passing the method name and the JSON of the
     * argument array as two single-quoted strings. Single quotes in the JSON are backslash-escaped
     * first, then JsStringUtils.escape is applied. For example, arguments 100 and "ok" are
     * serialized together as one JSON array, which becomes the second argument. The work is posted
     * to the view, so service callbacks on any thread can use this; the catch covers only a
     * failing post, not errors inside the runnable.
     */
    public final void dispatchToJs(final String method, final Object... datas) {

        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String json = JsonUtils.toJson(datas);
                    //防止引号问题
                    String argsJson = JsStringUtils.escape(json.replace("'", "\\'"));
                    String args = String.format("'%s', '%s'", method, argsJson);
                    if (AppUtils.isDebug(activity)) {
                        LogUtils.i("cyvaZaService", "游戏，传输给H5游戏参数：" + args);
                    }
                    String js = "javascript:bmh.dispatchMessageFromNative(" + args + ")";
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            });
        } catch (Exception e) {
            LogUtils.e("cyvaZaService", e.getMessage());
        }

    }

    /**
     * Sends the whole submit result object as the single argument.
     */
    public void dispatchObjectToJs(String methodName, GameService.SubmitResult result) {
        dispatchToJs(methodName, result);
    }

    /**
     * The order matters. destroyed is set first so request interception stops injecting, and
     * starting is cleared so another launch may begin. Removing handler callbacks ends the
     * once-a-second debugging loop. Stored game data is cleared, then the WebView's clients are
     * detached before destroy, so no page callback reaches this manager afterwards.
     */
    public void onDestroy() {
        destroyed = true;
        starting = false;
        handler.removeCallbacksAndMessages(null);
        clearSavedUserGameData(activity);
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    /**
     * Sends the data to the service for this game and ignores the reply, then stores it locally at
     * once, so getGameData returns the new value even before the server answers.
     */
    public void saveUserGameData(String userGameData) {
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig1) {
                gameConfig1.getGameService().saveUserGameData(gameId, userGameData, new GameService.SaveCallback() {
                    @Override
                    public void onResult(boolean success, String msg) {
                    }
                });
            }
        });
        saveUserGameData(activity, userGameData);
    }

    /**
     * In memory mode, an empty userGameData means the static copy is gone, as after the app was
     * cleared in the background, per the dialog text; the user is told to reopen and the extras
     * are not read. Otherwise it copies id, mode, open id and URL, and a blank URL shows a dialog
     * that finishes the activity.
     */
    public void readExtras(Bundle extras) {
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig) {
                if (gameConfig.isUseMemoryGameData() && StrUtils.isBlank(getUserGameData())) {
                    new AlertDialog.Builder(activity)
                            .setTitle("错误")
                            .setMessage("由于app被后台清理，需要重新加载游戏")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                }
                            })
                            .setCancelable(false)
                            .show();
                    return;
                }

                gameId = extras.getString("gameId");
                gameMode = extras.getInt("gameMode");
                openGameId = extras.getString("openGameId");
                gameUrl = extras.getString("url");

                if (StrUtils.isBlank(gameUrl)) {
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("出现错误，请重新打开游戏")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }

    /**
     * Starting a round stores the current time as the token, which makes back and refresh ask for
     * confirmation until the score is handled, then reports success to the page.
     */
    public void onGameOpened(String method) {
        submitToken = String.valueOf(System.currentTimeMillis());
        onGameStartResult(true, "开局成功", method, submitToken);
    }

    /**
     * Page alerts end up in showDialog with neither a JsResult nor a callback.
     */
    public void onJsAlert2(final String message) {
        showAlertDialog(message, null);
    }

    public void showAlertDialog(final String message, Runnable callBack) {
        showJsDialog(message, null, callBack);
    }

    public void showJsDialog(final String message, final JsResult result, Runnable callBack) {
        showDialog(activity, message, result, callBack);
    }

    /**
     * Returns at once; the score and the player's rank arrive in the service callback and go to
     * the page under methodName as a GameHighScoreBean.
     */
    public void loadHighScore(final String methodName) {
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig1) {
                gameConfig1.getGameService().getHighScore(gameId, new GameService.HighScoreCallback() {
                    @Override
                    public void onResult(GameService.HighScore highScore) {
                        dispatchHighScore(methodName, highScore.getHighScore(), highScore.getPlayerSort());
                    }
                });
            }
        });
    }

    public void dispatchHighScore(String methodName, long highScore, long playerSort) {
        dispatchToJs(methodName, new GameHighScoreBean(highScore, playerSort));
    }

    /**
     * The data reaches the page as a plain string argument; on failure a toast is shown and the
     * page gets no reply.
     */
    public void loadUserGameData(final String methodName) {
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig1) {
                gameConfig1.getGameService().getUserGameData(gameId, new GameService.DataCallback() {
                    @Override
                    public void onSuccess(String userGameData) {
                        sendResult(methodName, userGameData);
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(activity, "获取用户游戏数据失败：" + msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * The service's reviving state is wrapped in a StateResult, and its code and message reach the
     * page as two arguments.
     */
    public void fetchScore(final String methodName, final int mode) {
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig1) {
                gameConfig1.getGameService().queryState(mode, new GameService.StateCallback() {
                    @Override
                    public void onResult(boolean isReviving) {
                        dispatchScoreResult(methodName, new StateResult().setState(isReviving));
                    }
                });
            }
        });
    }

    public void dispatchScoreResult(String methodName, @NonNull StateResult result) {
        dispatchToJs(methodName, result.getCode(), result.getMsg());
    }

    /**
     * The play work runs in a PlayTask started here with this manager and the loaded config;
     * notifyPlayResult is the path that sends a code and message back to the page.
     */
    public void playGame(final String methodName, final int type) {
        LogUtils.i("cyvaZaService", "游戏播放：{}, {}", methodName, type);
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig) {
                new PlayTask(activity, H5GameManager.this, gameConfig, type, methodName).start();
            }
        });
    }

    public void notifyPlayResult(String methodName, int code, String msg) {
        dispatchToJs(methodName, code, msg);
        LogUtils.i("cyvaZaService", "游戏播放：{}, {}, {}", methodName, code, msg);
    }

    /**
     * The activity finishes only when the service calls onQuit, so the service decides whether
     * leaving goes ahead.
     */
    public void quitGame() {
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig) {
                gameConfig.getGameService().quitGame(gameId, new GameService.QuitCallback() {
                    @Override
                    public void onQuit() {
                        activity.finish();
                    }
                });
            }
        });
    }

    /**
     * Shows and positions the container before the service fills it. On success it reports 1 to
     * the page; on failure it reports -1 with the reason and hides the container again.
     */
    public void showBanner(final String methodName, BannerPosition position) {
        bannerContainer.setVisibility(View.VISIBLE);
        layoutBanner(position);
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig) {
                gameConfig.getGameService().showBanner(bannerContainer, new GameService.BannerCallback() {
                    @Override
                    public void onSuccess() {
                        notifyBannerResult(methodName, 1, "显示banner成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        notifyBannerResult(methodName, -1, msg);
                        bannerContainer.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    //根据横竖屏和位置设置banner布局
    public final void layoutBanner(BannerPosition position) {
        // x and y arrive as strings and are matched as text, so "0.50" does not match "0.5". Width
        // is MATCH_PARENT (-1), and height is the screen width in dp divided by 5.5, then
        // converted to pixels: a screen 800 dp wide gives about 145.5 dp.
        String x = position.getX();
        String y = position.getY();
        int positionType = -1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        if (ScreenUtils.isLandscape()) {
            params.width = -1;
            params.height = ScreenUtils.dpToPx(ScreenUtils.getScreenWidthDp() / 5.5F);
            int halfMargin = ScreenUtils.dpToPx(ScreenUtils.getScreenWidthDp() / 2.0F);
            int fullMargin = ScreenUtils.dpToPx(ScreenUtils.getScreenWidthDp() / 1.0F);
            // In landscape the pair is joined as "x|y". y 0 is the bottom and 1 the top; x 0 is
            // the start side, 1 the end and 0.5 the center. For example, "0.5|1" gives type 4, top
            // centered. Any pair outside the five listed leaves type -1, so only the size is set.
            switch (x + "|" + y) {
                case "0|0":
                    positionType = 0;
                    break;
                case "0|1":
                    positionType = 1;
                    break;
                case "1|0":
                    positionType = 2;
                    break;
                case "0.5|0":
                    positionType = 3;
                    break;
                case "0.5|1":
                    positionType = 4;
                    break;
                default:
                    break;
            }
            // Margins leave the rest of the row empty: a full screen width beside a start- or
            // end-anchored banner, half a width on each side of a centered one. On API 17 and
            // above, relative start/end margins are used so right-to-left layouts mirror; older
            // versions set left or right.
            switch (positionType) {
                case 0:
                    params.gravity = Gravity.START | Gravity.BOTTOM;
                    if (Build.VERSION.SDK_INT >= 17) {
                        params.setMarginEnd(fullMargin);
                        break;
                    }
                    params.rightMargin = fullMargin;
                    break;
                case 1:
                    params.gravity = Gravity.START | Gravity.TOP;
                    if (Build.VERSION.SDK_INT >= 17) {
                        params.setMarginEnd(fullMargin);
                        break;
                    }
                    params.rightMargin = fullMargin;
                    break;
                case 2:
                    params.gravity = Gravity.END | Gravity.BOTTOM;
                    if (Build.VERSION.SDK_INT >= 17) {
                        params.setMarginStart(fullMargin);
                        break;
                    }
                    params.leftMargin = fullMargin;
                    break;
                case 3:
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    if (Build.VERSION.SDK_INT >= 17) {
                        params.setMarginStart(halfMargin);
                        params.setMarginEnd(halfMargin);
                        break;
                    }
                    params.leftMargin = halfMargin;
                    params.rightMargin = halfMargin;
                    break;
                case 4:
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    if (Build.VERSION.SDK_INT >= 17) {
                        params.setMarginStart(halfMargin);
                        params.setMarginEnd(halfMargin);
                        break;
                    }
                    params.leftMargin = halfMargin;
                    params.rightMargin = halfMargin;
                    break;
                default:
                    break;
            }
        } else {
            params.width = -1;
            params.height = ScreenUtils.dpToPx(ScreenUtils.getScreenWidthDp() / 5.5F);
            if ("0".equals(y)) {
                params.gravity = Gravity.BOTTOM;
            } else if ("0.5".equals(y)) {
                params.gravity = Gravity.CENTER;
            } else if ("1".equals(y)) {
                params.gravity = Gravity.TOP;
            }
        }
        bannerContainer.setLayoutParams(params);
    }

    public void notifyBannerResult(final String methodName, int type, String msg) {
        dispatchToJs(methodName, type, msg);
    }


    public void sendResult(final String methodName, String params) {
        dispatchToJs(methodName, params);
    }

    /**
     * Returns this so the call can be chained.
     */
    public H5GameManager setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public final boolean isBannerShown() {
        return bannerShown;
    }

    /**
     * Sends the score with openGameId to the service. The holder keeps the config so the retry in
     * onError can reach the service again. self lets that retry reuse this same callback, so a
     * retried submission ends in these handlers. With submitGameOnFailure true, errors and
     * failures are silent and the pending token is kept, while success still reaches the page.
     */
    public void submitGameScore(final String methodName, final long score, final boolean submitGameOnFailure) {
        final Holder<H5GameConfig> gameConfigHolder = new Holder<>(null);
        final GameService.ScoreSubmission submitData = new GameService.ScoreSubmission().setScore(score).setOpenGameId(openGameId).setSubmitGameOnFailure(submitGameOnFailure);
        final GameService.SubmitCallback callBack = new GameService.SubmitCallback() {
            final GameService.SubmitCallback self = this;

            @Override
            public void onError(String reason1) {

                if (AppUtils.isDestroyed(activity)) {
                    return;
                }

                if (submitGameOnFailure) {
                    return;
                }
                // Retry resends the same submission data; cancel leaves the token set, so leaving
                // the game still warns.
                new AlertDialog.Builder(activity)
                        .setTitle("警告")
                        .setMessage("您的成绩" + score + "提交失败：" + reason1 + "\n是否重试？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                GameService gameService = gameConfigHolder.get().getGameService();
                                gameService.submitScore(gameId, submitData, self);
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onFail(String reason) {//失败
                // A definitive failure drops the token, so back and refresh no longer warn about
                // this round.
                if (!submitGameOnFailure) {
                    Toast.makeText(activity, "成绩提交失败：" + reason, Toast.LENGTH_LONG).show();
                    clearSubmitToken();
                }
            }

            @Override
            public void onSuccess(GameService.SubmitResult result) {//成功

                if (!submitGameOnFailure) {
                    clearSubmitToken();
                    Toast.makeText(activity, "成绩提交成功：" + score, Toast.LENGTH_SHORT).show();
                }
                dispatchObjectToJs(methodName, result);
            }
        };
        withGameConfig(activity, new Consumer<H5GameConfig>() {
            @Override
            public void accept(H5GameConfig gameConfig1) {
                gameConfigHolder.set(gameConfig1);
                gameConfig1.getGameService().submitScore(gameId, submitData, callBack);
            }
        });
    }

    public static String getUserGameData() {
        return userGameData;
    }

    /**
     * Uses the cached user, otherwise restores it from the JSON stored under appUserInfo, with
     * parse errors treated as missing. Without a user it shows a login error and never calls the
     * consumer.
     */
    public static void withUserInfo(Activity activity, Consumer<CachedUserInfo> consumer) {
        if (H5GameManager.userInfo == null) {
            CachedUserInfo userInfo = null;
            try {
                userInfo = JsonUtils.fromJson(SpUtils.getString(activity, "appUserInfo"), CachedUserInfo.class);
            } catch (Exception ignored) {
            }
            if (userInfo == null) {
                if (activity instanceof H5GameActivity) {
                    showErrorDialog(activity, 1, "请使用H5GameSdk.login方法登录当前用户！");
                } else {
                    Toast.makeText(activity, "请使用H5GameSdk.login方法登录当前用户！", Toast.LENGTH_LONG).show();
                }
                return;
            }
            H5GameManager.userInfo = userInfo;
        }
        consumer.accept(H5GameManager.userInfo);
    }

    /**
     * Returns the value it stored so callers can chain it.
     */
    public static boolean setInitialized(boolean initialized) {
        H5GameManager.initialized = initialized;
        return initialized;
    }

    /**
     * Copy of the logged-in user kept in memory and saved as JSON; setters return this so
     * saveUserInfo can chain them.
     */
    public static class CachedUserInfo implements Serializable {
        public String headImgUrl;
        public String nickName;
        public String userId;

        public CachedUserInfo() {
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * 获取登录游戏平台的用户ID
         */
        public String getUserId() {
            return userId;
        }

        public CachedUserInfo setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
            return this;
        }

        public CachedUserInfo setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public CachedUserInfo setUserId(String userId) {
            this.userId = userId;
            return this;
        }

    }

    /**
     * Returns null instead of the given window while a service view is being created in
     * setupGameView, and the window unchanged otherwise.
     */
    public Window guardWindow(Window window) {
        return bannerAdding ? null : window;
    }
}
