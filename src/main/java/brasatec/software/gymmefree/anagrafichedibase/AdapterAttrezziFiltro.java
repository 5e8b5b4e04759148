/*
 * Lists equipment types as a checkable filter in which the user picks entries in order. Each row
 * is checked when its order column is non-zero. Touching the check mark either assigns the next
 * free order number or resets the column to '0' in TIPI_ATTREZZO. The public cv map (order number
 * to equipment _id) and the ordinamento counter are shared with the caller and kept in step with
 * the database. getView builds rows itself from the stored cursor, so newView and bindView are
 * empty. The "GENERATOR" type orders by PRG_ORD_WOG; any other type uses PRG_ORD.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

@SuppressLint("ClickableViewAccessibility")
public class AdapterAttrezziFiltro extends CursorAdapter implements Checkable {

	private LayoutInflater mLayoutInflater;
	private boolean checked;
	/**
	 * Keys are order numbers as text and values are equipment _id strings, filled as selected rows
	 * are drawn and on each new check.
	 */
	public ContentValues cv;
	/**
	 * Next order number to hand out; it starts at 1 and is only ever raised.
	 */
	public int ordinamento;
	private SQLiteDatabase db;
	private Context ctx;
	private Cursor cur;
	private String tipo;
	private String campoOrdinamento;

	private Attrezzo attrezzo = new Attrezzo();

	private Typeface fontIcone;

	public AdapterAttrezziFiltro(Context context, Cursor c, ContentValues contV, SQLiteDatabase dbase, String tipo_filtro) {
		super(context, c);
		ordinamento = 1;
		ctx = context;
		mLayoutInflater = LayoutInflater.from(ctx);
		cur = c;
		cv = contV;
		db = dbase;
		fontIcone = Util.fontIcone(ctx);
		tipo = tipo_filtro;

		if (tipo.equals("GENERATOR")) 
			campoOrdinamento = "PRG_ORD_WOG";
		else
			campoOrdinamento = "PRG_ORD";
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Not reached, because getView below builds rows without calling the base class.
		return null;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) { }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.attrezzi_filtro_lista_riga, null);
			viewHolder = new ViewHolder();
			viewHolder.tvDescrizione = (TextView) convertView.findViewById(R.id.tvDescrizione);
			viewHolder.iv = (CheckedTextView) convertView.findViewById(R.id.sel);
			viewHolder.tvOrdinamento = (TextView) convertView.findViewById(R.id.tvOrdinamento);
			viewHolder.icona = (TextView) convertView.findViewById(R.id.icona);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are read by position from the stored cursor, which the touch handler also
		// requeries.
		cur.moveToPosition(position);
		viewHolder.tvDescrizione.setText(cur.getString(cur.getColumnIndex("DES_TIPOATTREZZO")));
		viewHolder.iv.setTag(cur.getString(cur.getColumnIndex("_id")));

		String or = cur.getString(cur.getColumnIndex(campoOrdinamento));

		// An order value of "0" means not selected. Otherwise the number is shown, the row is
		// checked and its entry is put back into cv, and ordinamento is raised past it: drawing a
		// row with 4 while the counter is 3 makes it 5.
		if (or.equals("0")) {
			viewHolder.tvOrdinamento.setText("");
			viewHolder.iv.setChecked(false);
		} else {
			viewHolder.tvOrdinamento.setText(or);
			viewHolder.iv.setChecked(true);
			viewHolder.tvDescrizione.setTag(Integer.parseInt(or));
			cv.put(or, viewHolder.iv.getTag().toString());
			if(Integer.parseInt(or) >= ordinamento) {
				ordinamento = Integer.parseInt(or) + 1;
			}
		}

		// Only the "BUILDER" type shows the order number; INVISIBLE still keeps its space in the
		// row.
		if (tipo.equals("BUILDER")) 
			viewHolder.tvOrdinamento.setVisibility(View.VISIBLE);
		else
			viewHolder.tvOrdinamento.setVisibility(View.INVISIBLE);

		final ViewHolder holder = viewHolder;
		viewHolder.iv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on the press, so one tap toggles once; returning false lets the touch
				// continue to the view's own handling.
				if (event.getAction() != MotionEvent.ACTION_DOWN)
					return false;

				CheckedTextView ck = (CheckedTextView) v;
				ck.toggle();

				if (ck.isChecked()) {
					// Scanning every row first makes the new number exceed any stored order, even
					// for rows not yet drawn: stored orders 0, 2 and 5 give 6, and the counter
					// becomes 7 after the update.
					aggiornaOrdinamento();
					holder.tvDescrizione.setTag(ordinamento);
					cv.put(String.valueOf(ordinamento), ck.getTag().toString());
					db.execSQL("UPDATE TIPI_ATTREZZO SET " + campoOrdinamento + " ='" + ordinamento + "' WHERE _id=" + ck.getTag().toString());
					ordinamento++;
				} else {            	
					// The number given to this row was kept in the description's tag, which is the
					// cv key to drop.
					cv.remove(String.valueOf(holder.tvDescrizione.getTag()));
					db.execSQL("UPDATE TIPI_ATTREZZO SET " + campoOrdinamento + " ='0' WHERE _id=" + ck.getTag().toString());
				}

				// Requery reloads the cursor so later getView calls see the new order values.
				cur.requery();

				return false;
			}
		});
		viewHolder.icona.setText(attrezzo.iconaTtf(ctx, cur.getString(cur.getColumnIndex("IND_TIPOATTREZZO"))));
		viewHolder.icona.setTypeface(fontIcone);

		return convertView;
	}
	private void aggiornaOrdinamento() {
		// Moves the shared cursor; getView repositions it before each read.
		for (int i = 0; i < cur.getCount(); i++) {
			cur.moveToPosition(i);
			int n = Integer.parseInt(cur.getString(cur.getColumnIndex(campoOrdinamento)));
			if (n >= ordinamento) {
				ordinamento = n + 1;
			}
		}
	}

	/**
	 * Cached in the row's tag so that recycled rows skip the view lookups.
	 */
	static class ViewHolder {
		TextView tvDescrizione;
		TextView tvOrdinamento;
		CheckedTextView iv;
		TextView icona;
	}

	/**
	 * The adapter-wide flag is separate from the per-row check marks, which follow the order
	 * column.
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void toggle() {
		checked = !checked;
	}
}
