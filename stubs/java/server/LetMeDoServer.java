// Stands in for the real LetMeDo server: the open API under /los-web/ on one loopback HTTP port.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.util.Constant;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Requests: DES text (raw body, or the "params" part of a multipart upload) of signed JSON. Answers: JSON
 * {ret, msg, fields}; fields the client marks needDecrypt go through {@link #enc}. Handlers are added with
 * {@link #api} (see AccountApi, VersionApi).
 */
public class LetMeDoServer {

	/** One API call: the decrypted request, its user (from the token, or null) and uploaded files by part name. */
	public static class Call {
		public JSONObject req;
		public Data.User user;
		public Map<String, List<byte[]>> files = new HashMap<String, List<byte[]>>();
		public String host;
	}

	public interface Api {
		/** The answer's fields (ret 0 is added), or {@link #fail}. */
		JSONObject handle(Call call) throws Exception;
	}

	/** Key strings the client's requests encrypt with, and the one convert() decrypts with. */
	static final String[] REQUEST_KEYS = { "DES_KEY_PLACEHOLDER", "YOUR_DES_KEY" };
	static final String RESPONSE_KEY = "<des-key>";

	private static final Map<String, Api> APIS = new HashMap<String, Api>();
	private static final Map<String, Boolean> LOGIN = new HashMap<String, Boolean>();
	public static final Data DATA = new Data();

	static {
		AccountApi.register();
		VersionApi.register();
		OrderApi.register();
		GoodsApi.register();
		UserApi.register();
		FriendApi.register();
		WalletApi.register();
		ChatServer.register();
		Pages.register();
	}

	/** Adds a handler for /los-web/ + path; when login is true an unknown token is refused. */
	public static void api(String path, boolean login, Api api) {
		APIS.put(path, api);
		LOGIN.put(path, login);
	}

	public static JSONObject fail(int ret, String msg) {
		JSONObject json = new JSONObject();
		json.put("ret", ret);
		json.put("msg", msg);
		return json;
	}

	/** A needDecrypt field: DES text of the string, or of the JSON of anything else. */
	public static String enc(Object value) throws Exception {
		return DesUtil.encrypt(value instanceof String ? (String) value : JSON.toJSONString(value), RESPONSE_KEY);
	}

	/** The loopback address to serve on: the setting letmedo.host, else the JVM's loopback (several JVMs may each take one). */
	static InetAddress host() throws Exception {
		return InetAddress.getByName(System.getProperty("letmedo.host", InetAddress.getLoopbackAddress().getHostAddress()));
	}

	/** Starts on loopback (port 0: any free port) and returns the bound port. */
	public static int start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(host(), port), 0);
		server.createContext("/los-web/", LetMeDoServer::serveApi);
		Pages.contexts(server);
		ChatServer.start(ChatServer.PORT);
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("LetMeDo server stand-in at " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port
				+ " (run the client with -Dletmedo.server=" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + ")");
	}

	private static void serveApi(HttpExchange ex) {
		JSONObject answer;
		try {
			answer = answer(ex);
		} catch (Exception e) {
			e.printStackTrace();
			answer = fail(-9999, "服务器错误：" + e);
		}
		try {
			byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static JSONObject answer(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath().substring("/los-web/".length());
		Api api = APIS.get(path);
		if (api == null) {
			return fail(-404, "no such api: " + path);
		}
		Call call = new Call();
		call.host = ex.getLocalAddress().getAddress().getHostAddress();
		String content = readContent(ex, call);
		call.req = decrypt(content);
		if (call.req == null) {
			return fail(-1, "请求无法解密");
		}
		String sign = (String) call.req.remove("sign");
		if (sign == null || !sign.equals(DesUtil.md5(JSON.toJSONString(new TreeMap<String, Object>(call.req)) + Constant.SIGN_KEY))) {
			return fail(-1, "签名错误");
		}
		call.user = DATA.userByToken(call.req.getString("token"));
		if (LOGIN.get(path) && call.user == null) {
			return fail(-999, "登录已失效，请重新登录");
		}
		JSONObject json = api.handle(call);
		if (!json.containsKey("ret")) {
			json.put("ret", 0);
		}
		return json;
	}

	static JSONObject decrypt(String content) {
		for (String key : REQUEST_KEYS) {
			try {
				return JSON.parseObject(DesUtil.decrypt(content.trim(), key));
			} catch (Exception wrongKey) {
				// the next key
			}
		}
		return null;
	}

	/** The encrypted request text; for multipart uploads the "params" part, the file parts go to call.files. */
	private static String readContent(HttpExchange ex, Call call) throws Exception {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.startsWith("multipart/form-data")) {
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		}
		String params = null;
		String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
		for (String part : body.split("\r\n" + boundary)) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String data = part.substring(headEnd + 4);
			int nameAt = head.indexOf("name=\"") + 6;
			String name = head.substring(nameAt, head.indexOf('"', nameAt));
			if (head.contains("filename=")) {
				if (!call.files.containsKey(name)) {
					call.files.put(name, new ArrayList<byte[]>());
				}
				call.files.get(name).add(data.getBytes(StandardCharsets.ISO_8859_1));
			} else if ("params".equals(name)) {
				params = data;
			}
		}
		return params;
	}
}
