package brasatec.software.gymmefree;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

/**
 * Decides whether to show per-screen help, using the WIZARD row keyed by the Context's simple
 * class name, and builds the help dialog. The constructor opens the database.
 * aiutoAttivoMascheraAttuale, helpDaMostrare and primoAvvio close it again, so an instance serves
 * one of these calls.
 */
public class Aiuti {
	
	private Context ctx;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Cursor cursor;
	
	
	private boolean aiutoMascheraAttuale;
	/** prende il nome della classe che ha richiesto l aiuto */
	private String nomeClasse;
	private boolean aiutiAttivi;
	
	public Aiuti (Context ctx){
		this.ctx = ctx;
		// This name is the key for the WIZARD row, the help string resource and the help_
		// drawable. Renaming the activity class changes all three.
		nomeClasse = this.ctx.getClass().getSimpleName().toString();
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		//Viene preso il valore dalle SharedPreferences per visualizzare o no i messaggi di HELP
		aiutiAttivi = prefs.getBoolean(ctx.getString(R.string.pref_FLG_HELP_key), true);
	}
	/**
	 * Restituisce TRUE se bisogna mostrare l helpd per la maschera corrente 
	 * @return
	 */
	public boolean aiutoAttivoMascheraAttuale(){
		//se l aiuto è attivo nel menu lo setto a true
		if (!aiutiAttivi){
			// When help is turned off globally, WIZARD is not read or written and the result is
			// false. The database is still closed here.
			aiutoMascheraAttuale = aiutiAttivi;
			db.close();
			sqliteHelper.close();
		}else {
			gestioneTabellaWizard();
		}
		
		return aiutoMascheraAttuale;
	}

	/**
	 * Cerca sulla tabella WIZARD la riga della classe corrente per stabilire se l aiuto va visualizzato.
	 * Se la riga esiste legge il flag e lo riporta a 0,
	 * altrimenti la inserisce con 0 e l aiuto va visualizzato dato che viene richiamato la prima volta
	 * */
	private void gestioneTabellaWizard() {
		//cerco il nome della classe in WIZARD,
		cursor = db.rawQuery("SELECT * FROM WIZARD WHERE CODICE = '"+nomeClasse+"'", null);
		//se più di 0 righe va a controllare lo stato
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			//se presente va a valorizzare il flag in base al valore sulla tabella
			testaFalgSuTabella();
			// The flag is reset to 0 after being read, so a screen shows its help at most once.
			db.execSQL("UPDATE WIZARD SET VALORE = 0 WHERE CODICE ='"+ nomeClasse +"'");
		}else {
			//altrimenti lo imposta a true e lo inserice con 0
			db.execSQL("INSERT INTO WIZARD (CODICE , VALORE) VALUES ('" + nomeClasse +"', 0)");
			// On the first visit there is no row yet. Help is shown, and the row is stored with 0
			// so later visits skip it.
			aiutoMascheraAttuale = true;
		}
		cursor.close();
		db.close();
		sqliteHelper.close();
	}
	/** se presente una riga viene controllato il record */
	private void testaFalgSuTabella() {
		int flagAiutoAttivo = cursor.getInt(cursor.getColumnIndex("VALORE"));
		// VALORE 0 and 2 both mean the help was already shown. Any other value, such as 1, shows
		// it.
		if (flagAiutoAttivo == 0 || flagAiutoAttivo == 2){
			// aiuto disattivo sulla singola maschera
			aiutoMascheraAttuale = false;
		}else {
			//altrimenti l aiuto va mostrato
			aiutoMascheraAttuale = true;
		}
	}
	
	/**
	 * Restituisce un dialog contenente la descrizione pe la maschera corrente
	 * @return
	 */
	public Dialog dialogoAiuto(){
		final Dialog dialog = new Dialog(ctx);
		dialog.setContentView(R.layout.help);
		dialog.setTitle(ctx.getString(R.string.help_cose_da_sapere));
		
		TextView tvIconaOk = (TextView)dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(ctx));

		TextView tvTestoHelp = (TextView)dialog.findViewById(R.id.tvTestoHelp);
		ImageView ivHelp = (ImageView)dialog.findViewById(R.id.ivHelp);
		CheckBox cbRimuoviHelp = (CheckBox)dialog.findViewById(R.id.cbRimuoviHelp);
		tvTestoHelp.setText(descrizioneHelp());
		ivHelp.setImageDrawable(immagineHelp());
		/** Quando si spunta la checkbox vengono aggiornate le preferenze */
		cbRimuoviHelp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
				SharedPreferences.Editor editor = prefs.edit();
				// A ticked box turns the global help preference off. It takes effect in
				// the constructor of later instances.
				if ( arg1){
					editor.putBoolean(ctx.getString(R.string.pref_FLG_HELP_key), false);
				}else {
					editor.putBoolean(ctx.getString(R.string.pref_FLG_HELP_key), true);
				}
				editor.commit();
			}
		});
		
		View llSalva = dialog.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {dialog.dismiss();}
		});
		return dialog;
	}
	
	/**Prende una stringa dal parametro di input restituisce una testo
	 * @param helpId --> è il codice con cui inserire il testo dell help es: omettireMaiAiuti
	 * @param ctx --> contesto dell app
	 * @return
	 */
	public static String descrizioneHelpRichiesta(String helpId , Context ctx){
		// getIdentifier returns 0 when no string resource has that name, and an empty text is
		// returned then.
		int idStringaHelp = ctx.getResources().getIdentifier(helpId, "string", ctx.getPackageName().toString());
		String descrizione;
		if(idStringaHelp != 0){
			descrizione = ctx.getResources().getString(idStringaHelp);
		}else {
			descrizione = "";
		}
		return descrizione;
	}
	
	/** 
	 * Dalla classe attuale va a prendere il nome della classe corrente e la metto a minuscolo la precedo con un "help_" : help_allenamenti
	 * @return immagine di riferimento*/
	private Drawable immagineHelp(){
		// For example, class Allenamenti looks up drawable help_allenamenti. When it is missing,
		// null leaves the ImageView empty.
		int idImmagineHelp = ctx.getResources().getIdentifier("help_"+nomeClasse.toLowerCase().toString(), "drawable", ctx.getPackageName().toString());
		Drawable immagine;
		//se anche solo presente un immagine
		if(idImmagineHelp != 0){
			immagine = ctx.getResources().getDrawable(idImmagineHelp);
			
		}else {
			//è null cosi non visualizza nulla
			immagine = null;
		}
		return immagine;
	}
	
	/** Legge la stringa corrispondente alla descrizione dell'HELP
	 * 	la prende dalle risorse stringa con chiave uguale al nome della classe java
	 * @return descrizione dell help uguale al nome della classe
	 */
	private String descrizioneHelp(){
		int idStringaHelp = ctx.getResources().getIdentifier(nomeClasse,"string", ctx.getPackageName().toString());
		//Creao una deescrizione che verra aggiornata con il testo preso dal file
		String descrizione;
		//se anche solo presente un testo
		if ( idStringaHelp != 0){
			descrizione = ctx.getResources().getString(idStringaHelp);
		}else {
			descrizione = "";
		}
		return descrizione;
	}
	/** va a controllare sul database se è il primo avvio dell'applicazione
	 * va a controllare se sulla tabella SELEZIONI esiste la riga con il primo avvio
	 * altrimenti la inserisce e restituisce false
	 * se presente la restituisce in base al valore (1 -> true) (0 -> false)
	 * */
	public boolean primoAvvio(){
		boolean primoAvvio;
		//controllo il primo avvio di questo applicativo
		Cursor cursor = db.rawQuery("SELECT * FROM SELEZIONI WHERE ELEMENTO = 'PRIMO_AVVIO'", null);
		//se non c'è la inserisco
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			// Only "1" counts as first start, and it is then reset to "0", so true is returned
			// once. A missing row is inserted with "0" and gives false.
			if (cursor.getString(cursor.getColumnIndex("VALORE")).equals("1")){
				primoAvvio = true;
			}else {
				primoAvvio = false;
			}
		}else {
			db.execSQL("INSERT INTO SELEZIONI (ELEMENTO, ID, VALORE) VALUES ('PRIMO_AVVIO',-1,'0')");
			primoAvvio = false;
		}
		if (primoAvvio){
			db.execSQL("UPDATE SELEZIONI SET VALORE = '0' WHERE ELEMENTO = 'PRIMO_AVVIO'");
		}
		cursor.close();
		db.close();
		sqliteHelper.close();
		return primoAvvio;
	}
	/**
	 * Va a controllare se sul db esiste un record con la chiave UPDATE_CARDIO nella tab.SELEZIONI , in base al response cosi:
	 * esiste -> return false
	 * non esiste -> return true
	 * @param db
	 * @return da r'aggiornare o no
	 */
	public boolean cardioDaAggiornare(SQLiteDatabase db){
		boolean rc, esiste;
		// Only the existence of an UPDATE_CARDIO row matters; its VALORE is not read. The caller's
		// database is left open.
		Cursor cursor = db.rawQuery("SELECT * FROM SELEZIONI WHERE ELEMENTO = 'UPDATE_CARDIO'", null);
		//se non c'è torna true
		esiste = cursor.moveToFirst();
		if (esiste){
			rc =  false;
		}else {
			rc = true;
		}
		cursor.close();
		return rc;
	}
	
	/** restituisce TRUE se l'help è da mostrare */
	public boolean helpDaMostrare() {
		gestioneTabellaWizard();
		return aiutoMascheraAttuale;	
	}
	/** restituisce TRUE se l'help è da mostrare */
	public boolean helpEtiDaMostrare(SQLiteDatabase db) {
		gestioneTabellaWizardEti(db);
		return aiutoMascheraAttuale;
	}
	/**
	 * Same logic as gestioneTabellaWizard, but it writes 2 instead of 0 and does not close the
	 * database passed in.
	 */
	private void gestioneTabellaWizardEti(SQLiteDatabase db) {
		//cerco il nome della classe in WIZARD,
		cursor = db.rawQuery("SELECT * FROM WIZARD WHERE CODICE = '"+nomeClasse+"'", null);
		//se più di 0 righe va a controllare lo stato
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			//se presente va a valorizzare il flag in base al valore sulla tabella
			testaFalgSuTabella();
			db.execSQL("UPDATE WIZARD SET VALORE = 2 WHERE CODICE ='"+ nomeClasse +"'");
		}else {
			//altrimenti lo imposta a true e lo inserice con 2
			db.execSQL("INSERT INTO WIZARD (CODICE , VALORE) VALUES ('" + nomeClasse +"', 2)");
			aiutoMascheraAttuale = true;
		}
		cursor.close();
	}
}
