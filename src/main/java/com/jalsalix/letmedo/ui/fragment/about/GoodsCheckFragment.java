/*
 * Looks up an order by a six-character code and shows its details, or sends a request to validate
 * it. The search button sends a SearchOrderByCodeTask with this fragment as listener, so the
 * response comes back through taskCallBack, which shows or hides the order panel. setOrder first
 * resets the fields it fills only in some cases, then writes order number, goods, status, total,
 * requester, time, description, dial button and address. All money values from the response are in
 * cents and are divided by 100 for display.
 */
package com.jalsalix.letmedo.ui.fragment.about;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.MoreShopAdapter;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.bean.order.OrderPremium;
import com.jalsalix.letmedo.client.response.order.ViewOrderInfoBySweepNumberResponse;
import com.jalsalix.letmedo.task.orders.SearchOrderByCodeTask;
import com.jalsalix.letmedo.task.orders.ValidateOrderByCodeTask;
import com.jalsalix.letmedo.ui.views.OrderListStatus;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.TelephoneUtil;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;

import java.util.List;

/**
 * Both buttons share this fragment as click listener, and it is the listener for search results.
 */
public class GoodsCheckFragment extends BaseFragment implements View.OnClickListener, OnTaskCallBackListener<ViewOrderInfoBySweepNumberResponse> {

	private EditText codeText;

	private Button searchCode, confirmCheck;


	private LinearLayout orderInforParent;


	private ImageView portraitView, dialView, shopImg;
	private TextView qnameView, shopContentView, unitPice, shopNum, addressView,
			txtrewardView, orderDetail, orderStatus,
			phoneNumber, orderNum;
	public TextView orderPublishTimeView, themeView;

	private NoScrollGridView gridView;
	/**
	 * Created anew for each result with more than one goods item; clear() empties the previous one
	 * first.
	 */
	private MoreShopAdapter mAdpter;

	private ImageView arrowRight;

	private RelativeLayout shopParent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.goods_check, null);

		addTitleBarListener(view, getString(R.string.goods_check));
		this.titleBarRight.setVisibility(View.INVISIBLE);

		TextView goodsCheckCodeTip = (TextView) view.findViewById(R.id.goods_check_code_tip);
		goodsCheckCodeTip.setText(getString(R.string.goods_check_code) + getString(R.string.semicolon));

		orderInforParent = (LinearLayout) view.findViewById(R.id.order_info_parent);

		searchCode = (Button) view.findViewById(R.id.search_code);
		searchCode.setOnClickListener(this);

		confirmCheck = (Button) view.findViewById(R.id.confirm);
		confirmCheck.setOnClickListener(this);

		codeText = (EditText) view.findViewById(R.id.code_text);
		portraitView = (ImageView) view.findViewById(R.id.qicon);
		orderStatus = (TextView) view.findViewById(R.id.order_status);
		dialView = (ImageView) view.findViewById(R.id.dial);
		qnameView = (TextView) view.findViewById(R.id.qname);
		shopContentView = (TextView) view.findViewById(R.id.shop_content);
		unitPice = (TextView) view.findViewById(R.id.unit_price);
		shopNum = (TextView) view.findViewById(R.id.shop_num);
		addressView = (TextView) view.findViewById(R.id.address);
		txtrewardView = (TextView) view.findViewById(R.id.txtreward);
		gridView = (NoScrollGridView) view.findViewById(R.id.sview);
		orderDetail = (TextView) view.findViewById(R.id.order_detail);
		phoneNumber = (TextView) view.findViewById(R.id.phone_number);
		shopParent = (RelativeLayout) view.findViewById(R.id.shop_parent);
		orderPublishTimeView = (TextView) view.findViewById(R.id.txtorderdate);
		themeView = (TextView) view.findViewById(R.id.txttheme);
		shopImg = (ImageView) view.findViewById(R.id.shop_img);
		orderNum = (TextView) view.findViewById(R.id.order_id);
		arrowRight = (ImageView) view.findViewById(R.id.arrow_right);
		// The arrow is hidden for good, since this screen is not a link to another page.
		arrowRight.setVisibility(View.GONE);

		return view;

	}

	@Override
	public void onClick(View v) {
		// The length check covers both buttons, so a code that is not exactly six characters sends
		// no request, only a toast.
		if (codeText.getText().length() != 6) {
			ToastUtil.toast(getString(R.string.goods_check_toast));
		} else {
			// Each request carries a Jack that holds a DialogPlug for the current activity.
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(getActivity()));
			if (v.getId() == R.id.confirm) {

				// The validation task is not given this fragment, so its outcome never reaches
				// taskCallBack and the shown order stays as it was.
				MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)),
						new ValidateOrderByCodeTask(getActivity(), codeText.getText().toString()));
			} else if (v.getId() == R.id.search_code) {
				MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)),
						new SearchOrderByCodeTask(
								codeText.getText().toString(), this));
			}

		}

	}

	/**
	 * Resets requester name to a placeholder, phone, portrait, single-goods row and grid. Without
	 * this, a new order with no requester or a different goods count would still show the previous
	 * order's values.
	 */
	private void clear() {
		qnameView.setText("无");
		phoneNumber.setText("");
		shopParent.setVisibility(View.GONE);
		portraitView.setImageResource(R.drawable.default_portrait);
		gridView.setVisibility(View.GONE);
		if (mAdpter != null) {
			mAdpter.clear();
		}
	}

	@Override
	public void taskCallBack(ViewOrderInfoBySweepNumberResponse t) {
		// A ret of 0 counts as success; any other value hides the whole order panel rather than
		// showing stale data.
		if (t.getRet() == 0) {
			orderInforParent.setVisibility(View.VISIBLE);
			setOrder(t);
		} else {
			orderInforParent.setVisibility(View.GONE);
		}
	}

	private void setOrder(ViewOrderInfoBySweepNumberResponse t) {
		clear();

		GoodsResourceBean goods = null;
		OrderInfo orderInfo = t.getOrderInfo();
		User user = t.getRequireInfo();
		orderNum.setText(orderInfo.getOrderNo());

		List<GoodsResourceBean> goodsList = t.getGoodsStoreList();

		LogManager.e(this, "goodsList" + goodsList);

		// A null or empty list leaves both goods views hidden by clear(). Several items go into
		// the grid, and goods stays null. Exactly one item fills the single row and sets goods.
		if (goodsList != null && goodsList.size() > 0) {
			LogManager.e(this, "goodsList size:::::"+goodsList.size());
			if (goodsList.size() > 1) {
				gridView.setVisibility(View.VISIBLE);
				mAdpter = new MoreShopAdapter();
				mAdpter.addAll(goodsList);
				gridView.setAdapter(mAdpter);
			} else {
				goods = goodsList.get(0);
				shopParent.setVisibility(View.VISIBLE);
				ImageFromNet imageFromNet1 = new ImageFromNet();
				imageFromNet1.loadImage(Constants.HttpAddr.GOODS_PREFIX
						+ goods.getGoodsImg(), shopImg);

				shopContentView.setText(goods.getGoodsName());
				// The cents value is divided by 100 to two places, so 1250 shows as 12.5.
				unitPice.setText(""
						+ Arith.div(goods.getGoodsCash(), 100, 2));
				shopNum.setText("×" + goods.getNumber());
			}
		}


		Integer status = orderInfo.getStatus();
		OrderListStatus.setOrderState(orderStatus, orderInfo.getStatus(), true,
				orderInfo.getIfPay() != null&&orderInfo.getIfPay() != 0,
				orderInfo.getIfApplyDrawback() != null&& orderInfo.getIfApplyDrawback() != 0);
		// all collects the total in yuan for the summary line.
		double all = 0d, price;
		double brokerage;
		
		// amounts are in cents; the latest premium overrides the goods and order price
		List<OrderPremium> tempList =  orderInfo.getPremiumList();
		// The last premium in the list wins. Its charges plus its order cash give the total, e.g.
		// 3000 and 500 cents give 30.0 + 5.0 = 35.0.
		if (orderInfo.getPremiumList().size() > 0 ) {
			price = Arith
					.div(tempList.get(tempList.size() - 1)
							.getPremiumChargesCash(), 100, 2);
			brokerage = Arith
					.div(tempList.get(tempList.size() - 1)
							.getPremiumOrderCash(), 100, 2);
			all = Arith.add(price, brokerage);
		} else {

			if (goodsList != null) {
				// Without a premium, each item adds number times cash/100, e.g. 2 × 1250 gives
				// 25.0. The order price/100 is then added as brokerage, e.g. 300 gives a total of
				// 28.0.
				for (GoodsResourceBean goodsStoreBean : goodsList) {
					all = Arith
							.add(all,
									Double.valueOf(goodsStoreBean.getNumber())
											* (Arith.div(Double.valueOf(goodsStoreBean
													.getGoodsCash()), 100d)));
				}

			} else if (goods != null) {
				all = Arith.mul(Arith.div(goods.getGoodsCash(), 100d, 2),
						Double.valueOf(goods.getNumber()));
			}
			brokerage = Arith
					.div(orderInfo.getPrice(), 100, 2);
			all = Arith.add(all, brokerage);

		}

		// The total is printed with Double's default text form inside two coloured font spans, a
		// grey label and a highlighted amount.
		txtrewardView
				.setText(Html
						.fromHtml("<font color=\"#464747\">共计：</font><font color=\"#ef7864\">￥"
								+ all + "</font>"));

		// With no requester, the placeholder name and default portrait set by clear() remain.
		if (user != null) {
			ImageFromNet imageFromNet = new ImageFromNet();
			imageFromNet.setLoadingImage(R.drawable.default_portrait);
			imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX
					+ user.getFaceImge(), portraitView);
			qnameView.setText(user.getName());
			phoneNumber.setText(user.getMobile());

		}
		themeView.setText(orderInfo.getSubject());
		// Status 1 shows the public time under one label. Any other or null status shows the
		// update time under a different label.
		if (status != null && status.intValue() == 1) {
			orderPublishTimeView.setText("下单时间："
					+ TimeUtil.getTimeString(orderInfo.getPublicTime()));
		} else {
			orderPublishTimeView.setText("发布时间："
					+ TimeUtil.getTimeString(orderInfo.getUpdateTime()));
		}
		if (orderInfo.getSummary() != null
				&& !"".equals(orderInfo.getSummary())) {
			orderDetail.setText("描述：" + orderInfo.getSummary());
		} else {
			// An empty summary with no single goods item (none or several) gets fixed text naming
			// image or voice; one item gets only the label.
			if (goods == null) {
				orderDetail.setText("描述：图片或语音");
			}else{
				orderDetail.setText("描述：");
			}
		}

		// Hidden first so that a requester without a mobile number never keeps a dial button from
		// an earlier order.
		dialView.setVisibility(View.GONE);
		if (user != null && user.getMobile() != null
				&& !"".equals(user.getMobile())) {
			dialView.setVisibility(View.VISIBLE);
			dialView.setTag(user);
			dialView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dials the user captured from this call of setOrder, not whatever order is
					// shown later.
					TelephoneUtil.tel(getActivity(), user.getMobile());

				}
			});
		}

		addressView.setText(orderInfo.getDestinationAddress());

	}
}
