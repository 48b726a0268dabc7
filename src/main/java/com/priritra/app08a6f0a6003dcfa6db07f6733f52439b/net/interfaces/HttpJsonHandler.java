/*
 * Adapts HttpExecutor's text-read callbacks to JSON. Fresh network text and cached text are both
 * parsed into a JSONObject and passed to onSuccess, and its return value is handed back to the
 * executor. Errors are forwarded to onFailed, and onUpdateExecute stays abstract for subclasses.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把读取到的文本解析为 JSON 交给 onSuccess，出错时回调 onFailed
 */
public abstract class HttpJsonHandler implements HttpExecutor.OnNetworkReadListener<Object> {

	public abstract void onFailed(NetworkErrorType type);

	public abstract Object onSuccess(JSONObject json) throws JSONException;

	@Override
	public abstract void onUpdateExecute(Object object);

	@Override
	public void onError(NetworkErrorType error) {
		onFailed(error);
	}

	@Override
	public Object onReadedFinish(String jsonStr) throws JSONException {
		// A body that is not a JSON object makes the JSONObject constructor throw JSONException,
		// which propagates to the executor instead of reaching onFailed.
		return onSuccess(new JSONObject(jsonStr));
	}

	@Override
	public Object onReadedCacheFinish(String cacheStr) throws JSONException {
		return onSuccess(new JSONObject(cacheStr));
	}
}
