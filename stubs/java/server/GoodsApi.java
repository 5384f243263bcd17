// Stands in for the real LetMeDo server's shop APIs: goods (goods/*, order/view goods lookups), stores, stock-up points, goods editing, merchants (merchant/*).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import server.LetMeDoServer.Call;
import server.OrderData.Order;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.LetMeDoServer.enc;
import static server.LetMeDoServer.fail;
import static server.OrderApi.SHOP;
import static server.OrderApi.need;
import static server.OrderApi.op;
import static server.OrderData.bean;
import static server.OrderData.intOf;

public class GoodsApi {

	/** Goods on sale that match, nearest to the caller first. */
	static List<JSONObject> goods(Call call, String key, Object value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject goods : SHOP.goods) {
			if ("1".equals(goods.getString("onSale")) && (value == null || "".equals(value) || String.valueOf(value).equals(goods.getString(key)))) {
				list.add(goods);
			}
		}
		list.sort((a, b) -> Integer.compare(metres(call, a), metres(call, b)));
		return list;
	}

	static int metres(Call call, JSONObject place) {
		return OrderData.distance(call.req.getString("latitude"), call.req.getString("longitude"), place.getString("latitude"),
				place.getString("longitude"));
	}

	static JSONObject goodsById(String id) throws OrderApi.Refused {
		JSONObject goods = SHOP.find(SHOP.goods, "goodsId", id);
		need(goods != null, "商品不存在");
		return goods;
	}

	/** The goods detail answer: the goods, its sale state and its tie to the stock-up point. */
	static JSONObject goodsDetail(JSONObject goods, String resourceId) throws Exception {
		JSONObject json = new JSONObject();
		json.put("goodStoreInfo", enc(goods));
		json.put("onSale", enc(goods.getString("onSale")));
		json.put("online", enc("1"));
		json.put("storeUser", enc(storeUser(goods.getLong("merchantId"))));
		json.put("resourceRelGoods", enc(bean("goodsId", goods.getLong("goodsId"), "resourceId",
				Long.valueOf(resourceId == null || resourceId.isEmpty() ? goods.getString("resourceId") : resourceId), "homepage", 1, "isNew", 0)));
		return json;
	}

	/** The user who keeps the merchant's stores (empty when the merchant has no account yet). */
	static JSONObject storeUser(Long merchantId) {
		for (Data.User owner : LetMeDoServer.DATA.usersByMobile.values()) {
			if (owner.merchantId != null && owner.merchantId.equals(merchantId)) {
				return owner.toJson();
			}
		}
		return new JSONObject();
	}

	static JSONObject merchant(Call call) throws OrderApi.Refused {
		JSONObject account = SHOP.merchants.get(intOf(call.req.getString("merchantId"), -1) * 1L);
		need(account != null, "商户不存在");
		return account;
	}

	static JSONObject flows(Call call, boolean frozen) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		merchant(call);
		for (JSONObject flow : SHOP.merchantFlows.get(Long.valueOf(call.req.getString("merchantId")))) {
			if (flow.getBooleanValue("frozen") == frozen) {
				list.add(OrderData.without(flow, "frozen"));
			}
		}
		JSONObject json = new JSONObject();
		json.put("detailList", enc(OrderData.page(list, call.req, "pageNum", "pageSize")));
		json.put("totalCount", enc(String.valueOf(list.size())));
		return json;
	}

	static void register() {
		op("goods/center/homeRecommendGoods", false, call -> {
			JSONObject json = new JSONObject();
			json.put("resultList", enc(goods(call, "goodsCategory", call.req.getString("type"))));
			return json;
		});
		op("goods/center/goodsFormatList", false, call -> {
			JSONObject goods = goodsById(call.req.getString("goodsId"));
			List<JSONObject> formats = new ArrayList<JSONObject>();
			for (JSONObject each : goods(call, "goodsName", goods.getString("goodsName"))) {
				String resourceId = call.req.getString("resourceId");
				if (resourceId == null || resourceId.isEmpty() || resourceId.equals(each.getString("resourceId"))) {
					formats.add(each);
				}
			}
			JSONObject json = new JSONObject();
			json.put("resultList", enc(formats));
			return json;
		});
		op("order/view/queryHomeGoods", false, call -> {
			List<JSONObject> list = goods(call, null, null);
			JSONObject json = new JSONObject();
			json.put("goodsList", enc(list.subList(0, Math.min(list.size(), intOf(call.req.getString("totalCount"), 10)))));
			json.put("count", enc(String.valueOf(list.size())));
			return json;
		});
		op("order/view/queryGoodsList", false, call -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			String condition = call.req.getString("condition"), type = call.req.getString("goodsType");
			for (JSONObject goods : goods(call, "storeId", call.req.getString("storeId"))) {
				if ((condition == null || goods.getString("goodsName").contains(condition) || condition.equals(goods.getString("goodsTags")))
						&& (type == null || type.isEmpty() || "-1".equals(type) || type.equals(goods.getString("goodsType")))) {
					list.add(goods);
				}
			}
			JSONObject json = new JSONObject();
			json.put("goodsList", enc(OrderData.page(list, call.req, "pageNum", "pageSize")));
			json.put("count", enc(String.valueOf(list.size())));
			json.put("goodsRelRuleList", enc(new ArrayList<JSONObject>()));
			return json;
		});
		op("order/view/queryGoodsDetail", false, call -> {
			JSONObject json = goodsDetail(goodsById(call.req.getString("gid")), call.req.getString("resourceId"));
			json.put("current", enc(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
			json.put("timeNode", enc(new ArrayList<String>(robMap().keySet())));
			return json;
		});
		op("order/view/queryTwoWeiGoodsDetail", false, call -> goodsDetail(goodsById(call.req.getString("goodsId")), call.req.getString("resourceId")));
		op("order/view/queryRobGoodsList", false, call -> {
			JSONObject json = new JSONObject();
			json.put("now", enc(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
			json.put("goodsMapString", enc(JSON.toJSONString(robMap())));
			return json;
		});
		op("order/operate/robGoodsOrder", true, call -> {
			JSONObject goods = goodsById(call.req.getString("goodsId"));
			need(goods.getIntValue("goodsCash") == 0 && "1".equals(goods.getString("onSale")), "该商品不是0元抢购商品");
			need(goods.getIntValue("stock") > 0, "商品已抢完");
			for (Order order : SHOP.orders.values()) {
				need(order.requirer() != call.user.id || !"5".equals(order.info.getString("defaultColumn"))
						|| SHOP.find(OrderApi.goodsOf(order), "goodsId", goods.get("goodsId")) == null, "您已抢过该商品");
			}
			call.req.putAll(bean("price", "0", "defaultColumn", "5", "subject", goods.getString("goodsName"), "orderType", "1", "shopCar",
					JSON.toJSONString(new Object[] { bean("goodsId", goods.get("goodsId"), "number", 1) })));
			OrderApi.generate(call, 2);
			return new JSONObject();
		});
		op("order/view/findCartGoods", false, call -> {
			List<JSONObject> list = SHOP.cart(call.req.getString("shopCar"));
			need(list != null, "商品不存在");
			for (JSONObject goods : list) {
				need("1".equals(goods.getString("onSale")) && goods.getIntValue("stock") >= goods.getIntValue("number"),
						goods.getString("goodsName") + "已下架或库存不足");
			}
			JSONObject json = new JSONObject();
			json.put("list", enc(list));
			return json;
		});
		op("order/view/queryStoreList", false, call -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			String condition = call.req.getString("condition"), type = call.req.getString("storeType");
			for (JSONObject store : SHOP.stores) {
				if ((condition == null || store.getString("merchantName").contains(condition))
						&& (type == null || type.isEmpty() || "-1".equals(type) || type.equals(store.getString("storeType")))) {
					list.add(OrderData.without(store, "merchantId", "biaokeId"));
				}
			}
			list.sort((a, b) -> Integer.compare(metres(call, a), metres(call, b)));
			JSONObject json = new JSONObject();
			json.put("storeList", enc(OrderData.page(list, call.req, "pageNum", "pageSize")));
			json.put("count", enc(String.valueOf(list.size())));
			return json;
		});
		op("order/view/queryStoreDetail", false, call -> {
			JSONObject store = SHOP.find(SHOP.stores, "id", call.req.getString("storeId"));
			need(store != null, "店铺不存在");
			JSONObject json = new JSONObject();
			json.put("storeInfo", enc(OrderData.without(store, "merchantId", "biaokeId")));
			json.put("storeUser", enc(storeUser(store.getLong("merchantId"))));
			json.put("online", enc("1"));
			return json;
		});
		op("order/view/findResource", false, call -> {
			JSONObject resource = SHOP.find(SHOP.resources, "id", call.req.getString("resourceId"));
			need(resource != null, "资源不存在");
			JSONObject json = new JSONObject();
			json.put("resource", enc(resource));
			return json;
		});
		op("order/view/findResourceByBiaokeId", false, call -> {
			JSONObject json = new JSONObject();
			json.put("storeResources", enc(resources(call.req.getString("biaokeId"))));
			return json;
		});
		op("order/view/findResourceGoods", false, call -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			String biaokeId = call.req.getString("biaokeId");
			for (JSONObject goods : goods(call, "resourceId", call.req.getString("resourceId"))) {
				if (biaokeId == null || biaokeId.isEmpty() || biaokeId.equals(goods.getString("biaokeId"))) {
					list.add(goods);
				}
			}
			JSONObject json = new JSONObject();
			json.put("resultList", enc(OrderData.page(list, call.req, "pageNum", "pageSize")));
			return json;
		});
		op("user/location/findNearResource", false, call -> {
			JSONObject biaoke = SHOP.find(SHOP.biaokes, "id", call.req.getString("bkId"));
			if (biaoke == null) {
				List<JSONObject> near = new ArrayList<JSONObject>(SHOP.biaokes);
				near.sort((a, b) -> Integer.compare(metres(call, a), metres(call, b)));
				need(!near.isEmpty(), "附近没有服务站");
				biaoke = near.get(0);
			}
			JSONObject json = new JSONObject();
			json.put("biaoke", enc(biaoke));
			json.put("storeResources", enc(resources(biaoke.getString("id"))));
			if (call.user != null) {
				json.put("userInfo", enc(call.user.toJson()));
			}
			return json;
		});
		op("order/operate/commitGoodsDetails", true, call -> {
			List<JSONObject> drafts = JSON.parseArray(call.req.getString("tempList") == null ? "[]" : call.req.getString("tempList"), JSONObject.class);
			for (JSONObject draft : drafts) {
				need(draft.getString("content") != null || draft.getString("imageUrl") != null, "商品详情为空");
				draft.put("optUserId", call.user.id);
			}
			SHOP.goodsDrafts.put(call.user.id, drafts);
			return new JSONObject();
		});
		op("order/operate/findGoodsDetail", true, call -> {
			JSONObject json = new JSONObject();
			json.put("detailList", enc(SHOP.goodsDrafts.getOrDefault(call.user.id, new ArrayList<JSONObject>())));
			return json;
		});
		op("order/operate/uploadGoodsResource", true, call -> {
			List<String> paths = new ArrayList<String>();
			for (byte[] image : call.files.getOrDefault("images", new ArrayList<byte[]>())) {
				paths.add(Pages.save("goods/image/", image));
			}
			need(!paths.isEmpty(), "请选择图片");
			JSONObject json = new JSONObject();
			json.put("imageList", enc(paths));
			return json;
		});
		op("merchant/operate/findMerchantAccount", true, call -> {
			JSONObject json = new JSONObject();
			json.put("result", enc(OrderData.without(merchant(call), "password")));
			return json;
		});
		op("merchant/operate/installPassword", true, call -> {
			JSONObject account = merchant(call);
			need(account.getIntValue("ifSetPass") == 0, "已设置过密码");
			need(call.req.getString("password") != null && !call.req.getString("password").isEmpty(), "请输入密码");
			account.put("password", call.req.getString("password"));
			account.put("ifSetPass", 1);
			return new JSONObject();
		});
		op("merchant/operate/modifyPassword", true, call -> {
			JSONObject account = merchant(call);
			need(call.req.getString("oldPassword") != null && call.req.getString("oldPassword").equals(account.getString("password")), "原密码错误");
			need(call.req.getString("newPassword") != null && !call.req.getString("newPassword").isEmpty(), "请输入新密码");
			account.put("password", call.req.getString("newPassword"));
			return new JSONObject();
		});
		op("merchant/operate/findMerchantCashFlow", true, call -> flows(call, false));
		op("merchant/operate/findMerchantFrozenCashFlow", true, call -> flows(call, true));
	}

	static List<JSONObject> resources(String biaokeId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject resource : SHOP.resources) {
			if (resource.getString("biaokeId").equals(biaokeId)) {
				list.add(OrderData.without(resource, "biaokeId", "storeId"));
			}
		}
		return list;
	}

	/** Zero-price goods by today's time slot ("yyyyMMddHHmmss" from the goods' "HH:mm"). */
	static Map<String, List<JSONObject>> robMap() {
		Map<String, List<JSONObject>> map = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject goods : SHOP.goods) {
			if (goods.getIntValue("goodsCash") == 0 && "1".equals(goods.getString("onSale"))) {
				map.computeIfAbsent(new SimpleDateFormat("yyyyMMdd").format(new Date()) + goods.getString("timeNode").replace(":", "") + "00", k -> new ArrayList<JSONObject>())
						.add(goods);
			}
		}
		return map;
	}
}
