/*
 * Truncates a number's decimals to a DecimalFormat pattern: with "0.00", "3.789" gives 3.78 and
 * "-3.789" gives -3.78, since DOWN rounds toward zero.
 */
package android.Wei;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//						数字操作
public class IntOper {
	//						按格式截取小数位数，不是数字时为0
	public static double DoubleLengthLimit(String Number, String Pattern) {
		DecimalFormat format = new DecimalFormat(Pattern, DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.DOWN);
		return StringOper.ToDouble(format.format(StringOper.ToDouble(Number)));
	}
}
