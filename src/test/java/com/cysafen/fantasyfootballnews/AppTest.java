/*
 * Base for the Robolectric tests. freshStart runs before each test. The static helpers start
 * activities with string extras, find and click buttons by label, read text and table cells, drain
 * the main looper, and poll for background results. The page directory, the WebStandIn and the
 * database path are static, so every test in one JVM shares the same server.
 */
package com.cysafen.fantasyfootballnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

/**
 * Each test starts from a fresh copy of the bundled database and an empty set of web pages, which
 * the stand-in web server serves as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * The app's playerdata database file under Robolectric; deleting it before each test discards
	 * the changes made by the previous test.
	 */
	static final File DATABASE = new File("/data/data/com.cysafen.fantasyfootballnews/databases/playerdata");
	static File pages;
	static WebStandIn web;

	@Before
	public void freshStart() throws IOException {
		DATABASE.getParentFile().mkdirs();
		DATABASE.delete();
		// The server and its temporary directory are created once per JVM and kept in static
		// fields; later tests only empty the directory.
		if (web == null) {
			pages = Files.createTempDirectory("pages").toFile();
			web = new WebStandIn(pages, 0);
		}
		web.useAsProxy();
		// Deleting and recreating pages removes every page an earlier test served, so an address
		// with no page written fails to load.
		delete(pages);
		pages.mkdirs();
	}

	/**
	 * Recursive delete: listFiles returns null for a plain file or a missing path, which ends the
	 * recursion.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}

	/** Serves body at the http:// address. */
	static void page(String address, String body) throws IOException {
		File file = new File(pages, address.substring("http://".length()));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		// extras are taken as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// already on screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until done holds, while background tasks finish. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// Up to 500 tries 20 ms apart, about ten seconds in all, before failing. The sleep lets
		// background threads progress between idles.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Button button(Activity activity, String label) {
		Button found = find(activity.getWindow().getDecorView(), label);
		if (found == null) throw new AssertionError("no button " + label);
		return found;
	}

	static void click(Activity activity, String label) {
		// idle() after the click runs the work the click posted to the main looper, such as
		// showing a dialog or a toast.
		button(activity, label).performClick();
		idle();
	}

	/**
	 * Depth-first search for a Button whose text equals label. It returns the first match in child
	 * order, or null if there is none.
	 */
	static Button find(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) return found;
			}
		}
		return null;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/**
	 * Returns null when no activity was started.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Lays the list out so that its rows exist. */
	static ListView rows(ListView list) {
		// A tall fixed size, so that the rows the tests read get child views that line() can find.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}
}
