/*
 * Tests the two player screens against served pages and the player database. profile builds the
 * full profile from a playerid extra. That screen shows ranks from the database at once, then
 * fetches a roster page, a stats page and a headshot. The tests expect the stats rows and the
 * picture to be saved, and a later start without network to show them from that cache. quickStats
 * builds the Quick Stats screen and joins the text of its TextViews into one "|"-separated string
 * for the tests to search.
 */
package com.cysafen.fantasyfootballnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTest {

	static PlayerNewStatsActivity profile(int playerid) {
		Intent intent = new Intent().putExtra("playerid", playerid);
		return Robolectric.buildActivity(PlayerNewStatsActivity.class, intent).setup().get();
	}

	@Test
	public void profileFetchesStatsOnceAndThenShowsTheCache() throws Exception {
		int rodgers = DraftTest.id("Aaron Rodgers");
		// The stats page below is served only under id 8439, the id in this player's roster link,
		// so the profile can reach it only by finding the player in this roster.
		page("http://espn.go.com/nfl/team/roster/_/name/GNB", "<html><body><a href='http://espn.go.com/nfl/player/_/id/8439/aaron-rodgers'>Aaron Rodgers</a>"
				+ "<a href='http://espn.go.com/nfl/player/_/id/1/randall-cobb'>Randall Cobb</a></body></html>");
		page("http://espn.go.com/nfl/player/stats/_/id/8439/aaron-rodgers", "<html><head><meta property='og:image' "
				+ "content='http://a.espncdn.com/i/headshots/nfl/players/full/8439.png'></head><body>"
				+ "<ul class='general-info'><li>#12 QB</li><li>6' 2\", 225 lbs</li><li>Green Bay Packers</li></ul><table>"
				+ "<tr><td>News</td></tr><tr><td>2012 Regular Season Stats</td></tr><tr><td>SEASON</td><td>CMP</td></tr>"
				+ "<tr><td>2012</td><td>371</td></tr><tr><td>Career</td><td>2000</td></tr><tr><td>Glossary</td></tr><tr><td>after</td></tr></table></body></html>");
		// Served files sit under pages as host/path, so the og:image address maps to this file.
		File picture = new File(pages, "a.espncdn.com/i/headshots/nfl/players/full/8439.png");
		picture.getParentFile().mkdirs();
		// Any bundled PNG will do. The test checks only that a copy is saved as the player id plus
		// ".png" under ffis.
		Files.copy(new File("src/main/res/drawable/goldstar.png").toPath(), picture.toPath());

		PlayerNewStatsActivity first = profile(rodgers);
		assertEquals("Aaron Rodgers", text(first, R.id.title));
		assertEquals("ESPN(6) - NFL(6)", text(first, R.id.duration));
		assertEquals(R.drawable.gnb_logo, shadowOf(((ImageView) first.findViewById(R.id.teamlogos)).getDrawable()).getCreatedFromResId());
		TableLayout ranks = first.findViewById(R.id.tableplayer);
		assertEquals("8.3", cell(ranks, 1, 4));
		assertEquals("4", cell(ranks, 4, 1));
		TableLayout stats = first.findViewById(R.id.tableplayer3);
		// The rank table is filled from the database before this point, but the stats table waits
		// for the page fetch, so it is polled first.
		settle(() -> stats.getChildCount() > 0);
		// The three general-info items are joined with spaces. The apostrophe comes out as "-" and
		// the double quote is removed, so 6' 2" shows as "6- 2".
		assertEquals("#12 QB 6- 2, 225 lbs Green Bay Packers", text(first, R.id.subplayertitle));
		assertEquals(4, stats.getChildCount());
		assertEquals("Stats", cell(stats, 0, 4));
		assertEquals("371", cell(stats, 2, 1));
		assertEquals("Teams", cell(stats, 3, 1));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ffis/" + rodgers + ".png").exists());
		assertEquals(View.GONE, first.findViewById(R.id.injury_layouts).getVisibility());

		// With the pages gone and no active network, the second start can only show what the first
		// one cached.
		delete(pages);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PlayerNewStatsActivity second = profile(rodgers);
		// The screen warns in a dialog, but it must still show the four cached rows and the
		// subtitle.
		assertEquals("No Network Connection Detected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TableLayout cached = second.findViewById(R.id.tableplayer3);
		assertEquals(4, cached.getChildCount());
		assertEquals("371", cell(cached, 2, 1));
		assertEquals("#12 QB 6- 2, 225 lbs Green Bay Packers", text(second, R.id.subplayertitle));
	}

	@Test
	public void profileShowsTheInjuryPanelWhenFlaggedAndNoStatsWithoutPages() throws Exception {
		PlayerDbAdapter db = DraftTest.db();
		// The injury flag and the single injury entry are set before the screen is built, and the
		// panel must show that entry's status and note.
		db.updatePlayerInjury("Arian Foster");
		db.resetInjuryTable();
		db.addInjury("Arian Foster", "Questionable", "(Calf)");
		PlayerNewStatsActivity foster = profile(DraftTest.id("Arian Foster"));
		assertEquals(View.VISIBLE, foster.findViewById(R.id.injury_layouts).getVisibility());
		assertEquals("Questionable", text(foster, R.id.title2));
		assertEquals("(Calf)", text(foster, R.id.subplayertitle2));
		// No pages are served here, so the stats fetch fails. Both progress bars must hide, the
		// table must stay empty and nothing may be cached.
		settle(() -> foster.findViewById(R.id.progressbar1).getVisibility() == View.GONE);
		assertEquals(View.GONE, foster.findViewById(R.id.progressbar2).getVisibility());
		assertEquals(0, ((TableLayout) foster.findViewById(R.id.tableplayer3)).getChildCount());
		assertTrue(db.getPlayerCache(DraftTest.id("Arian Foster")).isEmpty());
	}

	/**
	 * Sends the name, team and position as extras alongside the id. Text in child 4 is taken as
	 * the sign that loading is done, and child 2 must be the team logo. The joined string starts
	 * at child 1 and skips children that are not TextViews.
	 */
	static String quickStats(String name, String team, String position, int logo) throws InterruptedException {
		Intent intent = new Intent().putExtra("playerid", DraftTest.id(name)).putExtra("playername", name)
				.putExtra("playerteam", team).putExtra("playerposition", position);
		PlayerStatsActivity stats = Robolectric.buildActivity(PlayerStatsActivity.class, intent).setup().get();
		LinearLayout layout = stats.findViewById(R.id.teamactivitylayout);
		settle(() -> ((TextView) layout.getChildAt(4)).getText().length() > 0);
		assertEquals("Quick Stats", text(stats, R.id.title_text));
		assertEquals(logo, shadowOf(((ImageView) layout.getChildAt(2)).getDrawable()).getCreatedFromResId());
		StringBuilder shown = new StringBuilder();
		for (int i = 1; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof TextView) shown.append(((TextView) layout.getChildAt(i)).getText()).append('|');
		return shown.toString();
	}

	@Test
	public void quickStatsShowTeamNewsAndPositionStats() throws Exception {
		page(NewsTest.ROTO, NewsTest.rss("Rodgers sharp", "Aaron Rodgers threw three scores.", "Peterson rests", "Vikings back sits."));
		String qb = quickStats("Aaron Rodgers", "GNB", "QB", R.drawable.gnb_logo);
		// The first item's description names the player, so the news line reads "title:
		// description". The team line gives the full team name followed by the parenthesised
		// figures.
		assertTrue(qb, qb.startsWith("Aaron Rodgers, QB\n|Green Bay Packers (11-5)\n|News: Rodgers sharp: Aaron Rodgers threw three scores.\n\n|"));
		assertTrue(qb, qb.contains("Completions: 371 of 552 attempts"));
		assertTrue(qb, qb.contains("QB_Rating: 108"));

		// Neither the title nor the description here names the second player, so his news line
		// falls back to "No News".
		page(NewsTest.ROTO, NewsTest.rss("Rodgers sharp", "Packers win."));
		String rb = quickStats("Adrian Peterson", "MIN", "RB", R.drawable.min_logo);
		assertTrue(rb, rb.contains("Minnesota Vikings (10-6)\n|News: No News\n\n|"));
		assertTrue(rb, rb.contains("Rush Attempts: 348"));
		assertTrue(rb, rb.contains("Receptions: 40"));
		// searchNews is also called with a null argument, and the test only requires that this
		// does not throw.
		new News("Adrian Peterson", RuntimeEnvironment.getApplication()).searchNews(null);
	}
}
