/*
 * Shows a screen of team buttons. onClickTeam maps the clicked view's id to a three-letter team
 * code and opens NewTeamActivity with that code as the "team" extra.
 */
package com.cysafen.fantasyfootballnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class F2Activity extends DashboardActivity{
	
	TextView dateText;
	TextView currentCalories;
	String dateFormat = "yyyy-MM-dd";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f2);
		setTitleFromActivityLabel(R.id.title_text);

	 }
	
	/**
	 * Shared click handler for the team buttons. One intent is built up front, and each case only
	 * sets its code and starts the activity. For example, the view R.id.gnb opens NewTeamActivity
	 * with team "GNB".
	 */
	public void onClickTeam(View v){
		
		Intent i = new Intent(getApplicationContext(), NewTeamActivity.class);
		

		int id = v.getId();
		
		switch(id){	
		case R.id.sfo:
			i.putExtra("team", "SFO");
			startActivity(i);
			break;
		case R.id.buf:
			i.putExtra("team", "BUF");
			startActivity(i);
			break;
		case R.id.ari:
			i.putExtra("team", "ARI");
			startActivity(i);
			break;
		case R.id.chi:
			i.putExtra("team", "CHI");
			startActivity(i);
			break;
		case R.id.tam:
			i.putExtra("team", "TAM");
			startActivity(i);
			break;
		case R.id.nyj:
			i.putExtra("team", "NYJ");
			startActivity(i);
			break;
		case R.id.oak:
			i.putExtra("team", "OAK");
			startActivity(i);
			break;
		case R.id.kan:
			i.putExtra("team", "KAN");
			startActivity(i);
			break;
		case R.id.nyg:
			i.putExtra("team", "NYG");
			startActivity(i);
			break;
		case R.id.was:
			i.putExtra("team", "WAS");
			startActivity(i);
			break;
		case R.id.bal:
			i.putExtra("team", "BAL");
			startActivity(i);
			break;
		case R.id.den:
			i.putExtra("team", "DEN");
			startActivity(i);
			break;
		case R.id.ind:
			i.putExtra("team", "IND");
			startActivity(i);
			break;
		case R.id.mia:
			i.putExtra("team", "MIA");
			startActivity(i);
			break;
		case R.id.atl:
			i.putExtra("team", "ATL");
			startActivity(i);
			break;
		case R.id.cle:
			i.putExtra("team", "CLE");
			startActivity(i);
			break;
		case R.id.sea:
			i.putExtra("team", "SEA");
			startActivity(i);
			break;
		case R.id.cin:
			i.putExtra("team", "CIN");
			startActivity(i);
			break;
		case R.id.hou:
			i.putExtra("team", "HOU");
			startActivity(i);
			break;
		case R.id.dal:
			i.putExtra("team", "DAL");
			startActivity(i);
			break;
		case R.id.pit:
			i.putExtra("team", "PIT");
			startActivity(i);
			break;
		case R.id.gnb:
			i.putExtra("team", "GNB");
			startActivity(i);
			break;
		case R.id.nor:
			i.putExtra("team", "NOR");
			startActivity(i);
			break;
		case R.id.car:
			i.putExtra("team", "CAR");
			startActivity(i);
			break;
		case R.id.det:
			i.putExtra("team", "DET");
			startActivity(i);
			break;
		case R.id.jax:
			i.putExtra("team", "JAX");
			startActivity(i);
			break;
		case R.id.sdg:
			i.putExtra("team", "SDG");
			startActivity(i);
			break;
		case R.id.phi:
			i.putExtra("team", "PHI");
			startActivity(i);
			break;
		case R.id.ten:
			i.putExtra("team", "TEN");
			startActivity(i);
			break;
		case R.id.min:
			i.putExtra("team", "MIN");
			startActivity(i);
			break;
		case R.id.nwe:
			i.putExtra("team", "NWE");
			startActivity(i);
			break;
		case R.id.stl:
			i.putExtra("team", "STL");
			startActivity(i);
			break;
		// An id not listed above starts nothing, and the prepared intent is discarded.
		default:
			break;
		}


	}
}
