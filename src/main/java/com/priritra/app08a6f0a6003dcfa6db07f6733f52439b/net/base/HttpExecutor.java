/*
 * Base for one asynchronous HTTP request that runs as a Runnable and reports its outcome in two
 * ways. The listener turns response or cached text into a Result and receives typed errors.
 * Registered Observers, which include the NetworkManager passed to setNetworkManager, receive that
 * Result through notifyProExecute. Subclasses implement execute so that it dispatches on the
 * stored request type to execNetwork, execCheckCache or execCache. The URL, parameters, cache,
 * manager and listener are plain fields that must be set before run, because the subclasses use
 * them directly.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.ICache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager.RequestType;

import java.util.List;
import java.util.Observable;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public abstract class HttpExecutor<Result> extends Observable implements Runnable {

    /**
     * Callbacks run on whatever thread calls execute; the two read methods parse text into the
     * Result that becomes the model, and a JSONException they throw is mapped by the executors to
     * JSON_ERROR.
     */
    public interface OnNetworkReadListener<Result> {
        /**
         * Each constant carries a string resource id, returned by obtain so the caller can look up
         * the message text for that failure.
         */
        enum NetworkErrorType {
            NETWORK_NOT_AVAILABLE(R.string.check_network_available),
            NETWORK_SERVER_NO_RESPONSE(R.string.server_no_response),
            NETWORK_CLIENT_NO_CONNECTE(R.string.client_no_connecte),
            NETWORK_CONNECTION_TIME_OUT(R.string.connection_time_out),
            CACHE_NOT_EXIST(R.string.cache_not_exist),
            JSON_ERROR(R.string.json_error);

            private int resId;

            NetworkErrorType(int resId) {
                this.resId = resId;
            }

            public int obtain() {
                return resId;
            }
        }

        void onError(NetworkErrorType error);

        Result onReadedFinish(String jsonStr) throws JSONException;

        Result onReadedCacheFinish(String cacheStr) throws JSONException;

        void onUpdateExecute(Object msg);
    }

    private String url = null;

    private List<NameValuePair> nameValuePair = null;

    /**
     * Kept as an ordinal so subclasses can switch on int cases 0, 1 and 2; reordering the
     * RequestType constants would change which exec method each type reaches.
     */
    private int requestType = NetworkManager.RequestType.REQUEST_TYPE_READ_NETWORK.ordinal();

    private OnNetworkReadListener<Result> listener;

    private NetworkManager manager;

    private ICache<String> cache;

    /**
     * Last parsed Result, set by the exec methods just before notifyProExecute broadcasts it.
     */
    private Result model;

    public HttpExecutor(String url) {
        super();

        setUrl(url);
    }

    public HttpExecutor(String url, OnNetworkReadListener<Result> listener,
                        RequestType readType) {
        this(url);

        setOnNetworkReadListener(listener);
        setRequestType(readType);
    }

    public HttpExecutor(String url, List<NameValuePair> nameValuePair,
                        OnNetworkReadListener<Result> listener, RequestType readType) {
        this(url, listener, readType);

        setNameValuePair(nameValuePair);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNameValuePair(List<NameValuePair> nameValuePair) {
        this.nameValuePair = nameValuePair;
    }

    public NetworkManager getNetworkManager() {
        return manager;
    }

    /**
     * Also registers the manager as an Observer so it receives every model sent through
     * notifyProExecute; Observable ignores a repeated add of the same manager, but a different
     * manager is added alongside the first.
     */
    public void setNetworkManager(NetworkManager networkManager) {
        this.manager = networkManager;

        addObserver(this.manager);
    }

    public void setRequestType(RequestType requestType) {
        // requestType must be non-null, since ordinal() is called on it at once.
        this.requestType = requestType.ordinal();
    }

    public void setOnNetworkReadListener(OnNetworkReadListener<Result> listener) {
        this.listener = listener;
    }

    public OnNetworkReadListener<Result> getOnNetworkReadListener() {
        return this.listener;
    }

    public int getRequestType() {
        return requestType;
    }

    public List<NameValuePair> getNameValuePair() {
        return nameValuePair;
    }

    public ICache<String> getCache() {
        return cache;
    }

    public void setCache(ICache<String> cache) {
        this.cache = cache;
    }

    public Result getModel() {
        return model;
    }

    public void setModel(Result model) {
        this.model = model;
    }

    /**
     * setChanged must come first, because Observable.notifyObservers delivers nothing unless the
     * changed flag is set, and it clears the flag again afterwards.
     */
    public void notifyProExecute(Result model) {
        this.setChanged();

        this.notifyObservers(model);
    }

    public abstract void execNetwork() throws Exception;

    public abstract void execCheckCache() throws Exception;

    public abstract void execCache() throws Exception;

    public abstract void execute();

    /**
     * Lets the executor be handed to a thread or pool; all network, cache and listener work
     * happens on the thread that calls run.
     */
    public void run() {
        execute();
    }

}
