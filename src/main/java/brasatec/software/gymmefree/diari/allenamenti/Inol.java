/*
 * Computes an INOL intensity value for an exercise from its load, its reps and the stored maximum
 * for its resource. It also reads back per-exercise INOL totals saved in the diary and turns INOL
 * values, kept as integers times 100, into localized intensity labels. The calcola overloads fill
 * the shared percMassimale and ripTot fields, then idx1 picks a band from percMassimale and inol
 * divides ripTot by a band-specific gap. The database methods open a connection into the db and
 * sqliteHelper fields and end by calling chiudi, so calls on one instance share these fields.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.db.GymmeDB;

public class Inol
{
    private SQLiteDatabase db;
    private GymmeDB sqliteHelper;
    /**
     * Ratio of load to stored maximum, set by calcola and read by idx1 and inol, so those two only
     * give meaningful results after calcola has set it.
     */
    private double percMassimale = 0;
    /**
     * Total reps, NUM_RIP times NUM_SERIE, used as the numerator in inol.
     */
    private int ripTot = 1;
    private int indiceInol;
    double peso;
    private Context ctx;

    public Inol(Context context){
        ctx = context;
    }

    /**
     * Sums the stored INOL of every series of one exercise in one diary, rounded to two decimals,
     * and returns it times 100, rounded. Example: a sum of 1.25 gives 125. Only series with INOL
     * above 0 count, and no rows gives 0.
     */
    public int recuperaInolEser(String prgDiario, int prgEser)
    {
        // Opens a new helper and connection into the shared fields; chiudi closes those same
        // fields, so it must run after this open and before another method reopens them.
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();
        indiceInol = 0;

        // Rows are grouped per diary and exercise, and the HAVING clause keeps only the requested
        // pair, so at most one row comes back; only the diary id is a bound argument, while
        // prgEser is concatenated.
        Cursor c = db.rawQuery("SELECT PRG_DIARIO, PRG_ESER, Round(Sum(DIARIO_SERIE.INOL),2) AS INOL_ESER FROM DIARIO_SERIE " +
                "WHERE INOL > 0 " +
                "GROUP BY PRG_DIARIO, PRG_ESER " +
                "HAVING DIARIO_SERIE.PRG_DIARIO=? AND DIARIO_SERIE.PRG_ESER =" + prgEser,
                new String[]{String.valueOf(prgDiario)});

        if (c.getCount() > 0)
        {
            c.moveToFirst();
            indiceInol = (int) Math.round(100 * c.getDouble(c.getColumnIndex("INOL_ESER")));
        }

        c.close();
        chiudi();
        return indiceInol;
    }

    /**
     * Returns the integer from recuperaInolEser as text, or an empty string when it is 0 or below,
     * so an exercise with no stored INOL shows nothing instead of 0.
     */
    public String recuperaInolEserDes(String prgDiario, int prgEser)
    {
       String indiceInolDes = "";

        indiceInol = recuperaInolEser(prgDiario, prgEser);
        if (indiceInol>0){
            indiceInolDes = String.valueOf(indiceInol);
        }

        return indiceInolDes;
    }

    /**
     * Derives INOL from an exercise: with NUM_RIP "5", NUM_SERIE 3, PESO_TOT 75 and a stored
     * maximum of 100, ripTot is 15 and percMassimale is 0.75, idx1 gives 24, and inol gives
     * (int)(15/0.19) = 78. NUM_RIP must parse as an integer or parseInt throws.
     */
    public int calcola(Esercizio esercizio)
    {
        peso = esercizio.getPESO_TOT();
        ripTot = Integer.parseInt(esercizio.getNUM_RIP()) * esercizio.getNUM_SERIE();
        double massimale = recuperaMassimale(esercizio.getRISORSA());
        percMassimale = peso / massimale;

        return inol(idx1());
    }

    /**
     * Same steps as the other overload, reading the same fields from a diary entry.
     */
    public int calcola(EsercizioDiario esercizioDiario)
    {
        peso = esercizioDiario.getPESO_TOT();
        ripTot = Integer.parseInt(esercizioDiario.getNUM_RIP()) * esercizioDiario.getNUM_SERIE();
        double massimale = recuperaMassimale(esercizioDiario.getRISORSA());
        percMassimale = peso / massimale;

        return inol(idx1());
    }

    /**
     * Returns RECORD_MASSIMALE from the first MASSIMALI_RECORD row for the resource, parsed as a
     * double; no row, a null value or an empty string all give 0.
     */
    private double recuperaMassimale(String risorsa)
    {
        sqliteHelper = new GymmeDB(ctx);
        db= sqliteHelper.getWritableDatabase();
        String massimaleRecord="";

        Cursor c = db.rawQuery("SELECT * FROM MASSIMALI_RECORD WHERE RISORSA= ?",
                new String[]{String.valueOf(risorsa)});
        if (c.getCount() > 0)
        {
            c.moveToFirst();
            massimaleRecord = c.getString(c.getColumnIndex("RECORD_MASSIMALE"));
        }
        c.close();

        double massimale;
        if (massimaleRecord != null && !massimaleRecord.equals(""))
        {
            massimale = Double.parseDouble(massimaleRecord);
        }
        else
        {
            massimale = 0;
        }

        chiudi();
        return massimale;
    }

    private void chiudi()
    {
        db.close();
        sqliteHelper.close();
    }

    /**
     * Maps percMassimale to a band code: up to 0.0001 gives 0, up to 0.6999 gives 30, above that
     * up to 0.7999 gives 24, above 0.8 up to 0.8999 gives 20, and above 0.9 gives 10.
     */
    private int idx1()
    {
        int idxasse=0;

        if (percMassimale <= 0.0001)
        {
            idxasse = 0;
        }
        else
        {
            if (percMassimale > 0 && percMassimale <= 0.6999)
            {
                idxasse = 30;
            }
            else if (percMassimale>0.6999 && percMassimale<=0.7999)
            {
                idxasse = 24;
            }
            else if (percMassimale>0.8 && percMassimale<=0.8999)
            {
                idxasse = 20;
            }
            else if (percMassimale>0.9)
            {
                idxasse = 10;
            }
        }

        return idxasse;
    }

    /**
     * Divides ripTot by the gap between a ceiling and percMassimale and truncates the result: the
     * ceiling is 0.9 for band 30, 0.94 for band 24, and 1 for every other code, including 0 and
     * 10. For example, ripTot 15 at 0.5 gives (int)(15/0.4) = 37.
     */
    private int inol(int idx1)
    {
        int Inol = 0;

        if (idx1 == 30)
        {
            Inol = (int) (ripTot / (0.9 - percMassimale));
        }
        else if (idx1 == 24)
        {
            Inol = (int) (ripTot / (0.94 - percMassimale));
        }
        else if (idx1 <= 20)
        {
            Inol = (int) (ripTot / (1 - percMassimale));
        }

        return Inol;
    }

    /**
     * Labels an INOL stored times 100: 0 gives intensita_non_calcolabile, and 1–39, 40–99, 100–199
     * and 200 or more give intensita_insufficiente, intensita_media, intensita_accumulo and
     * intensita_eccessiva, each followed by the value in brackets. So 125 gives the accumulo text
     * with "(1.25)". Negative values match no band and give an empty string.
     */
    public String livelloIntensitaDes (int inolValore)
    {
        String desLivello = "";
        String inolDes = inolFormattato(inolValore);

        if (inolValore == 0)
        {
            desLivello = ctx.getString(R.string.intensita_non_calcolabile);
        }
        if (inolValore > 0 && inolValore < 40)
        {
            desLivello = ctx.getString(R.string.intensita_insufficiente) +
                    " (" + inolDes + ")";
        }
        if (inolValore >= 40 && inolValore < 100)
        {
            desLivello = ctx.getString(R.string.intensita_media) +
                    " (" + inolDes + ")";
        }
        if (inolValore >= 100 && inolValore < 200)
        {
            desLivello = ctx.getString(R.string.intensita_accumulo) +
                    " (" + inolDes + ")";
        }
        if (inolValore >= 200)
        {
            desLivello = ctx.getString(R.string.intensita_eccessiva) +
                    " (" + inolDes + ")";
        }

        return desLivello;
    }

    /**
     * Same bands as livelloIntensitaDes, using the short n_c and i_ texts with the value after a
     * space instead of in brackets.
     */
    public String livelloIntensitaDesBreve (int inolValore)
    {
        String desLivello = "";
        String inolDes = inolFormattato(inolValore);

        if (inolValore == 0)
        {
            desLivello = ctx.getString(R.string.n_c);
        }
        if (inolValore > 0 && inolValore < 40)
        {
            desLivello = ctx.getString(R.string.i_insufficiente) + " " + inolDes;
        }
        if (inolValore >= 40 && inolValore < 100)
        {
            desLivello = ctx.getString(R.string.i_media) + " " + inolDes;
        }
        if (inolValore >= 100 && inolValore < 200)
        {
            desLivello = ctx.getString(R.string.i_accumulo) + " " + inolDes;
        }
        if (inolValore >= 200)
        {
            desLivello = ctx.getString(R.string.i_eccessiva) + " " + inolDes;
        }

        return desLivello;
    }

    /**
     * Group totals use wider bands with no number appended: 1–199, 200–299, 300–399 and 400 or
     * more map to i_insufficiente, i_media, i_accumulo and i_eccessiva.
     */
    public String livelloIntensitaGruppoDes (int inolValore)
    {
        String desLivello = "";

        if (inolValore == 0)
        {
            desLivello = ctx.getString(R.string.intensita_non_calcolabile);
        }
        if (inolValore > 0 && inolValore < 200)
        {
            desLivello = ctx.getString(R.string.i_insufficiente);
        }
        if (inolValore >= 200 && inolValore < 300)
        {
            desLivello = ctx.getString(R.string.i_media);
        }
        if (inolValore >= 300 && inolValore < 400)
        {
            desLivello = ctx.getString(R.string.i_accumulo);
        }
        if (inolValore >= 400)
        {
            desLivello = ctx.getString(R.string.i_eccessiva);
        }

        return desLivello;
    }

    private String inolFormattato(int inolValore)
    {
        Double inolOrig = 0.0;

        inolOrig = inolValore / 100.0;
        // Locale.ENGLISH keeps a dot as the separator so parseDouble accepts it, and the round
        // trip through Double drops trailing zeros, so 150 gives "1.5" while 125 gives "1.25".
        String inolFormatFinal = String.valueOf(Double.valueOf(Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", inolOrig))));

        return inolFormatFinal;
    }
}
