/*
 * POST form of the executor. The bare URL is both request target and cache key, while the
 * HttpPostParams list is kept in the base class and passed with the URL to doPost. The same three
 * request-type flows as the GET executor apply, and results reach the listener and observers
 * through the model. Unlike the GET executor, execNetwork writes nothing to the cache, so cache
 * reads here depend on entries stored outside this class.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor;

import android.text.TextUtils;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager.RequestType;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor.OnNetworkReadListener.NetworkErrorType;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.HttpPostParams;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class HttpPostExecutor extends HttpExecutor<Object> {

    public HttpPostExecutor(String url, HttpPostParams params,
                            OnNetworkReadListener<Object> listener, RequestType readType) {
        // params.get() hands over the live list, so puts made on params after construction still
        // reach the request.
        super(url, params.get(), listener, readType);
    }

    @Override
    public void execCache() throws JSONException {
        // Cache-only mode: a null or empty entry is reported as CACHE_NOT_EXIST without any
        // network call.
        String cacheStr = getNetworkManager().doCache(getCache(), getUrl());

        if (!TextUtils.isEmpty(cacheStr)) {
            setModel(getOnNetworkReadListener().onReadedCacheFinish(
                    cacheStr));
            notifyProExecute(getModel());
        } else {
            getOnNetworkReadListener().onError(
                    NetworkErrorType.CACHE_NOT_EXIST);
        }
    }

    @Override
    public void execCheckCache() throws ConnectTimeoutException,
            ClientProtocolException, IOException, JSONException {
        String cacheStr = getNetworkManager().doCache(getCache(), getUrl());

        // A cache miss falls back to a real POST, and its exceptions propagate to execute.
        if (TextUtils.isEmpty(cacheStr) || cacheStr == "") {
            execNetwork();
        } else {
            setModel(getOnNetworkReadListener().onReadedCacheFinish(
                    cacheStr));
            notifyProExecute(getModel());
        }
    }

    @Override
    public void execNetwork() throws ConnectTimeoutException,
            ClientProtocolException, IOException, JSONException {
        String response = getNetworkManager().doPost(getUrl(),
                getNameValuePair());

        // A null or empty body counts as no response from the server, not as a parse error.
        if (!TextUtils.isEmpty(response)) {
            setModel(getOnNetworkReadListener().onReadedFinish(
                    response));
            notifyProExecute(getModel());
        } else {
            getOnNetworkReadListener().onError(
                    NetworkErrorType.NETWORK_SERVER_NO_RESPONSE);
        }
    }

    @Override
    public void execute() {
        // Only the four listed exception types are caught, with the subclasses ahead of
        // IOException; a runtime exception such as a NullPointerException from a missing manager
        // escapes run to the calling thread.
        try {
            switch (getRequestType()) {
                case 0:
                    execCache();
                    break;
                case 1:
                    execCheckCache();
                    break;
                case 2:
                    execNetwork();
                    break;
            }
        } catch (ConnectTimeoutException e) {
            getOnNetworkReadListener().onError(
                    NetworkErrorType.NETWORK_CONNECTION_TIME_OUT);
        } catch (ClientProtocolException e) {
            getOnNetworkReadListener().onError(
                    NetworkErrorType.NETWORK_SERVER_NO_RESPONSE);
        } catch (IOException e) {
            getOnNetworkReadListener().onError(
                    NetworkErrorType.NETWORK_CLIENT_NO_CONNECTE);
        } catch (JSONException e) {
            getOnNetworkReadListener().onError(
                    NetworkErrorType.JSON_ERROR);
        }
    }
}
