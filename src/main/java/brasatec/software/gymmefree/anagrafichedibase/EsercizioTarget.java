/*
 * Lets the user view and change the target weight of one exercise. onCreate reads the RISORSA
 * extra, wires the views, then loads the exercise row from ESERCIZI_VIEW to fill the weight field,
 * the unit and the subtitle. Saving can start from the keyboard's Next or Done action on the
 * weight field or from the ok action-bar item. It writes the typed value into ESERCIZI.TARGET for
 * the same RISORSA and closes the screen.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class EsercizioTarget extends GymmeActivity
{
	private TextView			tvIconaSfondo;
	private TextView			tvUmPeso;
	private TextView			tvPeso;
	/**
	 * Key of the exercise being edited. The load query and the save update both use it, so they
	 * touch the same exercise.
	 */
	private String				RISORSA	= "";
	private AnagEsercizio		anagEsercizio;

	public EsercizioTarget()
	{
		super();
		anagEsercizio = new AnagEsercizio();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.esercizio_target );

		// Must run before initVal, which queries by RISORSA.
		bundle();

		init();

		initVal();
	}

	private void bundle()
	{
		RISORSA = getIntent().getExtras().getString( "RISORSA" );
	}

	private void init()
	{
		schermata = findViewById( R.id.llMaschera );
		Util.impostaFont( this, schermata, Util.fontRobotoCond( this ) );

		tvIconaSfondo = (TextView)findViewById( R.id.tvIconaSfondo );
		tvIconaSfondo.setTypeface( fontIcone );

		tvUmPeso = (TextView)findViewById( R.id.tvUmPeso );
		tvPeso = (TextView)findViewById( R.id.tvPeso );

		tvPeso.setOnEditorActionListener( new TextView.OnEditorActionListener()
		{
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
			{
				// Masking keeps only the action bits, so extra flags combined into actionId don't
				// stop Next or Done from matching.
				int result = actionId & EditorInfo.IME_MASK_ACTION;
				switch ( result )
				{
					case EditorInfo.IME_ACTION_NEXT:
						salvaTarget();
						break;
					case EditorInfo.IME_ACTION_DONE:
						salvaTarget();
						break;
				}
				// Returning false leaves the event to the default editor handling after the save.
				return false;
			}
		} );
	}

	private void initVal()
	{
		Cursor c = db.rawQuery( "SELECT * FROM ESERCIZI_VIEW WHERE RISORSA = ?", new String[] { String.valueOf( RISORSA ) } );
		// With no matching row, anagEsercizio is never filled from the cursor, and the fields
		// below show its constructor state.
		if ( c.moveToFirst() )
			anagEsercizio.val( c );

		tvUmPeso.setText( opzioni.umPeso() );
		tvPeso.setText( anagEsercizio.getTARGET() );

		setTitle( getString( R.string.goal ) );
		getActionBar().setSubtitle( anagEsercizio.getDES_ESER() );

		c.close();
	}

	private void salvaTarget()
	{
		// The typed text becomes a double through Util.nullDoubleToZero. The result is stored in
		// TARGET of every ESERCIZI row with this RISORSA.
		double pesoInserito = Util.nullDoubleToZero( tvPeso.getText().toString() );

		ContentValues diarioPeso = new ContentValues();
		diarioPeso.put( "TARGET", pesoInserito );

		db.update( "ESERCIZI", diarioPeso, "RISORSA = ?", new String[] { String.valueOf( RISORSA ) } );

		finish();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		super.onCreateOptionsMenu( menu );
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate( R.menu.ok_ab, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean result = true;

		switch ( item.getItemId() )
		{
			case R.id.ok:
				salvaTarget();
				break;
			case R.id.invia_screenshot:
				Util.condividiScreenshot( schermata, getClass().toString(), this );
				break;
			default:
				result = super.onOptionsItemSelected( item );
		}

		return result;
	}

}
