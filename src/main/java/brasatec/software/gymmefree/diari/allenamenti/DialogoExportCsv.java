/*
 * Builds a dialog that exports the rows chosen by a caller-supplied SQL query to a CSV file
 * through ExportCsv. Two checkboxes, both on by default like their fields, choose whether to
 * export only rows not yet exported and whether to flag rows afterwards. Save applies those
 * choices, writes the file, flags if asked and closes the exporter; Cancel only dismisses.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

public class DialogoExportCsv {

	private Context ctx;

	private boolean soloNuovi = true;
	private boolean marcaEsportati = true;

	private String selectSql; // da dove esportare
	private String TIPO; // che tipo di file generare

	public DialogoExportCsv(Context context, String _selectSql, String tipo) {
		ctx = context;

		selectSql = _selectSql;
		TIPO = tipo;
	}

	public Dialog dialogoInviaMail() {

		final Dialog dialog = new Dialog(ctx);
		dialog.setContentView(R.layout.dialogo_export_csv);
		dialog.setTitle(ctx.getString(R.string.invia_csv));

		View schermata = dialog.findViewById(R.id.llMaschera);
		Util.impostaFont(ctx, schermata, Util.fontRobotoCond(ctx));

		TextView tvIconaOk = (TextView) dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(ctx));

		TextView tvIconaAnnulla = (TextView) dialog
				.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(ctx));

		View rlOpzioniStampa = dialog
				.findViewById(R.id.rlOpzioniStampa);
		// Only the "UTENTI" type hides rlOpzioniStampa; every other TIPO shows it.
		if (TIPO.equals("UTENTI")) {
			rlOpzioniStampa.setVisibility(View.GONE);
		}

		CheckBox cbSoloNuovi = (CheckBox) dialog.findViewById(R.id.cbSoloNuovi);
		cbSoloNuovi.setChecked(true);
		cbSoloNuovi
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						soloNuovi = isChecked;
					}
				});

		CheckBox cbMarcaEsportati = (CheckBox) dialog
				.findViewById(R.id.cbMarcaEsportati);
		cbMarcaEsportati.setChecked(true);
		cbMarcaEsportati
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						marcaEsportati = isChecked;
					}
				});

		// ANNULLA
		View llAnnulla = dialog.findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// SALVA
		View llSalva = dialog.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ExportCsv csv = new ExportCsv(ctx);
				if (soloNuovi) {
					// The filter is spliced in before every "ORDER BY", so the query must already
					// have a WHERE clause and an ORDER BY; without ORDER BY nothing is filtered.
					// The rewritten text stays in the field.
					selectSql = selectSql.replace("ORDER BY",
							" AND IND_STATO_EXPORT='0' ORDER BY");
				}
				csv.creaFileCsv(selectSql, TIPO);
				// Marking runs only after the file has been written, and before chiudi releases
				// the exporter.
				if (marcaEsportati) {
					csv.marcaEsportati(TIPO);
				}
				csv.chiudi();

				dialog.dismiss();
			}
		});

		return dialog;
	}

}
