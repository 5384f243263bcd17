/*
 * Calls the listener with true about once a second on a Handler shared by all instances. The first
 * tick is posted at once, and each tick reschedules the next until close() is called.
 */
package com.jalsalix.letmedo.until;

import android.os.Handler;

import com.velvivio.core.message.OnTaskCallBackListener;

public class CountDown {
	
	/**
	 * Static and built with no Looper argument, so it binds to the looper of the thread that first
	 * loads this class, and every tick runs on that thread.
	 */
	private static Handler handler = new Handler();
	private OnTaskCallBackListener<Boolean> taskCallBackListener;
	private boolean close = false;
	private Runnable tickRunnable = new Runnable(){

		@Override
		public void run() {
			// close() stops rescheduling and drops a pending tick. Calling start() twice runs two chains.
			taskCallBackListener.taskCallBack(true);
			if(!close) {
				handler.postDelayed(tickRunnable, 1000);
			}
		}
	};
	
	public CountDown(OnTaskCallBackListener<Boolean> taskCallBackListener) {
		this.taskCallBackListener = taskCallBackListener;
	}
	
	public void start() {
		// Resetting the flag lets a CountDown that was closed earlier be started again.
		close = false;
		handler.post(tickRunnable);
	}
	
	public void close() {
		this.close = true;
		handler.removeCallbacks(tickRunnable);
	}
}
