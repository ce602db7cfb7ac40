/*
 * Shared base for the dashboard screens. Subclasses call setTitleFromActivityLabel after
 * setContentView. Layout buttons send their clicks to onClickFeature, onClickBack or onClickAbout,
 * and each of these either starts another screen or finishes this one.
 */
package com.cysafen.fantasyfootballnews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the dashboard screens: the title bar shows the activity's label, and the home screen's
 * feature buttons, Back and About are handled here.
 */
public class DashboardActivity extends Activity {

	/**
	 * Must run after setContentView: before then, or when the id is not in the layout,
	 * findViewById returns null and setText throws.
	 */
	public void setTitleFromActivityLabel(int textViewId) {
		TextView tv = (TextView) findViewById(textViewId);
		tv.setText(getTitle());
	}

	/**
	 * Opens the screen of the home button that was clicked.
	 */
	public void onClickFeature(View v) {
		// An id not listed below leaves screen null, so the click is ignored rather than starting
		// an intent with no class.
		Class<?> screen = null;
		switch (v.getId()) {
		case R.id.home_news: screen = AndroidRssReader.class; break;
		case R.id.home_pickups: screen = AndroidRssPickupsNew.class; break;
		case R.id.home_rankings: screen = F1Activity.class; break;
		case R.id.home_teams: screen = F2Activity.class; break;
		case R.id.home_settings: screen = F3Activity.class; break;
		case R.id.home_draft: screen = MainDraftActivity.class; break;
		case R.id.home_analytics: screen = AdvancedAnalyticsActivity.class; break;
		case R.id.home_about: screen = AboutActivity.class; break;
		}
		// The application context only supplies the package for the explicit component;
		// startActivity is still called on this activity.
		if (screen != null) startActivity(new Intent(getApplicationContext(), screen));
	}

	public void onClickBack(View v) {
		finish();
	}

	public void onClickAbout(View v) {
		startActivity(new Intent(getApplicationContext(), AboutActivity.class));
	}
}
