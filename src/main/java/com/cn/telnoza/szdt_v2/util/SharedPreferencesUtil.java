/*
 * Each call opens the private preferences file "config" and reads or writes one string. Saves and
 * removals use commit, so they are written before the call returns and a read right after sees
 * them.
 */
package com.cn.telnoza.szdt_v2.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values of the app, all in one preferences file.
 */
public class SharedPreferencesUtil {

	private static final String NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getStringData(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void saveStringData(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static void removeStringData(Context context, String key) {
		getSp(context).edit().remove(key).commit();
	}
}
