package unnamed;

/**
 * 具名函数
 * @param <T> 参数类型
 * @param <R> 返回结果类型
 */
public interface FunctionMapper<T, R> {


    /**
     * 映射
     * @param t 原始值
     * @return 目标值
     */
    R apply(T t);

    <V> FunctionMapper<T, V> compose(FunctionMapper<? super R, ? extends V> before);

    <V> FunctionMapper<V, R> andThen(FunctionMapper<? super V, ? extends T> after);
}
