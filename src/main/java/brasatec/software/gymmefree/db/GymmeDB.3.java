package brasatec.software.gymmefree.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.allenamenti.Serie;

public class GymmeDB extends SQLiteOpenHelper {

	// Restituisce il prossimo progressivo da assegnare ad un esercizio per la scheda identificata da idScheda.
	public int prossimoPrgEsercizio(int idScheda){
		int prossimoProgressivoEsercizio = 1;
		// max() over no rows is NULL, which getInt reads as 0, so an empty scheda starts at 1.
		// With max 4 the result is 5.
		Cursor c = this.getWritableDatabase().rawQuery("SELECT max(PRG_ESER) + 1 as ULTIMO_PRG_ESERCIZIO "
				+"FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + idScheda, null);
		// Precondition: the scheda must exist in the query result. A row is always returned
		// because max() aggregates.
		c.moveToFirst();
		if(c.getInt(c.getColumnIndex("ULTIMO_PRG_ESERCIZIO"))!=0){
			prossimoProgressivoEsercizio = c.getInt(c.getColumnIndex("ULTIMO_PRG_ESERCIZIO"));
		}
		c.close();
		return prossimoProgressivoEsercizio;
	}

	// Restituisce l'id dell'esercizio copiato
	public int recuperaIdEsercizioCopiato(int idSchedaCopiata, int progressivoEsercizioCopiato){
		Cursor c = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI "
				+"WHERE _id_scheda = "+idSchedaCopiata +" AND PRG_ESER = " +progressivoEsercizioCopiato, null);
		// Precondition: a matching row must exist. With no match, reading from the empty cursor
		// throws.
		c.moveToFirst();
		int idEsercizio = c.getInt(c.getColumnIndex("_id"));
		c.close();
		return idEsercizio;
	}

	// Restituisce l'id della scheda copiata
	public int recuperaIdSchedaCopiata(int idAllenamento, int progressivoScheda){
		Cursor c = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_SCHEDE "
				+"WHERE _id_all = "+idAllenamento +" AND PRG_SCHEDA = " + progressivoScheda, null);
		// Precondition: a scheda with this progressive must exist in the allenamento.
		c.moveToFirst();
		int idScheda = c.getInt(c.getColumnIndex("_id"));
		c.close();
		return idScheda;
	}

	// Restituisce l'id dell'allenamento dato il suo progressivo
	public int recuperaIdAllenamento(String progressivoAllenamento){
		Cursor c = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI "
				+"WHERE PRG_ALL = ?", new String[]{String.valueOf(progressivoAllenamento)});
		// Precondition: an allenamento with this PRG_ALL must exist.
		c.moveToFirst();
		int idAllenamento = c.getInt(c.getColumnIndex("_id"));
		c.close();
		return idAllenamento;
	}

	// Restituisce il progressivo dell'allenamento dato il suo id, stringa vuota se non trovato
	public String recuperaPrgAllenamento(int idAllenamento){
		String prgAll = "";
		Cursor c = this.getWritableDatabase().rawQuery("SELECT PRG_ALL FROM ALLENAMENTI "
				+"WHERE _id ="+ idAllenamento, null);
		// An unknown id yields an empty string rather than an exception.
		if(c.getCount()>0){
			c.moveToFirst();
			prgAll = c.getString(c.getColumnIndex("PRG_ALL"));
		}
		c.close();
		return prgAll;
	}

	// Elimina la scheda avendo come chiave il suo ID
	public void eliminaScheda(int idScheda){
		this.getWritableDatabase().delete("ALLENAMENTI_SCHEDE", "_id="+idScheda, null);
	}



	/**
	 * Moves an exercise one place up within its scheda and returns its new progressive. At
	 * position 1 nothing changes and 1 is returned.
	 */
	public int riordinaEsercizioSu(Esercizio DatiEsercizio){
		int progressivoFinale;
		if(DatiEsercizio.getPRG_ESER()>1) {
			int progressivoIniziale = DatiEsercizio.getPRG_ESER();
			progressivoFinale = DatiEsercizio.getPRG_ESER() - 1;
			// Valore temporaneo per liberare il progressivo dell'esercizio da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
					" SET PRG_ESER = 999" +
					" WHERE _id = " + DatiEsercizio.get_id());
			// Swap in three steps so two rows of the same scheda never hold the same progressive
			// at once. The moved row is parked at 999, its upper neighbour takes the old number,
			// then the moved row takes the freed one. For example, moving 3 up gives 3→999, 2→3,
			// 999→2.
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
					" SET PRG_ESER = " + progressivoIniziale +
					" WHERE PRG_ESER = " + progressivoFinale +
					" AND _id_scheda = " + DatiEsercizio.get_id_scheda());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
					" SET PRG_ESER = " + progressivoFinale +
					" WHERE _id = " + DatiEsercizio.get_id());
		}else{
			progressivoFinale = DatiEsercizio.getPRG_ESER();
		}
		return progressivoFinale;
	}
	/**
	 * Moves an exercise one place down using the same park-at-999 swap as riordinaEsercizioSu and
	 * returns its new progressive.
	 */
	public int riordinaEsercizioGiu(Esercizio DatiEsercizio){
			int progressivoIniziale = DatiEsercizio.getPRG_ESER();
			int progressivoFinale = DatiEsercizio.getPRG_ESER() + 1;
			Cursor eserciziRow = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + DatiEsercizio.get_id_scheda(), null);
			eserciziRow.getCount();
			// The last position is taken to be the row count, so this only holds while
			// progressives run 1..N without gaps. With 4 exercises, moving 4 down leaves
			// everything as is and returns 4.
			if(progressivoIniziale < eserciziRow.getCount()){
				// Valore temporaneo per liberare il progressivo dell'esercizio da spostare
				this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
						" SET PRG_ESER = 999" +
						" WHERE _id = " + DatiEsercizio.get_id());
				this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
						" SET PRG_ESER = " + progressivoIniziale +
						" WHERE PRG_ESER = " + progressivoFinale +
						" AND _id_scheda = " + DatiEsercizio.get_id_scheda());
				// Assegnazione finale
				this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
						" SET PRG_ESER = " + progressivoFinale +
						" WHERE _id = " + DatiEsercizio.get_id());
			}else{
				progressivoFinale = progressivoIniziale;
			}
		eserciziRow.close();
		return progressivoFinale;
	}
	/**
	 * Same swap as for exercises, but scoped to schede with the same _id_all.
	 */
	public int riordinaSchedaSu(Scheda DatiScheda){
		int progressivoFinale;
		if(DatiScheda.getPRG_SCHEDA()>1) {
			int progressivoIniziale = DatiScheda.getPRG_SCHEDA();
			progressivoFinale = DatiScheda.getPRG_SCHEDA() - 1;
			// Valore temporaneo per liberare il progressivo della scheda da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = 999" +
					" WHERE _id = " + DatiScheda.get_id());
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoIniziale +
					" WHERE PRG_SCHEDA = " + progressivoFinale +
					" AND _id_all = " + DatiScheda.get_id_all());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoFinale +
					" WHERE _id = " + DatiScheda.get_id());
		}else{
			progressivoFinale = DatiScheda.getPRG_SCHEDA();
		}
		return progressivoFinale;
	}
	/**
	 * Moves a scheda down only when it is not the last one, counted among the schede of its
	 * allenamento.
	 */
	public int riordinaSchedaGiu(Scheda DatiScheda){
		int progressivoIniziale = DatiScheda.getPRG_SCHEDA();
		int progressivoFinale = DatiScheda.getPRG_SCHEDA() + 1;
		Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + DatiScheda.get_id_all(), null);
		c.getCount();
		if(progressivoIniziale < c.getCount()){
			// Valore temporaneo per liberare il progressivo della scheda da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = 999" +
					" WHERE _id = " + DatiScheda.get_id());
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoIniziale +
					" WHERE PRG_SCHEDA = " + progressivoFinale +
					" AND _id_all = " + DatiScheda.get_id_all());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoFinale +
					" WHERE _id = " + DatiScheda.get_id());
		}else{
			progressivoFinale = progressivoIniziale;
		}
		c.close();
		return  progressivoFinale;
	}
	/**
	 * Moves a serie up within its exercise. It returns nothing, and at position 1 it does nothing.
	 */
	public void riordinaSerieSu (Serie DatiSerie){
		if (DatiSerie.getPRG_SERIE() >1){
			int progressivoIniziale = DatiSerie.getPRG_SERIE();
			int progressivoFinale = DatiSerie.getPRG_SERIE() - 1;
			// Valore temporaneo per liberare il progressivo della serie da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = 999" +
					" WHERE _id = " + DatiSerie.get_id());
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoIniziale +
					" WHERE PRG_SERIE = " + progressivoFinale +
					" AND _id_esercizio = " + DatiSerie.get_id_esercizio());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoFinale +
					" WHERE _id = " + DatiSerie.get_id());
		}
	}
	/**
	 * Moves a serie down within its exercise unless it is already last by row count.
	 */
	public void riordinaSerieGiu (Serie DatiSerie){
		int progressivoIniziale = DatiSerie.getPRG_SERIE();
		int progressivoFinale = DatiSerie.getPRG_SERIE() + 1;
		Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " + DatiSerie.get_id_esercizio(), null);
		c.getCount();
		if(progressivoIniziale < c.getCount()){
			// Valore temporaneo per liberare il progressivo della serie da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = 999" +
					" WHERE _id = " + DatiSerie.get_id());
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoIniziale +
					" WHERE PRG_SERIE = " + progressivoFinale +
					" AND _id_esercizio = " + DatiSerie.get_id_esercizio());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoFinale +
					" WHERE _id = " + DatiSerie.get_id());
		}
		c.close();
	}
	// Va a leggere i dati nella tabella delle serie
	public Cursor recuperaCursoreSerie(int idSerie){
		// Returned positioned on the first row and still open. The caller must close it.
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id = "+idSerie, null);
		serieRow.moveToFirst();
		return serieRow;
	}
	// Cambia il flag "FLG_ATTIVO" nella tabella degli "ALLENAMENTI"
	public void attivaAllenamento(int idAllenamento){
			// Disattivo tutti gli altri allenamenti
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI SET FLG_ATTIVO = 0");
			// Attivo l'allenamento selezionato il tutto con un'unica query di update e setto i valori di default.
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI SET FLG_ATTIVO = 1, NUM_FREQ = 3, NUM_CICLI_TOT = 0, "
					+"NUM_CICLO_ATT = 0, NUM_SETT_ATT = 0 WHERE _id ="+idAllenamento);
	}

	// Restituisce l'id della serie con progressivo -1 relativamente all'esercizio selezionato
	public int recuperaSeriePrecedente(int idEsercizio, int progressivoSerieAttuale){
		// Precondition: a serie with progressive current − 1 must exist. For serie 1 it looks for
		// 0 and the read fails.
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "+idEsercizio + " AND PRG_SERIE = " + (progressivoSerieAttuale - 1), null);
		serieRow.moveToFirst();
		int idSeriePrecedente = serieRow.getInt(serieRow.getColumnIndex("_id"));
		serieRow.close();
		return idSeriePrecedente;
	}
	// Restituisce l'id della serie con progressivo +1 relativamente all'esercizio selezionato
	public int recuperaSerieSuccessiva(int idEsercizio, int progressivoSerieAttuale){
		// Precondition: a serie with progressive current + 1 must exist. The last serie has none.
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "+idEsercizio + " AND PRG_SERIE = " + (progressivoSerieAttuale + 1), null);
		serieRow.moveToFirst();
		int idSerieSuccessiva = serieRow.getInt(serieRow.getColumnIndex("_id"));
		serieRow.close();
		return idSerieSuccessiva;
	}

	public String tempoRecSerieDaFare(int idEsercizio){
		String tempoRecupero = "0";
		// Ordered by PRG_SERIE, so the first row is the next serie still to do. When all are done
		// the default "0" is returned.
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT TMP_REC FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "+idEsercizio + " AND FLG_DONE = 0 ORDER BY PRG_SERIE", null);
		serieRow.moveToFirst();
		if (serieRow.getCount()>0){
			tempoRecupero = serieRow.getString(serieRow.getColumnIndex("TMP_REC"));
		}
		serieRow.close();
		return tempoRecupero;
	}

	public int recuperaPrgEsercizioDiario(int idEsercizioDiario){
		// Precondition: the diary exercise must exist.
		Cursor esercizioDiario = this.getWritableDatabase().rawQuery("SELECT PRG_ESER FROM DIARIO_ESERCIZI WHERE _id = " + idEsercizioDiario, null);
		esercizioDiario.moveToFirst();
		int prgEsercizioDiario = esercizioDiario.getInt(esercizioDiario.getColumnIndex("PRG_ESER"));
		esercizioDiario.close();
		return prgEsercizioDiario;
	}

	/**
	 * Writes only these five columns. Progressive, parent and done flag are left unchanged.
	 */
	public void salvaModificheSerie(Serie datiSerie){
		ContentValues recordDatiSerie = new ContentValues();
		recordDatiSerie.put("PESO_KG", datiSerie.getPESO_KG());
		recordDatiSerie.put("NUM_RIP", datiSerie.getNUM_RIP());
		recordDatiSerie.put("TMP_REC", datiSerie.getTMP_REC());
		recordDatiSerie.put("IND_VAR", datiSerie.getIND_VAR());
		recordDatiSerie.put("KCAL_SERIE", datiSerie.getKCAL_SERIE());
		this.getWritableDatabase().update("ALLENAMENTI_SERIE", recordDatiSerie, "_id = "+datiSerie.get_id(), null);
	}

	/**
	 * Looks up by IND_TIPOATTREZZO code. The int overload looks up by _id. Both require a match.
	 */
	public String recuperaRisorsaAttrezzo(String codiceAttrezzo){
		Cursor esercizio = this.getWritableDatabase().rawQuery("SELECT RISORSA FROM TIPI_ATTREZZO WHERE IND_TIPOATTREZZO = ?", new String[]{String.valueOf(codiceAttrezzo)});
		esercizio.moveToFirst();
		String risorsa = esercizio.getString(esercizio.getColumnIndex("RISORSA"));
		esercizio.close();
		return risorsa;
	}

	public String recuperaRisorsaAttrezzo(int idAttrezzo){
		Cursor esercizio = this.getWritableDatabase().rawQuery("SELECT RISORSA FROM TIPI_ATTREZZO WHERE _id = "+idAttrezzo, null);
		esercizio.moveToFirst();
		String risorsa = esercizio.getString(esercizio.getColumnIndex("RISORSA"));
		esercizio.close();
		return risorsa;
	}

	// Restituisce true in caso sia possibile attivare l'allenamento
	public boolean allenamentoAttivabile(int idAllenamento){
		boolean attivabile = false;
		// LEFT JOIN keeps schede with no exercises, giving a count of 0. Any such scheda of this
		// allenamento blocks activation. An allenamento with no schede at all returns no rows and
		// is activatable.
		Cursor contaEserciziInSchede = this.getWritableDatabase().rawQuery(
				"SELECT ALLENAMENTI_SCHEDE._id, ALLENAMENTI_SCHEDE.DES_SCHEDA, Count(ALLENAMENTI_ESERCIZI.PRG_ESER) AS ConteggioDiPRG_ESER"
				+" FROM ALLENAMENTI_SCHEDE LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_SCHEDE._id = ALLENAMENTI_ESERCIZI._id_scheda"
				+" GROUP BY ALLENAMENTI_SCHEDE._id, ALLENAMENTI_SCHEDE.DES_SCHEDA"
				+" HAVING Count(ALLENAMENTI_ESERCIZI.PRG_ESER)=0 AND ALLENAMENTI_SCHEDE._id_all = "+ idAllenamento,
				null);
		if (contaEserciziInSchede.getCount()==0){
			attivabile = true;
		}
		contaEserciziInSchede.close();
		return attivabile;
	}

	// Azzera tutti gli aiuti di fine sessione
	public void ripristinaAiutiFineSessione(){
		// Only WIZARD rows whose VALORE is '0' are removed. Rows with any other value stay.
		this.getWritableDatabase().execSQL("DELETE FROM WIZARD WHERE VALORE ='0'");
	}

	public void eliminaAnagraficaEsercizio(int idAnagraficaEsercizio){
		this.getWritableDatabase().delete("ESERCIZI", "_id="+idAnagraficaEsercizio, null);
	}

	// Restituisce il numero di esercizi di un dato gruppo
	public int numeroEserciziDelGruppo(int idGruppo, boolean preferiti){
		// COD_GRUPPO is compared as text, so the id is turned into a string.
		String codicegruppo = String.valueOf(idGruppo);
		String queryPreferiti;
		// When true, only rows with PREFERITO = '1' are counted.
		if (preferiti){
			queryPreferiti = " AND PREFERITO = '1'";
		}else{
			queryPreferiti = "";
		}
		Cursor esercizi = this.getWritableDatabase().rawQuery("SELECT _id FROM ESERCIZI WHERE COD_GRUPPO = '"+codicegruppo+"'"+ queryPreferiti, null);
		int numeroEsercizi = esercizi.getCount();
		esercizi.close();
		return numeroEsercizi;
	}

	// Restituisce il numero di esercizi di una data scheda
	public String numeroEserciziScheda(int idScheda){
		// The count is returned as a String, for example "3", or "0" for an empty scheda.
		Cursor esercizi = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = "+idScheda, null);
		String numeroEsercizi = String.valueOf(esercizi.getCount());
		esercizi.close();
		return numeroEsercizi;
	}

	public int prossimoIdEsercizio(){
		int prossimoId = 0;
		// Same max()+1 rule, but an empty ESERCIZI table yields 0, not 1.
		Cursor prossimoIdEsercizioRow = this.getWritableDatabase().rawQuery("SELECT max(_id) + 1 as ULTIMO_PRG_ESERCIZIO FROM ESERCIZI", null);
		prossimoIdEsercizioRow.moveToFirst();
		if(prossimoIdEsercizioRow.getInt(prossimoIdEsercizioRow.getColumnIndex("ULTIMO_PRG_ESERCIZIO"))!=0){
			prossimoId = prossimoIdEsercizioRow.getInt(prossimoIdEsercizioRow.getColumnIndex("ULTIMO_PRG_ESERCIZIO"));
		}
		prossimoIdEsercizioRow.close();
		return prossimoId;
	}

	// Restituisce true in caso l'esercizio del diario sia di tipo cardio
	public boolean cardioDiario(int idEserDiario){
		boolean cardio = false;
		// Precondition: the diary row must exist. Only the exact text "6" counts as cardio.
		Cursor c = this.getWritableDatabase().rawQuery("SELECT IND_TIPOATTREZZO FROM DIARIO_ESERCIZI WHERE _id = " + idEserDiario, null);
		c.moveToFirst();
		if(c.getString(c.getColumnIndex("IND_TIPOATTREZZO")).equals("6")){
			cardio = true;
		}
		c.close();
		return cardio;
	}

}
