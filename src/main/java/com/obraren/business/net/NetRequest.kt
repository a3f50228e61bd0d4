/*
 * Holds the settings of one network call, which are collected in a mutable Builder. The companion
 * build runs a lambda with the Builder as receiver and freezes the result into the NetRequest that
 * NetManager.request reads. Defaults are requestType 1, no params, no body-data requirement, and a
 * host chosen by ApiEndpoints according to the test flag. response is lateinit, so it must be set
 * before build.
 */
package com.obraren.business.net

import com.obraren.app.StringCodec
import com.obraren.tool.network.ApiEndpoints
import com.obraren.tool.network.response.IResponse

/**
 * 请求的参数实体类
 */
class NetRequest<T> private constructor(val url: String,
                                        val requestType: Int,
                                        val params: Map<String, Any?>?,
                                        var host: String,
                                        var bodyNeedData: Boolean,
                                        val response: IResponse<T>) {

    /**
     * Each Builder field is copied. Reading builder.response throws
     * UninitializedPropertyAccessException if it was never set, so build fails at once instead of
     * at execution.
     */
    private constructor(builder: Builder<T>) : this(builder.url,
        builder.requestType,
        builder.params,
        builder.host,
        builder.bodyNeedData,
        builder.response)

    /**
     * bodyNeedData is not included in this text, and response is appended through its own
     * toString.
     */
    override fun toString(): String {
        return StringBuilder().append(StringCodec.decodeText("")).append(url)
            .append(StringCodec.decodeText(""))
            .append(requestType)
            .append(StringCodec.decodeText(""))
            .append(params)
            .append(StringCodec.decodeText(""))
            .append(host)
            .append(StringCodec.decodeText(""))
            .append(response)
            .append(")")
            .toString()
    }

    class Builder<T> {
        var url: String = ""
        var requestType: Int = 1
        /**
         * The Builder's Map<String, Any> is accepted as Map<String, Any?> by the constructor
         * because Kotlin's read-only Map is covariant in its values.
         */
        var params: Map<String, Any>? = null
        /**
         * This default is computed each time a Builder is created, so a change of the test flag
         * affects only Builders created afterwards.
         */
        var host: String = ApiEndpoints.getServer(ApiEndpoints.isTest())
        var bodyNeedData = false
        lateinit var response: IResponse<T>

        /**
         * 设置请求类型
         *
         * @param requestType 请求类型
         * @return 当前Builder
         */
        fun withRequestType(requestType: Int): Builder<T> {
            this.requestType = requestType
            return this
        }

        /**
         * 设置请求回调
         *
         * @param response 请求回调
         * @return 当前Builder
         */
        fun withResponse(response: IResponse<T>): Builder<T> {
            this.response = response
            return this
        }

        /**
         * 设置是否必须需要body数据
         * @param need bodyNeedData
         * @return 当前Builder
         */
        fun withBodyNeedData(need: Boolean): Builder<T> {
            this.bodyNeedData = need
            return this
        }

        /**
         * 设置单独的前缀
         */
        fun withHost(host: String): Builder<T> {
            // NetManager joins host and url with no separator, so any slash between them must come
            // from one of the two strings.
            this.host = host
            return this
        }

        /**
         * 设置参数
         *
         * @param params 请求参数
         * @return 当前Builder
         */
        fun withParams(params: Map<String, Any>): Builder<T> {
            this.params = params
            return this
        }

        /**
         * 设置url
         *
         * @param url 请求链接
         * @return 当前Builder
         */
        fun withUrl(url: String): Builder<T> {
            this.url = url
            return this
        }

        /**
         * 构建
         *
         * @return 网络请求
         */
        fun build(): NetRequest<T> {
            // build can be called again on the same Builder, and each call yields a separate
            // NetRequest snapshot of the current fields.
            return NetRequest(this)
        }

    }

    companion object {
        /**
         * 通过Builder构建请求
         *
         * @return 网络请求
         */
        inline fun <reified T> build(u: Builder<T>.() -> Unit): NetRequest<T> {
            // A new Builder is created per call, so separate build calls share no state.
            val builder = Builder<T>()
            // The lambda runs with the builder as receiver. For example, build { url = "a";
            // response = cb } sets the fields directly without the with* methods.
            builder.u()
            return builder.build()
        }
    }
}
