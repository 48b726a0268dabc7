/*
 * Static helpers with no state apart from one shared Random. Each method stands alone and is
 * called from elsewhere; for example, ImageLoader uses isEmpty and obtainDrawable.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.AppModelHelper;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;

/**
 * 常用工具
 */
public class CommonUtils {

	private static final Random RANDOM = new Random();

	/**
	 * null、空文本、空集合都算空
	 */
	public static boolean isEmpty(Object object) {
		if (object == null) {
			return true;
		}
		if (object instanceof CharSequence) {
			return ((CharSequence) object).length() == 0;
		}
		if (object instanceof Collection) {
			return ((Collection<?>) object).isEmpty();
		}
		// Any other type is reported non-empty, even an empty array or an empty Map.
		return false;
	}

	/**
	 * 随机取 R.drawable 中名为 prefix + (1..count) 的图片，没有时返回 0
	 */
	public static int getRandomDrawableId(String prefix, int count) {
		try {
			// nextInt(count) yields 0 to count-1, so adding 1 gives 1 to count. For example,
			// prefix "bg" with count 3 looks up bg1, bg2 or bg3. A missing field, or a count of
			// zero or less (which makes nextInt throw), ends in the catch and returns 0.
			return R.drawable.class.getField(prefix + (RANDOM.nextInt(count) + 1)).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static String dateFormat(String pattern, long millis) {
		// A new SimpleDateFormat is created per call, which keeps this usable from several threads
		// because instances are not thread-safe. Locale.CHINA fixes month and day names, and the
		// time zone is the device default.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static Drawable obtainDrawable(Context context, int resId) {
		// Uses the theme-aware getDrawable(int, Theme), so theme attributes inside the drawable
		// resolve against the context's theme.
		return context.getResources().getDrawable(resId, context.getTheme());
	}

	/**
	 * 打开拨号界面
	 */
	public static void callTo(AppModelHelper helper, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
		// so no call permission is needed.
		helper.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static boolean isHttpUrl(String url) {
		return url != null && url.matches("(?i)^https?://.+");
	}

	public static String paramsToString(List<NameValuePair> params) {
		StringBuilder builder = new StringBuilder();
		for (NameValuePair pair : params) {
			// '&' is added only between pairs, so one pair gives name=value and an empty list
			// gives an empty string. Names and values are appended without URL encoding.
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(pair.getName()).append('=').append(pair.getValue());
		}
		return builder.toString();
	}
}
