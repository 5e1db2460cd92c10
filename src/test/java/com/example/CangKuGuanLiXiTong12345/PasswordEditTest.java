/*
 * Exercises the change-password screen. The first test walks the validation messages in order and
 * shows the stored password unchanged after all of them. The second changes the password and logs
 * in with the new one.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordEditTest extends AppCase {
	@Test
	public void wrongOldOrEmptyOrMismatchedNewPasswordIsRefused() {
		login("wang", "secret");
		PasswordEdit screen = open(PasswordEdit.class);
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入原始密码（旧密码）！\n\n", toast());
		type(screen, R.id.PasswordET, "secrets");
		click(screen, R.id.CountButton);
		assertEquals("\n\n原始密码输入错误！\n\n", toast());
		// Secret is accepted against the stored secret, so the old-password check ignores case;
		// the next refusal is about the missing new password.
		type(screen, R.id.PasswordET, "Secret");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入新的密码！\n\n", toast());
		type(screen, R.id.NewPasswordET, "abc");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入新密码确认！\n\n", toast());
		// abc against abd is refused, and nothing is saved, as the final row check shows.
		type(screen, R.id.PasswordConfirmationET, "abd");
		click(screen, R.id.CountButton);
		assertEquals("\n\n新密码确认   输入错误！\n\n", toast());
		assertEquals("secret", row("select Password from tb_User")[0]);
	}

	@Test
	public void aNewPasswordWithCapitalsLogsIn() {
		login("wang", "secret");
		PasswordEdit screen = open(PasswordEdit.class);
		type(screen, R.id.PasswordET, "secret");
		type(screen, R.id.NewPasswordET, "NewPass");
		type(screen, R.id.PasswordConfirmationET, "NewPass");
		click(screen, R.id.CountButton);
		assertEquals("\n\n密码修改成功！\n\n请记住您的新密码！\n\n", toast());
		// A successful change returns to the Type menu.
		assertEquals(Type.class.getName(), started().getComponent().getClassName());

		MainActivity login = open(MainActivity.class);
		type(login, R.id.NameET, "wang");
		// Login with the capitalised new password must succeed and leave IfLogin2 reporting a
		// login.
		type(login, R.id.PasswordET, "NewPass");
		click(login, R.id.button1);
		assertEquals("\n\n登录成功！\n\n", toast());
		assertTrue(PublicClass.IfLogin2(app));
	}
}
