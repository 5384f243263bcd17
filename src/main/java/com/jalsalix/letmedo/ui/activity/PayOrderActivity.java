/*
 * Runs the order payment screen: it reads the order's amounts from the launching intent, loads the
 * user's account and usable red packets through UseableKickbackToPay, and splits the total across
 * a red packet, the account balance and at most one external channel. Every checkbox or toggle
 * change runs afterSelcetChange, which recomputes realPay, accountSurplus and otherSurplus from
 * fields shared with the base class. uiRefresh then encodes the chosen mix into the numeric
 * payType2 code. accountTask, alipayTask and run send those amounts, converted to cents, to
 * payment tasks or the pay request. onActivityResult reloads data or finishes the screen,
 * depending on which child screen returned.
 */
package com.jalsalix.letmedo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.account.UserAccount;
import com.jalsalix.letmedo.client.request.order.OrderUnionPayRequest;
import com.jalsalix.letmedo.client.response.account.ViewPersonalAccountResponse;
import com.jalsalix.letmedo.client.response.order.OrderUnionPayResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.listener.CustomInputListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.UnionPayTask;
import com.jalsalix.letmedo.task.UseableKickbackToPay;
import com.jalsalix.letmedo.task.orders.PayWeixinTask;
import com.jalsalix.letmedo.task.pay.AlipayTask;
import com.jalsalix.letmedo.ui.activity.pay.BasePayOrderActivity;
import com.jalsalix.letmedo.ui.fragment.about.SelectAwardFragment;
import com.jalsalix.letmedo.ui.fragment.demond.AfterGenerateFragment;
import com.jalsalix.letmedo.ui.fragment.orders.VipPayFragment;
import com.jalsalix.letmedo.ui.views.BubbleTipControl;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.until.StringUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.ViewUtil;

public class PayOrderActivity extends BasePayOrderActivity implements
        View.OnClickListener, OnTaskCallBackListener<ViewPersonalAccountResponse> {
    private CheckBox accountCheck, unionCheck, aliCheck,weixinCheck;
    private Button chargeButton, queryButton;
    private TextView orderNoView, shopPriceView, commissionView,
            orderBidView, accountTextView, unionTextView, aliTextView,weixinTextView, balanceTextView,
             forgetSafePasswordView, redPayTextView,
            setSafePasswordView;
    private LinearLayout shopPriceParent, orderBidParent;
    private RelativeLayout vipParent,kickbackParent;
    /**
     * While true, checking the red-packet toggle opens the selection screen instead of staying
     * checked; onActivityResult sets it false just before checking the toggle programmatically, so
     * the check sticks.
     */
    private boolean jump = true;
    private ToggleButton redPayToggle;
    private Intent intent;
    private UserAccount account;
    /**
     * status and payCheck hold the account's default columns as strings; a status of "0" is
     * treated as "no safe password set" (see taskCallBack and onClick).
     */
    private String status, payCheck, orderId, orderNo, kickbackPrice,
            moneyChange, safePrice, goodsId, rmb, yuan, semicolon;
    /**
     * Stays empty until a red packet is chosen, and is reset to empty when the toggle is cleared.
     */
    private String redPackageId = "";
    /**
     * Passed to UnionPayTask as 2 when true and 0 when false.
     */
    private boolean jumpOrderDetail = false;
    /**
     * Set only when the account response lists usable red packets and the total is positive;
     * kickback forwards it to the selection screen.
     */
    private ViewPersonalAccountResponse response;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order1, true);
        addTitleBarListener(getString(R.string.title_activity_pay_order));
        titleBarRight.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        kickbackPrice = intent.getStringExtra("price");
        orderNo = intent.getStringExtra("orderNo");
        jumpOrderDetail = intent.getBooleanExtra("orderDetail", false);
        safePrice = intent.getStringExtra("safePrice");
        goodsId = intent.getStringExtra("goodsId");
        initUI();
        moneyChange = "实际付款：";
        rmb = getString(R.string.rmb);
        yuan = getString(R.string.yuan);
        semicolon = getString(R.string.title_activity_colon);
        commissionView.setText(kickbackPrice);
        // The "price" extra must be a numeric string, since it is parsed here or in the else
        // branch. With a non-zero safePrice, e.g. 100 and commission 5, the total is 105 and both
        // price rows are shown; otherwise the total is the commission alone.
        if (null != safePrice && !"".equals(safePrice)
            && 0 != Double.valueOf(safePrice)) {
            shopPriceParent.setVisibility(View.VISIBLE);
            orderBidParent.setVisibility(View.VISIBLE);
            shopPriceView.setText(safePrice);
            totalPayPrice = Arith.add(Double.valueOf(safePrice),
                    Double.valueOf(kickbackPrice));
            orderBidView.setText("" + totalPayPrice);
        } else {
            totalPayPrice = Double.valueOf(kickbackPrice);
        }
        realPayTextView.setText(moneyChange + realPay + yuan);
        // The VIP payment row is offered only when there is something to pay.
        if (totalPayPrice > 0) {
            vipParent.setVisibility(View.VISIBLE);
        }
        // initUI sets the input type to TYPE_NULL so the system keyboard is not shown; touches go
        // to CustomInputListener instead.
        passwordText.setOnTouchListener(new CustomInputListener(this));
        BubbleTipControl.tip(this, R.drawable.pay_order_tip, 1);
        // Starts the account and red-packet load whose result arrives in taskCallBack.
        retry();
    }

    /**
     * 初始化视图
     */
    private void initUI() {
        shopPriceParent = (LinearLayout) findViewById(R.id.shop_price_parent);// 商品价格
        orderBidParent = (LinearLayout) findViewById(R.id.order_bid_parent);// 订单价格
        balanceTextView = (TextView) findViewById(R.id.balance);// 账户余额
        chargeButton = (Button) findViewById(R.id.charge);// 帐户充值
        chargeButton.setText(getString(R.string.account_charge));
        chargeButton.setOnClickListener(this);
        orderNoView = (TextView) findViewById(R.id.order);// 订单号
        orderNoView.setText(orderNo);
        shopPriceView = (TextView) findViewById(R.id.shop_price);// 商品金额
        commissionView = (TextView) findViewById(R.id.commission);// 佣金
        orderBidView = (TextView) findViewById(R.id.order_bid);// 订单总价
        accountTextView = (TextView) findViewById(R.id.account_pay);// 帐号余额支付
        unionTextView = (TextView) findViewById(R.id.union_pay);// 银联支付
        aliTextView = (TextView) findViewById(R.id.ali_pay);// 支付宝支付

        passwordText = (EditText) findViewById(R.id.edit_password);
        passwordText.setInputType(InputType.TYPE_NULL);
        forgetSafePasswordView = (TextView) findViewById(R.id.forget_safe_password);// 忘记密码
        forgetSafePasswordView.setOnClickListener(this);
        setSafePasswordView = (TextView) findViewById(R.id.set_safe_password);// 设置密码
        setSafePasswordView.setOnClickListener(this);
        queryButton = (Button) findViewById(R.id.query);
        queryButton.setOnClickListener(mClickListener);
        kickbackParent = (RelativeLayout) findViewById(R.id.kickback_parent);
        redPayTextView = (TextView) findViewById(R.id.kickback_status);// 红包金额
        realPayTextView = (TextView) findViewById(R.id.real_pay);// 实际付款
        redPayToggle = (ToggleButton) findViewById(R.id.is_red_pay);// 红包是否选择
        redPayToggle.setOnCheckedChangeListener(selectChangeListener);
        accountCheck = (CheckBox) findViewById(R.id.is_account);// 余额是否选择
        // Balance payment starts selected, so the first recalculation uses the account first.
        accountCheck.setChecked(true);
        accountCheck.setOnCheckedChangeListener(selectChangeListener);
        unionCheck = (CheckBox) findViewById(R.id.is_union);// 银联是否选择
        unionCheck.setOnCheckedChangeListener(selectChangeListener);
        aliCheck = (CheckBox) findViewById(R.id.is_alipay);// 支付宝是否选择
        aliCheck.setOnCheckedChangeListener(selectChangeListener);

        vipParent = (RelativeLayout) findViewById(R.id.vip_parent);
        vipParent.setOnClickListener(this);

        weixinCheck = (CheckBox) findViewById(R.id.is_weixin);// 微信是否选择
        weixinCheck.setOnCheckedChangeListener(selectChangeListener);
        weixinTextView = (TextView) findViewById(R.id.weixin_pay);// 微信支付



    }

    /**
     * Keeps the union, ali and weixin checkboxes mutually exclusive; the account box and the
     * red-packet toggle can be combined with any of them. A setXSurplus(-1) call clears a box and
     * its amount text, and clearing a box fires this listener again.
     */
    CompoundButton.OnCheckedChangeListener selectChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            LogManager.e(this, "============onCheckedChanged===============" + isChecked);
            switch (v.getId()) {
            case R.id.is_red_pay:
                if (isChecked) {
                    // 先选择红包，选中状态由选择结果决定
                    if (jump) {
                        // Opens the red-packet selector and immediately unchecks the toggle. That
                        // re-enters this listener with isChecked false, which resets redPay,
                        // redPackageId and jump before returning here.
                        kickback(v);
                        redPayToggle.setChecked(false);
                        return;
                    }
                } else {
                    redPayTextView.setText("");
                    redPay = 0;
                    redPackageId = "";
                    jump = true;
                }
                break;
            case R.id.is_union:
                if (isChecked) {
                    setAliSurplus(-1);
                    aliCheck.setChecked(false);
                    setWeixinSurplus(-1);
                    weixinCheck.setChecked(false);
                } else {
                    setUnionSurplus(-1);
                }
                break;
            case R.id.is_alipay:
                if (isChecked) {
                    setUnionSurplus(-1);
                    unionCheck.setChecked(false);
                    setWeixinSurplus(-1);
                    weixinCheck.setChecked(false);
                } else {
                    setAliSurplus(-1);
                }
                break;
            case R.id.is_weixin:
                if (isChecked) {
                    setAliSurplus(-1);
                    aliCheck.setChecked(false);
                    setUnionSurplus(-1);
                    unionCheck.setChecked(false);
                } else {
                    setWeixinSurplus(-1);
                }
                break;
            default:
                break;
            }
            // Every branch, including the account box (default case), ends in a full
            // recalculation.
            afterSelcetChange();
        }

    };
    /**
     * Recomputes the split between red packet, balance and external channel. It does nothing until
     * taskCallBack has supplied the account.
     */
    private void afterSelcetChange() {
        LogManager.e(this, "=========afterSelcetChange==========" + account);
        if (null == account)
            return;
        LogManager.d(this, "accountBalance:"
            + accountBalance + " totalPayPrice:" + totalPayPrice + " redPay:" + redPay);
        // Balance covers the whole order, so the ali and union rows are hidden. Example: balance
        // 50, total 30, redPay 10 gives realPay 20 and accountSurplus 20.
        if (accountBalance >= totalPayPrice) {
            LogManager.e(this, "=========afterSelcetChange 11111==========");
            ViewUtil.getParentView(aliCheck).setVisibility(View.GONE);
            ViewUtil.getParentView(unionCheck).setVisibility(View.GONE);
            setAliSurplus(-1);
            setUnionSurplus(-1);
            if (redPay > 0) {
                realPay = Arith.sub(totalPayPrice, redPay);
                realPay = realPay > 0 ? realPay : 0;
                realPayTextView.setText(moneyChange
                        + realPay + yuan);
                accountSurplus = accountBalance > realPay ? realPay : accountBalance;
                setAccountSurplus(accountSurplus);
                redPayTextView.setText("" + redPay);
            } else {
                accountSurplus = totalPayPrice;
                realPayTextView.setText(moneyChange
                        + Arith.sub(totalPayPrice, redPay) + yuan);
                setAccountSurplus(totalPayPrice);
            }
            // With the account box checked, this is total minus red packet minus balance, which is
            // never positive in this branch and becomes -1. That -1 makes the external setters
            // clear their channel. Example: 30 - (10 + 50) = -30, stored as -1.
            otherSurplus = Arith.sub(totalPayPrice,
                    accountCheck.isChecked() ? redPay + accountBalance : redPay);
            otherSurplus = otherSurplus > 0 ? otherSurplus : -1;
        } else {
            LogManager.e(this, "=========afterSelcetChange 2222==========");
            ViewUtil.getParentView(aliCheck).setVisibility(View.VISIBLE);
            ViewUtil.getParentView(unionCheck).setVisibility(View.VISIBLE);
            if (redPay > 0) {
                redPayTextView.setText("" + redPay);
                realPay = Arith.sub(totalPayPrice, redPay);
                realPay = realPay > 0 ? realPay : 0;
            } else {
                realPay = totalPayPrice;
            }
            calOtherSurplus();
        }
        uiRefresh();
    }

    /**
     * Uses the account for min(balance, realPay) and leaves the rest to the external channel.
     * Example: balance 10, total 30, redPay 5 gives realPay 25, accountSurplus 10 and otherSurplus
     * 30 - (5 + 10) = 15. A result of 0 or less is stored as -1.
     */
    private void calOtherSurplus() {
        realPayTextView.setText(moneyChange + realPay + yuan);
        accountSurplus = accountBalance >= realPay ? realPay : accountBalance;
        // A zero balance contribution unchecks the account box via the -1 sentinel.
        if (accountSurplus == 0)
            setAccountSurplus(-1);
        else
            setAccountSurplus(accountSurplus);
        if (accountCheck.isChecked()) {
            otherSurplus = Arith.sub(totalPayPrice, redPay + accountBalance);
            otherSurplus = otherSurplus > 0 ? otherSurplus : -1;
        } else {
            otherSurplus = Arith.sub(totalPayPrice, redPay);
            otherSurplus = otherSurplus > 0 ? otherSurplus : -1;
        }
    }

    /**
     * Maps the selection to payType2: 12 red packet, 3 union, 2 union+red, 6 ali or weixin, 8 ali
     * or weixin+red. With the balance checked these become 1, 10, 7, 9 and 11, or 5 for balance
     * alone; 0 means nothing is chosen. The password rows are shown only when no external channel
     * is used.
     */
    private void uiRefresh() {
        LogManager.e(this, "=====uiRefresh=====unionCheck:" + unionCheck.isChecked()
            + " aliCheck:" + aliCheck.isChecked());
        ViewUtil.getParentView(setSafePasswordView).setVisibility(View.GONE);
        ViewUtil.getParentView(passwordText).setVisibility(View.GONE);
        payType2 = 0;
        // The red-packet step runs first so the channel branches below can tell from code 12 that
        // a red packet is included.
        if (redPayToggle.isChecked()) {
            payType2 = 12;// 现金红包
            bottomVisibility(View.VISIBLE);
        }
        if (unionCheck.isChecked()) {
            setUnionSurplus(otherSurplus);
            ViewUtil.getParentView(passwordText).setVisibility(View.GONE);
            if (payType2 == 12) {
                payType2 = 2;// 银联+现金红包
            } else {
                payType2 = 3;// 银联
            }
            bottomVisibility(View.GONE);
        } else if (aliCheck.isChecked()) {
            ViewUtil.getParentView(passwordText).setVisibility(View.GONE);
            setAliSurplus(otherSurplus);
            if (payType2 == 12) {
                payType2 = 8;// 支付宝 + 现金红包
            } else {
                payType2 = 6;// 支付宝
            }
            bottomVisibility(View.GONE);
        } else if (weixinCheck.isChecked()) {
            LogManager.e(this, "weixinCheck:" + otherSurplus);
            ViewUtil.getParentView(passwordText).setVisibility(View.GONE);
            setWeixinSurplus(otherSurplus);
            if (payType2 == 12) {
                payType2 = 8;
            } else {
                payType2 = 6;
            }
            bottomVisibility(View.GONE);
        }
        if (accountCheck.isChecked()) {
            // A zero balance against a non-zero total unchecks the account and returns early, so
            // payType2 keeps the code for the external channel alone.
            if (0 == accountBalance && 0 != totalPayPrice) {
                setAccountSurplus(-1);
                return;
            } else {
                setAccountSurplus(accountSurplus);
                switch (payType2) {
                case 3:
                    payType2 = 1;// "余额+银联"
                    bottomVisibility(View.GONE);
                    break;
                case 2:
                    payType2 = 10;// "余额+现金红包+银联"
                    bottomVisibility(View.GONE);
                    break;
                case 6:
                    payType2 = 7;// "余额+支付宝"
                    bottomVisibility(View.GONE);
                    break;
                case 8:
                    payType2 = 9;// "余额+现金红包+支付宝"
                    bottomVisibility(View.GONE);
                    break;
                case 12:
                    payType2 = 11;// "余额+现金红包"
                    bottomVisibility(View.VISIBLE);
                    break;
                default:
                    bottomVisibility(View.VISIBLE);
                    payType2 = 5;// 余额
                    break;
                }
            }
        }
        LogManager.e(this, "payType2:" + payType2);
    }

    /**
     * Shows or hides the set-password row and the password input together.
     */
    private void bottomVisibility(int visibility) {
        ViewUtil.getParentView(setSafePasswordView).setVisibility(visibility);
        ViewUtil.getParentView(passwordText).setVisibility(visibility);
    }

    /**
     * -1 is the "no amount" sentinel; it, or an unchecked box, clears the text and unchecks the
     * box. The three setters below follow the same rule for their own channel.
     */
    private void setAccountSurplus(double value) {
        if (accountCheck.isChecked() && -1 != value) {
            accountTextView.setText(value + "");
        } else {
            accountTextView.setText("");
            accountCheck.setChecked(false);
        }
    }

    private void setUnionSurplus(double value) {
        LogManager.e(this,
                "============setUnionSurplus===========unionCheck.isChecked:" + unionCheck.isChecked() + " value:" + value);
        if (unionCheck.isChecked() && -1 != value) {
            unionTextView.setText(value + "");
        } else {
            unionTextView.setText("");
            unionCheck.setChecked(false);
        }
    }

    private void setAliSurplus(double value) {
        if (aliCheck.isChecked() && -1 != value) {
            aliTextView.setText(value + "");
        } else {
            aliTextView.setText("");
            aliCheck.setChecked(false);
        }
    }
    private void setWeixinSurplus(double value) {
        if (weixinCheck.isChecked() && -1 != value) {
            weixinTextView.setText(value + "");
        } else {
            weixinTextView.setText("");
            weixinCheck.setChecked(false);
        }
    }

    /**
     * "forget password" opens the reset screen when payCheck is "0" and shows a toast when it is
     * "1". Charging first sends users without a safe password (status "0") to the set-password
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.forget_safe_password:
            if ("0".equals(payCheck)) {
                Intent intent = new Intent(this, ForgetSafePasswordActivity.class);
                startActivity(intent);
            }
            if ("1".equals(payCheck))
                Toast.makeText(CoreApplication.getGlobalContext(),
                        getString(R.string.pay_check), Toast.LENGTH_SHORT).show();
            break;
        case R.id.charge:
            if ("0".equals(status)) {
                intent = new Intent(this, SafePasswordSetActivity.class);
                startActivity(intent);
                return;
            }
            intent = new Intent(this, ChargeActivity.class);
            startActivityForResult(intent, 3005);
            break;
        case R.id.set_safe_password:
            Intent intent = new Intent(this, SafePasswordSetActivity.class);
            startActivityForResult(intent, 3008);
            break;
        case R.id.vip_parent:
            // Reuses this activity's own launch intent, with its order extras, retargeted to
            // SimpleActivity hosting VipPayFragment; a RESULT_OK under 3006 is treated as a
            // completed payment.
            getIntent().setClass(this, SimpleActivity.class);
            getIntent().putExtra("name", VipPayFragment.class.getName());
            startActivityForResult(getIntent(), 3006);
            break;
        default:
            break;
        }
    }

    /**
     * Opens the red-packet selector with the stored account response and the order total; the
     * choice returns under request code 3009.
     */
    public void kickback(View v) {
        Intent intent = new Intent(this, SimpleActivity.class);
        intent.putExtra("name", SelectAwardFragment.class.getName());
        intent.putExtra("data", response);
        intent.putExtra("total", totalPayPrice);
        startActivityForResult(intent, 3009);
    }

    /**
     * Receives the UseableKickbackToPay result. Both default columns of the account must be
     * non-null, since toString is called on them.
     */
    @Override
    public void taskCallBack(ViewPersonalAccountResponse response) {
        account = response.getUserAccount();
        status = account.getDefaultColumns1().toString();
        payCheck = account.getDefaultColumns2().toString();
        if (null == account.getUsableTotalCase()
            || "".equals("" + account.getUsableTotalCase())) {
            balanceTextView.setText(getString(R.string.account_balance)
                    + semicolon + "0" + yuan);
            accountBalance = 0.0;
            accountCheck.setEnabled(false);
        } else {
            // The usable total is treated as cents and turned into yuan, e.g. 12345 becomes
            // 123.45.
            accountBalance = Arith.div(account.getUsableTotalCase().intValue(), 100.0, 2);
            balanceTextView.setText(getString(R.string.account_balance)
                    + semicolon + accountBalance + yuan);
            // The account row shows whichever of total and balance is smaller.
            if (totalPayPrice <= accountBalance) {
                accountTextView.setText(totalPayPrice + getString(R.string.yuan));
            } else {
                accountTextView.setText(accountBalance + getString(R.string.yuan));
            }
        }
        // The recalculation runs before the password dialog, so amounts are correct even if the
        // user leaves through that dialog.
        afterSelcetChange();

        if ("0".equals(status)) {
            forgetSafePasswordView.setVisibility(View.GONE);
            setSafePasswordView.setVisibility(View.VISIBLE);
            DoubleButtonDialog dialog = new DoubleButtonDialog(this, "",
                    getString(R.string.pay_passwd_not_set), setPasswordListener);
            dialog.show();
        } else {
            forgetSafePasswordView.setVisibility(View.VISIBLE);
            setSafePasswordView.setVisibility(View.GONE);
        }
        // The red-packet row appears only when at least one packet is usable and there is an
        // amount to cover.
        if(null != response.getResultList() && response.getResultList().size() > 0 && totalPayPrice > 0){
            kickbackParent.setVisibility(View.VISIBLE);
            this.response = response;
        }
    }

    /**
     * Confirming opens the set-password screen under 3008, whose result triggers retry to reload
     * the account.
     */
    ConfirmOrCancelListener setPasswordListener = new ConfirmOrCancelListener() {

        @Override
        public void confirm() {
            Intent intent = new Intent(PayOrderActivity.this,
                    SafePasswordSetActivity.class);
            startActivityForResult(intent, 3008);
        }

        @Override
        public void cancel() {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is not passed to super; the screen closes only when the confirm dialog
        // calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DoubleButtonDialog dialog = new DoubleButtonDialog(this, "", getString(R.string.confirm_quit),
                backListener);
            dialog.show();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    ConfirmOrCancelListener backListener = new ConfirmOrCancelListener() {

        @Override
        public void confirm() {
            finish();
        }

        @Override
        public void cancel() {

        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // 3009 is the red-packet selector. A position of -1 means no packet was chosen, so the
            // toggle stays off.
            if (requestCode == 3009) {
                if (data != null) {
                    int position = data.getIntExtra("data", -1);
                    if (position != -1) {
                        // Must come before setChecked(true); otherwise the listener would reopen
                        // the selector and uncheck the toggle again.
                        jump = false;
                        redPayToggle.setChecked(true);
                        String redPayStr = data.getStringExtra("redCase");
                        if(null != redPayStr)
                            redPay = Double.valueOf(redPayStr);
                        afterSelcetChange();
                        redPackageId = data.getStringExtra("redId");
                    }
                }
            } else if (requestCode == 3005) {
                retry();
            } else if (requestCode == 3006) {
                setResult(RESULT_OK);
                // 更新缓存账户数据
                DBUtil.updateAccountData();
                AfterGenerateFragment.startPage(this, orderId, orderNo);
                finish();
            } else if (requestCode == 3008) {
                retry();
            } else
                if (data !=null) {
                    String payResult = data.getExtras().getString("pay_result");
                    if (payResult.equalsIgnoreCase("success")) {
                        setResult(RESULT_OK);
                        // 更新缓存账户数据
                        DBUtil.updateAccountData();
                        AfterGenerateFragment.startPage(this, orderId, orderNo);
                        finish();
                    } else if (payResult.equalsIgnoreCase("fail")) {
                    } else if (payResult.equalsIgnoreCase("cancel")) {
                    }
                }
        }
    }

    @Override
    public void retry() {
        super.retry();
        // Passes this activity as the callback listener, so the result lands in taskCallBack.
        MsgService.sendMsg(new Msg(), new UseableKickbackToPay(this, this, this, goodsId));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean hasPayType() {
        return aliCheck.isChecked() || accountCheck.isChecked()
            || unionCheck.isChecked() || weixinCheck.isChecked() || redPayToggle.isChecked();
    }

    @Override
    public void updateTextView(TextView tv) {
    }

    @Override
    public void doStartUnionPayPlugin(Activity activity, String tn,
                                      String mode) {
        // Hands the trade number tn and mode to the UnionPay plugin, whose result comes back
        // through onActivityResult.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }

    /**
     * Pays with the balance and/or red packet. It needs a password of at least six characters and
     * enough coverage: total 30 with accountSurplus 20 and redPay 5 gives 25 and is refused.
     */
    @Override
    public void accountTask() {
        LogManager.e(this, "total:" + totalPayPrice + " redPay:" + redPay + "  accountSurPlus:" + accountSurplus);
        if (StringUtil.isEmpty(passwordText.getText()
                .toString()) || passwordText.getText().toString().length() < 6) {
            ToastUtil.toast("请输入大于或等于6位的密码哦～");
            return;
        }
        //验证金额
        if(totalPayPrice > Arith.add(accountSurplus, redPay)){
            if (payType2 == 12)
                ToastUtil.toast("红包金额不足");
            else
                ToastUtil.toast("帐户余额不足");
            return;
        }
        // 显示对话框
        Jack jack = new Jack();
        jack.addPlug(new DialogPlug(this));
        // Amounts go as strings. The balance part is in cents, e.g. 20.5 becomes "2050", while the
        // total and red packet are passed in yuan as shown.
        MsgService.sendMsg(
                new Msg(new MsgThrough(PayOrderActivity.this, jack)),
                new UnionPayTask(PayOrderActivity.this,
                        (int) Arith.mul(accountSurplus, 100) + "", goodsId,
                        "" + totalPayPrice, orderId, payType2 + "",
                        "" + redPay, redPackageId, passwordText.getText()
                                .toString(), jumpOrderDetail ? 2 : 0, orderNo));

    }

    /**
     * Builds the order pay request with every amount in cents. The account cash here is the full
     * balance, not accountSurplus. The trade number on success (ret 0), or the server message
     * otherwise, goes to mHandler as the message object.
     */
    @Override
    public void run() {
        OrderUnionPayRequest orderUnionPayRequest = new OrderUnionPayRequest();
		orderUnionPayRequest.setToken(CacheManager.getInstance().getToken());
        orderUnionPayRequest.setAccountCash((int) Arith.mul(accountBalance, 100) + "");
        orderUnionPayRequest.setGoodsIds(goodsId);
        orderUnionPayRequest.setOrderCash((int) Arith.mul(totalPayPrice, 100) + "");
        orderUnionPayRequest.setOrderId(orderId);
        orderUnionPayRequest.setPayType(payType2 + "");
        // The red-packet cash is set only when a packet is applied; the id is always sent, empty
        // when none was chosen.
        if (redPay != 0.0)
            orderUnionPayRequest.setRedPackageCash((int) Arith.mul(redPay, 100)
                    + "");
        orderUnionPayRequest.setRedPackageId(redPackageId);
        OrderUnionPayResponse resp = new LetMeDoClient()
                .doPost(orderUnionPayRequest);
        GsonUtil.printJson(orderUnionPayRequest);
        GsonUtil.printJson(resp);
        Message msg = mHandler.obtainMessage();
        if (resp.getRet() == 0) {
            GsonUtil.printJson(orderUnionPayRequest);
            msg.obj = resp.getTradeNo();
            mHandler.sendMessage(msg);
        } else {
            msg.obj = resp.getMsg();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Starts the ali task when that box is checked, otherwise the weixin task. The weixin task
     * gets the raw usable total (0 when absent), the total, the external share otherSurplus and
     * the red packet, with the last three in cents.
     */
    @Override
    public void alipayTask() {
        if (aliCheck.isChecked()) {
            Jack jack = new Jack();
            jack.addPlug(new DialogPlug(this));
            MsgService.sendMsg(new Msg(new MsgThrough(PayOrderActivity.this, jack)),
                    new AlipayTask(PayOrderActivity.this, "" + account.getUsableTotalCase(), goodsId, ""
                            + totalPayPrice, orderId, payType2 + "", ""
                            + redPay, redPackageId));
        }else if(weixinCheck.isChecked()){
            Jack jack = new Jack();
            jack.addPlug(new DialogPlug(this));
            PayWeixinTask task=new PayWeixinTask(PayOrderActivity.this,
                    "" + (null == account.getUsableTotalCase() ? 0 : account.getUsableTotalCase().intValue()), null, null,
                    (int) Arith.mul(totalPayPrice, 100) + "", payType2 + "", orderId,
                    (int)Arith.mul(otherSurplus, 100)+"", null,(int) Arith.mul(redPay, 100)+"", null, redPackageId);
            MsgService.sendMsg(new Msg(new MsgThrough(PayOrderActivity.this, jack)),
                    task);
        }
    }

}
