/*
 * Builds a month grid of day cells and marks days that have activities with up to four icons. The
 * constructor keeps the passed Calendar as the displayed month and moves it to day 1, after
 * cloning it into selectedDate so the caller's day survives for highlighting. refreshDays then
 * fills days with leading blanks and day numbers. Callers supply, through setItems, the
 * zero-padded days that have activities and, through setDatiAtt, the count for each such day.
 * getView combines both with the month to choose which icons to show and gets each picture from
 * DatiCalendarioAttivita.
 */
package brasatec.software.gymmefree.calendario;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import brasatec.software.gymmefree.R;

/**
 * Manage calendar events in an Array.
 */

public class AdapterCalendarioAttivita extends BaseAdapter {
    /**
     * Offset used by refreshDays' grid arithmetic, which lays days out in columns from Monday to
     * Sunday.
     */
    static final int FIRST_DAY_OF_WEEK = 1;
    private Context mContext;

    private DatiCalendarioAttivita datiCalendarioAttivita;

    private int numAttivita = 0;

    private ContentValues cvDati;

    private java.util.Calendar month;
    private java.util.Calendar selectedDate;
    /**
     * Grid cells: "" for leading padding, otherwise the unpadded day number; its length is what
     * getCount reports.
     */
    public String[] days;

    private ArrayList<String> items;
    private int idUtente;

    /**
     * Costruttore
     *
     * @param c            contesto
     * @param monthCalendar calendario del mese
     * @param idUte        idUte
     */

    public AdapterCalendarioAttivita(Context c, java.util.Calendar monthCalendar, int idUte) {

        month = monthCalendar;
        // The clone is taken before month is moved to day 1, so selectedDate keeps the caller's
        // day of month.
        selectedDate = (java.util.Calendar) monthCalendar.clone();
        mContext = c;

        idUtente = idUte;

        month.set(java.util.Calendar.DAY_OF_MONTH, 1);

        // items must exist before refreshDays runs, because refreshDays clears it.
        this.items = new ArrayList<String>();
        datiCalendarioAttivita = new DatiCalendarioAttivita(mContext, idUtente);
        refreshDays();
    }

    /**
     * Carica l'array items con le attività nel mese selezionato
     *
     * @param items attività
     */

    public void setItems(ArrayList<String> items) {

        // Pads the passed list in place, turning "5" into "05" so entries match the padded day
        // keys built in getView; that same list object is then stored, not copied.
        for (int i = 0; i != items.size(); i++) {

            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    /**
     * Imposta il numero di attività per ciascun giorno del mese selezionato
     *
     * @param cv dati attività
     */

    public void setDatiAtt(ContentValues cv) {
        // Keys must be the same zero-padded day strings as items; getView calls getAsInteger for
        // every day found in items, and a missing key returns null, which fails when unboxed into
        // the int field.
        cvDati = cv;
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Prepara la cella del giorno con le icone delle attività
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // Inflates only when there is no recycled cell; the steps below reset text, background and
        // icons, so a reused cell shows the current day.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendario_attivita_item, null);
        }
        TextView dayView = (TextView) v.findViewById(R.id.date);
        // Padding cells get no click or focus and the plain background.
        if (days[position].equals("")) {
            dayView.setClickable(false);
            dayView.setFocusable(false);
            v.setBackgroundResource(R.drawable.calendario_item);

        } else {
            //controlla se la data è quella selezionata, nel qual caso è evidenziata

            if (month.get(java.util.Calendar.YEAR) == selectedDate.get(java.util.Calendar.YEAR)
                    && month.get(java.util.Calendar.MONTH) == selectedDate
                    .get(java.util.Calendar.MONTH)
                    && days[position].equals("" + selectedDate.get(java.util.Calendar.DAY_OF_MONTH))) {

                // A cell is highlighted only when the grid's year and month equal selectedDate's
                // and the unpadded cell text, such as "7", equals the selected day of month.
                v.setBackgroundResource(R.drawable.item_background_focused);
            } else {
                v.setBackgroundResource(R.drawable.calendario_item);
            }

        }
        dayView.setText(days[position]);
        String date = days[position];
        // Day and month are zero-padded so the lookup key and the date string share one form: day
        // "7" becomes "07", and Calendar.MONTH 2 (zero-based, March) becomes "03", giving
        // "<year>-03-07" for imgAttivita.
        if (date.length() == 1) {
            date = "0" + date;
        }
        String monthStr = "" + (month.get(java.util.Calendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        TextView tvTestoDialogo = (TextView) v.findViewById(R.id.tvTestoDialogo);
        tvTestoDialogo.setVisibility(View.GONE);
        ImageView ivImmagine1 = (ImageView) v.findViewById(R.id.ivImmagine1);
        ImageView ivImmagine2 = (ImageView) v.findViewById(R.id.ivImmagine2);
        ImageView ivImmagine3 = (ImageView) v.findViewById(R.id.ivImmagine3);
        ImageView ivImmagine4 = (ImageView) v.findViewById(R.id.ivImmagine4);
        // Padding cells have date "" and, like days absent from items, get all four icons hidden.
        if (date.length() > 0 && items != null) {

            if (items.contains(date)) {
                numAttivita = cvDati.getAsInteger(date);
                String dataAttivita = month.get(java.util.Calendar.YEAR) + "-"
                        + monthStr + "-"
                        + date;
                // Counts of 1 to 3 show that many icons and hide the rest; the >= 4 branch shows
                // exactly four, so a day with 6 activities still shows only icons 1 to 4.
                if (numAttivita == 1) {
                    ivImmagine1.setVisibility(View.VISIBLE);
                    ivImmagine1.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 1));
                    ivImmagine2.setVisibility(View.INVISIBLE);
                    ivImmagine3.setVisibility(View.INVISIBLE);
                    ivImmagine4.setVisibility(View.INVISIBLE);
                }

                if (numAttivita == 2) {
                    ivImmagine1.setVisibility(View.VISIBLE);
                    ivImmagine1.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 1));
                    ivImmagine2.setVisibility(View.VISIBLE);
                    ivImmagine2.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 2));
                    ivImmagine3.setVisibility(View.INVISIBLE);
                    ivImmagine4.setVisibility(View.INVISIBLE);
                }

                if (numAttivita == 3) {
                    ivImmagine1.setVisibility(View.VISIBLE);
                    ivImmagine1.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 1));
                    ivImmagine2.setVisibility(View.VISIBLE);
                    ivImmagine2.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 2));
                    ivImmagine3.setVisibility(View.VISIBLE);
                    ivImmagine3.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 3));
                    ivImmagine4.setVisibility(View.INVISIBLE);
                }

                if (numAttivita >= 4) {
                    ivImmagine1.setVisibility(View.VISIBLE);
                    ivImmagine1.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 1));
                    ivImmagine2.setVisibility(View.VISIBLE);
                    ivImmagine2.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 2));
                    ivImmagine3.setVisibility(View.VISIBLE);
                    ivImmagine3.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 3));
                    ivImmagine4.setVisibility(View.VISIBLE);
                    ivImmagine4.setImageDrawable(datiCalendarioAttivita.imgAttivita(dataAttivita, 4));
                }

            } else {
                ivImmagine1.setVisibility(View.INVISIBLE);
                ivImmagine2.setVisibility(View.INVISIBLE);
                ivImmagine3.setVisibility(View.INVISIBLE);
                ivImmagine4.setVisibility(View.INVISIBLE);
            }
        } else {
            ivImmagine1.setVisibility(View.INVISIBLE);
            ivImmagine2.setVisibility(View.INVISIBLE);
            ivImmagine3.setVisibility(View.INVISIBLE);
            ivImmagine4.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Ricalcola i giorni del mese corrente, con le celle vuote iniziali
     */

    public void refreshDays() {
        // Clears the list last given to setItems, since that same object is stored, so the
        // activity markers disappear until setItems is called again.
        items.clear();
        int lastDay = month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK of the 1st runs from 1 for Sunday to 7 for Saturday.
        int firstDay = month.get(java.util.Calendar.DAY_OF_WEEK);
        // A Sunday start needs six blanks: the length is lastDay + 6, so a 31-day month gets 37
        // cells with day 1 at index 6.
        if (firstDay == 1) {
            days = new String[lastDay + (FIRST_DAY_OF_WEEK * 6)];
        } else {
            // Any other start needs firstDay - 2 blanks: a Wednesday start (4) adds two cells, and
            // a Monday start (2) adds none.
            days = new String[lastDay + (firstDay - (FIRST_DAY_OF_WEEK + 1))];
        }
        int j = FIRST_DAY_OF_WEEK;
        if (firstDay > 1) {
            // This loop writes firstDay - 1 blanks, one more than the grid keeps; the day loop
            // starts at j - 1 and overwrites the last of them with "1".
            for (j = 0; j < firstDay - FIRST_DAY_OF_WEEK; j++) {
                days[j] = "";
            }
        } else {
            for (j = 0; j < FIRST_DAY_OF_WEEK * 6; j++) {
                days[j] = "";
            }
            // Set so that the day loop starts at j - 1 = 6, right after the six blanks.
            j = FIRST_DAY_OF_WEEK * 7;
        }
        int dayNumber = 1;

        // Writes day numbers 1 to lastDay into the remaining cells, up to the end of days.
        for (int i = j - 1; i < days.length; i++) {
            days[i] = "" + dayNumber;
            dayNumber++;
        }
    }
}
