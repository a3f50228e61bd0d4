/*
 * Process-wide singleton that fetches game data from the SDK's server, keeps the last parsed reply
 * in memory, and stores a few flags and values in app-private SharedPreferences. Each fetch method
 * builds its URL from the host plus two decoded path parts and sends a request with method code 1
 * through NetRequest. Success goes to a matching handler that parses the JSON with fastjson, while
 * failure passes the error message to the callback. Every handler overwrites cachedResponse on a
 * non-null parse, so whichever fetch finishes last sets what getCachedResponse returns. loadGames
 * replays that cached reply first and then always asks the server again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.CallbackUtils;
import com.obraren.sceneadsdk.base.net.NetCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoQuGameRepository {
    /**
     * Set from the SDK application in the constructor, so preferences and requests use the
     * application context rather than an activity.
     */
    private Context context;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile BaoQuGameRepository instance;
    /**
     * Written only by setRate and read only by getRate; nothing else in this class uses it.
     */
    private volatile float rate;
    /**
     * Null until the first successful parse from any fetch, and replaced by each later one. It is
     * volatile so a reader on another thread sees the latest write.
     */
    private volatile BaoQuGameResponse cachedResponse;

    private BaoQuGameRepository() {
        context = SceneAdSdk.getApplication();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static BaoQuGameRepository getInstance() {
        if (instance == null) {
            synchronized (BaoQuGameRepository.class) {
                if (instance == null) {
                    instance = new BaoQuGameRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 until saveLastUpdateTime has stored an epoch-millisecond value.
     */
    public long getLastUpdateTime() {
        SharedPreferences preferences =
            context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return preferences.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Only ever writes true, and nothing in this class clears the flag; isFlagSet reports false
     * until this has run.
     */
    public void setFlagSet() {
        SharedPreferences preferences =
            context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees true.
        preferences.edit().putBoolean(StringDecoder.decode(""), true).apply();
    }

    /**
     * Returns null before any fetch has succeeded.
     */
    public BaoQuGameResponse getCachedResponse() {
        return cachedResponse;
    }

    public float getRate() {
        return rate;
    }

    /**
     * Stores System.currentTimeMillis(), the value getLastUpdateTime later returns.
     */
    public void saveLastUpdateTime() {
        SharedPreferences preferences =
            context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        preferences.edit()
            .putLong(StringDecoder.decode(""), System.currentTimeMillis())
            .apply();
    }

    /**
     * Only this fetch sends a body: param1 and param2 go into a JSON object under two decoded
     * keys.
     */
    public void requestGameWithParams(String param1, String param2,
                                      NetCallback<BaoQuGameResponse> callback) {
        String url = NetUrlUtils.getHost()
            + StringDecoder.decode("")
            + StringDecoder.decode("");

        JSONObject body = new JSONObject();
        try {
            // A failed put is dropped silently, and the request is still sent with whatever fields
            // were added.
            body.put(StringDecoder.decode(""), param1);
            body.put(StringDecoder.decode(""), param2);
        } catch (JSONException ignored) {
        }

        // On success onGameWithParamsFetched parses the reply and refreshes the cache; on failure
        // the callback gets the error's message.
        NetRequest.requestBuilder(context)
            .json(body)
            .url(url)
            .method(1)
            .success(response -> onGameWithParamsFetched(callback, response))
            .fail(error -> CallbackUtils.notifyFail(callback, error.getMessage()))
            .build()
            .request();
    }

    /**
     * Sends no body; the reply goes through onGameRecommendFetched, which also replaces
     * cachedResponse.
     */
    public void fetchGameRecommend(NetCallback<BaoQuGameResponse> callback) {
        String url = NetUrlUtils.getHost()
            + StringDecoder.decode("")
            + StringDecoder.decode("");

        NetRequest.requestBuilder(context)
            .url(url)
            .method(1)
            .success(response -> onGameRecommendFetched(callback, response))
            .fail(error -> CallbackUtils.notifyFail(callback, error.getMessage()))
            .build()
            .request();
    }

    /**
     * Same pattern as the other fetches: the reply goes through onGameRankFetched, which replaces
     * cachedResponse on a non-null parse.
     */
    public void fetchGameRank(NetCallback<BaoQuGameResponse> callback) {
        String url = NetUrlUtils.getHost()
            + StringDecoder.decode("")
            + StringDecoder.decode("");

        NetRequest.requestBuilder(context)
            .url(url)
            .method(1)
            .success(response -> onGameRankFetched(callback, response))
            .fail(error -> CallbackUtils.notifyFail(callback, error.getMessage()))
            .build()
            .request();
    }

    /**
     * Returns null when nothing has been stored under this key, for example before
     * saveSessionValue has been called.
     */
    public String getSavedString() {
        SharedPreferences preferences =
            context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return preferences.getString(StringDecoder.decode(""), null);
    }

    /**
     * Written with apply(), so the new value is visible to reads at once while the disk write runs
     * in the background.
     */
    public void saveSessionValue(String value) {
        SharedPreferences preferences =
            context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        preferences.edit().putString(StringDecoder.decode(""), value).apply();
    }

    /**
     * With a cached reply the callback can fire twice: first at once with the cached data, then
     * with the fresh result or a failure. With no cache it fires only once. A null callback skips
     * the cached replay but still starts the fetch.
     */
    public void loadGames(NetCallback<BaoQuGameResponse> callback) {
        if (cachedResponse != null) {
            if (callback != null) {
                CallbackUtils.notifySuccess(callback, cachedResponse);
            }
        }
        fetchGames(callback);
    }

    /**
     * Called directly or through loadGames; the reply goes through onGamesFetched.
     */
    public void fetchGames(NetCallback<BaoQuGameResponse> callback) {
        String url = NetUrlUtils.getHost()
            + StringDecoder.decode("")
            + StringDecoder.decode("");

        NetRequest.requestBuilder(context)
            .url(url)
            .method(1)
            .success(response -> onGamesFetched(callback, response))
            .fail(error -> CallbackUtils.notifyFail(callback, error.getMessage()))
            .build()
            .request();
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * A null parse result is reported as a failure with an empty message and leaves the earlier
     * cachedResponse in place.
     */
    private void onGamesFetched(NetCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse gameResponse =
            JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            CallbackUtils.notifyFail(callback, "");
        } else {
            // Stored before notifying, so a callback that reads getCachedResponse already sees
            // this reply.
            cachedResponse = gameResponse;
            CallbackUtils.notifySuccess(callback, gameResponse);
        }
    }

    /**
     * Its handler writes the same cachedResponse as the list fetches, so a detail reply replaces a
     * cached game list.
     */
    public void fetchGameDetails(NetCallback<BaoQuGameResponse> callback) {
        String url = NetUrlUtils.getHost()
            + StringDecoder.decode("")
            + StringDecoder.decode("");

        NetRequest.requestBuilder(context)
            .url(url)
            .method(1)
            .success(response -> onGameDetailsFetched(callback, response))
            .fail(error -> CallbackUtils.notifyFail(callback, error.getMessage()))
            .build()
            .request();
    }

    /**
     * Same parse-then-cache steps as onGamesFetched: null becomes a failure, otherwise cache and
     * notify.
     */
    private void onGameDetailsFetched(NetCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse gameResponse =
            JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            CallbackUtils.notifyFail(callback, "");
        } else {
            cachedResponse = gameResponse;
            CallbackUtils.notifySuccess(callback, gameResponse);
        }
    }

    /**
     * Returns false until setFlagSet has stored true.
     */
    public boolean isFlagSet() {
        SharedPreferences preferences =
            context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return preferences.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * The reply goes through onGameHistoryFetched, which also replaces the shared cache.
     */
    public void fetchGameHistory(NetCallback<BaoQuGameResponse> callback) {
        String url = NetUrlUtils.getHost()
            + StringDecoder.decode("")
            + StringDecoder.decode("");

        NetRequest.requestBuilder(context)
            .url(url)
            .method(1)
            .success(response -> onGameHistoryFetched(callback, response))
            .fail(error -> CallbackUtils.notifyFail(callback, error.getMessage()))
            .build()
            .request();
    }

    /**
     * A null parse is a failure; otherwise the history reply becomes cachedResponse before the
     * callback runs.
     */
    private void onGameHistoryFetched(NetCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse gameResponse =
            JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            CallbackUtils.notifyFail(callback, "");
        } else {
            cachedResponse = gameResponse;
            CallbackUtils.notifySuccess(callback, gameResponse);
        }
    }

    /**
     * Same handling as the other handlers, so a parameterized request also replaces the cached
     * reply.
     */
    private void onGameWithParamsFetched(NetCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse gameResponse =
            JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            CallbackUtils.notifyFail(callback, "");
        } else {
            cachedResponse = gameResponse;
            CallbackUtils.notifySuccess(callback, gameResponse);
        }
    }

    /**
     * A recommendation reply that parses to null leaves the cache unchanged and reports failure.
     */
    private void onGameRecommendFetched(NetCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse gameResponse =
            JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            CallbackUtils.notifyFail(callback, "");
        } else {
            cachedResponse = gameResponse;
            CallbackUtils.notifySuccess(callback, gameResponse);
        }
    }

    /**
     * A non-null rank reply is cached first and then delivered to the callback.
     */
    private void onGameRankFetched(NetCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse gameResponse =
            JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            CallbackUtils.notifyFail(callback, "");
        } else {
            cachedResponse = gameResponse;
            CallbackUtils.notifySuccess(callback, gameResponse);
        }
    }
}
