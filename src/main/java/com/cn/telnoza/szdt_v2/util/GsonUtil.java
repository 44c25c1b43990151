/*
 * Parses json into a new object of cls, using a new Gson each time.
 */
package com.cn.telnoza.szdt_v2.util;

import com.google.gson.Gson;

public class GsonUtil {

	public static <T> T jsonToBean(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
