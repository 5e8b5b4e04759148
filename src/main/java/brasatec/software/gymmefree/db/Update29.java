/*
 * Brings the schema to version 29. It adds a recovery-day count and a warning flag to
 * GRUPPI_MUSCOLARI, may delete one fixed DIARIO_SCHEDA row, and then sets the two new columns for
 * named muscle groups. The columns must be added before the UPDATEs that fill them.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.Licenza;

/**
 * Version 29
 */
public class Update29 {

    SQLiteDatabase db;

    public Update29() {
    }

    /**
     * The gymmedb argument is not used here. Groups not named later keep the defaults of 7 and 0:
     * gruppi_gambe ends with 10 and 1, gruppi_dorso with 7 and 1, and gruppi_addome with 2 and 0.
     * Quoted values such as '4' are stored as integers through the column's INTEGER affinity.
     */
    public void update(SQLiteDatabase dbGymme, GymmeDB gymmedb) {
        db = dbGymme;
        /**database modifiche***************************************/
        //aggiunge colonna GG_RECUPERO
        db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI"
                + " ADD COLUMN GG_RECUPERO INTEGER DEFAULT 7");

        //aggiunge colonna FLG_WARNING
        db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI"
                + " ADD COLUMN FLG_WARNING INTEGER DEFAULT 0");

        //cancella la scheda predefinita se la licenza non e' free
        Licenza licenza = new Licenza();
        // The row is removed only when getGYMME_FREE returns false. PRG_DIARIO is compared as an
        // exact string, so if no row has that value nothing is deleted.
        if (!licenza.getGYMME_FREE()) {
            db.execSQL("DELETE FROM DIARIO_SCHEDA"
                    + " WHERE PRG_DIARIO = '"
                    + "62d3a832-7597-4fab-8c58-e2ef2e1b4cd1" + "'");
        }

        //IMPOSTA GRUPPI DA RICORDARE PER RECUPERO
        //gruppi 4 giorni di recupero
        db.execSQL("UPDATE GRUPPI_MUSCOLARI"
                        + " SET GG_RECUPERO = '4'"
                        + " WHERE RISORSA = 'gruppi_avambracci'"
                        + " OR RISORSA = 'gruppi_bicipiti'"
                        + " OR RISORSA = 'gruppi_spalle'"
                        + " OR RISORSA = 'gruppi_tricipiti'"
                        + " OR RISORSA = 'gruppi_trapezi'"
        );
        //gruppi 10 giorni di recupero
        db.execSQL("UPDATE GRUPPI_MUSCOLARI"
                        + " SET GG_RECUPERO = '10'"
                        + " WHERE RISORSA = 'gruppi_gambe' "
                        + " OR RISORSA = 'gruppi_glutei'"
        );
        //gruppi 2 giorni di recupero
        db.execSQL("UPDATE GRUPPI_MUSCOLARI"
                        + " SET GG_RECUPERO = '2'"
                        + " WHERE RISORSA = 'gruppi_polpacci' "
                        + " OR RISORSA = 'gruppi_addome'"
        );
        //imposta FLG_WARNING sui gruppi da ricordare
        db.execSQL("UPDATE GRUPPI_MUSCOLARI"
                        + " SET FLG_WARNING = 1"
                        + " WHERE RISORSA = 'gruppi_bicipiti' "
                        + " OR RISORSA = 'gruppi_spalle'"
                        + " OR RISORSA = 'gruppi_tricipiti'"
                        + " OR RISORSA = 'gruppi_dorso'"
                        + " OR RISORSA = 'gruppi_petto'"
                        + " OR RISORSA = 'gruppi_gambe'"
        );
    }
}
