// Stands in for the real LetMeDo image server (data/, imageserver/) and web pages under los-web/, plus their APIs (static pages, activities).
package server;

import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.util.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
	private static int port;

	static {
		PAGES.put("index", q -> {
			StringBuilder body = new StringBuilder("<h3>让我来</h3>");
			for (JSONObject goods : SHOP.goods) {
				String img = "/data/goods/image/" + goods.getString("goodsImg");
				body.append("<p><img src='").append(img).append("' width='60'> <a href='#' onclick=\"Android.toGoodsDetail(").append(js(goods, "goodsId"))
						.append(',').append(js(goods, "resourceId")).append(")\">").append(html(goods.getString("goodsName"))).append("</a> ￥")
						.append(goods.getIntValue("goodsCash") / 100.0).append(" <button onclick=\"Android.robBuy(").append(js(goods, "goodsTags"))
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
			List<JSONObject> stores = new ArrayList<JSONObject>(SHOP.stores);
			Collections.sort(stores, Comparator.comparingInt(s -> OrderData.distance(q.get("latitude"), q.get("longitude"), s.getString("latitude"), s.getString("longitude"))));
			StringBuilder body = new StringBuilder("<h3>附近商家</h3>");
			for (JSONObject store : stores) {
				int metres = OrderData.distance(q.get("latitude"), q.get("longitude"), store.getString("latitude"), store.getString("longitude"));
				body.append("<p><b>").append(html(store.getString("merchantName"))).append("</b> ").append(html(store.getString("address")))
						.append(metres < 0 ? "" : " " + metres + "米").append("<br>");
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

	/** Adds the image and page contexts to the server beside the API's. */
	static void contexts(HttpServer server) {
		port = server.getAddress().getPort();
		server.createContext("/data/", Pages::image);
		server.createContext("/imageserver/", Pages::image);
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

	private static void page(HttpExchange ex) {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/").substring("/los-web/".length());
		Map<String, String> query = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		Function<Map<String, String>, String> page = PAGES.get(path);
		send(ex, page == null ? null : page.apply(query).getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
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
