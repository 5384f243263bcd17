/*
 * Shows the nearby-merchants screen with a back button, a title, a hidden right title-bar area and
 * a one-off bubble tip. When the activity is reused with a new intent, the "sid" extra is passed
 * to the update listener stored in CacheManager. That listener is cleared when the screen is
 * destroyed.
 */
package com.jalsalix.letmedo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.listener.FinishActivityListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.views.BubbleTipControl;

/**
 * 附近商家页面
 * 
 * */

public class AroundMerchantsActivity extends FragmentActivity implements OnClickListener{

	/**
	 * 地址listener
	 * */
	public interface UdateMerchantsListListener {
		/**
		 * Receives the value of the "sid" extra from each new intent. It is registered through
		 * CacheManager rather than held by this activity.
		 */
		public void updateMerchantsList(String strAddress);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_merchants);
		ImageView backView = (ImageView) findViewById(R.id.title_bar_left);
		backView.setOnClickListener(new FinishActivityListener());
		TextView tv = (TextView) findViewById(R.id.title_bar_text);
		tv.setText(getString(R.string.title_activity_around_merchants));
		findViewById(R.id.title_bar_right).setVisibility(View.INVISIBLE);
		BubbleTipControl.tip(this, R.drawable.nearby_merchants_tip, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	public interface OnCartChangedListener {
		public void cartChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the shared listener cleared, a later onNewIntent finds null and skips the update.
		CacheManager.getInstance().setUpdateMerchantListener(null);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (CacheManager.getInstance().getUpdateMerchantListener() != null) {
				// getStringExtra gives null when the intent carries no "sid" extra, and that null
				// is passed on unchanged.
				CacheManager.getInstance().getUpdateMerchantListener().updateMerchantsList(intent.getStringExtra("sid"));
			}
		}
	}
	
}
