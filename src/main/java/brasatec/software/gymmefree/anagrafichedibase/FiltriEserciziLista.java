/*
 * Shows the saved advanced filters of one kind, given by the "tipo" extra, from FILTRI_AVANZATI,
 * leaving out the row flagged ULTIMO='1'. Tapping a row highlights it and plays the edit
 * animation. When the animation ends, the row's _id is returned with RESULT_OK; back returns
 * RESULT_CANCELED with "-1". A long press opens a delete menu and keeps the row's _id and view in
 * refId and item. The confirmation dialog then starts the delete animation on that view, and when
 * it ends the row is deleted, the cursor is requeried and the count in the title is refreshed.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class FiltriEserciziLista extends ListActivity
{
	private View				schermata;
	private SQLiteDatabase		db;
	private FiltriEserciziAdapter		lista;
	private Animation			itemEdit;
	private Animation			itemDelete;
	/**
	 * View of the selected row, animated on edit and on delete.
	 */
	private View				item;
	/**
	 * _id of the row last tapped or long-pressed. Both animation listeners read it when they end,
	 * so it must be set before an animation starts.
	 */
	private int					refId	= -1;
	private Cursor				listaFiltri;
	private GymmeDB				sqliteHelper;
	private Opzioni				opzioni;
	private String				tipo	= "";

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		opzioni = new Opzioni( this );
		// opzioni is created first because the orientation comes from it.
		this.setRequestedOrientation( opzioni.orientamentoLayoutParametro() );
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;

		setContentView( R.layout.lista );

		// tipo must be read before lista(), which filters by it, and lista() must run before
		// titolo(), which counts its rows.
		bundle();

		init();

		lista();

		titolo();
	}

	private void bundle()
	{
		tipo = getIntent().getExtras().getString( "tipo" );
	}

	private void titolo()
	{
		// The title shows the number of rows in the cursor, e.g. 4 saved filters gives the label
		// followed by " (4)".
		if (tipo.equals( "ESERCIZI" ))
			setTitle( getString( R.string.filtri_esercizi ) + " (" + listaFiltri.getCount() + ")" );
		else			
			setTitle( getString( R.string.filtri_generator ) + " (" + listaFiltri.getCount() + ")" );
	}

	private void init()
	{
		schermata = findViewById( R.id.llMaschera );
		Util.impostaFont( this, schermata, Util.fontRobotoCond( this ) );

		sqliteHelper = new GymmeDB( this );
		db = sqliteHelper.getWritableDatabase();

		itemEdit = Util.animItemEdit( this );
		itemEdit.setAnimationListener( new Animation.AnimationListener()
		{
			public void onAnimationStart( Animation animation )
			{
			}

			public void onAnimationRepeat( Animation animation )
			{
			}

			public void onAnimationEnd( Animation animation )
			{
				// Runs only after the tap animation ends, so the selection is visible before the
				// screen closes.
				Intent data = new Intent();
				data.putExtra( "id", refId );
				setResult( RESULT_OK, data );
				finish();
			}
		} );

		itemDelete = Util.animItemDelete( this );
		itemDelete.setAnimationListener( new Animation.AnimationListener()
		{
			public void onAnimationStart( Animation animation )
			{
			}

			public void onAnimationRepeat( Animation animation )
			{
			}

			public void onAnimationEnd( Animation animation )
			{
				// The delete waits for the animation to end. The requery then drops the row from
				// the list, and titolo updates the count.
				db.delete( "FILTRI_AVANZATI", "_id=" + refId, null );
				listaFiltri.requery();
				itemDelete.cancel();
				titolo();
			}
		} );
	}

	private void lista()
	{
		// ULTIMO='0' leaves out the last-used filter that FiltroHelper.salvaUltimo writes with
		// ULTIMO='1'.
		listaFiltri = db.rawQuery( "SELECT * FROM FILTRI_AVANZATI WHERE TIPO = ? AND ULTIMO ='0' ORDER BY DES_FILTRO", new String[] { String.valueOf( tipo ) } );
		startManagingCursor( listaFiltri );
		lista = new FiltriEserciziAdapter( this, listaFiltri );
		setListAdapter( lista );

		registerForContextMenu( getListView() );
	}

	@Override
	protected void onListItemClick( ListView l, View v, int position, long id )
	{
		super.onListItemClick( l, v, position, id );

		refId = (int)id;

		item = v;
		item.startAnimation( itemEdit );
		// Highlights by row _id, the same value the adapter compares in bindView.
		lista.setIdSelezionato( (int)id );
	}

	@Override
	public void onBackPressed()
	{
		Intent data = new Intent();
		data.putExtra( "id", "-1" );
		setResult( RESULT_CANCELED, data );
		super.onBackPressed();
	}

	@Override
	public boolean onMenuItemSelected( int featureId, MenuItem item )
	{
		boolean result = true;

		switch ( item.getItemId() )
		{
			case R.id.elimina:
				confermaEliminazione();
				break;
			case R.id.invia_screenshot:
				Util.condividiScreenshot( schermata, getClass().toString(), this );
				break;
			default:
				result = super.onMenuItemSelected( featureId, item );
		}
		return result;
	}

	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo )
	{
		super.onCreateContextMenu( menu, v, menuInfo );
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate( R.menu.menu_elimina, menu );

		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo)menuInfo;
		menu.setHeaderTitle( getString( R.string.tipo ) );
		// Stored here so the dialog and the delete animation act on the long-pressed row, not on
		// the last tapped one.
		refId = (int)rigaSelezionata.id;
		item = rigaSelezionata.targetView;
	}

	@Override
	protected void onDestroy()
	{
		// Closed in this order: cursor, then database, then the helper that opened it.
		listaFiltri.close();
		db.close();
		sqliteHelper.close();
		super.onDestroy();
	}

	public void confermaEliminazione()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( getString( R.string.warn_elimina ) ).setTitle( R.string.elimina ).setIcon( android.R.drawable.ic_menu_help ).setCancelable( true ).setNegativeButton( getString( R.string.no ), new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int id )
			{
			}
		} ).setPositiveButton( getString( R.string.si ), new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int id )
			{
				item.startAnimation( itemDelete );
			}
		} );
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onResume()
	{
		// Requerying on every resume makes the list and the title count reflect the table's
		// current contents.
		listaFiltri.requery();
		
		titolo();
		
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		super.onCreateOptionsMenu( menu );
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate( R.menu.condividi, menu );
		return true;

	}

}
