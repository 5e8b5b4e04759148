/*
 * Create or edit one row of TIPI_ATTIVITA, made of a description and an icon number chosen from
 * eight buttons. onCreate runs init, which reads the "id" extra. An id of -1 means a new record
 * and preselects icon 1. Any other id makes initDati load that row and highlight its stored icon.
 * Taps on an icon go through premiIcona, which updates iconaSelezionata and the highlight. The OK
 * menu item calls salva, which validates the description, inserts or updates the row, and closes
 * the screen. In edit mode the row cursor stays open until onDestroy.
 */
package brasatec.software.gymmefree.diari.attivita;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class TipoAttivitaEdit extends GymmeActivity {
    /**
     * -1 marks a new record; any other value is the _id of the row being edited.
     */
    private int idTipo = -1;
    private TextView descrizione;
    private Button icona1;
    private Button icona2;
    private Button icona3;
    private Button icona4;
    private Button icona5;
    private Button icona6;
    private Button icona7;
    private Button icona8;
    /**
     * Opened only in edit mode, which is why onDestroy closes it only when idTipo is not -1.
     */
    private Cursor cTipoAtt;
    private boolean valoriCompilati = true;
    private View schermata;
    /**
     * Icon number 1 to 8, matching icona1 to icona8; it is saved in the ID_ICONA column.
     */
    private int iconaSelezionata = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tipo_attivita_edit);
        init();
        // init must run first because it sets idTipo from the intent and binds the buttons that
        // selezionaIcona uses.
        if(idTipo==-1) {iconaSelezionata = 1; selezionaIcona(iconaSelezionata);}
        else initDati();
    }

    private void init() {
        setTitle(getString(R.string.tipi_attivita));
        schermata = findViewById(R.id.llMaschera);
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
        idTipo = getIntent().getExtras().getInt("id");
        descrizione = (TextView) findViewById(R.id.descrizione);

        icona1 = (Button) findViewById(R.id.icona1);
        icona2 = (Button) findViewById(R.id.icona2);
        icona3 = (Button) findViewById(R.id.icona3);
        icona4 = (Button) findViewById(R.id.icona4);
        icona5 = (Button) findViewById(R.id.icona5);
        icona6 = (Button) findViewById(R.id.icona6);
        icona7 = (Button) findViewById(R.id.icona7);
        icona8 = (Button) findViewById(R.id.icona8);
    }

    private void initDati() {
        // idTipo is an int, so concatenating it produces a plain numeric filter.
        cTipoAtt = db.rawQuery("SELECT * FROM TIPI_ATTIVITA WHERE _id = " + idTipo, null);
        if(cTipoAtt.getCount()>0){
            cTipoAtt.moveToFirst();

            descrizione.setText(cTipoAtt.getString(cTipoAtt.getColumnIndex("DES")));
        }

        // The stored icon number decides which button starts highlighted.
        iconaSelezionata = cTipoAtt.getInt(cTipoAtt.getColumnIndex("ID_ICONA"));
        selezionaIcona(iconaSelezionata);
    }

    /**
     * Resets every button, then highlights the one whose number equals id; a value outside 1 to 8
     * leaves all eight unselected.
     */
    private void selezionaIcona(int id){
        deselezionaTutteLeIcone();
        if(id == 1) icona1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
        if(id == 2) icona2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
        if(id == 3) icona3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
        if(id == 4) icona4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
        if(id == 5) icona5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
        if(id == 6) icona6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
        if(id == 7) icona7.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
        if(id == 8) icona8.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
    }

    private void deselezionaTutteLeIcone(){
        icona1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
        icona2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
        icona3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
        icona4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
        icona5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
        icona6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
        icona7.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
        icona8.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste));
    }

    /**
     * Takes the icon number from the tapped view's tag, so each button's tag must parse as an
     * integer; a tag of "3" sets iconaSelezionata to 3 and highlights that view directly.
     */
    public void premiIcona(View view){
        iconaSelezionata = Integer.parseInt(view.getTag().toString());
        deselezionaTutteLeIcone();
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.icone_liste_selezionato));
    }

    /**
     * finish runs whether or not the save happened, so an empty description shows the warning and
     * discards the edit.
     */
    private void salva() {
        checkValori();
        if (valoriCompilati) {
            ContentValues recTipo = cTipo();
            // An id of -1 inserts a new row; otherwise the update is limited to the row with that
            // _id.
            if(idTipo == -1) db.insert("TIPI_ATTIVITA", null, recTipo);
            else db.update("TIPI_ATTIVITA", recTipo, "_id = " + idTipo, null);
            Toast.makeText(this, getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
        } else Toast.makeText(this, getString(R.string.warn_compila_descrizione), Toast.LENGTH_LONG).show();
        finish();
    }

    private void checkValori() {
        valoriCompilati = true;
        // Only an exactly empty string fails; a description of spaces passes.
        if (descrizione.getText().toString().equals("")) valoriCompilati = false;
    }

    @Override
    protected void onDestroy() {
        if(idTipo != -1) cTipoAtt.close();
        super.onDestroy();
    }

    /**
     * Both column values come from the current screen state: the description text and the last
     * selected icon.
     */
    private ContentValues cTipo() {
        ContentValues recTipo = new ContentValues();
        recTipo.put("DES", descrizione.getText().toString());
        recTipo.put("ID_ICONA", iconaSelezionata);
        return recTipo;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.ok_ab, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Returns true for the two items handled here; any other item defers to the superclass
        // result.
        boolean gestito = true;
        switch (item.getItemId()) {
            case R.id.invia_screenshot:
                Util.condividiScreenshot(schermata, this.getClass().toString(), this);
                break;
            case R.id.ok:
                salva();
                break;
            default:
                gestito = super.onMenuItemSelected(featureId, item);
                break;
        }
        return gestito;
    }
}
