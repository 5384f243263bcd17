/*
 * Screen for rating the service person on an order. orderId and publicUserId come from intent
 * extras. Four rating bars are read when OK is clicked. valiate rejects the click if any bar is
 * still at zero. Otherwise all four ratings go to an OrderEvalByServiceTask as float strings.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.OrderEvalByServiceTask;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

/**
 * 服务人员评价页面
 */
public class ServiceEvaluateActivity extends BaseActivity implements View.OnClickListener {

	private Button OK;
	private RatingBar ratingBar1;
	private RatingBar ratingBar2;
	private RatingBar ratingBar3;
	private RatingBar ratingBar4;
	/** 订单id */
	private String orderId;
	/** 服务人员id */
	private String publicUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.service_evaluate);
		addTitleBarListener("评价");
		titleBarRight.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		publicUserId = intent.getStringExtra("publicUserId");

		initUI();
	}

	/**
	 * 初始化UI
	 */
	void initUI() {
		ratingBar1 = (RatingBar) findViewById(R.id.rating_bar1);
		ratingBar2 = (RatingBar) findViewById(R.id.rating_bar2);
		ratingBar3 = (RatingBar) findViewById(R.id.rating_bar3);
		ratingBar4 = (RatingBar) findViewById(R.id.rating_bar4);

		OK = (Button) findViewById(R.id.OK);
		OK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (valiate()) {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			MsgService.sendMsg(
					new Msg(new MsgThrough(this, jack)),
					new OrderEvalByServiceTask(this, orderId, publicUserId,
							String.valueOf(ratingBar1.getRating()), String.valueOf(ratingBar2.getRating()),
							String.valueOf(ratingBar3.getRating()), String.valueOf(ratingBar4.getRating())));
		}
	}

	/**
	 * 数据验证
	 */
	private boolean valiate() {
		boolean flag = false;

		// A rating of 0 counts as not rated; any single zero blocks the submit, with one toast.
		if ((ratingBar1.getRating() == 0) || (ratingBar2.getRating() == 0) || (ratingBar3.getRating() == 0)
				|| (ratingBar4.getRating() == 0))
			Toast.makeText(CoreApplication.getGlobalContext(), "请先评价！", Toast.LENGTH_SHORT).show();
		else
			flag = true;

		return flag;
	}

}
