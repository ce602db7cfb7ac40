/*
 * Launches the home screen with a launcher intent, then checks its title and that each feature
 * button starts the matching activity.
 */
package com.cysafen.fantasyfootballnews;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTest {

	@Test
	public void launcherShowsHomeAndEachButtonOpensItsScreen() {
		// An explicit launcher intent that names HomeActivity, so the test starts the screen the
		// launcher would.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.cysafen.fantasyfootballnews");
		launch.setClassName("com.cysafen.fantasyfootballnews", "com.cysafen.fantasyfootballnews.HomeActivity");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		assertEquals("Fantasy Football News", text(home, R.id.title_text));
		// Each pair is a button label and the class it must start, matching the cases in
		// DashboardActivity.onClickFeature.
		String[][] screens = { { "News", "AndroidRssReader" }, { "Pickups", "AndroidRssPickupsNew" },
				{ "Player Rankings", "F1Activity" }, { "Teams", "F2Activity" }, { "Draft Settings", "F3Activity" },
				{ "Draft Room", "MainDraftActivity" }, { "Analytics", "AdvancedAnalyticsActivity" }, { "About", "AboutActivity" } };
		for (String[] screen : screens) {
			click(home, screen[0]);
			// next() takes one started intent per click, so a button that started nothing would
			// fail here with a null intent.
			assertEquals("com.cysafen.fantasyfootballnews." + screen[1], next(home).getComponent().getClassName());
		}
	}
}
