package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// What the tests share: the device, the app's database, the screens and the guard for System.exit.
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected Application app;
	private HttpServer server;

	@Before
	public void setUpDevice() {
		app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		// the device's clock shows the time of day, as a phone's does
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// nothing listens there: the main menu's update check finds no new version
		UpdateManager.VersionUrl = "http://127.0.0.1:9/versionCode.txt";
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	// serves the text at this path on 127.0.0.1; returns its address
	protected String serve(String path, String body) throws IOException {
		// One server per test, started on first use; port 0 picks a free port, and later calls add
		// paths to the same server.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.start();
		}
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Every request to the path gets status 200, the exact length and the same bytes.
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	// idles the main looper until the condition holds, for at most ten seconds
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checked once before the loop, so a condition that already holds waits no time; 200 tries
		// of 50 ms make ten seconds.
		boolean holds = condition.getAsBoolean();
		for (int i = 0; i < 200 && !holds; i++) {
			Thread.sleep(50);
			// Idling runs what other threads have posted to the main looper, such as the download
			// service's results.
			idle();
			holds = condition.getAsBoolean();
		}
		assertTrue(holds);
	}

	// the app's database, made by SetTable if it is new, with the columns that SetTable adds
	protected SQLiteDatabase database() {
		// SetTable runs first so the file and its columns exist before the file is opened
		// directly; OPEN_READWRITE does not create it.
		PublicClass.SetTable(app);
		return SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory().getPath() + PublicClass.DatabaseFileDirectory + PublicClass.DatabaseFileName, null, SQLiteDatabase.OPEN_READWRITE);
	}

	protected long insert(String table, Object... columnsAndValues) {
		ContentValues values = new ContentValues();
		// Arguments alternate between name and value, and each value is stored as its
		// String.valueOf text, so 1 is stored as "1". An odd count throws.
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
		}
		SQLiteDatabase db = database();
		try {
			return db.insertOrThrow(table, null, values);
		} finally {
			// Each helper opens its own connection and closes it before returning.
			db.close();
		}
	}

	// the first row's columns, or null when there is none
	protected String[] row(String sql, Object... args) {
		// Arguments are bound as strings, the same way insert stores values.
		String[] texts = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			texts[i] = String.valueOf(args[i]);
		}
		SQLiteDatabase db = database();
		try (Cursor cursor = db.rawQuery(sql, texts)) {
			// Only the first row is read.
			if (!cursor.moveToNext()) {
				return null;
			}
			String[] row = new String[cursor.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = cursor.getString(i);
			}
			return row;
		} finally {
			db.close();
		}
	}

	// a user registered and logged in, as the login screen leaves one; returns the UserID
	protected String login(String name, String password) {
		// The new row id comes back as text, the form in which other tables store UserID.
		long id = insert("tb_User", "Name", name, "Password", password);
		assertTrue(PublicClass.IfLogin(app, name, password));
		return String.valueOf(id);
	}

	protected <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(app, screen);
		// Extras alternate between key and value. setup takes the screen through resume.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idling after the click runs the work it posted before the test checks anything.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// says yes to the question the screen shows
	protected static void confirm() {
		// button1 is the dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
	}

	protected static String toast() {
		// The text of the latest toast; null when none has shown.
		return ShadowToast.getTextOfLatestToast();
	}

	protected Intent started() {
		// Each call takes the next started intent off the queue, so it returns each one once and
		// null when none are left.
		return shadowOf(app).getNextStartedActivity();
	}

	// runs what ends in finish(); System.exit(0), stopping the exit itself
	protected static void exits(Runnable action) {
		// Screens call System.exit(0) after finishing. This manager throws instead, so the test
		// JVM stays alive; the empty checkPermission overrides let everything else through.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitStopped();
			}
		});
		try {
			action.run();
			// Reached only if the action returned without calling System.exit.
			fail("System.exit was not called");
		} catch (ExitStopped expected) {
		} finally {
			// The previous manager is put back even when the action fails.
			System.setSecurityManager(previous);
		}
	}

	/**
	 * A type of its own, so no other SecurityException is taken for the stopped exit.
	 */
	private static class ExitStopped extends SecurityException {
	}
}
