/*
 * Formats the current time with a caller's pattern under the China locale, and counts whole days
 * up to a yyyyMMdd date.
 */
package com.icox.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SystemTime {

	public static String formatCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	public static String getCurrentDateTime() {
		return formatCurrentTime("yyyyMMddHHmmss");
	}

	public static String getCurrentDate() {
		return formatCurrentTime("yyyy-MM-dd HH:mm");
	}

	/**
	 * 从 from 当天到 yyyyMMdd 那天的天数，已过期时为负数
	 */
	public static int daysBetween(Date from, String yyyyMMdd) throws ParseException {
		Date to = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(yyyyMMdd);
		Calendar start = Calendar.getInstance();
		start.setTime(from);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		// from is cut to midnight and the parsed date is already midnight, so rounding absorbs a
		// 23 or 25 hour day. Example: any time on day D against day D+3 gives 3; against D-1 it
		// gives -1.
		return (int) Math.round((to.getTime() - start.getTimeInMillis()) / 86400000.0);
	}
}
