/*
 * Converts between Calendar and String with a SimpleDateFormat pattern; either method returns null
 * when an argument is null.
 */
package com.cysafen.fantasyfootballnews;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarUtil {

	public static String calendarToString(Calendar date, String dateFormat)
	{	
	    String calDateStr = null;
	    if( date != null && dateFormat != null )
	    {
	        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
	        calDateStr = sdf.format( date.getTime() );
	    }
	    return calDateStr;
	}

	public static Calendar stringToCalendar(String dateStr, String dateFormat)
	{
	    Calendar cal =  null;
	    if(dateStr != null && dateFormat != null)
	    {
	        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
	        try {
	            // The parsed Date is discarded; the formatter's own calendar, set by parse, is
	            // returned, and a new formatter per call keeps it unshared.
	            sdf.parse( dateStr );

	            cal = sdf.getCalendar();
	        } catch( Exception e) {
	            // unparseable input leaves the result null
	        }

	    }
	    return cal;
	}
	
}
