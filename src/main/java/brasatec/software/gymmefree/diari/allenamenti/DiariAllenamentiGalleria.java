/*
 * Lists the diary rows that have a front or back photo, newest first, and opens a diary's tabs
 * when a row is clicked. onCreate sets the orientation from Opzioni before the layout is inflated,
 * and init applies the font and opens a writable database. Each onResume sets the titles again and
 * reloads the cursor through caricaLista. onDestroy closes the cursor, then the database, then the
 * helper.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class DiariAllenamentiGalleria extends ListActivity {

    //database
    private GymmeDB              sqliteHelper;
    private SQLiteDatabase       db;

    //cursori e adapter
    private Cursor cGalleria;
    private DiariAllenamentiGalleriaAdapter lista;

    //appoggio
    private SchedaDiario schedaDiario = new SchedaDiario();

    private Opzioni opzioni;

    //schermata
    private View schermata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //impostazioni
        opzioni = new Opzioni(this);
        // Orientation is requested before setContentView, so the layout is inflated in the chosen
        // orientation.
        setRequestedOrientation(opzioni.orientamentoLayoutParametro());

        setContentView(R.layout.lista);

        init();
        bundle();
        initVal();

    }




    private void init() {

        schermata = findViewById(R.id.llMaschera);

        //imposta il font sulla maschera
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        sqliteHelper    = new GymmeDB(this);
        db              = sqliteHelper.getWritableDatabase();
    }


    private void bundle() {

    }

    /**
     * Called from both onCreate and onResume, so the title and photo-gallery subtitle are set
     * again on every resume.
     */
    private void initVal() {

        setTitle(getString(R.string.diari_allenamenti));
        getActionBar().setSubtitle(getString(R.string.galleria_foto_fronte_retro));
    }



    private void caricaLista() {
        Cursor cPrecedente = cGalleria;
        // In SQLite, NULL <> '' is not true. A row is listed only if at least one photo column
        // holds a non-empty, non-null value.
        cGalleria =  db.rawQuery("SELECT _id, DATA, FOTO_FRONTE, FOTO_RETRO FROM DIARIO_SCHEDA WHERE FOTO_FRONTE <> '' OR FOTO_RETRO <> '' ORDER BY DATA DESC",null);

        // The new adapter is set before the previous cursor is closed, so the list never shows a
        // closed cursor.
        lista 	        		= new DiariAllenamentiGalleriaAdapter(this, cGalleria);
        setListAdapter(lista);
        if (cPrecedente != null) {
            cPrecedente.close();
        }

        registerForContextMenu(getListView());

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position,long id) {
        super.onListItemClick(l, v, position, id);

        // id is the _id of the clicked row, selected in caricaLista. Its full row is loaded the
        // same way the diary list fragment does it.
        Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = " + (int) id, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            schedaDiario.val(c);
        }
        c.close();

        Intent i = new Intent(this, DiarioAllenamentoTab.class);
        i.putExtra("datiSchedaDiario", schedaDiario);
        startActivity(i);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cursor is closed before the database and helper it was read from.
        if(cGalleria != null){
            cGalleria.close();
        }

        db.close();
        sqliteHelper.close();

    }

    @Override
    protected void onResume() {
        super.onResume();
        initVal();
        caricaLista();
    }
}
