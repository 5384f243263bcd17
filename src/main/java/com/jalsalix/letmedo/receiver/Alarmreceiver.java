/*
 * Toggles the account's do-not-disturb setting when the "START" or "END" alarm broadcast arrives.
 * On the system's once-a-minute time tick it asks APPManager to boot the background service.
 */
package com.jalsalix.letmedo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.data.LogManager;

/**
 * 闹铃接收
 */
public class Alarmreceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 开始指定时间到了广播过来
		if (intent.getAction().equals("START")) {
			CacheManager.getInstance().getAccountData().getSetting().setNotdisturb(true);
		}
		// 结束指定时间到了广播过来
		else if (intent.getAction().equals("END")) {
			CacheManager.getInstance().getAccountData().getSetting().setNotdisturb(false);
		}
		// 每分钟检测一次启动service
		else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			LogManager.d(this, "#####ACTION_TIME_TICK#####");
			// This runs on every time tick, so the service start is requested again each minute.
			APPManager.bootService(context);
		}
	}
}
