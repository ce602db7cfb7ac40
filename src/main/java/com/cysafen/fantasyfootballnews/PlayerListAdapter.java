/*
 * Backs a list view of players through ArrayAdapter, drawing each row as the player's name above
 * the getSubInfo summary on alternating background colours. Its filter narrows the rows by
 * position. The constructor hands the caller's list to ArrayAdapter and also stores it in
 * filtered, which getView reads, while items gets a cloned snapshot that filtering scans. A filter
 * pass runs performFiltering over items. Then publishResults replaces filtered and refills the
 * adapter's own list with the same players, so the adapter's count and filtered stay the same
 * size, and finally notifies the view.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerListAdapter extends ArrayAdapter<Player>{
    /**
     * Two row shades, chosen by position % 2 in getView.
     */
    private int[] colors = new int[] { Color.parseColor("#F0F0F0"), Color.parseColor("#D2E4FC")};
	private Context context;
	public  ArrayList<Player> items;
	/**
	 * The list getView reads from; it starts as the caller's list and is replaced on each
	 * publishResults.
	 */
	public  ArrayList<Player> filtered;
	private Filter filter;

	
	
	public PlayerListAdapter(Context context, int textViewResourceId, ArrayList<Player> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.filtered = items;
		// ArrayList.clone is shallow, so the Player objects are shared, but the list itself is
		// separate; clear() in publishResults empties the adapter's list without touching this
		// snapshot.
		this.items = (ArrayList<Player>)items.clone();
		this.context = context;
		this.filter = new PlayerNameFilter();
		
	}
	
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 	View view = convertView;
	        if (view == null) {
	            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
	                    Context.LAYOUT_INFLATER_SERVICE);
	            view = vi.inflate(R.layout.food_list_layout, null);
	        }
	        // Indexes filtered rather than ArrayAdapter's internal list; publishResults refills
	        // the latter from filtered so both have the same size.
	        Player i = filtered.get(position);

	        
	        if (i != null){
	        	String status = i.gettDraftStatus();
	        	
	            TextView toptext = (TextView) view.findViewById(R.id.toptext);
	            TextView bottomtext = (TextView) view.findViewById(R.id.bottomtext);

	            // Both branches set the plain name, so a "Taken" status does not change the row
	            // text.
	            if (toptext != null && "Taken".equals(status))
	            {
	                toptext.setText(i.getName());
	                
	            }
	            else if (toptext != null)
	            {
	            	toptext.setText(i.getName());
	            }
	            if (bottomtext != null)
	            {
	            	bottomtext.setText(i.getSubInfo());
	            }
	            

	            
	        }
	        
			// alternate row background colors
			int colorPos = position % colors.length;
			    view.setBackgroundColor(colors[colorPos]); 
	        return view;

	
	 }
	
	
	 
	 @Override
	    public Filter getFilter() {
	        if (filter == null)
	              filter = new PlayerNameFilter();
	         return filter;
	    }
	 
	 
	 private class PlayerNameFilter extends Filter {
	        @Override
	        protected FilterResults performFiltering(CharSequence constraint) {
	             // We implement here the filter logic
	             if (constraint == null || constraint.toString().length() == 0) {
	                 // No filter implemented we return all the list
	                 FilterResults results = new FilterResults();
	                 synchronized(this)
	                 {
	                 results.values = items;
	                 results.count = items.size();
	                 }
	                 return results;
	             }
	             else {
	                 // We perform filtering operation
	                 ArrayList<Player> filteredItems = new ArrayList<Player>();
	                 ArrayList<Player> lItems = new ArrayList<Player>();
	                 
	                 synchronized(this)
	                 {
	                       lItems.addAll(items);
	                 }
	                 
	                 // Matching is case-insensitive and by substring, so the constraint "Wr"
	                 // becomes "wr" and matches a position "WR".
	                 String cons = constraint.toString().toLowerCase();
	                 for (int i=0, l=lItems.size(); i<l; i++) {
	                	 Player p = (Player)lItems.get(i);
	                	 if (p.getPosition().toLowerCase().contains(cons))
	                	 {
	                		 filteredItems.add(p);	                	 
	                	 }
	                 }
	                 FilterResults results = new FilterResults();
	                 results.count = filteredItems.size();
	                 results.values = filteredItems;
	                 return results;

	                 
	             }
	        }
	 

	 
	        @SuppressWarnings("unchecked")
	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {

	             // With an empty constraint results.values is the items snapshot itself, so
	             // filtered then refers to that same list.
	             filtered = (ArrayList<Player>) results.values;
	             clear(); // clears the data from the adapter
	             // Re-adding every player from filtered keeps getCount in step with filtered,
	             // which getView indexes.
	             int count = filtered.size();
	              for (int i = 0; i < count; i++) {
	            	  Player p = filtered.get(i);
	            	  add(p);
	              }
	             notifyDataSetChanged();
	             
	
	        }
	 }


	 
}
