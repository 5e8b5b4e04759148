/*
 * Asks for the user's body weight during a workout and stores a positive value as a dated row in
 * DIARIO_PESO. The constructor opens a writable database and reads the ask-always preference;
 * dialogoRichiestaPeso then builds the dialog, which the caller must show. Every exit (Save, the
 * cancel button or a system cancel) closes the database helper. Every exit also resets both
 * chronometers to zero before any restart, so time spent in the dialog is not counted.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

/**
 * Body-weight prompt shown during a workout. The constructor pauses both chronometers, and Save
 * and Cancel both restart them when the worktime is automatic; a manual one stays stopped until
 * the user starts it.
 */
public class DialogoPesoCorporeo{
	
	private Context ctx;
    private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private Opzioni opzioni;
    private boolean richiediPeso; 
    /**
     * Locale.US keeps the stored date in ASCII digits whatever the device language.
     */
    private String FORMATO_DATA = "yyyy-MM-dd";
    private Chronometer wt1;
    private Chronometer wtTot2;
    
	public DialogoPesoCorporeo(Context context, Chronometer wt, Chronometer wtTot) {
		super();
		
		this.ctx = context;
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();
        
        opzioni = new Opzioni(ctx);
        richiediPeso = opzioni.richiediPeso();
        
        //interrompe i timer
        wt.stop();
        wtTot.stop();
        // The references are kept so the dialog's listeners restart the same chronometers that
        // were stopped here.
        wt1 = wt;
        wtTot2 = wtTot;
	}
	
	public Dialog dialogoRichiestaPeso(){

		final Dialog dialog = new Dialog(ctx);
		dialog.setContentView(R.layout.dialogo_richiesta_peso);
		dialog.setTitle(ctx.getString(R.string.diario_peso));

		final TextView tvUmPeso = (TextView) dialog.findViewById(R.id.tvUmPeso);
		final TextView tvIconaOk = (TextView) dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(ctx));
		final TextView tvIconaAnnulla = (TextView) dialog.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(ctx));
		final TextView tvIcona = (TextView) dialog.findViewById(R.id.tvIcona);
		tvIcona.setTypeface(Util.fontIcone(ctx));
		View llSalva = dialog.findViewById(R.id.llSalva);    
    	View llAnnulla = dialog.findViewById(R.id.llAnnulla);  
    	
		//um da preferenze
		tvUmPeso.setText(opzioni.umPeso());
		
		//flag richiedi sempre peso
		CheckBox cbRichiediPeso = (CheckBox) dialog.findViewById(R.id.cbRichiediPeso);
		// The box starts from the preference read in the constructor, and each change is written
		// to the preferences at once, whether the user then saves or cancels.
		cbRichiediPeso.setChecked(richiediPeso);
		cbRichiediPeso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				opzioni.set_richiediPeso(arg1);	
			}
		});

		llAnnulla.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){ 
				dialog.dismiss();
				sqliteHelper.close();
				// Setting the base to the current elapsed time makes the chronometer read zero;
				// with manual worktime it stays stopped at zero.
				wt1.setBase(SystemClock.elapsedRealtime());
	            if (opzioni.worktimeAutomatico()) wt1.start();
	            wtTot2.setBase(SystemClock.elapsedRealtime());
	            if (opzioni.worktimeAutomatico()) wtTot2.start();
			}
		});

		// Covers back-key and outside-touch cancels. dismiss from the buttons does not fire this
		// listener, so each button repeats the same close and reset itself.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d){
				sqliteHelper.close();
				wt1.setBase(SystemClock.elapsedRealtime());
	            if (opzioni.worktimeAutomatico()) wt1.start();
	            wtTot2.setBase(SystemClock.elapsedRealtime());
	            if (opzioni.worktimeAutomatico()) wtTot2.start();
			}
		});

		llSalva.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){      
				TextView tvPeso = (TextView) dialog.findViewById(R.id.tvPeso);
				double pesoInserito = 0;
				// Empty or unparsable text leaves the weight at 0. A comma decimal such as "72,5"
				// is turned into "72.5" and parses as 72.5.
				if (!(tvPeso.getText().toString().equals(""))){
					try {
						pesoInserito=Double.parseDouble(tvPeso.getText().toString().replace(',', '.'));
					} catch (NumberFormatException e) {
						pesoInserito = 0;
					}
				}	

				// Zero or negative input saves nothing, so the helper is closed here instead of in
				// salvaDiarioPeso.
				if (pesoInserito > 0){
					salvaDiarioPeso(pesoInserito);
				} else {
					sqliteHelper.close();
				}
				dialog.dismiss();
				wt1.setBase(SystemClock.elapsedRealtime());
	            if (opzioni.worktimeAutomatico()) wt1.start();
	            wtTot2.setBase(SystemClock.elapsedRealtime());
	            if (opzioni.worktimeAutomatico()) wtTot2.start();
			}
		});

		return dialog;
	}
	
	private void salvaDiarioPeso(double pesoInserito){
	    SimpleDateFormat formattaData = new SimpleDateFormat(FORMATO_DATA, Locale.US);
	    Calendar data = Calendar.getInstance();
    	ContentValues diarioPeso = new ContentValues();
    	// The row takes today's date from the device clock in the default time zone, formatted as
    	// yyyy-MM-dd, and stores the weight as entered.
    	diarioPeso.put("DATA", formattaData.format(data.getTime()).toString());
    	diarioPeso.put("PESO", pesoInserito);     	
    	db.insert("DIARIO_PESO", null , diarioPeso);	

        // After the insert both the helper and the database are closed, so one dialog writes at
        // most one row.
        sqliteHelper.close();
        db.close();    	
	}

}
