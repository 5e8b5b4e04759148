/*
 * Builds three menu dialogs: utility tools, ways to create a new workout, and chart categories.
 * Each row either launches an activity through the stored Context or, for the one-rep row, may
 * show a licence dialog instead. Each method returns its Dialog unshown, so the caller must call
 * show(). The wizard and builder creation paths share the single AllenamentoDTO field.
 * creaDatiTestata refills that field with a new random id and default values just before it goes
 * into the intent, so each launch carries fresh header data. Only menuNuovoAll supplies the
 * database, which it needs for its new-item check.
 */
package brasatec.software.gymmefree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

import brasatec.software.gymmefree.allenamenti.AllenamentiOfflineHelper;
import brasatec.software.gymmefree.allenamenti.AllenamentiOfflineLista;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.AllenamentoEdit;
import brasatec.software.gymmefree.builder.WobTestata;
import brasatec.software.gymmefree.esecuzioneallenamento.UnaRipetizione;
import brasatec.software.gymmefree.generatore.GeneratoreAllenamento;
import brasatec.software.gymmefree.grafici.GraficiEserciziMenu;
import brasatec.software.gymmefree.grafici.GraficiGruppiMenu;
import brasatec.software.gymmefree.grafici.GraficiMisureMenu;
import brasatec.software.gymmefree.grafici.GraficiSessioniMenu;
import brasatec.software.gymmefree.util.Util;

public class DialoghiMenu {
	
	private Context ctx;
	/**
	 * Single DTO reused by every wizard or builder launch; its contents are overwritten by
	 * creaDatiTestata each time.
	 */
	private AllenamentoDTO all;
	private Licenza licenza;
	/**
	 * Assigned only by menuNuovoAll and stays null until that method is called; this class never
	 * opens or closes it.
	 */
	private SQLiteDatabase db;
		
	/**
	 * The DTO and Licenza are created once per instance, so repeated menu uses share the same
	 * objects.
	 */
	public DialoghiMenu(Context ctx) {
		this.ctx = ctx;
		all = new AllenamentoDTO();
		licenza = new Licenza();
	}
	
	/**
	 * The dialog slides in with the animDialogoDaDx style. Here each row runs its action before
	 * dismissing, while the other menus dismiss first and then act.
	 */
	public Dialog menuUtility() {
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.animDialogoDaDx;
		dialog.setContentView(R.layout.menu_utility);

		LinearLayout llUnaRip = (LinearLayout) dialog.findViewById(R.id.llUnaRip);
		llUnaRip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unaRip();
				dialog.dismiss();
			}
		});
		TextView tvUnaRip = (TextView) dialog.findViewById(R.id.tvUnaRip);
		tvUnaRip.setTypeface(Util.fontIcone(ctx));
		
		LinearLayout llCronometri = (LinearLayout) dialog.findViewById(R.id.llCronometri);
		llCronometri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cronometri();
				dialog.dismiss();
			}
		});
		TextView tvCronometri = (TextView) dialog.findViewById(R.id.tvCronometri);
		tvCronometri.setTypeface(Util.fontIcone(ctx));
		return dialog;
	}
	
	private void unaRip() {
		// When getGYMME_FREE() is true the one-rep screen is not opened; a dialogoPro dialog with
		// the licenza_massimali text is shown instead.
		if (licenza.getGYMME_FREE())
			licenza.dialogoPro(ctx, ctx.getString(R.string.licenza_massimali)).show();
		else {
			Intent i = new Intent(ctx, UnaRipetizione.class);
			// Put as an int extra, so the receiving activity must read "peso" as an int to get
			// this 0.
			i.putExtra("peso", 0);
			ctx.startActivity(i);
		}
	}
	
	private void cronometri() {
		Intent i = new Intent(ctx, Cronometri.class);
		ctx.startActivity(i);
	}
	
	public Dialog menuNuovoAll(SQLiteDatabase dbase) {
		final Dialog dialog = new Dialog(ctx);
		// Keeps the caller's database in the field so the new-item check below can query it.
		db = dbase;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.animDialogoDaSx;
		dialog.setContentView(R.layout.menu_nuovo_all);
		
		LinearLayout llNuovoAllenamento = (LinearLayout) dialog.findViewById(R.id.llNuovoAllenamento);
		TextView tvNuovoAllenamento = (TextView) dialog.findViewById(R.id.tvNuovoAllenamento);
		tvNuovoAllenamento.setTypeface(Util.fontIcone(ctx));

		LinearLayout llWog = (LinearLayout) dialog.findViewById(R.id.llWog);
		TextView tvWog = (TextView) dialog.findViewById(R.id.tvWog);
		tvWog.setTypeface(Util.fontIcone(ctx));
		
		LinearLayout llAllDownload = (LinearLayout) dialog.findViewById(R.id.llAllDownload);
		TextView tvAllDownload = (TextView) dialog.findViewById(R.id.tvAllDownload);
		tvAllDownload.setTypeface(Util.fontIcone(ctx));
		
		LinearLayout llWob = (LinearLayout) dialog.findViewById(R.id.llWob);
		TextView tvWob = (TextView) dialog.findViewById(R.id.tvWob);
		tvWob.setTypeface(Util.fontIcone(ctx));

		TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
		// The tvNew badge is shown only when esisteNuovo reports true for this database. The check
		// runs once while the dialog is built, not again while it stays open.
		if (AllenamentiOfflineHelper.esisteNuovo(db))
			tvNew.setVisibility(View.VISIBLE);
		else
			tvNew.setVisibility(View.GONE);
		
		llNuovoAllenamento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				creaConWizard();
			}
		});
		llWog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				creaConGeneratore();
			}
		});
		llAllDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listaDownload();
			}
		});
		llWob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				creaConBuilder();
			}
		});
		return dialog;
	}
	
	private void creaConWizard() {
		// The header is filled before the intent is built, so AllenamentoEdit receives the fresh
		// id and defaults.
		creaDatiTestata();
		Intent i = new Intent(ctx, AllenamentoEdit.class);
		// The DTO travels under the key "DatiAllenamento" here but under "allenamento" in
		// creaConBuilder, so each target reads its own key.
		i.putExtra("DatiAllenamento", all);
		ctx.startActivity(i);
	}

	private void creaConGeneratore() {
		Intent i = new Intent(ctx, GeneratoreAllenamento.class);
		ctx.startActivity(i);
	}
	
	private void listaDownload() {
		Intent i = new Intent(ctx, AllenamentiOfflineLista.class);
		ctx.startActivity(i);
	}

	private void creaDatiTestata() {
		// A new random UUID string per call gives every created workout a distinct PRG_ALL, even
		// though the same DTO object is reused.
		UUID uuidAllenamento = UUID.randomUUID();		
		all.setPRG_ALL(uuidAllenamento.toString());
		// Defaults: inactive flag 0, empty description, 4 in NUM_SETT, 3 in NUM_FREQ, and type
		// "WIZARD". The builder path gets the same "WIZARD" value.
		all.setFLG_ATTIVO(0);
		all.setDES_ALL("");
		all.setNUM_SETT(4);
		all.setNUM_FREQ(3);
		all.setTIPO_GESTIONE("WIZARD");
	}
	
	public Dialog menuChartGenerator() {
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.animDialogoDaSx;
		dialog.setContentView(R.layout.menu_chart_generator);
		
		TextView tvTitolo = (TextView)dialog.findViewById(R.id.tvTitolo);
		tvTitolo.setTypeface(Util.fontGymme(ctx));		
		// Only this menu has a title; it gets the fontGymme typeface and the orange gradient from
		// Util.
		Util.gradTestoArancione(tvTitolo);
		
		LinearLayout llSessione = (LinearLayout)dialog.findViewById(R.id.llSessione);
		TextView tvSessione = (TextView)dialog.findViewById(R.id.tvSessione);
		tvSessione.setTypeface(Util.fontIcone(ctx));

		LinearLayout llEsercizi = (LinearLayout)dialog.findViewById(R.id.llEsercizi);
		TextView tvEsercizi = (TextView)dialog.findViewById(R.id.tvEsercizi);
		tvEsercizi.setTypeface(Util.fontIcone(ctx));

		LinearLayout llGruppi = (LinearLayout)dialog.findViewById(R.id.llGruppi);
		TextView tvGruppi = (TextView)dialog.findViewById(R.id.tvGruppi);
		tvGruppi.setTypeface(Util.fontIcone(ctx));

		LinearLayout llMisure = (LinearLayout)dialog.findViewById(R.id.llMisure);
		// The Misure row's icon view has the id tvMisure1, not tvMisure.
		TextView tvMisure = (TextView)dialog.findViewById(R.id.tvMisure1);
		tvMisure.setTypeface(Util.fontIcone(ctx));
		
		// Every chart row dismisses the dialog first and then starts its chart activity, with no
		// extras.
		llSessione.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				graficiSessioni();
			}
		});
		llEsercizi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				graficiEsercizi();
			}
		});
		llGruppi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				graficiGruppi();
			}
		});
		llMisure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				graficiMisure();
			}
		});
		return dialog;
	}

	private void graficiSessioni() {
		Intent i = new Intent(ctx, GraficiSessioniMenu.class);
		ctx.startActivity(i);
	}

	private void graficiEsercizi() {
		Intent i = new Intent(ctx, GraficiEserciziMenu.class);
		ctx.startActivity(i);
	}

	private void graficiGruppi() {
		Intent i = new Intent(ctx, GraficiGruppiMenu.class);
		ctx.startActivity(i);
	}
	
	private void graficiMisure() {
		Intent i = new Intent(ctx, GraficiMisureMenu.class);
		ctx.startActivity(i);
	}
	
	private void creaConBuilder() {
		// Same header reset as the wizard, so the builder starts from a new id and the default
		// values.
		creaDatiTestata();
		Intent i = new Intent(ctx, WobTestata.class);
		i.putExtra("allenamento", all);
		ctx.startActivity(i);
	}
}
