/*
 * Formats the current time and measures whole days between two date-time texts. Each uses the
 * shared pattern with US digits in the default time zone.
 */
package android.Wei;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//						时间操作
public class TimeOper {
	private static final String DateTimePattern = "yyyy-MM-dd HH:mm:ss";

	//						今天，如20170205
	public static int getNowIntDate() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
	}

	//						现在，如2017-02-05 08:05:03
	public static String getNowDateTime() {
		return new SimpleDateFormat(DateTimePattern, Locale.US).format(new Date());
	}

	//						两个时间之差：[0]为相差的整天数，时间也可不补零，如2017-2-5 8:5:3
	public static long[] GregorianCalendarTimeDifference(String From, String To) {
		SimpleDateFormat format = new SimpleDateFormat(DateTimePattern, Locale.US);
		try {
			// Milliseconds are divided by one day's length and truncated, so 8:00 on one day to
			// 7:00 the next gives 0; an earlier To gives a negative count, and unparsable text
			// gives 0.
			return new long[] { (format.parse(To).getTime() - format.parse(From).getTime()) / (24L * 60 * 60 * 1000) };
		} catch (ParseException e) {
			return new long[] { 0 };
		}
	}
}
