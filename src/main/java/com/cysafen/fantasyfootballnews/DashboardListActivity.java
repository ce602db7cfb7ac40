/*
 * Gives list screens the same title-bar helper as DashboardActivity, because they extend
 * ListActivity instead. It must likewise be called after setContentView.
 */
package com.cysafen.fantasyfootballnews;

import android.app.ListActivity;
import android.widget.TextView;

/**
 * Base of the list screens: the title bar shows the activity's label.
 */
public class DashboardListActivity extends ListActivity {

	public void setTitleFromActivityLabel(int textViewId) {
		TextView tv = (TextView) findViewById(textViewId);
		tv.setText(getTitle());
	}
}
