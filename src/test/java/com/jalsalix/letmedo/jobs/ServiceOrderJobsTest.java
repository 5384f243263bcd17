/*
 * Drives the provider's side of service orders end to end: each test runs real screens under
 * Robolectric against an in-process fake server (LetMeDoServer, OrderApi.SHOP) and then checks
 * both what the UI shows and what the server stored. The static helpers build up order states in a
 * fixed sequence. publish creates an order as whoever is logged in, taken has the provider grab it
 * (paying first if asked), refundAsked carries it through service and a refund request, and detail
 * opens the provider's page for it. These helpers switch the logged-in user through the shared
 * CacheManager, so each one states who is logged in when it returns.
 */
package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.UpdateMoneyActivity;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.CODOrderCancelRequest;
import com.jalsalix.letmedo.client.request.order.OrderCancelByRequirerRequest;
import com.jalsalix.letmedo.client.request.order.OrderDoneByServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderFinshCheckRequest;
import com.jalsalix.letmedo.client.request.order.OrderGenerateAndPublicRequest;
import com.jalsalix.letmedo.client.request.order.OrderRequireApplyRefundRequest;
import com.jalsalix.letmedo.client.request.order.OrderRobRequest;
import com.jalsalix.letmedo.client.request.order.OrderUnionPayRequest;
import com.jalsalix.letmedo.client.request.order.ViewRequireOrderInfoRequest;
import com.jalsalix.letmedo.client.response.order.OrderGenerateAndPublicResponse;
import com.jalsalix.letmedo.bkcim.nio.service.CIMClientService;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.push.OrderService;
import com.jalsalix.letmedo.task.InstallPayPasswordTask;
import com.jalsalix.letmedo.task.OrderGenerateTask;
import com.jalsalix.letmedo.ui.activity.ServiceEvaluateActivity;
import com.jalsalix.letmedo.ui.activity.SafePasswordSetActivity;
import com.jalsalix.letmedo.ui.activity.account.PayPasswordActivity;
import com.jalsalix.letmedo.ui.activity.menus.MyServiceOrdersActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.ui.activity.orders.GrabOrderActivity;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.jalsalix.letmedo.ui.activity.tabs.EarnMoneyActivity;
import com.jalsalix.letmedo.ui.activity.tabs.HomeWebViewActivity;
import com.jalsalix.letmedo.ui.fragment.about.GoodsCheckFragment;
import com.jalsalix.letmedo.ui.fragment.orders.OrderStockAddFragment;
import com.jalsalix.letmedo.ui.fragment.orders.SearchOrdersFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.LetMeDoServer;
import server.OrderApi;
import server.OrderData.Order;

/** The provider's jobs on service orders (work state, new orders, grabbing, the service order's operations). */
public class ServiceOrderJobsTest extends AppTest {

	/**
	 * Undoes the frame pause that receiveNewOrderAndGrabIt sets, so a failing test cannot leave
	 * later tests with a frozen Choreographer.
	 */
	@After
	public void resumeFrames() {
		ShadowChoreographer.setPaused(false);
	}

	/** The logged-in requester publishes an order (appointing the provider if given) through the app's generate task. */
	static String publish(String subject, Long provider) throws Exception {
		// Amounts go in hundredths, as changeOrderPrice shows when a typed 12 is stored as 1200,
		// so "1000" here is a price of 10.00 and "500" is a fee of 5.00.
		final OrderGenerateAndPublicRequest request = new OrderGenerateAndPublicRequest();
		request.setSubject(subject);
		request.setSummary(subject);
		request.setPrice("1000");
		request.setServiceFee("500");
		request.setOrderType("1");
		request.setAddress("人民路3号");
		request.setLatitude("39.915");
		request.setLongitude("116.404"); // no service point named, as for an order without goods: the server takes the nearest
		// A null provider leaves the order unappointed, which receiveNewOrderAndGrabIt relies on
		// to have the server offer it to working providers.
		request.setHoldUserId(provider == null ? null : provider.toString());
		request.setToken(CacheManager.getInstance().getToken());
		// A one-element array because the lambda cannot assign a local. The callback fires later
		// on the task's thread, so the id is read only after await sees it set.
		final String[] id = new String[1];
		// A bare Activity is enough as the task's host; the task only needs a context and a place
		// to deliver its result.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MsgService.sendMsg(new Msg(), new OrderGenerateTask(activity, () -> request, "1000", null,
				(OrderGenerateAndPublicResponse t) -> id[0] = t.getOrderId(), "", "", "0", "0"));
		// Blocks until the generate response arrives; without it the caller would get null.
		await(() -> id[0] != null);
		return id[0];
	}

	/** An order of the requester taken by the provider (appointed, then grabbed), paid online if asked; the provider is logged in after. */
	static String taken(String requester, String provider, boolean paid) throws Exception {
		// The provider logs in first only to learn its user id, which the requester then needs to
		// appoint it.
		long providerId = login(provider);
		login(requester);
		String orderId = publish("代买早餐", providerId);
		if (paid) {
			OrderUnionPayRequest pay = new OrderUnionPayRequest();
			pay.setToken(CacheManager.getInstance().getToken());
			pay.setOrderId(orderId);
			pay.setPayType("1");
			assertTrue(OrderApi.SHOP.tradePaid(new LetMeDoClient().doPost(pay).getTradeNo())); // the bank's notice
		}
		// The grab must be made as the provider, which also leaves the provider logged in for the
		// caller.
		login(provider);
		OrderRobRequest rob = new OrderRobRequest();
		rob.setToken(CacheManager.getInstance().getToken());
		rob.setOrderId(orderId);
		// A ret of 0 is the only result accepted here, so a refused grab fails the setup before
		// any test step runs.
		assertEquals(0, (int) new LetMeDoClient().doPost(rob).getRet());
		return orderId;
	}

	static Order order(String id) {
		// Reads the fake server's stored order directly, bypassing the app. Long.valueOf throws on
		// an id that is not numeric.
		return OrderApi.SHOP.orders.get(Long.valueOf(id));
	}

	/** The provider's service order page, loaded; returns it once the state text shows. */
	static MyServiceDetailActivity detail(String orderId) throws Exception {
		MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
				new Intent().putExtra("orderId", orderId)).setup().get();
		// An empty state text means the order load has not come back yet; the caller's assertions
		// would otherwise see blank fields.
		await(() -> text(detail, R.id.ser_order_state).length() > 0);
		return detail;
	}

	static String text(Activity activity, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// screen lacks it.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the confirm button of the dialog shown last (DoubleButtonDialog, EditDialog). */
	static void confirm() {
		// Only the most recently created dialog is reachable, so confirm must be called right
		// after the click that opens the dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.agree_complete).performClick();
	}

	/** {@link #await} with frames paused: each round lets one 16 ms frame pass (layout runs, timers move slowly). */
	static void awaitFrames(Callable<Boolean> condition) throws Exception {
		// Up to 200 rounds, each moving the paused main looper 16 ms and sleeping 50 ms of real
		// time. That gives the socket and server threads about 10 s in total while the UI clock
		// moves only about 3.2 s.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}

	static void startWork(EarnMoneyActivity earn) throws Exception {
		earn.findViewById(R.id.work_state).performClick();
		// The click only sends the request; the cached account flag flips when the reply arrives.
		await(() -> CacheManager.getInstance().getAccountData().isStartWork());
	}

	@Test
	public void startAndStopWork() throws Exception {
		login("1740000001");
		// The home screen is set up before the earn screen, as it is in the app.
		Robolectric.buildActivity(HomeWebViewActivity.class).setup();
		EarnMoneyActivity earn = Robolectric.buildActivity(EarnMoneyActivity.class).setup().get();
		assertEquals("开工", text(earn, R.id.work_state));
		startWork(earn);
		assertEquals("收工", text(earn, R.id.work_state));
		assertEquals("1", LetMeDoServer.DATA.usersByMobile.get("1740000001").startwork);

		// The second click asks for confirmation before stopping work, unlike the first.
		earn.findViewById(R.id.work_state).performClick();
		confirm();
		await(() -> !CacheManager.getInstance().getAccountData().isStartWork());
		assertEquals("0", LetMeDoServer.DATA.usersByMobile.get("1740000001").startwork);
		assertTrue(earn.isFinishing());
	}

	/** A pushed new order (chat message type 5 carrying order message type 0) reaches the grab queue while working. */
	@Test
	public void receiveNewOrderAndGrabIt() throws Exception {
		login("1740000021");
		// Kept so the provider's session can be put back after the requester logs in to publish.
		AccountData provider = CacheManager.getInstance().getAccountData();
		Robolectric.buildActivity(HomeWebViewActivity.class).setup();
		startWork(Robolectric.buildActivity(EarnMoneyActivity.class).setup().get());
		login("1740000020");
		String orderId = publish("代送文件", null); // the server offers it to the providers at work

		ShadowChoreographer.setPaused(true); // frames (the 3-minute countdown animation) must not move the clock
		// Restores the provider as the cached account so the chat service connects as the provider
		// and receives the offer.
		CacheManager.getInstance().setAccountData(provider);
		ServiceController<CIMClientService> chat = Robolectric.buildService(CIMClientService.class).create(); // the offer arrives over the socket
		try {
			awaitFrames(() -> CacheManager.getInstance().getAddOrders().size() == 1);
		} finally {
			chat.destroy();
		}
		// Robolectric only records started services, so the intent the push handler sent to
		// OrderService is read here and the service is run by hand.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OrderService.class.getName(), service.getComponent().getClassName());
		// startCommand hands the recorded intent to the service, which is what moves the offer
		// from the add queue into the orders list awaited next.
		ServiceController<OrderService> orderService = Robolectric.buildService(OrderService.class, service).create().startCommand(0, 1);
		try {
			awaitFrames(() -> CacheManager.getInstance().getOrders().size() == 1);
		} finally {
			orderService.destroy();
		}
		// A notification with id 4001 must have been posted for the new order.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(4001));
		// the queue shows 1000 metres or more in kilometres
		String metres = CacheManager.getInstance().getOrders().get(0).getDistance();
		CacheManager.getInstance().getOrders().get(0).setDistance("1500");
		ListView queue = (ListView) Robolectric.buildActivity(EarnMoneyActivity.class).setup().get().findViewById(R.id.list_view);
		assertEquals("1.5公里", ((TextView) queue.getAdapter().getView(0, null, queue).findViewById(R.id.distance)).getText().toString());
		CacheManager.getInstance().getOrders().get(0).setDistance(metres);

		GrabOrderActivity grab = Robolectric.buildActivity(GrabOrderActivity.class).setup().get();
		// The grab page's content views appear only after some frames pass, so findViewById
		// returns null until then.
		awaitFrames(() -> grab.findViewById(R.id.demond_people) != null);
		assertEquals("需求方：1740000020", text(grab, R.id.demond_people));
		assertEquals("", text(grab, R.id.voice_time)); // the order has no voice
		assertEquals(View.VISIBLE, grab.findViewById(R.id.grab_order_bottom).getVisibility());
		grab.findViewById(R.id.grab_order).performClick();
		awaitFrames(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("抢单成功"));
		// A successful grab marks the cached offer invalid, and the server now holds exactly one
		// application for the order.
		assertFalse(CacheManager.getInstance().getOrders().get(0).isValid());
		assertEquals(1, order(orderId).applies.size());
		grab.findViewById(R.id.grab_order).performClick(); // the grabbed order is no longer offered
		assertEquals(grab.getString(R.string.order_grabed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewServiceOrder() throws Exception {
		// An unpaid taken order: its state reads "待付款" and its main button offers cash on
		// delivery.
		String orderId = taken("1740000010", "1740000011", false);
		MyServiceDetailActivity detail = detail(orderId);
		assertEquals("代买早餐", text(detail, R.id.ser_theme1));
		assertEquals("1740000010", text(detail, R.id.reqtel));
		assertEquals("待付款", text(detail, R.id.ser_order_state));
		assertEquals("货到付款", text(detail, R.id.ser_button));
	}

	/** Unpaid: the main button sets cash on delivery; paid: it completes the service. */
	@Test
	public void setCashOnDeliveryAndCompleteService() throws Exception {
		String unpaid = taken("1740000030", "1740000031", false);
		MyServiceDetailActivity detail = detail(unpaid);
		// On an unpaid order the main button opens a confirm dialog; after confirming, the
		// server's defaultColumn becomes "4" and the pay-goods view appears.
		detail.findViewById(R.id.ser_button_parent).performClick();
		confirm();
		await(() -> "4".equals(order(unpaid).info.getString("defaultColumn")));
		await(() -> detail.findViewById(R.id.pay_goods).getVisibility() == View.VISIBLE);

		// The same provider takes a second, paid order; its main button reads "服务完成" instead.
		String paid = taken("1740000032", "1740000031", true);
		MyServiceDetailActivity paidDetail = detail(paid);
		assertEquals("服务完成", text(paidDetail, R.id.ser_button));
		paidDetail.findViewById(R.id.ser_button_parent).performClick();
		confirm();
		await(paidDetail::isFinishing);
		// After the provider completes a paid order, its server status is 12.
		assertEquals(12, order(paid).status());
		assertEquals(paidDetail.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
	}

	/** Cancelling an unpaid taken order puts it back to published; a cancelled order can then be deleted from the provider's list. */
	@Test
	public void cancelAndCloseServiceOrder() throws Exception {
		String orderId = taken("1740000040", "1740000041", false);
		MyServiceDetailActivity detail = detail(orderId);
		// Cancelling as the provider returns the order to status 2 with no holder.
		detail.findViewById(R.id.ser_cancel_parent).performClick();
		confirm();
		await(detail::isFinishing);
		assertEquals(2, order(orderId).status());
		assertEquals(null, order(orderId).holder());

		String other = taken("1740000042", "1740000041", false);
		// Here the requester cancels, not the provider, which puts the provider's page into the
		// "废弃订单" state.
		login("1740000042");
		OrderCancelByRequirerRequest cancel = new OrderCancelByRequirerRequest();
		cancel.setToken(CacheManager.getInstance().getToken());
		cancel.setOrderId(other);
		assertEquals(0, (int) new LetMeDoClient().doPost(cancel).getRet());
		login("1740000041");
		MyServiceDetailActivity closed = detail(other);
		assertEquals("废弃订单", text(closed, R.id.ser_order_state));
		// On a discarded order the main button hides the order from the provider, which the server
		// records as serviceInvisible 1.
		closed.findViewById(R.id.ser_button_parent).performClick();
		confirm();
		await(closed::isFinishing);
		assertEquals(1, order(other).info.getIntValue("serviceInvisible"));
	}

	/** Paid and served, then the requester asks a refund of 5 yuan; the provider is logged in after. */
	static String refundAsked(String requester, String provider) throws Exception {
		// taken leaves the provider logged in, so the done request below is sent as the provider.
		String orderId = taken(requester, provider, true);
		OrderDoneByServiceRequest done = new OrderDoneByServiceRequest();
		done.setToken(CacheManager.getInstance().getToken());
		done.setOrderId(orderId);
		assertEquals(0, (int) new LetMeDoClient().doPost(done).getRet());
		login(requester);
		OrderRequireApplyRefundRequest refund = new OrderRequireApplyRefundRequest();
		refund.setToken(CacheManager.getInstance().getToken());
		refund.setOrderId(orderId);
		// 500 is in hundredths, that is 5.00, matching the 5 yuan in the method's comment and the
		// requester's cash checked in agreeRefundWithPayPassword.
		refund.setDrawbackAmount("500");
		refund.setDrawbackReason("没买到");
		assertEquals(0, (int) new LetMeDoClient().doPost(refund).getRet());
		login(provider);
		return orderId;
	}

	@Test
	public void refuseRefund() throws Exception {
		String orderId = refundAsked("1740000050", "1740000051");
		MyServiceDetailActivity detail = detail(orderId);
		assertEquals("申请退款", text(detail, R.id.ser_order_state));
		detail.findViewById(R.id.ser_button_parent).performClick(); // no pay password yet: offered to set one
		confirm();
		assertEquals(SafePasswordSetActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// The cancel button refuses the refund without any dialog, and the server records status
		// 8.
		detail.findViewById(R.id.ser_cancel_parent).performClick();
		await(detail::isFinishing);
		assertEquals(8, order(orderId).status());
	}

	@Test
	public void agreeRefundWithPayPassword() throws Exception {
		String orderId = refundAsked("1740000052", "1740000053");
		Activity setPassword = Robolectric.buildActivity(Activity.class).setup().get();
		// Sets the provider's pay password before the detail opens, so the main button goes to
		// PayPasswordActivity rather than offering SafePasswordSetActivity as in refuseRefund.
		MsgService.sendMsg(new Msg(), new InstallPayPasswordTask(setPassword, "135790"));
		await(setPassword::isFinishing);
		MyServiceDetailActivity detail = detail(orderId);
		detail.findViewById(R.id.ser_button_parent).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayPasswordActivity.class.getName(), next.getComponent().getClassName());

		PayPasswordActivity pay = Robolectric.buildActivity(PayPasswordActivity.class, next).setup().get();
		((EditText) pay.findViewById(R.id.pay_password)).setText("000000");
		pay.findViewById(R.id.agree_pay).performClick();
		// A wrong password is refused with a toast and leaves the order at status 12.
		await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, order(orderId).status());
		((EditText) pay.findViewById(R.id.pay_password)).setText("135790");
		pay.findViewById(R.id.agree_pay).performClick();
		await(pay::isFinishing);
		assertEquals(15, order(orderId).status());
		// Agreeing moves the order to status 15, and the requester's cash becomes 500, the refund
		// amount requested in refundAsked.
		assertEquals(500, LetMeDoServer.DATA.usersByMobile.get("1740000052").cash);
	}

	/** The requester asks to cancel the goods order (status 18); the provider agrees. */
	@Test
	public void agreeCancelGoods() throws Exception {
		// A paid order, so the requester's cancel request gives the provider an agree button on
		// the secondary row.
		String orderId = taken("1740000060", "1740000061", true);
		login("1740000060");
		CODOrderCancelRequest ask = new CODOrderCancelRequest();
		ask.setToken(CacheManager.getInstance().getToken());
		ask.setOrderId(orderId);
		assertEquals(0, (int) new LetMeDoClient().doPost(ask).getRet());
		login("1740000061");
		MyServiceDetailActivity detail = detail(orderId);
		assertEquals(detail.getString(R.string.agree_back_goods), text(detail, R.id.ser_button1));
		detail.findViewById(R.id.ser_button_another_parent).performClick();
		// Agreeing needs no dialog; the page reloads in place to the "退款完成" state, status 15.
		await(() -> "退款完成".equals(text(detail, R.id.ser_order_state)));
		assertEquals(15, order(orderId).status());
	}

	@Test
	public void changeOrderPrice() throws Exception {
		String orderId = taken("1740000070", "1740000071", false);
		MyServiceDetailActivity detail = detail(orderId);
		detail.findViewById(R.id.ser_button_parent).performClick();
		confirm(); // cash on delivery shows the change-price button
		await(() -> detail.findViewById(R.id.ser_button_another_parent).isShown());
		assertEquals("修改价格", text(detail, R.id.ser_button1)); // the word of the row tapped
		// Checks that the label and the tapped row are the same view tree, so clicking the parent
		// is the same as tapping the label.
		assertSame(detail.findViewById(R.id.ser_button_another_parent), detail.findViewById(R.id.ser_button1).getParent());
		detail.findViewById(R.id.ser_button_another_parent).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		// The price editor receives 4, the same value cash on delivery writes to defaultColumn in
		// setCashOnDeliveryAndCompleteService.
		assertEquals(4, next.getIntExtra("data3", 0));

		UpdateMoneyActivity update = Robolectric.buildActivity(UpdateMoneyActivity.class, next).setup().get();
		((EditText) update.findViewById(R.id.goods_price)).setText("12");
		((EditText) update.findViewById(R.id.brokerage_price)).setText("1.234");
		update.findViewById(R.id.confirm).performClick();
		// "1.234" has three decimals and is refused with content_not_legal; "3.5" is then
		// accepted.
		assertEquals(update.getString(R.string.content_not_legal), ShadowToast.getTextOfLatestToast());
		((EditText) update.findViewById(R.id.brokerage_price)).setText("3.5");
		update.findViewById(R.id.confirm).performClick();
		await(update::isFinishing);
		// Stored in hundredths: 12 becomes 1200 and 3.5 becomes 350.
		assertEquals(1200, order(orderId).info.getIntValue("price"));
		assertEquals(350, order(orderId).info.getIntValue("charge"));

		// back on the detail (it reloads): the new amounts and, with a premium entry, the main button
		shadowOf(detail).receiveResult(next, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
		await(() -> detail.findViewById(R.id.ser_button_parent).isShown());
		// The total is the goods price plus the fee: 12.0 + 3.5 = 15.5.
		assertEquals(detail.getString(R.string.rmb) + "15.5", text(detail, R.id.order_bid));
		assertEquals(detail.getString(R.string.rmb) + "12.0", text(detail, R.id.shop_price)); // typed goods price
		assertEquals(detail.getString(R.string.rmb) + "3.5", text(detail, R.id.ser_bid_image1)); // typed fee
		detail.findViewById(R.id.ser_button_parent).performClick(); // column 4: completes the service
		confirm();
		await(detail::isFinishing);
		assertEquals(12, order(orderId).status());
		login("1740000070");
		// The requester's own detail page must show the same three amounts as the provider's page.
		BeBidDetailActivity mine = OrderJobsTest.detail(orderId);
		assertEquals(text(detail, R.id.order_bid), text(mine, R.id.order_bid));
		assertEquals(text(detail, R.id.shop_price), text(mine, R.id.shop_price));
		assertEquals(text(detail, R.id.ser_bid_image1), text(mine, R.id.ser_bid_image1));
	}

	@Test
	public void addStockAndRemark() throws Exception {
		String orderId = taken("1740000080", "1740000081", true);
		MyServiceDetailActivity detail = detail(orderId);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.stock_up).getVisibility());
		detail.findViewById(R.id.stock_up).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderStockAddFragment.class.getName(), next.getStringExtra("name"));
		// SimpleActivity hosts the fragment whose class name is in the "name" extra, here the
		// stock form.
		SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
		// The form is filled only after the store spinner has its adapter.
		await(() -> ((Spinner) form.findViewById(R.id.stock_store)).getAdapter() != null);
		((EditText) form.findViewById(R.id.goods_number)).setText("2");
		((EditText) form.findViewById(R.id.balance_money)).setText("12.5");
		form.findViewById(R.id.submit).performClick();
		await(form::isFinishing);
		assertEquals(1, order(orderId).stocks.size());
		// 1250 is the typed 12.5 in hundredths; the count of 2 does not multiply it.
		assertEquals(1250, order(orderId).stocks.get(0).getIntValue("totalCash"));

		detail.findViewById(R.id.remarks).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.remarks1)).setText("七点前送到");
		confirm();
		await(() -> "七点前送到".equals(text(detail, R.id.remarks_text)));
		// A freshly loaded page shows the remark too, so it was saved on the server and not only
		// in the open view.
		MyServiceDetailActivity again = detail(orderId);
		assertEquals("七点前送到", text(again, R.id.remarks_text));

		assertEquals("服务完成", text(again, R.id.ser_button));
		again.findViewById(R.id.ser_button_parent).performClick();
		confirm();
		await(again::isFinishing);
		// After completion the page is opened anew; the stock row still shows, but its delete and
		// edit controls are hidden.
		ViewGroup stocks = (ViewGroup) detail(orderId).findViewById(R.id.order_stock_list);
		await(() -> stocks.getChildCount() == 1);
		View row = stocks.getChildAt(0);
		assertTrue(row.isShown() && !row.findViewById(R.id.delete).isShown() && !row.findViewById(R.id.edit).isShown());
	}

	@Test
	public void stockWithZeroOrNoMoneyIsRefused() throws Exception {
		MyServiceDetailActivity detail = detail(taken("1740000082", "1740000083", true));
		detail.findViewById(R.id.stock_up).performClick();
		SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		await(() -> ((Spinner) form.findViewById(R.id.stock_store)).getAdapter() != null);
		((EditText) form.findViewById(R.id.goods_number)).setText("2");
		for (String money : new String[] { "0", "." }) {
			// Cleared each round so the assertion sees this round's toast and not the previous
			// one's.
			ShadowToast.reset();
			((EditText) form.findViewById(R.id.balance_money)).setText(money);
			form.findViewById(R.id.submit).performClick();
			assertEquals(form.getString(R.string.money_input_not_legal), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void evaluateRequester() throws Exception {
		// The requester's finish check moves the order into the "待评价" state on the provider's
		// side.
		String orderId = taken("1740000090", "1740000091", true);
		login("1740000090");
		OrderFinshCheckRequest check = new OrderFinshCheckRequest();
		check.setToken(CacheManager.getInstance().getToken());
		check.setOrderId(orderId);
		assertEquals(0, (int) new LetMeDoClient().doPost(check).getRet());
		login("1740000091");
		MyServiceDetailActivity detail = detail(orderId);
		assertEquals("待评价", text(detail, R.id.ser_order_state));
		detail.findViewById(R.id.ser_button_parent).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ServiceEvaluateActivity.class.getName(), next.getComponent().getClassName());

		ServiceEvaluateActivity eval = Robolectric.buildActivity(ServiceEvaluateActivity.class, next).setup().get();
		// Submitting with no ratings is refused with a toast and sends nothing.
		eval.findViewById(R.id.OK).performClick();
		assertEquals("请先评价！", ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.rating_bar1, R.id.rating_bar2, R.id.rating_bar3, R.id.rating_bar4 })
			((RatingBar) eval.findViewById(id)).setRating(4);
		eval.findViewById(R.id.OK).performClick();
		await(eval::isFinishing);
		// All four ratings of 4 give status 5 and a stored eval1 of "4.0", which the requester's
		// profile then shows as credit.
		assertEquals(5, order(orderId).status());
		assertEquals("4.0", order(orderId).evals.get(0).getString("eval1"));
		login("1740000090"); // the requester's profile shows the evaluation
		PersonalInfomationActivity profile = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
		await(() -> "4.0".equals(text(profile, R.id.myreq_txtcredit)));
	}

	@Test
	public void myServiceOrdersList() throws Exception {
		String orderId = taken("1740000100", "1740000101", true);
		// The list is opened with a "data" extra of 1, and the test waits until the order's number
		// appears anywhere in its view tree.
		MyServiceOrdersActivity list = Robolectric.buildActivity(MyServiceOrdersActivity.class, new Intent().putExtra("data", 1)).setup().get();
		await(() -> find(list.getWindow().getDecorView(), order(orderId).info.getString("orderNo")));

		// the search page finds it by number, also when opened without its text watcher ("data" false)
		String orderNo = order(orderId).info.getString("orderNo");
		SimpleActivity search = Robolectric.buildActivity(SimpleActivity.class,
				new Intent().putExtra("name", SearchOrdersFragment.class.getName()).putExtra("data", false)).setup().get();
		((EditText) search.findViewById(R.id.search_content)).setText(orderNo);
		search.findViewById(R.id.search_button).performClick();
		await(() -> find(search.getWindow().getDecorView(), orderNo));
	}

	/** Whether a TextView under the view shows the text. */
	static boolean find(View v, String text) {
		// Searches depth-first and matches by contains, so a row showing the number inside longer
		// text also counts.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (find(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	/** The requester shows the order's code; the provider looks it up and confirms it, which checks the order. */
	@Test
	public void verifyOrderByCode() throws Exception {
		String orderId = taken("1740000110", "1740000111", true);
		login("1740000110");
		ViewRequireOrderInfoRequest view = new ViewRequireOrderInfoRequest();
		view.setToken(CacheManager.getInstance().getToken());
		view.setOrderId(orderId);
		// sweepNumber is the code the requester would show; it is read straight from the
		// requester's order info.
		String code = new LetMeDoClient().doPost(view).getOrderInfo().getSweepNumber();
		login("1740000111");
		SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class,
				new Intent().putExtra("name", GoodsCheckFragment.class.getName())).setup().get();
		EditText codeText = (EditText) page.findViewById(R.id.code_text);
		// A code that matches no order gives the goods_check_toast toast.
		codeText.setText("12345");
		page.findViewById(R.id.search_code).performClick();
		assertEquals(page.getString(R.string.goods_check_toast), ShadowToast.getTextOfLatestToast());
		codeText.setText(code);
		page.findViewById(R.id.search_code).performClick();
		await(() -> order(orderId).info.getString("orderNo").equals(text(page, R.id.order_id)));
		assertEquals("1740000110", text(page, R.id.phone_number));
		// Confirming a looked-up order moves it to status 5, the same status an evaluation leaves
		// in evaluateRequester.
		page.findViewById(R.id.confirm).performClick();
		await(() -> order(orderId).status() == 5);
	}
}
