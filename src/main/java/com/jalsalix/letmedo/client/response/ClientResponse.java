package com.jalsalix.letmedo.client.response;

import java.io.Serializable;

/** Base of all responses: ret (0 = success) and msg. */
public class ClientResponse implements Serializable {

	private Integer ret;
	private String msg;

	public Integer getRet() {
		return ret;
	}

	public void setRet(Integer ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
