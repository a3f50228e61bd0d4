package com.obraren.tool.network.response;

/**
 * Result callback of a network request.
 *
 * @param <T> type of the data on success
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
