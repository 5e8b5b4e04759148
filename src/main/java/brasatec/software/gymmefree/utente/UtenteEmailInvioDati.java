/*
 * Builds a user's data sheet as an HTML e-mail and hands it to a chooser of sending apps.
 * inviaMailDati is the only public entry point. It loads the user, then each private step either
 * queries one table or computes from the user, and leaves its HTML fragment in a field.
 * componiHtml joins those fields in a fixed order, inviaMail sends the result, and chiudi closes
 * the database that the constructor opened. A section whose query finds no rows leaves its field
 * empty and is absent from the body.
 */
package brasatec.software.gymmefree.utente;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;

import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;

public class UtenteEmailInvioDati {

	private Bmi bmi;
	private Utente utente = new Utente();
	private String oggettoMail = "";
	private String datiAnagUte = "";
	private String allenamenti = "";
	private String peso = "";
	private String desBmi="";
	private String cardio="";
	private String plico="";
	private String misure="";
	private String corpo= "";
	private String massimali= "";
	/**
	 * HTML line break ending each line; two in a row leave a blank line between sections.
	 */
	private String A_CAPO= "<br/>";
	String TAB= "\t";
	String TAB_DOPPIO= "\t\t";
	/**
	 * Raw weight text of the newest weight entry, set by ultimoPeso() and read by datiBmi(); it
	 * stays empty when the user has no weight recorded.
	 */
	private String ultimoPeso = "";

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Context mContext;
	private Opzioni opzioni;
    
    /**
     * Subject is the e-mail title text, the app name, the user id and today's date from Calendar
     * in local format, so utente must already be loaded.
     */
    private void oggettoMail() {
		//titolo
		oggettoMail= mContext.getString(R.string.email_scheda_utente) + " " 
			+ mContext.getString(R.string.app_name) + " - id:" 
			+ utente.get_id() + " (" 
			+ DataFormattata.dataLocale(DataFormattata.dataSQL(Calendar.getInstance(), mContext), mContext) + ") ";
    }

    /**
     * The writable database stays open from here until chiudi runs at the end of inviaMailDati, so
     * an instance serves a single send.
     */
    public UtenteEmailInvioDati(Context context) {
        sqliteHelper = new GymmeDB(context);
    	db = sqliteHelper.getWritableDatabase();
    	mContext = context;
    	opzioni = new Opzioni(mContext);
    }	
    
    public void inviaMailDati(int idUtente) {
    	// Must run first: every later query filters on utente.get_id().
    	utente.valorizzaDati(idUtente, mContext);
    	oggettoMail();
    	datiAnagraficiUtente();
    	allenamenti();
    	// Must precede datiBmi, which reads the ultimoPeso field this call sets.
    	ultimoPeso();
    	datiBmi();
    	cardioFreq();
    	ultimaPlicometria();
    	ultimeMisure();
    	massimali();
		// Runs only after every fragment field has been filled, since it just concatenates them.
		componiHtml();
		inviaMail();
		chiudi();
    }
    
    
    private void componiHtml() {
 	   String aperturaTestoHtml ="<!DOCTYPE html><html><body>";
	   String chiusuraTestoHtml = "</body></html>";
	   this.corpo = aperturaTestoHtml;
	   // User name, birth date and height form the heading of the body.
	   this.corpo+="<h2><b><font size='3'>" + datiAnagUte + "</font></h2></b>";
	   this.corpo+=allenamenti;
	   this.corpo+=peso;
	   this.corpo+=desBmi;
	   this.corpo+=cardio;
	   this.corpo+=plico;
	   this.corpo+=misure;
	   this.corpo+=massimali;
	   this.corpo+=chiusuraTestoHtml;
    }

    private void datiAnagraficiUtente() {
		datiAnagUte= utente.getDES_NOME()
				+ " " + mContext.getString(R.string.data_di_nascita) + ":"
				+ DataFormattata.dataLocale(utente.getDATA_NASCITA(), mContext)
				+ " " + mContext.getString(R.string.altezza) + ":"
				+ utente.getALTEZZA() + "cm";
    }

    private void allenamenti() {
    	// Every training plan of the user, oldest start date first.
    	Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI " +
				   "WHERE ID_UTENTE = " + utente.get_id() +  " ORDER BY DATA_INIZ" , null);
    	int n = c.getCount();
    	if (n > 0) {
    		c.moveToFirst();
			allenamenti+= "<b><font size='4'>" 
        			+ mContext.getString(R.string.allenamenti) 
        			+ "</font></b>" 
        			+ A_CAPO;
			// contatore only counts the n rows; the cursor itself is advanced by moveToNext at the
			// end of each pass.
			for (int contatore = 1; contatore<=n; contatore++) {
				allenamenti+= DataFormattata.dataLocale(c.getString(c.getColumnIndex("DATA_INIZ")), mContext)
						+ " - " + c.getString(c.getColumnIndex("DES_ALL"))
			            + " - " + c.getString(c.getColumnIndex("NUM_SETT"))
						+ " " + mContext.getString(R.string.settimane)
						+ A_CAPO;
				c.moveToNext();
			}
			allenamenti+= A_CAPO;
    	}
		c.close();
    }  
    
   private void ultimoPeso() {
	   // DESC with LIMIT 1 keeps only the most recent weight entry.
	   Cursor c = db.rawQuery("SELECT * FROM DIARIO_PESO " +
			   				  "WHERE _id_utente = " + utente.get_id() +
			   				  " ORDER BY DATA DESC LIMIT 1" , null);
	   int n = c.getCount();
	   if (n > 0) {
		   c.moveToFirst();
		   peso= "<b>" + mContext.getString(R.string.peso_corporeo) + " - " 
			   		   + DataFormattata.dataLocale(c.getString(c.getColumnIndex("DATA")), mContext)
			   		   + " " + c.getString(c.getColumnIndex("PESO"))
			   		   + " " + opzioni.umPeso() + "</b>"
			   		   + A_CAPO
			   		   + A_CAPO;
		   // Kept as raw text for the BMI figures computed in datiBmi.
		   ultimoPeso=c.getString(c.getColumnIndex("PESO"));
		};
	   c.close();
   } 
   
   private void datiBmi() {
	   // Without a recorded weight no Bmi is built and desBmi stays empty, so the section is left
	   // out.
	   if (!ultimoPeso.equals("")) {
		   bmi = new Bmi(mContext, utente, ultimoPeso);
		
		   desBmi="<b>" + mContext.getString(R.string.tipo_morfologico) + "=" + bmi.getCostituzione()
		          + " - " + mContext.getString(R.string.imc) + "=" + bmi.getDesImc()
				  + " - " + mContext.getString(R.string.kcal_metab_basale) + "=" + bmi.getKcalmetabbasale()
				  + " - " + mContext.getString(R.string.peso_ideale) + "=" + bmi.getPesoIdeale() + "</b>"
				  + A_CAPO
				  + A_CAPO;
	   }
   }
   
   /**
    * Maximum heart rate is 220 minus age when SESSO is "1" and 226 minus age otherwise; for
    * example, age 40 with "1" gives 180.
    */
   private void cardioFreq() {
	   int fcMassima;
	   int eta = utente.etaAnni();
	   if (utente.getSESSO().equals("1")) {
		   fcMassima = (220 - eta);
	    } else {
		   fcMassima = (226 - eta);
	   }
	   cardio="<b>" + mContext.getString(R.string.frequenza_cardiaca) + " - " 
	           + String.valueOf(eta) + " " + mContext.getString(R.string.anni)+ " - "
	           + mContext.getString(R.string.fc_max)
	          + String.valueOf(fcMassima) + " bmp</b> "
	          + A_CAPO;
	   // Each band is a percentage range of the maximum, rounded by "%.0f": 180 gives light
	   // 90/108, moderate 108/126, slimming 126/144, intense 144/162; with 181 the value 90.5
	   // prints as 91.
	   cardio= cardio
			 + mContext.getString(R.string.leggera)
			 + " 50/60% - " + String.format("%.0f", fcMassima*.5) + "/" + String.format("%.0f", fcMassima*.6)
			 + "bmp"
			 + A_CAPO;
	   cardio= cardio
			 + mContext.getString(R.string.moderata)
			 + " 60/70% - " + String.format("%.0f", fcMassima*.6) + "/" + String.format("%.0f", fcMassima*.7)
			 + "bmp"
			 + A_CAPO;
	   cardio= cardio
			 + mContext.getString(R.string.media_dimagrimento)
			 + " 70/80% - " + String.format("%.0f", fcMassima*.7) + "/" + String.format("%.0f", fcMassima*.8)
			 + "bmp"
			 + A_CAPO;
	   cardio= cardio
			 + mContext.getString(R.string.intensa)
			 + " 80/90% - " + String.format("%.0f", fcMassima*.8) + "/" + String.format("%.0f", fcMassima*.9)
			 + "bmp"
			 + A_CAPO;
	   // The top band's upper bound is the maximum itself, printed as an int without formatting.
	   cardio= cardio
			 + mContext.getString(R.string.molto_intensa)
			 + " 90/100% - " + String.format("%.0f", fcMassima*.9) + "/" + fcMassima + "bmp"
			 + A_CAPO
			 + A_CAPO;   
   }
   
   private void ultimaPlicometria() {
	   // Newest skinfold entry only: body-fat percentage, then seven sites, each followed by the
	   // length unit from Opzioni.
	   Cursor c = db.rawQuery("SELECT * " +
			   				  "FROM DIARIO_PLICHE " +
			   				  "WHERE _id_utente = " + utente.get_id() +
			   				  " ORDER BY DATA DESC LIMIT 1" , null);
	   int n = c.getCount();
	   if (n > 0) {
		   //tiene solo l'ultimo
		   c.moveToFirst();
		   plico= "<b>" + mContext.getString(R.string.plicometria) + " - "
				   + DataFormattata.dataLocale(c.getString(c.getColumnIndex("DATA")), mContext)
				   + "  " + mContext.getString(R.string.massa_grassa) + "=" + c.getString(c.getColumnIndex("PER_MASSA_GRASSA"))
				   + "% </b> "
				   + mContext.getString(R.string.pettorale1) + " " + c.getString(c.getColumnIndex("P1_PETTORALE")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.addominale2) + " " + c.getString(c.getColumnIndex("P2_ADDOMINALE")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.coscia3) + " " + c.getString(c.getColumnIndex("P3_COSCIA")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.tricipite4) + " " + c.getString(c.getColumnIndex("P4_TRICIPITE")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.soprailiaca5) + " " + c.getString(c.getColumnIndex("P5_SOPRAILIACA")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.subscapolare6) + " " + c.getString(c.getColumnIndex("P6_SUBSCAPOLARE")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.ascellare7) + " " + c.getString(c.getColumnIndex("P7_ASCELLA")) + opzioni.umLunghezza()
				   + A_CAPO.concat(A_CAPO);
	   }	
	   c.close();
   }
   
   private void ultimeMisure() {
	   // Newest body-measurement entry only: eight circumferences, each followed by the length
	   // unit.
	   Cursor c = db.rawQuery("SELECT * " +
			   				  "FROM DIARIO_MISURE " +
			   				  "WHERE _id_utente = " + utente.get_id() +
			   				  " ORDER BY DATA DESC LIMIT 1" , null);
	   int n = c.getCount();
	   if (n > 0) {
		   //tiene solo l'ultimo
		   c.moveToFirst();
		   misure = "<b>" + mContext.getString(R.string.misure) + " - "
				   + DataFormattata.dataLocale(c.getString(c.getColumnIndex("DATA")), mContext)
				   + " </b>"
				   + mContext.getString(R.string.petto) + " " + c.getString(c.getColumnIndex("PETTO")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.spalle) + " " + c.getString(c.getColumnIndex("SPALLE")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.bicipite_contratto) + " " + c.getString(c.getColumnIndex("BICIPITE_CONT")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.bicipite_rilassato) + " " + c.getString(c.getColumnIndex("BICIPITE_RIL")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.avambraccio) + " " + c.getString(c.getColumnIndex("AVAMBRACCIO")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.vita) + " "  + c.getString(c.getColumnIndex("VITA")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.coscia) + " "  + c.getString(c.getColumnIndex("COSCIA")) + opzioni.umLunghezza()
				   + ", " + mContext.getString(R.string.polpaccio) + " "  + c.getString(c.getColumnIndex("POLPACCIO")) + opzioni.umLunghezza()
				   + A_CAPO.concat(A_CAPO);
	   }	
	   c.close();
   }
   
   private void massimali() {
	   // Only records with a weight above zero are listed, sorted by exercise name.
	   Cursor c = db.rawQuery("SELECT * FROM UTENTI_MASSIMALI " +
			   				  "WHERE _id_utente = " + utente.get_id() + 
			   				  " AND PESO > 0 " +
			   				  "ORDER BY DES_ESER", null);
	   int n = c.getCount();
	   if (n > 0) {
		   c.moveToFirst();
		   massimali+="<b><font size='4'>"
				   + mContext.getString(R.string.massimali)
				   + "</font></b>"
				   + A_CAPO;
		   for (int contatore = 1; contatore<=n; contatore++) {
			   massimali+=c.getString(c.getColumnIndex("DES_ESER"))
					   + " " + c.getString(c.getColumnIndex("PESO"))
					   + " " + opzioni.umPeso() 
					   + A_CAPO;
			   c.moveToNext();
		   }
		   massimali+=A_CAPO;
	   }
	   c.close();
   }

   private void inviaMail() {
		//invia
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The recipient list holds a single address, the one Utente.emailUtente returns for this
		// user.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Utente.emailUtente(utente.get_id(), mContext)});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, oggettoMail);
		// Html.fromHtml turns the markup into styled text, so receiving apps get formatting rather
		// than literal tags.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(this.corpo));
		emailIntent.setType("text/html");
		// The chooser lets the user pick the sending app, titled with the dati_utente string.
		mContext.startActivity(Intent.createChooser(emailIntent, mContext.getString(R.string.dati_utente)));
	}
   
   private void chiudi() {
	   // Closes the database and then its helper, ending this instance's use of them.
	   db.close();
       sqliteHelper.close();
   }
  
}
