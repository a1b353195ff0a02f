package com.fendavel.maanavar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class activity_naalvar_kaalam_horai extends AppCompatActivity {

	/**
	 * Static, so every instance of this activity shares it. It must be in "dd-MM-yyyy" form to
	 * suit both formatters.
	 */
	private static String m_selDateInSessionNaalvar;
	private boolean m_indraiyaKizhamaiFlag2;
	private TextView m_sunRiseTextView;
	private ArrayList<String> m_kaalamTypeOptionsSelected = new ArrayList<String>();
	private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
	private SimpleDateFormat m_dt12HrFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");

	private LinearLayout m_attavanaiLayout;

	private void populateDataForNaalvarKaalamTable() {
		if (++m_callCounter <= 2) {//the first two calls do nothing
			return;
		}
		GenericUtil.printForDebugging3("in populateDataForNaalvarKaalamTable....");

		m_attavanaiLayout.removeAllViews();//This will remove the underlying linear layouts also from the parent
		ArrayList<String> l_dataArrayOrig = new ArrayList<String>(Arrays.asList(DataFromFile.GET_NAALVAR_KAALAM_INFO_ARRAY()));

		String l_curDayInTamil = GenericUtil.getNameCurrentDayInTamil();

		String l_sooriyanUdhayaTime = GenericUtil.getSunriseTimeForDate(m_selDateInSessionNaalvar);
		GenericUtil.setSooriyaUdhayamTxt(m_sunRiseTextView, l_sooriyanUdhayaTime);

		ArrayList<Integer> l_dtColumnIndexesRemoveList = new ArrayList<Integer>();
		String l_colNamesStr = l_dataArrayOrig.get(0).replace("\n", "");
		String[] l_colNameArray = l_colNamesStr.split("[|]");

		// Column 0 is the day name and is never removed. With "<அனைத்தும்>" selected, the remove
		// list stays empty.
		for (int i=1; i < l_colNameArray.length; i++) {
			if (m_kaalamTypeOptionsSelected.contains("<அனைத்தும்>")){
				break;
			}
			if (!m_kaalamTypeOptionsSelected.contains(l_colNameArray[i]))
				l_dtColumnIndexesRemoveList.add(i);
		}

		HorizontalScrollView l_sv1 = null;
		TableRow.LayoutParams l_tlp;
		l_tlp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);//This will make sure all cells' height remain same
		l_tlp.setMargins(3,3,3,3);

		LinearLayout l_verticalLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		l_verticalLayout.setOrientation(LinearLayout.HORIZONTAL);
		l_verticalLayout.setLayoutParams(params);
		m_attavanaiLayout.addView(l_verticalLayout);
		TableLayout l_tl = new TableLayout(this);
		l_verticalLayout.addView(l_tl);
		l_tl.setBackgroundResource(R.color.darkGreen2);


		if (m_indraiyaKizhamaiFlag2){
			m_attavanaiLayout.removeAllViews();
			GenericUtil.printForDebugging3("m_selectedDateInSession="+m_selDateInSessionNaalvar);
			Date l_tempDateTime = null;
			try {
				l_tempDateTime = m_dtFormatter.parse(m_selDateInSessionNaalvar);
			} catch (ParseException e) {
				GenericUtil.printStackTrace(e);
			}
			// A date that cannot be parsed falls back to today.
			if (l_tempDateTime == null)
				l_tempDateTime = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(l_tempDateTime);
			cal.set(Calendar.HOUR_OF_DAY, 10);
			String l_todayNaalIna_Str = GenericUtil.getNameOfDay(true, cal.getTime(), null);

			TableLayout tl2 = new TableLayout(this);
			tl2.setStretchAllColumns(true);
			tl2.setShrinkAllColumns(true);
			tl2.setBackgroundResource(R.color.darkGreen2);
			tl2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

			m_attavanaiLayout.addView(tl2);

			String l_dayIndexName = null;
			String l_headerRow = null;
			String currentIndexName = null;
			for (int i=0; i < l_dataArrayOrig.size(); i++){
				l_dayIndexName = l_dataArrayOrig.get(i).replace("\n", "");
				if (i==0)
					l_headerRow = l_dataArrayOrig.get(i);
				else if (l_dayIndexName.contains(l_todayNaalIna_Str)){
					currentIndexName = l_dataArrayOrig.get(i);
					break;
				}
			}

			String[] l_currentIndexNameAry;
			String[] l_reqDayArray;
			String l_valFromIndexValAry;
			ArrayList<String> l_nameValueList = new ArrayList<String>();
			// When no data row contains the day name, the list stays empty and the table shows no
			// rows.
			if (currentIndexName!=null){
				l_currentIndexNameAry = l_headerRow.split("[|]");
				l_reqDayArray = currentIndexName.split("[|]");
				if (l_reqDayArray != null && l_reqDayArray.length > 0) {
					for (int i = 0; i < l_currentIndexNameAry.length; i++) {
						// The day row must have at least as many '|' fields as the header row.
						l_valFromIndexValAry = l_reqDayArray[i];
						l_nameValueList.add(l_currentIndexNameAry[i] + "|" + l_valFromIndexValAry);
					}
				}
			}

			GenericUtil.printForDebugging3("nameValueList="+l_nameValueList);

			/** Calculate time in 24 hrs and put in below collection so as to order and display based on sunrise time */

			ArrayList<String> l_tmpStartArray = new ArrayList<String>();
			SortedMap<Long, String> l_morningTimesMapAfterSunrise = new TreeMap<Long, String>();
			SortedMap<Long, String> l_afteroonAndAfterTimesMapBeforeSunrise = new TreeMap<Long, String>();
			Date l_finalDate = null;
			String l_dtStr = m_selDateInSessionNaalvar + " " + l_sooriyanUdhayaTime;
			try {
				l_finalDate = m_dt12HrFormatter.parse(l_dtStr);
			} catch (ParseException e1) {
				GenericUtil.printStackTrace(e1);
			}
			// An unparseable sunrise string falls back to the current time.
			long l_sunriseTimeMillis = 0;
			if (l_finalDate != null)
				l_sunriseTimeMillis = l_finalDate.getTime();
			else
				l_sunriseTimeMillis = new Date().getTime();

			int l_counter = 0;
			for (String l_nameValPair:l_nameValueList){
				// Only pairs with an AM/PM word surrounded by spaces are ordered by time. The rest
				// keep their file order and go at the front.
				if (l_nameValPair.contains(" " + GenericUtil.getAM_Txt() + " ") || l_nameValPair.contains(" " + GenericUtil.getPM_Txt() + " ")) {
					String[] l_splits = l_nameValPair.split("[|]");
					l_valFromIndexValAry = getTimeAdjustedForNaalvarKaalamValue(l_splits[1], l_sooriyanUdhayaTime);

					String[] l_valSplits = l_valFromIndexValAry.split("-");
					String l_startTime = l_valSplits[0].trim();
					String l_startDtStr = m_selDateInSessionNaalvar + " " + l_startTime;
					Date l_startDate = null;
					try {
						l_startDate = m_dt12HrFormatter.parse(l_startDtStr);
					} catch (ParseException e) {
						GenericUtil.printStackTrace(e);
					}
					long l_startTimeMillis = 0;
					if (l_startDate != null)
						l_startTimeMillis = l_startDate.getTime();
					else
						l_startTimeMillis = ++l_counter;
					// Only the after-sunrise map is checked for a repeated start time. A duplicate
					// there is moved one millisecond later so the TreeMap does not overwrite the
					// earlier entry.
					if (l_morningTimesMapAfterSunrise.containsKey(l_startTimeMillis))
						++l_startTimeMillis;
					// Start times at or after sunrise are listed first and earlier clock times
					// after them, so the table runs from sunrise to the next sunrise. With sunrise
					// at 06:10 AM, a 03:00 AM slot is placed after a 09:00 PM slot.
					if (l_startTimeMillis >= l_sunriseTimeMillis)
						l_morningTimesMapAfterSunrise.put(l_startTimeMillis, l_nameValPair);
					else
						l_afteroonAndAfterTimesMapBeforeSunrise.put(l_startTimeMillis, l_nameValPair);
				}
				else 
					l_tmpStartArray.add(l_nameValPair);
			}
			//Now order the data according to start time
			l_nameValueList.clear();
			l_nameValueList.addAll(l_tmpStartArray);
			Set<Long> s = l_morningTimesMapAfterSunrise.keySet();
			Iterator itr = s.iterator();
			while(itr.hasNext()){
				Long key = (Long) itr.next();
				l_nameValueList.add(l_morningTimesMapAfterSunrise.get(key));
			}

			
			Set<Long> s1 = l_afteroonAndAfterTimesMapBeforeSunrise.keySet();
			Iterator itr1 = s1.iterator();
			while(itr1.hasNext()){
				Long key = (Long) itr1.next();
				l_nameValueList.add(l_afteroonAndAfterTimesMapBeforeSunrise.get(key));
			}

			/** Display the values in the table */

			String l_curRunTimeStr = null;
			Calendar l_tmpCal = Calendar.getInstance();
			long l_curTimeMillis = l_tmpCal.getTimeInMillis();
			l_tmpCal.setTime(l_finalDate);//finalDate is nothing but sunrise datetime
			l_tmpCal.add(Calendar.DATE, 1);
			long l_nextDayStartTime = l_tmpCal.getTimeInMillis();
			int i = 0;
			for (String l_nameValPair:l_nameValueList){
				String[] l_splits = l_nameValPair.split("[|]");
				String l_colName = l_splits[0];
				l_valFromIndexValAry = l_splits[1];

				String l_colNameKey = l_colName.replace("\n", "");
				if ((i>0) && !(m_kaalamTypeOptionsSelected.contains(l_colNameKey) || m_kaalamTypeOptionsSelected.contains("<அனைத்தும்>")))
					continue;
				boolean l_currentRunningFlag = false;

				l_valFromIndexValAry = getTimeAdjustedForNaalvarKaalamValue(l_valFromIndexValAry,l_sooriyanUdhayaTime);

				l_curRunTimeStr = m_dtFormatter.format(new Date());
				GenericUtil.printForDebugging("l_curDtStr=" + l_curRunTimeStr + "; m_selectedDateInSession=" + m_selDateInSessionNaalvar);


				// Highlighting applies only while now lies between the selected date's sunrise and
				// the sunrise a day later.
				if (l_curTimeMillis >= l_sunriseTimeMillis && l_curTimeMillis < l_nextDayStartTime) {
					if (l_valFromIndexValAry.indexOf(" " + GenericUtil.getAM_Txt()) > 0 || l_valFromIndexValAry.indexOf(" " + GenericUtil.getPM_Txt()) > 0) {
						// Only the first line of a cell holds the time range.
						String l_timeRange = l_valFromIndexValAry.split("\n")[0].trim();
						l_currentRunningFlag = GenericUtil.isCurrentTimeInTimeRange(l_timeRange);
						GenericUtil.printForDebugging("timeRange=" + l_timeRange + " currentRunningFlag=" + l_currentRunningFlag);
					}
				}

				++i;
				int l_textSize = 14;
				int l_colorCode = R.color.amounTableRow1;
				TableRow.LayoutParams l_trlp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
				TableRow r1 = new TableRow(this);
				r1.setLayoutParams(l_trlp);
				tl2.addView(r1);

				// i is already advanced here, so the first shown row is odd and gets colorName9.
				if ((i % 2) != 0) {
					l_colorCode = R.color.colorName9;
				} else {
					l_colorCode = R.color.colorName8;
				}
				if (l_currentRunningFlag){
					l_textSize = 16;
					l_colorCode = R.color.highlightRowColor;
				}
				TextView tv1 = new TextView(this);
				tv1.setGravity(Gravity.LEFT);
				tv1.setText(" " + l_colName);
				tv1.setTextSize(l_textSize);
				tv1.setTypeface(null, Typeface.BOLD);
				tv1.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
				tv1.setBackgroundResource(l_colorCode);
				r1.addView(tv1, l_tlp);

				TextView tv2 = new TextView(this);
				tv2.setGravity(Gravity.LEFT);
				tv2.setText(" " + l_valFromIndexValAry);
				tv2.setTextSize(l_textSize);
				tv2.setTypeface(null, Typeface.BOLD);
				tv2.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
				tv2.setBackgroundResource(l_colorCode);
				r1.addView(tv2, l_tlp);

			}
			return;
		}

		l_tl.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		TableRow row = new TableRow(this);
		l_tl.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		String[] l_valuein_IndexValAry = l_dataArrayOrig.get(0).split("[|]");
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.LEFT);
		tv.setText(" " + l_valuein_IndexValAry[0] + " ");
		tv.setTextSize(16);
		Typeface typeFace = tv.getTypeface();
		tv.setTypeface(typeFace, Typeface.BOLD);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundResource(R.color.rptTblHdrBgColor);
		row.addView(tv, l_tlp);
		int l_index = 0, l_colorCode = R.color.amounTableRow1;
		// Data rows start at index 2, so 0 means no row matched today.
		int l_selRowIndex = 0;
		for (String l_data : l_dataArrayOrig) {
			String[] l_dataAry = l_data.split("[|]");
			++l_index;

			if (l_index == 1)
				continue;
			row = new TableRow(this);
			row.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));

			l_tl.addView(row);
			if ((l_index % 2) == 0) {
				l_colorCode = R.color.amounTableRow2;
			} else {
				l_colorCode = R.color.amounTableRow1;
			}

			int l_textSize = 14;
			TextView tv1 = new TextView(this);
			tv1.setGravity(Gravity.LEFT);
			// The first field of today's row contains the Tamil day name. Its index is kept so the
			// right-hand table highlights the same row.
			if (l_dataAry[0].contains(l_curDayInTamil)) {
				l_colorCode = R.color.colorName4;
				l_textSize = 18;
				l_selRowIndex = l_index;
			}
			tv1.setText(l_dataAry[0]);
			tv1.setTextSize(l_textSize);
			tv1.setTypeface(null, Typeface.BOLD);
			tv1.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));

			tv1.setBackgroundResource(l_colorCode);
			row.addView(tv1, l_tlp);


		}

		l_sv1 = new HorizontalScrollView(this);
		l_sv1.setHorizontalScrollBarEnabled(true);
		l_sv1.setVerticalScrollBarEnabled(true);
		l_sv1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

		l_verticalLayout.addView(l_sv1);

		TableLayout tl1 = new TableLayout(this);
		tl1.setBackgroundResource(R.color.darkGreen2);
		tl1.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		l_sv1.addView(tl1);
		row = new TableRow(this);
		tl1.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		l_valuein_IndexValAry = l_dataArrayOrig.get(0).split("[|]");
		int l_indexCounter = 0; //This will be useful to create one @ a time index value
		for (int l_ii = 0; l_ii < l_valuein_IndexValAry.length; l_ii++) {
			if (l_ii == 0)
				continue; //as we are having first column already

			++l_indexCounter;
			if (l_dtColumnIndexesRemoveList.contains(l_indexCounter))
				continue; //if this index is found in list, simply ignore it and continue

			tv = new TextView(this);
			tv.setGravity(Gravity.CENTER);
			tv.setText(l_valuein_IndexValAry[l_ii]);
			tv.setTextSize(16);
			typeFace = tv.getTypeface();
			tv.setTypeface(typeFace, Typeface.BOLD);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.color.rptTblHdrBgColor);
			row.addView(tv, l_tlp);
		}

		l_index = 0;
		for (String l_data : l_dataArrayOrig) {
			l_valuein_IndexValAry = l_data.split("[|]");

			++l_index;
			if (l_index == 1)
				continue;
			row = new TableRow(this);
			row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			tl1.addView(row);
			if ((l_index % 2) != 0)
				l_colorCode = R.color.amounTableRow1;
			else
				l_colorCode = R.color.amounTableRow2;
			int l_textSize = 14;

			boolean l_selRowFlag = false;
			if (l_selRowIndex == l_index) {

				l_colorCode = R.color.colorName4;
				l_textSize = 18;
				l_selRowFlag = true;
			}
			l_indexCounter = 0;
			for (int l_ii = 0; l_ii < l_valuein_IndexValAry.length; l_ii++) {
				if (l_ii == 0)
					continue; //as we are having first column already
				++l_indexCounter;
				if (l_dtColumnIndexesRemoveList.contains(l_indexCounter))
					continue; //if this index is found in list, simply ignore it and continue

				String l_valFromIndexValAry = getTimeAdjustedForNaalvarKaalamValue(l_valuein_IndexValAry[l_ii], l_sooriyanUdhayaTime);
				boolean l_currentRunningFlag = false;
				// Only cells of today's row are checked against the current time.
				if (l_selRowFlag && (l_valFromIndexValAry.indexOf(" " + GenericUtil.getAM_Txt()) > 0 || l_valFromIndexValAry.indexOf(" " + GenericUtil.getPM_Txt()) > 0)) {
					String l_timeRange = l_valFromIndexValAry.split("\n")[0].trim();
					l_currentRunningFlag = GenericUtil.isCurrentTimeInTimeRange(l_timeRange);
				}
				TextView tv1 = new TextView(this);
				tv1.setGravity(Gravity.LEFT);
				tv1.setText(l_valFromIndexValAry);
				tv1.setTextSize(l_textSize);
				tv1.setTextColor(Color.BLACK);
				if (l_currentRunningFlag)
					tv1.setBackgroundResource(R.color.highlightRowColor);
				else
					tv1.setBackgroundResource(l_colorCode);
				row.addView(tv1, l_tlp);

			}
		}

	}

	private int m_callCounter = 0;
	/**
	 * Only values with an AM/PM word after position 0 are changed. The first line is replaced by
	 * the adjusted period with its newlines removed, and the remaining lines follow unchanged.
	 */
	private String getTimeAdjustedForNaalvarKaalamValue(String p_value, String p_sooriyanUdhayaTime) {
		String l_returnStr = p_value;
		if (p_value.indexOf(" " + GenericUtil.getAM_Txt()) > 0 || p_value.indexOf(" " + GenericUtil.getPM_Txt()) > 0) {
			String[] l_sAry1 = p_value.split("\n");
			String l_firstLine = GenericUtil.getTimeAdjustedForPeriod(l_sAry1[0].trim(), p_sooriyanUdhayaTime).replace("\n", "");//Please don't remove this trim

			String l_remaining = null;
			for (int l_ii = 0; l_ii < l_sAry1.length; l_ii++) {
				if (l_ii == 0)
					continue;

				if (l_remaining == null)
					l_remaining = l_sAry1[l_ii];
				else
					l_remaining = l_remaining + "\n" + l_sAry1[l_ii];
			}
			l_returnStr = l_firstLine + "\n" + l_remaining;
		}
		return l_returnStr;
	}

	/**
	 * Builds the ubha horai table rows, starting from the given horai, and finds the one running at the given time
	 */
	public static HashMap<String, Object> getUbhaHoraiDataMap(String p_curHoraiName, String p_horaiDate, String p_curDtStr) {
		HashMap<String, Object> hm = new HashMap<String, Object>();
		// p_horaiDate needs at least two space-separated parts. Only the first two are passed on.
		String[] l_splits1 = p_horaiDate.split(" ");
		ArrayList<String> l_timeDetails = GenericUtil.getUbhaHoraiTimeList(l_splits1[0] + " " + l_splits1[1]);

		ArrayList<String> l_valuesColl = new ArrayList<String>();
		ArrayList<String> l_tmpColl2 = null;
		ArrayList<String> l_tmpColl = new ArrayList<String>();
		ArrayList<String> l_tmpColl1 = new ArrayList<String>();
		
		String[] l_horaiOrderArray = DataFromFile.HORAI_ORDER_ARRAY;
		
		int l_ii = 0;
		boolean l_startedFlag = false;
		// Rotates the horai order so p_curHoraiName comes first, followed by the names before it.
		// Empty entries are skipped. If the name is absent, the original order is kept.
		for (String l_horai : l_horaiOrderArray){
			if (l_horai.equals(""))
				continue;
			if (l_horai.equals(p_curHoraiName))
				l_startedFlag = true;
			if (l_startedFlag)
				l_tmpColl.add(l_horai);
			else
				l_tmpColl1.add(l_horai);
		}
		l_valuesColl.addAll(l_tmpColl);
		l_valuesColl.addAll(l_tmpColl1);
		l_tmpColl1.clear();
		
		
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
		if (p_curDtStr == null)
			p_curDtStr = sdf.format(new Date());
		// Both keys stay null when no slot contains the current time.
		hm.put("CurrentUbhaHoraiName", null);
		hm.put("CurrentUbhaHoraiTime", null);
		Calendar.getInstance();
		Date l_date1 = null, l_date2 = null, l_date3 = null;
		boolean l_foundFlag = false;
		String l_indexNameVal = null;
		for (l_ii = 0; l_ii < l_timeDetails.size(); l_ii++) {
			// l_valuesColl needs at least as many names as there are time slots.
			l_indexNameVal = l_valuesColl.get(l_ii);
			String[] l_fromToTimeArray = l_timeDetails.get(l_ii).split("-");

			// The row becomes "name |start - end ", using the same '|' split as the header row
			// below.
			l_valuesColl.set(l_ii, l_indexNameVal + " |" + l_fromToTimeArray[0] + " - " + l_fromToTimeArray[1] + " ");

			try {
				l_date1 = sdf.parse(l_fromToTimeArray[0].trim());
				l_date2 = sdf.parse(l_fromToTimeArray[1].trim());
				// This format has no date part, so all three times parse onto the same day and
				// only the clock time is compared. p_curDtStr must be in "hh:mm:ss a" form.
				l_date3 = sdf.parse(p_curDtStr);
			} catch (ParseException e) {
				GenericUtil.printStackTrace(e);
			}
			long l_date3_millis = l_date3.getTime();
			long l_curTime_millis = l_date1.getTime();
			long l_nextTime_millis = l_date2.getTime();

			if (l_foundFlag)
				continue; //keep filling the times of the remaining rows
			// A start before the end is a range within the day. Both ends are inclusive, so a time
			// on a boundary goes to the earlier row, because the first match wins.
			if (l_curTime_millis < l_nextTime_millis) { //range within the same day
				if ((l_date3_millis >= l_curTime_millis) && (l_date3_millis <= l_nextTime_millis)) {
					hm.put("CurrentUbhaHoraiName", l_indexNameVal);
					hm.put("CurrentUbhaHoraiTime", l_timeDetails.get(l_ii));
					l_foundFlag = true;
				}
			}
			else { //range passing midnight
				if (l_date3_millis >= l_curTime_millis) {
					hm.put("CurrentUbhaHoraiName", l_indexNameVal);
					hm.put("CurrentUbhaHoraiTime", l_timeDetails.get(l_ii));
					l_foundFlag = true;
				}
				else if (l_date3_millis <= l_nextTime_millis) {
					hm.put("CurrentUbhaHoraiName", l_indexNameVal);
					hm.put("CurrentUbhaHoraiTime", l_timeDetails.get(l_ii));
					l_foundFlag = true;
				}
			}
		}

		l_tmpColl2 = new ArrayList<String>();
		// The header uses '|' like the data rows, so it splits into the same two columns.
		String l_header = "உப ஓரை\n|நேரம்\n";
		l_tmpColl2.add(l_header);
		l_tmpColl2.addAll(l_valuesColl);
		l_valuesColl.clear();

		hm.put("TableData", l_tmpColl2);
		return hm;
	}
}
