/*
 * Binds each ALLENAMENTI_SERIE row to a set card showing the progressive number, weight, original
 * reps, recovery and execution times, and a total-weight label, plus buttons for free fields and
 * deletion. The constructor parses the exercise's extra mass, bar weight and weight multiplier
 * once, and bindView combines them with each row's PESO_KG. The cursor and database come from
 * All3Serie, which also closes the cursor. Deleting a set requeries that cursor and updates the
 * activity's action bar subtitle. Visibility rules depend on whether the exercise is timed,
 * cardio, or done to exhaustion.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.esecuzioneallenamento.PesoTotSerie;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

public class All3SerieAdapter extends CursorAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Public so that the owning activity can close it when it reloads or is destroyed; it is the
     * same cursor given to the superclass.
     */
    public Cursor righeSerie;
    private Context ctx;
    private FormattaMinuti formattaMinuti;
    private TextView tvRecupero;
    private View llEsecuzione;
    private Esercizio esercizio = new Esercizio();
    private double massa = 0;
    private double asta = 0;
    private double moltiplicatore = 1;
    private SQLiteDatabase db;
    private Serie serie;
    private String scheda;
    private Opzioni opzioni;
    private ActionBar ab;

    public All3SerieAdapter(Context context, Cursor c, Esercizio eser, ActionBar des,
                            String scheda, SQLiteDatabase db) {
        super(context, c);
        ctx = context;
        mLayoutInflater = LayoutInflater.from(context);
        righeSerie = c;
        formattaMinuti = new FormattaMinuti();
        this.db = db;
        serie = new Serie(ctx);
        esercizio = eser;
        // These three strings must parse as doubles; a non-numeric value throws
        // NumberFormatException while the adapter is being built.
        massa = Double.parseDouble(esercizio.getVAL_MASSA_AGGIUNTIVA());
        asta = Double.parseDouble(esercizio.getVAL_PESO_ASTA());
        moltiplicatore = Double.parseDouble(esercizio.getVAL_MOLT_PESO());
        ab = des;
        opzioni = new Opzioni(ctx);
        this.scheda = scheda;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mLayoutInflater.inflate(R.layout.all3serie_riga, parent, false);
        Util.impostaFont(context, v, Util.fontRobotoCond(context));
        llEsecuzione = v.findViewById(R.id.llEsecuzione);
        return v;
    }

    @Override
    public void bindView(View v, Context context, final Cursor c) {

        TextView tvPrgSerie = (TextView) v.findViewById(R.id.tvPrgSerie);
        tvPrgSerie.setText(c.getString(c.getColumnIndex("PRG_SERIE")));

        // The row _id is attached as a tag to both buttons and reset on every bind, so a recycled
        // view's listeners always act on the row it currently shows.
        final ContentValues datiSeriePerModifiche = new ContentValues();
        datiSeriePerModifiche.put("_id", c.getString(c.getColumnIndex("_id")));
        // Captured as final so the delete listener can rebuild the subtitle for this exercise.
        final int idEser = c.getInt(c.getColumnIndex("_id_esercizio"));
        String peso = c.getString(c.getColumnIndex("PESO_KG"));

        llEsecuzione = v.findViewById(R.id.llEsecuzione);
        // The execution block is shown only for timed or cardio exercises; for example, an
        // exercise that is neither timed nor cardio gets GONE.
        if ((!esercizio.getFLG_A_TEMPO_b()) && (!esercizio.cardio(db))) {
            llEsecuzione.setVisibility(View.GONE);
        } else {
            llEsecuzione.setVisibility(View.VISIBLE);
        }

        TextView tvPeso = (TextView) v.findViewById(R.id.tvPeso);
        tvPeso.setText(peso);
        ImageView ivCampiLiberi = (ImageView) v.findViewById(R.id.ivCampiLiberi);
        ivCampiLiberi.setTag(datiSeriePerModifiche);
        ivCampiLiberi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ContentValues valori = (ContentValues) v.getTag();
                Intent n = new Intent(ctx, CampiLiberiVal.class);
                n.putExtra("tipo", "ALLENAMENTI_SERIE");
                // The id stored as a string in the tag is turned back into an int, and the
                // free-field screen receives it with the table name.
                n.putExtra("id", Integer.parseInt(valori.getAsString("_id")));
                ctx.startActivity(n);
            }
        });

        TextView tvRipetizioni = (TextView) v.findViewById(R.id.tvRipetizioni);
        tvRipetizioni.setText(c.getString(c.getColumnIndex("NUM_RIP_ORI")));

        String recupero = formattaMinuti.formattaMinutiSerie(c.getString(c.getColumnIndex("TMP_REC")));
        tvRecupero = (TextView) v.findViewById(R.id.tvRecupero);
        tvRecupero.setText(recupero);

        // Calcolo peso tot. se esercizio su macchina con massa aggiuntiva o altro accessori
        String pesoTot = PesoTotSerie.CalcolaPesoTotaleSerie(massa, Double.parseDouble(peso),
                moltiplicatore, asta, esercizio.getAGGIUNGI_MASSA()); // peso tot. da visualizzare nella tabella delle serie

        TextView tvPeso_label = (TextView) v.findViewById(R.id.tvPeso_label);
        // The label reads as the weight caption followed by "(tot:" with the total and the user's
        // weight unit, then ")".
        tvPeso_label.setText(ctx.getString(R.string.peso) + " (" +
                "tot:" + pesoTot + opzioni.umPeso() + ")");

        String esecuzione = formattaMinuti.formattaMinutiSerie(c.getString(c.getColumnIndex("TMP_ESECUZIONE")));
        TextView tvEsecuzione = (TextView) v.findViewById(R.id.tvEsecuzione);
        tvEsecuzione.setText(esecuzione);

        ImageView ivElimina = (ImageView) v.findViewById(R.id.ivElimina);
        ivElimina.setTag(datiSeriePerModifiche);
        ivElimina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ContentValues valori = (ContentValues) v.getTag();
                // When unicaSerie reports true for this exercise, the row is kept and only a toast
                // appears.
                if (serie.unicaSerie(esercizio.get_id())) {
                    Toast.makeText(ctx, ctx.getString(R.string.serie_unica), Toast.LENGTH_SHORT).show();
                } else {
                    serie.elimina(Integer.parseInt(valori.getAsString("_id")));
                    ab.setSubtitle(Esercizio.desSerieRip(ctx, idEser)
                            + " - " + scheda);
                    // The subtitle is rebuilt before requery, and requery refreshes this adapter's
                    // cursor so the deleted row leaves the list.
                    righeSerie.requery();
                    Toast.makeText(ctx, ctx.getString(R.string.serie_eliminata), Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView tvRipetizioni_label = (TextView) v.findViewById(R.id.tvRipetizioni_label);
        // A multiplier of exactly 1 gives the plain reps caption; any other value gives the
        // per-side caption.
        if (esercizio.getMOLT_RIP() == 1) {
            tvRipetizioni_label.setText(ctx.getString(R.string.rip));
        } else {
            tvRipetizioni_label.setText(ctx.getString(R.string.rip_per_lato));
        }

        TextView tvEsaurimento = (TextView) v.findViewById(R.id.tvEsaurimento);
        // The final visibility of this view is set at the end of bindView, so this flag only
        // decides whether the p_salvia background is applied.
        if (c.getString(c.getColumnIndex("FLG_ESAURIMENTO")).equals("0")) {
            tvEsaurimento.setVisibility(View.GONE);
        } else {
            tvEsaurimento.setVisibility(View.VISIBLE);
            tvEsaurimento.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p_salvia));
        }

        // imposto task "cardio" per l'esercizio
        if (esercizio.cardio(db)) {
            // INVISIBLE rather than GONE keeps the space of reps and weight, so cardio rows keep
            // the same layout as other rows.
            tvRipetizioni.setVisibility(View.INVISIBLE);
            tvRipetizioni_label.setVisibility(View.INVISIBLE);
            tvPeso_label.setVisibility(View.INVISIBLE);
            tvPeso.setVisibility(View.INVISIBLE);
        } else {
            tvRipetizioni.setVisibility(View.VISIBLE);
            tvRipetizioni_label.setVisibility(View.VISIBLE);
            tvPeso_label.setVisibility(View.VISIBLE);
            tvPeso.setVisibility(View.VISIBLE);
        }

        // The exhaustion badge appears only for non-cardio exercises that adEsaurimento reports as
        // done to exhaustion.
        if (!esercizio.cardio(db) && esercizio.adEsaurimento()) {
            tvEsaurimento.setVisibility(View.VISIBLE);
        } else {
            tvEsaurimento.setVisibility(View.GONE);
        }
    }
}
