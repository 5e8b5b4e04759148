/*
 * Shows each cursor row of workout diary photos as a list item with a front photo, a back photo
 * and a readable date. newView inflates the row layout and applies the condensed font. bindView
 * stores the row's two image views in fields, then calls recuperaFoto, which reads the FOTO_FRONTE
 * and FOTO_RETRO file paths and decodes them through the content resolver. recuperaFoto depends on
 * those fields, so it must run after bindView has set them.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiariAllenamentiGalleriaAdapter extends CursorAdapter {

	private LayoutInflater li;
	private Context ctx;
	/**
	 * Hold the views of the row being bound at the moment and are replaced on every bindView call,
	 * so they are only valid during that call.
	 */
	private ImageView fotoFronte, fotoRetro;
	private Uri mUri;
	private Bitmap mPhoto;

	public DiariAllenamentiGalleriaAdapter(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		li = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = li.inflate(R.layout.diario_allenamenti_galleria, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		fotoFronte = (ImageView) v.findViewById(R.id.fotoFronte);
		fotoRetro = (ImageView) v.findViewById(R.id.fotoRetro);
		recuperaFoto(c);
		// The raw DATA column value is turned into a display string before it is shown.
		String data = DataFormattata.dataLetterale(c.getString(c.getColumnIndex("DATA")), ctx);
		TextView tvData = (TextView) v.findViewById(R.id.tvData);
		tvData.setText(data);
	}

	/**
	 * Each photo loads in its own try block, so a missing front file still lets the back photo
	 * load. Each view is cleared before loading, so when loading fails the recycled row does not
	 * keep the bitmap it showed before.
	 */
	private void recuperaFoto(Cursor c) {

		// Column values are treated as file paths; Uri.fromFile gives file URIs, which getBitmap
		// opens through the content resolver.
		File f1 = new File(c.getString(c.getColumnIndex("FOTO_FRONTE")));
		File f2 = new File(c.getString(c.getColumnIndex("FOTO_RETRO")));
		mUri = Uri.fromFile(f1);
		Uri mUri2 = Uri.fromFile(f2);
		ContentResolver cr = ctx.getContentResolver();
		fotoFronte.setImageDrawable(null);
		try {
			mPhoto = MediaStore.Images.Media.getBitmap(cr, mUri);
			fotoFronte.setImageBitmap(mPhoto);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		fotoRetro.setImageDrawable(null);
		try {
			mPhoto = MediaStore.Images.Media.getBitmap(cr, mUri2);
			fotoRetro.setImageBitmap(mPhoto);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
