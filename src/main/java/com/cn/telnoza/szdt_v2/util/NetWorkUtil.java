/*
 * Reads the active network from the connectivity service, and counts both a missing network and
 * one that is not yet connected as none.
 */
package com.cn.telnoza.szdt_v2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/**
	 * 0 when no network is connected, 1 otherwise.
	 */
	public static int hasNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return 1;
	}
}
