/*
 * Adds VARCHAR photo columns, two to DIARIO_SCHEDA and eight to DIARIO_MISURE. Each defaults to an
 * empty string, so existing rows read '' instead of NULL.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update38 {

	public Update38(){ }

	SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {

		this.db = dbGymme; // database
		
	// The statements run one by one. If one throws because its column exists, the later ones are
	// skipped, and earlier additions stay unless the caller wraps this in a transaction.
	db.execSQL("ALTER TABLE DIARIO_SCHEDA ADD COLUMN FOTO_FRONTE VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_SCHEDA ADD COLUMN FOTO_RETRO VARCHAR DEFAULT ''");
	
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_PETTO VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_SPALLE VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_BICIPITE_CONT VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_BICIPITE_RIL VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_AVAMBRACCIO VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_VITA VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_COSCIA VARCHAR DEFAULT ''");
	db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN FOTO_POLPACCIO VARCHAR DEFAULT ''");
	

	}
}
