/*
 * Checks the search screen. An empty keyword is refused, and a keyword opens the list chosen by
 * the SearchType extra, passing the keyword as Key. The last keyword is shown again on the next
 * Search screen.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;

public class SearchTest extends AppCase {
	@Test
	public void keywordOpensTheChosenListAndIsRemembered() {
		login("wang", "secret");
		Search screen = open(Search.class, "SearchType", "Storage");
		click(screen, R.id.Button01);
		assertEquals("\n\n请输入搜索关键词！\n\n", toast());
		assertNull(started());
		type(screen, R.id.EditText01, "钉");
		click(screen, R.id.Button01);
		Intent list = started();
		assertEquals(StorageList.class.getName(), list.getComponent().getClassName());
		assertEquals("钉", list.getStringExtra("Key"));

		Search again = open(Search.class, "SearchType", "Withdraw");
		// The keyword reappears in a new Search screen of the other type, so it outlives the
		// activity that took it.
		assertEquals("钉", text(again, R.id.EditText01));
		click(again, R.id.Button01);
		assertEquals(WithdrawList.class.getName(), started().getComponent().getClassName());
	}
}
