/*
 * Migrates the database by adding MASSIMALE and MASSIMALE_DATA to ESERCIZI, inserting the exercise
 * 'Flessioni a Terra a Braccia Larghe', and copying each stored record from MASSIMALI_RECORD onto
 * its exercise. The columns are added first because the copy loop writes them.
 */
package brasatec.software.gymmefree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Update56 {

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		this.sqliteHelper = helperDb;
		this.db = dbGymme;
		
		//ADD COLUMNS
		this.db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN MASSIMALE "+"VARCHAR(10) DEFAULT '0'");
		this.db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN MASSIMALE_DATA "+"VARCHAR(15) DEFAULT ''");
		
		//INSERT NEW EXERCISE
		this.db.execSQL("INSERT INTO ESERCIZI ("
				+"DES_ESER,"
				+"COD_GRUPPO,"
				+"COD_SUBGRUPPO,"
				+"RISORSA,"
				+" VAL_PASSO,"
				+"IND_TIPOATTREZZO,"
				+"FLG_STANDARD"
				+") VALUES ("
				+"'Flessioni a Terra a Braccia Larghe',"
				+"'5',"
				+"'',"
				+"'flessioni_braccia_larghe'," 
				+" 2,"
				+"'2',"
				+"'1'"
				+")");
		this.sqliteHelper.desEsercizioInLingua(this.db, "flessioni_braccia_larghe");
		
		
		//CONDIVIDO IL VALORE DEI CARICHI MASSIMALI REGISTRATI RISPETTO AL NUOVO CAMPO SULLA TABELLA ESERCIZI
		Cursor c = this.db.rawQuery("SELECT * FROM MASSIMALI_RECORD", null);
		if (c.getCount() > 0 ) {
			c.moveToFirst();
			// Each cursor row is visited once. The UPDATE matches on RISORSA, so a record with no
			// matching exercise changes nothing, and two records for one RISORSA leave the later
			// row's values. An empty table skips the loop.
			for(int contatore=1; contatore<=c.getCount(); contatore++){
				this.db.execSQL("UPDATE ESERCIZI SET MASSIMALE = ?, MASSIMALE_DATA = ? "
						+ "WHERE RISORSA = ?",
						new Object[]{c.getString(c.getColumnIndex("RECORD_MASSIMALE")), c.getString(c.getColumnIndex("DATA")), c.getString(c.getColumnIndex("RISORSA"))});
				c.moveToNext();
			}
		}
		c.close();
		
		return;
	}
}
