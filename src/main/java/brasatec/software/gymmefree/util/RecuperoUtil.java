/*
 * Turns a recovery day offset into either a traffic-light drawable id or a localized relative-day
 * message. Negative offsets count days ahead, zero is today and positive offsets count days past,
 * as the message mapping shows: -1 is tomorrow and 1 is yesterday.
 */
package brasatec.software.gymmefree.util;

import android.content.Context;

import brasatec.software.gymmefree.R;

public class RecuperoUtil {

    /**
     * Restituisce il semaforo relativo al tempo di recupero tra l'esecuzione degli esercizi dei gruppi muscolari stimolati nell'allenamento corretto
     *
     * @param ggRec tempo di recupero tra gli esercizi dei gruppi muscolari stimolati
     * @return semaforo relativo al tempo di recupero
     */
    public static int semaforo(double ggRec) {
        // Stays -1 only for NaN, since every comparison below is false for it; any other value
        // gives red above zero, yellow at zero and green below.
        int img = -1;
        if (ggRec > 0) {
            img = R.drawable.semaforo_rosso;
        }
        if (ggRec == 0) {
            img = R.drawable.semaforo_giallo;
        }
        if (ggRec < 0) {
            img = R.drawable.semaforo_verde;
        }

        return img;
    }

    public static String warningGgRec(Context mContext, double ggRec) {
        String warningRecupero = "";
        // Truncated magnitude used in the counted messages: -5 gives "5" and 3.7 gives 3.
        int gg = (int) Math.abs(ggRec);
        // Only exact whole values from -2 to 2 match the equality checks, so an input like 1.5
        // returns the empty string; beyond ±2 the counted texts apply, and 2.5 reads as 2 days
        // ago.
        if (ggRec < -2) {
            warningRecupero = mContext.getString(R.string.giorni_da_ora, String.valueOf(gg));
        }
        if (ggRec == -2) {
            warningRecupero = mContext.getString(R.string.dopodomani);
        }
        if (ggRec == -1) {
            warningRecupero = mContext.getString(R.string.domani);
        }
        if (ggRec ==0) {
            warningRecupero = mContext.getString(R.string.oggi);
        }
        if (ggRec == 1) {
            warningRecupero = mContext.getString(R.string.ieri);
        }
        if (ggRec == 2) {
            warningRecupero = mContext.getString(R.string.l_atro_eri);
        }
        if (ggRec > 2) {
            warningRecupero = mContext.getString(R.string.x_giorni_fa, String.valueOf(gg));
        }

        return warningRecupero;
    }

    /**
     * Uses the same day buckets as warningGgRec, prefixed by a phrase chosen by tense and joined
     * with one space: dovrai_allenare for future days, da_allenare for today and dovevi_allenare
     * for past days.
     */
    public static String warningGgRecEsteso(Context mContext, double ggRec) {
        String warningRecupero = "";
        int gg = (int) Math.abs(ggRec);
        if (ggRec < -2) {
            warningRecupero = mContext.getString(R.string.dovrai_allenare) + " " + mContext.getString(R.string.giorni_da_ora, String.valueOf(gg));
        }
        if (ggRec == -2) {
            warningRecupero = mContext.getString(R.string.dovrai_allenare) + " " + mContext.getString(R.string.dopodomani);
        }
        if (ggRec == -1) {
            warningRecupero = mContext.getString(R.string.dovrai_allenare) + " " + mContext.getString(R.string.domani);
        }
        if (ggRec ==0) {
            warningRecupero = mContext.getString(R.string.da_allenare) + " " + mContext.getString(R.string.oggi);
        }
        if (ggRec == 1) {
            warningRecupero = mContext.getString(R.string.dovevi_allenare) + " " + mContext.getString(R.string.ieri);
        }
        if (ggRec == 2) {
            warningRecupero = mContext.getString(R.string.dovevi_allenare) + " " + mContext.getString(R.string.l_atro_eri);
        }
        if (ggRec > 2) {
            warningRecupero = mContext.getString(R.string.dovevi_allenare) + " " + mContext.getString(R.string.x_giorni_fa, String.valueOf(gg));
        }

        return warningRecupero;
    }


}
