package brasatec.software.gymmefree.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import brasatec.software.gymmefree.preferences.Opzioni;

/**
 * Resolves exercise images either from the app's bundled drawables by name or from a file path,
 * and writes them as PNG files in the email export directory so they can be attached.
 */
public class ImmagineEsercizio {

    private Context ctx;
    /**
     * Filled by listeFile. Both arrays always have the same length, and entry i of one pairs with
     * entry i of the other.
     */
    private String[] listaFileImmaginiEsportate;
    private String[] listaRisorseImmaginiDaEsportare;
    private String nomePackage;
	Drawable drwImmagineEsercizio = null;

    public ImmagineEsercizio(Context ctx) {
        this.ctx = ctx;
        nomePackage = this.ctx.getPackageName().toString();
    }

    /**
    * Dato il nome della risorsa di un'immagine, restituisce il drawable da essa rappresentato
    * @param risorsaEsercizio il nome della risorsa o il percorso del file di cui ricavare l'immagine
    * @return l'immagine corrispondente, oppure null se non trovata
    */
    public Drawable immagineEsercizio(String risorsaEsercizio) {
        // Verifica se si tratta di un'immagine predefinita di Gymme
        int idRisorsa = idImmagine(risorsaEsercizio);
        Drawable immagine;
        // A non-zero id means the name matched a bundled drawable; otherwise the string is treated
        // as a file path.
        if (idRisorsa != 0) {
            immagine = ctx.getResources().getDrawable(idRisorsa);
        } else {
            // È un'immagine personale
            File imgFile = new  File(risorsaEsercizio);
            // A missing file gives null rather than an exception, so callers must handle a null
            // drawable.
            if(imgFile.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath(), opts);
                Drawable immagine1 = new BitmapDrawable(ctx.getResources(), risorsaEsercizio);
                immagine = new BitmapDrawable(myBitmap);
            } else {
                immagine = null;
            }
        }
        return immagine;
    }

    /**
     * Data una risorsa di tipo immagine restituisce il suo id, oppure 0 se non è un'immagine predefinita di Gymme
     *
     * @param risorsaEsercizio la risorsa di tipo immagine di cui vogliamo trovare l'id
     * @return l'id della risorsa di tipo immagine
     */
    private int idImmagine(String risorsaEsercizio) {
        int id = 0;
        // getIdentifier returns 0 when nothing matches; a null or empty name skips the lookup and
        // also gives 0.
        String s = nullToString(risorsaEsercizio);
        if (!s.equals("")) {
            id = ctx.getResources().getIdentifier(s, "drawable", nomePackage);
        }
        return id;
    }

    /**
     * Puntamenti ai file da allegare ad Una mail con le immagini relative all'allenamento @idAllenamento
     * @param idAllenamento allenamento di cui esportare le immagini
     * @param db database
     * @return ArryList<Uri> puntamenti alle immagini da allegare all'email
     */
    public ArrayList<Uri> immaginiAllenamentoPerEmail(int idAllenamento, SQLiteDatabase db) {
        File directoryGymmeScreenshots = new File (Environment.getExternalStorageDirectory(), Opzioni.dirGymmeEmailImmagini());
        directoryGymmeScreenshots.mkdirs();

        // Removes files left by an earlier export, so only this workout's images are in the
        // directory.
        cancellaFileEsistenti(directoryGymmeScreenshots);

		ArrayList<Uri> uris = new ArrayList<>();

        File file;
        Uri u;

        // Inserisce in appositi Array la lista dei file da elaborare per l'allenamento in oggetto
        listeFile(idAllenamento, db);

        for (int i=1;i<=listaRisorseImmaginiDaEsportare.length;i++) {
			file = creaFileImmagineDaRisorsa(listaRisorseImmaginiDaEsportare[i-1], listaFileImmaginiEsportate[i-1]);
            if (file == null) {
                continue;
            }
            // Readable by everyone so the receiving mail app can open the file through its file
            // Uri.
            file.setReadable(true, false);
			u = Uri.fromFile(file);
			uris.add(u);
		}

        return uris;
    }

    /**
     * Popola due array: uno con l'elenco delle risorse di tipo immagine da estrarre nel memorizzare in numero pari i corrispettivi
     *  nomi dei file dove salvarle
     * @param idAllenamento allenamento da elaborare per estrarre le immagini
     * @param db databaso
     */
    private void listeFile(int idAllenamento, SQLiteDatabase db) {
        String prgScheda;
        String prgEsercizio;
        String risorsa;
        String desEsercizio;


        Cursor c = db.rawQuery("SELECT PRG_SCHEDA, PRG_ESER, RISORSA, DES_ESER " +
                "FROM ALLENAMENTI_ESERCIZI " +
                "WHERE _id_all = " + idAllenamento + " " +
                "AND RISORSA <> ''" +
                "ORDER BY PRG_SCHEDA, PRG_ESER", null);

        int righe = c.getCount();
        // Sized from the row count. A workout with no image rows leaves both arrays empty, and the
        // caller returns an empty list.
        listaFileImmaginiEsportate = new String[righe];             // Lista dei nomi dei file immagini
        listaRisorseImmaginiDaEsportare = new String[righe];        // Lista dei nomi di risorse da salvare su memoria

        if (righe > 0) {
            c.moveToFirst();
            for (int i = 1; i <= righe; i++) {
                prgScheda = c.getString(c.getColumnIndex("PRG_SCHEDA"));
                prgEsercizio = c.getString(c.getColumnIndex("PRG_ESER"));
                risorsa = c.getString(c.getColumnIndex("RISORSA"));
                // Slashes in the description would act as directory separators in the file name,
                // so both kinds become underscores.
                desEsercizio = c.getString(c.getColumnIndex("DES_ESER")).replace("/","_").replace("\\", "_");

                // Example: sheet 2, exercise 5, "Panca piana" gives "2_5 Panca piana". Ordering by
                // sheet and then exercise keeps the files in workout order.
                listaFileImmaginiEsportate[i-1] = prgScheda + "_" + prgEsercizio + " " + desEsercizio;
                listaRisorseImmaginiDaEsportare[i-1] = risorsa;

                c.moveToNext();
            }
        }
        c.close();
    }

    /**
     * Crea un'immagine leggibile .png data il nome di una risorsa di tipo immagine, scrivendo su EXTERNALSTORAGEDIRECTORY il frame utilizzato per l'esecuzione di un esercizio
     *
     * @param risorsaEsercizio risorsa di tipo immagine da cui ricavare un .png
     * @param nomeFile nome del fule png desiderato
     * @return puntamento al file immagine (file)
     */
    public File creaFileImmagineDaRisorsa(String risorsaEsercizio, String nomeFile) {
        // Estraggo il bitmap della risorsa di tipo immagine
        Bitmap bmp;
        if (idImmagine(risorsaEsercizio)!=0) {
            bmp = BitmapFactory.decodeResource(ctx.getResources(), idImmagine(risorsaEsercizio));
        } else {
            // Names that are not bundled drawables are decoded as file paths.
            bmp = BitmapFactory.decodeFile(risorsaEsercizio);
        }
        if (bmp == null) {
            return null;
        }

        // Creo la directory di default dove scrivere i file immagini da allegare nelle email
        File directoryGymmeScreenshots = new File (Environment.getExternalStorageDirectory(), Opzioni.dirGymmeEmailImmagini());
        directoryGymmeScreenshots.mkdirs();

        // Scrivo su memoria esterna il file png
        File file;
        String dirExportImmagini = Environment.getExternalStorageDirectory().toString() + "/" + Opzioni.dirGymmeEmailImmagini();

        // A file with the same name is overwritten.
        file = new File(dirExportImmagini, nomeFile + ".png");
        try {
            FileOutputStream os = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            // Write errors are logged and no File is returned.
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * Cancella eventuali file esistenti in una directory
     * @param dir directory nella quale cancellare i file
     */
    private void cancellaFileEsistenti(File dir) {
        // Only direct children are deleted. A subdirectory that is not empty stays, because delete
        // fails on it.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    private String nullToString(String s) {
        if (s==null) {
           s ="";
        }
        return s;
    }
}
