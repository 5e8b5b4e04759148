/*
 * DialogFragment that exports the rows of a query taken from its arguments to a CSV file of type
 * TIPO. Two checkboxes choose new-rows-only and mark-as-exported. Save runs ExportCsv in create,
 * mark, close order, then dismisses.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

public class DialogoExportCsvF extends DialogFragment {

	private boolean soloNuovi = true;
	private boolean marcaEsportati = true;

	private String selectSql; // da dove esportare
	private String TIPO; // che tipo di file generare
	private Bundle bundle;

	/**
	 * An instance method returning a fresh fragment without arguments; a Bundle with "selectSql"
	 * and "TIPO" must still be set before showing, since onCreateView reads both.
	 */
	public DialogoExportCsvF newInstance() {
		return new DialogoExportCsvF();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		bundle = getArguments();

		selectSql = bundle.getString("selectSql");
		TIPO = bundle.getString("TIPO");

		View v = inflater.inflate(R.layout.dialogo_export_csv, container, false);
		Util.impostaFont(getActivity(), v, Util.fontRobotoCond(getActivity()));

		// getDialog() is non-null only when the fragment is shown as a dialog, so embedding it as
		// a plain fragment would fail here.
		final Dialog myDialog = getDialog();
		myDialog.setTitle(getActivity().getString(R.string.invia_csv));

		TextView tvIconaOk = (TextView) v.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(getActivity()));

		TextView tvIconaAnnulla = (TextView) v.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(getActivity()));

		CheckBox cbSoloNuovi = (CheckBox) v.findViewById(R.id.cbSoloNuovi);
		// Boxes start checked to match the field defaults, and the listeners keep the fields in
		// step.
		cbSoloNuovi.setChecked(true);
		cbSoloNuovi
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						soloNuovi = isChecked;
					}
				});

		CheckBox cbMarcaEsportati = (CheckBox) v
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
		View llAnnulla = v.findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});

		// SALVA
		View llSalva = v.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ExportCsv csv = new ExportCsv(getActivity());
				if (soloNuovi) {
					// Inserted before every "ORDER BY", so selectSql needs an existing WHERE
					// clause and an ORDER BY for the filter to apply; the rewritten query stays in
					// the field.
					selectSql = selectSql.replace("ORDER BY",
							" AND IND_STATO_EXPORT='0' ORDER BY");
				}
				csv.creaFileCsv(selectSql, TIPO);
				if (marcaEsportati) {
					// Runs only after creaFileCsv has written the file, and before chiudi releases
					// the exporter.
					csv.marcaEsportati(TIPO);
				}
				csv.chiudi();

				dismiss();
			}
		});

		return v;
	}

}
