/*
 * Drives a three-minute countdown for one order, writes progress from 0 to 100 into the
 * OrderInfoSpread and marks the order invalid at the end; setAnimation draws a matching sliding
 * bar. start() builds the CountDownTimer on the UI thread and stores it on the order. Each tick
 * checks that the order still holds this timer and cancels itself otherwise, so starting a new
 * timer supersedes the old one. On finish, if the order is still in the list, it is marked invalid
 * and queued in CacheManager's delete list under the shared lock.
 */
package com.jalsalix.letmedo.until;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;

import java.util.List;

public class OrderTimer {
	
	public static final int ORDER_VALIDITY = 60 * 3 * 1000 ;//订单有效时长（毫秒）
	
	/**
	 * One percent of the validity period: 1800 ms per tick, so 100 ticks span the three minutes.
	 */
	public static final int ORDER_INVALIDATE = ORDER_VALIDITY / 100 ;
	
	private List<OrderInfoSpread> list ;
	
	private OrderInfoSpread impl ;
	
	private CountDownTimer countDownTimer ;
	
	public OrderTimer(List<OrderInfoSpread> list ,OrderInfoSpread impl) {
		this.list = list ;
		this.impl = impl ;
	}
	
	public void start() {

		// A CountDownTimer posts its callbacks to the looper of the thread that creates it, so
		// creating it here keeps onTick and onFinish on the UI thread.
		SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				countDownTimer = new CountDownTimer(ORDER_VALIDITY, ORDER_INVALIDATE) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						try{
							// Only the timer currently attached to the order updates it; a timer
							// that is no longer attached cancels itself instead.
							if(countDownTimer.equals(impl.getCountDownTimer())) {
								// Example: 90000 ms remaining gives 90000/1800 = 50, so progress
								// is 50. Below 1800 ms remaining, a is 100 and the order is marked
								// invalid.
								int a = 100 - (int)millisUntilFinished / ORDER_INVALIDATE ;
								if( a > 99)
									impl.setValid(false);
								impl.setProgress(a);
							}
							else{
								new Thread(){
									@Override
									public void run() {
										countDownTimer.cancel();
									}
								}.start() ;
							}
						}
						catch (Exception e){
							LogManager.e(this , "close countdowntimer !!!" );
						}
					}

					@Override
					public void onFinish() {
						if(list.contains(impl)) {
							// The check is repeated inside the lock, so the order is queued for
							// deletion only if it is still in the list once the lock is held.
							synchronized (CacheManager.getInstance().getLock()) {
								if(list.contains(impl)) {
									impl.setValid(false);
									CacheManager.getInstance().getDeleteOrders().add(impl);
								}
							}
						}
					}
					
				}.start();
				// Attached right after start(); ticks are posted to this same thread, so the first
				// tick already sees this timer on the order.
				impl.setCountDownTimer(countDownTimer);
			}
		});
	}

	/***
	 * 更新动画
	 * @param progressView
	 * @param progress
     */
	public static void setAnimation(ImageView progressView,int progress) {//transitionToX为负增大，即动画背景框随Y增加向左移动
	    // Progress above 99 hides the bar. Otherwise the bar slides from -progress/100 of its own
	    // width to -1 over the remaining time. Example: at 40 it moves from -0.4 to -1.0 over
	    // 60*1800 = 108000 ms. At 0 the full ORDER_VALIDITY is used, which equals 100 ticks.
	    int a = progress ;
	    
	    if(a > 99){
	    	progressView.setVisibility(View.INVISIBLE);
	    	progressView.clearAnimation();
	    }
	    else{
		    AnimationSet set = new AnimationSet(false);    
		        
		    Interpolator interpolator = new LinearInterpolator();//这里是匀速效果  
	
		    TranslateAnimation translate;    
		    translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,-(float)a/100,Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF, 0);    
		    if(a == 0)
			    translate.setDuration(ORDER_VALIDITY);  
		    else
		    	translate.setDuration((100 - a) * ORDER_INVALIDATE);  
		          
		    //设置是否匀速效果  
		    translate.setInterpolator(interpolator);   
		          
		    set.addAnimation(translate);    
		    // Fill-after keeps the view at its final offset instead of snapping back when the
		    // animation ends.
		    set.setFillEnabled(true);//使其可以占据动画结束后的位置    
		    set.setFillAfter(true);//永远保持变化后的位置    
		    progressView.startAnimation(set);
	    }
	}
}
