/*
 * Checks the statistics screen's totals over tb_Withdraw and tb_Storage. Only the logged-in user's
 * rows between the chosen dates count, and the start date defaults to the first of this month.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;

import android.Wei.TimeOper;
import android.app.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StatisticsTest extends AppCase {
	@Test
	public void totalsTheChosenDatesOfTheUser() {
		String user = login("wang", "secret");
		int today = TimeOper.getNowIntDate();
		insert("tb_Withdraw", "Quantity", 4, "TotalPrice", 50, "Profit", 10, "DateInt", today, "UserID", user);
		// Dated 20000101, outside the default range until the start date is moved back.
		insert("tb_Withdraw", "Quantity", 1, "TotalPrice", 3, "Profit", 1, "DateInt", 20000101, "UserID", user);
		// UserID 99 is another user, so this row must never be counted.
		insert("tb_Withdraw", "Quantity", 9, "TotalPrice", 90, "Profit", 9, "DateInt", today, "UserID", 99);
		insert("tb_Storage", "Quantity", 3, "TotalPrice", 7.5, "DateInt", today, "UserID", user);
		Statistics screen = open(Statistics.class);
		// DateInt is yyyymmdd: dividing by 10000 gives the year and by 100 then modulo 100 the
		// month, shown without zero padding.
		assertEquals(today / 10000 + "年" + today / 100 % 100 + "月1日", text(screen, R.id.StartDateTV));
		// Only today's own row counts: profit 10, selling total 50, buying total 50 - 10 = 40,
		// quantity 4.
		assertEquals("利润总额: 10.0元  \n卖出总价: 50.0元\n买入总价: 40.0元\n出库数量：4.0    1条出库记录", text(screen, R.id.TextView04));
		assertEquals("1条入库记录    入库数量: 3.0\n买入总价: 7.5元", text(screen, R.id.TextView05));

		screen.findViewById(R.id.StartDateTV).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so 0 is January.
		picker.updateDate(2000, 0, 1);
		confirm();
		assertEquals("2000年1月1日", text(screen, R.id.StartDateTV));
		click(screen, R.id.CountButton);
		// Adding the old row gives profit 10 + 1 = 11, selling 50 + 3 = 53, buying 53 - 11 = 42,
		// quantity 5 over 2 records.
		assertEquals("利润总额: 11.0元  \n卖出总价: 53.0元\n买入总价: 42.0元\n出库数量：5.0    2条出库记录", text(screen, R.id.TextView04));
	}
}
