/*
 * Holds the reply's key and code plus a string map reached only through put and get. The codec
 * writes the map as its data element and fills it back key by key.
 */
package com.jalsalix.letmedo.bkcim.nio.mutual;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 服务端对SentBody的应答 (the key it answers and a result code)
 */
public class ReplyBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private String code;

	/**
	 * Created with the object so the decoder can add to it in place; put replaces an earlier value
	 * for the same key.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void put(String k, String v) {
		data.put(k, v);
	}

	public String get(String k) {
		return data.get(k);
	}

	@Override
	public String toString() {
		return "ReplyBody[key=" + key + ", code=" + code + ", data=" + data + "]";
	}
}
