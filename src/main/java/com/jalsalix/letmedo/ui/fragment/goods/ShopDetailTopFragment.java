/*
 * Fills the top of a goods detail screen and drives its buy button. onCreateView binds views and
 * reads a BaseJump from the host activity's "data5" extra. The goods data arrives later through
 * update, which expects a ViewGoodsInformationResponse and takes the buy button from the
 * activity's layout. For goods types 10 and 11 the button becomes a timed grab, driven by an
 * OrderCountdown whose callback sets the clock and the button. Other goods go to the cart, and
 * type 7 goods first pass a VIP check. The grabed flag links a grab response to later countdown
 * ticks.
 */
package com.jalsalix.letmedo.ui.fragment.goods;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.LineStoreRelGoods;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountResponse;
import com.jalsalix.letmedo.client.response.order.OrderRobGoodsResponse;
import com.jalsalix.letmedo.client.response.order.ViewGoodsInformationResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.activity.ZeroGrabGoodsTask;
import com.jalsalix.letmedo.task.vip.VipDetailsTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.ui.views.QRDetailDialog;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.Order.OrderCountdown;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

import java.util.Observable;

public class ShopDetailTopFragment extends ObserverFragment implements View.OnClickListener {
    private ImageView shopImgView;
    private TextView shopSubjectView;
    private TextView shopNameView;
    private TextView contactView;
    private TextView currentPriceView;
    private TextView originalPriceView;
    private TextView nameView;
    private TextView addressView;
    private Button buyView;
    private QRDetailDialog qrDetailDialog;
    /**
     * Set in update. Until then the QR click does nothing.
     */
    private LineStoreRelGoods lineStoreRelGoods;

    private RelativeLayout qrcodeParentView;

    /**
     * bean and goods both take getGoodStoreInfo from the same response in update.
     */
    private GoodsResourceBean bean;

    private GoodsResourceBean goods;

    /**
     * Chat identity of the store user, filled in update and used by the contact click.
     */
    private String userId;
    private String userName;
    private String faceImg;

    /**
     * True only when the goods are a grab type with time nodes and are not robbed over. It
     * switches the buy click to instantGrab and is reset to false on each update.
     */
    private boolean instinctGoods = false;

    private TextView countdownTimeTipView;
    private TextView countdownTimeHourView;
    private TextView countdownTimeMinuteView;
    private TextView countdownTimeSecondsView;

    /**
     * A new countdown is created by each qualifying update. It is closed in onResume and
     * onDestroy.
     */
    private OrderCountdown orderCountdown;
    private String time;
    private BaseJump jump;

    private String biaokeId;

    /**
     * Set once a grab request returns. Later ticks then keep the button disabled until a status 3
     * tick clears it.
     */
    private boolean grabed = false;

    /**
     * While true, setTime leaves the clock views unchanged.
     */
    protected boolean isBackground = false;

    private int status = 0;

    /**
     * Runs on each countdown tick. Status 1 shows the time until this round ends ("距本场结束") and
     * status 2 the time until the next round starts ("距下场开始"). Status 0 shows zeros with "本场已结束"
     * (this round has ended). Status 3 reloads the page.
     */
    OnTaskCallBackListener<OrderCountdown.CountDownResponse> countDownCallback = new OnTaskCallBackListener<OrderCountdown.CountDownResponse>() {

        @Override
        public void taskCallBack(OrderCountdown.CountDownResponse t) {
            String hours = null, minutes = null, seconds = null;
            // Enablement is first reset from grabed on each tick. Statuses 0 and 2 then force the
            // button off.
            if(grabed){
                buyView.setEnabled(false);
            } else {
                buyView.setEnabled(true);
            }
            // Statuses 1 and 2 need a time of three comma-separated parts as hours, minutes and
            // seconds. For example "1,5,9" is shown as 01 05 09 through setTime.
            if(t.getTime() != null && (t.getStatus() == 1 || t.getStatus() == 2)) {
                String[] times = t.getTime().split(",");
                hours = times[0];
                minutes = times[1];
                seconds = times[2];
            }
            switch (t.getStatus()){
                case 0:
                    countdownTimeTipView.setText("本场已结束:");
                    buyView.setEnabled(false);
                    setTime("00","00","00");
                    break;
                case 1:
                    countdownTimeTipView.setText("距本场结束:");
                    setTime(hours, minutes, seconds);
                    break;
                case 2:
                    countdownTimeTipView.setText("距下场开始:");
                    buyView.setEnabled(false);
                    setTime(hours, minutes, seconds);
                    break;
                // Asks the host activity, which must be a BaseActivity, to retry, and clears
                // grabed so the reloaded page can be grabbed again.
                case 3:
                    ((BaseActivity)getActivity()).retry();
                    grabed = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only cancel acts. When logged in, it opens order preparation for the cart. Otherwise it
     * opens password login and passes the jump under "data5", with PrepareOrderActivity's name and
     * a carts flag added.
     */
    ConfirmOrCancelListener cartsListener =  new ConfirmOrCancelListener(){

        @Override
        public void confirm() {

        }

        @Override
        public void cancel() {
            if(CacheManager.getInstance().getAccountData().isLogin()){
                PrepareOrderActivity.startActivity(getActivity(), true);
            } else {
                Intent intent = new Intent(getActivity(), PassWordLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                jump.getMap().put("class_name", PrepareOrderActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This activity reports RESULT_OK and then finishes after starting login.
                getActivity().setResult(BaseActivity.RESULT_OK);
                jump.getMap().put("carts", true);
                intent.putExtra("data5", jump);
                startActivity(intent);
                getActivity().finish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_detail_top, null);
        addressView = (TextView)view.findViewById(R.id.address);
        shopImgView = (ImageView)view.findViewById(R.id.view_pager);
        shopSubjectView = (TextView)view.findViewById(R.id.shop_subject);
        currentPriceView = (TextView)view.findViewById(R.id.current_price);
        originalPriceView = (TextView)view.findViewById(R.id.original_price);
        // ORs strike-through into the existing paint flags, keeping the others, so the original
        // price is shown crossed out.
        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        nameView = (TextView)view.findViewById(R.id.shop_name1);
        shopNameView = (TextView)view.findViewById(R.id.shop_name);
        contactView = (TextView)view.findViewById(R.id.contact);
        contactView.setOnClickListener(this);
        // The image height is two thirds of the screen width. For example, 1080 px wide gives
        // (int)(1080 × 0.6666667) = 720 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)(DisplayUtil.getScreenWidth() * 0.6666667f));
        shopImgView.setLayoutParams(params);

        countdownTimeTipView = (TextView)view.findViewById(R.id.countdown_time_tip);
        countdownTimeHourView = (TextView)view.findViewById(R.id.countdown_time_hour);
        countdownTimeMinuteView = (TextView)view.findViewById(R.id.countdown_time_minute);
        countdownTimeSecondsView = (TextView)view.findViewById(R.id.countdown_time_seconds);

        // The host must supply a BaseJump under "data5" holding "status" as an Integer and "time"
        // and "biaoke_id" as Strings. A missing status makes the unboxing throw.
        jump = (BaseJump)getActivity().getIntent().getSerializableExtra("data5");
        status = (Integer) jump.getMap().get("status");
        time = (String)jump.getMap().get("time");
        biaokeId = (String)jump.getMap().get("biaoke_id");
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.qrcode_parent:
                if(lineStoreRelGoods != null){
                    // The QR image address is a fixed prefix followed by the goods' QR image name.
                    qrDetailDialog = new QRDetailDialog(getActivity(), Constants.HttpAddr.QR_CODE_GOODS_DETAIL + lineStoreRelGoods.getQrcodeDetailImg());
                    qrDetailDialog.show();
                }
                break;
            case R.id.contact:
                // update builds userId as "" + id, so a null id arrives as the text "null". That
                // case is refused here along with null and empty.
                if(userId == null || "".equals(userId) || "null".equals(userId) ){
                    ToastUtil.toast("附近的镖客暂时不能服务，请稍后再试～");
                } else {
                    LogManager.e(this, "userId:" + userId);
                    ChatViewActivity.startPage(getActivity(), faceImg, userId, userName);
                }

                break;
            case R.id.buy:
                // When logged in, grab goods use instantGrab, type 7 goods go through the VIP
                // check, and the rest go straight to the cart. When logged out, grab and type 7
                // goods lead to login, while other goods can still be added to the cart.
                if(CacheManager.getInstance().getAccountData().isLogin()){
                    if(instinctGoods){
                        instantGrab();
                    } else {
                        intent = new Intent(getActivity(), PrepareOrderActivity.class);
                        // getGoodsType returns an Integer, so it is null-checked before being
                        // compared with 7.
                        if(goods.getGoodsType() != null && goods.getGoodsType() == 7) {
                            isVipMember();
                        } else {
                            toCarts();
                        }
                    }
                } else {
                    if(instinctGoods || (goods.getGoodsType() != null && goods.getGoodsType() == 7)){
                        PassWordLoginActivity.startPage(getActivity(), "1");
                    } else {
                        toCarts();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data){
        super.update(observable, data);
        ViewGoodsInformationResponse t = (ViewGoodsInformationResponse)data;
        buyView = (Button)getActivity().findViewById(R.id.buy);
        buyView.setOnClickListener(this);
        // Reset on every update so that a reload decides afresh whether grab mode applies.
        instinctGoods = false;

        lineStoreRelGoods = t.getResourceRelGoods();

        ((View)countdownTimeTipView.getParent()).setVisibility(View.GONE);

        bean = t.getGoodStoreInfo();
        // The goods cannot be bought when onSale is "0" or null, or when upOrDown or outdated is
        // null or 0. The grab branch is then skipped, but the details below are still filled.
        if("0".equals(t.getOnSale()) || t.getOnSale() == null
                || bean.getUpOrDown() == null || bean.getUpOrDown() == 0 || bean.getOutdated() == null|| bean.getOutdated() == 0) {

            if(qrcodeParentView != null) {
                qrcodeParentView.setVisibility(View.GONE);
            }
            buyView.setEnabled(false);
        }
        else if(bean.getGoodsType() != null && (bean.getGoodsType() == 10 || bean.getGoodsType() == 11)){
            ((View)countdownTimeTipView.getParent()).setVisibility(View.VISIBLE);
            // With no time nodes the goods show as robbed over and update returns early. The
            // image, price, seller and chat fields are then never filled.
            if(t.getTimeNode() == null || t.getTimeNode().size() == 0){
                buyView.setText(getString(R.string.robbed_over));
                buyView.setEnabled(false);
                return;
            } else {
                Integer isRobOver = t.getGoodStoreInfo().getIsRobOver();
                if(isRobOver != null && isRobOver == 1) {
                    buyView.setText(getString(R.string.robbed_over));
                    buyView.setEnabled(false);
                } else {
                    // The button starts disabled, and the first countdown tick enables it unless
                    // grabed is set or the status is 0 or 2.
                    buyView.setEnabled(false);
                    instinctGoods = true;
                    buyView.setText(getString(R.string.instinct_grab));
                    // Starts the countdown from the jump's time and this response.
                    orderCountdown = new OrderCountdown(countDownCallback, time);
                    orderCountdown.countDown(t);
                    ((View)countdownTimeTipView.getParent()).setVisibility(View.VISIBLE);
                }
            }


        }


        goods = t.getGoodStoreInfo();
        // Any exception here is only logged, so fields after the failing step keep their earlier
        // values. For example, a null store user leaves userId, userName and faceImg unchanged.
        try {
             userId = "" + t.getStoreUser().getId();
             userName = t.getStoreUser().getName();
             faceImg = t.getStoreUser().getFaceImge();

            goods = t.getGoodStoreInfo();
            ImageFromNet imageFromNet = new ImageFromNet();
            imageFromNet.loadImage(Constants.HttpAddr.GOODS_PREFIX + bean.getGoodsImg(),
                    shopImgView);
            shopSubjectView.setText(bean.getGoodsName());
            // Stored prices are divided by 100 with scale argument 2, so 1999 is shown as 19.99.
            double currentPrice = Arith.div(bean.getSafePrice().floatValue(), 100, 2);
            double originalPrice = 0;
            if(bean.getMarketPrice() != null) {
                originalPrice = Arith.div(bean.getMarketPrice().floatValue(), 100, 2);
            }

            currentPriceView.setText(currentPrice + "");
            // The struck market price is hidden when it is missing (left at 0) or equals the
            // current price.
            if(originalPrice == 0 || currentPrice == originalPrice) {
                originalPriceView.setText("");
            } else {
                originalPriceView.setText("同城同款￥" + originalPrice);
            }
            nameView.setText(bean.getMerchantName());
            shopNameView.setText(bean.getStoreName());
            addressView.setText(bean.getAddress() + "");
        } catch (Exception e) {
            LogManager.e(this, "error::::" + e.getMessage());
        }
    }

    /**
     * Pads single-digit parts with a leading zero, so "5" becomes "05" and "12" stays. Each part
     * must be non-null.
     */
    private void setTime(String hour, String minute, String seconds){
        if(!isBackground) {
            countdownTimeHourView.setText(hour.length() == 1? "0" + hour: hour);
            countdownTimeMinuteView.setText(minute.length() == 1 ? "0" + minute:minute);
            countdownTimeSecondsView.setText(seconds.length() == 1 ? "0" + seconds : seconds);
        }
    }

    /**
     * Adds the goods through ShopDetailActivity.addCarts, then shows a two-button dialog saying
     * "成功加入购物车" (added to cart) whose choice is handled by cartsListener.
     */
    private void toCarts() {
        ShopDetailActivity.addCarts(goods);
        DoubleButtonDialog dialog = new DoubleButtonDialog(getActivity(), null, "成功加入购物车", "再看看", "去结算", cartsListener);
        dialog.show();
    }

    /**
     * Sends a grab request with the goods id, the resource id and the jump's biaoke id. The reply
     * goes to robGoodsCallbackListener.
     */
    private void instantGrab() {
        Jack jack = new Jack();
        ZeroGrabGoodsTask task = new ZeroGrabGoodsTask(robGoodsCallbackListener, "" + bean.getGoodsId(), "" + bean.getResourceId(), biaokeId);
        MsgService.sendMsg(new Msg(new MsgThrough(getActivity(),jack)), task);
    }

    /**
     * Any grab reply shows "排队中" (queued) and sets grabed, so later ticks keep the button disabled
     * until status 3.
     */
    OnTaskCallBackListener<OrderRobGoodsResponse> robGoodsCallbackListener = new OnTaskCallBackListener<OrderRobGoodsResponse>(){

        @Override
        public void taskCallBack(OrderRobGoodsResponse orderRobGoodsResponse) {
            buyView.setText("排队中");
            grabed = true;
            buyView.setEnabled(false);
        }
    };

    /**
     * Fetches the member account with a dialog plug shown during the request. An empty membership
     * or "普通会员" (ordinary member) shows the member tip and saves that name to the login user
     * through DBUtil. Any other membership goes on to the cart.
     */
    private void isVipMember(){
        Jack jack = new Jack();
        jack.addPlug(new DialogPlug(getActivity()));
        MsgService.sendMsg(new Msg(new MsgThrough(getActivity(),jack)),
                new VipDetailsTask(new OnTaskCallBackListener<ViewMemberAccountResponse>() {
            @Override
            public void taskCallBack(ViewMemberAccountResponse t) {
                String memberShipName = t.getMemberAccount().getMemberShipName();
                if(memberShipName == null || "".equals(memberShipName) || "普通会员".equals(t.getMemberAccount().getMemberShipName())){
                    MyDialog.memberTipDialog(getActivity());
                    CacheManager.getInstance().getAccountData().getLoginUserBean().setMemberShipName("普通会员");
                    DBUtil.updateAccountData();
                } else {
                    toCarts();
                }
            }
        }, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume orderCountdown is still null, so this acts only after update has
        // started a grab countdown. It closes that countdown and asks the host BaseActivity to
        // retry.
        if(orderCountdown != null && instinctGoods){
            orderCountdown.close();
            ((BaseActivity)getActivity()).retry();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any countdown that is still running when the fragment is destroyed.
        if(orderCountdown != null){
            orderCountdown.close();
        }
    }
}
