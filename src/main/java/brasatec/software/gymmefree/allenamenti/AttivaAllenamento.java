/*
 * Activates one training and clears state left by the training active before it. The constructor
 * opens a writable database and records the id of the training currently flagged active.
 * dialogoAttivaAll builds a dialog whose two checkboxes choose whether that earlier training's
 * scheda flags and week counters are reset. On confirm, activation proceeds only if
 * allenamentoAttivabile finds no empty scheda and no exercise without series. The resets run
 * before the flag switch, the database is closed, and the caller's cursor is requeried.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

public class AttivaAllenamento {

    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;
    private Context ctx;
    /**
     * Both default to true, matching the checkboxes that dialogoAttivaAll ticks before attaching
     * its listeners.
     */
    private boolean resetScheda = true;
    private boolean resetSett = true;
    /**
     * Stays 0 when no training is flagged active; both reset methods use it.
     */
    private int idAllAttivoPrecedente;
    private int idAllenamentoDaAttivare;
    private Cursor allenamenti;

    public AttivaAllenamento(Context context, int idAll, Cursor all) {
        ctx = context;
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();
        // Runs before any activation, so it captures the training that was active until now.
        recuperaAllenamentoPrecedente();
        idAllenamentoDaAttivare = idAll;
        allenamenti = all;
    }

    private void attivaAllenamento() {
        // Clearing every flag before setting one leaves at most one training active. chiudi() then
        // closes the database, so this must be the last database step.
        db.execSQL("UPDATE ALLENAMENTI SET FLG_ATTIVO = 0");
        db.execSQL("UPDATE ALLENAMENTI SET FLG_ATTIVO = 1 WHERE _id =" + idAllenamentoDaAttivare);
        Toast.makeText(ctx, ctx.getString(R.string.allenamento_attivato), Toast.LENGTH_LONG).show();
        chiudi();
    }

    public boolean allenamentoAttivabile() {
        boolean attivabile = false;

        // Cerco le schede senza esercizi
        Cursor schedeSenzaEsercizi = db.rawQuery(
                "SELECT ALLENAMENTI_SCHEDE._id, ALLENAMENTI_SCHEDE.DES_SCHEDA, Count(ALLENAMENTI_ESERCIZI.PRG_ESER) AS ConteggioDiPRG_ESER "
                        + "FROM ALLENAMENTI_SCHEDE "
                        + "LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_SCHEDE._id = ALLENAMENTI_ESERCIZI._id_scheda "
                        + "GROUP BY ALLENAMENTI_SCHEDE._id, ALLENAMENTI_SCHEDE.DES_SCHEDA "
                        + "HAVING Count(ALLENAMENTI_ESERCIZI.PRG_ESER)=0 "
                        + "AND ALLENAMENTI_SCHEDE._id_all = " + idAllenamentoDaAttivare, null);
        // Cerco gli esercizi senza serie
        Cursor eserciziSenzaSerie = db.rawQuery("SELECT ALLENAMENTI_ESERCIZI._id, ALLENAMENTI_ESERCIZI .DES_ESER, Count(ALLENAMENTI_SERIE.PRG_SERIE) AS NUMSERIE "
                        + "FROM ALLENAMENTI_ESERCIZI "
                        + "LEFT JOIN ALLENAMENTI_SERIE ON ALLENAMENTI_ESERCIZI._id = ALLENAMENTI_SERIE._id_esercizio "
                        + "GROUP BY ALLENAMENTI_ESERCIZI._id, ALLENAMENTI_ESERCIZI._id "
                        + "HAVING Count(ALLENAMENTI_SERIE.PRG_SERIE)=0  "
                        + "AND ALLENAMENTI_ESERCIZI._id_all = " + idAllenamentoDaAttivare
                , null);

        // Activatable only when both queries return no rows, e.g. a single empty scheda or a
        // single exercise without series is enough to refuse.
        if (schedeSenzaEsercizi.getCount() + eserciziSenzaSerie.getCount() == 0)
            attivabile = true;

        schedeSenzaEsercizi.close();
        eserciziSenzaSerie.close();

        return attivabile;
    }

    private void resetSettimane() {
        // Targets the previously active training, not the one being activated.
        if (resetSett)
            db.execSQL("UPDATE ALLENAMENTI SET NUM_SETT_ATT = 0, NUM_CICLI_TOT = 0, NUM_CICLO_ATT = 0 WHERE _id =" + idAllAttivoPrecedente);
    }

    private void resetSchedaAttiva() {
        if (resetScheda)
            db.execSQL("UPDATE ALLENAMENTI_SCHEDE SET FLG_DONE = 0 WHERE _id_all =" + idAllAttivoPrecedente);
    }

    private void recuperaAllenamentoPrecedente() {
        Cursor allenamentoAttivo = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE FLG_ATTIVO = 1", null);
        if (allenamentoAttivo.getCount() > 0) {
            allenamentoAttivo.moveToFirst();
            idAllAttivoPrecedente = allenamentoAttivo.getInt(allenamentoAttivo.getColumnIndex("_id"));
        }
        allenamentoAttivo.close();
    }

    public Dialog dialogoAttivaAll() {
        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.dialogo_attivazione_allenamento);
        dialog.setTitle(ctx.getString(R.string.attiva));

        TextView tvIconaOk = (TextView) dialog.findViewById(R.id.tvIconaOk);
        tvIconaOk.setTypeface(Util.fontIcone(ctx));
        TextView tvIconaAnnulla = (TextView) dialog.findViewById(R.id.tvIconaAnnulla);
        tvIconaAnnulla.setTypeface(Util.fontIcone(ctx));

        CheckBox cbResetSchedaAttiva = (CheckBox) dialog.findViewById(R.id.cbResetSchedaAttiva);
        // Ticked before the listener is attached, so no event fires and resetScheda keeps its
        // default of true.
        cbResetSchedaAttiva.setChecked(true);
        cbResetSchedaAttiva.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                resetScheda = isChecked;
            }
        });

        CheckBox cbResetSettimane = (CheckBox) dialog.findViewById(R.id.cbResetSettimane);
        cbResetSettimane.setChecked(true);
        cbResetSettimane.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                resetSett = isChecked;
            }
        });

        View llAnnulla = dialog.findViewById(R.id.llAnnulla);
        llAnnulla.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling closes the database too, so this object cannot run queries
                // afterwards.
                chiudi();
                dialog.dismiss();
            }
        });

        View llSalva = dialog.findViewById(R.id.llSalva);
        llSalva.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the check fails, nothing is written and the dialog just closes. Otherwise the
                // resets run first, because attivaAllenamento closes the database they use.
                if (allenamentoAttivabile()) {
                    resetSchedaAttiva();
                    resetSettimane();
                    attivaAllenamento();
                    // Refreshes the caller's cursor so it shows the new active flag.
                    allenamenti.requery();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void chiudi() {
        db.close();
        sqliteHelper.close();
    }

}
