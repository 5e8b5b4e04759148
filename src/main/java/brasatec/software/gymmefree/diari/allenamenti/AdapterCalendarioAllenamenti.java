/*
 * Feeds a Monday-first monthly grid of day cells. refreshDays turns the month Calendar into day
 * labels with leading blanks, and getView paints each cell from them. setItems supplies the
 * two-digit days that have diaries, and setVolumiDurate maps those days to semicolon-separated
 * volume and duration values. The month Calendar is the caller's own object, so moving it and
 * calling refreshDays rebuilds the grid.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class AdapterCalendarioAllenamenti extends BaseAdapter {

	private Context mContext;

	private Calendar month;
	/**
	 * Cloned before the day is reset to 1, so it keeps the day given at construction; getView
	 * highlights that day only while month shows the same year and month.
	 */
	private Calendar selectedDate;

	public String[] days;

	private ArrayList<String> items;
	private ContentValues cvVolumiDurate;

	static final int FIRST_DAY_OF_WEEK = 1; 

	public AdapterCalendarioAllenamenti(Context c, Calendar monthCalendar) {
		month = monthCalendar;
		selectedDate = (Calendar) monthCalendar.clone();
		mContext = c;
		month.set(Calendar.DAY_OF_MONTH, 1);
		this.items = new ArrayList<String>();
		refreshDays();
	}

	/**
	 * Pads single-digit days in place, e.g. "7" becomes "07", to match the keys getView builds;
	 * the adapter then holds the caller's own list.
	 */
	public void setItems(ArrayList<String> items) {
		for (int i = 0; i != items.size(); i++) {
			if (items.get(i).length() == 1) {
				items.set(i, "0" + items.get(i));
			}
		}
		this.items = items;
	}

	public void setVolumiDurate(ContentValues cv) {
		cvVolumiDurate = cv;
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

	// create a new view for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendario_mensile_all_item, null);
		}

		TextView dayView = (TextView) v.findViewById(R.id.date);
		dayView.setText(days[position]);

		String date = days[position];

		if (date.length() == 1) {
			date = "0" + date;
		}

		if (days[position].equals("")) {
			dayView.setClickable(false);
			dayView.setFocusable(false);
			v.setBackgroundResource(0);
		} else {
			// Se la data e' quella corrente
			if (month.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == selectedDate
							.get(Calendar.MONTH)
					&& days[position].equals("" + selectedDate
							.get(Calendar.DAY_OF_MONTH))) {
				v.setBackgroundResource(R.drawable.cassetto_calendari_oggi);
			}
			// Se per quella data si e' registrato un diario
			else if (items.contains(date)) {
				v.setBackgroundResource(R.drawable.list_item_background);
			}
			// Altrimenti la data e' vuota
			else {
				v.setBackgroundResource(R.drawable.cassetto_calendari_vuoto);
			}
		}

		String monthStr = "" + (month.get(Calendar.MONTH) + 1);
		if (monthStr.length() == 1) {
			monthStr = "0" + monthStr;
		}

		TextView tvTesto = (TextView) v.findViewById(R.id.tvTesto);
		ProgressBar pbVolumi = (ProgressBar) v.findViewById(R.id.pbVolumi);

		TextView tvDurata = (TextView) v.findViewById(R.id.tvDurata);
		ProgressBar pbDurata = (ProgressBar) v.findViewById(R.id.pbDurata);

		String[] val;
		// Each value reads volumeProgress;volumeText;durationProgress;minutes, so val[0] and
		// val[2] drive the bars and val[1] and val[3] the labels; every day in items needs a key
		// in cvVolumiDurate.
		if (date.length() > 0 && items != null && items.contains(date)) {
			val = cvVolumiDurate.getAsString(date).split(";");
			pbVolumi.setVisibility(View.VISIBLE);
			tvTesto.setText(val[1]);
			pbVolumi.setProgress(Util.nullIntToZero(val[0]));
			pbDurata.setVisibility(View.VISIBLE);
			tvDurata.setText(val[3] + " min");
			pbDurata.setProgress(Util.nullIntToZero(val[2]));

		} else {
			pbVolumi.setVisibility(View.INVISIBLE);
			pbDurata.setVisibility(View.INVISIBLE);
			tvTesto.setText("");
			tvDurata.setText("");
		}
		return v;
	}

	/**
	 * DAY_OF_WEEK runs from Sunday=1 to Saturday=7 and the grid starts on Monday, so a Sunday
	 * start gets six blanks and any other start gets firstDay-2. For example, a 30-day month
	 * starting on Wednesday (4) gives 32 cells, with blanks at 0 and 1 and day 1 at index 2,
	 * because the fill loop starts at j-1 and overwrites the last blank. items is emptied, so day
	 * markers must be set again afterwards.
	 */
	public void refreshDays() {
		items.clear();

		int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int firstDay = month.get(Calendar.DAY_OF_WEEK);

		if (firstDay == 1) {
			days = new String[lastDay + 5 + 1];
		} else {
			days = new String[lastDay + firstDay - (2)];
		}

		int j = 0;
		if (firstDay > 1) {
			for (j = 0; j < firstDay - 1; j++) {
				days[j] = "";
			}
		} else {

			for (j = 0; j < 5 + 1; j++) {
				days[j] = "";
			}

			j = 7;
		}

		int dayNumber = 1;
		for (int i = j - 1; i < days.length; i++) {
			days[i] = "" + (dayNumber);
			dayNumber++;
		}
	}
}
