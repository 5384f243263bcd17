/*
 * Builds the encrypted body for the robGoodsOrder endpoint, a flash-purchase order. The six string
 * fields are declared after the methods but are filled through the setters and read only when
 * getRequestContent runs. That method puts token, mobile, biaokeId, resourceId and goodsId
 * unconditionally and publicUserId only when it is non-empty. It then signs, serializes and
 * encrypts the object with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderRobGoodsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 抢购
 *
 */
public class OrderRobGoodsRequest extends BaseRequest implements
ClientRequest<OrderRobGoodsResponse>
{
	@Override
	public String getRequestContent() throws Exception
	{
		JSONObject json = new JSONObject();
		json.put("token", this.token);
		json.put("mobile", this.mobile);
		// isNotEmpty is false for both null and "", so a request without a merchant user id
		// carries no publicUserId key rather than an empty one.
		if(StringUtils.isNotEmpty(publicUserId))
		{
			json.put("publicUserId", this.publicUserId);
		}
		// These three ids are put even when unset, so a missing goodsId is put as a null value
		// rather than rejected here.
		json.put("biaokeId", this.biaokeId);
		json.put("resourceId",this.resourceId);
		json.put("goodsId", this.goodsId);
		
		// doSign runs only after the conditional publicUserId put, so the signed object includes
		// that key exactly when it was set.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderRobGoodsResponse> getResponseClass()
	{
		return OrderRobGoodsResponse.class;
	}

	@Override
	public String getApiUrl()
	{
		return "order/operate/robGoodsOrder";
	}
	

	/**
	 * 用户登录令牌
	 */
	private String token;
	/**
	 * 用户手机号
	 */
	private String mobile;
	/**
	 * 公共号用户id 商家id
	 */
	private String publicUserId;

	/**
	 * 抢购商品 商品ID
	 */
	private String goodsId;
	
	/**
	 * 标客资源表资源ID
	 */
	private String resourceId;
	
	/**
	 * 标客资源表推广链接ID
	 */
	private String biaokeId;
	
	
	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getPublicUserId()
	{
		return publicUserId;
	}

	public void setPublicUserId(String publicUserId)
	{
		this.publicUserId = publicUserId;
	}


	public String getGoodsId()
	{
		return goodsId;
	}

	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}

	public String getResourceId()
	{
		return resourceId;
	}

	public void setResourceId(String resourceId)
	{
		this.resourceId = resourceId;
	}

	public String getBiaokeId()
	{
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId)
	{
		this.biaokeId = biaokeId;
	}
	
}
