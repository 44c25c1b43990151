/*
 * Shows user header pictures cut round in image views. setRoundBackImgFromUrl picks a cache file
 * per user and url, then either uses that file or downloads it first, and setRoundBackImg decodes
 * the file and paints it as a circle. The ImageView tag is their shared state: it names the file a
 * view still waits for, and each call sets or clears it so that only the latest request for a view
 * changes its picture. MyApplication must have started, because headerImgPath asks it for the
 * cache folder.
 */
package com.cn.telnoza.szdt_v2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.telnoza.szdt_v2.base.MyApplication;
import com.cn.telnoza.szdt_v3.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class CommenUtil {

	/**
	 * Cache folder of header images and voice clips; HttpUtils.download makes it with the first
	 * file.
	 */
	public static String headerImgPath() {
		return new File(MyApplication.getInstance().getCacheDir(), "header").getAbsolutePath();
	}

	/**
	 * The part of a url after its last '/'.
	 */
	public static String getFileName(String url) {
		// Takes everything after the last slash, so ".../files/a.png" gives "a.png". A url with no
		// '/' gives index -1 and so the whole string, and a url ending in '/' gives an empty name.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Shows the picture file at path, cut round, as the background of iv; the default header when
	 * the file can't be read. A download that iv waited for before no longer lands on it.
	 */
	public static void setRoundBackImg(String path, ImageView iv) {
		// The tag is cleared first, so a callback of an earlier download finds a different tag and
		// leaves this picture alone.
		iv.setTag(null);
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			iv.setBackgroundResource(R.drawable.uc_headerimg);
			return;
		}
		// The circle fits the shorter side, and since the shader is not moved it shows the
		// top-left square. For example, a 200x120 picture gives a 120x120 bitmap made from source
		// pixels 0 to 120 in both directions.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		iv.setBackground(new BitmapDrawable(iv.getResources(), round));
	}

	/**
	 * Downloads the header at url once into the cache folder, named after the user, and shows it
	 * round; the default header when there is no url or the download fails. The tag of iv holds
	 * the file it waits for, so that a list row reused meanwhile keeps its own picture.
	 */
	public static void setRoundBackImgFromUrl(Context context, String url, final ImageView iv,
			String userId) {
		if (TextUtils.isEmpty(url)) {
			iv.setTag(null);
			iv.setBackgroundResource(R.drawable.uc_headerimg);
			return;
		}
		// User 1001 and ".../u/a.png" give "header/1001_a.png" in the cache folder, so two users
		// with the same file name are kept apart.
		final String path = headerImgPath() + "/" + userId + "_" + getFileName(url);
		// A file that is already there is never downloaded again, even if the picture at the url
		// has changed.
		if (new File(path).exists()) {
			setRoundBackImg(path, iv);
			return;
		}
		// The tag is set before the request, so the callbacks, which run later, can check whether
		// iv still waits for this file.
		iv.setTag(path);
		new HttpUtils().download(url, path, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// If iv was given another picture in the meantime, its tag differs and the
				// finished file only stays in the cache.
				if (path.equals(iv.getTag())) {
					setRoundBackImg(path, iv);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (path.equals(iv.getTag())) {
					iv.setBackgroundResource(R.drawable.uc_headerimg);
				}
			}
		});
	}
}
