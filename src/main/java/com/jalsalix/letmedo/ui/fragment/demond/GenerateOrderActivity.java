/*
 * Builds and submits an order from the cached draft (subject, text, photos, voice) and, when
 * present, the cached shopping cart, then routes to a payment or confirmation page. initData turns
 * the cart into per-item request entries and a price total. calServiceAndFullCutFee asks the
 * server for a delivery fee and discount against the chosen destination, and its callback fills
 * the fee views. On submit, generateOrder validates input and may log the user in first, then
 * sends an OrderGenerateTask with this activity as its OnUpdateRequestListener, so updateRequest
 * assembles the payload and taskCallBack handles the created order. Prices are held in yuan as
 * doubles and sent as whole cents.
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalsalix.letmedo.CommonAddressActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.demond.DeployDemondPhotoAdapter;
import com.jalsalix.letmedo.adapter.demond.ShopGoodsAdapter;
import com.jalsalix.letmedo.client.bean.CommonAddressBean;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.request.order.OrderGenerateAndPublicRequest;
import com.jalsalix.letmedo.client.response.FastRegLoginVcodeResponse;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.client.response.order.CalcFeeAndFullcutResponse;
import com.jalsalix.letmedo.client.response.order.OrderGenerateAndPublicResponse;
import com.jalsalix.letmedo.client.util.FileItem;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.listener.OnUpdateRequestListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.OrderContent;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.FastRegLoginTask;
import com.jalsalix.letmedo.task.FastRegLoginVcodeTast;
import com.jalsalix.letmedo.task.OrderGenerateTask;
import com.jalsalix.letmedo.task.account.IsDefaultAddrTask;
import com.jalsalix.letmedo.task.orders.CalculateServiceAndFullcutTask;
import com.jalsalix.letmedo.ui.activity.PayOrderActivity;
import com.jalsalix.letmedo.ui.activity.SmsActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.orders.AddressActivity;
import com.jalsalix.letmedo.ui.views.BubbleTipControl;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.MediaProcess;
import com.jalsalix.letmedo.until.StringUtil;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.io.ByteUtil;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;
import com.velvivio.core.view.ViewUtil;
import com.velvivio.core.view.pin.PinnedHeaderListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单
 *
 */
public class GenerateOrderActivity extends SmsActivity implements View.OnClickListener, OnUpdateRequestListener, View.OnLongClickListener, OnTaskCallBackListener<OrderGenerateAndPublicResponse> {
	/**
	 * Rebuilt from scratch in updateRequest, so the instance created in onCreate is replaced
	 * before it is sent.
	 */
	private OrderGenerateAndPublicRequest request;
	private DeployDemondPhotoAdapter adapter;
	private NoScrollGridView gridView;
	private EditText priceEditText;
	private TextView demondAddress;
	/**
	 * Discount taken off the service fee, in yuan; 0 when the fee reply carries none.
	 * updateRequest sends it back in cents.
	 */
	private double fullcutFee;
	/**
	 * Service fee after the discount, clamped at zero, in yuan; this is the amount handed to the
	 * payment screen as its price.
	 */
	private double serviceFee;

	private static String RMB;

	private String holdUserId;

	/**
	 * Set by generateOrderSuccess; tells onDestroy to recycle the photos and reset the cached
	 * draft.
	 */
	private boolean clear = false;
	/**
	 * Set once the order task succeeds, so that onDestroy runs generateOrderSuccess again.
	 */
	private boolean generateOrderSuccess = false;
	private View voiceParent;
	private TextView contentView;
	private TextView subjectView;
	private EditText contactView;
	private View view;
	// 发布状态
	private int status;
	/**
	 * Voice recording path from the cached draft; its file becomes the voice.amr upload.
	 */
	private String mediaPath;
	private TextView distanceView;
	private TextView totalView, destinationAddress;
	private TextView originalServiceFeeView;
	/**
	 * Service fee from the server before any discount, in yuan; shown struck through when a
	 * discount lowers it.
	 */
	private double originalServiceFee;
	private PinnedHeaderListView goodsListPinnedView;
	private String storeId;
	private boolean needPay;
	private String minusCashMsg;
	private TextView fullCutTipView;
	private CheckBox cashOnDeliveryCheck;// 货到付款
	private CheckBox onLinePayCheck;
	private View selectDemondAddress, selectDestinationAddress;
	private TextView currentServiceFeeView;
	/**
	 * Single goods item passed in the intent; used only for the safety deposit amount, and null
	 * when the extra is absent.
	 */
	private GoodsResourceBean goods;
	/**
	 * Quantity of that item, defaulting to 1 when the extra is missing.
	 */
	private int num;// 商品数量
	private UserCommonAddressResponse commonAddr;

	/**
	 * Cart shops from the cache; a non-empty list switches the screen into cart mode, where the
	 * total is computed from items and the fee is fetched.
	 */
	private List<ShopCarts> goodsLists = new ArrayList<ShopCarts>();
	/**
	 * One entry per cart item, rebuilt by initData and used both by the fee task and as the
	 * request's cart.
	 */
	private List<OrderRelGoods> orderRelGoodsList = new ArrayList<OrderRelGoods>(); // 商品集合
	private Button buildOrder;// 生成订单
	/**
	 * Goods total in yuan. In cart mode it is the sum of item prices; otherwise it follows the
	 * price field.
	 */
	private Double totalPrice = 0.0;// 总的报价
	/**
	 * Category code sent to the fee task: 2 by default, 1 when the cart has goods, 0 when any cart
	 * item is a service item.
	 */
	private String goodsCatagory;// 商品类型
	private List<ShopCarts> list = new ArrayList<ShopCarts>();

	/**
	 * Read from the cached draft in initData and sent with the order request.
	 */
	private String biaokeId;// 表客id
	// 服务费是否已经从后台获取
	private boolean loadedFee = false;
	/**
	 * Unlike loadedFee, becomes true at once for non-cart orders; afterLoginProcess re-requests
	 * the fee while it is false.
	 */
	private boolean serviceFeeLoaded = false;
	private User oppositeUser;
	private String serviceLat, servicelng;
	// 订单中的安全保证金
	private String safePrice;
	private String demondName, destinationName;
	private OrderGenerateTask task;

	private String totalString = "总计：";
	private String yuan = "元";
	private TextView loginInstantView;// 登录即刻需求

	/**
	 * Purchase location picked via request 2004; optional, and a long press clears it.
	 */
	private GeoPointAddress demondGeoAddr;
	/**
	 * Delivery destination; required for submit and for the fee request, set from the default
	 * address or from request 2005.
	 */
	private GeoPointAddress destinationGeoAddr;
	private ShopGoodsAdapter goodsAdapter;

	/**
	 * Reads the chat partner id, goods item, quantity and store id from the intent, builds the
	 * views, loads the draft, and if a cached address list exists picks its default entry as
	 * destination. The distance and original-fee rows start hidden until a fee reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate_order);
		RMB = getString(R.string.rmb);
		addTitleBarListener(getString(R.string.generate_order));
		backView.setOnClickListener(this);

		// 携带的用户id、商品数量、商品、店铺id
		holdUserId = getIntent().getStringExtra("userId");
		goods = (GoodsResourceBean) getIntent().getSerializableExtra("goods");
		num = getIntent().getIntExtra("shopNum", 1);
		storeId = getIntent().getStringExtra("storeId");

		// Default category; initData may change it to 1 or 0 from the cart contents.
		goodsCatagory = "2";
		buildOrder = (Button) findViewById(R.id.build_order);
		// 生成订单
		buildOrder.setOnClickListener(generateOrderListener);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
		request = new OrderGenerateAndPublicRequest();
		commonAddr = CacheManager.getInstance().getCommonAddrRef();
		// Runs before onResume, so the destination set here is in place when afterLoginProcess
		// triggers the first fee request.
		if (commonAddr.getAddressList() != null && commonAddr.getAddressList().size() > 0) {
			setDestinationAddr(commonAddr);
		}
		((View) distanceView.getParent()).setVisibility(View.GONE);
		((View) originalServiceFeeView.getParent()).setVisibility(View.GONE);
		BubbleTipControl.tip(this, R.drawable.generate_order_tip, 4);

	}

	View.OnClickListener generateOrderListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			generateOrder();
		}
	};
	// 登录回调
	OnTaskCallBackListener<Boolean> afterLoginCallbackListener = new OnTaskCallBackListener<Boolean>() {

		// After fast login, hides the login rows and fills the contact, then retries the submit,
		// which now takes the logged-in path.
		@Override
		public void taskCallBack(Boolean result) {
			afterLoginProcess();
			generateOrder();

		}
	};

	/**
	 * Checks run in order: an 11-digit contact once logged in, a destination with non-zero coordinates, a valid
	 * price, a payment method, the fee being loaded for cart goods, then login. Each failing check
	 * stops the submit with a toast or a dialog.
	 */
	private void generateOrder() {
		// 生成订单
		String price = "" + (int) Arith.mul(totalPrice, 100.00);
		// The 11-character contact rule applies only when logged in; a guest is checked through
		// the mobile and code fields further down.
		if (CacheManager.getInstance().getAccountData().isLogin() && contactView.getEditableText().toString().length() != 11) {
			Toast.makeText(this, R.string.contacts_not_null, Toast.LENGTH_SHORT).show();
		} else if (destinationGeoAddr == null || destinationGeoAddr.getAddress() == null || destinationGeoAddr.getLat() == 0.0 || destinationGeoAddr.getLng() == 0.0) {
			DoubleButtonDialog dialog = new DoubleButtonDialog(GenerateOrderActivity.this, null, getString(R.string.please_write_address), setDestinationListener);
			dialog.show();
		} else {
			// price is the total in whole cents, truncated by the int cast: 12.345 yuan becomes
			// 1234. The pattern then accepts 0 or up to ten digits without a leading zero; a
			// negative total fails it.
			if ("".equals(price)) {
				price = "0";
			} else if (!price.matches("0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]") || !(Float.valueOf(price) >= 0)) {
				Toast.makeText(this, R.string.content_not_legal1, Toast.LENGTH_SHORT).show();
				return;
			} else if (totalPrice > 9999) {
				// The cap is checked on totalPrice in yuan, so 9999.01 is rejected while 9999
				// passes.
				Toast.makeText(this, R.string.content_not_legal, Toast.LENGTH_SHORT).show();
				return;
			} else {
				// A payment choice is required because unchecking a box does not re-check the
				// other one, so both can end up clear.
				if (onLinePayCheck.isChecked() || cashOnDeliveryCheck.isChecked()) {
				} else {
					Toast.makeText(GenerateOrderActivity.this, R.string.pay_select, Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Cart orders need the fee reply first; confirming the dialog requests it, and the
			// user presses submit again once it has arrived.
			if (!loadedFee && goodsLists.size() > 0) {
				DoubleButtonDialog dialog = new DoubleButtonDialog(GenerateOrderActivity.this, null, getString(R.string.set_service_fee), requestServerFeeListener);
				dialog.show();
			} else {
				AccountData accountData = CacheManager.getInstance().getAccountData();
				if (!accountData.isLogin()) {
					// Guest path: a valid mobile and a code longer than three characters start
					// fast registration or login, whose callback re-enters generateOrder.
					if (ValidateUtil.isMobileNO(mobileEditText.getText().toString()) && codeEditText.getText().length() > 3) {
						Jack jack = new Jack();
						jack.addPlug(new DialogPlug(this, 4));
						MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new FastRegLoginTask(GenerateOrderActivity.this, mobileEditText.getText().toString(), codeEditText.getText()
								.toString(), "", afterLoginCallbackListener));
					} else {
						ToastUtil.toast(getString(R.string.login_info_not_fill));
					}
				} else {

					Jack jack = new Jack();
					jack.addPlug(new DialogPlug(this, 4));
					demondName = "";
					if (demondGeoAddr != null) {
						demondName = demondGeoAddr.getName();
					}
					destinationName = destinationGeoAddr.getName();

					// Deposit in yuan to two places from the per-item value in cents: 3 items at
					// 250 gives 3 × 250 / 100 = 7.5. Empty when no single item came in the intent.
					safePrice = (goods != null) ? (Arith.div(Arith.mul(num, goods.getSafePrice().floatValue()), 100.0, 2) + "") : "";

					// This activity fills three of the task's arguments, matching its
					// OnUpdateRequestListener and OnTaskCallBackListener roles, so updateRequest
					// and taskCallBack are the hooks the task works through.
					task = new OrderGenerateTask(GenerateOrderActivity.this, GenerateOrderActivity.this, price, holdUserId, GenerateOrderActivity.this, demondName, destinationName, safePrice, "1");
					MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), task);
				}
			}
		}
	}

	// 自动计算服务价格请求
	ConfirmOrCancelListener requestServerFeeListener = new ConfirmOrCancelListener() {

		// Confirming the missing-fee dialog starts the fee request; cancel leaves the submit
		// blocked.
		@Override
		public void confirm() {
			calServiceAndFullCutFee();
		}

		@Override
		public void cancel() {

		}
	};

	/**
	 * Refreshes the fee for cart orders only. The fee views are hidden and serviceFeeLoaded reset
	 * until the reply; without a destination nothing is sent and the rows stay hidden. Non-cart
	 * orders carry no computed fee, so they are marked loaded at once.
	 */
	private void calServiceAndFullCutFee() {
		if (goodsLists.size() > 0) {// 商城商品
			currentServiceFeeView.setVisibility(View.GONE);
			originalServiceFeeView.setVisibility(View.GONE);
			fullCutTipView.setVisibility(View.GONE);
			distanceView.setVisibility(View.GONE);
			serviceFeeLoaded = false;
			// This local biaokeId, taken from the first cached cart entry, shadows the field read
			// from the draft; only the local one goes to the fee task.
			String biaokeId = null;
			if (CacheManager.getInstance().getShopCarts().getShopCarts().size() > 0) {
				biaokeId = CacheManager.getInstance().getShopCarts().getShopCarts().get(0).getBiaokeId();
				LogManager.e(this, "111        biaokeId:" + biaokeId);
			}
			// 重新计算
			if (destinationGeoAddr != null) {
				((View) distanceView.getParent()).setVisibility(View.VISIBLE);
				((View) originalServiceFeeView.getParent()).setVisibility(View.VISIBLE);
				// Cleared before sending, so a submit while the request is pending hits the
				// missing-fee dialog.
				loadedFee = false;
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(this));
				// The goods total goes as rounded cents: 38.0 yuan sends 3800.
				MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new CalculateServiceAndFullcutTask(destinationGeoAddr.getLat() + "", destinationGeoAddr.getLng() + "", goodsCatagory, biaokeId,
						"" + Math.round(totalPrice * 100.0), calServiceAndFullCutCallback, orderRelGoodsList));
			} else {
				((View) distanceView.getParent()).setVisibility(View.GONE);
				((View) originalServiceFeeView.getParent()).setVisibility(View.GONE);
			}
		} else {// 普通商品
			serviceFeeLoaded = true;
			((View) distanceView.getParent()).setVisibility(View.GONE);
			((View) originalServiceFeeView.getParent()).setVisibility(View.GONE);
		}

	}

	/**
	 * 获取默认地址回调
	 */
	OnTaskCallBackListener<UserCommonAddressResponse> commonAddressCallBack = new OnTaskCallBackListener<UserCommonAddressResponse>() {

		// Once the default address arrives, sets it as destination, keeps the response and
		// recomputes the fee against it.
		@Override
		public void taskCallBack(UserCommonAddressResponse result) {
			setDestinationAddr(result);
			commonAddr = result;
			calServiceAndFullCutFee();
		}
	};

	/**
	 * Takes the entry marked default; if several are marked, the last one wins, and if none is,
	 * the destination is left as it was. Coordinates are parsed from strings, so a non-numeric
	 * latitude throws NumberFormatException.
	 */
	private void setDestinationAddr(UserCommonAddressResponse result) {
		if (result.getAddressList() != null && result.getAddressList().size() > 0) {
			for (CommonAddressBean common : result.getAddressList()) {
				if (common.getIsDefault() == 1) {
					destinationAddress.setText(common.getProvince() + common.getCity() + common.getRegion() + common.getAddress());
					destinationGeoAddr = new GeoPointAddress();
					destinationGeoAddr.setAddress(common.getProvince() + common.getCity() + common.getRegion() + common.getAddress());
					destinationGeoAddr.setProvince(common.getProvince());
					destinationGeoAddr.setCity(common.getCity());
					destinationGeoAddr.setLat(Double.valueOf(common.getLatitude()));
					destinationGeoAddr.setLng(Double.valueOf(common.getLongitude()));
				}
			}
		}
	}

	/**
	 * Same address picker and request code as tapping the destination row, so onActivityResult
	 * handles both the same way.
	 */
	ConfirmOrCancelListener setDestinationListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			Intent intent = new Intent(GenerateOrderActivity.this, CommonAddressActivity.class);
			intent.putExtra("data", 1);
			startActivityForResult(intent, 2005);
		}

		@Override
		public void cancel() {

		}
	};
	/**
	 * Converts the reply's cents to yuan and fills the fee views. Example: fee 800 and full-cut
	 * 300 give 8.0 − 3.0 = 5.0 shown, 8.0 struck through, and a total of totalPrice + 5.0; a cut
	 * of 1000 clamps the fee to 0.
	 */
	OnTaskCallBackListener<CalcFeeAndFullcutResponse> calServiceAndFullCutCallback = new OnTaskCallBackListener<CalcFeeAndFullcutResponse>() {

		@Override
		public void taskCallBack(CalcFeeAndFullcutResponse result) {
			// Marks the fee as loaded so generateOrder stops asking for it.
			loadedFee = true;
			Integer tempFullCut = result.getBean().getFullcut();
			originalServiceFee = Arith.div(result.getBean().getServiceFee(), 100);
			minusCashMsg = result.getBean().getDcdName();
			totalView.setVisibility(View.VISIBLE);
			distanceView.setVisibility(View.VISIBLE);
			distanceView.setText(result.getBean().getDistance() + "公里");
			serviceFeeLoaded = true;

			if (StringUtil.isEmpty(tempFullCut + "")) {// 没有满减额度，直接用服务费
				fullcutFee = 0;
				currentServiceFeeView.setVisibility(View.VISIBLE);
				originalServiceFeeView.setVisibility(View.GONE);
				fullCutTipView.setVisibility(View.GONE);
				serviceFee = originalServiceFee;
				currentServiceFeeView.setText(originalServiceFee + "");
				totalView.setText(totalString + Arith.add(totalPrice, originalServiceFee) + yuan);
			} else {
				currentServiceFeeView.setVisibility(View.VISIBLE);
				fullcutFee = Arith.div(result.getBean().getFullcut(), 100);
				serviceFee = Arith.sub(originalServiceFee, fullcutFee);
				// A discount larger than the fee cannot push it below zero.
				serviceFee = serviceFee > 0 ? serviceFee : 0;
				currentServiceFeeView.setText(serviceFee + "");
				// The struck-through original appears only when the discount actually lowered the
				// fee.
				if (serviceFee < originalServiceFee) {
					originalServiceFeeView.setText(originalServiceFee + "");
					originalServiceFeeView.setVisibility(View.VISIBLE);
				} else {
					originalServiceFeeView.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(result.getBean().getDcdName())) {
					fullCutTipView.setText(result.getBean().getDcdName());
					fullCutTipView.setVisibility(View.VISIBLE);
				}
				totalView.setText(totalString + Arith.add(totalPrice, serviceFee) + yuan);
			}

		}
	};
	/**
	 * Keeps the two payment boxes exclusive and labels the submit button: cash on delivery
	 * submits, online pay leads to payment. Only the checked event acts, so unchecking leaves both
	 * boxes clear.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (buttonView.getId() == R.id.cash_on_delivery) {
					onLinePayCheck.setChecked(false);
					buildOrder.setText("提交订单");
				} else {
					cashOnDeliveryCheck.setChecked(false);
					buildOrder.setText("去付款");
				}
			}
		}
	};

	// 验证码回调
	OnTaskCallBackListener<FastRegLoginVcodeResponse> fastRegCallbackListener = new OnTaskCallBackListener<FastRegLoginVcodeResponse>() {

		// The code request is done; the reply is logged and handed to getCodeBack from
		// SmsActivity.
		@Override
		public void taskCallBack(FastRegLoginVcodeResponse result) {
			GsonUtil.printJson(result);
			getCodeBack();
		}
	};

	/**
	 * Looks up views and wires listeners. The code field, code button and mobile field are
	 * superclass fields assigned here, which generateOrder and doGetCode read later.
	 */
	private void initView() {
		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);
		priceEditText = (EditText) findViewById(R.id.seekbar_value);
		gridView = (NoScrollGridView) findViewById(R.id.gridview);
		adapter = new DeployDemondPhotoAdapter(this);
		gridView.setAdapter(adapter);
		voiceParent = findViewById(R.id.voice_from_parent);
		contentView = (TextView) findViewById(R.id.content);
		subjectView = (TextView) findViewById(R.id.subject);
		contactView = (EditText) findViewById(R.id.contacts_content);
		// TYPE_NULL keeps the soft keyboard from opening for the contact field; its value is
		// filled from the logged-in account.
		contactView.setInputType(InputType.TYPE_NULL);
		originalServiceFeeView = (TextView) findViewById(R.id.commission);
		// Adds strike-through to the original fee so it reads as the price before the discount.
		originalServiceFeeView.getPaint().setFlags(originalServiceFeeView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		goodsListPinnedView = (PinnedHeaderListView) findViewById(R.id.my_list);
		goodsListPinnedView.setFitScreen(false);
		goodsAdapter = new ShopGoodsAdapter(R.layout.goods_list_item, list);

		totalView = (TextView) findViewById(R.id.total);
		destinationAddress = (TextView) findViewById(R.id.destination_addr);
		demondAddress = (TextView) findViewById(R.id.demond_addr);
		selectDestinationAddress = findViewById(R.id.destination_select_address);
		selectDestinationAddress.setOnClickListener(this);
		selectDemondAddress = findViewById(R.id.demond_select_address);
		selectDemondAddress.setOnClickListener(this);
		selectDemondAddress.setOnLongClickListener(this);

		cashOnDeliveryCheck = (CheckBox) findViewById(R.id.cash_on_delivery);
		cashOnDeliveryCheck.setOnCheckedChangeListener(checkedChangeListener);
		onLinePayCheck = (CheckBox) findViewById(R.id.online_pay);
		onLinePayCheck.setOnCheckedChangeListener(checkedChangeListener);
		// Set after the listener is attached, so it fires, unchecks cash on delivery and sets the
		// button to the pay label.
		onLinePayCheck.setChecked(true);

		fullCutTipView = (TextView) findViewById(R.id.full_cut);
		currentServiceFeeView = (TextView) findViewById(R.id.current_price);
		distanceView = (TextView) findViewById(R.id.distance);
		codeEditText = (EditText) findViewById(R.id.phone_code);
		codeButton = (Button) findViewById(R.id.getCode);
		codeButton.setOnClickListener(this);
		mobileEditText = (EditText) findViewById(R.id.phone_number_to_get_code);
		loginInstantView = (TextView) findViewById(R.id.login_instant);
		loginInstantView.setOnClickListener(this);
		// Same view as voiceParent; initData loads the recording into it.
		view = findViewById(R.id.voice_from_parent);
	}

	/**
	 * Runs on each return to the screen, including back from the login or address pages, so login
	 * state, fee and default address are refreshed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		afterLoginProcess();
	}

	/**
	 * Loads the draft (photos, voice, subject, content) and the cart from CacheManager, derives
	 * the category and cart entries, sums the total for cart orders, and wires the price field.
	 */
	private void initData() {
		totalPrice = 0.0;
		if (CacheManager.getInstance().getAccountData().isLogin()) {
			try {
				contactView.setText(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMobile());
			} catch (Exception e) {
				LogManager.e(this, "error:" + e.getMessage());
			}
		}
		biaokeId = CacheManager.getInstance().getOrderContent().getBiaokeId();
		LogManager.e(this, "222        biaokeId:" + biaokeId);
		List<SoftReference<Bitmap>> lists = CacheManager.getInstance().getOrderContent().getListBitmaps();
		if (lists != null) {
			gridView.setVisibility(View.VISIBLE);
			for (SoftReference<Bitmap> soft : lists) {
				// Soft references may already be cleared, so null bitmaps can reach the adapter;
				// updateRequest skips null items.
				adapter.addItem(soft.get());
			}
			adapter.notifyDataSetChanged();
		}

		mediaPath = CacheManager.getInstance().getOrderContent().getMediaPath();
		LogManager.e(this, "mediaPath:" + mediaPath);
		if (mediaPath != null) {
			voiceParent.setVisibility(View.VISIBLE);
			VoiceFromView.loadView(view, mediaPath, null, true);

		}

		String subject = CacheManager.getInstance().getOrderContent().getSubject();
		Log.e(String.valueOf(this), "=====2333333=====" + subject);
		if (subject != null) {
			subjectView.setText(subject);
		}
		String content = CacheManager.getInstance().getOrderContent().getContent();
		LogManager.e(this, "000000000" + content);
		if (content != null) {
			contentView.setText(content);
			contentView.setVisibility(View.VISIBLE);
		}
		goodsLists = CacheManager.getInstance().getShopCart();
		orderRelGoodsList = new ArrayList<OrderRelGoods>();
		if (goodsLists.size() > 0) {// 购物车有商品时为商城商品
			goodsCatagory = "1";
			LogManager.e(this, "=======普通商品=======");
		}
		// Each item of each shop becomes one OrderRelGoods; ids are copied as longs, with the
		// goods id narrowed through int first.
		for (ShopCarts goods : goodsLists) {
			for (GoodsResourceBean bean : goods.getShopCarts()) {
				if (bean.getGoodsCategory() != null && bean.getGoodsCategory() == 0) {// 服务商品
					goodsCatagory = "0";
				}
				// Only the first item's coordinates are kept.
				if (StringUtil.isEmpty(serviceLat)) {
					serviceLat = bean.getLatitude();
					servicelng = bean.getLongitude();
				}

				OrderRelGoods shopCar = new OrderRelGoods();
				shopCar.setGoodsId((long) bean.getGoodsId().intValue());
				shopCar.setNumber(bean.getNum());
				shopCar.setBiaokeId(Long.parseLong(bean.getBiaokeId() + ""));
				shopCar.setResourceId(Long.parseLong(bean.getResourceId() + ""));

				// Signed flag: 1 when defaultColumn4 is set and not "0", otherwise 0.
				shopCar.setIsSignedResource((bean.getDefaultColumn4() != null && !"0".equals(bean.getDefaultColumn4())) ? 1 : 0);

				orderRelGoodsList.add(shopCar);

			}

		}

		LogManager.e(this, "goodsCatagory: " + goodsCatagory);
		if (goodsLists != null && goodsLists.size() > 0) {
			goodsAdapter.addAll(goodsLists);

			goodsListPinnedView.setAdapter(goodsAdapter);
			// In cart mode the total comes from item prices, so the price field is read-only.
			priceEditText.setEnabled(false);
			for (ShopCarts shop : goodsLists) {
				for (GoodsResourceBean bean : shop.getShopCarts()) {
					// Example: two items at 1500 cents and one at 800 sum to 2 × 15 + 8 = 38.0
					// yuan.
					totalPrice = Arith.add(totalPrice, bean.getNum() * Arith.div(Double.valueOf(bean.getSafePrice().floatValue()), 100));
				}
			}
			// Set before the watcher is attached, so this initial text does not reach it.
			priceEditText.setText(totalPrice + "");
			totalView.setText(totalString + totalPrice + yuan);

		} else {
			totalView.setText(totalString + "0" + yuan);
			priceEditText.setEnabled(true);
		}
		priceEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (goodsLists != null && goodsLists.size() > 0) {
					if (s != null && !"".equals(s.toString())) {
						totalPrice = Arith.add(totalPrice, Double.valueOf(s.toString()));
						totalView.setText(totalString + String.valueOf(totalPrice) + yuan);
					} else {
						totalView.setText(totalString + String.valueOf(totalPrice) + yuan);
					}
				} else {
					// Without cart goods the total follows the field directly, and clearing the
					// field resets the total to 0.0.
					if (s != null && !"".equals(s.toString())) {
						totalPrice = Double.valueOf(s.toString());
						totalView.setText(totalString + String.valueOf(totalPrice) + yuan);
					} else {
						totalPrice = 0.0;
						totalView.setText(totalString + String.valueOf(totalPrice) + yuan);
					}
				}
			}
		});
	}

	/**
	 * Called on resume and after fast login. Once logged in, hides the guest login rows and fills
	 * an empty contact; re-requests the fee while it is not loaded; and for a logged-in user with
	 * no destination text asks for the default address, whose callback recomputes the fee.
	 */
	private void afterLoginProcess() {
		AccountData accountData = CacheManager.getInstance().getAccountData();
		if (accountData.isLogin()) {
			ViewUtil.getParentView(codeButton).setVisibility(View.GONE);
			ViewUtil.getParentView(codeEditText).setVisibility(View.GONE);
			ViewUtil.getParentView(loginInstantView).setVisibility(View.GONE);
			if (StringUtil.isEmpty(contactView.getText().toString())) {
				contactView.setText(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMobile());
			}
		}
		if (!serviceFeeLoaded) {
			if (goodsLists.size() > 0) {
				fullCutTipView.setVisibility(View.GONE);
			}
			calServiceAndFullCutFee();
		}
		if (StringUtil.isEmpty(destinationAddress.getText().toString()) && accountData.isLogin()) {
			MsgService.sendMsg(new Msg(), new IsDefaultAddrTask(commonAddressCallBack));
		}
	}

	/**
	 * Request 2005 opens the saved-address list for the destination and 2004 the address page for
	 * the purchase location; onActivityResult tells them apart by these codes.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.destination_select_address) {
			Intent intent = new Intent(this, CommonAddressActivity.class);
			intent.putExtra("data", 1);
			startActivityForResult(intent, 2005);

		} else if (v.getId() == R.id.demond_select_address) {
			Intent intent = new Intent(this, AddressActivity.class);
			intent.putExtra("data", 0);
			startActivityForResult(intent, 2004);
		} else if (v.getId() == R.id.title_bar_left) {
			finish();
		} else if (v.getId() == R.id.getCode) {
			String mobilePhone = mobileEditText.getText().toString();
			doGetCode(mobilePhone);
		} else if (v.getId() == R.id.login_instant) {
			PassWordLoginActivity.startPage(this, "1");
		}
	}

	/**
	 * Rejects an invalid number with a toast; otherwise cancels any running countdown timer from
	 * SmsActivity and requests a code, whose reply goes to fastRegCallbackListener.
	 */
	private void doGetCode(String mobilePhone) {
		if (!ValidateUtil.isMobileNO(mobilePhone)) {

			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.mobile_number_invalid), Toast.LENGTH_SHORT).show();
		} else {
			if (timer != null) {
				timer.cancel();
			}
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new FastRegLoginVcodeTast(mobileEditText.getText().toString(), fastRegCallbackListener));
		}

	}

	/**
	 * Builds a fresh request from the current views and fields. Fee and full-cut go as rounded
	 * cents, with the original fee rather than the discounted one; the price goes as truncated
	 * cents. It reads destinationGeoAddr directly, relying on generateOrder having required a
	 * destination.
	 */
	@Override
	public OrderGenerateAndPublicRequest updateRequest() {
		LogManager.e(this, "目的地址：lat:" + destinationGeoAddr.getLat() + " lng:" + destinationGeoAddr.getLng());

		// 发布信息
		request = null;
		request = new OrderGenerateAndPublicRequest();
		request.setFullcut(Math.round(fullcutFee * 100) + "");
		request.setServiceFee(Math.round(originalServiceFee * 100) + "");
		request.setMinusCashMsg(minusCashMsg);

		// 文字内容
		if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
			// status encodes the media mix: 1 text, 2 images, 5 text and images; voice then maps 1
			// to 4, 5 to 7, 2 to 6 and anything else to 3. Example: text plus voice ends as 4.
			status = 1;
			request.setSummary(contentView.getText().toString());
		}
		// 文字标题
		request.setSubject(subjectView.getText().toString());
		// Null bitmaps are skipped, so an adapter holding only nulls still sends an empty image
		// list.
		if (adapter.getCount() != 0) {
			List<FileItem> list = new ArrayList<FileItem>();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) != null) {
					FileItem item = new FileItem("pic.jpeg", ByteUtil.getBitmapByte(adapter.getItem(i)));
					list.add(item);
				}
			}
			request.setImages(list);

			if (status == 1) {// 文本
				status = 5;
			} else {
				status = 2;// 图片
			}

		}

		if (voiceParent != null && voiceParent.getVisibility() == View.VISIBLE) {// 语音
			List<FileItem> list = request.getImages();
			if (list == null) {
				list = new ArrayList<FileItem>();
			}
			// The recording joins the same file list as the photos, named voice.amr, with its
			// duration sent separately.
			FileItem item = new FileItem("voice.amr", ByteUtil.getBytesByPath(mediaPath));
			list.add(item);
			request.setImages(list);
			request.setVoiceMinute(MediaProcess.getMediaDuration(mediaPath) + "");
			if (status == 1) {// 文本
				status = 4;
			} else if (status == 5) {// 文本+图片
				status = 7;
			} else if (status == 2) {// 图片
				status = 6;
			} else {
				status = 3;
			}

		}
		request.setOrderType(String.valueOf(status));
		// 订单报价
		if (goodsLists != null && goodsLists.size() > 0) {
			// 商城商品时价格为0
			request.setPrice("0");
		} else {
			// Non-cart price in truncated cents: 12.5 yuan gives 1250.
			String price = "" + (int) Arith.mul(Double.valueOf(totalPrice), 100.00);
			request.setPrice(price);
		}

		request.setToken(CacheManager.getInstance().getToken());
		// 目的地名称
		request.setDestinationAddress(destinationAddress.getText().toString());
		// 目的地lat lng
		request.setDestinationLatitude(String.valueOf(destinationGeoAddr.getLat()));
		request.setDestinationLongitude(String.valueOf(destinationGeoAddr.getLng()));

		// 代购地点
		if (demondGeoAddr != null && demondAddress.getText().toString().length() > 0) {
			request.setAddress(demondAddress.getText().toString());
			request.setLatitude(demondGeoAddr.getLat() + "");
			request.setLongitude(demondGeoAddr.getLng() + "");
		}
		// 手机号
		request.setMobile(contactView.getText().toString());
		// 聊天对方id
		request.setHoldUserId(holdUserId);
		// Cart orders add the store id and the per-item entries built in initData.
		if (goodsLists != null && goodsLists.size() > 0) {
			request.setGoodsId("1");
			request.setStoreId(storeId);
			request.setShopCar(orderRelGoodsList);
		}
		request.setIfPremiumOrder("1");
		needPay = true;
		request.setBiaokeId(biaokeId);
		// Cash on delivery is checked first, so it wins over a zero total; either case sets
		// needPay to false.
		if (cashOnDeliveryCheck.isChecked()) {// 货到付款
			request.setDefaultColumn("4");
			needPay = false;
		} else if (totalPrice == 0) {// 全免
			request.setDefaultColumn("5");
			needPay = false;
		}
		GsonUtil.printJson(request);

		return request;
	}

	/**
	 * 2005 reads a GeoPointAddress under "address" and re-requests the fee; 2004 reads one under
	 * "data", and a null result clears the purchase location text.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 2005) {
				destinationGeoAddr = (GeoPointAddress) data.getSerializableExtra("address");
				destinationAddress.setText(destinationGeoAddr.getAddress());
				calServiceAndFullCutFee();
			} else if (requestCode == 2004) {
				demondGeoAddr = (GeoPointAddress) data.getExtras().get("data");
				if (demondGeoAddr == null) {
					demondAddress.setText("");
				} else {
					GsonUtil.printJson(demondGeoAddr);
					demondAddress.setText(demondGeoAddr.getAddress());
				}
			}
		}

	}

	/**
	 * Stops voice playback when the voice view is shown, so audio does not keep playing off
	 * screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (voiceParent != null && voiceParent.getVisibility() == View.VISIBLE) {
			MediaProcess.mediaStop();
		}
	}

	/**
	 * When the order succeeded, the cart cleanup and finish run again here; clear then frees the
	 * photos and resets the cached draft.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (generateOrderSuccess) {// 标志生成订单成功
			generateOrderSuccess();
		}

		if (clear) {
			clear();
		}
	}

	/**
	 * Recycles each bitmap, empties the adapter and the cached bitmap list, and replaces the
	 * cached draft with a new OrderContent so the next order starts empty. status -1 matches none
	 * of the codes updateRequest writes.
	 */
	private void clear() {
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.getItem(i).recycle();
		}
		adapter.clear();
		CacheManager.getInstance().getOrderContent().getListBitmaps().clear();
		CacheManager.getInstance().setOrderContent(new OrderContent());
		demondAddress.setText("");
		request = null;
		status = -1;

	}

	@Override
	public boolean onLongClick(View v) {
		// Offers a single clear action, which empties both the purchase location text and its
		// point.
		DialogUtil.popOneItem(this, getString(R.string.clear), new DialogUtil.OnDialogListener() {
			@Override
			public void callBack() {
				demondAddress.setText("");
				demondGeoAddr = null;
			}
		});
		// Returning true consumes the long press, so releasing the press does not trigger
		// onClick and the address picker stays closed.
		return true;
	}

	/**
	 * Order created: keeps the chat partner, clears the cached store goods, flags success and
	 * routes on.
	 */
	@Override
	public void taskCallBack(OrderGenerateAndPublicResponse result) {
		oppositeUser = result.getHoldUser();
		CacheManager.getInstance().getGoodsStoreBean().clear();
		generateOrderSuccess = true;
		deploySuccess(result);

	}

	/**
	 * Cash on delivery or a zero total opens the post-order page in SimpleActivity with the order
	 * id and number; otherwise PayOrderActivity receives the discounted fee as price, the goods
	 * total as safePrice and, for cart orders, the comma-joined goods ids.
	 */
	private void deploySuccess(OrderGenerateAndPublicResponse result) {
		// Finishes this screen with RESULT_OK before the next page is launched.
		generateOrderSuccess();
		if (cashOnDeliveryCheck.isChecked() || totalPrice == 0) {// 选择货到付款
			Intent intent = new Intent(this, SimpleActivity.class);
			intent.putExtra("name", AfterGenerateFragment.class.getName());
			intent.putExtra("data", result.getOrderId());
			intent.putExtra("data2", result.getOrderNo());
			startActivityForResult(intent, 2007);
		} else {
			Intent intent = new Intent(this, PayOrderActivity.class);
			intent.putExtra("orderId", result.getOrderId());
			intent.putExtra("price", serviceFee + "");
			intent.putExtra("orderNo", result.getOrderNo());
			intent.putExtra("safePrice", totalPrice + "");
			intent.putExtra("orderDetail", true);
			if (goodsLists.size() > 0) {
				StringBuilder build = new StringBuilder();
				String goodsIds = "";
				for (ShopCarts shop : goodsLists) {
					for (GoodsResourceBean bean : shop.getShopCarts()) {
						build.append(bean.getGoodsId() + "").append(",");
					}
				}
				// Each id is followed by a comma, so the last one is cut off: ids 12 and 15 give
				// "12,15," and then "12,15".
				if (build.length() > 1) {
					String allIds = build.toString();
					// 去掉最后的,
					goodsIds = allIds.substring(0, allIds.length() - 1);
				}
				LogManager.e("goodsId", goodsIds);
				intent.putExtra("goodsId", goodsIds);
			}
			startActivityForResult(intent, 3005);
		}
	}

	/** 生成服务单成功 **/
	private void generateOrderSuccess() {
		// Raises the flag that makes onDestroy run clear.
		clear = true;
		// 清空购物车
		CacheManager.getInstance().getShopCarts().getShopCarts().clear();
		// Writes the emptied cart as JSON to carts_info so the stored copy matches the cache.
		DBManager.getInstance().update("carts_info", new Gson().toJson(CacheManager.getInstance().getShopCarts()));
		setResult(RESULT_OK);

		finish();
	}
}
