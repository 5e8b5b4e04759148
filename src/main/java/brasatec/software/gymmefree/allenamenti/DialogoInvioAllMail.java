/*
 * Shows a dialog where the user picks what goes into a printable copy of one workout, then sends
 * it by mail. Four check boxes write their state into fields of this object through change
 * listeners. The confirm area reads those fields and passes them, with the workout id, to
 * AllenamentoInviaPerMail. The cancel area only dismisses the dialog. dialogoInviaMail builds and
 * returns the dialog without showing it, so the caller must call show.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class DialogoInvioAllMail {

    /**
     * Context used to build the dialog, load the strings and icon font, and create the mail
     * sender.
     */
    private Context ctx;
    /**
     * Id of the workout to send, set at construction and passed unchanged to the sender.
     */
    private int idAllenamento;
    /**
     * Options read on confirm; their starting values match the states set on the check boxes:
     * series printed, everything else off.
     */
    private boolean stampaSerie = true, allegaImmagini = false,
            stampaNotePersonali = false ,
            stampaNoteEsecuzione = false;

    public DialogoInvioAllMail(Context context, int idAll) {
        ctx = context;
        idAllenamento = idAll;
    }

    public Dialog dialogoInviaMail() {

        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.dialogo_invia_mail_allenamento);
        dialog.setTitle(ctx.getString(R.string.stampa_ed_invia_mail));

        TextView tvIconaOk = (TextView)dialog.findViewById(R.id.tvIconaOk);
        tvIconaOk.setTypeface(Util.fontIcone(ctx));

        TextView tvIconaAnnulla = (TextView)dialog.findViewById(R.id.tvIconaAnnulla);
        tvIconaAnnulla.setTypeface(Util.fontIcone(ctx));

        CheckBox cbStampaSerie = (CheckBox)dialog.findViewById(R.id.cbStampaSerie);
        // setChecked runs before the listener is attached, so it does not fire, and the field
        // keeps its initial value until the user touches the box.
        cbStampaSerie.setChecked(true);
        cbStampaSerie.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stampaSerie = isChecked;
            }
        });

        CheckBox cbAllegaImmaginiEsercizi = (CheckBox)dialog.findViewById(R.id.cbAllegaImmaginiEsercizi);
        // Images are off by default, matching the initial value of allegaImmagini.
        cbAllegaImmaginiEsercizi.setChecked(false);
        cbAllegaImmaginiEsercizi.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allegaImmagini = isChecked;
            }
        });

        CheckBox cbStampaNotePersonali = (CheckBox)dialog.findViewById(R.id.cbStampaNotePersonali);
        cbStampaNotePersonali.setChecked(false);
        cbStampaNotePersonali.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stampaNotePersonali = isChecked;
            }
        });

        CheckBox cbStampaNoteEsecuzione = (CheckBox)dialog.findViewById(R.id.cbStampaNoteEsecuzione);
        cbStampaNoteEsecuzione.setChecked(false);
        cbStampaNoteEsecuzione.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stampaNoteEsecuzione = isChecked;
            }
        });

        View llAnnulla = dialog.findViewById(R.id.llAnnulla);
        llAnnulla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm area: a new sender is created on every tap, so a failed send can be retried with
        // the same choices.
        View llSalva = dialog.findViewById(R.id.llSalva);
        llSalva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AllenamentoInviaPerMail allenamentoMail =
                        new AllenamentoInviaPerMail(ctx);

                // An IOException from the send is shown to the user and the dialog stays open.
                try {
                    // The flags go in the order series, personal notes, execution notes, images,
                    // which differs from the order of the check boxes; keep it in step with the
                    // sender's parameters.
                    allenamentoMail.inviaAllenamentoStampabile(idAllenamento,
                            stampaSerie, stampaNotePersonali, stampaNoteEsecuzione,
                            allegaImmagini);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ctx, e.toString(), Toast.LENGTH_LONG).show();
                    return;
                }

                // Dismissed only when the send succeeded.
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
