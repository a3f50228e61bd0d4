/*
 * Runs network calls described by NetRequest. request builds a GET or POST from host plus url,
 * adds any params, picks a client and wraps the caller's IResponse so that each success passes
 * through isValidResponse first. Transport failures go straight to the caller, while null or empty
 * payloads are turned into caller failures. sendRequest does the same client choice and validation
 * for an ApiRequest the caller has already built. One lazily created instance is shared through
 * the companion object.
 */
package com.obraren.business.net

import com.obraren.app.StringCodec
import com.obraren.tool.network.ApiClient
import com.obraren.tool.network.ApiRequest
import com.obraren.tool.network.core.NetworkClient
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyContextClient
import com.obraren.tool.utils.EmptyUtils
import com.obraren.tool.utils.LogUtils2
import com.obraren.toolutil.log.LogHelper
import unnamed.AppContextHolder
import unnamed.VolleyHttpClient

class NetManager private constructor() {
    companion object {
        /**
         * SYNCHRONIZED lazy means that concurrent first callers all receive the same single
         * instance.
         */
        val instance: NetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }

    /**
     * Being inline with a reified T, the body is expanded at each call site with the concrete T
     * used in the anonymous IResponse<T>.
     */
    inline fun <reified T> request(netRequest: NetRequest<T>) {
        val url = netRequest.host + netRequest.url
        // 按请求类型选择请求方式
        val value = if (netRequest.requestType == 1) {
            ApiClient.get(url)
        } else {
            ApiClient.post(url)
        }

        val params = netRequest.params
        // 参数为空时不加参数，照常发起请求
        if (params != null && !EmptyUtils.isEmptyMap(params)) {
            val set = params.entries
            for (entry in set) {
                // The safe call skips addParam when value is null. The later value!! would then
                // throw a NullPointerException before anything executes.
                value?.addParam(entry.key, entry.value)
                LogHelper.debug(this, StringCodec.decodeText("") + entry.value)
            }
        }

        val response = netRequest.response
        // true builds a VolleyContextClient from the application context, and false uses a plain
        // VolleyHttpClient.
        val client: NetworkClient = if (netRequest.bodyNeedData) {
            VolleyContextClient(AppContextHolder.getContext())
        } else {
            VolleyHttpClient()
        }
        value!!.execute(client, object : IResponse<T> {
            override fun onFailure(code: String?, msg: String?) {
                response.onFailure(code, msg)
            }

            override fun onSuccess(t: T) {
                // A payload that fails the check never reaches response.onSuccess, because
                // isValidResponse has already sent onFailure. The caller therefore gets exactly
                // one callback.
                if (isValidResponse(t, response, url)) {
                    response.onSuccess(t)
                }
            }

        })
    }

    /**
     * 判断数据是否有效
     *
     * @param t               数据
     * @param response        请求回调
     * @return 是否可以继续
     */
    fun <T> isValidResponse(
        t: T,
        response: IResponse<T>,
        url: String
    ): Boolean {
        // 判断是否要检查数据空判断
        if (t is MutableList<*>) {
            // 列表数据空判断
            if (EmptyUtils.isEmptyList(t)) {
                // 数据为空，直接失败即可
                LogUtils2.log("$url${StringCodec.decodeText("")}")
                // Lists are judged only by emptiness, so an empty result list becomes a failure
                // rather than a success with zero items.
                response.onFailure(StringCodec.decodeText(""), StringCodec.decodeText(""))
                return false
            }
        } else {
            // 数据是否为空判断
            if (t == null || EmptyUtils.isEmpty(t)) {
                // Non-list values fail when they are null or when EmptyUtils.isEmpty reports them
                // empty.
                LogUtils2.log("$url${StringCodec.decodeText("")}")
                response.onFailure(StringCodec.decodeText(""), StringCodec.decodeText(""))
                return false
            }
        }
        return true
    }

    /**
     * dataNeed takes the role of bodyNeedData here. The url is used only in the log text written
     * when validation fails.
     */
    inline fun <reified T> sendRequest(value: ApiRequest, response: IResponse<T>, url: String, dataNeed: Boolean, ) {
        val client: NetworkClient = if (dataNeed) {
            VolleyContextClient(AppContextHolder.getContext())
        } else {
            VolleyHttpClient()
        }
        value.execute(client, object : IResponse<T> {
            override fun onFailure(code: String?, msg: String?) {
                response.onFailure(code, msg)
            }

            override fun onSuccess(t: T) {
                if (isValidResponse<T>(t, response, url)) {
                    response?.onSuccess(t)
                }
            }

        })
    }
}
