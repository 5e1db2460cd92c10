/*
 * Shows toasts centered horizontally and YOffset pixels below the top of the screen, Times times
 * in a row, or none when Times is zero or less; also returns a fixed welcome text.
 */
package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

//						提示信息
public class MessageOper {
	//						在离顶部YOffset处显示提示，显示Times次
	public static void LocatableMessage(Context context, String Text, int Duration, int YOffset, int Times) {
		for (int i = 0; i < Times; i++) {
			Toast toast = Toast.makeText(context, Text, Duration);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, YOffset);
			toast.show();
		}
	}

	//						欢迎语
	public static String WelcomeSpeech() {
		return "\n\n欢迎使用！\n\n";
	}
}
