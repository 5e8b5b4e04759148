/*
 * Lists the diary entries stored in CAL_ATTIVITA for one date and one user, both taken from the
 * launching intent, and sends each entry to the editor that matches its TIPO. A tap plays an edit
 * animation, and the editor opens when it ends. A long press stores the row's id, type and view,
 * and the delete menu shows a confirmation; confirming plays a delete animation, and when it ends
 * the row is removed from the diary table for that type and the cursor is requeried. The nuovo
 * dialog starts editors in NEW mode for the shown date, or opens a workout diary that is either
 * empty or built from the next sheet of the active training. One writable database opened in
 * onCreate serves every query here and is closed in onDestroy.
 */
package brasatec.software.gymmefree.calendario;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.diari.attivita.DiarioAttivitaEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioMassaEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioMisureEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioPesoEdit;
import brasatec.software.gymmefree.esecuzioneallenamento.SchedeListaEsecuzione;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class CalendarioAttivitaLista extends ListActivity {

    private SQLiteDatabase db;
    private GymmeDB sqliteHelper;
    private Opzioni opzioni;
    /**
     * Cursor over the rows for the date, handed to the adapter and requeried after each delete so
     * the list reflects the removal.
     */
    private Cursor attivita;
    private AdapterListaAttivita lista;
    private Animation itemEdit, itemDelete;
    /**
     * item is the row view last tapped or long-pressed; both animation listeners read its tag, so
     * it must be assigned before either animation starts.
     */
    private View schermata, item;
    private TextView tvNuovo;

    /**
     * dataAttivita is the date string from the "data" extra; it is bound into the list query and
     * converted to a Calendar for every new-entry editor.
     */
    private String dataAttivita, tipoDaEliminare;
    /**
     * idDaEliminare and tipoDaEliminare are filled by onCreateContextMenu and read only when the
     * delete animation ends; idUtente starts at 0 and is overwritten in init.
     */
    private int idDaEliminare, idUtente = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.animMaschere;
        opzioni = new Opzioni(this);
        setRequestedOrientation(opzioni.orientamentoLayoutParametro());
        setContentView(R.layout.calendario_attivita_lista);

        schermata = findViewById(R.id.llMaschera);
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        // Apro DB
        sqliteHelper = new GymmeDB(this);
        // A writable handle is needed because deletes and the empty-diary insert go through this
        // connection or the same helper.
        db = sqliteHelper.getWritableDatabase();

        // init must run before caricaLista, because the query depends on dataAttivita and
        // idUtente, which init reads from the intent.
        init();
        caricaLista();
    }

    private void init() {
        tvNuovo = (TextView) findViewById(R.id.tvNuovo);
        tvNuovo.setTypeface(Util.fontIcone(this));

        itemEdit = Util.animItemEdit(this);
        itemEdit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The row tag is a ContentValues holding the _id and TIPO columns; opening the
                // editor here lets the edit animation finish before the screen changes.
                ContentValues registro = (ContentValues) item.getTag();
                apriGestioneAttivita(registro.getAsInteger("_id"),
                        registro.getAsString("TIPO"));
            }
        });

        itemDelete = Util.animItemDelete(this);
        itemDelete.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Deleting only when the animation ends lets the row visibly animate away first;
                // requery then rebuilds the list without that entry.
                eliminaAttivita(idDaEliminare, tipoDaEliminare);
                attivita.requery();
            }
        });

        // The intent must carry extras, with the date under "data"; the same string is shown
        // spelled out in tvData.
        dataAttivita = (String) getIntent().getExtras().get("data");
        TextView tvData = (TextView) findViewById(R.id.tvData);
        tvData.setText(DataFormattata.dataLetterale(dataAttivita, this));

        // Bundle.getInt returns 0 when the key is absent, so the user id stays 0 if the caller
        // omits it.
        idUtente = getIntent().getExtras().getInt("idUtente");
    }

    private void caricaLista() {

        // Carica lista attivita della data
        attivita = db.rawQuery("SELECT * FROM CAL_ATTIVITA WHERE DATA = ? "
                + "AND " + "_id_utente" + " = "
                + idUtente, new String[] { String.valueOf(dataAttivita) });
        // A managed cursor is deactivated and requeried by the activity along with its lifecycle.
        startManagingCursor(attivita);

        // Crea e carica adapter sulla lista
        lista = new AdapterListaAttivita(this, attivita);
        setListAdapter(lista);

        // Registering the list is what makes a long press open the delete menu built in
        // onCreateContextMenu.
        registerForContextMenu(getListView());
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The tapped view is kept so the edit animation's end callback can read its tag.
        item = v;
        item.startAnimation(itemEdit);
    }

    /**
     * The branches are independent string checks on TIPO; a type none of them matches, such as
     * RECORD, opens nothing.
     */
    private void apriGestioneAttivita(final int id, final String tipo) {
        // Se sessione, estraggo il record di DIARIO_SCHEDA e passo i dati a 
        // DiarioAllenamentoTab
        if (tipo.equals("SESSIONE")) {
            // For a session the entry id is a DIARIO_SCHEDA _id; if no row matches, an unfilled
            // SchedaDiario is still passed to the tab screen.
            Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = "
                    + id, null);
            SchedaDiario datiSchedaDiario = new SchedaDiario();

            if (c.getCount() > 0) {
                c.moveToFirst();
                datiSchedaDiario.val(c);
            }

            c.close();

            Intent i = new Intent(this, DiarioAllenamentoTab.class);
            i.putExtra("datiSchedaDiario", datiSchedaDiario);
            startActivity(i);
        }

        // Apri gestione diario attività generica
        if (tipo.equals("ATTIVITA")) {
            // The generic-activity editor gets only the id and EDIT mode, unlike the measurement,
            // weight and skinfold editors, which also receive idUtente.
            Intent i = new Intent(this, DiarioAttivitaEdit.class);
            i.putExtra("idDiarioAttivita", id);
            i.putExtra("tipoGestione", "EDIT");
            startActivity(i);
        }

        // Apri gestione diario misure
        if (tipo.equals("MISURE")) {
            Intent i = new Intent(this, DiarioMisureEdit.class);
            i.putExtra("idDiarioMisure", id);
            i.putExtra("tipoGestione", "EDIT");
            i.putExtra("idUtente", idUtente);
            startActivity(i);
        }

        // Apri gestione diario peso corporeo
        if (tipo.equals("PESO")) {
            Intent i = new Intent(this, DiarioPesoEdit.class);
            i.putExtra("idDiarioPeso", id);
            i.putExtra("tipoGestione", "EDIT");
            i.putExtra("idUtente", idUtente);
            startActivity(i);
        }

        // Apri gestione diario Pliche
        if (tipo.equals("PLICHE")) {
            // Skinfold entries open DiarioMassaEdit, and the id travels under the "idDiarioPliche"
            // key.
            Intent i = new Intent(this, DiarioMassaEdit.class);
            i.putExtra("idDiarioPliche", id);
            i.putExtra("tipoGestione", "EDIT");
            i.putExtra("idUtente", idUtente);
            startActivity(i);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_elimina, menu);
        menu.setHeaderTitle(getString(R.string.diari));

        // The id, type and view are captured when the menu is built because the delete path runs
        // later, from the dialog and then the animation, and has no row reference of its own.
        AdapterView.AdapterContextMenuInfo rigaSelezionata =
                (AdapterView.AdapterContextMenuInfo) menuInfo;
        ContentValues registro =
                (ContentValues) rigaSelezionata.targetView.getTag();
        idDaEliminare = registro.getAsInteger("_id");
        tipoDaEliminare = registro.getAsString("TIPO");
        item = rigaSelezionata.targetView;

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean eseguito;
        switch (item.getItemId()) {
            case R.id.elimina:
                // Choosing delete only asks for confirmation; nothing is removed at this point.
                dialogoConfermaEliminazione();
                eseguito = true;
                break;
            default:
                eseguito = super.onContextItemSelected(item);
        }
        return eseguito;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean eseguito;
        switch (item.getItemId()) {
            case R.id.invia_screenshot:
                // Shares a screenshot of the root layout, labelled with the class name.
                Util.condividiScreenshot(schermata, getClass().toString(), this);
                eseguito = true;
                break;
            default:
                eseguito = super.onMenuItemSelected(featureId, item);
        }
        return eseguito;
    }

    public void dialogoConfermaEliminazione() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.warning_elimina_diario))
                .setTitle(R.string.elimina)
                .setIcon(android.R.drawable.ic_menu_help)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {}
                        })
                .setPositiveButton(getString(R.string.si),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirming starts the delete animation on the long-pressed row,
                                // and eliminaAttivita runs from its end callback; "no" and cancel
                                // leave everything unchanged.
                                item.startAnimation(itemDelete);
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Maps TIPO to its diary table and deletes the row with that _id; for example, type PESO with
     * id 7 deletes DIARIO_PESO where _id=7. A type not listed deletes nothing.
     */
    private void eliminaAttivita(final int id, final String tipo) {
        // DIARIO_SCHEDA
        if (tipo.equals("SESSIONE")) {
            // Each branch asks the helper for a writable database rather than using the db field.
            sqliteHelper.getWritableDatabase().delete("DIARIO_SCHEDA",
                    "_id" + "=" + id, null);
        }
        // DIARIO_MISURE
        if (tipo.equals("MISURE")) {
            sqliteHelper.getWritableDatabase().delete("DIARIO_MISURE",
                    "_id" + "=" + id, null);
        }
        // DIARIO_PESO
        if (tipo.equals("PESO")) {
            sqliteHelper.getWritableDatabase().delete("DIARIO_PESO",
                    "_id" + "=" + id, null);
        }
        // DIARIO_PLICHE
        if (tipo.equals("PLICHE")) {
            sqliteHelper.getWritableDatabase().delete("DIARIO_PLICHE",
                    "_id" + "=" + id, null);
        }
        // DIARIO_ATTIVITA
        if (tipo.equals("ATTIVITA")) {
            sqliteHelper.getWritableDatabase().delete("DIARIO_ATTIVITA",
                    "_id" + "=" + id, null);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.condividi, menu);
        return true;
    }

    /**
     * Releases the list cursor first, then the connection opened in onCreate and its helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attivita != null) {
            attivita.close();
        }
        db.close();
        sqliteHelper.close();
    }

    /**
     * Builds a dialog with six choices; each button runs its starter and then dismisses the
     * dialog.
     */
    public void nuovo(View view) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogo_nuova_attivita);
        dialog.setTitle(getString(R.string.nuovo));

        Button btNuovoPeso =
                (Button) dialog.findViewById(R.id.btNuovoPeso);
        btNuovoPeso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nuovoDiarioPeso();
                dialog.dismiss();
            }
        });

        Button btNuovoMisure =
                (Button) dialog.findViewById(R.id.btNuovoMisure);
        btNuovoMisure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nuovoDiarioMisure();
                dialog.dismiss();
            }
        });

        Button btNuovoPliche =
                (Button) dialog.findViewById(R.id.btNuovoPliche);
        btNuovoPliche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nuovoDiarioPliche();
                dialog.dismiss();
            }
        });

        Button btNuovaAttivitaGenerica =
                (Button) dialog.findViewById(R.id.btNuovaAttivitaGenerica);
        btNuovaAttivitaGenerica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nuovoDiarioAttGen();
                dialog.dismiss();
            }
        });

        Button btDiarioVuoto = (Button) dialog.findViewById(R.id.btDiarioVuoto);
        btDiarioVuoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inserimentoManualeDiarioVuoto();
                dialog.dismiss();
            }
        });

        Button btDiarioDaScheda =
                (Button) dialog.findViewById(R.id.btDiarioDaScheda);
        btDiarioDaScheda.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inserimentoManualeDiario();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Weight, measurement and skinfold editors start in NEW mode with the user id and the page's
     * date as a Calendar.
     */
    private void nuovoDiarioPeso() {
        Intent c = new Intent(this, DiarioPesoEdit.class);
        c.putExtra("tipoGestione", "NEW");
        c.putExtra("idUtente", idUtente);
        c.putExtra("data", DataFormattata.dataStringToCalendar(dataAttivita));
        startActivity(c);
    }

    private void nuovoDiarioMisure() {
        Intent c = new Intent(this, DiarioMisureEdit.class);
        // The measurement and generic editors are also given -1 as their diary id together with
        // NEW mode.
        c.putExtra("idDiarioMisure", -1);
        c.putExtra("tipoGestione", "NEW");
        c.putExtra("idUtente", idUtente);
        c.putExtra("data", DataFormattata.dataStringToCalendar(dataAttivita));
        startActivity(c);
    }

    private void nuovoDiarioPliche() {
        Intent c = new Intent(this, DiarioMassaEdit.class);
        c.putExtra("tipoGestione", "NEW");
        c.putExtra("idUtente", idUtente);
        c.putExtra("data", DataFormattata.dataStringToCalendar(dataAttivita));
        startActivity(c);
    }

    private void nuovoDiarioAttGen() {
        Intent c = new Intent(this, DiarioAttivitaEdit.class);
        c.putExtra("idDiarioAttivita", -1);
        c.putExtra("tipoGestione", "NEW");
        c.putExtra("data", DataFormattata.dataStringToCalendar(dataAttivita));
        startActivity(c);
    }

    /**
     * SchedaDiario.nuovo is given the shared connection and the page's date, and the resulting
     * object is passed to the workout diary tabs.
     */
    private void inserimentoManualeDiarioVuoto() {

        SchedaDiario schedaDiario = new SchedaDiario();
        schedaDiario.nuovo(db, this, DataFormattata.dataStringToCalendar(dataAttivita));

        Intent i = new Intent(this, DiarioAllenamentoTab.class);
        i.putExtra("datiSchedaDiario", schedaDiario);
        startActivity(i);
    }

    /**
     * Fills the active training and its next sheet, then opens the sheet list in PICK mode for the
     * page's date.
     */
    private void inserimentoManualeDiario() {
        // Estrai dati allenamento attivo, scheda da fare
        // Apro la lista schede in modalità di scelta
        AllenamentoDTO all = new AllenamentoDTO();
        Scheda scheda = new Scheda();
        infoAllenamentoAttivo(all);
        infoProssimaScheda(all, scheda);

        Intent i = new Intent(this, SchedeListaEsecuzione.class);
        i.putExtra("scheda", scheda);
        i.putExtra("allenamento", all);
        i.putExtra("TIPO_GESTIONE", "PICK");
        i.putExtra("data", DataFormattata.dataStringToCalendar(dataAttivita));
        startActivity(i);
    }

    /**
     * Sorting FLG_ATTIVO descending puts the highest flag first, and only that first row is read;
     * with an empty table, all keeps its default values.
     */
    private void infoAllenamentoAttivo(AllenamentoDTO all) {
        // Estraggo info allenamento
        Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI "
                + "ORDER BY FLG_ATTIVO DESC", null);

        if (c.moveToFirst()) {
            all.val(c);
        }

        c.close();
    }

    /**
     * The next sheet comes after the last one marked done, and the count wraps back to 1. With 3
     * sheets: last done 2 gives 3, last done 3 gives 1, none done (0) gives 1. With no sheets, 0
     * equals 0, so 1 is chosen, no row matches and scheda stays unfilled.
     */
    private void infoProssimaScheda(AllenamentoDTO all, Scheda scheda) {
        // Estraggo codice ultima scheda fatta;
        Cursor ultima = db.rawQuery("SELECT "
                + "PRG_SCHEDA"
                + " FROM "
                + "ALLENAMENTI_SCHEDE"
                + " "
                + "WHERE "
                + "PRG_ALL"
                + " = '"
                + all.getPRG_ALL()
                + "' "
                + "AND "
                + "FLG_DONE" + "=1", null);

        int ultimaFatta = 0;

        // If several sheets have FLG_DONE=1, only the first row the query returns is used.
        if (ultima.moveToFirst()) {
            ultimaFatta =
                    ultima.getInt(ultima.getColumnIndex("PRG_SCHEDA"));
        }

        ultima.close();

        // Estraggo codice di tutte le schede
        Cursor totSchede = db.rawQuery("SELECT "
                + "PRG_SCHEDA"
                + " FROM "
                + "ALLENAMENTI_SCHEDE"
                + " "
                + "WHERE "
                + "PRG_ALL"
                + " = '"
                + all.getPRG_ALL() + "'", null);

        int numTotaleSchede = totSchede.getCount();
        totSchede.close();

        // Calcolo la prossima scheda
        int prossimaScheda = 1;

        if (ultimaFatta != numTotaleSchede) {
            prossimaScheda = ultimaFatta + 1;
        }

        // Estraggo dati prossima scheda allenamento
        Cursor prossima = db.rawQuery("SELECT * FROM "
                + "ALLENAMENTI_SCHEDE" + " " + "WHERE " + "PRG_ALL" + " = '"
                + all.getPRG_ALL() + "' " + "AND " + "PRG_SCHEDA"
                + " = " + prossimaScheda, null);

        // scheda is filled only when a sheet with the computed number exists.
        if (prossima.moveToFirst()) {
            scheda.valorizzaDati(prossima);
        }

        prossima.close();
    }

}
