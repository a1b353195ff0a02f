package com.fendavel.maanavar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class activity_naalvar_kaalam_horai extends AppCompatActivity {
	private String m_currentDayNhoraiNtime;

	private TextView m_chandraastaNatchathiram;
	private TextView m_anuJenmaNatchathiram;
	private TextView m_thiriJenmaNatchathiram;
	private TextView m_ubhaorai_kizhamai;
	private TextView m_ubhaorai_orai;

	private LinearLayout m_attavanaiLayout3;
	private LinearLayout m_attavanaiLayout2_1;

	private boolean m_horaiDataAvail = false;
	private boolean m_isCurrentHorai = false;
	private boolean m_expandUbhaHorai = false;
	private int m_jenma_natchListSelIndex;

	private LinearLayout m_ubhaoraiTxLayout;
	private LinearLayout m_raaguKalamLayout;
	private LinearLayout m_yemakandamLayout;
	private LinearLayout m_kulikaiKalamLayout;
	private TextView m_ubhaorai_raagukaalam;
	private TextView m_ubhaorai_yemankandam;
	private TextView m_ubhaorai_kulikaikaalam;

	/**
	 * Rebuilds the ubha horai table for one day and horai, and marks the row holding the current
	 * time when that horai is the current one.
	 */
	private void populateDataForUbhaHoraiTable(String currentDay, String horaiName, String horaiTime){
		// Cleared first so that repeated calls replace the table instead of stacking another one.
		m_attavanaiLayout2_1.removeAllViews();
		if(!m_horaiDataAvail){
			m_ubhaoraiTxLayout.setVisibility(View.GONE);
			return ;
		}else{
			m_ubhaoraiTxLayout.setVisibility(View.VISIBLE);
		}

		ArrayList dataList = new ArrayList();
		String myDataDisplayed = currentDay+"|"+horaiName+"|"+horaiTime;
		String raaguKaalamTimePeriod = GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("RAAGU_KAALAM", currentDay, horaiTime);
		String yemankandam = GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("YEMAKANDAM", currentDay, horaiTime);
		GenericUtil.printForDebugging3("yemaKandam="+yemankandam);
		String kulikaikaalam = GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("KULIKAI_KAALAM", currentDay, horaiTime);
		// Each kaalam row is hidden when its period is null.
		m_raaguKalamLayout.setVisibility(raaguKaalamTimePeriod != null ? LinearLayout.VISIBLE : LinearLayout.GONE);
		m_ubhaorai_raagukaalam.setText(raaguKaalamTimePeriod);
		m_yemakandamLayout.setVisibility(yemankandam != null ? LinearLayout.VISIBLE : LinearLayout.GONE);
		m_ubhaorai_yemankandam.setText(yemankandam);
		m_kulikaiKalamLayout.setVisibility(kulikaikaalam != null ? LinearLayout.VISIBLE : LinearLayout.GONE);
		m_ubhaorai_kulikaikaalam.setText(kulikaikaalam);


		boolean isChaughadiyaTimeNhoraiTimeMatch = false;
		int dataRef = -1;
		if(horaiName != null && horaiTime != null){
			HashMap dataMap = getUbhaHoraiDataMap(horaiName, horaiTime, null);
			ArrayList tableData = (ArrayList)dataMap.get("TableData");
			if(tableData != null && tableData.size() > 0){
				m_ubhaorai_kizhamai.setText(currentDay);
				m_ubhaorai_orai.setText(horaiName+" ("+horaiTime+")");
				// Highlighting is only possible when the shown day, horai and time equal the
				// current ones. m_currentDayNhoraiNtime must be non-null whenever table data
				// exists.
				isChaughadiyaTimeNhoraiTimeMatch = (m_currentDayNhoraiNtime.equals(myDataDisplayed));
				dataList = tableData;
			}
		}

		if(isChaughadiyaTimeNhoraiTimeMatch){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss a");

			// Starts at 1 to skip the header row. Each row's second field has the form "hh:mm:ss a
			// - hh:mm:ss a".
			for(int i=1; i<dataList.size(); i++){
				String dataStr = (String)dataList.get(i);
				String[] dataReg = dataStr.split("[|]");
				String interval = dataReg[1].trim();
				String[] intervalReg = interval.split("-");
				Date startTime = null;
				Date endTime = null;
				Date currentTime = null;
				try{
					startTime = simpleDateFormat.parse(intervalReg[0].trim());
					endTime = simpleDateFormat.parse(intervalReg[1].trim());
					// Formatting the current time and parsing it back puts it on the same base
					// date as the parsed bounds. That way, only the time of day is compared.
					String systemTimeStr = simpleDateFormat.format(new Date()); // get system time as string.
					currentTime = simpleDateFormat.parse(systemTimeStr);
				}catch (ParseException pe){
					GenericUtil.printStackTrace(pe);
				}
				long currentTimeMs = currentTime.getTime();
				long endTimeMs = endTime.getTime();
				long startTimeMs = startTime.getTime();
				// A row is marked only when m_isCurrentHorai is also set; both bounds are
				// inclusive.
				if(m_isCurrentHorai && currentTimeMs >= startTimeMs && currentTimeMs <= endTimeMs){
					// dataRef indexes dataList. rowCounter below is 1-based, so the same row
					// matches when dataRef == rowCounter - 1.
					dataRef = i;
					break;
				}
			}
		}
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		// The 3-pixel margins let the table background show between cells as the border.
		tableRowParams.setMargins(3, 3, 3, 3);
		TableLayout t2 = new TableLayout(this);
		t2.setBackgroundResource(R.color.colorName12); // using this color as table border.
		t2.setStretchAllColumns(true);
		t2.setShrinkAllColumns(true);
		TableLayout.LayoutParams tblRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
		t2.setLayoutParams(tblRowParams);
		m_attavanaiLayout2_1.addView(t2);

		// loop each row add data..
		int rowCounter = 0;
		TableRow row2 = null;
		String intvlStart = null;
		String intvlEnd = null;
		for(String s: (ArrayList<String>)dataList){
			String[] xx = s.split("[|]");
			intvlStart = xx[0];
			intvlEnd = xx[1];
			rowCounter++;

			TableRow.LayoutParams aa = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			row2 = new TableRow(this);
			row2.setLayoutParams(aa);
			t2.addView(row2);

			TextView tv2 = null;
			int borderColor;
			// Odd and even rows alternate colours. Row 1 is overridden below as the header.
			if(rowCounter % 2 != 0){
				borderColor = R.color.colorName9;
			}else{
				borderColor = R.color.colorName8;
			}
			int textColor = GenericUtil.getColorFromFile(getApplicationContext(),R.color.raashiNameTxtColor);

			int textSize = 14;
			if(rowCounter == 1){ // header row
				borderColor = R.color.rptTblHdrBgColor;
				textColor = Color.WHITE;
			}else if(dataRef != -1 && dataRef == rowCounter - 1){ // row of the current time slot
				borderColor = R.color.highlightRowColor;
				textSize = 18;
				// The highlighted row drops the last character of both of its cells.
				intvlStart = intvlStart.substring(0, (intvlStart.length() -1));
				intvlEnd = intvlEnd.substring(0, (intvlEnd.length() -1));
			}

			tv2 = new TextView(this);
			tv2.setGravity(Gravity.LEFT);
			tv2.setText(" " + intvlStart);
			tv2.setTextSize(textSize);
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setTextColor(textColor);
			tv2.setBackgroundResource(borderColor);
			row2.addView(tv2, tableRowParams);

			tv2 = new TextView(this);
			tv2.setGravity(Gravity.LEFT);
			tv2.setText(" " + intvlEnd);
			tv2.setTextSize(textSize);
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setTextColor(textColor);
			tv2.setBackgroundResource(borderColor);
			row2.addView(tv2, tableRowParams);
		}
	}

	public void expandCollapseUbhaHorai(View v){
		// Dispatches on the view's tag; any other tag does nothing.
		String tag = v.getTag().toString();
		if("expandUbhaHorai".equals(tag)){
			showUbhaHari(true);
		}else if("collapseUbhaHorai".equals(tag)){
			showUbhaHari(false);
		}
	}

	/**
	 * Shows only the icon for the opposite action and records the state in m_expandUbhaHorai.
	 */
	private void showUbhaHari(boolean isExpand){
		m_attavanaiLayout2_1.setVisibility(isExpand ? LinearLayout.VISIBLE : LinearLayout.GONE);

		ImageView im1 = (ImageView)GenericUtil.getViewByIdString("expandUbhaHoraiImg", activity_naalvar_kaalam_horai.this);
		ImageView im2 = (ImageView)GenericUtil.getViewByIdString("collapseUbhaHoraiImg", activity_naalvar_kaalam_horai.this);

		im1.setVisibility(isExpand ? ImageView.GONE : ImageView.VISIBLE);
		im2.setVisibility(isExpand ? ImageView.VISIBLE : ImageView.GONE);

		m_expandUbhaHorai = isExpand;
	}

	/**
	 * Builds the thaarai table for the given star. It returns "TableData" rows plus the anu-jenma
	 * star, the thiri-jenma star, and the chandrastama star and its owner.
	 */
	public static HashMap<String, Object> getThaaraiDataMap(Context ctx, String natchath){
		HashMap hm = new HashMap();

		String[] natchathArray = ctx.getResources().getStringArray(R.array.natchaththira_list);

		ArrayList myFinalList = new ArrayList();
		ArrayList myFinalList1 = new ArrayList();
		// initializing with fill values.
		for(int i=0; i<9; i++){
			myFinalList.add(null);
		}

		ArrayList tmpList1 = new ArrayList();
		ArrayList tmpList2 = new ArrayList();
		ArrayList myTmpFinalList = new ArrayList();

		String natchathInput = natchath;
		int defaultNatchathDefaultVal = 0;
		// find the position of the given natcha; falls back to the first one when not found.
		for(int i=0; i<natchathArray.length; i++){
			if(natchathInput.equals(natchathArray[i])){ // all subsequent natcha arrangements are based on the position found here.
				defaultNatchathDefaultVal = i;
				break;
			}
		}
		String defaultNatchath123 = natchathArray[defaultNatchathDefaultVal];

		// moves the selected natcha to the start of the list.
		boolean isFoundMySelItem = false;
		// Splits the array at the selected index and puts the tail before the head, which is a
		// rotation. For example, with 27 stars and index 5, the order is 5..26, then 0..4.
		for(int i=0; i<natchathArray.length; i++){
			if(i == defaultNatchathDefaultVal ){
				isFoundMySelItem = true;
			}
			String natchaVal = natchathArray[i];
			if(isFoundMySelItem){
				tmpList1.add(natchaVal);
			}else{
				tmpList2.add(natchaVal);
			}
		}
		// below 2 statements are important, because the 1st position need not start from the beginning of the array.
		myTmpFinalList.addAll(tmpList1);
		myTmpFinalList.addAll(tmpList2);
		tmpList1.clear();
		tmpList2.clear();

		isFoundMySelItem = false;

		// ownersAray, to determine beginning position
		String[] myOwnerTrianglePositions = new String[]{
				",0,9,18,",
				",1,10,19,",
				",2,11,20,",
				",3,12,21,",
				",4,13,22,",
				",5,14,23,",
				",6,15,24,",
				",7,16,25,",
				",8,17,26,"
		};
		String[] myTmpFinalList123 = DataFromFile.NATCHATHIRA_OWNERS_ORDERED_ARRAY;
		ArrayList myTmpFinalOwnerList = new ArrayList();
		// below loop, to align the owners with the rotated natcha list.
		for(int i=0; i<myOwnerTrianglePositions.length; i++){
			String ownerOrderRef = myOwnerTrianglePositions[i];
			if(ownerOrderRef.indexOf("," + (defaultNatchathDefaultVal) +",") > -1){
				isFoundMySelItem = true;
			}
			if(isFoundMySelItem){
				tmpList1.add(myTmpFinalList123[i]);
			}else{
				tmpList2.add(myTmpFinalList123[i]);
			}
		}
		myTmpFinalOwnerList.addAll(tmpList1);
		myTmpFinalOwnerList.addAll(tmpList2);
		tmpList1.clear();
		tmpList2.clear();

		int i1 = 0;
		String jenmaNatcha = null;
		String thiriJenmaNatcha = null;
		String chandraastamanaNatchathiraVal = null;

		GenericUtil.printForDebugging("myTmpFinalList="+myTmpFinalList);
		int highlightChandraastamNatchathiram = 16;
		// Walks the rotated list and folds it into nine slots by position mod 9, so slot k holds
		// the stars at rotated positions k, k+9 and k+18. With 27 stars, every slot gets three.
		for(int i=0; i<myTmpFinalList.size(); i++){
			int dataRef = 0;
			if(i < 9){
				dataRef = i;
			}else if(i < 18){
				dataRef = i - 9;
			}else{
				dataRef = i - 18;
			}
			String natchathiraVal = (String)myTmpFinalList.get(i);
			i1++;
			// i1 runs one ahead of i, so i1 values 10 and 19 pick rotated positions 9 and 18.
			// These are the second and third stars of slot 0.
			if(i1 == 10){
				jenmaNatcha = natchathiraVal;
				hm.put("ANU_JENMA_NATCHA", jenmaNatcha);
			}else if(i1 == 19){
				thiriJenmaNatcha = natchathiraVal;
				hm.put("THIRI_JENMA_NATCHA", thiriJenmaNatcha);
			}
			String existingVal = (String)myFinalList.get(dataRef);
			String tmpNatchathiraVal;
			// The first star of a slot gets a " - " prefix; later stars are joined after ", ".
			if(existingVal == null){
				tmpNatchathiraVal = " - " + getSubaAsubaStar(natchathiraVal);
			}else{
				tmpNatchathiraVal = getSubaAsubaStar(natchathiraVal);
				// Rotated position 16 is the second star of slot 7. It is held out of the slot and
				// returned on its own, and its owner is read from owner index 7 further down.
				if(i == highlightChandraastamNatchathiram){
					// the chandrastama natcha is kept apart and not added to the row.
					chandraastamanaNatchathiraVal = tmpNatchathiraVal;
					continue;
				}else{
					String[] splitTmpNatchathiraVal = existingVal.split(",");
					// A comma means the slot already holds two stars, so the third goes on a new
					// line. Slot 7 never takes this path because its second star is held out.
					if(splitTmpNatchathiraVal.length > 1){
						tmpNatchathiraVal = existingVal + ", " + "\n" + tmpNatchathiraVal;
					}else{
						tmpNatchathiraVal = existingVal + ", " + tmpNatchathiraVal;
					}
				}
			}
			myFinalList.set(dataRef, tmpNatchathiraVal);
		}
		// Tags each of the nine slots with its owner in brackets, as "... [owner]".
		for(int i=0; i<myFinalList.size(); i++){
			String existingVal = (String)myFinalList.get(i);
			existingVal = existingVal + " [" + (String)myTmpFinalOwnerList.get(i) + "]";
			myFinalList.set(i, existingVal);
		}

		hm.put("CHANDRASTAMA_NATCHA", chandraastamanaNatchathiraVal);
		hm.put("CHANDRASTAMA_NATCHA_OWNER", myTmpFinalOwnerList.get(7));

		String[] xyz = DataFromFile.GET_THAARAIGAL_ARRAY();
		ArrayList dataList = new ArrayList<String>(Arrays.asList(xyz));
		ArrayList dataList1 = new ArrayList();
		dataList1.add("நட்சத்திரம்");
		dataList1.addAll(myFinalList);
		ArrayList dataList2 = new ArrayList();
		dataList2.add("சுபம்");
		for(int i=0; i<9; i++){
			dataList2.add("IMG");
		}
		ArrayList dataList11 = new ArrayList();
		// Each thaarai entry has the form "left|right". Row i pairs it with entry i of dataList1,
		// so entry 0 meets the "நட்சத்திரம்" heading. The array may hold at most ten entries: the
		// heading plus nine slots.
		for(int i=0; i<dataList.size(); i++){
			String[] splitDataList = ((String)dataList.get(i)).split("[|]");
			String finalTaraiDetails = splitDataList[0] +"|" + dataList1.get(i) + "| " + splitDataList[1];
			dataList11.add(finalTaraiDetails);
		}
		hm.put("TableData", dataList11);
		return hm;
	}

	private static String getSubaAsubaStar(String naals){
		GenericUtil.printForDebugging("natchathiraName=["+naals+"]");
		ArrayList<String> unadhamaanaNakshathirangalList = new ArrayList<String>(Arrays.asList(DataFromFile.GET_UNNADHAMAANA_NATCHAS_ARRAY()));
		ArrayList<String> ashubaNakshathirangalList = new ArrayList<String>(Arrays.asList(DataFromFile.GET_ASHUBA_NATCHAS_ARRAY()));
		String tara = naals;
		// The first list is checked first, so a star in both lists is marked ✓✓. A star in neither
		// list gets ✓.
		if(unadhamaanaNakshathirangalList.contains(naals)){
			tara = tara + "✓✓";
		}else if(ashubaNakshathirangalList.contains(naals)){
			tara = tara + "✗";
		}else{
			tara = tara + "✓";
		}
		return tara;
	}

	private void populateDataForThaarai(){
		GenericUtil.printForDebugging("populateDataForThaarai");
		m_attavanaiLayout3.removeAllViews();

		// currently selected jenma natcha.
		String[] natchaList = getResources().getStringArray(R.array.natchaththira_list);
		int i = m_jenma_natchListSelIndex;
		String natchathInput = natchaList[i];
		HashMap hm = getThaaraiDataMap(getApplicationContext(), natchathInput);
		String chandraastamNatcha = (String)hm.get("CHANDRASTAMA_NATCHA");
		String chandraastamNatchaOwner = (String)hm.get("CHANDRASTAMA_NATCHA_OWNER");
		String anuJenmaNatchathiram = (String)hm.get("ANU_JENMA_NATCHA");
		String thiriJenmaNatchathiram = (String)hm.get("THIRI_JENMA_NATCHA");
		ArrayList dataList = (ArrayList)hm.get("TableData");
		GenericUtil.printForDebugging("tharapalam dataList="+dataList);

		// Only this view is null-checked; the other two must be bound before this runs.
		if(m_chandraastaNatchathiram != null){
			m_chandraastaNatchathiram.setText(" " + chandraastamNatcha);
		}
		m_anuJenmaNatchathiram.setText(" " + anuJenmaNatchathiram);
		m_thiriJenmaNatchathiram.setText(" " + thiriJenmaNatchathiram);

		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		tableRowParams.setMargins(3, 3, 3, 3);

		LinearLayout hLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		hLayout.setLayoutParams(layoutParams1);
		m_attavanaiLayout3.addView(hLayout);

		// The first column goes into a fixed left table and the remaining columns into a
		// horizontally scrolling table beside it. This keeps the names visible while scrolling.
		TableLayout t1 = new TableLayout(this);
		t1.setBackgroundResource(R.color.colorName30); // using this color as table border.
		t1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		hLayout.addView(t1);

		TableRow row1 = new TableRow(this);
		TableRow.LayoutParams rowLayout = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		t1.addView(row1, rowLayout);
		String[] splitData = ((String)dataList.get(0)).split("[|]");

		TextView tv1 = new TextView(this);
		tv1.setGravity(Gravity.LEFT);
		tv1.setText(" "+ splitData[0] + " ");
		tv1.setTextSize(16f);
		tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
		tv1.setTextColor(Color.WHITE);
		tv1.setBackgroundResource(R.color.colorName15);
		row1.addView(tv1, tableRowParams);

		int rowCounter1 = 0;
		// Entry 0 of dataList is the header row already added above, so it is skipped.
		for(Object data : dataList){
			String tmpData = (String) data;
			splitData = tmpData.split("[|]");
			tmpData = splitData[0] + " ";
			rowCounter1++;
			if(rowCounter1 == 1){
				continue;
			}
			TableRow row2 = new TableRow(this);
			TableRow.LayoutParams aa = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			row2.setLayoutParams(aa);
			t1.addView(row2);

			int textCol1 = Color.RED;
			int borderColor1 = R.color.colorGray2;
			// Uses the same parity rule as the right table below, so both halves of a row share
			// colours. Row 10, the last row, gets its own text colour.
			if(rowCounter1 % 2 != 0){
				textCol1 = Color.GREEN;
				borderColor1 = R.color.colorName14;
			}
			if(rowCounter1 == 10){
				textCol1 = GenericUtil.getColorFromFile(this, R.color.colorName42);
			}

			TextView tv2 = new TextView(this);
			tv2.setGravity(Gravity.LEFT);
			tv2.setText(tmpData);
			tv2.setTextSize(14);
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setTextColor(textCol1);
			tv2.setBackgroundResource(borderColor1);
			row2.addView(tv2, tableRowParams);
		}

		HorizontalScrollView scrollView1 = new HorizontalScrollView(this);
		scrollView1.setHorizontalScrollBarEnabled(true);
		scrollView1.setVerticalScrollBarEnabled(true);
		scrollView1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		hLayout.addView(scrollView1);

		TableLayout t2 = new TableLayout(this);
		t2.setBackgroundResource(R.color.colorName30); // using this color as table border.
		t2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		scrollView1.addView(t2);
		row1 = new TableRow(this);
		t2.addView(row1, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		splitData = ((String)dataList.get(0)).split("[|]");

		for(int k=0; k<splitData.length; k++){
			String dateVal1 = splitData[k];
			if(k == 0){  // the first column is already shown in the left table.
				continue;
			}
			tv1 = new TextView(this);
			tv1.setGravity(Gravity.CENTER);
			tv1.setText(dateVal1);
			tv1.setTextSize(16f);
			tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
			tv1.setTextColor(Color.WHITE);
			tv1.setBackgroundResource(R.color.colorName15);
			row1.addView(tv1, tableRowParams);
		}

		rowCounter1 = 0;
		for(Object data : dataList){
			String tmpData = (String) data;
			splitData = tmpData.split("[|]");
			rowCounter1++;
			if(rowCounter1 == 1){
				continue;
			}
			TableRow row2 = new TableRow(this);
			TableRow.LayoutParams aa = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			row2.setLayoutParams(aa);
			t2.addView(row2);

			int textCol1 = Color.GREEN;
			int borderColor1 = R.color.colorName14;
			String origContent;
			// alternate background/text colors for even rows.
			if(rowCounter1 % 2 == 0){
				textCol1 = Color.RED;
				borderColor1 = R.color.colorGray2;
			}
			if(rowCounter1 == 10){
				textCol1 = GenericUtil.getColorFromFile(this, R.color.colorName42);
			}

			for(int k=1; k<splitData.length; k++){
				String dateVal1 = splitData[k];
				origContent = dateVal1;

				TextView tv2 = new TextView(this);
				tv2.setGravity(Gravity.LEFT);
				tv2.setText("" + dateVal1);
				tv2.setTag(origContent);
				tv2.setTypeface(tv1.getTypeface(), Typeface.BOLD);
				tv2.setTextSize(14);
				tv2.setTextColor(textCol1);
				tv2.setBackgroundResource(borderColor1);
				row2.addView(tv2, tableRowParams);
			}
		}
	}
}
