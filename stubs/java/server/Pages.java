// Stands in for the real LetMeDo image server (data/, imageserver/), version files (version/), the red-packet share page and web pages under los-web/, plus their APIs (static pages, activities).
package server;

import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.util.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import static server.LetMeDoServer.api;
import static server.LetMeDoServer.fail;
import static server.OrderApi.SHOP;
import static server.UserApi.ok;

public class Pages {

	/** Pages by their path under los-web/, made from the request's query parameters. */
	static final Map<String, Function<Map<String, String>, String>> PAGES = new LinkedHashMap<String, Function<Map<String, String>, String>>();
	/** Activities: ActivityInformation + kind (image, content, goods, guide, wcome: the list it goes in). */
	public static final List<JSONObject> ACTIVITIES = new CopyOnWriteArrayList<JSONObject>();
	static int port;

	static {
		PAGES.put("index", q -> {
			// what is near the given place, nearest first, and the calls a home page makes through the bridge
			StringBuilder body = new StringBuilder("<h3>让我来</h3><p>")
					.append("<button onclick=\"Android.startActivity('com.jalsalix.letmedo.ui.activity.tabs.EarnMoneyActivity')\">开工赚钱</button> ")
					.append("<button onclick='Android.switchServiceCar()'>服务车</button> <button onclick='Android.prepareOrder()'>发需求</button> ")
					.append("<button onclick='Android.myOrders()'>我的订单</button> <button onclick='Android.toMyAwardFragment()'>我的红包</button></p>");
			for (JSONObject biaoke : nearest(SHOP.biaokes, q)) {
				body.append("<p><b>").append(html(biaoke.getString("bkName"))).append("</b>").append(metres(biaoke, q))
						.append(" <a href='#' onclick=\"Android.nearbyMerchants(").append(js(biaoke, "id")).append(")\">附近商家</a></p>");
			}
			for (JSONObject goods : nearest(SHOP.goods, q)) {
				String img = "/data/goods/image/" + goods.getString("goodsImg");
				body.append("<p><img src='").append(img).append("' width='60'> <a href='#' onclick=\"Android.toGoodsDetail(").append(js(goods, "goodsId"))
						.append(',').append(js(goods, "resourceId")).append(")\">").append(html(goods.getString("goodsName"))).append("</a> ￥")
						.append(goods.getIntValue("goodsCash") / 100.0).append(metres(goods, q)).append(" <button onclick=\"Android.robBuy(").append(js(goods, "goodsTags"))
						.append(',').append(js(goods, "goodsImg")).append(',').append(js(goods, "goodsName")).append(',').append(js(goods, "marketPrice")).append(',')
						.append(js(goods, "safePrice")).append(',').append(js(goods, "storeId")).append(',').append(js(goods, "goodsId"))
						.append(")\">抢购</button></p>");
			}
			return page("首页", body.toString());
		});
		PAGES.put("act315/thfx", q -> {
			Set<String> tags = new LinkedHashSet<String>();
			for (JSONObject goods : SHOP.goods) {
				tags.add(goods.getString("goodsTags"));
			}
			StringBuilder body = new StringBuilder("<h3>商品分类</h3>");
			for (String tag : tags) {
				body.append("<p><a href='#' onclick=\"Android.toGoodsMore('").append(html(tag).replace("'", "\\'")).append("')\">").append(html(tag)).append("</a></p>");
			}
			return page("商品分类", body.toString());
		});
		Function<Map<String, String>, String> member = q -> {
			StringBuilder body = new StringBuilder("<h3>会员说明</h3><p>一次充值满额即成为相应等级的会员：</p>");
			for (JSONObject level : WalletApi.LEVELS) {
				body.append("<p>").append(html(level.getString("membershipName"))).append("：￥").append(level.getIntValue("rechargeLimit") / 100.0).append("</p>");
			}
			return page("会员说明", body.append("<button onclick='Android.toMemberCharge()'>会员充值</button>").toString());
		};
		PAGES.put("act315/wshy", member);
		PAGES.put("act315/wshymore", member);
		PAGES.put("merchantSide/lineStore/findNearResource", q -> {
			// the stores of the service point bkId when given, else all, nearest first
			JSONObject biaoke = SHOP.find(SHOP.biaokes, "id", q.get("bkId"));
			StringBuilder body = new StringBuilder("<h3>").append(biaoke == null ? "" : html(biaoke.getString("bkName"))).append("附近商家</h3>");
			for (JSONObject store : nearest(SHOP.stores, q)) {
				if (biaoke != null && !biaoke.getString("id").equals(store.getString("biaokeId"))) {
					continue;
				}
				body.append("<p><b>").append(html(store.getString("merchantName"))).append("</b> ").append(html(store.getString("address")))
						.append(metres(store, q)).append("<br>");
				for (JSONObject goods : SHOP.goods) {
					if (store.getString("id").equals(goods.getString("storeId"))) {
						body.append("<a href='#' onclick=\"Android.toGoodsDetail(").append(js(goods, "goodsId")).append(',').append(js(goods, "resourceId"))
								.append(")\">").append(html(goods.getString("goodsName"))).append("</a> ");
					}
				}
				body.append("</p>");
			}
			return page("附近商家", body.toString());
		});
		PAGES.put("userAgreement.jsp", q -> page("用户协议", "<p>使用让我来即表示您同意：如实填写信息，遵守法律法规，不发布违法内容；交易款项经平台结算。</p>"));
		PAGES.put("functionIntroduction.jsp", q -> page("功能介绍", "<p>发布需求、抢单服务、附近商家购物、好友聊天、钱包与会员。</p>"));
		PAGES.put("helpDetail.jsp", q -> page("帮助", "<p>充值、提现需先设置支付密码；提现申请提交后冻结相应金额，银行处理后到账。</p>"));
	}

	/** Adds the image, version file, share and page contexts to the server beside the API's. */
	static void contexts(HttpServer server) {
		port = server.getAddress().getPort();
		server.createContext("/data/", Pages::image);
		server.createContext("/imageserver/", Pages::image);
		server.createContext("/version/", Pages::version);
		server.createContext("/", Pages::version); // "//version/..." (the app's base URL ends in a slash) parses as authority "version"
		server.createContext("/letmedo/orderRedPackage/list", ex -> send(ex, redPackets(query(ex).get("content")), "text/html;charset=UTF-8"));
		server.createContext("/los-web//", Pages::page);
		for (String path : PAGES.keySet()) {
			server.createContext("/los-web/" + path, Pages::page);
		}
	}

	static void register() {
		api("letmedo/staticPage/findStaticPage", false, call -> {
			// the client sends Constant.CLIENT_STATIC_PAGE_KEY + the page name
			String name = String.valueOf(call.req.getString("content")).substring(Constant.CLIENT_STATIC_PAGE_KEY.length());
			name = PAGES.containsKey(name) ? name : name + ".jsp";
			return PAGES.containsKey(name) ? ok("pageUri", "http://" + call.host + ":" + port + "/los-web/" + name) : fail(-1, "页面不存在");
		});
		api("letmedo/version/findActivityInfo", false, call -> {
			Map<String, List<JSONObject>> lists = new LinkedHashMap<String, List<JSONObject>>();
			for (String kind : new String[] { "image", "content", "goods", "guide", "wcome" }) {
				lists.put(kind, new ArrayList<JSONObject>());
			}
			for (JSONObject activity : ACTIVITIES) {
				lists.get(activity.getString("kind")).add(OrderData.without(activity, "kind"));
			}
			JSONObject json = new JSONObject();
			for (Map.Entry<String, List<JSONObject>> list : lists.entrySet()) {
				json.put(list.getKey() + "ActList", LetMeDoServer.enc(UserApi.page(list.getValue(), call.req, "pageNum", "pageSize")));
			}
			return json;
		});
	}

	/** Stores an uploaded image (or voice) under the directory (e.g. "album/") of the image server; returns its file name. */
	public static String save(String dir, byte[] bytes) {
		String ext = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? ".png" : bytes.length > 4 && bytes[0] == '#' && bytes[1] == '!' ? ".amr" : ".jpg";
		String name = UserApi.IDS.incrementAndGet() + ext;
		SHOP.images.put(dir + name, bytes);
		return name;
	}

	private static void image(HttpExchange ex) {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
		byte[] bytes = SHOP.images.get(path.substring(path.indexOf('/', 1) + 1));
		String type = path.endsWith(".png") ? "image/png" : path.endsWith(".amr") ? "audio/amr" : "image/jpeg";
		send(ex, bytes, type);
	}

	/** The file a version record names, and at the newest package's fixed place the newest version's: a placeholder in place of the package. */
	private static void version(HttpExchange ex) {
		URI uri = ex.getRequestURI();
		String path = ((uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getPath()).replaceAll("/+", "/");
		byte[] bytes = null;
		for (JSONObject version : LetMeDoServer.DATA.versions) {
			if (path.equals(version.getString("path")) || version == VersionApi.newest() && path.equals("/version/android/rangwolai.apk")) {
				bytes = ("让我来 " + version.getString("version") + " 安装包（占位文件）").getBytes(StandardCharsets.UTF_8);
			}
		}
		send(ex, bytes, "application/vnd.android.package-archive");
	}

	/** The share page of an order's red packets (content: the app's ShareRequest, {orderId, mobile}): what opening it offers. */
	private static byte[] redPackets(String content) {
		JSONObject req = content == null ? null : LetMeDoServer.decrypt(content);
		OrderData.Order order = req == null ? null : SHOP.orders.get(OrderData.longOf(String.valueOf(req.get("orderId"))));
		if (order == null) {
			return null;
		}
		StringBuilder body = new StringBuilder("<h3>订单红包</h3><p>订单号：").append(html(order.info.getString("orderNo"))).append("</p>");
		for (JSONObject rule : new TreeMap<String, JSONObject>(WalletApi.RULES).values()) {
			body.append("<p>").append(html(rule.getString("redPackageName"))).append(" ￥").append(rule.getIntValue("readPackageCase") / 100.0)
					.append(rule.getIntValue("orderCash") > 0 ? "，满" + rule.getIntValue("orderCash") / 100.0 + "元可用" : "，无门槛").append("</p>");
		}
		return page("订单红包", body.toString()).getBytes(StandardCharsets.UTF_8);
	}

	/** A PNG of the QR code of the text. */
	static byte[] qrCode(String text) {
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300), "png", png);
			return png.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void page(HttpExchange ex) {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/").substring("/los-web/".length());
		Function<Map<String, String>, String> page = PAGES.get(path);
		send(ex, page == null ? null : page.apply(query(ex)).getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	/** The places nearest first to the query's latitude and longitude. */
	private static List<JSONObject> nearest(List<JSONObject> places, Map<String, String> q) {
		return OrderData.nearest(places, q.get("latitude"), q.get("longitude"));
	}

	/** " 123米" from the query's place, or "" when one has no place. */
	private static String metres(JSONObject place, Map<String, String> q) {
		int metres = OrderData.distance(q.get("latitude"), q.get("longitude"), place.getString("latitude"), place.getString("longitude"));
		return metres < 0 ? "" : " " + metres + "米";
	}

	private static void send(HttpExchange ex, byte[] bytes, String type) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
			OutputStream out = ex.getResponseBody();
			if (bytes != null) {
				out.write(bytes);
			}
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width'><title>" + title
				+ "</title></head><body>" + body + "</body></html>";
	}

	private static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A field as a quoted JavaScript string inside an HTML attribute. */
	private static String js(JSONObject json, String key) {
		return "'" + html(json.getString(key)).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
}
