/*
 * Edits one piece of gym equipment for the user, passed in as a serialized Attrezzo: onCreate
 * reads it, binds the views, toggles which fields can be edited and fills them. Its TIPO_GESTIONE
 * value drives both the options menu and the save path. "EDIT" updates the existing TIPI_ATTREZZO
 * and SEGNAPESO_UTENTI rows, then asks whether to copy the values into exercises; "NEW" inserts
 * both rows. Custom equipment exposes description, cardio and added-mass flags and can be deleted,
 * while other equipment only lets the weight settings change. The database handles come from the
 * parent activity and are closed in onDestroy.
 */
package brasatec.software.gymmefree.utente;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.util.Util;

public class AnUtenteAttrezzoEdit extends GymmeActivity {
    private TextView icona, tvAsta, tvPasso, tvMassa, tvDescrizione;
    private Spinner spMoltiplicatore;
    private CheckBox cbCardio, cbConsideraMassaAgg;
    /**
     * cv holds columns for TIPI_ATTREZZO and cvSegna holds columns for SEGNAPESO_UTENTI; both
     * fields are reused across saves, so salvaModifiche clears them before filling them.
     */
    private ContentValues cv = new ContentValues();
    private ContentValues cvSegna = new ContentValues();
    private Attrezzo attrezzo = new Attrezzo();
    /**
     * Kept from initVal so that the WHERE clauses in the update dialog use the equipment type
     * loaded at start.
     */
    private String indTipoAttrezzo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an_utente_attrezzo_edit);

        schermata = findViewById(R.id.llMaschera);

        // Order matters: bundle must load attrezzo before initVis and initVal read it, and init
        // must find the views before they are shown, hidden or filled.
        bundle();
        init();
        initVis();
        initVal();
    }

    private void bundle() {
        //bundle per collegare con classi parent e child
        attrezzo = (Attrezzo) getIntent().getExtras().getSerializable("attrezzo");
    }

    private void init() {

        Util.impostaFont(this,schermata, Util.fontRobotoCond(this));

        icona = (TextView) findViewById(R.id.icona);
        tvAsta = (TextView) findViewById(R.id.tvAsta);
        tvPasso = (TextView) findViewById(R.id.tvPasso);
        tvMassa = (TextView) findViewById(R.id.tvMassa);
        spMoltiplicatore = (Spinner) findViewById(R.id.spMoltiplicatore);
        tvDescrizione = (TextView) findViewById(R.id.tvDescrizione);
        cbCardio = (CheckBox) findViewById(R.id.cbCardio);
        cbConsideraMassaAgg = (CheckBox) findViewById(R.id.cbConsideraMassaAgg);
    }

    private void initVis() {
        //rendi visibili e abilitati i campi se sono custom (inserisci/eliminabili)
        if (attrezzo.getCUSTOM()) {
            tvDescrizione.setVisibility(View.VISIBLE);
            cbCardio.setEnabled(true);
            cbConsideraMassaAgg.setEnabled(true);
        } else {
            tvDescrizione.setVisibility(View.GONE);
            cbCardio.setEnabled(false);
            cbConsideraMassaAgg.setEnabled(false);
        }
    }

    private void initVal() {
        setTitle(attrezzo.getDES_TIPOATTREZZO());

        icona.setText(attrezzo.iconaTtf(this, attrezzo.getIND_TIPOATTREZZO()));
        // fontIcone comes from the parent activity; the icon text is rendered as a glyph by that
        // typeface.
        icona.setTypeface(fontIcone);

        //seleziona l'elemento id dell'array come item del selettore
        int selected = Integer.parseInt(attrezzo.getVAL_MOLT_PESO());
        spMoltiplicatore.setSelection(selected);

        tvMassa.setText(attrezzo.getVAL_MASSA_AGGIUNTIVA());
        tvAsta.setText(attrezzo.getVAL_PESO_ASTA());
        tvPasso.setText((String.valueOf(attrezzo.getVAL_PASSO())));

        indTipoAttrezzo = attrezzo.getIND_TIPOATTREZZO();
        tvDescrizione.setText(attrezzo.getDES_TIPOATTREZZO());
        cbCardio.setChecked(attrezzo.cardio());
        cbConsideraMassaAgg.setChecked(attrezzo.aggiungiMassa());

        //sostituisci il testo Personale nella SubTitle dell'Action Bar
        if(attrezzo.getCUSTOM()){
            // Only custom equipment gets the subtitle; getActionBar() is used without a null
            // check, so the theme must provide an action bar.
            getActionBar().setSubtitle(getString(R.string.personale));
        }

    }

    private void salva() {

        // A TIPO_GESTIONE other than "EDIT" or "NEW" saves nothing, yet the saved toast below is
        // still shown.
        if(attrezzo.getTIPO_GESTIONE().equals("EDIT")){
            salvaModifiche();
        }
        else{
            if(attrezzo.getTIPO_GESTIONE().equals("NEW")){
                salvaNuovo();
            }
        }
        // On the EDIT path the toast appears right after the dialog is shown, before the user
        // answers, because the dialog does not block.
        Toast.makeText(this,this.getString(R.string.modifiche_salvate),Toast.LENGTH_LONG).show();
    }

    private void salvaModifiche(){
        cv.clear();
        cvSegna.clear();

        //inserisci per l'attrezzo custom
        if(attrezzo.getCUSTOM()){
            // For custom entries the description goes into both tables, so the per-user row
            // matches the edited type.
            cvSegna.put("DES_TIPOATTREZZO", tvDescrizione.getText().toString());
            cv.put("DES_TIPOATTREZZO", tvDescrizione.getText().toString());
            cv.put("CARDIO", cbCardio.isChecked() ? 1 : 0);
            cv.put("AGGIUNGI_MASSA" , cbConsideraMassaAgg.isChecked() ? 1 : 0);
            // TIPI_ATTREZZO is keyed by the equipment type number, whereas SEGNAPESO_UTENTI below
            // is keyed by the attrezzo's own _id.
            db.update("TIPI_ATTREZZO", cv, "_id = " + Integer.parseInt(attrezzo.getIND_TIPOATTREZZO()), null);
        }
        cvSegna.put("VAL_MOLT_PESO", String.valueOf(spMoltiplicatore.getSelectedItemId()));
        // Text field values pass through Util.nullStringToZero before being stored, as they do in
        // contentAttrezzoSegna and in the exercise update.
        cvSegna.put("VAL_PESO_ASTA", Util.nullStringToZero(tvAsta.getText().toString()));
        cvSegna.put("VAL_MASSA_AGGIUNTIVA", Util.nullStringToZero(tvMassa.getText().toString()));
        cvSegna.put("VAL_PASSO", Util.nullStringToZero(tvPasso.getText().toString()));
        db.update("SEGNAPESO_UTENTI", cvSegna, "_id = " + attrezzo.get_id(), null);
        // The dialog, not this method, closes the activity: both of its buttons call finish().
        dialogoAggiornaEsercizi(3);

    }

    private void salvaNuovo(){
        //ottieni ID
        attrezzo.set_id(attrezzo.prossimoIdSegna(db));

        // After the switch to EDIT, any later save through this object takes the update path
        // instead of inserting again.
        attrezzo.setTIPO_GESTIONE("EDIT");
        contentAttrezzoAnag();
        contentAttrezzoSegna();
        // TIPI_ATTREZZO is inserted before SEGNAPESO_UTENTI; this path shows no dialog and the
        // activity finishes at once.
        db.insert("TIPI_ATTREZZO", null, cv);
        db.insert("SEGNAPESO_UTENTI", null, cvSegna);
        finish();
    }


    private void contentAttrezzoAnag() {
            // The type row reuses IND_TIPOATTREZZO as its _id, matching the "_id = " lookup in
            // salvaModifiche.
            cv.put("_id", attrezzo.getIND_TIPOATTREZZO());
            cv.put("IND_TIPOATTREZZO", attrezzo.getIND_TIPOATTREZZO());
            cv.put("DES_TIPOATTREZZO", tvDescrizione.getText().toString());
            cv.put("PRG_ORD", 0);
            cv.put("CARDIO", cbCardio.isChecked() ? 1 : 0);
            cv.put("AGGIUNGI_MASSA", cbConsideraMassaAgg.isChecked() ? 1 : 0);
            /*distingui tra attrezzo di base o custom*/
            if(attrezzo.getCUSTOM()){
                /*RISORSA custom per segnalare il record inserito dall'utente e cancellabile*/
                cv.put("RISORSA", "attrezzi_custom");
            }
    }

    private void contentAttrezzoSegna() {
            // The per-user row is tied to user 1.
            cvSegna.put("_id_user",1);
            cvSegna.put("IND_TIPOATTREZZO", attrezzo.getIND_TIPOATTREZZO());
            cvSegna.put("DES_TIPOATTREZZO", tvDescrizione.getText().toString());
            cvSegna.put("VAL_MOLT_PESO", String.valueOf(spMoltiplicatore.getSelectedItemId()));
            cvSegna.put("VAL_PESO_ASTA", Util.nullStringToZero(tvAsta.getText().toString()));
            cvSegna.put("VAL_MASSA_AGGIUNTIVA", Util.nullStringToZero(tvMassa.getText().toString()));
            cvSegna.put("VAL_PASSO", Util.nullStringToZero(tvPasso.getText().toString()));
    }

    //eliminazione attrezzo e uscita dall'activity
    private void elimina(){
        // The type number is parsed to int for the deletability check; if the check fails nothing
        // is deleted and the activity stays open.
        if(attrezzo.attrezzoCancellabile(sqliteHelper,Integer.parseInt( attrezzo.getIND_TIPOATTREZZO()))) {
            attrezzo.eliminaAttrezzo(db);
            Toast.makeText(this, getString(R.string.attrezzo_eliminato), Toast.LENGTH_SHORT).show();
            finish();
        }
        else{
            //l'attrezzo non è eliminabile
            Toast.makeText(this, getString(R.string.impossibile_cancellare_attrezzo), Toast.LENGTH_LONG).show();
        }
    }

    //dialog che chiede se aggiornare gli esercizi che usano l'attrezzo
    private void dialogoAggiornaEsercizi(final double valore) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.modifica_esercizi_attrezzo));
        // setCancelable(false) forces a choice, so back or an outside tap cannot dismiss the
        // dialog and leave the activity open.
        builder.setTitle(R.string.modifica)
                .setIcon(R.drawable.icona_wizard)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.si),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Yes copies all four weight values into every
                                // ALLENAMENTI_ESERCIZI row with this equipment type; the bound
                                // arguments follow the order of the placeholders.
                                db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET VAL_MASSA_AGGIUNTIVA = ?"
                                            + ", VAL_MOLT_PESO = ?"
                                            + ", VAL_PESO_ASTA = ?"
                                            + ", VAL_PASSO = ?"
                                            + " WHERE IND_TIPOATTREZZO = ?",
                                        new Object[]{
                                                Util.nullStringToZero(tvMassa.getText().toString()),
                                                String.valueOf(spMoltiplicatore.getSelectedItemId()),
                                                Util.nullStringToZero(tvAsta.getText().toString()),
                                                Util.nullStringToZero(tvPasso.getText().toString()),
                                                indTipoAttrezzo});

                                // In ESERCIZI only the step value is copied.
                                db.execSQL("UPDATE ESERCIZI SET VAL_PASSO = ?"
                                                + " WHERE IND_TIPOATTREZZO = ?",
                                        new Object[]{
                                                Util.nullStringToZero(tvPasso.getText().toString()),
                                                indTipoAttrezzo});
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // db and sqliteHelper are closed after super.onDestroy() and not reopened here, so nothing
        // may use them afterwards.
        db.close();//chiudi database
        sqliteHelper.close();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater mi = getMenuInflater();

        //i campi liberi non sono disponibili durante la creazione
        if(!attrezzo.getTIPO_GESTIONE().equals("NEW")){
            mi.inflate(R.menu.campi_liberi_ab,menu);
        }
        if(attrezzo.getTIPO_GESTIONE().equals("EDIT")) {
            //mostra elimina solo se è custom
            if (attrezzo.getCUSTOM())
                mi.inflate(R.menu.elimina_ab, menu);
        }
        // The confirm item is always added, so every mode can save.
        mi.inflate(R.menu.ok_ab, menu);//conferma
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.campi_liberi:
                //campi liberi
                campiLiberi();
                return true;
            case R.id.invia_screenshot:
                //invio screenshot
                Util.condividiScreenshot(this.schermata, this.getClass().toString(), this);
                return true;
            case R.id.elimina:
                //elimina
                elimina();
                return true;
            case R.id.ok:
                //salva e abbandona
                salva();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void campiLiberi(){
        //Naviga ad Activity CampiLiberiVal.java
        Intent paginaSuccessiva = new Intent(this, CampiLiberiVal.class);
        // CampiLiberiVal receives the table name and the _id of the user's equipment row.
        paginaSuccessiva.putExtra("tipo", "SEGNAPESO_UTENTI");
        paginaSuccessiva.putExtra("id", attrezzo.get_id());
        startActivity(paginaSuccessiva);
    }
}
