package brasatec.software.gymmefree.db;
import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

@SuppressLint("NewApi")
public class Update {

    /**
     * Adds a fixed batch of exercises to ESERCIZI, one statement per row. Nothing here checks for
     * an existing row, so a second call inserts every exercise again unless the table forbids it.
     * A failing execSQL throws and skips the rest of the batch.
     */
    public void update61(SQLiteDatabase db,GymmeDB sqliteHelper) {
        // Holds each statement in turn and is overwritten before every execSQL, so it never
        // carries text from one row to the next.
        String consulta;

        // Every row in these batches shares VAL_PASSO 2, IND_TIPOATTREZZO '7', FLG_STANDARD '1'
        // and WOG_MULTIARTICOLARE '1'. Only DES_ESER, COD_GRUPPO and RISORSA differ. COD_SUBGRUPPO
        // is an empty string, not NULL. Codes are quoted text while VAL_PASSO is a bare number,
        // and new rows should follow the same form.
        consulta="INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Windmill','0','', 'k_windmill', 2,'7','1','1')";
        db.execSQL(consulta);
        // The key passed here must equal the RISORSA value of the row inserted just above. The
        // call comes after the insert, so that row already exists when it runs.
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
     * Extends DIARIO_MISURE with two measurements and their photo columns, then inserts a further
     * batch of exercises. The columns are added first, so a failing ALTER stops the method before
     * any exercise is inserted.
     */
    public void update62(SQLiteDatabase db,GymmeDB sqliteHelper) {
        String consulta;
        // SQLite rejects ADD COLUMN for a column that already exists, so this method can run only
        // once per database. If any statement throws, later steps are skipped. Earlier ones stay
        // applied unless the caller holds a transaction around the whole call.
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN GLUTEI FLOAT DEFAULT '0'");
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN COLLO FLOAT DEFAULT '0'");
        // The photo columns default to an empty string rather than NULL, so existing rows read ''
        // for them.
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_GLUTEI VARCHAR DEFAULT ''");
        db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_COLLO VARCHAR DEFAULT ''");

        // Each insert below is paired with a desEsercizioInLingua call for the same key, as in
        // update61. Keep each pair together when adding or removing an exercise.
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

}
