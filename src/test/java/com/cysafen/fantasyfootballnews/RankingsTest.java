/*
 * Tests the rankings list of F1Activity against the 40-player database. It covers sort order from
 * the saved "sort" preference, the position and text filters, the player dialog, the favourite
 * stars, and the web updates that rewrite the injury and rank columns. Results are read back two
 * ways: name reads a Player from the list, while player and column query the database through
 * PlayerDbAdapter. Each change is therefore confirmed in storage as well as on screen.
 */
package com.cysafen.fantasyfootballnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RankingsTest extends AppTest {

	static String name(ListView list, int position) {
		return ((Player) list.getItemAtPosition(position)).getName();
	}

	/**
	 * Looks the name up, then fetches the stats row by the id in column 0 of the first match. Both
	 * cursors are moved to their first row, so a name with no match fails at getInt.
	 */
	static Cursor player(String name) {
		PlayerDbAdapter db = new PlayerDbAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.fetchSearchPlayer(name);
		c.moveToFirst();
		Cursor row = db.getAllStatsNew(c.getInt(0));
		row.moveToFirst();
		return row;
	}

	/**
	 * Reads one named column of that row as text, such as "rankcombined", "mark", "injured" or
	 * "espnrank".
	 */
	static String column(String player, String column) {
		Cursor row = player(player);
		return row.getString(row.getColumnIndex(column));
	}

	@Test
	public void listFollowsTheSavedSortAndFilters() throws Exception {
		F1Activity f1 = start(F1Activity.class);
		ListView list = f1.getListView();
		assertEquals("Player Rankings", text(f1, R.id.title_text));
		assertEquals(40, list.getCount());
		assertEquals("Adrian Peterson", name(list, 0));
		assertEquals("Doug Martin", name(list, 2));

		// commit writes the preference synchronously, so the activity started on the next line
		// already reads the espnrank sort.
		RuntimeEnvironment.getApplication().getSharedPreferences("preferences.xml", Context.MODE_PRIVATE).edit()
				.putString("sort", "espnrank").commit();
		list = start(F1Activity.class).getListView();
		assertEquals("Arian Foster", name(list, 1));
		assertEquals("Doug Martin", name(list, 2));
		f1 = start(F1Activity.class);
		ListView filtered = f1.getListView();

		click(f1, "QB");
		// The filter may finish after the click, so the count is polled until the six quarterbacks
		// remain.
		settle(() -> filtered.getCount() == 6);
		assertEquals("QB", ((Player) filtered.getItemAtPosition(5)).getPosition());
		assertEquals("Players: QBs", text(f1, R.id.top_list_text));
		((EditText) f1.findViewById(R.id.filter_players)).setText("johnson");
		click(f1, "Search");
		// The text search must settle on the two names containing "johnson", in either case.
		settle(() -> filtered.getCount() == 2);
		assertEquals("Andre Johnson", name(filtered, 1));
		click(f1, "All");
		// All must bring back every one of the 40 rows.
		settle(() -> filtered.getCount() == 40);
	}

	/**
	 * Returns the latest dialog Robolectric recorded, so each call gets the dialog opened by its
	 * own click.
	 */
	static Dialog openPlayer(F1Activity f1, int position) {
		shadowOf(f1.getListView()).performItemClick(position);
		return ShadowDialog.getLatestDialog();
	}

	static Button dialogButton(Dialog dialog, String label) {
		return find(dialog.getWindow().getDecorView(), label);
	}

	/**
	 * Depth-first search for the first EditText, returning null when there is none. A group that
	 * contains one is searched twice: once to test and once to return it.
	 */
	static EditText input(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) return (EditText) child;
			if (child instanceof ViewGroup && input((ViewGroup) child) != null) return input((ViewGroup) child);
		}
		return null;
	}

	/**
	 * Types the rank into the dialog's first text field and presses the update button. It then
	 * calls idle so that work posted by the click runs before the caller checks the toast.
	 */
	static void updateRank(F1Activity f1, int position, String rank) {
		Dialog dialog = openPlayer(f1, position);
		input((ViewGroup) dialog.getWindow().getDecorView()).setText(rank);
		dialogButton(dialog, "Update Rank:").performClick();
		idle();
	}

	@Test
	public void playerDialogUpdatesRankAndOpensProfiles() {
		F1Activity f1 = start(F1Activity.class);
		Dialog dialog = openPlayer(f1, 1);
		assertTrue(dialogButton(dialog, "Cancel") != null);
		dialogButton(dialog, "See full profile").performClick();
		assertEquals(PlayerNewStatsActivity.class.getName(), next(f1).getComponent().getClassName());
		dialog = openPlayer(f1, 1);
		dialogButton(dialog, "See Quick Stats").performClick();
		// Position 1 is the second row, and the quick-stats intent carries that player's name.
		assertEquals("Arian Foster", next(f1).getStringExtra("playername"));

		// Giving the last row (position 39) rank 5 stores rankcombined 5, and that player moves to
		// index 5 of the re-sorted list.
		updateRank(f1, 39, "5");
		assertEquals("Combined Rank customized and updated", ShadowToast.getTextOfLatestToast());
		assertEquals("5", column("Andre Johnson", "rankcombined"));
		assertEquals("Andre Johnson", name(f1.getListView(), 5));
		// 0 is refused as not positive, while "abc" and the empty string fail to parse. None of
		// the three changes the first player's rank, which stays 1.
		updateRank(f1, 0, "0");
		assertEquals("Rank must be positive", ShadowToast.getTextOfLatestToast());
		updateRank(f1, 0, "abc");
		assertEquals("Invalid Rank", ShadowToast.getTextOfLatestToast());
		updateRank(f1, 0, "");
		assertEquals("Invalid Rank", ShadowToast.getTextOfLatestToast());
		assertEquals("1", column("Adrian Peterson", "rankcombined"));
	}

	@Test
	public void handcuffShowsInThePlayerDialog() {
		F1Activity f1 = start(F1Activity.class);
		Dialog dialog = openPlayer(f1, 1);
		assertTrue(shadowOf(dialog).getTitle().toString().endsWith("Arian Foster"));
		// The dialog's first content child must be a TextView whose text opens with the handcuff
		// line.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((android.widget.TextView) content.getChildAt(0)).getText().toString().startsWith("Potential Handcuff: Ben Tate"));
	}

	@Test
	public void starTogglesTheFavouriteAndRowsShowTeamLogos() {
		F1Activity f1 = start(F1Activity.class);
		ListView list = rows(f1.getListView());
		View row = list.getChildAt(0);
		ImageView star = row.findViewById(R.id.stariconno);
		assertEquals(R.drawable.goldstarno, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.min_logo, shadowOf(((ImageView) row.findViewById(R.id.teamlistviewimage)).getDrawable()).getCreatedFromResId());
		// Each click flips mark between "favorite" and "n" in the database and swaps the star
		// drawable to match.
		star.performClick();
		assertEquals("favorite", column("Adrian Peterson", "mark"));
		assertEquals(R.drawable.goldstar, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals("n", column("Adrian Peterson", "mark"));
		assertEquals(R.drawable.goldstarno, shadowOf(star.getDrawable()).getCreatedFromResId());

		row.findViewById(R.id.infoicon).performClick();
		assertEquals(PlayerNewStatsActivity.class.getName(), next(f1).getComponent().getClassName());

		// Writes a null mark straight into the database file. A row with no mark must show the
		// gold star, and its next click must store "n".
		SQLiteDatabase file = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		file.execSQL("update players set mark = null where name = 'Adrian Peterson'");
		file.close();
		star = rows(start(F1Activity.class).getListView()).getChildAt(0).findViewById(R.id.stariconno);
		assertEquals(R.drawable.goldstar, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals("n", column("Adrian Peterson", "mark"));
	}

	static final String INJURIES = "http://espn.go.com/nfl/injuries";

	/** Taps a web update and waits for its toast, which its thread shows once the database is written. */
	static void update(F1Activity f1, String label, String toast) throws InterruptedException {
		// Without the reset, a matching toast from an earlier update would end the wait at once.
		ShadowToast.reset();
		click(f1, label);
		settle(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void webUpdatesMarkInjuriesAndRanks() throws Exception {
		// Only the player links should count. The two linked players must become "y", while a
		// player absent from the page stays "n".
		page(INJURIES, "<html><body><a href='/nfl/player/_/id/1/arian-foster'>Arian Foster</a>"
				+ "<a href='/nfl/team'>Texans</a><a href='/nfl/player/_/id/2/julio-jones'>Julio Jones</a></body></html>");
		F1Activity f1 = start(F1Activity.class);
		update(f1, "Update Injuries", "Player Injuries Successfully Updated");
		settle(() -> "y".equals(((Player) f1.getListView().getItemAtPosition(1)).getInjured()));
		assertEquals("y", column("Julio Jones", "injured"));
		assertEquals("n", column("Ben Tate", "injured"));

		page("http://www.nfl.com/fantasyfootball/story/0ap1000000139562/article/nfl-fantasy-football-2013-contractyear-players",
				"<p><a href='http://www.nfl.com/player/bentate/1'>Ben Tate</a></p>");
		// The contract-year update replaces the flags: the player it lists becomes "y", and a
		// player flagged before goes back to "n".
		update(f1, "Contract Year", "Player Injuries Successfully Updated");
		assertEquals("y", column("Ben Tate", "injured"));
		assertEquals("n", column("Arian Foster", "injured"));

		// Serves five projection pages, at start index 0, 40, 80, 120 and 160. Only the first
		// lists players, so they rank 1 and 2 in page order, and a player on no page gets 500.
		for (int start = 0; start <= 160; start += 40) {
			String cells = start > 0 ? "" : "<table><tr><td class='playertablePlayerName'>Matt Prater, Den K</td></tr>"
					+ "<tr><td class='playertablePlayerName'>LeVeon Bell, Pit RB</td></tr></table>";
			page("http://games.espn.go.com/ffl/tools/projections?&startIndex=" + start, "<html><body>" + cells + "</body></html>");
		}
		update(f1, "Update ESPN Ranks", "ESPN Ranks Successfully Updated");
		assertEquals("1", column("Matt Prater", "espnrank"));
		assertEquals("2", column("LeVeon Bell", "espnrank"));
		assertEquals("500", column("Adrian Peterson", "espnrank"));
		RuntimeEnvironment.getApplication().getSharedPreferences("preferences.xml", Context.MODE_PRIVATE).edit()
				.putString("sort", "espnrank").commit();
		assertEquals("Matt Prater", name(start(F1Activity.class).getListView(), 0));
	}

	@Test
	public void pagesThatCannotBeFetchedChangeNothing() throws Exception {
		F1Activity f1 = start(F1Activity.class);
		// No page is served for the contract-year article, so the update must report the
		// data-connection failure.
		update(f1, "Contract Year", "Unable to update Player Injuries. Please Check Data Connection.");
		// Only start index 0 is served. With the other pages missing, the whole update must fail
		// and the old rank 39 stays.
		page("http://games.espn.go.com/ffl/tools/projections?&startIndex=0", "<td class='playertablePlayerName'>Matt Prater, Den K</td>");
		update(f1, "Update ESPN Ranks", "Unable to update ESPN Ranks. Please Check Data Connection.");
		assertEquals("39", column("Matt Prater", "espnrank"));
	}
}
