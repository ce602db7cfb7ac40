/*
 * Backs a list view of players through ArrayAdapter, inflating player_list_layout and showing each
 * player's name above the getSubInfo summary, with no alternating row colours. Its filter narrows
 * rows by a case-insensitive substring of the player's name. As in the other adapters, the
 * caller's list goes to ArrayAdapter and to filtered, while items holds a cloned snapshot that
 * filtering scans. publishResults then swaps filtered and refills the adapter's own list to match
 * before notifying the view.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerListAdapter2 extends ArrayAdapter<Player>{
		private Context context;
		/**
		 * Shallow copy made in the constructor; filtering reads from it, so players removed by an
		 * earlier filter can come back when the constraint changes.
		 */
		public  ArrayList<Player> items;
		public  ArrayList<Player> filtered;
		private Filter filter;

		
		
		public PlayerListAdapter2(Context context, int textViewResourceId, ArrayList<Player> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.filtered = items;
			// Cloning after the assignment above means items no longer shares a list with
			// ArrayAdapter, so clear() in publishResults does not empty it.
			this.items = (ArrayList<Player>)items.clone();
			this.context = context;
			this.filter = new PlayerNameFilter2();
			
		}
		
		 public View getView(int position, View convertView, ViewGroup parent) {
			 	
			 	View view = convertView;
		        if (view == null) {
		            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
		                    Context.LAYOUT_INFLATER_SERVICE);
		            view = vi.inflate(R.layout.player_list_layout, null);
		        }
		        // Reads from filtered, which publishResults keeps the same size as the adapter's
		        // internal list that sets the row count.
		        Player i = filtered.get(position);
		        
		        if (i != null){
		        	String status = i.gettDraftStatus();
		        	
		            TextView toptext = (TextView) view.findViewById(R.id.toptext);
		            TextView bottomtext = (TextView) view.findViewById(R.id.bottomtext);
		            
		            // Both branches set the plain name, so draft status does not change the row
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
		        
		        return view;

		
		 }
		
		
		 
		 @Override
		    public Filter getFilter() {
		        if (filter == null)
		              filter = new PlayerNameFilter2();
		         return filter;
		    }
		 
		 
		 private class PlayerNameFilter2 extends Filter {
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
		                 
		                 // The constraint is lower-cased once and each name is lower-cased per
		                 // item; for example, "sm" matches a name containing "Smith".
		                 String cons = constraint.toString().toLowerCase();
		                 for (int i=0, l=lItems.size(); i<l; i++) {
		                	 Player p = (Player)lItems.get(i);
		                	 if (p.getName().toLowerCase().contains(cons))
		                	 {
		                		 filteredItems.add(p);	                	 
		                	 }
		                	 if (cons.equals("") || cons == null)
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
		             // filtered then refers to that list.
		             filtered = (ArrayList<Player>) results.values;
		             clear(); // clears the data from the adapter
		             int count = filtered.size();
		              // Refills ArrayAdapter's list from filtered so getCount matches what getView
		              // indexes.
		              for (int i = 0; i < count; i++) {
		            	  Player p = filtered.get(i);
		            	  add(p);
		              }
		             notifyDataSetChanged();
		             
		
		        }
		 }


		 
	}
