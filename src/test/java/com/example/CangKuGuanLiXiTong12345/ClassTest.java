/*
 * Tests the category screens against the shared database. Adding checks its fields, the list shows
 * the logged-in user's categories and opens actions for one, and deleting from the edit screen
 * hides the row instead of removing it.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ClassTest extends AppCase {
	@Test
	public void addRefusesEmptyFieldsThenSaves() {
		String user = login("wang", "secret");
		final ClassAdd screen = open(ClassAdd.class);
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入分类名称！\n\n", toast());
		type(screen, R.id.NameET, "王's 工具");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入排序编号！\n\n", toast());
		// Both refusals leave tb_Class empty.
		assertNull(row("select id from tb_Class"));
		type(screen, R.id.SequenceET, "2");
		// Saving ends in System.exit, which exits intercepts so the test can go on.
		exits(() -> click(screen, R.id.CountButton));
		// A name with an apostrophe is stored intact, and IfHide starts at "0".
		assertArrayEquals(new String[] { "王's 工具", "2", user, "0" }, row("select Name,Sequence,UserID,IfHide from tb_Class"));
	}

	@Test
	public void listShowsTheUsersCategoriesAndOpensThem() {
		String user = login("wang", "secret");
		insert("tb_Class", "Name", "工具", "Sequence", 2, "UserID", user);
		long food = insert("tb_Class", "Name", "食品", "Sequence", 10, "UserID", user);
		insert("tb_Class", "Name", "别人的", "Sequence", 5, "UserID", 99);
		ClassList screen = open(ClassList.class);
		// The row of user 99 is left out, 食品 with Sequence 10 is listed ahead of 工具 with Sequence
		// 2, and 其他功能 comes after them.
		assertEquals(4, screen.getListAdapter().getCount());
		assertEquals("食品", ((Map<?, ?>) screen.getListAdapter().getItem(1)).get("TextView02"));
		assertEquals("工具", ((Map<?, ?>) screen.getListAdapter().getItem(2)).get("TextView02"));
		assertEquals("其他功能", ((Map<?, ?>) screen.getListAdapter().getItem(3)).get("TextView02"));

		// Position 1 is 食品; in its dialog Button01 opens DoodsList, and Button02 passes that
		// category's id as ClassID.
		screen.getListView().performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.Button01).performClick();
		assertEquals(DoodsList.class.getName(), started().getComponent().getClassName());
		dialog.findViewById(R.id.Button02).performClick();
		assertEquals(String.valueOf(food), started().getStringExtra("ClassID"));

		click(screen, R.id.button1);
		assertEquals(ClassAdd.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void editSavesAndDeleteHidesTheCategory() {
		String user = login("wang", "secret");
		long tools = insert("tb_Class", "Name", "工具", "Sequence", 2, "UserID", user);
		final ClassEdit screen = open(ClassEdit.class, "ClassID", String.valueOf(tools));
		assertEquals("工具", text(screen, R.id.NameET));
		assertEquals("2", text(screen, R.id.SequenceET));
		type(screen, R.id.NameET, "五金");
		exits(() -> click(screen, R.id.CountButton));
		assertArrayEquals(new String[] { "五金", "2" }, row("select Name,Sequence from tb_Class"));

		final ClassEdit again = open(ClassEdit.class, "ClassID", String.valueOf(tools));
		click(again, R.id.Button03);
		// Deleting asks for confirmation, and saying yes exits as well.
		exits(AppCase::confirm);
		// The row stays, with IfHide set to 1, and the emptied list shows a single entry and a
		// toast asking to add a category.
		assertEquals("1", row("select IfHide from tb_Class")[0]);
		assertEquals(1, open(ClassList.class).getListAdapter().getCount());
		assertEquals("\n\n请点击添加分类!\n\n", toast());
	}
}
