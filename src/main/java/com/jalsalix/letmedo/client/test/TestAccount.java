/*
 * Exercises the account endpoints by hand: each static method builds one request object, copies
 * its String arguments into it, posts it through a single shared client and prints the response
 * converted by fastjson. The calls need no order, every method sets the caller's token, and values
 * such as page numbers pass through as text unchanged. Nothing is returned or asserted; results
 * show only on standard output.
 */
package com.jalsalix.letmedo.client.test;

import com.alibaba.fastjson.JSON;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.AccountWidthdrawRequest;
import com.jalsalix.letmedo.client.request.account.InstallPayPasswordRequest;
import com.jalsalix.letmedo.client.request.account.UpdatePayPasswordRequest;
import com.jalsalix.letmedo.client.request.account.UserSubmitPayPasswordResetRequest;
import com.jalsalix.letmedo.client.request.account.ViewFrozenDetailRequest;
import com.jalsalix.letmedo.client.request.account.ViewMerchantAccountRequest;
import com.jalsalix.letmedo.client.request.account.ViewMerchantFrozenCashFlowRequest;
import com.jalsalix.letmedo.client.request.account.ViewPersonalAccountRequest;
import com.jalsalix.letmedo.client.request.account.ViewUserAccountDetailsRequest;

/**
 * 
 * @Title: TestAccount.java 
 * @Package com.jalsalix.letmedo.client.test 
 * @Description: 帐户请求测试
 */
public class TestAccount {

	/**
	 * Created once when the class is first initialized and shared by every method here, so all
	 * calls go through the same client instance.
	 */
	private static LetMeDoClient _client = new LetMeDoClient(); 
	
	/**
	 * 查询人员账户信息
	 * @param token
	 */
	public static void testViewAccount(String token)
	{
		ViewPersonalAccountRequest request = new ViewPersonalAccountRequest();
		request.setToken(token);
		// JSON.toJSON turns the response into a fastjson JSON structure, and string concatenation
		// then prints its JSON text.
		System.out.println("查询人员账户信息：ViewPersonalAccountResponse = "+ JSON.toJSON( _client.doPost(request)));
	}
	
	
	/**
	 * 设置支付密码
	 * @param token
	 * @param password
	 */
	public static void testInstallPayPassword(String token,String password)
	{
		InstallPayPasswordRequest request = new InstallPayPasswordRequest();
		request.setToken(token);
		// Sets a first pay password from one value; the update method below needs both the old and
		// the new value.
		request.setPassword(password);
		System.out.println("设置用户支付密码：InstallPayPasswordResponse = "+ JSON.toJSON( _client.doPost(request)));
	}
	
	/**
	 * 修改用户支付密码
	 * @param token
	 * @param oldpwd
	 * @param newpwd
	 */
	public static void testUpdatePayPassword(String token,String oldpwd,String newpwd)
	{
		UpdatePayPasswordRequest request = new UpdatePayPasswordRequest();
		request.setToken(token);
		request.setNewPassword(newpwd);
		// Old and new passwords go to separate setters, so swapping the arguments would submit the
		// wrong pair.
		request.setOldPassword(oldpwd);
		System.out.println("修改用户支付密码：UpdatePayPasswordResponse = "+ JSON.toJSON( _client.doPost(request)));

	}
	
	/**
	 * 查询账户流水
	 * @param token
	 * @param accountId
	 * @param tradeType
	 * @param pageNum
	 * @param pageSize
	 */
	public static void testFindAccountDetails(String token,String accountId,String tradeType,String pageNum,String pageSize)
	{
		ViewUserAccountDetailsRequest req = new ViewUserAccountDetailsRequest();
		req.setToken(token);
		req.setAccountId(accountId);
		req.setTradeType(tradeType);
		// pageNum and pageSize are passed as text, for example "1" and "10" as in the merchant
		// cash-flow test below; no number check happens here.
		req.setPageNum(pageNum);
		req.setPageSize(pageSize);
		System.out.println("查询账户流水：ViewUserAccountDetailsResponse = "+ JSON.toJSON( _client.doPost(req)));
	}
	
	/**
	 * 查询账户冻结流水
	 * @param token
	 * @param accountId
	 * @param pageNum
	 * @param pageSize
	 */
	public static void testViewFrozenDetails(String token,String accountId,String pageNum,String pageSize)
	{
		ViewFrozenDetailRequest req = new ViewFrozenDetailRequest();
		req.setToken(token);
		req.setAccountId(accountId);
		req.setPageNum(pageNum);
		req.setPageSize(pageSize);
		System.out.println("查询账户冻结流水：ViewUserAccountDetailsResponse = "+ JSON.toJSON( _client.doPost(req)));
	}
	
	
	/**
	 * Submits a pay password reset with the mobile number, new password and vcode; all four values
	 * go into the request unchanged.
	 */
	public static void testUserSubmitResetPayPwd(String token,String mobile,String newPwd,String vcode)
	{
		UserSubmitPayPasswordResetRequest req = new UserSubmitPayPasswordResetRequest();
		req.setMobile(mobile);
		req.setNewPassword(newPwd);
		req.setToken(token);
		req.setVcode(vcode);
		System.out.println("提交修改支付密码申请：UserSubmitPayPasswordResetResponse = "+ JSON.toJSON( _client.doPost(req)));
	}
	
	/**
	 * Fills a withdrawal request with bank, holder, region, amount and cash type; withdrawCash
	 * stays a String and is neither parsed nor checked here.
	 */
	public static void testUserWithDraw(String token,String bankNo,String bankName,String subBankName,
			String userName,String province,String city,String withdrawCash,String cashType)
	{
		AccountWidthdrawRequest req = new AccountWidthdrawRequest();
		req.setBankName(bankName);
		req.setBankNo(bankNo);
		req.setCashType(cashType);
		req.setCity(city);
		req.setProvince(province);
		req.setSubBankName(subBankName);
		req.setToken(token);
		req.setUserName(userName);
		req.setWithdrawCash(withdrawCash);
		System.out.println("用户提现 AccountWidthdrawResponse = "+ JSON.toJSON( _client.doPost(req)));
	}
	
	
	/**
	 * 查询商户的资金账户信息
	 * @param token
	 * @param merchantId
	 */
	public static void testMerchantAccount(String token,String merchantId)
	{
		// Looks up a merchant's fund account using only the merchant ID and token.
		ViewMerchantAccountRequest req = new ViewMerchantAccountRequest();
		req.setMerchantId(merchantId);
		req.setToken(token);
		System.out.println("商户账户详情 ViewMerchantAccountRequest = "+ JSON.toJSON( _client.doPost(req)));
	}
	
	/**
	 * 查询商户的冻结资金流水
	 * @param token
	 * @param merchantId
	 */
	public static void testfrozenMerchantCashFlow(String token,String merchantId)
	{
		ViewMerchantFrozenCashFlowRequest req = new ViewMerchantFrozenCashFlowRequest();
		req.setMerchantId(merchantId);
		req.setToken(token);
		// Paging is fixed to the first page of ten entries, so reading later pages needs a changed
		// call or a new parameter.
		req.setPageNum("1");
		req.setPageSize("10");
		System.out.println("商户账户冻结详情 ViewMerchantFrozenCashFlowResponse = "+ JSON.toJSON( _client.doPost(req)));
	}
	
	
}
