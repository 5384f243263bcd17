/*
 * Base for order payment screens where the route is picked from a numeric pay type. The shared
 * click listener first asks the subclass whether any type is chosen, then maps payType2 to
 * UnionPay, Alipay or account payment. UnionPay shows a progress dialog and starts run() on a new
 * thread. Messages sent to mHandler come back to handleMessage on the main thread, which closes
 * the dialog and passes a non-empty transaction number to the subclass's plugin starter.
 */
package com.jalsalix.letmedo.ui.activity.pay;

import android.app.Activity;
import android.app.ProgressDialog;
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

public abstract class BasePayOrderActivity extends BaseActivity implements Handler.Callback, Runnable {
	public static final String LOG_TAG = "BasePayOrderActivity";

	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	
	
	protected Handler mHandler = null;
	private ProgressDialog mLoadingDialog = null;
	protected EditText passwordText;	

	protected double totalPayPrice;
	protected double accountBalance;//余额
	protected double aliPay;	
	protected double unionPay;
	protected double redPay;
	protected TextView realPayTextView;
	

	protected double accountPay;	//余额支付现金
 	protected double realPay;//银联/支付宝支付现金
 	protected int payType2;
 	protected double otherSurplus;//其他剩余
 	protected double accountSurplus;//用完余额后剩余需要多少
 	
	protected final View.OnClickListener mClickListener = new View.OnClickListener() {
		 

	       public void onClick(final View v) {
	   		
	            LogManager.e(this,"payType:"+payType2);
	            
	            // When hasPayType returns false, only a toast is shown and payType2 is not read.
	            boolean hasPayType = hasPayType();
	            if(!hasPayType){

	 				ToastUtil.toast(getString(R.string.no_pay_choose));

	            }else{
	            
	    			// Types 1, 2, 3 and 10 go to UnionPay, 5, 11 and 12 go to account payment, and
	    			// 6 to 9 go to Alipay; any other value, such as 4, does nothing.
	    			switch (payType2) {
	    			
	    			case 1:
	    				unionPay();
	    				break;
	     			case 2:
	    				unionPay();
	    				break;	
	     			case 3:
	    				unionPay();
	    				break;	
		     			
	     			case 6:
	    				alipayTask();
	    				break;
	     			case 8:
	    				alipayTask();
	    				break;
	    			case 9:
	    				alipayTask();
	    				break;      			
	    			case 7:
	    				alipayTask();
	    				break;	    				
	    				
	     			case 5:
	     				accountTask();
	    				break;
	     			case 11:
	    				accountTask();
	    				break;	  
	     			case 12:
	    				accountTask();
	    				break;	
	     			case 10:
	    				unionPay();
	    				break;	    	
	    				
	    			default:
	    				break;
	    			}
	            }
	        }
	 };
	
	 public abstract boolean hasPayType();
		
	public abstract void accountTask();
	
	public abstract void alipayTask();
	
	public abstract void updateTextView(TextView realPayTextView);
	  
	private void unionPay() {
		// The dialog is kept in a field so handleMessage can dismiss it when the result message
		// arrives.
		mLoadingDialog = ProgressDialog.show(this, "",
				"正在努力的获取tn中,请稍候...", true);
		new Thread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to this activity as its callback, so messages posted from the worker thread are
		// handled on the main thread by handleMessage.
		mHandler = new Handler(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Log.e(LOG_TAG, " " + msg.obj);
		// Dismiss is guarded because it can throw once the window is detached.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
				LogManager.e(this, "View not attached to window manager !!!");
			}
		}

		// A null or empty obj counts as a network failure and only shows a toast; otherwise obj
		// must be a String holding the transaction number.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			ToastUtil.toast("网络连接失败,请重试!");

		} else {
			String tn = "";
			String str = (String) msg.obj;
			tn = str;
			doStartUnionPayPlugin(this, tn, Constants.BANK_MODE);
		}
		return false;
	}

	public abstract void doStartUnionPayPlugin(Activity act, String tn, String mode);

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void run() {
	}
}
