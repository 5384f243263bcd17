package com.velvivio.core.util;

import com.google.gson.Gson;
import com.velvivio.core.data.LogManager;

/** Logs objects as JSON. */
public class GsonUtil {

	public static void printJson(Object o) {
		try {
			LogManager.d("GsonUtil", o instanceof String ? (String) o : new Gson().toJson(o));
		} catch (RuntimeException e) { // e.g. a java.io.File inside, which Gson cannot reflect on Java 9+
			LogManager.d("GsonUtil", String.valueOf(o));
		}
	}
}
