package brasatec.software.gymmefree.diari.misurazioni;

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
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DialogoExportCsvF;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

/** Elenco dei diari del peso corporeo. */
public class DiariPesoCorporeoF extends ListFragment {

    /** Creazione finestra di dialogo eliminazione voce diario peso. */
    public static class ConfermaElimina extends DialogFragment {

        public ConfermaElimina newInstance() {
            return new ConfermaElimina();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.warning_elimina_diario))
                    .setTitle(getString(R.string.elimina))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The animation listener set in init deletes the row when the
                            // animation ends, using idRigaSelezionata, so that field must still
                            // hold the long-pressed row until then. A recreated fragment has no
                            // row view, so the row is deleted at once.
                            DiariPesoCorporeoF f = (DiariPesoCorporeoF) getTargetFragment();
                            f.idRigaSelezionata = getArguments().getInt("idRigaSelezionata");
                            if (f.item != null) {
                                f.item.startAnimation(f.itemDelete);
                            } else {
                                f.eliminaVoceDiario(f.idRigaSelezionata);
                            }
                        }
                    })
                    .setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            return builder.create();
        }
    }

    public static class ConfermaEliminaTutti extends DialogFragment {

        public ConfermaEliminaTutti newInstance() {
            return new ConfermaEliminaTutti();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.warning_elimina_diari_esportati))
                    .setTitle(getString(R.string.elimina))
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((DiariPesoCorporeoF) getTargetFragment()).eliminaDiariEsportati();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            return builder.create();
        }
    }

    // parametri passati al dialogo di export
    private Bundle bundle = new Bundle();
    // contesto
    private Context ctx;
    // listAdapter diari
    private DiariPesoCorporeoAdapter listaDiari;
    // cursor diari
    private Cursor cursorDiari;
    // database
    private SQLiteDatabase db;
    // istanza database
    private GymmeDB sqliteHelper;
    // animazione eliminazione
    private Animation itemDelete;
    // bottone inserimento: nuovo diario
    private ImageView btNuovo;
    // schermata da condividere come screenshot
    private View schermata;
    // filtro utente
    private String filtroUtente = "";
    private int idUtente = 0;
    // item vista
    private View item;
    // selezione riga diario
    private int idRigaSelezionata;

    /** Creazione interfaccia lista diari del peso corporeo. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lista_fb, container, false);
        bundle();
        init(v);
        return v;
    }

    /** Recupero dell'id utente dagli argomenti del fragment. Utile in caso di gestione
     * multiutente */
    private void bundle() {
        // The "idUtente" argument must be set, since getArguments() is read directly; 0 means no
        // user was chosen and every user with an id above 0 is listed. The filter always ends in "
        // AND " because caricaDiari appends the TARGET condition. For example, idUtente 3 gives
        // "_id_utente = 3 AND TARGET = '0' ...".
        idUtente = getArguments().getInt("idUtente");
        if (idUtente != 0) {
            // filtro sul solo utente indicato
            filtroUtente = "_id_utente = " + idUtente + " AND ";
        }
        else {
            filtroUtente = "_id_utente > 0 AND ";
        }
    }

    private void init(View v) {
        setHasOptionsMenu(true);
        // The application context is used for the database and strings. Dialog builders use
        // getActivity() instead, because a dialog needs an Activity context.
        ctx = getActivity().getApplicationContext();
        schermata = v.findViewById(R.id.llMaschera);
        // database
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();
        // bottone nuovo diario
        btNuovo = (ImageView) v.findViewById(R.id.btNuovo);
        btNuovo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nuovo();
            }
        });
        // animazione voce diario peso corporeo
        itemDelete = Util.animItemDelete(ctx);
        // listener animazione voce
        itemDelete.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This reads idRigaSelezionata at the end of the animation, not when the dialog
                // was confirmed.
                eliminaVoceDiario(idRigaSelezionata);
            }
        });
    }

    /** Caricamento elenco diari corporei. */
    private void caricaDiari() {
        // Rows with TARGET other than '0' are left out of the list. The query runs again on every
        // onResume, so changes saved in DiarioPesoEdit or DiarioPesoTarget show up when the user
        // comes back.
        if (cursorDiari != null) {
            cursorDiari.close();
        }
        cursorDiari = db.rawQuery("SELECT * FROM DIARIO_PESO WHERE " + filtroUtente
                + "TARGET = '0' ORDER BY DATA DESC ", null);
        listaDiari = new DiariPesoCorporeoAdapter(ctx, cursorDiari);
        setListAdapter(listaDiari);
        // This is called on every resume, each time with a new adapter and cursor.
        registerForContextMenu(getListView());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // "posizione" stays in the shared bundle, so it is also passed to the export dialog's
        // arguments.
        bundle.putInt("posizione", position);
        // A plain click also overwrites idRigaSelezionata, the same field used by the context menu
        // actions.
        idRigaSelezionata = (int) id;
        Intent i = new Intent(ctx, DiarioPesoEdit.class);
        // apre l'activity passando l'id del peso corporeo
        i.putExtra("idDiarioPeso", idRigaSelezionata);
        i.putExtra("tipoGestione", "EDIT");
        startActivity(i);
    }

    /** Gestione voci selezionate */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // voce selezionata
        switch (item.getItemId()) {
            // ELIMINA
            case R.id.elimina_pesoc:
                confermaEliminazione();
                break;
            // marca esportato
            case R.id.esportato_pesoc:
                marcaEsportato();
                break;
            // marca non esportato
            case R.id.non_esportato_pesoc:
                marcaNonEsportato();
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /** Gestione voci barra action bar */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // voce selezionata
        switch (item.getItemId()) {
            case R.id.invia_screenshot:
                Util.condividiScreenshot(schermata, getClass().toString(), ctx);
                break;
            case R.id.export:
                exportCsv();
                break;
            case R.id.tutti_export:
                marcaTuttiEsportati();
                break;
            case R.id.tutti_non_export:
                marcaTuttiNonEsportati();
                break;
            case R.id.eliminaEsportati:
                confermaEliminazioneEsportati();
                break;
            case R.id.obiettivo:
                target();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void confermaEliminazioneEsportati() {
        ConfermaEliminaTutti d = new ConfermaEliminaTutti().newInstance();
        d.setTargetFragment(this, 0);
        d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
        d.setCancelable(true);
        d.show(getFragmentManager(), "ELIMINA");
    }

    private void nuovo() {
        // apre schermata nuovo peso corporeo
        if (idUtente == 0) {
            // nessun utente indicato: utente predefinito
            idUtente = 1;
        }
        Intent c = new Intent(ctx, DiarioPesoEdit.class);
        c.putExtra("tipoGestione", "NEW");
        // id dell'utente
        c.putExtra("idUtente", idUtente);
        Calendar dataCal = Calendar.getInstance();
        // The Calendar is passed as a Serializable extra holding the current date and time.
        c.putExtra("data", dataCal);
        startActivity(c);
    }

    /** Apre la finestra per modificare il TARGET del peso. */
    private void target() {
        // A local copy is used, so the idUtente field and the list filter stay unchanged.
        int ute = idUtente;
        if (ute == 0) {
            // nessun utente indicato: utente predefinito
            ute = 1;
        }
        Intent i = new Intent(ctx, DiarioPesoTarget.class);
        // id utente
        i.putExtra("idUtente", ute);
        startActivity(i);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.diari_peso, menu);
        // voce di riga selezionata
        AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // titolo dialog
        menu.setHeaderTitle(getString(R.string.diario_peso));
        // id riga selezionata
        idRigaSelezionata = (int) rigaSelezionata.id;
        // item
        item = rigaSelezionata.targetView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Every item id in these three menus is handled in onOptionsItemSelected; any other id
        // goes to super.
        inflater.inflate(R.menu.target_ab, menu);
        inflater.inflate(R.menu.diari_ab, menu);
        inflater.inflate(R.menu.condividi, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cursor
        cursorDiari.close();
        db.close();
        sqliteHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        caricaDiari();
    }

    /** Marca come esportata la voce selezionata */
    private void marcaEsportato() {
        db.execSQL("UPDATE DIARIO_PESO SET IND_STATO_EXPORT ='1' WHERE _id =" + idRigaSelezionata);
        cursorDiari.requery();
        listaDiari.notifyDataSetChanged();
    }

    /** Marca come non esportata la voce selezionata */
    private void marcaNonEsportato() {
        db.execSQL("UPDATE DIARIO_PESO SET IND_STATO_EXPORT ='0' WHERE _id =" + idRigaSelezionata);
        cursorDiari.requery();
        listaDiari.notifyDataSetChanged();
    }

    /** Marca tutti i diari del peso come esportati. */
    private void marcaTuttiEsportati() {
        // Every row in DIARIO_PESO is updated, for all users and target rows too, not only the
        // rows shown.
        db.execSQL("UPDATE DIARIO_PESO SET IND_STATO_EXPORT ='1'");
        cursorDiari.requery();
    }

    /** Marca tutti i diari del peso come non esportati. */
    private void marcaTuttiNonEsportati() {
        // Every row in DIARIO_PESO is updated, for all users and target rows too, not only the
        // rows shown.
        db.execSQL("UPDATE DIARIO_PESO SET IND_STATO_EXPORT ='0'");
        cursorDiari.requery();
    }

    /** Conferma l'eliminazione del diario peso selezionato. */
    private void confermaEliminazione() {
        ConfermaElimina d = new ConfermaElimina().newInstance();
        Bundle args = new Bundle();
        args.putInt("idRigaSelezionata", idRigaSelezionata);
        d.setArguments(args);
        d.setTargetFragment(this, 0);
        d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
        d.setCancelable(true);
        d.show(getFragmentManager(), "ELIMINA");
    }

    /***
     * Elimina la voce del diario corporeo.
     *
     * @param idVoceDiario
     *            id del diario corporeo da eliminare
     */
    private void eliminaVoceDiario(int idVoceDiario) {
        // elimina il diario corporeo selezionato
        db.delete("DIARIO_PESO", "_id=" + idVoceDiario, null);
        cursorDiari.requery();
    }

    /** Elimina tutti i diari già esportati. */
    private void eliminaDiariEsportati() {
        // elimina i diari esportati
        db.delete("DIARIO_PESO", "IND_STATO_EXPORT = '1'", null);
        cursorDiari.requery();
    }

    /** Esporta elenco diari del peso corporeo in formato (CSV). */
    private void exportCsv() {
        String filtroEsportati = "";
        String selectDiari = "SELECT DATA , PESO FROM DIARIO_PESO";
        // campi usati nel CSV, divisi da punto e virgola
        String campi = " DATA ; PESO ";
        // label colonne di tabella o vista
        String alias = " DATA as [" + getString(R.string.data) + "] ; PESO as ["
                + getString(R.string.peso_corporeo) + "] ";
        // costruzione delle voci con traduzione label campi
        ExportCsv csv = new ExportCsv(ctx);
        selectDiari = csv.colonneInLingua(selectDiari, campi, alias);
        // The WHERE and ORDER clauses are appended after colonneInLingua, so the translation only
        // sees the column list. filtroEsportati is empty, so the export covers all users and every
        // reading (TARGET '0', not the goals) with a DATA value.
        selectDiari += filtroEsportati + " WHERE DATA NOT NULL AND TARGET = '0' ORDER BY DATA";
        DialogoExportCsvF d = new DialogoExportCsvF().newInstance();
        // query da esportare
        bundle.putString("selectSql", selectDiari);
        // tipologia CSV in gestione: PESO
        bundle.putString("TIPO", "PESO");
        // The same bundle field is reused on each export, so keys put there earlier (such as
        // "posizione") are sent as well.
        d.setArguments(bundle);
        d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
        d.setCancelable(true);
        d.show(getFragmentManager(), "CSV");
    }

    /***
     * Crea un'istanza della classe per l'utilizzo nel fragment.
     *
     * @return istanza della classe
     */
    public static DiariPesoCorporeoF newInstance() {
        DiariPesoCorporeoF f = new DiariPesoCorporeoF();
        return f;
    }
}
