/*
 * Base64-encodes the text's UTF-8 bytes; NO_WRAP keeps the result on one line, so "abc" gives
 * "YWJj".
 */
package android.Wei;

import android.util.Base64;

import java.nio.charset.Charset;

//						Base64编码
public class Base {
	public static String encode(String Text) {
		return Base64.encodeToString(Text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
