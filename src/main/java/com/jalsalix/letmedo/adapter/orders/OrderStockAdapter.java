/*
 * Renders the stock lines of one service order as list rows, and handles each row's buttons for
 * calling the buyer, editing a line and deleting it. getView fills a row from an OrderStock and
 * tags its buttons with it. The shared click listener copies that tag into the orderStock field,
 * which the delete confirmation and then the removal callback both read. The response passed to
 * setResp must be set before rows are drawn, and a line leaves the list only after the server
 * reports success.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.response.order.OrderStockRemoveResponse;
import com.jalsalix.letmedo.client.response.order.ViewServiceOrderInfoResponse;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.task.orders.RemoveOrderStockTask;
import com.jalsalix.letmedo.ui.fragment.orders.OrderStockEditFragment;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.TelephoneUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class OrderStockAdapter extends BaseListAdapter<OrderStock> {

	private LayoutInflater inflater;
	private Context context;
	private ViewServiceOrderInfoResponse resp;
	private int status;
	
	public OrderStockAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so every view below is set again on each call, and
		// the goods name gets an explicit VISIBLE as well as GONE so no state from the previous
		// item stays behind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_stock_item, null);
		}
		final OrderStock orderStock = getItem(position);

		ImageView imageView = (ImageView) convertView.findViewById(
				R.id.stock_portrait);

		// A new loader is made on each call, and the default portrait shows until the image at the
		// album prefix plus the user's face image path arrives.
		ImageFromNet imageFromNet = new ImageFromNet();
		imageFromNet.setLoadingImage(R.drawable.default_portrait);
		imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX
				+ orderStock.getUserFaceImage(), imageView);

		TextView stockNameView = (TextView) convertView
				.findViewById(R.id.stock_name);
		if (StringUtil.isEmpty(orderStock.getResName())) {
			stockNameView.setText(context.getString(R.string.not_fill_in));
		} else {

			stockNameView.setText(orderStock.getResName());
		}

		TextView goodsNameView = (TextView) convertView
				.findViewById(R.id.goods_name);
		if (!StringUtil.isEmpty(orderStock.getGoodsName())) {

			goodsNameView.setVisibility(View.VISIBLE);
			goodsNameView.setText(context.getString(R.string.goods_name)
					+ context.getResources().getString(R.string.semicolon)
					+ orderStock.getGoodsName());
		} else {
			goodsNameView.setVisibility(View.GONE);
		}

		TextView stockNumView = (TextView) convertView
				.findViewById(R.id.stock_num);

		// getColor wraps the count in a font tag, and Html.fromHtml turns it into a span in colour
		// #d4522a placed after the label and separator.
		stockNumView.setText(
				Html.fromHtml(context.getResources().getString(
						R.string.goods_number)
						+ context.getString(R.string.semicolon)
						+ (getColor("" + orderStock.getGoodsNumber(),
								"#d4522a"))), TextView.BufferType.SPANNABLE);

		// The total is divided by 100.0 before display, so a total of 1250 appears after the
		// currency string as 12.5, coloured like the count.
		TextView accurateMoney = (TextView) convertView
				.findViewById(R.id.accurate_money);

		// 金额以分为单位，显示时换算为元
		accurateMoney.setText(Html.fromHtml(context.getResources().getString(
				R.string.accurate_money)
				+ context.getString(R.string.semicolon)
				+ (getColor(
						context.getString(R.string.rmb)
								+ Arith.div(orderStock.getTotalCash().intValue(), 100.0) + "",
						"#d4522a"))), TextView.BufferType.SPANNABLE);

		TextView descriptionView = (TextView) convertView
				.findViewById(R.id.stock_description);

		if (TextUtils.isEmpty(orderStock.getSummary())) {
			descriptionView.setText(context.getResources().getString(
					R.string.goods_description)
					+ context.getString(R.string.semicolon)
					+ context.getString(R.string.no_description));
		} else {
			descriptionView.setText(context.getResources().getString(
					R.string.goods_description)
					+ context.getString(R.string.semicolon)
					+ orderStock.getSummary());
		}
		TextView mobileView = (TextView) convertView.findViewById(R.id.mobile);
		mobileView.setOnClickListener(clickListener);
		LogManager.e(this,
				"=====123====="
						+ TextUtils.isEmpty(orderStock.getUserMobile()));
		if (TextUtils.isEmpty(orderStock.getUserMobile())) {
			mobileView.setText(context.getString(R.string.no_description));
		} else {
			LogManager.e(this,
					"=======321====" + orderStock.getUserMobile());
			mobileView.setText(orderStock.getUserMobile());
		}
		TextView address = (TextView) convertView.findViewById(R.id.address);
		if (TextUtils.isEmpty(orderStock.getAddress())) {
			address.setText(context.getString(R.string.no_description));
		} else {
			address.setText(orderStock.getAddress());
		}
		// Delete, call and edit each carry this row's OrderStock as their tag, which is how the
		// shared listener knows which line was tapped.
		Button deleteView = (Button) convertView.findViewById(R.id.delete);
		deleteView.setTag(orderStock);
		deleteView.setOnClickListener(clickListener);
		ImageView mobileButton = (ImageView) convertView
				.findViewById(R.id.mobile_button);
		mobileButton.setOnClickListener(clickListener);
		mobileButton.setTag(orderStock);
		Button editButton = (Button) convertView.findViewById(R.id.edit);
		editButton.setTag(orderStock);
		editButton.setOnClickListener(clickListener);
		// The delete button's parent container is shown only when the order status is 3 and the
		// pay flag is 1, and is hidden in every other case.
		if (resp.getOrderInfo().getStatus() == 3
				&& resp.getOrderInfo().getIfPay() == 1) {
			((View) deleteView.getParent()).setVisibility(View.VISIBLE);
		} else {
			((View) deleteView.getParent()).setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Builds markup for Html.fromHtml, for example getColor("5", "#d4522a") gives <font
	 * color='#d4522a'>5</font>.
	 */
	public static String getColor(String content, String color) {
		return String.format("<font color='%s'>%s</font>", color, content);
	}

	/**
	 * Line chosen by the last button tap. The click listener sets it, the delete confirmation and
	 * removal callback read it, and it is cleared after a successful removal.
	 */
	private OrderStock orderStock;

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is stored before the id is checked, so a later confirm acts on whichever
			// row's button was tapped most recently.
			orderStock = (OrderStock) v.getTag();
			if (v.getId() == R.id.delete) {
				DoubleButtonDialog dialog = new DoubleButtonDialog(context,
						null,
						context.getString(R.string.delete_stock_goods_confirm),
						deleteConfirmListener);
				dialog.show();

			} else if (v.getId() == R.id.edit) {
				OrderStockEditFragment.startPage(context,
						orderStock.getOrderId() + "", resp, orderStock);
			} else if (v.getId() == R.id.mobile_button) {
				OrderStock orderStock = (OrderStock) v.getTag();
				LogManager.e(this, "========eeee=======" + orderStock.getUserMobile());
				TelephoneUtil.tel(context, orderStock.getUserMobile());
			}
		}
	};

	ConfirmOrCancelListener deleteConfirmListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			// A Jack holding a DialogPlug for this context goes with the message, and the removal
			// task gets the line id as a string, the result callback and the order number.
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(context));
			MsgService.sendMsg(new Msg(new MsgThrough(context, jack)),
					new RemoveOrderStockTask(orderStock.getId() + "", 
							deleteCallback,resp.getOrderInfo().getOrderNo()));
		}

		@Override
		public void cancel() {

		}
	};

	OnTaskCallBackListener<OrderStockRemoveResponse> deleteCallback = new OnTaskCallBackListener<OrderStockRemoveResponse>() {

		@Override
		public void taskCallBack(OrderStockRemoveResponse t) {
			// A return code of 0 means success, and any other code goes to ClientResponseValidate
			// with the context.
			if (t.getRet() == 0) {
				// Because the field is cleared after removal, a second success callback without a
				// new tap removes nothing.
				if (orderStock != null) {
					try {
						removeItem(orderStock);
						notifyDataSetChanged();
						orderStock = null;
					} catch (Exception e) {
						LogManager.e(this, "delete OrderStock obj failed!!!");
					}
				}
			} else {
				ClientResponseValidate.validate(t, context);
			}
		}
	};
	
	/**
	 * Call this before the list is shown, because getView, the edit page and the delete task all
	 * dereference this response.
	 */
	public void setResp(ViewServiceOrderInfoResponse resp) {
		this.resp=resp;
	}

}
