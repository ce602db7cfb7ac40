/*
 * Plain data holder for one player: a name, a position, five int fields and the double adp. The
 * eight-argument constructor sets all of them, and the empty one leaves them at Java defaults.
 */
package com.cysafen.fantasyfootballnews;

public class AdpPlayer {


	String name;
	String pos; 
	int mfl;
	int ffc;
	int espn;
	int cbs;
	int mdc;
	double adp;

	public AdpPlayer() {


	}
	
	public AdpPlayer(String parsename, String parsepos,int mflint, int ffcint,int espnint,int cbsint,int mdcint, double adpd) {
		name=parsename;
		pos= parsepos;
		mfl=mflint;
		ffc=ffcint;
		espn=espnint;
		cbs=cbsint;
		mdc=mdcint;
		adp=adpd;
		
    }


}
