/*
 * Edits an existing order from the hosting activity's intent extras ("orderId", "orderInfo" and
 * optional "goods"), pre-filling phone, price, demand and destination addresses, images, voice and
 * goods summary. When the submit button is pressed, generateOrder checks the input and sends an
 * OrderUpdateTask with this fragment as listener. taskCallBack then sends DeployOrderTask for the
 * same orderId and finishes the activity once publishing calls back. If the order has no
 * destination, the user's default common address is used, taken from the CacheManager cache or
 * fetched by IsDefaultAddrTask. Address pickers report back through onActivityResult with request
 * codes 2004 (demand) and 2005 (destination).
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.CommonAddressActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ImageDetaiAdapter;
import com.jalsalix.letmedo.client.bean.CommonAddressBean;
import com.jalsalix.letmedo.client.bean.order.Biaoke;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderImg;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.bean.order.OrderThumbnail;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.client.response.order.OrderPublishResponse;
import com.jalsalix.letmedo.client.response.order.OrderUpdateResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.OrderUpdateTask;
import com.jalsalix.letmedo.task.account.IsDefaultAddrTask;
import com.jalsalix.letmedo.task.orders.DeployOrderTask;
import com.jalsalix.letmedo.ui.activity.orders.AddressActivity;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.MediaProcess;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.DistanceUtil;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;

import java.util.List;

/**
 * 订单  修改后生成订单，客户对不合适的订单信息，重新编辑保存，然后重新发布
 */
@SuppressLint("NewApi")
public class UpdateOrderFragment extends BaseFragment implements OnClickListener, OnLongClickListener, OnTaskCallBackListener<OrderUpdateResponse>{
	private TextView subjectView, contentView;
	private TextView currentPrice;
	private LinearLayout commission;
	private TextView commission1;
	private EditText phoneNumber;
	private NoScrollGridView gridView;
	private ImageDetaiAdapter adapter;
	/** 需求地址 */
	private TextView demondAddress;
	/** 目的地地址 */
	private TextView destinationAddress;
	private View selectDemondAddress;
	private View selectDestinationAddress;
	/**
	 * destinationGeoAddr must be set with a non-zero position before submitting; demondGeoAddr is
	 * optional and may stay null.
	 */
	private GeoPointAddress destinationGeoAddr, demondGeoAddr;
	
	private View voiceParent;
	private TextView voiceTime;
	private String mediaPath;
	/**
	 * The root view is kept because VoiceFromView.loadView needs it to find the voice widgets.
	 */
	private View view;
	private OrderInfo orderInfo;

	private String  orderId;
	private OrderUpdateTask task;
	/** 修改价钱 */
	private EditText priceEditText;
	private TextView number;
	private TextView totalMoney;
	private ImageView shopImg;
	private TextView shopSubject;
	private LinearLayout shopParent;
	/**
	 * The first related goods entry of the order; when present, price editing is disabled and its
	 * resource id is sent with the update.
	 */
	private OrderRelGoods orderRelGoods;
	private GoodsResourceBean goods;
	/**
	 * Goods quantity copied from goods; it stays 0 when no goods were passed.
	 */
	private int num;
	private String demondName;
	private String destinationName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.update_order, null);
		this.view = v;
		addTitleBarListener(v, "修改订单");
		titleBarLeft.setOnClickListener(this);
		Intent intent = getActivity().getIntent();
		Bundle bundle = intent.getExtras();
		// A missing key yields "" rather than null.
		orderId=bundle.getString("orderId", "");
		// orderInfo must be present in the extras; it is dereferenced unconditionally just below
		// and throughout initData.
		orderInfo = (OrderInfo)bundle.getSerializable("orderInfo");
		goods = (GoodsResourceBean)bundle.getSerializable("goods");
		if (goods != null) {
			num = goods.getNumber();
		}
		
		List<OrderRelGoods> relGoodsList = orderInfo.getOrderRelGoodsList();
		if (relGoodsList != null && relGoodsList.size() > 0) {
			orderRelGoods = relGoodsList.get(0);
		}
		// orderRelGoods has to be resolved before initView, which uses it to enable or disable the
		// price field, and initView must run before initData, which writes into the views it
		// finds.
		initView(v);
		initData();
		
		v.findViewById(R.id.build_order).setOnClickListener(generateOrder);
		
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		
		// Only an order without a destination falls back to the default address; a cached
		// non-empty list is applied at once, otherwise IsDefaultAddrTask fetches it and
		// commonAddress applies the result later.
		if (orderInfo.getDestinationAddress() == null || "".equals(orderInfo.getDestinationAddress())) {
			UserCommonAddressResponse res = CacheManager.getInstance().getCommonAddrRef();
			if (res.getAddressList() != null && res.getAddressList().size() > 0) {
				setDestinationAddr(res);
			} else {
				MsgService.sendMsg(new Msg(), new IsDefaultAddrTask(commonAddress));
			}
		}
		return v;
	}
	
	/**
	 * Callback for IsDefaultAddrTask; it sends the fetched addresses through the same path as the
	 * cached ones.
	 */
	OnTaskCallBackListener<UserCommonAddressResponse> commonAddress = new OnTaskCallBackListener<UserCommonAddressResponse>() {

		@Override
		public void taskCallBack(UserCommonAddressResponse t) {
			setDestinationAddr(t);
		}
	};
	
	/**
	 * Scans every address and writes each one flagged isDefault == 1, so with several defaults the
	 * last one wins and with none the destination is left unchanged. The displayed text and the
	 * geo address are both province + city + region + address.
	 */
	private void setDestinationAddr(UserCommonAddressResponse t) {
		if (t.getAddressList() != null && t.getAddressList().size() > 0) {
			for (CommonAddressBean bean : t.getAddressList()) {
				if (bean.getIsDefault() == 1) {
					destinationAddress.setText(bean.getProvince() + bean.getCity() + bean.getRegion() + bean.getAddress());
					destinationGeoAddr = new GeoPointAddress();
					destinationGeoAddr.setAddress(bean.getProvince() + bean.getCity() + bean.getRegion() + bean.getAddress());
					destinationGeoAddr.setProvince(bean.getProvince());
					destinationGeoAddr.setCity(bean.getCity());
					destinationGeoAddr.setLat(Double.valueOf(bean.getLatitude()));
					destinationGeoAddr.setLng(Double.valueOf(bean.getLongitude()));
				}
			}
		}
	}

	private void initView(View v) {
		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);
		priceEditText = (EditText) v.findViewById(R.id.seekbar_value);
		gridView = (NoScrollGridView) v.findViewById(R.id.gridview);
		adapter = new ImageDetaiAdapter(getActivity(), Constants.HttpAddr.ORDER_PREFIX);
		gridView.setAdapter(adapter);
		voiceParent = v.findViewById(R.id.voice_from_parent);
		commission = (LinearLayout)v.findViewById(R.id.commission);
		commission.setVisibility(View.GONE);
		commission1 = (TextView)v.findViewById(R.id.commission1);
		// ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and adds strike-through
		// to the "￥3" text, while the commission row itself is hidden as GONE.
		commission1.getPaint().setFlags(commission1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		commission1.setText("￥3");
		contentView = (TextView) v.findViewById(R.id.content);
		phoneNumber = (EditText) v.findViewById(R.id.contacts_content);
		destinationAddress = (TextView)v.findViewById(R.id.destination_addr);
		demondAddress = (TextView)v.findViewById(R.id.demond_addr);
		selectDestinationAddress = v.findViewById(R.id.destination_select_address);
		selectDestinationAddress.setOnClickListener(this);
		selectDemondAddress = v.findViewById(R.id.demond_select_address);
		// The demand address picker has both listeners: a tap opens AddressActivity and a long
		// press offers to clear it.
		selectDemondAddress.setOnLongClickListener(this);
		selectDemondAddress.setOnClickListener(this);
		voiceTime = (TextView) v.findViewById(R.id.voice_time);
		shopParent = (LinearLayout) v.findViewById(R.id.shop_parent);
		shopImg = (ImageView) v.findViewById(R.id.shop_imgview);
		shopSubject = (TextView) v.findViewById(R.id.shop_subject);
		currentPrice = (TextView) v.findViewById(R.id.current_price);
		number = (TextView) v.findViewById(R.id.shop_num);
		totalMoney = (TextView) v.findViewById(R.id.total_money);
		// The price can be edited only when the order has no related goods.
		if (orderRelGoods != null) {
			priceEditText.setEnabled(false);
		} else {
			priceEditText.setEnabled(true);
		}
	}
	

	/**
	 * Checks run in this order and each failure shows a toast and stops: the phone text must be
	 * exactly 11 characters, the destination must have an address and non-zero latitude and
	 * longitude, and a non-empty price must match the regex and be below 10000. For example
	 * "12.5", "0.5" and "0.05" pass, "012" and "12.345" fail the pattern, and "12345" matches it
	 * but fails the 10000 limit. An empty price is sent as "0".
	 */
	OnClickListener generateOrder = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String  price = priceEditText.getText().toString().trim();
			if (phoneNumber.getEditableText().toString().length() != 11) {
				Toast.makeText(getActivity(),R.string.contacts_not_null , Toast.LENGTH_SHORT).show();
				return;
			}
			// A latitude or longitude of exactly 0 is treated the same as no position.
			if (destinationGeoAddr == null || destinationGeoAddr.getAddress() == null || destinationGeoAddr.getLat() == 0 || destinationGeoAddr.getLng() == 0) {
				Toast.makeText(getActivity(), R.string.address_geopoint_not_null, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if ("".equals(price)) {
				price = "0";
			} else {
				if (!price.matches("0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]") || Float.valueOf(price) < 0 || Float.valueOf(price) >= 10000.0F) {
					Toast.makeText(getActivity(), R.string.content_not_legal, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Both branches build the same update; when the demand address text is empty, its
			// latitude, longitude and name go out as "" instead of coming from demondGeoAddr.
			if ("".equals(demondAddress.getText().toString())) {
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(getActivity()));
				destinationName = "";
				if (destinationGeoAddr != null) {
					destinationName = destinationGeoAddr.getName();
				}
				// Arguments are positional. The goods amount is num × safe price / 100 to two
				// places, e.g. 3 × 250 gives 7.5, and it and the goods id are "" when no goods
				// were passed.
				task=new OrderUpdateTask(
						getActivity(), 
						orderId, 
						"" + price, 
						phoneNumber.getText().toString(), 
						demondAddress.getText().toString(), 
						"", 
						"", 
						destinationAddress.getText().toString(), 
						String.valueOf(destinationGeoAddr.getLat()), 
						String.valueOf(destinationGeoAddr.getLng()), 
						orderInfo.getOrderNo(),
						"",
						destinationName,
						(goods != null) ? Arith.div(num * goods.getSafePrice().floatValue(), 100D, 2) + "" : "", 
						(goods != null) ? goods.getGoodsId()+ "" : "",
						UpdateOrderFragment.this, 
						(orderRelGoods != null) ? orderRelGoods.getResourceId() : null);
				// Passing this fragment as the task's listener routes the update result to
				// taskCallBack below.
				MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)),
						task);
			} else {
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(getActivity()));
				// Text can be present while demondGeoAddr is null, so the coordinates fall back to
				// "" here too.
				String demondgeoPointLat = (demondGeoAddr == null) ? "" : String.valueOf(demondGeoAddr.getLat());
				String demondgeoPointLng = (demondGeoAddr == null) ? "" : String.valueOf(demondGeoAddr.getLng());
				demondName = "";
				destinationName = "";
				if (demondGeoAddr != null) {
					demondName = demondGeoAddr.getName();
				}
				if (destinationGeoAddr != null) {
					destinationName = destinationGeoAddr.getName();
				}
				task=new OrderUpdateTask(
						getActivity(), 
						orderId, 
						"" + price, 
						phoneNumber.getText().toString(), 
						demondAddress.getText().toString(), 
						String.valueOf(demondgeoPointLat), 
						String.valueOf(demondgeoPointLng), 
						destinationAddress.getText().toString(), 
						String.valueOf(destinationGeoAddr.getLat()), 
						String.valueOf(destinationGeoAddr.getLng()), 
						orderInfo.getOrderNo(),
						demondName,
						destinationName,
						(goods != null) ? Arith.div(num * goods.getSafePrice().floatValue(), 100D, 2) + "": "", 
						(goods != null) ? goods.getGoodsId()+ "" : "", 
						UpdateOrderFragment.this, 
						(orderRelGoods != null) ? orderRelGoods.getResourceId() : null);
				MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)),
						task);
			}
		}
	};

	private void initData() {
		phoneNumber.setText(orderInfo.getMobile());
		// A missing or 0 stored price shows as "0"; otherwise it is divided by 100 to two places, e.g.
		// 1250 shows as "12.5".
		if (orderInfo.getPrice() == null || orderInfo.getPrice() == 0) {
			priceEditText.setText("0");
		} else {
			priceEditText.setText("" + Arith.div(orderInfo.getPrice(), 100D, 2));			
		}
		
		// The demand position is set only for a non-empty order address; latitude and longitude
		// are parsed from the order's stored values.
		if (!"".equals(orderInfo.getAddress()) && orderInfo.getAddress() != null) {
			demondGeoAddr = new GeoPointAddress();
			demondGeoAddr.setAddress(orderInfo.getAddress());
			demondGeoAddr.setLat(Double.valueOf(orderInfo.getLatitude()));
			demondGeoAddr.setLng(Double.valueOf(orderInfo.getLongitude()));
			demondAddress.setText(demondGeoAddr.getAddress());
		}
		if (!"".equals(orderInfo.getDestinationAddress()) && orderInfo.getDestinationAddress() != null) {
			destinationGeoAddr = new GeoPointAddress();
			destinationGeoAddr.setAddress(orderInfo.getDestinationAddress());
			destinationGeoAddr.setLat(Double.valueOf(orderInfo.getDestinationLatitude()));
			destinationGeoAddr.setLng(Double.valueOf(orderInfo.getDestinationLongitude()));
			destinationAddress.setText(destinationGeoAddr.getAddress());
		}
		
		// The summary is stored in the shared cached order content and read back further down to
		// fill contentView, so that view shows whatever the cache holds afterwards.
		CacheManager.getInstance().getOrderContent().setContent(orderInfo.getSummary());
		// The grid becomes visible for any non-null image list, even an empty one.
		if(orderInfo.getOrderImgList()!=null){
			gridView.setVisibility(View.VISIBLE);
			List<OrderImg> orderImgList = orderInfo.getOrderImgList();
			for (int i = 0; i < orderImgList.size(); i++) {
				// Only the first thumbnail of each order image is shown, so every image must have
				// at least one entry in its list.
				adapter.addItem(((OrderThumbnail) orderImgList.get(i).getList().get(0)).getImgPath());
			}
		}
		if(orderInfo.getVoicePath()!=null){
			CacheManager.getInstance().getOrderContent().setMediaPath(orderInfo.getVoicePath());
		}

		mediaPath = orderInfo.getVoicePath();
		// The voice row appears only for a non-empty path, which is loaded from ORDER_PREFIX plus
		// that path.
		if(mediaPath!=null && !"".equals(mediaPath)){
			voiceParent.setVisibility(View.VISIBLE);
			VoiceFromView.loadView(view, Constants.HttpAddr.ORDER_PREFIX+mediaPath, null, false);
			voiceTime.setText(orderInfo.getVoiceMinute()+""+CoreApplication.getGlobalContext().getString(R.string.second_signal));
		}
		
		String content = CacheManager.getInstance().getOrderContent().getContent();
		if (content != null) {
			contentView.setText(content);
			contentView.setVisibility(View.VISIBLE);
		}
		
		
		if (goods != null) {
			shopParent.setVisibility(View.VISIBLE);
			ImageFromNet imgHelper = new ImageFromNet();
			imgHelper.loadImage(Constants.HttpAddr.GOODS_PREFIX + goods.getGoodsImg(), shopImg);
			shopSubject.setText(goods.getGoodsName());
			// The unit price uses the two-argument div, while the total is num × cash / 100 to two
			// places, e.g. 2 × 1999 shows "39.98".
			currentPrice.setText("" + Arith.div(goods.getGoodsCash(), 100D));
			number.setText("数量：" + num);
			totalMoney.setText("" + Arith.div(num * goods.getGoodsCash(), 100D, 2));
		}
	}

	/**
	 * Straight-line distance from the destination to the given point; any exception, such as a
	 * null destination or unparsable coordinates, yields 0.0.
	 */
	private double getDistance(Biaoke biaoke){
		double distance=0.0;
		try {
			distance = DistanceUtil.gps2m(destinationGeoAddr.getLat(), destinationGeoAddr.getLng(), new Double(biaoke.getLatitude()),new Double( biaoke.getLongitude()));
		} catch (Exception e) {			
		}
		return distance;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
	}

	/**
	 * The request codes started here are the ones onActivityResult matches to decide which address
	 * to replace.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.destination_select_address) {
			Intent intent = new Intent(getActivity(), CommonAddressActivity.class);
			intent.putExtra("data", 1);
			startActivityForResult(intent, 2005);
		} else if (v.getId() == R.id.demond_select_address) {
			Intent intent = new Intent(getActivity(), AddressActivity.class);
			intent.putExtra("data", 0);
			startActivityForResult(intent, 2004);			
		} else if (v.getId() == R.id.title_bar_left) {
			getActivity().finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, so cancelling a picker keeps the previous
		// address.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2005) {
				// The destination picker returns its GeoPointAddress under "address", whereas the
				// demand picker uses "data"; a null demand result clears the demand text.
				destinationGeoAddr = (GeoPointAddress) data.getSerializableExtra("address");
				destinationAddress.setText(destinationGeoAddr.getAddress());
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

	@Override
	public void onPause() {
		super.onPause();
		// Playback is stopped only when the voice row is shown, because that is the only case in
		// which initData loaded any media.
		if (voiceParent != null && voiceParent.getVisibility() == View.VISIBLE) {
			MediaProcess.mediaStop();
		}
	}

	/**
	 * The clear dialog only resets the demand address; returning true consumes the long press,
	 * so the click listener does not also open AddressActivity on release.
	 */
	@Override
	public boolean onLongClick(View v) {
		DialogUtil.popOneItem(getActivity(), getString(R.string.clear), new DialogUtil.OnDialogListener() {
			
			@Override
			public void callBack() {
				demondAddress.setText("");
				demondGeoAddr = null;
			}
		});
		return true;
	}

	/**
	 * Runs once the update task calls back; the response fields are not read here, and publishing
	 * the same orderId follows straight away.
	 */
	@Override
	public void taskCallBack(OrderUpdateResponse t) {
		String s = "订单号：" + orderInfo.getOrderNo();
		LogManager.e("订单号：", orderInfo.getOrderNo());
		
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(getActivity()));
		
		MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)),
				new DeployOrderTask(orderId, new OnTaskCallBackListener<OrderPublishResponse>() {

					@Override
					public void taskCallBack(OrderPublishResponse publishResp) {
						// The activity is closed first, then the success toast is shown.
						getActivity().finish();
						ToastUtil.toast(getString(R.string.deploy_success));
					}
		}));
	}
}
