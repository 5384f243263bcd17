/*
 * Holds the identity fields of a client session and mirrors each one into a SentBody whose key is
 * the client-bind request key, so the body is ready to send as a bind request. Each setter other
 * than setSentBody writes both the field and the same-named entry in the body, while getters read
 * only the field. After setSentBody, later setters write into the new body, which holds none of
 * the earlier entries unless the caller put them there.
 */
package com.jalsalix.letmedo.bkcim.nio.session;

import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;

/**
 * @ClassName: CIMSession
 * @Description: CIM连接在服务器上成功后会话数据
 */
public class CIMSession {

	private String account;
	private String deviceId;
	private String channel;
	private String nickName;
	private String mobile;
	private String token;
	private String device;
	private String host;
	/**
	 * Created in the constructor so setters can put into it without a null check; after
	 * setSentBody(null), every mirrored setter throws NullPointerException.
	 */
	private SentBody sentBody; 

	public CIMSession()
	{
		// The key is set before any field, so the body is a bind request even if no setter is ever
		// called.
		sentBody = new SentBody();
		sentBody.setKey(CIMConstant.RequestKey.CLIENT_BIND);
	}
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
		// The body entry name matches the field name; the same pattern holds for every mirrored
		// setter below.
		sentBody.put("account", account);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		sentBody.put("deviceId", deviceId);
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
		sentBody.put("channel", channel);
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
		sentBody.put("nickName", nickName);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
		sentBody.put("mobile", mobile);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		sentBody.put("token", token);
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
		sentBody.put("device", device);
	}

	public SentBody getSentBody() {
		return sentBody;
	}

	public void setSentBody(SentBody sentBody) {
		this.sentBody = sentBody;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
		sentBody.put("host", host);
	}

}
