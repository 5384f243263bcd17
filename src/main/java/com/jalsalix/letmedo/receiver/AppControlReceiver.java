/*
 * Routes three broadcasts by action. Screen-off finishes whatever context CacheManager holds as
 * the grab screen. A connectivity change resends the requests queued in CacheManager. The
 * close-application action reopens MainActivity with the broadcast's extras.
 */
package com.jalsalix.letmedo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.DeviceUtil;

import java.util.List;

/**
 * 应用控制广播接收器
 */
public class AppControlReceiver extends BroadcastReceiver {
	/**
	 * Holds the list last read from CacheManager.getTasks(). It is read again on every
	 * connectivity broadcast.
	 */
	private List<MsgNetHandler<?>> tasks;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 监听屏幕状态,有锁屏时如果GrabActivity在前台则finish
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			// A failure while finishing is logged and swallowed, so the receiver still returns
			// normally.
			try {
				Context c = CacheManager.getInstance().getGrabContext();
				if (c != null) {
					ContextUtil.finish(c);
				}
			} catch (Exception e) {
				LogManager.e(this, "finish GrabActivity failed!!! " + e.getMessage());
			}
		}
		// 监听网络连接变化,重连后自动执行失败的请求
		else
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Queued failed requests are resent only when the network is up and the queue is
				// non-empty; the queue is emptied once they are sent, and kept while offline.
				boolean netConnect = DeviceUtil.isNetConnect(context);
				tasks = CacheManager.getInstance().getTasks();
				if (netConnect && tasks.size() > 0) {
					for (int i = 0; i < tasks.size(); i++) {
						MsgService.sendMsg(new Msg(), tasks.get(i));
					}
					tasks.clear();
				}
			}

		// 监听退出应用指令
		else
			if (intent.getAction().equals(LetMeDoAction.ACTION_CLOSE_APPLICATION)) {
				// "data" falls back to true when the sender leaves it out, and "data2" is null
				// when absent.
				boolean b = intent.getBooleanExtra("data", true);
				String msg = intent.getStringExtra("data2");
				LogManager.e(this, "msg1111111111111:" + msg);
				Intent intent2 = new Intent(context, MainActivity.class);
				intent2.putExtra("data", b);
				intent2.putExtra("data2", msg);
				intent2.putExtra("data3", true);
				// With CLEAR_TOP, if MainActivity is already in the task, the activities above it
				// are removed and it receives these extras.
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent2);
			}
	}
}
