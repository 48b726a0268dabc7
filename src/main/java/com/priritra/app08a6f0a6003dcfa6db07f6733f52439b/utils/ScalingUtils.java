/*
 * Shrinks images in two stages. decodeByteArray first reads only the bounds and decodes with an
 * integer inSampleSize taken from calculateSampleSize. createScaledBitmap then draws the result to
 * the final size using calculateSrcRect and calculateDstRect. With CROP, a centred part of the
 * source that matches the target aspect fills the whole target. With FIT, the whole source is kept
 * and the output bitmap is shrunk to the source's aspect.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片解码与缩放
 */
public class ScalingUtils {

	/**
	 * CROP 填满目标并裁掉多余部分，FIT 完整显示在目标内
	 */
	public enum ScalingLogic {
		CROP, FIT
	}

	/**
	 * 按目标大小取样解码，避免解出过大的图片
	 */
	public static Bitmap decodeByteArray(byte[] data, int dstWidth, int dstHeight, ScalingLogic logic) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass with inJustDecodeBounds fills only outWidth and outHeight and allocates
		// no pixels. The flag must be cleared before the second pass, or that pass returns no
		// bitmap either.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, logic);
		// Returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
			ScalingLogic logic) {
		// Any zero or negative size falls back to no subsampling. This includes a failed bounds
		// decode, which leaves outWidth at -1.
		if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
			return 1;
		}
		float srcAspect = (float) srcWidth / srcHeight;
		float dstAspect = (float) dstWidth / dstHeight;
		// FIT limits by the side that overflows most and CROP by the side that overflows least, so
		// the sampled side stays at least the target size. For a 4000x2000 source and a 400x400
		// target, srcAspect 2 is greater than 1: FIT uses the width, 4000/400 = 10, and CROP uses
		// the height, 2000/400 = 5.
		boolean byWidth = (logic == ScalingLogic.FIT) == (srcAspect > dstAspect);
		int sample = byWidth ? srcWidth / dstWidth : srcHeight / dstHeight;
		return Math.max(1, sample);
	}

	public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic) {
		Rect srcRect = calculateSrcRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, logic);
		Rect dstRect = calculateDstRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, logic);
		// The output is sized by dstRect, so FIT can return a bitmap smaller than requested on one
		// side.
		Bitmap scaled = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	public static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic logic) {
		if (logic == ScalingLogic.CROP) {
			float srcAspect = (float) srcWidth / srcHeight;
			float dstAspect = (float) dstWidth / dstHeight;
			if (srcAspect > dstAspect) {
				// When the source is wider than the target, the full height is kept and a centred
				// strip of matching aspect is taken. For example, 400x200 into 100x100 gives width
				// 200 and left 100, so Rect(100,0,300,200).
				int width = (int) (srcHeight * dstAspect);
				int left = (srcWidth - width) / 2;
				return new Rect(left, 0, left + width, srcHeight);
			}
			// Otherwise the full width is kept and the crop is centred vertically. For example,
			// 100x300 into 100x100 gives height 100 and top 100.
			int height = (int) (srcWidth / dstAspect);
			int top = (srcHeight - height) / 2;
			return new Rect(0, top, srcWidth, top + height);
		}
		return new Rect(0, 0, srcWidth, srcHeight);
	}

	public static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic logic) {
		if (logic == ScalingLogic.FIT) {
			float srcAspect = (float) srcWidth / srcHeight;
			float dstAspect = (float) dstWidth / dstHeight;
			if (srcAspect > dstAspect) {
				// For FIT with a wider source, the width is filled and the height scaled, e.g.
				// 400x200 into 100x100 gives 100x50. Math.max keeps each side at least 1 pixel so
				// createBitmap gets a valid size.
				return new Rect(0, 0, dstWidth, Math.max(1, (int) (dstWidth / srcAspect)));
			}
			return new Rect(0, 0, Math.max(1, (int) (dstHeight * srcAspect)), dstHeight);
		}
		// CROP fills the whole target, so the destination is the full requested size.
		return new Rect(0, 0, dstWidth, dstHeight);
	}
}
