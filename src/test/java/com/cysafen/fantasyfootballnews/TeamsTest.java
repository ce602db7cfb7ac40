/*
 * Checks that a team button on F2Activity sends NewTeamActivity the team code in the "team" extra.
 * NewTeamActivity must then show the full team name above a loading line and load the team's page
 * in its WebView.
 */
package com.cysafen.fantasyfootballnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

public class TeamsTest extends AppTest {

	@Test
	public void teamButtonOpensTheTeamWithItsNameAndPage() {
		F2Activity f2 = start(F2Activity.class);
		assertEquals("Teams", text(f2, R.id.title_text));
		click(f2, "GNB");
		Intent team = next(f2);
		assertEquals(NewTeamActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("GNB", team.getStringExtra("team"));

		NewTeamActivity packers = start(NewTeamActivity.class, "team", "GNB");
		assertEquals("Green Bay Packers\nLoading...", text(packers, R.id.teamtext));
		assertEquals("http://sports.yahoo.com/nfl/teams/gnb", shadowOf((WebView) packers.findViewById(R.id.webView2)).getLastLoadedUrl());
		// The page address does not always reuse the code: JAX loads a page ending in "jac".
		NewTeamActivity jaguars = start(NewTeamActivity.class, "team", "JAX");
		assertEquals("Jacksonville Jaguars\nLoading...", text(jaguars, R.id.teamtext));
		assertEquals("http://sports.yahoo.com/nfl/teams/jac", shadowOf((WebView) jaguars.findViewById(R.id.webView2)).getLastLoadedUrl());
	}
}
