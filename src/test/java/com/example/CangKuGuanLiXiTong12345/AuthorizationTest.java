/*
 * Checks that the registration screen shows the device ID set in AppCase and refuses an empty or
 * wrong code with a toast. The typed code is still saved under RegistrationCode, the screen stays
 * open, and the main menu's Button07 stays visible.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Wei.PreferencesOper;
import android.view.View;

import org.junit.Test;

public class AuthorizationTest extends AppCase {
	@Test
	public void showsTheDeviceAndRefusesAWrongCode() {
		login("wang", "secret");
		insert("tb_Doods", "Name", "螺丝", "UpdateTime", "2020-1-1 8:0:0", "UserID", 1);
		Authorization screen = open(Authorization.class);
		assertEquals("356938035643809", text(screen, R.id.DeviceIdET));
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入正确的注册码！\n\n", toast());
		type(screen, R.id.RegistrationCodeET, "abc");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入正确的注册码！\n\n", toast());
		assertEquals("abc", PreferencesOper.GetPreferences(app, "RegistrationCode", ""));
		assertFalse(screen.isFinishing());

		Type menu = open(Type.class);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.Button07).getVisibility());
	}
}
