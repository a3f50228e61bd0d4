/*
 * Value object describing one ad event with UROIAdEnum types. It is created only through the
 * nested Builder, since the constructor is private. The builder starts several string fields as
 * empty strings, while sourceId, adId, the enum fields and success start as null, so an unset
 * value depends on the field.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

public final class UroiAdInfo {

    /**
     * ----- 广告基本信息 -----
     */

    //广告Id
    private String sourceId;

    //广告位Id
    private String adId;

    //广告请求Id
    private String requestId;

    //广告操作行为
    private UROIAdEnum.Operate operate;

    //广告标识
    private String title;

    //广告额外参数
    private String extra;

    //广告平台
    private UROIAdEnum.ADN adn;

    //广告代码位
    private String adCode;

    //联盟类型
    private UROIAdEnum.UnionType unionType;

    //广告源名称
    private String sourceName;

    //渠道
    private UROIAdEnum.Channel channel;

    //用户Id
    private String userId;

    //是否成功
    private Boolean success;

    //预留字段
    private Map<String, Object> extras;

    /**
     * Copies each field with no validation, so a missing operate or adn reaches readers as null.
     */
    private UroiAdInfo(Builder builder) {
        this.sourceId = builder.sourceId;
        this.adId = builder.adId;
        this.requestId = builder.requestId;
        this.operate = builder.operate;
        this.title = builder.title;
        this.extra = builder.extra;
        this.adn = builder.adn;
        this.adCode = builder.adCode;
        this.unionType = builder.unionType;
        this.sourceName = builder.sourceName;
        this.channel = builder.channel;
        this.userId = builder.userId;
        this.success = builder.success;
        // The same map object is kept, so instances built from one Builder share their extras.
        this.extras = builder.extras;
    }

    public String getAdId() {
        return adId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public UROIAdEnum.Channel getChannel() {
        return channel;
    }

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public UROIAdEnum.ADN getAdn() {
        return adn;
    }

    public String getRequestId() {
        return requestId;
    }

    public UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Returns the live map, not a copy: changes made through it are seen by this instance, its
     * builder and any other instance built from that builder.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * Boxed Boolean: null means the builder never set an outcome, which is distinct from false.
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     * Every setter returns this so calls can be chained. A Builder can be reused, but each build
     * shares its extras map with earlier results.
     */
    public static final class Builder {
        //广告Id
        private String sourceId = null;
        //广告位id
        private String adId = null;
        //广告请求Id
        private String requestId = "";
        //广告操作行为
        private UROIAdEnum.Operate operate = null;
        //广告标识
        private String title = "";
        //广告额外参数
        private String extra = "";
        //广告平台
        private UROIAdEnum.ADN adn = null;
        //广告代码位
        private String adCode = "";
        //联盟类型
        private UROIAdEnum.UnionType unionType = null;
        //广告源名称
        private String sourceName = "";
        //渠道
        private UROIAdEnum.Channel channel = null;
        //用户id
        private String userId = "";
        //成功或者失败
        private Boolean success = null;
        //预留字段，用于传递特殊需求
        private Map<String, Object> extras = new HashMap<>();

        public Builder() {
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate action) {
            this.operate = action;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Adds to the extras map, not to the extra string set by setExtra. A repeated key
         * overwrites the earlier value, and only String values go in although the map holds
         * Object.
         */
        public Builder putExtra(String key, String value) {
            extras.put((key), value);
            return this;
        }

        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdCode(String adCode) {
            this.adCode = adCode;
            return this;
        }

        /**
         * Sets the single extra string, which is separate from the extras map.
         */
        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setChannel(UROIAdEnum.Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        /**
         * Passing null replaces the empty-string default, so getRequestId can still return null.
         */
        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSuccess(Boolean success) {
            this.success = success;
            return this;
        }

        /**
         * Each call creates a new instance from the current builder state. Later setter calls do
         * not change instances already built, except through the shared extras map.
         */
        public UroiAdInfo build() {
            return new UroiAdInfo(this);
        }
    }

}
