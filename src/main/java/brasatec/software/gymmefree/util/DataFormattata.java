package brasatec.software.gymmefree.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.R;

/**Classe che serve a formattare la data in maniera dipendente dalla lingua
 * di impostazione del device
 * 
 */
public class DataFormattata {
	/**Funzione che restituisce la data formattata da
	 * YYYY-mm-dd in formato locale
	 * @param data
	 * @return
	 */
	public static String dataLocale (String data,Context ctx)
	{
		String dataLocale="";
		String customFormat = ctx.getResources().getString(R.string.FormatData);
		// Without an explicit locale, month and day names follow the device language. The pattern
		// itself comes from resources.
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		// An empty date gives "" without parsing.
		if(!data.equals("")) dataLocale = formattaData.format(
				DataFormattata.dataStringToCalendar(data).getTime()).toString();
		
		return dataLocale;
	}
	
	/**Funzione che restituisce la data formattata da
	 * YYYY-mm-dd in formato letterale
	 * @param data
	 * @return
	 */
	public static String dataLetterale (String data,Context ctx)
	{
		String dataLocale="";
		String customFormat = ctx.getResources().getString(R.string.FormatDataLetteraleLungo);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		if(!data.equals("")) dataLocale = formattaData.format(
				DataFormattata.dataStringToCalendar(data).getTime()).toString();
		
		return dataLocale;
	}
	
	/**Funzione che restituisce la data formattata da
	 * YYYY-mm-dd in formato esteso
	 * @param data
	 * @return
	 */
	public static String dataEstesa (String data,Context ctx)
	{
		String dataLocale="";
		String customFormat = ctx.getResources().getString(R.string.FormatDataEstesa);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		if(!data.equals("")) dataLocale = formattaData.format(
				DataFormattata.dataStringToCalendar(data).getTime()).toString();
		
		return dataLocale;
	}
	
	
	/**Funzione che restituisce la data formattata da
	 * YYYY-mm-dd in formato compatibile con l'inserimento
	 * in SQL
	 * @param data
	 * @return
	 */
	public static String dataSQL (String data,Context ctx)
	{
		String dataSQL="";
		String customFormat = ctx.getResources().getString(R.string.FormatDataSQL);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		if(!data.equals("")) dataSQL = formattaData.format(
				DataFormattata.dataStringToCalendar(data).getTime()).toString();
		
		
		return dataSQL;
	}
	
	/**Funzione che restituisce la data in formato
	 * compatibile SQL a partire da un oggetto calendar
	 * @param cl
	 * @param ctx
	 * @return
	 */
	public static String dataSQL (Calendar cl,Context ctx)
	{
		String customFormat = ctx.getResources().getString(R.string.FormatDataSQL);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		return formattaData.format(cl.getTime()).toString();
		
	}

	
	/**Funzione che restituisce l'ora del backup formattata
	 * @param cl
	 * @return
	 */
	public static String oraBackup (Calendar cl,Context ctx)
	{
		String data="";
		String customFormat = ctx.getResources().getString(R.string.ora_backup);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		data = formattaData.format(cl.getTime()).toString();
		
		return data;
	}
	
	/**Funzione che restituisce l'ora formattata da
	 * un oggetto calendar
	 * @param cl
	 * @return
	 */
	public static String ora (Calendar cl,Context ctx)
	{
		String data="";
		final String customFormat = ctx.getResources().getString(R.string.ora24);
		final SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		data = formattaData.format(cl.getTime()).toString();
		
		return data;
	}
	
	/**Funzione che restituisce l'ora formattata da
	 * HH:MM in formato locale
	 * @param ora
	 * @return
	 */
	public static String oraLocale (String ora,Context ctx)
	{
		String data="";
		String customFormat = ctx.getResources().getString(R.string.ora_locale);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		data = formattaData.format(oraStringToCalendar(ora).getTime()).toString();
		
		return data;
	}
	
	
	/**
	 * Expects "yyyy-MM-dd". The time of day keeps the current clock values. If a part is not
	 * numeric, the fields set before it are kept and the rest stay at today. Fewer than three
	 * parts throws, because only NumberFormatException is caught.
	 */
	public static Calendar dataStringToCalendar (String data)
	{
		String[] dataSplit;
		dataSplit= data.split("-");
		Calendar cal = Calendar.getInstance();
		
		
		try
		{
			cal.set(Calendar.YEAR,Integer.parseInt(dataSplit[0]));
	    	// Calendar months start at 0, so "2020-03-15" sets MONTH to 2.
	    	cal.set(Calendar.MONTH,Integer.parseInt(dataSplit[1])-1);
	    	cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dataSplit[2]));
	    	
		}
		catch(NumberFormatException e)
		{
			
		}
		return cal;
		
	}
	
	public static Calendar oraStringToCalendar (String ora)
	{
		String[] dataSplit;
		dataSplit= ora.split(":");
		Calendar cal = Calendar.getInstance();
		// Expects "HH:mm", and seconds keep their current value. HOUR_OF_DAY is set after HOUR, so
		// it is the field the calendar resolves, and "18:30" stays 18:30.
		cal.set(Calendar.HOUR,Integer.parseInt(dataSplit[0]));
		cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(dataSplit[0]));
    	cal.set(Calendar.MINUTE,Integer.parseInt(dataSplit[1]));
    	
		return cal;
		
	}
	
	/**Formatta il numero in nome breve del giorno della settimana
	 * Si parte da 0 che corrisponde al lunedi fino ad arrivare a 6 che
	 * corrisponde alla domenica
	 * @param d
	 * @param ctx
	 * @return
	 */
	public static String giornoDellaSettimana (int d,Context ctx)
	{
		String dataLocale="";
    	
		
		Calendar c= Calendar.getInstance();
		// Month 7 is August, and 1 August 2011 is a Monday. Adding d therefore maps 0 to Monday
		// and 6 to Sunday.
		c.set(2011, 7,  1, 0, 0, 0);
		c.add(Calendar.DAY_OF_MONTH,d);
		
		String customFormat = ctx.getResources().getString(R.string.FormatGiornoSettimanaBreve);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		dataLocale = formattaData.format(c.getTime()).toString();
		
		return dataLocale;
	}
	/**Formatta il numero in nome esteso del giorno della settimana
	 * Si parte da 0 che corrisponde al lunedi fino ad arrivare a 6 che
	 * corrisponde alla domenica
	 * @param d
	 * @param ctx
	 * @return
	 */
	public static String giornoDellaSettimanaLungo (int d,Context ctx)
	{
		String dataLocale="";
    	
		
		Calendar c= Calendar.getInstance();
		c.set(2011, 7,  1, 0, 0, 0);
		c.add(Calendar.DAY_OF_MONTH,d);
		
		String customFormat = ctx.getResources().getString(R.string.FormatGiornoSettimanaLungo);
		SimpleDateFormat formattaData = new SimpleDateFormat(customFormat);
		
		dataLocale = formattaData.format(c.getTime()).toString();
		
		return dataLocale;
	}
	
	
}
