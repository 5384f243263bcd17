// Stands in for the real LetMeDo server's shop and order tables (biaokes, stores, goods, merchants, orders, trades), kept in memory.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class OrderData {

	/** One order: the client's OrderInfo plus what only the server keeps. */
	public static class Order {
		public final JSONObject info = new JSONObject();
		/** HoldApply of the providers who grabbed it; OrderStock lines the provider bought. */
		public final List<JSONObject> applies = new ArrayList<JSONObject>(), stocks = new ArrayList<JSONObject>();
		/** Cents paid from the wallet or by a paid trade; the provider asking to give it up; evaluations. */
		public int paid;
		public Long quitBy;
		public String remark;
		public final List<JSONObject> evals = new ArrayList<JSONObject>();

		public long id() {
			return info.getLongValue("id");
		}

		public int status() {
			return info.getIntValue("status");
		}

		public long requirer() {
			return info.getLongValue("publicUserId");
		}

		public Long holder() {
			return info.getLong("holdUserId");
		}
	}

	public final AtomicLong ids = new AtomicLong(100);
	private final SecureRandom random = new SecureRandom();
	/** Biaoke, StoreInfo (+ merchantId, biaokeId), goods (GoodsResourceBean, num 1 to buy + stock), stock-up points (StoreResource + biaokeId). */
	public final List<JSONObject> biaokes = new ArrayList<JSONObject>(), stores = new ArrayList<JSONObject>(),
			goods = new ArrayList<JSONObject>(), resources = new ArrayList<JSONObject>();
	/** MerchantRelStoreAccount by merchant id, and its cash flows (MerchantRelStoreAccountCashFlow + frozen flag). */
	public final Map<Long, JSONObject> merchants = new ConcurrentHashMap<Long, JSONObject>();
	public final Map<Long, List<JSONObject>> merchantFlows = new ConcurrentHashMap<Long, List<JSONObject>>();
	public final Map<Long, Order> orders = new ConcurrentHashMap<Long, Order>();
	/** Outside-payment trades by trade number: {orderId, amount, paid}; a test's own call marks one paid ({@link #tradePaid}). */
	public final Map<String, JSONObject> trades = new ConcurrentHashMap<String, JSONObject>();
	/** Goods description drafts (GoodsDetailTemp) by user id; uploaded images by path (under the image server's data/). */
	public final Map<Long, List<JSONObject>> goodsDrafts = new ConcurrentHashMap<Long, List<JSONObject>>();
	public final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
	/** Reports (order id, content) and the order tags users' orders carried (OrderTag). */
	public final List<JSONObject> reports = new ArrayList<JSONObject>(), tags = new ArrayList<JSONObject>();

	/** The shop's opening stock: two biaokes (service points), each with a merchant's store and a stock-up point; the first store's goods. */
	public OrderData() {
		JSONObject biaoke = bean("id", 1L, "bkName", "让我来服务站", "address", "人民路1号", "latitude", "39.915", "longitude", "116.404", "bkImg", "bk1.png");
		biaokes.add(biaoke);
		stores.add(bean("id", 1L, "shortName", "便利店", "merchantName", "让我来便利店", "address", "人民路2号", "latitude", "39.916",
				"longitude", "116.405", "logo", "store1.png", "smallLogo", "store1_s.png", "storeType", 1, "deposit", 0, "storeTags", "日用",
				"summary", "日用百货", "merchantId", 1L, "biaokeId", 1L));
		resources.add(bean("id", 1, "storeName", "让我来便利店", "addr", "人民路2号", "mobile", "01000000000", "biaokeId", 1L, "storeId", 1L));
		merchants.put(1L, bean("merchantId", 1L, "totalCash", 0, "incomeFrozenTotalCash", 0, "outFrozenTotalCash", 0, "deposit", 0,
				"usableTotalCase", 0, "ifSetPass", 0, "ifApplyforgetPass", 0));
		merchantFlows.put(1L, new ArrayList<JSONObject>());
		// a second service point, about 10 km north-east, with its own store, merchant and stock-up point
		biaokes.add(bean("id", 2L, "bkName", "让我来二号站", "address", "北苑路8号", "latitude", "39.990", "longitude", "116.480", "bkImg", "bk2.png"));
		stores.add(bean("id", 2L, "shortName", "果蔬店", "merchantName", "让我来果蔬店", "address", "北苑路9号", "latitude", "39.991",
				"longitude", "116.481", "logo", "store2.png", "smallLogo", "store2_s.png", "storeType", 1, "deposit", 0, "storeTags", "果蔬",
				"summary", "新鲜果蔬", "merchantId", 2L, "biaokeId", 2L));
		resources.add(bean("id", 2, "storeName", "让我来果蔬店", "addr", "北苑路9号", "mobile", "01000000002", "biaokeId", 2L, "storeId", 2L));
		merchants.put(2L, bean("merchantId", 2L, "totalCash", 0, "incomeFrozenTotalCash", 0, "outFrozenTotalCash", 0, "deposit", 0,
				"usableTotalCase", 0, "ifSetPass", 0, "ifApplyforgetPass", 0));
		merchantFlows.put(2L, new ArrayList<JSONObject>());
		String[][] items = { { "矿泉水", "200", "1" }, { "面包", "650", "1" }, { "牛奶", "0", "10" } };
		for (int i = 0; i < items.length; i++) {
			goods.add(bean("goodsId", i + 1, "goodsName", items[i][0], "goodsCash", Integer.valueOf(items[i][1]), "goodsType",
					Integer.valueOf(items[i][2]), "goodsCategory", 1, "goodsImg", "g" + (i + 1) + ".jpg", "goodsSmallLogo", "g" + (i + 1) + "_s.jpg",
					"marketPrice", Integer.valueOf(items[i][1]) + 100f, "safePrice", Integer.valueOf(items[i][1]) * 1f, "storeId", 1,
					"storeName", "让我来便利店", "merchantId", 1L, "merchantName", "让我来便利店", "resourceId", "1", "biaokeId", "1", "biaokeName",
					"让我来服务站", "address", "人民路2号", "latitude", "39.916", "longitude", "116.405", "onSale", "1", "upOrDown", 1, "num", 1, "stock", 50,
					"outdated", 1, "grabStatus", 0, "isRobOver", 0, "goodsTags", "热销", "timeNode", "10:00"));
		}
		tags.add(bean("id", 1L, "tagName", "代买", "batch", 1, "stId", 1, "clicks", 0L));
		tags.add(bean("id", 2L, "tagName", "代送", "batch", 1, "stId", 2, "clicks", 0L));
	}

	/** A JSON object from key, value pairs. */
	public static JSONObject bean(Object... kv) {
		JSONObject json = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			json.put((String) kv[i], kv[i + 1]);
		}
		return json;
	}

	/** A copy without the given server-only keys. */
	public static JSONObject without(JSONObject json, String... keys) {
		JSONObject copy = (JSONObject) json.clone();
		for (String key : keys) {
			copy.remove(key);
		}
		return copy;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Metres between two points given as the strings the app sends; -1 when one is missing. */
	public static int distance(String lat1, String lng1, String lat2, String lng2) {
		try {
			double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
			double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
			double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLng / 2), 2);
			return (int) (2 * 6371000 * Math.asin(Math.sqrt(h)));
		} catch (RuntimeException missing) {
			return -1;
		}
	}

	/** The page (pageNum from 1, pageSize, defaults 1 and 10) of the list. */
	public static <T> List<T> page(List<T> all, JSONObject req, String numKey, String sizeKey) {
		int num = Math.max(1, intOf(req.getString(numKey), 1)), size = Math.max(1, intOf(req.getString(sizeKey), 10));
		int from = Math.min(all.size(), (num - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	public static int intOf(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException bad) {
			return otherwise;
		}
	}

	public static Long longOf(String s) {
		try {
			return Long.valueOf(s.trim());
		} catch (RuntimeException bad) {
			return null;
		}
	}

	public JSONObject find(List<JSONObject> list, String key, Object value) {
		for (JSONObject json : list) {
			if (value != null && String.valueOf(value).equals(json.getString(key))) {
				return json;
			}
		}
		return null;
	}

	public Data.User user(Long id) {
		for (Data.User user : LetMeDoServer.DATA.usersByMobile.values()) {
			if (id != null && user.id == id) {
				return user;
			}
		}
		return null;
	}

	/** The places (with latitude and longitude) nearest first to the place given as the strings the app sends. */
	public static List<JSONObject> nearest(List<JSONObject> places, String lat, String lng) {
		List<JSONObject> near = new ArrayList<JSONObject>(places);
		near.sort(Comparator.comparingInt(p -> distance(lat, lng, p.getString("latitude"), p.getString("longitude"))));
		return near;
	}

	/** The service point nearest to the place (strings as the app sends them). */
	public JSONObject nearestBiaoke(String lat, String lng) {
		return nearest(biaokes, lat, lng).get(0);
	}

	/** A new 6-digit code the requirer shows and the provider enters (GoodsCheckFragment takes 6). */
	public String sweepNumber() {
		return String.format("%06d", random.nextInt(1000000));
	}

	/** A new outside-payment trade for the order's amount, unpaid. */
	public String newTrade(Order order, int amount) {
		String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", random.nextInt(1000000));
		trades.put(tradeNo, bean("orderId", order == null ? null : order.id(), "amount", amount, "paid", false));
		return tradeNo;
	}

	/** Marks an outside-payment trade paid (the bank's notice, for tests): its order is paid, or the wallet ("1") or deposit ("2") recharged. */
	public synchronized boolean tradePaid(String tradeNo) {
		JSONObject trade = trades.get(tradeNo);
		if (trade == null || trade.getBooleanValue("paid")) {
			return false;
		}
		trade.put("paid", true);
		Order order = trade.get("orderId") == null ? null : orders.get(trade.getLong("orderId"));
		Data.User user = user(trade.getLong("userId"));
		if (order != null) {
			order.paid += trade.getIntValue("amount");
			order.info.put("ifPay", 1);
		} else if ("2".equals(trade.getString("payType"))) {
			user.deposit += trade.getIntValue("amount");
		} else if ("1".equals(trade.getString("payType"))) {
			walletFlow(user, trade.getIntValue("amount"), 1, null, "充值");
		}
		return true;
	}

	/** Adds cents to a user's wallet with a cash flow (UserAccountCashFlow; tradeType 3 out, 4 in, 5 refund). */
	public static void walletFlow(Data.User user, int amount, int tradeType, Order order, String desc) {
		user.cash += amount;
		user.flows.add(0, bean("accountBalance", user.cash, "accountDesc", desc, "des", desc, "accountType", 1, "orderId", order == null ? null : order.id(),
				"orderNo", order == null ? null : order.info.getString("orderNo"), "tradeAmount", Math.abs(amount), "tradeTime", now(), "tradeType", tradeType));
	}

	/** Adds cents to a merchant's account with a cash flow (tradeType 4 in). */
	public void merchantFlow(long merchantId, int amount, Order order) {
		JSONObject account = merchants.get(merchantId);
		if (account == null) {
			return;
		}
		account.put("totalCash", account.getIntValue("totalCash") + amount);
		account.put("usableTotalCase", account.getIntValue("usableTotalCase") + amount);
		merchantFlows.get(merchantId).add(0, bean("accountBalance", account.getIntValue("totalCash"), "accountDesc", "订单收入", "des",
				"订单收入", "orderId", order.id(), "orderNo", order.info.getString("orderNo"), "tradeAmount", amount, "tradeTime", now(),
				"tradeType", 4, "frozen", false));
	}

	/** Goods of a shop car (OrderRelGoods JSON text) as GoodsResourceBean with number; null when one is unknown. */
	public List<JSONObject> cart(String shopCar) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray car = shopCar == null || shopCar.isEmpty() ? new JSONArray() : JSON.parseArray(shopCar);
		for (int i = 0; i < car.size(); i++) {
			JSONObject rel = car.getJSONObject(i);
			JSONObject item = find(goods, "goodsId", rel.get("goodsId"));
			if (item == null) {
				return null;
			}
			item = (JSONObject) item.clone();
			item.put("number", Math.max(1, rel.getIntValue("number")));
			item.put("num", item.get("number"));
			list.add(item);
		}
		return list;
	}
}
