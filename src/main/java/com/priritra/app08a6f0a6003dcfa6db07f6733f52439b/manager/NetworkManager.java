/*
 * Wraps Android connectivity checks and Apache HttpClient requests for the app. doGet and doPost
 * run on the calling thread. They build a fresh client through obtainDefaultHttpClient, which
 * registers HTTP on port 80 and HTTPS on port 443 through SSLSocketFactoryImp, and they turn a 200
 * response body into a string with readBufferedToResponse. execute instead checks connectivity,
 * gives an HttpExecutor this manager and queues it on a shared cached thread pool. update relays
 * data observed from such an executor to its listener on the activity's main handler. One
 * process-wide instance holds the context and the pool, so shutdown stops background work for
 * every caller.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseFragmentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.ICache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Use to manage the network ,such send,data read and write from net
 * 
 * 
 */
public class NetworkManager implements Observer {

	private static final String TAG = "NetworkManager";

	/**
	 * Single shared instance, created by the first newInstance call; the context passed that first
	 * time is the one every later caller uses.
	 */
	private static NetworkManager networkManager = null;

	/**
	 * execute and update cast this to BaseFragmentActivity, so it must be one for those methods to
	 * work.
	 */
	private Context mContext = null;

	/**
	 * Cached pool that starts threads as needed and reuses idle ones; shared by every execute call
	 * until shutdown.
	 */
	private ExecutorService mExecutorService = null;

	public static final String NETWORK_SCHEME_HTTP = "http";

	public static final int NETWORK_SCHEME_HTTP_PORT = 80;

	public static final String NETWORK_SCHEME_HTTPS = "https";

	public static final int NETWORK_SCHEME_HTTPS_PORT = 443;

	/**
	 * Passed to ConnManagerParams.setTimeout, so it bounds the wait for a connection from the
	 * connection manager, not the network exchange.
	 */
	public static final int DEFAULT_TIMEOUT = 30 * 1000;

	public static final int DEFAULT_CONNECTION_TIMEOUT = 30 * 1000;

	/**
	 * Read timeout: the longest gap allowed between incoming data, 10 seconds here.
	 */
	public static final int DEFAULT_SO_TIMEOUT = 10 * 1000;

	public static final int DEFAULT_SOCKET_BUFFER_SIZE = 8 * 1024;

	public static final String DEFAULT_USER_AGENT = "Mozilla/5.0"
			+ "(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83)"
			+ " AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1";
	/**
	 * Returned by getNetworkType when there is no context, no ConnectivityManager or no active
	 * network.
	 */
	public static final int NETWORK_TYPE_NONE = -1;

	public enum NetworkCharset {

		UTF_8(0), GB_2312(1), GBK(2), BIG_5(3), ISO_8859_1(4), GB_18030(5);

		int mFlag = 0;

		private NetworkCharset(int flag) {
			mFlag = flag;
		}

		/**
		 * Maps the constant's flag to a Java charset name, e.g. GB_2312 has flag 1 and gives
		 * "GB2312". The default branch is reached only for a flag outside 0–5, which no constant
		 * has.
		 */
		public String getCharset() {
			String charset;
			switch (mFlag) {
			case 0:
				charset = "UTF-8";
				break;
			case 1:
				charset = "GB2312";
				break;
			case 2:
				charset = "GBK";
				break;
			case 3:
				charset = "Big5";
				break;
			case 4:
				charset = "ISO-8859-1";
				break;
			case 5:
				charset = "GB18030";
				break;
			default:
				charset = "ISO-8859-1";
				break;
			}
			return charset;
		}
	}

	public enum RequestType {

		REQUEST_TYPE_READ_CACHE,

		REQUEST_TYPE_CHECK_CACHE,

		REQUEST_TYPE_READ_NETWORK
	}

	private NetworkManager(Context context) {
		mContext = context;
		mExecutorService = Executors.newCachedThreadPool();
	}

	/**
	 * When an instance exists it is returned as is and the context argument is ignored.
	 */
	public static NetworkManager newInstance(Context context) {
		if (networkManager == null) {
			networkManager = new NetworkManager(context);
		}
		return networkManager;
	}

	/**
	 * 从本地读取缓存
	 * 
	 * @param cache
	 *            缓存实现类，提供存储
	 * @param key
	 *            存储标识，key，根据key存取value
	 */
	public String doCache(ICache<?> cache, String key) {
		// Returns "" when the cache is null or the key is absent; otherwise returns the toString
		// of the stored value.
		String content = "";
		if (cache != null) {
			if (cache.isExist(key)) {
				content = cache.obtain(key).toString();
			} else {
				content = "";
			}
		} else {
			content = "";
		}
		return content;
	}

	/**
	 * 发送以GET方式请求
	 * 
	 * @param url
	 *            请求地址
	 * @return
	 * @throws ConnectTimeoutException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public String doGet(String url) throws ClientProtocolException,
			IOException, ConnectTimeoutException {
		Log.i(TAG, "request-get:" + url);
		String content = "";
		// A null or empty URL yields "" and sends nothing.
		if (!TextUtils.isEmpty(url)) {
			HttpGet request = new HttpGet(url);
			// A new client is built for each call, so connections are not reused between requests.
			HttpClient httpClient = obtainDefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			// Any status other than 200 gives "" and the body is left unread.
			if (response != null
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream ins = response.getEntity().getContent();
				content = readBufferedToResponse(ins);
			}
		}
		return content;
	}

	/**
	 * 采用POST方式发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @return
	 * @throws ConnectTimeoutException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public String doPost(String url, List<NameValuePair> params)
			throws ClientProtocolException, IOException,
			ConnectTimeoutException {
		String content = "";
		// A null params list or an empty URL skips the request and returns "".
		if (params != null) {
			if (!TextUtils.isEmpty(url)) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
				HttpPost request = new HttpPost(url);
				request.setEntity(entity);
				// The "?" only joins the URI and the parameters in the log line; the parameters
				// travel in the form-encoded body.
				Log.i(TAG, "request-post:" + request.getURI() + "?"
						+ CommonUtils.paramsToString(params));
				HttpClient httpClient = obtainDefaultHttpClient();
				HttpResponse response = httpClient.execute(request);
				if (response != null
						&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					content = readBufferedToResponse(response.getEntity()
							.getContent());
				}
			}
		}
		return content;
	}

	/**
	 * 采用默认线程池来实现网络数据下载以及文件下载
	 * 
	 * @param executor
	 *            网络数据下载以及文件下载数据的实现类
	 */
	public void execute(HttpExecutor<?> executor) {
		// When offline, the toast and the NETWORK_NOT_AVAILABLE error are delivered at once on the
		// caller's thread, and the executor is never queued.
		if (!isNetworkAvailable()) {
			((BaseFragmentActivity) mContext).getAppModelHelper()
					.showLongToast(R.string.check_network_available);
			executor.getOnNetworkReadListener().onError(
					HttpExecutor.OnNetworkReadListener.NetworkErrorType.NETWORK_NOT_AVAILABLE);
		} else {
			// The manager is set before queuing so the executor already holds it when a pool
			// thread runs it.
			executor.setNetworkManager(this);
			putOnThreadPool(executor);
		}
	}

	/**
	 * 获取本地网络状态
	 * 
	 * @return
	 */
	public int getNetworkType() {
		// Returns the ConnectivityManager type of the active network, such as TYPE_WIFI, or
		// NETWORK_TYPE_NONE.
		if (mContext != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null)
				return NETWORK_TYPE_NONE;
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.getType();
			}
		}
		return NETWORK_TYPE_NONE;
	}

	/**
	 * 判断本地网络是否可用
	 * 
	 * @return
	 */
	public boolean isNetworkAvailable() {
		if (mContext != null) {
			ConnectivityManager conn = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn == null)
				return false;
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			if (networkInfo != null) {
				// isAvailable reports whether a connection is possible, which is not the same
				// check as isConnected.
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 判断手机是否可以用WIFI连接网络
	 */
	public boolean isWifiAvailable() {
		if (mContext != null) {
			ConnectivityManager conn = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn == null)
				return false;
			// Looks up the Wi-Fi network directly, whichever network is currently active.
			NetworkInfo networkInfo = conn
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 获得默认的HttpClient实例
	 * 
	 * @return
	 */
	public HttpClient obtainDefaultHttpClient() {
		// UTF-8 is used for both the body charset and the HTTP element (header) charset.
		return obtainHttpClient(DEFAULT_TIMEOUT, DEFAULT_CONNECTION_TIMEOUT,
				DEFAULT_SO_TIMEOUT, NetworkCharset.UTF_8.getCharset(),
				NetworkCharset.UTF_8.getCharset());
	}

	/**
	 * 获得HttpClient实例，可以支持HTTP、HTTPS方式
	 * 
	 * @param timeout
	 *            超时时间
	 * @param connectionTimeOut
	 *            连接超时时间
	 * @param soTimeOut
	 *            读取超时时间
	 * @param contentCharset
	 *            编码设置
	 * @param elementCharset
	 *            HTTP元素编码设置
	 * @return
	 */
	public HttpClient obtainHttpClient(int timeout, int connectionTimeOut,
			int soTimeOut, String contentCharset, String elementCharset) {
		// Stays null if any keystore or SSL setup step throws; those exceptions are printed, not
		// rethrown, so callers receive null.
		HttpClient client = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setUserAgent(params, DEFAULT_USER_AGENT);
			HttpProtocolParams.setContentCharset(params, contentCharset);
			HttpProtocolParams.setHttpElementCharset(params, elementCharset);
			// Stale checking tests a pooled connection before reusing it.
			HttpConnectionParams.setStaleCheckingEnabled(params, true);
			HttpConnectionParams
					.setSocketBufferSize(params, DEFAULT_SOCKET_BUFFER_SIZE);
			ConnManagerParams.setTimeout(params, timeout);
			HttpConnectionParams.setConnectionTimeout(params,
					connectionTimeOut);
			HttpConnectionParams.setSoTimeout(params, soTimeOut);
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream initialises an empty keystore; a KeyStore must be loaded
			// before it can be used.
			trustStore.load(null, null);
			// The empty store goes only to the superclass constructor; the overridden createSocket
			// methods build sockets from the class's own SSLContext.
			SSLSocketFactory sslSocketFactory = new SSLSocketFactoryImp(
					trustStore);
			SchemeRegistry schemeRegistry = regsiterScheme(
					obtainScheme(NETWORK_SCHEME_HTTP,
							PlainSocketFactory.getSocketFactory(),
							NETWORK_SCHEME_HTTP_PORT),
					obtainScheme(NETWORK_SCHEME_HTTPS, sslSocketFactory,
							NETWORK_SCHEME_HTTPS_PORT));
			// A thread-safe manager lets one client be used from several threads, although each
			// call here builds its own.
			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			client = new DefaultHttpClient(manager, params);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		}
		return client;
	}

	/**
	 * 获取Scheme
	 * 
	 * @param scheme
	 * @param socketFactory
	 * @param port
	 * @return
	 */
	public Scheme obtainScheme(String scheme, SocketFactory socketFactory,
			int port) {
		return new Scheme(scheme, socketFactory, port);
	}

	/**
	 * After shutdown the executor rejects new tasks, so this throws RejectedExecutionException.
	 */
	public void putOnThreadPool(Runnable runnable) {
		mExecutorService.execute(runnable);
	}

	/**
	 * 从InputStream里面读取数据，转化成字符串
	 * 
	 * @param ins
	 *            输入流
	 */
	public String readBufferedToResponse(InputStream ins) throws IOException {
		// Reads line by line with FileOperationManager's reader, and readLine drops the line
		// terminators, so "a\nb\n" comes back as "ab".
		StringBuffer buffer = null;
		try {
			buffer = new StringBuffer();
			FileOperationManager fileOperationManager = FileOperationManager
					.newInstance();
			BufferedReader reader = fileOperationManager
					.obtainBufferedReader(ins);
			String temp = "";
			while ((temp = reader.readLine()) != null) {
				buffer.append(temp);
			}
		} finally {
			try {
				// The stream is closed even when reading fails; the read error is passed on.
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}

	/**
	 * 注册Scheme，以获取Scheme的集合SchemeRegistry
	 * 
	 * @param scheme
	 * @return
	 */
	public SchemeRegistry regsiterScheme(Scheme... scheme) {
		// SchemeRegistry keys schemes by name, so a later scheme with the same name replaces an
		// earlier one.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		for (Scheme s : scheme) {
			schemeRegistry.register(s);
		}
		return schemeRegistry;
	}

	/**
	 * 注销线程池
	 */
	public void shutdown() {
		// Already queued tasks still run, but later execute calls on this shared instance fail.
		mExecutorService.shutdown();
	}

	/**
	 * Creates sockets from a TLS SSLContext initialised with the platform's default key and trust
	 * managers.
	 */
	public static class SSLSocketFactoryImp extends SSLSocketFactory {
		/**
		 * The field initialiser runs before the constructor body; if TLS is unsupported,
		 * getInstance throws NoSuchAlgorithmException, which the constructor declares.
		 */
		final SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryImp(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// use the system's default trust managers
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket() throws IOException {
			// Unconnected TLS socket, which the connection manager connects itself.
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			// Layers TLS over an already connected socket to the given host and port; autoClose
			// decides whether closing the TLS socket closes the underlying one.
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}
	}

	/**
	 * The observable must be an HttpExecutor. The listener call is posted to the activity's main
	 * handler so it runs on the UI thread, with data passed through unchanged.
	 */
	@Override
	public void update(final Observable observable, final Object data) {
		((BaseFragmentActivity) mContext).getMainHandler().post(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				((HttpExecutor<Object>) observable).getOnNetworkReadListener()
						.onUpdateExecute(data);
			}
		});
	}
}
