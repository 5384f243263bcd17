/*
 * Builds the request for a membership recharge. The token and rechargeType are always put into a
 * JSON object. The level id and recharge case are added only when they are non-empty. The body
 * then goes through doSign, fastjson serialization and DES encryption with a fixed key literal.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.MemberRechargeResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述 会员充值
 */
public class MemberRechargeRequest extends BaseRequest implements
		ClientRequest<MemberRechargeResponse> {
	/**
	 * token ：用户身份识别码
	 */
	private String token;

	/**
	 * memberShipLevelId : 等级id
	 */
	private String memberShipLevelId;

	/**
	 * rechargeType : 充值的类型
	 */
	private String rechargeType;

	/**
	 * rechargeCase : 充值的方案
	 */
	private String rechargeCase;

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
		// These two keys are put unconditionally, even when the fields are null. The two fields
		// below are optional.
		a_requestBody.put("rechargeType", this.rechargeType);
		// StringUtils.isNotEmpty is false for both null and "", so an unset or blank level id
		// leaves the key out entirely. For example, memberShipLevelId "" gives a body with only
		// token and rechargeType, while "2" adds memberShipLevelId:"2".
		if (StringUtils.isNotEmpty(this.memberShipLevelId)) {
			a_requestBody.put("memberShipLevelId", this.memberShipLevelId);
		}
		// The same rule applies here. rechargeCase null or "" omits the key, and any other string,
		// including " ", is sent.
		if (StringUtils.isNotEmpty(this.rechargeCase)) {
			a_requestBody.put("rechargeCase", this.rechargeCase);
		}
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)),
				"YOUR_DES_KEY");
	}

	/**
	 * 获得当前响应对应的类
	 * 
	 * @return
	 */
	@Override
	public Class<MemberRechargeResponse> getResponseClass() {
		return MemberRechargeResponse.class;
	}

	/**
	 * 获得接口url
	 * 
	 * @return
	 */
	@Override
	public String getApiUrl() {
		return "account/operate/memberRecharge";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMemberShipLevelId() {
		return memberShipLevelId;
	}

	public void setMemberShipLevelId(String memberShipLevelId) {
		this.memberShipLevelId = memberShipLevelId;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getRechargeCase() {
		return rechargeCase;
	}

	public void setRechargeCase(String rechargeCase) {
		this.rechargeCase = rechargeCase;
	}

}
