package android.Wei;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

//						Base64编码
public class Base {
	public static String encode(String Text) {
		return Base64.getEncoder().encodeToString(Text.getBytes(StandardCharsets.UTF_8));
	}
}
