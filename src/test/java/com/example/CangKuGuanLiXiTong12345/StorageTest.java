/*
 * Covers stock-in. StorageAdd prefills from the goods row, checks quantity and price, saves a
 * tb_Storage row and raises the goods' Stock. StorageList filters by keyword and offers view and
 * delete through a dialog. StorageEdit rewrites a record and moves Stock by the change in
 * quantity.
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

public class StorageTest extends AppCase {
	@Test
	public void stockInRaisesTheStock() {
		String user = login("wang", "secret");
		long screw = insert("tb_Doods", "Name", "螺丝", "Unit", "个", "Stock", 5, "PurchasePrice", 2, "UserID", user);
		final StorageAdd screen = open(StorageAdd.class, "id", String.valueOf(screw));
		// Name, unit and purchase price are read from the tb_Doods row whose id arrives as the id
		// extra.
		assertEquals("螺丝", text(screen, R.id.NameET));
		assertEquals("个", text(screen, R.id.UnitTV));
		assertEquals("2", text(screen, R.id.PriceET));
		// 2.5 is refused as a quantity, so stock-in quantities must be whole numbers.
		type(screen, R.id.QuantityET, "2.5");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入物品入库数量！\n\n", toast());
		type(screen, R.id.QuantityET, "3");
		type(screen, R.id.PriceET, "");
		click(screen, R.id.CountButton);
		assertEquals("\n\n请输入进货价格！\n\n", toast());
		// Neither refusal wrote a row.
		assertNull(row("select id from tb_Storage"));

		// 2.559 is saved as 2.55, cut rather than rounded to two decimals, and the total is 3 ×
		// 2.55 = 7.65.
		type(screen, R.id.PriceET, "2.559");
		// The apostrophe must reach the Source column exactly as typed.
		type(screen, R.id.SourceET, "张's 五金店");
		exits(() -> click(screen, R.id.CountButton));
		assertArrayEquals(new String[] { "螺丝", "个", "3", "2.55", "7.65", "张's 五金店", String.valueOf(TimeOper.getNowIntDate()), user },
				row("select Name,Unit,Quantity,Price,TotalPrice,Source,DateInt,UserID from tb_Storage where GoodsID=?", screw));
		// Stock 5 + 3 = 8.
		assertEquals("8", row("select Stock from tb_Doods")[0]);
	}

	@Test
	public void listSearchesViewsEditsAndDeletes() {
		String user = login("wang", "secret");
		insert("tb_Storage", "Name", "螺丝", "Unit", "个", "Quantity", 3, "Price", 2, "UpdateTime", "2026-12-1 8:5:3", "Describe", "", "Source", "", "UserID", user);
		long box = insert("tb_Doods", "Name", "钉子", "Unit", "盒", "Stock", 7, "UserID", user);
		final long nails = insert("tb_Storage", "Name", "钉子", "Unit", "盒", "GoodsID", box, "Quantity", 2, "Price", 5, "TotalPrice", 10, "UpdateTime", "2026-12-2 9:0:0", "Describe", "", "Source", "", "UserID", user);
		// The full list has 4 entries for two records, and the key 钉 leaves 3, one fewer for the
		// dropped 螺丝 row.
		assertEquals(4, open(StorageList.class).getListAdapter().getCount());
		StorageList found = open(StorageList.class, "Key", "钉");
		assertEquals(3, found.getListAdapter().getCount());
		// The first entry is the 钉子 record, titled with the date part of UpdateTime, the name, 入库,
		// the quantity and the unit.
		assertEquals("2026-12-2钉子入库2盒", ((Map<?, ?>) found.getListAdapter().getItem(0)).get("TextView01"));

		// Tapping the entry opens a dialog: Button01 opens the record by its StorageID, Button02
		// deletes it; the same dialog is used again at the end.
		found.getListView().performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.Button01).performClick();
		Intent view = started();
		assertEquals(StorageEdit.class.getName(), view.getComponent().getClassName());
		assertEquals(String.valueOf(nails), view.getStringExtra("StorageID"));

		final StorageEdit screen = open(StorageEdit.class, "StorageID", String.valueOf(nails));
		assertEquals("10", text(screen, R.id.TotalPriceET));
		assertEquals("2026-12-2 9:0:0", text(screen, R.id.UpdateTimeET));
		type(screen, R.id.PriceET, "4");
		type(screen, R.id.QuantityET, "5");
		exits(() -> click(screen, R.id.CountButton));
		// Total becomes 5 × 4 = 20.
		assertArrayEquals(new String[] { "5", "4", "20" }, row("select Quantity,Price,TotalPrice from tb_Storage where id=?", nails));
		// Stock 7 moves by the quantity change 5 - 2 = 3, to 10.
		assertEquals("10", row("select Stock from tb_Doods where id=?", box)[0]);

		// After the delete the list is started again.
		dialog.findViewById(R.id.Button02).performClick();
		assertNull(row("select id from tb_Storage where id=?", nails));
		assertEquals(StorageList.class.getName(), started().getComponent().getClassName());
	}
}
