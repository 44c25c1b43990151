// Stand-in for xUtils 2's HttpUtils (not served by any registry): HttpURLConnection on a background
// thread, so the JVM's http.proxyHost/http.proxyPort apply; callbacks on the main thread, onFailure
// on an error status or an exception.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * Returns nothing here, where xUtils returns an HttpHandler that can cancel the request.
	 */
	public void send(final HttpMethod method, String url, final RequestParams params,
			RequestCallBack<String> callBack) {
		final String fullUrl = params == null ? url : params.addQueryTo(url);
		execute(callBack, new Callable<String>() {

			@Override
			public String call() throws Exception {
				HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
				conn.setRequestMethod(method.name());
				if (method == HttpMethod.POST) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write((params == null ? "" : params.body()).getBytes(StandardCharsets.UTF_8));
					out.close();
				}
				return new String(read(conn), StandardCharsets.UTF_8);
			}
		});
	}

	public void download(final String url, final String target, RequestCallBack<File> callBack) {
		execute(callBack, new Callable<File>() {

			@Override
			public File call() throws Exception {
				byte[] data = fetch(url);
				File file = new File(target);
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), data);
				return file;
			}
		});
	}

	static byte[] fetch(String url) throws Exception {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	private static byte[] read(HttpURLConnection conn) throws Exception {
		int code = conn.getResponseCode();
		if (code >= 300) {
			throw new HttpException(code + " " + conn.getResponseMessage());
		}
		InputStream in = conn.getInputStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	static void onMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * Only onSuccess or onFailure is ever called here; the onStart and onLoading callbacks of
	 * xUtils never are.
	 */
	private static <T> void execute(final RequestCallBack<T> callBack, final Callable<T> task) {
		EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					final T result = task.call();
					onMainThread(new Runnable() {

						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(result));
						}
					});
				} catch (Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
					onMainThread(new Runnable() {

						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		});
	}
}
