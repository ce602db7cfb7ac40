/*
 * Robolectric tests for the draft features. They cover the settings screen and its saved
 * preferences, and the draft room with its auction toggle, reset, export and injury update. They
 * also cover the draft board's views, filters and draft or undo dialogs, the still-needed counts
 * with flex, and the suggestion screen. Static helpers open the player database, look up ids by
 * name and answer the latest alert dialog, and AnalyticsTest reuses them. Each test starts from
 * the bundled data, so the expected counts and first rows reflect that data unchanged.
 */
package com.cysafen.fantasyfootballnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DraftTest extends AppTest {

	/**
	 * Opens the same preferences file the app uses, so tests can check saved values and seed
	 * settings before starting a screen.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferences.xml", Context.MODE_PRIVATE);
	}

	/**
	 * Each call opens a new adapter on the application's database.
	 */
	static PlayerDbAdapter db() {
		return new PlayerDbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	/**
	 * Takes column 0 of the first search match as the player's id. A name with no match leaves the
	 * cursor empty, and getInt then throws.
	 */
	static int id(String name) {
		android.database.Cursor c = db().fetchSearchPlayer(name);
		c.moveToFirst();
		return c.getInt(0);
	}

	/**
	 * String.valueOf turns a null selection into the text "null" instead of throwing.
	 */
	static String selected(F3Activity f3, int spinner) {
		return String.valueOf(((Spinner) f3.findViewById(spinner)).getSelectedItem());
	}

	@Test
	public void settingsShowSavedValuesAndSaveThem() {
		F3Activity f3 = start(F3Activity.class);
		assertEquals("Draft Settings", text(f3, R.id.title_text));
		int[] spinners = { R.id.spinnerqb, R.id.spinnerrb, R.id.spinnerwr, R.id.spinnerte, R.id.spinnerk, R.id.spinnerdef,
				R.id.spinnerflex, R.id.spinnerflexsetting, R.id.spinnerscore, R.id.spinnernumteams };
		// Expected defaults for the spinners above, in the same order.
		String[] defaults = { "1", "2", "3", "1", "1", "1", "1", "none", "Combined Scoring", "10" };
		for (int i = 0; i < spinners.length; i++) assertEquals(defaults[i], selected(f3, spinners[i]));
		assertEquals("200", text(f3, R.id.auctioncap));

		((Spinner) f3.findViewById(R.id.spinnerqb)).setSelection(2);
		((Spinner) f3.findViewById(R.id.spinnerflexsetting)).setSelection(2);
		((Spinner) f3.findViewById(R.id.spinnerscore)).setSelection(3);
		((Spinner) f3.findViewById(R.id.spinnernumteams)).setSelection(11);
		((EditText) f3.findViewById(R.id.auctioncap)).setText("$150");
		// The selections are positions: index 2 of the qb spinner reads back as 2, and index 11 of
		// the team count as 12. The leading $ in the auction text is stripped, so 150 is saved.
		click(f3, "Save");
		assertEquals("Draft Preferences Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(2, prefs().getInt("qb", 0));
		assertEquals("RB-WR-TE", prefs().getString("flexsetting", ""));
		// Choosing PPR scoring stores the sort key pprrank1.
		assertEquals("pprrank1", prefs().getString("sort", ""));
		assertEquals(12, prefs().getInt("teamnum", 0));
		assertEquals(150, prefs().getInt("auction", 0));

		f3 = start(F3Activity.class);
		assertEquals("2", selected(f3, R.id.spinnerqb));
		assertEquals("RB-WR-TE", selected(f3, R.id.spinnerflexsetting));
		assertEquals("PPR", selected(f3, R.id.spinnerscore));
		assertEquals("12", selected(f3, R.id.spinnernumteams));
		assertEquals("150", text(f3, R.id.auctioncap));

		((EditText) f3.findViewById(R.id.auctioncap)).setText("abc");
		click(f3, "Save");
		// Non-numeric text saves the default 200 rather than keeping the earlier 150.
		assertEquals(200, prefs().getInt("auction", 0));
		// Reseeds 150 so the next step shows that empty text also falls back to 200, not to the
		// previous value.
		prefs().edit().putInt("auction", 150).commit();
		((EditText) f3.findViewById(R.id.auctioncap)).setText("");
		click(f3, "Save & Close");
		assertEquals(200, prefs().getInt("auction", 0));
		assertTrue(f3.isFinishing());
	}

	/**
	 * Returns the drawable resource the auction status icon was last set from.
	 */
	static int iconOf(MainDraftActivity draft) {
		return shadowOf(((ImageView) draft.findViewById(R.id.auctionstatus)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void draftRoomTogglesAuctionAndOpensTheBoard() {
		MainDraftActivity draft = start(MainDraftActivity.class);
		assertEquals("Draft Room", text(draft, R.id.title_text));
		// The auction fields stay hidden until auction mode is turned on.
		assertEquals(View.GONE, draft.findViewById(R.id.auctionlayout).getVisibility());
		assertEquals(R.drawable.auctionoff, iconOf(draft));
		// Each pair is a button label and the view extra the board opens with.
		String[][] views = { { "All Players", "All" }, { "Available", "Available" }, { "My Picks", "Drafted" }, { "Taken", "Taken" } };
		for (String[] view : views) {
			click(draft, view[0]);
			Intent board = next(draft);
			assertEquals(PlayerSelectActivity.class.getName(), board.getComponent().getClassName());
			assertEquals(view[1], board.getStringExtra("view"));
		}
		click(draft, "Suggested");
		assertEquals(PredictiveActivity.class.getName(), next(draft).getComponent().getClassName());

		// Seeds a 150 budget and one purchase of 40 before toggling, so the reopened room can show
		// 150 − 40 = 110 left.
		prefs().edit().putInt("auction", 150).commit();
		db().resetAuctionPlayerData();
		db().markTakenCost("player", id("Tom Brady"), 40);
		// Clicking the icon saves auctiondraft as yes, swaps the icon and shows the auction row.
		draft.findViewById(R.id.auctionstatus).performClick();
		assertEquals("yes", prefs().getString("auctiondraft", ""));
		assertEquals(R.drawable.auctionon, iconOf(draft));
		assertEquals(View.VISIBLE, draft.findViewById(R.id.auctionlayout).getVisibility());
		click(draft, "All Players");
		// With auction mode on, All Players starts no screen.
		assertNull(next(draft));

		draft = start(MainDraftActivity.class);
		assertEquals(View.VISIBLE, draft.findViewById(R.id.auctionlayout).getVisibility());
		assertEquals("$150", text(draft, R.id.auctionpref2));
		assertEquals("$110", text(draft, R.id.auctionleft));
		db().markTakenCost("player", id("Adrian Peterson"), 10);
		// After a further 10 is spent, Update recomputes the remainder from the database: 110 − 10
		// = 100.
		click(draft, "Update");
		assertEquals("$100", text(draft, R.id.auctionleft));
		click(draft, "Home");
		assertTrue(draft.isFinishing());
	}

	/**
	 * Clicks a button of the newest AlertDialog, then idles so that the work posted by its handler
	 * runs.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void playerDatabaseComparesByesAndCloses() {
		PlayerDbAdapter db = db();
		db.markDrafted(id("Tom Brady"));
		// compareByes, given the drafted QB's own bye week, returns that QB's name.
		assertEquals("Tom Brady", db.compareByes(db.getByeWeek(id("Tom Brady")), "QB"));
		db.close();
		// After close, queries throw IllegalStateException, so an adapter cannot be reused once it
		// is closed.
		try {
			db.getDrafted("QB");
			fail("closed");
		} catch (IllegalStateException closed) {
		}
	}

	@Test
	public void resetDraftAfterConfirmFreesEveryPlayer() {
		// Sets up a drafted QB and a purchase of 40, so the reset has both a draft flag and
		// auction money to restore.
		db().markDrafted(id("Tom Brady"));
		db().resetAuctionPlayerData();
		db().markTakenCost("player", id("Tom Brady"), 40);
		MainDraftActivity draft = start(MainDraftActivity.class);
		click(draft, "Reset Draft");
		// Declining keeps the draft, so the QB count stays at 1.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, db().getDrafted("QB"));
		click(draft, "Reset Draft");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Draft Reset", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db().getDrafted("QB"));
		// With nothing spent after the reset, getAuctionMoney(200) returns the full 200.
		assertEquals(200, db().getAuctionMoney(200));
	}

	@Test
	public void exportSendsTheDraftedPlayers() {
		db().markDrafted(id("Tom Brady"));
		db().markDrafted(id("Adrian Peterson"));
		MainDraftActivity draft = start(MainDraftActivity.class);
		click(draft, "Export");
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent email = next(draft);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:", email.getDataString());
		// The body lists drafted players as "Name, POS TEAM" lines, here not in the order they
		// were drafted.
		assertEquals("Fantasy Team Drafted:\n\nAdrian Peterson, RB MIN\nTom Brady, QB NWE", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void draftRoomUpdatesInjuries() throws Exception {
		MainDraftActivity draft = start(MainDraftActivity.class);
		click(draft, "Update Injuries");
		// No page has been written yet, so the fetch fails and the failure toast appears.
		settle(() -> "Unable to update player injuries at this time".equals(ShadowToast.getTextOfLatestToast()));
		// A link to a player page on the injuries page marks that player as injured.
		page("http://espn.go.com/nfl/injuries", "<a href='/nfl/player/_/id/9/tom-brady'>Tom Brady</a>");
		click(draft, "Update Injuries");
		settle(() -> "Updated Player Injuries".equals(ShadowToast.getTextOfLatestToast()));
		// Row 19 of the rankings list is the player linked above.
		assertEquals("y", ((Player) start(F1Activity.class).getListView().getItemAtPosition(19)).getInjured());
	}

	static PlayerSelectActivity board(String view) {
		return start(PlayerSelectActivity.class, "view", view);
	}

	/**
	 * Clicking a row opens a confirm dialog, and the chosen button picks the action.
	 */
	static void choose(PlayerSelectActivity board, int position, int button) {
		shadowOf(board.getListView()).performItemClick(position);
		answer(button);
	}

	@Test
	public void boardMarksDraftsAndUndoes() {
		PlayerSelectActivity board = board("Available");
		assertEquals("Draft Board", text(board, R.id.title_text));
		assertEquals("Available Players: No Filter", text(board, R.id.top_draft_text));
		assertEquals("QB(1) RB(2) WR(3) TE(1) K(1) DEF(1)", text(board, R.id.top_draft_needed));
		// All 40 bundled players are available at first.
		assertEquals(40, board.getListView().getCount());

		// Neutral drafts the player to this team; the board then restarts itself in the same view
		// and finishes.
		choose(board, 0, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Drafted Adrian Peterson", ShadowToast.getTextOfLatestToast());
		assertEquals("Available", next(board).getStringExtra("view"));
		assertTrue(board.isFinishing());
		board = board("Available");
		assertEquals(39, board.getListView().getCount());
		// Drafting one RB lowers the RB need from 2 to 1.
		assertEquals("QB(1) RB(1) WR(3) TE(1) K(1) DEF(1)", text(board, R.id.top_draft_needed));
		// Positive on an available player marks it taken by another team, leaving 38 available and
		// 1 in Taken.
		choose(board, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(38, board("Available").getListView().getCount());

		board = board("Taken");
		assertEquals(1, board.getListView().getCount());
		// Positive in the Taken view returns the player to the pool.
		choose(board, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, board("Taken").getListView().getCount());
		board = board("Drafted");
		assertEquals("Adrian Peterson", ((Player) board.getListView().getItemAtPosition(0)).getName());
		// Positive in the Drafted view also frees the player, so all 40 are listed again.
		choose(board, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(40, board("All").getListView().getCount());
		assertEquals(0, board("Drafted").getListView().getCount());
	}

	@Test
	public void stillNeededCountsOverflowIntoFlex() {
		// Drafts three RBs, one WR and two TEs against the defaults RB 2, WR 3, TE 1 and FLEX 1.
		// With RB-WR flex, the extra RB fills flex (RB 0, FLEX 0) while TE goes to −1. With
		// RB-WR-TE, both extras go to flex, giving FLEX −1. With WR-TE, the extra TE fills flex
		// and RB is left at −1.
		for (String name : new String[] { "Adrian Peterson", "Arian Foster", "Doug Martin", "Calvin Johnson", "Jimmy Graham", "Rob Gronkowski" })
			db().markDrafted(id(name));
		prefs().edit().putString("flexsetting", "RB-WR").commit();
		assertEquals("QB(1) RB(0) WR(2) TE(-1) K(1) DEF(1) FLEX(0)", text(board("Drafted"), R.id.top_draft_needed));
		prefs().edit().putString("flexsetting", "RB-WR-TE").commit();
		assertEquals("QB(1) RB(0) WR(2) TE(0) K(1) DEF(1) FLEX(-1)", text(board("Drafted"), R.id.top_draft_needed));
		prefs().edit().putString("flexsetting", "WR-TE").commit();
		assertEquals("QB(1) RB(-1) WR(2) TE(0) K(1) DEF(1) FLEX(0)", text(board("Drafted"), R.id.top_draft_needed));
	}

	@Test
	public void boardFiltersAndSwitchesViews() throws Exception {
		PlayerSelectActivity board = board("All");
		ListView list = board.getListView();
		click(board, "TE");
		// The TE filter leaves 4 rows; settle polls because the count is not final after one idle.
		settle(() -> list.getCount() == 4);
		assertEquals("All Players: TEs", text(board, R.id.top_draft_text));
		((EditText) board.findViewById(R.id.draftsearchtext)).setText("gron");
		// Searching for gron leaves one row.
		click(board, "Search");
		settle(() -> list.getCount() == 1);
		String[][] views = { { "My Picks", "Drafted" }, { "Available", "Available" }, { "Taken", "Taken" } };
		for (String[] view : views) {
			board = board("All");
			click(board, view[0]);
			assertEquals(view[1], next(board).getStringExtra("view"));
			assertTrue(board.isFinishing());
		}
		board = board("Taken");
		click(board, "All Players");
		assertEquals("All", next(board).getStringExtra("view"));
		// Built through a controller so the activity can be paused, stopped and resumed later.
		ActivityController<PlayerSelectActivity> shown = Robolectric.buildActivity(PlayerSelectActivity.class, new Intent().putExtra("view", "Available")).setup();
		board = shown.get();
		click(board, "Suggest");
		assertEquals(PredictiveActivity.class.getName(), next(board).getComponent().getClassName());
		// After a full stop and restart, a row click must still open a dialog titled with the
		// first player's name.
		shown.pause().stop().restart().start().resume();
		shadowOf(board.getListView()).performItemClick(0);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().endsWith("Adrian Peterson"));
		click(board, "Back");
		assertTrue(board.isFinishing());
	}

	@Test
	public void suggestionFollowsTheRosterNeed() {
		// On fresh data, the first RB is suggested with an RB-need reason, and table row 1, column
		// 3 holds its ADP of 1.2.
		PredictiveActivity suggested = start(PredictiveActivity.class, "view", "Suggested");
		assertEquals("Adrian Peterson", text(suggested, R.id.sug_player_name));
		assertTrue(text(suggested, R.id.sug_reason).contains("your need at RB"));
		assertEquals("Minnesota Vikings", text(suggested, R.id.pteamname));
		assertEquals(R.drawable.min_logo, shadowOf(((ImageView) suggested.findViewById(R.id.pteamlogos)).getDrawable()).getCreatedFromResId());
		TableLayout table = suggested.findViewById(R.id.ptableplayer);
		assertEquals("ADP", cell(table, 0, 3));
		assertEquals("1.2", cell(table, 1, 3));
		assertEquals("ESPN Rank", cell(table, 2, 0));

		// Drafting the two leading RBs moves the suggestion to a WR with the generic top-need
		// reason.
		db().markDrafted(id("Adrian Peterson"));
		db().markDrafted(id("Arian Foster"));
		suggested = start(PredictiveActivity.class, "view", "Suggested");
		assertEquals("Calvin Johnson", text(suggested, R.id.sug_player_name));
		assertEquals("This player matched your top point scoring need", text(suggested, R.id.sug_reason));
		assertEquals("Detroit Lions", text(suggested, R.id.pteamname));
		click(suggested, "About");
		assertEquals(AboutActivity.class.getName(), next(suggested).getComponent().getClassName());
		click(suggested, "Back");
		assertTrue(suggested.isFinishing());
	}

	@Test
	public void equalNeedsAllCountAndTooFewPlayersSuggestNothing() {
		// Zeroing the QB, RB and WR needs leaves TE, K and DEF tied, and a TE is suggested with
		// the not-top-need reason.
		prefs().edit().putInt("qb", 0).putInt("rb", 0).putInt("wr", 0).commit();
		PredictiveActivity suggested = start(PredictiveActivity.class);
		assertEquals("Jimmy Graham", text(suggested, R.id.sug_player_name));
		assertTrue(text(suggested, R.id.sug_reason).startsWith("Though this player does not match your top need"));

		// Marking ids 3 to 40 taken leaves two players, and the suggestion name is empty.
		for (int id = 3; id <= 40; id++) db().markTaken(id);
		assertEquals("", text(start(PredictiveActivity.class), R.id.sug_player_name));
	}
}
