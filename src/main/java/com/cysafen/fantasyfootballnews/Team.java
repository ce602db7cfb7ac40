/*
 * Keeps a draft position and a player string that starts empty and grows by plain concatenation.
 */
package com.cysafen.fantasyfootballnews;

//CUSTOM DATA STRUCTURE TO HOUSE TEAM

public class Team {

	public String players;
	public int draftposition;

	public Team(int num){
		
		draftposition = num;
		this.players = "";
	
	}
	
	public void addPlayers(String player){
		this.players = this.players + player;

	}
	
	public void getPlayers(){
	
	}
	
	

	
}
