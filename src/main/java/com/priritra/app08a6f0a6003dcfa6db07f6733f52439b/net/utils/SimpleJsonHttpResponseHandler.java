package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 只覆写需要的回调即可的 JSON 响应处理
 */
public class SimpleJsonHttpResponseHandler extends JsonHttpResponseHandler {
}
