/*
 * Drives the login screen: each test stores a user with login, opens MainActivity, then checks the
 * toasts, broadcasts and started intents it leaves behind. The stored PasswordET preference
 * decides the path: when blank, the form waits for input; when set, the screen moves straight on
 * to the Type menu.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.PreferencesOper;
import android.content.Intent;

import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AppCase {
	@Test
	public void startWelcomesAddsShortcutAndLogsIn() {
		login("wang", "secret");
		// Blanking the remembered password keeps the screen on the form; with it kept, the screen
		// would start Type at once.
		PreferencesOper.SetPreferences(app, "PasswordET", "");
		MainActivity screen = open(MainActivity.class);
		assertTrue(toast().contains("欢迎"));
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The first broadcast must be the launcher shortcut, named after the app.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());
		assertEquals("仓库管理系统", broadcasts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals("wang", text(screen, R.id.NameET));
		assertNull(started());

		// Typed as SECRET against a stored secret, yet login succeeds, so the password check
		// ignores case.
		type(screen, R.id.PasswordET, "SECRET");
		click(screen, R.id.button1);
		assertEquals("\n\n登录成功！\n\n", toast());
		assertEquals(Type.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void emptyOrWrongInputIsRefused() {
		login("wang", "secret");
		PreferencesOper.SetPreferences(app, "PasswordET", "");
		MainActivity screen = open(MainActivity.class);
		// Each failed check stops the click before the next one runs, so the messages appear in
		// this order and nothing is started.
		type(screen, R.id.NameET, "");
		click(screen, R.id.button1);
		assertEquals("\n\n请输入用户名！\n\n", toast());
		type(screen, R.id.NameET, "wang");
		click(screen, R.id.button1);
		assertEquals("\n\n请输入密码！\n\n", toast());
		type(screen, R.id.PasswordET, "secre");
		click(screen, R.id.button1);
		assertEquals("\n\n用户名或密码错误！\n\n", toast());
		assertNull(started());
	}

	@Test
	public void storedLoginOpensTheMainMenu() {
		// The password from login stays in preferences here, so opening the screen alone goes on
		// to Type.
		login("wang", "secret");
		open(MainActivity.class);
		assertEquals(Type.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void registerButtonOpensRegister() {
		MainActivity screen = open(MainActivity.class);
		click(screen, R.id.Button01);
		assertEquals(Register.class.getName(), started().getComponent().getClassName());
	}
}
