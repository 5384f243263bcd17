package com.jalsalix.letmedo.until;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具
 */
public class StringUtil {

	/** GB2312 codes where each first pinyin letter starts (level-1 hanzi are sorted by pinyin) */
	private static final int[] GB_STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
			0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
			0xD4D1, 0xD7FA };

	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/** null, "" and the text "null" count as empty */
	public static boolean isEmpty(String str) {
		return Util.isNull(str);
	}

	public static String toString(Object o) {
		return o == null ? "" : o.toString();
	}

	/** Upper-case first letter of the name's pinyin (or of a Latin name), the digit itself, or "#" */
	public static String getFirstHanyuPinyin(String name) {
		if (isEmpty(name)) {
			return null;
		}
		char c = name.trim().length() == 0 ? '#' : name.trim().charAt(0);
		if (c < 128) {
			return Character.isLetterOrDigit(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
		}
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length == 2) {
				int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
				for (int i = 0; i < GB_LETTERS.length(); i++) {
					if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
						return String.valueOf(GB_LETTERS.charAt(i));
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return "#";
	}

	/** Drops the device's own emoji (characters outside the BMP) that the chat cannot show; app emotions stay */
	public static String filterFace(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (!Character.isSurrogate(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
