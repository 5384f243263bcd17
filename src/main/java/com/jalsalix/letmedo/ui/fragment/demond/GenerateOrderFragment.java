/*
 * Builds and submits an order from content cached in CacheManager's order content (pictures, a
 * voice recording, subject and text), optional goods passed in the host activity's intent, a
 * contact phone, two addresses picked in AddressActivity and a typed price. Pressing the build
 * button validates the phone, destination point and price, then sends an OrderGenerateTask through
 * MsgService. The fragment hands itself to the task both as the OnUpdateRequestListener, whose
 * updateRequest assembles the request, and as the listener whose taskCallBack receives the
 * response. On success it opens PaySuccessActivity or PayOrderActivity depending on isBargin,
 * which the toggle, updateRequest and taskCallBack all share. It then sets clear so that onDestroy
 * recycles the bitmaps and resets the cached order content.
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.demond.DeployDemondPhotoAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsStoreBean;
import com.jalsalix.letmedo.client.request.order.OrderGenerateRequest;
import com.jalsalix.letmedo.client.response.order.OrderGenerateAndPublicResponse;
import com.jalsalix.letmedo.client.util.FileItem;
import com.jalsalix.letmedo.listener.OnUpdateRequestListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderContent;
import com.jalsalix.letmedo.task.OrderGenerateTask;
import com.jalsalix.letmedo.ui.activity.PayOrderActivity;
import com.jalsalix.letmedo.ui.activity.PaySuccessActivity;
import com.jalsalix.letmedo.ui.activity.orders.AddressActivity;
import com.jalsalix.letmedo.ui.views.SingleDialog;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.MediaProcess;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.io.ByteUtil;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GenerateOrderFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnUpdateRequestListener, View.OnLongClickListener, OnTaskCallBackListener<OrderGenerateAndPublicResponse> {

	private EditText priceEditText;
	private View selectDemondAddress;
	private View selectDestinationAddress;
	private NoScrollGridView gridView;
	private DeployDemondPhotoAdapter adapter;
	private View voiceParent;
	private TextView contentView;
	private TextView subjectView;
	private View view;
	private TextView demondAddress;
	private TextView destinationAddress;
	private EditText phoneNumber;
	private OrderGenerateRequest request;
	private String mediaPath;
	private GeoPointAddress switcherGeoPointAddr;
	/**
	 * Seeded from the cached location in initData and replaced by the 2005 result; the build
	 * button refuses to send while it is null or has a zero latitude or longitude.
	 */
	private GeoPointAddress destinationGeoAddr;
	/**
	 * Optional demand address: null until a 2004 result arrives, and set back to null by the
	 * long-click clear action.
	 */
	private GeoPointAddress demondGeoAddr;
	private ImageView switcherView;
	/**
	 * Order type code built up in updateRequest from which of text, pictures and voice are
	 * present.
	 */
	private int status;
	private LinearLayout shopParent;
	private ImageView shopImg;
	private TextView shopSubject;
	private TextView currentPrice;
	private TextView number;
	private TextView totalMoney;
	private GoodsStoreBean goods;
	private TextView total;
	private ToggleButton bargin;
	private String goodsId;
	private String storeId;
	private String demondName;
	private String destinationName;
	private String safePrice;
	int num;
	/**
	 * Set only in taskCallBack, so the cached pictures and content survive if the user leaves
	 * without ordering.
	 */
	private boolean clear = false;
	private String holdUserId;
	/**
	 * Either "0" or "1"; sent as the premium-order flag and used to choose the screen opened after
	 * the order is created.
	 */
	private String isBargin = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is also kept in a field because initData later passes it to
		// VoiceFromView.loadView.
		View view = inflater.inflate(R.layout.generate_order, null);
		this.view = view;
		super.addTitleBarListener(view, getString(R.string.generate_order));
		titleBarLeft.setOnClickListener(this);
		// Intent extras are read before initData because initData uses goods and num; num defaults
		// to 1 when "shopNum" is absent.
		holdUserId = getActivity().getIntent().getStringExtra("userId");
		goods = (GoodsStoreBean) getActivity().getIntent().getSerializableExtra("goods");
		num = getActivity().getIntent().getIntExtra("shopNum", 1);
		initView(view);
		initData();
		request = new OrderGenerateRequest();
		view.findViewById(R.id.build_order).setOnClickListener(generateOrder);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		return view;
	}

	private void initView(View view) {
		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);
		priceEditText = (EditText) view.findViewById(R.id.seekbar_value);
		bargin = (ToggleButton) view.findViewById(R.id.isBargain);
		bargin.setOnCheckedChangeListener(this);
		gridView = (NoScrollGridView) view.findViewById(R.id.gridview);
		adapter = new DeployDemondPhotoAdapter(getActivity());
		gridView.setAdapter(adapter);
		voiceParent = view.findViewById(R.id.voice_from_parent);
		contentView = (TextView) view.findViewById(R.id.content);
		subjectView = (TextView) view.findViewById(R.id.subject);
		phoneNumber = (EditText) view.findViewById(R.id.contacts_content);
		shopParent = (LinearLayout) view.findViewById(R.id.shop_parent);
		shopImg = (ImageView) view.findViewById(R.id.shop_imgview);
		shopSubject = (TextView) view.findViewById(R.id.shop_subject);
		currentPrice = (TextView) view.findViewById(R.id.current_price);
		number = (TextView) view.findViewById(R.id.shop_num);
		totalMoney = (TextView) view.findViewById(R.id.total_money);
		total = (TextView) view.findViewById(R.id.total);
		destinationAddress = (TextView) view.findViewById(R.id.destination_addr);
		demondAddress = (TextView) view.findViewById(R.id.demond_addr);
		selectDestinationAddress = view.findViewById(R.id.destination_select_address);
		selectDestinationAddress.setOnClickListener(this);
		selectDemondAddress = view.findViewById(R.id.demond_select_address);
		selectDemondAddress.setOnClickListener(this);
		selectDemondAddress.setOnLongClickListener(this);
		TextView askQuestion = (TextView) view.findViewById(R.id.ask_question);
		askQuestion.setOnClickListener(askQuestionListener);

	}

	/**
	 * Fills the form from the account phone, the cached location and the cached order content,
	 * then shows the goods block and starts live total updates.
	 */
	private void initData() {
		// 电话号码
		if (CacheManager.getInstance().getAccountData() != null) {
			phoneNumber.setText(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMobile());
		}
		// 目的地址
		destinationGeoAddr = CacheManager.getInstance().getMyGeoPointAddr();
		if (destinationGeoAddr != null) {
			destinationAddress.setText(destinationGeoAddr.getAddress());
		}
		List<SoftReference<Bitmap>> lists = CacheManager.getInstance().getOrderContent().getListBitmaps();
		if (lists != null) {
			gridView.setVisibility(View.VISIBLE);
			// A soft reference may already have been cleared, so null bitmaps can enter the
			// adapter; updateRequest and clear skip those entries.
			for (SoftReference<Bitmap> soft : lists) {
				adapter.addItem(soft.get());
			}
			adapter.notifyDataSetChanged();
		}

		mediaPath = CacheManager.getInstance().getOrderContent().getMediaPath();

		LogManager.e(this, "mediaPath:" + mediaPath);
		// A non-null media path makes the voice panel visible, and that visibility later decides
		// whether the recording is attached to the request and stopped in onPause.
		if (mediaPath != null) {
			voiceParent.setVisibility(View.VISIBLE);
			VoiceFromView.loadView(view, mediaPath, null, true);
		}
		String subject = CacheManager.getInstance().getOrderContent().getSubject();
		if (subject != null) {
			subjectView.setText(subject);
			subjectView.setVisibility(View.VISIBLE);
		}
		String content = CacheManager.getInstance().getOrderContent().getContent();
		LogManager.e(this, "000000000" + content);
		if (content != null) {
			contentView.setText(content);
			contentView.setVisibility(View.VISIBLE);
		}

		if (goods != null) {
			shopParent.setVisibility(View.VISIBLE);
			ImageFromNet imageFromNet = new ImageFromNet();
			imageFromNet.loadImage(Constants.HttpAddr.GOODS_PREFIX + goods.getGoodsImg(), shopImg);
			shopSubject.setText(goods.getGoodsName());
			// Goods prices are in cents and divided by 100 for display: safePrice 1250 shows 12.5,
			// and with num 2 the goods total shows 25.0.
			currentPrice.setText(Double.valueOf(goods.getSafePrice().floatValue()).doubleValue() / 100 + "");
			number.setText("数量：" + num);
			totalMoney.setText(Double.valueOf(num * goods.getSafePrice().floatValue()).doubleValue() / 100 + "");
			goodsId = goods.getGoodsId() + "";
			storeId = goods.getStoreId() + "";
			total.setText(Double.valueOf(num * goods.getSafePrice().floatValue()).doubleValue() / 100 + "");
		}
		// Keeps the total equal to the goods total plus the typed price. For example, num 2,
		// safePrice 1250 and "3.5" typed gives Arith.add(25.0, 3.5) = 28.5. Without goods the
		// total is just the typed price, and empty or unparseable text counts as 0.
		priceEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (goods != null) {
					if (s != null && !"".equals(s.toString())) {
						total.setText(Arith.add(Double.valueOf(num * goods.getSafePrice().floatValue()).doubleValue() / 100, parseTyped(s.toString())) + "");
					} else {

						total.setText(Arith.add(Double.valueOf(num * goods.getSafePrice().floatValue()).doubleValue() / 100, Double.valueOf(0).doubleValue()) + "");
					}
				} else {
					if (s != null && !"".equals(s.toString())) {
						total.setText(Double.valueOf(parseTyped(s.toString())) + "");
					} else {
						total.setText(String.valueOf(Double.valueOf(0)));
					}
				}
			}
		});
	}

	/**
	 * Falls back to 0 for text that Double cannot parse, such as "." or "1.2.", so a half-typed
	 * price never throws from the watcher.
	 */
	private double parseTyped(String s) {
		try {
			return Double.valueOf(s).doubleValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Checks run in a fixed order, and each failure shows a toast and stops before any task is
	 * created.
	 */
	View.OnClickListener generateOrder = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String price = priceEditText.getText().toString();
			// Only the length is checked: any text of exactly 11 characters passes.
			if (phoneNumber.getEditableText().toString().length() != 11) {
				Toast.makeText(getActivity(), R.string.contacts_not_null, Toast.LENGTH_SHORT).show();
				return;
			}
			// A latitude or longitude of exactly 0 is treated as an unpicked point.
			if (destinationGeoAddr == null || destinationGeoAddr.getAddress() == null || destinationGeoAddr.getLat() == 0 || destinationGeoAddr.getLng() == 0) {
				Toast.makeText(getActivity(), R.string.address_geopoint_not_null, Toast.LENGTH_SHORT).show();
				return;
			}
			// The pattern accepts 0, whole numbers without a leading zero with up to two decimals,
			// and 0.x or 0.0x; the value must then be below 2000. So "12.50" and "0.05" pass,
			// while "012", "0.00" and "2000" are rejected.
			if ("".equals(price) || price == null || !price.matches("0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]") || Float.valueOf(price) < 0 || (Float.valueOf(price) >= 2000)) {
				Toast.makeText(getActivity(), R.string.content_not_legal, Toast.LENGTH_SHORT).show();
				return;
			}

			Jack jack = new Jack();
			// The message carries a Jack with a DialogPlug attached for the activity.
			jack.addPlug(new DialogPlug(getActivity(), false, false, false));
			demondName = "";
			if (demondGeoAddr != null) {
				demondName = demondGeoAddr.getName();
			}
			destinationName = destinationGeoAddr.getName();
			LogManager.e(this, "isBargin" + isBargin);
			// Goods total in whole units as text, for example "25.0" for two goods at 1250 cents,
			// or empty without goods; it is passed to the task and forwarded to PayOrderActivity.
			safePrice = "";
			if (goods != null) {
				safePrice = num * goods.getSafePrice().floatValue() / 100 + "";
			}
			task = new OrderGenerateTask(getActivity(), GenerateOrderFragment.this, priceEditText.getText().toString(), holdUserId, GenerateOrderFragment.this, demondName, destinationName, safePrice, isBargin);
			MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)), task);
		}
	};
	View.OnClickListener askQuestionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Help dialog whose agree button only cancels it.
			SingleDialog dialog = new SingleDialog(getActivity(), getString(R.string.help), getString(R.string.change_price_tip), new SingleDialog.onDialogClickListener() {
				@Override
				public void onDialogViewClick(final SingleDialog dialog, View.OnClickListener listener) {

					dialog.findViewById(R.id.agree_complete).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				}
			});
			dialog.show();
		}
	};
	private OrderGenerateTask task;

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Both address pickers open AddressActivity with "data" 1 for the destination or 0 for the
	 * demand address; the request codes 2005 and 2004 are matched again in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.destination_select_address) {
			Intent intent = new Intent(getActivity(), AddressActivity.class);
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

	/**
	 * Assembles a fresh request from the form. The order type steps through status: text sets 1,
	 * pictures turn 1 into 5 or otherwise give 2, and voice turns 1 into 4, 5 into 7, 2 into 6 or
	 * otherwise gives 3. For example, text, pictures and voice give 1, then 5, then 7.
	 */
	@Override
	public OrderGenerateRequest updateRequest() {
		if (demondGeoAddr != null) {
			LogManager.e(this, "需求地址：" + "lat:" + demondGeoAddr.getLat() + " lng:"
					+ demondGeoAddr.getLng());
		}
		// destinationGeoAddr is used without a null check here; this relies on the build button
		// having validated it before the task was sent.
		LogManager.e(this, "目的地址：" + "lat:" + destinationGeoAddr.getLat() + " lng:"
				+ destinationGeoAddr.getLng());
		request = null;
		request = new OrderGenerateRequest();
		if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
			status = 1;
			request.setSummary(contentView.getText().toString());
		}
		request.setSubject(subjectView.getText().toString());
		// Each non-null bitmap is converted to bytes and named "pic.jpeg".
		if (adapter.getCount() != 0) {
			List<FileItem> list = new ArrayList<FileItem>();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) != null) {
					FileItem item = new FileItem("pic.jpeg", ByteUtil.getBitmapByte(adapter.getItem(i)));
					list.add(item);
				}
			}
			request.setImages(list);
			if (status == 1) {
				status = 5;
			} else {
				status = 2;
			}
		}
		if (voiceParent != null && voiceParent.getVisibility() == View.VISIBLE) {
			// The recording goes into the same file list as the pictures under the name
			// "voice.amr", with its duration sent separately.
			List<FileItem> list = request.getImages();
			if (list == null) {
				list = new ArrayList<FileItem>();
			}
			FileItem item = new FileItem("voice.amr", ByteUtil.getBytesByPath(mediaPath));
			list.add(item);
			request.setImages(list);
			request.setVoiceMinute(MediaProcess.getMediaDuration(mediaPath) + "");
			if (status == 1) {
				status = 4;
			} else if (status == 5) {
				status = 7;
			} else if (status == 2) {// 2：图片 5：图片+文字
				status = 6;// 6：图片＋语音
			} else {
				status = 3;// 3：语音 4：语音＋文字
			}
		}
		request.setOrderType(String.valueOf(status));
		// Price goes out in cents, rounded to a whole int, e.g. "12.5" becomes 1250.
		request.setPrice(String.valueOf((int) Math.round(Double.valueOf(priceEditText.getText().toString()).doubleValue() * 100)));
		request.setToken(CacheManager.getInstance().getToken());
		request.setDestinationAddress(destinationAddress.getText().toString());
		request.setDestinationLatitude(String.valueOf(destinationGeoAddr.getLat()));
		request.setDestinationLongitude(String.valueOf(destinationGeoAddr.getLng()));
		// The demand address is sent only when a point was picked and its text is not empty;
		// otherwise those fields stay unset.
		if (demondGeoAddr != null && demondAddress.getText().toString().length() > 0) {
			request.setAddress(demondAddress.getText().toString());
			request.setLatitude(demondGeoAddr.getLat() + "");
			request.setLongitude(demondGeoAddr.getLng() + "");
		}
		request.setMobile(phoneNumber.getText().toString());
		request.setHoldUserId(holdUserId);
		boolean goodsHasPrice = false;
		if (goods != null) {
			request.setGoodsId(goodsId);
			request.setStoreId(storeId);
			request.setNumber(num + "");
			LogManager.e(this, "goodsId:" + goodsId);
			LogManager.e(this, "storeId:" + storeId);
			LogManager.e(this, "num:" + num);
			// A goods safe price of 0 counts as no goods price.
			goodsHasPrice = goods.getSafePrice().floatValue() != 0;
		}
		// A price of "0" with no priced goods forces isBargin to "1", so taskCallBack then opens
		// PaySuccessActivity instead of the payment screen.
		if (Double.valueOf(request.getPrice()).doubleValue() == 0 && !goodsHasPrice) {
			isBargin = "1";
		}
		request.setIfPremiumOrder(isBargin);
		// 输出Json
		GsonUtil.printJson(request);
		return request;
	}

	/**
	 * Only RESULT_OK results are handled; a null "data" extra clears the shown address text
	 * instead of leaving the old one.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2005) {
				destinationGeoAddr = (GeoPointAddress) data.getExtras().get("data");
				if (destinationGeoAddr == null) {
					destinationAddress.setText("");
				} else {
					destinationAddress.setText(destinationGeoAddr.getAddress());
				}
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
	 * Stops playback only when the voice panel is showing, the case in which a recording was
	 * loaded.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (voiceParent != null && voiceParent.getVisibility() == View.VISIBLE) {
			MediaProcess.mediaStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup runs only after an order was created, because it recycles bitmaps that the
		// cached content also references.
		if (clear) {
			clear();
		}
	}

	/**
	 * Recycles each bitmap, empties the adapter and the cached bitmap list, and replaces the
	 * cached OrderContent with a new one so the next order starts empty.
	 */
	private void clear() {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null) {
				adapter.getItem(i).recycle();
			}
		}
		adapter.clear();
		CacheManager.getInstance().getOrderContent().getListBitmaps().clear();
		CacheManager.getInstance().setOrderContent(new OrderContent());
		demondAddress.setText("");
		request = null;
		status = -1;
	}

	/**
	 * Offers a single clear action for the demand address; returning true consumes the long press,
	 * so the normal click does not also open the picker.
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
	 * Runs with the created order's response; isBargin decides whether to open the success screen
	 * with only the order id or the payment screen with the id, number, price, holder, safe price
	 * and flag.
	 */
	@Override
	public void taskCallBack(OrderGenerateAndPublicResponse t) {

		if (isBargin.equals("1")) {
			Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
			intent.putExtra("data", t.getOrderId());
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), PayOrderActivity.class);
			intent.putExtra("orderId", t.getOrderId());
			intent.putExtra("price", priceEditText.getText().toString());
			intent.putExtra("orderNo", t.getOrderNo());
			intent.putExtra("holdUserId", holdUserId);
			intent.putExtra("safePrice", safePrice);

			intent.putExtra("isBargain", isBargin);
			startActivity(intent);
		}
		// Set before finish so that onDestroy performs the cleanup.
		clear = true;
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	/**
	 * Maps the toggle to "1" when checked and "0" otherwise; updateRequest may still force "1" for
	 * a zero price.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			isBargin = "1";
		} else {
			isBargin = "0";
		}
	}
}
