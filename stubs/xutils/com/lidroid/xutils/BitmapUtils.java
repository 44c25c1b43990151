// Stand-in for xUtils 2's BitmapUtils (not served by any registry): loads a picture from an http
// url or a file path off the main thread, into an ImageView or as the background of another view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	/** the last uri asked for each view, so that a recycled row shows only its own picture */
	private static final Map<View, String> wanted = new WeakHashMap<View, String>();
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/**
	 * Every call fetches and decodes the picture again, with no memory or disk cache, unlike
	 * xUtils' BitmapUtils, which caches by default.
	 */
	public void display(final View view, final String uri) {
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		wanted.put(view, uri);
		HttpUtils.EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					byte[] data = uri.startsWith("http") ? HttpUtils.fetch(uri)
							: Files.readAllBytes(new File(uri).toPath());
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					HttpUtils.onMainThread(new Runnable() {

						@Override
						public void run() {
							if (bitmap == null || !uri.equals(wanted.get(view))) {
								return;
							}
							if (view instanceof ImageView) {
								((ImageView) view).setImageBitmap(bitmap);
							} else {
								view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
							}
						}
					});
				} catch (Exception e) {
					LogUtils.w("display " + uri + ": " + e);
				}
			}
		});
	}
}
