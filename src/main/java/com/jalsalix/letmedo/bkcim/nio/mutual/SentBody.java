/*
 * A request key plus string parameters in a map reached only through put and get; the codec sends
 * the map as the data element.
 */
package com.jalsalix.letmedo.bkcim.nio.mutual;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 客户端发往服务端的请求 (a key and its string parameters)
 */
public class SentBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	/**
	 * Created eagerly so the decoder can add entries; a null value put here is left out when
	 * encoding.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void put(String k, String v) {
		data.put(k, v);
	}

	public String get(String k) {
		return data.get(k);
	}

	@Override
	public String toString() {
		return "SentBody[key=" + key + ", data=" + data + "]";
	}
}
