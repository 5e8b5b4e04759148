/*
 * List fragment showing benchmark exercises with their IFMR, plus a header with the average IFMR.
 * onCreateView opens the database in init. initVal then reads the latest body weight in the unit
 * from Opzioni and computes the average. caricaDiari loads the per-exercise cursor into a
 * BenchMarkAdapter. That order matters, because caricaDiari uses pesoCorpo set by initVal. Tapping
 * a row opens EsercizioEdit for that exercise in EDIT mode. The menu shares a screenshot, opens
 * the chart or opens EserciziTab. onDestroy closes the cursor, the database and the helper.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.AnagEsercizio;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.anagrafichedibase.EsercizioEdit;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.grafici.SBarChartBenchMark;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.Util;

public class BenchMarkF extends ListFragment {

    private Cursor c;
    private Context ctx;
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;
    private BenchMarkAdapter lista;

    /**
     * Stays 0 until initVal reads the latest user weight.
     */
    private double pesoCorpo = 0;
    private Opzioni opzioni;
    private View schermata;

    /**
     * Reused for every click; val overwrites its data from the selected row each time.
     */
    private AnagEsercizio anagEsercizio = new AnagEsercizio();
    private TextView tvIfmrMedia;
    private String ifmrMedia;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.benchmark_f, container, false);
        init(v);
        initVal();
        caricaDiari();
        return v;
    }

    private void init(View v) {
        setHasOptionsMenu(true);
        // The application context is used for the database helper, adapter, options and intents.
        ctx = getActivity().getApplicationContext();
        Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
        schermata = v.findViewById(R.id.llMaschera);
        // The null checks keep a single helper and database if the view is created again.
        if (sqliteHelper == null) sqliteHelper = new GymmeDB(ctx);
        opzioni = new Opzioni(ctx);
        if (db == null) db = sqliteHelper.getWritableDatabase();

        tvIfmrMedia = (TextView) v.findViewById(R.id.tvIfmrMedia);
    }

    private void initVal(){
        pesoCorpo = CaricoLavoro.ultimoPesoUtente(db, opzioni.umPeso());
        ifmrMedia = BenchMark.ifmrMedio(db, pesoCorpo);
        ifmrMedia = ctx.getString(R.string.ifmr) + " " + ifmrMedia;
        tvIfmrMedia.setText(ifmrMedia);
    }

    private void caricaDiari() {
        // Closes the previous cursor before replacing it, so reloading does not leave it open.
        if (c != null) c.close();
        c = BenchMark.ifmrEsercizi(db, pesoCorpo);
        lista = new BenchMarkAdapter(ctx, c);
        setListAdapter(lista);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (c != null) c.close();
        db.close();
        sqliteHelper.close();
    }

    public static BenchMarkF newInstance() {
        BenchMarkF f = new BenchMarkF();
        return f;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // id is the row _id from ifmrEsercizi, which is ESERCIZI._id, and it is used to look up
        // ESERCIZI_VIEW.
        impostaDatiPerEsercizioSelezionato((int) id);
        Intent i = new Intent(ctx, EsercizioEdit.class);
        // EDIT tells EsercizioEdit to work on the existing exercise carried in the extra.
        anagEsercizio.setTIPO_GESTIONE("EDIT");
        i.putExtra("DatiAnagraficaEsercizio", anagEsercizio);
        startActivity(i);
    }

    private void impostaDatiPerEsercizioSelezionato(int idAnagraficaEsercizio) {
        Cursor esercizoSelezionato = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + idAnagraficaEsercizio, null);
        esercizoSelezionato.moveToFirst();
        anagEsercizio.val(esercizoSelezionato);
        esercizoSelezionato.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.statgen_ab, menu);
        inflater.inflate(R.menu.nuovo_ab, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the item as handled unless it falls to the superclass.
        boolean z = true;
        switch (item.getItemId()) {
            case R.id.invia_screenshot:
                Util.condividiScreenshot(schermata, this.getClass().toString(), ctx);
                break;
            case R.id.nuovo:
                aggiungiEsercizioAbenchmark();
                break;
            case R.id.statistiche:
                grafico();
                break;
            default:
                z = super.onOptionsItemSelected(item);
                break;
        }
        return z;
    }

    private void grafico() {
        Intent i = new Intent(ctx, SBarChartBenchMark.class);
        // "TUTTO" is passed as the chart's period.
        i.putExtra("periodo", "TUTTO");
        startActivity(i);
    }

    private void aggiungiEsercizioAbenchmark() {
        Intent b = new Intent(ctx, EserciziTab.class);
        // Opens EserciziTab with TIPO_GESTIONE set to ANAGRAFICHE.
        b.putExtra("TIPO_GESTIONE", EserciziTab.ANAGRAFICHE);
        startActivity(b);
    }
}
