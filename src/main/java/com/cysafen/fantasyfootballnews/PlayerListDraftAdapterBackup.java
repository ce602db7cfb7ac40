/*
 * Shows players in plain two-line rows, with the name and sub info, and filters them by draft
 * status. getView reads filtered, while items keeps a full clone so each filter pass starts from
 * all players. publishResults swaps the result into filtered and refills the adapter's own list
 * before redrawing.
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

public class PlayerListDraftAdapterBackup extends ArrayAdapter<Player> 
{

	public ArrayList<Player> items;
	public ArrayList<Player> filtered;
	private Context context;
	private Filter filter;

	public PlayerListDraftAdapterBackup(Context context, int textViewResourceId,
			ArrayList<Player> items) {
		super(context, textViewResourceId, items);
		this.items =items;
		filtered = items;
		// items is replaced by a clone so that clearing the adapter's list in publishResults does
		// not lose the full list.
		this.items = (ArrayList<Player>) items.clone();
		this.context = context;
		this.filter = new PlayerNameFilter();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		// Recycled rows are reused, but their text views are looked up again on each call.
		if (v == null) {

			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.food_list_layout, null);
		}


		Player o = filtered.get(position);
		if (o != null) {

			TextView tt = (TextView) v.findViewById(R.id.toptext);
			TextView bt = (TextView) v.findViewById(R.id.bottomtext);

			if (tt != null) {

				tt.setText(o.getName());                            
			}
			if(bt != null){
				bt.setText(o.getSubInfo());
			}
		}
		return v;
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new PlayerNameFilter();
		return filter;
	}

	private class PlayerNameFilter extends Filter

	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			if(constraint != null)
			{
				constraint = constraint.toString().toLowerCase();
			}
			// Null or empty text falls through to the else branch and restores every player.
			if(constraint != null && constraint.toString().length() > 0)
			{
				ArrayList<Player> filt = new ArrayList<Player>();
				ArrayList<Player> lItems = new ArrayList<Player>();
				synchronized (this) {
					lItems.addAll(items);
				}
				// The lowercased text "available" is a special case; any other text is matched
				// against the draft status.
				if(constraint.equals("available"))
				{
					// anything that is not taken or drafted is available
					int l = lItems.size();
					for(int i=0;i<l;i++)
					{
						Player m = lItems.get(i);
						if(!m.gettDraftStatus().toLowerCase().contains("taken") && !m.gettDraftStatus().toLowerCase().contains("drafted"))
						{
							filt.add(m);
						}
					}
					
				}
				else
				{
					int l = lItems.size();
					for(int i=0;i<l;i++)
					{
						Player m = lItems.get(i);
						// Substring test, e.g. "taken" keeps players whose status is "Taken", and
						// "ta" matches them too.
						if(m.gettDraftStatus().toLowerCase().contains(constraint))
						{
							filt.add(m);
						}
					}
				}
				
				result.count = filt.size();
				result.values = filt;
			}
			else
			{
				synchronized (this) {
					result.values = items;
					result.count = items.size();
				}
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// getView indexes filtered by position, so it must match the refilled adapter list row
			// for row.
			filtered = (ArrayList<Player>) results.values;
			clear();
			int l = filtered.size();
			for(int i=0;i<l;i++)
			{
				add(filtered.get(i));
			}
			notifyDataSetChanged();
		}
	}

}
