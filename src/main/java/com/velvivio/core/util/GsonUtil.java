package com.velvivio.core.util;

import com.google.gson.Gson;
import com.velvivio.core.data.LogManager;

/** Logs objects as JSON. */
public class GsonUtil {

	public static void printJson(Object o) {
		LogManager.d("GsonUtil", o instanceof String ? (String) o : new Gson().toJson(o));
	}
}
