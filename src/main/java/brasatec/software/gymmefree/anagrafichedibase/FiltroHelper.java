/*
 * Holds one advanced-filter row of FILTRI_AVANZATI in memory and moves it to and from the database
 * given to the constructor. Selected muscle-group and equipment ids are kept as "|"-joined strings
 * beside readable descriptions, and the flags and level are kept as digit strings. TIPO picks the
 * filter kind, and ULTIMO marks the row kept as last-used for that kind, which salvaUltimo
 * replaces each time. Reading the id lists back also rewrites ordering columns in GRUPPI_MUSCOLARI
 * or TIPI_ATTREZZO.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

public class FiltroHelper implements Serializable
{

	private static final long	serialVersionUID			= 1L;
	public static final String	FILTRA_ESER					= "ESERCIZI";
	public static final String	FILTRA_WOB					= "BUILDER";
	public static final String	FILTRA_WOG					= "GENERATOR";
	/**
	 * String.split takes a regex in which | means alternation, so it is escaped here, while
	 * SEPARATORE stays literal for joining.
	 */
	private final String		SPLIT						= "\\|";
	private final String		SEPARATORE					= "|";
	private SQLiteDatabase		db;
	private int					_id;
	private String				DES_FILTRO;
	private String				GRUPPI_SCELTI;
	private String				ID_GRUPPI_SCELTI;
	private String				ATTREZZI_SCELTI;
	private String				ID_ATTREZZI_SCELTI;
	private String				PREFERITO;
	private String				MULTIARTICOLARE;
	private String				BASE;
	private String				LIVELLO;
	private String				AND_OR;
	private String				TIPO;
	private String				ULTIMO;

	public FiltroHelper( SQLiteDatabase db )
	{
		this.db = db;

		_id = 0;
		DES_FILTRO = "";
		GRUPPI_SCELTI = "";
		ID_GRUPPI_SCELTI = "";
		ATTREZZI_SCELTI = "";
		ID_ATTREZZI_SCELTI = "";
		PREFERITO = "0";
		MULTIARTICOLARE = "0";
		BASE = "0";
		LIVELLO = "0";
		// "0" is neither "AND" nor "OR", so getAND and getOR both return false until setAND_OR or
		// val sets the field.
		AND_OR = "0";
		TIPO = "";
		ULTIMO = "0";
	}

	public void set_id( int id )
	{
		_id = id;
	}

	public int get_id()
	{
		return _id;
	}

	public void setDES_FILTRO( String descrizione )
	{
		DES_FILTRO = descrizione;
	}

	public String getDES_FILTRO()
	{
		return DES_FILTRO;
	}

	public String gruppiScelti()
	{
		return GRUPPI_SCELTI;
	}
	
	/**
	 * Example: {3, 7} gives ID_GRUPPI_SCELTI "3|7" and GRUPPI_SCELTI the two descriptions from
	 * GruppoMuscolare.descrizioneGruppo joined by ", ". An empty array leaves both fields "".
	 */
	public void salvaGruppiScelti( Integer[] gruppi )
	{
		String id = "";
		String des = "";
		for ( int i = 0; i < gruppi.length; i++ )
		{
			if ( i == 0 )
			{
				id = String.valueOf( gruppi[i] );
				des = GruppoMuscolare.descrizioneGruppo( gruppi[i], db );
			}
			else
			{
				id = id + SEPARATORE + String.valueOf( gruppi[i] );
				des = des + ", " + GruppoMuscolare.descrizioneGruppo( gruppi[i], db );
			}
		}

		ID_GRUPPI_SCELTI = id;
		GRUPPI_SCELTI = des;
	}

	/**
	 * Parses "3|7" back to {3, 7}. As a side effect, it runs one ordering UPDATE per id through
	 * valOrdinamentoTabellaGruppi.
	 */
	public Integer[] id_gruppiScelti()
	{
		String[] parti = ID_GRUPPI_SCELTI.split( SPLIT );

		Integer[] id = new Integer[parti.length];

		for ( int i = 0; i < parti.length; i++ )
		{
			id[i] = Integer.parseInt( parti[i] );
			valOrdinamentoTabellaGruppi( id[i] );
		}

		return id;
	}

	private void valOrdinamentoTabellaGruppi( int id )
	{
		// Only GENERATOR and ESERCIZI touch the table, setting PRG_ORD_WOG or PRG_ORD of the group
		// to its _id plus one, e.g. id 3 gets 4. For BUILDER or any other TIPO nothing is updated.
		if ( TIPO.equals( "GENERATOR" ) )
			db.execSQL( "UPDATE GRUPPI_MUSCOLARI SET PRG_ORD_WOG = _id + 1 WHERE _id = " + id );
		if ( TIPO.equals( "ESERCIZI" ) )
			db.execSQL( "UPDATE GRUPPI_MUSCOLARI SET PRG_ORD = _id + 1 WHERE _id = " + id );
	}

	/**
	 * Only the description string is stored here; the ids are set on their own by
	 * salvaIdAttrezziScelti.
	 */
	public void salvaDesAttrezziScelti( String attrezzi )
	{
		ATTREZZI_SCELTI = attrezzi;
	}

	public void salvaIdAttrezziScelti( Integer[] attr )
	{
		String s = "";
		for ( int i = 0; i < attr.length; i++ )
		{
			if ( i == 0 )
				s = String.valueOf( attr[i] );
			else
				s = s + SEPARATORE + String.valueOf( attr[i] );
		}

		ID_ATTREZZI_SCELTI = s;

	}

	public String attrezziScelti()
	{
		return ATTREZZI_SCELTI;
	}

	public Integer[] id_attrezziScelti()
	{
		String[] parti = ID_ATTREZZI_SCELTI.split( SPLIT );

		Integer[] id = new Integer[parti.length];

		for ( int i = 0; i < parti.length; i++ )
		{
			id[i] = Integer.parseInt( parti[i] );
			valOrdinamentoTabellaAttrezzi( id[i] );
		}

		return id;
	}

	/**
	 * Same rule as the group version, applied to TIPI_ATTREZZO.
	 */
	private void valOrdinamentoTabellaAttrezzi( int id )
	{
		if ( TIPO.equals( "GENERATOR" ) )
			db.execSQL( "UPDATE TIPI_ATTREZZO SET PRG_ORD_WOG = _id + 1 WHERE _id = " + id );
		if ( TIPO.equals( "ESERCIZI" ) )
			db.execSQL( "UPDATE TIPI_ATTREZZO SET PRG_ORD = _id + 1 WHERE _id = " + id );
	}

	public void setPREFERITO( int preferito )
	{
		// Stored as a digit string, matching what val reads from the database; the getter parses
		// it back to an int.
		PREFERITO = String.valueOf( preferito );
	}

	public int getPREFERITO()
	{
		return Integer.parseInt( PREFERITO );
	}

	public void setMULTIARTICOLARE( int multiarticolare )
	{
		MULTIARTICOLARE = String.valueOf( multiarticolare );
	}

	public int getMULTIARTICOLARE()
	{
		return Integer.parseInt( MULTIARTICOLARE );
	}

	public void setBASE( int base )
	{
		BASE = String.valueOf( base );
	}

	public int getBASE()
	{
		return Integer.parseInt( BASE );
	}

	public void setLIVELLO( int livello )
	{
		LIVELLO = String.valueOf( livello );
	}

	public int getLIVELLO()
	{
		return Integer.parseInt( LIVELLO );
	}

	public void setAND_OR( boolean and )
	{
		if ( and )
			AND_OR = "AND";
		else
			AND_OR = "OR";
	}

	public boolean getAND()
	{
		boolean result = false;
		if ( AND_OR.equals( "AND" ) )
			result = true;
		return result;
	}

	public boolean getOR()
	{
		boolean result = false;
		if ( AND_OR.equals( "OR" ) )
			result = true;
		return result;
	}

	public void setTIPO( String tipo )
	{
		TIPO = tipo;
	}

	public String getTIPO()
	{
		return TIPO;
	}

	public void setULTIMO( String ultimo )
	{
		ULTIMO = ultimo;
	}

	public String getULTIMO()
	{
		return ULTIMO;
	}

	/**
	 * Copies every listed column from the cursor's current row, so the caller must position the
	 * cursor first.
	 */
	public void val( Cursor cursor )
	{
		_id = cursor.getInt( cursor.getColumnIndex( "_id" ) );
		DES_FILTRO = cursor.getString( cursor.getColumnIndex( "DES_FILTRO" ) );
		ID_GRUPPI_SCELTI = cursor.getString( cursor.getColumnIndex( "ID_GRUPPI_SCELTI" ) );
		GRUPPI_SCELTI = cursor.getString( cursor.getColumnIndex( "GRUPPI_SCELTI" ) );
		ATTREZZI_SCELTI = cursor.getString( cursor.getColumnIndex( "ATTREZZI_SCELTI" ) );
		ID_ATTREZZI_SCELTI = cursor.getString( cursor.getColumnIndex( "ID_ATTREZZI_SCELTI" ) );
		PREFERITO = cursor.getString( cursor.getColumnIndex( "PREFERITO" ) );
		MULTIARTICOLARE = cursor.getString( cursor.getColumnIndex( "MULTIARTICOLARE" ) );
		BASE = cursor.getString( cursor.getColumnIndex( "BASE" ) );
		LIVELLO = cursor.getString( cursor.getColumnIndex( "LIVELLO" ) );
		AND_OR = cursor.getString( cursor.getColumnIndex( "AND_OR" ) );
		TIPO = cursor.getString( cursor.getColumnIndex( "TIPO" ) );
		ULTIMO = cursor.getString( cursor.getColumnIndex( "ULTIMO" ) );
	}

	public void val( int id )
	{
		// When no row has this _id, the fields keep their previous values.
		Cursor cursor = db.rawQuery( "SELECT * FROM FILTRI_AVANZATI WHERE _id = " + id, null );

		if ( cursor.getCount() > 0 )
		{
			cursor.moveToFirst();
			val( cursor );
		}

		cursor.close();
	}

	public void valUltimo( String tipo )
	{
		// Loads the last-used filter of the given kind; if there is none, the fields stay
		// unchanged.
		Cursor cursor = db.rawQuery( "SELECT * FROM FILTRI_AVANZATI WHERE ULTIMO ='1' AND TIPO = ?", new String[] { String.valueOf( tipo ) } );

		if ( cursor.getCount() > 0 )
		{
			cursor.moveToFirst();
			val( cursor );
		}

		cursor.close();
	}
	
	public boolean esisteUltimo( String tipo )
	{
		boolean esiste = false;
		
		Cursor cursor = db.rawQuery( "SELECT _id FROM FILTRI_AVANZATI WHERE ULTIMO ='1'AND TIPO = ?", new String[] { String.valueOf( tipo ) } );

		if ( cursor.getCount() > 0 )
			esiste = true;

		cursor.close();
		
		return esiste;
	}
	
	public void eliminaUltimo()
	{
		// Uses the TIPO field rather than an argument, so setTIPO or val must run first.
		db.execSQL( "DELETE FROM FILTRI_AVANZATI WHERE ULTIMO = '1' AND TIPO = ?", new Object[] { String.valueOf( TIPO ) } );
	}

	public void elimina()
	{
		db.execSQL( "DELETE FROM FILTRI_AVANZATI WHERE _id = " + _id );
	}

	public void salvaUltimo()
	{
		// The old last-used row is deleted before the new id is computed. If that row had the
		// highest _id, the new row reuses its value.
		eliminaUltimo();

		_id = prossimoId();
		ULTIMO = "1";
		db.insert( "FILTRI_AVANZATI", null, get_cv() );
	}

	public void salva()
	{
		// Always takes a fresh _id, so saving a filter loaded by val inserts a new row rather than
		// updating the loaded one.
		_id = prossimoId();
		ULTIMO = "0";
		db.insert( "FILTRI_AVANZATI", null, get_cv() );
	}

	public ContentValues get_cv()
	{
		ContentValues cv = new ContentValues();
		// _id is written explicitly, so the row keeps the id chosen by prossimoId.
		cv.put( "_id", _id );
		cv.put( "DES_FILTRO", DES_FILTRO );
		cv.put( "GRUPPI_SCELTI", GRUPPI_SCELTI );
		cv.put( "ID_GRUPPI_SCELTI", ID_GRUPPI_SCELTI );
		cv.put( "ATTREZZI_SCELTI", ATTREZZI_SCELTI );
		cv.put( "ID_ATTREZZI_SCELTI", ID_ATTREZZI_SCELTI );
		cv.put( "PREFERITO", PREFERITO );
		cv.put( "MULTIARTICOLARE", MULTIARTICOLARE );
		cv.put( "BASE", BASE );
		cv.put( "LIVELLO", LIVELLO );
		cv.put( "AND_OR", AND_OR );
		cv.put( "TIPO", TIPO );
		cv.put( "ULTIMO", ULTIMO );
		return cv;
	}

	// Next free id (max + 1); 1 when the table is empty
	private int prossimoId()
	{
		int prossimoId = 1;

		Cursor cursor = db.rawQuery( "SELECT max(_id) + 1 as ID FROM FILTRI_AVANZATI", null );
		cursor.moveToFirst();

		// On an empty table max(_id) is NULL, so the sum is NULL and getInt reads 0, which keeps
		// the default of 1.
		if ( cursor.getInt( cursor.getColumnIndex( "ID" ) ) != 0 )
			prossimoId = cursor.getInt( cursor.getColumnIndex( "ID" ) );

		cursor.close();

		return prossimoId;
	}

}
