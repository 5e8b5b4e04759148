/*
 * Seeds three forearm exercises into ESERCIZI with FLG_STANDARD '1' and moves one existing
 * exercise to COD_GRUPPO '6'; columns not listed in the INSERTs take their defaults.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update15 {
	
	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme){
	 this.db=dbGymme; 
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Avambracci con Manubri Rotazione in Fuori','1','','avambracci_con_manubri_con_rotazione_in_fuori', 2,'3','1')");	
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Avambracci con Manubri a Martello','1','','avambracci_con_manubri_a_martello', 2,'3','1')");	
		// This row uses VAL_PASSO 1.25 and IND_TIPOATTREZZO '1', unlike the 2 and '3' of the two
		// rows above.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Avambracci in Piedi con Bilanciere Presa Inversa','1','','avambracci_in_piedi_con_bilanciere_presa_inversa', 1.25,'1','1')");	
		// Matches by RISORSA; if no row has that value, nothing changes and no error is raised.
		db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO = '6' WHERE RISORSA='polpacci_al_multypower'");
	}

}
