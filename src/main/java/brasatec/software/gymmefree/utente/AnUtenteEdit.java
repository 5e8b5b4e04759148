/*
 * Shows and edits one row of the UTENTI table. onCreate binds the views, then bundle() uses the
 * intent extras to either load an existing row or fill defaults for a new one, and initVis shows
 * height in centimetres or in feet and inches according to the length unit in the options. The
 * Calendar data and the string dataNascitaSQL carry the birth date between the row loader, the
 * date picker and the contact import. Saving runs from the options menu: valContent copies the
 * views into cv, the row is inserted or updated, and the activity finishes with RESULT_OK. Each
 * shortcut button plays a shared animation, hides itself when it ends and opens a related screen
 * for the same user; onResume shows the buttons again.
 */
package brasatec.software.gymmefree.utente;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import brasatec.software.gymmefree.AdapterIconeTtf;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentiLista;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.calendario.CalendarioAttivita;
import brasatec.software.gymmefree.diari.allenamenti.DiariTab;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class AnUtenteEdit extends GymmeActivity {

	/**
	 * Request code checked in onActivityResult; only results carrying it are read as a picked
	 * contact.
	 */
	private static final int SCEGLI_CONTATTO = 1;

	/**
	 * Row id of the user being edited. The NEW path never loads a row, so it stays 0 there. It is
	 * passed to the linked screens and returned in the result.
	 */
	private int idUtente;
	private TextView altezza;
	private TextView circPolso;
	private TextView btDataDiNascita;
	private Button btAllenamenti, btDiari, btCalendario, btCardioFreq, btEmail, btMassimali;
	private String[] livello;
	private Spinner spLivelloAttivita;
	private View llUomo, llDonna, schermata;
	private TextView tvUomo, tvDonna;
	private TextView altezza_label, circPolso_label;
	private TextView tvUmFt, tvUmIn;
	private TextView altezzaFt_label;
	private View llAltezzaFt, llAltezza;
	/**
	 * Holds "NEW", "EDIT", or stays empty when the intent has no extras; onCreateOptionsMenu and
	 * salva branch on it.
	 */
	private String tipoGestione = "";
	private Animation animPulsanti;
	/**
	 * Reused for each save. A key that valContent does not put, such as ALTEZZA_FT in centimetre
	 * mode, is left out of the update, so that column keeps its stored value.
	 */
	private ContentValues cv = new ContentValues();
	/**
	 * Birth date as yyyy-MM-dd, the form written to DATA_NASCITA and read back with Date.valueOf;
	 * it stays empty until a date is loaded, picked or imported.
	 */
	private String dataNascitaSQL = "";

	private Uri contatto = null;
	private TextView email, nome;
	private TextView altezzaFt, altezzaIn;
	private AllenamentoDTO all;
	/**
	 * Source of the picker's initial date; the row loader, the picker and the contact import all
	 * write into it.
	 */
	private Calendar data;
	private SimpleDateFormat formattaData;
	private Calendar oggi;
	private Intent calendarioMensile;
	/**
	 * Filled from the loaded row for the cardio, free-field and massimali screens; it also carries
	 * the address-book contact id that valContent saves.
	 */
	private Utente utente = new Utente();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an_utente_edit);

		// Order matters: init binds the views that bundle fills, and numeroArchivi needs the
		// idUtente that bundle sets.
		init();
		bundle();
		initVis();
		listenerDataDiNascita();

		numeroArchivi();
		chiudiSoftKey();
	}

	private void init() {
		setTitle(getString(R.string.utente));
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata,Util.fontRobotoCond(this));
		all = new AllenamentoDTO();
		altezzaFt = (TextView) findViewById(R.id.altezzaFt);
		altezzaIn = (TextView) findViewById(R.id.altezzaIn);
		tvUmFt = (TextView) findViewById(R.id.tvUmFt);
		tvUmIn = (TextView) findViewById(R.id.tvUmIn);
		altezzaFt_label = (TextView) findViewById(R.id.altezzaFt_label);
		llAltezzaFt = findViewById(R.id.llAltezzaFt);
		llAltezza = findViewById(R.id.llAltezza);
		
		llUomo = findViewById(R.id.llUomo);
		llDonna = findViewById(R.id.llDonna);
		tvUomo = (TextView) findViewById(R.id.tvUomo);
		tvUomo.setTypeface(Util.fontIcone(this));
		tvDonna = (TextView) findViewById(R.id.tvDonna);
		tvDonna.setTypeface(Util.fontIcone(this));
		nome = (TextView) findViewById(R.id.nome);
		altezza = (TextView) findViewById(R.id.altezza);
		circPolso = (TextView) findViewById(R.id.circPolso);
		btDataDiNascita = (TextView) findViewById(R.id.btDataDiNascita);
		altezza_label = (TextView) findViewById(R.id.altezza_label);
		circPolso_label = (TextView) findViewById(R.id.circPolso_label);

		formattaData = new SimpleDateFormat("yyyy-MM-dd");
		data = Calendar.getInstance();

		altezza_label.setText(getString(R.string.altezza) + "(" + opzioni.umLunghezzaPiedi() + ")");
		circPolso_label.setText(getString(R.string.circonferenza_polso) + "(" + opzioni.umLunghezza() + ")");


		email = (TextView) findViewById(R.id.email);

		livello = getResources().getStringArray(R.array.livello_attivita);
		spLivelloAttivita = (Spinner) findViewById(R.id.spLivelloAttivita);
		// Each activity-level label is paired with an icon string in the same order, so the
		// spinner position (0 to 2) is the value stored in IND_LIV_ATT_FISICA.
		spLivelloAttivita.setAdapter(new AdapterIconeTtf(this, 1, livello, new String[]{getString(R.string.icona_attivita_leggera), getString(R.string.icona_attivita_moderata), getString(R.string.icona_attivita_pesante)}));
		
		animPulsanti = AnimationUtils.loadAnimation(this,R.anim.pulsanti_maschera);
		btAllenamenti = (Button) findViewById(R.id.btAllenamenti);
		btAllenamenti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animAllenamenti();
			}
		});
		btDiari = (Button) findViewById(R.id.btPeso);
		btDiari.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animDiari();
			}
		});
		
		btCalendario = (Button) findViewById(R.id.btCalendario);
		btCalendario.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animCalendario();
			}
		});
		
		btCardioFreq = (Button) findViewById(R.id.btCardioFreq);
		btCardioFreq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animCardio();
			}
		});
		
		btEmail = (Button) findViewById(R.id.btEmail);
		btEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animEmail();				
			}
		});
		
		btMassimali = (Button) findViewById(R.id.btMassimali);
		btMassimali.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animMassimali();				
			}
		});				
		
	}

	/**
	 * Without extras, the row with id 1 is loaded and tipoGestione stays empty, so a later save
	 * takes the update path. "EDIT" loads the id given in the extras, and "NEW" fills defaults.
	 * The massimali button is hidden whenever the loaded user has id 1.
	 */
	private void bundle() {

		if (getIntent().getExtras() == null)
			caricaDatiUtente(1);
		else
			tipoGestione = getIntent().getExtras().getString("tipoGestione");

		if (tipoGestione.equals("EDIT"))
			caricaDatiUtente(getIntent().getExtras().getInt("idUtente"));
		if (tipoGestione.equals("NEW")) {
			caricaDatiNuovoUtente();
		}

		if (utente.get_id() == 1)
			btMassimali.setVisibility(View.GONE);
		else
			btMassimali.setVisibility(View.VISIBLE);	
	}

	private void initVis() {
		// DEFINISCO I CAMPI DELL'ALTEZZA IN BASE 
		// ALLA UM IMPOSTATA NELLE OPZIONI
		tvUmFt.setText(opzioni.umLunghezzaPiedi());
		tvUmIn.setText("in.");		
		
		// Any unit other than "cm" gets the feet and inches pair; valContent uses the same test to
		// decide how height is saved.
		if (opzioni.umLunghezza().equals("cm")){
			altezzaFt_label.setVisibility(View.GONE);
			llAltezzaFt.setVisibility(View.GONE);
			llAltezza.setVisibility(View.VISIBLE);
		}
		else{
			altezzaFt_label.setVisibility(View.VISIBLE);
			llAltezzaFt.setVisibility(View.VISIBLE);
			llAltezza.setVisibility(View.GONE);
		}
	}
	

	/**
	 * All buttons share the single animPulsanti object, so each click replaces its listener. The
	 * listener is set on the UI thread right after startAnimation, before the animation can end.
	 * The button stays hidden until onResume shows it again on return.
	 */
	private void animAllenamenti() {
		btAllenamenti.startAnimation(animPulsanti);
		animPulsanti.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btAllenamenti.setVisibility(View.INVISIBLE);
				allenamenti();
			}
		});
		
	}	
	
	/**
	 * Same pattern as animAllenamenti; when the animation ends it opens the diaries for idUtente.
	 */
	private void animDiari() {
		btDiari.startAnimation(animPulsanti);
		animPulsanti.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btDiari.setVisibility(View.INVISIBLE);
				diari();
			}
		});
		
	}	

	/**
	 * Same pattern; when the animation ends it opens the heart-rate screen with the whole Utente.
	 */
	private void animCardio() {
		btCardioFreq.startAnimation(animPulsanti);
		animPulsanti.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btCardioFreq.setVisibility(View.INVISIBLE);
				cardioFreq();
			}
		});
	}		
	
	/**
	 * Same pattern; when the animation ends it sends the user's data by e-mail for idUtente.
	 */
	private void animEmail() {
		btEmail.startAnimation(animPulsanti);
		animPulsanti.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btEmail.setVisibility(View.INVISIBLE);
				emailDatiUtente();
			}
		});
	}		
	
	/**
	 * Same pattern; onResume shows this button again only when the user id is not 1.
	 */
	private void animMassimali() {
		btMassimali.startAnimation(animPulsanti);
		animPulsanti.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btMassimali.setVisibility(View.INVISIBLE);
				massimali();
			}
		});
	}	
	
	/**
	 * Same pattern; when the animation ends it opens the activity calendar.
	 */
	private void animCalendario() {
		btCalendario.startAnimation(animPulsanti);
		animPulsanti.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btCalendario.setVisibility(View.INVISIBLE);
				apriCalendarioAttivita();
			}
		});
		
	}		
	
	private void listenerDataDiNascita() {
		btDataDiNascita.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View arg0) {
				// Dialog id 1 is the one onCreateDialog maps to the birth-date picker.
				showDialog(1);
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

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
		DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			// The month arrives zero-based, the same convention as Calendar.MONTH, so it is stored
			// unchanged.
			public void onDateSet(DatePicker datePicker, int anno, int mese, int giorno) {
				data.set(Calendar.YEAR, anno);
				data.set(Calendar.MONTH, mese);
				data.set(Calendar.DAY_OF_MONTH, giorno);
				aggiornaData();
			}

		}, data.get(Calendar.YEAR), data.get(Calendar.MONTH), data.get(Calendar.DAY_OF_MONTH));
		return datePicker;
	}

	private void aggiornaData() {
		// Keeps the SQL-form string and the localised button text in step; called after each
		// change to data except the plain row load.
		dataNascitaSQL = formattaData.format(data.getTime());
		btDataDiNascita.setText(DataFormattata.dataLocale(dataNascitaSQL, this));
	}

	/**
	 * Defaults are a height of 175 and a wrist of 18 (taken as centimetres), male, spinner
	 * position 1, and year 1980 with today's month and day. Outside cm mode the values go through
	 * the option converters and are formatted to one decimal with Locale.ENGLISH, so the separator
	 * is a dot. Feet and inches come from the rounded total inches: for example, 69 gives 69 / 12
	 * = 5 feet and 69 % 12 = 9 inches.
	 */
	private void caricaDatiNuovoUtente() {
		String circonferenzaPolso = "";
		String altezzaUtente = "";
		if (opzioni.umLunghezza().equals("cm")){
			circonferenzaPolso = "18";
			altezzaUtente = "175";
		}
		else{
			circonferenzaPolso = String.format(Locale.ENGLISH, "%.1f", opzioni.convertiInPollici(18.0));
			altezzaUtente = String.format(Locale.ENGLISH, "%.1f", opzioni.convertiInPiedi(175.0));
			int polliciTotali = (int) Math.round(opzioni.convertiInPollici(175.0));
			altezzaFt.setText(String.valueOf(polliciTotali / 12));
			altezzaIn.setText(String.valueOf(polliciTotali % 12));
		}
		
		altezza.setText(altezzaUtente);
		circPolso.setText(circonferenzaPolso);
		llUomo.setVisibility(View.VISIBLE);
		llDonna.setVisibility(View.GONE);
		spLivelloAttivita.setSelection(1);
		data.set(Calendar.YEAR, 1980);
		aggiornaData();
	}

	private void caricaDatiUtente(int id) {
		Cursor c = db.rawQuery("SELECT * FROM UTENTI WHERE _id = " + id, null);
		if (c != null) {
			c.moveToFirst();

			idUtente = c.getInt(c.getColumnIndex("_id"));
			nome.setText(c.getString(c.getColumnIndex("DES_NOME")));
			altezza.setText(c.getString(c.getColumnIndex("ALTEZZA")));
			altezzaFt.setText(c.getString(c.getColumnIndex("ALTEZZA_FT")));
			altezzaIn.setText(c.getString(c.getColumnIndex("ALTEZZA_IN")));
			circPolso.setText(c.getString(c.getColumnIndex("CIRC_POLSO")));
			// An empty value means no birth date, so data keeps the current date set in init.
			dataNascitaSQL = Util.nullToString(c.getString(c.getColumnIndex("DATA_NASCITA")));
			email.setText(c.getString(c.getColumnIndex("EMAIL")));
			btDataDiNascita.setText(dataNascitaSQL);
			if (!dataNascitaSQL.equals("")) {
				btDataDiNascita.setText(DataFormattata.dataLocale(dataNascitaSQL, AnUtenteEdit.this));
				// Date.valueOf expects yyyy-[m]m-[d]d. getYear counts from 1900 and getMonth is
				// zero-based like Calendar.MONTH, so a stored year of 1990 yields 90 + 1900.
				Date dataDiNascita = Date.valueOf(c.getString(c.getColumnIndex("DATA_NASCITA")));
				data.set(Calendar.YEAR, dataDiNascita.getYear() + 1900);
				data.set(Calendar.MONTH, dataDiNascita.getMonth());
				data.set(Calendar.DAY_OF_MONTH, dataDiNascita.getDate());
			}

			// SESSO is read as a number: 1 shows the male view and any other value the female one,
			// matching the "1" or "2" that valContent writes.
			if ((int) c.getDouble(c.getColumnIndex("SESSO")) == 1) {
				llUomo.setVisibility(View.VISIBLE);
				llDonna.setVisibility(View.GONE);
			} else {
				llUomo.setVisibility(View.GONE);
				llDonna.setVisibility(View.VISIBLE);
			}

			// Stored as the text of the spinner position that valContent writes.
			spLivelloAttivita.setSelection(Integer.parseInt(c.getString(c.getColumnIndex("IND_LIV_ATT_FISICA"))));
			
			// Fills utente from the same cursor before it is closed on the next line.
			utente.valorizzaDati(c);					
			c.close();

		}
	}

	private void salvaModifiche() {
		// Updates only the row matching idUtente, writing every key held in cv.
		db.update("UTENTI", cv, "_id = " + idUtente, null);
		Toast.makeText(this, getString(R.string.modifiche_salvate), Toast.LENGTH_SHORT).show();
	}

	private void salvaNuovo() {
		db.insert("UTENTI", null, cv);
		Toast.makeText(this, getString(R.string.modifiche_salvate), Toast.LENGTH_SHORT).show();
	}

	private void valContent() {
		cv.put("DES_NOME", nome.getText().toString());
		cv.put("DATA_NASCITA", dataNascitaSQL);
		
		if (opzioni.umLunghezza().equals("cm")){
			cv.put("ALTEZZA", Util.nullIntToZero(altezza.getText().toString()));
		}
		else{
			// Feet and inches are each converted to centimetres and truncated to int before being
			// added, so the sum can be slightly below a single conversion of the whole height. The
			// raw feet and inches are also stored, so the form can reload them in those units.
			int alIn = (int) opzioni.convertiInCmDaPollici(Util.nullIntToZero(altezzaIn.getText().toString()));
			int alFt = (int) opzioni.convertiInCmDaPiedi(Util.nullIntToZero(altezzaFt.getText().toString()));
			cv.put("ALTEZZA",alFt+alIn);
			
			cv.put("ALTEZZA_FT", Util.nullIntToZero(altezzaFt.getText().toString()));
			cv.put("ALTEZZA_IN", Util.nullIntToZero(altezzaIn.getText().toString()));

		}

		// Gender is read from whichever view is visible, the state that selezionaGenere toggles.
		if(llUomo.getVisibility() == View.VISIBLE)
			cv.put("SESSO", "1");
		else
			cv.put("SESSO", "2");	 

		cv.put("CIRC_POLSO", circPolso.getText().toString());
		cv.put("EMAIL", email.getText().toString());
		cv.put("IND_LIV_ATT_FISICA", String.valueOf(spLivelloAttivita.getSelectedItemPosition()));
		// The contact id comes from utente, set by the row load or a contact pick; name and e-mail
		// are taken from the views instead.
		cv.put("ID_CONTATTO_RUBRICA", utente.getID_CONTATTO_RUBRICA());
		
		
	}

	
	/**
	 * Tapping the visible gender view swaps it for the other, so the visible view itself holds the
	 * choice; any other view id does nothing.
	 */
	public void selezionaGenere (View view){
		
		switch (view.getId()) {
		case R.id.llUomo:
			llUomo.setVisibility(View.GONE);
			llDonna.setVisibility(View.VISIBLE);
			
			break;

		case R.id.llDonna:
			llUomo.setVisibility(View.VISIBLE);
			llDonna.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
	
	
	private void allenamenti() {

		Intent i = new Intent(this, AllenamentiLista.class);
		// AllenamentiLista receives a single AllenamentoDTO extra in EDIT mode for this user.
		all.setTIPO_GESTIONE("EDIT");
		all.setID_UTENTE(idUtente);
		i.putExtra("DatiAllenamento", all);
		startActivity(i);
	}

	private void diari() {
		Intent b = new Intent(this, DiariTab.class);
		b.putExtra("idUtente", idUtente);
		startActivity(b);
	}

	private void chiudiSoftKey() {
		// getCurrentFocus is null when no view has focus, and the window token is taken from the
		// focused view.
		if (getCurrentFocus() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent datiContatto) {
		super.onActivityResult(requestCode, resultCode, datiContatto);
		switch (requestCode) {
			case SCEGLI_CONTATTO:
				// Only a successful SCEGLI_CONTATTO result is read; it copies the chosen contact's
				// name, e-mail and birthday into the form and into utente.
				if (resultCode == RESULT_OK) {
					String[] columns;
					String where;
					String id = "";
					String dataNascitaContatto;
					contatto = datiContatto.getData();
					Cursor c = getContentResolver().query(contatto, null, null, null, null);
					// If the contact URI returns no row, id stays empty and the following queries
					// use it as it is.
					if (c.moveToFirst()) {
						id = c.getString(c.getColumnIndex("_id"));
						String nomeContatto = c.getString(c.getColumnIndex("display_name"));
						nome.setText(nomeContatto);
						utente.setDES_NOME(nomeContatto);
						utente.setID_CONTATTO_RUBRICA(id);
					}
					c.close();
					c = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
					// Only the first row returned is used; data1 holds the e-mail address.
					if (c.moveToFirst()) {
						String emailContatto = c.getString(c.getColumnIndex("data1"));
						email.setText(emailContatto);
						utente.setEMAIL(emailContatto);						
					}
					columns = new String[]{"data1", "data2", "mimetype"};	
					where = "data2=3 and mimetype = 'vnd.android.cursor.item/contact_event' and contact_id = ?";
					c.close();
					c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns, where, new String[]{id}, null);
					if (c.moveToFirst()) {
						dataNascitaContatto = c.getString(c.getColumnIndex("data1"));
						if (!dataNascitaContatto.equals("")) {
							try {
								Date dataDiNascita = Date.valueOf(dataNascitaContatto);
								btDataDiNascita.setText(DataFormattata.dataLocale(dataNascitaContatto, AnUtenteEdit.this));
								data.set(Calendar.YEAR, dataDiNascita.getYear() + 1900);
								data.set(Calendar.MONTH, dataDiNascita.getMonth());
								data.set(Calendar.DAY_OF_MONTH, dataDiNascita.getDate());
								aggiornaData();
							} catch (IllegalArgumentException e) {
								// Dates not in yyyy-MM-dd form (e.g. without a year) are not applied.
							}
						}
						// The raw text is stored in utente even when it failed to parse.
						// dataNascitaSQL, which valContent saves, changes only on a successful
						// parse.
						utente.setDATA_NASCITA(dataNascitaContatto);
					}

					c.close();
				}

				break;
			default:
				break;
		}

	}

	
	
	@Override
	public void onResume() {
		super.onResume();		
		// Restores the buttons hidden at the end of their animation when the user returns from the
		// opened screen; massimali follows the same id 1 rule as bundle.
		btAllenamenti.setVisibility(View.VISIBLE);
		btDiari.setVisibility(View.VISIBLE);
		btCalendario.setVisibility(View.VISIBLE);
		btCardioFreq.setVisibility(View.VISIBLE);
		btEmail.setVisibility(View.VISIBLE);
		if (utente.get_id() == 1)
			btMassimali.setVisibility(View.GONE);
		else
			btMassimali.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// Back returns RESULT_CANCELED but still sends the user id and the same extras as salva.
		data.putExtra("idUtente", idUtente);
		data.putExtra("altezza", 100);
		setResult(RESULT_CANCELED, data);
		super.onBackPressed();
	}

	private void apriCalendarioAttivita() {
		oggi = Calendar.getInstance();
		calendarioMensile = new Intent(this, CalendarioAttivita.class);
		// Calendar months are zero-based and fields are not zero-padded, so in March the string
		// has month 2, and a day below 10 has a single digit.
		calendarioMensile.putExtra("date", oggi.get(Calendar.YEAR) + "-" + oggi.get(Calendar.MONTH) + "-" + oggi.get(Calendar.DAY_OF_MONTH));
		calendarioMensile.putExtra("idUtente", idUtente);
		startActivity(calendarioMensile);
	}

	private void numeroArchivi() {
		// Counts this user's workouts and appends the count in parentheses to the button label,
		// for example "(3)"; in NEW mode it counts for idUtente 0.
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE ID_UTENTE = " + idUtente, null);
		btAllenamenti.setText(btAllenamenti.getText().toString() + "(" + c.getCount() + ")");
		c.close();
	}
	
	private void cardioFreq() {
		Intent i = new Intent(this, AnUtenteCardioFreq.class);
		i.putExtra("utente", utente);
		startActivity(i);
	}	
	
	private void emailDatiUtente() {
		UtenteEmailInvioDati invioMailDati  = new UtenteEmailInvioDati(this);
		invioMailDati.inviaMailDati(idUtente);
	}	
	
	private void massimali() {
		Intent i = new Intent(this, AnUtenteMassimali.class);
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}	
	
	
	private void salva() {
		// valContent must run first so cv holds the current form. NEW inserts; any other
		// tipoGestione, including an empty one, updates. The result carries idUtente and a fixed
		// altezza extra.
		valContent();
		if (tipoGestione.equals("NEW"))
			salvaNuovo();
		else
			salvaModifiche();
		Intent data = new Intent();
		data.putExtra("idUtente", idUtente);
		data.putExtra("altezza", 100);
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// The free-fields item is added only when tipoGestione is not NEW; the OK item is always
		// added.
		if (!tipoGestione.equals("NEW"))
			mi.inflate(R.menu.campi_liberi_ab, menu);
		mi.inflate(R.menu.ok_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
			case R.id.campi_liberi:
				campiLiberi();
				return true;
			case R.id.ok:
				salva();
				return true;
			case R.id.invia_screenshot:
					// Shares a screenshot of the whole form layout, tagged with the class name.
					Util.condividiScreenshot(schermata,getClass().toString(),this);
				return true;					
			default:
				return super.onMenuItemSelected(featureId, item);
		}

	}

	private void campiLiberi() {
		Intent n = new Intent(this, CampiLiberiVal.class);
		n.putExtra("tipo", "UTENTI");
		// Uses the id of the loaded Utente rather than idUtente; both come from the same row when
		// editing.
		n.putExtra("id", utente.get_id());
		startActivity(n);
	}

}
