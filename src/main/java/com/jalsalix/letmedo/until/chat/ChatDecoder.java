/*
 * Pulls values out of chat content strings by splitting on separators and taking tokens at fixed
 * positions.
 */
package com.jalsalix.letmedo.until.chat;

import com.velvivio.core.data.LogManager;

public class ChatDecoder {
	private static final Object TAG = "ChatDecoder";

	/**
	 * Splits on ':' or ','. For "{a:x,b:y,c:z,d:w}" the tokens at 1, 3, 5 and 7 give x, y, z and
	 * "w}", and the last character of the final token is cut. With fewer than eight tokens it
	 * returns four nulls.
	 */
	public static String[] decodeImageContent(String content) {
		String[] contents = new String[4];
		String[] temp = content.split(":|,");
		if (temp != null && temp.length >= 8) {
			contents[0] = temp[1];
			contents[1] = temp[3];
			contents[2] = temp[5];
			contents[3] = temp[7].substring(0, temp[7].length() - 1);
		} else {
			LogManager.e(TAG, "图片地址转换错误!!!");
		}
		return contents;
	}

	/**
	 * The content must split into exactly two parts around ':', otherwise the result is an empty
	 * string; the final character of the value is dropped.
	 */
	public static String decodeVoiceContent(String content) {
		String voice = "";
		String[] temp = content.split(":");
		if (temp != null && temp.length == 2) {
			voice = temp[1].substring(0, temp[1].length() - 1);
		} else {
			LogManager.e(TAG, "语音地址转换错误!!!");
		}
		return voice;
	}
}
