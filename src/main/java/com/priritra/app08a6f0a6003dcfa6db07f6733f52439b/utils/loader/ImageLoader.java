/*
 * Loads remote images into ImageView objects. A caller gets a request from build, sets options by
 * chaining, then calls displayImage on the main thread. The view's tag records the wanted url. A
 * hit in the shared LruCache is shown at once; otherwise a placeholder is shown while a pool
 * thread downloads, subsamples, scales and optionally rounds the image. The result is cached under
 * a key made of the url and the drawing options, then posted to the main thread. It is applied
 * only if the view's tag still holds that url.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：后台下载、解码、缩放、圆角/圆形处理，按 url 缓存在内存中，
 * 只在视图仍等待该 url 时显示
 */
public class ImageLoader {

	public static final String TAG = "ImageLoader";

	/**
	 * DEFAULT：以视图大小为目标
	 */
	public enum RelativeLogic {
		DEFAULT
	}

	/**
	 * Fallback target side in pixels when the layout params give no positive size, as with
	 * wrap_content or match_parent, whose constants are negative.
	 */
	private static final int DEFAULT_SIZE = 240;

	/**
	 * Entries are sized in bytes through getByteCount, so the 8 MiB limit bounds pixel memory. The
	 * cache is static, so every loader instance shares it.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * Three shared worker threads: at most three loads run at once, and further ones queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	/**
	 * Results are posted here because views may only be touched on the main thread.
	 */
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private Context mContext;

	private boolean mUseCache;

	private Drawable mDefaultDrawable;

	private int mDefaultDrawableId;

	private Drawable mEmptyDrawable;

	private int mEmptyDrawableId;

	private boolean mDrawingCorner;

	private boolean mDrawingCircle;

	private ScalingUtils.ScalingLogic mScalingLogic = ScalingUtils.ScalingLogic.FIT;

	private String mUrl;

	private int mAnimation;

	/**
	 * 开始一次新的加载请求
	 */
	public ImageLoader build(Context context) {
		// Returns a fresh instance rather than this, so options set on the receiver are not
		// carried over and each request keeps its own settings.
		ImageLoader request = new ImageLoader();
		request.mContext = context;
		return request;
	}

	public ImageLoader setUseCache(boolean useCache) {
		mUseCache = useCache;
		return this;
	}

	public ImageLoader setDefaultDrawable(int resId) {
		mDefaultDrawableId = resId;
		return this;
	}

	public ImageLoader setDefaultDrawable(Drawable drawable) {
		mDefaultDrawable = drawable;
		return this;
	}

	public ImageLoader setEmptySetDrawable(int resId) {
		mEmptyDrawableId = resId;
		return this;
	}

	public ImageLoader setEmptySetDrawable(Drawable drawable) {
		mEmptyDrawable = drawable;
		return this;
	}

	public ImageLoader setDrawingCorner(boolean drawingCorner) {
		mDrawingCorner = drawingCorner;
		return this;
	}

	public ImageLoader setDrawingCircle(boolean drawingCircle) {
		mDrawingCircle = drawingCircle;
		return this;
	}

	public ImageLoader setScale(RelativeLogic relativeLogic, ScalingUtils.ScalingLogic scalingLogic) {
		mScalingLogic = scalingLogic;
		return this;
	}

	public ImageLoader setLoadImageUrl(String url) {
		mUrl = url;
		return this;
	}

	public ImageLoader setAnimation(int animation) {
		mAnimation = animation;
		return this;
	}

	public void displayImage(String url, ImageView imageView) {
		if (mContext == null) {
			mContext = imageView.getContext();
		}
		// This shortcut always turns caching on and overwrites the url field, then takes the
		// normal path.
		mUseCache = true;
		mUrl = url;
		displayImage(imageView);
	}

	public void displayImage(final ImageView imageView) {
		final String url = mUrl;
		// The tag is set first because the posted result compares against it, so the newest call
		// for a given view wins.
		imageView.setTag(R.id.image_url_tag, url);
		if (CommonUtils.isEmpty(url)) {
			// For a null or empty url, the empty drawable is shown, or the default one when no
			// empty drawable is set, and no download starts.
			Drawable empty = resolve(mEmptyDrawable, mEmptyDrawableId);
			imageView.setImageDrawable(empty != null ? empty : resolve(mDefaultDrawable, mDefaultDrawableId));
			return;
		}
		// The options are part of the key, so a circle version and a plain version of the same url
		// are cached separately; for example, FIT with only the circle flag gives
		// url#FITfalsetrue.
		final String key = url + "#" + mScalingLogic + mDrawingCorner + mDrawingCircle;
		// With caching off, the cache is neither read here nor written after loading.
		Bitmap cached = mUseCache ? CACHE.get(key) : null;
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageDrawable(resolve(mDefaultDrawable, mDefaultDrawableId));
		// The target is read now, on the main thread, from the layout params rather than the
		// measured size. For example, params width 120 gives 120, while wrap_content gives 240.
		final int width = targetSize(imageView, true);
		final int height = targetSize(imageView, false);
		// Captured as final locals so the anonymous Runnable classes below can use them.
		final boolean useCache = mUseCache;
		final int animation = mAnimation;
		final Context context = mContext;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, width, height);
				// On any failure nothing is posted, so the placeholder stays.
				if (bitmap == null) {
					return;
				}
				if (useCache) {
					CACHE.put(key, bitmap);
				}
				MAIN_HANDLER.post(new Runnable() {
					@Override
					public void run() {
						// By now the view may have been reused for another url. If the tag has
						// changed, the bitmap is still cached but not shown.
						if (url.equals(imageView.getTag(R.id.image_url_tag))) {
							imageView.setImageBitmap(bitmap);
							if (animation != 0) {
								imageView.startAnimation(AnimationUtils.loadAnimation(context, animation));
							}
						}
					}
				});
			}
		});
	}

	private Drawable resolve(Drawable drawable, int resId) {
		// A set Drawable takes priority over a resource id. With neither set, null is returned and
		// setImageDrawable clears the view.
		if (drawable != null || resId == 0) {
			return drawable;
		}
		return CommonUtils.obtainDrawable(mContext, resId);
	}

	private static int targetSize(ImageView view, boolean width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Only the layout params are used. Missing params, or a negative constant such as
		// WRAP_CONTENT, fall back to DEFAULT_SIZE.
		int size = params == null ? 0 : (width ? params.width : params.height);
		return size > 0 ? size : DEFAULT_SIZE;
	}

	private Bitmap load(String url, int width, int height) {
		try {
			byte[] data = download(url);
			// The subsampled decode keeps memory close to the target size, and createScaledBitmap
			// then produces the exact size.
			Bitmap decoded = ScalingUtils.decodeByteArray(data, width, height, mScalingLogic);
			if (decoded == null) {
				return null;
			}
			Bitmap scaled = ScalingUtils.createScaledBitmap(decoded, width, height, mScalingLogic);
			if (mDrawingCircle) {
				// Circle takes priority over corners when both are set. The radius is half the
				// short side, e.g. 40 for a 100x80 bitmap, which fully rounds the short sides.
				return round(scaled, Math.min(scaled.getWidth(), scaled.getHeight()) / 2f);
			}
			if (mDrawingCorner) {
				// The corner radius is a tenth of the short side, e.g. 8 for a 100x80 bitmap.
				return round(scaled, Math.min(scaled.getWidth(), scaled.getHeight()) / 10f);
			}
			return scaled;
		} catch (IOException e) {
			// Only IOException is caught, so connection, status and stream errors become null
			// here.
			Log.w(TAG, "load " + url + ": " + e);
			return null;
		}
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10 * 1000);
		connection.setReadTimeout(10 * 1000);
		try {
			// Any status other than 200 is turned into an IOException, so load treats it like a
			// network failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream ins = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			// The whole body is read into memory in 8 KiB chunks because BitmapFactory decodes the
			// same bytes twice.
			while ((read = ins.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			ins.close();
			return out.toByteArray();
		} finally {
			// disconnect runs in finally, so the connection is released whether the read succeeded
			// or threw.
			connection.disconnect();
		}
	}

	/**
	 * 圆角，radius 为宽高较小值的一半时为圆形
	 */
	private static Bitmap round(Bitmap src, float radius) {
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader paints the source pixels inside the rounded rectangle, and everything outside
		// it stays transparent in the ARGB_8888 output.
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		return output;
	}
}
