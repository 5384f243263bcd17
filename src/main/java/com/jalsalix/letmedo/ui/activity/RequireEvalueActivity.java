/*
 * Reads the order id and the provider's user id from the intent, then binds four rating bars and
 * the OK button. On OK it checks that every bar has a rating before sending OrderEvalByRequireTask
 * through MsgService with a DialogPlug attached. The ratings are passed in bar order, so bar1 to
 * bar4 map to the task's four score arguments.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.OrderEvalByRequireTask;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

/**
 * 需求方评价服务人员页面 (the twin of ServiceEvaluateActivity, on the same layout)
 */
public class RequireEvalueActivity extends BaseActivity implements View.OnClickListener {

	private RatingBar[] ratingBars;
	/** 订单id */
	private String orderId;
	/** 服务人员id */
	private String holdUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.service_evaluate);
		addTitleBarListener("评价");
		// The shared layout's right title button is hidden, not removed, so the title bar keeps
		// its spacing.
		titleBarRight.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		holdUserId = intent.getStringExtra("holdUserId");
		ratingBars = new RatingBar[] { (RatingBar) findViewById(R.id.rating_bar1), (RatingBar) findViewById(R.id.rating_bar2),
				(RatingBar) findViewById(R.id.rating_bar3), (RatingBar) findViewById(R.id.rating_bar4) };
		findViewById(R.id.OK).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		for (RatingBar bar : ratingBars) {
			// A rating of 0 counts as not rated; the first unrated bar stops the submit with a
			// toast.
			if (bar.getRating() == 0) {
				Toast.makeText(CoreApplication.getGlobalContext(), "请先评价！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(this));
		// String.valueOf on a float gives values such as "4.0" or "3.5", and that text is what the
		// task receives.
		MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
				new OrderEvalByRequireTask(this, orderId, holdUserId, String.valueOf(ratingBars[0].getRating()),
						String.valueOf(ratingBars[1].getRating()), String.valueOf(ratingBars[2].getRating()),
						String.valueOf(ratingBars[3].getRating())));
	}
}
