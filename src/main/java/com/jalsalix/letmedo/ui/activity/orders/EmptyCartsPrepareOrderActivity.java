/*
 * Order entry screen that shows an animated GIF, hosts a RecommendedGoodsFragment, and offers two
 * ways out. The "normal order" button opens PrepareOrderActivity. The main-page button or the GIF
 * opens MainActivity. Both paths finish this screen. Callers should use the static startActivity,
 * which launches it with CLEAR_TOP and a BaseJump carrying a "carts" flag.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.ui.fragment.goods.RecommendedGoodsFragment;
import com.jalsalix.letmedo.ui.views.gif.GifView;

/**
 * 我要下单
 */
public class EmptyCartsPrepareOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private GifView movieView;
	private TextView mainPageButton;
	private ImageView animationView;
	private TextView normalOrderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_carts_preapre_order);
		addTitleBarListener("我要下单");
		titleBarRight.setVisibility(View.INVISIBLE);

		movieView = (GifView) findViewById(R.id.gif_view);
		movieView.setGifImage(R.drawable.carts_gif);
		movieView.setBackgroundColor(Color.rgb(242, 242, 242));
		movieView.setOnClickListener(this);

		// Runs after setContentView, because the fragment transaction needs the recommended_goods
		// container to exist in the layout.
		recommendedGoodsStart();

		mainPageButton = (TextView) findViewById(R.id.go_mainpage);
		mainPageButton.setOnClickListener(this);
		normalOrderLayout = (TextView) findViewById(R.id.normal_order);
		normalOrderLayout.setOnClickListener(this);
	}

	private void recommendedGoodsStart() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment recommendedGoodsFragment = new RecommendedGoodsFragment();
		// replace puts a new fragment in that container each time the screen is created, instead
		// of adding another one.
		fragmentTransaction.replace(R.id.recommended_goods,
				recommendedGoodsFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Stores the carts flag in the BaseJump map under "carts" and sends it under the "data5" key.
	 * This class does not read the flag back.
	 */
	public static void startActivity(Context context, boolean carts) {
		BaseJump data = new BaseJump();
		data.getMap().put("carts", carts);
		Intent intent = new Intent(context,
				EmptyCartsPrepareOrderActivity.class);
		// With CLEAR_TOP, if this screen is already in the task, the activities above it are
		// closed rather than a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("data5", data);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.normal_order) {
			PrepareOrderActivity.startActivity(this, false);
			finish();
		} else if (v.getId() == R.id.go_mainpage || v.getId() == R.id.gif_view) {
			MainActivity.startPage(this);
			finish();
		}
	}

}
