/*
 * Lists every logged set of one exercise from the SQLite diary tables, newest session first, with
 * a legend of the exercise's best and average one-rep max above the list. onCreateView runs init,
 * bundle, caricaDiari and legenda in that order, because the query and the legend need both the
 * open database and the "esercizio" argument. onListItemClick stores the tapped position in the
 * arguments Bundle and opens that set's diary session. onResume reloads the list and legend and
 * scrolls back to the stored position. The database and the list cursor live in fields and are
 * closed in onDestroy.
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
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.util.Util;

public class StoricoSerieF extends ListFragment {

    private Context ctx;
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;

    private Esercizio esercizio = new Esercizio();
    private SchedaDiario datiSchedaDiario = new SchedaDiario();
    private Bundle bundle = new Bundle();
    private Cursor cursorDiari;

    private StoricoSerieAdapter listaDiari;

    private TextView tvMigliore, tvMedia, iconaMigliore, iconaMeno, iconaPiu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.storico_serie_f, container, false);

        init(v);
        bundle();
        caricaDiari();
        legenda();

        // The position lives in the arguments Bundle, which the fragment keeps across recreation;
        // getInt falls back to 0 when nothing was stored.
        if (savedInstanceState != null) {
            // the fragment's view is not attached yet, so post on the inflated view
            v.post(new Runnable() {
                @Override
                public void run() {
                    getListView().setSelection(bundle.getInt("posizione"));
                }
            });
        }

        return v;
    }

    private void init(View v) {
        ctx = getActivity().getApplicationContext();
        Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
        // init runs on every onCreateView, so this check keeps one helper and connection per
        // fragment instance instead of opening another each time the view is rebuilt.
        if (sqliteHelper == null) {
            sqliteHelper = new GymmeDB(ctx);
            db = sqliteHelper.getWritableDatabase();
        }

        tvMigliore = (TextView) v.findViewById(R.id.tvMigliore);
        tvMedia = (TextView) v.findViewById(R.id.tvMedia);
        iconaMigliore = (TextView) v.findViewById(R.id.iconaMigliore);
        iconaMigliore.setTypeface(Util.fontIcone(ctx));
        iconaMeno = (TextView) v.findViewById(R.id.iconaMeno);
        iconaMeno.setTypeface(Util.fontIcone(ctx));
        iconaPiu = (TextView) v.findViewById(R.id.iconaPiu);
        iconaPiu.setTypeface(Util.fontIcone(ctx));
    }

    private void bundle() {
        // This is the arguments object itself, so the "posizione" written later by onListItemClick
        // is the value onResume reads back; setArguments must have supplied "esercizio" before the
        // view is created.
        bundle = getArguments();
        esercizio = (Esercizio) bundle.getSerializable("esercizio");
    }

    private void caricaDiari() {

        // The old cursor stays open until the new adapter is installed, so the list never holds a
        // closed cursor.
        Cursor cursorPrecedente = cursorDiari;
        // ICONA marks each set: a star when its max equals the record, the upward icon when it is
        // at or above the mean, the inverted one below it. With no record row, ifnull turns both
        // to 0, so a max of 80 gets the upward icon. The icon strings are spliced in as SQL
        // literals and must contain no single quote. Rows sort by date descending, then exercise
        // order, then set number.
        cursorDiari = db.rawQuery("SELECT DIARIO_SERIE._id, DIARIO_SCHEDA.DATA, DIARIO_SERIE.PRG_SERIE, DIARIO_SERIE.MASSIMALE, DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA, TIPI_ATTREZZO.AGGIUNGI_MASSA, " +
                "DIARIO_SERIE.TMP_REC, DIARIO_SERIE.NUM_RIP, DIARIO_SERIE.PESO_KG, DIARIO_SERIE.IND_VAR, DIARIO_ESERCIZI.IND_TIPOATTREZZO, " +
                "DIARIO_ESERCIZI.RISORSA, ESERCIZI.UM1, ESERCIZI.UM2, ESERCIZI.UM3, DIARIO_SERIE.UM1VAL, DIARIO_SERIE.UM2VAL, DIARIO_SERIE.UM3VAL, " +
                "ifnull(MASSIMALI_RECORD.RECORD_MASSIMALE,0) AS RECORD_MASSIMALE, ifnull(MASSIMALI_RECORD.PR,0) AS PR, " +
                "ifnull(MASSIMALI_RECORD.MEDIA_MASSIMALE,0) AS MEDIA_MASSIMALE, " +
                "CASE WHEN DIARIO_SERIE.MASSIMALE = ifnull(MASSIMALI_RECORD.RECORD_MASSIMALE,0) THEN '" + ctx.getString(R.string.icona_stella) +
                "' WHEN DIARIO_SERIE.MASSIMALE >= ifnull(MASSIMALI_RECORD.MEDIA_MASSIMALE,0) THEN '" + ctx.getString(R.string.icona_all_piramidale) +
                "' WHEN DIARIO_SERIE.MASSIMALE < ifnull(MASSIMALI_RECORD.MEDIA_MASSIMALE,0) THEN '" + ctx.getString(R.string.icona_all_piramidale_inverso) +
                "' END AS ICONA " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO " +
                "AND DIARIO_ESERCIZI.PRG_ESER = DIARIO_SERIE.PRG_ESER) LEFT JOIN DIARIO_SCHEDA ON DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +
                "LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN ESERCIZI ON ESERCIZI.RISORSA = DIARIO_ESERCIZI.RISORSA " +
                "LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = ESERCIZI.IND_TIPOATTREZZO " +
                "WHERE DIARIO_ESERCIZI.RISORSA = ? " +
                "ORDER BY DIARIO_SCHEDA.DATA DESC, DIARIO_ESERCIZI.PRG_ESER, DIARIO_SERIE.PRG_SERIE",
                new String[] { String.valueOf(esercizio.getRISORSA()) });

        // The adapter also receives whether the exercise counts as cardio, looked up through the
        // same database.
        listaDiari = new StoricoSerieAdapter(ctx, cursorDiari, esercizio.cardio(db));
        setListAdapter(listaDiari);
        if (cursorPrecedente != null)
            cursorPrecedente.close();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Saved here so that onResume, running on return from the opened screen, can scroll back
        // to this row.
        bundle.putInt("posizione", position);

        // dati scheda
        Cursor c = db.rawQuery("SELECT PRG_DIARIO FROM DIARIO_SERIE WHERE _id = " + (int) id, null);
        if (c.moveToFirst()) {
            String s = c.getString(c.getColumnIndex("PRG_DIARIO"));

            Cursor sc = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE PRG_DIARIO = ?", new String[] { String.valueOf(s) });

            if (sc.moveToFirst()) {
                // datiSchedaDiario is a reused field; if either lookup finds no row, the values
                // from an earlier tap, or an empty SchedaDiario, are sent.
                datiSchedaDiario.val(sc);
            }
            sc.close();
        }
        c.close();

        Intent i = new Intent(ctx, DiarioAllenamentoTab.class);
        i.putExtra("datiSchedaDiario", datiSchedaDiario);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the database it reads from.
        if (cursorDiari != null)
            cursorDiari.close();
        db.close();
        sqliteHelper.close();
    }

    /**
     * No arguments are set here; the caller must call setArguments with an "esercizio" entry.
     */
    public static StoricoSerieF newInstance() {
        StoricoSerieF f = new StoricoSerieF();
        return f;
    }

    private void legenda() {
        Cursor c = db.rawQuery("SELECT * FROM MASSIMALI_RECORD WHERE RISORSA = ?", new String[] { String.valueOf(esercizio.getRISORSA()) });
        // Only the first MASSIMALI_RECORD row for the exercise is used; the best line shows the
        // record max followed by its PESO value in parentheses.
        if (c.moveToFirst()) {
            tvMigliore.setText(getString(R.string.migliore) + " " + getString(R.string.una_rip) + " " + c.getString(c.getColumnIndex("RECORD_MASSIMALE")) + "("
                    + c.getString(c.getColumnIndex("PESO")) + ")");
            tvMedia.setText(getString(R.string.media) + " " + getString(R.string.una_rip) + " " + c.getString(c.getColumnIndex("MEDIA_MASSIMALE")));
            iconaMigliore.setText(getString(R.string.icona_stella));
            iconaMeno.setText(getString(R.string.icona_all_piramidale_inverso));
            iconaPiu.setText(getString(R.string.icona_all_piramidale));
        } else {
            // With no record row, all five legend views are hidden.
            tvMigliore.setVisibility(View.GONE);
            tvMedia.setVisibility(View.GONE);
            iconaMigliore.setVisibility(View.GONE);
            iconaMeno.setVisibility(View.GONE);
            iconaPiu.setVisibility(View.GONE);
        }
        c.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        caricaDiari();
        legenda();
        // Posted so the selection is applied after the list has been laid out with the new
        // adapter.
        getListView().post(new Runnable() {
            @Override
            public void run() {
                getListView().setSelection(bundle.getInt("posizione"));
            }
        });
    }
}
