/*
 * Covers stock-out. WithdrawAdd prefills prices from the goods row and refuses zero or more than
 * the stock. It then saves a tb_Withdraw row with totals and profit and lowers Stock. WithdrawList
 * searches, views and deletes records, and WithdrawEdit recomputes totals and moves Stock by the
 * change in quantity.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WithdrawTest extends AppCase {
	@Test
	public void stockOutLowersTheStockAndCountsTheProfit() {
		String user = login("wang", "secret");
		long screw = insert("tb_Doods", "Name", "螺丝", "Unit", "个", "Stock", 10, "PurchasePrice", 10, "SellingPrice", 12.5, "UserID", user);
		final WithdrawAdd screen = open(WithdrawAdd.class, "id", String.valueOf(screw));
		// Purchase and selling prices come from the tb_Doods row whose id arrives as the id extra.
		assertEquals("10", text(screen, R.id.PurchasePriceET));
		assertEquals("12.5", text(screen, R.id.PriceET));
		// Zero counts as no quantity.
		type(screen, R.id.QuantityET, "0");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入物品出库数量！\n\n", toast());
		type(screen, R.id.QuantityET, "11");
		click(screen, R.id.CountButton);
		// 11 against a stock of 10 is refused with the amount shown as 11.0 plus the unit, and
		// nothing is written.
		assertEquals("库存不足，库存少于11.0个", toast());
		assertNull(row("select id from tb_Withdraw"));
		assertEquals("10", row("select Stock from tb_Doods")[0]);

		type(screen, R.id.QuantityET, "4");
		// The apostrophe must reach the Place column exactly as typed.
		type(screen, R.id.PlaceET, "李's 工地");
		exits(() -> click(screen, R.id.CountButton));
		// Total 4 × 12.5 = 50 and profit (12.5 - 10) × 4 = 10.
		assertArrayEquals(new String[] { "4", "12.5", "10", "50", "10", "李's 工地", String.valueOf(TimeOper.getNowIntDate()), user },
				row("select Quantity,Price,PurchasePrice,TotalPrice,Profit,Place,DateInt,UserID from tb_Withdraw where GoodsID=?", screw));
		// Stock 10 - 4 = 6.
		assertEquals("6", row("select Stock from tb_Doods")[0]);
	}

	@Test
	public void listSearchesViewsEditsAndDeletes() {
		String user = login("wang", "secret");
		insert("tb_Withdraw", "Name", "螺丝", "Unit", "个", "Quantity", 3, "Price", 2, "UpdateTime", "2026-12-1 8:5:3", "Describe", "", "Place", "", "UserID", user);
		long box = insert("tb_Doods", "Name", "钉子", "Unit", "盒", "Stock", 7, "UserID", user);
		final long nails = insert("tb_Withdraw", "Name", "钉子", "Unit", "盒", "GoodsID", box, "Quantity", 2, "Price", 5, "PurchasePrice", 3, "TotalPrice", 10, "Profit", 4,
				"UpdateTime", "2026-12-2 9:0:0", "Describe", "", "Place", "工地", "UserID", user);
		assertEquals(4, open(WithdrawList.class).getListAdapter().getCount());
		// 工地 matches only the Place column of the 钉子 record, so the filtered list has one entry
		// fewer than the full 4.
		WithdrawList found = open(WithdrawList.class, "Key", "工地");
		assertEquals(3, found.getListAdapter().getCount());
		// The title joins the date part of UpdateTime, the name, 出库, the quantity and the unit.
		assertEquals("2026-12-2钉子出库2盒", ((Map<?, ?>) found.getListAdapter().getItem(0)).get("TextView01"));

		// The dialog's Button01 opens the record by its WithdrawID, Button02 deletes it; the same
		// dialog is used again at the end.
		found.getListView().performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.Button01).performClick();
		Intent view = started();
		assertEquals(WithdrawEdit.class.getName(), view.getComponent().getClassName());
		assertEquals(String.valueOf(nails), view.getStringExtra("WithdrawID"));

		final WithdrawEdit screen = open(WithdrawEdit.class, "WithdrawID", String.valueOf(nails));
		// The edit screen shows the stored Profit.
		assertEquals("4", text(screen, R.id.ProfitET));
		type(screen, R.id.PriceET, "6");
		type(screen, R.id.QuantityET, "5");
		exits(() -> click(screen, R.id.CountButton));
		// New total 5 × 6 = 30, and profit (6 - 3) × 5 = 15 using the stored purchase price 3.
		assertArrayEquals(new String[] { "5", "6", "30", "15" }, row("select Quantity,Price,TotalPrice,Profit from tb_Withdraw where id=?", nails));
		// Stock 7 falls by the quantity change 5 - 2 = 3, to 4.
		assertEquals("4", row("select Stock from tb_Doods where id=?", box)[0]);

		// Deleting removes the edited record and starts WithdrawList again.
		dialog.findViewById(R.id.Button02).performClick();
		assertNull(row("select id from tb_Withdraw where id=?", nails));
		assertEquals(WithdrawList.class.getName(), started().getComponent().getClassName());
	}
}
