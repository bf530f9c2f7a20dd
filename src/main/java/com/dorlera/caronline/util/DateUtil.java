package com.dorlera.caronline.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions. Input text may be a millisecond (or 10-digit second) timestamp or a date
 * in one of the usual patterns; text that cannot be read is returned unchanged.
 */
public class DateUtil {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy年MM月dd日", "yyyy.MM.dd", "yyyy/MM/dd" };

	private static Date parse(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		text = text.trim();
		if (text.matches("\\d{10}")) {
			return new Date(Long.parseLong(text) * 1000);
		}
		if (text.matches("\\d{11,}")) {
			return new Date(Long.parseLong(text));
		}
		for (String pattern : PATTERNS) {
			Date date = parse(text, pattern);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	private static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setLenient(false);
		try {
			return format.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** The date text rewritten in outFormat. */
	public static String formatDate(String text, String outFormat) {
		Date date = parse(text);
		return date == null ? text : formatTime(date.getTime(), outFormat);
	}

	public static String format(String text, String outFormat) {
		return formatDate(text, outFormat);
	}

	public static String formatTimestamp(String text, String outFormat) {
		return formatDate(text, outFormat);
	}

	/** Text in inFormat rewritten in outFormat. */
	public static String format(String text, String inFormat, String outFormat) {
		Date date = parse(text, inFormat);
		return date == null ? text : formatTime(date.getTime(), outFormat);
	}

	public static String convertDate(String text, String inFormat, String outFormat) {
		return format(text, inFormat, outFormat);
	}

	/** Milliseconds of text in the given format; 0 when it cannot be read. */
	public static long parseTime(String text, String format) {
		Date date = parse(text, format);
		return date == null ? 0 : date.getTime();
	}

	public static String formatTime(long millis, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
	}
}
