/*
 * Shows the details and progress timeline of one withdrawal. startPage launches the activity with
 * a withdrawal id extra, and onCreate binds the views, reads that id and calls retry. retry sends
 * an ExtractAmountTask through MsgService with this activity as listener, and the task's result
 * comes back in taskCallBack. taskCallBack fills in the bank, amount and card digits, then sets up
 * a three-step timeline. Each step has a coloured and a gray point and line image, and the
 * withdrawal status decides which one of each pair is hidden.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserWithDraw;
import com.jalsalix.letmedo.client.response.account.ViewWidthdrawTimeLineResponse;
import com.jalsalix.letmedo.task.ExtractAmountTask;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.math.Arith;

public class ExtractAmountDetailActivity extends BaseActivity implements OnTaskCallBackListener<ViewWidthdrawTimeLineResponse> {

	private static String TAG = "ExtractAmountDetailActivity";
	
	private Intent intent;
	private String withdrawId;
	
	private TextView bank;
	private TextView tradeMoney;
	private TextView bankNumber;
	private TextView tradeTime1;
	private TextView tradeTime2;
	private TextView tradeTime3;
	private TextView tradeText1;
	private TextView tradeText2;
	private TextView tradeText3;
	/**
	 * The gray and coloured images are paired per step, presumably stacked so that hiding one of a
	 * pair leaves the other showing.
	 */
	private ImageView tradeLineGray1;
	private ImageView tradeLineGray2;
	private ImageView tradePointGray1;
	private ImageView tradePointGray2;
	private ImageView tradePointGray3;
	private ImageView tradePoint1;
	private ImageView tradePoint2;
	private ImageView tradePoint3;
	private ImageView tradeLine1;
	private ImageView tradeLine2;
	
	private UserWithDraw withDraw;
	private String withdrawCash;
	private String bankNo;
	private String bankName;
	private String createTime;
	private String backCheckTime;
	private String finshTime;
	private String bankDealTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_details, true);
		addTitleBarListener(getString(R.string.extract_amount_details)); 
		
		titleBarRight.setVisibility(View.INVISIBLE);
		
		bank = (TextView) findViewById(R.id.bank);
		bankNumber = (TextView) findViewById(R.id.bank_number);
		tradeMoney = (TextView) findViewById(R.id.trade_money);
		tradePoint1 = (ImageView) findViewById(R.id.trade_point1);
		tradePoint2 = (ImageView) findViewById(R.id.trade_point2);
		tradePoint3 = (ImageView) findViewById(R.id.trade_point3);
		tradePointGray1 = (ImageView) findViewById(R.id.trade_point_gray1);
		tradePointGray2 = (ImageView) findViewById(R.id.trade_point_gray2);
		tradePointGray3 = (ImageView) findViewById(R.id.trade_point_gray3);
		tradeLine1 = (ImageView) findViewById(R.id.trade_line1);
		tradeLine2 = (ImageView) findViewById(R.id.trade_line2);
		tradeLineGray1 = (ImageView) findViewById(R.id.trade_line_gray1);
		tradeLineGray2 = (ImageView) findViewById(R.id.trade_line_gray2);
		tradeText1 = (TextView) findViewById(R.id.trade_text1);
		tradeText2 = (TextView) findViewById(R.id.trade_text2);
		tradeText3 = (TextView) findViewById(R.id.trade_text3);
		tradeTime1 = (TextView) findViewById(R.id.trade_time1);
		tradeTime2 = (TextView) findViewById(R.id.trade_time2);
		tradeTime3 = (TextView) findViewById(R.id.trade_time3);
		
		// The id must be read before retry runs below, because the task is built from this field.
		withdrawId = getIntent().getStringExtra("withdrawId");
		
		LogManager.e(TAG, "widthDrawId" + withdrawId);
		
		retry();
	}

	@Override
	public void taskCallBack(ViewWidthdrawTimeLineResponse res) {
		// A nonzero ret marks a failed load; only a zero ret reaches the fields and views.
		if (res.getRet() != 0) {
			loadFailed();
		} else {
			loadSuccess();

			withDraw = res.getWithDraw();
			
			// The integer amount is passed to Arith.div with 100.0, and concatenating "" turns the
			// result into the displayed string.
			withdrawCash = (Arith.div(withDraw.getWithdrawCash().intValue(), 100.0) + "");
			// Keeps only the last four characters, so "6222021234567890" shows as "7890"; a number
			// shorter than four characters makes substring throw.
			bankNo = withDraw.getBankNo().substring(withDraw.getBankNo().length() - 4);
			bankName = withDraw.getBankName();
			createTime = TimeUtil.getTimeString(withDraw.getCreateTime());
			LogManager.e(this, "=====withDraw.getCreateTime()======" + withDraw.getCreateTime());
			backCheckTime = TimeUtil.getTimeString(withDraw.getBackCheckTime());
			LogManager.e(this, "=====withDraw.getBackCheckTime()======" + withDraw.getBackCheckTime());
			finshTime = TimeUtil.getTimeString(withDraw.getFinshTime());
			bankDealTime = withDraw.getBankDealTime();
			
			bank.setText(bankName);
			tradeMoney.setText(withdrawCash);
			bankNumber.setText(bankNo);
			// The finish time is filled for every status, but status 4 overwrites it below with
			// the raw bank deal time string.
			tradeTime3.setText(finshTime);
			
			LogManager.e(this, "=====withDraw.getStatus()===" + withDraw.getStatus());
			//1已提交 2已后台审核 3已拒绝 4提现成功
			if (withDraw.getStatus() == 1) {
				tradePointGray1.setVisibility(View.INVISIBLE);
				tradeLine1.setVisibility(View.INVISIBLE);
				tradePoint2.setVisibility(View.INVISIBLE);
				tradeLine2.setVisibility(View.INVISIBLE);
				tradePoint3.setVisibility(View.INVISIBLE);
				
				tradeText2.setTextColor(Color.parseColor("#464747"));
				tradeText3.setTextColor(Color.parseColor("#464747"));
				
				tradeTime1.setText(createTime);
			}
			
			// Statuses 2 and 3 hide the same images: step one and step two show as coloured, and
			// step three shows as gray.
			if (withDraw.getStatus() == 2) {
				tradePointGray1.setVisibility(View.INVISIBLE);
				tradeLineGray1.setVisibility(View.INVISIBLE);
				tradePointGray2.setVisibility(View.INVISIBLE);
				tradeLine2.setVisibility(View.INVISIBLE);
				tradePoint3.setVisibility(View.INVISIBLE);
				
				LogManager.e(this, "=====backCheckTime====" + backCheckTime);
				tradeTime2.setText(backCheckTime);
				tradeText3.setTextColor(Color.parseColor("#464747"));
				tradeTime1.setText(createTime);
			}
			
			if (withDraw.getStatus() == 3) {
				tradePointGray1.setVisibility(View.INVISIBLE);
				tradeLineGray1.setVisibility(View.INVISIBLE);
				tradePointGray2.setVisibility(View.INVISIBLE);
				tradeLine2.setVisibility(View.INVISIBLE);
				tradePoint3.setVisibility(View.INVISIBLE);
				// Rejection reuses the status 2 layout and only swaps the second step's label and
				// keeps the review time.
				tradeText2.setText("客服审核驳回");
				tradeText3.setTextColor(Color.parseColor("#464747"));
				
				tradeTime2.setText(backCheckTime);
				tradeTime1.setText(createTime);
			}
			
			// Every gray marker is hidden, so all three steps show coloured.
			if (withDraw.getStatus() == 4) {
				tradePointGray1.setVisibility(View.INVISIBLE);
				tradeLineGray1.setVisibility(View.INVISIBLE);
				tradePointGray2.setVisibility(View.INVISIBLE);
				tradeLineGray2.setVisibility(View.INVISIBLE);
				tradePointGray3.setVisibility(View.INVISIBLE);
				
				tradeTime2.setText(backCheckTime);
				tradeTime1.setText(createTime);
				tradeTime3.setText(bankDealTime);
			}
			
		}
		
	}

	/**
	 * Also called from onCreate. Each call sends a new task for the same withdrawId, and its
	 * response runs through taskCallBack again. Views are only ever hidden there, never made
	 * visible again.
	 */
	@Override
	public void retry() {
		super.retry();

		MsgService.sendMsg(new Msg(), new ExtractAmountTask(withdrawId, this));

	}
	
	/**
	 * The extra key must match the "withdrawId" key that onCreate reads back.
	 */
	public static void startPage(Context context, String withdrawId) {
		Intent intent = new Intent(context, ExtractAmountDetailActivity.class);
		intent.putExtra("withdrawId", withdrawId);
		LogManager.e(TAG, "withdrawId" + withdrawId);
		context.startActivity(intent);
	}
	
}
