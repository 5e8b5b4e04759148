/*
 * Holds the free-edition limits and builds the dialogs that send the user to the paid edition's
 * store page. The getters expose fixed limits. getUTENTE_SPECIALE and eliminaDiariFree each open
 * their own database helper, run their queries and close the connection and the helper before
 * returning, so the db and sqliteHelper fields are only meaningful during one call. dialogoPro
 * builds a plain Dialog and DialogoProF builds the same layout as a DialogFragment. In both,
 * tapping the panel opens the store link chosen by Opzioni.store(), and the cancel button only
 * dismisses.
 */
package brasatec.software.gymmefree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

public class Licenza {

    private Context ctx;
    /**
     * Starts true, which makes eliminaDiariFree go on to prune the diary table.
     */
    boolean GYMME_FREE = true;
    boolean UTENTE_SPECIALE = false; 
    
    /**
     * Static, so the limit is shared by every instance rather than held per object.
     */
    private static int SCHEDE_MASSIME_X_ALLENAMENTO = 1;
    
    /**
     * Number of most recent DIARIO_SCHEDA rows that eliminaDiariFree keeps; it is also
     * concatenated directly into that method's LIMIT clause.
     */
    private static int NUM_DIARI_FREE = 1;
    
    /**
     * Reassigned by each database method and closed before that method returns, so it is not
     * usable between calls.
     */
    private SQLiteDatabase db;
    private GymmeDB sqliteHelper;
    

    public boolean getGYMME_FREE() {
        return GYMME_FREE;
    }

    public int getSCHEDE_MASSIME_X_ALLENAMENTO() {
        return SCHEDE_MASSIME_X_ALLENAMENTO;
    }

    public int getNUM_DIARI_FREE() {
        return NUM_DIARI_FREE;
    }




    public boolean diariMaxSuperati() {
        return true;
    }
    
    /**
     * Looks only at the first row of UTENTI. Its DES_NOME column is compared, ignoring case,
     * against a fixed name, and the result is also stored in UTENTE_SPECIALE.
     */
    public boolean getUTENTE_SPECIALE(Context ctx) {
    	sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getReadableDatabase(); 
		
		Cursor utente = db.rawQuery("SELECT * FROM UTENTI", null);
		
		utente.moveToFirst();	
		if (utente.getString(utente.getColumnIndex("DES_NOME")).equalsIgnoreCase("giovanni bianchi")){
			UTENTE_SPECIALE = true;
		} else {
			UTENTE_SPECIALE = false;
		}	
		utente.close();
		db.close();
    	sqliteHelper.close();
			
		return UTENTE_SPECIALE;   	
    }
    
    public String nomeUtente(){
    	String nomeUtente = "";
		
		return nomeUtente;
    }

	/**
	 * Builds the dialog but does not show it, so the caller must call show(); mTesto fills the
	 * license text view.
	 */
	public Dialog dialogoPro(Context activity, String mTesto){
		//creo nuovo dialog
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.googleplay_pro);
        dialog.setTitle(activity.getString(R.string.app_name));
        // Kept in a field because the panel's click listener needs a Context to read the store
        // string and start the activity after this method has returned.
        ctx = activity;    
        
		final View rlGymmePro = dialog.findViewById(R.id.rlGymmePro);
		
		final Button btAnnulla = (Button) dialog.findViewById(R.id.btAnnulla);
		final TextView tvTestoLicenza = (TextView) dialog.findViewById(R.id.tvTestoLicenza);		
		
		tvTestoLicenza.setText(mTesto);

		rlGymmePro.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				//apro il link per il gymme pro
				String url = "";
				// These are two separate checks: code 1 gives a market: URI for the package, code
				// 2 gives a link from the string resources, and any other value leaves url empty.
				if (Opzioni.store() == 1){ // gp
					url = "market://details?id=brasatec.software.gymme";
				}
				if (Opzioni.store() == 2){ //amazon
					url = ctx.getString(R.string.link_amazonstore);
				}				
				
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				// The dialog is dismissed only after the view intent has been started.
				ctx.startActivity(i);
				
				dialog.dismiss();
			}
		});
		
		btAnnulla.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
	
	/**
	 * Keeps only the newest NUM_DIARI_FREE diary rows by _id. The query fetches that many rows in
	 * descending _id order. Only when the table holds at least that many does it read the smallest
	 * _id among them and delete every row below it. Example with ids 3, 7 and 9 and a limit of 1:
	 * the cursor holds 9, so rows 3 and 7 are deleted. With an empty table the count is 0 and
	 * nothing is deleted.
	 */
	public void eliminaDiariFree(Context context){
		
		if (getGYMME_FREE()){
			sqliteHelper = new GymmeDB(context);
			db = sqliteHelper.getReadableDatabase();    
	      			
			Cursor diario = db.rawQuery("SELECT * from DIARIO_SCHEDA ORDER BY _id DESC LIMIT " + NUM_DIARI_FREE, null);
			
			if (diario.getCount() == NUM_DIARI_FREE){
				
				//memorizzo l'id del diario più vecchio mantenuto
				diario.moveToLast();
				// In a result sorted by descending _id, the last row has the lowest id that is
				// still kept.
				int idDiarioPiuVecchio = diario.getInt(diario.getColumnIndex("_id"));
				
				//cancello tutti i diari con id inferiore a quello più vecchio mantenuto
				db.execSQL("DELETE from DIARIO_SCHEDA WHERE _id < " + idDiarioPiuVecchio);
			}
			diario.close();
			
			db.close();
	    	sqliteHelper.close();
		}
	}
	
	/**
	 * Fragment form of dialogoPro, with the same layout and click behaviour. Its text travels in
	 * the arguments bundle, so it is available again when the system recreates the fragment.
	 */
	public static class DialogoProF extends DialogFragment {
		  //crea il dialogo con il testo della licenza
		  public static DialogoProF newInstance(String testoLicenza) {
		    // Create it through newInstance so the arguments are set before the fragment is
		    // attached; onCreateView reads the key "testoLicenza" from them.
		    DialogoProF f = new DialogoProF();
		    //Tramite un bundle posso caricare dei dati e passarli al dialogo che viene creato
		    Bundle args = new Bundle();
		    args.putString("testoLicenza", testoLicenza);
		    f.setArguments(args);
		    return f;
		  }
		  //l'evento on create
		   @Override
		   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			   // recupero i parametri
			   String testoLicenza = getArguments().getString("testoLicenza");
			   // collego il layout
			   View v = inflater.inflate(R.layout.googleplay_pro, container, false);
			   // titolo del dialogo
			   getDialog().setTitle(getString(R.string.app_name));
			   // layout da riempire al click
			   final View rlGymmePro = v.findViewById(R.id.rlGymmePro);
			   // bottone di annulla
			   final Button btAnnulla = (Button) v.findViewById(R.id.btAnnulla);
			   // testo da riempire
			   final TextView tvTestoLicenza = (TextView) v.findViewById(R.id.tvTestoLicenza);		
			   // imposto il testo
			   tvTestoLicenza.setText(testoLicenza);
			   
			    // evento al click del layout
				rlGymmePro.setOnClickListener(new View.OnClickListener(){
					public void onClick(View view){
						//apro il link per il gymme pro
						String url = "";
						if (Opzioni.store() == 1){ // googleplay
							url = "market://details?id=brasatec.software.gymme";
						}
						if (Opzioni.store() == 2){ //amazon
							url = getString(R.string.link_amazonstore);
						}
						
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						// startActivity and dismiss are the fragment's own methods, so, unlike in
						// dialogoPro, no stored Context is needed here.
						startActivity(i);
						
						dismiss(); //chiudo il dialogo
					}
				});
			   
			    // click del bottone annulla
				btAnnulla.setOnClickListener(new View.OnClickListener(){
					public void onClick(View view){	
						dismiss(); //chiudo il dialogo
					}
				});
				
				return v;
		   
		   }
		   
	}
}
