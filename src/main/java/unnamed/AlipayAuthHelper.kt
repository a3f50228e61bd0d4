/*
 * Runs an Alipay account-authorization flow and reports exactly one AuthResult through the
 * caller's callback. authorize first checks that some app can handle the Alipay intent, then
 * starts an OpenAuthTask on the top activity. The SDK reply goes to handleAuthResult, which
 * forwards the returned string to a backend endpoint. It maps the outcome to 0 on server success,
 * -1 when Alipay is missing or the reply has no bundle, and -2 otherwise.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obraren.app.StringCodec.obfuscate
import com.obraren.tool.auth.AuthResult
import com.obraren.tool.network.ApiClient
import com.obraren.tool.network.ApiEndpoints
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.LogUtils2
import java.util.HashMap

object AlipayAuthHelper {

    /**
     * Compared with a value from the result bundle only for the log line; the outcome never
     * depends on it.
     */
    private val expectedValue = obfuscate("")

    fun authorize(authInfo: String = obfuscate(""), callback: BooleanCallback<in AuthResult, Void>) {
        val application: Application = Utils.getApp()
        if (!isAlipayInstalled(application)) {
            ToastUtils.showShort(obfuscate(""))
            callback.invoke(AuthResult(-1))
            return
        }

        // The task is bound to whatever activity ActivityUtils reports as topmost at call time.
        val openAuthTask = OpenAuthTask(ActivityUtils.getTopActivity())
        val appId = Utils.getApp().packageName + obfuscate("")

        val params = HashMap<String, String>()
        params[obfuscate("")] = obfuscate("") + authInfo + obfuscate("")

        openAuthTask.execute(appId, OpenAuthTask.BizType.AccountAuth, params, { resultCode, memo, result ->
            handleAuthResult(callback, resultCode, memo, result)
        }, true)
    }

    /**
     * Each branch calls the callback once; the 9000 branch with a non-empty string calls it later,
     * from the network response.
     */
    private fun handleAuthResult(callback: BooleanCallback<in AuthResult, Void>, resultCode: Int, memo: String?, result: Bundle?) {
        if (result == null) {
            if (resultCode == 4001) {
                ToastUtils.showShort(obfuscate(""))
            }
            callback.invoke(AuthResult(-1))
        } else {
            val resultStr = result.getString(obfuscate("")) ?: ""
            val comparedValue = result.getString(obfuscate(""))

            // The log records the code, memo, string and comparison, and has no effect on which
            // result is sent.
            LogUtils2.log(ConfigStore.getValue(), obfuscate("") + resultCode + obfuscate("") + memo + obfuscate("") + resultStr + obfuscate("") + (comparedValue == expectedValue))

            // Only code 9000 with a non-empty result string reaches the server; for example, 9000
            // with an empty string still gives -2.
            if (resultCode == 9000) {
                if (resultStr.isNotEmpty()) {
                    val request = ApiClient.create(ApiEndpoints.getEndpoint(obfuscate("")))

                    request.addParam(obfuscate(""), resultStr).enqueue(object : IResponse<Any> {
                        override fun onFailure(code: String?, msg: String?) {
                            callback.invoke(AuthResult(-2))
                        }

                        override fun onSuccess(t: Any?) {
                            callback.invoke(AuthResult(0))
                        }

                    })

                } else {
                    callback.invoke(AuthResult(-2))
                }
            } else {
                callback.invoke(AuthResult(-2))
            }

        }
    }

    /**
     * True when some installed activity can resolve the intent; a null from resolveActivity means
     * none can.
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse(obfuscate(""))
        val intent = Intent(obfuscate(""), uri)
        return intent.resolveActivity(context.packageManager) != null
    }

}
