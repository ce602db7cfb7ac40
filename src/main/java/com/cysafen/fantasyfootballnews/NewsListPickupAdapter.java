/*
 * Shows RSSItem rows inflated from news_list_layout_new2 and narrows them by a case-insensitive
 * substring match on each item's top text, the same way NewsListAdapter does. The caller's list
 * becomes the ArrayAdapter's displayed data, and a shallow copy in items stays as the unfiltered
 * source. NewsNameFilter matches against that copy, and publishResults refills the displayed list
 * and filtered from the result. getView binds each row from filtered and picks its team and source
 * logos by resource name.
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

public class NewsListPickupAdapter extends ArrayAdapter<RSSItem> {
	private Context context;
	/**
	 * Untouched source for filtering; clearing the displayed list never removes rows from here.
	 */
	public ArrayList<RSSItem> items;
	/**
	 * List that getView reads by position. It must hold exactly the rows the adapter is currently
	 * showing.
	 */
	public ArrayList<RSSItem> filtered;
	private Filter filter;

	public NewsListPickupAdapter(Context context, int textViewResourceId,
			ArrayList<RSSItem> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.filtered = items;
		// Replaces the reference set just above with a shallow clone, so only the displayed list
		// is emptied and refilled when filtering.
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
		// Inflation and view lookup happen only for a new row; a reused row takes its cached
		// holder from the tag.
		if (null == v)
			{
	            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.news_list_layout_new2, null);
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
		
		// The position comes from the adapter's count, which publishResults keeps equal to the
		// size of filtered.
		RSSItem o = filtered.get(position);
		if (o != null) 
		{
			TextView tt = viewHolder.tt;
			TextView bt = viewHolder.bt;
			
			// Both texts pass through Html.fromHtml, so HTML entities and tags in the feed are
			// rendered; the top line is also made bold.
			if (tt != null) {tt.setText(Html.fromHtml("<b>"+ o.getTop() +"</b>"));}
			if (bt != null) {bt.setText(Html.fromHtml(o.getBottom()));}
						
			TextView published = viewHolder.published;
			published.setText(o.getPubdate());
			
			String source = o.getSource();
			String team = checkTeams(o.getTop(),o.getBottom());
			ImageView image2 = viewHolder.image2;
			// A team code of "den" resolves "com.cysafen.fantasyfootballnews:drawable/den_logo". A
			// name with no matching drawable gives an id of 0.
			String uri = "com.cysafen.fantasyfootballnews:drawable/" + team.toLowerCase() + "_logo";
			int imgId = context.getResources().getIdentifier(uri, null, null);
			image2.setImageResource(imgId);         
			
			ImageView sourceimage = viewHolder.sourceimage;
			// The same lookup for the source logo, using the item's source lowercased.
			uri = "com.cysafen.fantasyfootballnews:drawable/" + source.toLowerCase() + "_logo";
			imgId = context.getResources().getIdentifier(uri, null, null);
			sourceimage.setImageResource(imgId);  
	 }
	 return v;
	}
	
	/**
	 * Returns the code of the first team, in written order, whose name, nickname or abbreviation
	 * appears anywhere in top plus bottom, else "nfl". Names are tested on lowercased text,
	 * abbreviations case-sensitively on the original. For "Texans lose to Titans" the answer is
	 * "hou", because Houston is tested before Tennessee. A bare "TB" or "GB" anywhere in uppercase
	 * text is enough to match.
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
		// Hands back the filter built in the constructor, creating one only if the field is null.
		if (filter == null)
			filter = new NewsNameFilter();
		return filter;
	}
	
	private class NewsNameFilter extends Filter 
	{
		/**
		 * Filter calls this on a worker thread, so it returns new lists without changing the
		 * adapter.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults result = new FilterResults();
			if (constraint != null) 
			{
				// The constraint and each top text are both lowercased, so "JONES" and "jones"
				// select the same rows.
				constraint = constraint.toString().toLowerCase();
			}
			if (constraint != null && constraint.toString().length() > 0) 
			{
				ArrayList<RSSItem> filt = new ArrayList<RSSItem>();
				ArrayList<RSSItem> lItems = new ArrayList<RSSItem>();
				// The rows are copied under the filter object's lock, and the matching loop then
				// works on that local copy.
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
				// With no constraint the result is items itself, bringing back every row.
				synchronized (this)
				{
					result.values = items;
					result.count = items.size();
				}
			}
			return result;
		}
		
		/**
		 * Called on the UI thread with the results above. The adapter's list is cleared and
		 * refilled from them before notifying, so the ListView redraws from the new rows.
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
	 * Cached views for one row. getView sets image2, tt, bt, sourceimage and published and stores
	 * the holder as the row's tag.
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
