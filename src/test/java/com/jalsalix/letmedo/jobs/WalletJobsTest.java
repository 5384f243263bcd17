package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.ExtractMerchantAccountActivity;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.TradeDetailAdapter;
import com.jalsalix.letmedo.db.DBName;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.task.activity.GetRedPackageTask;
import com.jalsalix.letmedo.ui.activity.ChargeActivity;
import com.jalsalix.letmedo.ui.activity.DepositActivity;
import com.jalsalix.letmedo.ui.activity.ExtractAmountActivity;
import com.jalsalix.letmedo.ui.activity.ExtractAmountDetailActivity;
import com.jalsalix.letmedo.ui.activity.ForgetSafePasswordActivity;
import com.jalsalix.letmedo.ui.activity.PayOrderActivity;
import com.jalsalix.letmedo.ui.activity.SafePasswordSetActivity;
import com.jalsalix.letmedo.ui.activity.TradeDetaiActivity;
import com.jalsalix.letmedo.ui.activity.UpdateSafePasswordActivity;
import com.jalsalix.letmedo.ui.activity.account.MerchantSetPasswordActivity;
import com.jalsalix.letmedo.ui.activity.account.ShopAccountActivity;
import com.jalsalix.letmedo.ui.activity.menus.MyCountActivity;
import com.jalsalix.letmedo.ui.fragment.about.MyAwardFragment;
import com.jalsalix.letmedo.ui.fragment.account.FrozenListFragment;
import com.jalsalix.letmedo.ui.fragment.account.SelectAccountFragment;
import com.jalsalix.letmedo.ui.fragment.account.VipTradeFragment;
import com.jalsalix.letmedo.ui.fragment.demond.AfterGenerateFragment;
import com.jalsalix.letmedo.ui.fragment.vip.VipAccountFragment;
import com.jalsalix.letmedo.ui.fragment.vip.VipChargeActivity;
import com.unionpay.uppay.PayActivity;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.Data;
import server.LetMeDoServer;
import server.OrderData.Order;
import server.WalletApi;

/** Payments, wallet, pay password, withdrawals, VIP and red packets. */
public class WalletJobsTest extends AppTest {

	// ---- helpers: the app's own screens, used as a person uses them

	static String toast() {
		// Callers compare with "expected".equals(toast()) rather than the reverse, so a missing
		// toast fails the check instead of throwing.
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Takes a root view rather than an activity so the same helper reads both screens (via their
	 * decor view) and single list rows.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly with no key events, the same way for every input field used here.
	 */
	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/**
	 * The server-side record of the logged-in user, found through the mobile the app cached at
	 * login, so assertions see what the server holds rather than what a screen shows; cash, frozen
	 * and deposit are in hundredths of a yuan.
	 */
	static Data.User user() {
		return LetMeDoServer.DATA.usersByMobile.get(CacheManager.getInstance().getUser().getMobile());
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume, so a screen's loading
		// requests have already been sent when this returns; a null intent is allowed.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static SimpleActivity fragment(Class<?> fragment, Intent intent) {
		// The hosted fragment is chosen by the class name in the "name" extra, the same extra the
		// tests read back to tell which fragment a screen opened.
		return start(SimpleActivity.class, intent.putExtra("name", fragment.getName()));
	}

	static void setPayPassword(String password) throws Exception {
		// Both fields get the same value so the confirmation check passes;
		// setChangeAndResetPayPassword shows that a mismatch only raises a toast and leaves the
		// screen open.
		SafePasswordSetActivity a = start(SafePasswordSetActivity.class, null);
		type(a, R.id.password_set, password);
		type(a, R.id.password_set1, password);
		a.findViewById(R.id.safe_set).performClick();
		// The screen finishing is the only sign of success this waits for.
		await(() -> a.isFinishing());
	}

	/** Waits for the UnionPay plugin the screen opens; returns its request. */
	static ShadowActivity.IntentForResult plugin(Activity a) throws Exception {
		// A one-element array because the lambda below can only capture effectively final locals,
		// yet it must hand the request back out.
		ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
		// earlier screens (login) may have started others for a result
		await(() -> (pay[0] = shadowOf(a).getNextStartedActivityForResult()) != null
				&& PayActivity.class.getName().equals(pay[0].intent.getComponent().getClassName()));
		// Requests started earlier that are not PayActivity are consumed and skipped by the loop
		// above.
		return pay[0];
	}

	/** Runs the UnionPay plugin stand-in and hands its answer back to the screen. */
	static void answer(Activity a, ShadowActivity.IntentForResult pay) {
		PayActivity p = start(PayActivity.class, pay.intent);
		shadowOf(a).receiveResult(pay.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/** Pays by UnionPay: the bank's notice marks the trade paid and the plugin answers success. */
	static void paid(Activity a, ShadowActivity.IntentForResult pay, boolean order) {
		// "tn" is the trade number the screen passed to the plugin; the server looks the trade up
		// by it.
		String tn = pay.intent.getStringExtra("tn");
		// Order payments are marked paid through the shop's order records, all other trades
		// (recharge, deposit, VIP level) through the wallet; the server is updated before the
		// plugin answers, so the screen already finds a paid trade when it reacts to the answer.
		assertTrue(order ? server.OrderApi.SHOP.tradePaid(tn) : WalletApi.pay(tn));
		PayActivity.setNextResult("success");
		answer(a, pay);
	}

	/** Recharges the balance in ChargeActivity by UnionPay. */
	static void recharge(String yuan) throws Exception {
		// UnionPay is picked by its checkbox and the amount is typed as yuan, for example "100"
		// for a 10000 cash balance afterwards.
		ChargeActivity a = start(ChargeActivity.class, null);
		((CheckBox) a.findViewById(R.id.yinlian_pay1)).setChecked(true);
		type(a, R.id.else_monery, yuan);
		a.findViewById(R.id.ok).performClick();
		paid(a, plugin(a), false);
		// Finishing marks a completed recharge; rechargeFromMyAccountOnlyCountsOnceTheBankPays
		// shows the screen stays open when the plugin answers without a bank notice.
		assertTrue(a.isFinishing());
	}

	static ExtractAmountActivity withdrawScreen(String balance) throws Exception {
		ExtractAmountActivity a = start(ExtractAmountActivity.class, null);
		// The balance loads asynchronously, so this waits for it in the screen's one-decimal yuan
		// form, such as "100.0", before typing.
		await(() -> balance.equals(text(a.getWindow().getDecorView(), R.id.account_balance)));
		// Every withdrawal here is 30 yuan to the same payee and card; the detail screen later
		// shows only the card's last four digits, "2233".
		type(a, R.id.extract_money, "30");
		type(a, R.id.payee_name, "张三");
		type(a, R.id.bank_id, "6222020200112233");
		type(a, R.id.bank_branch, "人民路支行");
		return a;
	}

	static void withdraw(Activity a, String password) throws Exception {
		type(a, R.id.pay_password, password);
		a.findViewById(R.id.submit).performClick();
		// Callers check the "申请成功" toast and the server balances themselves.
		await(() -> a.isFinishing());
	}

	/** The first row of the list in the screen whose row holder passes the test, clicked. */
	static void clickRow(ListView list, java.util.function.Predicate<Object> holder) {
		// Each row is built fresh with no view to reuse and its tag read as the row holder; the
		// index is the adapter's, so header rows count, and the same index goes to
		// performItemClick.
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row != null && holder.test(row.getTag())) {
				list.performItemClick(row, i, adapter.getItemId(i));
				return;
			}
		}
		// Reached when the list is empty or no holder matched.
		throw new AssertionError("no such row");
	}

	static ListView list(Activity a, int id) throws Exception {
		View view = a.findViewById(id);
		// Some screens use a plain ListView, others a pull-to-refresh wrapper whose inner list
		// holds the rows and adapter.
		ListView list = view instanceof ListView ? (ListView) view : ((com.velvivio.core.view.pulltorefresh.PullToRefreshListView) view).getRefreshableView();
		// Waits for at least one data row: with one header and one footer the adapter must report
		// three rows or more.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	// ---- a withdrawal refused for a wrong pay password, then made and tracked

	@Test
	public void withdrawWithWrongPayPasswordIsRefusedThenRightOneIsTracked() throws Exception {
		login("15890090001");
		setPayPassword("123456");
		recharge("100");
		// 100 yuan recharged gives cash 10000, shown as "100.0".
		ExtractAmountActivity a = withdrawScreen("100.0");
		type(a, R.id.pay_password, "654321");
		a.findViewById(R.id.submit).performClick();
		await(() -> "支付密码错误".equals(toast()));
		assertFalse(a.isFinishing());
		// A refused password leaves cash untouched.
		assertEquals(10000, user().cash);

		withdraw(a, "123456");
		assertEquals("申请成功", toast());
		// The 30 yuan withdrawal moves 3000 out of cash into frozen: 10000 - 3000 = 7000.
		assertEquals(7000, user().cash);
		assertEquals(3000, user().frozen);

		// the trade list opens the withdrawal's timeline
		TradeDetaiActivity trades = start(TradeDetaiActivity.class, null);
		// detailType 2 marks the withdrawal's row in this list.
		clickRow(list(trades, R.id.trade_list_view), h -> ((TradeDetailAdapter.ViewHolder) h).detailType == 2);
		// The trade list only records the detail screen it opens, so the test starts it with the
		// same intent.
		Intent next = shadowOf(trades).getNextStartedActivity();
		assertEquals(ExtractAmountDetailActivity.class.getName(), next.getComponent().getClassName());
		ExtractAmountDetailActivity detail = start(ExtractAmountDetailActivity.class, next);
		View root = detail.getWindow().getDecorView();
		await(() -> text(root, R.id.trade_money).length() > 0);
		assertEquals("30.0", text(root, R.id.trade_money));
		assertEquals("2233", text(root, R.id.bank_number));
		// A withdrawal just applied for leaves the second point of its timeline hidden.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.trade_point2).getVisibility());
	}

	// ---- one test per job

	@Test
	public void payOrderFromBalanceWithPayPassword() throws Exception {
		login("15890090011");
		setPayPassword("123456");
		// 50 yuan gives cash 5000; the order priced "800" is 8.0 yuan, so paying leaves 5000 - 800
		// = 4200.
		recharge("50");
		String orderId = OrderJobsTest.newOrder(false, "800", null);
		Order order = OrderJobsTest.kept(orderId);
		Intent intent = new Intent().putExtra("orderId", orderId).putExtra("price", "8.0").putExtra("orderNo", order.info.getString("orderNo"));
		PayOrderActivity a = start(PayOrderActivity.class, intent);
		await(() -> text(a.getWindow().getDecorView(), R.id.balance).contains("50.0"));
		assertEquals("8.0", text(a.getWindow().getDecorView(), R.id.account_pay));

		type(a, R.id.edit_password, "654321");
		a.findViewById(R.id.query).performClick();
		await(() -> "支付密码错误".equals(toast()));
		// A wrong password leaves the order unpaid.
		assertEquals(0, order.info.getIntValue("ifPay"));

		type(a, R.id.edit_password, "123456");
		a.findViewById(R.id.query).performClick();
		await(() -> a.isFinishing());
		// A paid order leads on to a SimpleActivity hosting AfterGenerateFragment.
		assertEquals(AfterGenerateFragment.class.getName(), shadowOf(a).getNextStartedActivity().getStringExtra("name"));
		assertEquals(1, order.info.getIntValue("ifPay"));
		assertEquals(4200, user().cash);
	}

	@Test
	public void chargeTappedOnThePayPageBeforeTheAccountLoads() throws Exception {
		login("15890090016");
		// Order id "1" with no order number, and the click comes before any wait, so the account
		// has not loaded yet; the charge screen must still open for a result.
		PayOrderActivity a = start(PayOrderActivity.class, new Intent().putExtra("orderId", "1").putExtra("price", "8.0"));
		a.findViewById(R.id.charge).performClick();
		assertEquals(ChargeActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void payOrderWithTheNewcomerRedPacket() throws Exception {
		login("15890090013");
		setPayPassword("123456");
		// Claims the newcomer red packet, whose success toast is awaited before any order is made.
		MsgService.sendMsg(new Msg(), new GetRedPackageTask("1", null));
		await(() -> "领取红包成功，你可以抢购优惠商品了~".equals(toast()));
		String orderId = OrderJobsTest.newOrder(false, "500", null);
		Intent intent = new Intent().putExtra("orderId", orderId).putExtra("price", "5.0").putExtra("orderNo", OrderJobsTest.kept(orderId).info.getString("orderNo"));
		PayOrderActivity a = start(PayOrderActivity.class, intent);
		// No recharge here; the wait is only for the account to load.
		await(() -> text(a.getWindow().getDecorView(), R.id.balance).contains("0.0"));
		((CompoundButton) a.findViewById(R.id.is_red_pay)).setChecked(true);
		// Checking the red packet box opens a picker for a result; the tapped row is the packet
		// sent back to the pay page.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		SimpleActivity select = start(SimpleActivity.class, pick);
		clickRow(list(select, R.id.pull_refresh_list), h -> true);
		assertTrue(select.isFinishing());
		shadowOf(a).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("5.0", text(a.getWindow().getDecorView(), R.id.kickback_status));
		type(a, R.id.edit_password, "123456");
		// The 5.0 packet covers the 5.0 price, so no balance is needed.
		a.findViewById(R.id.query).performClick(); // the red packet pays it all
		await(() -> a.isFinishing());

		// the next order's pay page offers no red packet any more
		String next = OrderJobsTest.newOrder(false, "500", null);
		PayOrderActivity b = start(PayOrderActivity.class, new Intent().putExtra("orderId", next).putExtra("price", "5.0"));
		await(() -> text(b.getWindow().getDecorView(), R.id.balance).contains("0.0"));
		// A click toggles the checkbox and opens the picker the same way as setChecked above.
		b.findViewById(R.id.is_red_pay).performClick();
		SimpleActivity none = start(SimpleActivity.class, shadowOf(b).getNextStartedActivityForResult().intent);
		// The list helper is not used because it would wait for a data row that never comes.
		ListView rows = ((com.velvivio.core.view.pulltorefresh.PullToRefreshListView) none.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Only header and footer rows remain, so the spent packet is no longer offered.
		assertEquals(rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());
	}

	@Test
	public void rechargeByAlipayAsksForTheAmountInYuan() throws Exception {
		login("15890090014");
		// The Alipay path is only checked through its log line, which must end with the amount in
		// yuan: "7" becomes " 7.0".
		ChargeActivity a = start(ChargeActivity.class, null);
		((CheckBox) a.findViewById(R.id.zhifubao_pay1)).setChecked(true);
		type(a, R.id.else_monery, "7");
		a.findViewById(R.id.ok).performClick();
		await(() -> ShadowLog.getLogsForTag("AliPay").size() == 1);
		assertTrue(ShadowLog.getLogsForTag("AliPay").get(0).msg.endsWith(" 7.0"));
	}

	@Test
	public void payOrderByUnionPayStaysUnpaidUntilTheBankPays() throws Exception {
		// An answer with no bank notice must leave the order unpaid and the screen open; a second
		// tap asks the plugin again, and only a bank-paid trade completes it.
		login("15890090012");
		setPayPassword("123456");
		String orderId = OrderJobsTest.newOrder(false, "800", null);
		Order order = OrderJobsTest.kept(orderId);
		Intent intent = new Intent().putExtra("orderId", orderId).putExtra("price", "8.0").putExtra("orderNo", order.info.getString("orderNo"));
		PayOrderActivity a = start(PayOrderActivity.class, intent);
		await(() -> text(a.getWindow().getDecorView(), R.id.balance).contains("0.0"));
		((CheckBox) a.findViewById(R.id.is_union)).setChecked(true);
		a.findViewById(R.id.query).performClick();
		ShadowActivity.IntentForResult pay = plugin(a);
		answer(a, pay);
		assertFalse(a.isFinishing());
		assertEquals(0, order.info.getIntValue("ifPay"));

		a.findViewById(R.id.query).performClick();
		paid(a, plugin(a), true);
		assertTrue(a.isFinishing());
		assertEquals(1, order.info.getIntValue("ifPay"));
	}

	@Test
	public void rechargeFromMyAccountOnlyCountsOnceTheBankPays() throws Exception {
		// "0" is refused at once with the content_wrong toast; 20.5 yuan becomes 2050, after a
		// first attempt the bank never paid leaves cash at 0.
		login("15890090021");
		setPayPassword("123456");
		MyCountActivity count = start(MyCountActivity.class, null);
		View root = count.getWindow().getDecorView();
		await(() -> "0.0".equals(text(root, R.id.user_account)));
		count.findViewById(R.id.charge).performClick();
		Intent next = shadowOf(count).getNextStartedActivityForResult().intent;
		assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());

		ChargeActivity a = start(ChargeActivity.class, next);
		type(a, R.id.else_monery, "0");
		a.findViewById(R.id.ok).performClick();
		assertEquals(a.getString(R.string.content_wrong), toast());
		type(a, R.id.else_monery, "20.5");
		a.findViewById(R.id.ok).performClick();
		answer(a, plugin(a));
		assertFalse(a.isFinishing());
		assertEquals(0, user().cash);

		a.findViewById(R.id.ok).performClick();
		paid(a, plugin(a), false);
		assertTrue(a.isFinishing());
		assertEquals(2050, user().cash);
		// Hands the charge screen's RESULT_OK back to My Account by hand, which makes it show the
		// new balance.
		shadowOf(count).receiveResult(next, Activity.RESULT_OK, null);
		await(() -> "20.5".equals(text(root, R.id.user_account)));
	}

	@Test
	public void payDepositByUnionPay() throws Exception {
		login("15890090031");
		// A 50 yuan deposit becomes 5000 on the server and, once the app refreshes its stored
		// account, the string "5000" there.
		DepositActivity a = start(DepositActivity.class, null);
		type(a, R.id.base, "50");
		a.findViewById(R.id.ensure_1).performClick();
		paid(a, plugin(a), false);
		assertTrue(a.isFinishing());
		assertEquals(5000, user().deposit);
		await(() -> "5000".equals(DBManager.getInstance().query(DBName.ACCOUNT, AccountData.class).getLoginUserBean().getDeposit()));
	}

	@Test
	public void setChangeAndResetPayPassword() throws Exception {
		login("15890090041");
		// Mismatched entries raise a toast at once, without waiting, and the screen stays open.
		SafePasswordSetActivity set = start(SafePasswordSetActivity.class, null);
		type(set, R.id.password_set, "123456");
		type(set, R.id.password_set1, "123457");
		set.findViewById(R.id.safe_set).performClick();
		assertEquals(set.getString(R.string.confirm_password_invalid), toast());
		setPayPassword("123456");
		// Later checks compare stored values with each other, never with the typed digits.
		String first = user().payPassword;
		assertNotNull(first);

		UpdateSafePasswordActivity update = start(UpdateSafePasswordActivity.class, null);
		type(update, R.id.old_password, "999999");
		type(update, R.id.new_passworld1, "234567");
		type(update, R.id.new_passworld2, "234567");
		update.findViewById(R.id.affirm0).performClick();
		// A wrong old password keeps the stored value.
		await(() -> "原支付密码错误".equals(toast()));
		assertEquals(first, user().payPassword);
		type(update, R.id.old_password, "123456");
		update.findViewById(R.id.affirm0).performClick();
		await(() -> update.isFinishing());
		String second = user().payPassword;
		assertFalse(first.equals(second));

		// The reset code is read from the server's code table under "payPassword:" plus the
		// mobile, where the app's request puts it.
		ForgetSafePasswordActivity forget = start(ForgetSafePasswordActivity.class, null);
		forget.findViewById(R.id.get_code).performClick();
		String key = "payPassword:15890090041";
		await(() -> LetMeDoServer.DATA.codes.containsKey(key));
		type(forget, R.id.editText1, LetMeDoServer.DATA.codes.get(key));
		type(forget, R.id.editText2, "345678");
		type(forget, R.id.editText3, "345678");
		forget.findViewById(R.id.submit).performClick();
		// The confirmation dialog must be agreed to before the screen finishes and opens
		// MainActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.agree_complete).performClick();
		await(() -> forget.isFinishing());
		assertEquals(forget.getString(R.string.send_auditing_successful), toast());
		assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
		assertFalse(second.equals(user().payPassword));
	}

	@Test
	public void withdrawRulesAndPickingAnEarlierCard() throws Exception {
		login("15890090051");
		setPayPassword("123456");
		recharge("20");
		// 20 yuan balance against the 30 typed by withdrawScreen gives "金额不足".
		ExtractAmountActivity a = withdrawScreen("20.0");
		type(a, R.id.pay_password, "123456");
		a.findViewById(R.id.submit).performClick();
		assertEquals("金额不足", toast());
		type(a, R.id.extract_money, "5000.01");
		a.findViewById(R.id.submit).performClick();
		// 5000.01 is above the 5000.00 limit.
		assertEquals("亲，请输入0.01-5000.00的金额哦~", toast());
		type(a, R.id.extract_money, "10");
		withdraw(a, "123456");

		ExtractAmountActivity again = start(ExtractAmountActivity.class, null);
		// The second withdrawal picks the card saved by the first one from SelectAccountFragment's
		// list.
		again.findViewById(R.id.add_account).performClick();
		Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(SelectAccountFragment.class.getName(), pick.getStringExtra("name"));
		SimpleActivity select = start(SimpleActivity.class, pick);
		clickRow(list(select, R.id.list_view), h -> true);
		assertTrue(select.isFinishing());
		shadowOf(again).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("张三", text(again.getWindow().getDecorView(), R.id.payee_name));
		// The screen shows the card number with spaces, so they are stripped before comparing.
		assertEquals("6222020200112233", text(again.getWindow().getDecorView(), R.id.bank_id).replace(" ", ""));
	}

	@Test
	public void myAccountShowsBalanceAndFrozenFunds() throws Exception {
		// 40 recharged and 30 withdrawn leave 10.0 to spend and 30.0 frozen.
		login("15890090061");
		setPayPassword("123456");
		recharge("40");
		ExtractAmountActivity a = withdrawScreen("40.0");
		withdraw(a, "123456");
		MyCountActivity count = start(MyCountActivity.class, null);
		View root = count.getWindow().getDecorView();
		await(() -> "10.0".equals(text(root, R.id.user_account)));
		assertEquals("冻结：30.0元", text(root, R.id.out_monery));
		count.findViewById(R.id.out_monery).performClick();
		Intent frozen = shadowOf(count).getNextStartedActivity();
		assertEquals(FrozenListFragment.class.getName(), frozen.getStringExtra("name"));
		list(start(SimpleActivity.class, frozen), R.id.frozen_list_view);
		count.findViewById(R.id.ti_xian).performClick();
		assertEquals(ExtractAmountActivity.class.getName(), shadowOf(count).getNextStartedActivity().getComponent().getClassName());
		// 查看 on the 冻结 row of the trade list
		TradeDetaiActivity trades = start(TradeDetaiActivity.class, null);
		// detailType 6 marks the frozen row, whose view button opens a further screen.
		clickRow(list(trades, R.id.trade_list_view), h -> ((TradeDetailAdapter.ViewHolder) h).detailType == 6);
		assertNotNull(shadowOf(trades).getNextStartedActivity());
	}

	@Test
	public void merchantWithdrawsFromTheStoreAccountWithItsPassword() throws Exception {
		// Logging in a second time refreshes the cached user so the app sees the merchant id set
		// directly on the server.
		login("15890090072");
		// stands in for the operator registering the user as the second store's merchant, and for the store's sales
		user().merchantId = 2L;
		server.OrderApi.SHOP.merchants.get(2L).put("usableTotalCase", 5000);
		login("15890090072");
		MerchantSetPasswordActivity set = start(MerchantSetPasswordActivity.class, null);
		type(set, R.id.password_set, "246810");
		type(set, R.id.password_set1, "246810");
		set.findViewById(R.id.safe_set).performClick();
		await(() -> set.isFinishing());
		ExtractMerchantAccountActivity a = start(ExtractMerchantAccountActivity.class, null);
		await(() -> "50.0".equals(text(a.getWindow().getDecorView(), R.id.account_balance)));
		type(a, R.id.extract_money, "30");
		type(a, R.id.payee_name, "张三");
		type(a, R.id.bank_id, "6222020200112233");
		withdraw(a, "246810");
		// The store's 5000 (50.0 yuan) loses 3000 to its frozen total, leaving 2000; the user's
		// own frozen money is untouched.
		assertEquals(2000, server.OrderApi.SHOP.merchants.get(2L).getIntValue("usableTotalCase"));
		assertEquals(3000, server.OrderApi.SHOP.merchants.get(2L).getIntValue("outFrozenTotalCash"));
		assertEquals(0, user().frozen);
	}

	@Test
	public void merchantAccountShowsBalanceAndAsksForAPassword() throws Exception {
		login("15890090071");
		// stands in for the operator registering the user as the shop's merchant
		user().merchantId = 1L;
		login("15890090071");
		ShopAccountActivity a = start(ShopAccountActivity.class, null);
		View root = a.getWindow().getDecorView();
		await(() -> text(root, R.id.out_monery).startsWith("冻结"));
		// The balance shown is the store's usableTotalCase divided by 100.0, in the same
		// one-decimal yuan form.
		assertEquals(String.valueOf(server.OrderApi.SHOP.merchants.get(1L).getIntValue("usableTotalCase") / 100.0), text(root, R.id.user_account));
		a.findViewById(R.id.ti_xian).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// With no store password set yet, the withdraw button opens the password set-up screen.
		assertTrue(next.getComponent().getClassName().endsWith("MerchantSetPasswordActivity"));
	}

	@Test
	public void vipAccountAndItsTrades() throws Exception {
		login("15890090081");
		setPayPassword("123456");
		recharge("30");
		// 30 yuan recharged and 25 moved into the VIP account leave 3000 - 2500 = 500 in cash.
		VipChargeActivity charge = vipCharge(0);
		type(charge, R.id.add_money1, "25");
		charge.findViewById(R.id.add_charge1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.select_count).performClick();
		await(() -> charge.isFinishing());
		assertEquals(500, user().cash);

		SimpleActivity account = fragment(VipAccountFragment.class, new Intent());
		View root = account.getWindow().getDecorView();
		await(() -> "25.0元".equals(text(root, R.id.vip_money)));
		account.findViewById(R.id.trade_detail).performClick();
		Intent trades = shadowOf(account).getNextStartedActivity();
		assertEquals(VipTradeFragment.class.getName(), trades.getStringExtra("name"));
		list(start(SimpleActivity.class, trades), R.id.vip_list_view);
	}

	static VipChargeActivity vipCharge(double balance) throws Exception {
		// The screen reads the VIP balance from a BaseJump map passed in the "data5" extra, then
		// waits for its three level rows to load.
		com.jalsalix.letmedo.model.BaseJump jump = new com.jalsalix.letmedo.model.BaseJump();
		jump.getMap().put("vipAccountBalance", balance);
		VipChargeActivity a = start(VipChargeActivity.class, new Intent().putExtra("data5", jump));
		await(() -> ((ListView) a.findViewById(R.id.list_view)).getAdapter().getCount() == 3);
		return a;
	}

	@Test
	public void buyVipLevelByUnionPay() throws Exception {
		login("15890090091");
		VipChargeActivity a = vipCharge(0);
		ListView levels = (ListView) a.findViewById(R.id.list_view);
		// Row 1 is the level that becomes "白金会员"; before the bank pays, the user has no membership
		// at all.
		levels.performItemClick(levels.getAdapter().getView(1, null, levels), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_union).performClick();
		ShadowActivity.IntentForResult pay = plugin(a);
		assertEquals(null, user().member);
		paid(a, pay, false);
		assertEquals("白金会员", user().member.getString("memberShipName"));

		VipChargeActivity member = vipCharge(50000);
		levels = (ListView) member.findViewById(R.id.list_view);
		// Choosing the same level again is refused with a toast and nothing is bought.
		levels.performItemClick(levels.getAdapter().getView(1, null, levels), 1, 1);
		assertEquals("您已经是白金会员了哦~", toast());
	}

	@Test
	public void myRedPacketsList() throws Exception {
		login("15890090101");
		MsgService.sendMsg(new Msg(), new GetRedPackageTask("1", null));
		await(() -> "领取红包成功，你可以抢购优惠商品了~".equals(toast()));
		SimpleActivity a = fragment(MyAwardFragment.class, new Intent());
		ListView list = list(a, R.id.pull_refresh_list);
		// The first data row sits right after the header rows, so its index is the header count;
		// the newcomer packet is worth 5.0.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("新人红包", text(row, R.id.title));
		assertEquals("余额：5.0", text(row, R.id.balance));
	}
}
