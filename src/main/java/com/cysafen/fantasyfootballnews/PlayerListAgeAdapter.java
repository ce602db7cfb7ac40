/*
 * Backs a list view of players through ArrayAdapter, showing each player's name above the age-risk
 * line from getAgeInfo. Because that line is HTML, it is rendered through Html.fromHtml so the
 * colour tags apply. Filtering works by a case-insensitive substring of the position. The caller's
 * list goes to ArrayAdapter and to filtered, while items holds a cloned snapshot that filtering
 * scans. publishResults then swaps filtered and refills the adapter's list to match before
 * notifying the view.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerListAgeAdapter extends ArrayAdapter<Player>{
	private Context context;
	public  ArrayList<Player> items;
	public  ArrayList<Player> filtered;
	private Filter filter;



	public PlayerListAgeAdapter(Context context, int textViewResourceId, ArrayList<Player> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.filtered = items;
		// Shallow clone so the filter's source list is separate from the list that clear() empties
		// in publishResults.
		this.items = (ArrayList<Player>)items.clone();
		this.context = context;
		this.filter = new PlayerNameFilter();
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.food_list_layout, null);
		}
		// Indexes filtered; publishResults keeps it the same size as the adapter's internal list
		// that sets the row count.
		Player i = filtered.get(position);


		if (i != null){
			String status = i.gettDraftStatus();

			TextView toptext = (TextView) view.findViewById(R.id.toptext);
			TextView bottomtext = (TextView) view.findViewById(R.id.bottomtext);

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
				// getAgeInfo returns font-colour markup, so Html.fromHtml converts it to styled
				// text; age 31 shows in red with "High Age Risk".
				bottomtext.setText(Html.fromHtml(i.getAgeInfo()));
			}



		}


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

				String cons = constraint.toString().toLowerCase();
				for (int i=0, l=lItems.size(); i<l; i++) {
					Player p = (Player)lItems.get(i);
					// Case-insensitive substring match, so the constraint "qb" matches a position
					// "QB".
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

			// With an empty constraint this is the items snapshot itself, so filtered then refers
			// to that list.
			filtered = (ArrayList<Player>) results.values;
			clear(); // clears the data from the adapter
			// Refilling from filtered keeps the adapter's count equal to the size of the list
			// getView reads.
			int count = filtered.size();
			for (int i = 0; i < count; i++) {
				Player p = filtered.get(i);
				add(p);
			}
			notifyDataSetChanged();


		}
	}



}
