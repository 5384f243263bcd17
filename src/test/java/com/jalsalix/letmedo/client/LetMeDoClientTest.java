/*
 * Calls LetMeDoClient against the server reached through TestServer, and reads LetMeDoServer.DATA
 * directly where a code or a stored field must be checked. It covers fast SMS-code registration
 * and login, the classic register, login, logout and reset flow, refusal of wrong codes and
 * unknown tokens, and the private convert method that maps a JSON reply onto a response bean. Fast
 * login needs vcode first, since that request makes the server issue the code the login sends.
 * Each test uses its own mobile number, so users in the shared server data do not collide.
 */
package com.jalsalix.letmedo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.FastRegLoginRequest;
import com.jalsalix.letmedo.client.request.FastRegLoginVcodeRequest;
import com.jalsalix.letmedo.client.request.ForgotPasswordRequest;
import com.jalsalix.letmedo.client.request.RegisterVcodeRequest;
import com.jalsalix.letmedo.client.request.UserLoginRequest;
import com.jalsalix.letmedo.client.request.UserLogoutRequest;
import com.jalsalix.letmedo.client.request.UserRegisterRequest;
import com.jalsalix.letmedo.client.request.UserResetPasswordRequest;
import com.jalsalix.letmedo.client.request.version.VersionViewByIdRequest;
import com.jalsalix.letmedo.client.response.FastRegLoginResponse;
import com.jalsalix.letmedo.client.response.UserLoginResponse;
import com.jalsalix.letmedo.client.response.order.ViewServiceOrderInfoResponse;
import com.jalsalix.letmedo.client.response.version.VersionViewByIdResponse;
import com.jalsalix.letmedo.client.test.TestUser;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import server.LetMeDoServer;
import server.TestServer;

public class LetMeDoClientTest {

	private final LetMeDoClient client = new LetMeDoClient();

	@BeforeClass
	public static void startServer() throws Exception {
		// The return value is ignored; the call only readies the server before the first request.
		TestServer.address();
	}

	private String vcode(String mobile) {
		FastRegLoginVcodeRequest request = new FastRegLoginVcodeRequest();
		request.setMobile(mobile);
		// Returns the code the server puts in its reply, so the login can be completed without any
		// SMS.
		return client.doPost(request).getVcode();
	}

	private FastRegLoginResponse fastLogin(String mobile, String vcode) {
		FastRegLoginRequest request = new FastRegLoginRequest();
		request.setMobile(mobile);
		request.setVcode(vcode);
		return client.doPost(request);
	}

	@Test
	public void fastRegisterThenLoginIsTheSameUser() {
		FastRegLoginResponse first = fastLogin("13800000011", vcode("13800000011"));
		assertEquals(0, first.getRet().intValue());
		// isReg is "1" on the first login of a number and "0" after it, while the user id stays
		// the same and the token changes.
		assertEquals("1", first.getIsReg());
		assertNotNull(first.getLoginUserBean().getToken());
		assertEquals("13800000011", first.getLoginUserBean().getUser().getMobile());

		FastRegLoginResponse again = fastLogin("13800000011", vcode("13800000011"));
		assertEquals(0, again.getRet().intValue());
		assertEquals("0", again.getIsReg());
		assertEquals(first.getLoginUserBean().getUser().getId(), again.getLoginUserBean().getUser().getId());
		assertNotEquals(first.getLoginUserBean().getToken(), again.getLoginUserBean().getToken());

		VersionViewByIdRequest version = new VersionViewByIdRequest();
		version.setToken(again.getLoginUserBean().getToken());
		// A request carrying the second token must be accepted, which shows the newest token is
		// live.
		VersionViewByIdResponse versionResponse = client.doPost(version);
		assertEquals(0, versionResponse.getRet().intValue());
		assertNotNull(versionResponse.getVersionInfo().getVersionCode());
	}

	@Test
	public void installCommonAddressHelperSendsItsAddress() {
		FastRegLoginResponse login = fastLogin("13800000015", vcode("13800000015"));
		// The helper must send the address text unchanged; it is read back from the first address
		// stored for this mobile on the server.
		TestUser.testUserInstallCommonAddr(login.getLoginUserBean().getToken(), "人民路2号");
		assertEquals("人民路2号", LetMeDoServer.DATA.usersByMobile.get("13800000015").addresses.get(0).getString("address"));
	}

	@Test
	public void wrongCodeIsRefused() {
		String code = vcode("13800000002");
		// Picks a code certain to differ from the issued one: if the server gave "000000",
		// "111111" is sent instead.
		FastRegLoginResponse response = fastLogin("13800000002", code.equals("000000") ? "111111" : "000000");
		assertNotEquals(0, response.getRet().intValue());
		assertNotNull(response.getMsg());
		assertNull(response.getLoginUserBean());
		// A refused attempt does not void the issued code, since the correct one still logs in.
		assertEquals(0, fastLogin("13800000002", code).getRet().intValue());
	}

	private UserLoginResponse login(String mobile, String password) {
		UserLoginRequest request = new UserLoginRequest();
		request.setMobile(mobile);
		request.setPassword(password);
		return client.doPost(request);
	}

	@Test
	public void registerLoginLogoutAndResetPassword() {
		String mobile = "13800000004";
		RegisterVcodeRequest codeRequest = new RegisterVcodeRequest();
		codeRequest.setMobile(mobile);
		assertEquals(0, client.doPost(codeRequest).getRet().intValue());
		UserRegisterRequest register = new UserRegisterRequest();
		register.setMobile(mobile);
		register.setPassword("p1");
		register.setPasswordConfirm("p1");
		register.setVcode(LetMeDoServer.DATA.codes.get("register:" + mobile)); // the SMS stand-in
		assertEquals(0, client.doPost(register).getRet().intValue());
		assertNotEquals(0, client.doPost(register).getRet().intValue()); // registered already

		assertNotEquals(0, login(mobile, "wrong").getRet().intValue());
		String token = login(mobile, "p1").getLoginUserBean().getToken();
		UserLogoutRequest logout = new UserLogoutRequest();
		logout.setToken(token);
		assertEquals(0, client.doPost(logout).getRet().intValue());
		assertNotEquals(0, client.doPost(logout).getRet().intValue()); // the token is gone

		ForgotPasswordRequest forgot = new ForgotPasswordRequest();
		forgot.setMobile(mobile);
		assertEquals(0, client.doPost(forgot).getRet().intValue());
		UserResetPasswordRequest reset = new UserResetPasswordRequest();
		reset.setMobile(mobile);
		reset.setNewPassword("p2");
		// The reset code is stored under the reset: prefix, apart from the register: code used
		// above.
		reset.setVcode(LetMeDoServer.DATA.codes.get("reset:" + mobile));
		assertEquals(0, client.doPost(reset).getRet().intValue());
		// After the reset the old password fails and the new one works.
		assertNotEquals(0, login(mobile, "p1").getRet().intValue());
		assertEquals(0, login(mobile, "p2").getRet().intValue());
	}

	@Test
	public void unknownTokenIsRefused() {
		VersionViewByIdRequest version = new VersionViewByIdRequest();
		version.setToken("no-such-token");
		VersionViewByIdResponse response = client.doPost(version);
		assertNotEquals(0, response.getRet().intValue());
		// A refused request leaves the payload null rather than an empty bean.
		assertNull(response.getVersionInfo());
	}

	@Test
	public void convertFillsDecryptedListAndNestedBeanFields() throws Exception {
		JSONObject user = new JSONObject();
		user.put("id", 7L);
		user.put("name", "张三");
		JSONObject apply = new JSONObject();
		apply.put("mobile", "13800000003");
		apply.put("isOk", 1);
		JSONObject json = new JSONObject();
		json.put("ret", 0);
		json.put("msg", "ok");
		// Values pass through LetMeDoServer.enc, so convert has to decrypt a plain string, a
		// nested object and a list before it fills fields.
		json.put("holdUp", LetMeDoServer.enc("1"));
		json.put("requireInfo", LetMeDoServer.enc(user));
		json.put("list", LetMeDoServer.enc(Arrays.asList(apply, apply)));

		// convert is private and static, as the null receiver shows, so it is reached by
		// reflection with its exact parameter types, Class and JSONObject.
		Method convert = LetMeDoClient.class.getDeclaredMethod("convert", Class.class, JSONObject.class);
		convert.setAccessible(true);
		ViewServiceOrderInfoResponse response = (ViewServiceOrderInfoResponse) convert.invoke(null, ViewServiceOrderInfoResponse.class, json);

		assertEquals(0, response.getRet().intValue());
		assertEquals("ok", response.getMsg());
		assertEquals("1", response.getHoldUp());
		assertEquals(Long.valueOf(7), response.getRequireInfo().getId());
		assertEquals("张三", response.getRequireInfo().getName());
		assertEquals(2, response.getList().size());
		// Both list entries come from the same JSON object, so each index must map to a typed bean
		// with a String mobile and an Integer isOk.
		assertEquals("13800000003", response.getList().get(1).getMobile());
		assertEquals(1, response.getList().get(0).getIsOk().intValue());
		// A key absent from the JSON leaves its field null.
		assertNull(response.getOrderInfo());
	}
}
