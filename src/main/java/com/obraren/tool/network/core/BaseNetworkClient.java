package com.obraren.tool.network.core;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Cancellable;

/**
 * Shared part of the network clients: headers, urls and the reply type read from the callback's type argument
 * (an {@code IResponse<List<Bean>>} gets a {@code ResponseBean<List<Bean>>}).
 */
public abstract class BaseNetworkClient implements NetworkClient, Cancellable {

    @Override
    public void dispose() {
        cancelAll();
    }

    protected String buildUrl(String url) {
        return url;
    }

    protected Map<String, String> buildHeaders(Map<String, String> headers) {
        Map<String, String> all = new HashMap<>();
        String token = ApiEndpoints.getAccessToken();
        if (!token.isEmpty()) {
            all.put("Authorization", token);
        }
        if (headers != null) {
            all.putAll(headers);
        }
        return all;
    }

    /** ResponseBean of the callback's type argument. */
    protected ParameterizedType getType(IResponse<?> callback) {
        return new ParameterizedTypeImpl(new Type[]{dataType(callback)}, null, ResponseBean.class);
    }

    /** ResponseBean of a list of the callback's type argument (kept as is when that is a list already). */
    protected ParameterizedType getListType(IResponse<?> callback) {
        Type data = dataType(callback);
        if (isCollection(data)) {
            return getType(callback);
        }
        return new ParameterizedTypeImpl(new Type[]{new ParameterizedTypeImpl(new Type[]{data}, null, List.class)},
                null, ResponseBean.class);
    }

    private static boolean isCollection(Type type) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return raw instanceof Class && Collection.class.isAssignableFrom((Class<?>) raw);
    }

    private static Type dataType(IResponse<?> callback) {
        if (callback == null) {
            return Object.class;
        }
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IResponse.class) {
                    Type data = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return data == Object.class ? wrappedDataType(callback) : data;
                }
            }
        }
        return Object.class;
    }

    /**
     * A callback of any data that passes the reply on to the caller's callback (it holds it in a
     * field) gets that callback's data type.
     */
    private static Type wrappedDataType(IResponse<?> callback) {
        for (Field field : callback.getClass().getDeclaredFields()) {
            if (!IResponse.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object inner = field.get(callback);
                if (inner instanceof IResponse && inner != callback) {
                    return dataType((IResponse<?>) inner);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // not readable: keep looking
            }
        }
        return Object.class;
    }
}
