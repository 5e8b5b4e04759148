/*
 * Shows the exercises of one workout sheet that share the superset link value of the exercise
 * passed in the intent. A tap on one of them runs the action named by the TIPO_GESTIONE extra.
 * onCreate opens the database in init and reads both extras in bundle; initVal then queries
 * ALLENAMENTI_ESERCIZI, binds the rows through DettagliSupersetAdapter and sets the action-bar
 * subtitle through info. A tap loads the picked row into the shared eser field, then opens another
 * screen, inserts a temporary series row, or returns eser to the caller. onResume reruns the
 * query, and onDestroy closes the cursor, the database and the helper.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformance;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class DettagliSuperset extends ListActivity{
	private View schermata;
    private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
    private Cursor esercizi;  
    private Esercizio eser = new Esercizio();
    private Opzioni opzioni;
    private boolean animaLista = true;
    private DettagliSupersetAdapter listaEsercizi;
	/**
	 * Request code for the adjustment screen launched in the SELETTORI branch.
	 */
	private static final int REGOLAZIONI = 1;
	/**
	 * Selects what a row tap does; with the default "NO" no tap branch matches and no subtitle is
	 * set.
	 */
	private String TIPO_GESTIONE = "NO";

	@Override
	protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);

        // init must run first because initVal needs the database it opens, and bundle must run
        // before initVal because the query reads eser.
        init();
        bundle();

		initVal();
    }
	
	private void init(){
		//impostazioni iniziali
		setTitle(getString(R.string.sset_sequenze));
		setContentView(R.layout.lista);
		
	    schermata = findViewById(R.id.llMaschera); //schermata x condivisione immagine
	    Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        //db
        sqliteHelper = new GymmeDB(this);
        db = sqliteHelper.getWritableDatabase();

		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());


	}

	private void bundle(){
		// The caller must supply both extras; the deserialized exercise replaces the empty one
		// created at the field.
		eser = (Esercizio) getIntent().getExtras().getSerializable("esercizio");
		TIPO_GESTIONE = getIntent().getExtras().getString("TIPO_GESTIONE");
	}

	private void initVal(){
        // The previous cursor is kept so it is closed only after the list has been switched to the
        // new one below, never while the list still reads it.
        Cursor vecchio = esercizi;
        // Rows are filtered by _id_scheda and the bound SUPERSET_WNEXT value and ordered by
        // PRG_ESER, so the list follows the exercise sequence of the sheet.
        esercizi = db.rawQuery("SELECT  * FROM ALLENAMENTI_ESERCIZI" + 
        		" WHERE _id_scheda = " + eser.get_id_scheda() +
        		" AND SUPERSET_WNEXT = ?" +
        		" ORDER BY PRG_ESER", new String[]{String.valueOf(eser.getSUPERSET_WNEXT())});
		
		if(esercizi.getCount()>0){
			esercizi.moveToFirst();
		}
		else{
			// With no matching row, eser's id is set to 0.
			eser.set_id(0);
		}

		listaEsercizi = new DettagliSupersetAdapter(this, esercizi);
        setListAdapter(listaEsercizi);
        if(vecchio != null){
        	vecchio.close();
        }

		// The layout animation is attached only on the first fill, because onResume calls this
		// method again and would otherwise replay it.
		if(animaLista){
			LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.listlayout_controller);	
			getListView().setLayoutAnimation(controller);	
			animaLista = false; //terminata l'animazione
		}

		//richiede di selezionare un esercizio dopo aver premuto voce da menu
		if(!TIPO_GESTIONE.equals("NO")){
			info();
		}

	}

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// id is the tapped row's _id value, narrowed to int and passed to eser.val; valDatiEsterni
		// then runs with the open database, and both run before any branch reads eser.
		eser.val((int) id, this);
		eser.valDatiEsterni(db, this);

		//seleziona per Regolazioni
        if(TIPO_GESTIONE.equals("SELETTORI")){
        	finish();
			Intent i = new Intent(this, EsecuzioneEsercizioRegolazioni.class);
			i.putExtra("tipo", 1);
			i.putExtra("DatiEsercizio", eser);
			startActivityForResult(i, REGOLAZIONI);
        }
        
        //seleziona per YouTube
        if(TIPO_GESTIONE.equals("YOUTUBE")){
        	finish();
    		// The description is percent-encoded, e.g. "Panca piana" becomes "Panca%20piana".
    		String desEser = Uri.encode(eser.getDES_ESER());
    		// Builds a mobile YouTube search URL from the encoded description and opens it with
    		// ACTION_VIEW in whatever app handles it.
    		String url = "http://m.youtube.com/results?q=" + desEser + "&sm=1";
    		
    		Intent link = new Intent(Intent.ACTION_VIEW);
    		link.setData(Uri.parse(url));
    		startActivity(link);
        }
        
        //seleziona per STORICO
        if(TIPO_GESTIONE.equals("DIARI")){
        	finish();
        	Intent i = new Intent(this, TabPerformance.class);
        	i.putExtra("esercizio", eser);
		    startActivity(i);
        }
        
        //seleziona per CAMPI LIBERI
        if(TIPO_GESTIONE.equals("CAMPI_LIBERI")){
    		finish();
			Intent i = new Intent(this, CampiLiberiVal.class);
			i.putExtra("tipo", "ALLENAMENTI_ESERCIZI");
			i.putExtra("id", eser.get_id());
			startActivity(i);
        }
        
        //seleziona per ADD SERIE
        if(TIPO_GESTIONE.equals("ADDSERIE")){
    	    ContentValues cv = new ContentValues();
    	    cv.put("_id_esercizio", eser.get_id());  
    	    cv.put("_id_scheda", eser.get_id_scheda());
    	    cv.put("_id_all", eser.get_id_all());
    	    cv.put("PRG_ALL", eser.getPRG_ALL());
    	    cv.put("PRG_SCHEDA", eser.getPRG_SCHEDA());
    	    cv.put("PRG_ESER", eser.getPRG_ESER());
    	    // The series number comes from prossimoPrgSerie for the tapped exercise's id;
    	    // NUM_RIP_ORI gets the same reps value as NUM_RIP, and IND_VAR starts empty.
    	    cv.put("PRG_SERIE", sqliteHelper.prossimoPrgSerie(eser.get_id()));
    	    cv.put("PESO_KG", eser.getPESO_KG());
    	    cv.put("NUM_RIP", eser.getNUM_RIP());
    	    cv.put("NUM_RIP_ORI", eser.getNUM_RIP());
    	    cv.put("TMP_REC", eser.getTMP_REC());
    	    cv.put("IND_VAR", "");
    	    cv.put("VAL_PASSO", eser.getVAL_PASSO());
    	    cv.put("IND_TIPOATTREZZO", eser.getIND_TIPOATTREZZO());
    	    // FLG_TEMP is set to 1 on the inserted row, and the screen then closes without setting
    	    // a result.
    	    cv.put("FLG_TEMP", 1);  

    	    //salva temporaneamente
    	    db.insert("ALLENAMENTI_SERIE", null , cv);
    	    
    		finish();
        }
        
        //seleziona per MODIFICA ESERCIZIO
        if(TIPO_GESTIONE.equals("MODIFICA_ESER")){
        	// The modify and replace modes return the tapped exercise the same way, under the
        	// "eser" extra with RESULT_OK, so the caller has to know which mode it asked for.
        	Intent data = new Intent();
        	data.putExtra("eser", eser);
        	setResult(Activity.RESULT_OK, data);
		
        	finish();
        }

        //seleziona per SOSTITUISCI ESERCIZIO
        if(TIPO_GESTIONE.equals("SOSTITUISCI_ESER")){
        	Intent data = new Intent();
        	data.putExtra("eser", eser);
        	setResult(Activity.RESULT_OK, data);
        	
        	finish();
        }
	}
	

	@Override
    public void onBackPressed(){
        // Back reports RESULT_CANCELED with an empty intent, so a caller waiting for a result sees
        // that nothing was picked.
        Intent data = new Intent();
        setResult(Activity.RESULT_CANCELED, data);

        super.onBackPressed();
    }
	
	
	@Override 
	protected void onResume() {
	    super.onResume();
	    // onResume also follows onCreate, so on first start the query runs twice; initVal closes
	    // the first cursor once the second is bound.
	    initVal();
        esercizi.requery(); //aggiorna valori cursore ancora valido
	}

	@Override
    protected void onDestroy(){
    	super.onDestroy();
    	// The cursor is closed before the database and the helper that produced it.
    	if(esercizi != null){
    		esercizi.close();
    	}
       	db.close();
       	sqliteHelper.close();
    }
	
	
	//******************** Options Menu ***********************	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	        super.onCreateOptionsMenu(menu);
			getMenuInflater().inflate(R.menu.condividi, menu); //include Screenshot  
	        return true;
	 }	           
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		
	    switch (item.getItemId()) {
	    	case R.id.invia_screenshot:
	    		// The screenshot is taken of the llMaschera view saved in init, and this class's
	    		// name string is passed along with it.
	    		Util.condividiScreenshot(schermata, this.getClass().toString(), this); 
	    		break;
	    	default:
			    result = super.onMenuItemSelected(featureId, item);
			    break;
	    }
		
		return result;
	}
	
	/**
	 * Picks the subtitle text for the current mode. RECORD has a text here but no tap branch,
	 * while SOSTITUISCI_ESER has a tap branch but no text, so its subtitle begins with " - ".
	 */
	private void info(){
		String s = "";
		
        if(TIPO_GESTIONE.equals("SELETTORI")){
        	s = getString(R.string.selettori_e_note);
        }
        
        if(TIPO_GESTIONE.equals("YOUTUBE")){
        	s =	getString(R.string.youtube);
        }
        
        if(TIPO_GESTIONE.equals("DIARI")){
        	s =	getString(R.string.storico);
        }
        
        if(TIPO_GESTIONE.equals("CAMPI_LIBERI")){
        	s =	getString(R.string.altri_dati);
        }
        
        if(TIPO_GESTIONE.equals("ADDSERIE")){
        	s =	getString(R.string.aggiungi_serie);
        }

		if(TIPO_GESTIONE.equals("RECORD")){
			s =	getString(R.string.record);
		}

		if(TIPO_GESTIONE.equals("MODIFICA_ESER")){
			s =	getString(R.string.modifica);
		}
       
		// Line breaks in the chosen string are removed so the mode name and the prompt fit on one
		// subtitle line.
		getActionBar().setSubtitle(s.replace("\n", "") + " - " + getString(R.string.scegli_esercizio));
	}
	
}
