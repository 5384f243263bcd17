/*
 * Sends a token, a search condition and two paging values to "user/location/fuzzyQuery". All four
 * fields are set before getRequestContent, which puts them into a fastjson object and runs it
 * through the inherited doSign. It then serializes the result and encrypts it with DesUtil under a
 * fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserQueryFuzzilyResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 根据条件模糊查询附近的人
 * 
 *
 */
public class UserQueryFuzzilyRequest extends BaseRequest implements ClientRequest<UserQueryFuzzilyResponse>{

	/** 用户登录token **/
	private String token;
	/** 查询的内容 **/
	private String condition;
	/** 第几页 **/
	private String pageIndex;
	/** 每页的记录数 **/
	private String rowCount;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("condition", condition);
		// pageIndex and rowCount are Strings, so setPageIndex("2") and setRowCount("20") yield
		// "pageIndex":"2" and "rowCount":"20" as JSON strings, not numbers. Nothing here checks
		// that they are numeric or positive.
		json.put("pageIndex", pageIndex);
		json.put("rowCount", rowCount);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserQueryFuzzilyResponse > getResponseClass() { 
		
		return UserQueryFuzzilyResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/location/fuzzyQuery";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getRowCount() {
		return rowCount;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}
}
