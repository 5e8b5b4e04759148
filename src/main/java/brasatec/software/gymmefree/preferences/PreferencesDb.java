/*
 * Settings screen for database upkeep: it backs up the app's SQLite file to external storage,
 * restores one chosen backup over it, emails a backup or a plain message, and starts description
 * regeneration and cardio updates. onCreate loads the preference layout, opens one writable handle
 * and attaches a click listener to each action. A backup first saves the options into a table,
 * then copies the live file into the backup directory. A restore starts FileBackupLista for a
 * result, copies the chosen file over the live one and reopens the handle. onResume refreshes the
 * summaries and registers for preference changes, and onPause unregisters.
 */
package brasatec.software.gymmefree.preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.RigeneraDescrizioni;
import brasatec.software.gymmefree.util.Util;

public class PreferencesDb extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	/**
	 * Request code that lets onActivityResult recognise the answer from the backup list screen.
	 */
	private final int RIPRISTINO_BACKUP = 1;

	private ListPreference formatoFileBackup;
	private CheckBoxPreference autoBackup;
	private Preference salvaDb;
	private Preference ripristinaDb;
	private Preference inviaDbAutore;
	private Preference inviaMailAutore;
	private Preference rigeneraDescrizioniEsercizi;
	private Preference aggiornaCardio;
	private Licenza licenza = new Licenza();
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Opzioni opzioni;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);


		// Orientation is set from the stored options before the preference layout is loaded.
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		addPreferencesFromResource(R.xml.preferences_db);

		sqliteHelper = new GymmeDB(this);
		// The handle is kept for the cardio update and closed in onDestroy; it is also closed and
		// reopened after each restore.
		db = sqliteHelper.getWritableDatabase();

		autoBackup = (CheckBoxPreference) getPreferenceScreen().findPreference(
				getString(R.string.pref_AUTOBACKUPDB_key));

		salvaDb = getPreferenceScreen().findPreference(
				getString(R.string.pref_BACKUPDB_key));

		salvaDb.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

				copiaDbSuSd();

				return true;
			}
		});

		ripristinaDb = getPreferenceScreen().findPreference(
				getString(R.string.pref_RESTOREDB_key));

		ripristinaDb.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				// When getGYMME_FREE is true the restore is refused with a toast and the file
				// picker is never opened.
				if (licenza.getGYMME_FREE())
					Toast.makeText(getApplicationContext(),
							getString(R.string.licenza_funzione_dispo_in_pro),
							Toast.LENGTH_LONG).show();
				else
					scegliFileBackup();

				return true;
			}
		});

		formatoFileBackup = (ListPreference) getPreferenceScreen()
				.findPreference(getString(R.string.pref_EST_BACKUP_key));

		inviaDbAutore = getPreferenceScreen().findPreference(
				getString(R.string.pref_DBAUTORE_key));

		inviaDbAutore
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						// A null result means storage was not writable or the copy threw; in both
						// cases no mail is sent, and the user has already seen a toast.
						File fileBackup = copiaDbSuSd();

						if (fileBackup != null) {
							String indirizzoMailAutore = getString(R.string.indirizzo_mail_autore);
							String oggettoMail = getString(R.string.mail_invio_db);

							Intent emailIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							emailIntent
									.putExtra(
											android.content.Intent.EXTRA_EMAIL,
											new String[] { indirizzoMailAutore });
							emailIntent
									.putExtra(
											android.content.Intent.EXTRA_SUBJECT,
											oggettoMail);
							// The attachment is marked as generic binary because it is a raw
							// database file.
							emailIntent.setType("application/octet-stream");

							// The backup is attached as a file URI that points at the copy just
							// written to external storage.
							Uri uriExportDb = Uri.fromFile(fileBackup);
							emailIntent
									.putExtra(Intent.EXTRA_STREAM, uriExportDb);

							startActivity(Intent.createChooser(emailIntent,
									getString(R.string.invia_mail_autore)));
						}

						return true;
					}
				});


		inviaMailAutore = getPreferenceScreen().findPreference(
				getString(R.string.pref_MAILAUTORE_key));

		inviaMailAutore
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {

						String indirizzoMailAutore = getString(R.string.indirizzo_mail_autore);
						String oggettoMail = getString(R.string.mail_autore);

						Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						emailIntent.putExtra(
								android.content.Intent.EXTRA_EMAIL,
								new String[] { indirizzoMailAutore });
						emailIntent.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								oggettoMail);
						emailIntent.setType("text/html");

						startActivity(Intent.createChooser(emailIntent,
								getString(R.string.invia_mail_autore)));

						return true;
					}
				});

		rigeneraDescrizioniEsercizi = getPreferenceScreen()
				.findPreference(getString(R.string.pref_RIGDES_key));

		rigeneraDescrizioniEsercizi
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						RigeneraDescrizioni rigenera = new RigeneraDescrizioni(
								PreferencesDb.this);
						rigenera.execute();
						return true;
					}
				});

		aggiornaCardio = getPreferenceScreen().findPreference(
				getString(R.string.pref_CARDIO_UPD_key));
		aggiornaCardio
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						AllenamentoDTO all = new AllenamentoDTO();
						// Works on the activity's shared handle, which is reopened after each
						// restore, so the update always sees the current file.
						all.AggiornaCardio(db, PreferencesDb.this);
						return true;
					}
				});

	}

	/**
	 * Makes sure the backup directory exists, then opens the backup list for a result. If storage
	 * is not readable nothing happens and no message is shown.
	 */
	private void scegliFileBackup() {

		try {
			File sd = Environment.getExternalStorageDirectory();
			if (sd.canRead()) {
				File directoryGymme = new File(
						sd, Opzioni.dirGymme());
				directoryGymme.mkdirs();

				Intent i = new Intent(this, FileBackupLista.class);

				startActivityForResult(i, RIPRISTINO_BACKUP);
			}
		}

		catch (Exception e) {

			Toast.makeText(getBaseContext(),
					getString(R.string.sd_non_accessibile) + " "
							+ e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// The only request code handled; results for any other code are ignored.
		case (RIPRISTINO_BACKUP):
			if (resultCode == Activity.RESULT_OK) {
				// The list screen returns the chosen name in the "nomeFileBackup" extra; an empty
				// name means nothing was picked, and the restore is skipped.
				String nomeFile = data.getExtras().getString("nomeFileBackup");
				if (!nomeFile.equals("")) {
					ripristinaDbDaSd(nomeFile);
				}
			}

		}
	}

	/**
	 * Overwrites the live database file with the chosen backup. The destination is the path
	 * returned by getDatabasePath for "GYMMEPPC.sqlite", the same file that the backup reads.
	 */
	private void ripristinaDbDaSd(String nomeFileBackupSelezionato) {
		try {

			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				// Restores read from a folder named "Gymme" at the root of external storage.
				String dirGymme = "Gymme";
				String percorsoDBBackup = nomeFileBackupSelezionato;

				File directoryGymme = new File(sd, dirGymme);
				directoryGymme.mkdirs();

				File dbAttuale = getDatabasePath("GYMMEPPC.sqlite");
				// The doubled separator is harmless, because File collapses it: a root of /sdcard
				// gives /sdcard/Gymme/<chosen name>.
				File dbBackup = new File(sd + "//" + dirGymme,
						percorsoDBBackup);

				// Copies in the backup-to-live direction, the reverse of copiaDbSuSd.
				Util.copiaFile(dbBackup, dbAttuale);

				// Runs only after the copy succeeds; it pairs with salvaOpzioniInTabella, which
				// runs before each backup copy.
				opzioni.ripristinaOpzioniDaTabella();

				Toast.makeText(getBaseContext(),
						getString(R.string.backup_ripristinato)
								+ dbBackup.toString(), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),
					getString(R.string.sd_non_accessibile) + " "
							+ e.toString(), Toast.LENGTH_LONG).show();
		}

		// Runs whether or not the copy succeeded, so the activity's database handle is closed
		// and reopened after every restore attempt.
		db.close();
		// Closing the helper as well as the handle means the next getWritableDatabase call has to
		// open the file again, so it reads the restored content.
		sqliteHelper.close();
		db = sqliteHelper.getWritableDatabase();
	}

	/**
	 * Returns the backup file it wrote, or null when storage is not writable or any step throws.
	 * Each outcome is reported with a toast, so callers only need to check for null.
	 */
	public File copiaDbSuSd() {
		File dbBackup = null;
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {

				// Options are written into the database before copying, so the backup carries them
				// and a restore can read them back.
				opzioni.salvaOpzioniInTabella();

				String percorsoDBBackup;

				String nomeFile = opzioni.nomeFileBackup();


				// The suffix from the options goes between the fixed prefix and the extension: a
				// suffix S gives GYMMEPPCS.sqlite.
				percorsoDBBackup = "GYMMEPPC" + nomeFile + ".sqlite";

				File directoryGymme = new File(sd, Opzioni
						.dirGymme());
				directoryGymme.mkdirs();

				// il file che l'app apre, ovunque il sistema tenga i suoi dati
				File dbAttuale = getDatabasePath("GYMMEPPC.sqlite");
				// The backup folder name comes from Opzioni.dirGymme(), the same source
				// scegliFileBackup uses when it creates the folder.
				dbBackup = new File(sd + "//" + Opzioni.dirGymme(), percorsoDBBackup);

				Util.copiaFile(dbAttuale, dbBackup);
				Toast.makeText(getBaseContext(),
						getString(R.string.backup_creato)
								+ dbBackup.toString(), Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(getBaseContext(),
						getString(R.string.sd_non_accessibile),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),
					getString(R.string.sd_non_accessibile) + " "
							+ e.toString(), Toast.LENGTH_LONG).show();
			// Returns null even though dbBackup may already hold a path, so a failed copy is never
			// mailed.
			return null;
		}

		return dbBackup;

	}

	/**
	 * Reacts only to the backup-format key. Each of DATA, DATA_ORA and NOME sets its own summary
	 * suffix, and any other value leaves the summary as it was.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String chiave) {

		if (chiave.equals(getString(R.string.pref_EST_BACKUP_key))) {
			if (sharedPreferences.getString(chiave, "").equals("DATA"))
				formatoFileBackup.setSummary(getString(R.string.pref_EST_BACKUP_summary) + " (" + getString(R.string.nome_file)
						+ "+" + getString(R.string.data) + ")");

			if (sharedPreferences.getString(chiave, "").equals("DATA_ORA"))
				formatoFileBackup.setSummary(getString(R.string.pref_EST_BACKUP_summary) + " (" + getString(R.string.nome_file)
						+ "+" + getString(R.string.data_e_ora) + ")");

			if (sharedPreferences.getString(chiave, "").equals("NOME"))
				formatoFileBackup.setSummary(getString(R.string.pref_EST_BACKUP_summary) + " (" + getString(R.string.nome_file)
						+ ")");
		}

	}

	protected void onResume() {
		super.onResume();

		SharedPreferences shPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		// A missing key counts as false, so the summary shows disabled until the option is first
		// stored.
		autoBackup.setSummary(shPref.getBoolean(getString(R.string.pref_AUTOBACKUPDB_key), false) ? getString(R.string.pref_AUTOBACKUPDB_summary) + " (" + getString(R.string.abilitato) + ")"
				: getString(R.string.pref_AUTOBACKUPDB_summary) + " (" + getString(R.string.disabilitato) + ")");

		// Puts the checkbox back in line with the stored value each time the screen returns to the
		// foreground.
		autoBackup.setChecked(shPref.getBoolean(getString(R.string.pref_AUTOBACKUPDB_key), false));

		// Same mapping as onSharedPreferenceChanged, so the summary is right on entry and not only
		// after a change.
		if (shPref.getString(getString(R.string.pref_EST_BACKUP_key), "").equals("DATA"))
			formatoFileBackup.setSummary(getString(R.string.pref_EST_BACKUP_summary) + " (" + getString(R.string.nome_file)
					+ "+" + getString(R.string.data) + ")");

		if (shPref.getString(getString(R.string.pref_EST_BACKUP_key), "").equals("DATA_ORA"))
			formatoFileBackup.setSummary(getString(R.string.pref_EST_BACKUP_summary) + " (" + getString(R.string.nome_file)
					+ "+" + getString(R.string.data_e_ora) + ")");

		if (shPref.getString(getString(R.string.pref_EST_BACKUP_key), "").equals("NOME"))
			formatoFileBackup.setSummary(getString(R.string.pref_EST_BACKUP_summary) + " (" + getString(R.string.nome_file)
					+ ")");

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Registered here and unregistered in onPause, so summaries update only while the screen
		// is in the foreground.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	protected void onPause() {
		super.onPause();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in onCreate, or the one reopened after the latest restore.
		db.close();
		sqliteHelper.close();
	}

}
