/*
 * Base for payment screens that take an amount typed by the user and then start one of several
 * payment routes. The shared click listener checks the amount, stores it in price, and branches on
 * state. State 0 shows a progress dialog and starts run() on a new thread; states 1, 2 and 3 call
 * the account, Alipay and WeChat hooks. Messages sent to mHandler arrive in handleMessage, which
 * closes the dialog and hands a non-empty transaction number to the subclass's UnionPay plugin
 * starter.
 */
package com.jalsalix.letmedo.ui.activity.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.ToastUtil;

public abstract class BasePayActivity extends BaseActivity implements Handler.Callback, Runnable {
	public static final String LOG_TAG = "PayDemo";

	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	
	 /**
	  * Holds the activity itself, so the anonymous click listener can pass it to
	  * ProgressDialog.show; inside the listener, this refers to the listener.
	  */
	 private Context mContext = null;
	protected Handler mHandler = null;
	private ProgressDialog mLoadingDialog = null;
	protected int state;//状态：0:全款现金；1:全额：余额组合：2:全额：支付宝组合
	
	protected String price1;
	protected EditText priceEdit;	
	protected double price;
	
	protected final View.OnClickListener mClickListener = new View.OnClickListener() {
		 

	       public void onClick(final View v) {
	    	   
	            price1=priceEdit.getText().toString();
	   		 // Accepts only positive amounts with at most ten integer digits and two decimals:
	   		 // "12.5" and "0.05" pass, while "0", "012" and "1.234" are rejected with a toast.
	   		 if(("").equals(price1)||price1==null||!price1.matches("[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]")||Float.valueOf(price1)<0){
	   			 
				ToastUtil.toast(getString(R.string.content_wrong));

	   		}else{
	            price=Double.valueOf(priceEdit.getText().toString());
	            
	            if(state == 0)//现金全付
	            {
	            	  	mLoadingDialog = ProgressDialog.show(mContext, "",
	 	                        "正在努力的获取tn中,请稍候...", true);
	 	            new Thread(BasePayActivity.this).start();
	            }
	            else if(state == 2)
	            {
	            	alipayTask();
	            }
	            else if(state == 1)
	            {
	            	doAccountPay(); 
	            }
	            else if(state == 3)//微信
	            {
	            	weixinPay();
	            }
	   		}
	        }
	 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Created in onCreate on the main thread, so messages sent from a worker thread are
		// handled on the main thread by handleMessage.
		mHandler = new Handler(this);
	}

	public abstract void doAccountPay();
	
	public abstract void weixinPay();
	
	public abstract void alipayTask();
	
	@Override
	public boolean handleMessage(Message msg) {
		Log.e(LOG_TAG, " " + msg.obj);
		// Dismiss can throw when the window is already detached, so that failure is only logged.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
				LogManager.e(this, "View not attached to window manager !!!");
			}
		}

		// msg.obj is cast to String, so senders must put the transaction number there as a String;
		// null or empty means the request failed, and an error dialog is shown instead.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",	new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} else {
			String tn = "";
			String str = (String) msg.obj;
			tn = str;
			doStartUnionPayPlugin(this, tn, Constants.BANK_MODE);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	public abstract void doStartUnionPayPlugin(Activity act, String tn, String mode);

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}
	public abstract void updateTextView(TextView realPayTextView);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void run() {
	}
}
