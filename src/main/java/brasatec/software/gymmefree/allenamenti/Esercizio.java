/*
 * Models one exercise of a workout card as a serializable record whose fields mirror the columns
 * of an ALLENAMENTI_ESERCIZI row. An instance is filled from a row by val(Cursor) or val(int,
 * Context), and written back by salva, which updates the row when TIPO_GESTIONE is "EDIT" and
 * inserts under a fresh id when it is "NEW" or "WIZARD". Other queries describe the sets of an
 * exercise, find the neighbouring exercise on the same card, and pick the next set to perform,
 * with exercises that share a non-empty SUPERSET_WNEXT key treated as one group. valDatiEsterni
 * adds values read from TIPI_ATTREZZO, ESERCIZI and the user's body weight; these values are never
 * written back. The transient db and sqliteHelper fields are opened and closed inside salva,
 * eliminaEsercizio and eliminaEserciziTemporanei, and the private helpers that use them only work
 * while those methods hold them open.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.esecuzioneallenamento.PesoTotSerie;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.CaricoLavoro;

/**
 * Implements Serializable, so an instance can travel between components; the database handles are
 * transient, are not serialized and stay null until a method that opens them runs.
 */
public class Esercizio implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by salva, eliminaEsercizio and eliminaEserciziTemporanei, which open them, and by
	 * salvaNuovo, salvaModifiche and supersetCorrotto, which read them; each opening method closes
	 * both before returning.
	 */
	private transient GymmeDB sqliteHelper;
	private transient SQLiteDatabase db;

	private int _id = 0;
	private int _id_all = 0;
	private int _id_scheda = 0;
	/**
	 * Kept as a String even though the other progressive numbers are int, and it is written back
	 * with cv() as a string.
	 */
	private String PRG_ALL = null;
	private int PRG_SCHEDA = 0;
	private int PRG_ESER = 0;
	private String DES_ESER = null;
	private int NUM_SERIE = 0;
	private String NUM_RIP = null;
	private String TMP_REC = null;
	private String TMP_RIP = null;
	/**
	 * Starts as "", but val(Cursor) replaces it with whatever the column holds, including null.
	 */
	private String COD_GRUPPO = "";
	private String COD_SUBGRUPPO = "";
	private String DES_GRUPPO = null;
	private String VAL_PASSO = null;
	private String RISORSA = null;
	private String RISORSA_NOTA;
	private String IND_TIPOATTREZZO = null;
	private double KCAL_ESER = 0;
	private String VAL_MOLT_PESO = null;
	private String VAL_PESO_ASTA = null;
	private String VAL_MASSA_AGGIUNTIVA = null;
	private double PESO_KG = 0;
	private int FLG_DONE = 0;
	private String NOTA = null;
	private String REG1 = null;
	private String REG2 = null;
	private String REG3 = null;
	private String DES_REG1 = null;
	private String DES_REG2 = null;
	private String DES_REG3 = null;
	private int FLG_TEMP = 0;
	private int _id_anagrafica_esercizio = 0;
	private String TIPO_GESTIONE = null;
	/**
	 * Empty means the exercise is not in a superset; exercises of the same card that hold the same
	 * non-empty key form one superset group. inSuperset, supersetCorrotto and the navigation
	 * queries rely on this rule, and inSuperset calls equals on it, so it must not be null.
	 */
	private String SUPERSET_WNEXT = "";
	/**
	 * Stored as the text "1" for active and "0" for inactive; any other value reads as inactive in
	 * getFLG_ESAURIMENTO_b and adEsaurimento.
	 */
	private String FLG_ESAURIMENTO = "0";
	private int BAR1 = 0;
	private int BAR2 = 0;
	private int BAR3 = 0;
	private int BAR4 = 0;
	private int BAR5 = 0;
	private int CHECK1 = 0;
	private int CHECK2 = 0;
	private int CHECK3 = 0;
	private int NUM_INT1 = 0;
	private int NUM_INT2 = 0;
	private int NUM_INT3 = 0;
	private double NUM_DOUBLE1 = 0;
	private double NUM_DOUBLE2 = 0;
	private double NUM_DOUBLE3 = 0;
	private String NOTA1 = "";
	private String NOTA2 = "";
	private String NOTA3 = "";
	private int FLG_A_TEMPO = 0;
	private int TMP_ESECUZIONE = 0;
	/**
	 * The fields from here to MOLT_RIP are set only by valDatiEsterni (and UM1 to UM3 also by
	 * their setters); val(Cursor) does not read them and cv() does not store them, so they must be
	 * refreshed after each load.
	 */
	private boolean AGGIUNGI_MASSA = false;
	private boolean CARDIO = false;
	private int PERC_CORPO = 0;
	private double ULT_PESO_CORPO = 0;
	private double QUOTA_CORPO = 0;
	private String UM1 = "";
	private String UM2 = "";
	private String UM3 = "";
	/**
	 * Defaults to 1 and has no setter, so it only changes when valDatiEsterni finds a matching
	 * ESERCIZI row.
	 */
	private int MOLT_RIP = 1;

	public void set_id(int idEsercizio) {
		_id = idEsercizio;
	}

	public int get_id() {
		return _id;
	}

	public void set_id_all(int idAllenamento) {
		_id_all = idAllenamento;
	}

	public int get_id_all() {
		return _id_all;
	}

	public void set_id_scheda(int idScheda) {
		_id_scheda = idScheda;
	}

	public int get_id_scheda() {
		return _id_scheda;
	}

	public void setPRG_ALL(String progressivoAllenamento) {
		PRG_ALL = progressivoAllenamento;

	}

	public String getPRG_ALL() {
		return PRG_ALL;
	}

	public void setPRG_SCHEDA(int progressivoScheda) {
		PRG_SCHEDA = progressivoScheda;

	}

	public int getPRG_SCHEDA() {
		return PRG_SCHEDA;
	}

	public void setPRG_ESER(int progressivoEsercizio) {
		PRG_ESER = progressivoEsercizio;

	}

	public int getPRG_ESER() {
		return PRG_ESER;
	}

	public void setDES_ESER(String descrizioneEsercizio) {
		DES_ESER = descrizioneEsercizio;
	}

	public String getDES_ESER() {
		return DES_ESER;
	}

	public void setNUM_SERIE(int numeroSerie) {
		NUM_SERIE = numeroSerie;
	}

	public int getNUM_SERIE() {
		return NUM_SERIE;
	}

	public void setNUM_RIP(String numeroRipetizioni) {
		NUM_RIP = numeroRipetizioni;
	}

	public String getNUM_RIP() {
		return NUM_RIP;
	}

	public void setTMP_REC(String tempoRecupero) {
		TMP_REC = tempoRecupero;
	}

	public String getTMP_REC() {
		return TMP_REC;
	}

	public void setTMP_RIP(String tempoRiposo) {
		TMP_RIP = tempoRiposo;
	}

	public String getTMP_RIP() {
		return TMP_RIP;
	}

	public void setCOD_GRUPPO(String codGruppoMuscolare) {
		COD_GRUPPO = codGruppoMuscolare;
	}

	public String getCOD_GRUPPO() {
		return COD_GRUPPO;
	}

	public void setCOD_SUBGRUPPO(String codSubgruppo) {
		COD_SUBGRUPPO = codSubgruppo;
	}

	public String getCOD_SUBGRUPPO() {
		return COD_SUBGRUPPO;
	}

	public void setDES_GRUPPO(String gruppoMuscolare) {
		DES_GRUPPO = gruppoMuscolare;
	}

	public String getDES_GRUPPO() {
		return DES_GRUPPO;
	}

	public void setVAL_PASSO(String passoPeso) {
		VAL_PASSO = passoPeso;
	}

	public String getVAL_PASSO() {
		return VAL_PASSO;
	}

	public void setRISORSA(String nomeImmagine) {
		RISORSA = nomeImmagine;
	}

	public String getRISORSA() {
		return RISORSA;
	}

	public void setIND_TIPOATTREZZO(String tipoAttrezzo) {
		IND_TIPOATTREZZO = tipoAttrezzo;
	}

	public String getIND_TIPOATTREZZO() {
		return IND_TIPOATTREZZO;
	}

	public void setKCAL_ESER(double kcalEsercizio) {
		KCAL_ESER = kcalEsercizio;
	}

	public double getKCAL_ESER() {
		return KCAL_ESER;
	}

	public void setVAL_MOLT_PESO(String moltiplicatorePeso) {
		VAL_MOLT_PESO = moltiplicatorePeso;
	}

	public String getVAL_MOLT_PESO() {
		return VAL_MOLT_PESO;
	}

	public void setVAL_PESO_ASTA(String pesoAsta) {
		VAL_PESO_ASTA = pesoAsta;
	}

	public String getVAL_PESO_ASTA() {
		return VAL_PESO_ASTA;
	}

	public void setVAL_MASSA_AGGIUNTIVA(String massaAggiuntiva) {
		VAL_MASSA_AGGIUNTIVA = massaAggiuntiva;
	}

	public String getVAL_MASSA_AGGIUNTIVA() {
		return VAL_MASSA_AGGIUNTIVA;
	}

	public void setPESO_KG(double pesoKg) {
		PESO_KG = pesoKg;
	}

	public double getPESO_KG() {
		return PESO_KG;
	}

	public void setFLG_DONE(int fatto) {
		FLG_DONE = fatto;
	}

	public int getFLG_DONE() {
		return FLG_DONE;
	}

	public void set_id_anagrafica_esercizio(int idAnagraficaEsercizio) {
		_id_anagrafica_esercizio = idAnagraficaEsercizio;
	}

	public int get_id_anagrafica_esercizio() {
		return _id_anagrafica_esercizio;
	}

	public void setTIPO_GESTIONE(String tipoGestione) {
		TIPO_GESTIONE = tipoGestione;
	}

	public String getTIPO_GESTIONE() {
		return TIPO_GESTIONE;
	}

	public void setNOTA(String nota) {
		NOTA = nota;
	}

	public String getNOTA() {
		return NOTA;
	}

	public void setREG1(String reg1) {
		REG1 = reg1;
	}

	public String getREG1() {
		return REG1;
	}

	public void setREG2(String reg2) {
		REG2 = reg2;
	}

	public String getREG2() {
		return REG2;
	}

	public void setREG3(String reg3) {
		REG3 = reg3;
	}

	public String getREG3() {
		return REG3;
	}

	public void setDES_REG1(String desReg1) {
		DES_REG1 = desReg1;
	}

	public String getDES_REG1() {
		return DES_REG1;
	}

	public void setDES_REG2(String desReg2) {
		DES_REG2 = desReg2;
	}

	public String getDES_REG2() {
		return DES_REG2;
	}

	public void setDES_REG3(String desReg3) {
		DES_REG3 = desReg3;
	}

	public String getDES_REG3() {
		return DES_REG3;
	}

	// Dice se questo esercizio è cardio o no.
	// True: è un esercizio cardio.
	// False: non è un esercizio cardio.
	public boolean cardio(SQLiteDatabase db) {
		boolean result = true;
		Cursor c = db
				.rawQuery(
						"SELECT CARDIO FROM TIPI_ATTREZZO WHERE IND_TIPOATTREZZO = ?",
						new String[] { String.valueOf(IND_TIPOATTREZZO) });
		int cardio = 0;
		if (c.moveToFirst()) {
			cardio = c.getInt(c.getColumnIndex("CARDIO"));
		}
		c.close();
		if (cardio != 1) {
			result = false;
		}
		return result;
	}

	public void setRISORSA_NOTA(String risorsaNota) {
		RISORSA_NOTA = risorsaNota;

	}

	/**
	 * Ignores any value given to setRISORSA_NOTA: each call rebuilds the field from RISORSA plus
	 * "_nota", so RISORSA "abc" yields "abc_nota" and a null RISORSA yields "null_nota".
	 */
	public String getRISORSA_NOTA() {
		RISORSA_NOTA = RISORSA + "_nota";
		return RISORSA_NOTA;

	}

	/**
	 * Total load as weight times multiplier plus bar weight, for example PESO_KG 20, VAL_MOLT_PESO
	 * "2" and VAL_PESO_ASTA "10" give 20*2+10 = 50. Double.parseDouble throws if either string is
	 * null or not numeric.
	 */
	public double getPESO_TOT() {
		return PESO_KG * Double.parseDouble(VAL_MOLT_PESO)
				+ Double.parseDouble(VAL_PESO_ASTA);
	}

	public void setFLG_TEMP(int temp) {
		FLG_TEMP = temp;

	}

	public int getFLG_TEMP() {
		return FLG_TEMP;
	}

	public void setSUPERSET_WNEXT(String supersetWnext) {
		SUPERSET_WNEXT = supersetWnext;

	}

	public String getSUPERSET_WNEXT() {
		return SUPERSET_WNEXT;
	}

	public void setFLG_ESAURIMENTO(String flgEsaurimento) {
		FLG_ESAURIMENTO = flgEsaurimento;
	}

	/**
	 * Boolean form of the setter, mapping true to "1" and false to "0" so the stored text matches
	 * what val(Cursor) reads from the column.
	 */
	public void setFLG_ESAURIMENTO(boolean attivo) {
		if (attivo) {
			FLG_ESAURIMENTO = "1";
		} else {
			FLG_ESAURIMENTO = "0";
		}
	}
	public String getFLG_ESAURIMENTO() {
		return FLG_ESAURIMENTO;
	}

	/**
	 * Compares the stored text with "1"; since equals is called on the field, a null value loaded
	 * from the cursor would throw here.
	 */
	public boolean getFLG_ESAURIMENTO_b() {
		boolean attivo;
		if (FLG_ESAURIMENTO.equals("1")) {
			attivo = true;
		} else {
			attivo = false;
		}
		return attivo;
	}
	public void setBAR1(int bar) {
		BAR1 = bar;
	}
	public int getBAR1() {
		return BAR1;
	}
	public void setBAR2(int bar) {
		BAR2 = bar;
	}
	public int getBAR2() {
		return BAR2;
	}
	public void setBAR3(int bar) {
		BAR3 = bar;
	}
	public int getBAR3() {
		return BAR3;
	}
	public void setBAR4(int bar) {
		BAR4 = bar;
	}
	public int getBAR4() {
		return BAR4;
	}
	public void setBAR5(int bar) {
		BAR5 = bar;
	}
	public int getBAR5() {
		return BAR5;
	}
	public void setCHECK1(int check) {
		CHECK1 = check;
	}
	public int getCHECK1() {
		return CHECK1;
	}
	public void setCHECK2(int check) {
		CHECK2 = check;
	}
	public int getCHECK2() {
		return CHECK2;
	}
	public void setCHECK3(int check) {
		CHECK3 = check;
	}
	public int getCHECK3() {
		return CHECK3;
	}
	public void setNUM_INT1(int numInt) {
		NUM_INT1 = numInt;
	}
	public int getNUM_INT1() {
		return NUM_INT1;
	}
	
	public void setNUM_INT2(int numInt) {
		NUM_INT2 = numInt;
	}
	public int getNUM_INT2() {
		return NUM_INT2;
	}
	public void setNUM_INT3(int numInt) {
		NUM_INT3 = numInt;
	}
	public int getNUM_INT3() {
		return NUM_INT3;
	}
	
	public void setNUM_DOUBLE1(double numDouble) {
		NUM_DOUBLE1 = numDouble;
	}
	public double getNUM_DOUBLE1() {
		return NUM_DOUBLE1;
	}
	
	public void setNUM_DOUBLE2(double numDouble) {
		NUM_DOUBLE2 = numDouble;
	}
	public double getNUM_DOUBLE2() {
		return NUM_DOUBLE2;
	}
	public void setNUM_DOUBLE3(double numDouble) {
		NUM_DOUBLE3 = numDouble;
	}
	public double getNUM_DOUBLE3() {
		return NUM_DOUBLE3;
	}
	
	public void setNOTA1(String nota) {
		NOTA1 = nota;
	}
	
	public String getNOTA1() {
		return NOTA1;
	}
	
	public void setNOTA2(String nota) {
		NOTA2 = nota;
	}
	
	public String getNOTA2() {
		return NOTA2;
	}
	
	public void setNOTA3(String nota) {
		NOTA3 = nota;
	}
	
	public String getNOTA3() {
		return NOTA3;
	}
	
	public void setFLG_A_TEMPO(int flgATempo) {
		FLG_A_TEMPO = flgATempo;
	}
	
	public int getFLG_A_TEMPO() {
		return FLG_A_TEMPO;
	}
	
	/**
	 * Maps the boolean to 1 or 0; the reverse getter treats only 1 as true, so any other integer
	 * set through setFLG_A_TEMPO reads as false.
	 */
	public void setFLG_A_TEMPO_b(boolean attivo) {
		if (attivo)
			FLG_A_TEMPO = 1;
		else
			FLG_A_TEMPO = 0;
	}
	public boolean getFLG_A_TEMPO_b() {
		boolean attivo;
		if (FLG_A_TEMPO == 1)
			attivo = true;
		else
			attivo = false;
		
		return attivo;
		
	}
	public void setTMP_ESECUZIONE(int tmpEsecuzione) {
		TMP_ESECUZIONE = tmpEsecuzione;
	}
	public int getTMP_ESECUZIONE() {
		return TMP_ESECUZIONE;
	}
	
	/**
	 * Copies one row into the fields; the cursor must already be positioned on a row that has
	 * every column named here. It leaves TIPO_GESTIONE and the valDatiEsterni fields untouched.
	 */
	public void val(Cursor c) {
		_id = c.getInt(c.getColumnIndex("_id"));
		_id_scheda = c.getInt(c.getColumnIndex("_id_scheda"));
		_id_all = c.getInt(c.getColumnIndex("_id_all"));
		PRG_ALL = c.getString(c.getColumnIndex("PRG_ALL"));
		PRG_SCHEDA = c.getInt(c.getColumnIndex("PRG_SCHEDA"));
		PRG_ESER = c.getInt(c.getColumnIndex("PRG_ESER"));
		DES_ESER = c.getString(c.getColumnIndex("DES_ESER"));
		NUM_SERIE = c.getInt(c.getColumnIndex("NUM_SERIE"));
		NUM_RIP = c.getString(c.getColumnIndex("NUM_RIP"));
		TMP_REC = c.getString(c.getColumnIndex("TMP_REC"));
		TMP_RIP = c.getString(c.getColumnIndex("TMP_RIP"));
		COD_GRUPPO = c.getString(c.getColumnIndex("COD_GRUPPO"));
		COD_SUBGRUPPO = c.getString(c.getColumnIndex("COD_SUBGRUPPO"));
		DES_GRUPPO = c.getString(c.getColumnIndex("DES_GRUPPO"));
		VAL_PASSO = c.getString(c.getColumnIndex("VAL_PASSO"));
		RISORSA = c.getString(c.getColumnIndex("RISORSA"));
		IND_TIPOATTREZZO = c.getString(c.getColumnIndex("IND_TIPOATTREZZO"));
		KCAL_ESER = c.getDouble(c.getColumnIndex("KCAL_ESER"));
		VAL_MOLT_PESO = c.getString(c.getColumnIndex("VAL_MOLT_PESO"));
		VAL_PESO_ASTA = c.getString(c.getColumnIndex("VAL_PESO_ASTA"));
		VAL_MASSA_AGGIUNTIVA = c.getString(c
				.getColumnIndex("VAL_MASSA_AGGIUNTIVA"));
		PESO_KG = c.getDouble(c.getColumnIndex("PESO_KG"));
		FLG_DONE = c.getInt(c.getColumnIndex("FLG_DONE"));
		NOTA = c.getString(c.getColumnIndex("NOTA"));
		REG1 = c.getString(c.getColumnIndex("REG1"));
		REG2 = c.getString(c.getColumnIndex("REG2"));
		REG3 = c.getString(c.getColumnIndex("REG3"));
		DES_REG1 = c.getString(c.getColumnIndex("DES_REG1"));
		DES_REG2 = c.getString(c.getColumnIndex("DES_REG2"));
		DES_REG3 = c.getString(c.getColumnIndex("DES_REG3"));
		FLG_TEMP = c.getInt(c.getColumnIndex("FLG_TEMP"));
		SUPERSET_WNEXT = c.getString(c.getColumnIndex("SUPERSET_WNEXT"));
		FLG_ESAURIMENTO = c.getString(c.getColumnIndex("FLG_ESAURIMENTO"));
		BAR1 = c.getInt(c.getColumnIndex("BAR1"));
		BAR2 = c.getInt(c.getColumnIndex("BAR2"));
		BAR3 = c.getInt(c.getColumnIndex("BAR3"));
		BAR4 = c.getInt(c.getColumnIndex("BAR4"));
		BAR5 = c.getInt(c.getColumnIndex("BAR5"));
		CHECK1 = c.getInt(c.getColumnIndex("CHECK1"));
		CHECK2 = c.getInt(c.getColumnIndex("CHECK2"));
		CHECK3 = c.getInt(c.getColumnIndex("CHECK3"));
		NUM_INT1 = c.getInt(c.getColumnIndex("NUM_INT1"));
		NUM_INT2 = c.getInt(c.getColumnIndex("NUM_INT2"));
		NUM_INT3 = c.getInt(c.getColumnIndex("NUM_INT3"));
		NUM_DOUBLE1 = c.getDouble(c.getColumnIndex("NUM_DOUBLE1"));
		NUM_DOUBLE2 = c.getDouble(c.getColumnIndex("NUM_DOUBLE2"));
		NUM_DOUBLE3 = c.getDouble(c.getColumnIndex("NUM_DOUBLE3"));
		NOTA1 = c.getString(c.getColumnIndex("NOTA1"));
		NOTA2 = c.getString(c.getColumnIndex("NOTA2"));
		NOTA3 = c.getString(c.getColumnIndex("NOTA3"));
		FLG_A_TEMPO = c.getInt(c.getColumnIndex("FLG_A_TEMPO"));
		TMP_ESECUZIONE = c.getInt(c.getColumnIndex("TMP_ESECUZIONE"));
	}

	/**
	 * Opens its own helper and database in locals that shadow the transient fields, so the
	 * instance's handles are not changed. If no row has the given id, every field keeps its
	 * previous value; otherwise the field _id is reset from the row.
	 */
	public void val(int _id, Context context) {

		GymmeDB sqliteHelper = new GymmeDB(context);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();

		Cursor c = db
				.rawQuery(
						"SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id = " + _id,
						null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			val(c);
		}
		c.close();
		db.close();
		sqliteHelper.close();
	}

	/**
	 * Deletes every row with FLG_TEMP = 1 in the whole table, not only the rows of this exercise's
	 * card.
	 */
	public void eliminaEserciziTemporanei(Context context) {
		sqliteHelper = new GymmeDB(context);
		db = sqliteHelper.getWritableDatabase();
		db.delete("ALLENAMENTI_ESERCIZI", "FLG_TEMP" + "=1", null);
		db.close();
		sqliteHelper.close();
	}

	/**
	 * Builds a summary of sets and reps from ALLENAMENTI_SERIE for one exercise. The first query
	 * yields the rows in PRG_SERIE order and their count; the second yields one row per distinct
	 * NUM_RIP_ORI. For three sets of 10, 8 and 6 the result is "3 X 10-8-6", for three sets of 10
	 * it is "3 X 10", and with no sets it is "0 X ".
	 */
	public static String desSerieRip(Context context, int _idEser) {
		GymmeDB sqliteHelper = new GymmeDB(context);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		int numSerie;
		int contatore;
		String desSerie;
		String desRip = "";

		Cursor c = db
				.rawQuery(
						"SELECT PRG_SERIE, NUM_RIP_ORI FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "
								+ _idEser + " ORDER BY PRG_SERIE", null);

		numSerie = c.getCount();
		desSerie = numSerie + " X ";
		Cursor serieDiverse = db
				.rawQuery(
						"SELECT NUM_RIP_ORI FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "
								+ _idEser
								+ " GROUP BY NUM_RIP_ORI ORDER BY PRG_SERIE",
						null);

		if (numSerie > 0) {
			c.moveToFirst();
			// With more than one distinct rep value each set is listed, joined by "-" with no
			// trailing separator; otherwise the first row's value stands for all sets.
			if (serieDiverse.getCount() > 1) {
				for (contatore = 1; contatore <= numSerie; contatore++) {
					desRip += c.getString(c.getColumnIndex("NUM_RIP_ORI"));
					if (contatore < numSerie)
						desRip += "-";
					c.moveToNext();
				}
			} else
				desRip += c.getString(c.getColumnIndex("NUM_RIP_ORI"));
		}
		c.close();
		serieDiverse.close();
		db.close();
		sqliteHelper.close();
		return desSerie + desRip;
	}

	/**
	 * Same summary as desSerieRip, read from DIARIO_SERIE by log progressive and exercise
	 * progressive; both values are bound as parameters, so for PRG_DIARIO "5" and PRG_ESER "2"
	 * with reps 12 and 12 it returns "2 X 12".
	 */
	public static String desSerieRipDiario(Context context, String prgDiario, String prgEser) {
		GymmeDB sqliteHelper = new GymmeDB(context);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		int numSerie;
		int contatore;
		String desSerie;
		String desRip = "";
		String[] args = new String[] { String.valueOf(prgDiario), String.valueOf(prgEser) };

		Cursor c = db
				.rawQuery(
						"SELECT PRG_SERIE, NUM_RIP FROM DIARIO_SERIE WHERE PRG_DIARIO = ?"
								+ " AND PRG_ESER = ? ORDER BY PRG_SERIE", args);

		numSerie = c.getCount();
		desSerie = numSerie + " X ";
		Cursor serieDiverse = db
				.rawQuery(
						"SELECT NUM_RIP FROM DIARIO_SERIE WHERE PRG_DIARIO = ?"
								+ " AND PRG_ESER = ? GROUP BY NUM_RIP ORDER BY PRG_SERIE",
						args);

		if (numSerie > 0) {
			c.moveToFirst();
			if (serieDiverse.getCount() > 1) {
				for (contatore = 1; contatore <= numSerie; contatore++) {
					desRip += c.getString(c.getColumnIndex("NUM_RIP"));
					if (contatore < numSerie)
						desRip += "-";
					c.moveToNext();
				}
			} else
				desRip += c.getString(c.getColumnIndex("NUM_RIP"));
		}
		c.close();
		serieDiverse.close();
		db.close();
		sqliteHelper.close();
		return desSerie + desRip;
	}

	/**
	 * True only for a note that is neither null nor the empty string; whitespace alone still
	 * counts as a note.
	 */
	public boolean esisteNota() {
		boolean result = false;
		if (NOTA != null && !NOTA.equals(""))
			result = true;
		return result;
	}

	// Mostra il nome dell'esercizio successivo, per cui passa
	// il puntatore db per eseguire la query e il context per
	// per passare la stringa fissa "fine".
	public String desEserSuccessivo(SQLiteDatabase db, Context ctx) {
		String s = ctx.getString(R.string.fine);
		Cursor c = db.rawQuery(
				"SELECT "
						+ " _id, min(PRG_ESER) as PRG_ESER, "
						+ " group_concat(DES_ESER) AS DES_ESER, "
						+ " SUPERSET_WNEXT "
						+ "FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = "
						+ _id_scheda
						+ " GROUP BY (CASE WHEN SUPERSET_WNEXT = '' THEN _id ELSE SUPERSET_WNEXT END) "
						+ " HAVING PRG_ESER > " + PRG_ESER
						+ " ORDER BY PRG_ESER LIMIT 1", null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			s = c.getString(c.getColumnIndex("DES_ESER"));
		}
		c.close();
		return s;
	}

	/**
	 * Mirrors desEserSuccessivo: the nearest group whose lowest PRG_ESER is below the current one,
	 * searched in descending order; it returns "" instead of a resource string when there is none.
	 */
	public String desEserPrecedente(SQLiteDatabase db, Context ctx) {
		String s = "";
		Cursor c = db
				.rawQuery(
						"SELECT "
								+ " _id, min(PRG_ESER) as PRG_ESER, "
								+ " group_concat(DES_ESER) AS DES_ESER, "
								+ " SUPERSET_WNEXT "
								+ "FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = "
								+ _id_scheda
								+ " GROUP BY (CASE WHEN SUPERSET_WNEXT = '' THEN _id ELSE SUPERSET_WNEXT END) "
								+ " HAVING PRG_ESER < " + PRG_ESER
								+ " ORDER BY PRG_ESER DESC LIMIT 1", null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			s = c.getString(c.getColumnIndex("DES_ESER"));
		}
		c.close();
		return s;
	}

	/**
	 * Runs the same query as desEserSuccessivo and returns true when no later group exists, so the
	 * two methods stay consistent as long as their SQL stays identical.
	 */
	public boolean ultimoEserScheda(SQLiteDatabase db, Context ctx) {
		boolean ultimo = true;
		Cursor c = db.rawQuery(
				"SELECT "
						+ " _id, min(PRG_ESER) as PRG_ESER, "
						+ " group_concat(DES_ESER) AS DES_ESER, "
						+ " SUPERSET_WNEXT "
						+ "FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = "
						+ _id_scheda
						+ " GROUP BY (CASE WHEN SUPERSET_WNEXT = '' THEN _id ELSE SUPERSET_WNEXT END) "
						+ " HAVING PRG_ESER > " + PRG_ESER
						+ " ORDER BY PRG_ESER LIMIT 1", null);
		if (c.getCount() > 0) {
			ultimo = false;
		}
		c.close();
		return ultimo;
	}
	// Restituisce l'ID della serie da fare. Prima riempie tutoi gli esercizi
	// correlati con il Superset, poi salta al primo non ancora fatto.
	public int idSerieDaFare(SQLiteDatabase db) {
		int idSerieDaFare = 0;
		Cursor c;
		if (inSuperset())
			c = db.rawQuery("SELECT ALLENAMENTI_SERIE._id "
					+ "FROM ALLENAMENTI_SERIE " + "LEFT JOIN "
					+ "ALLENAMENTI_ESERCIZI " + "ON "
					+ "ALLENAMENTI_SERIE._id_esercizio = "
					+ "ALLENAMENTI_ESERCIZI._id " + "WHERE "
					+ "ALLENAMENTI_SERIE._id_scheda = " + _id_scheda + " AND "
					+ "SUPERSET_WNEXT = ? "
					+ "ORDER BY SUPERSET_WNEXT, "
					+ "ALLENAMENTI_SERIE.FLG_DONE, "
					+ "ALLENAMENTI_SERIE.PRG_SERIE, "
					+ "ALLENAMENTI_ESERCIZI.PRG_ESER " + "LIMIT 1",
					new String[] { SUPERSET_WNEXT });
		else
			c = db.rawQuery(
					"SELECT " + "_id " + "FROM ALLENAMENTI_SERIE "
							+ "WHERE _id_esercizio = " + _id + " "
							+ "ORDER BY FLG_DONE, PRG_SERIE", null);

		if (c.moveToFirst()) {
			idSerieDaFare = c.getInt(c.getColumnIndex("_id"));
		}
		c.close();
		return idSerieDaFare;
	}
	// Restituisce l'ID della prima serie non ancora fatta. Prima riempie tutti
	// gli esercizi correlati con il Superset.
	public int idSerieDaFareFlagZero(SQLiteDatabase db) {
		int idSerieDaFare = 0;
		Cursor c;
		if (inSuperset())
			c = db.rawQuery("SELECT ALLENAMENTI_SERIE._id "
					+ "FROM ALLENAMENTI_SERIE " + "LEFT JOIN "
					+ "ALLENAMENTI_ESERCIZI " + "ON "
					+ "ALLENAMENTI_SERIE._id_esercizio = "
					+ "ALLENAMENTI_ESERCIZI._id " + "WHERE "
					+ "ALLENAMENTI_SERIE._id_scheda = " + _id_scheda + " AND "
					+ "SUPERSET_WNEXT = ? AND "
					+ "ALLENAMENTI_SERIE.FLG_DONE = '0' "
					+ "ORDER BY SUPERSET_WNEXT, "
					+ "ALLENAMENTI_SERIE.FLG_DONE, "
					+ "ALLENAMENTI_SERIE.PRG_SERIE, "
					+ "ALLENAMENTI_ESERCIZI.PRG_ESER " + "LIMIT 1",
					new String[] { SUPERSET_WNEXT });
		else
			c = db.rawQuery(
					"SELECT " + "_id " + "FROM ALLENAMENTI_SERIE "
							+ "WHERE _id_esercizio = " + _id + " AND FLG_DONE = '0' "
							+ "ORDER BY FLG_DONE, PRG_SERIE", null);

		if (c.moveToFirst()) {
			idSerieDaFare = c.getInt(c.getColumnIndex("_id"));
		}
		c.close();
		return idSerieDaFare;
	}
	/**
	 * Dispatches on TIPO_GESTIONE, which must be set beforehand. "EDIT" updates the row with the
	 * current _id, while "NEW" and "WIZARD" first overwrite _id through prossimoId and then
	 * insert. Any other value only opens and closes the database.
	 */
	public void salva(Context context) {
		sqliteHelper = new GymmeDB(context);
		db = sqliteHelper.getWritableDatabase();
		if (TIPO_GESTIONE.equals("EDIT"))
			salvaModifiche();
		if (TIPO_GESTIONE.equals("WIZARD") || TIPO_GESTIONE.equals("NEW")) {
			prossimoId(db);
			salvaNuovo();
		}
		db.close();
		sqliteHelper.close();
	}

	/**
	 * Uses the shared db opened by salva; the inserted row carries the _id just set by prossimoId,
	 * because cv() includes it.
	 */
	private void salvaNuovo() {
		db.insert("ALLENAMENTI_ESERCIZI", null, cv());
	}

	private void salvaModifiche() {
		db.update("ALLENAMENTI_ESERCIZI", cv(), "_id = " + _id, null);
	}

	/**
	 * Maps the persisted fields to columns, including _id; the derived fields from valDatiEsterni
	 * and TIPO_GESTIONE are left out.
	 */
	private ContentValues cv() {
		ContentValues cv = new ContentValues();
		cv.put("_id", _id);
		cv.put("_id_scheda", _id_scheda);
		cv.put("_id_all", _id_all);
		cv.put("PRG_SCHEDA", PRG_SCHEDA);
		cv.put("PRG_ALL", PRG_ALL);
		cv.put("DES_ESER", DES_ESER);
		cv.put("PRG_ESER", PRG_ESER);
		cv.put("NUM_SERIE", NUM_SERIE);
		cv.put("NUM_RIP", NUM_RIP);
		cv.put("TMP_REC", TMP_REC);
		cv.put("TMP_RIP", TMP_RIP);
		cv.put("PESO_KG", PESO_KG);
		cv.put("IND_TIPOATTREZZO", IND_TIPOATTREZZO);
		cv.put("COD_GRUPPO", COD_GRUPPO);
		cv.put("COD_SUBGRUPPO", COD_SUBGRUPPO);
		cv.put("DES_GRUPPO", DES_GRUPPO);
		cv.put("VAL_PASSO", VAL_PASSO);
		cv.put("VAL_MASSA_AGGIUNTIVA", VAL_MASSA_AGGIUNTIVA);
		cv.put("VAL_PESO_ASTA", VAL_PESO_ASTA);
		cv.put("VAL_MOLT_PESO", VAL_MOLT_PESO);
		cv.put("KCAL_ESER", KCAL_ESER);
		cv.put("REG1", REG1);
		cv.put("REG2", REG2);
		cv.put("REG3", REG3);
		cv.put("DES_REG1", DES_REG1);
		cv.put("DES_REG2", DES_REG2);
		cv.put("DES_REG3", DES_REG3);
		cv.put("NOTA", NOTA);
		cv.put("RISORSA", RISORSA);
		cv.put("FLG_TEMP", FLG_TEMP);
		cv.put("FLG_DONE", FLG_DONE);
		cv.put("SUPERSET_WNEXT", SUPERSET_WNEXT);
		cv.put("FLG_ESAURIMENTO", FLG_ESAURIMENTO);
		cv.put("BAR1", BAR1);
		cv.put("BAR2", BAR2);
		cv.put("BAR3", BAR3);
		cv.put("BAR4", BAR4);
		cv.put("BAR5", BAR5);
		cv.put("CHECK1", CHECK1);
		cv.put("CHECK2", CHECK2);
		cv.put("CHECK3", CHECK3);
		cv.put("NUM_INT1", NUM_INT1);
		cv.put("NUM_INT2", NUM_INT2);
		cv.put("NUM_INT3", NUM_INT3);
		cv.put("NUM_DOUBLE1", NUM_DOUBLE1);
		cv.put("NUM_DOUBLE2", NUM_DOUBLE2);
		cv.put("NUM_DOUBLE3", NUM_DOUBLE3);
		cv.put("NOTA1", NOTA1);
		cv.put("NOTA2", NOTA2);
		cv.put("NOTA3", NOTA3);
		cv.put("FLG_A_TEMPO", FLG_A_TEMPO);
		cv.put("TMP_ESECUZIONE", TMP_ESECUZIONE);
		return cv;
	}

	/**
	 * Takes the largest _id plus one, for example 41 when the largest is 40. On an empty table the
	 * sum is NULL, and a value read as 0 keeps the default 1. As a side effect it assigns the
	 * result to _id.
	 */
	public int prossimoId(SQLiteDatabase db) {
		int prossimoId = 1;
		Cursor c = db.rawQuery(
				"SELECT max(_id) + 1 as ID FROM ALLENAMENTI_ESERCIZI", null);
		c.moveToFirst();
		if (c.getInt(c.getColumnIndex("ID")) != 0)
			prossimoId = c.getInt(c.getColumnIndex("ID"));
		c.close();
		_id = prossimoId;
		return prossimoId;
	}

	public void eliminaEsercizio(Context context) {
		eliminaEsercizio(context, _id);
	}

	/**
	 * The superset check uses this object's SUPERSET_WNEXT and _id_scheda, not those of the row
	 * with idEsercizio. When the group would be left too small, the key is cleared on every member
	 * before the delete, so the others return to being stand-alone exercises.
	 */
	public void eliminaEsercizio(Context context, int idEsercizio) {
		sqliteHelper = new GymmeDB(context);
		db = sqliteHelper.getWritableDatabase();
		if (inSuperset() && supersetCorrotto())
			db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET SUPERSET_WNEXT = '' WHERE _id_scheda = "
					+ _id_scheda + " " + "AND SUPERSET_WNEXT = ?",
					new Object[] { SUPERSET_WNEXT });
		db.delete("ALLENAMENTI_ESERCIZI", "_id" + "=" + idEsercizio, null);

		db.close();
		sqliteHelper.close();
	}

	// Dice se "l'albero superset" è corrotto: deve almeno averci
	// due esericizi collegati
	private boolean supersetCorrotto() {
		boolean result = false;
		if (!SUPERSET_WNEXT.equals("")) {
			Cursor c = db.rawQuery(
					"SELECT _id "
							+ "FROM ALLENAMENTI_ESERCIZI "
							+ "WHERE _id_scheda = "
							+ _id_scheda
							+ " "
							+ "AND SUPERSET_WNEXT = ?",
					new String[] { SUPERSET_WNEXT });

			if (c.getCount() <= 2)
				result = true;
			c.close();
		}
		return result;
	}

	/**
	 * Returns true for any non-empty key; it calls equals on the field, so it relies on
	 * SUPERSET_WNEXT being non-null.
	 */
	private boolean inSuperset() {
		boolean result = false;
		if (!SUPERSET_WNEXT.equals(""))
			result = true;
		return result;
	}

	/**
	 * Same test as getFLG_ESAURIMENTO_b: only the text "1" counts as active.
	 */
	public boolean adEsaurimento() {
		boolean result = false;
		if (FLG_ESAURIMENTO.equals("1"))
			result = true;
		return result;
	}

	/**
	 * Fills the derived fields from three sources: the equipment type in TIPI_ATTREZZO, the
	 * exercise entry in ESERCIZI matched by RISORSA, and the user's latest body weight in the unit
	 * chosen in Opzioni. A missing equipment row sets both flags to false, while a missing
	 * ESERCIZI row leaves PERC_CORPO, UM1 to UM3 and MOLT_RIP at their previous values.
	 */
	public void valDatiEsterni(SQLiteDatabase db, Context ctx) {

		Cursor c = db
				.rawQuery(
						"SELECT CARDIO, AGGIUNGI_MASSA FROM TIPI_ATTREZZO WHERE IND_TIPOATTREZZO = ?",
						new String[] { String.valueOf(IND_TIPOATTREZZO) });
		int cardio = 0;
		int aggiungiMassa = 0;
		if (c.moveToFirst()) {
			cardio = c.getInt(c.getColumnIndex("CARDIO"));
			aggiungiMassa = c.getInt(c.getColumnIndex("AGGIUNGI_MASSA"));
		}
		c.close();
		if (cardio == 1)
			CARDIO = true;
		else
			CARDIO = false;
		if (aggiungiMassa == 1)
			AGGIUNGI_MASSA = true;
		else
			AGGIUNGI_MASSA = false;

		c = db.rawQuery(
				"SELECT PERC_CORPO, UM1, UM2, UM3, MOLT_RIP FROM ESERCIZI WHERE RISORSA = ?",
				new String[] { String.valueOf(RISORSA) });
		if (c.moveToFirst()) {
			PERC_CORPO = c.getInt(c.getColumnIndex("PERC_CORPO"));
			UM1 = c.getString(c.getColumnIndex("UM1"));
			UM2 = c.getString(c.getColumnIndex("UM2"));
			UM3 = c.getString(c.getColumnIndex("UM3"));
			MOLT_RIP = c.getInt(c.getColumnIndex("MOLT_RIP"));
		}
		c.close();

		Opzioni opzioni = new Opzioni(ctx);
		ULT_PESO_CORPO = CaricoLavoro.ultimoPesoUtente(db, opzioni.umPeso());

		// The share of body weight is computed in double, for example 80 kg at 60 percent gives
		// 48, and 75.5 at 33 gives 24.915. When PERC_CORPO is 0 QUOTA_CORPO keeps its previous
		// value.
		if (PERC_CORPO > 0)
			QUOTA_CORPO = ULT_PESO_CORPO * PERC_CORPO / 100;
	}

	public boolean getCARDIO() {
		return CARDIO;
	}

	public boolean getAGGIUNGI_MASSA() {
		return AGGIUNGI_MASSA;
	}

	public int getPERC_CORPO() {
		return PERC_CORPO;
	}

	public double getULT_PESO_CORPO() {
		return ULT_PESO_CORPO;
	}

	public double getQUOTA_CORPO() {
		return QUOTA_CORPO;
	}

	/**
	 * Parses the three text fields and passes them, with PESO_KG and AGGIUNGI_MASSA, to
	 * PesoTotSerie, which builds the result string. Run valDatiEsterni first so AGGIUNGI_MASSA
	 * reflects the equipment type; null or non-numeric strings make parseDouble throw.
	 */
	public String pesoTotale() {
		return PesoTotSerie.CalcolaPesoTotaleSerie(
				Double.parseDouble(VAL_MASSA_AGGIUNTIVA), PESO_KG,
				Double.parseDouble(VAL_MOLT_PESO),
				Double.parseDouble(VAL_PESO_ASTA), AGGIUNGI_MASSA);
	}

	public void setUM1(String um) {
		UM1 = um;
	}

	public String getUM1() {
		return UM1;
	}

	public void setUM2(String um) {
		UM2 = um;
	}

	public String getUM2() {
		return UM2;
	}

	public void setUM3(String um) {
		UM3 = um;
	}

	public String getUM3() {
		return UM3;
	}

	public int getMOLT_RIP() {
		return MOLT_RIP;
	}

}
