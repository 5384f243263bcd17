// Stands in for the real LetMeDo server's order APIs (order/operate/*, order/view/* for orders): an order's life from generation to evaluation.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.LetMeDoServer.Api;
import server.LetMeDoServer.Call;
import server.OrderData.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.LetMeDoServer.api;
import static server.LetMeDoServer.enc;
import static server.LetMeDoServer.fail;
import static server.OrderData.bean;
import static server.OrderData.intOf;
import static server.OrderData.longOf;
import static server.OrderData.now;

/**
 * Order status as the app shows it: 1 generated, 2 published (a grab by a provider who was not appointed waits, holdUp "1",
 * for the requirer's confirm), 3 taken (ifPay 0 to pay, 1 paid), 12 served (ifApplyDrawback 1: refund asked), 18 goods
 * return asked, 5 checked, 6 evaluated by the requirer, 20 evaluated by both, 8 dispute, 14 dispute handled, 15 refunded,
 * 16 cancelled. Money is in cents.
 */
public class OrderApi {

	public static final OrderData SHOP = new OrderData();

	/** A refusal: the handler answers ret -1 with the message. */
	static class Refused extends Exception {
		Refused(String msg) {
			super(msg);
		}
	}

	/** Registers a handler that runs alone on the shop data and turns a {@link Refused} into its answer. */
	static void op(String path, boolean login, Api api) {
		api(path, login, call -> {
			try {
				synchronized (SHOP) {
					return api.handle(call);
				}
			} catch (Refused refused) {
				return fail(-1, refused.getMessage());
			}
		});
	}

	static void need(boolean ok, String msg) throws Refused {
		if (!ok) {
			throw new Refused(msg);
		}
	}

	static Order order(Call call) throws Refused {
		Long id = longOf(call.req.getString("orderId"));
		Order order = id == null ? null : SHOP.orders.get(id);
		need(order != null, "订单不存在");
		return order;
	}

	static Order asRequirer(Call call, Integer... statuses) throws Refused {
		Order order = order(call);
		need(order.requirer() == call.user.id, "无权操作该订单");
		need(statuses.length == 0 || Arrays.asList(statuses).contains(order.status()), "订单状态不允许此操作");
		return order;
	}

	static Order asHolder(Call call, Integer... statuses) throws Refused {
		Order order = order(call);
		need(order.holder() != null && order.holder() == call.user.id, "无权操作该订单");
		need(statuses.length == 0 || Arrays.asList(statuses).contains(order.status()), "订单状态不允许此操作");
		return order;
	}

	static JSONObject set(Order order, Object... kv) {
		order.info.putAll(bean(kv));
		order.info.put("updateTime", now());
		return new JSONObject();
	}

	/** Goods total of the order's shop car. */
	static int goodsCash(Order order) {
		int sum = 0;
		for (JSONObject goods : goodsOf(order)) {
			sum += goods.getIntValue("goodsCash") * goods.getIntValue("number");
		}
		return sum;
	}

	static List<JSONObject> goodsOf(Order order) {
		JSONArray list = order.info.getJSONArray("goodsStoreList");
		return list == null ? new ArrayList<JSONObject>() : list.toJavaList(JSONObject.class);
	}

	/** What is still to pay online: nothing for cash on delivery ("4") or free ("5") orders. */
	static int due(Order order) {
		if ("4".equals(order.info.getString("defaultColumn")) || "5".equals(order.info.getString("defaultColumn"))) {
			return 0;
		}
		return Math.max(0, order.info.getIntValue("price") + order.info.getIntValue("charge") + goodsCash(order)
				- order.info.getIntValue("readPackageCash") - order.paid);
	}

	static boolean payable(Order order) {
		return order.info.getIntValue("ifPay") == 1 || due(order) == 0;
	}

	/** Pays the rest from the wallet with the pay password, using a red packet when one is named. */
	static void payFromWallet(Call call, Order order) throws Refused {
		need(order.info.getIntValue("ifPay") == 0 && order.status() < 5, "订单已支付");
		need(call.user.payPassword != null, "请先设置支付密码");
		need(call.user.payPassword.equals(call.req.getString("password")), "支付密码错误");
		JSONObject packet = SHOP.find(call.user.redPackages, "redPackageId", call.req.getString("redPackageId"));
		if (packet != null && !packet.getBooleanValue("used")) {
			packet.put("used", true);
			packet.put("readPackageBalance", 0); // taken whole (readPackageCash below): nothing left to offer
			order.info.put("readPackageId", packet.getString("redPackageId"));
			order.info.put("readPackageCash", packet.getIntValue("readPackageCase"));
		}
		int due = due(order);
		need(call.user.cash >= due, "余额不足");
		OrderData.walletFlow(call.user, -due, 3, order, "支付订单");
		order.paid += due;
		order.info.put("ifPay", 1);
	}

	/** The holder's new price (goods or order price, service fee) of an unpaid order, kept as a premium entry. */
	static JSONObject bargain(Call call, String goodsPrice, String feePrice) throws Refused {
		Order order = asHolder(call, 2, 3);
		int goods = intOf(goodsPrice, -1), fee = intOf(feePrice, -1);
		need(goods >= 0 && fee >= 0, "金额错误");
		need(order.info.getIntValue("ifPay") == 0, "订单已支付");
		boolean withGoods = !goodsOf(order).isEmpty(); // without goods the app reads the entry's two amounts swapped
		order.info.getJSONArray("premiumList").add(bean("id", SHOP.ids.incrementAndGet(), "premiumOrderCash", withGoods ? goods : fee,
				"premiumChargesCash", withGoods ? fee : goods, "createTime", now(), "status", 0));
		return set(order, "price", goods, "charge", fee, "ifPremiumOrder", 1);
	}

	/** The order is checked: goods money to the merchants, the rest of what was paid to the provider. */
	static void settle(Order order) {
		int rest = order.paid;
		for (JSONObject goods : goodsOf(order)) {
			int cash = Math.min(rest, goods.getIntValue("goodsCash") * goods.getIntValue("number"));
			SHOP.merchantFlow(goods.getLongValue("merchantId"), cash, order);
			rest -= cash;
		}
		Data.User holder = SHOP.user(order.holder());
		if (rest > 0 && holder != null) {
			OrderData.walletFlow(holder, rest, 4, order, "订单收入");
		}
		order.paid = 0;
	}

	static void refund(Order order, int amount) {
		Data.User requirer = SHOP.user(order.requirer());
		amount = Math.min(amount, order.paid);
		if (amount > 0) {
			OrderData.walletFlow(requirer, amount, 5, order, "订单退款");
			order.paid -= amount;
		}
	}

	static void check(Order order) {
		settle(order);
		set(order, "status", 5, "orderFinshTime", now());
	}

	/** A new order of the caller from the generate request's fields and images. */
	static Order generate(Call call, int status) throws Exception {
		JSONObject r = call.req;
		int price = intOf(r.getString("price"), -1), fee = intOf(r.getString("serviceFee"), 0), fullcut = intOf(r.getString("fullcut"), 0);
		need(price >= 0, "价格错误");
		List<JSONObject> cart = SHOP.cart(r.getString("shopCar"));
		need(cart != null, "商品不存在");
		for (JSONObject item : cart) {
			need(item.getIntValue("stock") >= item.getIntValue("number"), item.getString("goodsName") + "库存不足");
		}
		Data.User appointed = SHOP.user(longOf(r.getString("holdUserId")));
		need(r.getString("holdUserId") == null || r.getString("holdUserId").isEmpty() || appointed != null, "指定的服务人不存在");
		Order order = new Order();
		long id = SHOP.ids.incrementAndGet();
		order.info.putAll(bean("id", id, "orderNo", now().replaceAll("\\D", "").substring(0, 8) + id, "publicUserId", call.user.id,
				"publicUser", call.user.toJson(), "orderType", (long) intOf(r.getString("orderType"), 1), "subject", r.getString("subject"),
				"summary", r.getString("summary"), "price", price, "itemPrice", 0, "charge", Math.max(0, fee - fullcut), "minusCash",
				fullcut, "minusCashMsg", r.getString("minusCashMsg"), "deposit", 0, "mobile", r.getString("mobile"), "address",
				r.getString("address"), "latitude", r.getString("latitude"), "longitude", r.getString("longitude"), "destinationAddress",
				r.getString("destinationAddress"), "destinationLatitude", r.getString("destinationLatitude"), "destinationLongitude",
				r.getString("destinationLongitude"), "defaultColumn", r.getString("defaultColumn"), "ifPremiumOrder",
				intOf(r.getString("ifPremiumOrder"), 0), "status", status, "ifPay", 0, "ifApplyDrawback", 0, "ifAgainst", 0,
				"serviceInvisible", 0, "requireInvisible", 0, "orderShowType", 0, "readPackageCash", 0, "ifAppiontUser",
				appointed == null ? 0 : 1, "sweepNumber", SHOP.sweepNumber(), "publicTime", now(), "updateTime", now(),
				"goodsStoreList", cart, "orderRelGoodsList", JSON.parseArray(r.getString("shopCar") == null ? "[]" : r.getString("shopCar")),
				"list", new JSONArray(), "premiumList", new JSONArray()));
		// the service point the request names, else the one nearest to the destination (or to the order's place)
		boolean toDestination = r.getString("destinationLatitude") != null;
		order.info.put("biaokeId", longOf(r.getString("biaokeId")) != null ? longOf(r.getString("biaokeId"))
				: SHOP.nearestBiaoke(r.getString(toDestination ? "destinationLatitude" : "latitude"),
						r.getString(toDestination ? "destinationLongitude" : "longitude")).getLong("id"));
		if (appointed != null) {
			order.info.put("holdUserId", appointed.id);
			order.info.put("holdUser", appointed.toJson());
		}
		List<byte[]> files = call.files.containsKey("images") ? call.files.get("images") : new ArrayList<byte[]>();
		int voice = intOf(r.getString("voiceMinute"), 0);
		List<JSONObject> images = new ArrayList<JSONObject>();
		for (int i = 0; i < files.size(); i++) {
			String path = Pages.save("order/", files.get(i));
			if (voice > 0 && i == files.size() - 1) {
				order.info.put("voicePath", path);
				order.info.put("voiceMinute", voice);
			} else {
				images.add(bean("imgPath", path, "list", new ArrayList<JSONObject>()));
			}
		}
		order.info.put("orderImgList", images);
		for (JSONObject item : cart) {
			JSONObject goods = SHOP.find(SHOP.goods, "goodsId", item.get("goodsId"));
			goods.put("stock", goods.getIntValue("stock") - item.getIntValue("number"));
			goods.put("isRobOver", goods.getIntValue("stock") == 0 ? 1 : 0);
		}
		SHOP.orders.put(id, order);
		return order;
	}

	/** The caller's orders as requirer or provider, newest first, in the list tab the status code names. */
	static List<JSONObject> list(Call call, boolean requirer, String code) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		List<Order> all = new ArrayList<Order>(SHOP.orders.values());
		all.sort((a, b) -> Long.compare(b.id(), a.id()));
		for (Order order : all) {
			boolean mine = requirer ? order.requirer() == call.user.id && order.info.getIntValue("requireInvisible") == 0
					: (order.holder() != null && order.holder() == call.user.id || SHOP.find(order.applies, "applyUserId", call.user.id) != null)
							&& order.info.getIntValue("serviceInvisible") == 0;
			if (mine && inTab(order, requirer, code)) {
				list.add(order.info);
			}
		}
		return list;
	}

	/** "15" to pay, "25" to serve / to receive, "12" served, "10" finished, "0" or none all, else that status. */
	static boolean inTab(Order order, boolean requirer, String code) {
		int s = order.status();
		boolean open = s <= 3, paid = payable(order);
		switch (code == null ? "0" : code) {
		case "0":
		case "":
			return true;
		case "15":
			return open && !paid;
		case "25":
			return open && paid || requirer && (s == 12 || s == 18);
		case "12":
			return s == 12 || s == 18;
		case "10":
			return s >= 5 && s != 12 && s != 18;
		default:
			return String.valueOf(s).equals(code);
		}
	}

	static JSONObject listAnswer(Call call, List<JSONObject> list) throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderList", enc(OrderData.page(list, call.req, "pageNum", "pageSize")));
		json.put("totalCount", enc(String.valueOf(list.size())));
		return json;
	}

	/** The detail answer's common part: order, holdUp ("1" while a grab waits for the requirer), grabs, goods. */
	static JSONObject detail(Order order, String goodsKey) throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderInfo", enc(order.info));
		json.put("holdUp", enc(SHOP.find(order.applies, "isOk", 0) != null ? "1" : "0"));
		json.put("list", enc(order.applies));
		json.put(goodsKey, enc(goodsOf(order)));
		return json;
	}

	static void userField(JSONObject json, String key, Long userId) throws Exception {
		Data.User user = SHOP.user(userId);
		if (user != null) {
			json.put(key, enc(user.toJson()));
		}
	}

	/** An outside payment (UnionPay, Alipay, WeChat): the wallet part is paid now, the rest becomes an unpaid trade. */
	static String trade(Call call) throws Refused {
		JSONObject r = call.req;
		if (r.getString("orderId") == null || r.getString("orderId").isEmpty()) {
			int amount = intOf(r.getString("cash"), intOf(r.getString("rechargeCash"), 0));
			need(amount > 0, "金额错误");
			String tradeNo = SHOP.newTrade(null, amount);
			SHOP.trades.get(tradeNo).putAll(bean("userId", call.user.id, "payType", r.getString("payType")));
			return tradeNo;
		}
		Order order = asRequirer(call);
		need(order.info.getIntValue("ifPay") == 0 && due(order) > 0, "订单无需支付");
		int account = intOf(r.getString("accountCash"), 0);
		if (account > 0) {
			need(call.user.cash >= account && account < due(order), "余额不足");
			OrderData.walletFlow(call.user, -account, 3, order, "支付订单");
			order.paid += account;
		}
		return SHOP.newTrade(order, due(order));
	}

	/** Offers a published order to the providers at work: an order message (type "5", content type 0) from the requirer, kept until they bind. */
	static Order offer(Order order, Data.User requirer) {
		JSONObject content = new JSONObject();
		content.put("type", 0);
		content.put("orderId", String.valueOf(order.id()));
		JSONObject bean = (JSONObject) order.info.clone();
		bean.putIfAbsent("voicePath", ""); // the grab card shows a voice unless the path is ""
		content.put("bean", bean);
		for (Data.User provider : LetMeDoServer.DATA.usersByMobile.values()) {
			if ("1".equals(provider.startwork) && provider != requirer) {
				ChatServer.push(provider.id, ChatServer.message("5", content.toJSONString(), requirer));
			}
		}
		return order;
	}

	/** An order message to the user's 订单消息: content type 1 opens the service order page, 2 the demand order page. */
	static void notice(long userId, Order order, int type, String text, Data.User from) {
		JSONObject content = bean("type", type, "orderId", String.valueOf(order.id()), "content", text, "sendInfo", bean("sendTitle", "订单消息"));
		ChatServer.push(userId, ChatServer.message("5", content.toJSONString(), from));
	}

	static void register() {
		op("order/operate/generateOrder", true, call -> {
			Order order = generate(call, 1);
			JSONObject json = new JSONObject();
			json.put("orderId", enc(String.valueOf(order.id())));
			json.put("orderNo", enc(order.info.getString("orderNo")));
			return json;
		});
		op("order/operate/generateAndPublishOrder", true, call -> {
			Order order = offer(generate(call, 2), call.user);
			JSONObject json = new JSONObject();
			json.put("orderId", enc(String.valueOf(order.id())));
			json.put("orderNo", enc(order.info.getString("orderNo")));
			userField(json, "holdUser", order.holder());
			JSONObject biaoke = SHOP.find(SHOP.biaokes, "id", order.info.get("biaokeId"));
			if (biaoke != null) {
				json.put("biaoke", enc(biaoke));
			}
			return json;
		});
		op("order/operate/publishOrder", true, call -> {
			Order order = asRequirer(call, 1);
			JSONObject json = set(order, "status", 2, "publicTime", now());
			offer(order, call.user);
			return json;
		});
		op("order/operate/orderUpdate", true, call -> {
			Order order = asRequirer(call, 1, 2);
			need(intOf(call.req.getString("price"), 0) >= 0, "价格错误");
			for (String key : new String[] { "address", "destinationAddress", "destinationLatitude", "destinationLongitude", "latitude",
					"longitude", "mobile" }) {
				if (call.req.getString(key) != null) {
					order.info.put(key, call.req.getString(key));
				}
			}
			set(order, "price", intOf(call.req.getString("price"), order.info.getIntValue("price")));
			JSONObject resource = SHOP.find(SHOP.resources, "id", call.req.getString("resourceId"));
			JSONObject biaoke = SHOP.find(SHOP.biaokes, "id", resource != null ? resource.get("biaokeId") : order.info.get("biaokeId"));
			JSONObject json = new JSONObject();
			if (biaoke != null) {
				order.info.put("biaokeId", biaoke.getLong("id"));
				json.put("biaoke", enc(biaoke));
			}
			return json;
		});
		op("order/operate/calculateServiceFee", false, call -> {
			// the distance (whole kilometres, as GenerateOrderActivity shows it) from the service point to the destination: 5 yuan up to 3 km, 1 more each further km
			JSONObject r = call.req;
			String lat = r.getString("destinationLatitude"), lng = r.getString("destinationLongitude");
			JSONObject biaoke = SHOP.find(SHOP.biaokes, "id", r.getString("biaokeId"));
			biaoke = biaoke != null ? biaoke : SHOP.nearestBiaoke(lat, lng);
			int km = (Math.max(0, OrderData.distance(biaoke.getString("latitude"), biaoke.getString("longitude"), lat, lng)) + 500) / 1000;
			int fee = 500 + Math.max(0, km - 3) * 100, total = intOf(r.getString("totalCash"), 0);
			int fullcut = total >= 5000 ? Math.min(fee, 300) : 0;
			JSONObject json = new JSONObject();
			json.put("bean", enc(bean("serviceFee", fee, "distance", km, "fullcut", fullcut, "dcdName", fullcut > 0 ? "满50减3" : "",
					"basicPayCut", 0)));
			return json;
		});
		op("order/operate/orderPriceAndFeeUpdate", true, call -> bargain(call, call.req.getString("orderPrice"), call.req.getString("serviceFee")));
		op("order/operate/orderBargain", true, call -> bargain(call, call.req.getString("goodsPrice"), call.req.getString("price")));
		op("order/operate/orderRob", true, call -> {
			Order order = order(call);
			need(order.status() == 2, "订单已被抢或已失效");
			need(order.requirer() != call.user.id, "不能抢自己的订单");
			boolean appointed = order.info.getIntValue("ifAppiontUser") == 1;
			need(!appointed || order.holder() == call.user.id, "该订单已指定服务人");
			need(SHOP.find(order.applies, "applyUserId", call.user.id) == null, "您已抢过该订单");
			order.applies.add(bean("applyUserId", call.user.id, "mobile", call.user.mobile, "nickname", call.user.name, "faceImage",
					call.user.faceImage, "isOk", appointed ? 1 : 0));
			notice(order.requirer(), order, 2, FriendApi.name(call.user) + "抢了您的订单「" + order.info.getString("subject") + "」", call.user);
			return appointed ? set(order, "status", 3, "holdTime", now()) : new JSONObject();
		});
		op("order/operate/orderConfirmForServiceRob", true, call -> {
			Order order = asRequirer(call, 2);
			JSONObject apply = SHOP.find(order.applies, "applyUserId", call.req.getString("serviceId"));
			need(apply != null && apply.getIntValue("isOk") == 0, "该服务人未抢单");
			apply.put("isOk", 1);
			for (JSONObject other : order.applies) {
				if (other.getIntValue("isOk") == 0) {
					other.put("isOk", 2);
				}
			}
			Data.User holder = SHOP.user(apply.getLong("applyUserId"));
			notice(holder.id, order, 1, "需求方同意了您抢的订单「" + order.info.getString("subject") + "」", call.user);
			return set(order, "status", 3, "holdUserId", holder.id, "holdUser", holder.toJson(), "holdTime", now());
		});
		op("order/operate/orderRequireRefuseService", true, call -> {
			Order order = asRequirer(call, 2);
			JSONObject apply = SHOP.find(order.applies, "applyUserId", call.req.getString("serviceId"));
			need(apply != null && apply.getIntValue("isOk") == 0, "该服务人未抢单");
			apply.put("isOk", 2);
			return set(order);
		});
		op("order/operate/orderCancelByService", true, call -> {
			Order order = asHolder(call, 3);
			if (order.info.getIntValue("ifPay") == 1) {
				order.quitBy = call.user.id;
				return new JSONObject();
			}
			order.info.remove("holdUser");
			order.info.remove("holdUserId");
			return set(order, "status", 2, "ifAppiontUser", 0);
		});
		op("order/operate/orderRequireAgreeOtherService", true, call -> {
			Order order = asRequirer(call, 3);
			need(order.quitBy != null, "服务人未申请取消");
			order.quitBy = null;
			order.info.remove("holdUser");
			order.info.remove("holdUserId");
			return set(order, "status", 2, "ifAppiontUser", 0);
		});
		op("order/operate/orderRequireRefuseOtherService", true, call -> {
			Order order = asRequirer(call, 3);
			need(order.quitBy != null, "服务人未申请取消");
			order.quitBy = null;
			return set(order);
		});
		op("order/operate/orderCancelByRequirer", true, call -> {
			Order order = asRequirer(call, 1, 2, 3);
			refund(order, order.paid);
			return set(order, "status", 16, "closeTime", now());
		});
		op("order/operate/orderCloseByRequirer", true, call -> {
			Order order = asRequirer(call);
			need(order.status() == 1 || order.status() >= 5 && order.status() != 12 && order.status() != 18 && order.status() != 8
					|| order.status() == 3 && order.paid == 0, "订单进行中，不能删除");
			return set(order, "requireInvisible", 1, "status", order.status() <= 3 ? 16 : order.status());
		});
		op("order/operate/orderCloseByService", true, call -> {
			Order order = asHolder(call, 6, 7, 14, 15, 16, 20);
			return set(order, "serviceInvisible", 1);
		});
		op("order/operate/orderUpdateDelivery", true, call -> {
			Order order = asHolder(call, 3);
			need(order.info.getIntValue("ifPay") == 0, "订单已支付");
			return set(order, "defaultColumn", "4");
		});
		op("order/operate/orderDoneByService", true, call -> {
			Order order = asHolder(call, 3);
			need(payable(order), "订单未支付");
			return set(order, "status", 12, "serverFinshTime", now());
		});
		op("order/operate/orderFinshCheck", true, call -> {
			Order order = asRequirer(call, 3, 12);
			need(payable(order) && order.info.getIntValue("ifApplyDrawback") == 0, "订单未支付或退款中");
			check(order);
			return new JSONObject();
		});
		op("order/operate/orderFinshCheckByService", true, call -> {
			Order order = null;
			for (Order each : SHOP.orders.values()) {
				if (each.info.getString("sweepNumber").equals(call.req.getString("sweepNumber"))) {
					order = each;
				}
			}
			need(order != null, "验证码错误");
			need(order.holder() != null && order.holder() == call.user.id, "不是您服务的订单");
			need((order.status() == 3 || order.status() == 12) && payable(order), "订单状态不允许此操作");
			check(order);
			return new JSONObject();
		});
		op("order/operate/orderEvaluationByRequire", true, call -> {
			Order order = asRequirer(call, 5, 6);
			need(SHOP.find(order.evals, "by", "requirer") == null, "已评价");
			JSONObject eval = bean("by", "requirer");
			for (int i = 1; i <= 4; i++) {
				eval.put("eval" + i, call.req.getString("serviceEval" + i));
			}
			order.evals.add(eval);
			return set(order, "status", order.evals.size() == 2 ? 20 : 6);
		});
		op("order/operate/orderEvaluationByService", true, call -> {
			Order order = asHolder(call, 5, 6);
			need(SHOP.find(order.evals, "by", "service") == null, "已评价");
			JSONObject eval = bean("by", "service");
			for (int i = 1; i <= 4; i++) {
				eval.put("eval" + i, call.req.getString("eval" + i));
			}
			order.evals.add(eval);
			return set(order, "status", order.evals.size() == 2 ? 20 : 5);
		});
		op("order/operate/applyRefund", true, call -> {
			Order order = asRequirer(call, 3, 12);
			int amount = intOf(call.req.getString("drawbackAmount"), -1);
			need(order.paid > 0, "订单未支付");
			need(amount > 0 && amount <= order.paid, "退款金额错误");
			return set(order, "status", 12, "ifApplyDrawback", 1, "drawbackAmount", amount, "drawbackReason",
					call.req.getString("drawbackReason"));
		});
		op("order/operate/serviceAgreeRefund", true, call -> {
			Order order = asHolder(call, 12);
			need(order.info.getIntValue("ifApplyDrawback") == 1, "没有退款申请");
			need(call.user.payPassword != null && call.user.payPassword.equals(call.req.getString("password")), "支付密码错误");
			refund(order, order.info.getIntValue("drawbackAmount"));
			settle(order);
			return set(order, "status", 15, "ifApplyDrawback", 0);
		});
		op("order/operate/serviceRefuseRefund", true, call -> {
			Order order = asHolder(call, 12);
			need(order.info.getIntValue("ifApplyDrawback") == 1, "没有退款申请");
			return set(order, "status", 8, "ifApplyDrawback", 0, "issueTime", now());
		});
		op("order/operate/orderHandleIssue", true, call -> {
			Order order = asRequirer(call, 8);
			settle(order);
			return set(order, "status", 14, "handleIssueTime", now());
		});
		op("order/operate/requireCancelCODOrder", true, call -> set(asRequirer(call, 3, 12), "status", 18));
		op("order/operate/serviceAgreeCODOrder", true, call -> {
			Order order = asHolder(call, 18);
			boolean paid = order.paid > 0;
			refund(order, order.paid);
			return set(order, "status", paid ? 15 : 16, "closeTime", now());
		});
		op("order/operate/serviceRefuseCODOrder", true, call -> set(asHolder(call, 18), "status", 8, "issueTime", now()));
		op("order/operate/orderRemark", true, call -> {
			Order order = order(call);
			need(order.holder() != null && order.holder() == call.user.id || order.requirer() == call.user.id, "无权操作该订单");
			order.remark = call.req.getString("remark");
			return set(order, "scbBz", order.remark);
		});
		op("order/operate/orderReport", true, call -> {
			Order order = order(call);
			need(call.req.getString("content") != null && !call.req.getString("content").isEmpty(), "请填写举报内容");
			SHOP.reports.add(bean("orderId", order.id(), "userId", call.user.id, "mobile", call.req.getString("mobile"), "content",
					call.req.getString("content"), "time", now()));
			return set(order, "ifAgainst", 1, "reportReason", call.req.getString("content"), "reportTime", now());
		});
		op("order/operate/saveOrderStock", true, call -> {
			Order order = null;
			for (Order each : SHOP.orders.values()) {
				if (each.info.getString("orderNo").equals(call.req.getString("orderNo"))) {
					order = each;
				}
			}
			need(order != null && order.holder() != null && order.holder() == call.user.id, "订单不存在");
			JSONObject stock = JSON.parseObject(call.req.getString("orderStock"));
			need(stock != null && stock.getIntValue("goodsNumber") > 0, "备货信息错误");
			JSONObject old = SHOP.find(order.stocks, "id", stock.get("id"));
			if (old == null) {
				stock.put("id", SHOP.ids.incrementAndGet());
				order.stocks.add(stock);
			} else {
				old.putAll(stock);
			}
			stock.put("orderId", order.id());
			JSONObject json = new JSONObject();
			json.put("stockId", enc(stock.getString("id")));
			return json;
		});
		op("order/operate/removeOrderStock", true, call -> {
			for (Order order : SHOP.orders.values()) {
				JSONObject stock = SHOP.find(order.stocks, "id", call.req.getString("orderStockId"));
				if (stock != null && call.user.id == order.info.getLongValue("holdUserId")) {
					order.stocks.remove(stock);
					return new JSONObject();
				}
			}
			return fail(-1, "备货不存在");
		});
		op("order/operate/payCashAndPublish", true, call -> {
			Order order = asRequirer(call, 1, 2, 3);
			payFromWallet(call, order);
			return order.status() == 1 ? set(order, "status", 2, "publicTime", now()) : set(order);
		});
		op("order/operate/payOrder", true, call -> {
			payFromWallet(call, asRequirer(call, 1, 2, 3));
			return new JSONObject();
		});
		op("order/operate/unionPayOrder", true, call -> {
			if (Arrays.asList("5", "11", "12").contains(call.req.getString("payType"))) { // balance and/or red packet, with the pay password
				payFromWallet(call, asRequirer(call, 1, 2, 3));
				return new JSONObject();
			}
			JSONObject json = new JSONObject();
			json.put("tradeNo", enc(trade(call)));
			return json;
		});
		op("order/operate/alipayOrder", true, call -> {
			String tradeNo = trade(call);
			JSONObject json = new JSONObject();
			json.put("alipay", enc(bean("outTradeNo", tradeNo, "subject", "让我来订单", "body", "让我来订单" + tradeNo, "totalFee",
					String.valueOf(SHOP.trades.get(tradeNo).getIntValue("amount")), "notifyUrl", ""))); // in cents, as AlipayTask reads it
			return json;
		});
		op("order/operate/wxinPayOrder", true, call -> {
			String tradeNo = trade(call);
			JSONObject json = new JSONObject();
			json.put("weixinPay", enc(bean("appId", "", "mchId", "", "nonceStr", tradeNo.substring(8), "prepayId", tradeNo)));
			return json;
		});
		op("order/operate/alipayCrowRecharge", true, call -> {
			int amount = intOf(call.req.getString("rechargeCase"), 0);
			need(amount > 0, "金额错误");
			String tradeNo = SHOP.newTrade(null, amount);
			SHOP.trades.get(tradeNo).putAll(bean("userId", call.user.id, "payType", "crow", "recommendMobile",
					call.req.getString("recommendMobile")));
			JSONObject json = new JSONObject();
			json.put("tradeNo", enc(tradeNo));
			return json;
		});
		op("order/operate/receiveActivityGifts", true, call -> {
			need(call.user.member != null, "您还不是会员");
			need(!call.user.member.getBooleanValue("giftsReceived"), "礼品已领取");
			call.user.member.put("giftsReceived", true);
			return new JSONObject();
		});
		op("order/view/getOrderInfo", true, call -> {
			Order order = asRequirer(call);
			JSONObject json = detail(order, "GoodsStoreList");
			json.put("flag", enc(order.info.getIntValue("ifPay") == 1 ? "1" : "0"));
			json.put("serviceInfo", enc(new JSONObject())); // the app reads it even before a provider holds the order
			userField(json, "serviceInfo", order.holder());
			JSONObject biaoke = SHOP.find(SHOP.biaokes, "id", order.info.get("biaokeId"));
			if (biaoke != null) {
				json.put("biaoke", enc(biaoke));
			}
			return json;
		});
		op("order/view/getServiceOrderInfo", true, call -> {
			Order order = order(call);
			need(order.status() == 2 || order.holder() != null && order.holder() == call.user.id, "无权查看该订单");
			JSONObject json = detail(order, "goodsStoreList");
			userField(json, "requireInfo", order.requirer());
			json.put("orderStockList", enc(order.stocks));
			return json;
		});
		op("order/view/findOrderInfoBySweepNumber", true, call -> {
			for (Order order : SHOP.orders.values()) {
				if (order.info.getString("sweepNumber").equals(call.req.getString("sweepNumber"))
						&& order.holder() != null && order.holder() == call.user.id) {
					JSONObject json = detail(order, "GoodsStoreList");
					userField(json, "requireInfo", order.requirer());
					userField(json, "serviceInfo", order.holder());
					return json;
				}
			}
			return fail(-1, "验证码错误");
		});
		op("order/view/requireOrderList", true, call -> listAnswer(call, list(call, true, call.req.getString("status"))));
		op("order/view/requireOrderListNew", true, call -> listAnswer(call, list(call, true, call.req.getString("status"))));
		op("order/view/serviceOrderList", true, call -> listAnswer(call, list(call, false, call.req.getString("status"))));
		op("order/view/serviceOrderListNew", true, call -> listAnswer(call, list(call, false, call.req.getString("status"))));
		op("order/view/requireAndServiceOrderList", true, call -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			Long requirer = longOf(call.req.getString("requireUserId")), service = longOf(call.req.getString("serviceUserId"));
			need(call.user.id == (requirer == null ? -1 : requirer) || call.user.id == (service == null ? -1 : service), "无权查看");
			for (JSONObject info : list(call, call.user.id == (requirer == null ? -1 : requirer), "0")) {
				if (requirer != null && requirer.equals(info.getLong("publicUserId")) && service != null && service.equals(info.getLong("holdUserId"))) {
					list.add(info);
				}
			}
			return listAnswer(call, list);
		});
		op("order/view/findOrderTags", true, call -> {
			JSONObject json = new JSONObject();
			json.put("tagList", enc(OrderData.page(SHOP.tags, call.req, "pageNum", "pageSize")));
			return json;
		});
		op("order/view/findOrderBoardList", false, call -> {
			List<JSONObject> boards = new ArrayList<JSONObject>();
			for (String subject : subjects(call.req.getString("subject"))) {
				for (Order order : SHOP.orders.values()) {
					if (subject.equals(order.info.getString("subject"))) {
						JSONArray images = order.info.getJSONArray("orderImgList");
						String image = images.isEmpty() ? null : images.getJSONObject(0).getString("imgPath");
						boards.add(bean("subject", subject, "summary", order.info.getString("summary"), "voicePath",
								order.info.getString("voicePath"), "bigPicturePath", image, "smallPicturePath", image));
						break;
					}
				}
			}
			JSONObject json = new JSONObject();
			json.put("orderBoardList", enc(OrderData.page(boards, call.req, "pageNum", "pageSize")));
			json.put("totalCount", enc(String.valueOf(boards.size())));
			return json;
		});
		op("order/view/findReportOrderSubjectList", false, call -> {
			List<JSONObject> subjects = new ArrayList<JSONObject>();
			for (String subject : subjects(call.req.getString("subject"))) {
				subjects.add(bean("subject", subject));
			}
			JSONObject json = new JSONObject();
			json.put("subjectList", enc(OrderData.page(subjects, call.req, "pageNum", "pageSize")));
			json.put("totalCount", enc(String.valueOf(subjects.size())));
			return json;
		});
	}

	/** Distinct subjects of published orders containing the text. */
	static List<String> subjects(String text) {
		List<String> subjects = new ArrayList<String>();
		for (Order order : SHOP.orders.values()) {
			String subject = order.info.getString("subject");
			if (order.status() > 1 && subject != null && !subject.isEmpty() && (text == null || subject.contains(text))
					&& !subjects.contains(subject)) {
				subjects.add(subject);
			}
		}
		return subjects;
	}
}
