package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.StoreDetailActivity;
import com.jalsalix.letmedo.adapter.FriendAdapter;
import com.jalsalix.letmedo.bkcim.nio.listener.CIMEventListener;
import com.jalsalix.letmedo.bkcim.nio.service.CIMClientService;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.jalsalix.letmedo.ui.activity.MsgSystemLogActivity;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.activity.tabs.ChatActivity;
import com.jalsalix.letmedo.ui.activity.tabs.NearByPeopleListActivity;
import com.jalsalix.letmedo.ui.fragment.chat.ChatRecordFragment;
import com.jalsalix.letmedo.ui.fragment.chat.MyFriendFragment;
import com.velvivio.core.activity.SimpleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.LetMeDoServer;
import server.OrderApi;

/** Friends, chat over the CIM socket, nearby people, message logs, background services. */
public class ChatJobsTest extends AppTest {

	/** A user's card, loaded through NearbyUsersTask. */
	private static NearbyPeopleDetailActivity card(long userId) throws Exception {
		NearbyPeopleDetailActivity card = Robolectric.buildActivity(NearbyPeopleDetailActivity.class,
				new Intent().putExtra("data", "" + userId)).setup().get();
		await(() -> card.findViewById(R.id.talk).getVisibility() == View.VISIBLE);
		return card;
	}

	/** A fresh fix (the Baidu stand-in reads it from these properties) taken by the app's LocationReceiver alarm. */
	private static void locate(String lat, String lng) throws Exception {
		System.setProperty("letmedo.location.lat", lat);
		System.setProperty("letmedo.location.lng", lng);
		System.setProperty("letmedo.location.address", "人民路1号");
		CacheManager.getInstance().setMyGeoPointAddr(new GeoPointAddress());
		new LocationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		await(() -> CacheManager.getInstance().getMyGeoPointAddr().getHistoricalTime() > 0);
	}

	/** The user comes online on this device: the app's CIMClientService binds its socket session. */
	private static ServiceController<CIMClientService> online(AccountData account) {
		CacheManager.getInstance().setAccountData(account);
		return Robolectric.buildService(CIMClientService.class).create();
	}

	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	// a friend request: sent from the card, delivered over the socket, shown in the system log, agreed
	@Test
	public void friendRequestFromAddToAgree() throws Exception {
		long b = login("13940000001");
		AccountData bAccount = CacheManager.getInstance().getAccountData();
		long a = login("13940000002");
		card(b).findViewById(R.id.add_friend).performClick();
		await(() -> RuntimeEnvironment.getApplication().getString(R.string.send_successful).equals(ShadowToast.getTextOfLatestToast()));

		ServiceController<CIMClientService> chat = online(bAccount);
		try {
			await(() -> request(a) != null);
			MsgSystemLogActivity log = Robolectric.buildActivity(MsgSystemLogActivity.class).setup().get();
			RecyclerView list = (RecyclerView) log.findViewById(R.id.my_recycler_view);
			await(() -> list.getChildCount() > 0);
			View confirm = list.getChildAt(0).findViewById(R.id.confirm);
			assertEquals(View.VISIBLE, confirm.getVisibility());
			confirm.performClick();
			await(() -> request(a).getMessageContent().getType() == 1);
			assertEquals(log.getString(R.string.success), ShadowToast.getTextOfLatestToast());
			// the card now shows a friend: delete instead of add
			NearbyPeopleDetailActivity friend = card(a);
			assertEquals(View.VISIBLE, friend.findViewById(R.id.delete).getVisibility());
		} finally {
			chat.destroy();
		}
	}

	// a user with no friends yet sees the users asked in the friend list
	@Test
	public void askedUsersAreListedBeforeAnyFriend() throws Exception {
		long b = login("13940000031");
		long c = login("13940000032");
		login("13940000033");
		CacheManager.getInstance().getTempFriends().clear();
		card(b).findViewById(R.id.add_friend).performClick();
		await(() -> CacheManager.getInstance().getTempFriends().size() == 1);
		card(c).findViewById(R.id.add_friend).performClick();
		await(() -> CacheManager.getInstance().getTempFriends().size() == 2);
		SimpleActivity a = Robolectric.buildActivity(SimpleActivity.class, new Intent().putExtra("name", MyFriendFragment.class.getName())).setup().get();
		ListAdapter shown = ((ListView) a.findViewById(R.id.pull_refresh_list)).getAdapter();
		FriendAdapter friends = (FriendAdapter) (shown instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown);
		await(() -> friends.getSectionCount() == 1 && friends.getCountForSection(0) == 2);
	}

	/** The friend message from the user in the system log, or null. */
	private static OrderPeripheral request(long from) {
		for (OrderPeripheral p : CacheManager.getInstance().getMsgSystems()) {
			if ("1".equals(p.getType()) && p.getMessageContent() != null && String.valueOf(from).equals(p.getMessageContent().getId() + "")) {
				return p;
			}
		}
		return null;
	}

	// A writes to B, a photo first, B's socket session gets both and the app stores them
	@Test
	public void chatMessageFromOneUserToAnother() throws Exception {
		long b = login("13940000003");
		AccountData bAccount = CacheManager.getInstance().getAccountData();
		long a = login("13940000004");
		NearbyPeopleDetailActivity card = card(b);
		card.findViewById(R.id.talk).performClick();
		ChatViewActivity chatA = Robolectric.buildActivity(ChatViewActivity.class, nextStarted(card)).setup().get();
		((AdapterView<?>) chatA.findViewById(R.id.list_more)).performItemClick(null, 1, 1); // 相册
		Intent album = shadowOf(chatA).getNextStartedActivityForResult().intent;
		File photo = new File(chatA.getCacheDir(), "first.jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ArrayList<String> files = new ArrayList<String>();
		files.add(photo.getPath());
		shadowOf(chatA).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
		await(() -> lastShown(chatA, 2) && history(a, b).size() == 1);
		ListView sent = (ListView) chatA.findViewById(R.id.listview);
		String thumb = ((ViewChatMsg) sent.getAdapter().getItem(sent.getAdapter().getCount() - 1)).getThumbImage();
		assertTrue(OrderApi.SHOP.images.containsKey("chat/" + thumb)); // what B's chat loads
		((EditText) chatA.findViewById(R.id.et_sendmessage)).setText("你好，在吗");
		chatA.findViewById(R.id.btn_send).performClick();
		await(() -> lastShown(chatA, 2) && history(a, b).size() == 2);

		ServiceController<CIMClientService> chat = online(bAccount);
		try {
			await(() -> history(b, a).size() == 2);
			assertTrue(history(b, a).stream().anyMatch(m -> thumb.equals(m.getThumbImage())));
			ViewChatMsg got = history(b, a).stream().filter(m -> m.getText() != null && !m.getText().isEmpty()).findFirst().get();
			assertEquals("你好，在吗", got.getText());
			assertEquals(1, got.getChatType());
			assertEquals(1, SqliteHelper.getInstance().getUnreadMessageCount()); // one conversation
			// B opens the chat: the history is shown and the unread mark is cleared
			ChatViewActivity.startPage(card, "", "" + a, "A");
			ChatViewActivity chatB = Robolectric.buildActivity(ChatViewActivity.class, nextStarted(card)).setup().get();
			ListView list = (ListView) chatB.findViewById(R.id.listview);
			await(() -> list.getAdapter().getCount() > 1);
			assertEquals(0, SqliteHelper.getInstance().getUnreadMessageCount());
		} finally {
			chat.destroy();
		}
	}

	private static List<ViewChatMsg> history(long me, long other) {
		return SqliteHelper.getInstance().get_chat_history("" + me, "" + other, 0);
	}

	// messages to a user who is offline arrive in the order they were sent, so the chat list shows the last one
	@Test
	public void offlineMessagesArriveInTheOrderSent() throws Exception {
		long b = login("13940000014");
		AccountData bAccount = CacheManager.getInstance().getAccountData();
		long a = login("13940000015");
		ChatViewActivity chat = chatWith(b);
		for (int i = 1; i <= 12; i++) {
			send(chat, "第" + i + "条");
			int sent = i;
			await(() -> history(a, b).size() == sent);
		}
		ServiceController<CIMClientService> socket = online(bAccount);
		try {
			await(() -> history(b, a).size() == 12);
			await(() -> SqliteHelper.getInstance().chatWindowList().size() == 1);
			assertEquals("第12条", SqliteHelper.getInstance().chatWindowList().get(0).getLast_msg());
		} finally {
			socket.destroy();
		}
	}

	// chats from two users give two notifications, and the older one still opens its own sender's chat
	@Test
	public void chatNotificationOpensItsOwnSender() throws Exception {
		long b = login("13940000016");
		AccountData bAccount = CacheManager.getInstance().getAccountData();
		long a1 = login("13940000017");
		send(chatWith(b), "第一位");
		await(() -> history(a1, b).size() == 1);
		long a2 = login("13940000018");
		send(chatWith(b), "第二位");
		await(() -> history(a2, b).size() == 1);
		ServiceController<CIMClientService> socket = online(bAccount);
		try {
			NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			await(() -> shadowOf(notifications).getNotification((int) a1) != null && shadowOf(notifications).getNotification((int) a2) != null);
			Intent open = shadowOf(shadowOf(notifications).getNotification((int) a1).contentIntent).getSavedIntent();
			assertEquals("" + a1, ((BaseJump) open.getSerializableExtra("data5")).getMap().get("user_id"));
			// the reconnect thread ends once the heartbeat is answered; one still running would keep the next socket from starting
			Field resetting = CIMEventListener.class.getDeclaredField("resetting");
			resetting.setAccessible(true);
			await(() -> !resetting.getBoolean(null));
		} finally {
			socket.destroy();
		}
	}

	// a picked photo that cannot be read sends nothing, and the chat goes on
	@Test
	public void unreadablePhotoIsNotSent() throws Exception {
		long b = login("13940000019");
		long a = login("13940000020");
		ChatViewActivity chat = chatWith(b);
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: a missing file decodes to null
		((AdapterView<?>) chat.findViewById(R.id.list_more)).performItemClick(null, 1, 1); // 相册
		Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
		ArrayList<String> files = new ArrayList<String>();
		files.add(new File(chat.getCacheDir(), "gone.jpg").getPath());
		shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
		send(chat, "你好");
		await(() -> lastShown(chat, 2) && history(a, b).size() == 1);
		assertEquals("你好", history(a, b).get(0).getText());
	}

	// a held voice message is sent on release; one slid up into cancel and held into the countdown is not
	@Test
	public void voiceMessageSentOrCancelled() throws Exception {
		long b = login("13940000034");
		long a = login("13940000035");
		ChatViewActivity chat = chatWith(b);
		View record = chat.findViewById(R.id.btn_record);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(2100);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		await(() -> history(a, b).size() == 1);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -300, 0));
		Thread.sleep(21000);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -300, 0));
		send(chat, "不发了");
		await(() -> lastShown(chat, 2) && history(a, b).size() >= 2);
		assertEquals(2, history(a, b).size());
	}

	// a logged-out user goes to login first, which keeps the chat to open afterwards
	@Test
	public void chatWhileLoggedOutGoesToLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ChatViewActivity.startPage(activity, "", "7", "X");
		Intent next = nextStarted(activity);
		assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ChatViewActivity.class.getName(), ((BaseJump) next.getSerializableExtra("data5")).getMap().get("class_name"));
	}

	// a store's chat goes to the user who keeps its merchant
	@Test
	public void storeChatGoesToItsKeeper() throws Exception {
		login("13940000005");
		locate("39.915", "116.404");
		StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, new Intent().putExtra("storeId", "1")).setup().get();
		await(() -> {
			store.findViewById(R.id.chat_with).performClick();
			Intent next = nextStarted(store);
			return next != null && "店主".equals(((BaseJump) next.getSerializableExtra("data5")).getMap().get("userName"));
		});
	}

	// A's location goes up by the alarm's receiver; B, nearby, finds A in the nearby list
	@Test
	public void locationUploadAndNearbyPeople() throws Exception {
		long a = login("13940000006");
		locate("31.2301", "121.4737");
		assertEquals(31.2301, DBManager.getInstance().query("location_info", GeoPointAddress.class).getLat(), 1e-9);
		await(() -> Double.valueOf(31.2301).equals(LetMeDoServer.DATA.usersByMobile.get("13940000006").latitude));
		login("13940000007");
		locate("31.2311", "121.4737");
		NearByPeopleListActivity nearby = Robolectric.buildActivity(NearByPeopleListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) nearby.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		await(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object row = list.getAdapter().getItem(i);
				if (row instanceof NearbyUserBean && ((NearbyUserBean) row).getUserId() == a) return true;
			}
			return false;
		});
	}

	/** A chat of the logged-in user with the other user, opened as startPage opens it. */
	private static ChatViewActivity chatWith(long other) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ChatViewActivity.startPage(from, "", "" + other, "X");
		return Robolectric.buildActivity(ChatViewActivity.class, nextStarted(from)).setup().get();
	}

	/** Whether the last message the chat shows has the state (0 sending, 1 failed, 2 sent). */
	private static boolean lastShown(ChatViewActivity chat, int state) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		Object last = list.getAdapter().getItem(list.getAdapter().getCount() - 1);
		return last instanceof ViewChatMsg && ((ViewChatMsg) last).getState() == state;
	}

	private static void send(ChatViewActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	// black list): once B blacks A out, A's messages are refused and marked failed
	@Test
	public void blackListedUserCannotSend() throws Exception {
		long b = login("13940000008");
		AccountData bAccount = CacheManager.getInstance().getAccountData();
		long a = login("13940000009");
		CacheManager.getInstance().setAccountData(bAccount);
		ChatViewActivity chatB = chatWith(a);
		chatB.findViewById(R.id.title_bar_right_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.black_list).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.agree_complete).performClick();
		await(() -> chatB.isFinishing());
		assertEquals(chatB.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());

		login("13940000009");
		ChatViewActivity chatA = chatWith(b);
		send(chatA, "还在吗");
		await(() -> lastShown(chatA, 1));
	}

	// a long-pressed message can be copied and deleted; the other sent message stays
	@Test
	public void copyAndDeleteAMessage() throws Exception {
		long b = login("13940000010");
		long a = login("13940000011");
		ChatViewActivity chat = chatWith(b);
		send(chat, "留下我");
		ChatViewActivity sent = chat;
		await(() -> lastShown(sent, 2) && history(a, b).size() == 1);
		send(chat, "复制我");
		await(() -> lastShown(sent, 2) && history(a, b).size() == 2);
		chat = chatWith(b);
		ListView list = (ListView) chat.findViewById(R.id.listview);
		await(() -> list.getAdapter().getCount() > 1);
		shadowOf(list).populateItems();
		View text = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			View found = list.getChildAt(i).findViewById(R.id.tv_chatcontent);
			if (found != null && found.getTag() instanceof ViewChatMsg && "复制我".equals(((ViewChatMsg) found.getTag()).getText())) text = found;
		}
		ContextMenuBuilder menu = new ContextMenuBuilder(chat);
		chat.onCreateContextMenu(menu, text, null);
		assertEquals("复制", menu.getItem(0).getTitle());
		chat.onContextItemSelected(menu.getItem(0));
		assertEquals("复制我", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("删除", menu.getItem(2).getTitle());
		chat.onContextItemSelected(menu.getItem(2));
		assertEquals(1, history(a, b).size());
		assertEquals("留下我", history(a, b).get(0).getText());
	}

	// a photo from the album, the first message of a new chat, goes to the server for the other user
	// a refused token (-999) on any response stops the app: CLOSE_APPLICATION to the main page with the server's message
	@Test
	public void expiredTokenForcesLogout() throws Exception {
		long b = login("13940000012");
		login("13940000013");
		ActivityController<MainActivity> running = onDevice(Robolectric.buildActivity(MainActivity.class).setup());
		CacheManager.getInstance().getAccountData().getLoginUserBean().setToken("expired");
		NearbyPeopleDetailActivity card = Robolectric.buildActivity(NearbyPeopleDetailActivity.class,
				new Intent().putExtra("data", "" + b)).setup().get();
		await(() -> card.isFinishing());
		Intent close = null;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.jalsalix.letmedo.action.CLOSE_APPLICATION".equals(sent.getAction())) close = sent;
		}
		assertTrue(close.getBooleanExtra("data", false));
		assertEquals("登录已失效，请重新登录", close.getStringExtra("data2"));
		MainActivity main = follow(running);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(PassWordLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("登录已失效，请重新登录", login.getStringExtra("data"));
		assertFalse(CacheManager.getInstance().getAccountData().isLogin());
		assertTrue(main.isFinishing());
	}

	// the chat tab, recreated as after a rotation, keeps one pair of lists and its tabs still switch them
	@Test
	public void chatTabsStillSwitchAfterRecreate() throws Exception {
		login("13910050001");
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup().recreate();
		ChatActivity chat = controller.get();
		assertEquals(2, chat.getSupportFragmentManager().getFragments().size());
		LinearLayout bar = (LinearLayout) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		bar.getChildAt(1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (android.support.v4.app.Fragment fragment : chat.getSupportFragmentManager().getFragments())
			assertEquals(fragment instanceof ChatRecordFragment, fragment.isHidden());
	}
}
