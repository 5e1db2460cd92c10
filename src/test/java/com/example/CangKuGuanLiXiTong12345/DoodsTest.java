/*
 * Tests the goods screens. Adding with an opening stock also writes a stock-in record. The list
 * shows one category's goods or all of them, and its item dialog passes the chosen goods to five
 * screens. Deleting from the edit screen removes the goods row together with its stock-in and
 * withdrawal rows.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DoodsTest extends AppCase {
	@Test
	public void addWithOpeningStockRecordsTheStockIn() {
		String user = login("wang", "secret");
		long tools = insert("tb_Class", "Name", "工具", "Sequence", 1, "UserID", user);
		final DoodsAdd screen = open(DoodsAdd.class, "ClassID", String.valueOf(tools));
		type(screen, R.id.NameET, "螺丝");
		// With only a name typed, the unit is the first field refused; after stock, prices and
		// unit are filled, the next refusal is the sequence number.
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入物品单位！\n\n", toast());
		type(screen, R.id.UnitET, "个");
		type(screen, R.id.StockET, "10");
		type(screen, R.id.PurchasePriceET, "1.5");
		type(screen, R.id.SellingPriceET, "2");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输排序编号！\n\n", toast());
		type(screen, R.id.SequenceET, "3");
		type(screen, R.id.StorageLocationET, "A1");
		exits(() -> click(screen, R.id.CountButton));

		String[] goods = row("select id,Name,Unit,Stock,PurchasePrice,SellingPrice,StorageLocation,ClassID,UserID from tb_Doods");
		// The generated id in goods[0] is skipped here and checked against the stock-in row below.
		assertArrayEquals(new String[] { "螺丝", "个", "10", "1.5", "2", "A1", String.valueOf(tools), user },
				java.util.Arrays.copyOfRange(goods, 1, goods.length));
		// The stock-in row copies the opening stock: a Quantity of 10 at the purchase price of 1.5
		// gives a TotalPrice of 15, dated today as yyyyMMdd.
		assertArrayEquals(new String[] { goods[0], "10", "1.5", "15", String.valueOf(TimeOper.getNowIntDate()), user },
				row("select GoodsID,Quantity,Price,TotalPrice,DateInt,UserID from tb_Storage"));
	}

	@Test
	public void listByCategoryOpensEachActionOfAnItem() {
		String user = login("wang", "secret");
		long tools = insert("tb_Class", "Name", "工具", "Sequence", 1, "UserID", user);
		insert("tb_Doods", "Name", "钉子", "Stock", 30, "ClassID", tools, "UserID", user);
		long screw = insert("tb_Doods", "Name", "螺丝", "Stock", 4, "ClassID", tools, "UserID", user);
		// 面粉 sits in another class id, so it is missing from this list and appears only in the
		// unfiltered list below, which has 4 entries against 5.
		insert("tb_Doods", "Name", "面粉", "Stock", 1, "ClassID", tools + 1, "UserID", user);
		DoodsList screen = open(DoodsList.class, "ClassID", String.valueOf(tools));
		assertEquals(4, screen.getListAdapter().getCount());
		// Entry 1 carries 螺丝's stock of 4 in TextView03.
		assertEquals("4", ((Map<?, ?>) screen.getListAdapter().getItem(1)).get("TextView03"));
		// The add button passes the category on as ClassID.
		click(screen, R.id.button1);
		assertEquals(String.valueOf(tools), started().getStringExtra("ClassID"));

		screen.getListView().performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Object[][] actions = { { R.id.Button01, DoodsEdit.class }, { R.id.Button02, StorageAdd.class }, { R.id.Button03, WithdrawAdd.class },
			{ R.id.Button04, WithdrawList.class }, { R.id.Button05, StorageList.class } };
		// Each of the five buttons must start its screen with the chosen goods id in both the "id"
		// and "GoodsID" extras.
		for (Object[] action : actions) {
			dialog.findViewById((Integer) action[0]).performClick();
			Intent intent = started();
			assertEquals(((Class<?>) action[1]).getName(), intent.getComponent().getClassName());
			assertEquals(String.valueOf(screw), intent.getStringExtra("id"));
			assertEquals(String.valueOf(screw), intent.getStringExtra("GoodsID"));
		}

		DoodsList all = open(DoodsList.class);
		assertEquals(5, all.getListAdapter().getCount());
		// Without a ClassID, the add button is hidden.
		assertEquals(View.GONE, all.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void editSavesAndDeleteRemovesTheItemWithItsRecords() {
		String user = login("wang", "secret");
		long screw = insert("tb_Doods", "Name", "螺丝", "Unit", "个", "Stock", 4, "PurchasePrice", 1, "SellingPrice", 2, "Sequence", 1, "UserID", user);
		insert("tb_Storage", "GoodsID", screw, "Quantity", 4, "UserID", user);
		insert("tb_Withdraw", "GoodsID", screw, "Quantity", 1, "UserID", user);
		final DoodsEdit screen = open(DoodsEdit.class, "id", String.valueOf(screw));
		assertEquals("螺丝", text(screen, R.id.NameET));
		assertEquals("4", text(screen, R.id.StockET));
		type(screen, R.id.StockET, "7");
		type(screen, R.id.DescribeET, "M3");
		// Saving writes the changed stock and description, then exits.
		exits(() -> click(screen, R.id.CountButton));
		assertArrayEquals(new String[] { "7", "M3" }, row("select Stock,Describe from tb_Doods"));

		final DoodsEdit again = open(DoodsEdit.class, "id", String.valueOf(screw));
		click(again, R.id.Button01);
		// Confirming the delete exits, after which no goods, stock-in or withdrawal row remains.
		exits(AppCase::confirm);
		assertNull(row("select id from tb_Doods"));
		assertNull(row("select id from tb_Storage"));
		assertNull(row("select id from tb_Withdraw"));
	}
}
