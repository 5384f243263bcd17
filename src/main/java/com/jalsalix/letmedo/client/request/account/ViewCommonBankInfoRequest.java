/*
 * Builds a paged request for the user's common bank cards. The token is always put into a JSON
 * object, and pageNum and pageSize are added only when non-empty. The body is then signed through
 * doSign, serialized with fastjson and DES-encrypted with a fixed key literal. The response is
 * read as ViewCommonBankInfoResponse.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewCommonBankInfoResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述 查看常用银行卡信息
 */
public class ViewCommonBankInfoRequest extends BaseRequest implements ClientRequest<ViewCommonBankInfoResponse> {
	/**
	 * token ：用户身份识别码
	 */
	private String token;

	/**
	 * pageNum ：当前页
	 */
	private String pageNum;

	/**
	 * pageSize ：每页条数
	 */
	private String pageSize;

	/**
	 * 获得请求的json内容
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		// Each paging key is added independently. For example, pageNum "1" with pageSize null
		// gives a body with token and pageNum only, and any omitted value is left to the receiving
		// end.
		if (StringUtils.isNotEmpty(this.pageNum)) {
			a_requestBody.put("pageNum", this.pageNum);
		}
		if (StringUtils.isNotEmpty(this.pageSize)) {
			a_requestBody.put("pageSize", this.pageSize);
		}

		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	/**
	 * 获得当前响应对应的类
	 * 
	 * @return
	 */
	@Override
	public Class<ViewCommonBankInfoResponse> getResponseClass() {
		return ViewCommonBankInfoResponse.class;
	}

	/**
	 * 获得接口url
	 * 
	 * @return
	 */
	@Override
	public String getApiUrl() {
		// The path string is sent exactly as written here, so changing its spelling changes the
		// endpoint that is called.
		return "account/view/findCommonBankCark";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
