/*
 * Shows a two-column table scraped from a web page, without blocking the UI thread. onCreate opens
 * the database helper, warns if no network is reported, and always starts fillTask. fillTask
 * downloads and parses the page on a worker thread, keeping every table cell in the shared fields
 * doc and table. Its onPostExecute then runs fillUI on the UI thread, which turns each group of
 * six cells into one table row. If the fetch fails, table stays null and fillUI reports the error
 * in a dialog.
 */
package com.cysafen.fantasyfootballnews;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.net.URL;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StrengthScheduleActivity extends DashboardActivity{

	private PlayerDbAdapter mDbHelper;
	private ListAdapter listAdapter;
	ImageView image;
	TableLayout tl;
	ProgressBar loadingProgressBar;
	ProgressBar loadingTitle;

	String teamname;
	String fullteamname;
	String playerList;
	
	final String urlStrengthSchedule="http://espn.go.com/blog/nflnation/post/_/id/75467/2013-nfl-strength-of-schedule";
	/**
	 * Written by fillTask on its worker thread and read by fillUI on the UI thread once
	 * onPostExecute runs; both stay null if the first fetch fails.
	 */
	Document doc;
	Elements table;
	private TextView topText;
	private WebView mWebView;
	String titleNew;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*-If a network connection is not detected, an alert dialog pops up
		 * that leads you to close out the activity*/

		setContentView(R.layout.activity_strengthofschedule);

		// Opened here and closed in both onBackPressed and onDestroy.
		mDbHelper = new PlayerDbAdapter(this);
		mDbHelper.open();	
		//GET FULL NAME FROM TRIGRAM CODE
		fullteamname = mDbHelper.getTeamFromTrigram(teamname);
		
		tl = (TableLayout) findViewById(R.id.tablesos);
		// The dialog does not halt onCreate: the fetch below is still started, and onPostExecute
		// skips fillUI once OK has finished the activity.
		if(!isNetworkAvailable())
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("No Network Connection Detected");
			alertDialog.setMessage("Please click OK to go back");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					StrengthScheduleActivity.this.finish();
				}
			});
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.show();		
		}
		// fillUI depends on this task having run, because table is only assigned in
		// doInBackground.
		new fillTask().execute();
	}

        private boolean isNetworkAvailable() 
        {
            ConnectivityManager connectivityManager 
                  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Returns true whenever the system reports any active network, whatever its connection
            // state; a null result means no network at all.
            return activeNetworkInfo != null;
        }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key finishes the activity, but the event is still passed on to the superclass
		// below.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			finish();

		}
        return super.onKeyDown(keyCode, event);
    }
	public static int getImageId(Context context, String imageName) 
	{
		// Resolves a drawable name inside this app's package; getIdentifier returns 0 when no
		// resource of that name exists.
		return context.getResources().getIdentifier("drawable/" + imageName, null,context.getPackageName());
	}
	public void fillUI()
	{
		     
		try
		{
			// When the fetch failed, table is null and this line throws, which sends control to
			// the catch block and its error dialog.
			Iterator<Element> ite = table.iterator();

			TableRow tr1 = new TableRow(getApplicationContext());
			tr1.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
	
			TextView t = new TextView(getApplicationContext());
			t.setText("Team");
			t.setTextColor(Color.parseColor("#000000"));
			t.setTypeface(null,Typeface.BOLD);
			
			TextView t2 = new TextView(getApplicationContext());
			t2.setText("Overall");
			t2.setTextColor(Color.parseColor("#000000"));
			t2.setTypeface(null,Typeface.BOLD);
			
			TextView t3 = new TextView(getApplicationContext());
			t3.setText("Team");
			t3.setTextColor(Color.parseColor("#000000"));
			t3.setTypeface(null,Typeface.BOLD);
			
			TextView t4 = new TextView(getApplicationContext());
			t4.setText("Home");
			t4.setTextColor(Color.parseColor("#000000"));
			t4.setTypeface(null,Typeface.BOLD);
			
			TextView t5 = new TextView(getApplicationContext());
			t5.setText("Team");
			t5.setTextColor(Color.parseColor("#000000"));
			t5.setTypeface(null,Typeface.BOLD);
			
			TextView t6 = new TextView(getApplicationContext());
			t6.setText("Road");
			t6.setTextColor(Color.parseColor("#000000"));
			t6.setTypeface(null,Typeface.BOLD);
			
			t.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
	
			t2.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
			
			t3.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
			
			t4.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
			
			t5.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
			
			t6.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
			// The header gets two cells to match the two cells that each data row shows.
			tr1.addView(t);
			tr1.addView(t2);
			tr1.setBackgroundColor(Color.parseColor("#DCDCDC"));
			tl.addView(tr1, new TableLayout.LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
			int rowcounter = 0;
			// A last group with fewer than six cells still makes a row. With 14 cells, rows take
			// cells 1–6 and 7–12, then cells 13–14 plus four blanks, so three rows are added.
			while (ite.hasNext())
			{
				rowcounter++;
				
			TableRow tr = new TableRow(getApplicationContext());
			tr.setLayoutParams(new LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));
			
		
			// rowcounter is 1 for the first data row, so odd rows get the first background and the
			// colours alternate from there.
			if (rowcounter%2==1)
				tr.setBackgroundColor(Color.parseColor("#D2E4FC"));
			else
				tr.setBackgroundColor(Color.parseColor("#F0F0F0"));	
				
			// Each row consumes six cells, only the first two are shown
			for (int i = 0; i < 6; i++)
			{
				String one=null;
					if (ite.hasNext()==true)
					{
						one = ite.next().text();
						 // A cell whose text contains this marker is shown blank but still counts
						 // toward its row's six.
						 if (one.contains("ESPN")==true)
						 {
							 one = "";
						 }
					}
					else
						one="";
				TextView tv = new TextView(getApplicationContext());
				tv.setTextColor(Color.parseColor("#000000"));
				tv.setText(one);
				tv.setLayoutParams(new LayoutParams(
					      LayoutParams.FILL_PARENT,
					      LayoutParams.WRAP_CONTENT));
				
				if (i==0||i==1)
					tr.addView(tv);
			}
			tl.addView(tr, new TableLayout.LayoutParams(
				      LayoutParams.FILL_PARENT,
				      LayoutParams.WRAP_CONTENT));

			

		}					
		} catch (Exception e) 
		{
			// Any exception while building the table lands here, including the null table left by
			// a failed fetch; OK finishes the activity.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Error loading, check network connection");
			alertDialog.setMessage("Please click OK to go back");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					StrengthScheduleActivity.this.finish();
				}
			});
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.show();		
		}	
	}
private class fillTask extends AsyncTask<Void, Void, Void> 
{
    /**
     * Created with the activity as its context, shown in onPreExecute and dismissed in
     * onPostExecute after fillUI has run.
     */
    private final ProgressDialog dialog = new ProgressDialog(StrengthScheduleActivity.this);

    // can use UI thread here
    @Override
    protected void onPreExecute() 
    {
       this.dialog.setMessage("Loading...");
       this.dialog.show();
    }

    // automatically done on worker thread (separate from UI thread)
    @Override
    protected Void doInBackground(final Void ... args) 
    {
		try 
		{
			URL url = new URL(urlStrengthSchedule);	
			 
			// Jsoup fetches and parses the page itself, giving up after 5000 milliseconds.
			doc = Jsoup.parse(url, 5000); //Get the HTML from the page
				
			// Holds every td in document order across the whole page; fillUI assumes they come in
			// groups of six per row.
			table = doc.select("td"); //Select the table cells
		}
		catch (Exception ex) 
		{
            // The failure is only printed, so doc and table keep their earlier values, null on a
            // first run, and fillUI shows the error.
            System.out.println(ex);
		}
		return null;
    }

    protected void onProgressUpdate() 
    {
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final Void unused) 
    {
          // This runs even after a failed fetch; fillUI handles that case with its error dialog.
          // A screen already left through the no-network dialog shows nothing more.
          if (!isFinishing()) fillUI();
        try
         {
            dialog.dismiss();
         }
         // in case dialog was never created
         catch (Exception e) {}

    }
}

		@Override
		public void onBackPressed()
		{
			try{
				// Errors from close are ignored so that finish below still runs.
				mDbHelper.close();
			}
			catch(Exception e){
				
			}
			finish();
			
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
