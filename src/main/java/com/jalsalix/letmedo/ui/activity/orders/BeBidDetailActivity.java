/*
 * Shows one order's details to the side that posted it, loads them by order id, and offers actions
 * that depend on the order's state. onCreate reads the "orderId" extra, binds the views in initUI
 * and calls retry, which sends a ViewRequireOrderTask through MsgService. Its response arrives in
 * taskCallBack. That method fills in the service provider card, the addresses, the voice clip, the
 * images and the goods, then calls showGoods to work out the prices. Finally it maps the server
 * status onto the local status field, which sets the button labels. onClick branches on that same
 * field for each of the three footer buttons. Most actions either open another screen with request
 * code 3005 or send a task, and both paths lead back to retry, through onActivityResult or a task
 * callback.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ImageDetaiAdapter;
import com.jalsalix.letmedo.adapter.orders.OrderAdapter;
import com.jalsalix.letmedo.api.ShareRequest;
import com.jalsalix.letmedo.client.bean.HoldApply;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderImg;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.bean.order.OrderPremium;
import com.jalsalix.letmedo.client.bean.order.OrderThumbnail;
import com.jalsalix.letmedo.client.response.order.OrderPublishResponse;
import com.jalsalix.letmedo.client.response.order.ViewRequireOrderInfoResponse;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.model.CartsInfo;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.OrderCancelByRequireTask;
import com.jalsalix.letmedo.task.OrderCloseByRequirerTask;
import com.jalsalix.letmedo.task.OrderFinshCheckTask;
import com.jalsalix.letmedo.task.ViewRequireOrderTask;
import com.jalsalix.letmedo.task.orders.CancelGoodsTask;
import com.jalsalix.letmedo.task.orders.DeployOrderTask;
import com.jalsalix.letmedo.task.orders.OrderConfirmTask;
import com.jalsalix.letmedo.task.orders.OrderRefuseTask;
import com.jalsalix.letmedo.ui.activity.ImageDetailActivity;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.PayOrderActivity;
import com.jalsalix.letmedo.ui.activity.RefundActivity;
import com.jalsalix.letmedo.ui.activity.RequireEvalueActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.fragment.demond.UpdateOrderFragment;
import com.jalsalix.letmedo.ui.views.BubbleTipControl;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.MediaProcess;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.jalsalix.letmedo.until.Share;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.DistanceUtil;
import com.velvivio.core.util.TelephoneUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.pin.PinnedHeaderListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 等待投标详情界面(被我投标后的页面)
 */
public class BeBidDetailActivity extends BaseActivity implements
		MyDialog.onDialogClickListener, View.OnClickListener,
		OnTaskCallBackListener<ViewRequireOrderInfoResponse>,
		AdapterView.OnItemClickListener {

	/**
	 * Static, so it is shared by every instance of this screen. onCreate sets it from a string
	 * resource before any price is drawn, and it prefixes every amount shown.
	 */
	private static String RMB;

	/**
	 * Holds the thumbnail paths shown in gridView. The list field holds the full-size paths in the
	 * same order, so a grid position can index the list directly in onItemClick.
	 */
	private ImageDetaiAdapter adapter;
	/** 對話框 V **/
	private MyDialog dialog;
	/** 訂單跟服務方開始聊天 v **/
	private TextView chat;
	/** 服務方頭像 **/
	private ImageView serIcon;
	/** 服務方名字 **/
	private TextView serName;
	/** 聯系方式 **/
	private TextView sertel;
	/** 訂單編號 **/
	private TextView num;
	/** 訂單狀態 **/
	private TextView state;
	/** 訂單主題 v **/
	private TextView theme;
	/** 訂單描述 **/
	private View voiceFromParent;
	/** 服务费 **/
	private TextView currentServiceFeeView;
	/** 服务费详情 **/
	private TextView fullCutTipView;
	/** 服务费 **/
	private TextView originalServiceFeeView;

	private LinearLayout demondAddrParent;
	/** 需求地址 **/
	private TextView demondAddr;
	private LinearLayout destinationAddrParent;
	/** 目的地址 **/
	private TextView destinationAddr;
	/** 服务地址 **/
	private TextView serverAddr;
	/** 目的地距离 **/
	private TextView distanceView;
	/** 订单描述 v **/
	private TextView content;
	/** 图片 **/
	private GridView gridView;
	/** 条形码模块 **/
	private LinearLayout sweep;
	/** 条形码 **/
	private TextView sweepNumber;
	/** 要货图标 v **/
	private ImageView payGoods;
	/** 联系电话 v **/
	private TextView txttelphone;
	/**
	 * These are only the labels. The click listeners sit on the matching *_parent layouts, and
	 * taskCallBack sets each label's text per status.
	 */
	private TextView button;
	private TextView button1;
	private TextView button2;

	private View view;

	/** 包含三个按钮的布局 **/
	private RelativeLayout button_parent;
	private RelativeLayout button1_parent;
	private RelativeLayout button2_parent;
	private LinearLayout orderBidParent;
	/** 訂單按鈕容器 **/
	private LinearLayout returnFooter;
	/**
	 * Full-size image paths passed to ImageDetailActivity. Each load clears and refills this list
	 * so it stays aligned with the grid adapter.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private RelativeLayout detail;
	/**
	 * Set to the first goods entry of a response that has goods, then passed to
	 * UpdateOrderFragment. A response without goods leaves the earlier value in place.
	 */
	private GoodsResourceBean goods;
	/** 商品列表项 **/
	private PinnedHeaderListView goodsListView;
	/** 适配器 **/
	private OrderAdapter goodsAdapter;
	private TextView shopPrice;
	/** 总价 **/
	private TextView orderTotalBid;

	/**
	 * Contact data of the shown service provider, used by the call, profile and chat actions in
	 * onClick.
	 */
	private String icon, mobile, name;
	/**
	 * Read once from the launching intent and sent with every task.
	 */
	private String orderId;
	private String orderNo;
	/**
	 * Taken from the response's serviceInfo id when that id is non-zero, otherwise from the hold
	 * application list.
	 */
	private String serviceId;
	/** 跳转页面 **/
	private Intent intent;
	/**
	 * Null until the first response. status starts at 0, which no onClick branch matches, so
	 * onClick reads this field only after a response has set it.
	 */
	private OrderInfo orderInfo;
	/**
	 * On server status 2, a value of "1" together with a non-appointed order selects local status
	 * 4, the refuse/agree layout.
	 */
	private String holdUp;
	private int ifAppiontUser;
	/**
	 * An Integer that case 12 compares with 0 and 1.
	 */
	private Integer ifApplyDrawback;
	/**
	 * Rebuilt with a DialogPlug by the listeners before each task they send. deployOrder passes
	 * whatever this field holds.
	 */
	private Jack jack;
	/**
	 * The local action code, not the server status. Server 1→1; 2→4 or 2; 3→3; 5 and 7→5; 8, 9 and
	 * 10 keep their value; 6, 14, 15, 16 and 20→6; 12→12 only when no refund has been applied for.
	 * Statuses 18 and any other value leave the previous value in place.
	 */
	private int status;
	/**
	 * Stored from each response and forwarded to PayOrderActivity as the "isBargain" extra.
	 */
	private int ifPremiumOrder;
	private String holdUserId;
	private String voicePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two-argument overload comes from BaseActivity.
		setContentView(R.layout.be_bid_detail, true);
		RMB = getString(R.string.rmb);
		addTitleBarListener(getString(R.string.title_activity_be_bid_detail));
		// The title-bar extras stay hidden here. taskCallBack can later reveal the right menu as
		// the share button.
		accountView.setVisibility(View.INVISIBLE);
		titleBarRight.setVisibility(View.INVISIBLE);
		intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		// initUI must run before retry, because the response handler dereferences the view fields
		// that initUI fills.
		initUI();
		retry();
	}

	@Override
	public void retry() {
		super.retry();
		MsgService.sendMsg(new Msg(), new ViewRequireOrderTask(this, orderId,
				this, this));
	}

	/**
	 * Binds every view field and registers the click listeners. Nothing here depends on order
	 * data.
	 */
	@SuppressLint("CutPasteId")
	public void initUI() {
		view = findViewById(R.id.view);
		shopPriceParent = (LinearLayout) findViewById(R.id.shop_price_parent);
		orderBidParent = (LinearLayout) findViewById(R.id.order_bid_parent);
		detail = (RelativeLayout) findViewById(R.id.detail);
		serIcon = (ImageView) findViewById(R.id.sericon);
		serIcon.setOnClickListener(this);
		chat = (TextView) findViewById(R.id.chat_with_ser);
		chat.setOnClickListener(this);
		serName = (TextView) findViewById(R.id.sername);
		sertel = (TextView) findViewById(R.id.sertel);
		sertel.setOnClickListener(this);
		num = (TextView) findViewById(R.id.order_num);
		state = (TextView) findViewById(R.id.order_state);
		theme = (TextView) findViewById(R.id.theme1);
		voiceFromParent = findViewById(R.id.voice_from_parent);
		currentServiceFeeView = (TextView) findViewById(R.id.ser_bid_image1);
		content = (TextView) findViewById(R.id.content1);
		gridView = (GridView) findViewById(R.id.gridview);
		sweep = (LinearLayout) findViewById(R.id.sweep);
		sweepNumber = (TextView) findViewById(R.id.sweep_number);
		payGoods = (ImageView) findViewById(R.id.pay_goods);

		// The same ORDER_PREFIX is later passed to ImageDetailActivity, so thumbnails and full
		// images resolve against one base address.
		adapter = new ImageDetaiAdapter(this, Constants.HttpAddr.ORDER_PREFIX);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		txttelphone = (TextView) findViewById(R.id.txttelphone1);
		button = (TextView) findViewById(R.id.button);
		button1 = (TextView) findViewById(R.id.button1);
		button2 = (TextView) findViewById(R.id.button2);

		button_parent = (RelativeLayout) findViewById(R.id.button_parent);
		button_parent.setOnClickListener(this);
		button1_parent = (RelativeLayout) findViewById(R.id.button1_parent);
		button1_parent.setOnClickListener(this);
		button2_parent = (RelativeLayout) findViewById(R.id.button2_parent);
		button2_parent.setOnClickListener(this);

		returnFooter = (LinearLayout) findViewById(R.id.return_footer);

		originalServiceFeeView = (TextView) findViewById(R.id.commission);

		demondAddrParent = (LinearLayout) findViewById(R.id.demond_addr_parent);
		demondAddr = (TextView) findViewById(R.id.demond_addr);
		destinationAddrParent = (LinearLayout) findViewById(R.id.destination_addr_parent);
		destinationAddr = (TextView) findViewById(R.id.destination_addr);
		goodsListView = (PinnedHeaderListView) findViewById(R.id.order_list);
		goodsListView.setFitScreen(false);
		// Backed by cartsList. That field initializer runs at construction, before onCreate, so
		// the list is non-null here even though it is declared further down. showGoods fills the
		// adapter with addAll.
		goodsAdapter = new OrderAdapter(R.layout.goods_list_item, cartsList);
		shopPrice = (TextView) findViewById(R.id.shop_price);
		orderTotalBid = (TextView) findViewById(R.id.order_bid);
		distanceView = (TextView) findViewById(R.id.destination_distance);
		serverAddr = (TextView) findViewById(R.id.server_address);

		fullCutTipView = (TextView) findViewById(R.id.full_cut_tip);
	}

	@Override
	public void onClick(View v) {
		// The three footer parents branch on status, and the other ids act directly.
		switch (v.getId()) {
		case R.id.button_parent:
			// Local status 1 is an unpublished order. Publishing needs a destination address, and
			// judgeAddress shows its own prompt when the address is missing.
			if (1 == status) {
				/** 有目的地址则发布订单,没地址提示修改 **/
				if (judgeAddress()) {
					deployOrder();
				}
			} else if (4 == status || 2 == status) {
				/** 放弃投标 **/
				DoubleButtonDialog dialog = new DoubleButtonDialog(this, null,
						getString(R.string.confirm_cancel_order),
						this.cancelOrderListener);
				dialog.show();
			} else if (12 == status) {
				/** 服务完成 **/
				String serviceDone = "4".equals(orderInfo.getDefaultColumn()) ? getString(R.string.service_complete_not_pay)
						: getString(R.string.service_complete_payed);
				DoubleButtonDialog dialog = new DoubleButtonDialog(this, null,
						serviceDone, serviceDoneListener);
				dialog.show();
			} else if (5 == status) {
				/** 评价页面 **/
				intent = new Intent(this, RequireEvalueActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("holdUserId", holdUserId);
				startActivity(intent);
				finish();
			} else if (6 == status) {
				DoubleButtonDialog dialog = new DoubleButtonDialog(this, null,
						getString(R.string.delete_order_hit),
						this.closeOrderListener);
				dialog.show();
			} else if (3 == status) {
				/** 支付订单 **/
				if ("4".equals(orderInfo.getDefaultColumn())
						|| "5".equals(orderInfo.getDefaultColumn())
						|| (orderInfo.getIfPay() != null && orderInfo.getIfPay() == 1)) {
					String serviceDone = "4".equals(orderInfo
							.getDefaultColumn()) ? getString(R.string.service_complete_not_pay)
							: getString(R.string.service_complete_payed);
					DoubleButtonDialog dialog = new DoubleButtonDialog(this,
							null, serviceDone, serviceDoneListener);
					dialog.show();
				} else {
					payOrder(3);
				}
			}
			break;
		case R.id.button1_parent:
			// Statuses 1 and 3 both lead to the same delete confirmation.
			if (1 == status) {
				deleteOrder();
			} else if (4 == status) {
				MessageContent pushOrderInfo = new MessageContent();
				pushOrderInfo.setOrderId(orderId);
				pushOrderInfo.setServiceId(serviceId);
				jack = new Jack();
				jack.addPlug(new DialogPlug(this));
				MsgService.sendMsg(
						new Msg(new MsgThrough(this, jack)),
						new OrderRefuseTask(this, pushOrderInfo, null));
			} else if (3 == status) {
				deleteOrder();
			}
			break;
		case R.id.button2_parent:
			if (1 == status) {
				/** 跳转到修改的界面 **/
				updateOrder();
			} else if (4 == status) {
				/** 调用 投标确定接口 **/
				MessageContent pushOrderInfo = new MessageContent();
				pushOrderInfo.setOrderId(orderId);
				pushOrderInfo.setServiceId(serviceId);
				jack = new Jack();
				jack.addPlug(new DialogPlug(this));
				MsgService.sendMsg(
						new Msg(new MsgThrough(this, jack)),
						new OrderConfirmTask(this, pushOrderInfo, null));
			} else if (3 == status) {
				DoubleButtonDialog dialog = new DoubleButtonDialog(this, null,
						getString(R.string.cancel_goods_tip),
						this.cancelGoodsListener);
				dialog.show();

			} else if (12 == status) {
				// defaultColumn "4" returns the goods. Any other value opens RefundActivity with
				// the current total, and RESULT_OK from it reloads in onActivityResult.
				if ("4".equals(orderInfo.getDefaultColumn())) {
					DoubleButtonDialog dialog = new DoubleButtonDialog(this,
							null, getString(R.string.cancel_goods_tip),
							this.cancelGoodsListener);
					dialog.show();
				} else {
					Intent intent = new Intent(this, RefundActivity.class);
					intent.putExtra("orderNo", orderNo);
					intent.putExtra("orderId", orderId);
					// The double is sent as text, e.g. 53.0 becomes "53.0".
					intent.putExtra("data", totalPrice + "");
					this.startActivityForResult(intent, 3005);
				}
			}
			break;
		case R.id.sertel:
			TelephoneUtil.tel(this, mobile);
			break;
		case R.id.sericon:
			intent = new Intent(this, NearbyPeopleDetailActivity.class);
			// serviceId and icon are whatever the last response set, and stay null before one
			// arrives.
			intent.putExtra("data", serviceId);
			intent.putExtra("data2", icon);
			startActivity(intent);
			break;
		case R.id.chat_with_ser:
			// Opens the chat only when a provider id has been found.
			if (!"".equals(serviceId) && serviceId != null) {
				ChatViewActivity.startPage(this, icon, serviceId, name);
			}
			break;
		// This menu only becomes clickable after a response with flag "1" and a server status of
		// 5, 6, 7, 10 or 20.
		case R.id.title_bar_right_menu:
			try {
				ShareRequest shareRequest = new ShareRequest(orderId);
				// The share request content is URL-encoded as UTF-8 into a single content
				// parameter. An encoding or share failure falls through to the toast below.
				String shareUrl = Constants.HttpAddr.SHARE_BALANCE
						+ "?content="
						+ URLEncoder.encode(shareRequest.getRequestContent(),
								"utf-8");
				LogManager.e(this, "url:" + shareUrl);
				Share.instance()
						.show(this,
								"\"让我来\"平台发福利，撒红包啦，抢抢更健康哦",
								"支付订单，可使用红包抵付现金",
								shareUrl,
								"http://apps.bdimg.com/developer/static/04171450/developer/images/icon/terminal_adapter.png");
			} catch (Exception e) {
				ToastUtil.toast("分享失败~");
			}
			break;
		}
	}

	/** 取消商品 **/
	ConfirmOrCancelListener cancelGoodsListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(BeBidDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(
					BeBidDetailActivity.this, jack)), new CancelGoodsTask(
					orderId, cancelGoodsCacllback));
		}

		@Override
		public void cancel() {
		}
	};

	/**
	 * Reloads whatever Boolean the task returns, so the screen refreshes after both success and
	 * failure.
	 */
	OnTaskCallBackListener<Boolean> cancelGoodsCacllback = new OnTaskCallBackListener<Boolean>() {
		@Override
		public void taskCallBack(Boolean t) {
			retry();
		}
	};

	/** 放弃投标 **/
	ConfirmOrCancelListener cancelOrderListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			jack = new Jack();
			jack.addPlug(new DialogPlug(BeBidDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(
					BeBidDetailActivity.this, jack)),
					new OrderCancelByRequireTask(BeBidDetailActivity.this,
							orderId));
		}

		@Override
		public void cancel() {
		}
	};

	/** 结单 **/
	ConfirmOrCancelListener closeOrderListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			jack = new Jack();
			jack.addPlug(new DialogPlug(BeBidDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(
					BeBidDetailActivity.this, jack)),
					new OrderCloseByRequirerTask(BeBidDetailActivity.this,
							orderId));
		}

		@Override
		public void cancel() {
		}
	};

	/** 完成服务 **/
	ConfirmOrCancelListener serviceDoneListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			jack = new Jack();
			jack.addPlug(new DialogPlug(BeBidDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(
					BeBidDetailActivity.this, jack)), new OrderFinshCheckTask(
					BeBidDetailActivity.this, orderId, callBackListener));
		}

		@Override
		public void cancel() {

		}
	};

	/** 删除订单 **/
	ConfirmOrCancelListener deleteOrderListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			jack = new Jack();
			jack.addPlug(new DialogPlug(BeBidDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(
					BeBidDetailActivity.this, jack)),
					new OrderCloseByRequirerTask(BeBidDetailActivity.this,
							orderId));
		}

		@Override
		public void cancel() {
		}
	};

	/** 修改地址 **/
	ConfirmOrCancelListener updateAddressListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			updateOrder();
		}

		@Override
		public void cancel() {

		}
	};

	/**
	 * Shared reload callback for the finish task. The Boolean is not inspected.
	 */
	OnTaskCallBackListener<Boolean> callBackListener = new OnTaskCallBackListener<Boolean>() {
		@Override
		public void taskCallBack(Boolean t) {
			retry();
		}
	};

	/**
	 * Set by showGoods. taskCallBack reads it in cases 3 and 12 after calling showGoods, so those
	 * checks see the value from the current response.
	 */
	private double totalPrice;

	/** 跳轉到修改的界面 **/
	private void updateOrder() {
		Intent intent = new Intent(this, SimpleActivity.class);
		intent.putExtra("name", UpdateOrderFragment.class.getName());
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderId);
		bundle.putSerializable("orderInfo", orderInfo);
		bundle.putSerializable("goods", goods);
		intent.putExtras(bundle);
		startActivityForResult(intent, 3005);
	}

	/** 删除订单**/
	private void deleteOrder() {
		DoubleButtonDialog dialog = new DoubleButtonDialog(this, null,
				getString(R.string.cancel_order_tip), deleteOrderListener);
		dialog.show();
	}

	/**
	 * destinationAddr only receives text when the order has a destination address. When the field
	 * is empty this returns false and offers to edit the order.
	 */
	private boolean judgeAddress() {
		boolean isTure = true;
		if (destinationAddr.getText().length() == 0
				|| TextUtils.isEmpty(destinationAddr.getText())) {
			isTure = false;
			DoubleButtonDialog dialog = new DoubleButtonDialog(this, null,
					getString(R.string.have_no_address), updateAddressListener);
			dialog.show();
		}
		return isTure;

	}

	@Override
	public void taskCallBack(final ViewRequireOrderInfoResponse t) {
		if (t != null) {
			button1_parent.setVisibility(View.GONE);
			button_parent.setVisibility(View.GONE);
			button2_parent.setVisibility(View.GONE);
			goodsAdapter.clear();
			lastShopPrice = 0;
			orderInfo = t.getOrderInfo();
			orderNo = orderInfo.getOrderNo();
			Log.i("orderInfo.getStatus()=", orderInfo.getStatus().toString());
			// The red-packet share menu appears only for these server statuses and a flag of "1".
			// Other statuses hide the menu icon.
			if (5 == orderInfo.getStatus()
					|| 6 == orderInfo.getStatus()
					|| 7 == orderInfo.getStatus()
					|| 10 == orderInfo.getStatus()
					|| 20 == orderInfo.getStatus()) {
				if ("1".equals(t.getFlag())) {
					menuView.setImageResource(R.drawable.red_bag);
					titleBarRight.setVisibility(View.VISIBLE);
					menuView.setVisibility(View.VISIBLE);
					menuView.setOnClickListener(this);
				}
			} else {
				menuView.setVisibility(View.INVISIBLE);
			}

			// The provider's address and distance are shown only when the response includes that
			// record.
			if (t.getBiaoke() != null) {
				try {
					serverAddr.setVisibility(View.VISIBLE);
					distanceView.setVisibility(View.VISIBLE);
					serverAddr.setTextSize(12);
					distanceView.setTextSize(12);
					String address = t.getBiaoke().getAddress();
					// A null or empty address is replaced by the unknown-address text.
					if (null == address || "".equals(address)) {
						address = getString(R.string.unknown_address);
					}
					serverAddr.setText(getString(R.string.server_address)
							+ getString(R.string.semicolon) + address);
					// The distance is computed in a Runnable posted to the view, so it runs after
					// this callback returns. Any failure is only logged.
					distanceView.post(new Runnable() {
						@Override
						public void run() {
							try {
								// Arguments are the order destination's latitude and longitude
								// followed by the provider's. The result is shown followed by the
								// meter suffix.
								double distance = DistanceUtil.gps2m(
										t.getOrderInfo()
												.getDestinationLatitude(), t
												.getOrderInfo()
												.getDestinationLongitude(), t
												.getBiaoke().getLatitude(),
										t.getBiaoke().getLongitude());
								distanceView
										.setText(getString(R.string.server_distance)
												+ distance
												+ getString(R.string.meter));
							} catch (Exception e) {
								LogManager.e(this, "error:" + e.getMessage());
							}
						}
					});
				} catch (Exception e) {
					LogManager.e(this, "error " + e.getMessage());
				}
			}

			// 是否要货订单
			ifPremiumOrder = t.getOrderInfo().getIfPremiumOrder();
			if (1 == ifPremiumOrder) {
			}

			// 商品
			if (t.getGoodsStoreList() != null
					&& t.getGoodsStoreList().size() > 0) {
				CartsInfo cartsInfo = new CartsInfo();
				for (GoodsResourceBean store : t.getGoodsStoreList()) {
					boolean sameSDources = false;
					if (cartsInfo.getShopCarts().size() > 0
							&& cartsInfo.getShopCarts() != null) {
						for (ShopCarts shopCart : cartsInfo.getShopCarts()) {
							// 如果id相同则添加
							if (shopCart.getResId().equals(
									store.getResourceId().toString())) {
								sameSDources = true;
								shopCart.getShopCarts().add(store);
							}
						}
					}
					// A new group is made only when no group matched, so resIds stay unique and
					// each entry lands in exactly one group.
					if (!sameSDources) {
						ShopCarts shopCarts = new ShopCarts();
						shopCarts.getShopCarts().add(store);
						shopCarts.setResId(store.getResourceId() + "");
						shopCarts.setResName(store.getStoreName());
						cartsInfo.getShopCarts().add(shopCarts);
					}
				}
				// An empty or missing goods list skips this block, so goodsLists and goods keep
				// what an earlier load set.
				goodsLists = cartsInfo.getShopCarts();
				goods = t.getGoodsStoreList().get(0);
			}
			ifApplyDrawback = orderInfo.getIfApplyDrawback();
			holdUp = t.getHoldUp();
			// A non-zero serviceInfo id means a provider is set on the order, and that provider is
			// shown.
			if (t.getServiceInfo().getId() != null
					&& t.getServiceInfo().getId() != 0) {
				serviceId = t.getServiceInfo().getId().toString();
				ImageFromNet imageFromNet = new ImageFromNet();
				serIcon.setImageResource(R.drawable.default_portrait);
				imageFromNet.setLoadingImage(R.drawable.default_portrait);
				imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX
						+ t.getServiceInfo().getFaceImge(), serIcon,
						PortraitImageCache.getInstance());
				icon = Constants.HttpAddr.ALBUM_PREFIX + t.getServiceInfo().getFaceImge();
				sertel.setText(t.getServiceInfo().getMobile());
				mobile = t.getServiceInfo().getMobile();
				serName.setText(t.getServiceInfo().getName());
				name = t.getServiceInfo().getName();
			} else {
				// Every application with isOk 0 or 1 overwrites the fields, so the last such entry
				// wins. Example: entries with isOk 2, 0, 1 show the third one.
				for (HoldApply holdApply : t.getList()) {
					if (holdApply.getIsOk() == 0 || 1 == holdApply.getIsOk()) {
						serviceId = holdApply.getApplyUserId().toString();
						ImageFromNet imageFromNet = new ImageFromNet();
						serIcon.setImageResource(R.drawable.default_portrait);
						imageFromNet
								.setLoadingImage(R.drawable.default_portrait);
						imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX
								+ holdApply.getFaceImage(), serIcon,
								PortraitImageCache.getInstance());
						icon = Constants.HttpAddr.ALBUM_PREFIX + holdApply.getFaceImage();
						sertel.setText(holdApply.getMobile());
						mobile = holdApply.getMobile();
						serName.setText(holdApply.getNickname());
						name = holdApply.getNickname();
					}
				}
			}

			// String.valueOf turns a null id into the text "null".
			holdUserId = String.valueOf(orderInfo.getHoldUserId());
			num.setText(orderInfo.getOrderNo());
			theme.setText(orderInfo.getSubject());
			// The address rows are only ever made visible here, never hidden again.
			if (!"".equals(orderInfo.getAddress())
					&& orderInfo.getAddress() != null) {
				demondAddr.setText(orderInfo.getAddress());
				demondAddrParent.setVisibility(View.VISIBLE);
			}
			if (!"".equals(orderInfo.getDestinationAddress())
					&& orderInfo.getDestinationAddress() != null) {
				destinationAddr.setText(orderInfo.getDestinationAddress());
				destinationAddrParent.setVisibility(View.VISIBLE);
			}
			if (!(orderInfo.getSubject() == null)
					&& !orderInfo.getSubject().equals("")) {
				theme.setText(orderInfo.getSubject());
			}
			if ("4".equals(orderInfo.getDefaultColumn())) {
				payGoods.setVisibility(View.VISIBLE);
			}
			// The voice path is prefixed with ORDER_PREFIX, and the duration is shown with the
			// seconds suffix.
			if (orderInfo.getVoicePath() != null
					&& !orderInfo.getVoicePath().equals("")) {
				voicePath = Constants.HttpAddr.ORDER_PREFIX + orderInfo.getVoicePath();
				voiceFromParent.setVisibility(View.VISIBLE);
				VoiceFromView.loadView(voiceFromParent, voicePath, null, false);

				TextView voiceTime = (TextView) findViewById(R.id.voice_time);
				voiceTime.setText(orderInfo.getVoiceMinute()
						+ CoreApplication.getGlobalContext().getString(
								R.string.second_signal));
			}
			if (!(orderInfo.getSummary() == null)
					&& !orderInfo.getSummary().equals("")) {
				content.setText(orderInfo.getSummary());
				content.setVisibility(View.VISIBLE);
			}

			// Both collections are cleared on every load. Each image adds its first thumbnail to
			// the grid and its own full path to list, which keeps the indices aligned.
			list.clear();
			adapter.clear();
			if (orderInfo.getOrderImgList().size() > 0) {
				gridView.setVisibility(View.VISIBLE);
				List<OrderImg> orderImgList = orderInfo.getOrderImgList();
				for (int i = 0; i < orderImgList.size(); i++) {
					adapter.addItem(((OrderThumbnail) orderImgList.get(i)
							.getList().get(0)).getImgPath());
					list.add(orderImgList.get(i).getImgPath());
				}
			}
			adapter.notifyDataSetChanged();
			txttelphone.setText(orderInfo.getMobile());
			// Must run before the status switch, which reads the totalPrice that showGoods
			// computes.
			showGoods(t);
			switch (orderInfo.getStatus()) {
			case 1:
				status = 1;
				state.setText(getString(R.string.title_activity_be_public));
				button.setText(getString(R.string.deploy_confirm));
				button_parent.setVisibility(View.VISIBLE);
				button1_parent.setVisibility(View.VISIBLE);
				button2_parent.setVisibility(View.VISIBLE);
				button1.setText(getString(R.string.cancel_order));
				button2.setText(getString(R.string.title_activity_update));
				break;
			// Server 2 with holdUp "1" and a non-appointed order gets refuse, agree and cancel
			// (local 4). Otherwise it gets cancel only (local 2).
			case 2:
				state.setText(getString(R.string.title_activity_be_bid));
				ifAppiontUser = t.getOrderInfo().getIfAppiontUser();
				if ("1".equals(holdUp) && ifAppiontUser != 1) {
					status = 4;
					detail.setVisibility(View.VISIBLE);
					button_parent.setVisibility(View.VISIBLE);
					button1_parent.setVisibility(View.VISIBLE);
					button1.setText(getString(R.string.refuse));
					button2_parent.setVisibility(View.VISIBLE);
					button2.setText(R.string.agree);
					button.setText(getString(R.string.older_cancel));

				} else {
					status = 2;
					button_parent.setVisibility(View.VISIBLE);
					button.setText(getString(R.string.older_cancel));
				}
				break;
			case 3:
				status = 3;
				// A missing or zero ifPay is treated as unpaid: pay and cancel buttons plus a
				// bubble tip. A paid order shows the sweep number and the receipt button.
				if (t.getOrderInfo().getIfPay() == null
						|| t.getOrderInfo().getIfPay() == 0) {
					detail.setVisibility(View.VISIBLE);
					button.setText(getString(R.string.go_pay));
					button_parent.setVisibility(View.VISIBLE);
					state.setText("待付款");
					button1_parent.setVisibility(View.VISIBLE);
					button1.setText(getString(R.string.cancel_order));
					BubbleTipControl.tip(this, R.drawable.confirm_pay_tip,
							Gravity.CENTER_VERTICAL);
				} else {
					detail.setVisibility(View.VISIBLE);
					state.setText("待服务");
					sweep.setVisibility(View.VISIBLE);
					sweepNumber.setText(orderInfo.getSweepNumber());
					button.setText(getString(R.string.affirm_take));
					button_parent.setVisibility(View.VISIBLE);
					// The goods refund button appears only for defaultColumn "4" and a non-zero
					// total.
					if ("4".equals(orderInfo.getDefaultColumn())
							&& totalPrice != 0) {
						button2_parent.setVisibility(View.VISIBLE);
						button2.setText(getString(R.string.application_drawback_goods));
					}
				}
				break;
			case 5:
				status = 5;
				detail.setVisibility(View.VISIBLE);
				state.setText("待评价");
				button_parent.setVisibility(View.VISIBLE);
				button.setText(getString(R.string.title_activity_service_evaluate));
				break;
			case 7:
				// Server 7 reuses local 5, so its button also opens the rating page.
				status = 5;
				detail.setVisibility(View.VISIBLE);
				state.setText(getString(R.string.already_finish));
				button_parent.setVisibility(View.VISIBLE);
				button.setText(getString(R.string.title_activity_service_evaluate));
				break;
			// Server statuses 8, 9 and 10 show state text only, with no buttons.
			case 8:
				status = 8;
				detail.setVisibility(View.VISIBLE);
				state.setText(getString(R.string.dispute_older));
				break;
			case 9:
				status = 9;
				detail.setVisibility(View.VISIBLE);
				state.setText(getString(R.string.exception_older));
				break;
			case 10:
				detail.setVisibility(View.VISIBLE);
				status = 10;
				state.setText(getString(R.string.after_sale));
				break;
			case 6:
				status = 6;
				detail.setVisibility(View.VISIBLE);
				state.setText(getString(R.string.already_finish));
				button_parent.setVisibility(View.VISIBLE);
				button.setText(getString(R.string.delete_order1));
				break;
			// status is left unchanged here, so the buttons keep acting on the previous local
			// status.
			case 18:
				state.setText(getString(R.string.application_drawback_goods));
				break;
			case 12:
				// Only an order with no pending refund application gets local 12. defaultColumn
				// "5" adds no second button, "4" adds a goods refund, and any other value adds a
				// refund only when the total is non-zero.
				if (ifApplyDrawback == 0) {
					status = 12;
					detail.setVisibility(View.VISIBLE);
					sweep.setVisibility(View.VISIBLE);
					sweepNumber.setText(orderInfo.getSweepNumber());
					state.setText(getString(R.string.service_finish));
					button.setText(getString(R.string.affirm_take));
					button_parent.setVisibility(View.VISIBLE);
					if ("5".equals(orderInfo.getDefaultColumn())) {
					} else if ("4".equals(orderInfo.getDefaultColumn())) {
						button2_parent.setVisibility(View.VISIBLE);
						button2.setText(getString(R.string.application_drawback_goods));
					} else if (totalPrice != 0) {
						button2_parent.setVisibility(View.VISIBLE);
						button2.setText(getString(R.string.application_drawback));
					}
				}
				// A pending refund only changes the text, and status keeps its previous value.
				if (1 == ifApplyDrawback) {
					detail.setVisibility(View.VISIBLE);
					state.setText(getString(R.string.application_drawback));
				}
				break;
			// Statuses 14, 15, 16 and 20 all map to local 6. The delete button is added only when
			// getRequireInvisible is 0.
			case 14:
				if (orderInfo.getRequireInvisible() == 0) {
					status = 6;
					detail.setVisibility(View.VISIBLE);
					state.setText(getString(R.string.dispute_finish));
					button_parent.setVisibility(View.VISIBLE);
					button.setText(getString(R.string.delete_order1));
				} else {
					status = 6;
					detail.setVisibility(View.VISIBLE);
					state.setText(getString(R.string.dispute_finish));
				}
				break;
			case 16:
				// Unlike its neighbours, this case does not change the detail block's visibility.
				if (orderInfo.getRequireInvisible() == 0) {
					status = 6;
					state.setText(getString(R.string.discard_older));
					button_parent.setVisibility(View.VISIBLE);
					button.setText(getString(R.string.delete_order1));
				} else {
					status = 6;
					state.setText(getString(R.string.discard_older));
				}
				break;
			case 15:
				if (orderInfo.getRequireInvisible() == 0) {
					status = 6;
					detail.setVisibility(View.VISIBLE);
					state.setText(getString(R.string.refund_finish));
					button_parent.setVisibility(View.VISIBLE);
					button.setText(getString(R.string.delete_order1));
				} else {
					status = 6;
					detail.setVisibility(View.VISIBLE);
					state.setText(getString(R.string.refund_finish));
				}
				break;
			case 20:
				if (orderInfo.getRequireInvisible() == 0) {
					status = 6;
					detail.setVisibility(View.VISIBLE);
					state.setText(getString(R.string.already_finish));
					button_parent.setVisibility(View.VISIBLE);
					button.setText(getString(R.string.delete_order1));
				} else {
					status = 6;
					detail.setVisibility(View.VISIBLE);
					state.setText(getString(R.string.already_finish));
				}
				break;
			default:
				break;
			}
			// The footer is shown only while at least one button is visible.
			if (button_parent.getVisibility() == View.VISIBLE
					|| button1_parent.getVisibility() == View.VISIBLE
					|| button2_parent.getVisibility() == View.VISIBLE) {
				returnFooter.setVisibility(View.VISIBLE);
			} else {
				returnFooter.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Goods amount in yuan. The no-bargain branch of showGoods adds into it, so it must be reset
	 * before each computation.
	 */
	private double lastShopPrice = 0;
	/**
	 * Latest bargained fee, taken from the last premium entry.
	 */
	private double lastBrokeragePrize = 0;
	/**
	 * Goods grouped by resource id. Replaced only by a response that has goods.
	 */
	private List<ShopCarts> goodsLists = new ArrayList<ShopCarts>();
	private List<ShopCarts> cartsList = new ArrayList<ShopCarts>();
	/**
	 * Listed fee before the full-cut discount. It is struck through when the charged fee is lower.
	 */
	private double originalServiceFee;
	private LinearLayout shopPriceParent;

	private double serviceFee;
	private double fullcutFee;

	/**
	 * 判断有没有标的商品 过滤商品列表 没有此列表详情隐藏，有详情显示，同时显示服务费
	 */
	private void showGoods(final ViewRequireOrderInfoResponse t) {
		shopPriceParent.setVisibility(View.VISIBLE);
		orderBidParent.setVisibility(View.VISIBLE);
		try {
			originalServiceFee = Arith.div(orderInfo.getCharge(), 100);
			fullcutFee = Arith.div(orderInfo.getMinusCash(), 100);
			serviceFee = Arith.sub(originalServiceFee, fullcutFee);
			serviceFee = serviceFee <= 0 ? 0 : serviceFee;
		} catch (Exception e) {
			originalServiceFee = serviceFee = 0;
		}
		// The list view gets its adapter only here, so an order without goods never attaches one.
		if (goodsLists != null && goodsLists.size() > 0) {
			goodsAdapter.addAll(goodsLists);
			goodsListView.setAdapter(goodsAdapter);
			view.setVisibility(View.VISIBLE);
		}
		List<OrderPremium> premiumList = t.getOrderInfo().getPremiumList();
		LogManager.e(this, "premiumList:"
				+ (premiumList != null ? premiumList.size() : 0));
		// 有议价
		if (premiumList != null && premiumList.size() > 0) {
			if (t.getGoodsStoreList() != null
					&& t.getGoodsStoreList().size() > 0) {
				lastBrokeragePrize = Arith.div(
						premiumList.get(premiumList.size() - 1)
								.getPremiumChargesCash(), 100, 2);
				serviceFee = lastBrokeragePrize;
				lastShopPrice = Arith.div(
						premiumList.get(premiumList.size() - 1)
								.getPremiumOrderCash(), 100, 2);
			} else {
				lastBrokeragePrize = Arith.div(
						premiumList.get(premiumList.size() - 1)
								.getPremiumOrderCash(), 100, 2);
				serviceFee = lastBrokeragePrize;
				lastShopPrice = Arith.div(
						premiumList.get(premiumList.size() - 1)
								.getPremiumChargesCash(), 100, 2);
			}
			LogManager.e(this, "lastShopPrice:" + lastShopPrice);
			totalPrice = Arith.add(lastBrokeragePrize, lastShopPrice);
			shopPrice.setText(RMB + lastShopPrice);
			orderTotalBid.setText(RMB + totalPrice);
			// 无议价
		} else {
			// Without a bargain, the goods amount sums number × goodsCash/100. Example: 2 × 1250
			// plus 1 × 800 gives 25 + 8 = 33. With no goods, the order price/100 is used instead.
			if (goodsLists.size() > 0) {
				for (ShopCarts shopCart : goodsLists) {
					for (GoodsResourceBean goodsStoreBean : shopCart
							.getShopCarts()) {
						lastShopPrice = Arith.add(
								lastShopPrice,
								goodsStoreBean.getNumber()
										* Arith.div(goodsStoreBean
												.getGoodsCash(), 100));
					}
				}
			} else {
				lastShopPrice = Arith.div(orderInfo.getPrice(), 100);
			}
			totalPrice = Arith.add(serviceFee, lastShopPrice);
			shopPrice.setText(RMB + lastShopPrice);
			orderTotalBid.setText(RMB + totalPrice);
		}
		// Example: an original fee of 15 against a charged fee of 0 shows a struck-through 15.
		// OR-ing the flag keeps the paint's other flags.
		if (serviceFee < originalServiceFee) {
			originalServiceFeeView.setVisibility(View.VISIBLE);
			originalServiceFeeView.getPaint().setFlags(
					originalServiceFeeView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			originalServiceFeeView.setText(RMB + originalServiceFee);
		}
		currentServiceFeeView.setText(RMB + serviceFee);
		// An empty discount message hides the tip line.
		if (StringUtil.isEmpty(orderInfo.getMinusCashMsg())) {
			fullCutTipView.setVisibility(View.GONE);
		} else {
			fullCutTipView.setText(orderInfo.getMinusCashMsg());
		}
	}

	@Override
	public void onDialogViewClick(MyDialog dialog, View.OnClickListener listener) {
		dialog.findViewById(R.id.agree_bid).setOnClickListener(listener);
		dialog.findViewById(R.id.refuse_bid).setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaProcess.mediaStop();
	}

	// 调转到支付界面
	private void payOrder(int state) {
		intent = new Intent(this, PayOrderActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("price", serviceFee + "");
		intent.putExtra("orderNo", num.getText().toString());
		intent.putExtra("holdUserId", orderInfo.getHoldUserId().toString());
		intent.putExtra("safePrice", lastShopPrice + "");
		intent.putExtra("state", state);
		intent.putExtra("isBargain", ifPremiumOrder + "");
		if (goodsListView != null) {
			StringBuilder build = new StringBuilder();
			String goodsId = "";
			for (ShopCarts shopCart : goodsLists) {
				for (GoodsResourceBean goodsStoreBean : shopCart.getShopCarts()) {
					build.append(goodsStoreBean.getGoodsId() + "").append(",");
				}
			}
			if (build.length() > 1) {
				String str = build.toString();
				goodsId = str.substring(0, str.length() - 1);
			}
			LogManager.e("goodsId", goodsId);
			intent.putExtra("goodsId", goodsId);
		}
		startActivityForResult(intent, 3005);
	}

	/**
	 * 发布订单
	 */
	private void deployOrder() {
		MsgService.sendMsg(new Msg(new MsgThrough(BeBidDetailActivity.this,
				jack)), new DeployOrderTask(orderId,
				new OnTaskCallBackListener<OrderPublishResponse>() {
					@Override
					public void taskCallBack(OrderPublishResponse publishResp) {
						deploySuccess();
					}
				}));
	}

	/**
	 * The visible buttons are cleared before the reload. RESULT_OK tells the caller that the order
	 * changed.
	 */
	private void deploySuccess() {
		ToastUtil.toast(getString(R.string.deploy_success));
		button1_parent.setVisibility(View.GONE);
		button_parent.setVisibility(View.GONE);
		button2_parent.setVisibility(View.GONE);
		retry();
		setResult(RESULT_OK);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ImageDetailActivity.class);
		intent.putExtra("image_cache", list);
		intent.putExtra("image_position", position);
		intent.putExtra("image_prefix", Constants.HttpAddr.ORDER_PREFIX);
		startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		retry();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			button_parent.setVisibility(View.GONE);
			button1_parent.setVisibility(View.GONE);
			button2_parent.setVisibility(View.GONE);
			goodsAdapter.clear();
			retry();
		}
	}

	/**
	 * pContext is cast to Activity, so it must be one. The screen is started with request code 21
	 * and FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public static void startPage(Context pContext, String orderId) {
		Intent intent = new Intent(pContext, BeBidDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("orderId", orderId);
		((Activity) pContext).startActivityForResult(intent, 21);
	}
}
