/*
 * Shows one player's detail screen: it reads the player's ranking row from PlayerDbAdapter using
 * the intent's playerid, fills the header, team logo, injury panel and a fixed rank table in tl,
 * then fills the historical table tl2. Those historical rows come from the player cache when
 * getPlayerCache has them, or else, when online, from the background task loadDataForPlayer, which
 * scrapes the team roster and the player's stats page. The task leaves its results in the shared
 * fields bmp, data and sub, which onPostExecute passes to setImage, setSubLine and setTable2.
 * setTable2 hands each row to cachePlayerData. The picture is saved as a 60x44 PNG named after
 * playerid on external storage, which setImageCached reads back.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PlayerNewStatsActivity extends DashboardActivity {

	/**
	 * Taken from the intent extra "playerid"; it keys the database query, the saved picture's file
	 * name and the rows written by setTable and setTable2. Inside onCreate a local of the same
	 * name shadows it.
	 */
	int playerid;
	String playername;
	String name;
	String playerposition;
	String teamname;
	String playerimageurl;
	/**
	 * Sub line scraped by the task; setTable and setTable2 pass it with every row they cache.
	 */
	String sub;

	private PlayerDbAdapter mDbHelper;

	TableLayout tl;
	TableLayout tl2;
	ImageView image;
	public TextView title, subtitle;
	public ProgressBar bar, bar2;
	/**
	 * Stats rows written by doInBackground and read by setTable2 on the UI thread once the task
	 * has finished.
	 */
	public ArrayList data;
	/**
	 * Picture decoded by doInBackground and shown by onPostExecute; it stays null if the download
	 * fails before decoding.
	 */
	Bitmap bmp;

	private ListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newplayer);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// finish() does not stop onCreate, so with no extras the rest of this method still
			// runs with playerid at its default of 0.
			playerid = extras.getInt("playerid");
		} else {
			finish();
		}

		bar = (ProgressBar) findViewById(R.id.progressbar1);
		bar2 = (ProgressBar) findViewById(R.id.progressbar2);
		title = (TextView) findViewById(R.id.title);
		TextView duration = (TextView) findViewById(R.id.duration);
		subtitle = (TextView) findViewById(R.id.subplayertitle);
		image = (ImageView) findViewById(R.id.list_image);
		playerimageurl = "";

		mDbHelper = new PlayerDbAdapter(this);
		mDbHelper.open();
		Cursor c = mDbHelper.getAllStatsNew(this.playerid);
		// Only the first row of the result is read; every value below comes from it.
		c.moveToFirst();
		this.name = c.getString(c.getColumnIndex("name"));
		this.title.setText(this.name);
		this.teamname = c.getString(c.getColumnIndex("playerteam"));

		// the row id from the database is used for the cache lookups below
		int playerid = c.getInt(c.getColumnIndex("_id"));
		String newsname = c.getString(c.getColumnIndex("name"));
		int espnrank = c.getInt(c.getColumnIndex("espnrank"));
		int nflrank = c.getInt(c.getColumnIndex("rank"));
		String team = c.getString(c.getColumnIndex("playerteam"));
		String position = c.getString(c.getColumnIndex("playerposition"));
		int age = c.getInt(c.getColumnIndex("Age"));
		String draft = c.getString(c.getColumnIndex("draftstatus"));
		int byeweek = c.getInt(c.getColumnIndex("bye"));
		int auctionvalue = c.getInt(c.getColumnIndex("auctionvalue"));
		float adp = c.getFloat(c.getColumnIndex("adp"));
		int pprrank = c.getInt(c.getColumnIndex("pprrank1"));
		int combinedrank = c.getInt(c.getColumnIndex("rankcombined"));
		float customrank = c.getFloat(c.getColumnIndex("customrank"));
		int trades = c.getInt(c.getColumnIndex("Trades"));
		String mark = c.getString(c.getColumnIndex("mark"));
		String injured = c.getString(c.getColumnIndex("injured"));
		String notes = c.getString(c.getColumnIndex("notes"));
		// close the cursor
		c.close();

		// logo of the player's team
		String smallname = this.teamname.toLowerCase();
		int id_image = 0;
		// The lowercased team code picks a drawable by name, e.g. team "NE" looks up the drawable
		// "ne_logo".
		String uri = "com.cysafen.fantasyfootballnews:drawable/" + smallname + "_logo";
		id_image = getResources().getIdentifier(uri, null, null);
		ImageView imageView = (ImageView) findViewById(R.id.teamlogos);
		imageView.setImageResource(id_image);
		imageView.setVisibility(View.VISIBLE);

		// Example: ranks 12 and 15 display as "ESPN(12) - NFL(15)".
		duration.setText("ESPN(" + espnrank + ") - NFL(" + nflrank + ")");

		tl = (TableLayout) findViewById(R.id.tableplayer);
		tl2 = (TableLayout) findViewById(R.id.tableplayer3);

		// The injury panel appears for any non-null flag other than "n"; its two texts are looked
		// up by the player's name, not by id.
		if (injured != null) {
			if (!injured.equals("n")) {
				TextView injurytop = (TextView) findViewById(R.id.title2);
				TextView injurybottom = (TextView) findViewById(R.id.subplayertitle2);
				RelativeLayout injuryLayout = (RelativeLayout) findViewById(R.id.injury_layouts);
				injurytop.setText(mDbHelper.getInjuryTop(newsname));
				injurybottom.setText(mDbHelper.getInjuryBottom(newsname));
				injuryLayout.setVisibility(View.VISIBLE);
			}
		}
		// network check, if false let them know their data may not be up to date
		if (!isNetworkAvailable()) {
			AlertDialog alertDialog = new AlertDialog.Builder(PlayerNewStatsActivity.this).create();
			alertDialog.setTitle("No Network Connection Detected");
			alertDialog.setMessage("Some data will not be available");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.show();
			// Offline with a cache, the cached rows, picture and sub line are shown; offline
			// without one, both spinners are just hidden and no download is tried.
			if (mDbHelper.tableExists("playercache") && mDbHelper.playerCached(playerid)) {
				setTable(mDbHelper.getPlayerCache(playerid), true);
				setImageCached();
				setSubLine(mDbHelper.getCachePlayerSub(playerid));
			} else {
				bar.setVisibility(View.INVISIBLE);
				bar2.setVisibility(View.INVISIBLE);
			}
		} else {
			// Online, the cache still wins; only an uncached player starts the download, and
			// createCachePlayerData runs before the task, ahead of the cachePlayerData calls
			// setTable2 makes when the task ends.
			if (mDbHelper.tableExists("playercache") && mDbHelper.playerCached(playerid)) {
				setTable(mDbHelper.getPlayerCache(playerid), true);
				setImageCached();
				setSubLine(mDbHelper.getCachePlayerSub(playerid));
			} else {
				mDbHelper.createCachePlayerData();
				new loadDataForPlayer().execute();
			}
		}

		// This fixed table is built in every branch, appending to tl in order: header, values,
		// "Additional" label, header, values, "Historical" label. Each value array must keep the
		// same order and length as its header array, because cells line up only by position.
		TableRow tr1 = new TableRow(getApplicationContext());
		tr1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		String[] colname = new String[] { "ESPN Rank", "NFL Rank", "CR", "PPR Rank", "ADP" };

		for (int i = 0; i < colname.length; i++) {
			TextView t = new TextView(getApplicationContext());
			t.setText(colname[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setTypeface(null, Typeface.BOLD);
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);
		}

		tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));
		tl.addView(tr1, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.FILL_PARENT));

		// Numbers become text by concatenation; the float adp prints with a decimal point, e.g.
		// 23.5 becomes "23.5".
		String[] values = new String[] { espnrank + "",
				nflrank + "", combinedrank + "", pprrank + "", adp + "" };

		tr1 = new TableRow(getApplicationContext());

		for (int i = 0; i < values.length; i++) {
			TextView t = new TextView(getApplicationContext());
			t.setText(values[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);
		}

		tr1.setBackgroundColor(Color.parseColor("#D2E4FC"));
		tl.addView(tr1, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));

		tr1 = new TableRow(getApplicationContext());
		TextView t = new TextView(getApplicationContext());
		t.setTypeface(null, Typeface.BOLD);
		t.setText("Additional");
		t.setTextColor(Color.parseColor("#000000"));
		t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tr1.addView(t);

		tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tl.addView(tr1, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));

		tr1 = new TableRow(getApplicationContext());
		tr1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		String[] colname2 = new String[] { "Age", "Bye", "Auction Value", "Avg Trades" };

		for (int i = 0; i < colname2.length; i++) {
			t = new TextView(getApplicationContext());
			t.setText(colname2[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setTypeface(null, Typeface.BOLD);
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);
		}

		tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));
		tl.addView(tr1, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));

		values = new String[] { age + "", byeweek + "", auctionvalue + "", trades + "" };

		tr1 = new TableRow(getApplicationContext());

		for (int i = 0; i < values.length; i++) {
			t = new TextView(getApplicationContext());
			t.setText(values[i]);
			t.setTextColor(Color.parseColor("#000000"));
			t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr1.addView(t);
		}

		tr1.setBackgroundColor(Color.parseColor("#D2E4FC"));
		tl.addView(tr1, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));

		// This row is only a label; the historical rows themselves go into the separate table tl2.
		tr1 = new TableRow(getApplicationContext());
		tr1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));

		t = new TextView(getApplicationContext());
		t.setTypeface(null, Typeface.BOLD);
		t.setText("Historical");
		t.setTextColor(Color.parseColor("#000000"));
		t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tr1.addView(t);
		tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tl.addView(tr1, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A network counts as available as soon as an active NetworkInfo exists; its connected state
	 * is not checked.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	public static int getImageId(Context context, String imageName) {
		return context.getResources().getIdentifier("drawable/" + imageName, null,
				context.getPackageName());
	}

	@Override
	public void onBackPressed() {
		// Errors from close are swallowed so that finish always runs.
		try {
			mDbHelper.close();
		} catch (Exception e) {
		}
		finish();
	}

	/**
	 * Downloads on a worker thread and touches the views only in onPostExecute; the rotation lock
	 * taken in onPreExecute is released there too.
	 */
	private class loadDataForPlayer extends AsyncTask<Void, Void, Void> {

		/**
		 * Turns true only when doInBackground reaches its last step; any exception on the way
		 * leaves it false.
		 */
		private boolean success = false;
		private String subline;

		@Override
		protected void onPreExecute() {
			ScreenUtil.mLockScreenRotation(PlayerNewStatsActivity.this);

		}

		protected void onProgressUpdate() {
		}

		@Override
		protected void onPostExecute(Void param) {
			ScreenUtil.unLockScreenRotation(PlayerNewStatsActivity.this);
			bar.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			image.setImageBitmap(bmp);
			image.refreshDrawableState();
			setImage(bmp);
			setSubLine(this.subline);
			// After a failed download there are no rows, so only the spinner is hidden.
			if (success) setTable2(false); else bar2.setVisibility(View.GONE);
			// Closes the helper once the task ends; onDestroy calls close again later.
			try {
				mDbHelper.close();
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String baseUrl = "http://espn.go.com";
				// A one-word name makes index 1 out of range; the exception lands in the catch
				// below and the task ends unsuccessful.
				String fname = PlayerNewStatsActivity.this.name.split(" ")[1].trim();
				// This writes the field itself, so later reads see "jac"; the logo in onCreate was
				// already chosen from the earlier value.
				if (teamname.toLowerCase().equals("jax")) {
					teamname = "jac";
				}
				String url = "http://espn.go.com/nfl/team/roster/_/name/"
						+ PlayerNewStatsActivity.this.teamname;
				URL url3 = new URL(url);

				URL[] url2 = { url3 };
				List<String> links = new ArrayList<String>();

				// find the player's stats page on the team roster
				for (int i = 0; i < url2.length; i++) {
					Document doc = Jsoup.parse(url2[i], 5000);
					Elements links2 = doc.select("[href*=/player/]");
					// Link text has its apostrophes removed before the exact comparison with name.
					// If no link matches, baseUrl stays the site root and that page is parsed
					// instead of a stats page.
					for (Element e : links2) {
						String href = e.text().replace("'", "").trim();
						if (href.equals(name)) {
							String relHref = e.attr("href");
							// Every occurrence of "player" in the href becomes "player/stats".
							String test = relHref.replace("player", "player/stats");
							baseUrl = test;
							break;
						}
					}
				}
				url = baseUrl;
				URL url5 = new URL(url);
				Document doc = Jsoup.parse(url5, 5000);
				// the first element with a png content attribute holds the player's picture
				Elements newsHeadlines = doc.select("[content*=png]");
				Iterator data2 = newsHeadlines.iterator();
				while (data2.hasNext()) {
					Object element = data2.next();
					String test = element.toString();
					// Takes the text between the last content=" and the last .png, strips the
					// prefix and puts the extension back. For example, content="abc/p.png" gives
					// "abc/p.png". If no element matches, playerimageurl stays empty and the URL
					// constructor below throws.
					int end = test.lastIndexOf(".png");
					int start = test.lastIndexOf("content=\"");
					playerimageurl = test.substring(start, end);
					test = test.substring(start, end);
					test = test.replace("content=\"", "");
					test += ".png";
					playerimageurl = playerimageurl.replace("content=\"", "");
					playerimageurl += ".png";
					break;
				}
				URL newurl = new URL(playerimageurl);
				InputStream picture = newurl.openConnection().getInputStream();
				try {
				bmp = BitmapFactory.decodeStream(picture);
				} finally { picture.close(); }
				SystemClock.sleep(2000);
				dlImageNew(bmp);
				String sub = "";
				int trigger = 0;
				// The selector matches a class attribute equal to "general-info" exactly. first()
				// gives null when none match, which throws into the catch. Double quotes are
				// dropped and apostrophes become hyphens, so O'Neil reads O-Neil.
				Elements elements = doc.select("[class=general-info]");
				subline = elements.first().text();
				subline = subline.replace("\"", "");
				subline = subline.replace("'", "-");
				sub = subline;
				PlayerNewStatsActivity.this.sub = sub;

				// collect the table rows from the first "stats" row up to the glossary
				Elements dataStats = doc.select("tr");
				data = new ArrayList();
				for (Element e : dataStats) {
					String eText = e.text();
					// Rows are skipped until the first one containing "stats" in any case; that
					// row is kept. Collection stops before the first "glossary" row. For example,
					// Bio, 2012 Stats, 2012 line, Career line, Glossary gives 2012 Stats, 2012
					// line, Career Teams line. The test ignores case but the replace does not, so
					// "CAREER" stays unchanged.
					if ((!eText.toLowerCase().contains("stats")) && trigger == 0) {
						continue;
					}
					trigger = 1;
					if (eText.toLowerCase().contains("glossary")) {
						break;
					}
					if (eText.toLowerCase().contains("career")) {
						eText = eText.replace("Career", "Career Teams");
						data.add(eText);
					} else {
						data.add(eText);
					}
				}

				success = true;
			} catch (Exception ex) {
				System.out.println("In Thread: " + ex);
				success = false;
			}
			return null;
		}
	}

	public void setImage(Bitmap bmp) {
		image.setImageBitmap(bmp);
	}

	public void setSubLine(String data) {
		this.subtitle.setText(data);
	}

	/**
	 * Reads the file named after the field playerid; decodeFile returns null for a missing or
	 * unreadable file, leaving the picture blank while the spinner is still hidden.
	 */
	public void setImageCached() {
		File imgDirectory = new File(Environment.getExternalStorageDirectory()
				+ java.io.File.separator + "ffis" + java.io.File.separator + playerid + ".png");
		Bitmap myBitmap = BitmapFactory.decodeFile(imgDirectory.getAbsolutePath());
		image.setImageBitmap(myBitmap);
		bar.setVisibility(View.GONE);
		image.setVisibility(View.VISIBLE);

	}

	/**
	 * Scales the picture to 60x44 with filtering and writes it as PNG, whose quality argument has
	 * no effect. mkdirs is repeated on each call, and every failure, including a null bitmap, is
	 * only printed, never thrown.
	 */
	public void dlImageNew(Bitmap bmpy) throws IOException {

		try {
			Bitmap bMapScaled = Bitmap.createScaledBitmap(bmpy, 60, 44, true);
			new File(Environment.getExternalStorageDirectory()
					+ java.io.File.separator + "ffis").mkdirs();
			String path = Environment.getExternalStorageDirectory()
					+ java.io.File.separator + "ffis";
			OutputStream out = new FileOutputStream(new File(
					path, playerid + ".png"));
			bMapScaled.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception ex) {
			System.out.println(ex);
			System.out.println("In dlNew: " + ex.toString());
		}
	}

	public void dlImage(String URL) throws IOException {
		InputStream in = null;

		try {
			URL url = new URL(URL);
			new File(Environment.getExternalStorageDirectory()
					+ java.io.File.separator + "ffis").mkdirs();
			in = url.openStream();
			String path = Environment.getExternalStorageDirectory()
					+ java.io.File.separator + "ffis";
			OutputStream output = new FileOutputStream(new File(
					path, playerid + ".png"));
			try {
				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				while ((bytesRead = in.read(buffer, 0, buffer.length)) >= 0) {
					output.write(buffer, 0, bytesRead);
				}
			} finally {
				output.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("In dl: " + e.toString());
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Used for rows read back from the cache with cached true, so nothing is written again. A row
	 * containing "stats" is white, one containing "season" is gray, and any other row is blue.
	 * Spaces are added around "Stats" before splitting on single spaces, so "Passing Stats"
	 * becomes "Passing  Stats " and splits into Passing, an empty cell and Stats. An exception
	 * stops the remaining rows and leaves bar2 showing.
	 */
	public void setTable(ArrayList r, boolean cached) {
		try {
			for (int i = 0; i < r.size(); i++) {
				if (!cached) {
					mDbHelper.cachePlayerData(playerid, (String) r.get(i), sub);
				}
				TableRow tr1 = new TableRow(getApplicationContext());

				String cur = (String) r.get(i);

				if ((cur.toLowerCase().contains("stats"))) {
					cur = cur.replace("Stats", " Stats ");
					tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));
				} else if (cur.toLowerCase().contains("season")) {
					tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));
				} else {
					tr1.setBackgroundColor(Color.parseColor("#D2E4FC"));
				}
				String[] items = cur.split(" ");
				for (int j = 0; j < items.length; j++) {
					TextView t = new TextView(getApplicationContext());
					String dis = items[j];
					t.setText(items[j]);
					t.setTextColor(Color.parseColor("#000000"));
					t.setTypeface(null, Typeface.BOLD);
					t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
					tr1.addView(t);
				}
				tr1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				tl2.addView(tr1, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.FILL_PARENT,
						TableLayout.LayoutParams.FILL_PARENT));
			}
			bar2.setVisibility(View.GONE);
			tl2.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			System.out.println("In table: " + ex);
			Log.d("issue", ex.toString() + " ");
		}

	}

	/**
	 * Same layout as setTable, but it reads the shared field data; with cached false each row is
	 * also passed to cachePlayerData together with sub. onPostExecute calls it only after a
	 * successful download, so data has been filled.
	 */
	public void setTable2(boolean cached) {
		try {
			ArrayList r = data;
			for (int i = 0; i < r.size(); i++) {
				if (!cached) {
					mDbHelper.cachePlayerData(playerid, (String) r.get(i), sub);
				}
				TableRow tr1 = new TableRow(getApplicationContext());

				String cur = (String) r.get(i);

				if ((cur.toLowerCase().contains("stats"))) {
					cur = cur.replace("Stats", " Stats ");
					tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));
				} else if (cur.toLowerCase().contains("season")) {
					tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));
				} else {
					tr1.setBackgroundColor(Color.parseColor("#D2E4FC"));
				}
				String[] items = cur.split(" ");
				for (int j = 0; j < items.length; j++) {
					TextView t = new TextView(getApplicationContext());
					String dis = items[j];
					t.setText(items[j]);
					t.setTextColor(Color.parseColor("#000000"));
					t.setTypeface(null, Typeface.BOLD);
					t.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
					tr1.addView(t);
				}
				tr1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				tl2.addView(tr1, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.FILL_PARENT,
						TableLayout.LayoutParams.FILL_PARENT));
			}
			bar2.setVisibility(View.GONE);
			tl2.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			System.out.println("In table: " + ex);
			Log.d("issue", ex.toString() + " ");
		}
	}

	/**
	 * Releases the helper opened in onCreate however the screen is left; a second close after
	 * onBackPressed does no harm.
	 */
	@Override
	protected void onDestroy() {
		mDbHelper.close();
		super.onDestroy();
	}
}
