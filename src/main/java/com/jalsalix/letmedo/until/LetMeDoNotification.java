/*
 * Posts and clears status-bar notifications through a NotificationManager that is fetched lazily
 * from the app's global context and kept in static fields. Posting happens only when the account's
 * notification setting is on. Clearing works regardless of that setting and runs the same lazy
 * setup first, so any method can be called first.
 */
package com.jalsalix.letmedo.until;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.CoreApplication;

/**
 * 消息提示工具类
 * */
public class LetMeDoNotification {
	private static Context context;
	private static NotificationManager notificationManager;

	private static void init() {
		// Both are fetched again if either is null, so a half-set state is repaired on the next
		// call.
		if (context == null || notificationManager == null) {
			context = CoreApplication.getGlobalContext();
			notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	/**
	 * 设置通知栏
	 * @param id 消息ID
	 * @param title 标题
	 * @param content 内容
	 * @param notificationIntent
	 * */
	public static void nofication(int id, String title, String content, Intent notificationIntent) {
		// When notifications are turned off, nothing is posted and the lazy setup does not run.
		boolean trends = CacheManager.getInstance().getAccountData().getSetting().isNotification();
		if(trends){
			init();
			
			Notification notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
			// Only the default light is used; no default sound or vibration is set.
			notification.defaults = Notification.DEFAULT_LIGHTS;
			// Auto-cancel removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
	
			PendingIntent contentIntent = null;
			// The request code is always 1 with FLAG_CANCEL_CURRENT, so a new intent equal to an
			// earlier one (same action, data, type, class and categories) cancels the earlier
			// pending intent. A null intent leaves the notification with no tap action.
			if (notificationIntent != null) contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			notification.setLatestEventInfo(context, title, content,contentIntent);
			// Posting with an id that is already shown replaces that notification.
			notificationManager.notify(id, notification);
		}
	
	}

	public static void clearNotification() {
		init();

		// Cancels every notification this app has posted, whatever its id.
		notificationManager.cancelAll();
	}

	public static void clearNotification(int id) {
		init();
		notificationManager.cancel(id);
	}
}
