/*
 * Supplies RequestParams preloaded with the user id and type "1"; every call returns the same
 * instance, so entries a caller adds stay there for later callers.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.loopj.android.http.RequestParams;

public class BaseParamBuilder implements IParamBuilder {
    public static final String KEY_APP_USER_ID = "AppUserID";
    public static final String KEY_TYPE = "type";

    private final RequestParams params = new RequestParams();

    @Override
    public RequestParams buildParam() {
        params.put(KEY_APP_USER_ID , Globals.appUserId);
        params.put(KEY_TYPE , "1");

        return params;
    }
}
