/*
 * Edits an existing order stock record. The hosting intent supplies the service order info under
 * "data" and the OrderStock under "data3", and their values prefill the goods, quantity, amount,
 * stock type and note fields. On creation a ServceOrderResourceTask loads the biaoke's store list;
 * its callback fills the store spinner, preselects the record's current store and presets
 * resourcesId and resName. Submitting validates the inputs, writes them back into the same
 * OrderStock object and sends OrderStockEditTask, and a zero ret from that task sets RESULT_OK and
 * closes the activity. startPage builds the intent this fragment reads and starts it for a result
 * with request code 3008.
 */
package com.jalsalix.letmedo.ui.fragment.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.bean.order.StoreResource;
import com.jalsalix.letmedo.client.response.order.OrderStockUpdateResponse;
import com.jalsalix.letmedo.client.response.order.ViewBiaokeResourceResponse;
import com.jalsalix.letmedo.client.response.order.ViewServiceOrderInfoResponse;
import com.jalsalix.letmedo.listener.FinishActivityListener;
import com.jalsalix.letmedo.task.orders.OrderStockEditTask;
import com.jalsalix.letmedo.task.orders.ServceOrderResourceTask;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.MoneyMatch;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.math.Arith;

import java.util.ArrayList;
import java.util.List;

public class OrderStockEditFragment extends BaseFragment implements
		View.OnClickListener, OnTaskCallBackListener<OrderStockUpdateResponse> {
	/** 备货商品下拉列表 */
	private Spinner stockGoodsSpinner = null;
	/** 备货仓库下拉列表 */
	private Spinner resourceSpinner = null;
	private EditText balanceMoney;
	private EditText detailView;
	private Button submitButton;
	private EditText goodsNumberView;
	/** 备货商品仓库id */
	private Integer resourcesId;
	/** 备货商品id */
	private Integer goodsId;
	/** 备货商品名称 */
	private String goodsName;
	/** 远程任务-(商品下拉选择资源) */
	private ServceOrderResourceTask resourceTask;
	/** 表客Id */
	private String biaokeId;
	/** 订单Id */
	private String orderId;
	/** 表客备货资源 */
	private ViewBiaokeResourceResponse biaokeResResp;
	/** 服务订单信息响应 */
	private ViewServiceOrderInfoResponse resp;
	private OrderStock orderStock;
	private OrderStockEditTask stockEidtTask;
	private RadioGroup rdg;
	private RadioButton up;
	private RadioButton down;
	private int stockType;
	private String resName;
	private int currentGoodsPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.stock_up, null);
		final String title = getString(R.string.stock_up_details);
		addTitleBarListener(contentView, title);

		titleBarLeft.setOnClickListener(new FinishActivityListener());

		// The returned view is the wrapper from addInnerDialog, while the findViewById lookups
		// below still go through contentView.
		View view = addInnerDialog(contentView);

		// Both extras are cast without checks, so they must be put under "data" and "data3" with
		// these types, as startPage does.
		resp = (ViewServiceOrderInfoResponse) getActivity().getIntent()
				.getSerializableExtra("data");
		biaokeId = resp.getOrderInfo().getBiaokeId().toString();
		orderStock = (OrderStock) getActivity().getIntent()
				.getSerializableExtra("data3");
		// orderId is kept as a string here and parsed back to a long on submit.
		orderId = "" + orderStock.getOrderId();

		// 远程任务
		this.resourceTask = new ServceOrderResourceTask(biaokeId,
				biaokeResourceCallBack);

		// retry() sends resourceTask. The store list is handled in biaokeResourceCallBack, which
		// fills resourceSpinner and sets resourcesId and resName.
		this.retry();

		initView(contentView);
		initData();

		return view;
	}

	/**
	 * Binds the widgets and prefills them from orderStock. It must run before initData, which
	 * calls initGoods and writes to goodsNumberView and balanceMoney.
	 */
	private void initView(View v) {

		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);
		stockGoodsSpinner = (Spinner) v.findViewById(R.id.stock_goods);
		stockGoodsSpinner.setOnItemSelectedListener(goodsSelectListener);
		resourceSpinner = (Spinner) v.findViewById(R.id.stock_store);
		resourceSpinner.setOnItemSelectedListener(resourcesSelectListener);
		up = (RadioButton) v.findViewById(R.id.up);
		down = (RadioButton) v.findViewById(R.id.down);
		rdg = (RadioGroup) v.findViewById(R.id.radioGroup);
		// stockType is read through its string form. Only the value 2 checks a button here; any
		// other value leaves the group as the layout defines it.
		stockType = Integer.parseInt("" + orderStock.getStockType());
		if (stockType == 2)
			down.setChecked(true);
		// Keeps stockType in step with the radio group: up maps to 1 and down to 2, and onClick
		// sends the value unchanged.
		rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == up.getId()) {
					stockType = 1;
				} else if (checkedId == down.getId()) {
					stockType = 2;
				}

			}
		});
		goodsNumberView = (EditText) v.findViewById(R.id.goods_number);
		goodsNumberView.setText("" + orderStock.getGoodsNumber());
		submitButton = (Button) v.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		balanceMoney = (EditText) v.findViewById(R.id.balance_money);
		// totalCash is held in hundredths, so 1250 shows as 12.5; onClick multiplies by 100 to
		// reverse this.
		balanceMoney.setText("" + Arith.div(orderStock.getTotalCash(), 100.0));
		detailView = (EditText) v.findViewById(R.id.detail);
		detailView.setText(orderStock.getSummary() == null ? "" : orderStock.getSummary());
	}

	/**
	 * If the record has a goods name, the goods spinner shows only that name and is made
	 * non-clickable, so the goods can't be changed. Otherwise the spinner's parent row is hidden,
	 * and goodsId stays null unless initGoods runs, so submit then sends a null goods id and name.
	 */
	private void initData() {
		List<String> goodsNameList = new ArrayList<String>();
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.simple_spinner_list);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (!StringUtil.isEmpty(orderStock.getGoodsName())) {
			initGoods(currentGoodsPosition);
			// Finds the index in the order info's goods-store list whose resource id matches the
			// record's. If none matches, currentGoodsPosition keeps its previous value, which
			// starts at 0.
			for (GoodsResourceBean bean : resp.getGoodsStoreList()) {
				if (Long.valueOf(bean.getResourceId()) == orderStock
						.getResourceId()) {
					currentGoodsPosition = resp.getGoodsStoreList().indexOf(
							bean);
					break;
				}
			}
			goodsNameList.add(orderStock.getGoodsName());
			initGoods(currentGoodsPosition);
			stockGoodsSpinner.setClickable(false);
		} else {
			((View) stockGoodsSpinner.getParent()).setVisibility(View.GONE);
		}

		arrayAdapter.addAll(goodsNameList);
		stockGoodsSpinner.setAdapter(arrayAdapter);
	}

	/**
	 * 选择商品后重新载入备货商品信息
	 */
	AdapterView.OnItemSelectedListener goodsSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Whatever item is selected, this rewrites goodsId, goodsName, the quantity and the
			// amount from orderStock, replacing any edits in those two fields.
			initGoods(currentGoodsPosition);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Copies the goods id and name from orderStock into fields and resets the quantity and amount
	 * views to the stored values, using the same hundredths conversion as initView.
	 */
	private void initGoods(int position) {
		goodsId = Integer.parseInt("" + orderStock.getGoodsId());
		goodsName = orderStock.getGoodsName();
		goodsNumberView.setText("" + orderStock.getGoodsNumber());
		balanceMoney.setText("" + Arith.div(orderStock.getTotalCash(), 100.0));
	}

	/**
	 * 选择备货仓库后记录仓库id和名称
	 */
	AdapterView.OnItemSelectedListener resourcesSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter is built from getStoreResources() in the same order, so position indexes
			// this list directly. biaokeResResp is assigned before that adapter exists.
			resourcesId = biaokeResResp.getStoreResources().get(position)
					.getId();
			resName = biaokeResResp.getStoreResources().get(position)
					.getStoreName();
			LogManager.e(this, "resourcesPosition:"
					+ String.valueOf(resourcesId));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public void onClick(View v) {
		// The checks run in order and stop at the first failure: a store must be set, the quantity
		// and the price must be non-empty, and the price must pass MoneyMatch.isLeagal and not
		// equal 0.
		if (v.getId() == R.id.submit) {
			String price = balanceMoney.getText().toString();
			if (this.resourcesId == null) {
				ToastUtil.toast(getString(R.string.store_not_selected));
			} else if (TextUtils.isEmpty(goodsNumberView.getText())) {
				ToastUtil.toast(getString(R.string.goods_number_input_not_legal));
			} else if (TextUtils.isEmpty(price)) {
				ToastUtil.toast(getString(R.string.money_input_not_legal));
			} else if (!(MoneyMatch.isLeagal(price)
					&& Double.valueOf(price) != 0)) {
				ToastUtil.toast(getString(R.string.money_input_not_legal));
			} else {
				LogManager.e(this,
						"orderID:" + orderId + " id:" + orderStock.getId());
				// The edits are written into the OrderStock received from the intent, and that
				// same object is passed to the task.
				orderStock.setOrderId(Long.parseLong(orderId));
				orderStock.setResourceId((long) resourcesId);
				orderStock.setGoodsId((goodsId == null) ? null : Long
						.valueOf(goodsId));
				// Converts the displayed amount back to hundredths, so "12.5" becomes 1250. The
				// cast to int drops any remaining fraction.
				orderStock.setTotalCash((int) Arith.mul(price, 100.0));
				orderStock.setStockType(stockType);
				orderStock.setGoodsNumber(Integer.parseInt(goodsNumberView
						.getText().toString()));
				orderStock.setSummary(detailView.getText().toString());
				orderStock.setGoodsName((goodsId == null) ? null : goodsName);
				orderStock.setResName((resName != null) ? resName : null);

				// The task reports to taskCallBack on this fragment. A DialogPlug bound to the
				// activity travels with the message through the Jack.
				stockEidtTask = new OrderStockEditTask(orderStock, this, resp
						.getOrderInfo().getOrderNo());

				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(getActivity()));
				MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)),
						stockEidtTask);
			}
		}
	}

	@Override
	public void taskCallBack(OrderStockUpdateResponse t) {
		// Success sets RESULT_OK, which the caller sees for request code 3008 from startPage. Any
		// other ret is handed to ClientResponseValidate.
		if (t.getRet().intValue() == 0) {
			getActivity().setResult(getActivity().RESULT_OK);
			getActivity().finish();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	/**
	 * 重试
	 */
	@Override
	public void retry() {
		// Resends the same resourceTask instance on every retry, fetching the store list again.
		super.retry();
		MsgService.sendMsg(new Msg(), this.resourceTask);
	}

	/**
	 * 表客备货子类回调
	 */
	OnTaskCallBackListener<ViewBiaokeResourceResponse> biaokeResourceCallBack = new OnTaskCallBackListener<ViewBiaokeResourceResponse>() {
		@Override
		public void taskCallBack(ViewBiaokeResourceResponse t) {
			// A non-zero ret and an empty store list both end in loadFailed, and biaokeResResp
			// keeps its old value in those cases.
			if (t.getRet().intValue() == 0) {
				if (t.getStoreResources().size() == 0) {
					loadFailed();
				} else {
					biaokeResResp = t;
					loadSuccess();
					List<String> goodsNameList = new ArrayList<String>();
					// tempPosition defaults to 0, so the first store is preselected when no store
					// id matches the record's resource id. For example, stores [A id 5, B id 7]
					// with resource id 7 give position 1. indexOf by name returns the first store
					// carrying that name.
					int tempPosition = 0;
					for (StoreResource store : t.getStoreResources()) {
						goodsNameList.add(store.getStoreName());
						LogManager.e(this, "store.getStoreName:" + store.getId() + "  resName:" + orderStock.getResourceId());
						if (Long.parseLong("" + store.getId()) == orderStock
								.getResourceId()) {
							tempPosition = goodsNameList.indexOf(store
									.getStoreName());
						}
					}
					// Presetting resourcesId and resName lets submit pass the store check even if
					// the user never touches the spinner.
					resourcesId = t.getStoreResources().get(tempPosition).getId();
					resName = biaokeResResp.getStoreResources().get(tempPosition).getStoreName();
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
							getActivity(), R.layout.simple_spinner_list);
					arrayAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					arrayAdapter.addAll(goodsNameList);
					resourceSpinner.setAdapter(arrayAdapter);
					resourceSpinner
							.setSelection(tempPosition);
				}
			} else {
				loadFailed();
			}
		}
	};

	/**
	 * The keys must match what onCreateView reads. "name" carries this class's name for
	 * SimpleActivity, and "data" and "data3" carry resp and orderStock.
	 */
	public static void startPage(Context context, String orderId,
			ViewServiceOrderInfoResponse resp, OrderStock orderStock) {
		Intent mIntent = new Intent(context, SimpleActivity.class);
		mIntent.putExtra("name", OrderStockEditFragment.class.getName());
		mIntent.putExtra("data", resp);
		mIntent.putExtra("data2", orderId);
		mIntent.putExtra("data3", orderStock);
		ContextUtil.getActivity(context).startActivityForResult(mIntent,
				3008);
	}
}
