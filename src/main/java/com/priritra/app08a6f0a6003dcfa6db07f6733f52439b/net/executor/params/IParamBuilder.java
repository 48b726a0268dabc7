/*
 * Contract for producing a RequestParams object holding request parameters.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params;

import com.loopj.android.http.RequestParams;

/**
 * get或是post请求参数
 *
 */
public interface IParamBuilder {
    public RequestParams buildParam();
}
