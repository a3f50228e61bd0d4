/*
 * Holds configuration values: identity (app id, channel, user and device ids), transport (server
 * URL, host, network client, gzip, send mode, encryption), local storage names and feature
 * switches. Fields are public and also reachable through getters and setters; most setters return
 * this so calls can be chained, while others, such as setChannel and several boolean switches,
 * return void. A few setters do more than assign: setCachedDeviceId also marks the id as custom,
 * setDbName and setStatsTable keep their defaults on empty input, setSendMode maps a flag to a
 * code, and getNetworkClient substitutes a default client.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.network.NetworkClient;

import java.util.Map;

import unnamed.ByteTransformer;

public class InitConfig {
    /**
     * Of the boolean switches, autoEvent, lazyInit, crashEnabled, reportEnabled, monitorEnabled,
     * trackEnabled and sessionEnabled start true; activeEnabled, autoStart, pendingInit,
     * oaidEnabled, hasCustomId, gzipEnabled, testMode, sendImmediately and encrypt start false.
     */
    public boolean activeEnabled;
    public String appId;
    public String appName;
    public String channel;
    public Account account;
    public String authToken;
    public boolean autoStart;
    public boolean autoEvent = true;
    public boolean pendingInit = false;
    public boolean lazyInit = true;
    public boolean oaidEnabled = false;
    public boolean crashEnabled = true;
    /**
     * setCachedDeviceId writes this and also raises hasCustomId; writing the public field directly
     * leaves hasCustomId unchanged.
     */
    public String cachedDeviceId;
    /**
     * Stored exactly as given by setCacheSize; zero by default and with no range check, so zero or
     * negative values pass through.
     */
    public int cacheSize;
    public PathFilter pathFilter = null;
    public String uuid;
    public String processName;
    public String versionCode;
    public String versionName;
    public String versionTag;
    public String host;
    public String domain;
    public int userType;
    public String userId;
    /**
     * Holds the caller's map itself, not a copy, so later changes the caller makes to that map
     * show up here.
     */
    public Map<String, Object> customParams;
    public String deviceId;
    /**
     * False until setCachedDeviceId runs, then true even if the id passed was null; setDeviceId
     * does not change it and no method here resets it.
     */
    public boolean hasCustomId;
    public boolean gzipEnabled;
    /**
     * 0 means setSendMode was never called; setSendMode stores 1 for true and 2 for false, so the
     * three values can be told apart.
     */
    public int sendMode = 0;
    public String serverUrl;
    public NetworkClient networkClient;
    /**
     * Created eagerly for each config; getNetworkClient falls back to it whenever networkClient is
     * null, so a caller-supplied client always takes precedence.
     */
    public NetworkClient defaultNetworkClient = new DefaultNetworkClient();
    public boolean reportEnabled = true;
    public boolean testMode;
    public boolean monitorEnabled = true;
    /**
     * Default database file name and stats table name; setDbName and setStatsTable keep these when
     * handed null or an empty string.
     */
    public String dbName = "bd_tea_agent.db";
    public String statsTable = "applog_stats";
    /**
     * Zero by default; setRetryCount stores any int, including negatives, unchanged.
     */
    public int retryCount;
    public Logger logger;
    public Interceptor interceptor;
    public boolean trackEnabled = true;
    public TokenProvider tokenProvider;
    public ByteTransformer encryptor;
    public boolean sendImmediately = false;
    public boolean sessionEnabled = true;
    public boolean encrypt;
    /**
     * Null until one of the setEncryptType overloads runs; encrypt is a separate switch and
     * neither setter changes the other.
     */
    public EncryptType encryptType;

    /**
     * Callback held by setPathFilter and returned by getPathFilter; its accept method answers true
     * or false for a given array of path strings.
     */
    public interface PathFilter {
        boolean accept(String[] paths);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either channel value is logged as an error
     * under the InitConfig tag, yet it is still stored; appId is not checked.
     */
    public InitConfig(@NonNull String appId, @NonNull String channel) {
        this.appId = appId;
        this.channel = channel;
        if (TextUtils.isEmpty(channel)) {
            Log.e("InitConfig", "channel is empty, please check!!!");
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Unlike the constructor, no empty-channel log is written here, so setChannel(null) replaces a
     * valid channel silently.
     */
    public void setChannel(@NonNull String channel) {
        this.channel = channel;
    }

    /**
     * Returns void, so it cannot be chained like most setters.
     */
    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public TokenProvider getTokenProvider() {
        return this.tokenProvider;
    }

    public InitConfig setEncryptor(ByteTransformer encryptor) {
        this.encryptor = encryptor;
        return this;
    }

    public ByteTransformer getEncryptor() {
        return this.encryptor;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public boolean getAutoStart() {
        return this.autoStart;
    }

    public InitConfig setAutoEvent(boolean autoEvent) {
        this.autoEvent = autoEvent;
        return this;
    }

    public boolean getAutoEvent() {
        return this.autoEvent;
    }

    public InitConfig setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public boolean getEncrypt() {
        return this.encrypt;
    }

    public void setLazyInit(boolean lazyInit) {
        this.lazyInit = lazyInit;
    }

    public boolean getLazyInit() {
        return this.lazyInit;
    }

    public void setPendingInit(boolean pendingInit) {
        this.pendingInit = pendingInit;
    }

    public boolean getPendingInit() {
        return this.pendingInit;
    }

    public void setOaidEnabled(boolean oaidEnabled) {
        this.oaidEnabled = oaidEnabled;
    }

    public boolean getOaidEnabled() {
        return this.oaidEnabled;
    }

    public void setCrashEnabled(boolean crashEnabled) {
        this.crashEnabled = crashEnabled;
    }

    public boolean getCrashEnabled() {
        return this.crashEnabled;
    }

    /**
     * Raises hasCustomId on every call, whatever the argument, so a later getHasCustomId() reports
     * true even after setCachedDeviceId(null).
     */
    public void setCachedDeviceId(String cachedDeviceId) {
        this.hasCustomId = true;
        this.cachedDeviceId = cachedDeviceId;
    }

    public String getCachedDeviceId() {
        return this.cachedDeviceId;
    }

    public InitConfig setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
        return this;
    }

    public int getCacheSize() {
        return this.cacheSize;
    }

    public InitConfig setPathFilter(PathFilter pathFilter) {
        this.pathFilter = pathFilter;
        return this;
    }

    public PathFilter getPathFilter() {
        return this.pathFilter;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean getTestMode() {
        return this.testMode;
    }

    public void setMonitorEnabled(boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
    }

    public boolean getMonitorEnabled() {
        return this.monitorEnabled;
    }

    @NonNull
    public InitConfig setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUuid() {
        return this.uuid;
    }

    public InitConfig setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public String getProcessName() {
        return this.processName;
    }

    public InitConfig setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public InitConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public InitConfig setVersionTag(String versionTag) {
        this.versionTag = versionTag;
        return this;
    }

    public String getVersionTag() {
        return this.versionTag;
    }

    public InitConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public String getHost() {
        return this.host;
    }

    public InitConfig setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getDomain() {
        return this.domain;
    }

    public InitConfig setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public int getUserType() {
        return this.userType;
    }

    @NonNull
    public InitConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public InitConfig setAccount(Account account) {
        this.account = account;
        return this;
    }

    public Account getAccount() {
        return this.account;
    }

    public InitConfig setCustomParams(Map<String, Object> map) {
        this.customParams = map;
        return this;
    }

    public Map<String, Object> getCustomParams() {
        return this.customParams;
    }

    @NonNull
    public InitConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean getHasCustomId() {
        return this.hasCustomId;
    }

    @NonNull
    public InitConfig setServerUrl(String url) {
        this.serverUrl = url;
        return this;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public InitConfig setNetworkClient(NetworkClient networkClient) {
        this.networkClient = networkClient;
        return this;
    }

    /**
     * Example: with setNetworkClient never called or called with null, this returns
     * defaultNetworkClient; after setNetworkClient(c) with c non-null, it returns c.
     */
    public NetworkClient getNetworkClient() {
        NetworkClient networkClient = this.networkClient;
        return networkClient == null ? this.defaultNetworkClient : networkClient;
    }

    public InitConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return this.appName;
    }

    public InitConfig setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public Logger getLogger() {
        return this.logger;
    }

    @NonNull
    public InitConfig setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public Interceptor getInterceptor() {
        return this.interceptor;
    }

    public void setActiveEnabled(boolean activeEnabled) {
        this.activeEnabled = activeEnabled;
    }

    public boolean getActiveEnabled() {
        return this.activeEnabled;
    }

    public void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }

    public boolean getTrackEnabled() {
        return this.trackEnabled;
    }

    @NonNull
    public InitConfig setGzipEnabled(boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
        return this;
    }

    public boolean getGzipEnabled() {
        return this.gzipEnabled;
    }

    @NonNull
    public InitConfig setSendMode(boolean zip) {
        // setSendMode(true) stores 1 and setSendMode(false) stores 2; the default 0 survives only
        // if this setter is never called.
        this.sendMode = zip ? 1 : 2;
        return this;
    }

    public int getSendMode() {
        return this.sendMode;
    }

    /**
     * Converts the code through EncryptType.fromValue and stores whatever that returns; the other
     * overload stores an EncryptType as given, null included.
     */
    public InitConfig setEncryptType(int encryptType) {
        this.encryptType = EncryptType.fromValue(encryptType);
        return this;
    }

    public InitConfig setEncryptType(EncryptType encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public EncryptType getEncryptType() {
        return this.encryptType;
    }

    public InitConfig setDbName(String dbName) {
        // Example: setDbName("") or setDbName(null) leaves "bd_tea_agent.db", while
        // setDbName("x.db") replaces it.
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }

        return this;
    }

    public String getDbName() {
        return this.dbName;
    }

    public InitConfig setStatsTable(String statsTable) {
        // Same empty-input rule as setDbName: "" or null keeps the current table name, which is
        // "applog_stats" unless already replaced.
        if (!TextUtils.isEmpty(statsTable)) {
            this.statsTable = statsTable;
        }

        return this;
    }

    public String getStatsTable() {
        return this.statsTable;
    }

    public InitConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public boolean getReportEnabled() {
        return this.reportEnabled;
    }

    public void setSessionEnabled(boolean sessionEnabled) {
        this.sessionEnabled = sessionEnabled;
    }

    public boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    /**
     * Returns this for chaining, unlike the neighbouring setReportEnabled and setSessionEnabled,
     * which return void.
     */
    public InitConfig setSendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
        return this;
    }

    public boolean getSendImmediately() {
        return this.sendImmediately;
    }

    public InitConfig setPlatform(Platform platform) {
        return this;
    }

    public Platform getPlatform() {
        return null;
    }
}
