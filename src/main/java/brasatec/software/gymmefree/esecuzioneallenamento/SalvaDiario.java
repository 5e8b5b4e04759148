/*
 * Saves a finished workout into SQLite diary tables: one DIARIO_SCHEDA header row, plus copies of
 * the card's exercise and set rows from the ALLENAMENTI_* tables, all tagged with one random UUID
 * stored in PRG_DIARIO. The constructor opens a writable database that every method shares until
 * chiudi closes it. inserisceDiarioScheda must run first, because it creates the UUID that every
 * later query concatenates into its SQL. esercizi should run before serie, since serie's
 * body-weight step reads the DIARIO_ESERCIZI rows that esercizi wrote. datiPerformance and inol
 * then copy values from MASSIMALI_DIARIO back into the diary sets, and aggiornaSettimana advances
 * the plan's cycle and week counters.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.db.GymmeDB;

public class SalvaDiario {

    private Context ctx;
    private AllenamentoDTO all;
    private SQLiteDatabase db;
    private Scheda scheda = new Scheda();
    private SimpleDateFormat formattaData;
    /**
     * Stays null until inserisceDiarioScheda runs; it is the key that links the header, exercise
     * and set rows of one diary entry.
     */
    private UUID uuidDiario;
    private String FORMATO_ORA = "HH:mm";
    private String notaDiario = "";
    /**
     * Compared as a quoted string against FLG_DONE in esercizi and serie, so only rows whose flag
     * equals this value are copied; callers may change it before copying.
     */
    public String filtroEseguiti = "1";
    private GymmeDB sqliteHelper;
    /**
     * Used only by aggQuotaCorpo to turn an exercise's body percentage into kilograms.
     */
    private double pesoCorporeo = 0;

    private Calendar oraInizio;


    /**
     * Opens the writable database at construction time, so every instance must be released with
     * chiudi.
     */
    public SalvaDiario(Context context, AllenamentoDTO allenamento, Scheda sch, Calendar oraIni, String nota, double pesoCorporeo) {

        ctx = context;
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();
        all = allenamento;
        scheda = sch;
        oraInizio = oraIni;
        notaDiario = nota;
        this.pesoCorporeo = pesoCorporeo;

    }


    /**
     * Each call draws a fresh UUID, so calling it twice makes the later methods tag rows with the
     * second one. Returns the result of SQLiteDatabase.insert cast to int: the new row ID, or -1
     * if the insert failed.
     */
    public int inserisceDiarioScheda(){
        uuidDiario = UUID.randomUUID();
        // Only hours and minutes are kept, while the date comes from the card; for example, a
        // start at 18:05 and a call at 19:20 store "18:05" and "19:20".
        formattaData = new SimpleDateFormat(FORMATO_ORA);
        Calendar oraAttuale = Calendar.getInstance();

        ContentValues cv = new ContentValues();

        cv.put("_id_all", all.get_id());
        cv.put("PRG_DIARIO", uuidDiario.toString());
        cv.put("PRG_SCHEDA", scheda.getPRG_SCHEDA());
        cv.put("DES_ALL", all.getDES_ALL());
        cv.put("DES_SCHEDA", scheda.getDES_SCHEDA());
        cv.put("TMP_DURATA_EFFETTIVA_DES", scheda.getTMP_DURATA_EFFETTIVA_DES());

        cv.put("DATA", scheda.getDATA());
        cv.put("ORA_INIZIO", formattaData.format(oraInizio.getTime()).toString());
        // The end time is the clock reading at the moment this method runs, not a value passed in.
        cv.put("ORA_FINE", formattaData.format(oraAttuale.getTime()).toString());

        // A new diary row always starts with export state "0".
        cv.put("IND_STATO_EXPORT", "0");
        cv.put("NUM_CICLO_ATT", all.getNUM_CICLO_ATT());
        cv.put("NUM_SETT_ATT", all.getNUM_SETT_ATT());
        cv.put("NOTA", notaDiario);
        cv.put("WORKTIME", scheda.getWORKTIME());

        cv.put("BAR1", scheda.getBAR1());
        cv.put("BAR2", scheda.getBAR2());
        cv.put("BAR3", scheda.getBAR3());
        cv.put("BAR4", scheda.getBAR4());
        cv.put("BAR5", scheda.getBAR5());

        cv.put("CHECK1", scheda.getCHECK1());
        cv.put("CHECK2", scheda.getCHECK2());
        cv.put("CHECK3", scheda.getCHECK3());

        cv.put("NUM_INT1", scheda.getNUM_INT1());
        cv.put("NUM_INT2", scheda.getNUM_INT2());
        cv.put("NUM_INT3", scheda.getNUM_INT3());

        cv.put("NUM_DOUBLE1", scheda.getNUM_DOUBLE1());
        cv.put("NUM_DOUBLE2", scheda.getNUM_DOUBLE2());
        cv.put("NUM_DOUBLE3", scheda.getNUM_DOUBLE3());


        cv.put("NOTA1", scheda.getNOTA1());
        cv.put("NOTA2", scheda.getNOTA2());
        cv.put("NOTA3", scheda.getNOTA3());

        int codice = (int) db.insert("DIARIO_SCHEDA",null,cv);

        return codice;

    }

    /**
     * Copies, with one INSERT ... SELECT, every ALLENAMENTI_ESERCIZI row of the current card whose
     * FLG_DONE matches filtroEseguiti, stamping the diary UUID as PRG_DIARIO. If no row matches,
     * nothing is inserted and no error is raised.
     */
    public void esercizi() {

        db.execSQL("INSERT INTO DIARIO_ESERCIZI ( PRG_DIARIO, PRG_ESER, DES_ESER, NUM_SERIE," +
                "NUM_RIP, TMP_REC, COD_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, KCAL_ESER, " +
                "VAL_PESO_ASTA, VAL_MASSA_AGGIUNTIVA, VAL_MOLT_PESO, COD_SUBGRUPPO, SUPERSET_WNEXT, " +
                "FLG_ESAURIMENTO, BAR1, " +
                " BAR2, BAR3, BAR4, BAR5, " +
                "CHECK1, CHECK2, CHECK3, " +
                "NUM_INT1, NUM_INT2, NUM_INT3, " +
                "NUM_DOUBLE1, NUM_DOUBLE2, NUM_DOUBLE3, " +
                "NOTA1, NOTA2, NOTA3) " +
                "SELECT '" + uuidDiario.toString() + "', "+
                "ALLENAMENTI_ESERCIZI.PRG_ESER, ALLENAMENTI_ESERCIZI.DES_ESER, ALLENAMENTI_ESERCIZI.NUM_SERIE, " +
                "ALLENAMENTI_ESERCIZI.NUM_RIP, ALLENAMENTI_ESERCIZI.TMP_REC, ALLENAMENTI_ESERCIZI.COD_GRUPPO, " +
                "ALLENAMENTI_ESERCIZI.VAL_PASSO, ALLENAMENTI_ESERCIZI.RISORSA, ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO, " +
                "ALLENAMENTI_ESERCIZI.KCAL_ESER , " +
                "ALLENAMENTI_ESERCIZI.VAL_PESO_ASTA, ALLENAMENTI_ESERCIZI.VAL_MASSA_AGGIUNTIVA, ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO, " +
                "ALLENAMENTI_ESERCIZI.COD_SUBGRUPPO, ALLENAMENTI_ESERCIZI.SUPERSET_WNEXT, " +
                "ALLENAMENTI_ESERCIZI.FLG_ESAURIMENTO, ALLENAMENTI_ESERCIZI.BAR1, " +
                "ALLENAMENTI_ESERCIZI.BAR2, ALLENAMENTI_ESERCIZI.BAR3, ALLENAMENTI_ESERCIZI.BAR4, ALLENAMENTI_ESERCIZI.BAR5, " +
                "ALLENAMENTI_ESERCIZI.CHECK1, ALLENAMENTI_ESERCIZI.CHECK2, ALLENAMENTI_ESERCIZI.CHECK3, " +
                "ALLENAMENTI_ESERCIZI.NUM_INT1, ALLENAMENTI_ESERCIZI.NUM_INT2, ALLENAMENTI_ESERCIZI.NUM_INT3, " +
                "ALLENAMENTI_ESERCIZI.NUM_DOUBLE1, ALLENAMENTI_ESERCIZI.NUM_DOUBLE2, ALLENAMENTI_ESERCIZI.NUM_DOUBLE3, " +
                "ALLENAMENTI_ESERCIZI.NOTA1, ALLENAMENTI_ESERCIZI.NOTA2, ALLENAMENTI_ESERCIZI.NOTA3 "+

                "FROM ALLENAMENTI_ESERCIZI " +
                "WHERE ALLENAMENTI_ESERCIZI._id_scheda = " + scheda.get_id() + " "+
                "AND FLG_DONE='"+filtroEseguiti+"'");
    }

    /**
     * Copies the matching sets the same way. VAL_PESO_ASTA and VAL_MASSA_AGGIUNTIVA are not read
     * from the set itself but from its parent exercise, through correlated subqueries on
     * _id_esercizio; a set with no parent gets NULL in both.
     */
    public void serie() {

        db.execSQL("INSERT INTO DIARIO_SERIE ( PRG_DIARIO, PRG_ESER, PRG_SERIE, PESO_KG, IND_VAR, " +
                "KCAL_SERIE, NUM_RIP, TMP_REC, VAL_PESO_ASTA, VAL_MASSA_AGGIUNTIVA , FLG_ESAURIMENTO, " +
                "BAR1, BAR2, BAR3, BAR4, BAR5, " +
                "CHECK1, CHECK2, CHECK3, " +
                "NUM_INT1, NUM_INT2, NUM_INT3, " +
                "NUM_DOUBLE1, NUM_DOUBLE2, NUM_DOUBLE3, " +
                "NOTA1, NOTA2, NOTA3, " +
                "UM1VAL , UM2VAL , UM3VAL ," +
                " TMP_ESECUZIONE) " +


                "SELECT '"+uuidDiario.toString()+"', " +
                "ALLENAMENTI_SERIE.PRG_ESER, ALLENAMENTI_SERIE.PRG_SERIE, ALLENAMENTI_SERIE.PESO_KG, " +
                "ALLENAMENTI_SERIE.IND_VAR, ALLENAMENTI_SERIE.KCAL_SERIE, ALLENAMENTI_SERIE.NUM_RIP, " +
                "ALLENAMENTI_SERIE.TMP_REC, (SELECT VAL_PESO_ASTA FROM ALLENAMENTI_ESERCIZI WHERE _id = ALLENAMENTI_SERIE._id_esercizio), (SELECT VAL_MASSA_AGGIUNTIVA FROM ALLENAMENTI_ESERCIZI WHERE _id = ALLENAMENTI_SERIE._id_esercizio), " +
                "ALLENAMENTI_SERIE.FLG_ESAURIMENTO, ALLENAMENTI_SERIE.BAR1, " +
                "ALLENAMENTI_SERIE.BAR2, ALLENAMENTI_SERIE.BAR3, ALLENAMENTI_SERIE.BAR4, ALLENAMENTI_SERIE.BAR5, " +
                "ALLENAMENTI_SERIE.CHECK1, ALLENAMENTI_SERIE.CHECK2, ALLENAMENTI_SERIE.CHECK3, " +
                "ALLENAMENTI_SERIE.NUM_INT1, ALLENAMENTI_SERIE.NUM_INT2, ALLENAMENTI_SERIE.NUM_INT3, " +
                "ALLENAMENTI_SERIE.NUM_DOUBLE1, ALLENAMENTI_SERIE.NUM_DOUBLE2, ALLENAMENTI_SERIE.NUM_DOUBLE3, " +
                "ALLENAMENTI_SERIE.NOTA1, ALLENAMENTI_SERIE.NOTA2, ALLENAMENTI_SERIE.NOTA3 , " +
                "ALLENAMENTI_SERIE.UM1VAL , ALLENAMENTI_SERIE.UM2VAL , ALLENAMENTI_SERIE.UM3VAL  , " +
                "ALLENAMENTI_SERIE.TMP_ESECUZIONE "+

                "FROM ALLENAMENTI_SERIE " +
                "WHERE ALLENAMENTI_SERIE._id_scheda = " + scheda.get_id() + " " +
                "AND FLG_DONE='"+filtroEseguiti+"'");

        // Runs after the insert so that the new DIARIO_SERIE rows exist and can receive the
        // body-weight mass.
        aggQuotaCorpo();
    }


    /**
     * For the diary exercises of this UUID whose ESERCIZI row, matched by RISORSA, has PERC_CORPO
     * above zero, computes pesoCorporeo * PERC_CORPO / 100 rounded to two decimals. For example,
     * 80 kg at 65 percent gives 52.0. The WHERE on PERC_CORPO drops exercises the LEFT JOIN left
     * unmatched. With pesoCorporeo at 0, those rows still match and get 0.
     */
    private void aggQuotaCorpo(){
        Cursor c = db.rawQuery("SELECT DIARIO_ESERCIZI._id, PRG_DIARIO, PRG_ESER, DIARIO_ESERCIZI.RISORSA, round("+pesoCorporeo+" * ESERCIZI.PERC_CORPO/100,2) AS VAL_MASSA_AGGIUNTIVA " +
                "FROM DIARIO_ESERCIZI " +
                "LEFT JOIN ESERCIZI ON ESERCIZI.RISORSA = DIARIO_ESERCIZI.RISORSA " +
                "WHERE PERC_CORPO > 0 AND PRG_DIARIO = '"+uuidDiario.toString()+"'",null );

        int numRighe = c.getCount();

        if(numRighe > 0 ){

            c.moveToFirst();
            // Walks the cursor by the row count taken above rather than by checking moveToNext.
            for(int contatore = 1; contatore <= numRighe; contatore++){

                db.execSQL("UPDATE DIARIO_ESERCIZI " +
                        "SET VAL_MASSA_AGGIUNTIVA = " +
                        c.getDouble(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")) + " " +
                        "WHERE _id = " + c.getInt(c.getColumnIndex("_id")));

                // Every diary set with the same PRG_ESER in this diary gets the same mass as its
                // exercise.
                db.execSQL("UPDATE DIARIO_SERIE " +
                        "SET VAL_MASSA_AGGIUNTIVA = " +
                        c.getDouble(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")) + " " +
                        "WHERE PRG_ESER = " + c.getInt(c.getColumnIndex("PRG_ESER")) + " " +
                        "AND PRG_DIARIO = '"+ uuidDiario.toString() +"'");


                c.moveToNext();
            }

        }

        c.close();

    }

    /**
     * Deletes every temporary exercise in the table, not only those of the current card.
     */
    public void eliminaEserciziTemp(){
        db.execSQL("DELETE FROM ALLENAMENTI_ESERCIZI WHERE FLG_TEMP = 1");
    }

    /**
     * Increments the total cycles, then derives the current week as total / frequency + 1; with
     * integer values, going from 5 to 6 cycles at a frequency of 3 gives week 3. Both the
     * in-memory DTO and the ALLENAMENTI row are updated.
     */
    public void aggiornaSettimana(){

        all.setNUM_CICLI_TOT(all.getNUM_CICLI_TOT()+1);
        all.setNUM_SETT_ATT((all.getNUM_CICLI_TOT() / all.getNUM_FREQ()) + 1);

        db.execSQL("UPDATE ALLENAMENTI " +
                "SET NUM_CICLI_TOT = "+ all.getNUM_CICLI_TOT() + ", NUM_SETT_ATT = " + all.getNUM_SETT_ATT() +" " +
                "WHERE _id ="+ all.get_id() );
    }

    /**
     * Reads the MASSIMALI_DIARIO rows of this diary whose INOL is 0 or null, and copies their
     * computed maximum and total weight into the DIARIO_SERIE row with the same _id.
     */
    public void datiPerformance(){

        // Cerco le serie senza inol
        Cursor c = db.rawQuery("SELECT _id, MASSIMALE_CALC,PESO_TOT_CALC " +
                "FROM MASSIMALI_DIARIO " +
                "WHERE (INOL = 0 OR INOL is null) " +
                "AND PRG_DIARIO = '"+ uuidDiario.toString() + "'" ,null);

        int numRighe = c.getCount();

        if(numRighe > 0){

            c.moveToFirst();

            // ciclo i record trovati

            for(int contatore = 1; contatore <= numRighe; contatore++) {

                db.execSQL("UPDATE DIARIO_SERIE " +
                        "SET MASSIMALE = " + c.getDouble(c.getColumnIndex("MASSIMALE_CALC"))  + ", " +
                        "PESO_TOT = " + c.getDouble(c.getColumnIndex("PESO_TOT_CALC"))  + " " +
                        "WHERE _id = " + c.getInt(c.getColumnIndex("_id")));

                c.moveToNext();
            }
        }
        c.close();

    }


    /**
     * Uses the same selection as datiPerformance, but writes INOL_CALC rounded to four decimals
     * into DIARIO_SERIE.INOL.
     */
    public void inol() {

        // Cerco le serie senza inol
        Cursor c = db.rawQuery("SELECT _id, INOL_CALC " +
                "FROM MASSIMALI_DIARIO " +
                "WHERE (INOL = 0 OR INOL is null) " +
                "AND PRG_DIARIO = '"+ uuidDiario.toString() + "'" ,null);

        int numRighe = c.getCount();

        if(numRighe > 0){

            c.moveToFirst();

            // ciclo i record trovati

            for(int contatore = 1; contatore <= numRighe; contatore++) {

                db.execSQL("UPDATE DIARIO_SERIE " +
                        "SET INOL = Round("+ c.getDouble(c.getColumnIndex("INOL_CALC"))+",4)" +
                        " WHERE _id = " + c.getInt(c.getColumnIndex("_id")));

                c.moveToNext();
            }
        }
        c.close();
    }



    /**
     * Closes the shared database and then its helper; any method called after this works on a
     * closed database.
     */
    public void chiudi(){
        db.close();
        sqliteHelper.close();
    }


}
