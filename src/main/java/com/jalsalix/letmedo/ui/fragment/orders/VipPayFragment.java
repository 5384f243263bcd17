/*
 * Shows a member payment summary and pays an order from the member account balance. initData reads
 * the order number, commission, goods price and ids from intent extras and computes the total.
 * retry reloads the account through VipDetailsTask and shows the balance; it runs on every onStart
 * and after any returned activity result. Both buttons do nothing until that account response
 * arrives. Charge opens VipChargeActivity with the raw balance, and confirm sends UnionPayTask
 * with the total, the order and the typed password.
 */
package com.jalsalix.letmedo.ui.fragment.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountResponse;
import com.jalsalix.letmedo.listener.CustomInputListener;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.UnionPayTask;
import com.jalsalix.letmedo.task.vip.VipDetailsTask;
import com.jalsalix.letmedo.ui.fragment.vip.VipChargeActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.math.Arith;

/**
 * 会员支付页面
 */
public class VipPayFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout shopPriceParent;
	private LinearLayout orderBidParent;
	/** 支付按钮 */
	private Button payButton;
	/** 确认支付 */
	private Button confirmPay;
	/** 订单编号 */
	private TextView orderNoView;
	/** 商品价格 */
	private TextView shopPrice;
	/** 佣金 */
	private TextView commission;
	/** 订单出价 */
	private TextView orderBid;
	/** 实际支付 */
	protected TextView realPay;
	private String orderNo;
	private String orderId;
	private String kickbackPrice;
	private String safePrice;
	private String goodsId;
	private ViewMemberAccountResponse resp;

	private TextView balance;
	
	private Button charge;
	
	private double totalPrice;

	protected EditText password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.vip_pay_order, null);

		addTitleBarListener(contentView, getString(R.string.title_activity_pay_order));
		titleBarRight.setVisibility(View.INVISIBLE);
		
		shopPriceParent = (LinearLayout)contentView.findViewById(R.id.shop_price_parent);
		orderBidParent = (LinearLayout)contentView.findViewById(R.id.order_bid_parent);
		
		balance = (TextView) contentView.findViewById(R.id.balance);
		
		
		charge = (Button) contentView.findViewById(R.id.charge);
		charge.setText(getString(R.string.account_charge));
		charge.setOnClickListener(this);

		orderNoView = (TextView) contentView.findViewById(R.id.order);
		// orderNo is still unset at this point; initData sets this text again after reading it
		// from the intent.
		orderNoView.setText(orderNo);
		shopPrice = (TextView) contentView.findViewById(R.id.shop_price);
		password = (EditText) contentView.findViewById(R.id.edit_password);
		// TYPE_NULL stops the soft keyboard from editing the field, and input is left to the
		// CustomInputListener attached on touch.
		password.setInputType(InputType.TYPE_NULL);
		password.setOnTouchListener(new CustomInputListener(getActivity()));
		commission = (TextView) contentView.findViewById(R.id.commission);
		orderBid = (TextView) contentView.findViewById(R.id.order_bid);
		realPay = (TextView) contentView.findViewById(R.id.real_pay);// 实际支付

		confirmPay = (Button) contentView.findViewById(R.id.confirm_pay);
		confirmPay.setOnClickListener(this);

		orderNoView = (TextView) contentView.findViewById(R.id.order);

		initData();

		View view = addInnerDialog(contentView);

		return view;
	}

	private void initData() {
		Intent intent = getActivity().getIntent();
		orderId = intent.getStringExtra("orderId");
		kickbackPrice = intent.getStringExtra("price");
		orderNo = intent.getStringExtra("orderNo");
		safePrice = intent.getStringExtra("safePrice");// 商品价格
		goodsId = intent.getStringExtra("goodsId");
		
		// A non-empty, non-zero goods price shows its rows and makes the total the goods price
		// plus the commission, so "100" and "5" give 105.0. Otherwise the total is the commission
		// alone and those rows keep their layout visibility.
		if(safePrice != null && !safePrice.equals("") && Double.valueOf(safePrice) != 0.0){
			shopPriceParent.setVisibility(View.VISIBLE);
			orderBidParent.setVisibility(View.VISIBLE);
			shopPrice.setText(safePrice);
			totalPrice = Arith.add(Double.valueOf(safePrice), Double.valueOf(kickbackPrice));
			orderBid.setText(totalPrice +"");
		}else {
			totalPrice = Double.valueOf(kickbackPrice);
		}
		realPay.setText(totalPrice+"");
		
		commission.setText(kickbackPrice);
		orderNoView.setText(orderNo);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Reloading on each start keeps the balance and resp current when the user returns to this
		// screen.
		this.retry();
	}

	@Override
	public void onClick(View v) {
		if (resp == null) {
			// The balance has not loaded yet, or loading failed.
			return;
		}
		// Charge waits for a result with request code 0. Confirm sends UnionPayTask with the
		// balance, goodsId, the computed total, orderId and the password text, and its other
		// arguments are fixed.
		if (v.getId() == R.id.charge) {
			/**充值*/
			Intent intent = new Intent(getActivity(), VipChargeActivity.class);
			BaseJump j = new BaseJump();
			// The balance is passed as the raw integer total from the account, not divided by 100
			// as on screen.
			j.getMap().put("vipAccountBalance", (double) resp.getMemberAccount().getTotalCash().intValue());
			intent.putExtra("data5", j);
			startActivityForResult(intent, 0);
		} else if (v.getId() == R.id.confirm_pay) {
			/**确定支付*/
			MsgService.sendMsg(new Msg(), new UnionPayTask(getActivity(),
							resp.getMemberAccount().getTotalCash() + "", goodsId,
							totalPrice + "", orderId, "4", "", "", password.getText().toString(),
							0, null));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity triggers a reload whatever its codes, so a finished charge
		// updates the balance.
		this.retry();
	}

	@Override
	public void retry() {
		super.retry();
		// The callback replaces resp and shows totalCash divided by 100, with 2 as Arith.div's
		// third argument, so 12345 shows as 123.45.
		MsgService.sendMsg(new Msg(), new VipDetailsTask(
				new OnTaskCallBackListener<ViewMemberAccountResponse>() {
					@Override
					public void taskCallBack(ViewMemberAccountResponse t) {
						resp = t;
						balance.setText(getString(R.string.account_balance)
								+ getString(R.string.title_activity_colon)
								+ Arith.div(t.getMemberAccount().getTotalCash(), 100.0, 2));
					}
				}, this));
	}

}
