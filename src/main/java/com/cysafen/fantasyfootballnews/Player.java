/*
 * Holds one player's draft-board data (team, several ranks, bye week, auction value, ADP, trade
 * count, notes and prior-year rushes and receptions) and turns it into the display strings that
 * the list adapters put in each row. Every field except combinedrank is package-private, and most
 * are filled only through one of the constructors. Only draft status, mark and notes have setters.
 * Several formatters return HTML fragments with font colours, so a TextView must render them
 * through Html.fromHtml to show the colours instead of the raw tags.
 */
package com.cysafen.fantasyfootballnews;

public class Player
{
	int id;
	String name;
	String team;
	int espnrank;
	/**
	 * Receives the constructor argument named nflrank and is shown under the NFL( ) label by
	 * getSubInfo and getSubBottom.
	 */
	int rank;
	int age;
	String position;
	/**
	 * Used only as the numeric prefix in toString.
	 */
	int rankCounter;
	String draftStatus;
	int byeweek;
	int auctionvalue;
	float adp;
	int pprrank;
	public int combinedrank;
	String injured;
	int trades;
	String mark;
	String notes;
	/**
	 * Set only by the 20-argument constructor; with any other constructor both stay 0 and
	 * getTouchesInfo reports 0 touches.
	 */
	int rush, rec;

	/**
	 * Leaves every int at 0 and every String at null, so getInjured returns "n", getNotesText
	 * returns "" and getTradeInfo reports Low.
	 */
	public Player()
	{

	}
	public Player(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	/**
	 * Leaves trades, mark, notes, rush and rec at their defaults, so a player built this way shows
	 * Low tradability and no notes.
	 */
	public Player(int id, String name, String playerteam, int espnrank, int nflrank, int age, String position, int rankCounter, String draftstatus, int byeweek, int auctionvalue, float adp, int pprrank, int combinedrank)
	{
		this.id = id;
		this.name = name;
		this.team = playerteam;
		this.espnrank = espnrank;
		this.rank = nflrank;
		this.age = age;
		this.position = position;
		this.rankCounter = rankCounter;
		this.draftStatus = draftstatus;
		this.byeweek = byeweek;
		this.auctionvalue = auctionvalue;
		this.adp = adp;
		this.pprrank = pprrank;
		this.combinedrank = combinedrank;
		this.injured = injured;
	}

	/**
	 * Adds trades, mark, injured and notes to the 14-argument set; rush and rec stay 0.
	 */
	public Player(int id, String name, String playerteam, int espnrank, int nflrank, int age, String position, int rankCounter, String draftstatus, int byeweek, int auctionvalue, float adp, int pprrank, int combinedrank, int trades, String mark, String injured, String notes)
	{
		this.id = id;
		this.name = name;
		this.team = playerteam;
		this.espnrank = espnrank;
		this.rank = nflrank;
		this.age = age;
		this.position = position;
		this.rankCounter = rankCounter;
		this.draftStatus = draftstatus;
		this.byeweek = byeweek;
		this.auctionvalue = auctionvalue;
		this.adp = adp;
		this.pprrank = pprrank;
		this.combinedrank = combinedrank;
		this.trades = trades;
		this.mark = mark;
		this.injured = injured;
		this.notes = notes;
	}

	public Player(int id, String name, String playerteam, int espnrank, int nflrank, int age, String position, int rankCounter, String draftstatus, int byeweek, int auctionvalue, float adp, int pprrank, int combinedrank, int trades, String mark, String injured, String notes, int rush, int rec)
	{
		this.id = id;
		this.name = name;
		this.team = playerteam;
		this.espnrank = espnrank;
		this.rank = nflrank;
		this.age = age;
		this.position = position;
		this.rankCounter = rankCounter;
		this.draftStatus = draftstatus;
		this.byeweek = byeweek;
		this.auctionvalue = auctionvalue;
		this.adp = adp;
		this.pprrank = pprrank;
		this.combinedrank = combinedrank;
		this.trades = trades;
		this.mark = mark;
		this.injured = injured;
		this.notes = notes;
		this.rush = rush;
		this.rec = rec;
	}

	public Player(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return this.id;
	}

	public String getName()
	{
		return this.name;
	}

	public String getPosition()
	{
		return this.position;
	}

	/**
	 * Maps a missing injury value to "n", so callers get a non-null string to compare against.
	 */
	public String getInjured()
	{
		return (this.injured == null) ? "n" : this.injured;
	}

	public String getSubInfo()
	{
		// Any rank above 499 is shown as "200+": rank 500 gives "200+", while rank 499 gives
		// "499".
		String displayrank = (this.rank > 499) ? "200+" : "" + this.rank;
		String displayespn = (this.espnrank > 499) ? "200+" : "" + this.espnrank;

		// With position RB, ranks 12 and 15, combined 14, bye 9 and ADP 10.5 this yields "RB -
		// ESPN(12) - NFL(15) - CR(14) - BYE(9) - ADP(10.5)".
		return this.position + " - " + "ESPN(" + displayespn + ")" + " - " + "NFL(" + displayrank + ")" + " - "
		+ "CR(" + combinedrank + ")" + " - " + "BYE(" + byeweek + ")" + " - " + "ADP(" + adp + ")";
	}

	public String getSubTop()
	{
		String displayrank = (this.rank <= 499) ? "" + this.rank : "1000";
		String displayespn = (this.espnrank <= 499) ? "" + this.espnrank : "1000";

		// The top line of a two-line layout holds no ranks; getSubBottom carries them.
		return this.position + " - " + this.team + " - " + "BYE(" + byeweek + ")" + " - " + "ADP(" + adp + ")" + " - " + "AV($" + auctionvalue + ")";
	}

	public String getSubBottom()
	{
		String displayrank = (this.rank > 499) ? "200+" : "" + this.rank;
		String displayespn = (this.espnrank > 499) ? "200+" : "" + this.espnrank;

		// Uses the same "200+" capping as getSubInfo and adds the PPR rank, which is shown without
		// any cap.
		return  "ESPN(" + displayespn + ")" + " - " + "NFL(" + displayrank + ")" + " - " + "CR(" + combinedrank + ")" + " - " + "PPR(" + this.pprrank + ")";
	}

	public String getAgeInfo()
	{
		// Ages up to 26 are green, 27 to 29 are yellow and 30 or more are red; for example, age 28
		// gives "Current Age: <b><font color='#F5D60B'>28</font></b> - Moderate Age Risk".
		String extendedAge;

		// No age risk
		if( this.age < 27 )
			extendedAge = "<b><font color='#009900'>" + this.age + "</font></b> - No Age Risk";
		else if (this.age == 27 || this.age == 28 || this.age == 29)  // moderate age risk
			extendedAge = "<b><font color='#F5D60B'>" + this.age + "</font></b> - Moderate Age Risk";
		else
			extendedAge = "<b><font color='#EE0000'>" +this.age + "</font></b> - High Age Risk";
		return "Current Age: " + extendedAge;
	}

	public String toString()
	{
		return rankCounter + ") " + name;
	}

	public void setDraftStatus(String status)
	{
		this.draftStatus = status;
	}

	/**
	 * PlayerListAdapter, PlayerListAdapter2 and PlayerListAgeAdapter compare the result with
	 * "Taken" when drawing rows.
	 */
	public String gettDraftStatus()
	{
		return this.draftStatus;
	}

	public String getTeam()
	{
		return this.team;
	}

	public int getByeWeek()
	{
		return this.byeweek;
	}

	/**
	 * More than 8 trades is High, 1 to 8 is Medium, and every other count is Low.
	 */
	public String getTradeInfo() {
		// The result contains HTML markup and needs Html.fromHtml to display as coloured text.
		String TradeText = "Previous Tradability: ";
		if(trades > 8) { // high tradeability
			TradeText += ("<b><font color='#009900'>" + "High</font></b> ");
		} else if(trades <= 8 && trades > 0) { // medium tradeability
			TradeText += ("<b><font color='#F5D60B'>" + "Medium</font></b> ");
		} else {
			TradeText += ("<b><font color='#EE0000'>" + "Low</font></b> ");
		}



		return TradeText;
	}

	public String getMark()
	{
		return mark;
	}
	public String getNameHTML()
	{
		return "<b>" + name + "</b>";
	}

	public void setMark(String mark)
	{
		this.mark = mark;
	}

	public void setNotes(String inText) {
		this.notes = inText;
	}
	public String getNotes()
	{
		return this.notes;
	}
	/**
	 * Returns an empty string for null or empty notes, so a caller can set it on a view without a
	 * separate check.
	 */
	public String getNotesText() {
		if(notes != null && !notes.equals("") )
			return "Notes: " + notes;
		else
			return "";
	}

	/**
	 * Unlike getNotesText, this always returns a labelled line, falling back to "None" when there
	 * are no notes.
	 */
	public String getSubInfoPlayerNotes() {
		if(notes != null && !notes.equals("") )
			return "<b>Notes: </b>" + notes;
		else
			return "<b>Notes: </b> None";
	}

	public String getTouchesInfo()
	{
		// The total touches are receptions plus rush attempts; rush 200 and rec 50 give "Previous
		// year touches: 250 - (50 Rec, 200 Att)".
		int att = rush + rec;

		return "Previous year touches: " + att + " - " + "(" + rec  + " Rec, " + rush  + " Att)";
	}

	/**
	 * A compact form of getSubTop without ADP or auction value.
	 */
	public String shortInfo()
	{
		return position + " - " + team + " - " + "BYE(" + byeweek + ")";
	}
}
