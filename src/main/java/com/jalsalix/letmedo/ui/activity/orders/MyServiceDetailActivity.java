/*
 * Shows one service order to the user serving it and carries out the actions that order's state
 * allows. onCreate reads the order ID from the launching Intent, binds the views in initUI and
 * calls retry, which sends a ViewServiceOrderTask that reports back to taskCallBack. taskCallBack
 * stores the response, groups the goods by store, fills the views, works out the service fee and
 * goods total, and decides which of the three footer buttons to show. onClick then branches on the
 * cached status to open dialogs, launch other screens or send order tasks. Most task callbacks and
 * returning screens call retry again, so every change to the order goes through that same reload
 * path.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.UpdateMoneyActivity;
import com.jalsalix.letmedo.adapter.ImageDetaiAdapter;
import com.jalsalix.letmedo.adapter.orders.OrderAdapter;
import com.jalsalix.letmedo.adapter.orders.OrderStockAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderImg;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.bean.order.OrderPremium;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.bean.order.OrderThumbnail;
import com.jalsalix.letmedo.client.response.order.OrderRemarkResponse;
import com.jalsalix.letmedo.client.response.order.ViewServiceOrderInfoResponse;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.CartsInfo;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.OrderCancelByServiceTask;
import com.jalsalix.letmedo.task.OrderCloseByServiceTask;
import com.jalsalix.letmedo.task.OrderDoneByServiceTask;
import com.jalsalix.letmedo.task.OrderRemarksTask;
import com.jalsalix.letmedo.task.OrderServiceRefuseRefundTask;
import com.jalsalix.letmedo.task.ViewServiceOrderTask;
import com.jalsalix.letmedo.task.orders.ConfirmCancelGoodsTask;
import com.jalsalix.letmedo.task.orders.RefuseCancelGoodsTask;
import com.jalsalix.letmedo.ui.activity.ImageDetailActivity;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.SafePasswordSetActivity;
import com.jalsalix.letmedo.ui.activity.ServiceEvaluateActivity;
import com.jalsalix.letmedo.ui.activity.account.PayPasswordActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.fragment.orders.OrderStockAddFragment;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.ui.views.EditDialog;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.MediaProcess;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollListView;
import com.velvivio.core.view.pin.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 服务订单详情
 * 
 */
public class MyServiceDetailActivity extends BaseActivity implements
		View.OnClickListener, OnTaskCallBackListener<ViewServiceOrderInfoResponse>,
		AdapterView.OnItemClickListener {

	// 人民币标示
	private static String RMB;

	/**
	 * Shared by several click branches and onCreate; each launch overwrites it before use.
	 */
	private Intent intent;

	/**
	 * Taken from the "orderId" extra in onCreate and sent with every task and launched screen; the
	 * broadcast receiver compares against it.
	 */
	private String orderId;

	private TextView stateView;
	private TextView num;
	private TextView originalServiceFeeView;// 订单原价
	private TextView serButton1;
	private TextView serButton2;
	private View voiceFromParent;
	private TextView serButton3;
	private TextView txttelphoneView;
	private TextView currentServiceFeeView;// 订单实付款价格
	private TextView reqName;
	private TextView reqTel;
	private TextView contentView;
	private ImageView reqIcon;
	private ImageView payGoods;// 是否代购
	private TextView chat;// 与用户沟通
	/**
	 * Kept as a String so it can be passed as an Intent extra and put into the chat jump map.
	 */
	private String publicUserId;// 公用ID
	private String voicePath;// 声音
	private TextView themeView;// 标题
	private LinearLayout orderBidParent;// 订单出价布局
	private LinearLayout footer;// 底部布局
	private GridView gridView;
	private RelativeLayout serParent1;// 第一个按钮
	private RelativeLayout serParent2;// 第二个按钮
	private RelativeLayout serParent3;// 第三个按钮
	private RelativeLayout brokeragePriceParent;// 佣金布局
	private RelativeLayout goodsPriceParent;// 购买商品价格布局
	private RelativeLayout shopPriceParent;

	private LinearLayout demondAddrParent;// 需求地址布局
	private TextView demondAddr;// 需求地址
	private LinearLayout destinationAddrParent;// 目的地址布局
	private TextView destinationAddr;// 目的地址
	private TextView remarksText;
	private LinearLayout remarks;
	private RelativeLayout stockUp;// 添加备货单
	/**
	 * Last loaded response, kept so the stock-up page can be opened with the current order data.
	 */
	private ViewServiceOrderInfoResponse resp;

	
	private String mobile;
	private String name;
	private String icon;

	/**
	 * Read from each loaded order; the code shows 1 for a premium order and 0 for the default
	 * type.
	 */
	private int ifPremiumOrder;//1：加价/增值订单；0：默认类型
	
	/**
	 * 跟老板砍完价后的服务费
	 * 
	 */
	private double serviceFee;

	/**
	 * 平台给的原始服务费
	 * 
	 */
	private double originalServiceFee;

	/**
	 * 满减优惠
	 * 
	 */
	private double fullcutFee;

	/**
	 * Only assigned in the branch of taskCallBack where the default column is none of "1" to "4";
	 * otherwise it keeps its last value, starting at 0.
	 */
	private int bargain = 0;

	/**
	 * Set to true once a loaded order has grouped goods and passed to UpdateMoneyActivity as
	 * "data2"; nothing sets it back to false.
	 */
	private boolean isGoodsOrder = false;
	/**
	 * 订单状态
	 * 
	 */
	private int status;

	private ImageDetaiAdapter adapter;

	/**
	 * Full image paths handed to ImageDetailActivity; taskCallBack appends to it on each load and
	 * does not clear it.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * 订单信息
	 * 
	 */
	private OrderInfo orderInfo;

	/**
	 * 购物车数据集合
	 * 
	 */
	private List<ShopCarts> goodsLists = new ArrayList<ShopCarts>();

	/**
	 * 订单详情数据展示
	 * 
	 */
	private PinnedHeaderListView goodsListView;

	/**
	 * OrderAdapter订单详情适配器
	 * 
	 */
	private OrderAdapter goodsAdapter;

	/**
	 * 适配器数据
	 * 
	 */
	private List<ShopCarts> cartsList = new ArrayList<ShopCarts>();

	private TextView shopPrice;
	private TextView orderTotalBid;
	private TextView fullCutTipView;
	private String remarkContent;
	private OrderStockAdapter orderStockAdapter;
	private NoScrollListView orderStockList;
	/**
	 * Boxed value from the order info, compared with 0 and 1 when the status is 12.
	 */
	private Integer ifApplyDrawback;
	
	/**
	 * The RMB prefix must be read before the first load, because taskCallBack puts it in front of
	 * every price string.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_service_detail, true);
		RMB = getString(R.string.rmb);
		addTitleBarListener(getString(R.string.title_activity_my_service_detail));
		titleBarRight.setVisibility(View.INVISIBLE);
		intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		// initUI must run before retry so that the views and adapters exist when taskCallBack
		// fills them.
		initUI();
		retry();
	}

	/**
	 * Binds every view, attaches click listeners and the image and stock adapters, and registers
	 * the order-transfer receiver that onDestroy unregisters.
	 */
	private void initUI(){
		shopPriceParent = (RelativeLayout) findViewById(R.id.goods_price_parent);
		orderBidParent = (LinearLayout) findViewById(R.id.order_bid_parent);
		reqIcon = (ImageView) findViewById(R.id.reqicon);
		reqIcon.setOnClickListener(this);
		
		chat = (TextView) findViewById(R.id.chat_with_req);
		chat.setOnClickListener(this);
		reqName = (TextView) findViewById(R.id.reqname);
		reqTel = (TextView) findViewById(R.id.reqtel);
		reqTel.setOnClickListener(this);
		num = (TextView) findViewById(R.id.ser_order_num);
		originalServiceFeeView = (TextView) findViewById(R.id.commission);
		stateView = (TextView) findViewById(R.id.ser_order_state);
		themeView = (TextView) findViewById(R.id.ser_theme1);
		voiceFromParent = findViewById(R.id.voice_from_parent);
		currentServiceFeeView = (TextView) findViewById(R.id.ser_bid_image1);
		contentView = (TextView) findViewById(R.id.ser_content1);
		gridView = (GridView) findViewById(R.id.ser_gridview);
		remarks = (LinearLayout) findViewById(R.id.remarks);
		remarks.setOnClickListener(this);
		remarksText = (TextView) findViewById(R.id.remarks_text);
		adapter = new ImageDetaiAdapter(this, Constants.HttpAddr.ORDER_PREFIX);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		txttelphoneView = (TextView) findViewById(R.id.ser_txttelphone1);
		serButton2 = (TextView) findViewById(R.id.ser_button);
		serButton3 = (TextView) findViewById(R.id.ser_cancel);
		serParent2 = (RelativeLayout) findViewById(R.id.ser_button_parent);
		serParent2.setOnClickListener(this);

		serParent3 = (RelativeLayout) findViewById(R.id.ser_cancel_parent);
		serParent3.setOnClickListener(this);
		
		footer = (LinearLayout) findViewById(R.id.footer);

		payGoods = (ImageView) findViewById(R.id.pay_goods);
		demondAddrParent = (LinearLayout) findViewById(R.id.demond_addr_parent);
		demondAddr = (TextView) findViewById(R.id.demond_addr);
		destinationAddrParent = (LinearLayout) findViewById(R.id.destination_addr_parent);
		destinationAddr = (TextView) findViewById(R.id.destination_addr);

		goodsListView = (PinnedHeaderListView) findViewById(R.id.service_order_list);
		goodsListView.setFitScreen(false);
		// The goods adapter is created here but only attached to goodsListView in taskCallBack,
		// once goods are present.
		goodsAdapter = new OrderAdapter(R.layout.goods_list_item, cartsList);
		shopPrice = (TextView) findViewById(R.id.shop_price);
		orderTotalBid = (TextView) findViewById(R.id.order_bid);
		goodsPriceParent = (RelativeLayout) findViewById(R.id.goods_price_parent);
		brokeragePriceParent = (RelativeLayout) findViewById(R.id.brokerage_price_parent);
		serParent1 = (RelativeLayout) findViewById(R.id.ser_button_another_parent);
		serParent1.setOnClickListener(this);
		serButton1 = (TextView) findViewById(R.id.ser_button1);
		stockUp = (RelativeLayout) findViewById(R.id.stock_up);
		stockUp.setOnClickListener(this);
		orderStockAdapter = new OrderStockAdapter(this);
		orderStockList = (NoScrollListView) findViewById(R.id.order_stock_list);
		orderStockList.setAdapter(orderStockAdapter);
		fullCutTipView = (TextView) findViewById(R.id.full_cut_tip);
		// Paired with unregisterReceiver in onDestroy; the receiver hides the footer when this
		// order is transferred.
		registerReceiver(receiver, new IntentFilter("com.jalsalix.letmedo.action.ORDER_TRANSFERED"));
	}
	
	@Override
	public void onClick(View v) {
		// Every branch below depends on status, which orderStockStatus sets during taskCallBack;
		// before the first load it is still 0 and no status-specific branch runs.
		LogManager.e(this, "status:"+status);
		switch (v.getId()) {
		case R.id.ser_button_another_parent: {
			// 同意退货或修改价格
			if (status == 18) {
				// Status 18 is the state in which taskCallBack labels this button as agreeing to
				// the goods return; the task result triggers retry through cancelGoods.
				ConfirmCancelGoodsTask task = new ConfirmCancelGoodsTask(
						orderId, cancelGoods);
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(this));
				MsgService
						.sendMsg(new Msg(new MsgThrough(this, jack)), task);
			} else {
				// Any other status opens the price editor; orderInfo is only set by taskCallBack,
				// so this path expects a loaded order.
				Intent intent = new Intent(this, UpdateMoneyActivity.class);
				intent.putExtra("data", orderId);
				intent.putExtra("data2", isGoodsOrder);
				LogManager.e(this, "orderInfo.getDefaultColumn():"+orderInfo.getDefaultColumn());
				// Default column "4" marks the orders shown with the payGoods marker, and the
				// editor receives an extra "data3" of 4 for them.
				if("4".equals(orderInfo.getDefaultColumn())){
					intent.putExtra("data3", 4);
				}
				// A RESULT_OK for 3006 clears the goods list and reloads in onActivityResult.
				startActivityForResult(intent, 3006);
			}
			break;
		}

		case R.id.ser_button_parent: {

			// 按订单状态处理主按钮
			if (3 == status) {
				// With status 3, the button completes the service when the order is paid or uses
				// default column "4"; otherwise it asks to switch to cash on delivery.
				if ("4".equals(orderInfo.getDefaultColumn()) || orderInfo.getIfPay() == 1) {
					DoubleButtonDialog dialog = new DoubleButtonDialog(this,
							null, getString(R.string.service_done),
							serviceDoneListener);
					dialog.show();

				} else {
					DoubleButtonDialog dialog = new DoubleButtonDialog(this,
							null, "确定设置为货到付款吗？", afterPayListener);
					dialog.show();
				}
			} else if (12 == status) {
				// A null or 0 flag for the account's payment password leads to a prompt to set one
				// first; otherwise the payment password screen opens.
				if (CacheManager.getInstance().getAccountData()
						.getLoginUserBean().getIsSetPassword() == null
						|| CacheManager.getInstance().getAccountData()
								.getLoginUserBean().getIsSetPassword()
								.equals(0)) {
					DoubleButtonDialog dialog = new DoubleButtonDialog(this,
							null, getString(R.string.pay_passwd_not_set),
							setSafePasswdListener);

					dialog.show();
				} else {
					// PayPasswordActivity returns under 3005, which onActivityResult does not
					// match and so finishes this screen on RESULT_OK.
					intent = new Intent(this, PayPasswordActivity.class);
					intent.putExtra("orderId", orderId);
					startActivityForResult(intent, 3005);
				}

			} else if (6 == status || 5 == status) {
				// Statuses 5 and 6 are the ones taskCallBack labels for evaluation; this screen
				// closes after opening the evaluation page.
				intent = new Intent(this, ServiceEvaluateActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("publicUserId", publicUserId);
				startActivity(intent);
				finish();

			} else if (7 == status || 14 == status || 15 == status || 20 == status || 16 == status) {
				// These statuses match the branches in taskCallBack that can show a delete button
				// when the order is not hidden for the service side.
				DoubleButtonDialog dialog = new DoubleButtonDialog(this,
						null, getString(R.string.delete_order_hit),
						closeOrderListener);
				dialog.show();

			} else if (18 == status) {
				// In status 18 this button is labelled as refusing the return; like the agree
				// branch, its result reloads the order.
				RefuseCancelGoodsTask task = new RefuseCancelGoodsTask(
						orderId, cancelGoods);
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(this));
				MsgService
						.sendMsg(new Msg(new MsgThrough(this, jack)), task);
			}

			break;
		}
		case R.id.ser_cancel_parent:

			/* 取消服务或拒绝退款 */
			if (3 == status) {
				// With status 3 the third button asks for confirmation before cancelling the
				// service.
				DoubleButtonDialog dialog = new DoubleButtonDialog(this, null,
						getString(R.string.cancel_order_hit),
						cancelServiceListener);
				dialog.show();
			} else if (12 == status) {
				// With status 12 this button is labelled as refusing the refund request and sends
				// the refusal task straight away, with no confirmation dialog.
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(this));
				MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
						new OrderServiceRefuseRefundTask(this, orderId));
			}
			break;

		case R.id.reqicon:
			// Opens the requester's profile with the public user ID and the full portrait URL
			// built in taskCallBack.
			intent = new Intent(this,
					NearbyPeopleDetailActivity.class);
			intent.putExtra("data", publicUserId);
			intent.putExtra("data2", icon);
			startActivity(intent);
			break;
		case R.id.reqtel:
			try {
				// Builds a tel: URI from the cached mobile number; a failure to start the dialer
				// is only logged.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ mobile));
				startActivity(intent);
			} catch (Exception e) {
				LogManager.e(this, "dial error:" + e.getMessage());
			}
			break;
		case R.id.chat_with_req:
			intent = new Intent(this, ChatViewActivity.class);
			// The chat screen receives the requester's portrait, ID and name through a BaseJump
			// map under "data5".
			BaseJump jumpChat = new BaseJump();
			jumpChat.getMap().put("face_img", icon);
			jumpChat.getMap().put("user_id", publicUserId);
			jumpChat.getMap().put("userName", name);
			intent.putExtra("data5", jumpChat);
			this.startActivity(intent);
			break;
		case R.id.stock_up://添加备货单
			// Passes the last loaded response so the stock-up page has the order data.
			OrderStockAddFragment.startPage(this, orderId, resp, null);
			break;
		case R.id.remarks:
			// The dialog result goes to addRemarkListener, which sends the remark and updates the
			// text only when the server answers with 0.
			editDialog = new EditDialog(this, null, "内容", addRemarkListener);
			editDialog.show();
			break;
		default:
			break;
		}
	}
	/**
	 * 订单详情加载完成后刷新界面
	 * 
	 */
	@Override
	public void taskCallBack(ViewServiceOrderInfoResponse t) {
		// A null response leaves the screen as it was.
		if (t != null) {
			// 先隐藏所有按钮
			serParent1.setVisibility(View.GONE);
			serParent2.setVisibility(View.GONE);
			serParent3.setVisibility(View.GONE);

			// The response is stored and status is set in orderStockStatus before anything below
			// reads orderInfo or status.
			resp = t;
			orderStockStatus(resp);//备货单对应状态
			orderStockAdapter.setResp(t);
			orderInfo = t.getOrderInfo();
			
			
			ifPremiumOrder = t.getOrderInfo().getIfPremiumOrder();
			if(1 == ifPremiumOrder){
			}
			
			LogManager.e(this, "status:"+t.getOrderInfo().getStatus());
			
			// The stock list is replaced, not appended, on each load, so a reload does not
			// duplicate entries.
			orderStockAdapter.clear();
			orderStockAdapter.addAll(t.getOrderStockList());
			orderStockAdapter.notifyDataSetChanged();
			// Groups the goods by resource ID into ShopCarts; for beans with resource IDs 7, 9 and
			// 7 the result is two groups, "7" with two beans and "9" with one, in first-seen
			// order.
			if (t.getGoodsStoreList() != null
					&& t.getGoodsStoreList().size() > 0) {

				CartsInfo cartsInfo = new CartsInfo();
				for (GoodsResourceBean bean : t.getGoodsStoreList()) {

					// Reset per bean; it records whether an existing group already took this bean.
					boolean sameSDources = false;
					if (cartsInfo.getShopCarts().size() > 0
							&& cartsInfo.getShopCarts() != null) {

						for (ShopCarts shopCart : cartsInfo
								.getShopCarts()) {

							// The group's ID is a String and the bean's is converted with
							// toString, so the match is by text.
							if (shopCart.getResId().equals(
									bean.getResourceId().toString())) {

								sameSDources = true;
								shopCart.getShopCarts().add(bean);
							}
						}
					}

					// No matching group: start a new one named after the bean's store, keyed by
					// the same resource ID text.
					if (!sameSDources) {

						ShopCarts shopCarts = new ShopCarts();
						shopCarts.getShopCarts().add(bean);
						shopCarts.setResId(bean.getResourceId() + "");
						shopCarts.setResName(bean.getStoreName());
						cartsInfo.getShopCarts().add(shopCarts);

					}

				}
				// Replaces the field only when there are goods; with an empty or null list the
				// previous grouping is kept.
				goodsLists = cartsInfo.getShopCarts();
			}
			// Cached before the status branches because the status-12 branch compares it with 0
			// and 1.
			ifApplyDrawback = orderInfo.getIfApplyDrawback();

			ImageFromNet imageFromNet = new ImageFromNet();
			reqIcon.setImageResource(R.drawable.default_portrait);
			imageFromNet.setLoadingImage(R.drawable.default_portrait);
			// The default portrait is shown first and used as the loading image while the
			// requester's face image is fetched.
			imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX
					+ t.getRequireInfo().getFaceImge(), reqIcon,
					PortraitImageCache.getInstance());
			// The full URL is kept for the profile and chat screens opened from onClick.
			icon = Constants.HttpAddr.ALBUM_PREFIX+t.getRequireInfo().getFaceImge();
			reqName.setText(t.getRequireInfo().getName());
			name = t.getRequireInfo().getName();
			reqTel.setText(t.getRequireInfo().getMobile());
			mobile = t.getRequireInfo().getMobile();
			publicUserId = String.valueOf(orderInfo.getPublicUserId());
			num.setText(orderInfo.getOrderNo());
			themeView.setText(orderInfo.getSubject());
			String defaultColumn = orderInfo.getDefaultColumn();
			if ("4".equals(defaultColumn)) {
				payGoods.setVisibility(View.VISIBLE);
			}
			// Each address row stays hidden unless its text is non-empty.
			if(!"".equals(orderInfo.getAddress())&&orderInfo.getAddress()!=null){
				demondAddr.setText(orderInfo.getAddress());
				demondAddrParent.setVisibility(View.VISIBLE);
			}
			
			if(!"".equals(orderInfo.getDestinationAddress())&&orderInfo.getDestinationAddress()!=null){
				destinationAddr.setText(orderInfo.getDestinationAddress());
				destinationAddrParent.setVisibility(View.VISIBLE);
			}
			
			

			if (orderInfo.getSubject() != null
					&& !orderInfo.getSubject().equals("")) {
				themeView.setText(orderInfo.getSubject());
			}
			// The voice row appears only with a non-empty path, which is prefixed with the order
			// address before loading.
			if (orderInfo.getVoicePath() != null
					&& !orderInfo.getVoicePath().equals("")) {
				voicePath = Constants.HttpAddr.ORDER_PREFIX
						+ orderInfo.getVoicePath();
				voiceFromParent.setVisibility(View.VISIBLE);
				VoiceFromView.loadView(voiceFromParent, voicePath, null, false);
				TextView voiceTime = (TextView) findViewById(R.id.voice_time);
				voiceTime.setText(orderInfo.getVoiceMinute()
						+ getString(R.string.second_signal));
			}
			if (orderInfo.getSummary() != null
					&& !orderInfo.getSummary().equals("")) {
				contentView.setText(orderInfo.getSummary());
				contentView.setVisibility(View.VISIBLE);
			}
			// The grid shows thumbnails, the first entry of each image's list, while the full
			// paths go into list for ImageDetailActivity; the two stay aligned by index so a
			// tapped position maps to the right image.
			if (orderInfo.getOrderImgList().size() > 0) {
				gridView.setVisibility(View.VISIBLE);
				adapter.clear();
				adapter.addAll(orderInfo.getList());
				List<OrderImg> orderImgList = orderInfo.getOrderImgList();
				for (int i = 0; i < orderImgList.size(); i++) {
					adapter.addItem(((OrderThumbnail) orderImgList.get(i).getList().get(0))
							.getImgPath());
					list.add(orderImgList.get(i).getImgPath());
				}
			}

			txttelphoneView.setText(orderInfo.getMobile());
			// Statuses 1, 2 and 3 share this branch; paid orders show a completion button and the
			// stock-up row, unpaid ones a cash-on-delivery button.
			if (3 == orderInfo.getStatus() || 2 == orderInfo.getStatus() || 1 == orderInfo.getStatus()){
				/*
				 * 需求人添加备货权限显示
				 */
				if(orderInfo.getIfPay() == 1){ //已付款
					serButton2.setText("服务完成");
					stateView.setText("待服务");
					stockUp.setVisibility(View.VISIBLE);
					serParent2.setVisibility(View.VISIBLE);
				}else{
					stateView.setText("待付款");
					serButton2.setText("货到付款");
					serParent2.setVisibility(View.VISIBLE);
				}
				LogManager.e(this, "goodsList.size():"+goodsLists.size());
				// Default column "4" with no premium entries hides the main button again.
				if ("4".equals(orderInfo.getDefaultColumn())&&t.getOrderInfo().getPremiumList().size()==0) {
					serParent2.setVisibility(View.GONE);
				}
				
				serButton3.setText("取消服务");
				serParent3.setVisibility(View.VISIBLE);

				// Default columns "1" and "3" hide the cancel button that was just shown.
				if ("1".equals(orderInfo.getDefaultColumn())||"3".equals(orderInfo.getDefaultColumn())) {
					serButton3.setText("取消服务");
					serParent3.setVisibility(View.GONE);
				}
				
				
				serButton1.setText("修改价格");
				// The price button is hidden for columns "1" to "3" and shown for "4"; for any
				// other column it is shown only for an unpaid premium order.
				if ("1".equals(orderInfo.getDefaultColumn())||"2".equals(orderInfo.getDefaultColumn())||"3".equals(orderInfo.getDefaultColumn())) {
					serParent1.setVisibility(View.GONE);
				}else if("4".equals(orderInfo.getDefaultColumn())){
					serParent1.setVisibility(View.VISIBLE);
				}else{
					// This is the only place bargain is updated; it later decides whether the
					// goods and brokerage price rows appear.
					bargain = t.getOrderInfo().getIfPremiumOrder();
					if(bargain ==1 && t.getOrderInfo().getIfPay()!=1)
					serParent1.setVisibility(View.VISIBLE);
				}
				if(!"4".equals(orderInfo.getDefaultColumn())){
					
				}
			} else if (12 == orderInfo.getStatus()) {
				// In status 12, 0 only sets the state text; 1 shows agree and refuse buttons,
				// which onClick maps to the payment password screen and the refund refusal task.
				if(ifApplyDrawback == 0){
					stateView.setText("待验收");
				}
				if(1 == ifApplyDrawback){
					stateView.setText("申请退款");
					serButton2.setText("同意");
					serButton3.setText("拒绝");
					serParent2.setVisibility(View.VISIBLE);
					serParent3.setVisibility(View.VISIBLE);
				}
				
				
			} else if (5 == orderInfo.getStatus() || 6 == orderInfo.getStatus()) {
				stateView.setText("待评价");
				serParent2.setVisibility(View.VISIBLE);
				serButton2.setText("评价");
			} else if (7 == orderInfo.getStatus() ) {
				// A service-side invisibility flag of 0 adds a delete button; any other value
				// shows only the state text. The same pattern repeats for statuses 14, 15, 20 and
				// 16.
				if(orderInfo.getServiceInvisible() == 0 ){
					stateView.setText("已完成");
					serParent2.setVisibility(View.VISIBLE);
					serButton2.setText("删除");
				}else{
					stateView.setText("已完成");
				}
				
			} else if (10 == orderInfo.getStatus()) {
				stateView.setText("售后");
			} else if (8 == orderInfo.getStatus()) {
				stateView.setText("纠纷订单");
			} else if (9 == orderInfo.getStatus()) {
				stateView.setText("异常订单");
			} else if (14 == orderInfo.getStatus()) {
				if(orderInfo.getServiceInvisible() == 0){
					stateView.setText("纠纷处理完成");
					serParent2.setVisibility(View.VISIBLE);
					serButton2.setText("删除订单");
				}else{
					stateView.setText("纠纷处理完成");
				}
			} else if (15 == orderInfo.getStatus()) {
				if(orderInfo.getServiceInvisible() == 0){
					stateView.setText("退款完成");
					serParent2.setVisibility(View.VISIBLE);
					serButton2.setText("删除订单");
				}else{
					stateView.setText("退款完成");
				}
			} else if (20 == orderInfo.getStatus()) {
				if(orderInfo.getServiceInvisible() == 0){
					stateView.setText("已完成");
					serParent2.setVisibility(View.VISIBLE);
					serButton2.setText("删除订单");
				}else{
					stateView.setText("已完成");
				}
			} else if (16 == orderInfo.getStatus()) {
				if(orderInfo.getServiceInvisible() == 0){
					stateView.setText("废弃订单");
					serParent2.setVisibility(View.VISIBLE);
					serButton2.setText("删除订单");
				}else{
					stateView.setText("废弃订单");
				}
			} else if (18 == orderInfo.getStatus()) {
				stateView.setText(getString(R.string.application_drawback_goods));
				// Status 18 uses the first button for agreeing and the second for refusing the
				// return, matching the status-18 branches in onClick.
				serParent1.setVisibility(View.VISIBLE);
				serButton1.setText(getString(R.string.agree_back_goods));
				serParent2.setVisibility(View.VISIBLE);
				serButton2.setText(getString(R.string.refuse_back_goods));
			}
			
			// The goods price and total rows are always shown after a load, whatever the status.
			shopPriceParent.setVisibility(View.VISIBLE);
			orderBidParent.setVisibility(View.VISIBLE);
			// With goods, the grouped list is loaded into the adapter and attached; the price rows
			// appear only when bargain is 1.
			if (goodsLists != null && goodsLists.size() > 0) {
				isGoodsOrder = true;
				goodsAdapter.clear();
				goodsAdapter.addAll(goodsLists);
				goodsListView.setAdapter(goodsAdapter);
				if (bargain == 1) {
					goodsPriceParent.setVisibility(View.VISIBLE);
					brokeragePriceParent.setVisibility(View.VISIBLE);
				}
			} else if (bargain == 1) {
				brokeragePriceParent.setVisibility(View.VISIBLE);
			}

			try {

				// Both fields go through Arith.div with 100 before use; the service fee is the
				// original minus the full-cut amount and is clamped to 0 when the subtraction
				// gives zero or less.
				originalServiceFee = Arith.div(orderInfo.getCharge(), 100);
				fullcutFee = Arith.div(orderInfo.getMinusCash(), 100);

				serviceFee = Arith.sub(originalServiceFee, fullcutFee);
				serviceFee = serviceFee <= 0 ? 0 : serviceFee;
			} catch (Exception e) {
				// Any exception during the fee calculation leaves both fees at 0, so the
				// crossed-out original price is not shown.
				serviceFee = 0;
				originalServiceFee = 0;
			}

			List<OrderPremium> premiumList = t.getOrderInfo()
					.getPremiumList();
			LogManager.e(this, "premiumList:"+premiumList.size());
			// When premium entries exist, only the last entry in the list sets the fees shown.
			if (premiumList.size() > 0) {

				double tempShop;

				// With goods present, the last entry's charges cash becomes the service fee and
				// its order cash the shop price; without goods the two fields swap roles.
				if (t.getGoodsStoreList() != null
						&& t.getGoodsStoreList().size() > 0) {

					serviceFee = Arith
							.div(premiumList.get(premiumList.size() - 1)
									.getPremiumChargesCash(), 100, 2);
					tempShop = Arith
							.div(premiumList.get(premiumList.size() - 1)
									.getPremiumOrderCash(), 100, 2);

				} else {
					serviceFee = Arith.div(premiumList
							.get(premiumList.size() - 1).getPremiumOrderCash(),
							100, 2);
					tempShop = Arith.div(
							premiumList.get(premiumList.size() - 1)
									.getPremiumChargesCash(), 100, 2);
				}
				LogManager.e(this, "tempShop:"+tempShop);
				shopPrice.setText(RMB + tempShop);
				// The total is the service fee plus the shop price, both taken from that last
				// premium entry.
				orderTotalBid.setText(RMB + Arith.add(serviceFee, tempShop));
			} else {
				// Without premium entries, the shop price is the sum of quantity times goods cash
				// over all grouped goods, each cash value passed through Arith.div with 100.
				double tempShopPrice = 0;
				if (goodsLists.size() > 0) {

					for (ShopCarts shopCart : goodsLists) {

						for (GoodsResourceBean goodsStoreBean : shopCart
								.getShopCarts()) {
							tempShopPrice = Arith.add(
									tempShopPrice,
									Double.valueOf(goodsStoreBean.getNumber())
											* Arith.div(Double.valueOf(
													goodsStoreBean
															.getGoodsCash())
													.doubleValue(), 100));
						}
					}

				} else {
					// An order with no grouped goods uses the order's own price, passed through
					// Arith.div with 100.
					tempShopPrice = Arith.div(orderInfo.getPrice(), 100);
				}

				shopPrice.setText(RMB + tempShopPrice);
				orderTotalBid.setText(RMB
						+ Arith.add(serviceFee, tempShopPrice));
			}
			remarksText.setText(t.getOrderInfo().getScbBz());

			// The footer is hidden only when none of the three buttons ended up visible after all
			// the status branches above.
			if (serParent1.getVisibility() != View.VISIBLE
					&& serParent2.getVisibility() != View.VISIBLE
					&& serParent3.getVisibility() != View.VISIBLE) {
				footer.setVisibility(View.GONE);
			} else {
				footer.setVisibility(View.VISIBLE);
			}

			// The original fee is shown crossed out only when the current fee is lower, for
			// example after a full-cut deduction.
			if (serviceFee < originalServiceFee) {
				originalServiceFeeView.setVisibility(View.VISIBLE);
				// ORing the strike-through flag keeps the other paint flags that are already set.
				originalServiceFeeView.getPaint().setFlags(
						originalServiceFeeView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间画一条线
				originalServiceFeeView.setText(RMB + originalServiceFee);
			}
			currentServiceFeeView.setText(RMB + serviceFee + "");

			// An empty full-cut message hides the tip; otherwise the tip text is replaced but its
			// visibility is left as it was.
			if (StringUtil.isEmpty(orderInfo.getMinusCashMsg())) {
				fullCutTipView.setVisibility(View.GONE);
			} else {
				fullCutTipView.setText(orderInfo.getMinusCashMsg());
			}
		}

	}

	/**
	 * Caches the order status for onClick and shows the stock-up row only for status 3 with a paid
	 * order, hiding it in every other case.
	 */
	private void orderStockStatus(ViewServiceOrderInfoResponse resp) {
		status = resp.getOrderInfo().getStatus();
		stockUp.setVisibility(View.GONE);//默认隐藏
		switch (status) {
		case 3://已接单
			if (resp.getOrderInfo().getIfPay() == 1) {//已付款
				stockUp.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaProcess.mediaStop();
		// Stops any playing voice clip and unregisters the receiver that initUI registered.
		unregisterReceiver(receiver);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped grid position indexes into list, which holds the full image paths in the same
		// order as the thumbnails.
		Intent intent = new Intent(this, ImageDetailActivity.class);
		intent.putExtra("image_cache", list);
		intent.putExtra("image_position", position);
		intent.putExtra("image_prefix", Constants.HttpAddr.ORDER_PREFIX);
		startActivity(intent);
	}

	/**
	 * 刷新界面数据
	 * 
	 */
	@Override
	public void retry() {
		// Each reload sends a fresh ViewServiceOrderTask, and its result comes back to
		// taskCallBack.
		super.retry();
		MsgService.sendMsg(new Msg(), new ViewServiceOrderTask(this, orderId,
				this, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; 3006 and 3008 reload the order, 3009 adds the returned stock
		// entry, and any other code finishes this screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3006) {
				// taskCallBack replaces the contents of goodsAdapter with goodsLists; the adapter
				// is also cleared here before reloading after a price change.
				goodsAdapter.clear();
				retry();
			} else if (requestCode == 3009) {
				// Expects an OrderStock serialized under "data" and appends it to the stock list
				// without a reload.
				OrderStock orderStock = (OrderStock)data.getSerializableExtra("data");
				orderStockAdapter.addItem(orderStock);
				orderStockAdapter.notifyDataSetInvalidated();
			} else if (requestCode == 3008) {
				retry();		
			}else {
				finish();
			}
		}
	}

	private EditDialog editDialog;

	/**
	 * Confirming opens the password setup screen under 3008, whose RESULT_OK reloads the order.
	 */
	ConfirmOrCancelListener setSafePasswdListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			Intent intent = new Intent(MyServiceDetailActivity.this,
					SafePasswordSetActivity.class);
			startActivityForResult(intent, 3008);
		}

		@Override
		public void cancel() {

		}

	};
	/**
	 * 服务完成事件
	 */
	ConfirmOrCancelListener serviceDoneListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			// Sends the service-completion task with a DialogPlug attached to this activity.
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(MyServiceDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(MyServiceDetailActivity.this,
					jack)), new OrderDoneByServiceTask(
					MyServiceDetailActivity.this, orderId));
		}

		@Override
		public void cancel() {

		}
	};
	
	/**
	 * 货到付款
	 */
	ConfirmOrCancelListener afterPayListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(MyServiceDetailActivity.this));
			// Sends the cash-on-delivery task, and lastPayCallback reloads the order when it
			// returns.
			MsgService.sendMsg(new Msg(new MsgThrough(MyServiceDetailActivity.this,
					jack)), new LastPayTask(orderId,
					lastPayCallback));
		}

		@Override
		public void cancel() {

		}
	};
	/**
	 * Ignores the Boolean result and always reloads.
	 */
	OnTaskCallBackListener<Boolean> lastPayCallback = new OnTaskCallBackListener<Boolean>(){

		@Override
		public void taskCallBack(Boolean t) {
			retry();
		}
		
	};

	/**
	 * 删除订单
	 */
	ConfirmOrCancelListener closeOrderListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			// Sends the order-close task used by the delete button.
			Jack jack1 = new Jack();
			jack1.addPlug(new DialogPlug(MyServiceDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(MyServiceDetailActivity.this,
					jack1)), new OrderCloseByServiceTask(
					MyServiceDetailActivity.this, orderId));
		}

		@Override
		public void cancel() {

		}
	};

	ConfirmOrCancelListener cancelServiceListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			// Sends the service cancellation task after the user confirms the cancel dialog.
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(MyServiceDetailActivity.this));
			MsgService
					.sendMsg(new Msg(new MsgThrough(MyServiceDetailActivity.this,
							jack)), new OrderCancelByServiceTask(
							MyServiceDetailActivity.this, orderId));
		}

		@Override
		public void cancel() {

		}
	};

	EditDialog.EditConfirmOrCancelListener addRemarkListener = new EditDialog.EditConfirmOrCancelListener() {

		@Override
		public void confirm(String content) {
			// The text is kept so the remark view can be updated when the server accepts it.
			remarkContent = content;
			Jack jack2 = new Jack();
			jack2.addPlug(new DialogPlug(MyServiceDetailActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(MyServiceDetailActivity.this,
					jack2)), new OrderRemarksTask(
					MyServiceDetailActivity.this, orderId, content, callBack));

		}

		@Override
		public void cancel() {

		}

	};

	OnTaskCallBackListener<OrderRemarkResponse> callBack = new OnTaskCallBackListener<OrderRemarkResponse>() {

		@Override
		public void taskCallBack(OrderRemarkResponse t) {

			// Only a return code of 0 updates the visible remark; any other code leaves the old
			// text.
			if (t.getRet() == 0) {
				remarksText.setText(remarkContent);
			}
		}

	};

	/**
	 * Shared by the agree-return and refuse-return tasks; either result triggers a reload.
	 */
	OnTaskCallBackListener<Boolean> cancelGoods = new OnTaskCallBackListener<Boolean>() {

		@Override
		public void taskCallBack(Boolean t) {
			retry();
		}
	};

	/**
	 * Starts this screen from any context that ContextUtil can turn into an activity, passing the
	 * order ID under "orderId".
	 */
	public static void startPage(Context context,String orderId) {
		Intent intent = new Intent(context,MyServiceDetailActivity.class);
		intent.putExtra("orderId", orderId);
		// The caller receives the result under request code 3005.
		ContextUtil.getActivity(context).startActivityForResult(intent,3005);
	}
	
	// 收到订单转移广播时隐藏底部按钮
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Hides the footer only when the broadcast's "data" extra equals this screen's order ID;
		// null IDs on either side are ignored.
		@Override
		public void onReceive(Context context, Intent intent) {
			String orderId = intent.getStringExtra("data");
			if(orderId != null && MyServiceDetailActivity.this.orderId != null 	&&MyServiceDetailActivity.this.orderId.equals(orderId)) {
				if(footer != null){
					footer.setVisibility(View.GONE);
				}
			}
		}
	};
}
