/*
 * Edits one row of DIARIO_MISURE: a dated set of body measurements, an optional user, and one
 * photo path for each of ten body zones. onCreate reads the extras and binds the views. It shows
 * only the rows the options enable, then fills the fields from the stored row (EDIT) or from the
 * passed date (NEW). Taking a photo launches the camera with a target file kept in fotoTempFile
 * and mUri. The result stores that path in the row, inserting the row first if it is still new.
 * Saving from the menu collects every field into datiDiario and updates or inserts depending on
 * tipoGestione.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.util.Calendar;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.utente.AnUtenteEdit;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiarioMisureEdit extends GymmeActivity {
	
	/**
	 * Request code for the user picker. It is kept apart from the photo request codes 1 to 10
	 * because onActivityResult treats every other code as a photo zone.
	 */
	private static final int UTENTE = 99;
	
	/**
	 * Row _id being edited. For a new entry it holds the id predicted by prossimoId until
	 * salvaNuovo replaces it with the id the insert returns.
	 */
	private int idDiarioMisure;
	/**
	 * Either "EDIT" or "NEW". salvaFoto may switch it from NEW to EDIT, which changes what salva
	 * does afterwards.
	 */
	private String tipoGestione;
	private Calendar data;
	/**
	 * The date as DataFormattata.dataSQL text. valContent stores this string in DATA, not the
	 * Calendar, so every date change must go through a path that refreshes it.
	 */
	private String dataNf;
	
	private Cursor cMisure;
	
	private TextView tvModifica, tvRicercaUtente;
	
	public boolean allenamentoAttivo;
	
	private String umLunghezza;
	private TextView tvUm, tvPetto, tvSpalle, tvVita, tvGlutei, 
	tvBicContratto, tvBicRilassato, tvAvambraccio, tvCoscia, tvPolpaccio, 
	tvBicRilassatoSx, tvBicContrattoSx, tvAvambraccioSx, tvCosciaSx, tvPolpaccioSx, 
	utente, tvCollo;
	private View llUtente;
	
	private View rlCollo, rlPetto, rlSpalle, rlVita, rlGlutei,
			rlBicCont, rlBicRil, rlAvambraccio,
			rlCoscia, rlPolpaccio;
	
	private View schermata;
	
	private View editFoto;
	/**
	 * Path of the photo in use. scattaFoto sets it to the file the camera will write; foto() and
	 * recuperaFoto set it from the stored column. mostra and onActivityResult read it back.
	 */
	private String fotoTempFile;
	private Bitmap mPhoto;
	/**
	 * Uri of the file the camera was told to write. onActivityResult loads the bitmap from it, so
	 * scattaFoto must set it before the result arrives.
	 */
	private Uri mUri;
	//valori dello switch
	private static final int SCATTO_PETTO = 1;
	private static final int SCATTO_SPALLE = 2;
	private static final int SCATTO_BICIPITE_CONT = 3;
	private static final int SCATTO_BICIPITE_RIL = 4;
	private static final int SCATTO_AVAMBRACCIO = 5;
	private static final int SCATTO_VITA = 6;
	private static final int SCATTO_COSCIA = 7;
	private static final int SCATTO_POLPACCIO = 8;
	private static final int SCATTO_COLLO = 9;
	private static final int SCATTO_GLUTEI = 10;
	
	/**
	 * Zone chosen in foto() when a photo already exists; the edit panel's buttons (mostra,
	 * riscatta, elimina, ruota) act on it. Zone codes 1 to 10 come from the tapped view's tag and
	 * also serve as camera request codes.
	 */
	private int zonaSelezionata;
	
	//ID E NOMI
	private int idUtente = 0;
		
	/**
	 * Column values shared by valContent, salvaNuovo, salvaModifiche and salvaFoto. It is reused
	 * rather than rebuilt, so each valContent call overwrites the same keys.
	 */
	private ContentValues datiDiario = new ContentValues();
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.diario_misure_edit);
			
			// Order matters: bundle sets tipoGestione and idUtente before initVal reads them, and
			// init binds the views that initVis and initVal fill.
			bundle();
			init();
			initVis();
			initVal();
		}
		
		private void bundle(){
			// The starting intent must carry extras; an int extra that is absent reads as 0.
			idDiarioMisure = getIntent().getExtras().getInt("idDiarioMisure");
			tipoGestione = getIntent().getExtras().getString("tipoGestione");
			idUtente = getIntent().getExtras().getInt("idUtente");
		}
		
		private void init(){
			
			setTitle("");
			
			schermata = findViewById(R.id.llMaschera);
			Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
			
			tvModifica = (TextView) findViewById(R.id.tvModifica);
			tvModifica.setTypeface(Util.fontIcone(this));
			tvRicercaUtente = (TextView) findViewById(R.id.tvRicercaUtente);
			tvRicercaUtente.setTypeface(Util.fontIcone(this));
			
			//MODALITA' IMMAGINE
			editFoto = findViewById(R.id.editFoto);
			// Hidden until foto() finds a stored photo for the tapped zone.
			editFoto.setVisibility(View.GONE);
			
			// UNITA' MISURA
			
			umLunghezza = opzioni.umLunghezza();
			tvUm = (TextView) findViewById(R.id.tvUm);
			// The length unit from the options is shown as the label and as the hint of every
			// measurement field.
			tvUm.setText(umLunghezza);
			
			// MISURE
			tvCollo = (TextView) findViewById(R.id.tvCollo);
			tvPetto = (TextView) findViewById(R.id.tvPetto);
			tvSpalle = (TextView) findViewById(R.id.tvSpalle);
			tvVita = (TextView) findViewById(R.id.tvVita);
			tvGlutei = (TextView) findViewById(R.id.tvGlutei);
			tvBicContratto = (TextView) findViewById(R.id.tvBicContratto);
			tvBicContrattoSx = (TextView) findViewById(R.id.tvBicContrattoSx);
			tvBicRilassato = (TextView) findViewById(R.id.tvBicRilassato);
			tvBicRilassatoSx = (TextView) findViewById(R.id.tvBicRilassatoSx);
			tvAvambraccio = (TextView) findViewById(R.id.tvAvambraccio);
			tvAvambraccioSx = (TextView) findViewById(R.id.tvAvambraccioSx);
			tvCoscia = (TextView) findViewById(R.id.tvCoscia);
			tvCosciaSx = (TextView) findViewById(R.id.tvCosciaSx);
			tvPolpaccio = (TextView) findViewById(R.id.tvPolpaccio);
			tvPolpaccioSx = (TextView) findViewById(R.id.tvPolpaccioSx);
			tvCollo.setHint(umLunghezza);
			tvPetto.setHint(umLunghezza);
			tvSpalle.setHint(umLunghezza);
			tvVita.setHint(umLunghezza);
			tvGlutei.setHint(umLunghezza);
			tvBicContratto.setHint(umLunghezza);
			tvBicContrattoSx.setHint(umLunghezza);
			tvBicRilassato.setHint(umLunghezza);
			tvBicRilassatoSx.setHint(umLunghezza);
			tvAvambraccio.setHint(umLunghezza);
			tvAvambraccioSx.setHint(umLunghezza);
			tvCoscia.setHint(umLunghezza);
			tvCosciaSx.setHint(umLunghezza);
			tvPolpaccio.setHint(umLunghezza);
			tvPolpaccioSx.setHint(umLunghezza);
			
	
			utente = (TextView) findViewById(R.id.utente);
			
			llUtente = findViewById(R.id.llUtente);
			// The user row appears only in ptMode. Otherwise idUtente keeps the value passed in,
			// and valContent stores 1 when it is 0.
			if (opzioni.ptMode()){
				llUtente.setVisibility(View.VISIBLE);
			} else {
				llUtente.setVisibility(View.GONE);
			}
			
			rlCollo= findViewById(R.id.rlCollo);
			rlPetto= findViewById(R.id.rlPetto);
			rlSpalle= findViewById(R.id.rlSpalle);
			rlVita= findViewById(R.id.rlVita);
			rlGlutei= findViewById(R.id.rlGlutei);
			rlBicCont= findViewById(R.id.rlBicCont);
			rlBicRil= findViewById(R.id.rlBicRil);
			rlAvambraccio= findViewById(R.id.rlAvambraccio);
			rlCoscia= findViewById(R.id.rlCoscia);
			rlPolpaccio= findViewById(R.id.rlPolpaccio);
			
		}
		
		private void initVis(){
			// Each zone's row is shown or hidden by its own option. This changes only visibility;
			// valContent still reads every measurement TextView.
			if (opzioni.mis_collo())
				rlCollo.setVisibility(View.VISIBLE);
			else rlCollo.setVisibility(View.GONE);
			if (opzioni.mis_petto())
				rlPetto.setVisibility(View.VISIBLE);
			else rlPetto.setVisibility(View.GONE);
			if (opzioni.mis_spalle())
				rlSpalle.setVisibility(View.VISIBLE);
			else rlSpalle.setVisibility(View.GONE);
			if (opzioni.mis_vita())
				rlVita.setVisibility(View.VISIBLE);
			else rlVita.setVisibility(View.GONE);
			if (opzioni.mis_glutei())
				rlGlutei.setVisibility(View.VISIBLE);
			else rlGlutei.setVisibility(View.GONE);
			if (opzioni.mis_biccont())
				rlBicCont.setVisibility(View.VISIBLE);
			else rlBicCont.setVisibility(View.GONE);
			if (opzioni.mis_bicril())
				rlBicRil.setVisibility(View.VISIBLE);
			else rlBicRil.setVisibility(View.GONE);
			if (opzioni.mis_avambraccio())
				rlAvambraccio.setVisibility(View.VISIBLE);
			else rlAvambraccio.setVisibility(View.GONE);
			if (opzioni.mis_coscia())
				rlCoscia.setVisibility(View.VISIBLE);
			else rlCoscia.setVisibility(View.GONE);
			if (opzioni.mis_polpaccio())
				rlPolpaccio.setVisibility(View.VISIBLE);
			else rlPolpaccio.setVisibility(View.GONE);
		}
		
		private void initVal(){
			
			// Created first because recuperaDiarioMisure sets individual fields on it, while
			// datiNuovoDiario replaces it with the passed Calendar. A tipoGestione other than EDIT
			// or NEW leaves the current date and dataNf null.
			data = Calendar.getInstance();
			
			if (tipoGestione.equals("EDIT"))
				recuperaDiarioMisure();
			if (tipoGestione.equals("NEW"))
				datiNuovoDiario();
		}
		
		
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog = null;
			// Id 1 is the one the date menu item passes to showDialog.
			switch (id) {
			case 1:
				dialog = showDatePicker();
				break;
				
			default:
				dialog = super.onCreateDialog(id);
				break;
			}
			return dialog;
		}
		
		private DatePickerDialog showDatePicker() {
			// Opens on the current value of data. monthOfYear is zero-based like Calendar.MONTH,
			// so it is stored unchanged.
			DatePickerDialog datePicker = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							data.set(Calendar.YEAR, year);
							data.set(Calendar.MONTH, monthOfYear);
							data.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							// Refreshes both the subtitle and dataNf, so the next save uses the
							// picked date.
							aggiornaData();
						}
					}, data.get(Calendar.YEAR), data.get(Calendar.MONTH), data
					.get(Calendar.DAY_OF_MONTH));
			return datePicker;
		}
		
		private void aggiornaData(){
			// The subtitle text is also part of the photo file names built in scattaFoto, so a
			// date change alters the names of later photos.
			getActionBar().setSubtitle(DataFormattata.dataLocale(DataFormattata.dataSQL(
					data, this), this));
			dataNf = DataFormattata.dataSQL(data, this);
		}
		
		private void datiNuovoDiario() {
			
			// Replaces the Calendar made in initVal. The extra must hold a Calendar.
			data = (Calendar) getIntent().getExtras().getSerializable("data");
			dataNf = DataFormattata.dataSQL(data, this);
			getActionBar().setSubtitle(DataFormattata.dataLocale(DataFormattata.dataSQL(
					data, this), this));
			utente.setText(opzioni.nomeUtente(idUtente));
		}
		
		private void recuperaDiarioMisure() {
			// idDiarioMisure is an int, so the concatenation gives a plain numeric filter. With no
			// matching row the fields stay empty and no photos are loaded.
			cMisure = db.rawQuery(
					"SELECT * FROM DIARIO_MISURE WHERE _id = "
							+ idDiarioMisure, null);
			if (cMisure.getCount() > 0) {
				cMisure.moveToFirst();
				// DATA is parsed with java.sql.Date.valueOf, which expects yyyy-mm-dd text.
				// getYear counts from 1900 and getMonth is zero-based like Calendar.MONTH, hence
				// the +1900 and the direct copy of the month.
				Date dataDiarioPeso = Date.valueOf(cMisure.getString(cMisure
						.getColumnIndex("DATA")));
				data.set(Calendar.YEAR, dataDiarioPeso.getYear() + 1900);
				data.set(Calendar.MONTH, dataDiarioPeso.getMonth());
				data.set(Calendar.DATE, dataDiarioPeso.getDate());
				dataNf = DataFormattata.dataSQL(data, this);
				getActionBar().setSubtitle(DataFormattata.dataLocale(DataFormattata.dataSQL(
						data, this), this));
				// Each measure is shown through String.valueOf(double), so a stored 0 displays as
				// 0.0 and a stored 38.5 as 38.5.
				tvCollo.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("COLLO"))));
				tvPetto.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("PETTO"))));
				tvSpalle.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("SPALLE"))));
				tvVita.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("VITA"))));
				tvGlutei.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("GLUTEI"))));
				tvBicContratto.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("BICIPITE_CONT"))));
				tvBicContrattoSx.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("BICIPITE_CONT_SX"))));
				tvBicRilassato.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("BICIPITE_RIL"))));
				tvBicRilassatoSx.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("BICIPITE_RIL_SX"))));
				tvAvambraccio.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("AVAMBRACCIO"))));
				tvAvambraccioSx.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("AVAMBRACCIO_SX"))));
				tvCoscia.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("COSCIA"))));
				tvCosciaSx.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("COSCIA_SX"))));
				tvPolpaccio.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("POLPACCIO"))));
				tvPolpaccioSx.setText(String.valueOf(cMisure.getDouble(cMisure
						.getColumnIndex("POLPACCIO_SX"))));
				
				// The row's user is read only in ptMode; otherwise idUtente keeps the value from
				// the extras.
				if (opzioni.ptMode()){
					idUtente = cMisure.getInt(cMisure.getColumnIndex("_id_utente"));
					utente.setText(opzioni.nomeUtente(idUtente, db));
					}
				
				// Needs idDiarioMisure already set, since valoreCampoFoto queries the row again
				// for each zone.
				recuperaFoto();
			}
			cMisure.close();
		}
	
		private void recuperaFoto() {
				
			// Walks zone codes 1 to 10, and a NULL column skips that zone. Load errors are printed
			// and the loop moves on, leaving that preview unchanged.
			for (int c = 1; c <= 10 ; c++){
				fotoTempFile = valoreCampoFoto(c);
				if (fotoTempFile == null) continue;
				File f1 = new File(fotoTempFile);
				mUri = Uri.fromFile(f1);
						
				ContentResolver cr = getContentResolver();
				try {
					mPhoto = MediaStore.Images.Media.getBitmap(cr, mUri);
					iconaAnteprima(c).setImageBitmap(mPhoto);
					
				} catch (FileNotFoundException e) {
							e.printStackTrace();
				} catch (IOException e) {
							e.printStackTrace();
				}
			}
		}
		
		
		public void salvaModifiche() {
			// Writes all of datiDiario over the row, so valContent must run first.
			db.update("DIARIO_MISURE", datiDiario, "_id = " + idDiarioMisure,
					null);
		}

		public void salvaNuovo() {
			// Replaces the predicted id with the one the insert returns; SQLiteDatabase.insert
			// returns -1 on failure.
			idDiarioMisure = (int) db.insert("DIARIO_MISURE", null, datiDiario);
		}
		
		
		private void valContent() {
			
			// dataNf comes from whichever of datiNuovoDiario, recuperaDiarioMisure or the date
			// picker ran last.
			datiDiario.put("DATA", dataNf);
			
			// Each field's text goes through Util.nullStringToZero before it is stored.
			datiDiario.put("COLLO", Util.nullStringToZero(
					tvCollo.getText().toString()));
			datiDiario.put("PETTO", Util.nullStringToZero(
					tvPetto.getText().toString()));
			datiDiario.put("SPALLE", Util.nullStringToZero(
					tvSpalle.getText().toString()));
			datiDiario.put("VITA", Util.nullStringToZero(
					tvVita.getText().toString()));
			datiDiario.put("GLUTEI", Util.nullStringToZero(
					tvGlutei.getText().toString()));
			datiDiario.put("BICIPITE_CONT", Util.nullStringToZero(
					tvBicContratto.getText().toString()));
			datiDiario.put("BICIPITE_CONT_SX", Util.nullStringToZero(
					tvBicContrattoSx.getText().toString()));
			datiDiario.put("BICIPITE_RIL", Util.nullStringToZero(
					tvBicRilassato.getText().toString()));
			datiDiario.put("BICIPITE_RIL_SX", Util.nullStringToZero(
					tvBicRilassatoSx.getText().toString()));
			datiDiario.put("AVAMBRACCIO", Util.nullStringToZero(
					tvAvambraccio.getText().toString()));
			datiDiario.put("AVAMBRACCIO_SX", Util.nullStringToZero(
					tvAvambraccioSx.getText().toString()));
			datiDiario.put("COSCIA", Util.nullStringToZero(
					tvCoscia.getText().toString()));
			datiDiario.put("COSCIA_SX", Util.nullStringToZero(
					tvCosciaSx.getText().toString()));
			datiDiario.put("POLPACCIO", Util.nullStringToZero(
					tvPolpaccio.getText().toString()));
			datiDiario.put("POLPACCIO_SX", Util.nullStringToZero(
					tvPolpaccioSx.getText().toString()));
			
			// A missing user is stored as 1; dialogoTarget applies the same default.
			if (idUtente == 0)
				idUtente = 1;
			
			datiDiario.put("_id_utente", idUtente);

		}
		
		/**
		 * For a new entry, predicts the _id the coming insert will get, for the photo file names.
		 * An empty table gives 1; a largest
		 * _id of 41 gives 42. If the largest _id is 0 or negative, no CASE branch matches and
		 * PROSSIMO is NULL.
		 */
		private void prossimoId() {
			// Only NEW entries predict an id; in EDIT the real id is already set.
			if (tipoGestione.equals("NEW")) {
				Cursor c = db.rawQuery(
						"SELECT (CASE WHEN max(_id) IS NULL THEN 1 WHEN max(_id)>0 THEN max(_id) +1 END)"
								+ " AS PROSSIMO FROM DIARIO_MISURE", null);
				c.moveToFirst();
				int i = c.getInt(c.getColumnIndex("PROSSIMO"));
				c.close();
				idDiarioMisure = i;
			}
		}
		
		
		public void apriDialogoInfoWizard() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// A message-only dialog. Its OK button does nothing beyond closing it, and
			// setCancelable(false) leaves that button as the only way to dismiss it.
			builder.setMessage(getString(R.string.wiz_testata_allenamento))
					.setTitle(R.string.inserimento_nuovo_allenamento)
					.setIcon(R.drawable.icona_wizard)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		// -------------------------------------------------------------------
		// FOTO

		public void foto(View view){
			// Layouts pass the zone code as the view tag; for example, tag "3" selects
			// SCATTO_BICIPITE_CONT.
			int zona = Integer.parseInt(view.getTag().toString());
			fotoTempFile = valoreCampoFoto(zona);
			// Runs before scattaFoto, so a new entry's file name carries the id the row is
			// predicted to get.
			prossimoId();
			
			// With no stored photo the camera starts at once. A stored photo instead opens the
			// edit panel and remembers the zone for its buttons.
			if ((fotoTempFile == null) || (fotoTempFile.equals(""))){
				scattaFoto(zona);
			} else {
				editFoto.setVisibility(View.VISIBLE);
				zonaSelezionata = zona;
			}
		}
		
		private String valoreCampoFoto(int zona){
			// Maps the zone to its FOTO_ column, then reads that column from the current row. A
			// missing row gives "" and a NULL column gives null, which is why foto() checks both.
			String val = "";
			if (zona == SCATTO_COLLO) val = "FOTO_COLLO";
			if (zona == SCATTO_PETTO) val = "FOTO_PETTO";
			if (zona == SCATTO_SPALLE) val = "FOTO_SPALLE";
			if (zona == SCATTO_BICIPITE_CONT) val = "FOTO_BICIPITE_CONT";
			if (zona == SCATTO_BICIPITE_RIL) val = "FOTO_BICIPITE_RIL";
			if (zona == SCATTO_AVAMBRACCIO) val = "FOTO_AVAMBRACCIO";
			if (zona == SCATTO_VITA) val = "FOTO_VITA";
			if (zona == SCATTO_GLUTEI) val = "FOTO_GLUTEI";
			if (zona == SCATTO_COSCIA) val = "FOTO_COSCIA";
			if (zona == SCATTO_POLPACCIO) val = "FOTO_POLPACCIO";
			
			Cursor c = db.rawQuery("SELECT " + val + " FROM DIARIO_MISURE"
					+ " WHERE _id = " + idDiarioMisure, null);
			if (c.moveToFirst()) {
				val = c.getString(c.getColumnIndex(val));
			} else {
				val = "";
			}
			c.close();
			
			
			return val;
		}
	
		/**
		 * Scatta la foto
		 */
		private void scattaFoto(int zona) {
			// The camera is asked to write the full image to a file under Gymme/MEASURES_IMG on
			// external storage. Nothing is launched if that storage is not writable.
			Intent i = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			File sd = Environment
					.getExternalStorageDirectory();
			String dirGymme = "Gymme/MEASURES_IMG";
			if (sd.canWrite()) {
				File directoryGymme = new File(sd, dirGymme);
				directoryGymme.mkdirs();
	
				// The name is the subtitle with slashes turned into dashes, followed by
				// _<id>_<zone label>.jpg. For example, subtitle "a/b/c", id 42 and label L give
				// "a-b-c_42_L.jpg". The same date, id and zone always give the same name.
				String nomeFile = getActionBar().getSubtitle().toString().replace("/", "-")
						+ "_" + idDiarioMisure + "_" + nomeZona(zona) + ".jpg";
	
				File f = new File(sd + "//" + dirGymme + "", nomeFile);
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
	
				// Kept in fields because onActivityResult needs the path and Uri after the camera
				// returns.
				mUri = Uri.fromFile(f);
	
				fotoTempFile = f.getPath();
	
				// The zone code doubles as the request code, which tells onActivityResult which
				// column and preview to fill.
				startActivityForResult(i, zona);
			} else {
				Toast.makeText(getBaseContext(),
						getString(R.string.sd_non_accessibile), Toast.LENGTH_LONG)
						.show();
			}
	
		}
	
		/**
		 * Restituisce il risultato dell'operazione esterna di scatto fotografico
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// Result from the user picker. An empty name or a 0 id leaves the current value in
			// place.
			if (requestCode == UTENTE) {
				if (data != null && data.getExtras() != null) {
					String s = data.getExtras().getString("nomeUtente");
					if (!s.equals(""))
						utente.setText(s);
					int id = data.getExtras().getInt("idUtente");
					if (id != 0)
						idUtente = id;
				}
				
				
			} else {
	
				// Any other request code is a zone from scattaFoto. The steps run in order: show
				// the full-size preview, store the path (inserting a new row first), then shrink
				// the file. Any failure shows its message as a toast and skips the remaining
				// steps.
				if (resultCode == RESULT_OK) {
		
					getContentResolver().notifyChange(mUri, null);
					ContentResolver cr = getContentResolver();
					try {
						mPhoto = MediaStore.Images.Media.getBitmap(cr, mUri);
						iconaAnteprima(requestCode).setImageBitmap(mPhoto);
						salvaFoto(requestCode);
						ridimensiona(fotoTempFile);
	
					} catch (Exception e) {
						Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			
			
			}
		}
	
		/**
		 * A photo can be taken before the entry exists. In that case the whole row is inserted
		 * first, and the mode switches to EDIT so the final save updates it instead of inserting a
		 * second row. The update then uses the id the insert returned.
		 */
		private void salvaFoto(int zona) {
			
			if (tipoGestione.equals("NEW")) {
				valContent();
				salvaNuovo();
				tipoGestione = "EDIT";
			}
			
			
			// Only the photo column changes here; the measures stay as valContent last wrote them.
			ContentValues cv = new ContentValues();
			cv.put(nomeCampo(zona), fotoTempFile);
			db.update("DIARIO_MISURE", cv, "_id = " + idDiarioMisure, null);
		}
	
		private void ridimensiona(String fileFoto) {
			File imgFile = new File(fileFoto);
			Bitmap imgRidimensionata;
	
			if (imgFile.exists()) {
	
				// Decoded at full size with default options.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				imgRidimensionata = BitmapFactory.decodeFile(imgFile.getPath(),
						opts);
				//// ---metodo 1: ridimensiona immagine larghezza itempic---///
	
				double molt = imgRidimensionata.getWidth() / 210.0;
				// Scales to a width of 210 pixels, keeping the aspect ratio. For example, an
				// 840x630 photo gives molt 4.0 and becomes 210x157, with 157.5 truncated.
				imgRidimensionata = Bitmap.createScaledBitmap(imgRidimensionata, //ridimensiona ViewImmagine
						(int) (imgRidimensionata.getWidth() / molt),
						(int) (imgRidimensionata.getHeight() / molt), true);
	
				// The original file is deleted and rewritten with the scaled image as JPEG at
				// quality 90; write errors are ignored.
				imgFile.delete();
	
				try {
					FileOutputStream out = new FileOutputStream(imgFile);
					imgRidimensionata.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();
				} catch (Exception e) {
				}
			}
		}

		
		/**
		 * Returns null for a code outside the ten zones.
		 */
		private ImageView iconaAnteprima(int zona){
			ImageView iv = null;
			
			if (zona == SCATTO_COLLO) iv = (ImageView) findViewById(R.id.fotoCollo);
			if (zona == SCATTO_PETTO) iv = (ImageView) findViewById(R.id.fotoPetto);
			if (zona == SCATTO_SPALLE) iv = (ImageView) findViewById(R.id.fotoSpalle);
			if (zona == SCATTO_BICIPITE_CONT) iv = (ImageView) findViewById(R.id.fotoBicCont);
			if (zona == SCATTO_BICIPITE_RIL) iv = (ImageView) findViewById(R.id.fotoBicRil);
			if (zona == SCATTO_AVAMBRACCIO) iv = (ImageView) findViewById(R.id.fotoAvambraccio);
			if (zona == SCATTO_VITA) iv = (ImageView) findViewById(R.id.fotoVita);
			if (zona == SCATTO_GLUTEI) iv = (ImageView) findViewById(R.id.fotoGlutei);			
			if (zona == SCATTO_COSCIA) iv = (ImageView) findViewById(R.id.fotoCoscia);			
			if (zona == SCATTO_POLPACCIO) iv = (ImageView) findViewById(R.id.fotoPolpaccio);
			
			return iv;
		}
		
		/**
		 * Localized zone label, used only in photo file names.
		 */
		private String nomeZona(int zona){
			String nome = "";
			if (zona == SCATTO_COLLO) nome = getString(R.string.collo);
			if (zona == SCATTO_PETTO) nome = getString(R.string.petto);
			if (zona == SCATTO_SPALLE) nome = getString(R.string.spalle);
			if (zona == SCATTO_BICIPITE_CONT) nome = getString(R.string.bicipite_contratto);
			if (zona == SCATTO_BICIPITE_RIL) nome = getString(R.string.bicipite_rilassato);
			if (zona == SCATTO_AVAMBRACCIO) nome = getString(R.string.avambraccio);
			if (zona == SCATTO_VITA) nome = getString(R.string.vita);		
			if (zona == SCATTO_GLUTEI) nome = getString(R.string.glutei);		
			if (zona == SCATTO_COSCIA) nome = getString(R.string.coscia);		
			if (zona == SCATTO_POLPACCIO) nome = getString(R.string.polpaccio);		
			
			return nome;
		}
		
		/**
		 * Same column mapping as valoreCampoFoto but without the query; an unknown zone gives "".
		 */
		private String nomeCampo(int zona){
			String nome = "";
			if (zona == SCATTO_COLLO) nome = "FOTO_COLLO";
			if (zona == SCATTO_PETTO) nome = "FOTO_PETTO";
			if (zona == SCATTO_SPALLE) nome = "FOTO_SPALLE";
			if (zona == SCATTO_BICIPITE_CONT) nome = "FOTO_BICIPITE_CONT";
			if (zona == SCATTO_BICIPITE_RIL) nome = "FOTO_BICIPITE_RIL";
			if (zona == SCATTO_AVAMBRACCIO) nome = "FOTO_AVAMBRACCIO";
			if (zona == SCATTO_VITA) nome = "FOTO_VITA";
			if (zona == SCATTO_GLUTEI) nome = "FOTO_GLUTEI";
			if (zona == SCATTO_COSCIA) nome = "FOTO_COSCIA";
			if (zona == SCATTO_POLPACCIO) nome = "FOTO_POLPACCIO";
			
			return nome;
		}
		
		/**
		 * Opens fotoTempFile in an external image viewer; foto() loaded it from the tapped zone's
		 * stored column.
		 */
		public void mostra(View view){
			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_VIEW);
			File f = new File(fotoTempFile);
			i.setDataAndType(Uri.fromFile(f), "image/jpeg");
			startActivity(i);
			editFoto.setVisibility(View.GONE);
		}
		
		/**
		 * Retakes the selected zone. With the same date and id, the file name matches the previous
		 * one.
		 */
		public void riscatta(View view){
			editFoto.setVisibility(View.GONE);
			scattaFoto(zonaSelezionata);
		}
		
		/**
		 * Clears only the column to "" and resets the preview to the stock gallery icon. The next
		 * tap on the zone then starts the camera.
		 */
		public void elimina(View view){
			//CANCELLO L'IMMAGINE
			editFoto.setVisibility(View.GONE);
			ContentValues cv = new ContentValues();
			cv.put(nomeCampo(zonaSelezionata), "");
			db.update("DIARIO_MISURE", cv, "_id = " + idDiarioMisure, null);
			iconaAnteprima(zonaSelezionata).setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
		}
		
		/**
		 * IO errors from reading the selected zone's photo propagate to the caller.
		 */
		public void ruota(View view) throws FileNotFoundException, IOException{
			editFoto.setVisibility(View.GONE);
			ruotaFoto(zonaSelezionata);
		}
		
		private void ruotaFoto(int zona) throws FileNotFoundException, IOException{
			
			String nomeFile = valoreCampoFoto(zona);
			
			if (!nomeFile.equals("")){
			
				File f = new File(nomeFile);
			
				getContentResolver().notifyChange(mUri, null);
				ContentResolver cr = getContentResolver();
				
				// mUri now points at the stored file, replacing any earlier camera Uri.
				mUri = Uri.fromFile(f);
				
				mPhoto = MediaStore.Images.Media.getBitmap(cr, mUri);
	
				if (mPhoto != null) { 
					
					Matrix matrix = new Matrix();
					// Rotates by 90 degrees on each call, so four calls return to the start. Width
					// and height swap: 210x157 becomes 157x210.
					matrix.postRotate(90);
	
					mPhoto = Bitmap.createBitmap(mPhoto, 0, 0, mPhoto.getWidth(),
							mPhoto.getHeight(), matrix, true);
					try {
	
						FileOutputStream fOut = new FileOutputStream(f);
						// Overwrites the same file as JPEG at quality 50, so each rotation
						// recompresses it. Write errors are ignored and the preview still updates.
						mPhoto.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
	
						fOut.flush();
						fOut.close();
	
					} catch (Exception e) {
	
					}
	
					iconaAnteprima(zona).setImageBitmap(mPhoto);
				}
			}
		}
		// FINE FOTO
		// -----------------------------------------------------------------------

		private void dialogoTarget() {
			Intent i = new Intent(this, DiarioMisureTarget.class);
			// Same default user as valContent.
			if (idUtente == 0) 
				idUtente = 1;
			i.putExtra("idUtente", idUtente);
			startActivity(i);
		}
		
		public void cercaUtente(View view){
			Intent i = new Intent(this, AnUtentiLista.class);
			// PICK mode; the choice comes back to onActivityResult under UTENTE.
			i.putExtra("tipoGestione", "PICK");
			startActivityForResult(i, UTENTE);
		}
		
		public void modificaUtente(View view){
			Intent i = new Intent(this, AnUtenteEdit.class);
			i.putExtra("idUtente", idUtente);
			i.putExtra("tipoGestione", "EDIT");
			startActivity(i);
		}
		
		public void cancellaTarget(View view){
			
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			super.onCreateOptionsMenu(menu);
			MenuInflater mi = getMenuInflater();
			mi.inflate(R.menu.data_ab, menu);
			// Free fields need an existing row id, so their menu is left out for NEW entries. The
			// mode is checked only when the menu is built.
			if (!tipoGestione.equals("NEW"))
				mi.inflate(R.menu.campi_liberi_ab, menu);
			mi.inflate(R.menu.target_ab, menu);
			mi.inflate(R.menu.ok_ab, menu);
			
			return true;
		}
		
		
		@Override
		public boolean onMenuItemSelected(int featureId, MenuItem item) {
			boolean trovato = true;
			switch (item.getItemId()) {

			case R.id.campi_liberi:
				campiLiberi();
				break;
				
			case R.id.invia_screenshot:
				Util.condividiScreenshot(schermata, getClass().toString(), this);
				break;
				
			// showDialog(1) reaches case 1 of onCreateDialog, the date picker.
			case R.id.data:
				showDialog(1);
				break;

			case R.id.obiettivo:
				dialogoTarget();
				break;
			
			// salva asks for confirmation before writing anything.
			case R.id.ok:
				salva();
				break;

			default:
				trovato = super.onMenuItemSelected(featureId, item);
			}
			return trovato;
		}
		
		private void campiLiberi(){
			Intent n = new Intent(this, CampiLiberiVal.class);
			n.putExtra("tipo", "DIARIO_MISURE");
			n.putExtra("id", idDiarioMisure);
			startActivity(n);
		}
		
		
		/**
		 * Yes collects the fields and updates or inserts by mode. No closes without saving, but a
		 * photo taken earlier has already written its row.
		 */
		private void salva() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.salvare_le_modifiche))
					.setTitle(R.string.salva)
					.setIcon(android.R.drawable.ic_menu_help)
					.setCancelable(true)
					.setNegativeButton(getString(R.string.no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							})
					.setPositiveButton(getString(R.string.si),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
									valContent();

									// After a photo on a new entry, salvaFoto has set EDIT, so
									// this updates the row it inserted instead of adding a second
									// one.
									if (tipoGestione.equals("EDIT"))
										salvaModifiche();
									if (tipoGestione.equals("NEW"))
										salvaNuovo();
									
									Toast.makeText(DiarioMisureEdit.this,getString(R.string.modifiche_salvate),Toast.LENGTH_LONG).show();
									
									finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		}
