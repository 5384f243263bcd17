/*
 * Shows the detail page of one goods item and lets the user buy it, add it to the cart or grab it
 * in a timed sale. onCreate and onNewIntent read the ids, status and optional time from the
 * BaseJump stored under "data5". retry/refresh then send a GoodsInfoTask whose response comes back
 * to taskCallBack, which fills the image, prices, store text and web description and sets the
 * state of the buy button. For goods of type 10 or 11 that are not sold out, an OrderCountdown
 * drives countDownCallback to update the timer views and enable the button, and a tap then sends a
 * ZeroGrabGoodsTask instead of adding to the cart. The static addCarts keeps the cart in
 * CacheManager grouped by resource id for a single biaokeId and writes it to the "carts_info"
 * database entry, and a receiver registered in onCreate and unregistered in onDestroy marks a
 * successful grab of the shown goods.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.LineStoreRelGoods;
import com.jalsalix.letmedo.client.request.ViewUserByStoreIdRequest;
import com.jalsalix.letmedo.client.response.ViewUserByStoreIdResponse;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountResponse;
import com.jalsalix.letmedo.client.response.order.OrderRobGoodsResponse;
import com.jalsalix.letmedo.client.response.order.ViewGoodsInformationResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.listener.FinishActivityListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.GoodsInfoTask;
import com.jalsalix.letmedo.task.activity.ZeroGrabGoodsTask;
import com.jalsalix.letmedo.task.vip.VipDetailsTask;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.activity.web.WebConfig;
import com.jalsalix.letmedo.ui.activity.web.WebInterface;
import com.jalsalix.letmedo.ui.fragment.demond.GenerateOrderActivity;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.ui.views.QRDetailDialog;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.Order.OrderCountdown;
import com.jalsalix.letmedo.until.Share;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.StringUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

import java.util.List;

public class ShopDetailActivity extends BaseActivity implements OnTaskCallBackListener<ViewGoodsInformationResponse>,View.OnClickListener {
    /**
     * Keys of the BaseJump map: startPage writes them, and onCreate, onNewIntent and refresh read
     * them back.
     */
    public static final String  BIAOKE_ID = "biaoke_id";
    public static final String  RESOURCES_ID = "resource_id";
    public static final String  GOODS_ID = "goods_id";
    public static final String  HOLD_USER_ID = "hold_user_id";
    public static final String  STATUS = "status";
    public static final String TIME = "time";//时间
    /**
     * A status of this value hides the parent of the buy button in onCreate, so the page can only
     * be viewed; it is also sent to GoodsInfoTask like the other status values.
     */
    public static final int     GOODS_PREVIEW = 100;//仅仅预览
    private TextView contact;
    // 原价
    private TextView originalPrice;
    private TextView shopName;
    private TextView shopSubject;
    private TextView currentPrice;
    private ImageView shopImg;
    private TextView buy;
    private Button   buyView;
    private Button   radioButton2;
    private Intent   intent;
    private WebView  webView;
    /**
     * Set from the response's store info in taskCallBack and used for display, the grab request,
     * toBuy and the receiver's id check.
     */
    private GoodsResourceBean bean;
    /**
     * Same response object as bean, assigned inside the try block of taskCallBack; onClick and
     * toCarts use it for the goods type and the cart entry.
     */
    private GoodsResourceBean goods;
    private TextView name;
    private String userId;
    private String userName;
    private String faceImg;
    private TextView addressView;
    private BaseJump jump;
    private TextView countdownTimeHourView;
    private TextView countdownTimeMinuteView;
    private TextView countdownTimeSecondsView;
    private OrderCountdown orderCountdown;
    private TextView countdownTimeTipView;
    private ImageView back;
    private QRDetailDialog qrDetailDialog;
    private RelativeLayout qrcodeParentView;
    private LineStoreRelGoods lineStoreRelGoods;
    /**
     * True only after taskCallBack started a countdown for grab goods that are not sold out;
     * onClick then grabs instead of adding to the cart, and onResume restarts the countdown.
     */
    private boolean instinctGoods = false;
    private String biaokeId;
    /**
     * Holds NORMAL_GOODS, GRAB_GOODS or GOODS_PREVIEW as given by the caller; refresh sends it as
     * a decimal string, so GRAB_GOODS goes out as "1".
     */
    private int status = NORMAL_GOODS;
    /**
     * Only the seven-argument startPage puts TIME in the map, so this is null for pages opened
     * without it; it goes to GoodsInfoTask and to OrderCountdown.
     */
    private String time;

    public static final int GRAB_GOODS = 1;
    public static final int NORMAL_GOODS = 0;

    /**
     * Its cancel opens PrepareOrderActivity in its true mode and closes this page; confirm does
     * nothing.
     */
    ConfirmOrCancelListener cartsListener = new ConfirmOrCancelListener() {
        @Override
        public void confirm() {
        }

        @Override
        public void cancel() {
            PrepareOrderActivity.startActivity(ShopDetailActivity.this, true);
            finish();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list_item, true);
        // Registered before the views are read, and paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver,new IntentFilter("com.jalsalix.letmedo.action.ZERO_ACTIVITY"));
        addressView = (TextView) findViewById(R.id.address);
        // The page expects to be opened through startPage: jump must be present and its map must
        // hold STATUS as an Integer, because the unboxing in the status assignment below fails
        // otherwise.
        jump = (BaseJump) getIntent().getSerializableExtra("data5");
        back = (ImageView) findViewById(R.id.title_bar_left);
        back.setOnClickListener(new FinishActivityListener());
        shopImg = (ImageView) findViewById(R.id.view_pager);
        shopSubject = (TextView) findViewById(R.id.shop_subject);
        currentPrice = (TextView) findViewById(R.id.current_price);
        originalPrice = (TextView) findViewById(R.id.original_price);
        // OR-ing keeps the paint's existing flags and adds strike-through, so the market price set
        // later is shown crossed out.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
        name = (TextView) findViewById(R.id.shop_name1);
        shopName = (TextView) findViewById(R.id.shop_name);
        contact = (TextView) findViewById(R.id.contact);
        contact.setOnClickListener(this);
        buyView = (Button) findViewById(R.id.shop_cart);
        buyView.setOnClickListener(this);
        radioButton2 = (Button) findViewById(R.id.radio_button2);
        radioButton2.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        // The goods image is two thirds as tall as the screen is wide, so a 1080 px wide screen
        // gives a 720 px tall image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getScreenWidth() * 0.66666666f));
        shopImg.setLayoutParams(params);
        countdownTimeTipView = (TextView) findViewById(R.id.countdown_time_tip);
        countdownTimeHourView = (TextView) findViewById(R.id.countdown_time_hour);
        countdownTimeMinuteView = (TextView) findViewById(R.id.countdown_time_minute);
        countdownTimeSecondsView = (TextView) findViewById(R.id.countdown_time_seconds);
        // Status and time have to be read before the preview check, which hides the buy bar only
        // for GOODS_PREVIEW.
        status = (Integer) jump.getMap().get(STATUS);
        time = (String) jump.getMap().get(TIME);
        if (status == GOODS_PREVIEW) {
            ((View) buyView.getParent()).setVisibility(View.GONE);
        }
        biaokeId = (String) jump.getMap().get(BIAOKE_ID);
        qrcodeParentView = (RelativeLayout) findViewById(R.id.qrcode_parent);
        qrcodeParentView.setOnClickListener(this);
        // Starts the first load; the rest of the page is filled when the response reaches
        // taskCallBack.
        retry();
    }
    /**
     * Shows the share action in the inherited title bar views, hiding the account view, and opens
     * the Share dialog with fixed title, text and links when tapped.
     */
    private void share(){

        titleBarRight.setVisibility(View.VISIBLE);
        accountView.setVisibility(View.INVISIBLE);

        menuView.setImageResource(R.drawable.share_text);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Share.instance().show(ShopDetailActivity.this, "\"让我来\"发福利啦",
                        "\"让我来\"为您贴心服务，新鲜果蔬，产地直采。火红的火龙果、甜滋滋的水蜜桃，肉厚汁多的青芒等热带水果火爆热销中...您的好友正在使用“让我来”，足不出户，想要什么点什么，猛戳下载",
                        "http://act.app.example:58082/download/",
                        "http://act.app.example:58082/download/image/logo.png");
            }
        });
    }

    /**
     * Called when startPage targets an existing instance: the fields are read again from the new
     * jump and grabed is cleared so the countdown can enable the button for the new goods before
     * reloading.
     */
    @Override
    protected void onNewIntent(Intent intentn) {
        super.onNewIntent(intentn);
        if (intentn != null) {
            jump = (BaseJump) intentn.getSerializableExtra("data5");
            status = (Integer) jump.getMap().get(STATUS);
            time = (String) jump.getMap().get(TIME);
            biaokeId = (String) jump.getMap().get(BIAOKE_ID);
            grabed = false;
            retry();
        }
    }

    /**
     * Handles the goods info response. It first resets the grab state, then picks one of three
     * button states: disabled for goods that are off sale or out of date, sold out or counting
     * down for types 10 and 11, and otherwise left as it was. After that it fills the views.
     */
    @Override
    public void taskCallBack(ViewGoodsInformationResponse t) {
        // A reload starts from the non-grab state with the timer area hidden; only the grab branch
        // below turns both back on.
        instinctGoods = false;
        lineStoreRelGoods = t.getResourceRelGoods();
        ((View) countdownTimeTipView.getParent()).setVisibility(View.GONE);
        bean = t.getGoodStoreInfo();
        Log.e(ShopDetailActivity.this+"","====111111111======"+bean);
        // Goods count as unavailable if onSale is "0" or null, or upOrDown or outdated is null or
        // 0. Such goods get no QR entry and a disabled button, and this branch also skips the grab
        // branch, so instinctGoods stays false.
        if ("0".equals(t.getOnSale()) || t.getOnSale() == null || bean.getUpOrDown() == null || bean.getUpOrDown() == 0 || bean.getOutdated() == null || bean.getOutdated() == 0) {
            qrcodeParentView.setVisibility(View.GONE);
            buyView.setEnabled(false);
        } else if (bean.getGoodsType() != null && (bean.getGoodsType() == 10 || bean.getGoodsType() == 11)) {
            ((View) countdownTimeTipView.getParent()).setVisibility(View.VISIBLE);
            // 抢购时间点为空，已经抢完
            if (t.getTimeNode() == null || t.getTimeNode().size() == 0) {
                // An empty list of time nodes means the sale is over; the return skips the filling
                // below, so the image, prices and store text are not set from this response.
                buyView.setText(getString(R.string.robbed_over));
                buyView.setEnabled(false);
                return;
            }
            Integer isRobOver = t.getGoodStoreInfo().getIsRobOver();
            // Unlike the empty-node case, a sold-out flag of 1 still lets the details below be
            // filled.
            if (isRobOver != null && isRobOver == 1) {
                buyView.setText(getString(R.string.robbed_over)); //抢完啦
                buyView.setEnabled(false);
            } else {
                // The button stays disabled until the first countdown tick enables it; a new
                // OrderCountdown is built for every such response, and onResume closes the
                // previous one before reloading.
                buyView.setEnabled(false);
                instinctGoods = true;
                buyView.setText(getString(R.string.instinct_grab));
                orderCountdown = new OrderCountdown(countDownCallback,time);
                orderCountdown.countDown(t);
                ((View) countdownTimeTipView.getParent()).setVisibility(View.VISIBLE);
            }
        }

        try {
            // Without a store user the chat fields are cleared, so the contact button shows its
            // toast instead of opening a chat.
            if (t.getStoreUser() != null) {
                // Concatenation turns a null id object into the text "null", which is why onClick
                // also rejects that value.
                userId = "" + t.getStoreUser().getId();
                userName = t.getStoreUser().getName();
                faceImg = t.getStoreUser().getFaceImge();
            } else {
                userId = null;
                userName = null;
                faceImg = null;
            }
            loadWebView(bean.getGoodsImgDesc());
            goods = t.getGoodStoreInfo();
            ImageFromNet imageFromNet = new ImageFromNet();
            imageFromNet.loadImage(Constants.HttpAddr.GOODS_PREFIX + bean.getGoodsImg(), shopImg);
            shopSubject.setText(bean.getGoodsName());
            // Prices arrive in cents and are divided by 100.0 with scale 2, so a safe price of
            // 1990 shows as 19.9; an absent price becomes 0 here but shows as empty text below.
            double safePrice = bean.getSafePrice() == null ? 0 : Arith.div(bean.getSafePrice().floatValue(), 100.0, 2);

            double marketPrice = 0;
            if(bean.getMarketPrice() != null){
                marketPrice = Arith.div(bean.getMarketPrice().floatValue(), 100.0, 2);
            }
            currentPrice.setText(bean.getSafePrice() == null ? "" : "" + safePrice);
            // The crossed-out comparison price is shown only when a market price exists and
            // differs from the selling price; otherwise the line is blanked.
            if (marketPrice != 0 && safePrice != marketPrice) {
                originalPrice.setText("同城同款￥" + marketPrice);
            } else {
                originalPrice.setText("");
            }
            name.setText(bean.getMerchantName());
            shopName.setText(bean.getStoreName());
            addressView.setText("" + bean.getAddress());
        } catch (Exception e) {
            // Any exception while filling is only logged, and the views not yet reached keep their
            // previous content.
            LogManager.e(this, "error::::" + e.getMessage());
        }
    }

    /**
     * Loads the goods description page from the GOODS_HTML prefix plus the given path; a null or
     * empty path leaves the web view untouched.
     */
    private void loadWebView(String goodsImgDesc) {
        if (goodsImgDesc == null || "".equals(goodsImgDesc)) {
            return;
        }
        WebInterface webInterface = new WebInterface(this);
        WebConfig webConfig = new WebConfig(this,webView,null,null,false,webInterface);
        String url = Constants.HttpAddr.GOODS_HTML + goodsImgDesc;
        webConfig.start(url);
        LogManager.d(this,"url:"+url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens PrepareOrderActivity without extras.
            case R.id.radio_button2:
                intent = new Intent(this, PrepareOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.qrcode_parent:
                // The QR dialog needs lineStoreRelGoods from a loaded response; before that the
                // tap does nothing.
                if (lineStoreRelGoods != null) {
                    qrDetailDialog = new QRDetailDialog(this, Constants.HttpAddr.QR_CODE_GOODS_DETAIL + lineStoreRelGoods.getQrcodeDetailImg());
                    qrDetailDialog.show();
                }
                break;
            case R.id.contact:
                // Chat opens only with a usable store user id; null, empty or "null" shows the
                // toast.
                if(userId != null && !"".equals(userId) && !"null".equals(userId)){
                    LogManager.e(this, "userId:" + userId);
                    ChatViewActivity.startPage(this,faceImg,userId,userName);
                }else {
                    ToastUtil.toast("附近的镖客暂时不能服务，请稍后再试～");
                }
                break;
            // Logged-in users either grab, go through the member check for type 7 goods, or add to
            // the cart. Logged-out users can still add ordinary goods to the cart, but grab goods
            // and type 7 goods send them to the login page with "1".
            case R.id.shop_cart:

                if (CacheManager.getInstance().getAccountData().isLogin()) {
                    if (instinctGoods) { // 抢购按钮
                        instantGrab();
                        return;
                    }
                    // The order intent is kept in the field that toBuy completes and starts.
                    intent = new Intent(this, GenerateOrderActivity.class);
                    if(goods.getGoodsType() == null){
                        toCarts();
                        return;
                    }
                    if (goods.getGoodsType() == 7) { // 会员商品，先查询会员身份
                        isVipMember();
                    }else {
                        toCarts();
                    }
                } else {
                    if(!(instinctGoods || (goods.getGoodsType() != null && goods.getGoodsType() == 7))){
                        toCarts();
                        return;
                    }
                    PassWordLoginActivity.startPage(this,"1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the grab request for the shown goods and resource, using biaokeId from the jump; the
     * answer goes to robGoodsCallbackListener.
     */
    private void instantGrab(){
        Jack jack = new Jack();
        ZeroGrabGoodsTask task = new ZeroGrabGoodsTask(robGoodsCallbackListener,bean.getGoodsId() + "",bean.getResourceId() + "",biaokeId);
        MsgService.sendMsg(new Msg(new MsgThrough(this,jack)),task);
    }

    /**
     * Once the grab request is answered the button shows the queued text and stays disabled,
     * because grabed makes every later countdown tick disable it too.
     */
    OnTaskCallBackListener<OrderRobGoodsResponse> robGoodsCallbackListener = new OnTaskCallBackListener<OrderRobGoodsResponse>() {
        @Override
        public void taskCallBack(OrderRobGoodsResponse t) {
            buyView.setText("排队中");
            grabed = true;
            buyView.setEnabled(false);

        }
    };

    /**
     * Type 7 goods go into the cart only for members whose tier name is set and is not the
     * ordinary tier. Otherwise a tip dialog is shown, the cached login user is marked with the
     * ordinary tier and the account data is saved through DBUtil.
     */
    private void isVipMember(){
        Jack jack = new Jack();
        jack.addPlug(new DialogPlug(this));
        MsgService.sendMsg(new Msg(new MsgThrough(this,jack)),new VipDetailsTask(new OnTaskCallBackListener<ViewMemberAccountResponse>() {
            @Override
            public void taskCallBack(ViewMemberAccountResponse t) {
                String memberShipName = t.getMemberAccount().getMemberShipName();
                if(memberShipName == null || "".equals(memberShipName) || "普通会员".equals(t.getMemberAccount().getMemberShipName())){
                    MyDialog.memberTipDialog(ShopDetailActivity.this);
                    CacheManager.getInstance().getAccountData().getLoginUserBean().setMemberShipName("普通会员");
                    DBUtil.updateAccountData();
                }else {
                    toCarts();
                }

            }
        },null));
    }

    /**
     * Called from onCreate, onNewIntent, onResume and countdown status 3; each call sends a new
     * goods info request.
     */
    @Override
    public void retry() {
        super.retry();
        refresh();
    }
    /**
     * The request carries this activity as context and as callback, so the response returns to
     * taskCallBack.
     */
    private void refresh(){
        // Every id is read from jump, so a new intent changes what is loaded. status and time come
        // from the fields set in onCreate and onNewIntent.
        MsgService.sendMsg(new Msg(),new GoodsInfoTask(this, false, this, (String) jump.getMap().get(GOODS_ID), (String) jump.getMap().get(BIAOKE_ID), (String) jump.getMap().get(RESOURCES_ID), (String) jump.getMap().get(HOLD_USER_ID), this, status + "",time));
    }

    /**
     * Overwrites the biaokeId field with the store's id from bean and starts the order screen with
     * the store id, store user id and the goods bean under "goods", for request code 2006.
     */
    private void toBuy() {
        biaokeId = "" + bean.getBiaokeId();
        intent.putExtra("storeId", biaokeId);
        Bundle mBundle = new Bundle();
        intent.putExtra("userId", userId);
        mBundle.putSerializable("goods", bean);
        Log.e(ShopDetailActivity.this+"","==userId=="+userId);
        Log.e(ShopDetailActivity.this+"","====biaokeId====="+biaokeId);
        Log.e(ShopDetailActivity.this+"","====goods====="+goods);
        intent.putExtras(mBundle);
        startActivityForResult(intent,2006);
    }

    /**
     * Adds the current goods to the cart and confirms with a short toast shown through the
     * application context.
     */
    private void toCarts() {
        addCarts(goods);
        Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.add_car), Toast.LENGTH_SHORT).show();
    }

    /**
     * Log tag for the static cart methods, which have no activity instance to tag with.
     */
    private final static Object TAG = "ShopDetailActivity";

    /**
     * The cart holds goods of one biaokeId only, checked against the first group. If the store
     * matches and a group for the same resource id exists, the goods' count goes up by one, or the
     * goods are appended when the goods id is new. The same store with a new resource id gets a
     * new group, and a different store clears the cart first. With groups for store "5", a later
     * item from store "6" leaves one group for "6". The whole cache is then written as JSON.
     */
    public static void addCarts(GoodsResourceBean goods) {
        try {
            boolean sameGoods = false; // 是否是同样的商品
            boolean sameSource = false;// 是否是同样的货源
            List<ShopCarts> carts = CacheManager.getInstance().getShopCarts().getShopCarts();
            if (carts != null && carts.size() > 0) {
                LogManager.d(TAG,"biaokeId:"+carts.get(0).getBiaokeId() + " id:" + goods.getBiaokeId());
                // Both sides are compared as text, so the goods' id is concatenated to a string
                // first.
                if (carts.get(0).getBiaokeId().equals(goods.getBiaokeId() + "")) { // 同样的门店的货源
                    for (ShopCarts shopCart : carts) {
                        if (shopCart.getResId().equals(goods.getResourceId() + "")) { // 同样的货源
                            sameSource = true;
                            for (GoodsResourceBean goodsStoreBean : shopCart.getShopCarts()) { // 同样的商品
                                // Goods ids are matched with compareTo; the first match gets its
                                // count raised and the inner loop stops.
                                if (goods.getGoodsId().compareTo(goodsStoreBean.getGoodsId()) == 0) {
                                    sameGoods = true;
                                    goodsStoreBean.setNum(goodsStoreBean.getNum() + 1); // 数量增加
                                    LogManager.d("num",""+goodsStoreBean.getNum());
                                    break;
                                }
                            }
                            if (!sameGoods) {// 没有商品就加入
                                shopCart.getShopCarts().add(goods);
                            }
                            LogManager.d(TAG, "biaokeId:" + goods.getBiaokeId());
                            // Only the first group with a matching resource id is updated.
                            break;
                        }
                    }

                    if (!sameSource) { //同样的门店，但是不同的货源
                        ShopCarts shopCarts = new ShopCarts();
                        shopCarts.setBiaokeId(goods.getBiaokeId() + "");
                        shopCarts.setResName(goods.getStoreName());
                        shopCarts.setResId(goods.getResourceId() + "");
                        shopCarts.getShopCarts().add(goods);
                        carts.add(shopCarts);
                    }
                } else {// 不是同样的门店，清空原有的购物车
                    // Clearing before adding keeps the one-store rule for the cart.
                    carts.clear();
                    addNewGoods(carts, goods);
                }
            } else {// 购物车为空，新建货源
                addNewGoods(carts, goods);
            }
            // Exceptions anywhere above are caught and logged, and changes already made to the
            // cached list stay in memory even when this write is not reached.
            DBManager.getInstance().update("carts_info", new Gson().toJson(CacheManager.getInstance().getShopCarts())); // 更新数据库
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e(TAG, "error:" + e.getMessage());
        }
    }

    /**
     * Creates a new group holding only this goods, keyed by its resource id, store name and
     * biaokeId as strings.
     */
    private static void addNewGoods(List<ShopCarts> carts, GoodsResourceBean goods) {
        ShopCarts shopCarts = new ShopCarts();
        shopCarts.setResId(goods.getResourceId() + "");
        shopCarts.setResName(goods.getStoreName() + "");
        shopCarts.setBiaokeId(goods.getBiaokeId() + "");
        shopCarts.getShopCarts().add(goods);
        carts.add(shopCarts);
    }

    /**
     * Set when the grab request is answered; cleared by onNewIntent and by countdown status 3, so
     * a new page or session can be grabbed again.
     */
    private boolean grabed = false;
    /**
     * 抢购商品时，并且有货才有倒计时。
     */
    OnTaskCallBackListener<OrderCountdown.CountDownResponse> countDownCallback = new OnTaskCallBackListener<OrderCountdown.CountDownResponse>() {
        // Each tick first enables the button unless already grabbed; statuses 0 and 2 then disable
        // it again, so only status 1 (session running) leaves it tappable. Status 3 reloads the
        // goods, and other values are ignored.
        @Override
        public void taskCallBack(OrderCountdown.CountDownResponse t) {
            String countdownHour = null,countdownMinute = null,countdownSeconds = null;
            if(grabed){
                buyView.setEnabled(false);
            }else {
                buyView.setEnabled(true);
            }
            if (t.getTime() != null && (t.getStatus() == 1 || t.getStatus() == 2)) {// 倒计时
                // The time arrives as hour, minute and second separated by commas, so "1,5,9"
                // gives three parts that setTime pads to 01:05:09.
                String[] times = t.getTime().split(",");
                countdownHour = times[0];
                countdownMinute = times[1];
                countdownSeconds = times[2];
            }
            switch (t.getStatus()) {
                case 0: // 本场已结束
                    countdownTimeTipView.setText("本场已结束:");
                    buyView.setEnabled(false);
                    setTime("00","00","00");
                    break;
                case 1: // 距本场结束
                    countdownTimeTipView.setText("距本场结束:");
                    setTime(countdownHour,countdownMinute,countdownSeconds);
                    break;
                case 2:// 距下场开始
                    countdownTimeTipView.setText("距下场开始:");
                    buyView.setEnabled(false);
                    setTime(countdownHour,countdownMinute,countdownSeconds);
                    break;
                case 3: // 倒计时结束，重新加载
                    retry();
                    grabed = false;
                    break;
                default:

            }
        }
    };

    /**
     * For grab goods the old countdown is stopped and the goods reloaded, so the remaining time
     * comes from a fresh response; at the first resume orderCountdown is still null and nothing is
     * reloaded twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(orderCountdown != null && instinctGoods){// 关闭倒计时并重新加载
            orderCountdown.close();
            retry();
        }
    }

    /**
     * The receiver must be unregistered and the countdown closed here, since both would otherwise
     * keep calling into this page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if(orderCountdown != null){
            orderCountdown.close();
        }
    }

    /**
     * Skipped while the inherited isBackground flag is set; single-digit parts get a leading zero,
     * so "7" shows as "07".
     */
    private void setTime(String hour,String minute,String seconds){
        if (!isBackground) {
            countdownTimeHourView.setText(hour.length() == 1 ? "0" + (hour) : (hour));
            countdownTimeMinuteView.setText(minute.length() == 1 ? "0" + minute : minute);
            countdownTimeSecondsView.setText(seconds.length() == 1 ? "0" + seconds : seconds);
        }
    }

    /**
     * 跳转到商品详情，抢购商品需要 time 参数，否则不需要
     */
    public static void startPage(final Context context,final String resId, final String biaokeId, final String goodsId, final String holdUserId, final int status){
        // The ids go into the map as strings and the status as a boxed Integer, which onCreate
        // casts back; TIME is not set, so time is null. CLEAR_TOP removes activities above an
        // existing instance of this page in the task.
        final Intent intent = new Intent(context,ShopDetailActivity.class);
        BaseJump jump = new BaseJump();
        jump.getMap().put(RESOURCES_ID, StringUtil.toString(resId));
        jump.getMap().put(BIAOKE_ID, StringUtil.toString(biaokeId));
        jump.getMap().put(GOODS_ID, StringUtil.toString(goodsId));
        jump.getMap().put(HOLD_USER_ID, StringUtil.toString(holdUserId));
        jump.getMap().put(STATUS,status);
        intent.putExtra("data5", jump);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     * Same as the six-argument form, but also stores TIME, which the grab countdown and the goods
     * request use.
     */
    public static void startPage(final Context context,final String resId, final String biaokeId, final String goodsId, final String holdUserId, final int status,String time){
        final Intent intent = new Intent(context,ShopDetailActivity.class);
        BaseJump jump = new BaseJump();
        jump.getMap().put(RESOURCES_ID, StringUtil.toString(resId));
        jump.getMap().put(BIAOKE_ID, StringUtil.toString(biaokeId));
        jump.getMap().put(GOODS_ID, StringUtil.toString(goodsId));
        jump.getMap().put(HOLD_USER_ID, StringUtil.toString(holdUserId));
        jump.getMap().put(STATUS,status);
        jump.getMap().put(TIME,time);
        intent.putExtra("data5", jump);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The grabbed goods id comes as a long under "data", with -1 when absent.
            long goodsId =  intent.getLongExtra("data",-1L) ;

            LogManager.d(this, goodsId + "======goodsId========" + (bean == null ? null : bean.getGoodsId()));
            try {
                // Any exception, such as one raised before a response has set bean, is caught and
                // logged, leaving the button unchanged.
                if (goodsId == bean.getGoodsId().intValue()) {
                    buyView.setText("抢购成功");
                    buyView.setEnabled(false);
                }
            } catch (Exception e) {
                LogManager.e(this, "receiver exception:"+e.getMessage());
            }

        }
    };


    /**
     * Looks up the user behind a store id, using the userId field as the store id and the cached
     * token, through a LetMeDoClient POST run in handleMsg.
     */
    class UserIdByStoreIdTask implements MsgNetHandler<ViewUserByStoreIdResponse> {

        @Override
        public ViewUserByStoreIdResponse handleMsg() throws Exception {
            ViewUserByStoreIdRequest request = new ViewUserByStoreIdRequest();
            ViewUserByStoreIdResponse response = new ViewUserByStoreIdResponse();
            request.setToken(CacheManager.getInstance().getToken());
            request.setStoreId(userId + "");
            GsonUtil.printJson(request);
            response = new LetMeDoClient().doPost(request);
            return response;
        }

        @Override
        public void handlerBack(ViewUserByStoreIdResponse t) {
            // A ret of 0 opens the chat with the returned user's id, face image and name under
            // "data", "data2" and "data3"; other values do nothing.
            if(0 == t.getRet()){
                intent = new Intent(ShopDetailActivity.this,ChatViewActivity.class);
                intent.putExtra("data", t.getUserInfo().getId() + "");
                intent.putExtra("data2", t.getUserInfo().getFaceImge());
                intent.putExtra("data3", t.getUserInfo().getName());
                startActivity(intent);

            }
        }

        /**
         * Failures of the lookup are dropped without any message to the user.
         */
        @Override
        public void handlerException(MsgException exception) {

        }
    }
}
