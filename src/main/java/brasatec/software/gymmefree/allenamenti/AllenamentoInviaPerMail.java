/*
 * Builds an HTML summary of one stored workout and hands it to an email app chooser. The workout
 * row is loaded into a DTO first; then the subject, the card sections and the full body are built
 * in that order, the send intent is launched, and the database is closed. The card text
 * accumulates in the shared schede field: each card appends its header, then its exercises, and
 * each exercise may append its sets. gruppoSuperset is set for each exercise and read by the set
 * helpers, so sets must be written right after their exercise. schede is only ever appended to and
 * the database is closed at the end, so each instance serves a single call.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;

import java.io.IOException;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.utente.Utente;
import brasatec.software.gymmefree.util.DescrizioneNotaEsercizio;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.ImmagineEsercizio;

public class AllenamentoInviaPerMail {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Context ctx;

	private Intent emailIntent;

	private String oggettoMail = "";
	private String testata = "";
	private String schede = "";
	private String corpo = "";

	// costanti di formattazione del testo della mail
	private final String A_CAPO = "<br/>";
	private final String TAB = "\t";
	private final String TAB_DOPPIO = "\t\t";

	private boolean stampaSerie = false;
	private boolean stampaNotePersonali = false;
	private boolean stampaNoteEsecuzione = false;
	private boolean allegaImmagini = false;
	private ImmagineEsercizio immagineEsercizio;
	private String gruppoSuperset = "";

	private FormattaMinuti formattaMinuti;
	private DesGruppoAttrezzo descrizioneGruppo;
	private DescrizioneNotaEsercizio descrizioneNotaEsercizio;
	private Opzioni opzioni;
	private AllenamentoDTO all;

	public AllenamentoInviaPerMail(Context context) {
		sqliteHelper = new GymmeDB(context);
		// The writable database stays open for the object's whole life and is released only by
		// chiudi.
		db = sqliteHelper.getWritableDatabase();
		ctx = context;
		formattaMinuti = new FormattaMinuti();
		descrizioneGruppo = new DesGruppoAttrezzo(ctx);
		opzioni = new Opzioni(ctx);
		immagineEsercizio = new ImmagineEsercizio(ctx);
		// The intent is created once here; inviaMail adds the subject, body, recipient and
		// attachments before starting it.
		emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		all =  new AllenamentoDTO();
	}

	public void inviaAllenamentoStampabile(int idAllenamento, boolean stSerie,
			boolean stNotePersonali, boolean stNoteEsecuzione,
			boolean allImmagini) throws IOException {

		// This must come first, because the subject, header and card queries all read the values
		// loaded into all.
		valorizzaDatiAllenamento(idAllenamento);

		stampaSerie = stSerie;
		stampaNotePersonali = stNotePersonali;
		stampaNoteEsecuzione = stNoteEsecuzione;
		allegaImmagini = allImmagini;

		oggettoMail();
		schede();
		// componiHtml wraps the schede text already built, so schede() has to run before it.
		componiHtml();
		inviaMail();

		chiudi();
	}

	private void componiHtml() throws IOException {

		final String aperturaTestoHtml = "<!DOCTYPE html><html><body>";
		final String chiusuraTestoHtml = "</body></html>";

		testataAllenamento();
		corpo = aperturaTestoHtml;
		corpo += "<h2>" + "<b>" + testata + "</h2>" + "</b>";
		corpo += schede;
		corpo += chiusuraTestoHtml;
	}

	private void oggettoMail() {
		oggettoMail = ctx.getString(R.string.app_name) + " "
				+ ctx.getString(R.string.allenamento) + " "
				+ all.getDES_ALL() + " "
				+ "(" + nomeUtenteDiInvio() + ")";
	}

	private void testataAllenamento() {

		// For example, a workout named Forza lasting 4 weeks gives "Forza - 4 " followed by the
		// localized word for weeks.
		testata =  all.getDES_ALL() + " - ";
		testata += all.getNUM_SETT() + " ";
		testata += ctx.getString(R.string.settimane);
	}

	private void schede() {

		String sqlSchede = "SELECT * " + "FROM ALLENAMENTI_SCHEDE "
				+ "WHERE _id_all = " + all.get_id()
				+ " ORDER BY PRG_SCHEDA";

		Cursor schedeRow = db.rawQuery(sqlSchede, null);

		int numeroSchede = schedeRow.getCount();
		if (numeroSchede > 0) {
			schedeRow.moveToFirst();
			String schedaCorrente;
			// The loop runs getCount times and moves the cursor forward at the end of each pass.
			for (int f = 1; f <= numeroSchede; f++) {

				schedaCorrente = "<i>" + "<b>"
						+ "<font size='4'>" + ctx.getString(R.string.scheda) + " "
						+ schedeRow.getInt(schedeRow.getColumnIndex("PRG_SCHEDA"))
						+ " - "
						+ schedeRow.getString(schedeRow.getColumnIndex("DES_SCHEDA"))
						+ " ("
						+ schedeRow.getString(schedeRow.getColumnIndex("TMP_DURATA_PREV_DES"))
						+ ")"
						+ "</font>" + "</b>" + "</i>";

				schede += schedaCorrente + A_CAPO;

				// The card's exercises are appended right after its header, so cards and their
				// exercises stay interleaved in the output.
				esercizi(schedeRow.getInt(schedeRow.getColumnIndex("_id")));
				schedeRow.moveToNext();
			}
		}
		schedeRow.close();
	}

	private void esercizi(int idScheda) {
		// Rows that share a non-empty SUPERSET_WNEXT collapse into one row, and group_concat joins
		// their PRG_ESER and DES_ESER with commas. For example, superset exercises 3 and 4 give
		// "3,4". An exercise with an empty value is grouped by its own _id and stays on its own.
		// The other columns take their value from one row of the group.
		String strQuery = "SELECT  _id, _id_scheda, _id_all, PRG_ALL, PRG_SCHEDA, group_concat(PRG_ESER) as PRG_ESER, group_concat(DES_ESER) AS DES_ESER, "
				+ "TMP_REC, TMP_RIP, COD_GRUPPO, DES_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, KCAL_ESER, "
				+ "VAL_MOLT_PESO, VAL_PESO_ASTA, VAL_MASSA_AGGIUNTIVA, PESO_KG, FLG_DONE, NUM_SERIE, NUM_RIP, "
				+ "NOTA, REG1, REG2, REG3, DES_REG1, DES_REG2, DES_REG3, FLG_TEMP, COD_SUBGRUPPO, SUPERSET_WNEXT "
		        + "FROM ALLENAMENTI_ESERCIZI "
		        + "WHERE _id_scheda = " + idScheda
		        + " GROUP BY (CASE WHEN SUPERSET_WNEXT = '' THEN _id ELSE SUPERSET_WNEXT END) "
		        + "ORDER BY ALLENAMENTI_ESERCIZI.PRG_ESER";

		Cursor eser = db.rawQuery(strQuery, null);
		int numeroEsercizi = eser.getCount();
		if (numeroEsercizi > 0) {
			eser.moveToFirst();
			for (int f = 1; f <= numeroEsercizi; f++) {

				// This is kept in a field because serieSuperset and desSerieSuperset read it while
				// this exercise's sets are printed.
				gruppoSuperset = eser.getString(eser.getColumnIndex("SUPERSET_WNEXT"));

				String sset = "";
				if (! gruppoSuperset.equals("")) {
					sset = ctx.getString(R.string.superset);
				}

				String desEs = "<b>" + "(" + descrizioneGruppo.recuperaDescrizioneGruppo(eser.getString(
						eser.getColumnIndex("COD_GRUPPO"))) + ")" + "</b>" + " ";
				desEs += TAB + sset + "- "
						+ eser.getString(eser.getColumnIndex("PRG_ESER")) + " "
						+ eser.getString(eser.getColumnIndex("DES_ESER")) + " - "
						+ eser.getInt(eser.getColumnIndex("NUM_SERIE"))
						+ "X";
				desEs += eser.getInt(eser.getColumnIndex("NUM_RIP"))
						+ " - "
						+ ctx.getString(R.string.rec) + " "
						+ formattaMinuti.formattaMinutiSerie(eser.getString(eser.getColumnIndex("TMP_REC")))
						+ notaPersonale(eser.getString(eser.getColumnIndex("NOTA")))// nota personale
						+ notaEsecuzione(eser.getString(eser.getColumnIndex("RISORSA")) + "_nota")// nota esecuzione
						+ A_CAPO; // va-capo

				schede += desEs;

				if (stampaSerie) {
					// For a superset, the set filter uses the group name, so this _id only matters
					// for a single exercise.
					serie(idScheda, eser.getInt(eser.getColumnIndex("_id")));
				}
				eser.moveToNext();
			}

			// A blank line closes the card's exercise list. It is added only when the card has
			// exercises.
			schede += A_CAPO;
		}
		eser.close();
	}

	private void serie(int idScheda, int idEsercizio) {
		// WORK_TIME is the number of reps times the average seconds per rep, plus 5. For example,
		// 10 reps at 3 seconds gives 35. Ordering by PRG_SERIE before PRG_ESER makes superset sets
		// alternate: set 1 of each exercise comes before any set 2.
		String strQuery = "SELECT ALLENAMENTI_SERIE.*, "
				+ "((ALLENAMENTI_SERIE.NUM_RIP*" + Opzioni.secondiMediPerRipetizione() + ")+5) AS WORK_TIME, "
				+ "DES_ESER, "
				+ "SUPERSET_WNEXT "
				+ "FROM ALLENAMENTI_SERIE "
				+ "LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_SERIE._id_esercizio = ALLENAMENTI_ESERCIZI._id "
				+ "WHERE ALLENAMENTI_SERIE._id_scheda = " + idScheda +
				serieSuperset(idEsercizio) + " "
				+ "ORDER BY SUPERSET_WNEXT, ALLENAMENTI_SERIE.PRG_SERIE, ALLENAMENTI_ESERCIZI.PRG_ESER";

		Cursor serie = db.rawQuery(strQuery, null);
		int numeroSerie = serie.getCount();
		if (numeroSerie > 0) {
			serie.moveToFirst();
			for (int f = 1; f <= numeroSerie; f++) {

				// Each line ends with an empty box drawn from underscores, to be filled in by
				// hand.
				schede += TAB_DOPPIO
						+ serie.getInt(serie.getColumnIndex("PRG_SERIE")) + " - "
						+ desSerieSuperset(serie.getString(serie.getColumnIndex("DES_ESER")))
						+ serie.getString(serie.getColumnIndex("NUM_RIP")) + ctx.getString(R.string.rip)
						+ ", " + ctx.getString(R.string.rec) + ":"
						+ formattaMinuti.formattaMinutiSerie(serie.getString(serie.getColumnIndex("TMP_REC")))
						+ ", "
						+ serie.getString(serie.getColumnIndex("PESO_KG"))
						+ opzioni.umPeso()
						+ " |_______|" // fine riga
						+ A_CAPO; // va-capo
				serie.moveToNext();
			}
		}
		serie.close();
	}

	private String serieSuperset (int idEsercizio) {

		String where = "";
		// With no superset, the filter is the exercise id. Otherwise it is the group name, so
		// every exercise in the group is matched. For example, O'Neil becomes 'O''Neil'.
		if (gruppoSuperset.equals("")) {
			where = " AND _id_esercizio = " + (idEsercizio);
		} else {
			// apici raddoppiati per non rompere il letterale SQL
			where = " AND SUPERSET_WNEXT = '" + gruppoSuperset.replace("'", "''") + "'";
		}
		return where;
	}

	private String desSerieSuperset (String descrizioneEsercizio) {

		String s = "";
		// The exercise name is printed only for superset sets, where lines from several exercises
		// are mixed.
		if (! gruppoSuperset.equals("")) {
			s = descrizioneEsercizio + " ";
		}
		return s;
	}

	private void inviaMail() {

		// destinatario, solo se diverso dall'utente predefinito
		if (all.getID_UTENTE() != 1) { // se invio ad utente diverso dall'utente predefinito
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { Utente.emailUtente(all.getID_UTENTE(), ctx) });
		}

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, oggettoMail);

		// corpo della mail in html
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(corpo));
		// The type is image/png whether or not images are attached.
		emailIntent.setType("image/png");

		// immagini allegate se richieste
		if (allegaImmagini) {
			// The attachment list is built from the workout's id using the still-open database.
			emailIntent.putExtra(Intent.EXTRA_STREAM, immagineEsercizio.immaginiAllenamentoPerEmail(all.get_id(), db));
		}

		ctx.startActivity(Intent.createChooser(emailIntent, ctx.getString(R.string.allenamento_stampabile_via_mail)));
	}

	private void valorizzaDatiAllenamento(int idAllenamento) {

		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = "	+ idAllenamento, null);
		c.moveToFirst();
		// This assumes a row with this id exists, since all.val reads from the cursor's first row.
		all.val(c);
		c.close();
	}

	// recupero il nome dell'utente attivo
	private String nomeUtenteDiInvio() {

		String nomeUtente = "";
		// Only the first active user found is used. If none is active, the name is empty.
		String sqlUtente = "SELECT DES_NOME FROM UTENTI WHERE FLG_ATTIVO = 1";
		Cursor c = db.rawQuery(sqlUtente, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			nomeUtente = c.getString(c.getColumnIndex("DES_NOME"));
		}
		c.close();

		return nomeUtente;
	}

	private String notaPersonale(String nota) {

		String notaPersonale = "";
		// inserisco le note personali se presenti e richieste
		if(stampaNotePersonali) {
			// A note is added only when personal notes were requested and the note is not empty.
			// It goes on its own line.
			if (!nota.equals("")) {
				notaPersonale = A_CAPO + nota;
			}
		}
		return notaPersonale;
	}

	private String notaEsecuzione(String notaEs) {

		String notaEsecuzione = "";
		// inserisco le note per l'esecuzione se presenti e richieste
		descrizioneNotaEsercizio = new DescrizioneNotaEsercizio(ctx);
		// The key is turned into localized text by DescrizioneNotaEsercizio and added only when
		// execution notes were requested and the text is not empty.
		String s = descrizioneNotaEsercizio.descrizioneNotaEsercizioInLingua(notaEs);

		if (stampaNoteEsecuzione) {
			if (! s.equals("")) {
				notaEsecuzione = A_CAPO + s;
			}
		}
		return notaEsecuzione;
	}

	private void chiudi(){
		// This closes the database and then the helper. No query can run on this instance
		// afterwards.
		db.close();
		sqliteHelper.close();
	}

}
