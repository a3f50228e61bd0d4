/*
 * Static entry point of the MCLSDK. Each method forwards to McsCore or to the u123c instance, and
 * the class holds no state of its own beyond its tag. Loading the class logs the SDK version
 * string once through ErrorReporter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.mob.mcl.c.u123c;

public class McsSdk {

    public static final String TAG = "MCLSDK";

    static {
        ErrorReporter.getInstance().log("MCLSDK : 2.0.0");
    }

    /**
     * 使用Mcl初始化SDK
     *
     * @param context   上下文
     * @param appKey    应用的key
     * @param appSecret 应用的密钥
     */
    public static void init(Context context, String appKey, String appSecret) {
        // Each call creates a new McsCore and initializes it with the given key and secret.
        new McsCore().init(context, appKey, appSecret);
    }

    /**
     * 设置application的用户ID
     *
     * @param alias 唯一标记
     */
    public static void setUserId(String alias) {
        u123c.ⳑ().ᒓ(alias);
    }

    /**
     * 获取SDK的版本号
     *
     * @return 返回SDK的版本号
     */
    public static String getSdkVersion() {
        return McsCore.getSdkVersion();
    }

    /**
     * 验证MCLSDK实例是否有效
     *
     * @param deviceToken 设备号
     * @param sendTime    发送时间毫秒
     */
    public static boolean isValid(String deviceToken, long sendTime) {
        return McsCore.isValid(deviceToken, sendTime);
    }

    /**
     * 添加回调
     */
    public static void addCallback(ResultCallback4<Boolean> callback) {
        u123c.ⳑ().त(callback);
    }

    /**
     * 移除回调
     */
    public static void removeCallback(ResultCallback4<Boolean> callback) {
        u123c.ⳑ().₨(callback);
    }

    /**
     * The value comes straight from McsCore, with no conversion here.
     */
    public static long getDuration() {
        return McsCore.getDuration();
    }

    /**
     * 设置Bundle过滤器
     *
     * @param bundleFilter Bundle过滤器用于验证Bundle的合法性
     */
    public static void setBundleFilter(BundleFilter bundleFilter) {
        McsCore.setBundleFilter(bundleFilter);
    }

    /**
     * Bundle过滤器
     */
    public interface BundleFilter {
        boolean matches(Bundle intent);
    }

    /**
     * The score and listener are passed to McsCore unchanged.
     */
    public static void registerListener(int score, ResultCallback7 listener) {
        McsCore.registerListener(score, listener);
    }


}
