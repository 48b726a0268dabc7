/*
 * Collects GET parameters in a HashMap seeded with the user id and type "1", then turns them into
 * the URL query string that HttpGetExecutor appends to its URL. A put with an existing key
 * replaces the old value.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.AbHttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpGetParams extends AbHttpParams<Map<String,String>> {

    private Map<String, String> params = null ;

    public HttpGetParams(){
        super();

        params = new HashMap<String, String>();

        put(BaseParamBuilder.KEY_APP_USER_ID, Globals.appUserId);
        put(BaseParamBuilder.KEY_TYPE, "1");
    }

    @Override
    public HttpGetParams put(String key, String value) {

        params.put(key, value);

        return this;
    }

    public Map<String, String> get() {
        return params;
    }

    @Override
    public void clear() {
        params.clear();
    }

    /**
     * Keys and values go in URL-encoded as UTF-8. With the two default keys this gives for example
     * "?type=1&AppUserID=5".
     */
    public String convert() {
        StringBuffer buffer = new StringBuffer();

        // HashMap iteration order is unspecified, so the order of parameters in the string can
        // differ from the order they were put in.
        Set<String> set = params.keySet();

        buffer.append("?");

        try {
            for (String key : set) {
                buffer.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(params.get(key), "UTF-8") + "&");
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }

        // Drops the last character: the trailing '&', or the '?' itself when the map is empty, so
        // after clear() convert returns "".
        buffer.replace(buffer.length()-1, buffer.length(), "");

        return buffer.toString();
    }
}
