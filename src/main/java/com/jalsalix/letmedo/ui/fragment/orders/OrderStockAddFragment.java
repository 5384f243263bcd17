/*
 * Builds a stock record for one service order and hands it back to the screen that opened it.
 * onCreateView reads the order response and order id from the host activity's intent and sends a
 * store-list request keyed by the order's biaoke id. It then fills the goods spinner from the
 * order's goods list. The spinner listeners copy the chosen store's and goods' fields into member
 * state. The submit click validates that state, packs it into an OrderStock and sends it with
 * OrderStockAddTask. When the task returns ret 0, the record, now carrying its new id, goes back
 * through setResult and the activity finishes.
 */
package com.jalsalix.letmedo.ui.fragment.orders;

import android.app.Activity;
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
import com.jalsalix.letmedo.client.bean.order.LineStore;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.bean.order.StoreResource;
import com.jalsalix.letmedo.client.response.order.OrderStockAddResponse;
import com.jalsalix.letmedo.client.response.order.ViewBiaokeResourceResponse;
import com.jalsalix.letmedo.client.response.order.ViewServiceOrderInfoResponse;
import com.jalsalix.letmedo.listener.FinishActivityListener;
import com.jalsalix.letmedo.task.orders.OrderStockAddTask;
import com.jalsalix.letmedo.task.orders.ServceOrderResourceTask;
import com.jalsalix.letmedo.until.ClientResponseValidate;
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

/**
 * 调货添加页面
 * 
 */
public class OrderStockAddFragment extends BaseFragment implements View.OnClickListener,
        OnTaskCallBackListener<OrderStockAddResponse> {

    /**
     * Order details from the "data" extra. Its goods list feeds the goods spinner, and its order
     * info supplies the biaoke id and the order number.
     */
    private ViewServiceOrderInfoResponse resp;
    /**
     * Comes from the "data2" extra and is parsed with Long.parseLong on submit, so it must hold a
     * numeric string.
     */
    private String orderId;
    private OrderStockAddTask stockUpTask;
    private ServceOrderResourceTask resourceTask;
    private Spinner stockGoodsSpinner = null;
    private Spinner resourceSpinner = null;

    private EditText balanceMoney;
    private EditText goodsNumberView;
    private EditText detailView;
    private RadioGroup rdg;
    private RadioButton up, down;
    private Button submitButton;
    private String addr;
    /**
     * Set only when the store list loads with ret 0 and at least one store, and
     * resourcesSelectListener indexes into it by spinner position.
     */
    private ViewBiaokeResourceResponse biaokeResResp;

    /**
     * 1 for the up button and 2 for the down button; sent as the stock type on submit.
     */
    private int stockType;
    private OrderStock orderStock;
    /**
     * Stays null until a store list has loaded, and submit refuses with store_not_selected while
     * it is null.
     */
    private Integer resourcesId;
    private Integer goodsId;
    private String resName;
    private String goodsName;
    private String biaokeId;
    private String mobile;
    /**
     * Holds exactly the goods shown in the goods spinner, in the same order, so a spinner position
     * indexes it directly.
     */
    private List<GoodsResourceBean> goodsResourceList = new ArrayList<GoodsResourceBean>();
    private LineStore resource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.stock_up, null);
        addTitleBarListener(v, getString(R.string.stock_up_details));
        titleBarLeft.setOnClickListener(new FinishActivityListener());
        View mParentView = super.addInnerDialog(v);
        resp = (ViewServiceOrderInfoResponse) getActivity().getIntent().getSerializableExtra("data");
        orderId = getActivity().getIntent().getStringExtra("data2");
        // The order info and its biaoke id must be present in the extra, since toString is called
        // on the id without a null check.
        biaokeId = resp.getOrderInfo().getBiaokeId().toString();
        resourceTask = new ServceOrderResourceTask(biaokeId, biaokeResourceCallBack);
        // retry() runs super.retry() and then sends the store request, so the first load and any
        // later reload go through the same path.
        retry();
        initView(v);
        initData();
        return mParentView;
    }

    /**
     * 初始化控件
     * 
     * @param v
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
        // Type 1 holds until the radio group reports a change, and a checked id matching neither
        // button leaves the value as it was.
        stockType = 1;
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
        submitButton = (Button) v.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        balanceMoney = (EditText) v.findViewById(R.id.balance_money);
        detailView = (EditText) v.findViewById(R.id.detail);

    }

    private void initData() {

        List<String> goodsNameList = new ArrayList<String>();
        ArrayAdapter<String> goodsAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_spinner_list);
        if (resp.getGoodsStoreList() != null) {
            for (GoodsResourceBean bean : resp.getGoodsStoreList()) {

                // Only goods whose defaultColumn4 is null or "0" are offered; any other value
                // leaves the item out of both the names and goodsResourceList.
                if (bean.getDefaultColumn4() == null || "0".equals(bean.getDefaultColumn4())) {
                    goodsNameList.add(bean.getGoodsName());
                    goodsResourceList.add(bean);
                }
            }
        }

        // With no goods kept, the spinner's parent row is hidden and goodsId stays null, so submit
        // sends a null goods id and goods name.
        if (goodsResourceList.size() == 0) {
            ((View) stockGoodsSpinner.getParent()).setVisibility(View.GONE);
        } else {
            // Preselects the first goods so the number and money fields are filled before the user
            // touches the spinner.
            initGoods(0);
        }
        goodsAdapter.addAll(goodsNameList);
        goodsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stockGoodsSpinner.setAdapter(goodsAdapter);
    }

    private void initGoods(int position) {

        GoodsResourceBean bean = goodsResourceList.get(position);
        goodsId = bean.getGoodsId();
        goodsName = bean.getGoodsName();
        goodsNumberView.setText(bean.getNumber() + "");
        // Shows the total in main units as goodsCash times number divided by 100. For example,
        // cash 1250 and number 3 give 3750 / 100 = 37.5. Submit multiplies the typed value back by
        // 100.
        balanceMoney.setText(Arith.div(bean.getGoodsCash() * bean.getNumber(), 100.0) + "");
    }

    AdapterView.OnItemSelectedListener resourcesSelectListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // The position matches getStoreResources because the adapter names were added in that
            // list's order in biaokeResourceCallBack.
            resourcesId = biaokeResResp.getStoreResources().get(position).getId();
            resName = biaokeResResp.getStoreResources().get(position).getStoreName();
            addr = biaokeResResp.getStoreResources().get(position).getAddr();
            mobile = biaokeResResp.getStoreResources().get(position).getMobile();
            LogManager.e(this, "resourcesPosition:" + String.valueOf(resourcesId));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    AdapterView.OnItemSelectedListener goodsSelectListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Each selection overwrites the number and money text with the chosen goods' stored
            // values, replacing anything the user typed.
            initGoods(position);
            LogManager.e(this, "goodsId:" + String.valueOf(goodsId));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    OnTaskCallBackListener<ViewBiaokeResourceResponse> biaokeResourceCallBack = new OnTaskCallBackListener<ViewBiaokeResourceResponse>() {

        @Override
        public void taskCallBack(ViewBiaokeResourceResponse t) {

            // An empty store list counts as a failure just like a nonzero ret, so loadFailed is
            // shown in both cases.
            if (t.getRet() == 0) {
                if (t.getStoreResources().size() == 0) {
                    loadFailed();
                } else {
                    // If the fragment is no longer attached, the response is dropped and no store
                    // state is set.
                    if (getActivity() == null) {
                        return;
                    }
                    biaokeResResp = t;
                    loadSuccess();
                    List<String> list = new ArrayList<String>();
                    for (StoreResource store : t.getStoreResources()) {
                        list.add(store.getStoreName());
                    }
                    // The first store is preset because the spinner shows position 0 first. addr
                    // and mobile follow the store picked later in resourcesSelectListener.
                    addr = t.getStoreResources().get(0).getAddr();
                    mobile = t.getStoreResources().get(0).getMobile();
                    resourcesId = t.getStoreResources().get(0).getId();
                    resName = t.getStoreResources().get(0).getStoreName();
                    ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.simple_spinner_list);
                    modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    modelAdapter.addAll(list);
                    resourceSpinner.setAdapter(modelAdapter);
                }
            } else {
                loadFailed();
            }
        }
    };

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.submit) {

            orderStock = new OrderStock();
            String price = balanceMoney.getText().toString();
            // Checks run in order (store, goods number, empty money, money format and nonzero),
            // and only the first failing check is toasted.
            if (resourcesId == null) {
                ToastUtil.toast(getString(R.string.store_not_selected));
            } else if (TextUtils.isEmpty(goodsNumberView.getText())) {
                ToastUtil.toast(getString(R.string.goods_number_input_not_legal));
            } else if (TextUtils.isEmpty(price)) {
                ToastUtil.toast(getString(R.string.money_input_not_legal));
            } else if (!(MoneyMatch.isLeagal(price) && Double.valueOf(price) != 0)) {
                ToastUtil.toast(getString(R.string.money_input_not_legal));
            } else {
                LogManager.e(this, "orderID:" + orderId);
                orderStock.setOrderId(Long.parseLong(orderId));
                orderStock.setResourceId((long) resourcesId);
                // Widens the goods id to long, or passes null when no goods could be chosen.
                orderStock.setGoodsId(goodsId == null ? null : (long) goodsId.intValue());
                // Converts the money back to hundredths, so "12.34" becomes 1234. The cast to int
                // drops any fraction left after Arith.mul.
                orderStock.setTotalCash((int) Arith.mul(price, 100.0));
                orderStock.setStockType(stockType);
                // The field was only checked for being non-empty, so the text must also parse as
                // an int here.
                orderStock.setGoodsNumber(Integer.parseInt(goodsNumberView.getText().toString()));
                orderStock.setSummary(detailView.getText().toString());
                orderStock.setGoodsName(goodsId == null ? null : goodsName);
                orderStock.setResName(resName);
                orderStock.setAddress(addr);
                orderStock.setUserMobile(mobile);
                // The order number comes from resp, and this fragment receives the task's reply in
                // taskCallBack.
                stockUpTask = new OrderStockAddTask(orderStock, this, resp.getOrderInfo()
                        .getOrderNo());
                Jack jack = new Jack();
                jack.addPlug(new DialogPlug(getActivity()));
                // A DialogPlug built on the activity is attached to the message through the Jack
                // before the stock task is sent.
                MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)), stockUpTask);

            }
        }

    }

    @Override
    public void taskCallBack(OrderStockAddResponse t) {

        if (t.getRet() == 0) {
            Intent data = new Intent();
            // The stock id returned by the server is parsed to long and set on the same OrderStock
            // that was sent, which is then returned as the "data" extra with RESULT_OK.
            orderStock.setId(Long.parseLong(t.getStockId()));
            data.putExtra("data", orderStock);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            // On failure ClientResponseValidate handles the response and the screen stays open, so
            // the user can submit again.
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void retry() {
        super.retry();
        // Sends the store-list task built in onCreateView; its reply arrives in
        // biaokeResourceCallBack.
        MsgService.sendMsg(new Msg(), resourceTask);
    }

    /**
     * Opens this fragment inside SimpleActivity with request code 3009, and the caller's
     * onActivityResult receives the created OrderStock under "data".
     */
    public static void startPage(Context context, String orderId,
            ViewServiceOrderInfoResponse entity, OrderStock orderStock) {
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra("name", OrderStockAddFragment.class.getName());
        intent.putExtra("data", entity);
        intent.putExtra("data2", orderId);
        intent.putExtra("data3", orderStock);
        ContextUtil.getActivity(context).startActivityForResult(intent, 3009);
    }
}
