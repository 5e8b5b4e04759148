package brasatec.software.gymmefree.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;


/**
 * Each updateNN method applies one schema or data step to an existing database. Apart from the
 * CREATE TABLE IF NOT EXISTS, none of them checks what is already there. ADD COLUMN fails on a
 * second run and the plain INSERTs add duplicate rows, so each method must run only once.
 */
public class Update {

    private Context ctx;
    private SharedPreferences prefs;

    /**
     * Each INSERT is followed by desEsercizioInLingua with the same RISORSA string. Keep the two
     * in step when adding or renaming an exercise.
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
    
    public void update70(SQLiteDatabase db, GymmeDB mDB) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Elevazione Alternata Ginocchia al Petto','0','', 'elevazione_alternata_ginocchia_petto', 1,'5','1','0')");    
        mDB.desEsercizioInLingua(db, "elevazione_alternata_ginocchia_petto");      
    }
    
    public void update71(SQLiteDatabase db, GymmeDB mDB) {
        // The column has to exist before the UPDATE below can fill it, so these two statements
        // cannot swap.
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN PER_MASSA_MAGRA FLOAT DEFAULT 0");  
        // Backfills existing rows from the fat percentage. For example, PER_MASSA_GRASSA 18.456
        // gives 100 - 18.456 = 81.544, stored as 81.54.
        db.execSQL("UPDATE DIARIO_PLICHE SET PER_MASSA_MAGRA = round(100 - PER_MASSA_GRASSA,2)");     
    }    
    
    public void update72(SQLiteDatabase db, GymmeDB mDB) {
        // Unlike update71, nothing is backfilled here, so every existing row reads 0 in these six
        // columns.
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN MASSA_MAGRA FLOAT DEFAULT 0");  
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN MASSA_GRASSA FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN PESO FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN VITA FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN ANCHE FLOAT DEFAULT 0");     
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN COLLO FLOAT DEFAULT 0");     
    }    
    
    public void update73(SQLiteDatabase db, GymmeDB mDB) {
        // Needs ctx to be non-null. The preferences are committed before the ALTERs run, so if an
        // ALTER throws, the two new values stay written.
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    	SharedPreferences.Editor editor = prefs.edit();		
    	editor.putString(ctx.getString(R.string.pref_REST_MINORE_key),"5");
    	editor.putString(ctx.getString(R.string.pref_REST_MAGGIORE_key),"30");    	    	
    	editor.commit();			
        // The columns are VARCHAR(5) and take string defaults. A multiplier of '1' with additions
        // of '0' leaves a weight computed from them unchanged for existing rows.
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN VAL_PESO_ASTA VARCHAR(5) DEFAULT '0'");     
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN VAL_MASSA_AGGIUNTIVA VARCHAR(5) DEFAULT '0'");     
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN VAL_MOLT_PESO VARCHAR(5) DEFAULT '1'");     
    } 
    
    public void update74(SQLiteDatabase db, GymmeDB mDB) {    
        // DROP VIEW has no IF EXISTS, so MASSIMALI_DIARIO must already exist. The view is then
        // rebuilt in full.
        db.execSQL("DROP VIEW MASSIMALI_DIARIO");
    	// INOL_CALC takes r = Round(PESO_TOT/RECORD_MASSIMALE, 4) and returns NUM_RIP / (k - r) /
    	// 100. k is 0.9 up to r 0.6999, 0.94 up to 0.7999, 1 up to 0.9499 and 1.1 above that; it
    	// is 0 when r <= 0.0001. For example, r 0.75 with 5 reps gives 5 / 0.19 / 100 ≈ 0.263.
    	// When the left join finds no record, r is null and the CASE yields null. MASSIMALE_CALC
    	// divides the total weight by (1.0278 - 0.0278 * NUM_RIP). For example, a total of 120 at
    	// 5 reps gives 120 / 0.8888 = 135.0. That divisor passes zero between 36 and 37 reps and
    	// is negative from 37 on. The WHERE clause drops rows whose ESERCIZI join found nothing,
    	// because a null FLG_BENCHMARK matches neither '0' nor '1'.
    	db.execSQL("CREATE VIEW MASSIMALI_DIARIO AS SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) AS PERC_CARICO, DIARIO_ESERCIZI.DES_ESER, DIARIO_SERIE.PRG_SERIE, DIARIO_SCHEDA.DATA, CASE WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 END AS INOL_CALC, DIARIO_SERIE.INOL, MASSIMALI_RECORD.RECORD_MASSIMALE, DIARIO_SERIE._id, DIARIO_SERIE.MASSIMALE, " +
    				"Round(((([PESO_KG]*SEGNAPESO_UTENTI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
    				"DIARIO_SERIE.PESO_TOT, (PESO_KG * SEGNAPESO_UTENTI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, DIARIO_ESERCIZI.RISORSA, DIARIO_SERIE.PRG_DIARIO, DIARIO_ESERCIZI.PRG_ESER, DIARIO_SERIE.PESO_KG, DIARIO_SERIE.NUM_RIP, DIARIO_ESERCIZI.IND_TIPOATTREZZO, SEGNAPESO_UTENTI.VAL_MOLT_PESO, DIARIO_SERIE.VAL_PESO_ASTA, ESERCIZI.FLG_BENCHMARK, DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')");			

    } 
    
    public void update75(SQLiteDatabase db, GymmeDB mDB) {
         db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Box Squat con Bilanciere','4','', 'box_squat_con_bilanciere', 1,'4','1','1')");    
         mDB.desEsercizioInLingua(db, "box_squat_con_bilanciere");         
         // IF NOT EXISTS makes only this statement safe to repeat. The INSERT above and the ALTER
         // below are not.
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
         // Existing download rows get '0' in the new column.
         db.execSQL("ALTER TABLE ALLENAMENTI_DOWNLOAD ADD COLUMN NUOVO VARCHAR(1) DEFAULT '0'");
    } 

    public void update76(SQLiteDatabase db, GymmeDB mDB) {
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'stacco_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'french_press_in_piedi_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'french_press_su_inclinata_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'alzate_frontali_in_piedi_con_elastici'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'alzate_laterali_seduto_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'tirate_al_mento_con_elastico'");
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '9' WHERE RISORSA = 'curl_in_piedi_con_elastico'");
    	
    	mDB.desEsercizioInLingua(db, "parallele_per_tricipiti"); 
      	db.execSQL("DELETE FROM ESERCIZI WHERE _id=27");
      	

    	
    	// Both INSERTs list values by position, so they match the column count at this point. The
    	// TIPI_ATTREZZO insert must stay before the PRG_ORD_WOG column is added below, or its five
    	// values no longer fit. The '99' reassignments further down also rely on this row existing
    	// first.
    	db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(99,'99','Cavi','attrezzi_cavi',0)");
    	db.execSQL("INSERT INTO SEGNAPESO_UTENTI VALUES(100,1,'99','2','0','0','Cavi',2)");
      	
      	
       	// Called after the Cavi rows are inserted, so they exist when it runs.
       	mDB.desGruppoAttrezzoInLingua(db);
       	
       	// Under INTEGER affinity the '0' default is stored as the integer 0.
       	db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN PRG_ORD_WOG INTEGER DEFAULT '0'");
        db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN PRG_ORD_WOG INTEGER DEFAULT '0'");
 
       	//Riassegno il tipo attrezzo Cavi agli esercizi ai cavi
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = 'alzate_laterali_al_cavo_basso'");  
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
    	
    	
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = ''");  
    	db.execSQL("UPDATE ESERCIZI SET IND_TIPOATTREZZO = '99' WHERE RISORSA = ''");  
    	    	
    } 
    
}
