package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import brasatec.software.gymmefree.db.GymmeDB;

//calcola il dispendio energetico del carico di lavoro delle serie
//calcola il valore da inserire in ALLENAMENTI_SERIE.KCAL_SERIE di tutte le serie
//usa la formula del lavoro meccanico: Forza x Spostamento 

public class Kcal {

    private Context ctx;
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;
    Cursor cEser,cSerie;
    private Double pesoMassaAggiuntiva= 0.0;
    private  Double moltiplicatorePeso=0.0;
    private  Double pesoAsta=0.0;
    private  Double pesoTotaleSpostato=0.0
           ,kcalSerie=0.0
           ,spostamento=0.5;//spostamento di default se il gruppo muscolare non ne ha uno
    private Double efficienza=0.7;//0,7= il 70 % dell energia chimica ottenuta dall'organismo si trasforma in energia meccanica. Il resto si trasforma in calore
    /**
     * Joules per kcal, used as the divisor.
     */
    private int RAPPORTO_KJ_KC=4188;//circa 4186,8 joule = 1 Kcal
    private final Double KM_AL_MINUTO = 0.132;
    private boolean cardio = false;
 

    public Kcal(Context contesto){
        ctx=contesto;
  
    };

    /**
     * Rewrites KCAL_SERIE for every series of the exercise, on a connection it opens and closes
     * itself. caricaEsercizio must run before the loop because cardio and the weight factors are
     * set there.
     */
    public void ricalcolo(int idEsercizio, String codGruppo){

        //apro il db
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();

        //estraggo le variabili comuni all'esercizio
        caricaEsercizio(idEsercizio);

        //estraggo tutte le serie
        caricaSerie(idEsercizio);

        //calcolo tutte serie
        for (int contatore=1; contatore<=cSerie.getCount();contatore++){

            cSerie.moveToPosition(contatore-1);

            if (cardio){
                // Cardio puts all the energy on series 1 and 0 on the others, so a sum over the
                // series counts it once. TMP_REC is divided by 60, e.g. 1800 gives 30 × 0.132 × 70
                // kg = 277.2.
                if (cSerie.getInt(cSerie.getColumnIndex("PRG_SERIE"))==1)
                kcalSerie=Double.parseDouble( cSerie.getString(cSerie.getColumnIndex("TMP_REC")))/60*KM_AL_MINUTO * pesoCorporeoPerKcalCardio(); //calcolo in kcal tenendo conto del peso corporeo in Kg

                else kcalSerie=0.0;
            }
            else {
                //calcolo il peso totale spostato
                pesoTotaleSpostato= cSerie.getDouble(cSerie.getColumnIndex("PESO_KG"))*(moltiplicatorePeso)  + pesoAsta   +pesoMassaAggiuntiva;
                // Work in joules = total kg × reps × 2 × displacement × 9.8, then divided by 4188
                // to get kcal and by 0.7 for efficiency. E.g. 60 kg, 10 reps, 0.5: 5880 J, then
                // 1.40, then 2.0 kcal.
                kcalSerie=pesoTotaleSpostato *Double.parseDouble(cSerie.getString(cSerie.getColumnIndex("NUM_RIP"))) *2  * spostamentoGruppo(codGruppo) *9.8 / RAPPORTO_KJ_KC/ efficienza ;

            }

            //lo scrivo arrotondato
            db.execSQL("UPDATE ALLENAMENTI_SERIE SET KCAL_SERIE = " + Double.parseDouble(String.format(Locale.ENGLISH,"%.1f",kcalSerie))+
                    " WHERE _id ="+cSerie.getInt(cSerie.getColumnIndex("_id")) );//1 decimale

        };

        chiudi();
    };

    private double spostamentoGruppo(String codGruppo) {
            Cursor c=db.rawQuery("SELECT SPOSTAMENTO FROM GRUPPI_MUSCOLARI WHERE COD_GRUPPO = ?" , new String[]{codGruppo}  );
            if (c.getCount()>0) {
                c.moveToFirst();
                spostamento=c.getDouble(c.getColumnIndex("SPOSTAMENTO"));
            }
            c.close();
            return spostamento;
    }

    /**
     * With no matching row the fields keep their previous values, which on a new instance are 0.0
     * and non-cardio.
     */
    private void caricaEsercizio(int idEsercizio){//dall'ID ALLENAMENTI_ESERCIZI i dati dell'esercizio comuni a tutte le serie
            cEser = db.rawQuery("SELECT *  FROM ALLENAMENTI_ESERCIZI WHERE _id = " + idEsercizio, null);
            if (cEser.getCount()>0){
                cEser.moveToFirst();
                pesoMassaAggiuntiva= Double.parseDouble(cEser.getString(cEser.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
                moltiplicatorePeso= Double.parseDouble(cEser.getString(cEser.getColumnIndex("VAL_MOLT_PESO")));
                pesoAsta=  Double.parseDouble( cEser.getString(cEser.getColumnIndex("VAL_PESO_ASTA")));

                if (cEser.getString(cEser.getColumnIndex("IND_TIPOATTREZZO")).equals("6")) cardio=true;// tapis roullant, cyclette ecc..
                else cardio=false;
            }
    };

    private  void caricaSerie(int idEsercizio){//estraggo tutte le serie dell'esercizio
            cSerie = db.rawQuery("SELECT *  FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " + idEsercizio, null);
            if (cSerie.getCount()>0){
                cSerie.moveToFirst();
            }
    };

    /**
     * Assumes both cursors were opened, so only call after caricaEsercizio and caricaSerie.
     */
    private void chiudi(){//chiudo i cursori e la connessione al db
            cEser.close();
            cSerie.close();
            db.close();
            sqliteHelper.close();
    };


    /**
     * Uses the latest diary entry if positive. Only an empty diary falls back to the equipment-5
     * marker, otherwise it is 60. A latest PESO of 0 gives 60 without trying the marker.
     */
    private double pesoCorporeoPerKcalCardio() {
        //lettura dell'ultimo peso dal diario del peso
        double peso =60.0;//valore di default

        Cursor c= db.rawQuery("SELECT * FROM DIARIO_PESO ORDER BY DATA DESC" , null);
        if (c.getCount()>0){
            c.moveToFirst();
            if (c.getDouble(c.getColumnIndex("PESO"))>0) peso=c.getDouble(c.getColumnIndex("PESO"));
        }else{//se non ho il peso nel diario, provo a prenderlo dai segna peso delle trazioni
                Cursor pesoTrazioni= db.rawQuery("SELECT VAL_MASSA_AGGIUNTIVA FROM SEGNAPESO_UTENTI WHERE IND_TIPOATTREZZO ='5'" , null);
                if (pesoTrazioni.getCount()>0){
                    pesoTrazioni.moveToFirst();
                    if (Double.parseDouble(pesoTrazioni.getString(pesoTrazioni.getColumnIndex("VAL_MASSA_AGGIUNTIVA")))>0)  peso=Double.parseDouble(pesoTrazioni.getString(pesoTrazioni.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
                }
            pesoTrazioni.close();
        }

        c.close();
        return peso;
    }
    /**
     * Reassigns sqliteHelper and db, which ricalcolo also uses, hence not inside it. Only series
     * with FLG_DONE = '1' count. SUM over none yields NULL, shown as "0 Kcal".
     */
    public  String kcalAttuali(int idScheda){//calcolo i kcal attuali, usare solo al di fuori di ricalcolo
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();

            String s="0 Kcal";
            //estraggo l'energia consumata sommando quella di tutte le serie
            Cursor cur = db.rawQuery("SELECT round(sum(KCAL_SERIE),1) AS KCAL FROM ALLENAMENTI_SERIE WHERE FLG_DONE = '1' AND _id_scheda = " + idScheda, null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                if (cur.getString(cur.getColumnIndex("KCAL")) != null)
                    s = cur.getString(cur.getColumnIndex("KCAL")) + " Kcal";
            }
            cur.close();
            db.close();
            sqliteHelper.close();
            return s;

    };

    /**
     * Uses the caller's connection and leaves it open. Defaults to 80, not the 60 used for cardio.
     */
    public static double pesoPerCorpoLibero(SQLiteDatabase db){
        double peso = 80.0;
        Cursor c = db.rawQuery("SELECT * FROM DIARIO_PESO ORDER BY DATA DESC" , null);
        if (c.moveToFirst())
            if (c.getDouble(c.getColumnIndex("PESO"))>0) peso= c.getDouble(c.getColumnIndex("PESO"));
        c.close();
        return peso;
    }

}
