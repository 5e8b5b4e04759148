/*
 * Seeds the exercise catalogue and a sample workout log through one method. The method takes an
 * open SQLiteDatabase, keeps it in the package-visible field db and then runs literal INSERT
 * statements through execSQL in a fixed sequence. The catalogue rows all go into ESERCIZI with an
 * empty COD_SUBGRUPPO and FLG_STANDARD '1'. The log rows follow. Its DIARIO_ESERCIZI and
 * DIARIO_SERIE rows are tied to the DIARIO_SCHEDA row only by repeating, as PRG_DIARIO, the same
 * string that appears as that row's third value. The only state shared across calls is db, which
 * still holds the last handle passed in after the method returns.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database 10
 *
 */
public class Update10 {

	// Database
	SQLiteDatabase db;

	/**
	 * Adds new standard exercises to ESERCIZI and one sample chest log: a DIARIO_SCHEDA row with
	 * its DIARIO_ESERCIZI and DIARIO_SERIE rows. Each statement runs on its own and no transaction
	 * is opened here. If one throws a SQLException, the rows before it stay unless the caller has
	 * a transaction open. Nothing checks for rows already present, so every call inserts all of
	 * them again. The log row names no columns, so its fourteen values follow the table's column
	 * order and must change along with it. Its figures agree with the rows below. '8 X 8' matches
	 * eight series of eight repetitions, and '57m00s' is 16:00 to 16:57. 30.9 is the sum of every
	 * KCAL_SERIE row inserted here: 11.7 + 8.9 + 5.9 + 4.4 for exercises 1, 2, 3 and 4.
	 */
	public void update(SQLiteDatabase dbGymme) {

		// Every statement below goes through this field rather than through the parameter, so the
		// field must be set first. If dbGymme is null, the first execSQL throws
		// NullPointerException before any row is written. The field keeps the reference after the
		// call, so other code in the package that reads db sees this handle.
		db = dbGymme;
		/*
		 * #########################################################
		 * INSERIMENTO NUOVI ESERCIZI
		 * #########################################################
		 */

		// TRICIPITI
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Bilanciere Seduto','8','','french_press_con_bilanciere_seduto', "
				+ "1.25,'1','1')");
		// Each ESERCIZI insert names its columns, so unlike the DIARIO_SCHEDA row further down,
		// these statements do not depend on the table's column order. Any column left out here
		// takes whatever default the table defines.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Bilanciere su Inclinata','8','','french_press_con_bilanciere_su_inclinata', "
				+ "1.25,'1','1')");
		// COD_GRUPPO, IND_TIPOATTREZZO and FLG_STANDARD are written as quoted text, while
		// VAL_PASSO is a bare number. How SQLite finally stores each one depends on the declared
		// type of its column.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Manubri Alternato su Inclinata','8','','french_press_con_manubri_alternato_su_inclinata', "
				+ "2,'3','1')");
		// Values are pasted straight into the SQL text. Any new description or resource name that
		// contains an apostrophe must have it doubled, or the statement fails with a syntax error
		// and the rows before it stay written.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press Machine','8','','french_press_machine', "
				+ "2,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Manubri Seduto','8','','french_press_con_manubri_seduto', "
				+ "2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Manubri su Panca Piana','8','','french_press_con_manubri_su_panca_piana', "
				+ "2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Manubrio su Inclinata','8','','french_press_con_manubrio_su_inclinata', "
				+ "2,'3','1')");
		// This is the only ESERCIZI row in this method with IND_TIPOATTREZZO '0'. Every other row
		// uses '1' to '4' or '6'.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press Seduto con Bilanciere Cambered','8','','french_press_seduto_cambered', "
				+ "1.25,'0','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Bilanciere Presa Inversa','8','','french_press_presa_inversa', "
				+ "1.25,'1','1')");
		// RISORSA is written out separately and is not derived from DES_ESER. Here it contains
		// in_piedi, which the description lacks, so changing one string does not change the other.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press con Elastico','8','','french_press_in_piedi_con_elastico', "
				+ "1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press su Inclinata con Elastico','8','','french_press_su_inclinata_con_elastico', "
				+ "1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Push Down Alternato','8','','push_down_alterno', "
				+ "1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Parallele','8','','parallele', "
				+ "1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Parallele per Tricipiti','8','','parallele_per_tricipiti', "
				+ "1,'2','1')");
		// VAL_PASSO 5 is the largest value among the ESERCIZI rows inserted here. The other rows
		// use 1, 1.25 or 2.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Dip Machine','8','','dip_machine', "
				+ "5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Estensioni Tricipiti Busto Inclinato con Manubri','8','','tricipiti_busto_a_90_con_manubri', "
				+ "2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Estensioni Tricipiti Busto Inclinato con Manubri Alternato','8','','tricipiti_busto_a_90_alternati', "
				+ "2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Estensioni Tricipiti Busto Inclinato ai Cavi con Appoggio','8','','estensioni_ai_cavi_con_appoggio', "
				+ "1,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Spinte Indietro al Cavo Basso','8','','spinte_indietro_al_cavo_basso', "
				+ "1,'3','1')");
		// This is the last of twenty rows with COD_GRUPPO '8', counting the unnumbered first one
		// above the block. Group '9' gets a single row next.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('French Press al Cavo Basso Alternato','8','','french_press_ai_cavi_alterno', "
				+ "1,'3','1')");
		
		// CARDIOVASCOLARE
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Stair Climber','9','','stair_climber', "
				+ "1,'6','1')");
				
		// GAMBE
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Aperture Laterali Incrociate in Piedi','4','','aperture_laterali_incrociate_in_piedi', "
				+ "1,'3','1')");		
		// The two hack squat rows use VAL_PASSO 1 with IND_TIPOATTREZZO '2'. Every later row with
		// COD_GRUPPO '4' in this method uses 1.25.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Hack Squat Parziale','4','','hack_squat_parziale', "
				+ "1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Hack Squat Completo','4','','hack_squat_completo', "
				+ "1,'2','1')");
		// Eight rows in group '4' carry IND_TIPOATTREZZO '4': the six squat variants and the two
		// deadlift rows. All eight use VAL_PASSO 1.25.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Squat','4','','squat', "
				+ "1.25,'4','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Sissy Squat','4','','sissy_squat', "
				+ "1.25,'4','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Squat Frontale con Bilanciere','4','','squat_frontale', "
				+ "1.25,'4','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Squat a Gambe Larghe','4','','squat_a_gambe_larghe', "
				+ "1.25,'4','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Squat al Multipower','4','','squat_al_multypower', "
				+ "1.25,'4','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Squat Machine','4','','squat_machine', "
				+ "1.25,'4','1')");
		// The three press rows and the horizontal squat keep VAL_PASSO 1.25 but take
		// IND_TIPOATTREZZO '2' rather than '4'.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Pressa al Multipower','4','','pressa_al_multypower', "
				+ "1.25,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Pressa al Multipower Gambe Larghe','4','','pressa_al_multypower_gambe_larghe', "
				+ "1.25,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Pressa al Multipower Gambe Strette','4','','pressa_al_multypower_gambe_strette', "
				+ "1.25,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Stacco da Terra con Bilanciere Posteriore','4','','stacco_da_terra_con_bilanciere_posteriore', "
				+ "1.25,'4','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Squat Orizzontale alla Macchina','4','','squat_orizzontale_alla_macchina', "
				+ "1.25,'2','1')");
		// This row closes the fifteen ESERCIZI rows with COD_GRUPPO '4'. With twenty in group '8'
		// and one in group '9', the method adds thirty-six catalogue rows on every call.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) "
				+ "VALUES ('Stacco Stile Powerlifter','4','','stacco_stile_powerlifter', "
				+ "1.25,'4','1')");
		
		/*
		 * #######################################################
		 * 
		 * INSERIMENTO DATI DIARIO DI ESEMPIO
		 * 
		 * ########################################################
		 */

		db.execSQL("INSERT INTO DIARIO_SCHEDA VALUES(1000,10,'62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,'8 X 8','Chest (Example log)',"
				+ "'57m00s',"
				+ "'2012-07-23',"
				+ "'16:00',"
				+ "'16:57',"
				+ "30.9,"
				+ "'0',"
				+ "3,"
				+ "3)");

		// ESERCIZI
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, DES_ESER, NUM_SERIE, NUM_RIP, TMP_REC, COD_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, KCAL_ESER) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,'Bench Press',8,'8','0.75','5','1.25','panca_piana_con_bilanciere','1',11.7)");
		// KCAL_ESER 8.9 equals the sum of this exercise's eight DIARIO_SERIE rows further below:
		// 1.3 + 1.3 + 1.2 + 1.2 + 1.1 + 1.1 + 0.9 + 0.8. The first exercise's 11.7 matches its own
		// rows in the same way.
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, DES_ESER, NUM_SERIE, NUM_RIP, TMP_REC, COD_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, KCAL_ESER) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,'Cross Over',8,'8','0.75','5','1.0','cross_over_ai_cavi','3',8.9)");
		// PRG_ESER is given explicitly. Inserting 4 before 3 therefore still leaves the exercises
		// numbered 1 to 4. The DIARIO_SERIE rows refer to these numbers, not to the order of the
		// inserts.
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, DES_ESER, NUM_SERIE, NUM_RIP, TMP_REC, COD_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, KCAL_ESER) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,'Dumbell Pullover',8,'8','0.5','5','2','pullover_con_manubrio','2',5)");
		// This exercise is number 3. Its eight series are the last block of inserts in the method,
		// under the SERIE ESERCIZIO 3 heading.
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, DES_ESER, NUM_SERIE, NUM_RIP, TMP_REC, COD_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, KCAL_ESER) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,'Pectoral Machine',8,'8','0.75','5','2.5','pectoral_machine','2',10.5)");

		// SERIE ESERCIZIO 1
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,1,35,'8','0.75','','1',2.1,'3',1)");
		// Within each exercise, PRG_SERIE runs from 1 to 8 with no gaps. That matches NUM_SERIE 8
		// on each DIARIO_ESERCIZI row, and the triple of PRG_DIARIO, PRG_ESER and PRG_SERIE
		// differs on every series row here.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,2,30,'8','0.75','','1',1.9,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,3,27.5,'8','0.75','','1',1.7,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,4,22.5,'8','0.75','','1',1.5,'3',1)");
		// For exercise 1, KCAL_SERIE falls as PESO_KG falls. The weights go 35, 30, 27.5, 22.5,
		// 20, 17.5, 15, 12.5 and the calories go 2.1, 1.9, 1.7, 1.5, 1.3, 1.2, 1.1, 0.9.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,5,20,'8','0.75','','1',1.3,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,6,17.5,'8','0.75','','1',1.2,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,7,15,'8','0.75','','1',1.1,'3',1)");
		// Only the eighth series of each exercise has a TMP_REC different from the other seven. It
		// is 2.5 here, 0.0 for exercise 4, 2.75 for exercise 2 and 2.5 for exercise 3.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',1,8,12.5,'8','2.5','','1',0.9,'3',1)");

		// SERIE ESERCIZIO 4
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,1,24,'8','0.5','','1',0.6,'3',1)");
		// The KCAL_SERIE values of these eight exercise 4 rows total 4.4, and the eight exercise 3
		// rows further below total 5.9. Both are shares of the 30.9 log total.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,2,22,'8','0.5','','1',0.6,'3',1)");
		// The 4.4 total for exercise 4 comes from four rows at 0.6 (the 24 kg row and the three 22
		// kg rows) and four at 0.5 (the three 20 kg rows and the 18 kg row): 2.4 + 2.0.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,3,22,'8','0.5','','1',0.6,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,4,22,'8','0.5','','1',0.6,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,5,20,'8','0.5','','1',0.5,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,6,20,'8','0.5','','1',0.5,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,7,20,'8','0.5','','1',0.5,'3',1)");
		// TMP_REC is '0.0' on this final exercise 4 series. The other seven rows of this exercise
		// use '0.5'.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',4,8,18,'8','0.0','','1',0.5,'3',1)");

		// SERIE ESERCIZIO 2
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,1,25,'8','0.75','','1',1.3,'3',1)");
		// The series blocks are inserted in the order 1, 4, 2, 3, which differs from both PRG_ESER
		// order and the insertion order of DIARIO_ESERCIZI. Only the PRG_ESER value links each row
		// to its exercise.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,2,25,'8','0.75','','1',1.3,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,3,22,'8','0.75','','1',1.2,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,4,22,'8','0.75','','1',1.2,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,5,20,'8','0.75','','1',1.1,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,6,20,'8','0.75','','1',1.1,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,7,17,'8','0.75','','1',0.9,'3',1)");
		// Unlike the seven rows before it, which use '0.75', this last exercise 2 series has
		// TMP_REC '2.75'.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',2,8,15,'8','2.75','','1',0.8,'3',1)");

		// SERIE ESERCIZIO 3
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,1,35,'8','0.75','','1',0.9,'3',1)");
		// Exercise 3's 5.9 is 0.9 + 0.9 + 0.8 + 0.7 + 0.7 + 0.7 + 0.6 + 0.6. The weights fall from
		// 35 to 22.5 kg alongside.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,2,35,'8','0.75','','1',0.9,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,3,30,'8','0.75','','1',0.8,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,4,27.5,'8','0.75','','1',0.7,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,5,27.5,'8','0.75','','1',0.7,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,6,25,'8','0.75','','1',0.7,'3',1)");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,7,22.5,'8','0.75','','1',0.6,'3',1)");
		// This is the thirty-second DIARIO_SERIE row, eight for each of the four exercises. Their
		// KCAL_SERIE values add up to the 30.9 stored on the DIARIO_SCHEDA row.
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, NUM_RIP_TOT) "
				+ "VALUES('62d3a832-7597-4fab-8c58-e2ef2e1b4cd1',3,8,22.5,'8','2.5','','1',0.6,'3',1)");
	}
}
