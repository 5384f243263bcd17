/*
 * Runs the app's web-backed screens under Robolectric against TestServer, whose address appears in
 * the home page URL and in the scanned codes. Most tests build an activity and take the WebView
 * out of its PullToRefreshWebView. They read the last URL the shadow recorded and fetch that page
 * over HTTP to see which window.Android calls its markup contains. Then they call the same
 * WebInterface method directly and check the intent the activity started next. The QR tests click
 * the home screen's QR button for the scanner intent, then start CaptureActivity with the code
 * text in its scan_text extra. Tests share the CacheManager and DBManager singletons and the
 * static Pages.ACTIVITIES list, which the guide test empties in a finally block.
 */
package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.zxing.client.android.CaptureActivity;
import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ShopActivity;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.LoginActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.tabs.EarnMoneyActivity;
import com.jalsalix.letmedo.ui.activity.tabs.HomeWebViewActivity;
import com.jalsalix.letmedo.ui.activity.tabs.ShopClassActivity;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.ui.activity.web.TransparentWebViewActivity;
import com.jalsalix.letmedo.ui.activity.web.WebInterface;
import com.jalsalix.letmedo.ui.fragment.ServiceCarMapFragment;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.view.pulltorefresh.extras.PullToRefreshWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import server.OrderApi;
import server.OrderData;
import server.Pages;
import server.TestServer;

/** Web jobs: home and category pages, web pages with the JS bridge, the guide overlay, and QR scans. */
public class WebJobsTest extends AppTest {

	/**
	 * Checks the logged-in home page end to end: the URL's shape, the server markup, the goods
	 * bridge call, and which links the WebViewClient keeps in the view.
	 */
	@Test
	public void homePageLoadsIndexAndOpensGoodsFromIt() throws Exception {
		login("55510000001");
		HomeWebViewActivity home = Robolectric.buildActivity(HomeWebViewActivity.class).setup().get();
		WebView web = web(home, R.id.home_page_web_view);
		String url = shadowOf(web).getLastLoadedUrl();
		// The URL starts with the server's index path and the latitude query and ends with the
		// cached session token, so each page request carries both the location and the account.
		assertTrue(url, url.startsWith("http://" + TestServer.address() + "/los-web//index?latitude="));
		assertTrue(url, url.endsWith("&token=" + CacheManager.getInstance().getToken()));
		// fetch opens a real connection, so this checks the HTML the server renders for that exact
		// URL, including the onclick call the bridge is expected to serve.
		String page = fetch(url);
		assertTrue(page, page.contains("矿泉水") && page.contains("Android.toGoodsDetail('1','1')"));

		// Calling the bridge object directly plays the part of the page's script running
		// Android.toGoodsDetail('1','1').
		bridge(web).toGoodsDetail("1", "1");
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The goods id reaches the detail screen inside the serializable BaseJump under the data5
		// extra, keyed by ShopDetailActivity.GOODS_ID.
		assertEquals("1", ((BaseJump) detail.getSerializableExtra("data5")).getMap().get(ShopDetailActivity.GOODS_ID));

		// a link to the app's own pages stays in the view with the bridge; another site opens in the browser
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(web, url));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/page"));
		// Returning true goes with an ACTION_VIEW intent for the exact outside URL, which is the
		// next intent the home activity started.
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/page", browser.getDataString());
	}

	/**
	 * Checks the home page's entries for starting work and for the service car, and that its
	 * station list follows the coordinates in the URL.
	 */
	@Test
	public void homePageOffersStartingWorkAndTheServiceCarAndListsWhatIsNear() throws Exception {
		login("55510000004");
		HomeWebViewActivity home = Robolectric.buildActivity(HomeWebViewActivity.class).setup().get();
		WebView web = web(home, R.id.home_page_web_view);
		String url = shadowOf(web).getLastLoadedUrl();
		String page = fetch(url), earn = EarnMoneyActivity.class.getName();
		assertTrue(page, page.contains("Android.startActivity('" + earn + "')") && page.contains("Android.switchServiceCar()"));
		bridge(web).startActivity(earn);
		assertEquals(earn, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		bridge(web).switchServiceCar();
		// switchServiceCar starts an activity that names ServiceCarMapFragment in its name extra.
		assertEquals(ServiceCarMapFragment.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra("name"));
		assertTrue(page, page.indexOf("让我来服务站") < page.indexOf("让我来二号站"));
		// Each replaceFirst swaps one query value up to the next &, so latitude=31.2&longitude=...
		// becomes latitude=39.99&longitude=116.48 and the token stays as it was. At those
		// coordinates the two stations come out in the opposite order.
		String north = fetch(url.replaceFirst("latitude=[^&]*", "latitude=39.99").replaceFirst("longitude=[^&]*", "longitude=116.48"));
		assertTrue(north, north.indexOf("让我来二号站") < north.indexOf("让我来服务站"));
	}

	/**
	 * Runs without a login: the category page's tag call becomes a search on the shop list.
	 */
	@Test
	public void categoryPageOpensGoodsOfItsTag() throws Exception {
		ShopClassActivity category = Robolectric.buildActivity(ShopClassActivity.class).setup().get();
		WebView web = web(category, R.id.shop_class_web_view);
		String page = fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(page, page.contains("Android.toGoodsMore('热销')"));

		bridge(web).toGoodsMore("热销");
		Intent more = shadowOf(category).getNextStartedActivity();
		// The same intent then builds ShopActivity, which must end up with as many rows as
		// OrderApi.SHOP has goods.
		assertEquals("热销", more.getStringExtra("searchContent"));
		ShopActivity list = Robolectric.buildActivity(ShopActivity.class, more).setup().get();
		await(() -> ShopJobsTest.items(ShopJobsTest.list(list)).size() == OrderApi.SHOP.goods.size());
	}

	/**
	 * Adds a guide entry and a welcome entry to the server's activity list. Then checks that the
	 * home screen opens the guide overlay, keeps the welcome image in the account data, and does
	 * not open the guide again after noMoreTip.
	 */
	@Test
	public void guideOverlayShowsUntilNoMoreTipAndWelcomeImageIsKept() throws Exception {
		long uid = login("55510000002");
		String guideUrl = "http://" + TestServer.address() + "/los-web/functionIntroduction.jsp";
		// The two entries differ in kind: as the asserts below show, the guide one opens as an
		// overlay and the wcome one only has its image stored.
		Pages.ACTIVITIES.add(OrderData.bean("id", 71L, "wapUrl", guideUrl, "kind", "guide"));
		Pages.ACTIVITIES.add(OrderData.bean("id", 72L, "image", "welcome72.png", "endDate", "2099-01-01 00:00:00", "kind", "wcome"));
		try {
			HomeWebViewActivity home = Robolectric.buildActivity(HomeWebViewActivity.class).setup().get();
			// The guide intent is not present right after setup, so the test waits until the home
			// screen has started something.
			await(() -> shadowOf(home).peekNextStartedActivity() != null);
			Intent guide = shadowOf(home).getNextStartedActivity();
			assertEquals(TransparentWebViewActivity.class.getName(), guide.getComponent().getClassName());
			assertEquals("welcome72.png", CacheManager.getInstance().getAccountData().getWelcomeInfo().getImage());

			TransparentWebViewActivity overlay = Robolectric.buildActivity(TransparentWebViewActivity.class, guide).setup().get();
			WebView web = (WebView) overlay.findViewById(R.id.web_view);
			assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(guideUrl + "?ran="));
			bridge(web).noMoreTip("71");
			assertTrue(overlay.isFinishing());
			// noMoreTip both finishes the overlay and records id 71 as false in the JSON stored
			// under act_ids followed by the user id that login returned.
			assertTrue(DBManager.getInstance().query("act_ids" + uid).contains("\"71\":false"));

			// The half-second sleep gives the refresh time to answer, and idling the main looper
			// runs whatever it posted; after that no guide may have been started.
			home.onRefresh(null);
			Thread.sleep(500);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			// Pages.ACTIVITIES is static, so the entries are removed even when an assert fails,
			// keeping them away from other tests' home screens.
			Pages.ACTIVITIES.clear();
		}
	}

	@Test
	public void guideOverlayClosesWhenItsPageFails() throws Exception {
		TransparentWebViewActivity overlay = Robolectric.buildActivity(TransparentWebViewActivity.class, page(TransparentWebViewActivity.class,
				"http://" + TestServer.address() + "/los-web/none.jsp")).setup().get();
		WebView web = (WebView) overlay.findViewById(R.id.web_view);
		// Reporting a load error for the loaded URL through the overlay's WebViewClient finishes
		// the activity.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "not found", shadowOf(web).getLastLoadedUrl());
		assertTrue(overlay.isFinishing());
	}

	/**
	 * Opens a help page through WebInterface.toPage, turns on its share menu, and sends a real
	 * photo from the album picker back to the page's script.
	 */
	@Test
	public void webPageSharesAndUploadsPhotoToTheScript() throws Exception {
		login("55510000003");
		String help = "http://" + TestServer.address() + "/los-web/helpDetail.jsp";
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new WebInterface(from).toPage(help);
		NormalWebViewActivity page = Robolectric.buildActivity(NormalWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_view);
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("提现申请"));
		View shareMenu = page.findViewById(R.id.title_bar_right);
		assertFalse(shareMenu.getVisibility() == View.VISIBLE);
		bridge(web).share(true, "帮助", "让我来帮助", help, null);
		// share followed by onPageFinished leaves the title bar's right button visible.
		shadowOf(web).getWebViewClient().onPageFinished(web, help);
		assertEquals(View.VISIBLE, shareMenu.getVisibility());

		bridge(web).selectPhotosFromAlbum(0, 0);
		Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(ImgFileListActivity.class.getName(), album.getComponent().getClassName());
		File photo = new File(page.getCacheDir(), "shot.jpg");
		// A real 40 by 30 JPEG is written so that the path handed back to the page names an image
		// file that exists.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ArrayList<String> files = new ArrayList<String>();
		files.add(photo.getPath());
		shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
		await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setImagePath('"));
		String path = shadowOf(web).getLastLoadedUrl().replaceAll(".*/goods/image/(.*)'\\)", "$1");
		assertTrue(path, OrderApi.SHOP.images.containsKey("goods/image/" + path));
	}

	/**
	 * A scanned goods code with id 2 and linestoreid 1 opens the detail screen with GOODS_ID 2 and
	 * RESOURCES_ID 1, and the scanner then finishes.
	 */
	@Test
	public void scanFromHomeOpensTheGoodsDetail() throws Exception {
		HomeWebViewActivity home = Robolectric.buildActivity(HomeWebViewActivity.class).setup().get();
		home.findViewById(R.id.qr_code).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		CaptureActivity capture = scan(scan, "http://" + TestServer.address() + "/qr?type=1&id=2&linestoreid=1");
		Intent detail = shadowOf(capture).getNextStartedActivity();
		BaseJump jump = (BaseJump) detail.getSerializableExtra("data5");
		assertEquals("2", jump.getMap().get(ShopDetailActivity.GOODS_ID));
		assertEquals("1", jump.getMap().get(ShopDetailActivity.RESOURCES_ID));
		assertTrue(capture.isFinishing());
	}

	@Test
	public void scannedGoodsCodeAddsGoodsToCartAndOpensOrder() throws Exception {
		CaptureActivity capture = scan(home(), "http://" + TestServer.address() + "/qr?type=2&id=2&linestoreid=1");
		// The order screen starts only after a delay, hence the wait before reading the cart.
		await(() -> shadowOf(capture).peekNextStartedActivity() != null);
		assertEquals(PrepareOrderActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
		assertEquals("面包", ((GoodsResourceBean) CacheManager.getInstance().getShopCart().get(0).getShopCarts().get(0)).getGoodsName());
		assertTrue(capture.isFinishing());
	}

	@Test
	public void scannedLinkCodeOpensWebPage() throws Exception {
		String link = "http://" + TestServer.address() + "/los-web/userAgreement.jsp";
		// The link is URL-encoded so it survives as a single id value inside the code's own query;
		// the web screen receives it decoded under WebInterface.URL.
		CaptureActivity capture = scan(home(), "http://" + TestServer.address() + "/qr?type=5&id=" + java.net.URLEncoder.encode(link, "UTF-8"));
		Intent web = shadowOf(capture).getNextStartedActivity();
		assertEquals(NormalWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(link, ((BaseJump) web.getSerializableExtra("data5")).getMap().get(WebInterface.URL));
	}

	/**
	 * A personal card scanned while logged out sends the user to login and keeps the scanner open.
	 * The card opens after that login only, and a second login goes to the main page.
	 */
	@Test
	public void scannedPersonalCardAsksLoginFirstOnce() throws Exception {
		String mobile = "13910030001";
		login(mobile);
		// An empty AccountData makes the scanner treat the user as logged out, as the next assert
		// shows.
		CacheManager.getInstance().setAccountData(new AccountData());
		CaptureActivity capture = scan(home(), "http://" + TestServer.address() + "/qr?type=4&id=12345");
		assertEquals(PassWordLoginActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
		assertFalse(capture.isFinishing());
		AccountJobsTest.codeLogin(mobile); // the login opens the card
		assertEquals(NearbyPeopleDetailActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());

		// a later login opens the main page
		CacheManager.getInstance().setAccountData(new AccountData());
		LoginActivity again = AccountJobsTest.codeLogin(mobile);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scannedOtherTextIsHandedToTheSystem() throws Exception {
		CaptureActivity capture = scan(home(), "http://example.org/page");
		Intent view = shadowOf(capture).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.org/page", view.getDataString());
	}

	/** The scanner intent the home page's QR button starts. */
	private static Intent home() {
		HomeWebViewActivity home = Robolectric.buildActivity(HomeWebViewActivity.class).setup().get();
		home.findViewById(R.id.qr_code).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** The scanner (stand-in) reading the text. */
	private static CaptureActivity scan(Intent scan, String text) {
		// Copies the scanner intent and adds the code text as scan_text, leaving the caller's
		// intent unchanged.
		return Robolectric.buildActivity(CaptureActivity.class, new Intent(scan).putExtra("scan_text", text)).setup().get();
	}

	/**
	 * Builds the intent shape the web screens receive from toPage and from the scanner: a BaseJump
	 * with the URL under WebInterface.URL, in the data5 extra, addressed to the given class in the
	 * app package.
	 */
	private static Intent page(Class<?> screen, String url) {
		BaseJump jump = new BaseJump();
		jump.getMap().put(WebInterface.URL, url);
		return new Intent().setClassName("com.jalsalix.letmedo", screen.getName()).putExtra("data5", jump);
	}

	private static WebView web(Activity activity, int id) {
		// The inner view is the one whose shadow records the loaded URLs and the registered
		// JavaScript interface.
		return ((PullToRefreshWebView) activity.findViewById(id)).getRefreshableView();
	}

	/** What the page's script reaches as window.Android. */
	private static WebInterface bridge(WebView web) {
		return (WebInterface) shadowOf(web).getJavascriptInterface("Android");
	}

	/** The page as the web view's browser gets it. */
	private static String fetch(String url) throws Exception {
		// Decodes as UTF-8 so the Chinese text the tests look for matches the page bytes.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
