/*
 * Exports the rows of a caller-supplied query as a semicolon-separated file on external storage
 * and offers it through a share chooser. creaFileCsv stores the export type in TIPO, from which
 * the file name and the mail subject are later derived. It then opens the cursor that chiudi
 * closes, so chiudi must come after creaFileCsv. marcaEsportati runs on the same open database and
 * flags rows per type whether or not the file was written, and the helper and database opened in
 * the constructor stay open until chiudi.
 */
package brasatec.software.gymmefree.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

/**Classe per la creazione di un file CSV
 * contentente le informazioni esportate relative
 * al campo IND_STATO_EXPORT settato a 0
 *
 */
public class ExportCsv {

	private Context ctx;
	/**
	 * Expected values are ALL, PESO, MISURE, PLICHE, ATTIVITA, IFMR and UTENTI; any other value
	 * leaves both the file name and the mail subject empty.
	 */
	private String TIPO = "";//tipologia di esportazione
	private Cursor c;
	
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;


	public ExportCsv(Context ctx)
	{
		this.ctx = ctx;
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();

	}
	/**Funzione per la creazione del nome del file
	 * in base alla tipologia di esportazione
	 */
	private String nomeFileCsv()
	{
		String nome="";
		final Calendar cal = Calendar.getInstance();

		// Each type yields a localized label plus date and time, as label_date_time.csv, with date
		// and time formatted by the resource patterns FormatDataSQL and ora_backup.
		if (TIPO.equals("ALL"))

			nome=ctx.getString(R.string.diari)+"_"+
		DataFormattata.dataSQL(cal, ctx)+"_"+DataFormattata.oraBackup(cal, ctx)+".csv";

		if (TIPO.equals("PESO"))

			nome=ctx.getString(R.string.peso_corporeo)+"_"+
		DataFormattata.dataSQL(cal, ctx)+"_"+DataFormattata.oraBackup(cal, ctx)+".csv";

		if (TIPO.equals("MISURE"))

			nome=ctx.getString(R.string.misure)+"_"+
		DataFormattata.dataSQL(cal, ctx)+"_"+DataFormattata.oraBackup(cal, ctx)+".csv";
					
		if (TIPO.equals("PLICHE"))

			nome=ctx.getString(R.string.plicometria)+"_"+
		DataFormattata.dataSQL(cal, ctx)+"_"+DataFormattata.oraBackup(cal, ctx)+".csv";
		if (TIPO.equals("ATTIVITA"))

			nome=ctx.getString(R.string.attivita)+"_"+
		DataFormattata.dataSQL(cal, ctx)+"_"+DataFormattata.oraBackup(cal, ctx)+".csv";
		
		if (TIPO.equals("IFMR"))

			nome=ctx.getString(R.string.ifmr)+"_"+
		DataFormattata.dataSQL(cal, ctx)+"_"+DataFormattata.oraBackup(cal, ctx)+".csv";
		
		if (TIPO.equals("UTENTI"))

			nome=ctx.getString(R.string.utenti)+"_"+
		DataFormattata.dataSQL(cal, ctx)+"_"+DataFormattata.oraBackup(cal, ctx)+".csv";
		
		return nome;
	}

	public void creaFileCsv(String select,String tipo)
	{
		TIPO = tipo;
		final String fileName = nomeFileCsv();

		// The query runs before the storage check, so the cursor is open even when no file is
		// written and must still be closed through chiudi.
		c = db.rawQuery(select, null);

		final int numRighe  = c.getCount();
		final int numColonne = c.getColumnCount();

		try {
			final File sdCardDir = Environment.getExternalStorageDirectory();
			final File saveFile = new File(sdCardDir+"//"+
					Opzioni.dirGymmeExportCsv(),fileName);
			// When storage is not writable the method returns silently, with no file, no toast and
			// no mail.
			if (sdCardDir.canWrite()) {
				
				final File directory = new File(sdCardDir,Opzioni.dirGymmeExportCsv());
				directory.mkdirs();

				final FileWriter fw = new FileWriter(saveFile);
				final BufferedWriter bfw = new BufferedWriter(fw);

				// The header line holds the column names separated by ';' with no separator after
				// the last one; values are written unquoted.
				c.moveToFirst();
				for (int i = 0; i < numColonne; i++)
				{
					if (i != (numColonne-1) ) bfw.write(c.getColumnName(i)+';');
					else bfw.write(c.getColumnName(i));		
				}
				bfw.newLine();

				// With zero rows only the header line is written; each row is reached by its
				// absolute position.
				for (int i = 0; i < numRighe; i++){

					c.moveToPosition(i);
					for (int j = 0; j < numColonne; j++) {
						if (j != (numColonne-1) ) bfw.write(c.getString(j)+';');
						else bfw.write(c.getString(j));		
					}
					bfw.newLine();
				}
				bfw.close();

				// The chooser opens only after the writer is closed, so the attachment is complete
				// when it is shared.
				inviaMail(saveFile);
			}
		} catch (Exception e) {
			// Any failure while creating the directory, writing the file or launching the chooser
			// ends up here.
			Toast.makeText(ctx, ctx.getString(R.string.sd_non_accessibile), Toast.LENGTH_LONG).show();
		}

	}
	/**Funzione che restituisce l'oggetto della mail
	 * in base alla tipologia di esportazione
	 * @param tipo
	 * @return
	 */
	private String oggettoMail(String tipo)
	{
		String tit = "";
		if(tipo.equals("ALL")) tit = ctx.getString(R.string.diari_allenamenti);
		if(tipo.equals("PESO")) tit = ctx.getString(R.string.peso_corporeo);
		if(tipo.equals("MISURE")) tit = ctx.getString(R.string.diari_misurazioni);
		if(tipo.equals("PLICHE")) tit = ctx.getString(R.string.plicometria);
		if(tipo.equals("ATTIVITA")) tit = ctx.getString(R.string.altre_attivita);
		if(tipo.equals("UTENTI")) tit = ctx.getString(R.string.utenti);
		if(tipo.equals("IFMR")) tit = ctx.getString(R.string.indice_forza_massima_def);
		
		return tit;
	}

	/**Invia una mail con il file CSV in attachment
	 * @param fileCsv
	 */
	public void inviaMail(File fileCsv)
	{

		String mailDefaultInvio="";
		String oggettoMail;

		oggettoMail = oggettoMail(TIPO);

		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mailDefaultInvio});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, oggettoMail);//oggetto
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, oggettoMail);//messaggio

		emailIntent.setType("application/csv");

		final Uri uriExportDb = Uri.fromFile(fileCsv);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uriExportDb);

		// FLAG_ACTIVITY_NEW_TASK is needed because ctx may not be an Activity; it is set on both
		// the send intent and the chooser.
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Intent b = Intent.createChooser(emailIntent, mailDefaultInvio);
		b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(b);

	}
	/**Funzione che prende le select
	 * e le converte in lingua dopo la creazione
	 * @param select
	 * @param campiSQL
	 * @param campiTradotti
	 * @return
	 */
	public String colonneInLingua(String select, String campiSQL,
			String campiTradotti)
	{
		// Names are paired by position, so campiTradotti needs at least as many entries as
		// campiSQL. Each replace hits every occurrence in the whole text, in list order: with
		// "PESO;DATA" and "Weight;Date", "SELECT PESO, DATA FROM T" becomes "SELECT Weight, Date
		// FROM T", and a name that is a substring of another is replaced inside it too.
		final String[] campiSplit = campiSQL.split(";");
		final String[] campiAlias = campiTradotti.split(";");

		for (int i = 0;i < campiSplit.length;i++)
		{
			select = select.replace(campiSplit[i], campiAlias[i]);
		}
		return select;
	}

	/**Funzione per la chiusura del cursore
	 * e del db
	 */
	public void chiudi()
	{
		c.close();
		db.close();
		sqliteHelper.close();
	}

	/**
	 * Flags rows from '0' to '1'. For PESO only non-target rows are flagged.
	 */
	public void marcaEsportati(String tipo)
	{

		// Only rows still at '0' change, so a repeated call changes nothing further; an unknown
		// tipo updates nothing.
		if(tipo.equals("ALL"))
			db.execSQL("UPDATE DIARIO_SCHEDA SET IND_STATO_EXPORT='1' WHERE IND_STATO_EXPORT='0'");
		if(tipo.equals("PESO"))
			db.execSQL("UPDATE DIARIO_PESO SET IND_STATO_EXPORT='1' WHERE IND_STATO_EXPORT='0' AND TARGET ='0'");
		if(tipo.equals("MISURE"))
			db.execSQL("UPDATE DIARIO_MISURE SET IND_STATO_EXPORT='1' WHERE IND_STATO_EXPORT='0'");
		if(tipo.equals("PLICHE"))
			db.execSQL("UPDATE DIARIO_PLICHE SET IND_STATO_EXPORT='1' WHERE IND_STATO_EXPORT='0'");
		if(tipo.equals("ATTIVITA"))
			db.execSQL("UPDATE DIARIO_ATTIVITA SET IND_STATO_EXPORT='1' WHERE IND_STATO_EXPORT='0'");
		if(tipo.equals("UTENTI"))
			db.execSQL("UPDATE UTENTI SET IND_STATO_EXPORT='1' WHERE IND_STATO_EXPORT='0'");
		if(tipo.equals("IFMR"))
			db.execSQL("UPDATE DIARIO_BENCHMARK SET IND_STATO_EXPORT='1' WHERE IND_STATO_EXPORT='0'");

	}

}
