/*
 * Checks TimeUtil's conversions of server time strings: the display formats, millisecond parsing,
 * and the recentDays choice between a time alone for today and the full date otherwise.
 */
package com.velvivio.core.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class TimeUtilTest {

	@Test
	public void formatsServerTimes() {
		assertEquals("2015-03-08 09:05", TimeUtil.getTimeString("2015-03-08 09:05:41"));
		assertEquals("03-08 09:05", TimeUtil.getTimeString1("2015-03-08 09:05:41"));
		assertEquals("2015.03.08", TimeUtil.getTimeString2("2015-03-08 09:05:41"));
		// A string that does not parse comes back unchanged.
		assertEquals("not a time", TimeUtil.getTimeString("not a time"));
	}

	@Test
	public void fiveMinutesApartAre300000Millis() {
		// getMillis expects two spaces between date and time, as both inputs have.
		long a = TimeUtil.getMillis("2015-03-08  09:00:00");
		long b = TimeUtil.getMillis("2015-03-08  09:05:00");
		assertEquals(1000 * 60 * 5, b - a);
	}

	@Test
	public void recentDaysShowsOnlyTheTimeForToday() {
		long now = System.currentTimeMillis();
		// Today's time is built in the same two-space pattern, so recentDays shows only HH:mm; an
		// older date keeps the year and date.
		String today = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(new Date(now));
		assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(now)), TimeUtil.recentDays(today));
		assertEquals("2001-02-03 04:05", TimeUtil.recentDays("2001-02-03  04:05:06"));
	}
}
