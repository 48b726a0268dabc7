/*
 * Collects POST parameters as a list of name-value pairs, seeded with the user id and type "1";
 * get returns the live list that HttpPostExecutor passes on to doPost. put appends, so putting an
 * existing key again sends both pairs.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.AbHttpParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpPostParams extends AbHttpParams<List<NameValuePair>> {

    private List<NameValuePair> values = null;

    public HttpPostParams() {
        super();

        values = new ArrayList<>();

        put(BaseParamBuilder.KEY_APP_USER_ID, Globals.appUserId);
        put(BaseParamBuilder.KEY_TYPE, "1");
    }

    @Override
    public HttpPostParams put(String key, String value) {
        values.add(new BasicNameValuePair(key, value));
        return this;
    }

    @Override
    public List<NameValuePair> get() {
        return values;
    }

    @Override
    public void clear() {
        values.clear();
    }
}
