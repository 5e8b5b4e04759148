/*
 * Builds a dialog that takes one maximum weight for a UTENTI_MASSIMALI row and saves it. The
 * constructor opens its own database connection and keeps the caller's cursor.
 * dialogoRichiestaPeso wires the cancel and save buttons, and each button path closes that
 * connection. On a save, salvaMassimale first writes PESO and requeries the cursor. Because the
 * first button press closes the connection, one instance serves one showing.
 */
package brasatec.software.gymmefree.utente;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class DialogoMassimaleUtente {

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;

	private Context ctx;
	private Opzioni opzioni;
	private Cursor max;

	private int id;
	/**
	 * The current weight as text, taken from the double the caller passes.
	 */
	String peso = "";

	public DialogoMassimaleUtente(Context context, int idRiga, Cursor c, double p) {
		ctx = context;

		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();

		opzioni = new Opzioni(ctx);

		id = idRiga;
		max = c;
		peso = String.valueOf(p);
	}

	public Dialog dialogoRichiestaPeso() {

		final Dialog dialog = new Dialog(ctx);
		dialog.getWindow().getAttributes().windowAnimations = R.style.animDialogoDaSx;
		dialog.setContentView(R.layout.dialogo_massimale_utente);
		dialog.setTitle(ctx.getString(R.string.massimale));

		// LAYOUT
		View schermata = dialog.findViewById(R.id.llMaschera);

		Util.impostaFont(ctx, schermata, Util.fontRobotoCond(ctx));

		// OK
		TextView tvIconaOk = (TextView) dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(ctx));
		// ANNULLA
		TextView tvIconaAnnulla = (TextView) dialog.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(ctx));
		// UNITA' DI MISURA
		TextView tvUmPeso = (TextView) dialog.findViewById(R.id.tvUmPeso);
		tvUmPeso.setText(opzioni.umPeso());

		// / IMG PESO
		TextView tvIcona = (TextView) dialog.findViewById(R.id.tvIcona);
		tvIcona.setTypeface(Util.fontIcone(ctx));

		// ANNULLA
		View llAnnulla = dialog.findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sqliteHelper.close();
				db.close();
				dialog.dismiss();
			}

		});

		// PESO
		final TextView tvPeso = (TextView) dialog.findViewById(R.id.tvPeso);
		// String.valueOf(0) gives "0.0", so a missing weight leaves the field empty instead of
		// showing zero.
		if (!peso.equals("0.0")) {
			tvPeso.setText(peso);
		}

		// SALVA
		View llSalva = dialog.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double pesoInserito = 0;

				// An empty field, or text that is not a number, counts as 0.
				if (!tvPeso.getText().toString().equals("")) {
					try {
						pesoInserito = Double.parseDouble(tvPeso.getText().toString());
					} catch (NumberFormatException e) {
						pesoInserito = 0;
					}
				}

				// Only a positive value is saved. Zero, negative, blank or unparsable input leaves
				// the row unchanged but still closes the connection.
				if (pesoInserito > 0) {
					// database
					salvaMassimale(pesoInserito);
				} else {
					sqliteHelper.close();
					db.close();
				}
				dialog.dismiss();
			}

		});

		return dialog;
	}

	private void salvaMassimale(double peso) {
		// PESO is stored as the text of the double, so 80 is stored as '80.0'. The requery then
		// refreshes the list that owns max.
		db.execSQL("UPDATE UTENTI_MASSIMALI SET PESO = '" + peso + "' WHERE _id = " + id);
		max.requery();
		sqliteHelper.close();
		db.close();
	}

}
