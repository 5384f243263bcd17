package com.velvivio.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Display formats of server times (Strings of "yyyy-MM-dd HH:mm:ss" or epoch ms). */
public class TimeUtil {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss" };

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Parses a time string; null when it is not a time. */
	private static Date parse(String time) {
		if (time == null)
			return null;
		String s = time.trim().replaceAll("\\s+", " ");
		if (s.matches("\\d{10,13}"))
			return new Date(Long.parseLong(s));
		for (String p : PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
			f.setLenient(false);
			try {
				return f.parse(s);
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}

	private static String display(String time, String pattern) {
		Date d = parse(time);
		return d == null ? time : format(pattern, d);
	}

	/** "yyyy-MM-dd HH:mm". */
	public static String getTimeString(String time) {
		return display(time, "yyyy-MM-dd HH:mm");
	}

	public static String getTimeString(long millis) {
		return format("yyyy-MM-dd HH:mm", new Date(millis));
	}

	/** "MM-dd HH:mm". */
	public static String getTimeString1(String time) {
		return display(time, "MM-dd HH:mm");
	}

	/** "yyyy.MM.dd". */
	public static String getTimeString2(String time) {
		return display(time, "yyyy.MM.dd");
	}

	/** "HH:mm" today, "昨天 HH:mm" yesterday, "前天 HH:mm" the day before, else "yyyy-MM-dd HH:mm". */
	public static String recentDays(String time) {
		Date d = parse(time);
		if (d == null)
			return time;
		Calendar day = Calendar.getInstance();
		day.setTime(d);
		Calendar today = Calendar.getInstance();
		int days = (int) Math.round((startOfDay(today) - startOfDay(day)) / 86400000.0);
		String hm = format("HH:mm", d);
		if (days == 0)
			return hm;
		if (days == 1)
			return "昨天 " + hm;
		if (days == 2)
			return "前天 " + hm;
		return format("yyyy-MM-dd HH:mm", d);
	}

	private static long startOfDay(Calendar c) {
		Calendar s = (Calendar) c.clone();
		s.set(Calendar.HOUR_OF_DAY, 0);
		s.set(Calendar.MINUTE, 0);
		s.set(Calendar.SECOND, 0);
		s.set(Calendar.MILLISECOND, 0);
		return s.getTimeInMillis();
	}

	/** The time in milliseconds; 0 when it is not a time. */
	public static long getMillis(String time) {
		Date d = parse(time);
		return d == null ? 0 : d.getTime();
	}
}
