/*
 * Exercises the shop screens against the fake server's seeded goods and stores: searching from the
 * home search into goods or store lists, goods detail and cart, the cart tab, zero-price grabbing,
 * the zero-buy page, the old home page and goods description editing. The search helper first
 * waits on a LocationReceiver and then drives HomeSearchActivity, whose started intent most tests
 * then build into the next screen. The detail helper opens ShopDetailActivity through the app's
 * own startPage so its intent matches production. items and list read whichever AdapterView a
 * screen holds, since these screens do not share one list id.
 */
package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.HomeSearchActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ShopActivity;
import com.jalsalix.letmedo.StoreDetailActivity;
import com.jalsalix.letmedo.StoreListActivity;
import com.jalsalix.letmedo.adapter.activity.ZeroGrabListAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsDetailTemp;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.StoreInfo;
import com.jalsalix.letmedo.client.response.order.ViewRobGoodsListResponse;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.goods.GoodsEditActivity;
import com.jalsalix.letmedo.ui.activity.tabs.HomePageActivity;
import com.jalsalix.letmedo.ui.activity.tabs.ShopMainActivity;
import com.jalsalix.letmedo.ui.activity.web.InstantDistrictActivity;
import com.jalsalix.letmedo.ui.fragment.demond.GenerateOrderActivity;
import com.velvivio.core.data.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.OrderApi;
import server.OrderData;

/** Shop jobs: search, store and goods detail, cart, zero-price grab, goods editing. */
public class ShopJobsTest extends AppTest {

	@Test
	public void searchGoodsOpensListOfMatchingGoods() throws Exception {
		// Spinner type 0 sends the search to ShopActivity with the text in "searchContent".
		Intent shop = search(0, "面包");
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("面包", shop.getStringExtra("searchContent"));
		ActivityController<ShopActivity> screen = Robolectric.buildActivity(ShopActivity.class, shop).setup();
		ShopActivity list = screen.get();
		AdapterView<?> view = list(list);
		await(() -> items(view).size() == 1);
		assertEquals("面包", ((GoodsResourceBean) items(view).get(0)).getGoodsName());

		// the screen handed a new search lists that search's goods
		screen.newIntent(new Intent(shop).putExtra("searchContent", "牛奶"));
		await(() -> items(view).size() == 1 && "牛奶".equals(((GoodsResourceBean) items(view).get(0)).getGoodsName()));
		assertEquals("牛奶", text(list, R.id.shop_search));
	}

	@Test
	public void searchStoresThenOpenStoreDetail() throws Exception {
		Intent stores = search(1, "便利");
		assertEquals(StoreListActivity.class.getName(), stores.getComponent().getClassName());
		ActivityController<StoreListActivity> screen = Robolectric.buildActivity(StoreListActivity.class, stores).setup();
		StoreListActivity list = screen.get();
		AdapterView<?> view = list(list);
		await(() -> items(view).size() > 0);
		assertEquals("便利店", ((StoreInfo) items(view).get(0)).getShortName());
		// Row positions count header views, so the first store sits at index at, not 0.
		int at = ((android.widget.ListView) view).getHeaderViewsCount();
		// Builds the row view and clicks it at the same position so the listener reads the first
		// store.
		view.performItemClick(view.getAdapter().getView(at, null, (ViewGroup) view), at, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("1", detail.getStringExtra("storeId"));

		StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, detail).setup().get();
		AdapterView<?> goods = (AdapterView<?>) store.findViewById(R.id.listview);
		// The detail is ready once the store name shows and all 3 of its goods are listed.
		await(() -> "便利店".equals(text(store, R.id.store_name)) && goods.getAdapter().getCount() == 3);
		assertEquals("所属商户：让我来便利店", text(store, R.id.store_merchant));

		// the screen handed a new search lists that search's stores
		screen.newIntent(new Intent(stores).putExtra("searchContent", "果蔬"));
		await(() -> items(view).size() == 1 && "果蔬店".equals(((StoreInfo) items(view).get(0)).getShortName()));
		assertEquals("果蔬", text(list, R.id.store_search));
	}

	@Test
	public void goodsDetailShowsGoodsAndAddsToCart() throws Exception {
		ShopDetailActivity detail = detail("1", 0, null);
		await(() -> "矿泉水".equals(text(detail, R.id.shop_subject)));
		assertEquals("2.0", text(detail, R.id.current_price));
		assertEquals("同城同款￥3.0", text(detail, R.id.original_price));

		detail.findViewById(R.id.shop_cart).performClick();
		// Two clicks on the same goods give one cart entry with num 2, not two entries.
		detail.findViewById(R.id.shop_cart).performClick();
		assertEquals("加入购物车", ShadowToast.getTextOfLatestToast());
		List<ShopCarts> carts = CacheManager.getInstance().getShopCart();
		assertEquals(1, carts.size());
		GoodsResourceBean goods = (GoodsResourceBean) carts.get(0).getShopCarts().get(0);
		assertEquals(2, goods.getNum().intValue());
		// The cart is also written to the carts_info table, not only to the cache.
		assertTrue(String.valueOf(DBManager.getInstance().query("carts_info")).contains("矿泉水"));
	}

	@Test
	public void cartTabRefreshesPricesAndConfirmsOrder() throws Exception {
		login("55500000001");
		ShopDetailActivity detail = detail("2", 0, null);
		await(() -> "面包".equals(text(detail, R.id.shop_subject)));
		detail.findViewById(R.id.shop_cart).performClick();
		GoodsResourceBean inCart = (GoodsResourceBean) CacheManager.getInstance().getShopCart().get(0).getShopCarts().get(0);
		// A local price of 1 makes the cart tab's refresh visible when it replaces it with the
		// server's 650.
		inCart.setSafePrice(1f);

		ShopMainActivity cart = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
		await(() -> {
			GoodsResourceBean shown = (GoodsResourceBean) CacheManager.getInstance().getShopCart().get(0).getShopCarts().get(0);
			return shown.getSafePrice() == 650f;
		});
		AdapterView<?> recommended = (AdapterView<?>) cart.findViewById(R.id.recommended_goods_grid);
		// The cart tab lists 3 recommended goods before confirming.
		await(() -> recommended.getAdapter().getCount() == 3);
		cart.findViewById(R.id.confirm).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(GenerateOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("面包", ((GoodsResourceBean) order.getSerializableExtra("goods")).getGoodsName());
	}

	@Test
	public void cartWithGoodsOffSaleIsNotOrdered() throws Exception {
		login("55500000002");
		ShopDetailActivity detail = detail("1", 0, null);
		await(() -> "矿泉水".equals(text(detail, R.id.shop_subject)));
		detail.findViewById(R.id.shop_cart).performClick();
		((GoodsResourceBean) CacheManager.getInstance().getShopCart().get(0).getShopCarts().get(0)).setOnSale("0");

		// Only created and started, not resumed, before confirm is clicked.
		ShopMainActivity cart = Robolectric.buildActivity(ShopMainActivity.class).create().start().get();
		cart.findViewById(R.id.confirm).performClick();
		assertEquals(cart.getString(R.string.goods_already_down), ShadowToast.getTextOfLatestToast());
		// No order page is opened for off-sale goods.
		assertEquals(null, shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void zeroPriceGrabQueuesAnOrderOnce() throws Exception {
		long userId = login("55500000003");
		// The current time, in the format the grab page is given.
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		ShopDetailActivity detail = detail("3", ShopDetailActivity.GRAB_GOODS, now);
		Button grab = (Button) detail.findViewById(R.id.shop_cart);
		// The grab button can be pressed only once it is enabled and labelled instinct_grab.
		await(() -> grab.isEnabled() && detail.getString(R.string.instinct_grab).equals(grab.getText().toString()));
		grab.performClick();
		// After a grab the button reads "排队中" and stays disabled.
		await(() -> "排队中".equals(grab.getText().toString()));
		assertFalse(grab.isEnabled());
		int grabbed = 0;
		// Counts this user's server orders with defaultColumn "5"; exactly one must exist, so the
		// grab queued a single order.
		for (OrderData.Order order : OrderApi.SHOP.orders.values())
			if (order.requirer() == userId && "5".equals(order.info.getString("defaultColumn")))
				grabbed++;
		assertEquals(1, grabbed);
	}

	@Test
	public void grabWithoutLoginOpensLogin() throws Exception {
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		ShopDetailActivity detail = detail("3", ShopDetailActivity.GRAB_GOODS, now);
		Button grab = (Button) detail.findViewById(R.id.shop_cart);
		await(() -> grab.isEnabled() && detail.getString(R.string.instinct_grab).equals(grab.getText().toString()));
		grab.performClick();
		assertEquals(PassWordLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Without a login, grabbing opens the login screen and puts nothing in the cart.
		assertTrue(CacheManager.getInstance().getShopCart().isEmpty());
	}

	@Test
	public void zeroBuyCampaignPageListsZeroPriceGoods() throws Exception {
		InstantDistrictActivity zero = Robolectric.buildActivity(InstantDistrictActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) zero.findViewById(R.id.zero_grab);
		await(() -> grid.getAdapter().getCount() == 1);
		assertEquals("牛奶", ((GoodsResourceBean) grid.getAdapter().getItem(0)).getGoodsName());

		// the button of a later section shows that section's goods, not yet grabbable
		ViewRobGoodsListResponse sections = new ViewRobGoodsListResponse();
		// The now value falls after the first section key and before the second, so the second
		// section is still upcoming.
		sections.setNow("20261217120000");
		sections.setGoodsMapString("{\"20261217100000\":[{\"goodsId\":1,\"goodsName\":\"牛奶\",\"safePrice\":0,\"marketPrice\":1,\"isRobOver\":0,\"grabStatus\":0}],"
				+ "\"20261217200000\":[{\"goodsId\":2,\"goodsName\":\"面包\",\"safePrice\":0,\"marketPrice\":1,\"isRobOver\":0,\"grabStatus\":0}]}");
		// Feeds the response straight into the page's callback, bypassing the network; the first
		// section stays on show.
		zero.taskCallBack(sections);
		ViewGroup buttons = (ViewGroup) zero.findViewById(R.id.grid_layout);
		assertEquals("牛奶", ((GoodsResourceBean) grid.getAdapter().getItem(0)).getGoodsName());
		buttons.getChildAt(1).findViewById(R.id.button).performClick();
		assertEquals("面包", ((GoodsResourceBean) grid.getAdapter().getItem(0)).getGoodsName());
		// Pressing the second section's button lists its goods with the adapter disabled, so they
		// cannot be grabbed yet.
		assertFalse(((ZeroGrabListAdapter) grid.getAdapter()).isEnabled());
	}

	@Test
	public void oldHomePageListsHomeGoodsAndOpensOne() throws Exception {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.shop_gridView);
		// The old home grid shows 3 goods; clicking the first opens its detail, which must show
		// the same name.
		await(() -> grid.getAdapter().getCount() == 3);
		GoodsResourceBean goods = (GoodsResourceBean) grid.getAdapter().getItem(0);
		grid.performItemClick(grid.getAdapter().getView(0, null, (ViewGroup) grid), 0, 0);
		ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		await(() -> goods.getGoodsName().equals(text(detail, R.id.shop_subject)));
	}

	@Test
	public void merchantEditsGoodsDescriptionWithPhoto() throws Exception {
		login("55500000004");
		GoodsEditActivity edit = Robolectric.buildActivity(GoodsEditActivity.class).setup().get();
		// Taken before upload so the wait below can spot the new image on the server.
		int stored = OrderApi.SHOP.images.size();
		edit.findViewById(R.id.add_photo).performClick();
		Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(ImgFileListActivity.class.getName(), album.getComponent().getClassName());
		File photo = new File(edit.getCacheDir(), "goods.jpg");
		// Writes a real 40×30 JPEG so the upload has a readable file.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ArrayList<String> files = new ArrayList<String>();
		files.add(photo.getPath());
		// Returns the picked file to the editor as the album would, under the "files" key.
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
		await(() -> OrderApi.SHOP.images.size() > stored && !ShadowDialog.getLatestDialog().isShowing()); // the app has its reply

		((EditText) edit.findViewById(R.id.input_text)).setText("新鲜面包，每日现烤");
		edit.findViewById(R.id.done).performClick();
		await(() -> edit.isFinishing());

		GoodsEditActivity again = Robolectric.buildActivity(GoodsEditActivity.class).setup().get();
		AdapterView<?> list = (AdapterView<?>) again.findViewById(R.id.list_view);
		// A second editor shows the saved text and an image URL in entry 1, so the description was
		// stored on the server.
		await(() -> list.getAdapter().getCount() == 2);
		GoodsDetailTemp saved = (GoodsDetailTemp) list.getAdapter().getItem(1);
		assertEquals("新鲜面包，每日现烤", saved.getContent());
		assertNotNull(saved.getImageUrl());
	}

	/** Fills the home search with the spinner's type (0 goods, 1 stores) and text, and returns the started search. */
	private static Intent search(int type, String text) throws Exception {
		final boolean[] located = new boolean[1];
		// The callback sets the flag; the search starts only after it reports true.
		new LocationReceiver(t -> located[0] = t);
		await(() -> located[0]);
		HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		Spinner spinner = (Spinner) search.findViewById(R.id.spinner);
		spinner.setSelection(type);
		// Runs what the spinner selection posts to the main looper before the text is typed, so
		// the search uses the chosen type.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) search.findViewById(R.id.search_content)).setText(text);
		search.findViewById(R.id.search_button).performClick();
		return shadowOf(search).getNextStartedActivity();
	}

	/** Opens the goods detail the way the app's pages do (ShopDetailActivity.startPage). */
	static ShopDetailActivity detail(String goodsId, int status, String time) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The two "1" arguments and the empty string are passed as they stand; status and time
		// select a normal or grab page.
		ShopDetailActivity.startPage(from, "1", "1", goodsId, "", status, time);
		return Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The list's rows (headers left out). */
	static List<Object> items(AdapterView<?> view) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (view.getAdapter().getItem(i) != null) items.add(view.getAdapter().getItem(i));
		return items;
	}

	/** The first list in the screen. */
	static AdapterView<?> list(Activity activity) {
		return find(activity.getWindow().getDecorView());
	}

	/**
	 * Depth-first, so the first AdapterView in view order is returned; null if the screen holds
	 * none.
	 */
	private static AdapterView<?> find(View v) {
		if (v instanceof AdapterView) return (AdapterView<?>) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}
}
