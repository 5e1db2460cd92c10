/*
 * Tests the Type main menu: which screen each button starts, the 30-day trial lock that blocks
 * buttons and shows Authorization, the back-key exit dialog that finishes both menu and login, and
 * the exit button that forgets the saved password.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Wei.PreferencesOper;
import android.content.Intent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class TypeTest extends AppCase {
	/**
	 * The buttons the trial lock must block.
	 */
	private static final int[] LOCKED = { R.id.button1, R.id.Button01, R.id.Button02, R.id.Button04, R.id.Button08, R.id.Button09 };

	@Test
	public void everyButtonOpensItsScreen() {
		login("wang", "secret");
		Type screen = open(Type.class);
		// Authorization is hidden while the trial runs, yet its button still starts Authorization
		// in the loop below.
		assertEquals(View.GONE, screen.findViewById(R.id.Button07).getVisibility());
		Object[][] buttons = {
			{ R.id.button1, ClassList.class }, { R.id.Button01, StorageList.class }, { R.id.Button02, WithdrawList.class },
			{ R.id.Button04, DoodsList.class }, { R.id.Button05, PasswordEdit.class }, { R.id.Button06, UrlShow.class },
			{ R.id.Button07, Authorization.class }, { R.id.Button08, Search.class }, { R.id.Button09, Search.class },
			{ R.id.Button10, UrlShow.class }, { R.id.Button11, Statistics.class } };
		for (Object[] button : buttons) {
			click(screen, (Integer) button[0]);
			assertEquals(((Class<?>) button[1]).getName(), started().getComponent().getClassName());
		}
		// Both search buttons open Search, told apart by the SearchType extra.
		click(screen, R.id.Button08);
		assertEquals("Storage", started().getStringExtra("SearchType"));
		click(screen, R.id.Button09);
		assertEquals("Withdraw", started().getStringExtra("SearchType"));
		click(screen, R.id.Button06);
		assertEquals("http://www.vendor.example/2345/qt/kf.html", started().getStringExtra("Url"));
	}

	@Test
	public void theTrialLocksTheWarehouseAfterThirtyDays() {
		login("wang", "secret");
		// Trial age is judged from tb_Doods UpdateTime: 29 days leaves the menu open, 31 days
		// locks it.
		goodsAddedDaysAgo(29);
		Type screen = open(Type.class);
		assertEquals(View.GONE, screen.findViewById(R.id.Button07).getVisibility());

		goodsAddedDaysAgo(31);
		screen = open(Type.class);
		// The locked menu warns with a toast and shows Authorization as the way on.
		assertTrue(toast().contains("您已试用超过30天"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Button07).getVisibility());
		for (int button : LOCKED) {
			click(screen, button);
			assertNull(started());
		}
		click(screen, R.id.Button07);
		assertEquals(Authorization.class.getName(), started().getComponent().getClassName());
	}

	// the times the screens write: no zero padding
	private void goodsAddedDaysAgo(int days) {
		// The format matches the unpadded times the screens write; the extra minute puts the time
		// just past the whole days, and 86400000L keeps the product in long arithmetic.
		String time = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L - 60000));
		insert("tb_Doods", "Name", "螺丝", "UpdateTime", time, "UserID", 1);
	}

	@Test
	public void backThenExitLeavesNoScreenOpen() {
		login("wang", "secret");
		// setup runs login through its lifecycle; with a stored password it starts Type at once,
		// and that intent is used to build the menu.
		ActivityController<MainActivity> login = Robolectric.buildActivity(MainActivity.class).setup();
		Intent menuIntent = started();
		assertEquals(Type.class.getName(), menuIntent.getComponent().getClassName());
		Type menu = Robolectric.buildActivity(Type.class, menuIntent).setup().get();
		// Login is paused and stopped as if covered by the menu.
		login.pause().stop();

		menu.onBackPressed();
		// Button02 on the exit dialog confirms leaving.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Button02).performClick();
		assertTrue(menu.isFinishing());
		// Coming back to login after the menu quit must finish login as well, without starting
		// anything.
		login.restart().resume();
		assertTrue(login.get().isFinishing());
		assertNull(started());
	}

	@Test
	public void exitButtonForgetsThePasswordAndEnds() {
		login("wang", "secret");
		final Type screen = open(Type.class);
		// Button03 ends the menu and blanks the PasswordET preference, so IfLogin2 then reports no
		// login.
		exits(() -> click(screen, R.id.Button03));
		assertTrue(screen.isFinishing());
		assertEquals("", PreferencesOper.GetPreferences(app, "PasswordET", "?"));
		assertFalse(PublicClass.IfLogin2(app));
	}
}
