/*
 * Fetches game SDK configuration on TaskExecutor background tasks, keeps the results in
 * GameDataStore and writes a copy to the app's data directory. Game info and classify tabs are
 * posted with the app id, a fixed version 0 and the user id. They are stored, saved and broadcast
 * locally only when their Gson JSON differs from the stored copy. The ad config and the quit
 * recommendation list are static JSON files fetched by game id or from a shared default path, and
 * any non-empty reply replaces the stored value. Failures are caught and logged, so callers get no
 * result or error back.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.utils.AppConfig;
import com.cmcm.cmgame.utils.FileUtils;
import com.cmcm.cmgame.utils.NetUtils;
import com.cmcm.cmgame.utils.PathUtils;
import com.cmcm.cmgame.utils.TaskExecutor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDataLoader {
    private static final String TAG = "gamesdk_GameData";
    /**
     * Host for the static per-game and default JSON files used by requestGameAdConfig and
     * requestQuitRecommendInfo.
     */
    private static final String BASE_CONFIG_URL = "https://superman.cmcm.com/gamesdk/";
    /**
     * Built once when the class loads; if getBaseUrl returns null, the string becomes
     * "null/xyx_sdk/...", which the scheme check in requestClassifyTabs rejects.
     */
    private static final String CLASSIFY_TABS_URL = AppConfig.getBaseUrl()
            + "/xyx_sdk/config/get_classify_tabs";
    /**
     * Relative path under BASE_CONFIG_URL used when isFreeAd is true, the same for every game.
     */
    private static final String DEFAULT_QUIT_RECOMMEND_INFO_FILE_NAME =
            "default/cmgamesdk_quit_recommend_info.json";
    private static final String QUIT_RECOMMEND_INFO_FILE_NAME =
            "cmgamesdk_quit_recommend_info.json";
    private static final String DEFAULT_AD_CONFIG_FILE_NAME =
            "default/cmgamesdk_ad_config.json";
    private static final String GAME_INFO_URL = AppConfig.getBaseUrl()
            + "/xyx_sdk/config/get_game_info";

    public static void requestGameData() {
        String gameInfoUrl = GAME_INFO_URL;
        // Only http: or https: URLs go further; anything else is logged and no task is queued.
        if (TextUtils.isEmpty(gameInfoUrl)
                || (!gameInfoUrl.startsWith("http:") && !gameInfoUrl.startsWith("https:"))) {
            Log.i(TAG, "getGameData error and url: " + gameInfoUrl);
            return;
        }
        TaskExecutor.execute(new TaskExecutor.Task() {
            @Override
            public void run() {
                try {
                    // The version is always sent as 0 and the uid as a decimal string.
                    Map<String, Object> params = new HashMap<>(3);
                    params.put("app_id", AppConfig.getAppId());
                    params.put("ver", 0);
                    params.put("uid", Long.toString(AppConfig.getUid()));
                    GameSdkInfoResponse response = NetUtils.requestObject(GAME_INFO_URL, params, GameSdkInfoResponse.class);
                    if (null != response) {
                        if (response.isSuccess()) {
                            CmGameSdkInfo oldInfo = GameDataStore.getGameSdkInfo();
                            CmGameSdkInfo newInfo = response.getInfo();
                            // Both sides are compared as Gson JSON text, so an unchanged reply
                            // causes no write and no broadcast. A null stored value serializes as
                            // "null" and so differs from any real reply.
                            if (!TextUtils.equals(new Gson().toJson(oldInfo), new Gson().toJson(newInfo))) {
                                Log.i(TAG, "getGameData success and net data is not equal to local data");
                                // Marked remote and put in the store before the file write and the
                                // broadcast, so receivers of the broadcast read the new value.
                                newInfo.setFromRemote(true);
                                GameDataStore.setGameSdkInfo(newInfo);
                                File dir = FileUtils.getDataDir(AppConfig.getContext());
                                // Without a data directory the file copy is skipped, but the
                                // broadcast still goes out.
                                if (null != dir) {
                                    FileUtils.writeText(PathUtils.ensureTrailingSlash(dir
                                            .getPath()) + "cmgamenetinfo.json", new Gson().toJson(newInfo));
                                }
                                LocalBroadcastManager.getInstance(AppConfig.getContext())
                                        .sendBroadcast(new Intent("action_game_info_update"));
                            } else {
                                Log.i(TAG, "getGameData success and net data is equal to local data");
                            }
                        } else {
                            // A reply that arrives but is not successful logs the server's message
                            // from the common response part.
                            Log.e(TAG, "Request " + GAME_INFO_URL + " error and ret:" + response.getRespCommon().getMsg());
                        }
                    } else {
                        Log.e(TAG, "Request " + GAME_INFO_URL + " error");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "GetGameData error", e);
                }
            }

            @Override
            public String getTaskName() {
                return "getGameData";
            }
        });
    }

    /**
     * 请求游戏广告配置
     */
    public static void requestGameAdConfig(String gameId, boolean isFreeAd) {
        // With isFreeAd the shared default file is used. Otherwise the path is the game id plus
        // the fixed file name; for example, id "abc" gives BASE_CONFIG_URL +
        // "abc/cmgamesdk_ad_config.json".
        String fileUrl =
                isFreeAd ? BASE_CONFIG_URL + DEFAULT_AD_CONFIG_FILE_NAME : (BASE_CONFIG_URL + gameId + "/cmgamesdk_ad_config.json");
        TaskExecutor.execute(new TaskExecutor.Task() {
            @Override
            public void run() {
                try {
                    String response = NetUtils.requestString(fileUrl, null, null);
                    Log.i(TAG, "getGameAdConfigData got response:" + response.length());
                    // An empty reply leaves the stored ad config and its file untouched.
                    if (!TextUtils.isEmpty(response)) {
                        CmGameAdConfig cmGameAdConfig = new Gson().fromJson(response,
                                CmGameAdConfig.class);
                        cmGameAdConfig.setFromRemote(true);
                        GameDataStore.setAdConfig(cmGameAdConfig);
                        File dir = FileUtils.getDataDir(AppConfig.getContext());
                        if (null != dir) {
                            // The raw reply text is saved, not a re-serialized object as in
                            // requestGameData.
                            FileUtils.writeText(PathUtils.ensureTrailingSlash(dir.getPath())
                                    + "cmgamenet_ad_config.json", response);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "GetGameAdConfigData error", e);
                }
            }

            @Override
            public String getTaskName() {
                return "getGameAdConfigData";
            }
        });
    }


    public static void requestQuitRecommendInfo(String gameId, boolean isFreeAd) {
        // Same choice as in requestGameAdConfig, with an explicit slash between the game id and
        // the file name.
        String fileUrl =
                isFreeAd ? BASE_CONFIG_URL + DEFAULT_QUIT_RECOMMEND_INFO_FILE_NAME
                        : BASE_CONFIG_URL + gameId + "/" + QUIT_RECOMMEND_INFO_FILE_NAME;
        TaskExecutor.execute(new TaskExecutor.Task() {
            @Override
            public void run() {
                try {
                    String response = NetUtils.requestString(fileUrl, null, null);
                    Log.i(TAG, "getQuitRecommendInfoData got response:" + response.length());
                    if (!TextUtils.isEmpty(response)) {
                        // The reply is a bare JSON array, so it is parsed with a TypeToken for the
                        // item list and then wrapped in a new CmQuitRecommendInfo.
                        List<CmQuitRecommendInfo.QuitRecommendItemBean> list = new Gson()
                                .fromJson(response,
                                        new TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>>() {
                                        }.getType());
                        CmQuitRecommendInfo cmQuitRecommendInfo = new CmQuitRecommendInfo();
                        cmQuitRecommendInfo.setFromRemote(true);
                        cmQuitRecommendInfo.setQuitGameList(list);
                        // Replaces the stored quit recommendation info as a whole; nothing from
                        // the previous list is kept.
                        GameDataStore.setQuitRecommendInfo(cmQuitRecommendInfo);
                        File dir = FileUtils.getDataDir(AppConfig.getContext());
                        if (null != dir) {
                            FileUtils.writeText(PathUtils.ensureTrailingSlash(dir.getPath())
                                    + "cmgamenet_quit_recommend_info.json", response);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "GetQuitRecommendInfoData error", e);
                }
            }

            @Override
            public String getTaskName() {
                return "getQuitRecommendInfoData";
            }
        });
    }

    /**
     * Same flow as requestGameData, with ClassifyTabsResponse, its own cache file and a separate
     * broadcast action.
     */
    public static void requestClassifyTabs() {
        String classifyTabsUrl = CLASSIFY_TABS_URL;
        if (TextUtils.isEmpty(classifyTabsUrl)
                || (!classifyTabsUrl.startsWith("http:") && !classifyTabsUrl.startsWith("https:"))) {
            Log.i(TAG, "getGameClassifyData error and url: " + classifyTabsUrl);
            return;
        }
        TaskExecutor.execute(new TaskExecutor.Task() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>(3);
                    params.put("app_id", AppConfig.getAppId());
                    params.put("ver", 0);
                    params.put("uid", Long.toString(AppConfig.getUid()));
                    ClassifyTabsResponse response = NetUtils.requestObject(CLASSIFY_TABS_URL, params, ClassifyTabsResponse.class);
                    if (null != response) {
                        if (response.isSuccess()) {
                            CmGameClassifyTabsInfo oldInfo = GameDataStore.getClassifyTabsInfo();
                            CmGameClassifyTabsInfo newInfo = response.getInfo();
                            if (!TextUtils.equals(new Gson().toJson(oldInfo), new Gson().toJson(newInfo))) {
                                Log.i(TAG, "getGameClassifyData success and net data is not equal to" +
                                        " local data");
                                newInfo.setFromRemote(true);
                                GameDataStore.setClassifyTabsInfo(newInfo);
                                File dir = FileUtils.getDataDir(AppConfig.getContext());
                                if (null != dir) {
                                    FileUtils.writeText(PathUtils.ensureTrailingSlash(dir
                                                    .getPath()) + "cmgamenet_classify_info.json",
                                            new Gson().toJson(newInfo));
                                }
                                // Receivers of this action can reload the tabs from GameDataStore,
                                // which already holds the new value.
                                LocalBroadcastManager.getInstance(AppConfig.getContext())
                                        .sendBroadcast(new Intent("action_game_classify_tabs_info_update"));
                            } else {
                                Log.i(TAG, "getGameClassifyData success and net data is equal to " +
                                        "local data");
                            }
                        } else {
                            Log.e(TAG, "Request " + CLASSIFY_TABS_URL + " error and ret:" + response.getRespCommon().getMsg());
                        }
                    } else {
                        Log.e(TAG, "Request " + CLASSIFY_TABS_URL + " error");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "GetGameClassifyData error", e);
                }
            }

            @Override
            public String getTaskName() {
                return "getGameClassifyData";
            }
        });
    }
}
