/*
 * Holds one method per database version, and each runs a fixed list of SQLite statements on the
 * database it is given: ALTER TABLE to add columns, CREATE TABLE or CREATE VIEW, INSERT of
 * catalogue rows and UPDATE of existing ones. After almost every exercise insert comes a call to
 * the helper's desEsercizioInLingua with the same RISORSA. Tool codes are written as literals or
 * looked up by resource name with Attrezzo.get_id on the same database. Some steps read string
 * resources or write default preferences through the stored Context, and update112 reads the
 * length unit from the Opzioni built in the constructor. The steps build on one another's schema
 * (update131 creates MOLT_RIP for update132 and update133, update122 creates the subgroup slots
 * update123's view reads), so they must run once each in ascending version order; only update113
 * checks for a column before adding it, and SQLite rejects ADD COLUMN for a name that already
 * exists.
 */
package brasatec.software.gymmefree.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.preferences.Opzioni;

/**
 * Update routines that apply database changes, inserting exercises and
 * adjusting existing rows.
 */
@SuppressLint("NewApi")
public class Update {
	/**
	 * update106 and update107 read localized descriptions through this field, so it must be non-null
	 * before either is called.
	 * Read by every getString call in update105, so it must hold a Context before the method runs,
	 * or the first insert throws a NullPointerException.
	 * Used for default preferences and string resources in update99, update102 and update103, so
	 * it must be set before those run.
	 * update96 uses it only for string resources, so the text stored in ALLENAMENTI_DOWNLOAD is in the
	 * language the device uses when the step runs.
	 * Read by update88, update85 and update81 for resource strings and preferences, so it must be
	 * non-null before any of them runs.
	 */
	private Context ctx;
	/**
	 * Built once in the constructor from the same Context. Among the update steps only update112
	 * reads it, to choose the multiplier it applies to the DIARIO_PLICHE columns.
	 */
	private Opzioni opzioni;
	/**
	 * Left null by the constructor. Each step that writes preferences (update73, update81,
	 * update99, update103, update109 and update121) first assigns it from
	 * PreferenceManager.getDefaultSharedPreferences(ctx) and then edits it, so no step relies on a
	 * value left by another.
	 */
	private SharedPreferences prefs;
	
	
	/**
	 * Costruttore
	 */
	public Update(Context ctx) {
		// The steps never replace this reference, so every getString and getResources call in the
		// class goes through the Context passed here.
		this.ctx = ctx;
		// Created eagerly, before any step runs, even though update112 is its only reader in this
		// class.
		opzioni = new Opzioni(ctx);
	}
	
	/**
	 * Update 133
	 */

	public void update133(SQLiteDatabase db, GymmeDB sqliteHelper) {
		// Sets IND_SYNC to '1' on every ALLENAMENTI row, with no WHERE clause, before any of the
		// exercise inserts below; the value is written as text.
		db.execSQL("UPDATE ALLENAMENTI SET IND_SYNC = '1'");
		
		//SQUAT_HACK EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Hack Squat alla Smith Machine','4','11', 40, 'hack_squat_smith',1.25,'1','1','1',1)");
		// Each insert in this step is followed at once by desEsercizioInLingua with the same
		// RISORSA, so the new row is already in ESERCIZI when the helper runs; keep the pairs
		// together when moving or removing an insert. The first eight inserts list MOLT_RIP
		// explicitly, which only works once update131 has added that column.
		sqliteHelper.desEsercizioInLingua(db,"hack_squat_smith");
		
		//CURL INCLINATO PRONO EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Curl Bicipiti Inclinato Prono','2','', 0, 'curl_inclinato_prono',2,'3','1','0',1)");
		// Primary group '2' with an empty COD_SUBGRUPPO and PERC_SUBGRUPPO 0. The ESERCIZI_GRUPPI
		// view of update123 keeps only non-empty subgroup codes, so this exercise yields just its
		// 'P' row with PERC 1.0.
		sqliteHelper.desEsercizioInLingua(db,"curl_inclinato_prono");
		
		//FRENCH IN PIEDI CON BILANCIERE EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('French Press in Piedi con Bilanciere','8','', 0, 'french_in_piedi_bilanciere',1.25,'1','1','0',1)");
		sqliteHelper.desEsercizioInLingua(db,"french_in_piedi_bilanciere");
		
		//BOX SQUAT CON MANUBRIO EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Box Squat con Manubri','4','11', 40, 'box_squat_manubri',2,'3','1','1',1)");
		// Like the other squat inserts here, primary group '4' with subgroup '11' at 40. In
		// update123's view that gives a 'P' row for '4' with 1.0 and an 'S' row for '11' with
		// 40/100.0 = 0.4.
		sqliteHelper.desEsercizioInLingua(db,"box_squat_manubri");
		
		//SQUAT PILE EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Squat Pile','4','11', 40, 'squat_pile',2,'3','1','1',1)");
		sqliteHelper.desEsercizioInLingua(db,"squat_pile");
		
		//AFFONDO CON CURL EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Affondo con Curl','4','2', 80, 'affondo_con_curl',2,'3','1','1',2)");
		// MOLT_RIP 2 here, against 1 for the squats above. Subgroup '2' at 80 becomes an 'S' view
		// row with PERC 0.8.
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
		// Changes only the row whose RISORSA is 'pressa_pallof', which update87 inserted. Until
		// this runs, that row reads the default 1 that update131 gave every existing row when the
		// column was added.
		db.execSQL("UPDATE ESERCIZI SET MOLT_RIP = 2 WHERE RISORSA = 'pressa_pallof'");

		//CURL INCLINATO MANUBRI EN
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Inclinato con Manubri','2','', 0, 'curl_inclinato_manubri',2,'3','1','0')");
		// This step mixes inserts with and without MOLT_RIP. Rows without it get 1, so
		// curl_incrociato_martello below is the only new row of this step stored with 2.
		sqliteHelper.desEsercizioInLingua(db,"curl_inclinato_manubri");
		
		// Subgroup '5' at 20, which the view turns into an 'S' row with PERC 0.2. The explicit
		// MOLT_RIP 2 sits at the end of the column list, matching the last value.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE,MOLT_RIP) VALUES ('Curl Incrociato a Martello con Manubri','2','5', 20, 'curl_incrociato_martello',2,'3','1','0',2)");
		sqliteHelper.desEsercizioInLingua(db, "curl_incrociato_martello");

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
		// The subgroup is empty and the percentage 0, so group '10' is the only group this row
		// contributes to update123's view.
		sqliteHelper.desEsercizioInLingua(db,"scrollate_smith");
		
		// Tool code '9' is the IND_TIPOATTREZZO that update60 gives the attrezzi_elastici row.
		// PERC_SUBGRUPPO 35 on subgroup '11' becomes 0.35 in the view.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat con Elastici','4','11', 35, 'squat_elastici', 1,'9','1','1')");
		sqliteHelper.desEsercizioInLingua(db,"squat_elastici");
		
		//Pressa tate, senza subgruppo
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pressa Tate','8','', 0, 'pressa_tate', 2,'3','1','0')");
		sqliteHelper.desEsercizioInLingua(db,"pressa_tate");
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Mento alla Smith Machine','3','11', 20, 'tirate_al_mento_smith', 1.25,'1','1','1')");
		sqliteHelper.desEsercizioInLingua(db,"tirate_al_mento_smith");


		//corregge il tipo attrezzo del rollout con bilanciere
		db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '2' WHERE RISORSA ='rollout_con_bilanciere'");
	}

	/**
	 * Update 131
	 */
	public void update131(SQLiteDatabase db, GymmeDB sqliteHelper) {
		// Moltiplicatore delle ripetizioni: 1 = ripetizioni, 2 = per lato (update132 e update133 lo usano)
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN MOLT_RIP INTEGER DEFAULT 1");
	}

	/**
	 * Update 130: nessuna modifica richiesta dal resto del codice.
	 */
	public void update130(SQLiteDatabase db, GymmeDB sqliteHelper) {
	}

    /*
     * Database upgrade steps, one method per schema version number. Each method runs its statements in
     * order on the given database and never checks what is already there.
     */
    // update125(...)
    // ---------------------------------------------------------------------------------------------
    // SI METTE A DISCRIMINANZE IL FATTORE DI PERCENTUALE DI CORPO NEL VOLUME PER ESERCIZI A CORPO LIBERO.
    public void update125(SQLiteDatabase db, GymmeDB sqliteHelper) 
    {
        // PERC_CORPO defaults to 0, so every ESERCIZI row not named in the statements below keeps
        // 0. The UPDATEs have to follow this ALTER because they write the new column.
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN PERC_CORPO INTEGER DEFAULT 0");

        // Each UPDATE matches one RISORSA exactly. A name with no matching row changes nothing and
        // raises no error, so adding or renaming an exercise elsewhere does not make this step
        // fail. Values in this list run from 15 to 100.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'abduttori_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 35 WHERE RISORSA = 'addominali_doppia_torsione'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'adduttori_a_terra_su_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'adduttori_sdraiato'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'air_bike'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'alzate_delle_gambe_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'archi_a_terra'");
        // battito_alternato_gambe exists only after update69 inserts it, so this step relies on
        // that earlier step having run on the same database.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'battito_alternato_gambe'");
        // box_squat_una_gamba comes from update85. At 70 it sits between the 55 of the plain
        // push-up rows and the 90 of the calf rows below.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 70 WHERE RISORSA = 'box_squat_una_gamba'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'calci_indietro'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'combinata_trazioni_avanti_e_dietro'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra_con_torsione'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra_mani_dietro_la_nuca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra_mani_sul_petto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'crunch_alla_hyperextension'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_alla_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_alla_panca_cramping'");
        // crunch_completo_in_verticale is another update69 insert. Like most crunch and sit-up
        // rows in this list, it gets 30.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_completo_in_verticale'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_con_gambe_in_alto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_con_i_piedi_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_con_palla'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_gomito_verso_ginocchio_alternato'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_inverso_su_inclinata'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_inverso_su_panca_piana'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_obliquo_su_declinata'");
        // crunch_tocco_caviglie is inserted by update110, which must therefore run before this
        // step.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_tocco_caviglie'");
        // dragon_flag is inserted by update89 with group '0' and no subgroup; here it gets 80, the
        // highest value given to any row in group '0' in this list.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 80 WHERE RISORSA = 'dragon_flag'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_parallele_per_pettorali'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_parallele_per_tricipiti'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_presa_inversa'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_sbarra'");
        // elevazione_alternata_ginocchia_petto is the single exercise update70 inserts.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'elevazione_alternata_ginocchia_petto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'elevazione_gambe_in_4_tempi'");
        // The flessioni rows run from 45 to 60 depending on the variant, each set by its own
        // statement rather than by a pattern match on the name.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'flessioni'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'flessioni_braccia_larghe'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'flessioni_braccia_strette'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'flessioni_braccia_su_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'flessioni_con_gambe_su_panca'");
        // flessioni_inverse comes from update87. update122 also gives it subgroups '2' and '0', so
        // it is one of the rows both steps touch.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'flessioni_inverse'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'flessioni_sulle_ginocchia'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'flessioni_tra_due_panche'");
        // floor_wiper, like spinta_gambe_verso_alto and the two piegamenti rows below, was
        // inserted by update69 with tool '5'.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'floor_wiper'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'flutter_kicks'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 20 WHERE RISORSA = 'gambe_al_petto_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'gambe_al_petto_alla_sbarra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 25 WHERE RISORSA = 'glutei_alla_panca_per_hyperextension'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 50 WHERE RISORSA = 'hyperextension_laterali'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 50 WHERE RISORSA = 'hyperextensions'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'incrocio_alternato_dei_piedi'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'jackknife_situp'");
        // leg_curl_naturale comes from update85 with tool '5'; update122 also gives it subgroup
        // '3' at 25.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'leg_curl_naturale'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 25 WHERE RISORSA = 'leg_raises_a_ginocchia_piegate'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'leg_raises_alle_parallele'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'obliqui_a_terra'");
        // Rows at 100 get the full PERC_CORPO value; no statement here goes above 100.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'parallele'");
        // parallele_per_tricipiti is the RISORSA update76 passes to the helper just before its
        // DELETE by _id.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'parallele_per_tricipiti'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'piegamenti_a_diamante'");
        // piegamenti_esplosivi and piegamenti_spartani below both come from update69, where they
        // were filed in group '5'.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 70 WHERE RISORSA = 'piegamenti_esplosivi'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'piegamenti_ginocchia_su_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'piegamenti_hindu'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'piegamenti_spartani'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 90 WHERE RISORSA = 'pliometria'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 90 WHERE RISORSA = 'polpacci_a_corpo_libero'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 90 WHERE RISORSA = 'polpacci_a_corpo_libero_alternati'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 35 WHERE RISORSA = 'pull_in'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'push_up_tra_due_panche'");
        // salto_da_fermo is inserted by update87. update122 gives it three subgroup slots, so the
        // view and this column both describe it.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'salto_da_fermo'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'sbarra_dietro'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'side_stretch'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'sit_up'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'sit_up_con_torsione'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'sit_up_con_torsione_su_inclinata'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'sit_up_inclinata'");
        // spinta_gambe_verso_alto comes from update69 like the other group '0' rows of that step.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'spinta_gambe_verso_alto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'trazioni_alla_vbar'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'trazioni_manubrio_v'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'trazioni_presa_stretta'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'twister_con_bastone_a_45'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'twister_con_bastone_in_piedi'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'twister_con_bastone_seduto'");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update125(...)

    // update126(...)
    // ---------------------------------------------------------------------------------------------
    // CORREZIONE ESERCIZIO AB_COASTER
    public void update126(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // Moves ab_coaster to group '0', clears its subgroup and sets tool code '2' in one
        // statement matched by RISORSA. The ALTER that follows must come before the BENCHMARK
        // UPDATE below, which writes the new column.
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO = '0', COD_SUBGRUPPO = '', IND_TIPOATTREZZO = '2' WHERE RISORSA = 'ab_coaster'");
        // AGGIUNTA CAMPO "BENCHMARK"
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN BENCHMARK INTEGER DEFAULT 0");
        // The ALTER above gives every row BENCHMARK 0. This statement then sets 1 on exactly the
        // five RISORSA values joined with OR; a name that matches nothing is skipped silently.
        db.execSQL("UPDATE ESERCIZI SET BENCHMARK = 1 WHERE RISORSA = 'panca_piana_con_bilanciere' OR RISORSA = 'stacco_stile_powerlifter' OR RISORSA = 'box_squat_con_bilanciere' OR RISORSA = 'lento_avanti' OR RISORSA = 'easy_power_sbarra'");
        // AGGIUNTA DEL NUOVO ESERCIZIO "PRESSA CUBANA CON MANUBRI"
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE, PERC_SUBGRUPPO) VALUES ('Pressa Cubana con Manubri','7','10', 'pressa_cubana_manubri', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','1',40)");
        // Pressa Cubana is inserted with its tool code from Attrezzo.get_id for attrezzi_manubri,
        // spliced between quotes, and with PERC_SUBGRUPPO 40 placed last in the column list to
        // match its value. The CREATE TABLE after this call uses IF NOT EXISTS, so an existing
        // DIARIO_BENCHMARK is left as it is.
        sqliteHelper.desEsercizioInLingua(db, "pressa_cubana_manubri");
        // CREAZIONE DELLA TABELLA "DIARIO_BENCHMARK" CON I VALORI DELL'IFMR PER DATA.
        db.execSQL("CREATE TABLE IF NOT EXISTS DIARIO_BENCHMARK (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DATA VARCHAR(15) DEFAULT '', " +
                "IFMR FLOAT DEFAULT 0.0" +
            ")");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update126(...)

    // update127(...)
    // ---------------------------------------------------------------------------------------------
    // AGGIUNGO L'ESERCIZIO "PRESSA CUBANA CON BILANCIERE"
    public void update127(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // The tool id comes from Attrezzo.get_id for attrezzi_bilanciere and is spliced between
        // quotes, so it lands in IND_TIPOATTREZZO as text, as in update126.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE, PERC_SUBGRUPPO) VALUES ('Pressa Cubana con Bilanciere','7','10', 'pressa_cubana_bilanciere', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere", db) + "','1','1',40)");
        // The ALTER that follows adds IND_STATO_EXPORT to DIARIO_BENCHMARK, the table update126
        // creates, so this step needs update126 first.
        sqliteHelper.desEsercizioInLingua(db, "pressa_cubana_bilanciere");
        // AGGIUNGO IL CAMPO "IND_STATO_EXPORT" (DEFAULT '0') ALLA TABELLA "DIARIO_BENCHMARK"
        db.execSQL("ALTER TABLE DIARIO_BENCHMARK ADD COLUMN IND_STATO_EXPORT VARCHAR(3) DEFAULT '0'");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update127(...)

    // update128(...)
    // ---------------------------------------------------------------------------------------------
    // AGGIUNTA DELLE UNITA' DI MISURA UM1, UM2, UM3 ALLA TABELLA "ESERCIZI" E DEI RELATIVI VALORI
    // NELLE TABELLE "ALLENAMENTI_SERIE" E "DIARIO_SERIE".
    public void update128(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // UM1 to UM3 are VARCHAR(3) with an empty default, so every existing exercise reads '' in
        // all three after this step.
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN UM1 VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN UM2 VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN UM3 VARCHAR(3) DEFAULT ''");
        // AGGIUNGO I CAMPI A "ALLENAMENTI_SERIE"
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM1VAL VARCHAR(3) DEFAULT ''");
        // ALLENAMENTI_SERIE and DIARIO_SERIE both receive the same three UM1VAL to UM3VAL columns
        // with the same type and default. Keep the two tables aligned if one of them changes.
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM2VAL VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM3VAL VARCHAR(3) DEFAULT ''");
        // AGGIUNGO I CAMPI A "DIARIO_SERIE"
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN UM1VAL VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN UM2VAL VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN UM3VAL VARCHAR(3) DEFAULT ''");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update128(...)

    // update129(...)
    // ---------------------------------------------------------------------------------------------
    // AGGIUNTA DI OTTO NUOVI ESERCIZI NELLA TABELLA "ESERCIZI".
    public void update129(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // ESERCIZIO 1 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('French Press su Panca Declinata','8','3', 15, 'french_press_declinata', 1.25,'" + Attrezzo.get_id("attrezzi_kambered", db) + "','1','1')");
        // Each of the eight inserts in this step looks up its tool code by resource name with
        // Attrezzo.get_id on the same database, instead of writing a literal as the older steps
        // do. This first one uses attrezzi_kambered.
        sqliteHelper.desEsercizioInLingua(db, "french_press_declinata");
        // ESERCIZIO 2 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Estensioni Tricipiti ai Cavi Sdraiato','8','', 'estensioni_tricipiti_cavi_sdraiato', 1,'" + Attrezzo.get_id("attrezzi_macchine", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "estensioni_tricipiti_cavi_sdraiato");
        // ESERCIZIO 3 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Estensioni Tricipiti ai Cavi su Inclinata','8','', 'estensioni_tricipiti_cavi_su_inclinata', 1,'" + Attrezzo.get_id("attrezzi_macchine", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "estensioni_tricipiti_cavi_su_inclinata");
        // ESERCIZIO 4 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alzate Frontali al Cavo Basso','7','10', 30,'alzate_frontali_al_cavo_basso', 2,'" + Attrezzo.get_id("attrezzi_cavi", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "alzate_frontali_al_cavo_basso");
        // ESERCIZIO 5 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Mento Alternate con Manubri','10','7', 30,'tirate_al_mento_alterne_manubri', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "tirate_al_mento_alterne_manubri");
        // ESERCIZIO 6 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pullover su Palla','3','5', 30,'pullover_su_palla', 1,'" + Attrezzo.get_id("attrezzi_trazioni", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "pullover_su_palla");
        // ESERCIZIO 7 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alzata Laterali su Panca Alternate','7','10', 30,'alzate_laterali_su_panca_piana_alterne', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "alzate_laterali_su_panca_piana_alterne");
        // ESERCIZIO 8 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Mento con Manubri','10','7', 30,'tirate_al_mento_manubri', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "tirate_al_mento_manubri");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update129(...)

	/*
	 * Schema and data update steps of the database, each applied to the given database.
	 */
	public void update124(SQLiteDatabase db, GymmeDB sqliteHelper) {

		// update121 added AGGIUNGI_MASSA with default 0 and flagged only attrezzi_trazioni. After
		// this statement attrezzi_trx is flagged too, and the view below branches on that flag.
		db.execSQL("UPDATE TIPI_ATTREZZO SET AGGIUNGI_MASSA = 1 WHERE RISORSA = 'attrezzi_trx'");

		// The DROP comes first because CREATE VIEW IF NOT EXISTS on its own would keep an older
		// definition.
		db.execSQL("DROP VIEW IF EXISTS MASSIMALI_DIARIO");

		// Same shape as update113's view with two changes: a LEFT JOIN on TIPI_ATTREZZO by
		// IND_TIPOATTREZZO, and MASSIMALE_CALC and PESO_TOT_CALC add
		// DIARIO_ESERCIZI.VAL_MASSA_AGGIUNTIVA only when AGGIUNGI_MASSA = '1'. Example: PESO_KG
		// 20, VAL_MOLT_PESO 1, VAL_PESO_ASTA 0 and extra 70 give PESO_TOT_CALC 90 on a flagged
		// tool and 20 otherwise, and with 5 reps MASSIMALE_CALC 90 / 0.8888 = 101.3. SQLite turns
		// the '1' literal into the number 1 before comparing it with the INTEGER column.
		db.execSQL("CREATE VIEW IF NOT EXISTS MASSIMALI_DIARIO AS SELECT Round((PESO_TOT - DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/RECORD_MASSIMALE,4) AS PERC_CARICO, DIARIO_ESERCIZI.DES_ESER, DIARIO_SERIE.PRG_SERIE, DIARIO_SCHEDA.DATA, CASE WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 END AS INOL_CALC, DIARIO_SERIE.INOL, MASSIMALI_RECORD.RECORD_MASSIMALE, DIARIO_SERIE._id, DIARIO_SERIE.MASSIMALE, CASE WHEN TIPI_ATTREZZO.AGGIUNGI_MASSA = '1' THEN Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA+DIARIO_ESERCIZI.VAL_MASSA_AGGIUNTIVA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) ELSE Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) END AS MASSIMALE_CALC, CASE WHEN TIPI_ATTREZZO.AGGIUNGI_MASSA = '1' THEN (DIARIO_ESERCIZI.VAL_MOLT_PESO * DIARIO_SERIE.PESO_KG) + DIARIO_ESERCIZI.VAL_PESO_ASTA + DIARIO_ESERCIZI.VAL_MASSA_AGGIUNTIVA ELSE (DIARIO_ESERCIZI.VAL_MOLT_PESO * DIARIO_SERIE.PESO_KG) + DIARIO_ESERCIZI.VAL_PESO_ASTA END AS PESO_TOT_CALC, DIARIO_ESERCIZI.RISORSA, DIARIO_SERIE.PESO_TOT, DIARIO_SERIE.PRG_DIARIO, DIARIO_ESERCIZI.PRG_ESER, DIARIO_SERIE.PESO_KG, DIARIO_SERIE.NUM_RIP, DIARIO_ESERCIZI.IND_TIPOATTREZZO, DIARIO_ESERCIZI.VAL_MOLT_PESO, DIARIO_SERIE.VAL_PESO_ASTA, ESERCIZI.FLG_BENCHMARK, DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = DIARIO_ESERCIZI.IND_TIPOATTREZZO LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA)  LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')");

	}

	/**
	 * Builds ESERCIZI_GRUPPI with one row per exercise and group. Each exercise gets a 'P' row for
	 * COD_GRUPPO with PERC 1.0, plus an 'S' row for each non-empty subgroup slot 1 to 4 with its
	 * percentage divided by 100.0. It reads the slot columns added by update122, so it must run
	 * after that step.
	 */
	public void update123(SQLiteDatabase db, GymmeDB sqliteHelper) {

		// Dividing by 100.0 rather than 100 keeps the result real, because SQLite integer division
		// would make 35/100 equal 0. Example after update122: stacco_stile_powerlifter gives 'S'
		// rows '3' 0.35, '11' 0.35, '7' 0.2 and '1' 0.15 beside its 'P' row. UNION drops identical
		// rows, so two slots with the same code and percentage become one row, and every branch
		// leaves out rows with an empty RISORSA.
		db.execSQL("CREATE VIEW IF NOT EXISTS ESERCIZI_GRUPPI AS SELECT RISORSA,'P' AS TIPO , COD_GRUPPO, 1.0 AS PERC FROM ESERCIZI WHERE RISORSA <> '' UNION SELECT RISORSA,'S' AS TIPO , COD_SUBGRUPPO, PERC_SUBGRUPPO/100.0 AS PERC FROM ESERCIZI WHERE COD_SUBGRUPPO <> '' AND RISORSA <> '' UNION SELECT RISORSA,'S' AS TIPO, COD_SUBGRUPPO2, PERC_SUBGRUPPO2/100.0 AS PERC FROM ESERCIZI WHERE COD_SUBGRUPPO2 <> '' AND RISORSA <> '' UNION SELECT RISORSA,'S' AS TIPO, COD_SUBGRUPPO3, PERC_SUBGRUPPO3/100.0 AS PERC FROM ESERCIZI WHERE COD_SUBGRUPPO3 <> '' AND RISORSA <> '' UNION SELECT RISORSA,'S' AS TIPO, COD_SUBGRUPPO4, PERC_SUBGRUPPO4/100.0 AS PERC FROM ESERCIZI WHERE COD_SUBGRUPPO4 <> '' AND RISORSA <> ''");

	}

	/**
	 * Adds a percentage for the first subgroup and three more subgroup slots, then fills them for
	 * a fixed list of exercises matched by RISORSA.
	 */
	public void update122(SQLiteDatabase db, GymmeDB sqliteHelper) {

		// PERC_SUBGRUPPO defaults to 50, so any existing exercise that already has a COD_SUBGRUPPO
		// and is not updated below counts as 50 percent. The extra slots default to '' and 0, and
		// update123's view skips them because it keeps only non-empty codes.
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN PERC_SUBGRUPPO INTEGER DEFAULT 50");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN COD_SUBGRUPPO2 VARCHAR(10) DEFAULT ''");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN PERC_SUBGRUPPO2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN COD_SUBGRUPPO3 VARCHAR(10) DEFAULT ''");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN PERC_SUBGRUPPO3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN COD_SUBGRUPPO4 VARCHAR(10) DEFAULT ''");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN PERC_SUBGRUPPO4 INTEGER DEFAULT 0");

		// Sets all four slots; stacco_stile_powerlifter is the only row in this step that fills
		// COD_SUBGRUPPO4.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '3', PERC_SUBGRUPPO = 35,COD_SUBGRUPPO2='11', PERC_SUBGRUPPO2=35, COD_SUBGRUPPO3='7', PERC_SUBGRUPPO3=20, COD_SUBGRUPPO4='1', PERC_SUBGRUPPO4=15 WHERE RISORSA ='stacco_stile_powerlifter'");

		// pressa_pallof comes from update87 with subgroup '3'; this statement replaces that with
		// '7' and adds a second slot '8'.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 35,COD_SUBGRUPPO2='8', PERC_SUBGRUPPO2=15 WHERE RISORSA ='pressa_pallof'");

		// This row and the next both come from update94 and use the same two codes, '8' and '7',
		// with their percentages swapped.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '8', PERC_SUBGRUPPO = 30,COD_SUBGRUPPO2='7', PERC_SUBGRUPPO2=40 WHERE RISORSA ='panca_inclinata_presa_stretta'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='8', PERC_SUBGRUPPO2=30 WHERE RISORSA ='panca_declinata_presa_stretta'");

		// box_squat_con_bilanciere was inserted by update75 with an empty subgroup; here it gets
		// three slots: '11' 50, '6' 20 and '3' 10.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 50,COD_SUBGRUPPO2='6', PERC_SUBGRUPPO2=20, COD_SUBGRUPPO3='3', PERC_SUBGRUPPO3=10 WHERE RISORSA ='box_squat_con_bilanciere'");

		// anderson_mezzo_front_squat, and the next two rows, are update94 inserts whose original
		// subgroup '11' or '10' is overwritten here.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='3', PERC_SUBGRUPPO2=20 WHERE RISORSA ='anderson_mezzo_front_squat'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 30,COD_SUBGRUPPO2='3', PERC_SUBGRUPPO2=20, COD_SUBGRUPPO3='10', PERC_SUBGRUPPO3=20 WHERE RISORSA ='affondo_inverso_presa_front_squat'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='1', PERC_SUBGRUPPO2=20 WHERE RISORSA ='rematore_supporto_mani_prone'");

		// Statements that set only COD_SUBGRUPPO and PERC_SUBGRUPPO leave slots 2 to 4 at the ''
		// and 0 the ALTERs above gave them.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 15 WHERE RISORSA ='curl_con_manubri'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '8', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='7', PERC_SUBGRUPPO2=15 WHERE RISORSA ='flessioni_braccia_strette'");

		// leg_curl_naturale, inserted by update85 with an empty subgroup, now gets '3' at 25.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '3', PERC_SUBGRUPPO = 25 WHERE RISORSA ='leg_curl_naturale'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 40 WHERE RISORSA ='affondi_con_manubri'");

		// rollout_con_bilanciere comes from update85; update132 later changes its tool code, but
		// leaves these subgroup slots alone.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '5', PERC_SUBGRUPPO = 25,COD_SUBGRUPPO2='8', PERC_SUBGRUPPO2=10 WHERE RISORSA ='rollout_con_bilanciere'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 35,COD_SUBGRUPPO2='8', PERC_SUBGRUPPO2=35 WHERE RISORSA ='panca_piana_con_bilanciere'");

		// The second slot code '0' is a non-empty string, so update123's view emits an 'S' row for
		// group code '0' with PERC 0.15. The same holds for flessioni_inverse further down.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='0', PERC_SUBGRUPPO2=15 WHERE RISORSA ='trazioni_alla_vbar'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 30,COD_SUBGRUPPO2='10', PERC_SUBGRUPPO2=15 WHERE RISORSA ='rematore_con_manubrio'");

		// distensioni_terra_presa_stretta was inserted by update95 with subgroup '7'; here slot 1
		// becomes '8' at 40 and slot 2 '7' at 20.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '8', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='7', PERC_SUBGRUPPO2=20 WHERE RISORSA ='distensioni_terra_presa_stretta'");

		// alzate_frontali_neutre comes from update83 with an empty subgroup; it now gets '10' at
		// 40.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '10', PERC_SUBGRUPPO = 40 WHERE RISORSA ='alzate_frontali_neutre'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '8', PERC_SUBGRUPPO = 40 WHERE RISORSA ='alzate_laterali_al_cavo_basso'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 15 WHERE RISORSA ='archi_a_terra'");

		// box_squat_una_gamba comes from update85; it now gets '11' at 40.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 40 WHERE RISORSA ='box_squat_una_gamba'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '5', PERC_SUBGRUPPO = 15,COD_SUBGRUPPO2='2', PERC_SUBGRUPPO2=15 WHERE RISORSA ='crunch_inverso_su_inclinata'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '5', PERC_SUBGRUPPO = 15,COD_SUBGRUPPO2='2', PERC_SUBGRUPPO2=15 WHERE RISORSA ='crunch_inverso_su_panca_piana'");

		// curl_zottman_in_piedi keeps subgroup '1' from update86 and gets an explicit 40 instead
		// of the default 50.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '1', PERC_SUBGRUPPO = 40 WHERE RISORSA ='curl_zottman_in_piedi'");

		// distensioni_un_braccio_manubri, an update84 insert, keeps subgroup '10' and gets 60.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '10', PERC_SUBGRUPPO = 60 WHERE RISORSA ='distensioni_un_braccio_manubri'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='1', PERC_SUBGRUPPO2=25 WHERE RISORSA ='easy_power_sbarra'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 45,COD_SUBGRUPPO2='8', PERC_SUBGRUPPO2=30 WHERE RISORSA ='flessioni'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 50,COD_SUBGRUPPO2='0', PERC_SUBGRUPPO2=25 WHERE RISORSA ='flessioni_inverse'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 45,COD_SUBGRUPPO2='8', PERC_SUBGRUPPO2=35 WHERE RISORSA ='panca_inclinata_con_bilanciere'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '7', PERC_SUBGRUPPO = 40,COD_SUBGRUPPO2='8', PERC_SUBGRUPPO2=30 WHERE RISORSA ='panca_inclinata_con_manubri'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '5', PERC_SUBGRUPPO = 70, COD_SUBGRUPPO2='7', PERC_SUBGRUPPO2=25 WHERE RISORSA ='panca_piana_presa_stretta'");

		// pulley_presa_neutra from update83 and the rematore rows below from update86 and update87
		// all get subgroup '2' plus '10' in the second slot.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 45, COD_SUBGRUPPO2='10', PERC_SUBGRUPPO2=15 WHERE RISORSA ='pulley_presa_neutra'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 40, COD_SUBGRUPPO2='10', PERC_SUBGRUPPO2=20 WHERE RISORSA ='rematore_appoggio_neutro'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 35, COD_SUBGRUPPO2='10', PERC_SUBGRUPPO2=20 WHERE RISORSA ='rematore_manubri_supporto_testa'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '10', PERC_SUBGRUPPO = 30 WHERE RISORSA ='rotazioni_esterne_con_manubri'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '10', PERC_SUBGRUPPO = 15 WHERE RISORSA ='rotazioni_esterne_sdraiato_manubri'");

		// stacchi_parziali_cavo and squat_bulgaro_manubri further down are update84 inserts;
		// step_up_manubri next is from update85.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 65, COD_SUBGRUPPO2='10', PERC_SUBGRUPPO2=10 WHERE RISORSA ='stacchi_parziali_cavo'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 40, COD_SUBGRUPPO2='6', PERC_SUBGRUPPO2=40 WHERE RISORSA ='step_up_manubri'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2', PERC_SUBGRUPPO = 50, COD_SUBGRUPPO2='1', PERC_SUBGRUPPO2=25 WHERE RISORSA ='trazioni_presa_stretta'");

		// salto_da_fermo gets three slots, '11' 40, '6' 40 and '7' 25, each stored independently.
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 40, COD_SUBGRUPPO2='6', PERC_SUBGRUPPO2=40, COD_SUBGRUPPO3='7', PERC_SUBGRUPPO3=25 WHERE RISORSA ='salto_da_fermo'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 50, COD_SUBGRUPPO2='7', PERC_SUBGRUPPO2=20 WHERE RISORSA ='squat_bulgaro_manubri'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 50, COD_SUBGRUPPO2='3', PERC_SUBGRUPPO2=20, COD_SUBGRUPPO3='6', PERC_SUBGRUPPO3=20 WHERE RISORSA ='squat_frontale'");

		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '11', PERC_SUBGRUPPO = 50, COD_SUBGRUPPO2='7', PERC_SUBGRUPPO2=30, COD_SUBGRUPPO3='3', PERC_SUBGRUPPO3=20 WHERE RISORSA ='stacchi_da_terra'");
	}

	/**
	 * Adds AGGIUNGI_MASSA to the tool types with default 0 and flags only attrezzi_trazioni.
	 * update124 later flags attrezzi_trx and builds the view that reads this flag.
	 */
	public void update121(SQLiteDatabase db, GymmeDB sqliteHelper) {

		db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN AGGIUNGI_MASSA INTEGER DEFAULT 0");

		db.execSQL("UPDATE TIPI_ATTREZZO SET AGGIUNGI_MASSA = 1 WHERE RISORSA = 'attrezzi_trazioni'");

		// Reassigns the shared prefs field, then writes two booleans under keys taken from string
		// resources. The preference store is separate from SQLite, so no database rollback undoes
		// these values.
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(ctx.getString(R.string.pref_CONSIDERA_GRUPPO_SECONDARIO_key), false);
		editor.putBoolean(ctx.getString(R.string.pref_VIBRAZIONE_key), true);

		// commit() writes synchronously and returns a boolean that is ignored here, as in the
		// other preference steps.
		editor.commit();
	}

	/**
	 * Inserts one exercise, group '11' with subgroup '4'; its tool code comes from Attrezzo.get_id
	 * for attrezzi_macchine and is spliced between quotes.
	 */
	public void update120(SQLiteDatabase db, GymmeDB sqliteHelper) {

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) "
				+ "VALUES ('Rear Kick Machine','11','4', 'rear_kick_machine', 1,'"
				+ Attrezzo.get_id("attrezzi_macchine", db)
				+ "','1','1')");

		sqliteHelper.desEsercizioInLingua(db, "rear_kick_machine");

	}

    /*
     * update della struttura del database (dalla versione presente a quella corrente)
     */
    public void update119(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // TARGET is a FLOAT column defaulting to 0.0, so every existing exercise reads 0.0.
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN TARGET FLOAT DEFAULT 0.0");
        // The sacco tool code is looked up once, turned into a String and spliced between quotes
        // into the INSERT below.
        String idAttrSacco = String.valueOf(Attrezzo.get_id("attrezzi_sacco", db));
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Sacco','6','', 'sacco', 1,'" + idAttrSacco + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "sacco");
    }

    /**
     * Adds FLG_A_TEMPO and TMP_ESECUZIONE at exercise level, and TMP_ESECUZIONE at set level, in
     * both the ALLENAMENTI and the DIARIO tables; all are integers defaulting to 0.
     */
    public void update118(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // colonne a tempo in allenamenti
        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_A_TEMPO INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
        // colonna a tempo in serie allenamenti
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
        // colonne a tempo in giornale
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN FLG_A_TEMPO INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
        // colonna a tempo in serie giornale
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
    }

    /**
     * Adds one FLOAT column to DIARIO_PLICHE; existing rows read 0.
     */
    public void update117(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // misura per H2O
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN PER_H2O FLOAT DEFAULT 0");
    }

    public void update116(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // tipo attivita
        db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN _id_tipo_att INTEGER DEFAULT 0");
    }

    /**
     * Alters ALLENAMENTI_ESERCIZI_STILE, which update114 creates, so this step needs update114
     * first.
     */
    public void update115(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // numero di serie negli esercizi di un allenamento in stile
        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI_STILE ADD COLUMN NUM_SERIE INTEGER DEFAULT 0");
    }

    /**
     * Moves plank into group 9 with tool '6', adds a CARDIO flag to the tool types and creates
     * ALLENAMENTI_ESERCIZI_STILE with IF NOT EXISTS.
     */
    public void update114(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // correzione esercizio plank; sacco e cardio segnati come attrezzi cardio
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO = 9, COD_SUBGRUPPO = '', IND_TIPOATTREZZO = '6' WHERE RISORSA = 'plank'");
        // CARDIO defaults to 0. Only the attrezzi_sacco and attrezzi_cardio types are set to 1
        // below, each matched by RISORSA.
        db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN CARDIO INTEGER DEFAULT 0");
        db.execSQL("UPDATE TIPI_ATTREZZO SET CARDIO = 1 WHERE RISORSA = 'attrezzi_sacco'");
        db.execSQL("UPDATE TIPI_ATTREZZO SET CARDIO = 1 WHERE RISORSA = 'attrezzi_cardio'");
        // predisposizione esercizi stile
        db.execSQL("CREATE TABLE IF NOT EXISTS ALLENAMENTI_ESERCIZI_STILE (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_esercizio INTEGER, " +
                "STILE INTEGER DEFAULT 0,  SEC_RECUPERO INTEGER DEFAULT 0, SEC_RIPOSO INTEGER DEFAULT 0, " +
                "RIP_PIR INTEGER DEFAULT 0, PASSO_PIR INTEGER DEFAULT 0, NUM_MICROSERIE INTEGER DEFAULT 0, " +
                "RIP_MICROSERIE INTEGER DEFAULT 0, RIP_POSITIVE INTEGER DEFAULT 0, RIP_NEGATIVE INTEGER DEFAULT 0, " +
                "RIP_21 INTEGER DEFAULT 0, RIP_RESTPAUSE INTEGER DEFAULT 0)");

    }

    /**
     * This is the only step that checks the schema before altering it. BAR2 is added to UTENTI
     * only when DbUtil.esisteCampoDb reports it absent; update105 adds BAR1 and BAR3 to BAR5 to
     * that table.
     */
    public void update113(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // campo BAR2 in utenti
        if(!DbUtil.esisteCampoDb(db,"UTENTI","BAR2"))
            db.execSQL("ALTER TABLE UTENTI ADD COLUMN BAR2 INTEGER DEFAULT 0");
        // aggiorno viste
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_DIARIO");
        // Rebuilds the view with the same INOL_CALC bands as update74. PERC_CARICO still subtracts
        // VAL_MASSA_AGGIUNTIVA from the stored PESO_TOT, while PESO_TOT_CALC here adds only
        // PESO_KG times the multiplier and VAL_PESO_ASTA. Example: PESO_KG 50, multiplier 1 and
        // bar 20 give PESO_TOT_CALC 70.
        String creaVista = "CREATE VIEW IF NOT EXISTS MASSIMALI_DIARIO AS SELECT " +
                "Round((PESO_TOT - DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/RECORD_MASSIMALE,4) AS PERC_CARICO, " +
                "DIARIO_ESERCIZI.DES_ESER, " +
                "DIARIO_SERIE.PRG_SERIE, " +
                "DIARIO_SCHEDA.DATA, " +
                "CASE WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "END AS INOL_CALC, " +
                "DIARIO_SERIE.INOL, " +
                "MASSIMALI_RECORD.RECORD_MASSIMALE, " +
                "DIARIO_SERIE._id, " +
                "DIARIO_SERIE.MASSIMALE, " +
                "Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
                "DIARIO_SERIE.PESO_TOT, " +
                "(PESO_KG * DIARIO_ESERCIZI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA AS PESO_TOT_CALC, " +
                "DIARIO_ESERCIZI.RISORSA, " +
                "DIARIO_SERIE.PRG_DIARIO, " +
                "DIARIO_ESERCIZI.PRG_ESER, " +
                "DIARIO_SERIE.PESO_KG, " +
                "DIARIO_SERIE.NUM_RIP, " +
                "DIARIO_ESERCIZI.IND_TIPOATTREZZO, " +
                "DIARIO_ESERCIZI.VAL_MOLT_PESO, " +
                "DIARIO_SERIE.VAL_PESO_ASTA, " +
                "ESERCIZI.FLG_BENCHMARK, " +
                "DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA " +
                "FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
                "AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) " +
                "LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) " +
                "LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) " +
                "LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +
                "WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')";
        // MASSIMALI_RECORD is dropped and rebuilt after this view, which joins it. SQLite keeps a
        // view as its SQL text, so MASSIMALI_DIARIO reads whatever MASSIMALI_RECORD is defined
        // when it is queried.
        db.execSQL(creaVista);

        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_RECORD");
        // Adds PR, the largest PESO_KG per RISORSA. With two different max() aggregates in the
        // query, SQLite fills the bare columns DATA, _id, RIP and PESO from a row that holds one
        // of the maxima.
        String creaVistaRecord = "CREATE VIEW IF NOT EXISTS MASSIMALI_RECORD AS " +
                "SELECT Max(DIARIO_SERIE.PESO_KG) AS PR, DIARIO_ESERCIZI.RISORSA, DES_ESER, Round(Max(DIARIO_SERIE.MASSIMALE),1) AS RECORD_MASSIMALE, " +
                " Round(Avg(DIARIO_SERIE.MASSIMALE),1) AS MEDIA_MASSIMALE, DIARIO_SCHEDA.DATA, DIARIO_SCHEDA._id, DIARIO_SERIE.NUM_RIP AS RIP, DIARIO_SERIE.PESO_KG AS PESO " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
                "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
                "GROUP BY DIARIO_ESERCIZI.RISORSA HAVING Max(DIARIO_SERIE.MASSIMALE) Is Not Null AND Max(DIARIO_SERIE.MASSIMALE) > 0";
        db.execSQL(creaVistaRecord);
    }

    /**
     * Multiplies the eleven P columns of every DIARIO_PLICHE row by a factor chosen from the
     * length unit option and rounds them to whole numbers. It needs P8 to P11, which update108
     * adds.
     */
    public void update112(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // Only the exact string "cm" gives 10; any other unit gives 25. Example: with "cm", 1.2
        // becomes round(12.0) = 12.0; otherwise 0.5 becomes round(12.5) = 13.0, because SQLite
        // rounds halves away from zero.
        int fatConv = opzioni.umLunghezza().equals("cm") ? 10 : 25;
        // There is no WHERE clause, so every row is scaled; running the step a second time would
        // scale the values again. The int factor is spliced into the SQL as text.
        db.execSQL("UPDATE DIARIO_PLICHE SET " +
                "P1_PETTORALE = round(P1_PETTORALE * " + fatConv + "), " +
                "P2_ADDOMINALE = round(P2_ADDOMINALE * " + fatConv + "), " +
                "P3_COSCIA = round(P3_COSCIA * " + fatConv + "), " +
                "P4_TRICIPITE = round(P4_TRICIPITE * " + fatConv + "), " +
                "P5_SOPRAILIACA = round(P5_SOPRAILIACA * " + fatConv + "), " +
                "P6_SUBSCAPOLARE = round(P6_SUBSCAPOLARE * " + fatConv + "), " +
                "P7_ASCELLA = round(P7_ASCELLA * " + fatConv + "), " +
                "P8_LOMBARE = round(P8_LOMBARE * " + fatConv + "), " +
                "P9_BICIPITE = round(P9_BICIPITE * " + fatConv + "), " +
                "P10_COSCIAPOST = round(P10_COSCIAPOST * " + fatConv + "), " +
                "P11_POLPACCIO = round(P11_POLPACCIO * " + fatConv + ")");
    }

    /**
     * Replaces MASSIMALI_RECORD with a version that adds MEDIA_MASSIMALE, the average MASSIMALE
     * per RISORSA rounded to one decimal.
     */
    public void update111(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_RECORD");
        // Example: two logged sets of one exercise with MASSIMALE 90 and 100.06 give
        // RECORD_MASSIMALE 100.1 and MEDIA_MASSIMALE round(95.03, 1) = 95.0. HAVING drops any
        // RISORSA whose largest MASSIMALE is NULL or not above 0.
        String creaVistaRecord = "CREATE VIEW IF NOT EXISTS MASSIMALI_RECORD AS " +
                "SELECT DIARIO_ESERCIZI.RISORSA, DES_ESER, Round(Max(DIARIO_SERIE.MASSIMALE),1) AS RECORD_MASSIMALE, " +
                " Round(Avg(DIARIO_SERIE.MASSIMALE),1) AS MEDIA_MASSIMALE, DIARIO_SCHEDA.DATA, DIARIO_SCHEDA._id, DIARIO_SERIE.NUM_RIP AS RIP, DIARIO_SERIE.PESO_KG AS PESO " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
                "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
                "GROUP BY DIARIO_ESERCIZI.RISORSA HAVING Max(DIARIO_SERIE.MASSIMALE) Is Not Null AND Max(DIARIO_SERIE.MASSIMALE) > 0";
        db.execSQL(creaVistaRecord);
    }

    /**
     * The three tool codes are looked up once, as strings, and reused in the inserts below.
     */
    public void update110(SQLiteDatabase db, GymmeDB sqliteHelper) {
        String idAttrManubri = String.valueOf(Attrezzo.get_id("attrezzi_manubri", db));
        String idAttrSupino = String.valueOf(Attrezzo.get_id("attrezzi_trazioni", db));
        String idAttrCardio = String.valueOf(Attrezzo.get_id("attrezzi_cardio", db));

        // Distensioni Tricipiti su Panca
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Distensioni Tricipiti su Panca','8','', 'distensioni_tricipiti_panca', 2,'" + idAttrManubri + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_tricipiti_panca");
        // Crunch tocco caviglie - wog
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Crunch con Tocco Caviglie','0','', 'crunch_tocco_caviglie', 1,'" + idAttrSupino + "','1','0')");
        // crunch_tocco_caviglie, added here, later gets a PERC_CORPO value in update125.
        sqliteHelper.desEsercizioInLingua(db, "crunch_tocco_caviglie");
        // Flessioni in appoggio - wog
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) " +
                "VALUES ('Flessione_in Appoggio','9','', 'flessione_in_appoggio', 1,'" + idAttrCardio + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "flessione_in_appoggio");
        // record
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_RECORD");
        // Gives one row per RISORSA with RECORD_MASSIMALE = Round(Max(MASSIMALE), 1). All max()
        // calls here share one expression, so SQLite takes DATA, _id, RIP and PESO from the set
        // holding that maximum. Example: sets with 95.24 and 100.04 give 100.0 plus the second
        // set's date, reps and weight.
        String creaVistaRecord = "CREATE VIEW IF NOT EXISTS MASSIMALI_RECORD AS " +
                "SELECT DIARIO_ESERCIZI.RISORSA, DES_ESER, Round(Max(DIARIO_SERIE.MASSIMALE),1) AS RECORD_MASSIMALE, " +
                "DIARIO_SCHEDA.DATA, DIARIO_SCHEDA._id, DIARIO_SERIE.NUM_RIP AS RIP, DIARIO_SERIE.PESO_KG AS PESO " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
                "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
                "GROUP BY DIARIO_ESERCIZI.RISORSA HAVING Max(DIARIO_SERIE.MASSIMALE) Is Not Null AND Max(DIARIO_SERIE.MASSIMALE) > 0";
        // MASSIMALI_DIARIO joins this view on RISORSA. Exercises removed by HAVING therefore get a
        // NULL RECORD_MASSIMALE there, and a NULL INOL_CALC.
        db.execSQL(creaVistaRecord);
    }

    /**
     * Writes the TIME_LIMIT preference as false, inserts one group '9' exercise with the cardio
     * tool code, and rebuilds MASSIMALI_DIARIO.
     */
    public void update109(SQLiteDatabase db, GymmeDB sqliteHelper) {

        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_TIME_LIMIT_key), false);
        editor.commit();

        // attrezzo
        String idAttrCardio = String.valueOf(Attrezzo.get_id("attrezzi_cardio", db));

        // Deltoidi braccio davanti al collo
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Deltoidi Braccio Davanti al Collo','9','', 'deltoidi_braccio_davanti', 1,'" + idAttrCardio + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "deltoidi_braccio_davanti");

        // view riaggiornata
        db.execSQL("DROP VIEW MASSIMALI_DIARIO");
        // The DROP just before has no IF EXISTS, so the view must already exist. Both calculated
        // columns now take VAL_MOLT_PESO from DIARIO_ESERCIZI, the column update73 adds.
        // PERC_CARICO subtracts the extra mass from PESO_TOT before dividing: PESO_TOT 90, extra
        // 10 and record 100 give Round(80/100, 4) = 0.8.
        String creaVista = "CREATE VIEW MASSIMALI_DIARIO AS SELECT " +
                "Round((PESO_TOT - DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/RECORD_MASSIMALE,4) AS PERC_CARICO, " +
                "DIARIO_ESERCIZI.DES_ESER, " +
                "DIARIO_SERIE.PRG_SERIE, " +
                "DIARIO_SCHEDA.DATA, " +
                "CASE WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "END AS INOL_CALC, " +
                "DIARIO_SERIE.INOL, " +
                "MASSIMALI_RECORD.RECORD_MASSIMALE, " +
                "DIARIO_SERIE._id, " +
                "DIARIO_SERIE.MASSIMALE, " +
                "Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
                "DIARIO_SERIE.PESO_TOT, " +
                "(PESO_KG * DIARIO_ESERCIZI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, " +
                "DIARIO_ESERCIZI.RISORSA, " +
                "DIARIO_SERIE.PRG_DIARIO, " +
                "DIARIO_ESERCIZI.PRG_ESER, " +
                "DIARIO_SERIE.PESO_KG, " +
                "DIARIO_SERIE.NUM_RIP, " +
                "DIARIO_ESERCIZI.IND_TIPOATTREZZO, " +
                "DIARIO_ESERCIZI.VAL_MOLT_PESO, " +
                "DIARIO_SERIE.VAL_PESO_ASTA, " +
                "ESERCIZI.FLG_BENCHMARK, " +
                "DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA " +
                "FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
                "AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) " +
                "LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) " +
                "LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) " +
                "LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +
                "WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')";
        db.execSQL(creaVista);

    }

  /*
   * Database upgrade steps that add new columns and rows to the tables for each schema version.
   */
  public void update108(SQLiteDatabase db, GymmeDB sqliteHelper) {
    // P8 to P11 are FLOAT with default 0. update112 multiplies them together with P1 to P7, so it
    // has to come after this step.
    db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN P8_LOMBARE FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN P9_BICIPITE FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN P10_COSCIAPOST FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN P11_POLPACCIO FLOAT DEFAULT 0");
  }

  /**
   * Adds the same seventeen free-field columns (BAR1-5, CHECK1-3, NUM_INT1-3, NUM_DOUBLE1-3,
   * NOTA1-3) to five tables, and registers the four ALLENAMENTI tables in CAMPI_LIBERI with a
   * localized description.
   */
  public void update107(final SQLiteDatabase db, final GymmeDB sqliteHelper) {
    //TIPI ATTREZZO
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN BAR1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN BAR2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN BAR3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN BAR4 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN BAR5 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    // NUM_DOUBLE columns are FLOAT and NOTA columns are VARCHAR(100) with an empty default; the
    // rest are integers defaulting to 0, the same layout update103 uses for DIARIO_SCHEDA.
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");

    //ALLENAMENTI
    db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('ALLENAMENTI' , ?)", new Object[]{ctx.getString(R.string.allenamento)});
    // The CAMPI_LIBERI row just above stores TIPO 'ALLENAMENTI' and passes the resource text as a
    // bind argument, so quotes in a translation cannot break the statement. The columns added here
    // use the slot names of CAMPI_LIBERI.
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR4 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR5 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");

    //ALLENAMENTI_SCHEDE
    db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('ALLENAMENTI_SCHEDE' , ?)", new Object[]{ctx.getString(R.string.scheda)});
    // ALLENAMENTI_SCHEDE also gets TIME_LIMIT, an integer defaulting to 0, before its seventeen
    // free-field columns.
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN TIME_LIMIT INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR4 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR5 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");

    //ALLENAMENTI_ESERCIZI
    db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('ALLENAMENTI_ESERCIZI' , ?)", new Object[]{ctx.getString(R.string.esercizio_allenamento)});
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR4 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR5 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");

    //ALLENAMENTI_SERIE
    db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('ALLENAMENTI_SERIE' , ?)", new Object[]{ctx.getString(R.string.serie_esercizio_allenamento)});
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR4 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR5 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
  }

  /**
   * Gives DIARIO_SERIE its CAMPI_LIBERI row and the seventeen free-field columns, in the same
   * layout update107 uses for the ALLENAMENTI tables.
   */
  public void update106(SQLiteDatabase db, GymmeDB sqliteHelper) {
    // The description is passed as a bind argument. TIPO is the literal table name that the ALTER
    // statements below extend.
    db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_SERIE' , ?)", new Object[]{ctx.getString(R.string.serie_diario)});
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN BAR1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN BAR2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN BAR3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN BAR4 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN BAR5 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
  }

	// Database upgrade routines. update105 adds free-field rows to the CAMPI_LIBERI table
	// and adds the extra columns to several tables.
	public void update105(SQLiteDatabase db, GymmeDB sqliteHelper){
		// Renames the TIPO of the row update102 inserted from 'DIARIO_ALLENAMENTO' to
		// 'DIARIO_SCHEDA', the table update103 gave the matching columns.
		db.execSQL("UPDATE CAMPI_LIBERI SET TIPO = 'DIARIO_SCHEDA' WHERE TIPO = 'DIARIO_ALLENAMENTO'");
		// From here on the pattern repeats for each table: one CAMPI_LIBERI row with a localized
		// description, then that table's free-field columns. Each ALTER fails if its column
		// already exists.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('UTENTI' , ?)", new Object[] { ctx.getString(R.string.utente) });
		// UTENTI gets BAR1 and BAR3 to BAR5 in this step; update113 adds BAR2 after checking that
		// it is absent.
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// ESERCIZI gets all seventeen columns. Later exercise inserts name their columns
		// explicitly, so these columns take their defaults there.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('ESERCIZI' , ?)", new Object[] { ctx.getString(R.string.esercizio) });
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// GRUPPI_MUSCOLARI gets the full set; update97 had already added RAPPORTO to this table.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('GRUPPI_MUSCOLARI' , ?)", new Object[] { ctx.getString(R.string.gruppo_muscolare) });
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// SEGNAPESO_UTENTI is registered under the text of R.string.attrezzi. The positional
		// inserts into this table in update76 and update88 ran before these columns existed.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('SEGNAPESO_UTENTI' , ?)", new Object[] { ctx.getString(R.string.attrezzi) });
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE SEGNAPESO_UTENTI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// DIARIO_ATTIVITA gets the full set here; update116 later adds _id_tipo_att.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_ATTIVITA' , ?)", new Object[] { ctx.getString(R.string.attivita) });
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// DIARIO_PESO gets the same seventeen columns, with no other change to the table.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_PESO' , ?)", new Object[] { ctx.getString(R.string.diario_peso) });
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// DIARIO_MISURE already carries the GLUTEI, COLLO and FOTO_ columns from update62.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_MISURE' , ?)", new Object[] { ctx.getString(R.string.diari_misurazioni) });
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// DIARIO_PLICHE gets the full set; update108 and update117 add more measurement columns
		// later.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_PLICHE' , ?)", new Object[] { ctx.getString(R.string.diari_massa_grassa) });
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
		// DIARIO_ESERCIZI is the last table here. DIARIO_SERIE and the ALLENAMENTI tables get the
		// same columns in update106 and update107.
		db.execSQL("INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_ESERCIZI' , ?)", new Object[] { ctx.getString(R.string.esercizio_diario) });
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN BAR1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN BAR2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN BAR3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN BAR4 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN BAR5 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
	}

    /* ------------------------------- */
    /* ----------- UPDATE ------------ */
    /* ------------------------------- */

    /**
     * Update 97
     */
    public void update97(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        // RAPPORTO defaults to 50 for every muscle group. The six UPDATEs below override it by
        // RISORSA, so any group not named keeps 50.
        String queryString = "ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN RAPPORTO INTEGER DEFAULT 50";
        db.execSQL(queryString);

        // queryString is reassigned and run at once for each group, so the statements are
        // independent; a RISORSA that matches no row is skipped without error.
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 40 WHERE RISORSA = 'gruppi_bicipiti'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 70 WHERE RISORSA = 'gruppi_dorso'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 90 WHERE RISORSA = 'gruppi_gambe'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 65 WHERE RISORSA = 'gruppi_petto'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 42 WHERE RISORSA = 'gruppi_spalle'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 45 WHERE RISORSA = 'gruppi_tricipiti'";
        db.execSQL(queryString);


    }// FINE update97

    /**
     * Update 98
     */
    public void update98(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        // Each statement renames one NOME_FILE by exact match. Rows with any other name are
        // untouched, so a second run finds nothing to change.
        String queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'iniziale_preparatorio_4sett.gymme' WHERE NOME_FILE = 'preparatory_4weeks.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'forza_resistenza_4sett.gymme' WHERE NOME_FILE = 'strength_resistance_4weeks.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'fullbody_3sess_8sett.gymme' WHERE NOME_FILE = 'fullbody_3splits_8weeks.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'preparatorio_fase1_4sett.gymme' WHERE NOME_FILE = 'preparatory_phase1_4weeks.gymme'";
        db.execSQL(queryString);
        // The seven first_year and seven second_year files each map to a numbered name with the
        // same suffix, from 1 to 7.
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_1.gymme' WHERE NOME_FILE = 'first_year_1.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_2.gymme' WHERE NOME_FILE = 'first_year_2.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_3.gymme' WHERE NOME_FILE = 'first_year_3.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_4.gymme' WHERE NOME_FILE = 'first_year_4.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_5.gymme' WHERE NOME_FILE = 'first_year_5.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_6.gymme' WHERE NOME_FILE = 'first_year_6.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_7.gymme' WHERE NOME_FILE = 'first_year_7.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_1.gymme' WHERE NOME_FILE = 'second_year_1.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_2.gymme' WHERE NOME_FILE = 'second_year_2.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_3.gymme' WHERE NOME_FILE = 'second_year_3.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_4.gymme' WHERE NOME_FILE = 'second_year_4.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_5.gymme' WHERE NOME_FILE = 'second_year_5.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_6.gymme' WHERE NOME_FILE = 'second_year_6.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_7.gymme' WHERE NOME_FILE = 'second_year_7.gymme'";
        db.execSQL(queryString);

    }// FINE update98

    /**
     * Update 99
     */
    public void update99(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        /* ------------------------- */
        /* --- PREFERENZE DI BASE -- */
        /* ------------------------- */
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // prefs is reassigned just above, and both booleans are set to true and committed
        // synchronously. No database statement runs in this step, so db and the helper go unused.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_INS_DIRETTO_key), true);
        editor.putBoolean(ctx.getString(R.string.pref_WT_AUTO_key), true);
        editor.commit();


    }// FINE update99

    /**
     * Update 100
     */
    public void update100(final SQLiteDatabase db, GymmeDB sqliteHelper) {

    }// FINE update100

    /**
     * Update 101
     */
    public void update101(final SQLiteDatabase db, GymmeDB sqliteHelper) {

    }// FINE update101

    /**
     * Update 102
     */
    public void update102(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        // Creates CAMPI_LIBERI, where TIPO names a table and each slot has its own column plus a
        // _LABEL column; BAR slots also get a _MAX column defaulting to 100.
        String queryString;

        // CREO TABELLA CAMPI_LIBERI
        queryString = "CREATE TABLE IF NOT EXISTS CAMPI_LIBERI (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", TIPO VARCHAR(20) DEFAULT ''" +
                ", DES_TIPO VARCHAR(50) DEFAULT ''" +

                ", BAR1 INTEGER DEFAULT 0 " +
                ", BAR1_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR1_MAX INTEGER DEFAULT 100 " +

                ", BAR2 INTEGER DEFAULT 0 " +
                ", BAR2_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR2_MAX INTEGER DEFAULT 100 " +

                ", BAR3 INTEGER DEFAULT 0 " +
                ", BAR3_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR3_MAX INTEGER DEFAULT 100 " +

                ", BAR4 INTEGER DEFAULT 0 " +
                ", BAR4_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR4_MAX INTEGER DEFAULT 100 " +

                ", BAR5 INTEGER DEFAULT 0 " +
                ", BAR5_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR5_MAX INTEGER DEFAULT 100 " +


                ", CHECK1 INTEGER DEFAULT 0 " +
                ", CHECK1_LABEL VARCHAR(100) DEFAULT '' " +

                ", CHECK2 INTEGER DEFAULT 0 " +
                ", CHECK2_LABEL VARCHAR(100) DEFAULT '' " +

                ", CHECK3 INTEGER DEFAULT 0 " +
                ", CHECK3_LABEL VARCHAR(100) DEFAULT '' " +


                ", NUM_INT1 INTEGER DEFAULT 0 " +
                ", NUM_INT1_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_INT2 INTEGER DEFAULT 0 " +
                ", NUM_INT2_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_INT3 INTEGER DEFAULT 0 " +
                ", NUM_INT3_LABEL VARCHAR(100) DEFAULT '' " +


                ", NUM_DOUBLE1 INTEGER DEFAULT 0 " +
                ", NUM_DOUBLE1_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_DOUBLE2 INTEGER DEFAULT 0 " +
                ", NUM_DOUBLE2_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_DOUBLE3 INTEGER DEFAULT 0 " +
                ", NUM_DOUBLE3_LABEL VARCHAR(100) DEFAULT '' " +


                ", NOTA1 INTEGER DEFAULT 0 " +
                ", NOTA1_LABEL VARCHAR(100) DEFAULT '' " +

                ", NOTA2 INTEGER DEFAULT 0 " +
                ", NOTA2_LABEL VARCHAR(100) DEFAULT '' " +

                ", NOTA3 INTEGER DEFAULT 0 " +
                ", NOTA3_LABEL VARCHAR(100) DEFAULT ''" +
                ")";
        // IF NOT EXISTS keeps the CREATE from failing when the table is already present. The
        // INSERT below runs either way, so a repeat would add a second DIARIO_ALLENAMENTO row.
        db.execSQL(queryString);


        // CREO I CAMPI LIBERI DIARIO_ALLENAMENTO
        queryString = "INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_ALLENAMENTO' , ?)";
        // The description comes from R.string.diari_allenamento as a bind argument; update105
        // later renames this row's TIPO to 'DIARIO_SCHEDA'.
        db.execSQL(queryString, new Object[]{ctx.getString(R.string.diari_allenamento)});

    }// FINE update102

    /**
     * Update 103
     * DIARIO ALLENAMENTO CON 5 BARRE, 3 CHECK, 3 NUM, 3 DOUBLE, 3 NOTA
     */
    public void update103(final SQLiteDatabase db, GymmeDB sqliteHelper) {
        // One counter is shared by the five loops below. Each loop resets it to 0 and adds 1 to
        // build the column suffix.
        int index;
        String queryString;

        /* ------------------------------- */
        /* --- DEFAULT APRI DIARIO --------*/
        /* ------------------------------- */
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // APRI_DIARIO is set to false before any column is added, so the preference is already
        // written if a later ALTER fails.
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_APRI_DIARIO_key), false);
        editor.commit();



        /* ------------------------------- */
        /* ----- BARRE AGGIUNTIVE -------- */
        /* ------------------------------- */

        for (index = 0; index < 5; index++) {
            // BAR
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN BAR" + (index + 1) + " INTEGER DEFAULT 0";
            // index 0 to 4 gives BAR1 to BAR5, integers with default 0.
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- CHECK AGGIUNTIVE -------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // CHECK
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN CHECK" + (index + 1) + " INTEGER DEFAULT 0";
            // index 0 to 2 gives CHECK1 to CHECK3.
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- NUMERI AGGIUNTIVE -------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // NUM INT
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN NUM_INT" + (index + 1) + " INTEGER DEFAULT 0";
            // index 0 to 2 gives NUM_INT1 to NUM_INT3.
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- DOUBLE AGGIUNTIVE ------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // NUM DOUBLE
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN NUM_DOUBLE" + (index + 1) + " FLOAT DEFAULT 0";
            // NUM_DOUBLE1 to NUM_DOUBLE3 are FLOAT with default 0.
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- TEXT AGGIUNTIVE --------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // TEXT
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN NOTA" + (index + 1) + " VARCHAR(100) DEFAULT ''";
            // NOTA1 to NOTA3 close the set: 5 + 3 + 3 + 3 + 3 = 17 new DIARIO_SCHEDA columns.
            db.execSQL(queryString);
        }


    }// FINE update103

    /**
     * Update 104
     */
    public void update104(final SQLiteDatabase db, GymmeDB sqliteHelper) {
        // Drops and recreates MASSIMALI_DIARIO. A plain DROP VIEW throws if the view is missing,
        // so the view must exist from an earlier step such as update74.
        String queryString;

        // RICREO LA VISTA MASSIMALI_DIARIO
        queryString = "DROP VIEW MASSIMALI_DIARIO";
        db.execSQL(queryString);

        // MASSIMALE_CALC divides the set's load, PESO_KG times VAL_MOLT_PESO plus VAL_PESO_ASTA
        // plus VAL_MASSA_AGGIUNTIVA, by 1.0278 − 0.0278 × NUM_RIP and rounds to one decimal.
        // Example: 40 × 2 + 20 + 0 = 100 at 5 reps gives 100 / 0.8888 = 112.5. At 1 rep the
        // divisor is 1.0, so the result equals the load.
        queryString = "CREATE VIEW MASSIMALI_DIARIO AS SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) AS PERC_CARICO, DIARIO_ESERCIZI.DES_ESER, " +
                "DIARIO_SERIE.PRG_SERIE, DIARIO_SCHEDA.DATA, " +

                "CASE " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "END AS INOL_CALC, " +

                "DIARIO_SERIE.INOL, MASSIMALI_RECORD.RECORD_MASSIMALE, DIARIO_SERIE._id, DIARIO_SERIE.MASSIMALE, " +
                "Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
                "DIARIO_SERIE.PESO_TOT, " +
                "(PESO_KG * SEGNAPESO_UTENTI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, " +
                "DIARIO_ESERCIZI.RISORSA, DIARIO_SERIE.PRG_DIARIO, DIARIO_ESERCIZI.PRG_ESER, DIARIO_SERIE.PESO_KG, DIARIO_SERIE.NUM_RIP, " +
                "DIARIO_ESERCIZI.IND_TIPOATTREZZO, SEGNAPESO_UTENTI.VAL_MOLT_PESO, DIARIO_SERIE.VAL_PESO_ASTA, ESERCIZI.FLG_BENCHMARK, " +
                "DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA " +


                "FROM (((DIARIO_SERIE " +

                "LEFT JOIN DIARIO_ESERCIZI " +
                "ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) " +

                "LEFT JOIN SEGNAPESO_UTENTI " +
                "ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) " +

                "LEFT JOIN ESERCIZI " +
                "ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) " +

                "LEFT JOIN MASSIMALI_RECORD " +
                "ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA " +

                "LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +


                "WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')";
        db.execSQL(queryString);
    }// FINE update104

    /**
     * Adds a download entry with its description and file name read from string resources, then
     * fourteen exercises that all take their tool code from Attrezzo.get_id for attrezzi_trx.
     */
    public void update96(SQLiteDatabase db, GymmeDB sqliteHelper) {

        // The resource strings are spliced between quotes. NUOVO is '1', in the column update75
        // adds with default '0'; DATA is a fixed literal and URL is empty.
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('" + ctx.getResources().getString(R.string.max_strength_p4_peak) + "' , '2014-09-20' , '', 0, '" + ctx.getResources().getString(R.string.max_strength_p4_peak_file) + "' , '1')");

        // Attrezzo.get_id is called again for each insert rather than once. The attrezzi_trx type
        // it looks up is the one update88 inserts, so update88 must run first.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Crunch Trx','0','', 'crunch_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "crunch_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Crunch a Una Gamba Trx','0','', 'crunch_una_gamba_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "crunch_una_gamba_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Crunch Obliquo Trx','0','', 'crunch_obliquo_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "crunch_obliquo_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Piegamenti Trx','5','10', 'piegamenti_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "piegamenti_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Rollout Trx','7','10', 'rollout_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "rollout_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Squat and Fly Trx','4','11', 'squat_and_fly_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_and_fly_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Clock Press Trx','0','2', 'clock_press_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "clock_press_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Affondo Trx','4','11', 'affondo_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "affondo_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Plank Laterale Trx','0','', 'plank_laterale_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "plank_laterale_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('French Press Trx','8','', 'french_press_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "french_press_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Squat a Una Gamba Trx','4','11', 'squat_una_gamba_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_una_gamba_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Curl Glutei Trx','11','', 'curl_glutei_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "curl_glutei_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Rematore Basso Trx','3','2', 'rematore_basso_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_basso_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Pike Trx','0','', 'pike_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "pike_trx");

    }

    /**
     * Two exercises with step 1.25 and the attrezzi_bilanciere tool code.
     * distensioni_terra_presa_stretta gets its subgroup percentages later, in update122.
     */
    public void update95(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Distensioni a Terra Presa Stretta','5','7', 'distensioni_terra_presa_stretta', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_terra_presa_stretta");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Panca Piana con Spessore Petto','5','7', 'panca_piana_spessore_petto', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "panca_piana_spessore_petto");

    }

    /**
     * Five exercises: the first four use attrezzi_bilanciere and the last attrezzi_macchine. All
     * five later receive subgroup slots in update122.
     */
    public void update94(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Anderson Mezzo Front Squat','4','11', 'anderson_mezzo_front_squat', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "anderson_mezzo_front_squat");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Affondo Inverso con Presa Front Squat','4','11', 'affondo_inverso_presa_front_squat', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "affondo_inverso_presa_front_squat");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Panca Inclinata Presa Stretta','5','8', 'panca_inclinata_presa_stretta', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "panca_inclinata_presa_stretta");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Panca Declinata Presa Stretta','5','8', 'panca_declinata_presa_stretta', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "panca_declinata_presa_stretta");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Rematore Presa Prona con Supporto','3','10', 'rematore_supporto_mani_prone', 1.25,'" + Attrezzo.get_id("attrezzi_macchine",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_supporto_mani_prone");

    }


    /**
     * Adds FLG_ESAURIMENTO, VARCHAR(1) default '0', to the two DIARIO tables; update91 adds the
     * same column to the ALLENAMENTI tables.
     */
    public void update93(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

    }

    /**
     * A single exercise with step 2 and its tool code from attrezzi_manubri.
     */
    public void update92(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Distensioni con Manubri in Piedi','7','10', 'distensioni_manubri_in_piedi', 2,'" + Attrezzo.get_id("attrezzi_manubri",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_manubri_in_piedi");

    }

    /**
     * Adds FLG_ESAURIMENTO to ALLENAMENTI_ESERCIZI and ALLENAMENTI_SERIE, then a download entry
     * and two exercises with step 5.
     */
    public void update91(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

        // Same download pattern as update85 and update88: description and file name from
        // resources, spliced between quotes, with NUOVO '1'.
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('" + ctx.getResources().getString(R.string.max_strength_p3_growth) + "' , '2014-09-05' , '', 0, '" + ctx.getResources().getString(R.string.max_strength_p3_growth_file) + "' , '1')");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Mezzo Stacco da Posizione Rialzata','3','11', 'mezzo_stacco_pos_rialzata', 5,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "mezzo_stacco_pos_rialzata");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Stacco Sumo','4','3', 'stacco_sumo', 5,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "stacco_sumo");
    }

    /**
     * Renames one RISORSA value, push_down_con_corda to pushdown_con_corda, in
     * ALLENAMENTI_ESERCIZI only; ESERCIZI is not touched.
     */
    public void update90(SQLiteDatabase db, GymmeDB sqliteHelper) {

        //Fix per errore di spellingwe del risoucehId non coerente

        db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET RISORSA = 'pushdown_con_corda' WHERE RISORSA = 'push_down_con_corda'");

    }

    /*
     * Applies the database upgrade steps. Each step inserts exercises, tool
     * types and download entries, or sets a preference.
     */
    public void update89(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // Twelve inserts, each built from literal name and resource strings plus a tool code from
        // Attrezzo.get_id. Each RISORSA is written twice, in the SQL and in the helper call, and
        // the two must match.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pulley Palmi in Alto','3','2', '"
                + "pulley_palmi_alto"
                + "', 5,'"
                + Attrezzo.get_id("attrezzi_macchine", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "pulley_palmi_alto");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Viso','7','10', '"
                + "tirate_al_viso"
                + "', 5,'"
                + Attrezzo.get_id("attrezzi_macchine", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "tirate_al_viso");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni a Terra con Bilanciere','5','8', '"
                + "distensioni_terra_bilanciere"
                + "', 1.25,'"
                + Attrezzo.get_id("attrezzi_bilanciere", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_terra_bilanciere");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni al Multipower con Blocco','5','8', '"
                + "distensioni_multipower_blocco"
                + "', 1.25,'"
                + Attrezzo.get_id("attrezzi_bilanciere", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "distensioni_multipower_blocco");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Affondo Inverso con Manubri','4','11', '"
                + "affondo_inverso_manubri"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "affondo_inverso_manubri");
        // dragon_flag goes into group '0' with an empty subgroup; update125 later gives it
        // PERC_CORPO 80.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Dragon Flag','0','', '"
                + "dragon_flag"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_trazioni", db)
                + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "dragon_flag");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti a Terra con Elastici','5','8', '"
                + "piegamenti_terra_bande"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_elastici", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "piegamenti_terra_bande");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Taglialegna ai Cavi Alti','0','3', '"
                + "taglialegna_cavi_alti"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_cavi", db)
                + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "taglialegna_cavi_alti");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat un Manubrio Alternato','4','11', '"
                + "squat_un_manubrio"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_un_manubrio");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Fitbands Tese Dietro al Collo','8','10', '"
                + "bande_tese_dietro_collo"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_elastici", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "bande_tese_dietro_collo");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Panca Inclinata con Manubri Presa Neutra','3','2', '"
                + "manubri_panca_inclinata_neutra"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "manubri_panca_inclinata_neutra");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Box Squat Frontale','4','11', '"
                + "box_squat_frontale"
                + "', 1.25,'"
                + Attrezzo.get_id("attrezzi_bilanciere", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "box_squat_frontale");
    }

    /**
     * Adds the Trx tool type, its SEGNAPESO_UTENTI row for user 1, and a download entry.
     */
    public void update88(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // A positional INSERT needs one value per column, so these six values rely on the six
        // columns TIPI_ATTREZZO has after update60 and update76. _id and IND_TIPOATTREZZO are
        // NULL, and SQLite assigns the _id.
        db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(null,null,'Trx','"
                + "attrezzi_trx" + "'," + 0 + "," + 0 + ")");
        // Copies _id into IND_TIPOATTREZZO for every row where it is NULL, including the Trx row
        // just inserted, so its tool code ends up equal to its _id.
        db.execSQL("UPDATE TIPI_ATTREZZO SET IND_TIPOATTREZZO = _id WHERE IND_TIPOATTREZZO is null");
        // Runs after the UPDATE, so the Trx row exists when Attrezzo.get_id looks it up by
        // resource name. It holds eight positional values, with _id NULL and _id_user 1.
        db.execSQL("INSERT INTO SEGNAPESO_UTENTI VALUES(null,"
                + 1
                + ",'"
                + Attrezzo.get_id("attrezzi_trx", db)
                + "','2','0','0','Trx',"
                + 2
                + ")");
        // Same download-entry pattern as update85, with the p2 resource strings.
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('"
                + ctx.getResources().getString(R.string.max_strength_p2_build)
                + "' , '2014-09-01' , '', " + 0 + ", '"
                + ctx.getResources().getString(R.string.max_strength_p2_build_file)
                + "' , '1')");
    }

    /**
     * Four exercises. salto_da_fermo, flessioni_inverse and pressa_pallof later receive subgroups
     * in update122, and pressa_pallof also gets MOLT_RIP 2 in update132.
     */
    public void update87(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Salto in Lungo da Fermo','4','11', '"
                + "salto_da_fermo"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_trazioni", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "salto_da_fermo");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti Inversi','3','2', '"
                + "flessioni_inverse"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_trazioni", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "flessioni_inverse");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pressa Pallof','0','3', '"
                + "pressa_pallof"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_cavi", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "pressa_pallof");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rematore in Appoggio Presa Neutra','3','2', '"
                + "rematore_appoggio_neutro"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_appoggio_neutro");
    }

    /**
     * Three exercises, all with their tool code from attrezzi_manubri and step 2.
     */
    public void update86(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Zottman in Piedi','2','1', '"
                + "curl_zottman_in_piedi"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "curl_zottman_in_piedi");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rematore con Manubri in Piedi','3','2', '"
                + "rematore_manubri_in_piedi"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_manubri_in_piedi");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rematore con Manubri e Supporto Testa','3','2', '"
                + "rematore_manubri_supporto_testa"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "rematore_manubri_supporto_testa");
    }

    /**
     * Adds a download entry, then four exercises whose tool codes are literal strings ('5', '3',
     * '1', '5') rather than lookups.
     */
    public void update85(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('"
                + ctx.getResources().getString(R.string.max_strength_p1_foundation)
                + "' , '2014-09-01' , '', " + 0 + ", '"
                + ctx.getResources().getString(R.string.max_strength_p1_foundation_file)
                + "' , '1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Box Squat a una Gamba','4','11', '"
                + "box_squat_una_gamba" + "', 5,'5','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "box_squat_una_gamba");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Step Up Manubri','4','11', '"
                + "step_up_manubri" + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "step_up_manubri");
        // rollout_con_bilanciere goes in with tool '1'; update132 later sets it to '2'.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rollout con Bilanciere','0','', '"
                + "rollout_con_bilanciere" + "', 1,'1','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rollout_con_bilanciere");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Leg Curl Naturale','4','', '"
                + "leg_curl_naturale" + "', 1,'5','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "leg_curl_naturale");
    }

    /**
     * Three exercises with literal tool codes '2', '3' and '3'; all three later receive subgroup
     * slots in update122.
     */
    public void update84(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Stacchi Parziali al Cavo','3','11', '"
                + "stacchi_parziali_cavo" + "', 5,'2','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "stacchi_parziali_cavo");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat Bulgaro con Manubri','4','11', '"
                + "squat_bulgaro_manubri" + "', 1,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_bulgaro_manubri");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni a un Braccio con Manubri','7','10', '"
                + "distensioni_un_braccio_manubri" + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_un_braccio_manubri");
    }

    /**
     * Three exercises with literal tool codes; alzate_frontali_neutre and
     * rotazioni_esterne_sdraiato_manubri get subgroup '10' in update122.
     */
    public void update83(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pulley Presa Neutra','3','2', '"
                + "pulley_presa_neutra" + "', 1,'2','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "pulley_presa_neutra");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alzate Frontali Presa Neutra','7','', '"
                + "alzate_frontali_neutre" + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "alzate_frontali_neutre");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rotazioni Esterne Sdraiato con Manubri','7','', '"
                + "rotazioni_esterne_sdraiato_manubri"
                + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "rotazioni_esterne_sdraiato_manubri");
    }

    /**
     * Two exercises in group '9' with tool '6'.
     */
    public void update82(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte Prono','9','', '"
                + "ponte_prono" + "', 1,'6','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "ponte_prono");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte Prono con Una Gamba','9','', '"
                + "ponte_prono_una_gamba" + "', 1,'6','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "ponte_prono_una_gamba");
    }

    /**
     * Only writes a preference, LIMITA_INTENSITA false; db and the helper are not used.
     */
    public void update81(SQLiteDatabase db, GymmeDB sqliteHelper) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_LIMITA_INTENSITA_key), false);
        editor.commit();
    }

	/**
	 * Update 80: il diario riceve i campi che SalvaDiario copia dalla scheda
	 */
	public void update80(SQLiteDatabase db, GymmeDB sqliteHelper) {
		// Stessa coppia che update79 aggiunge ad ALLENAMENTI_ESERCIZI
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN COD_SUBGRUPPO VARCHAR(15) DEFAULT ''");
		// Rows already in DIARIO_ESERCIZI get '' in both new columns, not NULL.
		db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN SUPERSET_WNEXT VARCHAR(1) DEFAULT ''");
		// Durata di lavoro della sessione, in secondi
		db.execSQL("ALTER TABLE DIARIO_SCHEDA ADD COLUMN WORKTIME INTEGER DEFAULT '0'");
	}

	/**
	 * Moves every exercise with tool '6' into group '9', then inserts fifteen exercises that
	 * already have group '9' and tool '6'. update77 inserted its three foam-roller rows with group
	 * '4' and tool '6', so running after update77 moves them as well.
	 */
	public void update78(SQLiteDatabase db, GymmeDB sqliteHelper) {
	
		
		
		//Imposta il gruppo muscolare di tutti gli esercizi di mobilitazione come WARMUP
		db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO = '9' WHERE IND_TIPOATTREZZO = '6'");
		
		//Foam Roller - Adduttori Anca
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Adduttore Anca','9','', 'foam_roller_adduttore_anca', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_adduttore_anca");	
		
		//Foam Roller - Dorsali - Estensione toracica
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Estensione Toracica','9','', 'foam_roller_estensione_toracica', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_estensione_toracica");		
		
		//Foam Roller - Dorsali
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Dorsali','9','', 'foam_roller_dorsali', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_dorsali");	
		
		//Foam Roller - Pettorali
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Pettorali','9','', 'foam_roller_pettorali', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_pettorali");			
	
		//Palla da Tennis Infraspinatus
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Palla da Tennis Infraspinatus','9','', 'tennis_ball_infraspinatus', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "tennis_ball_infraspinatus");
		
		//Palla da Tennis Glutei
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Palla da Tennis Glutei','9','', 'tennis_ball_glutei', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "tennis_ball_glutei");		
		
		//Palla da Tennis Polpacci
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Palla da Tennis Polpacci','9','', 'tennis_ball_polpacci', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "tennis_ball_polpacci");
	

		//Sleeper Stretch
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Sleeper Stretch','9','', 'sleeper_stretch', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "sleeper_stretch");	
		
		//Ponte
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte','9','', 'ponte', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "ponte");
		
		//Reach, Roll and Lift
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Reach, Roll and Lift','9','', 'reach_roll_lift', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "reach_roll_lift");	
		
		//Polpacci con Mobilizzazione Anca
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Polpacci con Mobilizzazione Anca','9','', 'mobilizzazione_anca', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "mobilizzazione_anca");
		
		//X-Band Walk
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('X-Band Walk','9','', 'x_band_walk', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "x_band_walk");
		
		//Cradle Walk
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Cradle Walk','9','', 'cradle_walk', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "cradle_walk");			

		//Mobilizzazione Pettorali con Bastone
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Mobilizzazione Pettorali con Bastone','9','', 'mob_pettorali_bastone', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "mob_pettorali_bastone");

		//Squat To Stand
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat to Stand','9','', 'squat_to_stand', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "squat_to_stand");
			
	
		
		
	} //Fine ver 78
	
	
	//Rinumera i tipi attrezzo
	public void update77(SQLiteDatabase db, GymmeDB sqliteHelper) {
		//Tipi Attrezzo
		db.execSQL("UPDATE TIPI_ATTREZZO SET PRG_ORD =_id+1, PRG_ORD_WOG =_id+1");	
		
		//Muscoli
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET PRG_ORD = _id+1, PRG_ORD_WOG =_id+1");	
		
		
		//Resetta i filtri avanzati
		db.execSQL("DELETE FROM FILTRI_AVANZATI");	
		
		
		//Prima resetto il campo
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = ''");			
		
		//Imposta i Polpacci come un subgruppo dei Quadricipiti
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2' WHERE COD_GRUPPO ='3'");		
		
		//Aggiunge una serie di esercizi di mobilitazione per i Warmup
		
		//Foam Roller - Flessori Anca
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Flessori Anca','4','', 'foamroller_flessori_anca', 1,'6','1','1')");
		// These foam-roller rows go in with group '4' and tool '6'; update78 later moves every
		// tool-'6' exercise to group '9'. Earlier in this step, PRG_ORD becomes _id+1 (an _id of 3
		// gets 4). COD_SUBGRUPPO is cleared on every exercise before '2' is set for group '3',
		// since running the reset second would wipe that value.
		sqliteHelper.desEsercizioInLingua(db, "foamroller_flessori_anca");			
		
		//Foam Roller - Quad
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Quadricipiti','4','', 'foam_roller_quad', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_quad");
		
		//Foam Roller - Tensore Fascia Lata
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Tensore Fascia Lata','4','', 'foam_roller_tensore_fascia_lata', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_tensore_fascia_lata");			

	} //Fine ver 77		

		
	
	
	//Esercizi di Mobilizzazione e riscaldamento
	public void update79(SQLiteDatabase db, GymmeDB sqliteHelper) {
		//Aggiunge i campi alla tabella
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN COD_SUBGRUPPO VARCHAR(15) DEFAULT ''");
		// Both new columns default to ''. The UPDATE that follows turns any NULL COD_SUBGRUPPO in
		// ESERCIZI into '', so from then on every row holds a string there.
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN SUPERSET_WNEXT VARCHAR(1) DEFAULT ''");		
		
		//Riempie di default il campo
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '' WHERE COD_SUBGRUPPO IS NULL");		
		
		//DI seguito inserisco gli esercizi di warmup!
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Camminata a Braccia Alte','9','', 'camminata_braccia_alte', 1,'6','1','1')");
		// Eleven exercises follow, all with group '9', tool '6', step 1 and both flags '1'.
		sqliteHelper.desEsercizioInLingua(db, "camminata_braccia_alte");			

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Allungamento a Braccia Alte','9','', 'allungamento_braccia_alte', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "allungamento_braccia_alte");
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Seduto Gambe a 90 gradi','9','', 'seduto_gambe_90', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "seduto_gambe_90");		

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni su Ginocchio Alternato','9','', 'distensioni_su_ginocchio', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "distensioni_su_ginocchio");	

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Mobilizzazione Caviglia a Terra','9','', 'mobilizzazione_caviglia', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "mobilizzazione_caviglia");	

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti Scapolari','9','', 'piegamenti_scapolari', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "piegamenti_scapolari");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni Scapolari a Muro','9','', 'distensioni_scapolari_muro', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "distensioni_scapolari_muro");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Stretching Collo','9','', 'stretching_collo', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "stretching_collo");	

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Camminata Ginocchia Alte','9','', 'camminata_ginocchia_alte', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "camminata_ginocchia_alte");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Affondo Inverso con Rotazione','9','', 'affondo_inverso_rotazione', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "affondo_inverso_rotazione");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Passo Spiderman','9','', 'passo_spiderman', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "passo_spiderman");
	} //Fine ver 79	

    /**
     * The helper parameter is named mDB in update69 to update76 but plays the same role. Six
     * exercises with tool '5' go in, four in group '0' and two in group '5'; update125 later gives
     * all six a PERC_CORPO.
     */
    public void update69(SQLiteDatabase db, GymmeDB mDB) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Battito Alternato delle Gambe','0','', 'battito_alternato_gambe', 1,'5','1','0')");    
        mDB.desEsercizioInLingua(db, "battito_alternato_gambe");    
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Crunch Completo in Verticale','0','', 'crunch_completo_in_verticale', 1,'5','1','0')");    
        mDB.desEsercizioInLingua(db, "crunch_completo_in_verticale");      	
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Floor Wiper','0','', 'floor_wiper', 1,'5','1','0')");    
        mDB.desEsercizioInLingua(db, "floor_wiper");    
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Spinta Gambe Verso Alto','0','', 'spinta_gambe_verso_alto', 1,'5','1','0')");    
        mDB.desEsercizioInLingua(db, "spinta_gambe_verso_alto");              
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti Spartani','5','', 'piegamenti_spartani', 1,'5','1','1')");    
        mDB.desEsercizioInLingua(db, "piegamenti_spartani");	        
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti Esplosivi','5','', 'piegamenti_esplosivi', 1,'5','1','1')");    
        mDB.desEsercizioInLingua(db, "piegamenti_esplosivi");	        
    }
    
    /**
     * One exercise with tool '5' in group '0'; update125 gives it PERC_CORPO 30.
     */
    public void update70(SQLiteDatabase db, GymmeDB mDB) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Elevazione Alternata Ginocchia al Petto','0','', 'elevazione_alternata_ginocchia_petto', 1,'5','1','0')");    
        mDB.desEsercizioInLingua(db, "elevazione_alternata_ginocchia_petto");      
    }
    
    /**
     * Adds PER_MASSA_MAGRA and fills it for existing rows as 100 minus PER_MASSA_GRASSA.
     */
    public void update71(SQLiteDatabase db, GymmeDB mDB) {
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN PER_MASSA_MAGRA FLOAT DEFAULT 0");  
        // Runs on every row: 18.456 gives round(81.544, 2) = 81.54. A NULL PER_MASSA_GRASSA gives
        // NULL, replacing the default 0.
        db.execSQL("UPDATE DIARIO_PLICHE SET PER_MASSA_MAGRA = round(100 - PER_MASSA_GRASSA,2)");     
    }    
    
    /**
     * Six FLOAT columns on DIARIO_PLICHE, all defaulting to 0; no existing row is recomputed.
     */
    public void update72(SQLiteDatabase db, GymmeDB mDB) {
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN MASSA_MAGRA FLOAT DEFAULT 0");  
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN MASSA_GRASSA FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN PESO FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN VITA FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN ANCHE FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN COLLO FLOAT DEFAULT 0");     
    }    
    
    /**
     * Writes the two rest preferences as the Strings "5" and "30", so they must be read with
     * getString, then adds three VAL_ columns to DIARIO_ESERCIZI.
     */
    public void update73(SQLiteDatabase db, GymmeDB mDB) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    	SharedPreferences.Editor editor = prefs.edit();		
    	editor.putString(ctx.getString(R.string.pref_REST_MINORE_key),"5");
    	editor.putString(ctx.getString(R.string.pref_REST_MAGGIORE_key),"30");    	    	
    	editor.commit();			
        // The three columns are VARCHAR(5) text, and the MASSIMALI_DIARIO views do arithmetic on
        // them; SQLite converts numeric text there, so '1' acts as 1. VAL_MOLT_PESO defaults to
        // '1' and the other two to '0'.
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN VAL_PESO_ASTA VARCHAR(5) DEFAULT '0'");     
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN VAL_MASSA_AGGIUNTIVA VARCHAR(5) DEFAULT '0'");     
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN VAL_MOLT_PESO VARCHAR(5) DEFAULT '1'");     
    } 
    
    /**
     * Replaces MASSIMALI_DIARIO. The plain DROP VIEW throws if the view is missing.
     */
    public void update74(SQLiteDatabase db, GymmeDB mDB) {    
        db.execSQL("DROP VIEW MASSIMALI_DIARIO");
    	// INOL_CALC takes r = Round(PESO_TOT/RECORD_MASSIMALE, 4) and returns NUM_RIP / (c − r) /
    	// 100, where c is 0.9, 0.94, 1 or 1.1 as r passes 0.6999, 0.7999 and 0.9499; r ≤ 0.0001
    	// gives 0. Example: PESO_TOT 80, record 100, 5 reps gives r = 0.8, third band, 5 / 0.2 =
    	// 25, so 0.25. With no record row, r is NULL, no WHEN matches, and the result is NULL.
    	db.execSQL("CREATE VIEW MASSIMALI_DIARIO AS SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) AS PERC_CARICO, DIARIO_ESERCIZI.DES_ESER, DIARIO_SERIE.PRG_SERIE, DIARIO_SCHEDA.DATA, CASE WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 END AS INOL_CALC, DIARIO_SERIE.INOL, MASSIMALI_RECORD.RECORD_MASSIMALE, DIARIO_SERIE._id, DIARIO_SERIE.MASSIMALE, " +
    				"Round(((([PESO_KG]*SEGNAPESO_UTENTI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
    				"DIARIO_SERIE.PESO_TOT, (PESO_KG * SEGNAPESO_UTENTI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, DIARIO_ESERCIZI.RISORSA, DIARIO_SERIE.PRG_DIARIO, DIARIO_ESERCIZI.PRG_ESER, DIARIO_SERIE.PESO_KG, DIARIO_SERIE.NUM_RIP, DIARIO_ESERCIZI.IND_TIPOATTREZZO, SEGNAPESO_UTENTI.VAL_MOLT_PESO, DIARIO_SERIE.VAL_PESO_ASTA, ESERCIZI.FLG_BENCHMARK, DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')");			

    } 
    
    /**
     * Inserts box_squat_con_bilanciere with tool '4', creates FILTRI_AVANZATI and adds NUOVO to
     * ALLENAMENTI_DOWNLOAD.
     */
    public void update75(SQLiteDatabase db, GymmeDB mDB) {
         db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Box Squat con Bilanciere','4','', 'box_squat_con_bilanciere', 1,'4','1','1')");    
         mDB.desEsercizioInLingua(db, "box_squat_con_bilanciere");         
         // Each filter row stores the chosen group and tool ids and names as VARCHAR(100) text,
         // plus one-character flags defaulting to '0'. update77 deletes every row of this table.
         db.execSQL("CREATE TABLE IF NOT EXISTS FILTRI_AVANZATI(" +
                 "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                 "DES_FILTRO VARCHAR(100) DEFAULT '', " +
        		 "ID_GRUPPI_SCELTI VARCHAR(100) DEFAULT '', " +
        		 "GRUPPI_SCELTI VARCHAR(100) DEFAULT '', " +
                 "ID_ATTREZZI_SCELTI VARCHAR(100) DEFAULT '', " +
                 "ATTREZZI_SCELTI VARCHAR(100) DEFAULT '', " +
                 "PREFERITO VARCHAR(1) DEFAULT '0', " +
                 "MULTIARTICOLARE VARCHAR(1) DEFAULT '0', " +
                 "BASE VARCHAR(1) DEFAULT '0', " +
                 "LIVELLO VARCHAR(1) DEFAULT '0', " +
                 "AND_OR VARCHAR(1) DEFAULT '0', " +
        		 "TIPO VARCHAR(10) DEFAULT '', " +
        		 "ULTIMO VARCHAR(1) DEFAULT '0')");
         // Existing downloads get NUOVO '0'; update85, update88, update91 and update96 insert
         // their entries with '1'.
         db.execSQL("ALTER TABLE ALLENAMENTI_DOWNLOAD ADD COLUMN NUOVO VARCHAR(1) DEFAULT '0'");
    } 

    /**
     * Moves seven exercises to tool '9', the code update60 gives attrezzi_elastici, then adds the
     * Cavi tool type and moves the cable exercises to its code '99'.
     */
    public void update76(SQLiteDatabase db, GymmeDB mDB) {
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'stacco_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'french_press_in_piedi_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'french_press_su_inclinata_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'alzate_frontali_in_piedi_con_elastici'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'alzate_laterali_seduto_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'tirate_al_mento_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'curl_in_piedi_con_elastico'");
    	
    	// The helper runs for parallele_per_tricipiti before the DELETE below. That DELETE matches
    	// a fixed _id rather than a RISORSA, so the row it removes depends on the ids in the
    	// database.
    	mDB.desEsercizioInLingua(db, "parallele_per_tricipiti"); 
      	db.execSQL("DELETE FROM ESERCIZI WHERE _id=27");
      	

    	
    	// Five positional values, including explicit _id 99 and code '99'. This comes before the
    	// ALTER that adds PRG_ORD_WOG, because SQLite needs one value per column and the table has
    	// five columns at this point.
    	db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(99,'99','Cavi','attrezzi_cavi',0)");
    	// Eight positional values for the Cavi SEGNAPESO_UTENTI row, _id 100 and _id_user 1; the
    	// code '99' links it to the type above.
    	db.execSQL("INSERT INTO SEGNAPESO_UTENTI VALUES(100,1,'99','2','0','0','Cavi',2)");
      	
      	
       	// Runs once both Cavi rows exist, so the helper sees them.
       	mDB.desGruppoAttrezzoInLingua(db);
       	
       	// PRG_ORD_WOG on both tables defaults to 0; update77 fills it as _id+1.
       	db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN PRG_ORD_WOG INTEGER DEFAULT '0'");
        db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN PRG_ORD_WOG INTEGER DEFAULT '0'");
 
       	//Riassegno il tipo attrezzo Cavi agli esercizi ai cavi
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'alzate_laterali_al_cavo_basso'");  
    	// Each of the following statements sets tool '99' by exact RISORSA; a name with no
    	// matching row changes nothing.
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'curl_alla_panca_scott_in_piedi_al_cavo_alternata'");  	
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'cross_over_ai_cavi'");  	
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'crunch_in_ginocchio_ai_cavi'");  	
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'croci_ai_cavi_su_panca_orizzontale_sdraiato'");  	
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'curl_al_cavo_basso'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'aperture_laterali_al_cavo_in_piedi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'alzate_posteriori_ai_cavi_su_panca_inclinata'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'calci_indietro_ai_cavi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'leg_curl_ai_cavi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'leg_curl_al_cavo_singolo'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'leg_extension_al_cavo'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'estensioni_tricipiti_alternate_ai_cavi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'curl_alla_panca_scott_al_cavo'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'alzate_laterali_ai_cavi_incrociati'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'croci_su_inclinata_ai_cavi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'trazioni_al_cavo_alto_per_tricipiti'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'cross_over_ai_cavi_bassi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'cross_over_ai_cavi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'trazioni_al_cavo_alto_per_bicipiti'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'cross_over_singolo'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'trazioni_al_cavo_alto_singole_per_bicipiti'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'curl_singolo_al_cavo_basso'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'rematore_al_cavo'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'french_press_ai_cavi_alterno'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'bicipiti_cavi_alti'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'aperture_posteriori_cavi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'adduttori_seduto_ai_cavi'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'curl_seduto_al_cavo_basso'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'pulley_alternato'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'curl_seduto_al_cavo_basso_presa_inversa'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'curl_al_cavo_basso_in_piedi_alternato'"); 
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'estensioni_ai_cavi_con_appoggio'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'alzate_posteriori_al_cavo_basso'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'spinte_indietro_al_cavo_basso'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'adbuzioni_rotatori'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'rotazioni_esterne_cavo_basso'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'rotazioni_interne_cavo_basso'");  
    	
    	
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = '' AND FLG_STANDARD = '1'");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = '' AND FLG_STANDARD = '1'");  
    	    	
    } 

	/*
	 * Update da 63 a 68: nessuna modifica richiesta dal resto del codice.
	 */
	public void update68(SQLiteDatabase db, GymmeDB sqliteHelper) {
	}

	public void update67(SQLiteDatabase db, GymmeDB sqliteHelper) {
	}

	public void update66(SQLiteDatabase db, GymmeDB sqliteHelper) {
	}

	public void update65(SQLiteDatabase db, GymmeDB sqliteHelper) {
	}

	public void update64(SQLiteDatabase db, GymmeDB sqliteHelper) {
	}

	/**
	 * Converts stored times with CAST(ROUND(x * 60) AS INTEGER): TMP_REC in four tables, TMP_RIP
	 * in ALLENAMENTI_ESERCIZI and REC in GENERATOR. Example: 0.33 gives ROUND(19.8) = 20, and NULL
	 * stays NULL. Every row is updated, so a second run would multiply by 60 again.
	 */
	public void update63(SQLiteDatabase db, GymmeDB sqliteHelper) {
		// Recuperi e riposi da minuti a secondi, come li leggono le schermate: 1.5 diventa 90
		for (String tabella : new String[] { "ALLENAMENTI_ESERCIZI", "ALLENAMENTI_SERIE", "DIARIO_ESERCIZI", "DIARIO_SERIE" })
			db.execSQL("UPDATE " + tabella + " SET TMP_REC = CAST(ROUND(TMP_REC * 60) AS INTEGER)");
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_RIP = CAST(ROUND(TMP_RIP * 60) AS INTEGER)");
		// GENERATOR's REC uses the same conversion: 2.25 becomes 135.
		db.execSQL("UPDATE GENERATOR SET REC = CAST(ROUND(REC * 60) AS INTEGER)");
	}

    /**
     * Nine exercises with tool code '7', the code update60 inserts for attrezzi_kettlebell, all
     * with step 2. Each consulta string is run, then the helper is called with its RISORSA.
     */
    public void update61(SQLiteDatabase db,GymmeDB sqliteHelper) {
        String consulta;

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Windmill','0','', 'k_windmill', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_windmill");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alternating Floor Press','5','', 'k_alternating_floor_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_alternating_floor_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alternating Renegade Row','3','', 'k_alternating_renegade_row', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_alternating_renegade_row");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Hang Clean','7','', 'k_hang_clean', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_hang_clean");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Floor Press','5','', 'k_floor_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_floor_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alternating Row','3','', 'k_alternating_row', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_alternating_row");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alternating Hang Clean','1','', 'k_alternating_hang_clean', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_alternating_hang_clean");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alternating Press','7','', 'k_alternating_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_alternating_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Bent Press','0','', 'k_bent_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_bent_press");
    }

    /**
     * Adds four DIARIO_MISURE columns, two FLOAT measures and two VARCHAR FOTO_ columns, then
     * twenty-nine exercises with tool code '7'.
     */
    public void update62(SQLiteDatabase db,GymmeDB sqliteHelper) {
        String consulta;
        // The FLOAT columns have a quoted default '0'; SQLite's column affinity stores it as the
        // number 0.
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN GLUTEI FLOAT DEFAULT '0'");
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN COLLO FLOAT DEFAULT '0'");
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_GLUTEI VARCHAR DEFAULT ''");
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_COLLO VARCHAR DEFAULT ''");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Bottoms Up Clean','1','', 'k_bottoms_up_clean', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_bottoms_up_clean");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Arnold Press','7','', 'k_arnold_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_arnold_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Dead Clean','11','', 'k_dead_clean', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_dead_clean");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Double Kettlebell Jerk','7','', 'k_double_jerk', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_double_jerk");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Sumo High Pull','10','', 'k_sumo_high_pull', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_sumo_high_pull");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Thruster','7','', 'k_thruster', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_thruster");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Double Snatch','7','', 'k_double_snatch', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_double_snatch");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Figure 8','0','', 'k_figure_8', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_figure_8");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Goblet Squat','4','', 'k_goblet_squat', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_goblet_squat");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell One-Legged Deadlift','11','', 'k_one_legged_deadlift', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_legged_deadlift");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Double Kettlebell Push Press','7','', 'k_double_push_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_double_push_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Front Squats','4','', 'k_front_squats', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_front_squats");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Pistol Squat','4','', 'k_pistol_squat', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_pistol_squat");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Seesaw Press','7','', 'k_seesaw_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_seesaw_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Turkish Get-Up','4','', 'k_turkish_get_up', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_turkish_get_up");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('One-Arm Kettlebell Snatch','7','', 'k_one_arm_snatch', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_snatch");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Pirate Ships','7','', 'k_pirate_ships', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_pirate_ships");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Seated Press','7','', 'k_seated_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_seated_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('One-Arm Overhead Kettlebell Squats','4','', 'k_one_arm_overhead_squats', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_overhead_squats");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Leg-Over Floor Press','5','', 'k_leg_over_floor_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_leg_over_floor_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Lunge Pass Through','1','', 'k_lunge_pass_through', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_lunge_pass_through");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('One-Arm Kettlebell Clean','1','', 'k_one_arm_clean', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_clean");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('One-Arm Kettlebell Jerk','7','', 'k_one_arm_jerk', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_jerk");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('One-Arm Kettlebell Row','3','', 'k_one_arm_row', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_row");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Two-Arms Kettlebell Swings','3','', 'k_two_arm_swing', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_two_arm_swing");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell Split Jerk','7','', 'k_split_jerk', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_split_jerk");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Owo-Arms Kettlebell Swings','3','', 'k_one_arm_swing', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_swing");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('One-Arm Kettlebell Para Press','7','', 'k_one_arm_para_press', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_para_press");

        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Kettlebell One Arm Split Snatch','7','', 'k_one_arm_split_snatch', 2,'7','1','1')";
        db.execSQL(consulta);
        sqliteHelper.desEsercizioInLingua(db, "k_one_arm_split_snatch");
    }

	/**
	 * Update 60: nuovi tipi attrezzo kettlebell, sacco ed elastici, prima degli esercizi con
	 * kettlebell di update61 e update62
	 */
	public void update60(SQLiteDatabase db, GymmeDB sqliteHelper) {
		// Ordine dei tipi attrezzo nei filtri; update76 lo riempie nel suo insert, update77 lo rinumera
		db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN PRG_ORD INTEGER DEFAULT 0");
		// codice (uguale all'_id), descrizione, risorsa, moltiplicatore peso, passo
		Object[][] attrezzi = {
				{ 7, "Kettlebell", "attrezzi_kettlebell", "1", 2 },
				{ 8, "Sacco", "attrezzi_sacco", "1", 0 },
				{ 9, "Elastici", "attrezzi_elastici", "1", 1 } };
		// Goes through the three rows in order, adding each TIPI_ATTREZZO row and then its
		// SEGNAPESO_UTENTI row before moving to the next.
		for (Object[] a : attrezzi) {
			// The int code becomes a String for IND_TIPOATTREZZO and for the SEGNAPESO_UTENTI
			// link, while _id keeps the int, so the two hold the same number, for example 7 and
			// '7'.
			String codice = String.valueOf(a[0]);
			// Every value is a bind argument, so the descriptions are stored exactly as given.
			// Only four columns are named, which leaves PRG_ORD, added just above, at its default
			// 0.
			db.execSQL("INSERT INTO TIPI_ATTREZZO (_id, IND_TIPOATTREZZO, DES_TIPOATTREZZO, RISORSA) VALUES (?, ?, ?, ?)",
					new Object[] { a[0], codice, a[1], a[2] });
			// Segnapeso dell'utente, come per gli altri attrezzi
			db.execSQL("INSERT INTO SEGNAPESO_UTENTI (_id_user, IND_TIPOATTREZZO, VAL_MOLT_PESO, VAL_PESO_ASTA, "
					+ "VAL_MASSA_AGGIUNTIVA, DES_TIPOATTREZZO, VAL_PASSO) VALUES (?, ?, ?, ?, ?, ?, ?)",
					new Object[] { 1, codice, a[3], "0", "0", a[1], a[4] });
		}
	}

}
