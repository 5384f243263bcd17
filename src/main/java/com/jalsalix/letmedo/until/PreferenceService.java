/*
 * Stores the earnCounter and chatCounter values in SharedPreferences and reads them back as
 * strings. The constructor must run first, because it sets the static context that save and
 * getPreferences use. destroy removes the keys through the editor that save leaves behind.
 */
package com.jalsalix.letmedo.until;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 轻量级存储简单
 */
public class PreferenceService {
	private static Context context;
	private static SharedPreferences preference = null;
	private static SharedPreferences.Editor editor = null;

	public PreferenceService(Context context) {
		PreferenceService.context = context;
	}

	public static void save(int earnCounter, int chatCounter) throws Exception {

		preference = context.getSharedPreferences("earnCounter",
				Context.MODE_PRIVATE);
		// This call replaces the previous assignment, so both keys are read from and written to
		// the preferences file named chatCounter.
		preference = context.getSharedPreferences("chatCounter",
				Context.MODE_PRIVATE);

		editor = preference.edit();

		editor.putInt("earnCounter" , earnCounter);
		editor.putInt("chatCounter" , chatCounter);
		// commit writes synchronously and returns only after the values are stored.
		editor.commit();
	}

	public Map<String, String> getPreferences() {

		Map<String, String> maps = new HashMap<>();
		preference = context.getSharedPreferences("earnCounter",
				Context.MODE_PRIVATE);
		preference = context.getSharedPreferences("chatCounter",
				Context.MODE_PRIVATE);

		// A key that has never been saved reads as 0, which becomes the string "0".
		maps.put("earnCounter", String.valueOf(preference.getInt("earnCounter",0)));
		maps.put("chatCounter", String.valueOf(preference.getInt("chatCounter",0)));

		return maps;
	}

	// 销毁数据缓存
	protected void destroy() {

		// 销毁缓存的方法
		editor.remove("earnCounter");
		editor.remove("chatCounter");
		editor.commit();
	}

}
