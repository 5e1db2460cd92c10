/*
 * Exercises registration: a new name is saved in lower case, and a second registration of that
 * name in any case is refused. Empty or mismatched fields each stop the save with their own
 * message, in order.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RegisterTest extends AppCase {
	@Test
	public void registersANewNameOnce() {
		Register screen = open(Register.class);
		type(screen, R.id.NameET, "Wang");
		type(screen, R.id.PasswordET, "Secret");
		type(screen, R.id.ConfirmPasswordET, "Secret");
		click(screen, R.id.button1);
		assertEquals("\n\n用户注册成功！\n\n", toast());
		// Wang and Secret are stored as wang and secret, so both fields are lowercased before
		// saving.
		assertArrayEquals(new String[] { "wang", "secret" }, row("select Name,Password from tb_User"));

		// Only the name changes and the passwords still match, so the duplicate-name check alone
		// refuses it and the count stays 1.
		type(screen, R.id.NameET, "WANG");
		click(screen, R.id.button1);
		assertEquals("\n\n这个用户名已经被注册，请更换用户名！\n\n", toast());
		assertEquals("1", row("select count(*) from tb_User")[0]);
	}

	@Test
	public void emptyFieldsAndAMismatchedConfirmationAreRefused() {
		Register screen = open(Register.class);
		click(screen, R.id.button1);
		assertEquals("\n\n请输入用户名！\n\n", toast());
		type(screen, R.id.NameET, "wang");
		click(screen, R.id.button1);
		assertEquals("\n\n请输入密码！\n\n", toast());
		type(screen, R.id.PasswordET, "secret");
		click(screen, R.id.button1);
		assertEquals("\n\n请输入确认密码！\n\n", toast());
		// secreT against secret is refused, so this comparison keeps case even though the saved
		// value is lowercased.
		type(screen, R.id.ConfirmPasswordET, "secreT");
		click(screen, R.id.button1);
		assertEquals("\n\n确认密码输入错误！\n\n", toast());
		assertEquals("0", row("select count(*) from tb_User")[0]);
	}
}
