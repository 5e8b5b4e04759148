/*
 * Shows one training diary record from the DIARIO_SCHEDA table and lets the user edit it: date,
 * start time and duration, the note, and a front and a back photo. The record arrives as a
 * SchedaDiario in the fragment arguments. onCreateView reads it, binds the views and wires the
 * click handlers. Changes are written back through a writable database that stays open until
 * onDestroy. Photos come from the camera (request codes 0 and 1) or the gallery (2 and 3);
 * onActivityResult stores the path, saves both photo columns and shrinks the file. Two nested
 * dialog fragments edit the date and the time span and call back into this fragment through
 * getTargetFragment.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

public class DiarioAllenamentoF extends ListFragment {

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult; the two camera
	 * codes also tell ruotaFoto which side to rotate, and the two gallery codes do the same for
	 * galleriaFoto.
	 */
	private static final int SCATTO_FRONTE = 0;
	private static final int SCATTO_RETRO = 1;
	private static final int GALLERIA_FRONTE = 2;
	private static final int GALLERIA_RETRO = 3;

	private Context ctx;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	/**
	 * Date driven by the date dialog; it starts at the current time rather than the record's
	 * stored date, and only the dialog's onDateSet changes it.
	 */
	private Calendar data;
	/**
	 * Produces the yyyy-MM-dd text written to the DATA column.
	 */
	private SimpleDateFormat formattaData;

	private View schermata;
	private SchedaDiario schedaDiario;
	private Bundle bundle;

	/**
	 * File URI of the last camera target, set by scattaFoto before the camera starts and read back
	 * in onActivityResult; ruotaFoto also overwrites it.
	 */
	private Uri mUri;
	private Bitmap mPhoto;

	private TextView tvCancella;
	private TextView tvRiscatta;
	private TextView tvGalleria;
	private TextView tvRuota;
	private TextView tvCancellaR;
	private TextView tvRiscattaR;
	private TextView tvGalleriaR;
	private TextView tvRuotaR;
	private TextView tvDurata;
	private TextView tvData;

	private ImageView fotoFronte;
	private ImageView fotoRetro;
	private TextView tvNota;
	private TextView tvKcal;
	private TextView tvWorkTime;

	/**
	 * Scratch calendars filled by the durata dialog; only hour and minute are set, so their date
	 * part stays at the moment the fragment was created.
	 */
	private Calendar oraInizioSessione = Calendar.getInstance();
	private Calendar oraFineSessione = Calendar.getInstance();
	private Calendar durataSessione = Calendar.getInstance();
	private String FORMATO_ORA = "HH:mm";
	/**
	 * Duration display pattern, e.g. 1 h 30 min gives "01h30m"; the durata dialog parses this
	 * exact shape back by splitting on "h" and "m".
	 */
	private String FORMATO_ORA_DES = "HH'h'mm'm'";
	private ImageView btData;
	private ImageView btDurata;

	/**
	 * Target file name chosen in galleriaFoto and used later by copiaRiduciImmagine when the
	 * gallery result arrives, so a gallery pick has to start in galleriaFoto.
	 */
	private String nomeFileDaGalleria;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.diario_allenamento, container, false);
		// bundle and init both have to run before initVal, which reads schedaDiario as well as the
		// views and ctx that init sets up.
		bundle();
		init(v);
		initVal();
		return v;
	}

	private void bundle() {
		bundle = getArguments();
		// The arguments must hold a SchedaDiario under "datiSchedaDiario"; newInstance sets none,
		// so the caller has to supply them or this line throws.
		schedaDiario = (SchedaDiario) bundle.getSerializable("datiSchedaDiario");
	}

	// *********************************************************************************************
	private void init(View v) {
		setHasOptionsMenu(true);
		// The application context is used for fonts, the database and toasts, so none of them hold
		// on to the activity.
		ctx = getActivity().getApplicationContext();
		schermata = v.findViewById(R.id.llMaschera);
		Util.impostaFont(ctx, schermata, Util.fontRobotoCond(ctx));
		sqliteHelper = new GymmeDB(ctx);
		// Opened once here and shared by every query in the fragment until onDestroy closes it.
		db = sqliteHelper.getWritableDatabase();
		data = Calendar.getInstance();
		formattaData = new SimpleDateFormat("yyyy-MM-dd");

		fotoFronte = (ImageView) v.findViewById(R.id.fotoFronte);
		fotoRetro = (ImageView) v.findViewById(R.id.fotoRetro);

		tvWorkTime = (TextView) v.findViewById(R.id.tvWorkTime);
		tvCancella = (TextView) v.findViewById(R.id.tvCancella);
		tvCancella.setTypeface(Util.fontIcone(ctx));

		tvRiscatta = (TextView) v.findViewById(R.id.tvRiscatta);
		tvRiscatta.setTypeface(Util.fontIcone(ctx));

		tvGalleria = (TextView) v.findViewById(R.id.tvGalleria);
		tvGalleria.setTypeface(Util.fontIcone(ctx));

		tvRuota = (TextView) v.findViewById(R.id.tvRuota);
		tvRuota.setTypeface(Util.fontIcone(ctx));

		tvCancellaR = (TextView) v.findViewById(R.id.tvCancellaR);
		tvCancellaR.setTypeface(Util.fontIcone(ctx));

		tvRiscattaR = (TextView) v.findViewById(R.id.tvRiscattaR);
		tvRiscattaR.setTypeface(Util.fontIcone(ctx));

		tvGalleriaR = (TextView) v.findViewById(R.id.tvGalleriaR);
		tvGalleriaR.setTypeface(Util.fontIcone(ctx));

		tvRuotaR = (TextView) v.findViewById(R.id.tvRuotaR);
		tvRuotaR.setTypeface(Util.fontIcone(ctx));

		tvDurata = (TextView) v.findViewById(R.id.tvDurata);
		tvData = (TextView) v.findViewById(R.id.tvData);

		tvKcal = (TextView) v.findViewById(R.id.tvKcal);
		tvNota = (TextView) v.findViewById(R.id.tvNota);

		btData = (ImageView) v.findViewById(R.id.btData);
		btDurata = (ImageView) v.findViewById(R.id.btDurata);
	}

	// *********************************************************************************************
	private void initVal() {
		// Fills the views from the record as it came in the arguments; onResume later reloads
		// schedaDiario from the database but does not refresh these views.
		tvData.setText(DataFormattata.dataLocale(schedaDiario.getDATA(), ctx));
		tvDurata.setText(schedaDiario.getORA_INIZIO() + " > " + schedaDiario.getORA_FINE() + " - "
				+ schedaDiario.getTMP_DURATA_EFFETTIVA_DES());
		// Locale.ENGLISH forces a dot as the decimal separator whatever the device language, e.g.
		// 87.26 shows as "87.3".
		tvKcal.setText(String.format(Locale.ENGLISH, "%.1f", schedaDiario.getKCAL_SCHEDA()));
		tvWorkTime.setText(FormattaMinuti.formattaWorktime(schedaDiario.getWORKTIME()));
		recuperaFoto();
		tvNota.setText(schedaDiario.getNOTA());

		tvCancella.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eliminaF(v);
			}
		});
		tvRiscatta.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				riscattaF(v);
			}
		});
		tvGalleria.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				galleriaF(v);

			}
		});
		tvRuota.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The camera request code doubles as the side selector for rotation.
					ruotaFoto(SCATTO_FRONTE);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		tvCancellaR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eliminaR(v);
			}
		});
		tvRiscattaR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				riscattaR(v);
			}
		});
		tvGalleriaR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				galleriaR(v);

			}
		});
		tvRuotaR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ruotaFoto(SCATTO_RETRO);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		fotoFronte.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fotoFronte();
			}
		});
		fotoRetro.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fotoRetro();
			}
		});
		tvData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// newInstance is an instance method, so a throwaway instance produces the dialog;
				// the target fragment lets the dialog read and write this fragment's fields.
				data d = new data().newInstance();
				d.setTargetFragment(DiarioAllenamentoF.this, 0);
				d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
				d.setCancelable(true);
				d.show(getFragmentManager(), "DATA");
			}
		});
		// The calendar icon opens the same date dialog as tapping the date label.
		btData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				data d = new data().newInstance();
				d.setTargetFragment(DiarioAllenamentoF.this, 0);
				d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
				d.setCancelable(true);
				d.show(getFragmentManager(), "DATA");
			}
		});
		tvDurata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The duration dialog is opened the same way and uses the same "DATA" tag as the
				// date dialog.
				durata d = new durata().newInstance();
				d.setTargetFragment(DiarioAllenamentoF.this, 0);
				d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
				d.setCancelable(true);
				d.show(getFragmentManager(), "DATA");
			}
		});
		btDurata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				durata d = new durata().newInstance();
				d.setTargetFragment(DiarioAllenamentoF.this, 0);
				d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
				d.setCancelable(true);
				d.show(getFragmentManager(), "DATA");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the record by PRG_DIARIO whenever the fragment resumes, for example after the
		// camera, gallery or free-fields screens. The result of moveToFirst is not checked, so the
		// row has to exist.
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE PRG_DIARIO = '" + schedaDiario.getPRG_DIARIO() + "'", null);
		c.moveToFirst();
		schedaDiario.val(c);
		c.close();
	}

	// *********************************************************************************************
	private void aggiornaCampoData() {
		// Stores the picked date in the yyyy-MM-dd form used by the table; the label gets the
		// localized form instead.
		String DATA_SQL = formattaData.format(data.getTime());
		tvData.setText(DataFormattata.dataLocale(DATA_SQL, ctx));
		schedaDiario.setDATA(DATA_SQL);
	}

	private void salvaDataDiario() {
		// Writes only the DATA column, keyed by PRG_DIARIO; the date dialog calls it right after
		// aggiornaCampoData.
		db.execSQL("UPDATE DIARIO_SCHEDA SET DATA = '" + schedaDiario.getDATA() + "' WHERE PRG_DIARIO ='" + schedaDiario.getPRG_DIARIO() + "'");
	}

	// *********************************************************************************************
	private void fotoFronte() {
		// With no stored path, a tap on the thumbnail starts the camera; otherwise the stored file
		// opens in an external viewer as a JPEG.
		if (schedaDiario.getFOTO_FRONTE() == null || schedaDiario.getFOTO_FRONTE().equals("")) {
			scattaFoto(SCATTO_FRONTE);
		} else {
			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_VIEW);
			File f = new File(schedaDiario.getFOTO_FRONTE());
			i.setDataAndType(Uri.fromFile(f), "image/jpeg");
			startActivity(i);
		}
	}

	// *********************************************************************************************
	private void fotoRetro() {
		// Same as fotoFronte, for the back photo.
		if (schedaDiario.getFOTO_RETRO() == null || schedaDiario.getFOTO_RETRO().equals("")) {
			scattaFoto(SCATTO_RETRO);
		} else {
			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_VIEW);
			File f = new File(schedaDiario.getFOTO_RETRO());
			i.setDataAndType(Uri.fromFile(f), "image/jpeg");
			startActivity(i);
		}
	}

	// *********************************************************************************************
	private void recuperaFoto() {
		// recupero foto fronte
		File f1 = new File(Util.nullToString(schedaDiario.getFOTO_FRONTE()));
		// recupero foto retro
		File f2 = new File(Util.nullToString(schedaDiario.getFOTO_RETRO()));
		Drawable immagine;
		// A path with no file behind it clears the thumbnail, because the drawable is set to null.
		if (f1.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Default options, so the file is decoded at full size; camera and gallery results are
			// shrunk on disk first by ridimensiona.
			Bitmap myBitmap = BitmapFactory.decodeFile(f1.getPath(), opts);
			immagine = new BitmapDrawable(myBitmap);
		} else {
			immagine = null;
		}
		fotoFronte.setImageDrawable(immagine);
		if (f2.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			Bitmap myBitmap = BitmapFactory.decodeFile(f2.getPath(), opts);
			immagine = new BitmapDrawable(myBitmap);
		} else {
			immagine = null;
		}
		fotoRetro.setImageDrawable(immagine);
	}

	// *********************************************************************************************
	private void scattaFoto(int lato) {
		// The camera app writes the shot directly to the file passed in EXTRA_OUTPUT.
		Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
		String nomeLato;
		if (lato == SCATTO_FRONTE) {
			nomeLato = getString(R.string.fronte);
		} else {
			nomeLato = getString(R.string.retro);
		}
		File sd = Environment.getExternalStorageDirectory();
		String dirGymme = "Gymme/LOGS_IMG";
		// If external storage is not writable, the user only gets a toast and no camera starts.
		if (sd.canWrite()) {
			File directoryGymme = new File(sd, dirGymme);
			directoryGymme.mkdirs();
			// The name is built from DATA, _id and the side, so a retake overwrites the earlier
			// shot of that side. The name is fixed when the photo is taken; a later date change
			// does not rename the file.
			String nomeFile = schedaDiario.getDATA() + "_" + schedaDiario.get_id() + "_" + nomeLato + ".jpg";
			File f = new File(sd + "//" + dirGymme, nomeFile);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			// onActivityResult reads the photo back from this URI, not from the result intent.
			mUri = Uri.fromFile(f);

			// The side code is used as the request code, so onActivityResult knows which thumbnail
			// and column to update.
			startActivityForResult(i, lato);
		} else {
			Toast.makeText(getActivity().getBaseContext(), getString(R.string.sd_non_accessibile), Toast.LENGTH_LONG).show();
		}
	}

	// *********************************************************************************************
	private void galleriaFoto(int lato) {
		String nomeLato;
		if (lato == GALLERIA_FRONTE) {
			nomeLato = getString(R.string.fronte);
		} else {
			nomeLato = getString(R.string.retro);
		}
		File sd = Environment.getExternalStorageDirectory();
		String dirGymme = "Gymme/LOGS_IMG";
		if (sd.canWrite()) {
			File directoryGymme = new File(sd, dirGymme);
			directoryGymme.mkdirs();
			// The name is kept in a field because the copy happens only when the chooser returns.
			nomeFileDaGalleria = "";
			nomeFileDaGalleria = schedaDiario.getDATA() + "_" + schedaDiario.get_id() + "_" + nomeLato + ".jpg";
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The request code is 2 or 3, which selects the side in onActivityResult.
			startActivityForResult(Intent.createChooser(intent, getString(R.string.scegli_immagine)), lato);
		} else {
			Toast.makeText(getActivity().getBaseContext(), getString(R.string.sd_non_accessibile), Toast.LENGTH_LONG).show();
		}

	}

	// *********************************************************************************************
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SCATTO_FRONTE:
				// Notifies observers of the file URI that its content changed, before the bitmap
				// is read back.
				getActivity().getContentResolver().notifyChange(mUri, null);
				ContentResolver cr = getActivity().getContentResolver();
				try {
					// The full-size bitmap goes into the thumbnail; the file is shrunk only
					// afterwards, so the smaller version appears on the next recuperaFoto.
					mPhoto = MediaStore.Images.Media.getBitmap(cr, mUri);
					fotoFronte.setImageBitmap(mPhoto);
					// Path first, then the database row, then the shrink. An exception before this
					// line shows its message and leaves the record unchanged.
					schedaDiario.setFOTO_FRONTE(mUri.getPath());
					salvaFoto();
					ridimensiona(schedaDiario.getFOTO_FRONTE());
				} catch (Exception e) {
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case SCATTO_RETRO:
				getActivity().getContentResolver().notifyChange(mUri, null);
				ContentResolver cr2 = getActivity().getContentResolver();
				try {
					mPhoto = MediaStore.Images.Media.getBitmap(cr2, mUri);
					fotoRetro.setImageBitmap(mPhoto);
					schedaDiario.setFOTO_RETRO(mUri.getPath());
					salvaFoto();
					ridimensiona(schedaDiario.getFOTO_RETRO());
				} catch (Exception e) {
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case GALLERIA_FRONTE:
				// The picked content URI is turned into a filesystem path through the MediaStore
				// DATA column.
				Uri uriImmagineSelezionataF = data.getData();
				String percorsoImmagineF = getPath(uriImmagineSelezionataF);
				// If no cursor comes back, getPath returns null and nothing is changed.
				if (percorsoImmagineF != null) {
					// Copies the pick into the app's image folder under nomeFileDaGalleria and
					// shrinks the copy. If no copy file results, the original path is stored
					// instead.
					File copiaF = copiaRiduciImmagine(percorsoImmagineF);
					// aggiorno il percorso dell'immagine
					schedaDiario.setFOTO_FRONTE(copiaF != null && copiaF.isFile() ? copiaF.getPath() : percorsoImmagineF);
					// salvataggio su database
					salvaFoto();
					// assegno l'immagine all'imageView
					recuperaFoto();

				}
				break;
			case GALLERIA_RETRO:
				Uri uriImmagineSelezionataR = data.getData();
				String percorsoImmagineR = getPath(uriImmagineSelezionataR);
				if (percorsoImmagineR != null) {
					// Same flow as the front side, for the back photo.
					File copiaR = copiaRiduciImmagine(percorsoImmagineR);
					// aggiorno il percorso dell'immagine
					schedaDiario.setFOTO_RETRO(copiaR != null && copiaR.isFile() ? copiaR.getPath() : percorsoImmagineR);
					// salvataggio su database
					salvaFoto();
					// assegno l'immagine all'imageView
					recuperaFoto();
				}
				break;
			}
		}
	}

	// *********************************************************************************************
	private File copiaRiduciImmagine(String foto) {
		// Returns null when storage is not writable. After an exception it may return a File that
		// was never written, which is why the caller checks isFile.
		File immCopiata = null;
		try {
			File sd = Environment.getExternalStorageDirectory();
			if (sd.canWrite()) {
				String dirImmEser = "Gymme/LOGS_IMG";
				File directoryGymme = new File(sd, dirImmEser);
				directoryGymme.mkdirs();
				File immOriginale = new File(foto);
				immCopiata = new File(sd + "//" + dirImmEser, nomeFileDaGalleria);
				// Any earlier copy for this record and side is removed so the new pick replaces
				// it.
				if (immCopiata.exists()) {
					immCopiata.delete();
				}
				Util.copiaFile(immOriginale, immCopiata);
				// Only the copy is shrunk; the gallery original is left untouched.
				ridimensiona(immCopiata.getPath().toString());
			}
		} catch (Exception e) {
			Toast.makeText(ctx, getString(R.string.sd_non_accessibile) + " " + e.toString(), Toast.LENGTH_LONG).show();
		}
		return immCopiata;
	}

	// *********************************************************************************************
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor to the activity, so it is not closed here. An empty
		// cursor would make getString throw after moveToFirst.
		Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		return null;
	}

	// *********************************************************************************************
	private void salvaFoto() {
		// Both columns are always written together, so saving one side also rewrites the other
		// with its value in memory. The row is keyed by _id, while the date and note updates use
		// PRG_DIARIO.
		ContentValues cv = new ContentValues();
		cv.put("FOTO_FRONTE", schedaDiario.getFOTO_FRONTE());
		cv.put("FOTO_RETRO", schedaDiario.getFOTO_RETRO());
		db.update("DIARIO_SCHEDA", cv, "_id = " + schedaDiario.get_id(), null);
	}

	// *********************************************************************************************
	private void riscattaF(View view) {
		scattaFoto(SCATTO_FRONTE);
	}

	protected void galleriaF(View v) {
		galleriaFoto(GALLERIA_FRONTE);
	}

	// *********************************************************************************************
	private void riscattaR(View view) {
		scattaFoto(SCATTO_RETRO);
	}

	protected void galleriaR(View v) {
		galleriaFoto(GALLERIA_RETRO);
	}

	// *********************************************************************************************
	private void eliminaF(View view) {
		// Only the stored path is cleared. The image file stays on disk, and the thumbnail keeps
		// its picture until recuperaFoto runs again.
		schedaDiario.setFOTO_FRONTE("");
		salvaFoto();
	}

	// *********************************************************************************************
	private void eliminaR(View view) {
		schedaDiario.setFOTO_RETRO("");
		salvaFoto();
	}

	// *********************************************************************************************
	private void ruotaFoto(int lato) throws FileNotFoundException, IOException {
		String nomeFile;
		if (lato == SCATTO_FRONTE) {
			nomeFile = schedaDiario.getFOTO_FRONTE();
		} else {
			nomeFile = schedaDiario.getFOTO_RETRO();
		}
		// Does nothing when no photo is stored for that side.
		if (nomeFile != null && !nomeFile.equals("")) {
			File f = new File(nomeFile);
			mUri = Uri.fromFile(f);
			ctx.getContentResolver().notifyChange(mUri, null);
			ContentResolver cr = getActivity().getContentResolver();
			mPhoto = MediaStore.Images.Media.getBitmap(cr, mUri);
			if (mPhoto != null) {
				Matrix matrix = new Matrix();
				// Each tap turns the image another quarter clockwise and swaps its sides, e.g.
				// 210x280 becomes 280x210.
				matrix.postRotate(90);
				mPhoto = Bitmap.createBitmap(mPhoto, 0, 0, mPhoto.getWidth(), mPhoto.getHeight(), matrix, true);
				try {
					FileOutputStream fOut = new FileOutputStream(f);
					// The file is overwritten in place at JPEG quality 50, so each rotation
					// recompresses it. Write errors are ignored and the thumbnail still shows the
					// rotated bitmap.
					mPhoto.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
					fOut.flush();
					fOut.close();
				} catch (Exception e) {

				}

				if (lato == SCATTO_FRONTE) {
					fotoFronte.setImageBitmap(mPhoto);
				} else {
					fotoRetro.setImageBitmap(mPhoto);
				}
			}
		}
	}

	// *********************************************************************************************
	// Static, so the framework can recreate it after a rotation; it reaches the diary fragment
	// through getTargetFragment.
	public static class data extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		public data newInstance() {
			return new data();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DiarioAllenamentoF f = (DiarioAllenamentoF) getTargetFragment();
			// The picker opens on the fragment's data calendar, which is today until a previous
			// pick moved it.
			return new DatePickerDialog(getActivity(), this, f.data.get(Calendar.YEAR), f.data.get(Calendar.MONTH), f.data.get(Calendar.DAY_OF_MONTH));
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			DiarioAllenamentoF f = (DiarioAllenamentoF) getTargetFragment();
			// DatePickerDialog gives a 0-based month, the same base as Calendar.MONTH, so it is
			// set unchanged.
			f.data.set(Calendar.YEAR, year);
			f.data.set(Calendar.MONTH, month);
			f.data.set(Calendar.DAY_OF_MONTH, day);
			// Updates the label and record first, then writes DATA using the value just set.
			f.aggiornaCampoData();
			f.salvaDataDiario();
		}
	}

	// *********************************************************************************************
	public static class durata extends DialogFragment {

		public durata newInstance() {
			return new durata();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final DiarioAllenamentoF f = (DiarioAllenamentoF) getTargetFragment();
			View v = inflater.inflate(R.layout.dialogo_durata_diario_edit, container, false);
			Util.impostaFont(getActivity(), v, Util.fontRobotoCond(f.ctx));
			Dialog myDialog = getDialog();
			myDialog.setTitle(f.ctx.getString(R.string.modifica));
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			TextView tvIconaOk = (TextView) v.findViewById(R.id.tvIconaOk);
			tvIconaOk.setTypeface(Util.fontIcone(f.ctx));
			TextView tvIconaAnnulla = (TextView) v.findViewById(R.id.tvIconaAnnulla);
			tvIconaAnnulla.setTypeface(Util.fontIcone(f.ctx));

			final TimePicker tpOraInizio = (TimePicker) v.findViewById(R.id.tpOraInizio);
			tpOraInizio.setIs24HourView(true);
			// ORA_INIZIO must be "HH:mm", e.g. "18:05" gives hour 18 and minute 5; any other shape
			// throws NumberFormatException here.
			String[] oraIni = f.schedaDiario.getORA_INIZIO().split(":");
			tpOraInizio.setCurrentHour(Integer.parseInt(oraIni[0]));
			tpOraInizio.setCurrentMinute(Integer.parseInt(oraIni[1]));

			final TimePicker tpDurata = (TimePicker) v.findViewById(R.id.tpDurata);
			tpDurata.setIs24HourView(true);
			// Parses the duration text. For "01h30m", splitting on "h" gives ["01", "30m"], so the
			// hour is 1 and the minute is 30. For "45m" there is no "h", so the length is 1, the
			// hour is 0 and the minute is 45.
			String[] dur = f.schedaDiario.getTMP_DURATA_EFFETTIVA_DES().split("h");
			if (dur.length == 1) {
				String[] dur2 = f.schedaDiario.getTMP_DURATA_EFFETTIVA_DES().split("m");
				tpDurata.setCurrentHour(0);
				tpDurata.setCurrentMinute(Integer.parseInt(dur2[0]));
			} else {
				tpDurata.setCurrentHour(Integer.parseInt(dur[0]));
				String dur2[] = dur[1].split("m");
				tpDurata.setCurrentMinute(Integer.parseInt(dur2[0]));
			}

			View llSalva = v.findViewById(R.id.llSalva);
			llSalva.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {

					f.oraInizioSessione.set(Calendar.HOUR_OF_DAY, tpOraInizio.getCurrentHour());
					f.oraInizioSessione.set(Calendar.MINUTE, tpOraInizio.getCurrentMinute());

					// End time is start plus duration, field by field. For 18:50 plus 1:30 the
					// fields are set to hour 19 and minute 80, and the lenient Calendar rolls that
					// to 20:20. An hour past 23 rolls into the next day, so 23:00 plus 2:00 shows
					// as 01:00.
					f.oraFineSessione.set(Calendar.HOUR_OF_DAY, (tpOraInizio.getCurrentHour() + tpDurata.getCurrentHour()));
					f.oraFineSessione.set(Calendar.MINUTE, (tpOraInizio.getCurrentMinute() + tpDurata.getCurrentMinute()));

					// The duration is stored as a time of day, so the picker limits it to 23h59m.
					f.durataSessione.set(Calendar.HOUR_OF_DAY, tpDurata.getCurrentHour());
					f.durataSessione.set(Calendar.MINUTE, tpDurata.getCurrentMinute());

					// Persists the new values and refreshes the label, then closes the dialog.
					f.aggiornaDurataMoficata(f.oraInizioSessione, f.oraFineSessione, f.durataSessione);
					dismiss();
				}
			});
			View llAnnulla = v.findViewById(R.id.llAnnulla);
			llAnnulla.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}

			});
			return v;
		}
	}

	// *********************************************************************************************
	private void aggiornaDurataMoficata(Calendar ini, Calendar fine, Calendar durata) {
		// Formats start and end as HH:mm and the duration as e.g. "01h30m", then updates the label
		// and writes all three columns keyed by _id.
		SimpleDateFormat formattaOra = new SimpleDateFormat(FORMATO_ORA);
		SimpleDateFormat formattaOraDes = new SimpleDateFormat(FORMATO_ORA_DES);
		schedaDiario.setORA_INIZIO(formattaOra.format(ini.getTime()).toString());
		schedaDiario.setORA_FINE(formattaOra.format(fine.getTime()).toString());
		schedaDiario.setTMP_DURATA_EFFETTIVA_DES(formattaOraDes.format(durata.getTime()).toString());
		tvDurata.setText(schedaDiario.getORA_INIZIO() + " > " + schedaDiario.getORA_FINE() + " - " + schedaDiario.getTMP_DURATA_EFFETTIVA_DES());
		db.execSQL("UPDATE DIARIO_SCHEDA SET ORA_INIZIO = '" + schedaDiario.getORA_INIZIO() + "', ORA_FINE ='" + schedaDiario.getORA_FINE() + "' , "
				+ "TMP_DURATA_EFFETTIVA_DES ='" + schedaDiario.getTMP_DURATA_EFFETTIVA_DES() + "' WHERE " + "_id = " + schedaDiario.get_id());
	}

	// *********************************************************************************************
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Two menu resources are merged into one action bar: free fields and screenshot sharing.
		inflater.inflate(R.menu.campi_liberi_ab, menu);
		inflater.inflate(R.menu.condividi, menu);
	}

	// *********************************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean selezioneEseguita = true;
		switch (item.getItemId()) {
		case R.id.campi_liberi:
			campiLiberi();
			break;
		case R.id.invia_screenshot:
			// Shares a capture of the layout root, tagged with this class name.
			Util.condividiScreenshot(schermata, this.getClass().toString(), ctx);
			break;
		default:
			selezioneEseguita = super.onOptionsItemSelected(item);
			break;
		}
		return selezioneEseguita;
	}

	// *********************************************************************************************
	private void campiLiberi() {
		// The free-fields screen receives the table name and the record's _id.
		Intent n = new Intent(ctx, CampiLiberiVal.class);
		n.putExtra("tipo", "DIARIO_SCHEDA");
		n.putExtra("id", schedaDiario.get_id());
		startActivity(n);
	}

	// *********************************************************************************************
	@Override
	public void onDestroy() {
		super.onDestroy();
		// salva needs the database, so it runs before the close. The note is written only here, so
		// edits to it are saved only when the fragment is destroyed.
		salva();
		db.close();
		sqliteHelper.close();
	}

	// *********************************************************************************************
	private void salva() {
		// Bound parameters; PRG_DIARIO is passed as its string form.
		db.execSQL("UPDATE DIARIO_SCHEDA SET NOTA = ? WHERE PRG_DIARIO = ?",
				new Object[] { tvNota.getText().toString(), String.valueOf(schedaDiario.getPRG_DIARIO()) });
	}
	
	/**
	 * Sets no arguments; the caller must add a "datiSchedaDiario" bundle before the fragment is
	 * shown, or bundle() fails.
	 */
	public static DiarioAllenamentoF newInstance() {
		DiarioAllenamentoF f = new DiarioAllenamentoF();
		return f;
	}
	
	private void ridimensiona(String fileFoto){
		File imgFile = new  File(fileFoto);
		if(imgFile.exists()){
		    BitmapFactory.Options opts = new BitmapFactory.Options();
            // The file is decoded at full size before scaling.
            Bitmap imgRidimensionata = BitmapFactory.decodeFile(imgFile.getPath(), opts);
            // fattore di scala per portare la larghezza a 210 pixel
            double molt = (double) imgRidimensionata.getWidth() / 210;
            // The aspect ratio is kept. For example, 420x560 gives a factor of 2.0 and a result of
            // 210x280; a narrower image is enlarged, e.g. 105 wide gives a factor of 0.5 and a
            // width of 210.
            imgRidimensionata = Bitmap.createScaledBitmap(imgRidimensionata, (int) (imgRidimensionata.getWidth()/molt), (int) (imgRidimensionata.getHeight()/molt), true);
            // The old file is deleted and the same path is rewritten as JPEG at quality 90.
            imgFile.delete();
            try{
            	FileOutputStream out = new FileOutputStream(imgFile);
            	imgRidimensionata.compress(Bitmap.CompressFormat.JPEG, 90, out);
            	out.flush();
            	out.close();
            }catch (Exception e){
            	
            }
		}

		
	}
}
