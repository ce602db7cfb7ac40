/*
 * Shows RSSItem rows and narrows them by a case-insensitive substring match on each item's top
 * text. The constructor gives the caller's list to ArrayAdapter as the displayed data and keeps a
 * shallow copy in items as the unfiltered source. NewsNameFilter builds a match list from that
 * copy, and publishResults rewrites the displayed list from it and keeps filtered in step. getView
 * draws each row from filtered, renders the top and bottom text as HTML, and picks a team logo and
 * a source logo by resource name.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NewsListAdapter extends ArrayAdapter<RSSItem> {
	private Context context;
	/**
	 * Unfiltered copy that every filter pass reads, so the displayed list can be cleared without
	 * losing rows.
	 */
	public ArrayList<RSSItem> items;
	/**
	 * Rows currently shown. getView indexes into it, so it must match the adapter's own list item
	 * for item.
	 */
	public ArrayList<RSSItem> filtered;
	private Filter filter;

	public NewsListAdapter(Context context, int textViewResourceId,
			ArrayList<RSSItem> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.filtered = items;
		// A shallow clone: the RSSItem objects are shared, but clearing the adapter's list during
		// filtering leaves this copy whole.
		this.items = (ArrayList<RSSItem>) items.clone();
		this.context = context;
		this.filter = new NewsNameFilter();
	}
	/*
	 * we are overriding the getView method here - this is what defines how each
	 * list item will look.
	 */
	public View getView(int position, View convertView, ViewGroup parent){
		
		View v = convertView;
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
		// a row is first inflated.
		if (null == v)
			{
	            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.news_list_layout_new, null);
	            viewHolder = new ViewHolder();

	            viewHolder.image2 = (ImageView) v.findViewById(R.id.teamlistviewimage);
	            viewHolder.tt = (TextView) v.findViewById(R.id.toptext);            
	            viewHolder.bt = (TextView) v.findViewById(R.id.bottomtext);	           
	            viewHolder.sourceimage = (ImageView) v.findViewById(R.id.sourceimage);
	            viewHolder.published = (TextView) v.findViewById(R.id.pubtime);

	            v.setTag(viewHolder);            
	        } else {
	            viewHolder = (ViewHolder)v.getTag();
	        }
		
		RSSItem o = filtered.get(position);
		if (o != null) 
		{
			TextView tt = viewHolder.tt;
			TextView bt = viewHolder.bt;
			
			// The top text is wrapped in bold, and both texts go through Html.fromHtml, so markup
			// in the feed text is rendered rather than shown literally.
			if (tt != null) {tt.setText(Html.fromHtml("<b>"+ o.getTop() +"</b>"));}
			if (bt != null) {bt.setText(Html.fromHtml(o.getBottom()));}
						
			TextView published = viewHolder.published;
			published.setText(o.getPubdate());
			
			String source = o.getSource();
			String team = checkTeams(o.getTop(),o.getBottom());
			ImageView image2 = viewHolder.image2;
			// For team "sfo" this builds "com.cysafen.fantasyfootballnews:drawable/sfo_logo".
			// getIdentifier returns 0 when no drawable has that name.
			String uri = "com.cysafen.fantasyfootballnews:drawable/" + team.toLowerCase() + "_logo";
			int imgId = context.getResources().getIdentifier(uri, null, null);
			image2.setImageResource(imgId);         
			
			ImageView sourceimage = viewHolder.sourceimage;
			// The source logo is looked up the same way, from the item's source lowercased.
			uri = "com.cysafen.fantasyfootballnews:drawable/" + source.toLowerCase() + "_logo";
			imgId = context.getResources().getIdentifier(uri, null, null);
			sourceimage.setImageResource(imgId);  
	 }
	 return v;
	}
	
	/**
	 * Tests teams in a fixed order on the joined top and bottom text and returns the first match,
	 * or "nfl" when none matches. Full names and nicknames are tested against the lowercased text,
	 * and abbreviations case-sensitively against the original text, all as substrings. So "Bears
	 * beat Packers" gives "chi", because Chicago is tested before Green Bay. Short codes such as
	 * "NE" or "NO" match any uppercase text containing those letters.
	 */
	private String checkTeams(String top, String bottom) {		
		String both = top + " " + bottom;
		return both.toLowerCase().contains("francisco") || both.toLowerCase().contains("49ers") || both.toLowerCase().contains("sfo") ? "sfo"
				: both.toLowerCase().contains("chicago") || both.toLowerCase().contains("bears") || both.contains("CHI") ? "chi" 
				: both.toLowerCase().contains("cinci") || both.toLowerCase().contains("bengals") || both.contains("CIN") ? "cin" 
				: both.toLowerCase().contains("buffalo") || both.toLowerCase().contains("bills") || both.contains("BUF") ? "buf"
				: both.toLowerCase().contains("denver") || both.toLowerCase().contains("broncos") || both.contains("DEN") ? "den"
				: both.toLowerCase().contains("cleveland") || both.toLowerCase().contains("browns") || both.contains("CLE") ? "cle"
				: both.toLowerCase().contains("tampa") || both.toLowerCase().contains("buck") || both.contains("TAM") || both.contains("TB") ? "tam"
				: both.toLowerCase().contains("arizona") || both.toLowerCase().contains("cardinal") || both.contains("ARI") ? "ari"
				: both.toLowerCase().contains("diego") || both.toLowerCase().contains("chargers") || both.contains("SDG") ? "sdg"  
				: both.toLowerCase().contains("kansas") || both.toLowerCase().contains("chiefs") || both.contains("KAN") ? "kan" 
				: both.toLowerCase().contains("indianapolis") || both.toLowerCase().contains("colts") || both.contains("IND") ? "ind"
				: both.toLowerCase().contains("dallas") || both.toLowerCase().contains("cowboys") || both.contains("DAL") ? "dal"
				: both.toLowerCase().contains("miami") || both.toLowerCase().contains("dolphins") || both.contains("MIA") ? "mia"
				: both.toLowerCase().contains("phili") || both.toLowerCase().contains("eagles") || both.contains("PHI") ? "phi"
				: both.toLowerCase().contains("atlanta") || both.toLowerCase().contains("falcons") || both.contains("ATL") ? "atl"
				: both.toLowerCase().contains("giants") || both.toLowerCase().contains("ny g") || both.contains("NYG") ? "nyg" 
				: both.toLowerCase().contains("jaguars") || both.toLowerCase().contains("jacksonville") || both.contains("JAX") || both.contains("JAC") ? "jax"
				: both.toLowerCase().contains("jets") || both.toLowerCase().contains("ny j") || both.contains("NYJ") ? "nyj"
				: both.toLowerCase().contains("detroit") || both.toLowerCase().contains("lions") || both.contains("DET") ? "det"
				: both.toLowerCase().contains("green bay") || both.toLowerCase().contains("packers") || both.contains("GB") || both.contains("GNB") ? "gnb"
				: both.toLowerCase().contains("carolina") || both.toLowerCase().contains("panthers") || both.contains("CAR") ? "car"
				: both.toLowerCase().contains("new england") || both.toLowerCase().contains("patriots") || both.contains("NWE") || both.contains("NE") || both.toLowerCase().contains("pats") ? "nwe"
				: both.toLowerCase().contains("oakland") || both.toLowerCase().contains("raiders") || both.contains("OAK") ? "oak"
				: both.toLowerCase().contains("louis") || both.toLowerCase().contains("rams") || both.contains("STL") ? "stl"
				: both.toLowerCase().contains("baltimore") || both.toLowerCase().contains("ravens") || both.contains("BAL") ? "bal"
				: both.toLowerCase().contains("washington") || both.toLowerCase().contains("redskins") || both.contains("WAS") ? "was"
				: both.toLowerCase().contains("new orleans") || both.toLowerCase().contains("saints") || both.contains("NOR") || both.contains("NO") ? "nor"
				: both.toLowerCase().contains("seattle") || both.toLowerCase().contains("seahawks") || both.contains("SEA") ? "sea"
				: both.toLowerCase().contains("pittsburgh") || both.toLowerCase().contains("steelers") || both.contains("PIT") ? "pit"
				: both.toLowerCase().contains("houston") || both.toLowerCase().contains("texans") || both.contains("HOU") ? "hou"
				: both.toLowerCase().contains("tennessee") || both.toLowerCase().contains("titans") || both.contains("TEN") ? "ten"
				: both.toLowerCase().contains("minnesota") || both.toLowerCase().contains("vikings") || both.contains("MIN") ? "min" : "nfl";
	}
		
	@Override
	public Filter getFilter() 
	{
		// Every call returns the same filter instance; a new one is made only if the field is
		// null.
		if (filter == null)
			filter = new NewsNameFilter();
		return filter;
	}
	
	private class NewsNameFilter extends Filter 
	{
		/**
		 * Filter runs this off the UI thread, so it only builds results and leaves the adapter's
		 * list alone.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults result = new FilterResults();
			if (constraint != null) 
			{
				// Lowercasing here, and lowercasing each top text below, makes the match
				// case-insensitive. Typing "Bra" keeps an item whose top is "Tom Brady".
				constraint = constraint.toString().toLowerCase();
			}
			if (constraint != null && constraint.toString().length() > 0) 
			{
				ArrayList<RSSItem> filt = new ArrayList<RSSItem>();
				ArrayList<RSSItem> lItems = new ArrayList<RSSItem>();
				// The copy is taken under the filter's own lock, and the loop then reads only that
				// copy.
				synchronized (this) 
				{
					lItems.addAll(items);
				}
				int count = lItems.size();
				for (int i = 0; i < count; i++) {
					RSSItem m = lItems.get(i);
					if (m.getTop().toLowerCase().contains(constraint)) {
						filt.add(m);
					}
					if(constraint.equals("") || constraint == null)
						filt.add(m);
				}
				result.count = filt.size();
				result.values = filt;
			} else 
			{
				// A null or empty constraint returns items itself, which restores every row in its
				// original order.
				synchronized (this)
				{
					result.values = items;
					result.count = items.size();
				}
			}
			return result;
		}
		
		/**
		 * Runs on the UI thread. It points filtered at the new matches, then clears the adapter's
		 * list and adds each match back, so getCount and getView agree.
		 */
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filtered = (ArrayList<RSSItem>) results.values;
			clear();
			for (RSSItem item : filtered)
				add(item);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * getView fills image2, tt, bt, sourceimage and published from the inflated row. The holder is
	 * kept as the row's tag.
	 */
	class ViewHolder{
	    TextView title;
	    TextView date;
	    TextView description;
	    ImageView image2;
	    ImageView sourceimage;
	    public TextView tt;
	    public TextView bt;
	    public TextView bt2;
	    public ImageView info;
	    public ImageView imageNotes;
	    public ImageView imageInjured;
	    public TextView published;
	    public ImageView goldstar;	 
	}
}
