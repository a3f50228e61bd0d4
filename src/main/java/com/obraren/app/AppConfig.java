/*
 * Fixed configuration for the app: build information, product and scene ids, activity class names,
 * hosts, keys and flags. The class has only static final fields and no methods. Every String and
 * primitive field here is set from a literal, so it is a compile-time constant and its value is
 * copied into each class that reads it; changing one means rebuilding those readers. BUILD_NUMBER
 * and ENABLE_FLAG are the boxed types Integer and Boolean, so they are not inlined and are read,
 * and unboxed, at run time. SCENE_ID_REWARD holds the same value that AdBehaviorTracker compares
 * against worker positions as a literal.
 */
package com.obraren.app;

/**
 * 应用配置类
 */
public final class AppConfig {

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 构建序号 */
    public static final Integer BUILD_NUMBER = 62;

    /** 环境标识 */
    public static final String ENV_NAME = "";

    /** 流名称 */
    public static final String FLAVOR = "";

    /** 是否是测试服 */
    public static final boolean IS_TEST_MODE = false;

    /** 应用 ID */
    public static final String PRODUCT_ID = "29036";
    
    /** 厂商 ID */
    public static final String PARTNER_ID = "";
    
    /** 租户 ID */
    public static final String TENANT_ID = "";

    
    /** 场景 ID */
    public static final String SCENE_ID = "1613";
    
    /** 应用包名 */
    public static final String APP_PACKAGE_NAME = "com.rentetec.wifi.comet";
    
    /** 通知类 */
    public static final String NOTIFY_SERVICE_CLASS = "io.k.notify.Z";

    /** 应用渠道码 */
    public static final String CHANNEL_CODE = "";
    
    /** 渠道名称 */
    public static final String CHANNEL_NAME = "";
    
    /** 品牌名称 */
    public static final String BRAND_NAME = "";
    
    /** 市场名称 */
    public static final String MARKET_NAME = "";
    
    /** 应用版本名 */
    public static final String VERSION_NAME = "1.0.0";
    
    /** 应用版本号 */
    public static final int VERSION_CODE = 100;
    
    /** 设备令牌 */
    public static final String DEVICE_TOKEN = "";
    
    /** 自定义 key */
    public static final String CUSTOM_TAG = "";
    
    /**客户端连接key*/
    public static final String CLIENT_KEY = "";
    
    /**开关值*/
    public static final Boolean ENABLE_FLAG = true;
    
    /**访问密钥*/
    public static final String ACCESS_TOKEN = "";
    
    /**
     * Undocumented compile-time String constant; its value is copied into every reader at build
     * time, like the other String fields.
     */
    public static final String EXT_KEY = "";
    
    

    /**
     * Undocumented compile-time String constant, inlined into readers the same way as EXT_KEY.
     */
    public static final String REMOTE_KEY = "";
    /** 日志主机地址 */
    public static final String LOG_HOST = "";

    /** API 主机地址 */
    public static final String API_HOST = "";

    /** CDN 主机地址 */
    public static final String CDN_HOST = "";

    /** H5 主机地址 */
    public static final String H5_HOST = "";

    /** 安装来源 */
    public static final String REFERRER = "";

    /** 分享地址 */
    public static final String SHARE_URL = "";

    /** 更新地址 */
    public static final String UPDATE_URL = "";

    /** 反馈地址 */
    public static final String FEEDBACK_URL = "";

    /** 隐私地址 */
    public static final String PRIVACY_URL = "";

    /** 设备型号 */
    public static final String DEVICE_MODEL = "";

    /** OAID */
    public static final String OAID = "";

    /** 用户代理 */
    public static final String USER_AGENT = "";

    /** 配置地址 */
    public static final String CONFIG_URL = "";

    /** 签名密钥 */
    public static final String SIGN_KEY = "a1b2c3d4e5";

    
    /** 进程名称 */
    public static final String PROCESS_NAME = "comet";

    /** 端点前缀 */
    public static final String ENDPOINT_PREFIX = "";

    
    
    /** 登录地址 */
    public static final String LOGIN_URL = "";

    /** 地区编码 */
    public static final String REGION_CODE = "";

    /** 推送令牌 */
    public static final String PUSH_TOKEN = "";

    /** 推送应用 Key */
    public static final String PUSH_APP_KEY = "";

    
    
    /**新手激励视频场景ID*/
    public static final String SCENE_ID_REWARD = "1616";
    
    /**场景ID*/
    public static final String SCENE_ID_SECONDARY = "1615";
    /** 支付地址 */
    public static final String PAY_URL = "";

    /** 应用密钥 */
    public static final String APP_SECRET = "";

    /** 微信应用 ID */
    public static final String WECHAT_APP_ID = "";

    /** QQ 应用 ID */
    public static final String QQ_APP_ID = "";

    /** 聚合账户 ID */
    public static final String ACCOUNT_ID = "";

    /** 扩展参数 */
    public static final String EXTRA_PARAMS = "";

    /** 分析 ID */
    public static final String ANALYTICS_ID = "2334";

    /** 桌面快捷方式名 */
    public static final String SHORTCUT_NAME = "";

    /** 是否调试 */
    public static final boolean IS_DEBUG = false;

    /** 启动页 ID */
    public static final String SPLASH_AD_ID = "";

    /** 页面类名 */
    public static final String LAUNCH_ACTIVITY = "com.rentetec.wifi.comet.YourLSActivityName";

    /** 页面类名 */
    public static final String STARTUP_ACTIVITY = "com.rentetec.wifi.comet.XmStepLSActivity";

    /** 广告展示页面 */
    public static final String OS_AD_ACTIVITY  = "com.rentetec.wifi.comet.XmStepOsAdActivity";

    /**
     * Undocumented compile-time String constant, distinct from the Boolean field ENABLE_FLAG
     * despite the similar name.
     */
    public static final String ENABLE_FLAG_PLACEHOLDER  = "";

    /** 广告应用 ID */
    public static final String AD_APP_ID = "";

    /** 广告位 ID */
    public static final String AD_SLOT_ID = "";
}
