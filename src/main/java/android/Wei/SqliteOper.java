/*
 * Opens a SQLite database file on external storage and runs the statements of a raw resource only
 * when the file did not exist before. Each Public method joins its text pieces straight into a
 * statement, so callers supply whole clauses with their keywords.
 */
package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

//						数据库操作：数据库在外部存储的Directory+FileName，不存在时按RawId的建表语句创建
public class SqliteOper {
	private final SQLiteDatabase Database;

	public SqliteOper(Context context, String Directory, String FileName, int RawId) {
		// Directory and FileName are joined with no separator added, so Directory must begin and
		// end with "/", as in "/Data/" with "a.db".
		File file = new File(Environment.getExternalStorageDirectory().getPath() + Directory + FileName);
		// This is checked before opening because openOrCreateDatabase creates the file.
		boolean IfNew = !file.exists();
		file.getParentFile().mkdirs();
		Database = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (IfNew) {
			try {
				// Splitting on ";" makes each piece one statement, so the script cannot hold a
				// semicolon inside a literal; blank pieces, such as the one after the last ";",
				// are skipped.
				for (String Sql : FileOper.ReadString(context.getResources().openRawResource(RawId)).split(";")) {
					if (Sql.trim().length() > 0) {
						Database.execSQL(Sql);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public Cursor PublicSelect(String Columns, String Table, String Where, String Order) {
		// Where and Order are full clauses such as "where id=1" and "order by Sequence", or empty
		// strings; the caller must close the returned Cursor.
		return Database.rawQuery("select " + Columns + " from " + Table + " " + Where + " " + Order, null);
	}

	public void PublicInsert(String Table, String Columns, String Values) {
		Database.execSQL("insert into " + Table + " (" + Columns + ") values (" + Values + ")");
	}

	public void PublicUpdate(String Table, String Set, String Where) {
		Database.execSQL("update " + Table + " " + Set + " " + Where);
	}

	public void PublicDelete(String Table, String Where) {
		Database.execSQL("delete from " + Table + " " + Where);
	}

	public void PublicExecSQL(String Sql) {
		Database.execSQL(Sql);
	}

	public void PublicExecSQL(String Sql, Object[] Args) {
		Database.execSQL(Sql, Args);
	}

	//						关闭数据库，保留文件
	public void closeButDoNotDelete() {
		Database.close();
	}
}
