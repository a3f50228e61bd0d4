package unnamed;

import com.obraren.tool.network.core.RequestMethod;
import com.obraren.tool.network.response.IResponse;

/**
 * 网络请求入口方法
 */
public interface Value {
    /**
     * 执行网络请求
     *
     * @param onResponse 回调
     * @param <T>        类型
     */
    <T> Cancellable execute(IResponse<T> onResponse);

    /**
     * 执行其他请求
     *
     * @param httpMethod 自定义请求网络类型
     * @param onResponse 回调
     * @param <T>        类型
     */
    <T> Cancellable executeWith(RequestMethod httpMethod, IResponse<T> onResponse);

    /**
     * body字段
     */
    Value addParam(String key, Object value);

    /**
     * 请求header字段
     */
    Value addHeader(String key, String value);
}
