/*
 * Lists training totals per date and per muscle group, giving weighted load and summed INOL from
 * the diary tables. Two spinners narrow the rows: one caps how many come back and the other
 * restricts them to one group. The initial load and both spinner listeners rebuild the SQL through
 * selectSql, which reads the shared fields filtroDiari and idGruppoFiltrato; caricaDiari then
 * swaps in a fresh cursor. A preference picks which of two queries runs, and tapping a row opens
 * that diary entry.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.SpinnerGymme;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class IntensitaGruppiF extends ListFragment {
	private Context ctx;
	private SQLiteDatabase db;
	private Cursor intensitaGruppi;
	private Cursor gruppi;
	private Opzioni opzioni;
	private IntensitaGruppiAdapter listaDiari;
	private Spinner tvFiltro;
	private Spinner spGruppi;
	private SchedaDiario datiSchedaDiario = new SchedaDiario();
	// PAR FILTRO DIARI 
	private String filtroDiari = "LIMIT 10";
	/**
	 * Group code used as the filter; -1 means no group filter, matching the all-groups row that
	 * listaGruppi adds.
	 */
	private int idGruppoFiltrato = -1;
	/**
	 * Stays 0 until spGruppi reports its first selection, then stays 1.
	 */
	private int finito = 0;
	private GymmeDB sqliteHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.intensita_volumi_gruppi, container,
				false);
		init(v);
		caricaDiari();
		return v;
	}

	private void init(View v) {
		ctx = getActivity().getApplicationContext();
		Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
		opzioni = new Opzioni(ctx);
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		tvFiltro = (Spinner) v.findViewById(R.id.tvFiltro);
		tvFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {
				// Item ids 0, 1 and 2 map to a 10-row cap, a 30-row cap and no cap; any other id
				// keeps the previous cap but still reloads.
				if (tvFiltro.getSelectedItemId() == 0) {
					filtroDiari = "LIMIT 10";
				}
				if (tvFiltro.getSelectedItemId() == 1) {
					filtroDiari = "LIMIT 30";
				}
				if (tvFiltro.getSelectedItemId() == 2) {
					filtroDiari = " ";
				}
				caricaDiari();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		spGruppi = (Spinner) v.findViewById(R.id.spGruppi);
		spGruppi.setAdapter(new SpinnerGymme(ctx, listaGruppi(),
				"DES_GRUPPO"));
		spGruppi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {
				// The long row id is narrowed to int and becomes the group code that filtroGruppo
				// and filtroGruppoVista write into the WHERE clause.
				idGruppoFiltrato = (int) l;
				// the first selection comes from the initial layout, the list is already loaded
				if (finito == 1) {
					caricaDiari();
				}
				finito = 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private Cursor listaGruppi() {
		// The second SELECT adds a constant all-groups row with _id -1. UNION drops its
		// duplicates, so it appears once, and only if GRUPPI_MUSCOLARI has at least one row. The
		// cursor is kept in a field so onDestroy can close it.
		gruppi = db
				.rawQuery(
						"SELECT _id, DES_GRUPPO FROM GRUPPI_MUSCOLARI UNION SELECT -1 AS _id, '"
								+ ctx.getString(R.string.tutti_i_gruppi)
								+ "' AS DES_GRUPPO FROM GRUPPI_MUSCOLARI ORDER BY _id",
						null);
		gruppi.moveToFirst();
		return gruppi;
	}

	private void caricaDiari() {
		// The old cursor is closed only after the new adapter is set, so the list is never bound
		// to a closed cursor.
		Cursor vecchio = intensitaGruppi;
		intensitaGruppi = db.rawQuery(selectSql(), null);
		listaDiari = new IntensitaGruppiAdapter(ctx, intensitaGruppi);
		setListAdapter(listaDiari);
		if (vecchio != null) {
			vecchio.close();
		}
	}

	/**
	 * Both branches group by date and group, so the LIMIT from filtroDiari counts date-and-group
	 * rows, not sessions: with LIMIT 10 and three groups a day, three days and part of a fourth
	 * show. Both alias _id so clicks receive the diary row id.
	 */
	private String selectSql() {
		String sql = null;
		if (opzioni.consideraGruppoSecondario()) {
			// Load is spread over every group linked to the exercise in ESERCIZI_GRUPPI by its
			// PERC share, and INOL is weighted the same way. For example, a set of 50 weight and
			// 10 reps with PERC 0.5 adds 250 to that group.
			sql = "SELECT "
					+ "DIARIO_SCHEDA._id AS _id, "
					+ "DIARIO_SCHEDA.DATA AS DATA, "
					+ "GRUPPI_MUSCOLARI.RISORSA AS RISORSA, "
					+ "round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * ESERCIZI_GRUPPI.PERC),2) AS PESO_TOT_SERIE, "
					+ "round(Sum(DIARIO_SERIE.INOL * ESERCIZI_GRUPPI.PERC),2) AS INOL, "
					+ "ESERCIZI_GRUPPI.COD_GRUPPO AS COD_GRUPPO, "
					+ "GRUPPI_MUSCOLARI.DES_GRUPPO "
					+ "FROM DIARIO_SCHEDA "
					+ "LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) "
					+ "LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) "
					+ "LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) "
					+ "LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) "
					+ filtroGruppoVista()
					+ "GROUP BY DIARIO_SCHEDA.DATA, ESERCIZI_GRUPPI.COD_GRUPPO ORDER BY DIARIO_SCHEDA.DATA DESC "
					+ filtroDiari;
		} else {
			// Each set counts only toward the exercise's own COD_GRUPPO, with load scaled by that
			// group's SPOSTAMENTO and rounded to one decimal.
			sql = "SELECT "
					+ "DIARIO_SCHEDA._id, "
					+ "DIARIO_SCHEDA.DATA, "
					+ "DIARIO_ESERCIZI.COD_GRUPPO, "
					+ "Round(Sum(DIARIO_SERIE.INOL),2) AS INOL, "
					+ "GRUPPI_MUSCOLARI.RISORSA AS RISORSA, "
					+ "GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO, "
					+ "round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO),1) AS PESO_TOT_SERIE "
					+ "FROM DIARIO_SERIE "
					+ "LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) "
					+ "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) "
					+ "LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) "
					+ filtroGruppo()
					+ "AND DATA <> '' "
					+ "GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.COD_GRUPPO ORDER BY DIARIO_SCHEDA.DATA DESC "
					+ filtroDiari;
		}
		return sql;
	}

	private String filtroGruppo() {
		// Always returns a WHERE clause ending in a space, because the caller appends an AND
		// condition right after it; 1 = 1 keeps that valid when no group is chosen.
		String filtro = "WHERE 1 = 1 ";
		if (idGruppoFiltrato != -1) {
			filtro = "WHERE DIARIO_ESERCIZI.COD_GRUPPO = '"
					+ idGruppoFiltrato + "' ";
		}

		return filtro;
	}
	
	private String filtroGruppoVista() {
		String filtro = "WHERE 1 = 1 ";
		// Same rule as filtroGruppo, but filters on ESERCIZI_GRUPPI, since in the weighted query
		// the group comes from that join.
		if (idGruppoFiltrato != -1) {
			filtro = "WHERE ESERCIZI_GRUPPI.COD_GRUPPO = '"
					+ idGruppoFiltrato + "' ";
		}

		return filtro;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = " + (int) id,
				null);
		// datiSchedaDiario is one reused instance, so when no row matches it keeps what it held
		// before and the activity still opens with it.
		if (c.getCount() > 0) {
			c.moveToFirst();
			datiSchedaDiario.val(c);
		}
		c.close();
		Intent i = new Intent(ctx, DiarioAllenamentoTab.class);
		i.putExtra("datiSchedaDiario", datiSchedaDiario);
		startActivity(i);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (intensitaGruppi != null) {
			intensitaGruppi.close();
		}
		if (gruppi != null) {
			gruppi.close();
		}
		this.db.close();
		sqliteHelper.close();
	}

	public static IntensitaGruppiF newInstance() {
		IntensitaGruppiF f = new IntensitaGruppiF();
		return f;
	}
}
