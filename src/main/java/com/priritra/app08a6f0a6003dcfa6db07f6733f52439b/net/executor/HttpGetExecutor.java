/*
 * GET form of the executor. The query string built by HttpGetParams is appended to the URL at
 * construction, so the full URL serves both as the request target and as the cache key. execute
 * picks one of three flows from the request type: cache only, cache first with network fallback,
 * or network only. Each successful flow parses text through the listener, stores the result as the
 * model and notifies observers, and network responses are also written to the cache when one is
 * set.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor;

import android.text.TextUtils;
import android.util.Log;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager.RequestType;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor.OnNetworkReadListener.NetworkErrorType;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.HttpGetParams;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * get异步网络通讯执行器，负责通讯，不负责解析数据的直接显示
 *
 */
public class HttpGetExecutor extends HttpExecutor<Object> {
    private static final String TAG = "HttpGetExecutor";

    public HttpGetExecutor(String url, HttpGetParams param,
                           OnNetworkReadListener<Object> listener, RequestType readType) {
        // Parameters are fixed into the URL here, so puts made on param after construction do not
        // reach this request; convert runs twice, and both results match only if param is
        // unchanged in between.
        super(url + param.convert(), listener, readType);
        System.out.println(url + param.convert());
    }

    @Override
    public void execCache() throws Exception {
        // Cache-only mode: a null or empty cache entry is reported as CACHE_NOT_EXIST and never
        // leads to a network call.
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
    public void execCheckCache() throws Exception {
        String cacheStr = getNetworkManager().doCache(getCache(), getUrl());

        // A cache miss falls through to execNetwork, whose exceptions propagate up to the handlers
        // in execute.
        if (TextUtils.isEmpty(cacheStr) || cacheStr == "") {
            execNetwork();
        } else {
            setModel(getOnNetworkReadListener().onReadedCacheFinish(
                    cacheStr));
            notifyProExecute(getModel());
        }
    }

    @Override
    public void execNetwork() throws Exception {

        String response = getNetworkManager().doGet(getUrl());

        if (!TextUtils.isEmpty(response)) {
            // The response is stored before parsing, so text that then fails with JSONException
            // still stays cached under this URL.
            if (getCache() != null) {
                getCache().store(getUrl(), response);
            }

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
        // Catch order matters: ConnectTimeoutException and ClientProtocolException are IOException
        // subclasses, so they must come before the IOException clause to get their own error
        // types.
        try {
            //switch不用常量值，此处很容易出现bug
            Log.i(TAG, getRequestType() + "");
            // Values other than 0, 1 and 2 match no case, so nothing runs and the listener is
            // never called.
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
        } catch (Exception e) {
            // Any other exception, such as a runtime failure inside the listener or a missing
            // network manager, is only printed, and the listener receives no onError.
            e.printStackTrace();
        }
    }
}
