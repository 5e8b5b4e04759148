/*
 * Lists twelve rows, one for each repetition count from 1 to 12. Each row pairs a weight
 * calculated from the stored best record with the best actual set logged at that count.
 * onCreateView runs its steps in a fixed order: read the exercise from the arguments, open the
 * database, read the record, fill the per-count arrays with twelve queries, and only then build
 * the list, since the rows copy the arrays. Tapping a row that has a logged set opens the series
 * screen for that diary entry. The database helper stays open until onDestroyView.
 */
package brasatec.software.gymmefree.diari.prestazioni;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioSerieLista;
import brasatec.software.gymmefree.diari.allenamenti.EsercizioDiario;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class Analisi1RmF extends ListFragment
{
    private Context ctx;
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;
    private List<Analisi1RmLista> valori;
    /**
     * Best record for the exercise. It stays 0.0 when no record row exists, and then every
     * calculated value is "0.0".
     */
    private double migliore;
    private String miglioreDesTotale;
    private SchedaDiario schedaDiario = new SchedaDiario();
    private Esercizio esercizio = new Esercizio();
    private EsercizioDiario esercizioDiario = new EsercizioDiario();
    /**
     * Slots 0 to 11 match repetition counts 1 to 12 and list positions 0 to 11. The values "--",
     * "" and -1 mean no logged set at that count, and -1 also makes apriDiario do nothing.
     */
    private String[] reale = { "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--" };
    private String[] realeDes = { "", "", "", "", "", "", "", "", "", "", "", "" };
    private int[] prgDiariEser = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

    public static Analisi1RmF newInstance()
    {
        Analisi1RmF fragment = new Analisi1RmF();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.analisi_1rm_f, container, false);
        init(v);
        bundle();
        initVal();
        insRipCalc();
        return v;
    }

    @Override
    public void onDestroyView()
    {
        if (sqliteHelper != null)
        {
            sqliteHelper.close();
        }
        super.onDestroyView();
    }

    private void init(View v)
    {
        ctx = getActivity().getApplicationContext();
        Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
    }

    private void bundle()
    {
        // The caller must put a serialized Esercizio under "esercizio". Its RISORSA value keys
        // every query.
        esercizio = (Esercizio) getArguments().getSerializable("esercizio");
    }

    private void initVal()
    {
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();

        migliore1rm();
        rmReali();
    }

    private void migliore1rm()
    {
        Cursor c = db.rawQuery("SELECT * FROM MASSIMALI_RECORD WHERE RISORSA = ?", new String[] { esercizio.getRISORSA() });
        if (c.moveToFirst())
        {
            migliore = c.getDouble(c.getColumnIndex("RECORD_MASSIMALE"));
            miglioreDesTotale = DataFormattata.dataEstesa(c.getString(c.getColumnIndex("DATA")), ctx);
        }
        c.close();
    }

    private void insRipCalc()
    {
        valori = new LinkedList<Analisi1RmLista>();
        // Only the 1RM row carries the record's date; the other rows' calculated values have no
        // date.
        valori.add(new Analisi1RmLista("1RM", rmCalc(1), reale[0], miglioreDesTotale, realeDes[0]));
        valori.add(new Analisi1RmLista("2RM", rmCalc(2), reale[1], "", realeDes[1]));
        valori.add(new Analisi1RmLista("3RM", rmCalc(3), reale[2], "", realeDes[2]));
        valori.add(new Analisi1RmLista("4RM", rmCalc(4), reale[3], "", realeDes[3]));
        valori.add(new Analisi1RmLista("5RM", rmCalc(5), reale[4], "", realeDes[4]));
        valori.add(new Analisi1RmLista("6RM", rmCalc(6), reale[5], "", realeDes[5]));
        valori.add(new Analisi1RmLista("7RM", rmCalc(7), reale[6], "", realeDes[6]));
        valori.add(new Analisi1RmLista("8RM", rmCalc(8), reale[7], "", realeDes[7]));
        valori.add(new Analisi1RmLista("9RM", rmCalc(9), reale[8], "", realeDes[8]));
        valori.add(new Analisi1RmLista("10RM", rmCalc(10), reale[9], "", realeDes[9]));
        valori.add(new Analisi1RmLista("11RM", rmCalc(11), reale[10], "", realeDes[10]));
        valori.add(new Analisi1RmLista("12RM", rmCalc(12), reale[11], "", realeDes[11]));

        Analisi1RmAdapter adapter = new Analisi1RmAdapter(ctx, R.layout.analisi_1rm_riga, valori);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        apriDiario(position);
    }

    /**
     * Scales the record down linearly by 0.0278 for each repetition beyond one, then rounds to one
     * decimal with a format and parse. With a record of 100, rip 1 gives 100.0, and rip 5 gives
     * 100 × 0.889 = 88.89, shown as "88.9". The ENGLISH locale keeps a dot as separator, so
     * parseDouble accepts the formatted text.
     */
    private String rmCalc(int rip)
    {
        double peso = migliore * (1.0278 - (0.0278 * (double) rip));
        return String.valueOf(Double.parseDouble(String.format(Locale.ENGLISH, "%.1f", peso)));
    }

    private void rmReali()
    {
        Cursor c = null;

        for (int rip = 1; rip <= 12; rip++)
        {
            // Each pass keeps only sets with exactly this repetition count and a positive
            // MASSIMALE. In an aggregate query using max(), SQLite takes the other columns from
            // the row that holds the maximum, so PESO_TOT, DATA and _id describe the best set.
            c = db.rawQuery("SELECT DIARIO_ESERCIZI._id AS _id, DIARIO_SCHEDA.PRG_DIARIO, RISORSA, DATA, DIARIO_SERIE.NUM_RIP AS RIP, DIARIO_SERIE.PESO_KG AS PESO, max(MASSIMALE) AS MASSIMALE, DIARIO_SERIE.PESO_TOT "
                    + "FROM DIARIO_SERIE "
                    + "LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) "
                    + "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) "
                    + "WHERE CAST(DIARIO_SERIE.NUM_RIP AS INTEGER) <=12 "
                    + "AND MASSIMALE > 0 "
                    + "AND RISORSA = ? "
                    + "AND CAST(DIARIO_SERIE.NUM_RIP AS INTEGER) = " + rip + " "
                    + "GROUP BY RISORSA, DIARIO_SERIE.NUM_RIP "
                    + "ORDER BY RISORSA, CAST(DIARIO_SERIE.NUM_RIP AS INTEGER)", new String[] { esercizio.getRISORSA() });
            if (c.moveToFirst())
            {
                // The value shown is the set's PESO_TOT, not the MASSIMALE used to pick the set.
                reale[rip - 1] = c.getString(c.getColumnIndex("PESO_TOT"));
                String miglioreData = c.getString(c.getColumnIndex("DATA"));
                realeDes[rip - 1] =DataFormattata.dataEstesa(miglioreData, ctx);
                prgDiariEser[rip - 1] = c.getInt(c.getColumnIndex("_id"));
            }
            c.close();
        }
    }

    private void apriDiario(int pos)
    {
        Intent intent;

        // Rows with no logged set do nothing when tapped.
        if (prgDiariEser[pos] != -1)
        {
            Cursor c = db.rawQuery("SELECT * FROM DIARIO_ESERCIZI WHERE _id = " + prgDiariEser[pos], null);
            if (c.moveToFirst())
            {
                esercizioDiario.val(c);
            }
            c.close();

            // PRG_DIARIO links the diary entry to its sheet. The series screen opens only when
            // that sheet row exists, and it receives both objects as extras.
            c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE PRG_DIARIO = ?", new String[] { String.valueOf(esercizioDiario.getPRG_DIARIO()) });
            if (c.moveToFirst())
            {
                schedaDiario.val(c);
                c.close();
                intent = new Intent(ctx, DiarioSerieLista.class);
                intent.putExtra("schedaDiario", schedaDiario);
                intent.putExtra("esercizioDiario", esercizioDiario);
                startActivity(intent);
            }
            else
            {
                c.close();
            }
        }
    }
}
