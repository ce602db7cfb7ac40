/*
 * Robolectric tests for the analytics screens: button routing, draft reset and export, the report
 * lists and notes editing, and the two web-table screens, including their error and offline paths.
 * Each test drives real activities through the AppTest helpers. It writes the pages a screen
 * fetches with page() and waits for background loads with settle(). DraftTest's database and
 * dialog helpers are reused, so drafting state and alert answers work the same way as in the draft
 * tests.
 */
package com.cysafen.fantasyfootballnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class AnalyticsTest extends AppTest {

	@Test
	public void analyticsButtonsOpenTheirScreens() {
		AdvancedAnalyticsActivity analytics = start(AdvancedAnalyticsActivity.class);
		assertEquals("Analytics", text(analytics, R.id.title_text));
		// Each pair is a button label and the simple class name it must start. The five report
		// buttons share ReportActivity and differ only in the report extra, which must equal the
		// label.
		String[][] screens = { { "Strength of Schedule", "StrengthScheduleActivity" }, { "Injury Report", "InjuryReportActivity" },
				{ "Suggested", "PredictiveActivity" }, { "RB Age", "ReportActivity" }, { "RB Touches", "ReportActivity" },
				{ "RB Injury", "ReportActivity" }, { "Player Trade", "ReportActivity" }, { "Player Notes", "ReportActivity" } };
		for (String[] screen : screens) {
			click(analytics, screen[0]);
			// next() takes one started intent per call, so each pass through the loop checks the
			// intent produced by its own click.
			Intent opened = next(analytics);
			assertEquals("com.cysafen.fantasyfootballnews." + screen[1], opened.getComponent().getClassName());
			if (screen[1].equals("ReportActivity")) assertEquals(screen[0], opened.getStringExtra("report"));
		}
		// Player Talent starts no screen; only its toast text is checked.
		click(analytics, "Player Talent");
		assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
		click(analytics, "Home");
		assertTrue(analytics.isFinishing());
	}

	@Test
	public void analyticsResetsAndExportsTheDraft() {
		// Marks one player drafted before the screen starts, so the export has exactly one line to
		// send.
		DraftTest.db().markDrafted(DraftTest.id("Jimmy Graham"));
		AdvancedAnalyticsActivity analytics = start(AdvancedAnalyticsActivity.class);
		click(analytics, "Export");
		// Export and Reset Draft both ask for confirmation first; the email intent and the reset
		// happen only after the positive answer.
		DraftTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Fantasy Team Drafted:\n\nJimmy Graham, TE NOR", next(analytics).getStringExtra(Intent.EXTRA_TEXT));
		click(analytics, "Reset Draft");
		DraftTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Draft Reset", ShadowToast.getTextOfLatestToast());
		// getDrafted for TE must read 0 once the reset has freed the player marked above.
		assertEquals(0, DraftTest.db().getDrafted("TE"));
	}

	/**
	 * Reads a TextView inside a list row. getChildAt only sees rows that have been laid out, so
	 * call rows() first. The position counts child views, not adapter positions.
	 */
	static String line(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void reportsListTheirPlayersWithTheirLines() {
		ReportActivity report = start(ReportActivity.class, "report", "RB Age");
		// getCreatedFromResId tells which drawable resource the header image was built from.
		assertEquals(R.drawable.agegraph, shadowOf(((ImageView) report.findViewById(R.id.top_gfx)).getDrawable()).getCreatedFromResId());
		ListView list = rows(report.getListView());
		// The counts and lines come from the bundled player data, because freshStart deleted any
		// database left by an earlier test.
		assertEquals(14, list.getCount());
		assertEquals("Current Age: 28 - Moderate Age Risk", line(list, 0, R.id.bottomtext2));
		assertEquals("Current Age: 21 - No Age Risk", line(list, 12, R.id.bottomtext2));

		list = rows(start(ReportActivity.class, "report", "RB Touches").getListView());
		assertEquals("Previous year touches: 388 - (40 Rec, 348 Att)", line(list, 0, R.id.bottomtext2));
		list = rows(start(ReportActivity.class, "report", "Player Trade").getListView());
		assertEquals(40, list.getCount());
		assertEquals("Previous Tradability: High ", line(list, 0, R.id.bottomtext2));
		// getItemAtPosition returns the adapter's Player, which lets the test pair row 9's
		// tradability line with a name.
		assertEquals("Drew Brees", ((Player) list.getItemAtPosition(9)).getName());
		assertEquals("Previous Tradability: Low ", line(list, 9, R.id.bottomtext2));

		// The Injury News report shows no rows, even after Search is clicked.
		report = start(ReportActivity.class, "report", "Injury News");
		click(report, "Search");
		assertEquals(0, report.getListView().getCount());
	}

	@Test
	public void notesReportEditsAPlayersNotes() throws Exception {
		ReportActivity report = start(ReportActivity.class, "report", "Player Notes");
		ListView list = rows(report.getListView());
		assertEquals("Notes: None", line(list, 0, R.id.bottomtext2));
		// Clicking a row opens an AlertDialog whose custom view is an EditText holding the
		// player's current notes.
		shadowOf(list).performItemClick(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Workhorse back");
		// idle() runs the main-looper work posted by the save, and only then is the list laid out
		// and read again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		rows(list);
		assertEquals("Notes: Workhorse back", line(list, 0, R.id.bottomtext2));
		// RankingsTest.column reads the stored notes column, showing that the edit reached the
		// database and not only the row text.
		assertEquals("Workhorse back", RankingsTest.column("Adrian Peterson", "notes"));

		report = start(ReportActivity.class, "report", "Player Notes");
		shadowOf(report.getListView()).performItemClick(0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Workhorse back", ((EditText) shadowOf(dialog).getView()).getText().toString());
		// The negative button closes the dialog without writing, so the note survives.
		DraftTest.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Workhorse back", RankingsTest.column("Adrian Peterson", "notes"));
		shadowOf(report.getListView()).performItemClick(0);
		// The neutral button clears the stored note to an empty string.
		DraftTest.answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("", RankingsTest.column("Adrian Peterson", "notes"));

		// The list is captured in an effectively final local so the lambda can poll it. settle
		// repeats until the K filter leaves three rows, because the count is not final after a
		// single idle().
		ListView filtered = report.getListView();
		click(report, "K");
		settle(() -> filtered.getCount() == 3);
		click(report, "My Picks");
		// My Picks reopens the board in its Drafted view and finishes this report.
		assertEquals("Drafted", next(report).getStringExtra("view"));
		assertTrue(report.isFinishing());
	}

	/**
	 * The address the schedule screen fetches; page() turns its path into a file under pages.
	 */
	static final String SCHEDULE = "http://espn.go.com/blog/nflnation/post/_/id/75467/2013-nfl-strength-of-schedule";

	@Test
	public void strengthOfScheduleShowsTwoColumnsOfEachSixCells() throws Exception {
		// Three source rows become four table rows: a Team header, then each source row with at
		// most its first two cells kept. The one-cell last row still appears.
		page(SCHEDULE, "<table><tr><td>1. Lions</td><td>.543</td><td>x</td><td>x</td><td>x</td><td>x</td></tr>"
				+ "<tr><td>2. Bears</td><td>.539</td><td>ESPN</td><td>x</td><td>x</td><td>x</td></tr><tr><td>3. Packers</td></tr></table>");
		StrengthScheduleActivity schedule = start(StrengthScheduleActivity.class);
		TableLayout table = schedule.findViewById(R.id.tablesos);
		// Rows are added only after the page loads in the background, so the test polls until the
		// table has any child.
		settle(() -> table.getChildCount() > 0);
		assertEquals(4, table.getChildCount());
		assertEquals("Team", cell(table, 0, 0));
		assertEquals("1. Lions", cell(table, 1, 0));
		assertEquals(".539", cell(table, 2, 1));
		assertEquals(2, ((TableRow) table.getChildAt(2)).getChildCount());
		assertEquals("3. Packers", cell(table, 3, 0));
	}

	@Test
	public void injuryReportBoldsEachPlayerName() throws Exception {
		// Two data rows and a stathead row are served. Only the two data rows reach the table,
		// under an Injuries header. The name cell loses its comma, while the comment row keeps its
		// own.
		page("http://espn.go.com/nfl/injuries", "<table><tr class='oddrow player-28-123'><td>Arian Foster, RB</td></tr>"
				+ "<tr class='evenrow player-28-9'><td>Comment: Foster, back</td></tr><tr class='stathead'><td>Texans</td></tr></table>");
		InjuryReportActivity injuries = start(InjuryReportActivity.class);
		TableLayout table = injuries.findViewById(R.id.tableinj);
		settle(() -> table.getChildCount() > 0);
		assertEquals(3, table.getChildCount());
		assertEquals("Injuries", cell(table, 0, 0));
		assertEquals("Arian Foster RB", cell(table, 1, 0));
		assertEquals("Comment: Foster, back", cell(table, 2, 0));
	}

	/** The loading dialog is an AlertDialog too; the error dialog comes after it. */
	static boolean errorShown() {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Returns false while nothing, or only the loading dialog, has been shown, so settle keeps
		// polling until the error dialog replaces it.
		return latest != null && !(latest instanceof ProgressDialog);
	}

	@Test
	public void failedFetchesShowTheErrorDialog() throws Exception {
		// No page was written for this address, so the fetch fails and the error dialog must
		// appear.
		StrengthScheduleActivity schedule = start(StrengthScheduleActivity.class);
		settle(AnalyticsTest::errorShown);
		assertEquals("Error loading, check network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		DraftTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(schedule.isFinishing());
		// Clears the remembered dialogs so that errorShown does not pick up the schedule screen's
		// error while polling for the injury screen.
		ShadowAlertDialog.reset();
		InjuryReportActivity injuries = start(InjuryReportActivity.class);
		settle(AnalyticsTest::errorShown);
		assertEquals("Error loading, check network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// A failed fetch adds no rows, not even the header.
		assertEquals(0, ((TableLayout) injuries.findViewById(R.id.tableinj)).getChildCount());

		// With no active network, the screen shows its offline dialog, and the progress dialog is
		// shown after it.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		List<Runnable> fetches = new ArrayList<>();
		// Queueing the AsyncTask work in fetches instead of running it lets the test finish the
		// activity first and run the fetch afterwards.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		schedule = start(StrengthScheduleActivity.class);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Among the shown dialogs, the offline dialog is second to last and the progress dialog is
		// last.
		AlertDialog offline = (AlertDialog) shown.get(shown.size() - 2);
		ProgressDialog loading = (ProgressDialog) shown.get(shown.size() - 1);
		assertEquals("No Network Connection Detected", shadowOf(offline).getTitle());
		offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(schedule.isFinishing());
		// Running the queued fetch after finish must still dismiss the loading dialog and add no
		// error dialog, so the latest alert remains the progress dialog.
		fetches.forEach(Runnable::run);
		idle();
		assertTrue(!loading.isShowing());
		assertEquals(loading, ShadowAlertDialog.getLatestAlertDialog());
	}
}
