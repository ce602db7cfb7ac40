/*
 * Shows players in draft rows with a team logo, injury, notes and favourite-star icons, and
 * narrows the list by position or by player name. getView reads from filtered, the list the last
 * filter pass published. items keeps a full copy, so each filter pass starts from every player.
 * performFiltering builds a new list on a worker thread, and publishResults swaps it into filtered
 * and into the adapter's own list before the rows redraw. Tapping the star writes the favourite
 * flag to the database and to the Player; tapping the info icon opens the player's stats screen.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerListDraftAdapter extends ArrayAdapter<Player> 
{


	/**
	 * Full copy of the starting players, replaced by a clone in the constructor so that clear()
	 * and add() on the adapter's list never change it; every filter pass reads from it.
	 */
	public ArrayList<Player> items;
	/**
	 * Players currently shown; getView indexes it by row position, so it must hold the same
	 * players in the same order as the adapter's own list.
	 */
	public ArrayList<Player> filtered;
	private Context context;
	private Filter filter;
	/**
	 * Picks what the second text line shows: notes, trade, touches or age info; any other value,
	 * such as the default "all", shows the row's rank.
	 */
	private String btDisplay;
	private PlayerDbAdapter mDbHelper;
	
	
	 /**
	  * Row backgrounds alternate between these two colours by position.
	  */
	 private int[] colors = new int[] { Color.parseColor("#F0F0F0"), Color.parseColor("#D2E4FC") };
	 
	 
	public PlayerListDraftAdapter(Context context, int textViewResourceId,
			ArrayList<Player> items) 
	{
		// The caller's list becomes the adapter's own list, which publishResults later clears and
		// refills.
		super(context, textViewResourceId, items);
		this.items =items;
		filtered = items;
		// items is replaced by a clone here so the full list survives that clearing.
		this.items = (ArrayList<Player>) items.clone();
		this.context = context;
		this.filter = new PlayerNameFilter2();
		this.btDisplay = "all";
	}

	/**
	 * Same as the first constructor, but the second-line mode comes from the extra argument.
	 */
	public PlayerListDraftAdapter(Context context, int textViewResourceId,
			ArrayList<Player> items, String string) 
	{
		super(context, textViewResourceId, items);
		this.items =items;
		filtered = items;
		this.items = (ArrayList<Player>) items.clone();
		this.context = context;
		this.filter = new PlayerNameFilter2();
		this.btDisplay = string;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		ViewHolder holder;
        
        

		// A row is inflated only when no recycled view is given; its child views are looked up
		// once and kept as the view's tag.
		if (v == null) 
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.player_list_layout5, null);
			holder = new ViewHolder();
			holder.image2 = (ImageView) v.findViewById(R.id.teamlistviewimage);
			holder.imageInjured = (ImageView) v.findViewById(R.id.injuryiconsmall);
			holder.imageNotes = (ImageView) v.findViewById(R.id.notepadiconsmall);
			holder.goldstar = (ImageView) v.findViewById(R.id.stariconno);
			holder.tt = (TextView) v.findViewById(R.id.toptext);
			holder.bt = (TextView) v.findViewById(R.id.bottomtext);
			holder.bt2 = (TextView) v.findViewById(R.id.bottomtext2);
			holder.info = (ImageView) v.findViewById(R.id.infoicon);
			v.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) v.getTag();

		}


		
		final Player o = filtered.get(position);
		// The icon views are copied to final locals so the click listeners created below can use
		// them.
		final ImageView imageInjured = holder.imageInjured;
		final ImageView imageNotes = holder.imageNotes;
		final ImageView goldstar = holder.goldstar;
		final ImageView info = holder.info;
		if (o != null) 
		{
			String status = o.gettDraftStatus();
			TextView tt = holder.tt;
			TextView bt = holder.bt;
			TextView bt2 = holder.bt2;
			if (tt != null) 
			{
				if(status.equals("Taken"))
				{
					tt.setText(Html.fromHtml(o.getNameHTML()));
				}
				else
				{
					
					tt.setText(Html.fromHtml(o.getNameHTML()));
				}
			}
			
			if (bt2 != null) 
			{
				if(btDisplay.equals("notes"))
				{
					
					bt.setText(Html.fromHtml(o.getSubTop()));
					bt2.setText(Html.fromHtml(o.getSubInfoPlayerNotes()  ));
					
				}
				else if(btDisplay.equals("trade"))
				{
					bt.setText(Html.fromHtml(o.getSubTop()));
					bt2.setText(Html.fromHtml(o.getTradeInfo()));
				}
				else if(btDisplay.equals("touches"))
				{
					
					bt.setText(Html.fromHtml(o.getSubTop()));
					bt2.setText(Html.fromHtml(o.getTouchesInfo() ));
				}
				else if(btDisplay.equals("age"))
				{
					bt.setText(Html.fromHtml(o.getSubTop()));
					bt2.setText(Html.fromHtml(o.getAgeInfo() ));
    		
				}
    		
				else
				{
					bt.setText(Html.fromHtml(o.getSubTop()));
					// Rank is the row's place in the currently filtered list, so the third visible
					// row shows "(3)" whatever the player's place in the full list.
					int thisplace = position+1;
					bt2.setText(Html.fromHtml("<b>("+thisplace+")</b> - "+ o.getSubBottom() ));
				}
			}
			
			// The logo is found by name from the team, e.g. team "NE" looks up the drawable
			// ne_logo.
			String uri = "com.cysafen.fantasyfootballnews:drawable/"+o.getTeam().toLowerCase()+"_logo";
			int imageResource = context.getResources().getIdentifier(uri, null, null);
			ImageView image2 = holder.image2;
			image2.setImageResource(imageResource);
			
			String injury = o.getInjured();
			String mark = o.getMark();
			String notes = o.getNotes();

			// Hidden icons are INVISIBLE, not GONE, so they keep their space and the row layout does
			// not shift.
			if (injury != null && !injury.equals("n")) 
			{
				imageInjured.setVisibility(View.VISIBLE);
			}
			else
			{
				imageInjured.setVisibility(View.INVISIBLE);
			}
			
			if (notes != null && !notes.equals("")) 
			{
				imageNotes.setVisibility(View.VISIBLE);
			}
			else
			{
				imageNotes.setVisibility(View.INVISIBLE);
			}

			
			// Any mark other than "favorite" shows the empty star; null or "favorite" shows the
			// filled one.
			if (mark != null && !mark.equals("favorite")) 
			{
				String uri2 = "com.cysafen.fantasyfootballnews:drawable/goldstarno";
				int imageResource2 = context.getResources().getIdentifier(uri2, null, null);
				goldstar.setImageResource(imageResource2);
			}
			else
			{
				String uri2 = "com.cysafen.fantasyfootballnews:drawable/goldstar";
				int imageResource2 = context.getResources().getIdentifier(uri2, null, null);
				goldstar.setImageResource(imageResource2);
			}

		}
		
		 // With two colours, even positions get #F0F0F0 and odd positions #D2E4FC.
		 int colorPos = position % colors.length;
		    v.setBackgroundColor(colors[colorPos]);
		
		    // Listeners are set on every call, not only when the row is inflated, because a
		    // recycled row must act on the player it now shows.
		    info.setOnClickListener(new View.OnClickListener() 
		    {
				@Override
				public void onClick(View v) {
		        	try
		        	{
		        		Intent i=new Intent(context, PlayerNewStatsActivity.class);
		            	i.putExtra("playerid", o.getId() );
		            	context.startActivity(i);
		        	}
		        	catch (Exception e) 
		        	{
		        	}
		        	
				}
		    	
			});    
		 
		 
			goldstar.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					
					// The star toggles. The database, the in-memory mark and the icon are all
					// updated, so the next redraw shows the same state. A null mark shows the
					// filled star, so it toggles off like a favourite.
					if (o.getMark() == null || o.getMark().equals("favorite"))
					{
						String uri2 = "com.cysafen.fantasyfootballnews:drawable/goldstarno";
						int imageResource2 = context.getResources().getIdentifier(uri2, null, null);
						goldstar.setImageResource(imageResource2);
						
						//go to database, update this record to remove the favorites
						mDbHelper = new PlayerDbAdapter(context);
						mDbHelper.open();
						
						int playerId = o.getId();
						String favoriteString = "n";
						mDbHelper.updateFavorite(playerId, favoriteString);
						mDbHelper.close();
						v.invalidate();
						o.setMark("n");
						// Redraws the rows so getView sets the star again from the updated mark.
						notifyDataSetChanged();
					}
					else
					{
						String uri2 = "com.cysafen.fantasyfootballnews:drawable/goldstar";
						int imageResource2 = context.getResources().getIdentifier(uri2, null, null);
						goldstar.setImageResource(imageResource2);
						
						//go to database, update this record to mark it as a favorite
						
						mDbHelper = new PlayerDbAdapter(context);
						mDbHelper.open();
						
						int playerId = o.getId();
						String favoriteString = "favorite";
						mDbHelper.updateFavorite(playerId, favoriteString);
						mDbHelper.close();
						v.invalidate();
						o.setMark("favorite");
						notifyDataSetChanged();
					}
					
				}
	    	
			});

		return v;
	}

 
	@Override
	public Filter getFilter() {
		// The filter is recreated on demand if the field was cleared.
		if (filter == null)
			filter = new PlayerNameFilter2();
		return filter;
	}
  

	/**
	 * Narrows by player name when the typed text contains "name:", and by position otherwise.
	 */
	private class PlayerNameFilter2 extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint) 
		{
			FilterResults result = new FilterResults();
			if(constraint != null)
			{
				// Lowercased so matching ignores the case of the typed text; names and positions
				// are lowercased before comparing too.
				constraint = constraint.toString().toLowerCase();
			}
			if(constraint != null && constraint.toString().length() > 0)
			{
				ArrayList<Player> filt = new ArrayList<Player>();
				ArrayList<Player> lItems = new ArrayList<Player>();
				// The loop works on a snapshot of items rather than on the field itself.
				synchronized (this) 
				{
					lItems.addAll(items);
				}
				int l = lItems.size();
				
				
				for(int i=0;i<l;i++)
				{
					Player m = lItems.get(i);
					
					// "name:<text>" searches by player name, anything else by position
					if(constraint != null && constraint.length() >= 5 && constraint.toString().contains("name:"))
					{
						// The text after the first five characters is the name to match:
						// "name:smi" keeps every player whose name contains "smi", and a bare
						// "name:" keeps all players, since every name contains the empty string.
						if(m.getName().toLowerCase().contains(constraint.subSequence(5,constraint.length())))
						
						{
							filt.add(m);
						}
						if(constraint.equals("") || constraint == null)
						{
							filt.add(m);
						}
					}
					else
					{
						// Substring test, e.g. "rb" keeps players whose position contains rb.
						if(m.getPosition().toLowerCase().contains(constraint))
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
				// Null or empty text restores the full list.
				synchronized (this) 
				{
					result.values = PlayerListDraftAdapter.this.items;
					result.count = items.size();
				}
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) 
		{
			// The adapter's list is cleared and refilled from the result so that getCount and
			// getView see the same rows.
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

	/**
	 * Holds a row's child views so recycled rows skip findViewById; getView fills only tt, bt, bt2
	 * and the image views.
	 */
	class ViewHolder 
	{
		TextView description, date;
		TextView title;
		ImageView image2;
		public TextView tt;
		public TextView bt;
		public TextView bt2;
		public ImageView imageInjured;
		public ImageView imageNotes;
		public ImageView goldstar;
		public ImageView info;
	}
}
