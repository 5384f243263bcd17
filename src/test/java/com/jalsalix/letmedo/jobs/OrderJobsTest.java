/*
 * Tests a demand order's life from compose screens through grab, agreement, payment, service,
 * completion, refunds, reports and evaluation, checking the screens and the server's OrderApi.SHOP
 * store. Most steps run the app's own tasks through MsgService with a LoginActivity as the host
 * context, then wait for their callback, toast or finishing screen. The helpers build on each
 * other: newOrder publishes, grab takes the order as the logged-in provider, taken adds the
 * requirer's agreement, and served or paidAndServed complete the service; each helper logs in as
 * needed and leaves the last login as the current user, which callers must account for. Prices
 * typed as yuan come back from the server in hundredths, such as "20" becoming 2000.
 * FriendsMapJobsTest calls these static helpers too.
 */
package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.AddCommonAddrActivity;
import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.CommonAddressActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.request.order.OrderGenerateAndPublicRequest;
import com.jalsalix.letmedo.client.request.order.OrderGenerateRequest;
import com.jalsalix.letmedo.client.response.order.OrderGenerateAndPublicResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.CartsInfo;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.OrderContent;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.OrderDoneByServiceTask;
import com.jalsalix.letmedo.task.OrderGenerateTask;
import com.jalsalix.letmedo.task.UnionPayTask;
import com.jalsalix.letmedo.task.account.AddCommonAddrTask;
import com.jalsalix.letmedo.task.orders.GrabOrderTask;
import com.jalsalix.letmedo.ui.activity.PayOrderActivity;
import com.jalsalix.letmedo.ui.activity.RefundActivity;
import com.jalsalix.letmedo.ui.activity.ReportActivity;
import com.jalsalix.letmedo.ui.activity.orders.ReportFeedbackActivity;
import com.jalsalix.letmedo.ui.activity.RequireEvalueActivity;
import com.jalsalix.letmedo.ui.activity.account.LoginActivity;
import com.jalsalix.letmedo.ui.activity.menus.MyDemondOrderActivity;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.ui.fragment.demond.AfterGenerateFragment;
import com.jalsalix.letmedo.ui.fragment.demond.GenerateOrderActivity;
import com.jalsalix.letmedo.ui.fragment.demond.UpdateOrderFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.OrderApi;
import server.OrderData.Order;

/** Demand orders placed by the requester, and one order's whole life. */
public class OrderJobsTest extends AppTest {

	/**
	 * CacheManager is a singleton that outlives each test, and cart() adds to the cached cart, so
	 * the cart and the order draft are reset before every test.
	 */
	@Before
	public void emptyCartAndDraft() {
		CacheManager.getInstance().setShopCarts(new CartsInfo());
		CacheManager.getInstance().setOrderContent(new OrderContent());
	}

	// ---- helpers: the app's own tasks, run as its screens run them

	static Activity host() {
		// The LoginActivity is only a context for tasks; no login screen flow is driven here.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Saves a default common address through the app's AddCommonAddrTask. */
	static void defaultAddress() throws Exception {
		Activity add = Robolectric.buildActivity(AddCommonAddrActivity.class).setup().get();
		// The task saves the address for the current user, so a login must come first; the screen
		// finishing marks the save as done.
		MsgService.sendMsg(new Msg(), new AddCommonAddrTask(add, "北京市", "北京市", "东城区", "人民路9号", "1", "39.93", "116.42"));
		await(() -> add.isFinishing());
	}

	/** An order of the logged-in user through OrderGenerateTask: a draft (status 1) or published; defaultColumn "4" is cash on delivery. */
	static String newOrder(boolean draft, String price, String defaultColumn) throws Exception {
		// A one-element array lets the task's callback lambda hand back the response.
		OrderGenerateAndPublicResponse[] done = new OrderGenerateAndPublicResponse[1];
		// The supplier builds the request when the task runs; a draft uses OrderGenerateRequest,
		// which can be assigned to r and so extends the publishing request.
		MsgService.sendMsg(new Msg(), new OrderGenerateTask(host(), () -> {
			OrderGenerateAndPublicRequest r = draft ? new OrderGenerateRequest() : new OrderGenerateAndPublicRequest();
			r.setSubject("代购");
			r.setSummary("买两瓶水");
			r.setOrderType("1");
			r.setPrice(price);
			// Mobile and token come from the cache, so the order belongs to whoever logged in
			// last.
			r.setMobile(CacheManager.getInstance().getUser().getMobile());
			r.setDestinationAddress("人民路9号");
			r.setDestinationLatitude("39.93");
			r.setDestinationLongitude("116.42");
			r.setDefaultColumn(defaultColumn);
			r.setToken(CacheManager.getInstance().getToken());
			return r;
		}, price, null, t -> done[0] = t, "", "", "", "1"));
		await(() -> done[0] != null);
		return done[0].getOrderId();
	}

	static Order kept(String orderId) {
		// Orders are keyed by a Long id, so the string must parse as a long; Long.valueOf throws
		// NumberFormatException otherwise.
		return OrderApi.SHOP.orders.get(Long.valueOf(orderId));
	}

	/** The logged-in provider grabs the order pushed to him, through GrabOrderTask. */
	static void grab(String orderId) throws Exception {
		// Builds the nesting a pushed order message has, OrderInfoSpread holding OrderPeripheral
		// holding MessageContent holding the OrderInfo, with the id and the server's orderNo
		// filled in.
		OrderInfo bean = new OrderInfo();
		bean.setId(Long.valueOf(orderId));
		bean.setOrderNo(kept(orderId).info.getString("orderNo"));
		MessageContent content = new MessageContent();
		content.setBean(bean);
		OrderPeripheral peripheral = new OrderPeripheral();
		peripheral.setMessageContent(content);
		OrderInfoSpread spread = new OrderInfoSpread();
		spread.setOrderPeripheral(peripheral);
		MsgService.sendMsg(new Msg(), new GrabOrderTask(host(), spread));
		// String.valueOf makes a null toast the text "null", so the wait keeps polling instead of
		// throwing.
		await(() -> String.valueOf(toast()).contains("抢单成功"));
	}

	static BeBidDetailActivity detail(String orderId) throws Exception {
		Intent intent = new Intent().putExtra("orderId", orderId);
		BeBidDetailActivity a = Robolectric.buildActivity(BeBidDetailActivity.class, intent).setup().get();
		// An empty order number means the detail has not loaded yet; buttons and state are read
		// only after it has.
		await(() -> text(a, R.id.order_num).length() > 0);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void awaitState(Activity a, String state) throws Exception {
		// The state text is compared exactly, so callers pass the full text the screen shows.
		await(() -> state.equals(text(a, R.id.order_state)));
	}

	static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicks the agree button of the newest dialog; a dialog holding agree_complete must have
		// been shown just before.
		dialog.findViewById(R.id.agree_complete).performClick();
	}

	/** Requirer publishes, provider grabs, requirer agrees in the detail screen: the order is taken (status 3). */
	static String taken(String requirer, String provider, String price, String defaultColumn) throws Exception {
		// Three logins switch the actor: the requirer publishes, the provider grabs, and the
		// requirer agrees; the requirer is still logged in on return.
		login(requirer);
		String orderId = newOrder(false, price, defaultColumn);
		login(provider);
		grab(orderId);
		login(requirer);
		BeBidDetailActivity a = detail(orderId);
		// After a grab, button2_parent holds the agree action; the wait is on the server status
		// because the screen updates asynchronously.
		a.findViewById(R.id.button2_parent).performClick();
		await(() -> kept(orderId).status() == 3);
		return orderId;
	}

	/** The requirer pays by UnionPay (the bank's notice marks the trade paid), then the provider completes the service. */
	static void paidAndServed(String orderId, String provider) throws Exception {
		// The payment is started as the requirer, with amount "8.0" and the order id; the trade
		// record it creates is what the loop below marks paid.
		MsgService.sendMsg(new Msg(), new UnionPayTask(host(), "0", "", "8.0", orderId, "3", null, null, null, 3, null));
		await(() -> OrderApi.SHOP.trades.values().stream().anyMatch(t -> orderId.equals(t.getString("orderId"))));
		// Each trade whose orderId matches is marked paid through tradePaid, so more than one
		// matching trade is handled.
		for (Map.Entry<String, JSONObject> trade : OrderApi.SHOP.trades.entrySet())
			if (orderId.equals(trade.getValue().getString("orderId"))) OrderApi.SHOP.tradePaid(trade.getKey());
		// served logs the provider in, so callers that act as the requirer afterwards log in
		// again.
		served(orderId, provider);
	}

	/** The provider completes the service through OrderDoneByServiceTask, as his order screen does. */
	static void served(String orderId, String provider) throws Exception {
		login(provider);
		Activity service = host();
		MsgService.sendMsg(new Msg(), new OrderDoneByServiceTask(service, orderId));
		// The host screen finishes when the task succeeds, which is the only sign waited for.
		await(() -> service.isFinishing());
	}

	/**
	 * Adds one shop with one goods line: goods id, quantity number, safe price 650 and the service
	 * point's coordinates; the shop is also returned to the caller.
	 */
	static ShopCarts cart(int goodsId, int number) {
		GoodsResourceBean goods = new GoodsResourceBean();
		goods.setGoodsId(goodsId);
		goods.setResourceId("1");
		goods.setBiaokeId("1");
		goods.setBiaokeName("让我来服务站");
		goods.setStoreName("让我来便利店");
		goods.setNum(number);
		goods.setSafePrice(650f);
		goods.setLatitude("39.916");
		goods.setLongitude("116.405");
		ShopCarts shop = new ShopCarts();
		shop.getShopCarts().add(goods);
		shop.setResId("1");
		shop.setBiaokeId("1");
		CacheManager.getInstance().getShopCart().add(shop);
		return shop;
	}

	static GenerateOrderActivity generateScreen() throws Exception {
		// The draft's subject and content are set before the screen is built, so it opens with
		// them filled in.
		CacheManager.getInstance().getOrderContent().setSubject("代购");
		CacheManager.getInstance().getOrderContent().setContent("买两瓶水");
		GenerateOrderActivity a = Robolectric.buildActivity(GenerateOrderActivity.class).setup().get();
		// The destination fills in from the saved default address, so callers run defaultAddress
		// first.
		await(() -> text(a, R.id.destination_addr).length() > 0);
		return a;
	}

	// ---- an order's life

	@Test
	public void orderLifeFromGenerateToGrabDoneFinishAndEvaluation() throws Exception {
		login("15830030001");
		defaultAddress();
		GenerateOrderActivity generate = generateScreen();
		// Each of these controls must be visible before it is used below.
		for (int id : new int[] { R.id.demond_select_address, R.id.destination_select_address, R.id.seekbar_value, R.id.cash_on_delivery, R.id.build_order })
			assertTrue(generate.findViewById(id).isShown());
		((EditText) generate.findViewById(R.id.seekbar_value)).setText("20");
		generate.findViewById(R.id.cash_on_delivery).performClick();
		generate.findViewById(R.id.build_order).performClick();
		await(() -> generate.isFinishing());
		Intent after = shadowOf(generate).getNextStartedActivity();
		// The next screen is a SimpleActivity hosting AfterGenerateFragment, and its "data" extra
		// carries the new order id.
		assertEquals(AfterGenerateFragment.class.getName(), after.getStringExtra("name"));
		String orderId = after.getStringExtra("data");
		// "20" typed as the price is stored as 2000, the yuan amount times 100.
		assertEquals(2000, kept(orderId).info.getIntValue("price"));

		login("15830030002");
		grab(orderId);

		login("15830030001");
		BeBidDetailActivity detail = detail(orderId);
		// Once a provider has grabbed, the requirer's second button reads agree.
		assertEquals(detail.getString(R.string.agree), text(detail, R.id.button2));
		detail.findViewById(R.id.button2_parent).performClick();
		awaitState(detail, "待付款");
		// After agreement the detail shows the provider's mobile in sertel.
		assertEquals("15830030002", text(detail, R.id.sertel));

		served(orderId, "15830030002");

		login("15830030001");
		BeBidDetailActivity done = detail(orderId);
		awaitState(done, done.getString(R.string.service_finish));
		// For a served order button_parent asks for confirmation; agreeing moves the order to
		// awaiting evaluation.
		done.findViewById(R.id.button_parent).performClick();
		confirmDialog();
		awaitState(done, "待评价");

		// The same button then opens the evaluation screen instead of a dialog.
		done.findViewById(R.id.button_parent).performClick();
		Intent evaluate = shadowOf(done).getNextStartedActivity();
		assertEquals(RequireEvalueActivity.class.getName(), evaluate.getComponent().getClassName());
		RequireEvalueActivity eval = Robolectric.buildActivity(RequireEvalueActivity.class, evaluate).setup().get();
		for (int id : new int[] { R.id.rating_bar1, R.id.rating_bar2, R.id.rating_bar3, R.id.rating_bar4 })
			((RatingBar) eval.findViewById(id)).setRating(5);
		eval.findViewById(R.id.OK).performClick();
		await(() -> eval.isFinishing());
		// A newly built detail shows the finished state, so the evaluation reached the server.
		awaitState(detail(orderId), eval.getString(R.string.already_finish));
	}

	// ---- one test per job

	@Test
	public void composeDemandValidatesCartGoodsAndOpensGenerateOrder() throws Exception {
		// One line of goods 2, quantity 2, in the reset cart.
		cart(2, 2);
		PrepareOrderActivity a = Robolectric.buildActivity(PrepareOrderActivity.class).setup().get();
		assertEquals("让我来服务站", text(a, R.id.shop_name));
		// The screen's check of the cart goods sets the line's outdated field to 1; the wait holds
		// until that check has run.
		await(() -> Integer.valueOf(1).equals(CacheManager.getInstance().getShopCart().get(0).getShopCarts().get(0).getOutdated()));
		// The confirm button is found by its label through withText, since it is not looked up by
		// id here.
		withText(a.getWindow().getDecorView(), "确定").performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GenerateOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("storeId"));
		// The subject was reset to empty before the test, so this value was set by the compose
		// screen.
		assertEquals("代购", CacheManager.getInstance().getOrderContent().getSubject());
	}

	@Test
	public void composeWithoutContentOrGoodsIsRefused() throws Exception {
		PrepareOrderActivity a = Robolectric.buildActivity(PrepareOrderActivity.class).setup().get();
		withText(a.getWindow().getDecorView(), "确定").performClick();
		// With an empty cart and empty draft the confirm click only shows the content_null toast.
		assertEquals(a.getString(R.string.content_null), toast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void defaultAddressIsPrefilledAndAnotherCanBePicked() throws Exception {
		login("15830030011");
		defaultAddress();
		GenerateOrderActivity a = generateScreen();
		// Only the ending is compared, since the shown text may put more in front of the street
		// address.
		assertTrue(text(a, R.id.destination_addr).endsWith("人民路9号"));
		a.findViewById(R.id.destination_select_address).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(CommonAddressActivity.class.getName(), pick.getComponent().getClassName());
		GeoPointAddress other = new GeoPointAddress();
		other.setAddress("人民路20号");
		other.setLat(39.95);
		other.setLng(116.43);
		// The address picker's result is handed back by hand, and the destination text takes the
		// picked address.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", other));
		assertEquals("人民路20号", text(a, R.id.destination_addr));
	}

	/** The fee follows the distance from the cart's service point to the destination: 5 yuan up to 3 km, 1 more each further km. */
	@Test
	public void cartOrderGetsServiceFeeDistanceAndFullCut() throws Exception {
		login("15830030021");
		cart(2, 8);
		GenerateOrderActivity a = Robolectric.buildActivity(GenerateOrderActivity.class).setup().get();
		// With no default address the destination stays empty until one is picked below.
		finishTasks(); // no default address: no destination yet
		assertTrue(a.findViewById(R.id.destination_select_address).isShown());
		a.findViewById(R.id.destination_select_address).performClick();
		GeoPointAddress place = new GeoPointAddress();
		place.setAddress("北苑路1号");
		place.setLat(39.99);
		place.setLng(116.48);
		// The next started screen is the address picker; the place is returned as its result.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("address", place));
		await(() -> text(a, R.id.current_price).length() > 0);
		assertTrue(a.findViewById(R.id.distance).isShown() && a.findViewById(R.id.commission).isShown());
		assertEquals("11公里", text(a, R.id.distance));
		// The cart's service point lies 11 km from this destination: 5 yuan for the first 3 km
		// plus 1 for each of the 8 km after makes 13.0.
		assertEquals("13.0", text(a, R.id.commission));
		assertEquals("10.0", text(a, R.id.current_price));
		assertEquals("满50减3", text(a, R.id.full_cut));
	}

	@Test
	public void generateAndPublishOpensPayAndClearsCart() throws Exception {
		login("15830030031");
		defaultAddress();
		GenerateOrderActivity a = generateScreen();
		((EditText) a.findViewById(R.id.seekbar_value)).setText("12.5");
		a.findViewById(R.id.build_order).performClick();
		await(() -> a.isFinishing());
		// Publishing with no cart opens the pay screen directly for the new order.
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		Order order = kept(pay.getStringExtra("orderId"));
		assertEquals(2, order.status());
		// "12.5" becomes 1250 and status 2, so the order is published, not kept as a draft.
		assertEquals(1250, order.info.getIntValue("price"));
		// The carts saved in the local database are read back to check that no goods remain.
		assertEquals(0, DBManager.getInstance().query("carts_info", CartsInfo.class).getShopCarts().size());
	}

	@Test
	public void priceAbove9999IsRefused() throws Exception {
		login("15830030032");
		defaultAddress();
		GenerateOrderActivity a = generateScreen();
		((EditText) a.findViewById(R.id.seekbar_value)).setText("10000");
		a.findViewById(R.id.build_order).performClick();
		// 10000 is refused at once with content_not_legal, and the screen stays open.
		assertEquals(a.getString(R.string.content_not_legal), toast());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void myDemandOrdersListOpensDetail() throws Exception {
		login("15830030041");
		String orderId = newOrder(false, "800", null);
		MyDemondOrderActivity a = Robolectric.buildActivity(MyDemondOrderActivity.class).setup().get();
		ListView[] list = new ListView[1];
		// The list is found by walking the view tree, since filledList returns the first shown
		// ListView that holds data.
		await(() -> (list[0] = filledList(a.getWindow().getDecorView())) != null);
		int row = list[0].getHeaderViewsCount();
		// Item positions count headers first, so the first order is at getHeaderViewsCount().
		list[0].performItemClick(list[0].getAdapter().getView(row, null, list[0]), row, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BeBidDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(orderId, next.getStringExtra("orderId"));
	}

	static View withText(View v, String text) {
		// Searches depth-first and returns the first TextView, or subclass such as a Button, whose
		// text equals the given text exactly; null when none matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	static ListView filledList(View v) {
		// A list qualifies only when shown, with an adapter and more items than headers plus
		// footers: with one header and one footer it needs at least three items.
		if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null
				&& ((ListView) v).getAdapter().getCount() > ((ListView) v).getHeaderViewsCount() + ((ListView) v).getFooterViewsCount())
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = filledList(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void viewDemandOrderShowsItAndDialsTheProvider() throws Exception {
		login("15830030051");
		String orderId = newOrder(false, "800", null);
		login("15830030052");
		grab(orderId);
		login("15830030051");
		BeBidDetailActivity a = detail(orderId);
		assertEquals(kept(orderId).info.getString("orderNo"), text(a, R.id.order_num));
		assertEquals("代购", text(a, R.id.theme1));
		assertEquals("人民路9号", text(a, R.id.destination_addr));
		assertEquals(a.getString(R.string.title_activity_be_bid), text(a, R.id.order_state));
		a.findViewById(R.id.sertel).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		// Tapping the provider's number starts a call intent whose data ends with that mobile.
		assertTrue(call.getData().toString().endsWith("15830030052"));
	}

	@Test
	public void publishDraft() throws Exception {
		login("15830030061");
		String orderId = newOrder(true, "800", null);
		BeBidDetailActivity a = detail(orderId);
		// A draft shows the to-be-published state; button_parent publishes it and the state
		// becomes the bidding one.
		assertEquals(a.getString(R.string.title_activity_be_public), text(a, R.id.order_state));
		a.findViewById(R.id.button_parent).performClick();
		await(() -> a.getString(R.string.deploy_success).equals(toast()));
		awaitState(a, a.getString(R.string.title_activity_be_bid));
	}

	@Test
	public void editDraftUpdatesAndPublishesIt() throws Exception {
		login("15830030062");
		String orderId = newOrder(true, "800", null);
		BeBidDetailActivity a = detail(orderId);
		// On a draft, button2_parent opens the editor as a SimpleActivity hosting
		// UpdateOrderFragment.
		a.findViewById(R.id.button2_parent).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(UpdateOrderFragment.class.getName(), edit.getStringExtra("name"));
		SimpleActivity s = Robolectric.buildActivity(SimpleActivity.class, edit).setup().get();
		((EditText) s.findViewById(R.id.seekbar_value)).setText("15");
		s.findViewById(R.id.build_order).performClick();
		await(() -> s.getString(R.string.deploy_success).equals(toast()));
		// Saving the edit also publishes: status 2 with the price "15" stored as 1500.
		assertEquals(2, kept(orderId).status());
		assertEquals(1500, kept(orderId).info.getIntValue("price"));
	}

	@Test
	public void refuseAProvidersGrab() throws Exception {
		login("15830030071");
		String orderId = newOrder(false, "800", null);
		login("15830030072");
		grab(orderId);
		login("15830030071");
		BeBidDetailActivity a = detail(orderId);
		assertEquals(a.getString(R.string.refuse), text(a, R.id.button1));
		a.findViewById(R.id.button1_parent).performClick();
		// Refusing hides button1 and shows operation_success; the order stays published at status
		// 2, with button offering cancellation.
		await(() -> a.findViewById(R.id.button1_parent).getVisibility() == View.GONE && a.getString(R.string.operation_success).equals(toast()));
		assertEquals(a.getString(R.string.older_cancel), text(a, R.id.button));
		assertEquals(2, kept(orderId).status());
	}

	@Test
	public void agreedUnpaidOrderGoesToPay() throws Exception {
		String orderId = taken("15830030073", "15830030074", "800", null);
		BeBidDetailActivity a = detail(orderId);
		awaitState(a, "待付款");
		// For an agreed, unpaid order, button_parent opens the pay screen for this order.
		a.findViewById(R.id.button_parent).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(orderId, pay.getStringExtra("orderId"));
	}

	@Test
	public void cancelThenDeleteTheOrder() throws Exception {
		login("15830030081");
		String orderId = newOrder(false, "800", null);
		BeBidDetailActivity a = detail(orderId);
		assertEquals("取消订单", text(a, R.id.button));
		a.findViewById(R.id.button_parent).performClick();
		// Cancelling asks through a two-button dialog whose agree button is checked for text and
		// visibility before the click.
		TextView agree = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.agree_complete); // DoubleButtonDialog
		assertTrue(agree.isShown());
		assertEquals("同意", agree.getText().toString());
		agree.performClick();
		await(() -> a.isFinishing());
		// A cancelled order has status 16 and its detail screen finishes.
		assertEquals(16, kept(orderId).status());

		BeBidDetailActivity b = detail(orderId);
		awaitState(b, b.getString(R.string.discard_older));
		b.findViewById(R.id.button_parent).performClick();
		confirmDialog();
		await(() -> b.isFinishing());
		// Deleting the cancelled order sets requireInvisible to 1 on the server instead of
		// removing the order.
		assertEquals(1, kept(orderId).info.getIntValue("requireInvisible"));
	}

	@Test
	public void cancelCashOnDeliveryGoods() throws Exception {
		// defaultColumn "4" makes the order cash on delivery, so the served order offers a goods
		// refund on button2 instead of a money refund.
		String orderId = taken("15830030091", "15830030092", "800", "4");
		served(orderId, "15830030092");
		login("15830030091");
		BeBidDetailActivity a = detail(orderId);
		awaitState(a, a.getString(R.string.service_finish));
		assertEquals(a.getString(R.string.application_drawback_goods), text(a, R.id.button2));
		a.findViewById(R.id.button2_parent).performClick();
		confirmDialog();
		awaitState(a, a.getString(R.string.application_drawback_goods));
		// The goods refund request leaves the order at status 18.
		assertEquals(18, kept(orderId).status());
	}

	@Test
	public void askRefundOfAPaidServedOrder() throws Exception {
		String orderId = taken("15830030093", "15830030094", "800", null);
		paidAndServed(orderId, "15830030094");
		login("15830030093");
		BeBidDetailActivity a = detail(orderId);
		awaitState(a, a.getString(R.string.service_finish));
		a.findViewById(R.id.button2_parent).performClick();
		Intent refund = shadowOf(a).getNextStartedActivity();
		// The refund screen receives the paid amount "8.0" as "data"; asking for more, as 8.01, is
		// refused with a toast.
		assertEquals("8.0", refund.getStringExtra("data"));
		RefundActivity r = Robolectric.buildActivity(RefundActivity.class, refund).setup().get();
		((EditText) r.findViewById(R.id.refund_money)).setText("8.01");
		r.findViewById(R.id.submit).performClick();
		assertEquals(r.getString(R.string.money_input_not_legal), toast());
		((EditText) r.findViewById(R.id.refund_money)).setText("5");
		r.findViewById(R.id.submit).performClick();
		await(() -> r.isFinishing());
		assertEquals(r.getString(R.string.apply_successful), toast());
		// A refund of 5 yuan is stored as 500.
		assertEquals(500, kept(orderId).info.getIntValue("drawbackAmount"));
		awaitState(detail(orderId), a.getString(R.string.application_drawback));
	}

	@Test
	public void reportAnOrder() throws Exception {
		login("15830030101");
		String orderId = newOrder(false, "800", null);
		// The extras carry the order id, its number and ORDERREPORT as the report type.
		Intent intent = new Intent().putExtra("data", orderId).putExtra("data2", kept(orderId).info.getString("orderNo")).putExtra("data4",
				ReportActivity.ORDERREPORT);
		ReportActivity a = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		a.findViewById(R.id.title_bar_right_menu).performClick();
		assertEquals(a.getString(R.string.enter_report_reason), toast());
		RadioGroup group = (RadioGroup) a.findViewById(R.id.radioGroup);
		group.getChildAt(0).performClick();
		a.findViewById(R.id.title_bar_right_menu).performClick();
		await(() -> a.isFinishing());
		assertEquals(ReportFeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The server marks the reported order with ifAgainst set to 1.
		assertEquals(1, kept(orderId).info.getIntValue("ifAgainst"));
	}

	@Test
	public void shareRedPacketsOfAPaidCheckedOrder() throws Exception {
		String orderId = taken("15830030111", "15830030112", "800", null);
		paidAndServed(orderId, "15830030112");
		login("15830030111");
		BeBidDetailActivity a = detail(orderId);
		// The share menu stays hidden until the requirer confirms a paid, served order.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.title_bar_right_menu).getVisibility());
		a.findViewById(R.id.button_parent).performClick();
		confirmDialog();
		awaitState(a, "待评价");
		assertTrue(a.findViewById(R.id.title_bar_right_menu).isShown());
		// Clearing the toasts first means a null toast after the click shows the share raised no
		// error toast.
		ShadowToast.reset();
		a.findViewById(R.id.title_bar_right_menu).performClick();
		assertEquals(null, toast());
		// the shared link lists the red packets the order offers
		String link = ShadowLog.getLogsForTag("BeBidDetailActivity").stream().filter(l -> l.msg.startsWith("url:")).findFirst().get().msg.substring(4);
		String page = new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// The page served for the link names the order number and both kinds of red packet.
		assertTrue(page, page.contains(kept(orderId).info.getString("orderNo")) && page.contains("新人红包") && page.contains("活动红包"));
	}
}
