/*
 * Shows the list of sets stored in ALLENAMENTI_SERIE for one exercise and lets the user add a set,
 * open the sets as tabs, or edit the exercise. The exercise arrives serialized in the intent, and
 * onCreate must call init before bundle because bundle reads through the database that init opens.
 * caricaSerie runs in onCreate and again in onResume, so the list reloads whenever the screen
 * returns from the edit or tab screens. The same database handle is passed to All3SerieAdapter,
 * and whenever the user leaves the screen the plan duration is recalculated.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

public class All3Serie extends ListActivity {

    /**
     * Elenco delle serie di un singolo esercizio del piano di allenamento.
     */
    private SQLiteDatabase db;
    private GymmeDB sqliteHelper;
    private Cursor cursorSerie;
    private All3SerieAdapter listaSerie;
    private View schermata;
    private Serie serie;
    private DurataScheda durataScheda;
    /**
     * Filled in bundle from the exercise's plan id; only its progressive number and description
     * are used, in the subtitle.
     */
    private Scheda scheda = new Scheda();
    private ActionBar ab;
    private Esercizio eser = new Esercizio();
    /**
     * True only until the first caricaSerie, so the layout animation is installed once and later
     * reloads do not replay it.
     */
    private boolean animaLista = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all3serie);
        // init opens db, which bundle and every later step use, so it must run first.
        init();
        bundle();
        initVal();
        caricaSerie();
        registerForContextMenu(getListView());
    }

    private void init() {
        ab = getActionBar();
        schermata = findViewById(R.id.llMaschera);
        sqliteHelper = new GymmeDB(this);
        db = sqliteHelper.getWritableDatabase();
        serie = new Serie(this);
        durataScheda = new DurataScheda(this);
    }

    private void bundle() {
        // The launching intent must carry an Esercizio under "DatiEsercizio"; getExtras() returns
        // null when there are no extras, and this line then fails.
        eser = (Esercizio) getIntent().getExtras().getSerializable("DatiEsercizio");
        eser.valDatiEsterni(db, this);
        scheda.val(eser.get_id_scheda(), this);
    }

    public void editEsercizio(View v) {
        // edit esercizio
        Intent i = new Intent(All3Serie.this, AllenamentoEsercizioEdit.class);
        eser.setTIPO_GESTIONE("EDIT");
        i.putExtra("DatiEsercizio", eser);
        startActivity(i);
    }

    private void initVal() {
        setTitle(eser.getPRG_ESER() + " " + eser.getDES_ESER());
        ab.setSubtitle(Esercizio.desSerieRip(this, eser.get_id()) + " - " +
                scheda.getPRG_SCHEDA() + " " + scheda.getDES_SCHEDA());
    }

    private void caricaSerie() {
        // The old adapter is detached from the list before its cursor is closed, so the ListView
        // never draws from a closed cursor.
        if (listaSerie != null) {
            setListAdapter(null);
            listaSerie.righeSerie.close();
            listaSerie = null;
        }
        if (cursorSerie != null) {
            cursorSerie.close();
        }
        // Sorting by PRG_SERIE makes list position p match set p+1, which onListItemClick relies
        // on while the progressive numbers run 1, 2, 3 without gaps.
        cursorSerie = db.rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " +
                eser.get_id() + " ORDER BY PRG_SERIE", null);
        // With zero rows no adapter is built, and the list stays without one.
        if (cursorSerie.getCount() > 0) {
            cursorSerie.moveToFirst();
            listaSerie = new All3SerieAdapter(this, cursorSerie, eser, ab,
                    scheda.getPRG_SCHEDA() + " " + scheda.getDES_SCHEDA(), db);
            setListAdapter(listaSerie);
        }
        if (animaLista) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
                    R.anim.listlayout_controller);
            getListView().setLayoutAnimation(controller);
            animaLista = false;
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent b = new Intent(All3Serie.this, All3SerieTab.class);
        b.putExtra("eser", eser);
        // Position 0 sends prgSerie 1, and All3SerieTab opens tab prgSerie - 1.
        b.putExtra("prgSerie", position + 1);
        startActivity(b);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recalculating here keeps the plan duration current after changes made on this screen.
        durataScheda.ricalcola(eser.get_id_scheda());
    }

    private void nuovaSerie() {
        ContentValues cv = new ContentValues();
        cv.put("_id_esercizio", eser.get_id());
        cv.put("_id_scheda", eser.get_id_scheda());
        cv.put("_id_all", eser.get_id_all());
        cv.put("PRG_ALL", eser.getPRG_ALL());
        cv.put("PRG_SCHEDA", eser.getPRG_SCHEDA());
        cv.put("PRG_ESER", eser.getPRG_ESER());
        cv.put("PRG_SERIE", sqliteHelper.prossimoPrgSerie(eser.get_id()));
        cv.put("PESO_KG", eser.getPESO_KG());
        cv.put("NUM_RIP", eser.getNUM_RIP());
        // The reps go into both NUM_RIP and NUM_RIP_ORI, and the adapter shows NUM_RIP_ORI, so a
        // new row shows the exercise's default reps.
        cv.put("NUM_RIP_ORI", eser.getNUM_RIP());
        cv.put("TMP_REC", eser.getTMP_REC());
        cv.put("IND_VAR", "");
        cv.put("VAL_PASSO", eser.getVAL_PASSO());
        cv.put("IND_TIPOATTREZZO", eser.getIND_TIPOATTREZZO());
        cv.put("FLG_TEMP", 0);
        db.insert("ALLENAMENTI_SERIE", null, cv);
        // caricaSerie reloads the cursor and adapter so the inserted row appears without
        // recreating the screen.
        caricaSerie();
        durataScheda.ricalcola(eser.get_id_scheda());
        // Rebuilt the same way as in initVal so that the set count in the subtitle includes the
        // new row.
        ab.setSubtitle(Esercizio.desSerieRip(this, eser.get_id()) + " - " +
                scheda.getPRG_SCHEDA() + " " + scheda.getDES_SCHEDA());
        Toast.makeText(All3Serie.this, getString(R.string.serie_aggiunta),
                Toast.LENGTH_LONG).show();
    }

    public void nuovo(View v) {
        // controllo se è un esercizio "cardio"
        if (eser.cardio(db)) {
            Toast.makeText(this, getString(R.string.serie_cardio), Toast.LENGTH_LONG).show();
        } else {
            nuovaSerie();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's cursor is the same object as cursorSerie; the helper is closed last, after
        // the database handle it produced.
        if (cursorSerie != null) {
            cursorSerie.close();
            if (listaSerie != null) {
                listaSerie.righeSerie.close();
            }
            serie.chiudiDb();
        }
        db.close();
        sqliteHelper.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        caricaSerie();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.nuovo_ab, menu);
        // All three menu resources are inflated into one menu, and their item ids are dispatched
        // in onMenuItemSelected.
        mi.inflate(R.menu.modifica_ab, menu);
        mi.inflate(R.menu.condividi, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean retval;
        switch (item.getItemId()) {
            case R.id.modifica:
                modificaEsercizio();
                retval = true;
                break;
            case R.id.nuovo:
                // nuovo ignores its View argument, so null is passed from the menu path.
                nuovo(null);
                retval = true;
                break;
            case R.id.invia_screenshot:
                Util.condividiScreenshot(schermata, getClass().toString(), this);
                retval = true;
                break;
            default:
                retval = super.onMenuItemSelected(featureId, item);
        }
        return retval;
    }

    /**
     * Menu path for editing; it sets TIPO_GESTIONE to EDIT on the shared eser before sending it,
     * as editEsercizio does for the button.
     */
    private void modificaEsercizio() {
        // edit esercizio
        Intent i = new Intent(All3Serie.this, AllenamentoEsercizioEdit.class);
        eser.setTIPO_GESTIONE("EDIT");
        i.putExtra("DatiEsercizio", eser);
        startActivity(i);
    }
}
