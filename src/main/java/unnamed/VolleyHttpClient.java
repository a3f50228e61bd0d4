/*
 * Network client that sends every request on one static Volley queue created at class load.
 * request turns the parameters into a JsonBodyRequest. fastjson parses the reply into a
 * ResponseBean, and its data goes to the callback. Transport errors and parse errors both reach
 * onFailure through VolleyErrorParser.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.app.StringCodec;
import com.obraren.tool.network.core.BaseNetworkClient;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.JsonBodyRequest;
import com.obraren.tool.network.volley.VolleyErrorParser;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHttpClient extends BaseNetworkClient {

	public static RequestQueue requestQueue;
	/**
	 * Matches every request, so cancelAll clears the whole static queue, which all instances
	 * share.
	 */
	private final RequestQueue.RequestFilter requestFilter = request -> true;


	static {
		// The application context must already be available when this class first loads.
		requestQueue = Volley.newRequestQueue(AppContextHolder.getContext());
	}

	private <T> void deliverError(IResponse<T> callback, VolleyError error) {
		if (callback != null) {
			Pair<String, String> errorParams = VolleyErrorParser.parse(error);
			callback.onFailure(errorParams.first, errorParams.second);
		}
	}

	private JSONObject toJsonParams(HashMap<String, Object> params) {
		JSONObject jsonParams = new JSONObject();
		// Null params give an empty JSON body, and a value that put rejects is logged and skipped.
		if (params != null) {
			Set<String> set = params.keySet();
			for (String key : set) {
				try {
					jsonParams.put(key, params.get(key));
				} catch (JSONException jsonException) {
					jsonException.printStackTrace();
				}
			}
		}
		return jsonParams;
	}

	private void parseResponse(IResponse callback, JSONObject response) {
		try {
			ParameterizedType type;
			// An array under the decoded key selects getListType, and anything else selects
			// getType.
			if(response.has(StringCodec.decodeText("")) && response.get(StringCodec.decodeText(""))instanceof JSONArray){
				type = getListType(callback);
			}else {
				type = getType(callback);
			}
			ResponseBean bean = JSON.parseObject(response.toString(), type);
			deliverSuccess(callback, bean);
		} catch (Exception exception) {
			exception.printStackTrace();
			deliverError(callback, new ParseError());
		}
	}

	private <T> void deliverSuccess(IResponse<T> callback, ResponseBean<T> bean) {
		if (callback != null) {
			callback.onSuccess(bean.data);
		}
	}

	private void handleError(IResponse callback, VolleyError error) {
		deliverError(callback, error);
	}

	@Override
	public void cancel(String requestTag) {
		requestQueue.cancelAll(requestTag);
	}

	@Override
	public <T> Cancellable request(RequestParams params, IResponse<T> callback) {
		JsonBodyRequest request = new JsonBodyRequest(toVolleyMethod(params.getMethod()), buildUrl(params.getUrl()),
				toJsonParams(params.getBody()), buildHeaders(params.getHeaders()),
				response -> parseResponse(callback, response),
				error -> handleError(callback, error));
		requestQueue.add(request);
		// Returns this client as the Cancellable, not the single request.
		return this;
	}

	@Override
	public void cancelAll() {
		requestQueue.cancelAll(requestFilter);
	}

	private int toVolleyMethod(int method) {
		switch (method) {
			case 1:
				return Request.Method.GET;
			case 2:
				return Request.Method.POST;
			case 3:
				return Request.Method.PUT;
			case 4:
				return Request.Method.DELETE;
			// Codes other than 1 to 4 become TRACE.
			default:
				return Request.Method.TRACE;
		}
	}
}
