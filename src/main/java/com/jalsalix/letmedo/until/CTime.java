package com.jalsalix.letmedo.until;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class CTime {

	/** Format of the chat dates stored in SQLite */
	private static final String DB_PATTERN = "yyyy-MM-dd  HH:mm:ss";

	public static String getFormDateFromTs(String pattern, long ts) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ts));
	}

	/** The stored date normalised to "yyyy-MM-dd  HH:mm:ss" for display; unparsable text is kept as is */
	public static String getDate(String dbDate) {
		try {
			return getFormDateFromTs(DB_PATTERN, new SimpleDateFormat(DB_PATTERN, Locale.CHINA).parse(dbDate.trim()).getTime());
		} catch (ParseException e) {
			return dbDate;
		}
	}

	/** The last len digits of the current time in milliseconds (a file name) */
	public static String getTime(int len) {
		String s = String.valueOf(System.currentTimeMillis());
		return s.substring(Math.max(0, s.length() - len));
	}
}
