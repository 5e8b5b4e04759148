/*
 * Lists the sheets of one workout, which arrives as an intent extra, and lets the user add, edit
 * or delete them. Adding a sheet opens a muscle-group picker. The returned groups are put in order
 * by ordinaGruppi, then GeneraScheda inserts the sheet, picks random exercises for each group, and
 * writes their sets according to the workout's style settings. Generation shares the fields
 * scheda, eser, cv, id_gruppi_scelti, des_gruppi_scelti and gruppo_superset, so ordinaGruppi must
 * run before the task starts. Tapping a row sets the current sheet id and opens a popup to edit or
 * delete it. Back asks whether to keep the workout or delete it.
 */
package brasatec.software.gymmefree.builder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.ActionMenu;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.All1Schede;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.AllenamentoSchedaEdit;
import brasatec.software.gymmefree.allenamenti.DurataScheda;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.allenamenti.Selezioni;
import brasatec.software.gymmefree.anagrafichedibase.EsercizioFiltroGruppiLista;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.util.PropostaPesoEsercizio;
import brasatec.software.gymmefree.util.Util;

public class WobSchede extends GymmeActivity{

	/**
	 * Request code that onActivityResult matches to recognise the group picker's reply.
	 */
	private static final int SCEGLI_GRUPPI = 1;

	/**
	 * Replaced in bundle() by the workout from the intent, so the instance made in init() is only
	 * a placeholder until then.
	 */
	private AllenamentoDTO all;
	private Button btAggScheda;
	private TextView btAggScheda_label;
	private ListView lista;
	private Animation buttonAnimation;
	private WobSchedeAdapter listaSchede;
	/**
	 * Row view of the last tapped sheet; EliminaScheda plays the delete animation on it, so a row
	 * must have been tapped before a delete.
	 */
	private View item;
	/**
	 * Delete animation whose listener requeries the list when it ends, so the removed row vanishes
	 * only after it has animated.
	 */
	private Animation itemDelete;

	private DurataScheda durataScheda;
	/**
	 * Comma-joined group descriptions built by ordinaGruppi and saved as the new sheet's
	 * DES_SCHEDA.
	 */
	private String des_gruppi_scelti = "";
	/**
	 * Cursor behind the list; it is requeried after a tap, an insert and a delete.
	 */
	public Cursor schede;
	private LayoutAnimationController lvController;
	private Selezioni selezioni;
	/**
	 * Current sheet, shared by the tap handler, generation and the popup: a tap sets its id,
	 * salvaScheda replaces the id with the new sheet's, and the popup acts on whatever id it
	 * holds.
	 */
	private Scheda scheda = new Scheda();

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Order matters: bundle() must load the workout before initVal() reads its name for the
		// title and listaSchede() queries by its id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wob_schede);
		init();
		bundle();
		initVal();
		listaSchede();
	}

	private void listaSchede(){
		// Sheets of this workout only, in PRG_SCHEDA order; startManagingCursor hands the cursor's
		// lifecycle to the activity.
		schede = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id_all = "+all.get_id()+" ORDER BY PRG_SCHEDA", null);
		startManagingCursor(schede);
		listaSchede = new WobSchedeAdapter(this,schede);
		lista.setAdapter(listaSchede);
		lista.setLayoutAnimation(lvController);
	}

	private void init(){
		all = new AllenamentoDTO();
		selezioni = new Selezioni(this);
		schermata = findViewById(R.id.llMaschera);	
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));		
		buttonAnimation = Util.animPulsanti(this);
		durataScheda = new DurataScheda(this);
		btAggScheda = (Button)findViewById(R.id.btAggScheda);
		btAggScheda_label = (TextView)findViewById(R.id.btAggScheda_label);
		lista = (ListView)findViewById(R.id.lista);
		lvController = AnimationUtils.loadLayoutAnimation(this, R.anim.listlayout_controller);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id){
				item = v;
				item.startAnimation(Util.animItemSelected(v.getContext()));
				scheda.set_id((int)id);
				selezioni.setIdScheda((int)id);
				schede.requery();
				new PopupActionMenu(v).showLikeQuickAction(0,30);
			}
		});
		itemDelete = Util.animItemDelete(this);
		itemDelete.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				schede.requery();
			}
		});
	}

	private void bundle(){
		// The launching intent must carry extras with the serialized workout under "allenamento";
		// if it has no extras at all, getExtras() returns null and this line throws.
		all = (AllenamentoDTO)getIntent().getExtras().getSerializable("allenamento");
	}

	private void initVal(){
        setTitle(getString(R.string.allenamento)+": "+all.getDES_ALL());
		getActionBar().setSubtitle(getString(R.string.workout_builder)+" - "+getString(R.string.schede));
		// The button and its label share one handler, so a tap on either animates the button and
		// starts adding a sheet.
		btAggScheda.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				btAggScheda.startAnimation(buttonAnimation);
				aggiugiScheda();
			}
		});

		btAggScheda_label.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				btAggScheda.startAnimation(buttonAnimation);
				aggiugiScheda();
			}
		});
	}

	private void aggiugiScheda(){
		// Free licence cap: with GYMME_FREE set and, for example, a maximum of 3 when the workout
		// already has 3 sheets, the upgrade dialog is shown and the picker does not open.
		if(licenza.getGYMME_FREE() && all.numeroSchede(this) >= licenza.getSCHEDE_MASSIME_X_ALLENAMENTO()){
			licenza.dialogoPro(this, getString(R.string.licenza_aggiunta_schede)).show();
		}else{
			// Clears any earlier exercise selection, then opens the group picker in "BUILDER" mode
			// and waits for its result under SCEGLI_GRUPPI.
			GruppoMuscolare.deselezionaTuttiEser(db);
			Intent i = new Intent(this,EsercizioFiltroGruppiLista.class);
			i.putExtra("tipo","BUILDER");
			startActivityForResult(i,SCEGLI_GRUPPI);
		}
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		switch(requestCode){
		case SCEGLI_GRUPPI:
			if(((ContentValues)data.getExtras().get("cvGruppi")).size()>0){
				cv = (ContentValues)data.getExtras().get("cvGruppi");
				id_gruppi_scelti = new Integer[cv.size()];
				ordinaGruppi();
				GeneraScheda genera = new GeneraScheda();
				genera.execute();	
			}			
			break;
		}
	}

	private Cursor eser;
	private Esercizio esercizio = new Esercizio();
	private ContentValues cv = new ContentValues();
	private Integer[] id_gruppi_scelti;

	/**
	 * Walks keys "1", "2", "3"… upward and takes each present key's value as a group id, until as
	 * many groups are found as cv holds. For example, {"1":4, "3":7} gives ids [4, 7] and the
	 * description "desc4, desc7". Key 2 is skipped, and the loop stops after key 3 because
	 * totGruppi reaches 0. Every key must therefore be a numeric string from 1 upward for the loop
	 * to end.
	 */
	private void ordinaGruppi(){
		int totGruppi = cv.size();
		int i = 1;
		int count = 0;
		des_gruppi_scelti = "";
		do{
			if(cv.containsKey(String.valueOf(i))){
				id_gruppi_scelti[count] = cv.getAsInteger(String.valueOf(i));
				des_gruppi_scelti += GruppoMuscolare.descrizioneGruppo(id_gruppi_scelti[count], db);

				// A separator is added after every group except the last one found.
				if(count<cv.size()-1){
					des_gruppi_scelti+=", ";
				}
				count++;
				totGruppi--;
			}
			i++;
		}while(totGruppi>0);
	}

	@Override
	public void onBackPressed(){
		dialogoFine();
	}

	/**
	 * "No" deletes the whole workout. "Yes" also deletes it when it has no sheets; otherwise it
	 * opens All1Schede with the workout. The "Yes" branch then finishes this activity in both
	 * cases.
	 */
	private void dialogoFine(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.uscire_e_salvare_all))
		.setTitle(R.string.salva)
		.setIcon(android.R.drawable.ic_menu_help)// icona domanda
		.setCancelable(true)
		.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
				elimAllenamento();
			}
		})
		.setPositiveButton(getString(R.string.si),new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){	
				if(all.numeroSchede(WobSchede.this)==0){
					elimAllenamento();
				}else{
					Intent b = new Intent(WobSchede.this,All1Schede.class);
					b.putExtra("DatiAllenamento", all);
					startActivity(b);
				}
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		durataScheda.chiudi();
	}

	/**
	 * Opens the same save-or-delete dialog as the back key.
	 */
	public void esci(View view){
		dialogoFine();
	}

	/**
	 * Builds a whole sheet off the UI thread while a non-cancelable progress dialog is shown.
	 * Progress values are [percent within the current group, group id].
	 */
	private class GeneraScheda extends AsyncTask<Void,Integer,Void>{			
		private ProgressDialog pd;			

		public GeneraScheda(){}

		@Override
		protected Void doInBackground(Void... arg0){
			salvaScheda();
			return null;
		}

		@Override
		protected void onPreExecute(){
			pd = ProgressDialog.show(WobSchede.this,null, getString(R.string.generazione),false,false);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress){
			super.onProgressUpdate(progress);
			// The group description is looked up in the database here, on the UI thread, at each
			// progress update.
			pd.setMessage((getString(R.string.generazione)+"- ("+GruppoMuscolare.descrizioneGruppo(progress[1],db)+" "+progress[0]+"%)"));
		}

		@Override
		protected void onPostExecute(Void result){
			// The requery makes the new sheet appear in the list.
			pd.dismiss();
			schede.requery();
			Toast.makeText(WobSchede.this, getString(R.string.nuova_scheda_inserita),Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}

		private void salvaScheda(){
			// This local cv shadows the activity's group-selection cv.
			ContentValues cv = new ContentValues();
			//salvo la nuova scheda
			scheda.set_id(scheda.prossimo_id(db));
			cv.put("_id", scheda.get_id());
			cv.put("DES_SCHEDA",des_gruppi_scelti);
			cv.put("GIORNO_ALL",0);
			cv.put("_id_all",all.get_id());
			cv.put("PRG_ALL",all.getPRG_ALL());
			// PRG_SCHEDA is the next progressive for this workout, which keeps the list's ORDER BY
			// PRG_SCHEDA in insertion order.
			cv.put("PRG_SCHEDA", sqliteHelper.prossimoPrgScheda(all.get_id()));
			cv.put("DATA","2000-01-01");
			cv.put("GIORNO_ALL",0);
			db.insert("ALLENAMENTI_SCHEDE", null, cv);
			esercizi(scheda.get_id());
		}

		private void esercizi(int idScheda){
			// The superset tag starts at 1 and goes up by one per group, so each group's exercises
			// share one tag. For example, the second chosen group gets tag 2.
			gruppo_superset = 1;
			//Esercizi e serie			
			for(int i = 1; i <= id_gruppi_scelti.length; i++){
				inserisciEsercizi(id_gruppi_scelti[i-1], idScheda);
				gruppo_superset++;
			}
			// Duration is recalculated once, after every group's exercises and sets exist.
			durataScheda.ricalcola(idScheda);
		}

		/**
		 * Leaves one slot for a base exercise when the workout uses bases and the group has one.
		 * For example, 4 exercises per group with 10 available gives 3 secondaries; without a base
		 * it gives 4.
		 */
		private int secondariDaInserire(String gruppo){
			int numEserciziSecondariDaInserire;
			if(esisteUnBase(gruppo) && all.get_base()){
				numEserciziSecondariDaInserire = (numEserEffettivi(gruppo) -1);//inserisco gli eser secondari
			}else{
				numEserciziSecondariDaInserire = numEserEffettivi(gruppo);
			}
			return numEserciziSecondariDaInserire;
		}

		/**
		 * @param gruppo
		 * @return  se esiste un esercizio di base
		 */
		private boolean esisteUnBase(String gruppo){
			// Counts base exercises of the group that are not excluded from generation.
			Cursor eserciziBase = db.rawQuery("SELECT _id FROM ESERCIZI WHERE COD_GRUPPO='"+gruppo+"' AND ESCLUDI_GEN = '0' AND WOG_BASE = '1'", null);
			boolean esisteUnBase;
			if(eserciziBase.getCount()>0){
				esisteUnBase =  true;
				eserciziBase.close();
			}else{
				esisteUnBase =  false;
				eserciziBase.close();
			}
			return esisteUnBase;

		}

		/**
		 * Picks random exercises for one group and inserts each one with its sets. The field eser
		 * stays positioned on the current exercise, because serieSpeciale reads VAL_PASSO and
		 * RISORSA from it.
		 */
		private void inserisciEsercizi(int gruppoMuscolare, int idScheda){
			//creo un cursore e inserisco gli esercizi di un gruppo muscolare
			int numEserciziSecondariDaInserire;			
			String gruppo = String.valueOf(gruppoMuscolare);
			scheda.val(db);
			// The secondary count is fixed before the loop; only the random pick is repeated.
			numEserciziSecondariDaInserire = secondariDaInserire(gruppo);
			// Repeats the random query until it returns exactly numEserEffettivi rows, and closes
			// the previous cursor, including one left from the prior group. In base mode, UNION
			// drops duplicates, so if the random secondaries include the chosen base, 4 wanted
			// become 3 rows and the query runs again.
			do{		
				if(eser != null){
					eser.close();
				}
				if(all.get_base()){
					// One random base exercise plus random non-excluded exercises; WOG_BASE DESC
					// puts the base first, so it is exercise 1 of the group.
					eser = db.rawQuery("SELECT * FROM "
							+ "(SELECT * FROM ESERCIZI_VIEW WHERE COD_GRUPPO='"+gruppo+"' AND ESCLUDI_GEN = '0' AND WOG_BASE = '1'  ORDER BY RANDOM() LIMIT 1)"//casuale
							+ "UNION "
							+ "SELECT * FROM (SELECT * FROM ESERCIZI_VIEW WHERE COD_GRUPPO='"+gruppo+"' AND ESCLUDI_GEN = '0' ORDER BY RANDOM() LIMIT "+(numEserciziSecondariDaInserire)+") "//casuale
							+ "ORDER BY WOG_BASE DESC",null);
				}else{
					eser = db.rawQuery("SELECT * FROM (SELECT * FROM ESERCIZI_VIEW WHERE COD_GRUPPO='"+gruppo+"' AND ESCLUDI_GEN = '0' ORDER BY RANDOM() LIMIT "+numEserciziSecondariDaInserire+")",null);
				}		
			}while(numEserEffettivi(gruppo)!=eser.getCount());
			eser.moveToFirst();	
			ContentValues cv = new ContentValues();
			// The cv is reused for each exercise; every key put below is overwritten each time
			// round.
			for(int i = 1;i<=numEserEffettivi(gruppo);i++){
				// The progressive is taken before the insert so the new row's id can be read back
				// by (sheet, progressive) further down.
				int prg = sqliteHelper.prossimoPrgEsercizio(idScheda);
				cv.put("_id_scheda",idScheda);
				cv.put("_id_all",all.get_id());
				cv.put("PRG_ALL",all.getPRG_ALL());
				cv.put("PRG_SCHEDA",scheda.getPRG_SCHEDA());
				cv.put("PRG_ESER",prg);
				cv.put("DES_ESER",eser.getString(eser.getColumnIndex("DES_ESER")));
				numSerie(cv,i);
				ripEser(cv,i);
				cv.put("TMP_REC",recuperoEsercizio(i));
				cv.put("TMP_RIP",riposoEsercizio(i));
				cv.put("DES_GRUPPO","");
				cv.put("COD_GRUPPO",gruppo);
				cv.put("VAL_PASSO", eser.getString(eser.getColumnIndex("VAL_PASSO")));
				cv.put("RISORSA", eser.getString(eser.getColumnIndex("RISORSA")));
				cv.put("IND_TIPOATTREZZO", eser.getString(eser.getColumnIndex("IND_TIPOATTREZZO")));
				cv.put("KCAL_ESER",0d);
				cv.put("VAL_MOLT_PESO", eser.getString(eser.getColumnIndex("VAL_MOLT_PESO")));
				cv.put("VAL_PESO_ASTA", eser.getString(eser.getColumnIndex("VAL_PESO_ASTA")));
				cv.put("VAL_MASSA_AGGIUNTIVA", eser.getString(eser.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
				// Proposed weight from the exercise's VAL_PASSO and RISORSA and the workout's reps
				// per set.
				cv.put("PESO_KG", PropostaPesoEsercizio.recuperaPeso(db, eser.getString(eser.getColumnIndex("VAL_PASSO")), String.valueOf(all.get_ripXserie()), eser.getString(eser.getColumnIndex("RISORSA")))); 
				cv.put("FLG_DONE",0);
				cv.put("NOTA",eser.getString(eser.getColumnIndex("NOTA")));
				cv.put("REG1",eser.getString(eser.getColumnIndex("REG1")));
				cv.put("REG2",eser.getString(eser.getColumnIndex("REG2")));
				cv.put("REG3",eser.getString(eser.getColumnIndex("REG3")));
				cv.put("DES_REG1",eser.getString(eser.getColumnIndex("DES_REG1")));
				cv.put("DES_REG2",eser.getString(eser.getColumnIndex("DES_REG2")));
				cv.put("DES_REG3",eser.getString(eser.getColumnIndex("DES_REG3")));
				cv.put("FLG_TEMP",0);
				cv.put("BAR1",eser.getString(eser.getColumnIndex("BAR1")));
				cv.put("BAR2",eser.getString(eser.getColumnIndex("BAR2")));
				cv.put("BAR3",eser.getString(eser.getColumnIndex("BAR3")));
				cv.put("BAR4",eser.getString(eser.getColumnIndex("BAR4")));
				cv.put("BAR5",eser.getString(eser.getColumnIndex("BAR5")));
				cv.put("CHECK1",eser.getString(eser.getColumnIndex("CHECK1")));
				cv.put("CHECK2",eser.getString(eser.getColumnIndex("CHECK2")));
				cv.put("CHECK3",eser.getString(eser.getColumnIndex("CHECK3")));
				cv.put("NUM_INT1",eser.getString(eser.getColumnIndex("NUM_INT1")));
				cv.put("NUM_INT2",eser.getString(eser.getColumnIndex("NUM_INT2")));
				cv.put("NUM_INT3",eser.getString(eser.getColumnIndex("NUM_INT3")));
				cv.put("NUM_DOUBLE1",eser.getString(eser.getColumnIndex("NUM_DOUBLE1")));
				cv.put("NUM_DOUBLE2",eser.getString(eser.getColumnIndex("NUM_DOUBLE2")));
				cv.put("NUM_DOUBLE3",eser.getString(eser.getColumnIndex("NUM_DOUBLE3")));
				cv.put("NOTA1",eser.getString(eser.getColumnIndex("NOTA1")));
				cv.put("NOTA2",eser.getString(eser.getColumnIndex("NOTA2")));
				cv.put("NOTA3",eser.getString(eser.getColumnIndex("NOTA3")));
				// The superset tag and the special-style name are applied after the base fields,
				// so desEserSpeciale can replace DES_ESER.
				superset(cv,i);
				desEserSpeciale(cv,i);
				db.insert("ALLENAMENTI_ESERCIZI", null, cv);
				// The sets need the id of the row just inserted, which is found through the
				// progressive captured above.
				inserisciSerie(sqliteHelper.recuperaIdEsercizioCopiato(idScheda, prg), i);//inserisco anche tutte le serie!
				eser.moveToNext();
				// Percent counts against the configured exercises per group. For example, exercise
				// 2 of 4 gives 50; if only 3 exist, the last update shows 75.
				publishProgress((int)(((double)i/(double)all.get_eserXgruppo())*100), Integer.valueOf(gruppo));
			}
			eser.close();
		}

		/**
		 * Rest taken from the workout, set to 0 in superset style for every exercise after the
		 * group's first. For example, exercise 2 of a superset group gets 0.
		 */
		private double riposoEsercizio(int prgEsercizioGruppo){
			double riposoEsercizio = all.get_riposo();
			if(all.get_stile()==SUPERSET && prgEsercizioGruppo > 1){//se super set pongo a zero il riposo tra gli eser
				riposoEsercizio = 0;
			}
			return riposoEsercizio;
		}
		
		/**
		 * Same rule as riposoEsercizio, applied to the recovery value.
		 */
		private double recuperoEsercizio(int prgEsercizioGruppo){
			double recuperoEsercizio = all.get_recupero();
			if(all.get_stile()==SUPERSET && prgEsercizioGruppo > 1){//se super set pongo a zero il riposo tra gli eser
				recuperoEsercizio = 0;
			}
			return recuperoEsercizio;
		}

		/**
		 * In superset style each exercise gets the current group's tag; in other styles the tag is
		 * an empty string.
		 */
		private void superset(ContentValues cv, int prgEsercizio){
			if(all.get_stile()==SUPERSET){
				cv.put("SUPERSET_WNEXT",String.valueOf(gruppo_superset));
			}else{
				cv.put("SUPERSET_WNEXT","");
			}
		}

		/**
		 * @param cv contenitore attuale
		 * @param prgEsercizioGruppo progressivo dell'eser. nel gruppo; il numero di serie è aggiornato a seconda dello stile 
		 */
		private void numSerie(ContentValues cv, int prgEsercizioGruppo){
			// Styles 0, 1, 2, 4, 5 and 6 use the plain sets-per-exercise value.
			if(all.get_stile()==NORMALE || all.get_stile()==PIRAMIDALE || all.get_stile()==PIRAMIDALE_INVERSO || all.get_stile()==NEGATIVE || all.get_stile()==RIP21 || all.get_stile()==REST_PAUSE){//normale pira siamid negative 21
				cv.put("NUM_SERIE",all.get_serieXeser());
			}
			if(all.get_stile()==STRIPPING){//stripping
				// "Special" exercise rule used throughout: with primoSpeciale, only exercise 1 of
				// the group; without it, every exercise. Stripping multiplies sets by micro-sets,
				// for example 3 × 4 = 12.
				if((prgEsercizioGruppo == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale())){
					cv.put("NUM_SERIE",all.get_serieXeser()*all.get_numMicroSerie());
				}else{
					cv.put("NUM_SERIE",all.get_serieXeser());
				}
			}
			if(all.get_stile()==SUPERSET){//super set
				cv.put("NUM_SERIE",all.get_serieXeser());
			}
		}

		/**
		 * @param cv contenitore attuale
		 * @param prgEsercizioGruppo progressivo dell'eser. nel gruppo; il numero di ripetizioni è aggiornato a seconda dello stile 
		 */
		private void ripEser(ContentValues cv, int prgEsercizioGruppo){
			if(all.get_stile()==NORMALE || all.get_stile()==PIRAMIDALE || all.get_stile()==PIRAMIDALE_INVERSO){//normale pira siamid
				cv.put("NUM_RIP",all.get_ripXserie());
			}
			if(all.get_stile()==SUPERSET){//super set
				cv.put("NUM_RIP",all.get_ripXserie());
			}
			if(all.get_stile()==STRIPPING){//stripping ->num ripetizuza del primo
				if((prgEsercizioGruppo == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale())){
					cv.put("NUM_RIP",all.get_ripMicroSerie());
				}else{
					cv.put("NUM_RIP",all.get_ripXserie());
				}
			}
			if(all.get_stile()==NEGATIVE){//negative
				if((prgEsercizioGruppo == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale())){
					// Negative reps are positive plus negative reps, for example 6 + 4 = 10.
					cv.put("NUM_RIP",(all.get_numRipPositive() + all.get_numRipNegative()));
				}else{
					cv.put("NUM_RIP",(all.get_ripXserie()));
				}
			}
			if(all.get_stile()==RIP21){//protocollo 21
				if((prgEsercizioGruppo == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale())){
					// The 21 protocol counts three blocks of numRip21 reps, for example 7 × 3 =
					// 21.
					cv.put("NUM_RIP",all.get_numRip21()*3);
				}else{
					cv.put("NUM_RIP",(all.get_ripXserie()));
				}
			}
			if(all.get_stile()==REST_PAUSE){//rest pause
				if((prgEsercizioGruppo == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale())){
					cv.put("NUM_RIP",all.get_numRipRestPause());
				}else{
					cv.put("NUM_RIP",(all.get_ripXserie()));
				}
			}
		}

		private void desEserSpeciale(ContentValues cv,int prgEsercizioGruppo){
			// For the special exercises of stripping, negative, 21 and rest-pause styles, the
			// style text is appended to the exercise name read from eser.
			if((all.get_stile()==STRIPPING || all.get_stile()==NEGATIVE || all.get_stile()==RIP21 || all.get_stile()==REST_PAUSE) && ((prgEsercizioGruppo == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale()))){
				cv.remove("DES_ESER");
				cv.put("DES_ESER",(eser.getString(eser.getColumnIndex("DES_ESER"))+" "+ all.get_desEserStripping()));
			}
		}
		
		/**
		 * Exercises actually used for a group: the smaller of the configured count and the
		 * non-excluded exercises available. For example, 5 wanted with 3 available gives 3. The
		 * database is queried on every call.
		 */
		private int numEserEffettivi(String gruppo){
			int numEff;
			Cursor c = db.rawQuery("SELECT _id FROM ESERCIZI WHERE COD_GRUPPO = '"+gruppo+"' AND ESCLUDI_GEN = '0'",null);
			if(all.get_eserXgruppo()<c.getCount()){
				numEff = all.get_eserXgruppo();
			}else{
				numEff = c.getCount();
			}
			c.close();
			return numEff;
		}

		/**
		 * @param idEsercizio esercizio al quale agganciare le serie
		 * @param numEser numero di eser che si sta gestendo
		 */
		private void inserisciSerie(int idEsercizio,int numEser){
			Cursor eser = db.rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id = "+idEsercizio, null);
			eser.moveToFirst();
			esercizio.val(eser);
			eser.close();
			ContentValues cv = new ContentValues();
			serieDatiComuni(cv);
			// Each set first gets its recovery and only the last set is then given the rest value,
			// so earlier sets keep their recovery. For example, with 3 sets only set 3 gets the
			// rest value.
			for(int i = 1; i<=esercizio.getNUM_SERIE(); i++){
				recuperoSerie(cv,i,numEser);
				if(i==esercizio.getNUM_SERIE()){
					riposoSerie(cv,numEser);
				}
				// Pyramid, stripping, 21 and rest-pause values overwrite NUM_RIP, NUM_RIP_ORI and
				// PESO_KG after the common fields.
				serieSpeciale(cv,i,numEser);
				cv.put("PRG_SERIE",i);
				db.insert("ALLENAMENTI_SERIE", null,cv);
			}
		}

		private void recuperoSerie(ContentValues cv,int numSerie,int numEser){
			// Starts from the exercise's TMP_REC, parsed as a number.
			double recupero = Double.parseDouble(esercizio.getTMP_REC());
			// Styles 0–2 and 4–6 keep the exercise recovery on every set.
			if(all.get_stile() <= 2 || all.get_stile() == NEGATIVE || all.get_stile() == RIP21 || all.get_stile() == REST_PAUSE){//normale(x eser e x serie esercizio),pira siam negative 21 rest-pause
				cv.put("TMP_REC",recupero);
			}
			if(all.get_stile() == STRIPPING){//stripping
				if((numEser == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale())){
					// Stripping special exercise: only each numMicroSerie-th set rests. For
					// example, with 4 micro-sets, sets 4, 8 and 12 get recovery and the rest get
					// 0.
					if(numSerie%all.get_numMicroSerie() == 0){
						cv.put("TMP_REC", recupero);
					}else{
						cv.put("TMP_REC", 0);
					}
				}else{//num micro serie dei successivi
					cv.put("TMP_REC", recupero);
				}
			}
			if(all.get_stile() == SUPERSET){
				cv.put("TMP_REC",recupero);
			}
		}

		/**
		 * Links each set to its workout, sheet and exercise, and copies reps, weight and
		 * equipment. NUM_RIP_ORI starts equal to NUM_RIP.
		 */
		private void serieDatiComuni(ContentValues cv){
			cv.put("_id_all", esercizio.get_id_all());
			cv.put("_id_scheda", esercizio.get_id_scheda());
			cv.put("_id_esercizio", esercizio.get_id());
			cv.put("PRG_ALL",all.getPRG_ALL());
			cv.put("PRG_SCHEDA",esercizio.getPRG_SCHEDA());
			cv.put("PRG_ESER",esercizio.getPRG_ESER());
			cv.put("PESO_KG", esercizio.getPESO_KG());
			cv.put("NUM_RIP", esercizio.getNUM_RIP());
			cv.put("NUM_RIP_ORI", esercizio.getNUM_RIP());//DEFAULT
			cv.put("VAL_PASSO", esercizio.getVAL_PASSO());
			cv.put("IND_TIPOATTREZZO", esercizio.getIND_TIPOATTREZZO());
			cv.put("IND_VAR", "");//normale
			cv.put("FLG_TEMP", 0);
		}

		private void serieSpeciale(ContentValues cv, int numSerie,int numEser){
			// Pyramid styles change reps by set number and propose a new weight for those reps,
			// using the group cursor eser.
			if((all.get_stile()==PIRAMIDALE || all.get_stile()==PIRAMIDALE_INVERSO)&&((numEser == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale()))){//Solo x pira mid
				cv.remove("NUM_RIP");
				cv.put("NUM_RIP", ripSerieSpeciale(numSerie));
				cv.remove("NUM_RIP_ORI");
				cv.put("NUM_RIP_ORI", ripSerieSpeciale(numSerie));//DEFAULT
				cv.remove("PESO_KG");
				cv.put("PESO_KG",PropostaPesoEsercizio.recuperaPeso(db, eser.getString(eser.getColumnIndex("VAL_PASSO")), String.valueOf(ripSerieSpeciale(numSerie)), eser.getString(eser.getColumnIndex("RISORSA"))));
			}
			// Stripping, 21 and rest-pause special sets take their fixed reps from
			// ripSerieSpeciale, and their weight is proposed again from that count.
			if(all.get_stile()==STRIPPING && ((numEser == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale()))){//Solo x stripping
				cv.remove("NUM_RIP");
				cv.put("NUM_RIP",ripSerieSpeciale(numSerie));//dalla seconda all'ultima cfr l'if del riposo!
				cv.remove("NUM_RIP_ORI");
				cv.put("NUM_RIP_ORI", ripSerieSpeciale(numSerie));//DEFAULT
				cv.remove("PESO_KG");
				cv.put("PESO_KG",PropostaPesoEsercizio.recuperaPeso(db, eser.getString(eser.getColumnIndex("VAL_PASSO")), String.valueOf(ripSerieSpeciale(numSerie)), eser.getString(eser.getColumnIndex("RISORSA"))));
			}
			if(all.get_stile()==RIP21 && ((numEser == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale()))){//Solo x 21/7
				cv.remove("NUM_RIP");
				cv.put("NUM_RIP",ripSerieSpeciale(numSerie));//dalla seconda all'ultima cfr l'if del riposo!
				cv.remove("NUM_RIP_ORI");
				cv.put("NUM_RIP_ORI", ripSerieSpeciale(numSerie));//DEFAULT
				cv.remove("PESO_KG");						   
				cv.put("PESO_KG",PropostaPesoEsercizio.recuperaPeso(db, eser.getString(eser.getColumnIndex("VAL_PASSO")), String.valueOf(ripSerieSpeciale(numSerie)), eser.getString(eser.getColumnIndex("RISORSA"))));
			}
			if(all.get_stile()==REST_PAUSE && ((numEser == 1 && all.get_primoSpeciale()) || (!all.get_primoSpeciale()))){//Solo x Rest pause
				cv.remove("NUM_RIP");
				cv.put("NUM_RIP",ripSerieSpeciale(numSerie));//dalla seconda all'ultima cfr l'if del riposo!
				cv.remove("NUM_RIP_ORI");
				cv.put("NUM_RIP_ORI", ripSerieSpeciale(numSerie));//DEFAULT
				cv.remove("PESO_KG");
				cv.put("PESO_KG",PropostaPesoEsercizio.recuperaPeso(db, eser.getString(eser.getColumnIndex("VAL_PASSO")), String.valueOf(ripSerieSpeciale(numSerie)), eser.getString(eser.getColumnIndex("RISORSA"))));
			}
		}

		/**
		 * Replaces the last set's recovery with the exercise rest, which is 0 for follow-up
		 * exercises in a superset.
		 */
		private void riposoSerie(ContentValues cv,int numEser){
			cv.remove("TMP_REC");
			cv.put("TMP_REC",riposoEsercizio(numEser));
		}

		/**
		 * Pyramid: for example, ripPir 12 and passoPir 2 give sets of 12, 10, 8; inverse pyramid
		 * gives 12, 14, 16. Stripping, 21 and rest-pause return their fixed counts; any other
		 * style gives 0.
		 */
		private int ripSerieSpeciale(int PrgSerie){
			int numRip = 0;
			if(all.get_stile()==PIRAMIDALE){//PIRAMIDALE
				numRip = (all.get_ripPir())-((PrgSerie-1)*all.get_passoPir());
			}
			if(all.get_stile()==PIRAMIDALE_INVERSO){//PIRAMIDALE inverso
				numRip = (all.get_ripPir())+((PrgSerie-1)*all.get_passoPir());
			}
			if(all.get_stile()==STRIPPING){//STRIPPING
				numRip = all.get_ripMicroSerie();
			}
			if(all.get_stile()==RIP21){//21/7
				numRip = all.get_numRip21()*3;
			}
			if(all.get_stile()==REST_PAUSE){//Rest pause
				numRip = all.get_numRipRestPause();
			}
			return numRip;
		}
	}

	/**
	 * Deletes the sheet whose id the last tap stored in scheda, then clears the saved sheet
	 * selection with -1. The list refresh waits until the row's delete animation ends.
	 */
	private class EliminaScheda extends AsyncTask<Void,Integer,Void>{			
		private ProgressDialog pd;			

		public EliminaScheda(){}

		@Override
		protected Void doInBackground(Void... arg0){
			scheda.val(db);
			scheda.delete(WobSchede.this);
			return null;
		}

		@Override
		protected void onPreExecute(){
			pd = ProgressDialog.show(WobSchede.this,null, getString(R.string.cancellazione),false,false);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress){
			super.onProgressUpdate(progress);
			pd.setMessage(getString(R.string.cancellazione));
		}

		@Override
		protected void onPostExecute(Void result){
			pd.dismiss();
			new Selezioni(WobSchede.this).setIdScheda(-1);
			item.startAnimation(itemDelete);
			Toast.makeText(WobSchede.this, getString(R.string.scheda_eliminata),Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Deletes the whole workout in the background and then closes this screen.
	 */
	private class EliminaAllenamento extends AsyncTask<Void,Integer,Void>{			
		private ProgressDialog pd;			

		public EliminaAllenamento(){}

		@Override
		protected Void doInBackground(Void... arg0){
			all.delete(WobSchede.this);
			return null;
		}

		@Override
		protected void onPreExecute(){
			pd = ProgressDialog.show(WobSchede.this,null, getString(R.string.cancellazione),false,false);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress){
			super.onProgressUpdate(progress);
			pd.setMessage(getString(R.string.cancellazione));
		}

		@Override
		protected void onPostExecute(Void result){
			pd.dismiss();
			Toast.makeText(WobSchede.this, getString(R.string.allenamento_cancellato),Toast.LENGTH_SHORT).show();
			finish();
			super.onPostExecute(result);
		}
	}

	private void elimAllenamento(){
		EliminaAllenamento eliminaAllenamento = new EliminaAllenamento();
		eliminaAllenamento.execute();	
	}
	
	/**
	 * Style codes that GeneraScheda compares all.get_stile() with.
	 */
	private final int NORMALE = 0;
	private final int PIRAMIDALE = 1;
	private final int PIRAMIDALE_INVERSO = 2;
	private final int STRIPPING = 3;
	private final int NEGATIVE = 4;
	private final int RIP21 = 5;
	private final int REST_PAUSE = 6;
	private final int SUPERSET = 7;
	/**
	 * Superset tag of the group being generated; esercizi resets it to 1 and advances it, and
	 * superset() reads it.
	 */
	private int gruppo_superset = 1;

	/**
	 * Popup for a tapped sheet that offers only the edit and delete actions.
	 */
	private class PopupActionMenu extends ActionMenu implements View.OnClickListener{

		public PopupActionMenu(View anchor){
			super(anchor,2);
		}

		@Override
		protected void onCreate() {
			// Every LinearLayout in the table rows listens for clicks, but only those tagged
			// ELIMINA or MODIFICA are shown; every other LinearLayout and every RelativeLayout is
			// hidden. Each such LinearLayout must have a tag, since the tag is read with
			// toString().
			ViewGroup root = (ViewGroup)((LayoutInflater)anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_action_menu,null);
			TextView tvModifica = (TextView)root.findViewById(R.id.tvModifica); 
			tvModifica.setTypeface(Util.fontIcone(WobSchede.this));
			TextView tvElimina = (TextView)root.findViewById(R.id.tvElimina); 
			tvElimina.setTypeface(Util.fontIcone(WobSchede.this));

			int icount = root.getChildCount();
			for(int i=0;i<icount;i++){
				View v = root.getChildAt(i);
				if(v instanceof TableRow){
					TableRow row = (TableRow)v;
					int jcount = row.getChildCount();
					for(int j=0;j<jcount;j++){
						View item = row.getChildAt(j);
						if(item instanceof LinearLayout){
							LinearLayout b = (LinearLayout)item;
							b.setOnClickListener(this);
							if(b.getTag().toString().equals("ELIMINA")||
								b.getTag().toString().equals("MODIFICA")){
								b.setVisibility(View.VISIBLE);
							}else{
								b.setVisibility(View.GONE);
							}
						}
						if(item instanceof RelativeLayout){
							RelativeLayout b  = (RelativeLayout)item;
							b.setVisibility(View.GONE);
						}
					}
				}
			}			
			setContentView(root);
		}

		@Override
		public void onClick(View v) {
			LinearLayout b = (LinearLayout)v;
			if(b.getTag().toString().equals("ELIMINA")){
				EliminaScheda eliminaScheda = new EliminaScheda();
				eliminaScheda.execute();
			}
			if(b.getTag().toString().equals("MODIFICA")){
				scheda.val(db);
				Intent i = new Intent(WobSchede.this,AllenamentoSchedaEdit.class);
				scheda.setTIPO_GESTIONE("EDIT");
				i.putExtra("DatiScheda", scheda);
				i.putExtra("allenamento", all);
				startActivity(i);
			}
			dismiss();
		}
	}
}
