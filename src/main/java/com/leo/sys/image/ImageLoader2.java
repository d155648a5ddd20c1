/*
 * Loads images into an ImageView through Glide, using drawables from getPlaceholderRes as
 * fallbacks: loadImage shows the type 0 drawable only on error, while loadImageWithError shows the
 * type 1 drawable both while loading and on error.
 */
package com.leo.sys.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.leo.sys.R;

public class ImageLoader2 {

	/**
	 * 通用图片加载
	 */
	public static void loadImage(Context context, ImageView view, Object data) {
		// A null context returns before Glide.with is reached, so the view keeps whatever it
		// showed before.
		if (context == null) {
			return;
		}

		Glide.with(context)
				.load(data)
				.error(getPlaceholderRes(0))
				.into(view);
	}

	/**
	 * 通用图片加载
	 */
	public static void loadImageWithError(Context context, ImageView view, Object data) {
		if (context == null) {
			return;
		}

		Glide.with(context)
				.load(data)
				.placeholder(getPlaceholderRes(1))
				.error(getPlaceholderRes(1))
				.into(view);
	}

	/**
	 * Maps the type to a drawable: 0 gives ic_userdefault, and any other value, such as 1 or -5,
	 * gives bg_loading_image.
	 */
	public static int getPlaceholderRes(int type) { // 0: 默认头像 其他: 加载中图片
		switch (type) {
			case 0:
				return R.drawable.ic_userdefault;
			default:
				return R.drawable.bg_loading_image;
		}
	}
}
