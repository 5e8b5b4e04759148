/*
 * Turns durations given as second counts in strings into clock-style text by setting minute,
 * second or hour fields on the current Calendar and formatting them with a SimpleDateFormat
 * pattern. secTotWorkTime goes the other way, parsing h:mm:ss or mm:ss back to seconds.
 */
package brasatec.software.gymmefree.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**Classe che restituisce il formato dei minuti
 * 
 */
public class FormattaMinuti {

	/**
	 * @param secDes secondi di recupero
	 * @return stringa format mm:ss
	 */
	public String formattaMinutiSerie(String secDes)
	{
		Calendar minutiRiposo=Calendar.getInstance();
		if( secDes==null) secDes="0";
		final SimpleDateFormat formattaMinuti=new SimpleDateFormat("mm:ss");
		// 125 gives 2 minutes and 5 seconds, "02:05". The pattern shows only the minute within the
		// hour, so 3725 gives 62 minutes, which roll into the hour, and prints "02:05".
		final int minuti =(int) (Double.parseDouble(secDes)/60.0);
		final int secondi=(int) (Double.parseDouble(secDes)%60.0);
		minutiRiposo.set(Calendar.MINUTE,minuti);
		minutiRiposo.set(Calendar.SECOND,secondi);
		return formattaMinuti.format(minutiRiposo.getTime());
	}
	
	/**
	 * @param minutiDes durata in secondi
	 * @return stringa format m:ss
	 */
	public String formattaMinutiEsecAll(String minutiDes)
	{
		Calendar minutiRiposo=Calendar.getInstance();
		final SimpleDateFormat formattaMinuti=new SimpleDateFormat("m:ss");
		// The cast truncates the parsed value before the integer division: "90.7" becomes 90,
		// giving 1 minute 30 seconds, "1:30".
		final int minuti =(int) Double.parseDouble(minutiDes)/60;
		final int secondi=(int) (Double.parseDouble(minutiDes)%60.0);
		minutiRiposo.set(Calendar.MINUTE,minuti);
		minutiRiposo.set(Calendar.SECOND,secondi);
		return formattaMinuti.format(minutiRiposo.getTime());
	}
	
	public static String formattaWorktime(String sec)
	{
		Calendar minutiRiposo=Calendar.getInstance();
		final SimpleDateFormat formattaMinuti=new SimpleDateFormat("m:ss");
		final int minuti =(int) Double.parseDouble(sec)/60;
		final int secondi=(int) Double.parseDouble(sec)%60;
		minutiRiposo.set(Calendar.MINUTE,minuti);
		minutiRiposo.set(Calendar.SECOND,secondi);
		return formattaMinuti.format(minutiRiposo.getTime());
	}
	/**Converte il worktime in secondi totali
	 * il worktime puo' essere nel formato mm:ss oppure h:mm:ss
	 * @param wt
	 * @return
	 */
	public static String secTotWorkTime(String wt)
	{
		String secTot = "0";
		int ore=0,minuti=0, secondi=0;
		
		if(wt!=null && !wt.equals(""))
		{
			String[] splitWt = wt.split(":");
			
			// Any other part count, such as a plain "45", leaves all parts at 0 and returns "0";
			// "1:02:03" gives 3600+120+3 = 3723.
			if(splitWt.length==3)
			{
				ore = Integer.parseInt(splitWt[0])*60*60;
				minuti = Integer.parseInt(splitWt[1])*60;
				secondi = Integer.parseInt(splitWt[2]);
			}
			
			if(splitWt.length==2)
			{
				minuti = Integer.parseInt(splitWt[0])*60;
				secondi = Integer.parseInt(splitWt[1]);
			}
			
			secTot = String.valueOf(ore+minuti+secondi);
		}
		
		
		return secTot;
	}
	/**
	 * @param sec
	 * @return stringa in hh:mm:ss
	 */
	public static String durataHms(String sec)
	{
		Calendar minutiRiposo=Calendar.getInstance();
		final SimpleDateFormat formattaMinuti=new SimpleDateFormat("HH:mm:ss");
		
		// sec must be a whole number for Integer.parseInt; 3723 gives 1 hour, 2 minutes and 3
		// seconds, "01:02:03".
		int totSecondi = Integer.parseInt(sec);
		final int ore = totSecondi/3600;
		final int minuti = (totSecondi-(ore*3600))/60;
		final int secondi = totSecondi-(ore*3600)-(minuti*60);
		minutiRiposo.set(Calendar.HOUR_OF_DAY,ore);
		minutiRiposo.set(Calendar.MINUTE,minuti);
		minutiRiposo.set(Calendar.SECOND,secondi);
		return formattaMinuti.format(minutiRiposo.getTime());
	}
	/**
	 * @param sec
	 * @return stringa in s e m
	 */
	public static String durataDes(String sec)
	{

		int valore = 0;

		final double minDouble=Double.parseDouble(sec);

		// The result has no zero padding and no hour part: "125.5" gives 2 minutes and (int)5.5 =
		// 5 seconds, "2m5s".
		valore = (int) minDouble/60;
		final int minuti= valore;

		valore = (int) (minDouble%60);
		final int secondi= valore;

		return minuti+"m"+secondi+"s";
	}

}
