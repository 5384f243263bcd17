// Stands in for the real LetMeDo server's account APIs (user/info/*): codes, registration, login, logout, password reset.
package server;

import com.alibaba.fastjson.JSONObject;

import server.LetMeDoServer.Call;

import static server.LetMeDoServer.DATA;
import static server.LetMeDoServer.api;
import static server.LetMeDoServer.enc;
import static server.LetMeDoServer.fail;

public class AccountApi {

	static void register() {
		api("user/info/getFastRegisterLoginVcode", false, call -> {
			String mobile = call.req.getString("mobile");
			if (isEmpty(mobile)) {
				return fail(-1, "请输入手机号");
			}
			JSONObject json = new JSONObject();
			json.put("vcode", enc(DATA.newCode("fast", mobile)));
			return json;
		});
		api("user/info/fastRegisterLogin", false, call -> {
			String mobile = call.req.getString("mobile");
			if (!DATA.useCode("fast", mobile, call.req.getString("vcode"))) {
				return fail(-1, "验证码错误");
			}
			Data.User user = DATA.usersByMobile.get(mobile);
			boolean first = user == null;
			if (first) {
				user = DATA.newUser(mobile);
				user.recommended = call.req.getString("recommended");
			}
			JSONObject json = loggedIn(call, user);
			json.put("isReg", enc(first ? "1" : "0"));
			return json;
		});
		api("user/info/getRegisterVcode", false, call -> {
			String mobile = call.req.getString("mobile");
			if (isEmpty(mobile)) {
				return fail(-1, "请输入手机号");
			}
			if (DATA.usersByMobile.containsKey(mobile)) {
				return fail(-1, "该手机号已注册");
			}
			DATA.newCode("register", mobile);
			return new JSONObject();
		});
		api("user/info/register", false, call -> {
			String mobile = call.req.getString("mobile");
			String password = call.req.getString("password");
			if (DATA.usersByMobile.containsKey(mobile)) {
				return fail(-1, "该手机号已注册");
			}
			if (isEmpty(password) || !password.equals(call.req.getString("passwordConfirm"))) {
				return fail(-1, "两次输入的密码不一致");
			}
			if (!DATA.useCode("register", mobile, call.req.getString("vcode"))) {
				return fail(-1, "验证码错误");
			}
			Data.User user = DATA.newUser(mobile);
			user.password = password;
			user.recommended = call.req.getString("recommended");
			return loggedIn(call, user);
		});
		api("user/info/login", false, call -> {
			Data.User user = DATA.usersByMobile.get(call.req.getString("mobile"));
			if (user == null || user.password == null || !user.password.equals(call.req.getString("password"))) {
				return fail(-1, "手机号或密码错误");
			}
			return loggedIn(call, user);
		});
		api("user/info/logout", true, call -> {
			DATA.usersByToken.remove(call.req.getString("token"));
			return new JSONObject();
		});
		api("user/info/forgotPassword", false, call -> {
			String mobile = call.req.getString("mobile");
			if (!DATA.usersByMobile.containsKey(mobile)) {
				return fail(-1, "该手机号未注册");
			}
			DATA.newCode("reset", mobile);
			return new JSONObject();
		});
		api("user/info/resetPassword", false, call -> {
			String mobile = call.req.getString("mobile");
			String password = call.req.getString("newPassword");
			if (isEmpty(password)) {
				return fail(-1, "请输入新密码");
			}
			if (!DATA.useCode("reset", mobile, call.req.getString("vcode"))) {
				return fail(-1, "验证码错误");
			}
			DATA.usersByMobile.get(mobile).password = password;
			return new JSONObject();
		});
	}

	/** A new token for the user: loginUserBean and mina (the chat server's address) of the login responses. */
	static JSONObject loggedIn(Call call, Data.User user) throws Exception {
		JSONObject bean = new JSONObject();
		bean.put("token", DATA.login(user));
		bean.put("user", user.toJson());
		bean.put("hasPassword", user.password == null ? 0 : 1);
		bean.put("viewPermissions", user.viewPermissions);
		bean.put("locationPermissions", user.locationPermissions);
		bean.put("deposit", String.valueOf(user.deposit));
		bean.put("isSetPassword", user.payPassword == null ? 0 : 1);
		JSONObject json = new JSONObject();
		json.put("loginUserBean", enc(bean));
		json.put("mina", enc(call.host));
		return json;
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
