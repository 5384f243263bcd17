/*
 * Holds the app's shared session data in one process-wide cache, reached through the singleton
 * from getInstance(). Most records follow one pattern. A getter checks a SoftReference, and when
 * it is unset or has been cleared by the garbage collector, it queries DBManager under a fixed or
 * per-user key, falls back to a new empty object and wraps the result again. Order lists, message
 * lists, labels, observers and pending network tasks are plain fields handed out by reference, so
 * callers change them in place. clear() resets part of this state and leaves other records, such
 * as the account, location and cart data, as they are.
 */
package com.jalsalix.letmedo.manager;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.jalsalix.letmedo.AroundMerchantsActivity;
import com.jalsalix.letmedo.client.bean.CommonAddressBean;
import com.jalsalix.letmedo.client.bean.FriendMainInfoBean;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.client.response.goods.ViewHomeRecommendResponse;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.listener.OnPageViewRefreshListener;
import com.jalsalix.letmedo.listener.OnStopWorkListener;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.Acts;
import com.jalsalix.letmedo.model.BubbleTip;
import com.jalsalix.letmedo.model.CartsInfo;
import com.jalsalix.letmedo.model.HistoricalAddr;
import com.jalsalix.letmedo.model.LabelList;
import com.jalsalix.letmedo.model.OrderContent;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.model.SearchFriend;
import com.jalsalix.letmedo.model.Shop;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.model.ShopInfo;
import com.jalsalix.letmedo.model.Transmit;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {

	/**
	 * Built when the class loads, so getInstance() never returns null and needs no locking to
	 * create the instance.
	 */
	private static CacheManager instance = new CacheManager();
	private String biaokeId;
	private String accountId;
	/**
	 * Memory pressure can drop any record held by a soft reference, after which its getter reloads
	 * it from DBManager. A value given to a setter that does not also write to DBManager is then
	 * replaced by the stored copy, or by an empty object if nothing is stored.
	 */
	private SoftReference<UserCommonAddressResponse> commonAddrRef;
	private int requestCode;
	private OrderContent orderContent = new OrderContent();
	private SoftReference<GeoPointAddress> myGeoPointAddrRef;
	private SoftReference<AccountData> accountDataRef;
	private List<Transmit> tempFriends = new ArrayList<>();
	private List<OrderInfoSpread> orders = new ArrayList<>(); // 统一存放所有订单
	private List<OrderPeripheral> msgOrders = new ArrayList<>(); // 正在进行中的订单(有消息通知提醒）
	private LongSparseArray<OrderInfoSpread> idOrders = new LongSparseArray<>(); // 方便快速查找散点订单就近显示
	private List<OrderPeripheral> msgSystems = new ArrayList<>(); // 系管消息
	private SoftReference<HistoricalAddr> historialAddressRef;
	private LabelList labelList = new LabelList();
	private SoftReference<UnReadMessage> sysMarkRef;
	private SoftReference<UnReadMessage> orderMarkRef;
	private List<OrderInfoSpread> addOrders = new ArrayList<>(); // 在原来的基础上，所增加的订单信息
	private List<OrderInfoSpread> deleteOrders = new ArrayList<>(); // 在原来的基础上，所删除的订单信息
	private Object lock = new Object(); // 满足多个异步请求，保证有序、同步更新
	private List<MsgNetHandler<?>> tasks = new ArrayList<>();
	private List<String> setttingLabes = new ArrayList<>();
	private MyObservable orderUpdateObserver = new MyObservable(); // 监听订单更新
	private MyObservable stopWorkObserver = new MyObservable(); // 监听停止工作
	private SoftReference<BubbleTip> bubbleTipRef;
	private List<ShopCarts> shopCart = new ArrayList<>();
	private List<Shop> shop = new ArrayList<>();

	/**
	 * Reads from the CartsInfo returned by getShopCarts(), not from the shopCart field, so the
	 * list comes from the cached or stored cart record.
	 */
	public List<ShopCarts> getShopCart() {
		return getShopCarts().getShopCarts();
	}

	/**
	 * Reads from the ShopInfo returned by getShop(), not from the shop field.
	 */
	public List<Shop> getPurchase() {
		return getShop().getShop();
	}

	public void setShopCart(List<ShopCarts> shopCart) {
		this.shopCart = shopCart;
	}

	public void setPurchase(List<Shop> shop) {
		this.shop = shop;
	}

	public List<GoodsResourceBean> getGoodsStoreBean() {
		return goodsStoreBean;
	}

	public void setGoodsStoreBean(List<GoodsResourceBean> goodsStoreBean) {
		this.goodsStoreBean = goodsStoreBean;
	}

	private List<GoodsResourceBean> goodsStoreBean = new ArrayList<>();
	private SoftReference<ViewHomeRecommendResponse> goodsRecommendedRef;
	private OnStopWorkListener stopWorkListener;
	// ----search
	private SoftReference<SearchFriend> searchFriendRef;
	private SoftReference<CartsInfo> cartsInfoRef;
	private SoftReference<ShopInfo> shopInfoRef;

	private Map<Long, String> searchMarkFriends = new HashMap<>();
	private boolean refreshOrders;// 是否需要刷新订单
	private boolean locating;// 是否需要定位
	private AroundMerchantsActivity.UdateMerchantsListListener updateMerchantListener;

	private SoftReference<Acts> actIdRef;
	private OnPageViewRefreshListener pageViewRefreshListener;
	private long windowState;
	private Context grabContext;
	private OnTaskCallBackListener<Boolean> zxingBackListener; // 二维码扫描后回调接口
	private CommonAddressBean tempAddressBean;

	public static CacheManager getInstance() {
		return instance;
	}

	/**
	 * When the account reference is empty, getAccountData() reloads it first. Neither path checks
	 * getLoginUserBean() for null, so a null bean throws a NullPointerException here.
	 */
	public String getToken() {
		if (accountDataRef == null || accountDataRef.get() == null)
			return getAccountData().getLoginUserBean().getToken();
		return accountDataRef.get().getLoginUserBean().getToken();
	}

	public List<Transmit> getTempFriends() {
		return tempFriends;
	}

	public void setTempFriends(List<Transmit> tempFriends) {
		this.tempFriends = tempFriends;
	}

	public AccountData getAccountData() {
		// A miss loads the stored "account" record, or a new empty AccountData when nothing is
		// stored.
		if (accountDataRef == null || accountDataRef.get() == null) {
			AccountData data = null;
			data = DBManager.getInstance().query("account", AccountData.class);
			if (data == null)
				data = new AccountData();
			accountDataRef = new SoftReference<AccountData>(data);

			// The default server address is applied only on this reload path and only when the
			// stored value is null or empty. Any exception from the getter or setter is swallowed,
			// so loading still returns the data.
			try {
				// 默认消息服务器地址
				if (data.getMinaIP() == null
						|| "".equals(data.getMinaIP())) {
					data.setMinaIP("203.0.113.10");
				}
			} catch (Exception e) {
			}
		}
		return accountDataRef.get();
	}

	/**
	 * Kept in memory only, with nothing written to DBManager, so once collected the next
	 * getAccountData() call returns the stored "account" record.
	 */
	public void setAccountData(AccountData accountData) {
		this.accountDataRef = new SoftReference<AccountData>(accountData);
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * Recreates an empty OrderContent after setOrderContent(null), so this getter does not return
	 * null.
	 */
	public OrderContent getOrderContent() {
		if (orderContent == null)
			orderContent = new OrderContent();
		return orderContent;
	}

	/**
	 * On a miss it reads "recommended_goods" but does not put the result into goodsRecommendedRef.
	 * Each call keeps querying DBManager until setGoodsRecommendedRef() caches a value. A missing
	 * record gives a new empty response, which is not cached either.
	 */
	public ViewHomeRecommendResponse getGoodsRecommendedRef() {
		ViewHomeRecommendResponse recommendedRef = null;
		if (goodsRecommendedRef == null|| goodsRecommendedRef.get() == null) {
			recommendedRef = DBManager.getInstance().query("recommended_goods", ViewHomeRecommendResponse.class);
		} else {
			recommendedRef = goodsRecommendedRef.get();
		}
		if (recommendedRef == null)
			recommendedRef = new ViewHomeRecommendResponse();
		return recommendedRef;
	}

	public void setGoodsRecommendedRef(ViewHomeRecommendResponse goodsRecommendedRef) {
		// The update time is stored in whole seconds: 1700000000123 ms becomes 1700000000. It is
		// stamped before the update call so the persisted copy carries it.
		goodsRecommendedRef.setUpdateTime(System.currentTimeMillis() / 1000);
		DBManager.getInstance().update("recommended_goods", goodsRecommendedRef);
		this.goodsRecommendedRef = new SoftReference<ViewHomeRecommendResponse>(goodsRecommendedRef);
	}

	public void setOrderContent(OrderContent orderContent) {
		this.orderContent = orderContent;
	}

	public List<OrderInfoSpread> getOrders() {
		return orders;
	}

	public OnPageViewRefreshListener getPageViewRefreshListener() {
		return pageViewRefreshListener;
	}

	/**
	 * The context is stored together with the listener and is the value getGrabContext() returns;
	 * both are replaced at once.
	 */
	public void setPageViewRefreshListener(OnPageViewRefreshListener pageViewRefreshListener, Context context) {
		this.pageViewRefreshListener = pageViewRefreshListener;
		this.grabContext = context;
	}

	public List<OrderPeripheral> getOrderMsgs() {
		return msgOrders;
	}

	/**
	 * On a miss it loads "location_info", or a new empty GeoPointAddress. setMyGeoPointAddr() does
	 * not persist, so a collected value falls back to the stored one.
	 */
	public GeoPointAddress getMyGeoPointAddr() {
		if (myGeoPointAddrRef == null || myGeoPointAddrRef.get() == null) {
			GeoPointAddress geoPointAddr = DBManager.getInstance().query("location_info", GeoPointAddress.class);
			if (geoPointAddr == null)
				geoPointAddr = new GeoPointAddress();
			myGeoPointAddrRef = new SoftReference<GeoPointAddress>(geoPointAddr);
		}
		return myGeoPointAddrRef.get();
	}

	public void setMyGeoPointAddr(GeoPointAddress myGeoPointAddr) {
		this.myGeoPointAddrRef = new SoftReference<GeoPointAddress>(myGeoPointAddr);
	}

	/**
	 * An exception anywhere in the chain, such as a null login user bean, becomes a new empty
	 * User. If the chain itself returns null, that null is passed back to the caller.
	 */
	public User getUser() {
		User user = null;
		try {
			user = getAccountData().getLoginUserBean().getUser();
		} catch (Exception e) {
			user = new User();
		}
		return user;
	}

	public List<OrderPeripheral> getMsgSystems() {
		return msgSystems;
	}

	public UnReadMessage getOrderMark() {
		if (orderMarkRef == null || orderMarkRef.get() == null) {
			// The key includes the current user's id, so an id of 42 reads "db_mark_order42" and
			// each account keeps its own unread marks. The cached reference is not tied to a user,
			// which is why clear() drops it.
			UnReadMessage orderMark = DBManager.getInstance().query("db_mark_order" + getInstance().getUser().getId(),
					UnReadMessage.class);
			if (orderMark == null)
				orderMark = new UnReadMessage();
			orderMarkRef = new SoftReference<UnReadMessage>(orderMark);
		}
		return orderMarkRef.get();
	}

	public void setOrderMark(UnReadMessage orderMark) {
		this.orderMarkRef = new SoftReference<UnReadMessage>(orderMark);
	}

	public UnReadMessage getSysMark() {
		if (sysMarkRef == null || sysMarkRef.get() == null) {
			// Same per-user lookup as getOrderMark(), under the "db_mark_sys" prefix followed by
			// the user id.
			UnReadMessage sysMark = DBManager.getInstance().query("db_mark_sys" + getInstance().getUser().getId(),
					UnReadMessage.class);
			if (sysMark == null)
				sysMark = new UnReadMessage();
			sysMarkRef = new SoftReference<UnReadMessage>(sysMark);
		}
		return sysMarkRef.get();
	}

	public void setSysMark(UnReadMessage sysMark) {
		this.sysMarkRef = new SoftReference<UnReadMessage>(sysMark);
	}

	public HistoricalAddr getHistorialAddress() {
		if (historialAddressRef == null || historialAddressRef.get() == null) {
			// A miss loads the "address" record, or a new empty HistoricalAddr; clear() drops this
			// reference, so it is reloaded after a reset.
			HistoricalAddr historicalAddr = DBManager.getInstance().query("address", HistoricalAddr.class);
			if (historicalAddr == null)
				historicalAddr = new HistoricalAddr();
			historialAddressRef = new SoftReference<HistoricalAddr>(historicalAddr);
		}
		return historialAddressRef.get();
	}

	public void setHistorialAddress(HistoricalAddr historialAddress) {
		this.historialAddressRef = new SoftReference<HistoricalAddr>(historialAddress);
	}

	public List<OrderInfoSpread> getAddOrders() {
		return addOrders;
	}

	public void setAddOrders(List<OrderInfoSpread> addOrders) {
		this.addOrders = addOrders;
	}

	public List<OrderInfoSpread> getDeleteOrders() {
		return deleteOrders;
	}

	public void setDeleteOrders(List<OrderInfoSpread> deleteOrders) {
		this.deleteOrders = deleteOrders;
	}

	public LongSparseArray<OrderInfoSpread> getIdOrders() {
		return idOrders;
	}

	public void setIdOrders(LongSparseArray<OrderInfoSpread> idOrders) {
		this.idOrders = idOrders;
	}

	/**
	 * setLock() swaps the monitor object. Code that synchronizes on a value fetched before the
	 * swap does not exclude code that uses the new one.
	 */
	public Object getLock() {
		return lock;
	}

	public void setLock(Object lock) {
		this.lock = lock;
	}

	public Context getGrabContext() {
		return grabContext;
	}

	public List<MsgNetHandler<?>> getTasks() {
		return tasks;
	}

	public void setTasks(List<MsgNetHandler<?>> tasks) {
		this.tasks = tasks;
	}

	public LabelList getLabelList() {
		return labelList;
	}

	public void setLabelList(LabelList labelList) {
		this.labelList = labelList;
	}

	public List<String> getSetttingLabes() {
		return setttingLabes;
	}

	public void setSetttingLabes(List<String> setttingLabes) {
		this.setttingLabes = setttingLabes;
	}

	public MyObservable getOrderUpdateObserver() {
		return orderUpdateObserver;
	}

	public OnStopWorkListener getStopWorkListener() {
		return stopWorkListener;
	}

	public void setStopWorkListener(OnStopWorkListener stopWorkListener) {
		this.stopWorkListener = stopWorkListener;
	}

	public MyObservable getStopWorkObserver() {
		return stopWorkObserver;
	}

	public void setStopWorkObserver(MyObservable stopWorkObserver) {
		this.stopWorkObserver = stopWorkObserver;
	}

	public long getWindowState() {
		return windowState;
	}

	public void setWindowState(long windowState) {
		this.windowState = windowState;
	}

	public SearchFriend getSearchFriends() {
		if (searchFriendRef == null || searchFriendRef.get() == null) {
			// A miss loads "friends_search", or an empty SearchFriend. getSearchMarkFriends()
			// builds its map from this record.
			SearchFriend data = DBManager.getInstance().query("friends_search", SearchFriend.class);
			if (data == null)
				data = new SearchFriend();
			searchFriendRef = new SoftReference<SearchFriend>(data);
		}
		return searchFriendRef.get();
	}

	public void setSearchFriends(SearchFriend accountData) {
		this.searchFriendRef = new SoftReference<SearchFriend>(accountData);
	}

	public CartsInfo getShopCarts() {
		if (cartsInfoRef == null || cartsInfoRef.get() == null) {
			// A miss loads "carts_info", or an empty CartsInfo. getShopCart() reads its list from
			// the object returned here.
			CartsInfo data = DBManager.getInstance().query("carts_info", CartsInfo.class);
			if (data == null)
				data = new CartsInfo();
			cartsInfoRef = new SoftReference<>(data);
		}
		return cartsInfoRef.get();
	}
	public ShopInfo getShop() {
		if (shopInfoRef == null || shopInfoRef.get() == null) {
			// A miss loads "shop_info", or an empty ShopInfo. getPurchase() reads its list from
			// the object returned here.
			ShopInfo data = DBManager.getInstance().query("shop_info", ShopInfo.class);
			if (data == null)
				data = new ShopInfo();
			shopInfoRef = new SoftReference<>(data);
		}
		return shopInfoRef.get();
	}

	/**
	 * Not persisted; after collection, getShopCarts() returns the stored "carts_info" record
	 * again.
	 */
	public void setShopCarts(CartsInfo accountData) {
		this.cartsInfoRef = new SoftReference<>(accountData);
	}

	public void setShop(ShopInfo data) {
		this.shopInfoRef = new SoftReference<>(data);
	}

	public Map<Long, String> getSearchMarkFriends() {
		// Each call rebuilds the shared map from scratch and skips friends with a null or empty
		// name. If a user id appears twice, the later name overwrites the earlier one. Callers
		// keeping the returned map see its contents change on the next call.
		searchMarkFriends.clear();
		List<FriendMainInfoBean> searchList = getSearchFriends().getSearchFriend();
		for (FriendMainInfoBean searchFriend : searchList) {
			if (searchFriend.getFriendName() != null && !"".equals(searchFriend.getFriendName()))
				searchMarkFriends.put(searchFriend.getUserId(), searchFriend.getFriendName());
		}
		return searchMarkFriends;
	}

	/**
	 * The map given here is the one the next getSearchMarkFriends() call empties and refills.
	 */
	public void setSearchMarkFriends(Map<Long, String> searchMarkFriends) {
		this.searchMarkFriends = searchMarkFriends;
	}

	public boolean isRefreshOrders() {
		return refreshOrders;
	}

	public void setRefreshOrders(boolean refreshOrders) {
		this.refreshOrders = refreshOrders;
	}

	public boolean isLocating() {
		return locating;
	}

	public void setLocating(boolean locating) {
		this.locating = locating;
	}

	public void setUpdateMerchantListener(AroundMerchantsActivity.UdateMerchantsListListener updateMerchantListener) {
		this.updateMerchantListener = updateMerchantListener;
	}

	public AroundMerchantsActivity.UdateMerchantsListListener getUpdateMerchantListener() {
		return updateMerchantListener;
	}

	public Acts getActIdRef() {
		if (actIdRef == null || actIdRef.get() == null) {
			// Per-user key: "act_ids" followed by the user id. clear() drops this reference, so
			// the next call after a reset reads the current user's entry.
			Acts actId = DBManager.getInstance().query("act_ids"+getInstance().getUser().getId(), Acts.class);
			if (actId == null)
				actId = new Acts();
			actIdRef = new SoftReference<Acts>(actId);
		}
		return actIdRef.get();
	}

	public UserCommonAddressResponse getCommonAddrRef() {
		if (commonAddrRef == null || commonAddrRef.get() == null) {
			// A miss loads "common_address", or an empty UserCommonAddressResponse.
			UserCommonAddressResponse addrLists = DBManager.getInstance()
					.query("common_address", UserCommonAddressResponse.class);
			if (addrLists == null)
				addrLists = new UserCommonAddressResponse();
			commonAddrRef = new SoftReference<UserCommonAddressResponse>(addrLists);
		}
		return commonAddrRef.get();
	}

	/**
	 * Caches the value and persists it under "common_address", so a later reload returns this same
	 * data.
	 */
	public void setUserCommonAddress(UserCommonAddressResponse userCommonAddress) {
		commonAddrRef = new SoftReference<UserCommonAddressResponse>(userCommonAddress);
		DBManager.getInstance().update("common_address", userCommonAddress);
	}

	public BubbleTip getBubbleTip() {
		if (bubbleTipRef == null || bubbleTipRef.get() == null) {
			BubbleTip bubbleTip = DBManager.getInstance().query("bubble_tip", BubbleTip.class);
			if (bubbleTip == null)
				bubbleTip = new BubbleTip();
			bubbleTipRef = new SoftReference<BubbleTip>(bubbleTip);
		}

		return bubbleTipRef.get();
	}

	/**
	 * Cached and persisted together under "bubble_tip", so a collected reference reloads this
	 * value.
	 */
	public void setBubbleTip(BubbleTip bubbleTip) {
		bubbleTipRef = new SoftReference<BubbleTip>(bubbleTip);
		DBManager.getInstance().update("bubble_tip", bubbleTip);
	}

	/**
	 * Only a non-null result stays cached. If nothing is stored under "biaoke_id", every call
	 * queries DBManager again.
	 */
	public String getBiaokeId() {
		if (biaokeId == null)
			biaokeId = DBManager.getInstance().query("biaoke_id");
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		// Persisted before the field is set, so the stored copy and the cache hold the same value
		// afterwards.
		DBManager.getInstance().update("biaoke_id", biaokeId);
		this.biaokeId = biaokeId;
	}

	public OnTaskCallBackListener<Boolean> getZxingBackListener() {
		return zxingBackListener;
	}

	public void setZxingBackListener(OnTaskCallBackListener<Boolean> zxingBackListener) {
		this.zxingBackListener = zxingBackListener;
	}

	public CommonAddressBean getTempAddressBean() {
		return tempAddressBean;
	}

	public void setTempAddressBean(CommonAddressBean tempAddressBean) {
		this.tempAddressBean = tempAddressBean;
	}

	/**
	 * Lists and the sparse array are emptied in place rather than replaced, so lists given to
	 * setters and held by callers become empty too. The method does not touch the account,
	 * location, common address, bubble tip, search, cart or shop references, orderContent,
	 * refreshOrders or the listener fields.
	 */
	public void clear() {
		locating = false;
		historialAddressRef = null;
		// Requires a non-null labelList; after setLabelList(null) this line throws.
		labelList.getLabels().clear();
		setttingLabes.clear();
		// Dropping the per-user references makes the next getter rebuild its key from the current
		// user id.
		sysMarkRef = null;
		orderMarkRef = null;
		actIdRef = null;
		// Only the cached value is dropped; the stored "biaoke_id" entry stays, and the next
		// getBiaokeId() reads it back.
		biaokeId = null;
		tempFriends.clear();
		idOrders.clear();
		orders.clear();
		msgOrders.clear();
		msgSystems.clear();
		addOrders.clear();
		deleteOrders.clear();
		// Removes every registered observer, so listeners must register again before they receive
		// stop-work or order-update notices.
		stopWorkObserver.deleteObservers();
		orderUpdateObserver.deleteObservers();
		tasks.clear();
	}
}
