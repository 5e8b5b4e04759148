/*
 * Brings the schema to version 30. It first runs the helper's equipment-type translation, then
 * replaces the calorie triggers so that totals roll up in two levels. An insert, update or delete
 * on DIARIO_SERIE recomputes KCAL_ESER of the matching DIARIO_ESERCIZI row, and an insert or
 * update on DIARIO_ESERCIZI recomputes KCAL_SCHEDA of its DIARIO_SCHEDA row. Because the series
 * triggers update DIARIO_ESERCIZI, they in turn fire UPDATE_DIARIO_ESERCIZI, so a change to one
 * series reaches the day's total. The DEL_AN_USER trigger is dropped at the end.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 30
 */
public class Update30 {

    SQLiteDatabase db;
    private GymmeDB sqliteHelper;

    public Update30() {
    }

    /**
     * Each drop uses IF EXISTS, so a trigger that is already missing does not stop the method.
     */
    public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {
        sqliteHelper = helperDb;
        db = dbGymme;
        //traduce tabella TIPIATTREZZO
        sqliteHelper.desGruppoAttrezzoInLingua(db);

        //cambia trigger kcal inserimento esercizi
        db.execSQL("DROP TRIGGER IF EXISTS KCAL_DIARIO_SCHEDA_INSERT");

        // Each total is recomputed as a fresh SUM rather than adjusted by the change, so it stays
        // correct after any number of edits; a SUM over no rows yields NULL. An existing
        // INSERT_DIARIO_ESERCIZI trigger is left unchanged, because only KCAL_DIARIO_SCHEDA_INSERT
        // was dropped before this IF NOT EXISTS.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS INSERT_DIARIO_ESERCIZI"
                + " AFTER INSERT ON DIARIO_ESERCIZI"
                + " BEGIN UPDATE DIARIO_SCHEDA"
                + " SET KCAL_SCHEDA"
                + "=(SELECT Sum(DIARIO_ESERCIZI.KCAL_ESER) "
                + "FROM DIARIO_ESERCIZI"
                + " WHERE PRG_DIARIO=new."
                + "PRG_DIARIO) "
                + "WHERE PRG_DIARIO=new.PRG_DIARIO"
                + "; "
                + "END"
        );
        //cambia trigger kcal cancellazione serie
        db.execSQL("DROP TRIGGER IF EXISTS DELL_DIARIO_SERIE");

        // Uses old values because the deleted row is gone. Series of 30 and 20 kcal give KCAL_ESER
        // 50; deleting the 20 leaves 30, and deleting the last one sets KCAL_ESER to NULL.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS DELL_DIARIO_SERIE"
                        + " AFTER DELETE ON DIARIO_SERIE"
                        + " BEGIN UPDATE DIARIO_ESERCIZI"
                        + " SET KCAL_ESER"
                        + "=(SELECT Sum(DIARIO_SERIE.KCAL_SERIE) "
                        + "FROM DIARIO_SERIE "
                        + "WHERE PRG_DIARIO=old.PRG_DIARIO"
                        + " AND PRG_ESER=old.PRG_ESER) "
                        + "WHERE PRG_DIARIO=old.PRG_DIARIO"
                        + " AND PRG_ESER=old.PRG_ESER;"
                        + "END"
        );

        //cambia trigger kcal giorno allenamento
        db.execSQL("DROP TRIGGER IF EXISTS KCAL_DIARIO_SCHEDA");

        // The day's total is looked up by the old PRG_DIARIO of the changed exercise row.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS UPDATE_DIARIO_ESERCIZI"
                + " AFTER UPDATE ON DIARIO_ESERCIZI"
                + " BEGIN UPDATE DIARIO_SCHEDA"
                + " SET KCAL_SCHEDA"
                + "=(SELECT Sum(DIARIO_ESERCIZI.KCAL_ESER) "
                + "FROM DIARIO_ESERCIZI"
                + " WHERE PRG_DIARIO=old."
                + "PRG_DIARIO) "
                + "WHERE PRG_DIARIO=old.PRG_DIARIO"
                + "; "
                + "END"
        );
        //cambia trigger kcal esercizi
        db.execSQL("DROP TRIGGER IF EXISTS INSERT_DIARIO_SERIE");

        db.execSQL("CREATE TRIGGER IF NOT EXISTS INSERT_DIARIO_SERIE"
                + " AFTER INSERT ON DIARIO_SERIE"
                + " BEGIN UPDATE DIARIO_ESERCIZI"
                + " SET KCAL_ESER"
                + "=(SELECT Sum(DIARIO_SERIE.KCAL_SERIE) "
                + "FROM DIARIO_SERIE "
                + "WHERE PRG_DIARIO=new.PRG_DIARIO"
                + " AND PRG_ESER=new.PRG_ESER) "
                + "WHERE PRG_DIARIO=new.PRG_DIARIO"
                + " AND PRG_ESER=new.PRG_ESER; "
                + "END"
        );
        //cambia trigger kcal update serie
        db.execSQL("DROP TRIGGER IF EXISTS UPDATE_DIARIO_SERIE");

        // Matches on the old PRG_DIARIO and the new PRG_ESER of the changed series.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS UPDATE_DIARIO_SERIE"
                + " AFTER UPDATE ON DIARIO_SERIE"
                + " BEGIN UPDATE DIARIO_ESERCIZI"
                + " SET KCAL_ESER"
                + "=(SELECT Sum(DIARIO_SERIE.KCAL_SERIE) "
                + "FROM DIARIO_SERIE "
                + "WHERE PRG_DIARIO=old.PRG_DIARIO"
                + " AND PRG_ESER=new.PRG_ESER) "
                + "WHERE PRG_DIARIO=old.PRG_DIARIO"
                + " AND PRG_ESER=new.PRG_ESER; "
                + "END"
        );
        //rimuove trigger DEL_AN_USER
        db.execSQL("DROP TRIGGER IF EXISTS DEL_AN_USER");
    }
}
