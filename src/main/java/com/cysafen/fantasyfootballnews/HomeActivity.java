/*
 * Inflates the home layout and copies the activity label into its title bar. Its feature buttons
 * rely on the click handlers inherited from DashboardActivity.
 */
package com.cysafen.fantasyfootballnews;

import android.os.Bundle;

/**
 * Launcher screen: one button per feature, each handled by onClickFeature.
 */
public class HomeActivity extends DashboardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setTitleFromActivityLabel(R.id.title_text);
	}
}
