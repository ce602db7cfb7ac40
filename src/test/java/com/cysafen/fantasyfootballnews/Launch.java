/*
 * Resolves the package's launcher intent to its first matching activity and starts that activity
 * under Robolectric with a full setup. It then prints the title text and the label of every Button
 * in the window, walking the view tree depth first.
 */
package com.cysafen.fantasyfootballnews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher does and prints its home screen.
 * Run with: mvn -q test -Dtest=Launch
 */
public class Launch extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Only the first match is used; if no activity handles the launcher intent, get(0) throws
		// and the run fails.
		ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(home.activityInfo.packageName, home.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(home.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("== " + text(activity, R.id.title_text) + " ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof Button) System.out.println("[ " + ((Button) view).getText() + " ]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
