package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.db.GymmeDB;

/**
 * Dato un codice gruppo restutuisce la sua Descrizione
 */
public class DesGruppoAttrezzo {

    /**
     * Contesto chiamante
     */
    private Context ctx;

    /**
     * Costruttore con imposta il contesto
     *
     * @param context Contesto chiamante
     */
    public DesGruppoAttrezzo(Context context) {
        ctx = context;
    }

    /**
     * Dato il Codice Gruppo restituisce la sua Descrizione
     *
     * @param codiceGruppo Codice Gruppo muscolare
     * @return descrizione del Gruppo Muscolare
     */
    public String recuperaDescrizioneGruppo(String codiceGruppo) {
        // Stays empty when no group matches the code, so callers get "" and never null for a
        // missing row.
        String desGruppo = "";

        GymmeDB sqliteHelper = new GymmeDB(ctx);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT DES_GRUPPO FROM GRUPPI_MUSCOLARI"
                +" WHERE COD_GRUPPO = ?", new String[] { String.valueOf(codiceGruppo) });

        // Only the first matching row is read; any further rows with the same code are ignored.
        if ( c.getCount() > 0 ) {
            c.moveToFirst();
            desGruppo = c.getString(c.getColumnIndex("DES_GRUPPO"));
        }

        // Cursor, database and helper are all closed before returning, so every call opens and
        // releases its own connection.
        c.close();
        db.close();
        sqliteHelper.close();

        return desGruppo;
    }

    /**
     * Recupera la descrizione di una risorsa
     *
     * @param risorsa nome della risorsa stringa
     * @return testo della risorsa, vuoto se non esiste
     */
    public String desGruppoDaRisorsa(String risorsa) {
        String desGruppo = "";

        // getIdentifier returns 0 when no string resource has this name; that case falls through
        // to the empty description.
        int idRisorsa = ctx.getResources().getIdentifier(risorsa , "string" ,
                ctx.getPackageName().toString());

        if ( idRisorsa != 0 )
            desGruppo = ctx.getResources().getString(idRisorsa);

        return desGruppo;
    }

}
