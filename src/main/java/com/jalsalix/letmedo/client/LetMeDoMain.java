/*
 * Drives the client by hand: main requests a fast-registration code for a mobile number, signs in
 * with it, prints the returned token and passes that token to a version lookup. The other static
 * methods are not called from main. Each one chains TestOrder, TestAccount or TestUser calls with
 * fixed ids and values. All of them except regUsers and test take or obtain a token first and hand
 * it to every later call, so a login must come before them. Results go only to standard output,
 * and no state is kept between methods.
 */
package com.jalsalix.letmedo.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.response.FastRegLoginResponse;
import com.jalsalix.letmedo.client.response.UserLoginResponse;
import com.jalsalix.letmedo.client.test.TestAccount;
import com.jalsalix.letmedo.client.test.TestOrder;
import com.jalsalix.letmedo.client.test.TestUser;
import com.jalsalix.letmedo.client.test.TestVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LetMeDoMain{
	
	private static final String latitude = "32.042527"; //纬度
	private static final String longitude ="118.735443"; //经度
	
	public static void main(String[] args) throws IOException {

		//-------------------注册登录测试-------------
		String mobile = "12345678900";
		// Java evaluates the inner call first, so the verification code is requested and then used
		// by the login in one statement.
		FastRegLoginResponse fastRegLoginResponse = TestUser.testUserFastLogin(mobile, TestUser.testGetFastRegisterVcode(mobile));
		// The chain assumes both the response and its login bean are non-null; if either is null,
		// a NullPointerException is thrown before anything is printed.
		String token = fastRegLoginResponse.getLoginUserBean().getToken();
		System.out.println("token = " + token);
		// Only the token is supplied here; the two trailing arguments are passed as null.
		TestVersion.testVersionFindVersionById(token,null,null);
	}
	
	/**
	 * Builds one stock entry with fixed order, goods and resource ids and submits it under the
	 * given token; the l suffix makes the ids long literals.
	 */
	public static void testadd(String token){
		OrderStock orderStock = new OrderStock();
		orderStock.setOrderId(1627l);   //订单Id
		orderStock.setGoodsId(1403l);  //商品Id
		orderStock.setGoodsNumber(2); //商品数量
		orderStock.setResourceId(387l);  //资源Id
		orderStock.setStockType(1);
		orderStock.setSummary("测试商品订单备货");//摘要
		orderStock.setTotalCash(100);//现金小计
		TestOrder.testAddOrderStock(token, orderStock);
	}
	
	/**
	 * Fills the same fields as testadd plus id 4, then passes the bean to the same TestOrder call.
	 */
	public static void testUpdate(String token){
		OrderStock orderStock = new OrderStock();
		orderStock.setId(4l);  //商品订单库存Id
		orderStock.setOrderId(1627l);   //订单Id
		orderStock.setGoodsId(1403l);  //商品Id
		orderStock.setGoodsNumber(2); //商品数量
		orderStock.setResourceId(387l);  //资源Id
		orderStock.setStockType(1);
		orderStock.setSummary("测试商品订单备货");//摘要
		orderStock.setTotalCash(100);//现金小计
		TestOrder.testAddOrderStock(token, orderStock);
	}
	
	/**
	 * Registers 32 numbers in sequence; each number's code is requested just before the register
	 * call that uses it.
	 */
	public static void regUsers (){
		
		String md = "300000000";
		List<String> mdList = new ArrayList<String>();
		// The index is padded to two digits, so i = 5 gives "30000000005" and i = 12 gives
		// "30000000012"; every entry is 11 characters long.
		for(int i=0; i<32; i++){
			if(i<10){
				mdList.add(md + "0" + i);
			}else{
				mdList.add(md + i);
			}
		}
		
		// The whole list is printed as a JSON array before any network call, so the numbers are
		// visible even if a registration fails partway.
		System.out.println(JSON.toJSONString(mdList));
		
		for (String string : mdList) {
			String vcode = TestUser.testGetRegisterVcode(string);
			TestUser.testRegister(string, vcode, "123456", "123456", "13900000001");
			
			System.out.println("mobile[" + string + "] vcode = [" + vcode + "]");

		}
		
	}
	
	/**
	 * Parses a single-quoted JSON text whose userId is null and prints what getLong returns for
	 * it.
	 */
	public static void test(){
		String s = "{'userId':null}";
		JSONObject jsonObject = JSONObject.parseObject(s);
		Long l = jsonObject.getLong("userId");
		System.out.println(l);
	}
	
	/**
	 * Every call shares one token and uses fixed order ids, and the calls run one after another in
	 * the order listed.
	 */
	public static void orderTest(LetMeDoMain letmedoMain,String token) throws IOException {
		TestOrder.testViewRequireOrder(token, "78");
		TestOrder.testViewServiceOrder(token, "77");
		// Coordinates are passed as strings, longitude before latitude, in both address groups.
		TestOrder.testOrderGenerate(token,"1", "求购电影票2","需要两张河西万达广场IMAX电影票《后会无期》，送到示例路示例园区",
				"13900000001","3600","示例路1号示例园区一号楼5楼示例公司", "118.735443", "32.042527","","示例路1号示例园区一号楼5楼示例公司", "118.735443", 
				"32.042527","1","1","1");
		TestOrder.testOrderUpdate(token,"76","代购","13900000001","买只烤鸭吧","36","示例园区5楼","7",
				"118.735443","32.042527");
		TestOrder.testOrderCancelByRequire(token, "80");
		TestOrder.testPayCashAndPublish(token, "210", "123456", "284");
		TestOrder.testOrderRob(token, "80");
		TestOrder.testOrderConfirmForServiceRob(token,"80","110","1");
		TestOrder.testOrderCancelByService(token, "79");
		TestOrder.testOrderRequireRefuseService(token, "79", "110");
		TestOrder.testOrderRequireAgreeOtherService(token, "12");
		TestOrder.testOrderRequireRefuseOtherService(token, "79");
		TestOrder.testOrderFinshCheck(token,"79");
		TestOrder.testViewRequireOrderList(token,"1","1","10");
		TestOrder.testViewServiceOrderList(token,"4","1","0");
	}
	
	/**
	 * The second argument is the four-letter text "null", not a Java null reference; the pay
	 * password is installed before it is updated from that same value.
	 */
	public static void accountTest(LetMeDoMain letmedoMain,String token) throws IOException{
		TestAccount.testFindAccountDetails(token, "1", "null", "1", "0");
		
		TestAccount.testViewAccount(token);
		TestAccount.testInstallPayPassword(token, "1234567");
		TestAccount.testUpdatePayPassword(token, "1234567", "7654321");
	}
	
	
	/**
	 * Logs in once and reuses the returned token for every later call; the forgot-password step
	 * returns a code that the reset call then uses.
	 */
	public static void userTest() throws IOException{
		String mobile = "13900000002";
		String password = "your-password";
		String newPassword = "your-new-password";
		String forgetPassword = "forgetPassword";
		TestUser.testGetRegisterVcode(mobile);
		UserLoginResponse userLoginResponse = TestUser.testLogin(mobile, password);
		TestUser.testModifyPassword(userLoginResponse.getLoginUserBean().getToken(),password,newPassword);
		
		TestUser.testUserBlackList(userLoginResponse.getLoginUserBean().getToken(),"1");
		TestUser.testLogout(userLoginResponse.getLoginUserBean().getToken());
		TestUser.testUserAlbumAccessRightSet(userLoginResponse.getLoginUserBean().getToken(), "2");
		TestUser.testUserLocationVisibleSet(userLoginResponse.getLoginUserBean().getToken(),"2");
		TestUser.testUserFriendsAddValidation(userLoginResponse.getLoginUserBean().getToken(), "2");
		TestUser.testUserPersonalInformation(userLoginResponse.getLoginUserBean().getToken());
		TestUser.testFileUpload(userLoginResponse.getLoginUserBean().getToken());
		TestUser.testIdentityVerify(userLoginResponse.getLoginUserBean().getToken(),"张三","000000199001010000");
		TestUser.testModifySignature(userLoginResponse.getLoginUserBean().getToken(),"今天天气不错");
		
		String vcode111 = TestUser.testForgotPassword(mobile);
		TestUser.testUserResetPassword(mobile, forgetPassword, vcode111);
		TestUser.testRemoveFromBlack(userLoginResponse.getLoginUserBean().getToken(), "44");
		TestUser.testNearbyUsers(userLoginResponse.getLoginUserBean().getToken(), "118.729731", "32.037903", "0", "0");
		TestUser.testServiceProviderAuthentication(userLoginResponse.getLoginUserBean().getToken(), "张三", "000000199001010000");
		
		TestUser.testFriendInformation(userLoginResponse.getLoginUserBean().getToken(), "94");
		TestUser.testAddBlack(userLoginResponse.getLoginUserBean().getToken(), "28");
		TestUser.testSetFaceImage(userLoginResponse.getLoginUserBean().getToken(), "1");
		TestUser.testDeleteAlbumImage(userLoginResponse.getLoginUserBean().getToken(),"39");
		TestUser.testUserFeedbackSuggestion(userLoginResponse.getLoginUserBean().getToken(), "还不错哦");

		TestUser.testAddStranger(userLoginResponse.getLoginUserBean().getToken(), "101");

	}
}
