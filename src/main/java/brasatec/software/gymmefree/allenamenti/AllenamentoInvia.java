/*
 * Exports one workout into a separate SQLite file and offers it through a share chooser. The
 * constructor deletes any earlier WOSHARE.gymme, opens it through GymmeDBExport and opens the main
 * database through GymmeDB. inviaMailAllenamento loads the workout header into an AllenamentoDTO,
 * empties the export tables, copies the workout's rows through an attached WO_EXPORT and stamps
 * the sender's name into the description. It then copies the file to external storage and sends it
 * as an ACTION_SEND stream. copiaDbTempsuSd closes every connection, so an instance serves a
 * single send.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import brasatec.software.gymmefree.GymmeDBExport;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.utente.Utente;
import brasatec.software.gymmefree.util.Util;

//! Classe che imposta l'invio mail di un allenamento.
public class AllenamentoInvia {

	private AllenamentoDTO all;
	private Context ctx;

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;

	private GymmeDBExport WoExportHelper;
	private SQLiteDatabase dbExport;

	public AllenamentoInvia(Context context) {
		ctx = context;

		//Export
		cancellaFileExport();		

		// Creating the helper after the deletion makes it open a fresh export file instead of the
		// earlier one.
		WoExportHelper = new GymmeDBExport(ctx);
		dbExport = WoExportHelper.getWritableDatabase();

		sqliteHelper =  new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();

		all = new AllenamentoDTO();
	}

	private void cancellaFileExport() {
		try {
			// il file di esportazione che GymmeDBExport apre, come in copiaDbTempsuSd
			File dbAttuale = ctx.getDatabasePath("WOSHARE.gymme");

			if (dbAttuale.exists()) {
				dbAttuale.delete();
			}
		}
		catch (Exception e) { }

	}

	public void inviaMailAllenamento(int idAllenamento) {
		valorizzaDatiAllenamento(idAllenamento);


		copiaAllenamentoSuFileTemp(idAllenamento);

		File fileAllenamento = copiaDbTempsuSd(idAllenamento);
		
		// The result is null when external storage isn't writable or the copy fails.
		if (fileAllenamento != null) {
			String oggettoMail = ctx.getString(R.string.app_name) + " " + ctx.getString(R.string.allenamento) + " (" + all.getDES_ALL() + ")";
			String corpoMail =  ctx.getString(R.string.mail_invio_allenamento) + " " + all.getDES_ALL() + 
				    					" " + all.getNUM_SETT() + " " +
				    					ctx.getString(R.string.settimane);
			
			
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			
			emailIntent.setType("application/octet-stream");
					
			// Only when the workout's ID_UTENTE is not 1 is the recipient prefilled with the
			// address that Utente.emailUtente returns for that user.
			if (all.getID_UTENTE() != 1) emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { Utente.emailUtente(all.getID_UTENTE(), ctx) });
			
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, oggettoMail);
			emailIntent.putExtra(Intent.EXTRA_TEXT, corpoMail);
			
			// The file Uri points at the copy on external storage, not at the file in the app's
			// database directory.
			Uri uriExportDb = Uri.fromFile(fileAllenamento);
			
			
			emailIntent.putExtra(Intent.EXTRA_STREAM, uriExportDb);
			ctx.startActivity(Intent.createChooser(emailIntent, ctx.getString(R.string.condividi_allenamento) ));
		}

	}
	
	private void valorizzaDatiAllenamento(int idAllenamento) {

		Cursor cursor = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = " + idAllenamento, null);
		cursor.moveToFirst();

		//Rappresentazione dell'allenamento preso come oggetto.
		all.val(cursor);

		cursor.close();
	}
	
	
	private void copiaAllenamentoSuFileTemp(int idAllenamento) {
		
		// Svuota le tabelle del database di export prima della copia
		dbExport.execSQL("DELETE FROM ALLENAMENTI");
		dbExport.execSQL("DELETE FROM ALLENAMENTI_SCHEDE");
		dbExport.execSQL("DELETE FROM ALLENAMENTI_ESERCIZI");
		dbExport.execSQL("DELETE FROM ALLENAMENTI_SERIE");


		db.execSQL("ATTACH DATABASE '" + dbExport.getPath().toString() + "' AS WO_EXPORT");

		// SELECT * requires the export tables to have the same column layout as the main ones.
		db.execSQL("INSERT INTO WO_EXPORT.ALLENAMENTI SELECT * FROM ALLENAMENTI WHERE _id = " + idAllenamento);
		db.execSQL("INSERT INTO WO_EXPORT.ALLENAMENTI_SCHEDE SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + idAllenamento);
		db.execSQL("INSERT INTO WO_EXPORT.ALLENAMENTI_ESERCIZI SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id_all = " + idAllenamento);
		db.execSQL("INSERT INTO WO_EXPORT.ALLENAMENTI_SERIE SELECT * FROM ALLENAMENTI_SERIE WHERE _id_all = " + idAllenamento);

		aggiungeUtenteDiInvioInDescrizioneAllenamento();

		db.execSQL("DETACH DATABASE WO_EXPORT");
	}
	
	private void aggiungeUtenteDiInvioInDescrizioneAllenamento() {
		Cursor cursorUtentiInvio = db.rawQuery("SELECT DES_NOME FROM UTENTI WHERE FLG_ATTIVO = 1", null);
		Cursor cursorExport = db.rawQuery("SELECT DES_ALL FROM WO_EXPORT.ALLENAMENTI", null);

		// Nothing is changed unless there is an active user and a copied workout row.
		if (cursorUtentiInvio.getCount() > 0 && cursorExport.getCount() > 0) {
			cursorUtentiInvio.moveToFirst();
			String utenteInvio = cursorUtentiInvio.getString(cursorUtentiInvio.getColumnIndex("DES_NOME"));
			
			cursorExport.moveToFirst();
			String descrizioneAllenamento = cursorExport.getString(cursorExport.getColumnIndex("DES_ALL")) + " (" + ctx.getString(R.string.da) + " " + utenteInvio + ")";
			
			// Only the first active user's name is used, so a description X becomes X followed by
			// "(" plus the R.string.da text, the name and ")". ID_UTENTE is reset to 1 on the
			// exported row.
			db.execSQL("UPDATE WO_EXPORT.ALLENAMENTI SET ID_UTENTE = '1', DES_ALL = ?", new Object[] { descrizioneAllenamento });
		}
		
		cursorUtentiInvio.close();
		cursorExport.close();
	}
	
	private File copiaDbTempsuSd(int idAllenamento) {
		File dbBackup = null;
		
		try {
			
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
			    // The copy is written at the root of external storage under this name.
			    final String percorsoDBBackup = "WOSHARE.gymme";

				final String dirGymme = "Gymme";

				File directoryGymme = new File(sd, dirGymme);
				directoryGymme.mkdirs();

				File dbAttuale = ctx.getDatabasePath("WOSHARE.gymme");
				dbBackup = new File(sd, percorsoDBBackup);

				Util.copiaFile(dbAttuale, dbBackup);
				
				Toast.makeText(ctx, ctx.getString(R.string.export_allenamento_creato) + dbBackup.toString(), Toast.LENGTH_LONG).show();
			}
			
			else Toast.makeText(ctx, ctx.getString(R.string.sd_non_accessibile) + " ", Toast.LENGTH_LONG).show();
		} 
		
		catch (Exception e) { 
			// On any exception the caller receives null and sends no intent.
			Toast.makeText(ctx, ctx.getString(R.string.sd_non_accessibile) + " " + e.toString() , Toast.LENGTH_LONG).show();
			dbBackup = null;
		} 
		
		// The connections are closed on every path, success or failure, so the main db and the
		// export db cannot be used again by this instance.
		db.close();
		sqliteHelper.close();
		
		dbExport.close();
		WoExportHelper.close();
		
		return dbBackup;
	}
	


}
