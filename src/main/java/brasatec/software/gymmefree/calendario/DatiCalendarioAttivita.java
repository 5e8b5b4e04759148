/*
 * Supplies calendar cells with the number of distinct activity types a user has on a date and the
 * small icon for each one. Both public queries open their own readable connection through apri and
 * close it through chiudi before they return, so no connection is kept between calls. numAttivita
 * counts the (DATA, TIPO) groups, and imgAttivita takes a 1-based position within the same
 * grouping.
 */
package brasatec.software.gymmefree.calendario;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

public class DatiCalendarioAttivita {

    // ICONE PER MINI-ICONCINA
    public static final String RECORD = "RECORD", PESO = "PESO",
            MISURE = "MISURE", PLICHE = "PLICHE", ATTIVITA = "ATTIVITA",
            SESSIONE = "SESSIONE";

    private SQLiteDatabase db;
    private GymmeDB sqliteHelper;
    private Context mContext;
    private int idUtente = 0;

    public DatiCalendarioAttivita(Context context, int idUte) {
        mContext = context;
        idUtente = idUte;
    }

    /**
     * GROUP BY DATA, TIPO produces one row per activity type, so two weight entries on the same
     * day count as 1; the GIORNO column does not affect the count.
     */
    public int numAttivita(final String dataDiario) {
        apri();

        Cursor contaAttivita = db.rawQuery(
                "SELECT " + "DATA" + ", " + "TIPO"
                        + ", Substr(" + "DATA"
                        + ",9,2) AS GIORNO FROM "
                        + "CAL_ATTIVITA" + " WHERE "
                        + "DATA" + " = ? AND "
                        + "_id_utente" + " = " + idUtente
                        + " GROUP BY " + "DATA" + ", "
                        + "TIPO",
                new String[] { String.valueOf(dataDiario) });

        int num = contaAttivita.getCount();

        contaAttivita.close();
        chiudi();
        return num;
    }

    public Drawable imgAttivita(final String dataDiario, int pos) {
        apri();

        Cursor c = db.rawQuery(
                "SELECT " + "DATA" + ", " + "TIPO"
                        + " FROM " + "CAL_ATTIVITA"
                        + " WHERE " + "DATA" + " = ? AND "
                        + "_id_utente" + " = " + idUtente
                        + " GROUP BY " + "DATA" + ","
                        + "TIPO",
                new String[] { String.valueOf(dataDiario) });

        // pos is 1-based, so pos 1 reads row 0. Valid positions run from 1 to numAttivita for the
        // same date and user.
        c.moveToPosition(pos - 1); // Cursore partito da pos 0
        Drawable imgAtt = imgMini(c.getString(c.getColumnIndex("TIPO")));
        c.close();
        chiudi();

        return imgAtt;
    }

    /**
     * Each equals check sets the icon for its type; an unmatched type returns null.
     */
    private Drawable imgMini(String tipoAttivita) {
        Drawable imgAtt = null;

        if (tipoAttivita.equals(SESSIONE)) {
            imgAtt =
                    mContext.getResources().getDrawable(
                            R.drawable.cal_att_sessione_mini);
        }

        if (tipoAttivita.equals(RECORD)) {
            imgAtt = mContext.getResources()
                    .getDrawable(R.drawable.cal_att_record_mini);
        }

        if (tipoAttivita.equals(MISURE)) {
            imgAtt = mContext.getResources()
                    .getDrawable(R.drawable.cal_att_misure_mini);
        }

        if (tipoAttivita.equals(PESO)) {
            imgAtt = mContext.getResources()
                    .getDrawable(R.drawable.cal_att_pesocorporeo_mini);
        }

        if (tipoAttivita.equals(PLICHE)) {
            imgAtt = mContext.getResources()
                    .getDrawable(R.drawable.cal_att_pliche_mini);
        }

        if (tipoAttivita.equals(ATTIVITA)) {
            imgAtt = mContext.getResources()
                    .getDrawable(R.drawable.cal_att_attgeneriche_mini);
        }

        return imgAtt;
    }

    private void apri() {
        // Apro DB
        sqliteHelper = new GymmeDB(mContext);
        db = sqliteHelper.getReadableDatabase();

    }

    /**
     * Must only follow apri, because it closes the db and helper that apri created.
     */
    public void chiudi() {
        db.close();
        sqliteHelper.close();
    }

}
