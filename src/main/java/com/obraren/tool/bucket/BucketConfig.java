/*
 * Holds the settings a host app passes to ToolBucket.init: notification texts and channels, launch
 * and home activity classes, callbacks, build details and server choices. Instances are assembled
 * through the nested BucketConfigBuilder, whose chained setters feed build(). build() copies the
 * builder fields into a fresh BucketConfig, switches the global debug and log flags, and fills an
 * empty secondary text from the default text. After that only the request code, extra object and
 * listener can be replaced, through the three setters here. Server getters read ApiEndpoints on
 * each call unless explicit servers were supplied.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.noah.keeplivedemo.NotificationConfig;
import com.obraren.app.StringCodec;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.utils.FeatureFlags;
import com.obraren.tool.utils.LogUtils2;

import java.util.List;

import unnamed.BucketCallback;
import unnamed.EventReporter3;

public class BucketConfig {

    private boolean enabled;

    private boolean debug;

    private String tag;
    private String channel;
    /**
     * deepLink and the other fields set to "" stay non-null after build only as long as the
     * matching builder setter is never given null, since build() copies the builder value as it
     * is.
     */
    private String deepLink = "";
    private String appName = StringCodec.decodeText("");
    /**
     * build() never assigns appId, pageUrl, targetUrl, scheme, shareText or the fields from
     * umengAppId through region, and no setter exists for them. Their getters therefore return the
     * initial value given here, or null where the field has no initializer.
     */
    private String pageUrl = StringCodec.decodeText("");
    private String targetUrl = StringCodec.decodeText("");
    /**
     * summary, subtitle, tag and channel have no initializer, so they read null unless the
     * matching builder setter was called.
     */
    private String summary;
    private String versionName = "";
    private String defaultText = "";
    private String imageUrl = "";
    private String content = "";
    private String actionLabel = StringCodec.decodeText("");
    private String subtitle;
    private String shortText = StringCodec.decodeText("");
    private String iconUrl = "";
    private String contentTitle = "";
    private String channelName = "";
    private String groupName = "";
    private String appId = StringCodec.decodeText("");
    private String tickerText = "";
    private String footer = "";
    private String subText = "";
    /**
     * build() stores the caller's list object itself, so later changes the caller makes to that
     * list show through getClassList and getTaskClasses.
     */
    private List<Class<?>> classList;

    /**
     * One of the three fields still writable after build, through setRequestCode; the builder sets
     * its first value.
     */
    private int requestCode;

    /**
     * Starts at 0 here and in the builder, so a config built without setNotificationId reports 0.
     */
    private int notificationId = 0;
    private EventReporter3 listener;

    private boolean silent = false;

    private boolean highPriority = false;

    /**
     * Has no initializer, so a BucketConfig made with new directly starts false. build() always
     * overwrites it with the builder value, which defaults to true.
     */
    private  boolean cancelable;

    private String sourceUrl = StringCodec.decodeText("");

    private String secondaryText = "";

    /**
     * Read back by both getMode and getNetMode. build() copies the builder's default of 1 unless
     * setMode was called.
     */
    private int mode;

    private NotificationConfig notificationConfig;
    /**
     * Two NotificationConfig types from different packages are held side by side; this one is
     * written with its full package name to keep them apart.
     */
    private net.keep.NotificationConfig keepNotificationConfig;

    /**
     * Marked non-null, but build() copies whatever the builder holds without checking. Callers
     * must call setLaunchClass and setHomeClass before build, or these getters return null.
     */
    @NonNull
    private Class<?> launchClass;

    @NonNull
    private String hint = "";


    @NonNull
    private Class<?> homeClass;

    private String scheme = StringCodec.decodeText("");

    /**
     * An untyped object that setExtra can replace after build; readers must cast it to whatever
     * type the caller stored.
     */
    private Object extra;

    private String extraInfo = StringCodec.decodeText("");

    private String shareText = StringCodec.decodeText("");

    /**
     * Set only through the builder's setCallback; this class has no setter for it.
     */
    private BucketCallback callback;

    private String prdId;
    private String buildType;
    private int versionCode;
    private String umengAppId;
    private String cachePath;
    private Class<?> notificationReceiverClass;
    private String secretToken;
    private String primaryKey;
    private String secondaryKey;
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String phoneNumber;
    private String region;
    /**
     * server1, server2, h5Server1 and h5Server2 stay null unless setServers or setH5Servers
     * supplied them; a null makes the matching getter fall back to ApiEndpoints.
     */
    private String server1;
    private String server2;
    private String h5Server1;
    private String h5Server2;

    public Class<?> getLaunchClass() {
        return launchClass;
    }

    public BucketCallback getCallback() {
        return callback;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getContentTitle() {
        return contentTitle;
    }


    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * The field is only null if setHint was handed null, because both sides start from the empty
     * string literal.
     */
    @NonNull
    public String getHint() {
        return hint;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAppId() {
        return appId;
    }

    public String getTag() {
        return tag;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public Object getExtra() {
        return extra;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public net.keep.NotificationConfig getKeepNotificationConfig() {
        return keepNotificationConfig;
    }

    /**
     * Replaces the listener copied in by build; the builder's setListener supplies the first one.
     */
    public void setListener(EventReporter3 listener) {
        this.listener = listener;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public String getChannel() {
        return channel;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShortText() {
        return shortText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Class<?>> getClassList() {
        return classList;
    }

    public String getTickerText() {
        return tickerText;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public String getSubText() {
        return subText;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getFooter() {
        return footer;
    }

    public EventReporter3 getListener() {
        return listener;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public Class<?> getHomeClass() {
        return homeClass;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getShareText() {
        return shareText;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getAppName() {
        return appName;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getBuildType() {
        return buildType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUmengAppId() {
        return umengAppId;
    }

    public String getCachePath() {
        return cachePath;
    }

    public Class<?> getNotificationReceiverClass() {
        return notificationReceiverClass;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns the same mode field as getMode.
     */
    public int getNetMode() {
        return mode;
    }

    /**
     * getAppChannel and getChannelId both return the channel field, the same value as getChannel.
     */
    public String getAppChannel() {
        return channel;
    }

    public String getChannelId() {
        return channel;
    }

    /**
     * Returns the same list object as getClassList.
     */
    public List<Class<?>> getTaskClasses() {
        return classList;
    }

    /**
     * Returns the same class as getHomeClass.
     */
    public Class<?> getMainActivityClass() {
        return homeClass;
    }

    /**
     * Returns the string given to setVersionName, the same as getVersionName, not a build-config
     * constant.
     */
    public String getAppVersion() {
        return versionName;
    }

    /** The app's server (the server setting), in the test or the release environment. */
    public String getBaseUrl() {
        // isTest is read on every call, so the result follows any environment switch made after
        // build instead of being fixed when the config was created.
        return ApiEndpoints.getServer(ApiEndpoints.isTest());
    }

    /**
     * getProdHost and getTestHost always ask for the false and true servers respectively, whatever
     * the current test setting is.
     */
    public String getProdHost() {
        return ApiEndpoints.getServer(false);
    }

    public String getTestHost() {
        return ApiEndpoints.getServer(true);
    }

    public String getAccessToken() {
        // The token is not stored in this config; each call asks ApiEndpoints again.
        return ApiEndpoints.getAccessToken();
    }

    /** The app servers that the debug panel offers (the build's two presets); the server setting when none is given. */
    public String getServer1() {
        // Example: after setServers("a", null), getServer1 returns "a" and getServer2 returns
        // ApiEndpoints.getServer(false).
        return server1 != null ? server1 : ApiEndpoints.getServer(true);
    }

    public String getServer2() {
        return server2 != null ? server2 : ApiEndpoints.getServer(false);
    }

    /** The h5 page servers that the debug panel offers; the h5 setting when none is given. */
    public String getH5Server1() {
        // Same fallback pattern as the app servers: h5Server1 falls back to getH5Url(true) and
        // h5Server2 to getH5Url(false).
        return h5Server1 != null ? h5Server1 : ApiEndpoints.getH5Url(true);
    }

    public String getH5Server2() {
        return h5Server2 != null ? h5Server2 : ApiEndpoints.getH5Url(false);
    }

    /**
     * Every setter stores its argument and returns this so calls can be chained. Nothing is
     * validated until build, and build only adjusts the secondary text. The builder's defaults
     * differ from a bare BucketConfig in two places: cancelable starts true and mode starts 1.
     */
    public static final class BucketConfigBuilder {

        private boolean enabled;

        private boolean debug;

        private String tag;
        private String channel;
        private String deepLink = "";
        private String appName = StringCodec.decodeText("");
        private String versionName = "";
        private String summary;
        private String extraInfo = StringCodec.decodeText("");
        private String defaultText = "";
        private String imageUrl = "";
        private String content = "";
        private String actionLabel = StringCodec.decodeText("");
        private String subtitle;
        private String shortText = StringCodec.decodeText("");
        private String iconUrl = "";
        private String contentTitle = "";
        private String channelName = "";
        private String groupName = "";
        private String tickerText = "";
        private String footer = "";
        private String subText = "";

        private List<Class<?>> classList;

        private int requestCode;

        private int notificationId = 0;
        private EventReporter3 listener;

        private boolean silent = false;

        private boolean highPriority = false;

        /**
         * This true is what a built config reports unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        private String sourceUrl = StringCodec.decodeText("");

        private String secondaryText = "";

        /**
         * Carried into every built config unless setMode overrides it.
         */
        private int mode = 1;

        private NotificationConfig notificationConfig;
        private net.keep.NotificationConfig keepNotificationConfig;

        @NonNull
        private Class<?> launchClass;

        @NonNull
        private String hint = "";

        @NonNull
        private Class<?> homeClass;

        private Object extra;

        private String summaryText = StringCodec.decodeText("");

        private BucketCallback callback;

        private String prdId;
        private String buildType;
        private int versionCode;
        private String server1;
        private String server2;
        private String h5Server1;
        private String h5Server2;

        /**
         * A new builder starts from the defaults above. One builder can serve several build()
         * calls, each copying the values it holds at that moment.
         */
        public static BucketConfigBuilder create() {
            return new BucketConfigBuilder();
        }

        public BucketConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public BucketConfigBuilder setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        public BucketConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * The non-null annotation is not checked here, and the list is kept by reference rather
         * than copied.
         */
        public BucketConfigBuilder setClassList(@NonNull List<Class<?>> classList) {
            this.classList = classList;
            return this;
        }

        public BucketConfigBuilder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public BucketConfigBuilder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public BucketConfigBuilder setShortText(String shortText) {
            this.shortText = shortText;
            return this;
        }

        public BucketConfigBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public BucketConfigBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public BucketConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BucketConfigBuilder setNotificationConfig(NotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public BucketConfigBuilder setCallback(BucketCallback callback) {
            this.callback = callback;
            return this;
        }

        public BucketConfigBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public BucketConfigBuilder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        public BucketConfigBuilder setDeepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public BucketConfigBuilder setTickerText(String tickerText) {
            this.tickerText = tickerText;
            return this;
        }

        public BucketConfigBuilder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public BucketConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BucketConfigBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public BucketConfigBuilder setKeepNotificationConfig(net.keep.NotificationConfig notificationConfig) {
            this.keepNotificationConfig = notificationConfig;
            return this;
        }

        public BucketConfigBuilder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public BucketConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public BucketConfigBuilder setHint(@NonNull String hint) {
            this.hint = hint;
            return this;
        }

        public BucketConfigBuilder setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public BucketConfigBuilder setHomeClass(@NonNull Class<?> homeClass) {
            this.homeClass = homeClass;
            return this;
        }

        public BucketConfigBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public BucketConfigBuilder setLaunchClass(@NonNull Class<?> launchClass) {
            this.launchClass = launchClass;
            return this;
        }

        public BucketConfigBuilder setListener(EventReporter3 listener) {
            this.listener = listener;
            return this;
        }

        public BucketConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public BucketConfigBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public BucketConfigBuilder setActionLabel(String actionLabel) {
            this.actionLabel = actionLabel;
            return this;
        }

        public BucketConfigBuilder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public BucketConfigBuilder setSummaryText(String goodText) {
            this.summaryText = goodText;
            return this;
        }

        public BucketConfigBuilder setHighPriority(boolean highPriority) {
            this.highPriority = highPriority;
            return this;
        }

        /**
         * Makes a new BucketConfig on every call and copies the fields one by one. Setter calls
         * made on the builder afterwards do not reach configs already built, except through shared
         * objects such as the class list.
         */
        public BucketConfig build() {
            BucketConfig bucketConfig = new BucketConfig();
            bucketConfig.iconUrl = this.iconUrl;
            bucketConfig.channelName = this.channelName;
            bucketConfig.deepLink = this.deepLink;
            bucketConfig.defaultText = this.defaultText;
            bucketConfig.extraInfo = this.extraInfo;
            bucketConfig.actionLabel = this.actionLabel;
            bucketConfig.footer = this.footer;
            bucketConfig.appName = this.appName;
            bucketConfig.groupName = this.groupName;
            bucketConfig.imageUrl = this.imageUrl;
            bucketConfig.contentTitle = this.contentTitle;
            bucketConfig.sourceUrl = this.sourceUrl;
            bucketConfig.shortText = this.shortText;
            bucketConfig.secondaryText = this.secondaryText;
            bucketConfig.subText = this.subText;
            bucketConfig.content = this.content;
            bucketConfig.tickerText = this.tickerText;
            bucketConfig.versionName = this.versionName;
            bucketConfig.notificationId = this.notificationId;
            bucketConfig.debug = this.debug;
            bucketConfig.mode = this.mode;
            bucketConfig.keepNotificationConfig = this.keepNotificationConfig;
            bucketConfig.notificationConfig = this.notificationConfig;
            bucketConfig.cancelable = this.cancelable;
            bucketConfig.summary = this.summary;
            bucketConfig.channel = this.channel;
            bucketConfig.enabled = this.enabled;
            bucketConfig.listener = this.listener;
            bucketConfig.homeClass = this.homeClass;
            bucketConfig.launchClass = this.launchClass;
            bucketConfig.hint = this.hint;
            bucketConfig.requestCode = this.requestCode;
            bucketConfig.extra = this.extra;
            bucketConfig.classList = this.classList;
            bucketConfig.subtitle = this.subtitle;
            bucketConfig.tag = this.tag;
            bucketConfig.silent = this.silent;
            bucketConfig.highPriority = this.highPriority;
            bucketConfig.callback = this.callback;
            bucketConfig.prdId = this.prdId;
            bucketConfig.buildType = this.buildType;
            bucketConfig.versionCode = this.versionCode;
            bucketConfig.server1 = this.server1;
            bucketConfig.server2 = this.server2;
            bucketConfig.h5Server1 = this.h5Server1;
            bucketConfig.h5Server2 = this.h5Server2;

            // These calls change process-wide state, so the most recent build() decides whether
            // FeatureFlags reports debug and whether LogUtils2 logs. ToolBucket.init reads
            // FeatureFlags.isDebug, so building before init lets the debug branches there follow
            // this value.
            FeatureFlags.setDebug(this.debug);
            LogUtils2.setLogEnabled(this.debug);

            // An empty secondary text falls back to the default text
            if (TextUtils.isEmpty(secondaryText)) {
                bucketConfig.secondaryText = this.defaultText;
            }
            return bucketConfig;
        }

        public BucketConfigBuilder setPrdId(String prdId) {
            this.prdId = prdId;
            return this;
        }

        public BucketConfigBuilder setBuildType(String buildType) {
            this.buildType = buildType;
            return this;
        }

        public BucketConfigBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * Both values are replaced together, so passing null for one clears any earlier value and
         * restores that getter's ApiEndpoints fallback.
         */
        public BucketConfigBuilder setServers(String server1, String server2) {
            this.server1 = server1;
            this.server2 = server2;
            return this;
        }

        /**
         * Like setServers, replaces both h5 values at once, so a null restores the getH5Url
         * fallback for that slot.
         */
        public BucketConfigBuilder setH5Servers(String h5Server1, String h5Server2) {
            this.h5Server1 = h5Server1;
            this.h5Server2 = h5Server2;
            return this;
        }

        public BucketConfigBuilder setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public BucketConfigBuilder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public BucketConfigBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Any int is accepted; no range is checked here.
         */
        public BucketConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public BucketConfigBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BucketConfigBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }
    }
}
