/*
 * Lists workout diary rows from DIARIO_SCHEDA, newest first, and runs actions on them.
 * onCreateView calls init, which opens a writable database and sets up the row-delete animation.
 * onResume reloads the cursor with caricaDiari and scrolls back to the position saved by the last
 * click. A long press stores the row's _id in schedaDiario and its view in item, and the context
 * actions read both later. Every change runs SQL and then requery on cursorDiari. The static
 * confirmation dialogs call back into this fragment through getTargetFragment.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.esecuzioneallenamento.SchedeListaEsecuzione;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

public class DiariAllenamentiF extends ListFragment {

    /**
     * Opened in init and closed in onDestroy; this one connection serves every query, update and
     * delete in the fragment.
     */
    private GymmeDB              sqliteHelper;
    private SQLiteDatabase       db;
    // cursori per i database
    private Cursor cursorDiari;
    // adapter listviews
    private DiariAllenamentiAdapter listaDiari;

    /**
     * Shared state: a click fills it from a full row, a long press sets only its _id, and a new
     * empty diary replaces it. The context actions and onAnimationEnd all use get_id from it.
     */
    private SchedaDiario schedaDiario = new SchedaDiario();
    /**
     * Appended after ORDER BY in caricaDiari; as a single space it adds nothing to the query.
     */
    private String filtroDiari        = " ";

    private Context ctx;

    // view della riga selezionata nel menu contestuale
    private View item;
    /**
     * Delete animation for the long-pressed row; the row is removed from the database only when it
     * ends.
     */
    private Animation itemDelete;

    // passaggio di parametri tra schermate
    private Bundle bundle = new Bundle();

    // dati appoggio
    private AllenamentoDTO all = new AllenamentoDTO();
    /**
     * Both this and all are filled by infoAllenamentoAttivo and infoProssimaScheda, then passed as
     * extras to SchedeListaEsecuzione.
     */
    private Scheda scheda = new Scheda();
    /**
     * Root view llMaschera, given to Util.condividiScreenshot by the screenshot menu item.
     */
    private View schermata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.lista, container, false);

            //init
            init(v);

            return v;
    }


    /**
     * Runs on every onCreateView, so each new view opens a fresh helper and database. It uses the
     * application context, which stays valid apart from the activity.
     */
    private void init(View v) {

        //inflazione menu
        setHasOptionsMenu(true);

        //context
        ctx                        = getActivity().getApplicationContext();

        //schermata x screenshot
        schermata = v.findViewById(R.id.llMaschera);

        //database
        sqliteHelper   = new GymmeDB(ctx);
        // Writable because this fragment runs UPDATE and DELETE statements on the diary table.
        db             = sqliteHelper.getWritableDatabase();
      
        //item animation
        itemDelete = Util.animItemDelete(ctx);
        itemDelete.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Deletes the id that the last long press stored. The row is therefore removed
                // from the database only after its animation has finished.
                eliminaVoceDiario(schedaDiario.get_id());
            }
        });
    }

    
    
    /**
     * The new cursor and adapter are installed before the old cursor is closed, so the list is
     * never bound to a closed cursor. The context menu is registered again on the list each time.
     */
    private void caricaDiari(){

        Cursor cursorPrecedente = cursorDiari;
        cursorDiari = db.rawQuery("SELECT * FROM DIARIO_SCHEDA ORDER BY DATA DESC " + filtroDiari, null);

        listaDiari = new DiariAllenamentiAdapter(ctx, cursorDiari);
        setListAdapter(listaDiari);
        if(cursorPrecedente != null){
            cursorPrecedente.close();
        }

        registerForContextMenu(getListView());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // onResume reads this to scroll back. The same bundle later becomes the export dialog's
        // arguments, so this key travels there too.
        bundle.putInt("posizione", position);

        // If no row matches, schedaDiario keeps whatever values it held before and is still sent
        // to the tab.
        Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = " +(int) id, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            schedaDiario.val(c);
        }
        c.close();

        Intent i = new Intent(ctx, DiarioAllenamentoTab.class);
        // Passing the object as an extra requires SchedaDiario to be Serializable or Parcelable.
        i.putExtra("datiSchedaDiario", schedaDiario);
        startActivity(i);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.diari_allenamento, menu);

        // The cast holds because context menus are registered only on this list view.
        AdapterView.AdapterContextMenuInfo rigaSelezionata 	= (AdapterView.AdapterContextMenuInfo) menuInfo;

        menu.setHeaderTitle(getString(R.string.diari_allenamenti));

        //memorizza parametri
        schedaDiario.set_id((int) rigaSelezionata.id);
        // The row view is kept so ConfermaElimina can run the delete animation on it.
        item = rigaSelezionata.targetView;

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Three menu resources are merged into the same options menu.
        inflater.inflate(R.menu.nuovo_diario_manuale_ab, menu);
        inflater.inflate(R.menu.calendario_ab, menu);
        inflater.inflate(R.menu.diari_allenamento_ab, menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // True for the three handled items; other items are passed to super.
        boolean val = true;
        switch (item.getItemId()) {
            case R.id.esportato: {
                marcaEsportato();
                break;
            }
            case R.id.non_esportato: {
                marcaNonEsportato();
                break;
            }
            case R.id.elimina: {
                confermaEliminazione();
                break;
            }
            default: {
                val = super.onContextItemSelected(item);
            }
        }
        return val;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean vais = true;

        switch (item.getItemId()) {
            case R.id.nuovo_diario_manuale: {
                inserimentoManualeDiarioVuoto();
                break;
            }
            case R.id.nuovo_diario_scheda: {
                inserimentoManualeDiario();
                break;
            }
            case R.id.export: {
                exportCsv();
                break;
            }
            case R.id.eliminaEsportati: {
                confermaEliminazioneEsportati();
                break;
            }
            case R.id.tutti_export: {
                marcaTuttiEsportati();
                break;
            }
            case R.id.tutti_non_export: {
                marcaTuttiNonEsportati();
                break;
            }
            case R.id.galleria: {
                galleria();
                break;
            }
            case R.id.calendario: {
                calendario();
                break;
            }
            case R.id.invia_screenshot: {
                Util.condividiScreenshot(schermata, this.getClass().toString(), ctx);
                break;
            }
            default: {
                vais = super.onOptionsItemSelected(item);
            }
        }
        return vais;
    }

    private void galleria() {
        Intent i = new Intent(ctx, DiariAllenamentiGalleria.class);
        startActivity(i);
    }

    /**
     * A fresh SchedaDiario replaces the shared one; nuovo gets the database and context, and the
     * result is then opened in the diary tab.
     */
    private void inserimentoManualeDiarioVuoto(){
        schedaDiario = new SchedaDiario();
        schedaDiario.nuovo(db, ctx);
        Intent i = new Intent(ctx, DiarioAllenamentoTab.class);
        i.putExtra("datiSchedaDiario", schedaDiario);
        startActivity(i);
    }

    /**
     * Finds the active training and its next sheet first, then opens the sheet list with
     * TIPO_GESTIONE "PICK" so a sheet can be chosen.
     */
    private void inserimentoManualeDiario(){
        infoAllenamentoAttivo(all);
        infoProssimaScheda(all, scheda);
        Intent i = new Intent(ctx, SchedeListaEsecuzione.class);
        i.putExtra("scheda", scheda);
        i.putExtra("allenamento", all);
        i.putExtra("TIPO_GESTIONE", "PICK");
        startActivity(i);
    }

    private void infoAllenamentoAttivo(AllenamentoDTO all){

        // FLG_ATTIVO DESC puts the active training first, and only that first row is read. If the
        // table is empty, all keeps its earlier values.
        Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI ORDER BY FLG_ATTIVO DESC", null);

        if(c.moveToFirst()){
            all.val(c);
        }
        c.close();
    }

    private void infoProssimaScheda(AllenamentoDTO all, Scheda scheda){

        // Only the first row with FLG_DONE=1 is read; ultimaFatta stays 0 when no sheet is marked
        // done.
        Cursor ultima = db.rawQuery("SELECT PRG_SCHEDA FROM ALLENAMENTI_SCHEDE " +
                        "WHERE PRG_ALL = '"+all.getPRG_ALL()+"' " +
                        "AND FLG_DONE=1", null);
        int ultimaFatta         = 0;

        if(ultima.moveToFirst()){
            ultimaFatta         = ultima.getInt(ultima.getColumnIndex("PRG_SCHEDA"));
        }
        ultima.close();


        Cursor totSchede = db.rawQuery("SELECT PRG_SCHEDA FROM ALLENAMENTI_SCHEDE " +
                "WHERE PRG_ALL = '"+all.getPRG_ALL()+"'", null);
        // The row count gives the number of sheets in this training.
        int numTotaleSchede     = totSchede.getCount();
        totSchede.close();



        // dopo l'ultima scheda si riparte dalla prima
        int prossimaScheda      = 1;

        // With 3 sheets: last done 2 gives 3, last done 3 gives 1, and none done (0) gives 1.
        if(ultimaFatta != numTotaleSchede){
            prossimaScheda      = ultimaFatta+1;
        }

        Cursor prossima = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE " +
                "WHERE PRG_ALL = '"+all.getPRG_ALL()+"' " +
                "AND PRG_SCHEDA = "+prossimaScheda, null);

        // If no sheet has that number, scheda keeps its earlier values.
        if(prossima.moveToFirst()){

            scheda.valorizzaDati(prossima);
        }
        prossima.close();
    }

    private void calendario() {
        Calendar oggi = Calendar.getInstance();

        Intent i = new Intent(ctx, CalendarioAllenamenti.class);
        // Calendar.MONTH is zero-based and no field is padded, so January with day 5 gives a
        // string like YYYY-0-5.
        i.putExtra("date", oggi.get(Calendar.YEAR)+"-"+oggi.get(Calendar.MONTH)+"-"+oggi.get(Calendar.DAY_OF_MONTH));
        startActivity(i);
    }


    private void confermaEliminazioneEsportati() {


        //istanza dialogo
        DialogFragment newFragment = new ConfermaEliminaTutti().newInstance();
        // The target fragment lets the dialog call eliminaDiariEsportati on this instance; request
        // code 0 is not read.
        newFragment.setTargetFragment(this, 0);
        int style = DialogFragment.STYLE_NORMAL,
        theme = newFragment.getTheme();
        newFragment.setStyle(style, theme);
        newFragment.setCancelable(true);
        newFragment.show(getFragmentManager(), "ELIMINA");


    }

    /**
     * Yes deletes every diary marked exported; No only closes the dialog. newInstance is an
     * instance method, so callers create a throwaway instance to call it.
     */
    public static class ConfermaEliminaTutti extends DialogFragment{

        public ConfermaEliminaTutti newInstance(){
            return new ConfermaEliminaTutti();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The cast requires the dialog to be shown through confermaEliminazioneEsportati,
            // which sets this fragment as target.
            final DiariAllenamentiF f = (DiariAllenamentiF) getTargetFragment();
            builder.setMessage(getString(R.string.warning_elimina_diari_esportati)).setTitle(getString(R.string.elimina))
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            f.eliminaDiariEsportati();
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            return builder.create();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The cursor is closed before the database and helper it came from.
        if(cursorDiari != null){
            cursorDiari.close();
        }

        db.close();
        sqliteHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        caricaDiari();


        // The post defers setSelection until the list has laid out the new adapter. With no click
        // yet, getInt returns 0 and the list starts at the top.
        getListView().post(new Runnable() {

            @Override
            public void run() {
                getListView().setSelection(bundle.getInt("posizione"));
            }
        });

    }


    private void marcaTuttiEsportati() {
        // '1' is the value the adapter shows as "E" and the value eliminaDiariEsportati deletes.
        db.execSQL("UPDATE DIARIO_SCHEDA SET IND_STATO_EXPORT ='1'");
        // requery reloads the current cursor, so the list shows the change without building a new
        // adapter.
        cursorDiari.requery();
    }

    private void marcaTuttiNonEsportati() {
        db.execSQL("UPDATE DIARIO_SCHEDA SET IND_STATO_EXPORT ='0'");
        cursorDiari.requery();
    }

    private void marcaEsportato(){
        // Acts on the _id stored by the last long press.
        db.execSQL("UPDATE DIARIO_SCHEDA SET IND_STATO_EXPORT ='1' WHERE _id ="+schedaDiario.get_id());
        cursorDiari.requery();
    }

    private void marcaNonEsportato(){
        db.execSQL("UPDATE DIARIO_SCHEDA SET IND_STATO_EXPORT ='0' WHERE _id ="+schedaDiario.get_id());
        cursorDiari.requery();
    }

    private void confermaEliminazione(){


        //istanza dialogo
        DialogFragment newFragment = new ConfermaElimina().newInstance();
        newFragment.setTargetFragment(this, 0);
        Bundle args = new Bundle();
        // The _id goes into the arguments so the dialog can still delete after being recreated,
        // when item and schedaDiario belong to a new fragment instance.
        args.putInt("_id", schedaDiario.get_id());
        newFragment.setArguments(args);
        int style = DialogFragment.STYLE_NORMAL,
        theme = newFragment.getTheme();
        newFragment.setStyle(style, theme);
        newFragment.setCancelable(true);
        newFragment.show(getFragmentManager(), "ELIMINA");

    }

    /**
     * Confirms a single delete. OK starts the row animation and the actual delete happens in
     * onAnimationEnd; if the row view is gone after re-creation, the delete runs directly.
     */
    public static class ConfermaElimina extends DialogFragment{

        public ConfermaElimina newInstance(){
            return new ConfermaElimina();
        }



        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final DiariAllenamentiF f = (DiariAllenamentiF) getTargetFragment();
            builder.setMessage(getString(R.string.warning_elimina_diario)).setTitle(getString(R.string.elimina))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (f.item != null) {
                                f.item.startAnimation(f.itemDelete);
                            } else {
                                // Uses the id from the arguments instead of the target fragment's
                                // schedaDiario, which may have been reset by re-creation.
                                f.eliminaVoceDiario(getArguments().getInt("_id"));
                            }
                        }
                    }).setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            return builder.create();
        }
    }

    private void eliminaVoceDiario(int idVoceDiario) {
        // The where clause is built from the int id, so exactly the one row with that _id is
        // removed.
        db.delete("DIARIO_SCHEDA", "_id=" + idVoceDiario, null);
        cursorDiari.requery();
    }

    private void eliminaDiariEsportati() {
        db.delete("DIARIO_SCHEDA", "IND_STATO_EXPORT = '1'", null);
        cursorDiari.requery();
    }


    /**
     * Builds an export query that joins each diary's exercises and their series.
     * ExportCsv.colonneInLingua rewrites the select list using campi and alias, so column headers
     * follow the device language. The query is handed to DialogoExportCsvF, which receives it in
     * its arguments.
     */
    private void exportCsv() {

        String filtroEsportati = "";


        //campi della query
        String selectDiari = "SELECT "
                + "DIARIO_SCHEDA.DATA , "
                + "DIARIO_SCHEDA.DES_ALL , "
                + "DIARIO_SCHEDA.DES_SCHEDA , "
                + "TMP_DURATA_EFFETTIVA_DES , "
                + "ROUND(KCAL_SCHEDA,1) , "
                + "DIARIO_ESERCIZI.PRG_ESER , "
                + "DES_ESER , "
                + "PRG_SERIE , "
                + "DIARIO_SERIE.NUM_RIP , "
                + "PESO_KG , "
                + "DIARIO_SERIE.TMP_REC , "
                + "DIARIO_SERIE.PESO_TOT"
                + " FROM "
                + "DIARIO_ESERCIZI LEFT JOIN "
                + "DIARIO_SCHEDA "
                + "ON (DIARIO_ESERCIZI.PRG_DIARIO=DIARIO_SCHEDA.PRG_DIARIO) "
                + "LEFT JOIN "
                + "DIARIO_SERIE "
                + "ON (DIARIO_ESERCIZI.PRG_DIARIO=DIARIO_SERIE.PRG_DIARIO"
                + " AND DIARIO_ESERCIZI.PRG_ESER=DIARIO_SERIE.PRG_ESER "
                + ")";

        //selezione campi esportati
        String campi = " "
                + "DIARIO_SCHEDA.DATA ; "
                + "DIARIO_SCHEDA.DES_ALL ; "
                + "DIARIO_SCHEDA.DES_SCHEDA ; "
                + "TMP_DURATA_EFFETTIVA_DES ; "
                + "ROUND(KCAL_SCHEDA,1) ; "
                + "DIARIO_ESERCIZI.PRG_ESER ; "
                + "DES_ESER ; "
                + "PRG_SERIE ; "
                + "DIARIO_SERIE.NUM_RIP ; "
                + "PESO_KG ; "
                + "DIARIO_SERIE.TMP_REC ; "
                + "DIARIO_SERIE.PESO_TOT ";

        //alias nella lingua corrente del dispositivo
        String alias = " "
                + "DIARIO_SCHEDA.DATA as [" + getString(R.string.data) + "] ; "
                + "DIARIO_SCHEDA.DES_ALL as [" + getString(R.string.allenamento) + "] ; "
                + "DIARIO_SCHEDA.DES_SCHEDA as [" + getString(R.string.scheda) + "] ; "
                + "TMP_DURATA_EFFETTIVA_DES as [" + getString(R.string.durata) + "] ; "
                + "ROUND(KCAL_SCHEDA,1) as [" + getString(R.string.kcal) + "] ; "
                + "DIARIO_ESERCIZI.PRG_ESER as [" + getString(R.string.n) + "] ; "
                + "DES_ESER as [" + getString(R.string.esercizio) + "] ; "
                + "PRG_SERIE as [" + getString(R.string.serie) + "] ; "
                + "DIARIO_SERIE.NUM_RIP as [" + getString(R.string.rip) + "] ; "
                + "PESO_KG as [" + getString(R.string.peso) + "] ; "
                + "DIARIO_SERIE.TMP_REC as [" + getString(R.string.rec_min) + "] ; "
                + "DIARIO_SERIE.PESO_TOT as [" + getString(R.string.peso) + "] ";

        //costruzione nuova query con i campi nella lingua corrente
        ExportCsv csv   = new ExportCsv(ctx);
        // The LEFT JOINs keep exercises without series, and PRG_SERIE NOT NULL then drops them, so
        // each exported line is one series. Lines are ordered by date, diary, exercise and series.
        selectDiari     = csv.colonneInLingua(selectDiari, campi, alias) + filtroEsportati
                + " WHERE PRG_SERIE NOT NULL ORDER BY DATA, DIARIO_SCHEDA.PRG_DIARIO,DIARIO_ESERCIZI.PRG_ESER,PRG_SERIE";

        //istanza dialogo
        DialogFragment newFragment = new DialogoExportCsvF().newInstance();
        int style = DialogFragment.STYLE_NORMAL,
        theme = newFragment.getTheme();

        bundle.putString("selectSql", selectDiari);
        // TIPO "ALL" travels with the SQL in the same arguments bundle.
        bundle.putString("TIPO", "ALL");
        newFragment.setArguments(bundle);
        newFragment.setStyle(style, theme);
        newFragment.setCancelable(true);
        newFragment.show(getFragmentManager(), "CSV");

    }

  
    public static DiariAllenamentiF newInstance(){
            DiariAllenamentiF f = new DiariAllenamentiF();
            return f;
    }

}
