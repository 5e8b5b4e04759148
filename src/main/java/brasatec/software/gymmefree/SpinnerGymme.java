/*
 * Cursor adapter for spinners that shows a single column of each row, named by the constructor's
 * third argument, in the spinner_gymme layout with the condensed font applied.
 */
package brasatec.software.gymmefree;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.util.Util;

public class SpinnerGymme extends CursorAdapter{

    private LayoutInflater mLayoutInflater;  //L'inflater del layout
    /**
     * Name of the cursor column to display. The cursor must also have an _id column, which both
     * CursorAdapter and bindView read.
     */
    private String campo; 
    
   // Costruttore
	public SpinnerGymme(Context context, Cursor c, String param) {
		super(context, c);
		
        //Recupero l'inflater dal context
        mLayoutInflater = LayoutInflater.from(context);
        this.campo = param;
		
	}

	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //Inflo il layout contenuto nel file spinner_gymme.xml
        final View v = mLayoutInflater.inflate(R.layout.spinner_gymme,
                parent, false);
        
        //font
        Util.impostaFont(context, v, Util.fontRobotoCond(context));
        
        return v;		
	}
	
    @Override
    public void bindView(View v, Context context, Cursor cursor) {

        final int id = cursor.getInt(cursor.getColumnIndex("_id"));

        final TextView descrizione = (TextView) v.findViewById(R.id.descrizione);
        descrizione.setText(cursor.getString(cursor.getColumnIndex(campo)));

        // The row's _id is stored as the view's tag, so a caller can get the id back from the
        // displayed item.
        descrizione.setTag(id);
    }
}
