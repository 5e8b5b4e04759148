/*
 * Binds cursor rows carrying _id and DES_FILTRO into list rows that use the app fonts. The row
 * whose _id equals idSelezionato gets one background colour and every other row gets another;
 * setIdSelezionato changes that id and rebinds the visible rows.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class FiltriEserciziAdapter extends CursorAdapter
{
	private Context			ctx;
	private LayoutInflater	mLayoutInflater;
	/**
	 * Holds a row _id to highlight, not a list position. It starts at -1, which no id produced by
	 * FiltroHelper.prossimoId (starting at 1) matches.
	 */
	private int				idSelezionato;

	public FiltriEserciziAdapter( Context context, Cursor c )
	{
		super( context, c );
		idSelezionato = -1;
		ctx = context;
		mLayoutInflater = LayoutInflater.from( ctx );
	}

	@Override
	public View newView( Context context, Cursor cursor, ViewGroup parent )
	{
		final View v = mLayoutInflater.inflate( R.layout.filtri_esercizi_lista_riga, parent, false );
		Util.impostaFont( context, v, Util.fontRobotoCond( context ) );

		return v;
	}

	@Override
	public void bindView( View v, Context context, Cursor c )
	{
		// Compared with idSelezionato below. Both colours are set on every bind because a recycled
		// view would otherwise keep the previous row's background.
		int id = c.getInt( c.getColumnIndex( "_id" ) );

		String descrizione = c.getString( c.getColumnIndex( "DES_FILTRO" ) );

		TextView tvDescrizione = (TextView)v.findViewById( R.id.tvDescrizione );
		tvDescrizione.setText( descrizione );

		TextView tvIcona = (TextView)v.findViewById( R.id.tvIcona );
		tvIcona.setTypeface( Util.fontIcone( ctx ) );

		View llItem = v.findViewById( R.id.llItem );
		if ( idSelezionato == id )
			llItem.setBackgroundColor( ctx.getResources().getColor( R.color.pavone ) );
		else
			llItem.setBackgroundColor( ctx.getResources().getColor( R.color.grigio_chiarissimo ) );
	}

	public void setIdSelezionato( int pos )
	{
		// Matched against each row's _id in bindView; notifyDataSetChanged makes the visible rows
		// rebind, so the highlight moves.
		idSelezionato = pos;
		notifyDataSetChanged();
	}

	public int getIdSelezionato()
	{
		return idSelezionato;
	}

}
