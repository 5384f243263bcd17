/*
 * Exercises the app's real screens under Robolectric against the local LetMeDoServer: friend
 * search by number and by nickname, black list, friend remarks and deletion, recent chats, the
 * service-car map, order messages over the socket, and chat-menu reports and related orders. Each
 * test logs users in through AppTest's login, which returns the user's id; the last login is the
 * user who acts, because CacheManager holds that account for every later screen and task. Tests
 * click views, wait with await for asynchronous work, then check started intents, toasts and the
 * server's DATA. The helpers below queue screens, host fragments, open a loaded user card and
 * confirm dialogs.
 */
package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.bkcim.nio.service.CIMClientService;
import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.velvivio.core.map.GeoPointAddress;
import com.jalsalix.letmedo.task.FriendsAddValidateTask;
import com.jalsalix.letmedo.ui.activity.MsgOrderLogActivity;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.NormalSettingActivity;
import com.jalsalix.letmedo.ui.activity.ReportActivity;
import com.jalsalix.letmedo.ui.activity.UserPreciselyActivity;
import com.jalsalix.letmedo.ui.activity.account.ListBackActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.ui.activity.menus.SearchFriendActivity;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.jalsalix.letmedo.ui.activity.orders.ReportFeedbackActivity;
import com.jalsalix.letmedo.ui.activity.orders.SearchAssociateOrdersActivity;
import com.jalsalix.letmedo.ui.activity.web.NearbyMerchantsWebViewActivity;
import com.jalsalix.letmedo.ui.activity.web.WebInterface;
import com.jalsalix.letmedo.ui.fragment.ServiceCarMapFragment;
import com.jalsalix.letmedo.ui.fragment.chat.ChatRecordFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.LetMeDoServer;
import server.TestServer;

/** Jobs 24, 26, 27, 72 and the rest of 21/22: user search, recent chats, black list, service-car map, nearby merchants, order messages. */
public class FriendsMapJobsTest extends AppTest {

	/**
	 * Pops the oldest intent the activity started and removes it from the shadow's queue, or
	 * returns null once the queue is empty; the `while (next(x) != null);` lines use this to drain
	 * starts left by setup.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static SimpleActivity fragment(Class<?> fragment, Intent intent) {
		// SimpleActivity builds the fragment named in the "name" extra; setClass changes the
		// caller's intent in place, so extras the caller put on it reach the fragment unchanged.
		return Robolectric.buildActivity(SimpleActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SimpleActivity.class)
				.putExtra("name", fragment.getName())).setup().get();
	}

	private static NearbyPeopleDetailActivity card(Intent intent) throws Exception {
		// Robolectric does not deliver the result of a card opened for result; callers that need
		// it call receiveResult themselves, as blackListAndRemoveFromIt does.
		NearbyPeopleDetailActivity card = Robolectric.buildActivity(NearbyPeopleDetailActivity.class, intent).setup().get();
		// An empty title means the user's details have not loaded yet; buttons such as add_friend
		// or delete depend on that data.
		await(() -> ((TextView) card.findViewById(R.id.title_bar_text)).length() > 0);
		while (shadowOf(card).getNextStartedActivityForResult() != null);
		// The for-result queue was drained just before this return, so a caller's next
		// getNextStartedActivityForResult sees only the start its own click caused, such as the
		// remark editor.
		return card;
	}

	private static void confirm() {
		// Clicks the agree button of the newest dialog; it throws if no dialog holding
		// agree_complete has been shown since the click that should have opened it.
		ShadowDialog.getLatestDialog().findViewById(R.id.agree_complete).performClick();
	}

	/** The logged-in user takes friends without asking (PrivacyActivity's switch). */
	private static void openToFriends() throws Exception {
		// The task runs as the logged-in user, so this must come before the other user logs in;
		// the wait reads the cached user, which the task updates on success.
		MsgService.sendMsg(new Msg(), new FriendsAddValidateTask("0"));
		await(() -> "0".equals(CacheManager.getInstance().getUser().getOpenFriendCheck()));
	}

	/** A fix taken by the app's LocationReceiver alarm (the Baidu stand-in reads the AppTest properties). */
	private static void locate() throws Exception {
		// Resetting the cached location first makes the wait below depend on a location taken by
		// this call rather than one left over from an earlier test.
		CacheManager.getInstance().setMyGeoPointAddr(new GeoPointAddress());
		// The receiver is called directly with an empty intent, the way the app's alarm would
		// trigger it, so no real alarm has to fire.
		new LocationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		await(() -> CacheManager.getInstance().getMyGeoPointAddr().getHistoricalTime() > 0);
	}

	// search by number opens the found user's card; one's own number opens one's profile; an unknown one is refused
	@Test
	public void searchUserByNumber() throws Exception {
		// b is the searched user's id; the second login makes 15970000002 the searcher.
		long b = login("15970000001");
		login("15970000002");
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		while (next(search) != null);
		((EditText) search.findViewById(R.id.search_content)).setText("15970000001");
		// The search is asynchronous: peek waits without consuming, then next takes the intent.
		search.findViewById(R.id.search).performClick();
		await(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent found = next(search);
		assertEquals(b, ((FriendInformation) found.getSerializableExtra("friendInformation")).getUserId().longValue());
		// The card for a stranger shows the mobile number as its title and offers add_friend,
		// since the two users are not friends yet.
		UserPreciselyActivity user = Robolectric.buildActivity(UserPreciselyActivity.class, found).setup().get();
		assertEquals("15970000001", ((TextView) user.findViewById(R.id.title_bar_text)).getText().toString());
		assertEquals(View.VISIBLE, user.findViewById(R.id.add_friend).getVisibility());

		((EditText) search.findViewById(R.id.search_content)).setText("15970000002");
		search.findViewById(R.id.search).performClick();
		// Searching the searcher's own number is checked right after the click with no await, so
		// this start must happen during the click itself.
		assertEquals(PersonalInfomationActivity.class.getName(), next(search).getComponent().getClassName());

		while (next(search) != null);
		((EditText) search.findViewById(R.id.search_content)).setText("15970009999");
		search.findViewById(R.id.search).performClick();
		// For an unknown number the only sign is the not-found toast; the assertion that follows
		// shows that no screen was started.
		await(() -> "没有找到该用户".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, next(search));
	}

	// search by nickname lists the user; a tap opens the card
	@Test
	public void searchUserByNickname() throws Exception {
		long b = login("15970000003");
		// The "data" extra set to 0 opens the nickname editor; finishing is the sign that the
		// server accepted the new nickname.
		NormalSettingActivity nick = Robolectric.buildActivity(NormalSettingActivity.class, new Intent().putExtra("data", 0)).setup().get();
		((EditText) nick.findViewById(R.id.update)).setText("小蓝1597");
		nick.findViewById(R.id.complete).performClick();
		await(() -> nick.isFinishing());
		// The second user logs in after the nickname is saved, so the search below runs on the
		// server's stored nickname.
		login("15970000004");
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		search.findViewById(R.id.search_nic).performClick();
		// The nickname search screen is a SimpleActivity started by the search_nic click; its
		// intent is taken from the search screen's queue.
		SimpleActivity nic = Robolectric.buildActivity(SimpleActivity.class, next(search)).setup().get();
		((EditText) nic.findViewById(R.id.nic_content)).setText("小蓝1597");
		nic.findViewById(R.id.search_all).performClick();
		ListView list = ((PullToRefreshListView) nic.findViewById(R.id.pull_refresh)).getRefreshableView();
		// Adapter positions count header rows first, so the first real user is at
		// getHeaderViewsCount(); the wait needs at least one row beyond headers and footers.
		int row = list.getHeaderViewsCount();
		await(() -> list.getAdapter().getCount() > row + list.getFooterViewsCount());
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		// The card is started for result, so it sits in the for-result queue, not in the one next
		// reads.
		Intent card = shadowOf(nic).getNextStartedActivityForResult().intent;
		assertEquals(NearbyPeopleDetailActivity.class.getName(), card.getComponent().getClassName());
		// The card receives the user id as a string in "data" and the nickname in "data3".
		assertEquals("" + b, card.getStringExtra("data"));
		assertEquals("小蓝1597", card.getStringExtra("data3"));
	}

	// blacked out from the card, listed, removed from the listed card
	@Test
	public void blackListAndRemoveFromIt() throws Exception {
		long b = login("15970000005");
		login("15970000006");
		// The black list is stored on the server under the acting user 15970000006, keyed by the
		// blacked user's id b.
		card(new Intent().putExtra("data", "" + b)).findViewById(R.id.black).performClick();
		confirm();
		await(() -> LetMeDoServer.DATA.usersByMobile.get("15970000006").black.containsKey(b));

		ListBackActivity black = Robolectric.buildActivity(ListBackActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) black.findViewById(R.id.black_list_view)).getRefreshableView();
		int row = list.getHeaderViewsCount();
		// Exactly one data row: the only user blacked out so far in this test.
		await(() -> list.getAdapter().getCount() == row + 1 + list.getFooterViewsCount());
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Intent opened = shadowOf(black).getNextStartedActivityForResult().intent;
		NearbyPeopleDetailActivity card = card(opened);
		assertEquals(View.VISIBLE, card.findViewById(R.id.delete_blacklist).getVisibility());
		card.findViewById(R.id.delete_blacklist).performClick();
		await(() -> card.isFinishing());
		assertEquals(card.getString(R.string.remove_successful), ShadowToast.getTextOfLatestToast());
		// The card returns RESULT_OK after the removal; the list only reloads once it gets that
		// result.
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
		// the list reloads on the card's result
		shadowOf(black).receiveResult(opened, Activity.RESULT_OK, null);
		// After the reload only headers and footers remain, so the black list is empty again.
		await(() -> list.getAdapter().getCount() == row + list.getFooterViewsCount());

		// blacked out again, then removed on the card that a search by number opens
		card(new Intent().putExtra("data", "" + b)).findViewById(R.id.black).performClick();
		confirm();
		await(() -> LetMeDoServer.DATA.usersByMobile.get("15970000006").black.containsKey(b));
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		while (next(search) != null); // the card opened from the list above is still logged
		((EditText) search.findViewById(R.id.search_content)).setText("15970000005");
		search.findViewById(R.id.search).performClick();
		await(() -> shadowOf(search).peekNextStartedActivity() != null);
		// A blacked user reached by a search by number opens UserPreciselyActivity, which offers
		// delete_blacklist instead of add_friend.
		UserPreciselyActivity user = Robolectric.buildActivity(UserPreciselyActivity.class, next(search)).setup().get();
		assertEquals(View.VISIBLE, user.findViewById(R.id.delete_blacklist).getVisibility());
		user.findViewById(R.id.delete_blacklist).performClick();
		await(() -> user.isFinishing());
		// No extra wait here: the screen finishes only after the removal request has returned, so
		// the server has already dropped b.
		assertFalse(LetMeDoServer.DATA.usersByMobile.get("15970000006").black.containsKey(b));
	}

	// a friend's remark set from the card, then the friend deleted
	@Test
	public void remarkAndDeleteFriend() throws Exception {
		// openToFriends runs while b is logged in, so b accepts friend requests without a check
		// and a's add_friend below takes effect at once.
		long b = login("15970000007");
		openToFriends();
		long a = login("15970000008");
		NearbyPeopleDetailActivity card = card(new Intent().putExtra("data", "" + b));
		card.findViewById(R.id.add_friend).performClick();
		// The friend lands in the requester's own friends map on the server, keyed by b.
		await(() -> LetMeDoServer.DATA.usersByMobile.get("15970000008").friends.containsKey(b));

		// The card is reopened because only a friend's card has remark_parent; the first card was
		// built before the two were friends.
		card = card(new Intent().putExtra("data", "" + b));
		card.findViewById(R.id.remark_parent).performClick();
		Intent remark = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(NormalSettingActivity.class.getName(), remark.getComponent().getClassName());
		NormalSettingActivity setting = Robolectric.buildActivity(NormalSettingActivity.class, remark).setup().get();
		((EditText) setting.findViewById(R.id.update)).setText("老同学");
		setting.findViewById(R.id.complete).performClick();
		await(() -> setting.isFinishing());
		// The editor hands the new remark back in the result intent under "data", and the card
		// shows it in place of the nickname.
		assertEquals("老同学", shadowOf(setting).getResultIntent().getStringExtra("data"));
		// A newly built card showing the remark as title proves the remark was stored on the
		// server, not only returned to the caller.
		NearbyPeopleDetailActivity friend = card(new Intent().putExtra("data", "" + b));
		assertEquals("老同学", ((TextView) friend.findViewById(R.id.title_bar_text)).getText().toString());

		friend.findViewById(R.id.delete).performClick();
		confirm();
		await(() -> friend.isFinishing());
		assertEquals(friend.getString(R.string.delete_successful), ShadowToast.getTextOfLatestToast());
		// Deleting from a's side also drops a from b's friends map, so the removal is checked on
		// the other user's data.
		assertFalse(LetMeDoServer.DATA.usersByMobile.get("15970000007").friends.containsKey(a));
	}

	// a remark must be letters, digits or Chinese: anything else is refused before sending
	@Test
	public void remarkWithPunctuationIsRefused() {
		// No login and no await: the editor rejects the text itself before any request, so the
		// toast is already there when the click returns.
		NormalSettingActivity setting = Robolectric.buildActivity(NormalSettingActivity.class,
				new Intent().putExtra("data", 6).putExtra("data3", "1")).setup().get();
		((EditText) setting.findViewById(R.id.update)).setText("老同学!");
		setting.findViewById(R.id.complete).performClick();
		assertEquals(setting.getString(R.string.nickname_regx), ShadowToast.getTextOfLatestToast());
		assertFalse(setting.isFinishing());
	}

	// recent chats list the system and order entries, then each chat; a chat row opens that chat
	@Test
	public void recentChatsOpenTheChat() throws Exception {
		// the app's chat DB singleton outlives Robolectric's per-test application (and its data dir): start it afresh, as a new process would
		Field helper = SqliteHelper.class.getDeclaredField("instance");
		// The field is private and static; setAccessible makes it writable and setting it to null
		// makes the next getInstance build a fresh helper.
		helper.setAccessible(true);
		helper.set(null, null);
		long b = login("15970000009");
		login("15970000010");
		// A plain Activity only serves as the context startPage launches from; the chat intent is
		// then taken from its queue.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ChatViewActivity.startPage(from, "", "" + b, "B");
		ChatViewActivity chat = Robolectric.buildActivity(ChatViewActivity.class, next(from)).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("最近好吗");
		chat.findViewById(R.id.btn_send).performClick();

		// The message is stored in the local chat database, and its one chat window is what the
		// recent-chats list reads below.
		await(() -> chat.findViewById(R.id.listview) != null && SqliteHelper.getInstance().chatWindowList().size() == 1);

		SimpleActivity records = fragment(ChatRecordFragment.class, new Intent());
		ListView list = (ListView) records.findViewById(R.id.record_list);
		// Footers are left out of the count: row 0 is the system entry, row 1 the order entry and
		// row 2 the one chat just written.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("" + b, ((UnReadMessage) list.getAdapter().getItem(2)).getUser_id());
		// A chat row opens ChatViewActivity with a BaseJump under "data5" whose map names the
		// other user by user_id.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		Intent open = next(records);
		assertEquals(ChatViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("" + b, ((BaseJump) open.getSerializableExtra("data5")).getMap().get("user_id"));
		// The order entry at row 1 opens the order message log instead of a chat.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		assertEquals(MsgOrderLogActivity.class.getName(), next(records).getComponent().getClassName());
	}

	// the service-car map shows the service points around; a tap opens the nearby merchants page of that point
	@Test
	public void serviceCarMapOpensNearbyMerchants() throws Exception {
		login("15970000014");
		// The map centers on the cached location, so a location is taken before the map screen is
		// built.
		locate();
		// A "data" extra of false opens the map for browsing: a marker tap leaves the map and
		// opens the merchants page.
		SimpleActivity map = Robolectric.buildActivity(SimpleActivity.class, new Intent().putExtra("name", ServiceCarMapFragment.class.getName())
				.putExtra("data", false)).setup().get();
		BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		// The two markers come from the service points the server returns around the location.
		await(() -> baidu.getMarkers().size() == 2);
		assertEquals("1", baidu.getMarkers().get(0).getExtraInfo().getString("biaokeId"));
		// The center equals the location's latitude to within 1e-9, so the map centers on the
		// user's position.
		assertEquals(39.915, baidu.getCenter().latitude, 1e-9);
		// clickMarker returns whether the tap was handled; handling it finishes the map and starts
		// the merchants page.
		assertTrue(baidu.clickMarker(0));
		assertTrue(map.isFinishing());
		Intent merchants = next(map);
		String url = (String) ((BaseJump) merchants.getSerializableExtra("data5")).getMap().get(WebInterface.URL);
		// The page URL carries the location's latitude and longitude and the tapped marker's
		// biaokeId, 1 here.
		assertEquals("http://" + TestServer.address() + "/los-web//merchantSide/lineStore/findNearResource?latitude=39.915&longitude=116.404&bkId=1", url);

		NearbyMerchantsWebViewActivity page = Robolectric.buildActivity(NearbyMerchantsWebViewActivity.class, merchants).setup().get();
		String loaded = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The page may append query parameters when it loads, so only the prefix is compared.
		assertTrue(loaded, loaded.startsWith(url));
		// Robolectric's WebView does not fetch pages, so the loaded URL is read directly from the
		// server to check what it serves.
		String html = new String(new URL(loaded).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("让我来便利店") && html.contains("面包") && !html.contains("让我来果蔬店")); // that point's stores only
	}

	// opened to pick a point (back), a tap keeps the point and returns to the caller
	@Test
	public void serviceCarMapPicksPointForCaller() throws Exception {
		SimpleActivity map = Robolectric.buildActivity(SimpleActivity.class, new Intent().putExtra("name", ServiceCarMapFragment.class.getName())
				.putExtra("data", true)).setup().get();
		BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		await(() -> baidu.getMarkers().size() == 2);
		baidu.clickMarker(0);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// The picked point's biaokeId is kept in CacheManager for the caller to read.
		assertEquals("1", CacheManager.getInstance().getBiaokeId());
		assertTrue(map.isFinishing());
		assertEquals(null, next(map));
	}

	// a provider's grab reaches the requester's order log over the socket (notification 4002), which opens the demand
	// order; the requester's agreement reaches the provider's, which opens the service order
	@Test
	public void orderMessageLogOpensTheOrder() throws Exception {
		login("15970000011");
		// Both accounts are saved, so the socket service can be started as either user without
		// logging in again.
		AccountData account = CacheManager.getInstance().getAccountData();
		String orderId = OrderJobsTest.newOrder(false, "800", null);
		login("15970000017");
		AccountData provider = CacheManager.getInstance().getAccountData();
		OrderJobsTest.grab(orderId);
		int before = CacheManager.getInstance().getOrderMsgs().size();
		// The service connects as whichever account is cached when it is created, so the
		// requester's account is restored first.
		CacheManager.getInstance().setAccountData(account);
		ServiceController<CIMClientService> socket = Robolectric.buildService(CIMClientService.class).create();
		try {
			// before is counted while no socket is running, so the one extra message can only be
			// the grab notice pushed over the socket.
			await(() -> CacheManager.getInstance().getOrderMsgs().size() == before + 1 && CacheManager.getInstance().getOrderMark().getUnread_num() > 0);
			assertEquals("15970000017抢了您的订单「代购」", CacheManager.getInstance().getOrderMark().getLast_msg());
			NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			assertNotNull(shadowOf(notifications).getNotification(4002));
			// openLatestOrderMessage also checks that opening the log clears the unread count.
			Intent order = openLatestOrderMessage();
			assertEquals(BeBidDetailActivity.class.getName(), order.getComponent().getClassName());
			assertEquals(orderId, order.getStringExtra("orderId"));

			// Agreeing from the detail screen moves the order to status 3, which makes the server
			// push a notice to the provider.
			OrderJobsTest.detail(orderId).findViewById(R.id.button2_parent).performClick(); // agree
			await(() -> OrderJobsTest.kept(orderId).status() == 3);
			socket.destroy(); // the provider on this device once the session's reconnect thread is done
			// The next session starts only after the reconnect thread of the first one has ended,
			// as reported by that log line.
			await(() -> ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).endsWith("the reconnect daemon thread end")));
			CacheManager.getInstance().setAccountData(provider);
			socket = Robolectric.buildService(CIMClientService.class).create();
			// The provider's session receives the agreement notice, making a second new message in
			// the shared cache.
			await(() -> CacheManager.getInstance().getOrderMsgs().size() == before + 2);
			order = openLatestOrderMessage();
			assertEquals(MyServiceDetailActivity.class.getName(), order.getComponent().getClassName());
			assertEquals(orderId, order.getStringExtra("orderId"));
		} finally {
			// Destroys whichever session is running now, even if an assertion failed halfway.
			socket.destroy();
			// The requester's account is put back so later steps in this class see a fixed current
			// user.
			CacheManager.getInstance().setAccountData(account);
		}
	}

	/** Opens the order log and its newest message's card; returns the page it starts. */
	private static Intent openLatestOrderMessage() throws Exception {
		MsgOrderLogActivity log = Robolectric.buildActivity(MsgOrderLogActivity.class).setup().get();
		// Opening the log resets the unread count during setup, before any row is clicked.
		assertEquals(0, CacheManager.getInstance().getOrderMark().getUnread_num());
		RecyclerView list = (RecyclerView) log.findViewById(R.id.my_recycler_view);
		// Rows exist only once the RecyclerView has laid out its children, which happens after the
		// messages load.
		await(() -> list.getChildCount() > 0);
		// The first child is taken as the newest message; clicking its card content opens the
		// order it refers to.
		list.getChildAt(0).findViewById(R.id.card_view_content).performClick();
		return shadowOf(log).getNextStartedActivity();
	}

	// report from the chat menu goes to the feedback page; without a reason nothing is sent
	@Test
	public void reportUserFromChat() throws Exception {
		long b = login("15970000012");
		login("15970000013");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ChatViewActivity.startPage(from, "", "" + b, "B");
		ChatViewActivity chat = Robolectric.buildActivity(ChatViewActivity.class, next(from)).setup().get();
		// The right-hand menu opens a popup window; its report item starts ReportActivity.
		chat.findViewById(R.id.title_bar_right_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next(chat)).setup().get();
		// Sending with no reason picked only shows a toast, and the screen stays open.
		report.findViewById(R.id.title_bar_right_menu).performClick();
		assertEquals(report.getString(R.string.enter_report_reason), ShadowToast.getTextOfLatestToast());

		((RadioGroup) report.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
		report.findViewById(R.id.title_bar_right_menu).performClick();
		await(() -> report.isFinishing());
		assertEquals(ReportFeedbackActivity.class.getName(), next(report).getComponent().getClassName());
	}

	// the chat menu's related orders list the orders between the two users; a tap opens the order
	@Test
	public void relatedOrdersFromChat() throws Exception {
		// taken ends with the requirer 15970000015 logged in, so the chat is opened from the
		// requirer's side.
		String orderId = OrderJobsTest.taken("15970000015", "15970000016", "800", null);
		long provider = LetMeDoServer.DATA.usersByMobile.get("15970000016").id;
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ChatViewActivity.startPage(from, "", "" + provider, "B");
		ChatViewActivity chat = Robolectric.buildActivity(ChatViewActivity.class, next(from)).setup().get();
		chat.findViewById(R.id.title_bar_right_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.order_list).performClick();
		Intent related = next(chat);
		// The related-orders screen gets the other user's id under "data2".
		assertEquals("" + provider, related.getStringExtra("data2"));
		SearchAssociateOrdersActivity orders = Robolectric.buildActivity(SearchAssociateOrdersActivity.class, related).setup().get();
		// A one-element array lets the await lambda store the list it finds, since locals read in
		// a lambda must stay effectively final.
		ListView[] list = new ListView[1];
		await(() -> (list[0] = OrderJobsTest.filledList(orders.getWindow().getDecorView())) != null);
		int row = list[0].getHeaderViewsCount();
		list[0].performItemClick(list[0].getAdapter().getView(row, null, list[0]), row, 0);
		// The order row opens for result, and for the requirer it opens BeBidDetailActivity.
		Intent detail = shadowOf(orders).getNextStartedActivityForResult().intent;
		assertEquals(BeBidDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(orderId, detail.getStringExtra("orderId"));
	}
}
