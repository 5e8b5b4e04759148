/*
 * Wraps the app's default SharedPreferences in typed getters and setters, each bound to one key
 * named by a string resource and falling back to a built-in default when the key is absent.
 * inizializzaPreferenze stores starting values for missing keys, salvaOpzioniInTabella copies most
 * settings as text rows into the OPZIONI table, and ripristinaOpzioniDaTabella reads those rows
 * back through the same setters. It also holds unit-conversion factors, backup file suffixes,
 * export folder names, locale checks and two UTENTI lookups through GymmeDB. Each setter commits
 * at once, so the next read sees the new value.
 */
package brasatec.software.gymmefree.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.Serializable;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;

/**
 * Setting values are never cached in the object: each getter reads the preference store at call
 * time and each setter writes straight to it.
 */
public class Opzioni implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int AMAZON = 2; // versione Amazon
    public static final int GOOGLE = 1; // versione Google Play

    /**
     * Both are set once in the constructor; ctx resolves every preference key through getString
     * and is passed to GymmeDB by the database methods.
     */
    private SharedPreferences prefs;
    private Context ctx;

    /**
     * Multiplicative factors used by the convertiIn methods; each is rounded on its own, so a
     * round trip drifts slightly, e.g. 10 kg becomes 22.046 lb and then 9.997861 kg.
     */
    public static final double LB_TO_KG = 0.4535;
    public static final double KG_TO_LB = 2.2046;
    public static final double IN_TO_CM = 2.54;
    public static final double CM_TO_IN = 0.39;
    public static final double FT_TO_CM = 30.48;

    /**
     * Static labels filled from string resources by the constructor; they stay empty strings until
     * the first Opzioni is built, and every later construction overwrites them with that context's
     * text.
     */
    public static String KG = "";
    public static String LB = "";

    /**
     * Building an instance also refreshes the static KG and LB labels as a side effect, so they
     * hold whatever the most recent context resolved.
     */
    public Opzioni(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ctx = context;
        KG = ctx.getString(R.string.kg);
        LB = ctx.getString(R.string.lbs);
    }

    /**
     * Static and fixed to GOOGLE, so it needs no instance or context.
     */
    public static int store() {
        return GOOGLE;
    }

    /**
     * Defaults to true when the key has never been written; inizializzaPreferenze also writes true
     * for a missing key, so both paths agree.
     */
    public boolean autoBackup() {
        boolean autoBackup = prefs.getBoolean(ctx.getString(R.string.pref_AUTOBACKUPDB_key), true);
        return autoBackup;
    }

    /**
     * commit writes synchronously and returns only after the store is updated, so a getter called
     * right after sees the new value; the returned success flag is ignored.
     */
    public void set_autoBackup(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_AUTOBACKUPDB_key), b);
        editor.commit();
    }

    /**
     * Reads SESSO from the first row returned by SELECT * FROM UTENTI, with no filter or ordering,
     * so with several users the row the database returns first decides the result. It opens and
     * closes its own GymmeDB helper and connection.
     */
    public int sesso() {
        String SQL = "";
        int sesso = 0;
        GymmeDB sqliteHelper = new GymmeDB(ctx);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();
        SQL = "SELECT * FROM UTENTI";
        Cursor cursorUtente = db.rawQuery(SQL, null);

        //prendo il sesso
        if (cursorUtente != null) {
            // Assumes UTENTI holds at least one row, since getInt reads from the position
            // moveToFirst reaches.
            cursorUtente.moveToFirst();
            sesso = cursorUtente.getInt(cursorUtente.getColumnIndex("SESSO"));
        }
        // The cursor is closed before the database and the helper, releasing resources in the
        // reverse order they were obtained.
        cursorUtente.close();
        db.close();
        sqliteHelper.close();

        return sesso;
    }

    /**
     * Stored as a string and parsed on each call: the default "5" gives 5, while stored text that
     * is not a plain integer, including an empty string, makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int variazMinoreTempi() {
        int i = Integer.parseInt(prefs.getString(ctx.getString(R.string.pref_REST_MINORE_key), "5"));
        return i;
    }

    /**
     * Takes the value as text because the key holds a string; the matching getter parses it, so
     * only integer text reads back as a number.
     */
    public void set_variazMinoreTempi(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_REST_MINORE_key), s);
        editor.commit();
    }

    /**
     * Same string-to-int handling as variazMinoreTempi, with "30" as the default for a missing
     * key.
     */
    public int variazMaggioreTempi() {
        int i = Integer.parseInt(prefs.getString(ctx.getString(R.string.pref_REST_MAGGIORE_key), "30"));
        return i;
    }

    public void set_variazMaggioreTempi(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_REST_MAGGIORE_key), s);
        editor.commit();
    }

    /**
     * Multiplies by LB_TO_KG, e.g. 10 lb gives 4.535 kg.
     */
    public double convertiInKgDaLb(double x) {
        return LB_TO_KG * x;
    }

    /**
     * Multiplies by KG_TO_LB, e.g. 50 kg gives 110.23 lb.
     */
    public double convertiInLbDaKg(double x) {
        return KG_TO_LB * x;
    }

    public double convertiInCmDaPollici(double x) {
        // 10 in * 2.54 = 25.4 cm.
        return IN_TO_CM * x;
    }

    /**
     * Uses the rounded CM_TO_IN factor, e.g. 100 cm gives 39.0 in, whereas convertiInPollici gives
     * about 39.37 for the same input.
     */
    public double convertiInPolliciDaCm(double x) {
        return CM_TO_IN * x;
    }

    /**
     * Multiplies by FT_TO_CM, e.g. 6 ft gives 182.88 cm.
     */
    public double convertiInCmDaPiedi(double piedi) {
        return FT_TO_CM * piedi;
    }

    public double convertiInPollici(double x) {
        // Divides by IN_TO_CM rather than multiplying by CM_TO_IN, so the two methods give
        // slightly different results. For 25.4 cm this returns 10.0, while convertiInPolliciDaCm
        // returns 9.906.
        return x / IN_TO_CM;
    }

    /**
     * Inverse of convertiInCmDaPiedi using the same factor, so 182.88 cm comes back as about 6 ft.
     */
    public double convertiInPiedi(double cm) {
        return cm / FT_TO_CM;
    }

    /**
     * Returns a fixed 3 regardless of settings; being static it needs no instance.
     */
    public static int secondiMediPerRipetizione() {
        return 3;
    }

    /**
     * Returns 0 on every call; no preference is read.
     */
    public int minutiRiscaldamento() {
        int minuti = 0;
        return minuti;
    }

    /**
     * Parses the stored string; the getter's default is "0", but inizializzaPreferenze stores "10"
     * when the key is unset, so after initialization an unchanged setting reads 10.
     */
    public int secondiAnticipoAllarme() {

        int i = Integer.parseInt(prefs.getString(ctx.getString(R.string.pref_TMP_ALARM_key), "0"));
        return i;
    }

    public void set_secondiAnticipoAllarme(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_TMP_ALARM_key), s);
        editor.commit();
    }

    /**
     * Defaults to true here, while inizializzaPreferenze writes false when the key is missing, so
     * after initialization an untouched setting reads false.
     */
    public boolean impedisciStandby() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_FLG_NOSTANDBY_key), true);
        return b;

    }

    public void set_impedisciStandby(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_FLG_NOSTANDBY_key), b);
        editor.commit();
    }

    /**
     * Defaults to true; inizializzaPreferenze writes true for a missing key, matching this
     * default.
     */
    public boolean aiuti() {
        //attiva-stompa aiuti
        boolean aiutiAttivi = prefs.getBoolean(ctx.getString(R.string.pref_FLG_HELP_key), true);
        return aiutiAttivi;
    }

    public void set_aiuti(boolean aiuti) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_FLG_HELP_key), aiuti);
        editor.commit();
    }

    public boolean avanzamentoEserciziAuto() {
        boolean avanzamentoEserciziAuto = prefs.getBoolean(ctx.getString(R.string.pref_AVAUTO_key), true);
        return avanzamentoEserciziAuto;
    }

    public void set_avanzamentoEserciziAuto(boolean avAuto) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_AVAUTO_key), avAuto);
        editor.commit();
    }

    /**
     * Defaults to false; inizializzaPreferenze does not touch this key, so it stays absent until
     * set_ptMode or a restore from OPZIONI writes it.
     */
    public boolean ptMode() {
        boolean ptMode = prefs.getBoolean(ctx.getString(R.string.pref_PTMODE_key), false);
        return ptMode;
    }

    public void set_ptMode(boolean ptMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_PTMODE_key), ptMode);
        editor.commit();
    }

    public boolean notaDiarioAuto() {
        boolean notaDiarioAuto = prefs.getBoolean(ctx.getString(R.string.pref_NOTADIARIO_key), true);
        return notaDiarioAuto;
    }

    public void set_notaDiarioAuto(boolean notaDiarioAuto) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_NOTADIARIO_key), notaDiarioAuto);
        editor.commit();
    }

    public boolean richiediPeso() {
        boolean richiediPeso = prefs.getBoolean(ctx.getString(R.string.pref_FLG_PESO_AUTO_key), true);
        return richiediPeso;
    }

    public void set_richiediPeso(boolean richiestaPeso) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_FLG_PESO_AUTO_key), richiestaPeso);
        editor.commit();
    }

    /**
     * Defaults to false; neither inizializzaPreferenze nor the OPZIONI save and restore handle
     * this key, so it lives only in the preference store.
     */
    public boolean preferiti() {
        boolean preferiti = prefs.getBoolean(ctx.getString(R.string.pref_PREFERITI_key), false);
        return preferiti;
    }

    public void set_preferiti(boolean preferiti) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_PREFERITI_key), preferiti);
        editor.commit();
    }

    //peso
    public String umPeso() {
        // Defaults to "Kg" for a missing key; inizializzaPreferenze stores the same text when the
        // key is absent or empty.
        String s = prefs.getString(ctx.getString(R.string.pref_UM_PESO_key), "Kg");
        return s;
    }

    public void set_umPeso(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_UM_PESO_key), s);
        editor.commit();
    }

    //lunghezze
    public String umLunghezza() {
        // Defaults to "cm"; umLunghezzaPiedi compares against that exact text and returns "ft" for
        // any other stored unit.
        String umLunghezza = prefs.getString(ctx.getString(R.string.pref_UM_LUNG_key), "cm");
        return umLunghezza;
    }

    /**
     * Fixed label that ignores the stored length unit.
     */
    public String umLunghezzaMm() {
        String umLungMm = "mm";
        return umLungMm;
    }

    /**
     * Returns "cm" when the stored unit is exactly "cm", otherwise "ft"; umLunghezza is called
     * twice, so the store is read twice.
     */
    public String umLunghezzaPiedi() {
        String umLungPiedi = "ft";
        if (umLunghezza().equals("cm")) umLungPiedi = umLunghezza();
        return umLungPiedi;
    }

    public void set_umLunghezza(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_UM_LUNG_key), s);
        editor.commit();
    }

    /**
     * Same read as suonoAllarmeString; both return the raw stored text, which suonoAllarme parses
     * as a Uri.
     */
    public String nomeSuonoAllarme() {
        String nomeSuonoAllarme = prefs.getString(ctx.getString(R.string.pref_ALARM_SOUND_key), "");
        return nomeSuonoAllarme;
    }

    /**
     * Returns null when no sound is stored (missing key or empty string); otherwise the stored
     * text is parsed as a Uri and handed to RingtoneManager.getRingtone, so callers must handle a
     * null result.
     */
    public Ringtone suonoAllarme() {
        String nomeSuonoAllarme = prefs.getString(ctx.getString(R.string.pref_ALARM_SOUND_key), "");

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = null;

        //se non è il null ringtone
        if (nomeSuonoAllarme == null || nomeSuonoAllarme.equals("")) {
        } else {
            Uri notification = Uri.parse(nomeSuonoAllarme);
            ringtone = RingtoneManager.getRingtone(ctx, notification);
        }

        return ringtone;
    }

    public String suonoAllarmeString() {
        String nomeSuonoAllarme = prefs.getString(ctx.getString(R.string.pref_ALARM_SOUND_key), "");
        return nomeSuonoAllarme;
    }

    public void set_suonoAllarme(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_ALARM_SOUND_key), s);
        editor.commit();
    }

    /**
     * Defaults to "NOTIFICHE", the same value inizializzaPreferenze stores for a missing or empty
     * key.
     */
    public String volumeAllarme() {
        String s = prefs.getString(ctx.getString(R.string.pref_VOLUME_key), "NOTIFICHE");
        return s;
    }

    /**
     * Maps the stored choice to a stream number: "NOTIFICHE" gives 5, "ALLARMI" gives 4, and any
     * other text keeps 2. The two checks are independent and each calls volumeAllarme, so the
     * store is read twice.
     */
    public int streamVolumeAllarme() {
        int i = 2; //AudioManager.STREAM_RING
        if (volumeAllarme().equals("NOTIFICHE")) i = 5;
        if (volumeAllarme().equals("ALLARMI")) i = 4;
        return i;
    }

    public void set_volumeAllarme(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_VOLUME_key), s);
        editor.commit();
    }

    /**
     * Defaults to an empty string, which orientamentoLayoutParametro maps to -1;
     * inizializzaPreferenze stores "VERTICALE" when the key is empty.
     */
    public String orientamentoLayout() {
        String s = prefs.getString(ctx.getString(R.string.pref_ORIENTAMENTO_key), "");
        return s;
    }

    public void set_orientamentoLayout(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_ORIENTAMENTO_key), s);
        editor.commit();
    }

    /**
     * Holds the mode read by nomeFileBackup; it defaults to empty and inizializzaPreferenze does
     * not fill it.
     */
    public String formatoFileBackup() {
        String formato = prefs.getString(ctx.getString(R.string.pref_EST_BACKUP_key), "");
        return formato;
    }

    public void set_formatoFileBackup(String formato) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_EST_BACKUP_key), formato);
        editor.commit();
    }

    /**
     * Turns the stored mode into a suffix: "DATA" gives an underscore plus the date, "DATA_ORA"
     * adds an underscore and the time after that, "NOME" gives an empty string, and any other
     * value, including the empty default, is returned unchanged. Both parts come from one Calendar
     * snapshot.
     */
    public String nomeFileBackup() {
        String nomeFile = formatoFileBackup();
        Calendar oggi = Calendar.getInstance();
        // Once replaced, nomeFile starts with an underscore, so the later equals checks cannot
        // match it again and only one branch takes effect.
        if (nomeFile.equals("DATA")) nomeFile = "_" + DataFormattata.dataSQL(oggi, ctx);
        if (nomeFile.equals("DATA_ORA"))
            nomeFile = "_" + DataFormattata.dataSQL(oggi, ctx) + "_" + DataFormattata.oraBackup(oggi, ctx);
        if (nomeFile.equals("NOME")) nomeFile = "";
        return nomeFile;
    }

    /**
     * Maps "VERTICALE" to 1 and "ORIZZONTALE" to 0; an empty or unknown value keeps -1.
     * orientamentoLayout is read once per check.
     */
    public int orientamentoLayoutParametro() {
        int layoutParam = -1;//automatico = SCREEN_ORIENTATION_UNSPECIFIED
        if (orientamentoLayout().equals("VERTICALE")) layoutParam = 1;//verticale =
        // SCREEN_ORIENTATION_PORTRAIT
        if (orientamentoLayout().equals("ORIZZONTALE")) layoutParam = 0;//orizzontale =
        // SCREEN_ORIENTATION_LANDSCAPE
        return layoutParam;
    }

    /**
     * Defaults to empty here; inizializzaPreferenze stores "NORMALI" when the key is empty.
     */
    public String dimensionePulsanti() {
        String dimPulsanti = prefs.getString(ctx.getString(R.string.pref_DIM_PULSANTI_key), "");
        return dimPulsanti;
    }

    public void set_dimensionePulsanti(String dim) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_DIM_PULSANTI_key), dim);
        editor.commit();
    }

    /**
     * The four crono getters return raw text with no parsing; they read as empty strings until
     * inizializzaPreferenze seeds them with "1" to "4" while TMP_ALARM is unset, or a setter
     * writes them.
     */
    public String crono1() {
        String crono1inMin = prefs.getString(ctx.getString(R.string.pref_TIMER1_key), "");
        return crono1inMin;
    }

    public void set_crono1(String timer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_TIMER1_key), timer);
        editor.commit();
    }

    public String crono2() {
        String crono2inMin = prefs.getString(ctx.getString(R.string.pref_TIMER2_key), "");
        return crono2inMin;
    }

    public void set_crono2(String timer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_TIMER2_key), timer);
        editor.commit();
    }

    public String crono3() {
        String crono3inMin = prefs.getString(ctx.getString(R.string.pref_TIMER3_key), "");
        return crono3inMin;
    }

    public void set_crono3(String timer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_TIMER3_key), timer);
        editor.commit();
    }

    public String crono4() {
        String crono4inMin = prefs.getString(ctx.getString(R.string.pref_TIMER4_key), "");
        return crono4inMin;
    }

    public void set_crono4(String timer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_TIMER4_key), timer);
        editor.commit();
    }

    /**
     * Parses the stored percentage with default "10"; inizializzaPreferenze does not write this
     * key and the OPZIONI snapshot omits it, so it is not carried through a save and restore.
     */
    public int percentualeScostamento() {
        int i = Integer.parseInt(prefs.getString(ctx.getString(R.string.pref_PERC_COST_key), "10"));
        return i;
    }

    public void set_percentualeScostamento(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_PERC_COST_key), s);
        editor.commit();
    }

    public boolean editEsecPulsanti() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_INS_DIRETTO_key), true);
        return b;
    }

    public void set_editEsecPulsanti(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_INS_DIRETTO_key), b);
        editor.commit();
    }

    public boolean worktimeAutomatico() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_WT_AUTO_key), true);
        return b;
    }

    public void set_worktimeAutomatico(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_WT_AUTO_key), b);
        editor.commit();
    }

    public boolean apriDiarioAuto() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_APRI_DIARIO_key), false);
        return b;
    }

    public void set_apriDiarioAuto(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_APRI_DIARIO_key), b);
        editor.commit();
    }

    public boolean avvisoTimeLimit() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_TIME_LIMIT_key), false);
        return b;
    }

    public void set_avvisoTimeLimit(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_TIME_LIMIT_key), b);
        editor.commit();
    }

    /**
     * Parses the stored month count with default "0"; inizializzaPreferenze also stores "0" when
     * the key is empty.
     */
    public int limiteValiditaPrestazioniMesi() {
        int i = Integer.parseInt(prefs.getString(ctx.getString(R.string.pref_LIMITA_VALIDITA_key), "0"));
        return i;
    }

    public void set_limiteValiditaPrestazioniMesi(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ctx.getString(R.string.pref_LIMITA_VALIDITA_key), s);
        editor.commit();
    }

    /**
     * Defaults to false, which inizializzaPreferenze also stores for a missing key; it is saved
     * and restored as a 'B' row.
     */
    public boolean consideraGruppoSecondario() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_CONSIDERA_GRUPPO_SECONDARIO_key), false);
        return b;
    }

    public void set_consideraGruppoSecondario(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_CONSIDERA_GRUPPO_SECONDARIO_key), b);
        editor.commit();
    }

    /**
     * Defaults to true, matching what inizializzaPreferenze stores for a missing key; it is the
     * last row in the OPZIONI snapshot.
     */
    public boolean vibrazione() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_VIBRAZIONE_key), true);
        return b;
    }

    public void set_vibrazione(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_VIBRAZIONE_key), b);
        editor.commit();
    }

    //inizializzo preferenze
    public void inizializzaPreferenze() {
        // A missing or empty TMP_ALARM acts as the marker for a block of seed values; every check
        // after that block writes a key only when its current reading equals its default, so
        // missing keys get stored and existing values are rewritten with themselves or left alone.
        // All puts share one editor and reach the store at the final commit.
        SharedPreferences.Editor editor = prefs.edit();
        // Runs only when the alarm advance has never been set; it then overwrites the timers,
        // measurement flags and rest steps even if some already hold values.
        if ("".equals(prefs.getString(ctx.getString(R.string.pref_TMP_ALARM_key), ""))) {
            editor.putString(ctx.getString(R.string.pref_TMP_ALARM_key), "10");
            editor.putString(ctx.getString(R.string.pref_TIMER1_key), "1");
            editor.putString(ctx.getString(R.string.pref_TIMER2_key), "2");
            editor.putString(ctx.getString(R.string.pref_TIMER3_key), "3");
            editor.putString(ctx.getString(R.string.pref_TIMER4_key), "4");
            editor.putBoolean(ctx.getString(R.string.pref_COLLO_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_PETTO_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_SPALLE_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_VITA_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_GLUTEI_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_BICCONT_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_BICRIL_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_AVAMBRACCIO_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_COSCIA_key), true);
            editor.putBoolean(ctx.getString(R.string.pref_POLPACCIO_key), true);
            editor.putString(ctx.getString(R.string.pref_REST_MINORE_key), "5");
            editor.putString(ctx.getString(R.string.pref_REST_MAGGIORE_key), "30");
        }

        //controllo esistenza altre preferenze
        if (prefs.getBoolean(ctx.getString(R.string.pref_FLG_HELP_key), true)) {
            // Pattern for flags defaulting to true: getBoolean returns true for a missing key, so
            // the put stores true; a stored true is rewritten unchanged and a stored false is left
            // as is.
            editor.putBoolean(ctx.getString(R.string.pref_FLG_HELP_key), true);
        }
        // Mirror pattern for default false: a missing key reads false, so the negated test passes
        // and false is stored; a stored true is kept.
        if (!prefs.getBoolean(ctx.getString(R.string.pref_FLG_NOSTANDBY_key), false)) {
            editor.putBoolean(ctx.getString(R.string.pref_FLG_NOSTANDBY_key), false);
        }
        if (prefs.getBoolean(ctx.getString(R.string.pref_FLG_PESO_AUTO_key), true)) {
            editor.putBoolean(ctx.getString(R.string.pref_FLG_PESO_AUTO_key), true);
        }
        if (prefs.getBoolean(ctx.getString(R.string.pref_AVAUTO_key), true)) {
            editor.putBoolean(ctx.getString(R.string.pref_AVAUTO_key), true);
        }
        if (prefs.getBoolean(ctx.getString(R.string.pref_NOTADIARIO_key), true)) {
            editor.putBoolean(ctx.getString(R.string.pref_NOTADIARIO_key), true);
        }
        // String keys are seeded when missing or empty, since getString with default "" gives the
        // same result for both.
        if (prefs.getString(ctx.getString(R.string.pref_UM_LUNG_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_UM_LUNG_key), "cm");
        }
        if (prefs.getString(ctx.getString(R.string.pref_UM_PESO_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_UM_PESO_key), "Kg");
        }
        if (prefs.getBoolean(ctx.getString(R.string.pref_AUTOBACKUPDB_key), true)) {
            editor.putBoolean(ctx.getString(R.string.pref_AUTOBACKUPDB_key), true);
        }
        if (prefs.getString(ctx.getString(R.string.pref_ORIENTAMENTO_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_ORIENTAMENTO_key), "VERTICALE");
        }
        if (prefs.getString(ctx.getString(R.string.pref_DIM_PULSANTI_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_DIM_PULSANTI_key), "NORMALI");
        }
        if (prefs.getString(ctx.getString(R.string.pref_VOLUME_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_VOLUME_key), "NOTIFICHE");
        }
        // Stores false for a missing key even though limita_intensita defaults to true, so after
        // this runs the flag reads false until changed.
        if (!prefs.getBoolean(ctx.getString(R.string.pref_LIMITA_INTENSITA_key), false)) {
            editor.putBoolean(ctx.getString(R.string.pref_LIMITA_INTENSITA_key), false);
        }
        // The rest steps are checked again here, so they are filled even when the first block
        // above was skipped.
        if (prefs.getString(ctx.getString(R.string.pref_REST_MAGGIORE_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_REST_MAGGIORE_key), "30");
        }
        if (prefs.getString(ctx.getString(R.string.pref_REST_MINORE_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_REST_MINORE_key), "5");
        }
        if (prefs.getBoolean(ctx.getString(R.string.pref_INS_DIRETTO_key), true)) {
            editor.putBoolean(ctx.getString(R.string.pref_INS_DIRETTO_key), true);
        }
        if (prefs.getBoolean(ctx.getString(R.string.pref_WT_AUTO_key), true)) {
            editor.putBoolean(ctx.getString(R.string.pref_WT_AUTO_key), true);
        }
        if (!prefs.getBoolean(ctx.getString(R.string.pref_APRI_DIARIO_key), false)) {
            editor.putBoolean(ctx.getString(R.string.pref_APRI_DIARIO_key), false);
        }
        if (!prefs.getBoolean(ctx.getString(R.string.pref_TIME_LIMIT_key), false)) {
            editor.putBoolean(ctx.getString(R.string.pref_TIME_LIMIT_key), false);
        }
        if (prefs.getString(ctx.getString(R.string.pref_LIMITA_VALIDITA_key), "").equals("")) {
            editor.putString(ctx.getString(R.string.pref_LIMITA_VALIDITA_key), "0");
        }
        if (!prefs.getBoolean(ctx.getString(R.string.pref_CONSIDERA_GRUPPO_SECONDARIO_key),
                false)) {
            editor.putBoolean(ctx.getString(R.string.pref_CONSIDERA_GRUPPO_SECONDARIO_key), false);
        }
        if (prefs.getBoolean(ctx.getString(R.string.pref_VIBRAZIONE_key), true)) {
            editor.putBoolean(ctx.getString(R.string.pref_VIBRAZIONE_key), true);
        }

        // A single commit applies every queued put at once.
        editor.commit();
    }

    /**
     * Uses the caller's open database and leaves it open, closing only its own cursor; returns an
     * empty string when no UTENTI row has the given id.
     */
    public String nomeUtente(int idUtente, SQLiteDatabase db) {
        String SQL = "";
        Cursor c;
        String nome = "";
        // The int id is concatenated into the SQL text, e.g. 7 gives WHERE _id = 7.
        SQL = "SELECT DES_NOME FROM UTENTI WHERE _id = " + idUtente;
        c = db.rawQuery(SQL, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            nome = c.getString(c.getColumnIndex("DES_NOME"));
        }
        c.close();
        return nome;
    }

    /**
     * Opens its own GymmeDB connection, delegates to the two-argument version and closes the
     * database and helper afterwards; the other overload reuses a database the caller already
     * holds.
     */
    public String nomeUtente(int idUtente) {
        GymmeDB sqliteHelper = new GymmeDB(ctx);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();
        String nome = nomeUtente(idUtente, db);
        db.close();
        sqliteHelper.close();
        return nome;
    }

    /**
     * Replaces the whole OPZIONI table with a snapshot of the current settings, one row per
     * setting holding a null id, the key name, a type letter 'B' or 'S', and the value as text. It
     * opens and closes its own connection.
     */
    public void salvaOpzioniInTabella() {
        GymmeDB sqliteHelper = new GymmeDB(ctx);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();

        // If OPZIONI uses AUTOINCREMENT, removing its sqlite_sequence entry resets the counter so
        // the new rows' ids start again from 1.
        db.execSQL("DELETE FROM OPZIONI");
        db.execSQL("DELETE FROM sqlite_sequence WHERE name = 'OPZIONI'");
        //b = booleani, s = stringhe

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_AVAUTO'") + ",'B','" +
                avanzamentoEserciziAuto() + "')");

        // Boolean values concatenated into the SQL become the text true or false, which
        // getBooleani compares against "true" when reading them back.
        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_PTMODE'") + ",'B','" +
                ptMode() + "')");

        // Integer settings are written through their parsing getters, so the row holds the parsed
        // number as text, e.g. "10"; stored text that does not parse throws here before the
        // remaining rows are inserted.
        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_TMP_ALARM'") + ",'S','" +
                secondiAnticipoAllarme() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_UM_LUNG'") + ",'S','" +
                umLunghezza() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_FLG_HELP'") + ",'B','" +
                aiuti() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_FLG_NOSTANDBY'") + ",'B','" +
                impedisciStandby() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_EST_BACKUP'") + ",'S','" +
                formatoFileBackup() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_FLG_PESO_AUTO'") + ",'B','" +
                richiediPeso() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_NOTADIARIO'") + ",'B','" +
                notaDiarioAuto() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_UM_PESO'") + ",'S','" +
                umPeso() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_AUTOBACKUPDB'") + ",'B','" +
                autoBackup() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_TIMER1'") + ",'S','" +
                crono1() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_TIMER2'") + ",'S','" +
                crono2() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_TIMER3'") + ",'S','" +
                crono3() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," + ("'default_TIMER4'") + ",'S','" +
                crono4() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_DIM_PULSANTI'") + ",'S','" + dimensionePulsanti() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_ORIENTAMENTO'") + ",'S','" + orientamentoLayout() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_VOLUME'") + ",'S','" + volumeAllarme() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_COLLO'") + ",'B','" + mis_collo() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_PETTO'") + ",'B','" + mis_petto() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_SPALLE'") + ",'B','" + mis_spalle() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_VITA'") + ",'B','" + mis_vita() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_GLUTEI'") + ",'B','" + mis_glutei() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_BICCONT'") + ",'B','" + mis_biccont() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_BICRIL'") + ",'B','" + mis_bicril() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_AVAMBRACCIO'") + ",'B','" + mis_avambraccio() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_COSCIA'") + ",'B','" + mis_coscia() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_POLPACCIO'") + ",'B','" + mis_polpaccio() + "')");

        // The ringtone row holds the raw Uri text, or an empty string when no sound is chosen.
        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_ALARM_SOUND'") + ",'S','" + suonoAllarmeString() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_REST_MINORE'") + ",'S','" + variazMinoreTempi() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_REST_MAGGIORE'") + ",'S','" + variazMaggioreTempi() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_LIMITA_INTENSITA'") + ",'B','" + limita_intensita() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_INS_DIRETTO'") + ",'B','" + editEsecPulsanti() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_WT_AUTO'") + ",'B','" + worktimeAutomatico() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_APRI_DIARIO'") + ",'B','" + apriDiarioAuto() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_TIME_LIMIT'") + ",'B','" + avvisoTimeLimit() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_LIMITA_VALIDITA'") + ",'S','" + limiteValiditaPrestazioniMesi() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_CONSIDERA_GRUPPO_SECONDARIO'") + ",'B','" +
                consideraGruppoSecondario() + "')");

        db.execSQL("INSERT INTO OPZIONI VALUES(null," +
                ("'default_VIBRAZIONE'") + ",'B','" +
                vibrazione() + "')");

        db.close();
        sqliteHelper.close();
    }

    /**
     * Reads back the rows written by salvaOpzioniInTabella and passes each through its setter, so
     * every restored value is committed to the preference store one key at a time.
     */
    public void ripristinaOpzioniDaTabella() {
        GymmeDB sqliteHelper = new GymmeDB(ctx);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();

        //b = booleani, s = stringhe
        Cursor c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_AVAUTO'",
                null);
        // The AVAUTO row is the presence check: with no such row nothing is restored, and if it
        // exists every other key is queried and written even when its own row is missing, in which
        // case a boolean restores as false and a string as empty.
        if (c.getCount() > 0) {
            // getBooleani and getStringhe close each cursor they receive, so reassigning c to the
            // next query only drops cursors that are already closed.
            set_avanzamentoEserciziAuto(getBooleani(c));


            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_PTMODE'",
                    null);
            set_ptMode(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_TMP_ALARM'",
                    null);
            // Numeric settings come back as the text salvaOpzioniInTabella stored, e.g. "10",
            // which the parsing getters accept again.
            set_secondiAnticipoAllarme(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_UM_LUNG'",
                    null);
            set_umLunghezza(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_FLG_HELP'",
                    null);
            set_aiuti(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_FLG_NOSTANDBY'",
                    null);
            set_impedisciStandby(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_EST_BACKUP'",
                    null);
            set_formatoFileBackup(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_FLG_PESO_AUTO'",
                    null);
            set_richiediPeso(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_NOTADIARIO'",
                    null);
            set_notaDiarioAuto(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_UM_PESO'",
                    null);
            set_umPeso(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_AUTOBACKUPDB'",
                    null);
            set_autoBackup(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_TIMER1'",
                    null);
            set_crono1(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_TIMER2'",
                    null);
            set_crono2(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_TIMER3'",
                    null);
            set_crono3(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_TIMER4'",
                    null);
            set_crono4(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_DIM_PULSANTI'",
                    null);
            set_dimensionePulsanti(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_ORIENTAMENTO'",
                    null);
            set_orientamentoLayout(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_VOLUME'",
                    null);
            set_volumeAllarme(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_COLLO'", null);
            set_mis_collo(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_PETTO'", null);
            set_mis_petto(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_SPALLE'", null);
            set_mis_spalle(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_VITA'", null);
            set_mis_vita(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_GLUTEI'", null);
            set_mis_glutei(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_BICCONT'",
                    null);
            set_mis_biccont(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_BICRIL'", null);
            set_mis_bicril(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_AVAMBRACCIO'",
                    null);
            set_mis_avambraccio(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_COSCIA'", null);
            set_mis_coscia(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_POLPACCIO'",
                    null);
            set_mis_polpaccio(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_REST_MINORE'",
                    null);
            set_variazMinoreTempi(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_REST_MAGGIORE'",
                    null);
            set_variazMaggioreTempi(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                            " 'default_LIMITA_INTENSITA'",
                    null);
            set_limita_intensita(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_INS_DIRETTO'",
                    null);
            set_editEsecPulsanti(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_WT_AUTO'",
                    null);
            set_worktimeAutomatico(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                    " 'default_APRI_DIARIO'", null);
            set_apriDiarioAuto(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                    " 'default_TIME_LIMIT'", null);
            set_avvisoTimeLimit(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                    " 'default_LIMITA_VALIDITA'", null);
            set_limiteValiditaPrestazioniMesi(getStringhe(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE =" +
                    " 'default_CONSIDERA_GRUPPO_SECONDARIO'", null);
            set_consideraGruppoSecondario(getBooleani(c));

            c = db.rawQuery("SELECT VALORE FROM OPZIONI WHERE CHIAVE = 'default_VIBRAZIONE'",
                    null);
            set_vibrazione(getBooleani(c));
        }

        // Closes the last cursor assigned to c; in the no-row branch this is the only close of the
        // AVAUTO cursor.
        c.close();
        db.close();
        sqliteHelper.close();
    }

    /**
     * Converts a one-column VALORE cursor to a boolean: true only when the first row holds exactly
     * "true", false for any other text or no row. The cursor is closed before returning, so
     * callers must not reuse it.
     */
    private boolean getBooleani(Cursor c) {
        boolean b = false;
        if (c.getCount() > 0) {
            c.moveToFirst();
            if (c.getString(c.getColumnIndex("VALORE")).equals("true"))
                b = true;
            else
                b = false;
        }
        c.close();
        return b;
    }

    /**
     * Returns the first row's VALORE text, or an empty string when the cursor has no rows; the
     * cursor is closed before returning.
     */
    private String getStringhe(Cursor c) {
        String s = "";
        if (c.getCount() > 0) {
            c.moveToFirst();
            // An empty VALORE leaves s at its empty default, so an empty value and a missing row
            // return the same thing.
            if (!(c.getString(c.getColumnIndex("VALORE")).equals(""))) s =
                    c.getString(c.getColumnIndex("VALORE"));
        }
        c.close();
        return s;
    }

    /**
     * Checks the country of the given context's locale, not its language, so a device set to
     * Italian with a Swiss country code returns false; lingua checks the language instead.
     */
    public boolean italiano(Context ctx) {
        boolean it = false;
        if (ctx.getResources().getConfiguration().locale.getCountry().equals("IT")) it = true;
        return it;
    }

    /**
     * Maps the locale's language code to a fixed label, with "ENGLISH" for any code other than it,
     * es, de and pt; the country plays no part.
     */
    public String lingua(Context ctx) {
        String s = "ENGLISH";
        String loc = ctx.getResources().getConfiguration().locale.getLanguage();
        if (loc.equals("it"))
            s = "ITALIANO";
        if (loc.equals("es"))
            s = "ESPAGNOL";
        if (loc.equals("de"))
            s = "DEUTSCH";
        if (loc.equals("pt"))
            s = "PORTUGUÊS";
        return s;
    }

    /**
     * Base folder name; the other dirGymme methods append a subfolder, e.g. dirGymmeExportCsv
     * returns "Gymme/LOGS_EXPORT". All these paths are relative.
     */
    public static String dirGymme() {
        String dir = "";
        dir = "Gymme";
        return dir;
    }

    public static String dirGymmeExportCsv() {
        String dir = "";
        dir += dirGymme() + "/LOGS_EXPORT";
        return dir;
    }

    public static String dirGymmeGrafici() {
        String dir = "";
        dir += dirGymme() + "/CHART_IMG";
        return dir;
    }

    public static String dirGymmeScreenshots() {
        String dir = "";
        dir += dirGymme() + "/SCREEN_SHOTS";
        return dir;
    }

    public static String dirGymmeEmailImmagini() {
        String dir = "";
        dir += dirGymme() + "/EMAIL_IMG";
        return dir;
    }

    /**
     * Checks the locale's country code: true unless it is US, LR or MM, so an empty or
     * unrecognized country counts as metric.
     */
    public static boolean nazioneMetrico(Context ctx) {
        boolean m = true;
        String loc = ctx.getResources().getConfiguration().locale.getCountry();
        if (loc.equals("US") ||
                loc.equals("LR") ||
                loc.equals("MM")) m = false;
        return m;
    }

    //cerchi
    public boolean mis_collo() {
        // Each circumference flag defaults to true, is seeded true in the first block of
        // inizializzaPreferenze, and is saved and restored as a 'B' row in OPZIONI.
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_COLLO_key), true);
        return b;
    }

    public void set_mis_collo(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_COLLO_key), b);
        editor.commit();
    }

    public boolean mis_petto() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_PETTO_key), true);
        return b;
    }

    public void set_mis_petto(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_PETTO_key), b);
        editor.commit();
    }

    public boolean mis_spalle() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_SPALLE_key), true);
        return b;
    }

    public void set_mis_spalle(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_SPALLE_key), b);
        editor.commit();
    }

    public boolean mis_vita() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_VITA_key), true);
        return b;
    }

    public void set_mis_vita(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_VITA_key), b);
        editor.commit();
    }

    public boolean mis_glutei() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_GLUTEI_key), true);
        return b;
    }

    public void set_mis_glutei(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_GLUTEI_key), b);
        editor.commit();
    }

    public boolean mis_biccont() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_BICCONT_key), true);
        return b;
    }

    public void set_mis_biccont(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_BICCONT_key), b);
        editor.commit();
    }

    public boolean mis_bicril() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_BICRIL_key), true);
        return b;
    }

    public void set_mis_bicril(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_BICRIL_key), b);
        editor.commit();
    }

    public boolean mis_avambraccio() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_AVAMBRACCIO_key), true);
        return b;
    }

    public void set_mis_avambraccio(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_AVAMBRACCIO_key), b);
        editor.commit();
    }

    public boolean mis_coscia() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_COSCIA_key), true);
        return b;
    }

    public void set_mis_coscia(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_COSCIA_key), b);
        editor.commit();
    }

    public boolean mis_polpaccio() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_POLPACCIO_key), true);
        return b;
    }

    public void set_mis_polpaccio(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_POLPACCIO_key), b);
        editor.commit();
    }

    /**
     * Defaults to true, yet inizializzaPreferenze stores false for a missing key, so the true
     * default only shows before initialization runs.
     */
    public boolean limita_intensita() {
        boolean b = prefs.getBoolean(ctx.getString(R.string.pref_LIMITA_INTENSITA_key), true);
        return b;
    }

    public void set_limita_intensita(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_LIMITA_INTENSITA_key), b);
        editor.commit();
    }

}
