/*
 * Base for requests that queue JSON reports in a ReportBuffer and send bodies through a
 * SceneJsonRequest. report adds a path and body to the buffer, and flush asks the buffer to push
 * them out. upload sends one body to the subclass's request path with one retry and only logs the
 * outcome. Every builder made by createBuilder also routes cache responses back into the buffer's
 * handleResponse.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

abstract class JsonRequestBase extends BaseNetController implements Automata, Listener {

    /**
     * Created in the constructor with this object passed in, so each instance has its own buffer.
     */
    private final ReportBuffer responseHandler;

    protected JsonRequestBase(Context context) {
        super(context);
        responseHandler = new ReportBuffer(this);
    }

    @Override
    protected final String getFunName() {
        return StringCodec.decodeText("");
    }

    protected abstract String getRequestPath();

    @Override
    public void flush() {
        responseHandler.flush();
    }

    @Override
    public final void report(String path, JSONObject content) {
        responseHandler.add(path, content);
    }

    @Override
    public void upload(final JSONObject content) {
        // Going through createBuilder gives the upload request the buffer's cache listener too.
        createBuilder()
                .setTag(getRequestPath())
                .setBody(content)
                .setMaxRetries(1)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(StringCodec.decodeText(""),
                                StringCodec.decodeText(""));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logd(StringCodec.decodeText(""),
                                StringCodec.decodeText("") + error.getMessage());
                    }
                }
                ).build()
                .request();
    }

    protected final SceneJsonRequest.Builder createBuilder() {
        return new SceneJsonRequest.Builder(mContext)
                .setCacheListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        responseHandler.handleResponse(response);
                    }
                });
    }
}
