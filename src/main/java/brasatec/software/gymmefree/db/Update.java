package brasatec.software.gymmefree.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import brasatec.software.gymmefree.preferences.Opzioni;

/**
 * Update routines that apply database changes, inserting exercises and
 * adjusting existing rows.
 */
public class Update {
	private Context ctx;
	private Opzioni opzioni;
	private SharedPreferences prefs;
	
	
	/**
	 * Costruttore
	 */
	public Update(Context ctx) {
		this.ctx = ctx;
		opzioni = new Opzioni(ctx);
	}
	
	/**
	 * Update 133
	 */

	public void update133(SQLiteDatabase db, GymmeDB sqliteHelper) {
		// Runs before the inserts and has no WHERE clause, so every existing ALLENAMENTI row gets
		// IND_SYNC '1'. The inserts that follow go into ESERCIZI and are not touched by it.
		db.execSQL("UPDATE ALLENAMENTI SET IND_SYNC = '1'");
		
		//SQUAT_HACK EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Hack Squat alla Smith Machine','4','11', 40, 'hack_squat_smith',1.25,'1','1','1',1)");
		// Each insert is followed by desEsercizioInLingua with the same RISORSA literal, called
		// only after that row exists. The two strings must be kept identical when either one is
		// edited.
		sqliteHelper.desEsercizioInLingua(db,"hack_squat_smith");
		
		//CURL INCLINATO PRONO EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Curl Bicipiti Inclinato Prono','2','', 0, 'curl_inclinato_prono',2,'3','1','0',1)");
		sqliteHelper.desEsercizioInLingua(db,"curl_inclinato_prono");
		
		//FRENCH IN PIEDI CON BILANCIERE EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('French Press in Piedi con Bilanciere','8','', 0, 'french_in_piedi_bilanciere',1.25,'1','1','0',1)");
		sqliteHelper.desEsercizioInLingua(db,"french_in_piedi_bilanciere");
		
		//BOX SQUAT CON MANUBRIO EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Box Squat con Manubri','4','11', 40, 'box_squat_manubri',2,'3','1','1',1)");
		sqliteHelper.desEsercizioInLingua(db,"box_squat_manubri");
		
		//SQUAT PILE EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Squat Pile','4','11', 40, 'squat_pile',2,'3','1','1',1)");
		sqliteHelper.desEsercizioInLingua(db,"squat_pile");
		
		//AFFONDO CON CURL EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Affondo con Curl','4','2', 80, 'affondo_con_curl',2,'3','1','1',2)");
		sqliteHelper.desEsercizioInLingua(db,"affondo_con_curl");
		
		//AFFONDO LATERALE CON CURL EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Affondo Laterale con Curl','4','2', 80, 'affondo_laterale_con_curl',2,'3','1','1',2)");
		sqliteHelper.desEsercizioInLingua(db,"affondo_laterale_con_curl");

		//EST TRICIPITI MANUBRIO IN PIEDI EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Estensione del Tricipite con Manubrio in Piedi','8','', 0, 'est_tricipiti_manubrio_in_piedi',2,'3','1','0',2)");
		sqliteHelper.desEsercizioInLingua(db,"est_tricipiti_manubrio_in_piedi");
		
		//CURL CORDA MARTELLO EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl alla Corda a Martello','2','', 0, 'curl_corda_martello',2,'2','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"curl_corda_martello");
		
		//CURL BICIPITI CON SQUAT EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl di Bicipiti con Squat','4','2', 80, 'curl_bicipiti_con_squat',2,'3','1','1')");
		sqliteHelper.desEsercizioInLingua(db,"curl_bicipiti_con_squat");
		
		//CURL CON GAMBA SU PALLA EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Bicipiti con Gamba su Palla','2','', 0, 'curl_gamba_su_palla',2,'3','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"curl_gamba_su_palla");
	}

	/**
	 * Update 132
	 */

	public void update132(SQLiteDatabase db, GymmeDB sqliteHelper) {
		// Changes only rows whose RISORSA is 'pressa_pallof'; if there is none, the statement
		// updates nothing and raises no error. Nothing in this method checks for an existing
		// RISORSA before inserting, so running it twice issues every insert again.
		db.execSQL("UPDATE ESERCIZI SET MOLT_RIP = 2 WHERE RISORSA = 'pressa_pallof'");

		//CURL INCLINATO MANUBRI EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Inclinato con Manubri','2','', 0, 'curl_inclinato_manubri',2,'3','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"curl_inclinato_manubri");
		
		// Among the curl rows in this method, only this one sets a subgroup ('5' at 20 percent)
		// and an explicit MOLT_RIP of 2. Rows with an empty COD_SUBGRUPPO always carry
		// PERC_SUBGRUPPO 0 in these methods.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Curl Incrociato a Martello con Manubri','2','5', 20, 'curl_incrociato_martello',2,'3','1','0',2)");
		sqliteHelper.desEsercizioInLingua(db, "curl_incrociato_martello");

		// This row and the next share group '5', subgroup '7' at 25 percent, step 5 and equipment
		// type '2'; only the name and RISORSA differ.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pressa Pettorali Inclinata','5','7', 25, 'pressa_pettorali_inclinata',5,'2','1','1')");
		sqliteHelper.desEsercizioInLingua(db,"pressa_pettorali_inclinata");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pressa Pettorali Declinata','5','7', 25, 'pressa_pettorali_declinata',5,'2','1','1')");
		sqliteHelper.desEsercizioInLingua(db,"pressa_pettorali_declinata");
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Bicipiti alla Macchina','2','', 0, 'curl_macchina',5,'2','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"curl_macchina");
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Inverso con Manubri','2','1', 30, 'curl_inverso_manubri',2,'3','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"curl_inverso_manubri");
		
		//Scrollate alla smith!!!!! ATTENZIONE SUBGRUPPO
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Scrollate alla Smith Machine','10','', 0, 'scrollate_smith', 1.25,'1','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"scrollate_smith");
		
		// Group '4' with subgroup '11' is given 35 percent here, while the other such rows use 40.
		// It is also the only row with step 1 and equipment type '9'.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat con Elastici','4','11', 35, 'squat_elastici', 1,'9','1','1')");
		sqliteHelper.desEsercizioInLingua(db,"squat_elastici");
		
		//Pressa tate, senza subgruppo
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pressa Tate','8','', 0, 'pressa_tate', 2,'3','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"pressa_tate");
		
		// A group '3' row that still uses subgroup '11', with step 1.25 and equipment type '1'
		// like the other Smith Machine rows.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Mento alla Smith Machine','3','11', 20, 'tirate_al_mento_smith', 1.25,'1','1','1')");
		sqliteHelper.desEsercizioInLingua(db,"tirate_al_mento_smith");


		//corregge il tipo attrezzo del rollout con bilanciere
		db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '2' WHERE RISORSA ='rollout_con_bilanciere'");
	}
	
}
