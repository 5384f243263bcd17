/*
 * Shows the user's account: available balance, service deposit and frozen amount, with buttons for
 * top-up, withdrawal, deposit management, trade history and password settings. onCreate builds the
 * view and calls retry, which sends a UseableKickbackToPay task; its response comes back in
 * taskCallBack, which fills status, payCheck and balance and sets the amount labels. onClick
 * ignores every tap until taskCallBack has set status. While status is "0", the money and safety
 * actions open SafePasswordSetActivity instead of their target. Any child screen that returns
 * RESULT_OK calls retry again, so the figures reload.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserAccount;
import com.jalsalix.letmedo.client.response.account.ViewPersonalAccountResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.UseableKickbackToPay;
import com.jalsalix.letmedo.ui.activity.ChargeActivity;
import com.jalsalix.letmedo.ui.activity.DepositActivity;
import com.jalsalix.letmedo.ui.activity.ExtractAmountActivity;
import com.jalsalix.letmedo.ui.activity.ExtractDepositActivity;
import com.jalsalix.letmedo.ui.activity.SafePasswordSetActivity;
import com.jalsalix.letmedo.ui.activity.TradeDetaiActivity;
import com.jalsalix.letmedo.ui.activity.UpdateSafePasswordActivity;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.ui.fragment.account.FrozenListFragment;
import com.jalsalix.letmedo.ui.views.ManagerPopopWindow;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.math.Arith;

/**
 * 我的资金
 * 
 */
public class MyCountActivity extends BaseActivity implements View.OnClickListener,
        OnTaskCallBackListener<ViewPersonalAccountResponse> {
    private ImageView quesition;
    private TextView userAccount;
    private TextView manager;
    private TextView trade;
    private TextView safe;
    private TextView userDeposit;
    private TextView outMonery;

    private Button charge;
    private Button withdraws;
    /**
     * One Intent field is shared by every click branch and by the popup listener; it only holds
     * the intent launched most recently.
     */
    private Intent intent;

    /**
     * A new window is built on each tap of the manager label, and addItemsOnClick dismisses it
     * before acting.
     */
    private ManagerPopopWindow menuWindow; // 弹出框
    /**
     * Text of the account's first default column. It stays null until taskCallBack runs, which
     * keeps onClick inert; the value "0" sends charge, withdraw, safety and deposit-add to
     * password setup first.
     */
    private String status;
    /**
     * When this is "1", the safety entry shows a toast instead of opening the password-change
     * screen.
     */
    private String payCheck;
    /**
     * Available cash as a decimal string, passed to ExtractAmountActivity. It is "0.0" when the
     * account has no usable cash value.
     */
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_count, true);
        addTitleBarListener(getString(R.string.title_activity_my_count));
        titleBarRight.setVisibility(View.INVISIBLE);
        initUI();
        // First account load. The labels keep their layout text until taskCallBack arrives.
        retry();
    }

    /**
     * 初始化ui布局
     */
    public void initUI() {
        userAccount = (TextView) findViewById(R.id.user_account);
        userDeposit = (TextView) findViewById(R.id.user_deposit);
        outMonery = (TextView) findViewById(R.id.out_monery);
        outMonery.setOnClickListener(this);
        charge = (Button) findViewById(R.id.charge);
        charge.setOnClickListener(this);
        withdraws = (Button) findViewById(R.id.ti_xian);
        withdraws.setOnClickListener(this);
        manager = (TextView) findViewById(R.id.manager);
        manager.setText("管理");
        manager.setOnClickListener(this);
        trade = (TextView) findViewById(R.id.trade);
        trade.setText("交易流水");
        trade.setOnClickListener(this);
        safe = (TextView) findViewById(R.id.safe);
        safe.setText("安全设置");
        safe.setOnClickListener(this);
        quesition = (ImageView) findViewById(R.id.question);
        quesition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null status means the account has not loaded yet, so each tap is dropped until
        // taskCallBack stores it.
        if (status != null) {
            switch (v.getId()) {
            case R.id.question:
                // Opens the help page in the in-app web view, with the URL passed through
                // Constant.host.
                NormalWebViewActivity.startPage(this, com.jalsalix.letmedo.client.util.Constant.host("http://192.168.2.8:8003/los-web/helpDetail.jsp"));
                break;
            case R.id.manager:// 弹出popuwindow
                menuWindow = new ManagerPopopWindow(MyCountActivity.this, addItemsOnClick);
                // The popup is anchored to the main0 view at the bottom centre of the screen.
                menuWindow.showAtLocation((View) MyCountActivity.this.findViewById(R.id.main0), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.out_monery:
                // SimpleActivity is told by class name, through the "name" extra, which fragment
                // to host; here that is the frozen-funds list.
                intent = new Intent(this, SimpleActivity.class);
                intent.putExtra("name", FrozenListFragment.class.getName());
                this.startActivity(intent);
                break;
            case R.id.charge:
                // Each branch uses its own request code, but onActivityResult ignores the code and
                // reloads on any RESULT_OK.
                if (status.equals("0")) {
                    intent = new Intent(this, SafePasswordSetActivity.class);
                    startActivityForResult(intent, 3006);
                } else {
                    intent = new Intent(this, ChargeActivity.class);
                    startActivityForResult(intent, 3005);
                }
                break;
            case R.id.trade:
                intent = new Intent(this, TradeDetaiActivity.class);
                startActivity(intent);
                break;
            case R.id.ti_xian:
                if (status.equals("0")) {
                    intent = new Intent(this, SafePasswordSetActivity.class);
                    startActivityForResult(intent, 3007);
                } else {
                    intent = new Intent(this, ExtractAmountActivity.class);
                    // The child screen receives the formatted decimal string, not the raw cent
                    // value.
                    intent.putExtra("balance", balance);
                    startActivityForResult(intent, 3008);
                }
                break;
            case R.id.safe:
                if (status.equals("0")) {
                    intent = new Intent(this, SafePasswordSetActivity.class);
                    startActivityForResult(intent, 3006);
                } else {
                    if ("1".equals(payCheck)) {// 代表已经验证
                        // The check only applies once a password exists, that is, when status is
                        // not "0".
                        Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.pay_check),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(this, UpdateSafePasswordActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
            }
        }

    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener addItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The window is closed first, so it goes away whichever item was tapped.
            menuWindow.dismiss();
            switch (v.getId()) {
            case R.id.add_to:
                // Status is set here already, because this window is only opened from onClick
                // after its null check.
                if (status.equals("0")) {
                    intent = new Intent(MyCountActivity.this, SafePasswordSetActivity.class);
                    startActivityForResult(intent, 3009);
                } else {
                    intent = new Intent(MyCountActivity.this, DepositActivity.class);
                    startActivityForResult(intent, 3007);
                }
                break;

            case R.id.extract:
                // Unlike add_to, this item does not check status before opening its screen.
                intent = new Intent(MyCountActivity.this, ExtractDepositActivity.class);
                startActivityForResult(intent, 3007);
                break;
            default:
                break;
            }
        }
    };

    // 数据回调
    @Override
    public void taskCallBack(ViewPersonalAccountResponse t) {
        UserAccount userAccount = t.getUserAccount();
        // Both flags are kept as the toString text of the account's default columns, so later
        // checks compare strings.
        status = userAccount.getDefaultColumns1().toString();// 查看是否设置过密码
        payCheck = userAccount.getDefaultColumns2().toString();
        // Amounts arrive in hundredths: intValue() is divided by 100.0 through Arith.div, with 2
        // passed as its last argument.
        balance = userAccount.getUsableTotalCase() != null
                ? Arith.div(userAccount.getUsableTotalCase().intValue(), 100.0, 2) + "" : "0.0";
        // Stores the account id in the CacheManager singleton, where other screens can read it.
        CacheManager.getInstance().setAccountId(userAccount.getAccountId());
        if (userAccount.getUsableTotalCase() != null && !"".equals(userAccount.getUsableTotalCase() + "")) {
            // This branch shows the bare number. The fallback below shows the full "余额：0.0元" text,
            // because String.valueOf(0.00f) is "0.0".
            this.userAccount.setText(Arith.div(userAccount.getUsableTotalCase().intValue(), 100.0, 2) + "");// 余额
        } else {
            this.userAccount.setText("余额：" + String.valueOf(Float.valueOf(0.00f)) + "元");
        }
        if (userAccount.getDeposit() != null && !"".equals(userAccount.getDeposit())) {
            // Float division of the deposit in hundredths, e.g. 5000 becomes 5000.0f / 100 = 50.0,
            // shown as "诚信服务金：50.0元".
            this.userDeposit.setText("诚信服务金：" + Float.valueOf(userAccount.getDeposit().intValue()) / 100 + "元");// 诚信服务金
        } else {
            this.userDeposit.setText("诚信服务金：" + String.valueOf(Float.valueOf(0.00f)) + "元");// 诚信服务金
        }
        // 冻结money
        outMonery.setText("冻结：" + Arith.div(Arith.add(userAccount.getOutFrozenTotalCash().intValue(),
                userAccount.getIncomeFrozenTotalCash().intValue()), 100.0, 2) + "元");
    }

    /**
     * 处理充值成功返回来刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child that returns RESULT_OK triggers a reload, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            retry();
        }
    }

    /**
     * 重新获取数据
     */
    @Override
    public void retry() {
        super.retry();
        // The task is given this activity as its listener, so the response lands in taskCallBack.
        MsgService.sendMsg(new Msg(), new UseableKickbackToPay(this, this, this));
    }
}
