/*
 * Shows one user's maximum weights for the base exercises and lets the user edit each one. On
 * creation, init reads the user id from the launching intent and copies into UTENTI_MASSIMALI
 * every ESERCIZI row flagged WOG_BASE = '1' that the user lacks, matched by RISORSA. caricaLista
 * then binds the user's UTENTI_MASSIMALI rows to the list. Tapping a row reads its stored PESO and
 * opens DialogoMassimaleUtente, which gets the same cursor so it can requery it after a save.
 * onDestroy closes that cursor and the database.
 */
package brasatec.software.gymmefree.utente;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

public class AnUtenteMassimali extends ListActivity {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private View schermata;

	/**
	 * The user whose maxima are shown; the activity expects an "idUtente" int extra in the
	 * launching intent.
	 */
	private int idUtente;

	/**
	 * The cursor behind the list adapter. It is shared with the dialog, which requeries it after
	 * saving, and closed in onDestroy.
	 */
	private Cursor max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista);

		// init must run first, because it opens db, sets idUtente and seeds the missing rows that
		// caricaLista then lists.
		init();

		caricaLista();
	}

	private void init() {
		setTitle(getString(R.string.massimali_esercizi_base));

		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();

		Intent c = getIntent();
		idUtente = c.getExtras().getInt("idUtente");

		// tabella UTENTI_MASSIMALI: aggiunge gli esercizi base mancanti per l'utente
		String selectMax = "SELECT _id, RISORSA, DES_ESER, IND_TIPOATTREZZO FROM ESERCIZI WHERE WOG_BASE ='1'";
		Cursor esercBase = db.rawQuery(selectMax, null);
		if (esercBase.getCount() > 0) {

			Cursor verifica = null;

			esercBase.moveToFirst();
			// The counter only bounds the loop; the values come from the cursor's current
			// position, which advances at the end of each pass.
			for (int contatore = 1; contatore <= esercBase.getCount(); contatore++) {

				verifica = db.rawQuery("SELECT _id FROM UTENTI_MASSIMALI WHERE RISORSA = ? AND _id_utente ="
						+ idUtente, new String[] { esercBase.getString(esercBase.getColumnIndex("RISORSA")) });
				// A row is inserted only when none matches this RISORSA for this user, so each
				// user keeps one maximum per exercise. Reopening the screen adds only base
				// exercises that the user does not have yet.
				if (verifica.getCount() == 0) {
					final String queryInsert = "INSERT INTO UTENTI_MASSIMALI "
							+ "(_id_utente, RISORSA , DES_ESER , IND_TIPOATTREZZO) VALUES (" + idUtente
							+ " , ? , ? , ? )";
					db.execSQL(queryInsert, new Object[] {
							esercBase.getString(esercBase.getColumnIndex("RISORSA")),
							esercBase.getString(esercBase.getColumnIndex("DES_ESER")),
							esercBase.getString(esercBase.getColumnIndex("IND_TIPOATTREZZO")) });
				}

				verifica.close();
				esercBase.moveToNext();
			}

			verifica.close();

		}

		esercBase.close();
	}

	// CARICA LA LISTA DEI MASSIMALI DELL'UTENTE
	private void caricaLista() {

		// The list's row ids are the UTENTI_MASSIMALI _id values that onListItemClick passes on.
		max = db.rawQuery("SELECT * FROM UTENTI_MASSIMALI WHERE _id_utente =" + idUtente
				+ " ORDER BY RISORSA", null);

		UtenteMassimaliAdapter massimali = new UtenteMassimaliAdapter(this, max);
		setListAdapter(massimali);

		registerForContextMenu(getListView());
	}

	 @SuppressWarnings("deprecation")
	@Override
	 protected void onListItemClick(ListView l, View v, int position, long id) {
		 super.onListItemClick(l, v, position, id);

		 DialogoMassimaleUtente diaologoMax;
		 // The row id selects the UTENTI_MASSIMALI row, and its current PESO is passed in so the
		 // dialog can prefill the field.
		 diaologoMax = new DialogoMassimaleUtente(this, (int)id , max , peso((int)id));
		 diaologoMax.dialogoRichiestaPeso().show();
	 }

	 /**
	  * Returns 0 when no row has this id; otherwise it returns Util.nullDoubleToZero applied to
	  * the stored PESO text.
	  */
	 private double peso (int id){
		 double p = 0;

		 Cursor c = db.rawQuery("SELECT PESO FROM UTENTI_MASSIMALI WHERE _id =" + id, null);

			if (c.getCount() > 0) {
				c.moveToFirst();

				p = Util.nullDoubleToZero(c.getString(c.getColumnIndex("PESO")));
			}
			c.close();

		 return p;
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		max.close();
		db.close();
		sqliteHelper.close();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			return true;

		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.condividi, menu);
		
		return true;
	}
}
