/*
 * Asks for today's body weight and stores it in the DIARIO_PESO table. The constructor opens a
 * writable database and reads the richiediPeso option. OK with a positive number inserts a dated
 * row and closes the helper; Cancel, or an empty or invalid entry, only closes it. The helper is
 * therefore closed after the first button press, so each prompt needs a new instance. The checkbox
 * writes the option back as soon as it is toggled, whichever button follows.
 */
package brasatec.software.gymmefree;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

public class DialogoConfermaElaborazione {
	
	private String FORMATO_DATA = "yyyy-MM-dd";
	private Context mContext;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private Opzioni opzioni;
	/**
	 * Read once at construction and used only to seed the checkbox state.
	 */
	private boolean richiediPeso;
	
	public DialogoConfermaElaborazione(Context c) {
		mContext = c;
		sqliteHelper = new GymmeDB(mContext);
		db = sqliteHelper.getWritableDatabase();		
		opzioni = new Opzioni(mContext);
		richiediPeso = opzioni.richiediPeso();
	}

	public Dialog dialogoRichiestaPeso() {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.dialogo_richiesta_peso);
		dialog.setTitle(mContext.getString(R.string.diario_peso));
		
		Button btOk = (Button) dialog.findViewById(R.id.btOk);
		Button btAnnulla = (Button) dialog.findViewById(R.id.btAnnulla);
		
		TextView tvUmPeso = (TextView)dialog.findViewById(R.id.tvUmPeso);
		tvUmPeso.setText(opzioni.umPeso());

		CheckBox cbRichiediPeso = (CheckBox)dialog.findViewById(R.id.cbRichiediPeso);
		cbRichiediPeso.setChecked(richiediPeso);
		cbRichiediPeso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        // Saved immediately on each toggle, so pressing Cancel does not undo it.
		        opzioni.set_richiediPeso(isChecked);            
			}
		});
		
		btAnnulla.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sqliteHelper.close();
				dialog.dismiss();
			}
		});
		
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tvPeso = (TextView) dialog.findViewById(R.id.tvPeso);
				double pesoInserito = 0;
				// Empty text stays 0. Text that Double.parseDouble rejects, such as "72,5" with a
				// comma, also falls back to 0, while "72.5" parses to 72.5.
				if (!tvPeso.getText().toString().equals("")) {
					try {
						pesoInserito = Double.parseDouble(tvPeso.getText().toString());
					} catch (NumberFormatException e) {
						pesoInserito = 0;
					}
				}
				// Zero or negative values save nothing, but the helper is still closed in that
				// branch.
				if (pesoInserito > 0)
					salvaDiarioPeso(pesoInserito);
				else
					sqliteHelper.close();
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	private void salvaDiarioPeso(double pesoInserito) {
		SimpleDateFormat formattaData = new SimpleDateFormat(FORMATO_DATA);
		Calendar data = Calendar.getInstance();
		ContentValues diarioPeso = new ContentValues();
		// DATA holds the current local date as text in FORMATO_DATA's year-month-day pattern, so
		// sorting rows as text also sorts them by date.
		diarioPeso.put("DATA", formattaData.format(data.getTime()).toString());
		diarioPeso.put("PESO", pesoInserito);
		db.insert("DIARIO_PESO", null, diarioPeso);
		sqliteHelper.close();
		db.close();
	}
}
