/*
 * Turns a JSON string from a web page into an activity launch. "AN" names a class. A name
 * containing "Fragment" opens SimpleActivity with the name in the "name" extra. Any other name
 * opens that class directly, with every "PMS" entry copied as a string into a BaseJump under
 * "data5". Null or malformed JSON and unknown classes are only logged, and nothing is started.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;

import java.util.Set;

/**
 *
 * 处理服务端web页面的某些跳转需求，构造某页面使用，是一个辅助类
 *
 */
public class ResolveActivityData {
	private final static Object TAG = ResolveActivityData.class.getSimpleName();

	/**
	 * 
	 * 根据后台传递的不同的值，构造相应的页面
	 * 
	 * @param context
	 * @param wapUrl
	 */
	public static void resolve(Context context, String wapUrl) {
		BaseJump baseJump = new BaseJump();
		// Read once, before parsing, and used for every "needLogin" key.
		boolean isLogin = 	CacheManager.getInstance().getAccountData().isLogin();
		try {
			JSONObject jsonObject = JSONObject.parseObject(wapUrl);
			Intent intent = null;
			// JSON without "AN" starts nothing.
			if (jsonObject.get("AN") != null) {
				Class<?> clazz = Class.forName(jsonObject.getString("AN"));

				if (jsonObject.getString("AN").contains("Fragment")) {
					intent = new Intent(context, SimpleActivity.class);
					intent.putExtra("name", clazz.getName());

				} else {
					intent = new Intent(context, clazz);
					if (jsonObject.get("PMS") != null) {
						JSONObject jsonPMS = jsonObject.getJSONObject("PMS");
						Set<String> keys = jsonPMS.keySet();

						for (String key : keys) {
							
							if ("needLogin".equals(key)) {
								if(!isLogin){
									// When the user is not logged in, the login screen opens
									// instead and gets the real target under "class_name". The
									// "needLogin" entry itself is still copied below.
									intent.setClass(context, PassWordLoginActivity.class);
									baseJump.getMap().put("class_name", clazz.getName());
								}
							}
							baseJump.getMap().put(key, jsonPMS.getString(key));

						}
					}
					intent.putExtra("data5", baseJump);
				}
				context.startActivity(intent);

			}
		} catch (ClassNotFoundException e) {
			LogManager.e(TAG, "ClassNotFoundException" + e.getMessage());
		} catch (RuntimeException e) {
			LogManager.e(TAG, "RuntimeException" + e.getMessage());
		}

	}

}
