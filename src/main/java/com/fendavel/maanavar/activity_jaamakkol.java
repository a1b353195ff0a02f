/*
 * Computes a twelve-box chart for a chosen date and time, draws it as a 4x4 grid with rule results
 * below it, and saves, lists, reloads and deletes notes tied to a chart. Control runs from
 * onCreate through populateDataFromRepos and setSelectedDate_Time to setDataForKaatam, which fills
 * dataMapForRender via getJaamakkolDataNew and passes it to renderJaamakolKattamNew, where
 * computeJaamakkolRules derives the rule rows. dataMapForRender is the shared result that the
 * checkbox toggles, the save dialog and the place lookup read or update. While a saved record is
 * loaded, its packed sunset field replays the stored chart instead of computing one.
 */
package com.fendavel.maanavar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;
import com.fendavel.maanavar.pojos.JaamkkolData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

public class activity_jaamakkol extends AppCompatActivity {
   /**
    * Emptied and rebuilt on every renderJaamakolKattamNew call; it holds only the TableLayout of
    * the current chart and a small spacer below it.
    */
   private LinearLayout m_attavanaiLayout;

   /**
    * Short display names placed into grid cells; openInfoDialog later finds which of them a tapped
    * cell's text contains, so renaming one changes both the chart text and that lookup.
    */
   public final String JAAMAKOL_KATHIR = "கதிர்";
   public final String JAAMAKOL_SEI = "சேய்";
   public final String JAAMAKOL_PON = "பொன்";
   public final String JAAMAKOL_MAAL = "மால்";
   public final String JAAMAKOL_PUKAR = "புகர்";
   public final String JAAMAKOL_MANDHAN = "மந்தன்";
   public final String JAAMAKOL_MATHI = "மதி";
   public final String JAAMAKOL_PAAMBHU = "பாம்பு";
   public final String JAAMAKOL_AAROODAM = "ஆரூடம்";
   /**
    * The three _1L labels carry a leading and a trailing space; getPaagaiTxtChangedNew finds them
    * with indexOf on exactly these strings to paint their backgrounds, so the spaces are part of
    * the match.
    */
   public final String JAAMAKOL_AAROODAM_1L = " ஆரூடம் ";
   public final String JAAMAKOL_UDHAYAM_1L = " உதயம் ";
   public final String JAAMAKOL_KAVIPPU_1L = " கவிப்பு ";

   /**
    * Position p holds the name for nameIndex p+1, which is why every lookup in
    * renderJaamakolKattamNew subtracts one; only indices 1 to 8 may be used with it.
    */
   public final String[] JAAMAKOL_NM_ARR = { JAAMAKOL_KATHIR, JAAMAKOL_SEI, JAAMAKOL_PON, JAAMAKOL_MAAL, JAAMAKOL_PUKAR, JAAMAKOL_MANDHAN, JAAMAKOL_MATHI, JAAMAKOL_PAAMBHU };
   /**
    * Alternative names in the same order as JAAMAKOL_NM_ARR, chosen when isOriGragham is true;
    * JAAMAKOL_GRAGRA_FULL_NM_ARR is kept parallel so openInfoDialog can map a match at position i
    * to the entry at the same position.
    */
   public final String[] JAAMAKOL_GRAGRA_NM_ARR = { "சூரியன்", "செவ்வாய்", "குரு", "புதன்", "சுக்ரன்", "சனி", "சந்திரன்", JAAMAKOL_PAAMBHU };
   public final String[] JAAMAKOL_GRAGRA_FULL_NM_ARR = { "சூரியன்", "செவ்வாய்", "குரு", "புதன்", "சுக்ரன்", "சனி", "சந்திரன்", JAAMAKOL_PAAMBHU};

   public final String JAAMAKOL_TIME_PERIODS = "JAAMAKOL_TIME_PERIODS";
   public final String JAAMAKOL_GIRAGHA_LIST = "JAAMAKOL_GIRAGHA_LIST";
   public final String JAAMAKOL_GIRAGHA_BY_DAY = "JAAMAKOL_GIRAGHA_BY_DAY";
   public final String JAAMAKOL_GIRAGHA_IN_RAASI = "JAAMAKOL_GIRAGHA_IN_RAASI";
   public final String JAAMAKOL_TIMELY_GIRAGHA_IN_RAASI = "JAAMAKOL_TIMELY_GIRAGHA_IN_RAASI";
   public final String JAAMAKOL_TIMELY_GIRAGHA_ORI_IN_RAASI = "JAAMAKOL_TIMELY_GIRAGHA_ORI_IN_RAASI";
   public final String JAAMAKOL_AAROODAM_IN_RAASI = "JAAMAKOL_AAROODAM_IN_RAASI";

   /**
    * nameIndex values: 1 to 8 are the eight rotating entries in the order of JAAMAKOL_NM_ARR, 9 to
    * 11 the three derived points. The paagai arrays and planetEnglishNames_1 keep an empty slot 0
    * so these values index them directly, and several checks use the range 1..8 to tell the two
    * groups apart.
    */
   private int INDEX_KARTHI = 1;
   private int INDEX_SEI = 2;
   private int INDEX_PONN = 3;
   private int INDEX_MAAL = 4;
   private int INDEX_PUKAR = 5;
   private int INDEX_MANDHAN = 6;
   private int INDEX_MATHI = 7;
   private int INDEX_PAAMBHU = 8;
   private int INDEX_AAROODAM = 9;
   private int INDEX_UDHAYAM = 10;
   private int INDEX_KAVIPPU = 11;

   /**
    * m_DateTime12HrFormatter parses the date and time text views joined by a space, so any text
    * written into those views must follow the dd-MM-yyyy and hh:mm a patterns of the first two
    * formatters.
    */
   private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
   private SimpleDateFormat m_tmFormatter = new SimpleDateFormat("hh:mm a");
   private SimpleDateFormat m_DateTime12HrFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
   /**
    * Filled once on the first render, guarded by its size, and searched by openInfoDialog to find
    * which name a tapped cell contains.
    */
   private ArrayList<String> m_jaamaKolList = new ArrayList<>();
   private ArrayList<String> m_jaamaKolStartDayList = new ArrayList<>();

   /**
    * Loaded lazily on the first render; its keys are the row,col prefixes of cell tags, e.g.
    * "1,2", and map a grid position to its raasi name for the info dialog.
    */
   private HashMap<String, String> m_indxRaasiMap = null;

   private String m_pageType;
   private String m_pageId;
   private TextView m_dateTxtView;
   private TextView m_timeTxtView;
   /**
    * Static selection state outlives this activity instance, so reopening the page within the same
    * process redisplays the last chosen date and time; onCreate treats m_year == 0 as no selection
    * yet.
    */
   private static String m_selectedDt;
   private static String m_selectedTime;
   private static int m_day;
   private static int m_hour;
   private static int m_min;
   private static int m_sec;
   private static int m_month;
   private static int m_year;
   private TextView m_sunRiseTextView;
   /**
    * The sunrise text feeds GenericUtil.getTamilDayInfo in getJaamakkolDataNew and is stored with
    * a saved record; the sunset text is shown in the label and packed as the first field of the
    * stored string.
    */
   private String m_sunRiseTime;
   private String m_sunSetTime;

   private int m_rowTextSize = 14;
   /**
    * Rows per page in the saved-notes popup; m_limit starts from it, and both paging buttons step
    * the offset by it.
    */
   private int POPUP_PAGE_LIMIT = 5;
   private DBUtil m_dbUtil;

   /**
    * Single result map shared by all steps, with keys JaamaGraghaList, RunningJaamamNumber,
    * dayNameToConsiderTamil, TamilYearName, TamilMonthName, TamilDayNumber, naalvarRunningNowTxt,
    * growiRunningNowTxt and PlaceName. It is cleared and refilled on each computation or replay,
    * redrawn by the toggles, packed by prepareDataForSunSetTimeToStore and updated by
    * setPlaceName.
    */
   private HashMap<String, Object> dataMapForRender = new HashMap<>();
   /**
    * When true, getRaasiNumber places entries 1..8 by plain 30-degree division; when false, those
    * landing in raasi 2, 5, 8 or 11 move to a neighbour. It defaults to true when no stored value
    * exists.
    */
   private boolean condierIsthiraRaasi = true;
   /**
    * Paging state for the notes popup: the total row count, the page last loaded, the offset and
    * page size for the next query, and the 1-based page shown in the counter.
    */
   int m_totalCountOfJaamakkolData = 0;
   ArrayList<JaamkkolData> m_jaamakkolDataList = new ArrayList<>();
   int m_offset = 0;
   int m_limit = POPUP_PAGE_LIMIT;
   int m_currentPgNum = 0;
   /**
    * Saved record currently shown; while it is non-null, getJaamakkolDataNew replays the record's
    * stored values instead of computing. The date, time and refresh actions set it to null first,
    * so a changed selection is always computed afresh.
    */
   private static JaamkkolData m_jaamkkolData ;
   /**
    * True shows the alternative names from JAAMAKOL_GRAGRA_NM_ARR; it is the inverse of the
    * graghaNameType checkbox and is saved inverted as condierJaamaGraghamaaga.
    */
   private static boolean isOriGragham;
   AlertDialog m_alertDialogJaamkkolPopup;
   /**
    * Middle cell of the grid's third row from the latest render; setPlaceName prepends the
    * looked-up place name to it when the background lookup finishes.
    */
   private TextView textViewToUpdatePlaceName;
   /**
    * Non-null while a place lookup is pending, which stops getJaamakkolDataNew from starting a
    * second one; setPlaceName and onBackPressed reset it.
    */
   private PlaceFindingTask placeFindingTask;
   /**
    * Whether the rules panel is open; it is saved as "1" or "0" when leaving the page.
    */
   private boolean rulesExpaned;
   /**
    * Static tap counter: ten or more taps on the trigger reveal the considerIsthiraRaasi checkbox,
    * and the count persists across instances within the process.
    */
   private static Integer isthiraRaasiTapCount = 0;

   /**
    * Info popup opened by a grid tap, kept so that the popup's OK button can dismiss it.
    */
   private fragment_popup_info m_infoDialog = null;

   /**
    * Views are looked up before populateDataFromRepos, which sets the two checkboxes and the rules
    * panel, and before the date and time are applied, because setDataForKaatam reads the text
    * views. Date, time and record all come from static fields, so a re-created page shows the last
    * chart.
    */
   @Override
   protected void onCreate ( Bundle savedInstanceState ) {
      GenericUtil.setPageTheme(this);
      super.onCreate(savedInstanceState);
      setContentView( R.layout.activity_jaamakkol);

      MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);
      // pageType doubles as m_pageId, the id under which preferences are read and written, so
      // lookups such as "Jaamakkol|condierIsthiraRaasi" depend on it being "Jaamakkol".
      m_pageType = getIntent().getExtras().getString("pageType");
      m_pageId = m_pageType;
      String screeTitle = "NotSet";
      if (m_pageType.equals("Jaamakkol")) {
         screeTitle = getResources().getString(R.string.jaamakkol_prasannam);
      }
      GenericUtil.setPageTitle(this, screeTitle);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      m_dbUtil = new DBUtil(this);

      m_dateTxtView = (TextView) GenericUtil.getViewByIdString("dateTxtView", this);
      m_timeTxtView = (TextView) GenericUtil.getViewByIdString("timeTxtView", this);
      m_attavanaiLayout = (LinearLayout) findViewById(R.id.attavanaiLayout);

      m_sunRiseTextView = (TextView) GenericUtil.getViewByIdString("sunRiseTextView", this);

      populateDataFromRepos();

      // m_year is still 0 only when no date was chosen earlier in this process; otherwise the
      // earlier selection is redrawn.
      if(m_year == 0) {
         setCurrentDate_Time();
      } else {
         setSelectedDate_Time();
      }

      // Runs after the chart is drawn; the chart has already used the static record, and this call
      // only shows or hides its title and notes panel.
      setJaamakkolDataObj( m_jaamkkolData );
   }


   @Override
   protected void onResume () {
      super.onResume();
   }
   /**
    * Restores the three page preferences. A missing or empty isthira value counts as "1" (on); a
    * missing condierJaamaGraghamaaga counts as "0", which makes isOriGragham true and leaves the
    * name checkbox unchecked.
    */
   private void populateDataFromRepos () {

      HashMap<String,String> idNameValuesMap = m_dbUtil.getIdName_ValueMap ( m_pageId, null);
      String condierIsthiraRaasiStr = idNameValuesMap.get("Jaamakkol|condierIsthiraRaasi");
      if(condierIsthiraRaasiStr == null || condierIsthiraRaasiStr.isEmpty()) {
         condierIsthiraRaasiStr = "1";
      }
      condierIsthiraRaasi = "1".equals(condierIsthiraRaasiStr);
      ((CheckBox) findViewById(R.id.considerIsthiraRaasi)).setChecked(condierIsthiraRaasi);

      // The isthira checkbox stays hidden until the tap counter has reached ten within this
      // process.
      if(isthiraRaasiTapCount >= 10) {
         ((CheckBox) findViewById(R.id.considerIsthiraRaasi)).setVisibility(View.VISIBLE);
      }

      condierIsthiraRaasiStr = idNameValuesMap.get("Jaamakkol|condierJaamaGraghamaaga");
      if(condierIsthiraRaasiStr == null || condierIsthiraRaasiStr.isEmpty()) {
         condierIsthiraRaasiStr = "0";
      }
      isOriGragham = "0".equals(condierIsthiraRaasiStr);
      ((CheckBox) findViewById(R.id.graghaNameType)).setChecked( !isOriGragham );

      // The stored flag is loaded inverted because showHideJaamaRulesListener flips it before
      // applying it; a stored "1" ends up expanded with the minus icon visible, and a missing
      // value ends up collapsed.
      rulesExpaned = !"1".equals(idNameValuesMap.get("Jaamakkol|rulesExpaned"));
      showHideJaamaRulesListener(null);
   }

   /**
    * Fills the static date and time fields from the clock and then draws, so a refresh always
    * shows the present moment; the time text is 12-hour, e.g. "09:05 PM", matching what
    * getJaamakkolDataNew parses.
    */
   private void setCurrentDate_Time () {
      Calendar calendar = Calendar.getInstance();
      Date date = calendar.getTime();
      m_year = calendar.get(Calendar.YEAR);
      m_month = calendar.get(Calendar.MONTH);
      m_day = calendar.get(Calendar.DATE);
      m_selectedDt = m_dtFormatter.format(date);

      String displayValue = m_tmFormatter.format(date);
      m_hour = calendar.get(Calendar.HOUR_OF_DAY);
      m_min = calendar.get(Calendar.MINUTE);
      m_selectedTime = displayValue;

      setSelectedDate_Time();
   }

   /**
    * Only the names change here: an unchecked box means isOriGragham, and the existing
    * dataMapForRender is redrawn without recomputing any degree.
    */
   public void showGraghaNameType (View view) {
      CheckBox checkBox = (CheckBox) findViewById(R.id.graghaNameType);
      if(checkBox.isChecked() == false) {
         isOriGragham = true;
      } else {
         isOriGragham = false;
      }

      renderJaamakolKattamNew(dataMapForRender);
   }

   /**
    * Recomputes only the raasi numbers of the existing entries under the new setting and redraws.
    * Degrees and the uchcham, aatchi and neesam flags stay as they are, since those flags depend
    * only on degree and nameIndex.
    */
   public void showIsthiraRaasigal (View view) {
      CheckBox checkBox = (CheckBox) view;
      condierIsthiraRaasi = checkBox.isChecked();
      ArrayList<JaamaGragham> jaamaGraghaList = (ArrayList<JaamaGragham>) dataMapForRender.get("JaamaGraghaList");
      for (JaamaGragham gragham : jaamaGraghaList) {
         if (gragham != null) {
            gragham.computeStandingInRaasi(condierIsthiraRaasi);
         }
      }
      renderJaamakolKattamNew(dataMapForRender);
   }

   /**
    * Writes the static values into the views before drawing, because setDataForKaatam and
    * getJaamakkolDataNew read the text views and not the statics.
    */
   private void setSelectedDate_Time () {
      m_dateTxtView.setText(m_selectedDt);
      m_timeTxtView.setText(m_selectedTime);
      setDataForKaatam();
   }

   /**
    * Runs the same tag dispatch as setDateTime and then shows a toast; the toast text is the same
    * whichever tag the view carries.
    */
   public void setCurrentDateTime (View view) {
      setDateTime(view);
      GenericUtil.showToastMessage(this, "Current Date Time is set !!!", Toast.LENGTH_SHORT, Gravity.TOP, 0);
   }

   public void setDateTime (View view) {
      String value = view.getTag().toString();
      setDateTime(value);
   }

   /**
    * Dispatches on the tag: refreshIcon drops any loaded record and returns to the present time,
    * while dateIcon and timeIcon open pickers. Any other tag does nothing.
    */
   private void setDateTime (String value) {

      if(value.equals("refreshIcon")) {

         setJaamakkolDataObj(null);
         setCurrentDate_Time();

      } else if(value.equals("dateIcon")) {
         // A fresh Calendar starts at the present moment and only its date fields are replaced;
         // the time of day does not matter, since only the dd-MM-yyyy pattern is formatted.
         DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet (DatePicker view, int pYear, int pMonth, int pDay) {
               Calendar calendar = Calendar.getInstance();
               calendar.set(Calendar.DAY_OF_MONTH, pDay);
               m_day = pDay;
               calendar.set(Calendar.MONTH, pMonth);
               m_month = pMonth;
               calendar.set(Calendar.YEAR, pYear);
               m_year = pYear;
               String dateSelDt = m_dtFormatter.format(calendar.getTime());
               m_selectedDt = dateSelDt;
               m_dateTxtView.setText(dateSelDt);

               // The loaded record is dropped before recomputing, so the new date is computed
               // rather than replayed from stored values.
               setJaamakkolDataObj(null);
               setDataForKaatam();
            }

         }, m_year, m_month, m_day);

         Date minDate = null;
         Date maxDate = null;
         try {
            minDate = m_dtFormatter.parse("14-04-2016");
         } catch (ParseException pex) {
            GenericUtil.printStackTrace(pex);
         }
         try {
            maxDate = m_dtFormatter.parse("14-01-2038");
         } catch (ParseException pex) {
            GenericUtil.printStackTrace(pex);
         }

         // Each bound is applied only if its text parsed, so a parse failure leaves that side of
         // the range open.
         if (minDate != null) {
            datePicker.getDatePicker().setMinDate(minDate.getTime());
         }
         if (maxDate != null) {
            datePicker.getDatePicker().setMaxDate(maxDate.getTime());
         }

         // Starts the picker on the current selection held in the statics.
         datePicker.updateDate(m_year, m_month, m_day);

         datePicker.show();
      } else if(value.equals("timeIcon")) {
         // A fresh Calendar keeps today's date; only hour and minute are set, and only the hh:mm a
         // pattern is formatted. The final false asks for 12-hour mode.
         TimePickerDialog timePicher = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet (TimePicker view, int pHourOfDay, int pMinute) {

               Calendar calendar = Calendar.getInstance();
               calendar.set(Calendar.HOUR_OF_DAY, pHourOfDay);
               m_hour = pHourOfDay;
               calendar.set(Calendar.MINUTE, pMinute);
               m_min = pMinute;
               String displayValue = m_tmFormatter.format(calendar.getTime());
               m_selectedTime = displayValue;
               m_timeTxtView.setText(displayValue);

               // As with the date picker, the record is dropped so the new time is computed and
               // not replayed.
               setJaamakkolDataObj(null);
               setDataForKaatam();
            }
         }, m_hour, m_min, false);

         timePicher.show();
      }
   }

   /**
    * Counts every tap on the trigger; at ten or more the checkbox is shown, below ten it is
    * hidden. The counter only grows, so once the checkbox is shown it stays shown.
    */
   public void enaleIsthraRaasiListener (View view) {
      isthiraRaasiTapCount++;
      if(isthiraRaasiTapCount >= 10) {
         ((CheckBox) findViewById(R.id.considerIsthiraRaasi)).setVisibility(View.VISIBLE);
      } else {
         ((CheckBox) findViewById(R.id.considerIsthiraRaasi)).setVisibility(View.GONE);
      }
   }

   /**
    * Sets the sun times before getJaamakkolDataNew, which needs m_sunRiseTime for the Tamil date.
    * Without a record, sunrise comes from GenericUtil for the stored coordinates and sunset is
    * read from MyMainActivity right after that call. With a record, sunrise comes from the record
    * and sunset is filled while the stored string is replayed, which is why the label is written
    * last.
    */
   private void setDataForKaatam () {
      String selectedTime = m_timeTxtView.getText().toString();
      String selectedDate = m_dateTxtView.getText().toString();
      if(m_jaamkkolData == null) {
         m_sunRiseTime = GenericUtil.getSunriseTimeForDate(MyMainActivity.G_LATITUDE, MyMainActivity.G_LONGTITUE, selectedDate);
         m_sunSetTime = MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR;
      } else {
         m_sunRiseTime = m_jaamkkolData.getSunrise();
      }
      HashMap<String, Object> jaamakkolData = getJaamakkolDataNew(selectedTime, selectedDate);
      renderJaamakolKattamNew(jaamakkolData);

      m_sunRiseTextView.setText( " [ சூரிய உதயம்: " + m_sunRiseTime + ", அஸ்தமனம்: " + m_sunSetTime + " ] ");
   }

   /**
    * Dispatches the notes buttons by tag. Delete and edit need a loaded record and show a dialog
    * otherwise; edit reuses the add dialog, which pre-fills itself from m_jaamkkolData, and the
    * save button updates instead of inserting whenever a record is loaded.
    */
   public void handleJaamakkolListener (View view) {
      String value = view.getTag().toString();
      if("deleteData".equals(value)) {
         if(m_jaamkkolData == null) {
            GenericUtil.showMyDialog(this, 1, "No Selection", "No saved data is selected to delete."
                  , "Ok");
            return;
         }
         new AlertDialog.Builder(this).setMessage("\"" + m_jaamkkolData.getTitle() + "\" குறிப்பை நிச்சயமாக அழிக்க விரும்புகிறீர்களா?")
               .setPositiveButton("ஆம்", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick ( DialogInterface dialog, int which ) {
                     // The id is turned into text because deleteJaamakolData parses it back; null
                     // means there is no popup list to refresh.
                     deleteJaamakolData(m_jaamkkolData.getJaamkkol_id() + "", null);
                  }
               }).setNegativeButton("இல்லை", null).show();
      } else if("addData".equals(value)) {
         showCustomDialog(value);
      } else if("editData".equals(value)) {
         if(m_jaamkkolData == null) {
            GenericUtil.showMyDialog(this, 1, "No Selection", "No saved data is selected to edit."
                  , "Ok");
            return;
         }
         showCustomDialog("addData");
      } else if ("viewData".equals(value)) {
         showCustomDialog(value);
      }

   }

   /**
    * Builds a new dialog on each call and stores it in m_alertDialogJaamkkolPopup, which the
    * button listeners and viewJaamakkolForData dismiss, so only the most recent dialog is
    * reachable. The listeners are attached after show() for both modes.
    */
   private void showCustomDialog (String pOption) {
      ViewGroup vg = (ViewGroup)findViewById(android.R.id.content);
      final View dialogView = LayoutInflater.from(this).inflate(R.layout.jaamakkol_popup_dialog, vg, false);

      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
      dialogBuilder.setView(dialogView);

      m_alertDialogJaamkkolPopup = dialogBuilder.create();

      TextView titleTxt = (TextView)dialogView.findViewById(R.id.jaamakkol_popup_title);

      LinearLayout addNotesContainerLayout = (LinearLayout) dialogView.findViewById(R.id.addNotesContainerLayout);
      addNotesContainerLayout.setVisibility(View.GONE);
      LinearLayout viewNotesContainerLayout = (LinearLayout) dialogView.findViewById(R.id.viewNotesContainerLayout);
      addNotesContainerLayout.setVisibility(View.GONE);
      viewNotesContainerLayout.setVisibility(View.GONE);

      if ("addData".equals(pOption)) {
         titleTxt.setText("Add Notes ...");
         LinearLayout inputErrLayout = (LinearLayout) dialogView.findViewById(R.id.inputErrLayout);
         inputErrLayout.setVisibility(View.GONE);

         addNotesContainerLayout.setVisibility(View.VISIBLE);
         // The add and edit dialogs close only through their buttons; the view dialog can also be
         // dismissed by tapping outside it.
         m_alertDialogJaamkkolPopup.setCancelable(false);
         if(m_jaamkkolData != null) {
            String title = m_jaamkkolData.getTitle();
            String notes = m_jaamkkolData.getNotes();
            if(notes == null || notes.trim().isEmpty()) {
               notes = "";
            } else {
               notes = notes.trim();
            }
            ((EditText)dialogView.findViewById(R.id.title_input)).setText(title);
            ((EditText)dialogView.findViewById(R.id.notes_input)).setText(notes);

            // Shortens the heading: a 40-character title, for example, shows its first 30
            // characters followed by " ...".
            title = title.length() > 30 ? title.substring(0, 30) + " ..." : title;
            titleTxt.setText("Edit : " + title);
         }

      } else if ("viewData".equals(pOption)) {
         titleTxt.setText("View Notes ");
         viewNotesContainerLayout.setVisibility(View.VISIBLE);
         setDataForPopupLayout(dialogView, "viewData");

         m_alertDialogJaamkkolPopup.setCancelable(true);

      }
      m_alertDialogJaamkkolPopup.show();

      final Activity activity = this;
      dialogView.findViewById(R.id.savePopupDataButton).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick ( View v ) {

            // The date and time come from the text views at save time, so a saved record keeps the
            // selection currently on screen.
            final String selectedDate = m_dateTxtView.getText().toString();
            final String selectedTime = m_timeTxtView.getText().toString();

            EditText titleTxt = (EditText)dialogView.findViewById(R.id.title_input);
            String title = titleTxt.getText().toString();
            // An empty or blank title keeps the dialog open with an error; the title itself is
            // stored untrimmed, while the notes are trimmed.
            if( title == null || title.trim().isEmpty() ) {
               titleTxt.requestFocus();
               titleTxt.setError("Title is required");
               return;
            }

            EditText notesTxt = (EditText)dialogView.findViewById(R.id.notes_input);
            String notes = notesTxt.getText().toString();
            if( notes == null) {
               notes = "";
            } else {
               notes = notes.trim();
            }

            // The sunset field carries the packed chart from prepareDataForSunSetTimeToStore,
            // which lets a reloaded record redraw without recomputation.
            JaamkkolData jaamkkolData = new JaamkkolData();
            jaamkkolData.setDate_txt(selectedDate);
            jaamkkolData.setTime_txt(selectedTime);
            jaamkkolData.setSunrise(m_sunRiseTime);
            jaamkkolData.setSunset(prepareDataForSunSetTimeToStore());
            jaamkkolData.setTitle(title);
            jaamkkolData.setNotes(notes);
            int result = 0;
            // With no loaded record a new row is added; otherwise the same id is updated. In both
            // branches -1000 is read as a duplicate title, a positive result as success and
            // anything else as failure.
            if( m_jaamkkolData == null ) {
               result = m_dbUtil.addJaamakkolData(jaamkkolData);
               if(result == -1000) {
                  titleTxt.requestFocus();
                  titleTxt.setError("Same Title already exists");
                  return;
               } else if(result > 0) {
                  m_alertDialogJaamkkolPopup.dismiss();
                  // The positive result is used as the new row's id to reload it, which also makes
                  // it the loaded record and redraws the chart from its stored values.
                  viewJaamakkolForData(""+result);
                  GenericUtil.showMyDialog(activity, 0, "Saved", "New Notes added successfully !!!"
                        , "Ok");
               } else if(result <= 0) {
                  ((TextView)dialogView.findViewById(R.id.inputErrTxtView)).setText("Something went wrong :-( ");
                  ((LinearLayout)dialogView.findViewById(R.id.inputErrLayout)).setVisibility(View.VISIBLE);
                  return;
               }
            } else {
               jaamkkolData.setJaamkkol_id(m_jaamkkolData.getJaamkkol_id());
               result = m_dbUtil.saveJaamakkolData(jaamkkolData);
               if(result == -1000) {
                  titleTxt.requestFocus();
                  titleTxt.setError("Same Title already exists");
                  return;
               } else if(result > 0) {
                  m_alertDialogJaamkkolPopup.dismiss();
                  viewJaamakkolForData(""+m_jaamkkolData.getJaamkkol_id());
                  GenericUtil.showMyDialog(activity, 0, "Modified", "Notes modified successfully !!!"
                        , "Ok");
               } else if(result <= 0) {
                  ((TextView)dialogView.findViewById(R.id.inputErrTxtView)).setText("Something went wrong :-( ");
                  ((LinearLayout)dialogView.findViewById(R.id.inputErrLayout)).setVisibility(View.VISIBLE);
                  return;
               }
            }
         }
      });

      dialogView.findViewById(R.id.cancelPopupDataButton).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick ( View v ) {
            m_alertDialogJaamkkolPopup.dismiss();
         }
      });

      dialogView.findViewById(R.id.cancel2PopupDataButton).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick ( View v ) {
            m_alertDialogJaamkkolPopup.dismiss();
         }
      });

      dialogView.findViewById(R.id.prev_set_img).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick ( View v ) {

            // Previous page: the offset steps back by one page size and never goes below zero; the
            // page counter is adjusted separately in setDataForPopupLayout.
            m_offset = m_offset - m_limit;
            m_offset = m_offset < 0? 0: m_offset;

            setDataForPopupLayout(dialogView, "viewPrevData");
         }
      });

      dialogView.findViewById(R.id.next_set_img).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick ( View v ) {

            // Next page: the offset steps forward, and the step is undone if it passes the last
            // row. With 12 rows and a limit of 5, offsets go 0, 5, 10, and from 10 the step to 15
            // exceeds 11 and returns to 10.
            m_offset = m_offset + m_limit;
            m_offset = m_offset > m_totalCountOfJaamakkolData-1? m_offset-m_limit: m_offset;

            setDataForPopupLayout(dialogView, "viewNextData");
         }
      });
   }

   /**
    * Stores one preference under m_pageId; the value is forced to text.
    */
   private void saveData (String pKey, String pValue) {
      m_dbUtil.addOrUpdateIdNameValueData(m_pageId, pKey, "" + pValue);
   }

   /**
    * Packs dataMapForRender into one string:
    * sunset@month@day@year@dayName@jaamam@gowri@naalvar@entries@place@E. Entries are
    * nameIndex;degree pairs joined by "|" in list order, with degrees rounded to 6 places, e.g.
    * "1;350.0|2;305.0". Missing naalvar and place values become empty text.
    * setMapDataFromSunSetData reads the fields back by position, so both methods must keep the
    * same order.
    */
   private String prepareDataForSunSetTimeToStore () {
      ArrayList<JaamaGragham> jaamaGraghaList = (ArrayList<JaamaGragham>) dataMapForRender.get("JaamaGraghaList");
      String graghaStationStoreStr = null;
      for (JaamaGragham gragham : jaamaGraghaList) {
         if(graghaStationStoreStr == null) {
            graghaStationStoreStr = gragham.getNameIndex() + ";" + GenericUtil.roundDouble(gragham.getDegree(), 6);
         } else {
            graghaStationStoreStr += "|" + gragham.getNameIndex() + ";" + GenericUtil.roundDouble(gragham.getDegree(), 6);
         }
      }
      // The closing "@E" keeps the place field present after splitting: String.split drops
      // trailing empty strings, so without it an empty place would leave fewer than ten fields.
      String storeStr = m_sunSetTime
            + "@" + dataMapForRender.get("TamilMonthName")
            +"@" + dataMapForRender.get("TamilDayNumber")
            +"@" + dataMapForRender.get("TamilYearName")
            +"@" + dataMapForRender.get("dayNameToConsiderTamil")
            +"@" + dataMapForRender.get("RunningJaamamNumber")
            +"@" + dataMapForRender.get("growiRunningNowTxt")
            +"@" + ( dataMapForRender.get("naalvarRunningNowTxt") != null? dataMapForRender.get("naalvarRunningNowTxt"): "")
            +"@" + graghaStationStoreStr
            +"@" + ( dataMapForRender.get("PlaceName")  != null ? dataMapForRender.get("PlaceName"): "")
            +"@E";
      return storeStr;
   }

   /**
    * Reverses prepareDataForSunSetTimeToStore by field position and restores m_sunSetTime from
    * field 0; null or empty input leaves the map empty. Each entry gets setNameIndex before
    * setDegree, because setDegree reads nameIndex, and its raasi is placed under the current
    * isthira setting rather than the one in force when it was saved.
    */
   private void setMapDataFromSunSetData ( String value ) {
      dataMapForRender.clear();
      if(value == null || value.isEmpty()) {
         return;
      }
      String[] splitted = value.split("@");
      m_sunSetTime = splitted[0];
      dataMapForRender.put("TamilMonthName", splitted[1]);
      dataMapForRender.put("TamilDayNumber", splitted[2]);
      dataMapForRender.put("TamilYearName", splitted[3]);
      dataMapForRender.put("dayNameToConsiderTamil", splitted[4]);
      dataMapForRender.put("RunningJaamamNumber", splitted[5]);
      dataMapForRender.put("growiRunningNowTxt", splitted[6]);
      dataMapForRender.put("naalvarRunningNowTxt", splitted[7]);

      String graghaInfoStr = splitted[8];
      // "|" is a regex metacharacter, hence the character class.
      String[] splittedPlanetData = graghaInfoStr.split("[|]");
      ArrayList<JaamaGragham> jaamaGraghaList = new ArrayList<>();
      for (String planetDataStr : splittedPlanetData) {
         String[] split = planetDataStr.split(";");
         JaamaGragham gragham = new JaamaGragham();
         gragham.setNameIndex(Integer.parseInt(split[0]));
         gragham.setDegree(Double.parseDouble(split[1]), condierIsthiraRaasi);
         jaamaGraghaList.add(gragham);

      }
      dataMapForRender.put("JaamaGraghaList", jaamaGraghaList);

      dataMapForRender.put("PlaceName", splitted[9]);
   }

   /**
    * Besides setting the static record, shows its title and notes in the panel above the chart, or
    * hides the panel when null.
    */
   private void setJaamakkolDataObj (JaamkkolData pDataObj) {
      m_jaamkkolData = pDataObj;

      LinearLayout linearLayout = (LinearLayout) findViewById(R.id.notesInfoLayout);
      if(m_jaamkkolData != null) {
         linearLayout.setVisibility(View.VISIBLE);
         ((TextView)findViewById(R.id.notes_title_txtview)).setText(m_jaamkkolData.getTitle());
         ((TextView)findViewById(R.id.notes_txtview)).setText(m_jaamkkolData.getNotes());
      } else {
         linearLayout.setVisibility(View.GONE);
      }
   }

   /**
    * Loads one page of saved notes into the popup list. viewData starts over at offset 0 and page
    * 0, so the first load shows page 1; viewPrevData and viewNextData expect the caller to have
    * moved m_offset already. The total is re-read on every call, so deletions change the page
    * count.
    */
   private void setDataForPopupLayout (final View pDialogLayoutView, String pOption) {
      if ("viewData".equals(pOption) || "viewPrevData".equals(pOption) || "viewNextData".equals(pOption)) {
         if("viewData".equals(pOption)) {
            m_offset = 0;
            m_currentPgNum = 0;
            m_totalCountOfJaamakkolData = 0;
         }

         m_totalCountOfJaamakkolData = m_dbUtil.getTotalCountOfJaamakkolData();
         m_jaamakkolDataList.clear();

         int totalPgNum = 0;
         TextView setNumberTxtView = (TextView) pDialogLayoutView.findViewById(R.id.set_number_txt);
         if(m_totalCountOfJaamakkolData > 0) {
            m_jaamakkolDataList = m_dbUtil.getJaamkkolDataList(null, m_offset, m_limit);
            // The page count is the ceiling of total divided by limit: 12 rows with a limit of 5
            // give 2, plus 1 for the remainder, so 3 pages.
            totalPgNum = m_totalCountOfJaamakkolData / m_limit;
            if (m_totalCountOfJaamakkolData % m_limit > 0) {
               totalPgNum++;
            }

            // The page number moves only when the query returned rows, and it is kept between 1
            // and the page count.
            if(m_jaamakkolDataList.size() > 0) {
               if ("viewData".equals(pOption)) {
                  m_currentPgNum++;
                  if(m_currentPgNum > totalPgNum) {
                     m_currentPgNum = totalPgNum;
                  }
               } else if ("viewNextData".equals(pOption)) {
                  m_currentPgNum++;
                  if (m_currentPgNum > totalPgNum) {
                     m_currentPgNum = totalPgNum;
                  }
               } else if ("viewPrevData".equals(pOption)) {
                  m_currentPgNum--;
                  if(m_currentPgNum < 1) {
                     m_currentPgNum = 1;
                  }
               }
            }

            setNumberTxtView.setText( m_currentPgNum + " / " +  totalPgNum );
         } else {
            setNumberTxtView.setText( " 0 / 0 " );
         }

         LinearLayout linearLayout = (LinearLayout) pDialogLayoutView.findViewById(R.id.toDoPendingLinearLayout);
         Context context = getApplicationContext();
         linearLayout.removeAllViews();
         linearLayout.setVisibility(View.VISIBLE);


         String idStr;
         String title;
         String notes;
         String date_txt;
         String time_txt;

         // Each note becomes a block: a heading with title, date and time, the notes cut at 300
         // characters, a white spacer, and a row with delete and view icons. The icons carry the
         // row id in their tags, del_img_<id> and view_img_<id>, which the listeners strip to get
         // the id back.
         for (int indx=0; indx<m_jaamakkolDataList.size(); indx++) {
            JaamkkolData jaamkkolData = m_jaamakkolDataList.get(indx);
            idStr = "" + jaamkkolData.getJaamkkol_id();
            title = jaamkkolData.getTitle();
            notes = jaamkkolData.getNotes();
            date_txt = jaamkkolData.getDate_txt();
            time_txt = jaamkkolData.getTime_txt();

            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLayout.setPadding(2,2,2, 6);

            LinearLayout table1Layout = new LinearLayout(context);
            table1Layout.setOrientation(LinearLayout.HORIZONTAL);
            table1Layout.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            table1Layout.setPadding(2,2,2,2);
            int bgColorValue = GenericUtil.getColorFromFile(context, R.color.tableRow2BackGround);
            table1Layout.setBackgroundColor(bgColorValue);

            TextView titleTxtView = new TextView(context);
            titleTxtView.setText( title + " ( " + date_txt + " " + time_txt + " )" );
            titleTxtView.setTextSize(16);
            titleTxtView.setTypeface(null, Typeface.BOLD);
            int textColor = GenericUtil.getColorFromFile(context, R.color.colorBlack);
            titleTxtView.setTextColor(textColor);
            table1Layout.addView(titleTxtView);

            Space space = new Space(context);
            space.setLayoutParams(new LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView dateTxtView = new TextView(context);
            dateTxtView.setText(" ( " + date_txt + " " + time_txt + " )");
            dateTxtView.setTextSize(16);
            dateTxtView.setTypeface(null, Typeface.NORMAL);
            int textColor2 = GenericUtil.getColorFromFile(context, R.color.colorName13);
            dateTxtView.setTextColor(textColor2);
            table1Layout.addView(space);
            mainLayout.addView(table1Layout);


            space = new Space(context);
            space.setLayoutParams(new LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT));

            titleTxtView = new TextView(context);
            titleTxtView.setText(" " + ((notes != null && notes.length() > 300)? (notes.substring(0, 300) + " ..."): notes ));
            titleTxtView.setTextSize(16);
            titleTxtView.setTypeface(null, Typeface.BOLD);
            int textColor3 = GenericUtil.getColorFromFile(context, R.color.darkGreen2);
            titleTxtView.setTextColor(textColor3);
            int bgColorValue3 = GenericUtil.getColorFromFile(context, R.color.colorWhite);
            titleTxtView.setBackgroundColor(bgColorValue3);
            mainLayout.addView(titleTxtView);

            titleTxtView = new TextView(context);
            titleTxtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15));
            bgColorValue3 = GenericUtil.getColorFromFile(context, R.color.colorWhite);
            titleTxtView.setBackgroundColor(bgColorValue3);
            mainLayout.addView(titleTxtView);

            LinearLayout table2Layout = new LinearLayout(context);
            table2Layout.setOrientation(LinearLayout.HORIZONTAL);
            table2Layout.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            table2Layout.setPadding(2,2,2,2);
            int bgColorValue2 = GenericUtil.getColorFromFile(context, R.color.colorWhite);
            table2Layout.setBackgroundColor(bgColorValue2);

            titleTxtView = new TextView(context);
            titleTxtView.setText(" Delete");
            titleTxtView.setTextSize(16);
            titleTxtView.setTypeface(null, Typeface.NORMAL);
            int textColor3_2 = GenericUtil.getColorFromFile(context, R.color.colorGray);
            titleTxtView.setTextColor(textColor3_2);
            table2Layout.addView(titleTxtView);

            ImageView imageView = new ImageView(context);
            imageView.setTag("del_img_" + idStr);
            imageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick ( View v ) {
                  String pIdStr = v.getTag().toString();
                  pIdStr = pIdStr.replace("del_img_", "");
                  // Passing the popup view makes the delete reload the list from its first page.
                  deleteJaamakolData(pIdStr, pDialogLayoutView);
               }
            });
            imageView.setLayoutParams(new LinearLayout.LayoutParams(90, 80));
            imageView.setImageResource(android.R.drawable.ic_menu_delete);
            table2Layout.addView(imageView);

            space = new Space(context);
            space.setLayoutParams(new LinearLayout.LayoutParams(8, ViewGroup.LayoutParams.MATCH_PARENT));
            table2Layout.addView(space);

            table1Layout = new LinearLayout(context);
            table1Layout.setOrientation(LinearLayout.HORIZONTAL);
            table1Layout.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bgColorValue = GenericUtil.getColorFromFile(context, R.color.colorWhite);
            table1Layout.setBackgroundColor(bgColorValue);
            table2Layout.addView(table1Layout);

            titleTxtView = new TextView(context);
            titleTxtView.setText(" View Details ");
            titleTxtView.setTextSize(16);
            titleTxtView.setTypeface(null, Typeface.NORMAL);
            int textColor3_3 = GenericUtil.getColorFromFile(context, R.color.colorGray);
            titleTxtView.setTextColor(textColor3_3);
            table1Layout.addView(titleTxtView);

            imageView = new ImageView(context);
            imageView.setTag("view_img_" + idStr);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(90, 80));
            imageView.setImageResource(android.R.drawable.btn_radio);
            imageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick ( View v ) {
                  String pIdStr = v.getTag().toString();
                  pIdStr = pIdStr.replace("view_img_", "");
                  viewJaamakkolForData(pIdStr);
               }
            });
            table1Layout.addView(imageView);

            space = new Space(context);
            space.setLayoutParams(new LinearLayout.LayoutParams(8, ViewGroup.LayoutParams.MATCH_PARENT));
            table1Layout.addView(space);

            mainLayout.addView(table2Layout);
            linearLayout.addView(mainLayout);
         }
      }
   }

   /**
    * Loads one record by id (offset 0, limit 1), makes it the loaded record, copies its date and
    * time into the statics and redraws; the redraw replays its stored chart because m_jaamkkolData
    * is now set. The popup is then closed. If nothing is found, a toast is shown and the chart is
    * left unchanged.
    */
   private void viewJaamakkolForData (String pIdStr) {
      JaamkkolData jaamkkolData = new JaamkkolData();
      jaamkkolData.setJaamkkol_id(Integer.parseInt(pIdStr));

      ArrayList<JaamkkolData> jaamkkolDataList = m_dbUtil.getJaamkkolDataList(jaamkkolData, 0, 1);
      if(jaamkkolDataList.size() > 0) {
         jaamkkolData = jaamkkolDataList.get(0);
         setJaamakkolDataObj(jaamkkolData);

         m_selectedDt = m_jaamkkolData.getDate_txt();
         m_selectedTime = m_jaamkkolData.getTime_txt();
         setSelectedDate_Time();
         m_alertDialogJaamkkolPopup.dismiss();

      } else {
         GenericUtil.showToastMessage(this, "Unable to get data.", Toast.LENGTH_LONG, Gravity.TOP, 1);
      }
   }

   /**
    * After a successful delete, refreshes the popup list when one is given. If the deleted id is
    * the record on screen, the page returns to the present time with no record loaded.
    */
   private void deleteJaamakolData (String pIdStr, View pDialogLayoutView) {
      JaamkkolData jaamkkolData = new JaamkkolData();
      jaamkkolData.setJaamkkol_id(Integer.parseInt(pIdStr));

      int result = m_dbUtil.deleteJaamkkolData(jaamkkolData);
      if(result > 0) {
         GenericUtil.showToastMessage(this, "Deleted successfully !!!", Toast.LENGTH_SHORT, Gravity.TOP, 0);
         if(pDialogLayoutView != null) {
            setDataForPopupLayout(pDialogLayoutView, "viewData");
         }

         if(m_jaamkkolData != null) {
            if(jaamkkolData.getJaamkkol_id() == m_jaamkkolData.getJaamkkol_id()) {
               setDateTime("refreshIcon");
            }
         }
      } else {
         GenericUtil.showToastMessage(this, "Unable to delete", Toast.LENGTH_LONG, Gravity.TOP, 1);
      }
   }

   /**
    * Adds spans to a cell's text. The first occurrence of each of the three spaced labels gets a
    * background (black for the KAVIPPU label, blue for AAROODAM, a resource colour for UDHAYAM),
    * and every degree text is then shrunk to 0.8 size and drawn black. Later occurrences of the
    * same label are not painted.
    */
   private Spannable getPaagaiTxtChangedNew (Spannable spanTxt ) {
      String inputTxt = spanTxt.toString();
      int endIndx9 = inputTxt.indexOf(JAAMAKOL_KAVIPPU_1L);
      int endIndx10 = inputTxt.indexOf(JAAMAKOL_AAROODAM_1L);
      int endIndx11 = inputTxt.indexOf(JAAMAKOL_UDHAYAM_1L);

      int black = 0xFF000000;
      int blue = 0xFF0000FF;
      int bgColorValue = 0;

      if(endIndx9 > -1) {
         bgColorValue = black;
         spanTxt.setSpan(new BackgroundColorSpan(bgColorValue), endIndx9, endIndx9 + JAAMAKOL_KAVIPPU_1L.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      if(endIndx10 > -1) {
         bgColorValue = blue;
         spanTxt.setSpan(new BackgroundColorSpan(bgColorValue), endIndx10, endIndx10 + JAAMAKOL_AAROODAM_1L.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      if(endIndx11 > -1) {
         bgColorValue = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName21_2);
         spanTxt.setSpan(new BackgroundColorSpan(bgColorValue), endIndx11, endIndx11 + JAAMAKOL_UDHAYAM_1L.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      ArrayList<Integer> startDigitList = new ArrayList<>();

      ArrayList<Integer> endQuoteList = new ArrayList<>();

      // degree texts run from their first digit up to the closing minute quote
      if(inputTxt != null && inputTxt.trim().isEmpty() == false) {

         // The two flags alternate: a digit opens a span only after the previous one was closed by
         // a quote, so the later digits of the same number are skipped; in "12x34'", for example,
         // the start is the 1 and the end is the quote.
         boolean isDigitFound = false;
         boolean isQuoteFound = false;

         for (int i = 0; i < inputTxt.length(); i++) {

            if (isDigitFound == false && Character.isDigit(inputTxt.charAt(i))) {
               startDigitList.add(i);
               isDigitFound = true;
               isQuoteFound = false;
            }

            if (isQuoteFound == false && (inputTxt.charAt(i) == '\'')) {
               endQuoteList.add(i);
               isQuoteFound = true;
               isDigitFound = false;
            }
         }
      }

      // Only as many spans are made as there are closing quotes, so a trailing number with no
      // quote gets none. The end index is the quote plus one because span ends are exclusive.
      if(endQuoteList.size() > 0) {
         float letterSize = 0.8f;
         for (int i = 0; i < endQuoteList.size(); i++) {
            spanTxt.setSpan(new RelativeSizeSpan(letterSize), startDigitList.get(i).intValue(), endQuoteList.get(i).intValue() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(black), startDigitList.get(i).intValue(), endQuoteList.get(i).intValue() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
      }

      return spanTxt;
   }

   /**
    * Delegates to GenericUtil with the current static date and time; the argument is the sunrise
    * time text of the chart's day.
    */
   private String getGowriTime (String pResultTime ) {
      return GenericUtil.getGowriNameForTime(m_selectedDt, m_selectedTime, pResultTime);
   }

   /**
    * Redraws everything from a result map: a 4x4 grid whose border cells hold the twelve raasi
    * boxes and whose centre holds the date header and time details, plus one text row per rule
    * result. It reads each entry's nameIndex, degree and raasi number but computes no degree, so
    * the toggles can call it on the existing map.
    */
   private void renderJaamakolKattamNew (HashMap<String, Object> pDaatMap) {

      m_attavanaiLayout.removeAllViews();

      // Border cells take weight 0.25; the centre cells of rows 2 and 3 take 0.5 because those
      // rows omit the third column, so one cell covers two columns' width.
      final LinearLayout.LayoutParams rowParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
      rowParams.setMargins(3, 3, 3, 3);
      rowParams.weight = 0.250f;

      final LinearLayout.LayoutParams rowParams2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
      rowParams2.setMargins(3, 3, 3, 3);
      rowParams2.weight = 0.5f;

      final TableLayout.LayoutParams txtViewWidth = new TableLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

      // The cells that use bgCol are the boxes for raasi 2, 11, 5 and 8, the same numbers that
      // getRaasiNumber moves when isthira is off, so their colour follows that setting.
      int bgCol = condierIsthiraRaasi ? R.color.colorName39: R.color.colorName7;

      // Three parallel lists, matched by position, are handed to GenericUtil.getColoredGraghaText
      // with each cell's text; adding a keyword needs an entry at the same position in all three.
      ArrayList<String> keyWordList = new ArrayList<>();
      keyWordList.add( JAAMAKOL_AAROODAM_1L );
      keyWordList.add( JAAMAKOL_UDHAYAM_1L );
      keyWordList.add( JAAMAKOL_KAVIPPU_1L );
      keyWordList.add( " Sample Astro Academy ");

      ArrayList<Integer> coloredList = new ArrayList<>();
      coloredList.add( ContextCompat.getColor(this, R.color.colorWhite) );
      coloredList.add( ContextCompat.getColor(this, R.color.colorGreen3) );
      coloredList.add( ContextCompat.getColor(this, R.color.colorWhite) );
      coloredList.add( ContextCompat.getColor(this, R.color.colorOrange2) );

      ArrayList<String> labelList = new ArrayList<>();
      labelList.add( JAAMAKOL_AAROODAM_1L );
      labelList.add( JAAMAKOL_UDHAYAM_1L );
      labelList.add( JAAMAKOL_KAVIPPU_1L );
      labelList.add( " Sample Astro Academy ");

      // Slot 0 is empty so that a nameIndex 1..11 picks its label directly; entries 9, 10 and 11
      // keep their spaced labels in both modes, so getPaagaiTxtChangedNew can still find them.
      String[] paagai = null;
      if(isOriGragham) {
         paagai = new String[]{"", JAAMAKOL_GRAGRA_NM_ARR[0], JAAMAKOL_GRAGRA_NM_ARR[1]
                               , JAAMAKOL_GRAGRA_NM_ARR[2], JAAMAKOL_GRAGRA_NM_ARR[3]
                               , JAAMAKOL_GRAGRA_NM_ARR[4], JAAMAKOL_GRAGRA_NM_ARR[5]
                               , JAAMAKOL_GRAGRA_NM_ARR[6], JAAMAKOL_PAAMBHU
                               , JAAMAKOL_AAROODAM_1L, JAAMAKOL_UDHAYAM_1L, JAAMAKOL_KAVIPPU_1L };
      } else {
         paagai = new String[]{ "", JAAMAKOL_KATHIR, JAAMAKOL_SEI
               , JAAMAKOL_PON, JAAMAKOL_MAAL
               , JAAMAKOL_PUKAR, JAAMAKOL_MANDHAN
               , JAAMAKOL_MATHI, JAAMAKOL_PAAMBHU
               , JAAMAKOL_AAROODAM_1L, JAAMAKOL_UDHAYAM_1L, JAAMAKOL_KAVIPPU_1L };
      }

      ArrayList<JaamaGragham> jaamaGraghaList = (ArrayList<JaamaGragham>) pDaatMap.get("JaamaGraghaList");

      // Slots 1..12 collect the text of each raasi box from the entries' raasi numbers, and slot 0
      // stays unused. Several entries in one box are stacked, each as its name and then its
      // degree-minute text on separate lines.
      String[] graghaListInRaasi = new String[13];
      for (JaamaGragham gragham : jaamaGraghaList ) {
         String gragaNameInTamil = paagai[gragham.getNameIndex()];
         String degMinTruncStr = GenericUtil.getDegMinTruncSymbolTxt(gragham.getDegree());

         int raasiNum = gragham.getStandingInRaasiNum();
         String currValue = graghaListInRaasi[raasiNum];
         if(currValue == null && gragaNameInTamil != null) {
            currValue = gragaNameInTamil + "\n" + degMinTruncStr;
            graghaListInRaasi[raasiNum] = currValue;
         } else if(currValue != null && gragaNameInTamil != null) {
            currValue = currValue + "\n" + gragaNameInTamil + "\n" + degMinTruncStr;
            graghaListInRaasi[raasiNum] = currValue;
         }
      }

      List<String> graghaListInRaasiNew = new ArrayList<>();

      for(int indx=0; indx < 13; indx++) {
         graghaListInRaasiNew.add(graghaListInRaasi[indx] == null? "":graghaListInRaasi[indx]);
      }

      // Filled only once, because these lists are fields and renders repeat; the size guard keeps
      // entries from piling up.
      if(m_jaamaKolList.size() == 0) {
         m_jaamaKolList.add(JAAMAKOL_KATHIR);
         m_jaamaKolStartDayList.add("1");
         m_jaamaKolList.add(JAAMAKOL_SEI);
         m_jaamaKolStartDayList.add("3");
         m_jaamaKolList.add(JAAMAKOL_PON);
         m_jaamaKolStartDayList.add("5");
         m_jaamaKolList.add(JAAMAKOL_MAAL);
         m_jaamaKolStartDayList.add("4");
         m_jaamaKolList.add(JAAMAKOL_PUKAR);
         m_jaamaKolStartDayList.add("6");
         m_jaamaKolList.add(JAAMAKOL_MANDHAN);
         m_jaamaKolStartDayList.add("7");
         m_jaamaKolList.add(JAAMAKOL_MATHI);
         m_jaamaKolStartDayList.add("2");
         m_jaamaKolList.add(JAAMAKOL_PAAMBHU);
         m_jaamaKolStartDayList.add("15");
      }

      // Loaded once and kept for openInfoDialog, which needs it whenever a box is tapped.
      if(m_indxRaasiMap == null) {
         m_indxRaasiMap = DataFromFile.GET_KATTA_INDEX_RAASI_NAME_MAP();
      }

      String tamilDayNumber = (String) pDaatMap.get("TamilDayNumber");
      String dayName = (String) pDaatMap.get("dayNameToConsiderTamil");
      String tamilYearName = (String) pDaatMap.get("TamilYearName");
      String tamilMonthName = (String) pDaatMap.get("TamilMonthName");
      String runningJaamamNumber = (String) pDaatMap.get("RunningJaamamNumber");
      String naalvarRunningNowTxt = (String) pDaatMap.get("naalvarRunningNowTxt");
      String growiRunningNowTxt = (String) pDaatMap.get("growiRunningNowTxt");
      String PlaceName = (String) pDaatMap.get("PlaceName");
      PlaceName = getPlaceNameTruncated(PlaceName);
      String[] naalvarWithTimePeriodArray = null;
      // The naalvar value holds several period names joined by "|" when more than one covers the
      // selected time.
      if(naalvarRunningNowTxt != null && naalvarRunningNowTxt.isEmpty() == false) {
         naalvarWithTimePeriodArray = naalvarRunningNowTxt.split("[|]");
      }

      ArrayList<String> rulesOutputStrList = new ArrayList<>();
      // computeJaamakkolRules returns a TreeMap keyed "RULE_xx|...", so this loop sees the rules
      // in key order, RULE_01 to RULE_08 with RULE_07_01, _02 and _03 in between. Rules 1, 2 and 5
      // hold a nameIndex shown as a name, rules 3, 4 and 6 a box count, and the rule 7 lists and
      // rule 8 pairs are gathered into one combined row after the loop.
      TreeMap<String, Object> jaamakkolRulesTreeMap = computeJaamakkolRules(jaamaGraghaList);
      Set<String> jaamakkolRulesKeySet = jaamakkolRulesTreeMap.keySet();

      String keelamKollangalUchcham = null;
      String keelamKollangalAatchi = null;
      String keelamKollangalNeecham = null;
      String parivarthanaiSambhandham = null;
      for (String ruleKey : jaamakkolRulesKeySet) {

         if(ruleKey.startsWith( "RULE_01|" )) {
            int indxNum = (Integer) jaamakkolRulesTreeMap.get(ruleKey);
            String grahaNm = "";
            if(isOriGragham) {
               grahaNm = JAAMAKOL_GRAGRA_NM_ARR[indxNum-1];
            } else {
               grahaNm = JAAMAKOL_NM_ARR[indxNum-1];
            }
            String strToShow = "உதயத்தை நோக்கி வரும் கோள்|" + grahaNm;
            rulesOutputStrList.add(strToShow);
         } else if(ruleKey.startsWith( "RULE_02|" )) {
            int indxNum = (Integer) jaamakkolRulesTreeMap.get(ruleKey);
            String grahaNm = "";
            if(isOriGragham) {
               grahaNm = JAAMAKOL_GRAGRA_NM_ARR[indxNum-1];
            } else {
               grahaNm = JAAMAKOL_NM_ARR[indxNum-1];
            }
            String strToShow = "உதயத்தைக் கடந்த கோள்|" + grahaNm;
            rulesOutputStrList.add(strToShow);
         } else if(ruleKey.startsWith( "RULE_03|" )) {
            int indxNum = (Integer) jaamakkolRulesTreeMap.get(ruleKey);
            String strToShow = "ஆரூடம் உள்ள பாவகம்|" + indxNum;
            rulesOutputStrList.add(strToShow);
         } else if(ruleKey.startsWith( "RULE_04|" )) {
            int indxNum = (Integer) jaamakkolRulesTreeMap.get(ruleKey);
            String strToShow = "கவிப்பு உள்ள பாவகம்|" + indxNum;
            rulesOutputStrList.add(strToShow);
         } else if(ruleKey.startsWith( "RULE_05|" )) {
            int indxNum = (Integer) jaamakkolRulesTreeMap.get(ruleKey);
            String grahaNm = "";
            if(isOriGragham) {
               grahaNm = JAAMAKOL_GRAGRA_NM_ARR[indxNum-1];
            } else {
               grahaNm = JAAMAKOL_NM_ARR[indxNum-1];
            }
            String strToShow = "கவிக்கப்படும் கோள்|" + grahaNm;
            rulesOutputStrList.add(strToShow);
         } else if(ruleKey.startsWith( "RULE_06|" )) {
            int indxNum = (Integer) jaamakkolRulesTreeMap.get(ruleKey);
            String strToShow = "உதயாதிபதி உள்ள பாவகம்|" + indxNum;
            rulesOutputStrList.add(strToShow);
         } else if(ruleKey.startsWith( "RULE_07_01|" )) {
            ArrayList<Integer> indxNumList = (ArrayList<Integer>) jaamakkolRulesTreeMap.get(ruleKey);
            if(indxNumList.size() > 0) {
               for(Integer indxNum: indxNumList) {
                  String grahaNm = "";
                  if(isOriGragham) {
                     grahaNm = JAAMAKOL_GRAGRA_NM_ARR[indxNum-1];
                  } else {
                     grahaNm = JAAMAKOL_NM_ARR[indxNum-1];
                  }
                  if(keelamKollangalUchcham == null) {
                     keelamKollangalUchcham = grahaNm;
                  } else {
                     keelamKollangalUchcham = keelamKollangalUchcham + ", " + grahaNm;
                  }
               }
            }

         } else if(ruleKey.startsWith( "RULE_07_02|" )) {
            ArrayList<Integer> indxNumList = (ArrayList<Integer>) jaamakkolRulesTreeMap.get(ruleKey);
            if(indxNumList.size() > 0) {
               for(Integer indxNum: indxNumList) {
                  String grahaNm = "";
                  if(isOriGragham) {
                     grahaNm = JAAMAKOL_GRAGRA_NM_ARR[indxNum-1];
                  } else {
                     grahaNm = JAAMAKOL_NM_ARR[indxNum-1];
                  }
                  if(keelamKollangalAatchi == null) {
                     keelamKollangalAatchi = grahaNm;
                  } else {
                     keelamKollangalAatchi = keelamKollangalAatchi + ", " + grahaNm;
                  }
               }
            }

         } else if(ruleKey.startsWith( "RULE_07_03|" )) {
            ArrayList<Integer> indxNumList = (ArrayList<Integer>) jaamakkolRulesTreeMap.get(ruleKey);
            if(indxNumList.size() > 0) {
               for(Integer indxNum: indxNumList) {
                  String grahaNm = "";
                  if(isOriGragham) {
                     grahaNm = JAAMAKOL_GRAGRA_NM_ARR[indxNum-1];
                  } else {
                     grahaNm = JAAMAKOL_NM_ARR[indxNum-1];
                  }
                  if(keelamKollangalNeecham == null) {
                     keelamKollangalNeecham = grahaNm;
                  } else {
                     keelamKollangalNeecham = keelamKollangalNeecham + ", " + grahaNm;
                  }
               }
            }

         } else if(ruleKey.startsWith( "RULE_08|" )) {
            ArrayList<String> indxNumList = (ArrayList<String>) jaamakkolRulesTreeMap.get(ruleKey);
            for(String colonSepStr: indxNumList) {

               // Each pair is stored as "a|b" with two nameIndex values and shown as "A <--> B";
               // several pairs are separated by commas.
               String[] splitt = colonSepStr.split("[|]");
               int indx1 = Integer.parseInt(splitt[0]);
               int indx2 = Integer.parseInt(splitt[1]);

               String grahaNm = "";
               if(isOriGragham) {
                  grahaNm = JAAMAKOL_GRAGRA_NM_ARR[indx1-1];
               } else {
                  grahaNm = JAAMAKOL_NM_ARR[indx1-1];
               }

               String grahaNm2 = "";
               if(isOriGragham) {
                  grahaNm2 = JAAMAKOL_GRAGRA_NM_ARR[indx2-1];
               } else {
                  grahaNm2 = JAAMAKOL_NM_ARR[indx2-1];
               }

               if(parivarthanaiSambhandham == null) {
                  parivarthanaiSambhandham = grahaNm + " <--> " + grahaNm2;
               } else {
                  parivarthanaiSambhandham = parivarthanaiSambhandham + ", " + grahaNm + " <--> " + grahaNm2;
               }
            }
         }
      }

      // Empty groups show " - ", so the combined row always has its four lines.
      keelamKollangalUchcham =  " உச்சம் : " + ((keelamKollangalUchcham == null)? " - ": keelamKollangalUchcham);
      keelamKollangalAatchi =   "  ஆட்சி : " + ((keelamKollangalAatchi == null)? " - ": keelamKollangalAatchi);
      keelamKollangalNeecham =  "    நீசம் : " + ((keelamKollangalNeecham == null)? " - ": keelamKollangalNeecham);

      parivarthanaiSambhandham = " பரிவர்த்தனை : " + ((parivarthanaiSambhandham == null)? " - ": parivarthanaiSambhandham);

      // Each output row is "label|value" and is split at "|" into label and value below, so a
      // value must not contain "|"; the combined row's value starts with a newline so its lines
      // sit under the label.
      rulesOutputStrList.add("ஜாமகிரக நிலை|\n"+ parivarthanaiSambhandham + "\n" +  keelamKollangalUchcham +"\n" + keelamKollangalAatchi +"\n" + keelamKollangalNeecham) ;

      LinearLayout rulesOutputLayout = (LinearLayout) findViewById(R.id.rulesOutputLayout);
      rulesOutputLayout.removeAllViews();

      Context context = this.getApplicationContext();

      int total = rulesOutputStrList.size();
      for (int counter=0; counter<total; counter++) {
         String rowStr = rulesOutputStrList.get(counter);
         String[] splited = rowStr.split("[|]");
         String ruleName = splited[0];
         String outputStr2Show = splited[1];

         LinearLayout mainLayout = new LinearLayout(context);
         mainLayout.setOrientation(LinearLayout.HORIZONTAL);
         mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         int bgColorValue = GenericUtil.getColorFromFile(context, R.color.colorWhite);
         mainLayout.setBackgroundColor(bgColorValue);
         mainLayout.setPadding(0,0,0,2);

         TextView textView = new TextView(this);
         String tempStrReplacer = ruleName + " : ";
         // The prefix and a colour are passed along with the full text to
         // GenericUtil.getColoredGraghaText, while setTextColor supplies blue as the base colour.
         textView.setText(GenericUtil.getColoredGraghaText(tempStrReplacer + outputStr2Show, tempStrReplacer,   GenericUtil.getColorFromFile(context, R.color.colorName13) ));
         textView.setTextSize(16);
         textView.setTypeface(null, Typeface.NORMAL);
         textView.setTextColor(Color.BLUE);

         mainLayout.addView(textView);
         rulesOutputLayout.addView(mainLayout);

         // A 5-pixel separator goes between rows but not after the last one.
         if(counter != total - 1) {
            TextView line = new TextView(this);
            line.setBackgroundColor(GenericUtil.getColorFromFile(context, R.color.colorName14));
            line.setLayoutParams(new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 5));
            rulesOutputLayout.addView(line);
         }
      }


      int totalRowCnt = 0;
      // Centre text: a fixed first line, the Tamil month-day and year, the selected date and the
      // day name. col3RowText adds the time, the running jaamam number and gowri, with the place
      // name in front when known and each running naalvar period on its own line.
      String headerText = " Sample Astro Academy \n" + tamilMonthName + "-" + tamilDayNumber + "\n (" + tamilYearName + ")\n" + m_selectedDt + "\n" + dayName ;
      String col3RowText = m_selectedTime + "\nஜாமம்: " + runningJaamamNumber + "\nகௌரி: " + growiRunningNowTxt;

      if(PlaceName != null && PlaceName.isEmpty() == false) {
         col3RowText = PlaceName + "\n"+ col3RowText;
      }

      if(naalvarWithTimePeriodArray != null) {
         for (String naalvarTimePair : naalvarWithTimePeriodArray) {
            col3RowText += "\n" + naalvarTimePair;
         }
      }

      String textViewIndxTag = null;
      // Runs once, so totalRowCnt is 1 and bgColor2 is always the odd-row colour.
      for( int rowCnt=0; rowCnt<1; rowCnt++ ) {
         TableLayout rBatchLayout = new TableLayout(this);
         rBatchLayout.setStretchAllColumns(true);
         rBatchLayout.setLayoutParams(new TableLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
         m_attavanaiLayout.addView(rBatchLayout);

         totalRowCnt++;
         int bgColor2;
         int cellTextSize = m_rowTextSize;
         bgColor2 = ( totalRowCnt % 2 != 0 ) ? R.color.colorName39 : R.color.colorWhite ;

         // Rows map raasi numbers clockwise around the border: row 1 is 12, 1, 2, 3; rows 2 and 3
         // have 11 and 10 on the left and 4 and 5 on the right with text in the centre; row 4 is
         // 9, 8, 7, 6.
         for (int rowNum=1; rowNum<=4; rowNum++) {
            String col1Txt = null;
            String col2Txt = null;
            String col3Txt = null;
            String col4Txt = null;

            String extraIndxText = headerText + "|" + rowNum;
            if( rowNum == 1 ) {
               col1Txt = ""+ graghaListInRaasiNew.get(12);
               col2Txt = ""+ graghaListInRaasiNew.get(1);
               col3Txt = ""+ graghaListInRaasiNew.get(2);
               col4Txt = ""+ graghaListInRaasiNew.get(3);
            } else if( rowNum == 2 ) {
               col1Txt = ""+ graghaListInRaasiNew.get(11);
               col2Txt = ""+ headerText;
               col3Txt = "";
               col4Txt = "" + graghaListInRaasiNew.get(4);
            } else if( rowNum == 3 ) {
               col1Txt = ""+ graghaListInRaasiNew.get(10);
               col2Txt = ""+ col3RowText;
               col3Txt = "";
               col4Txt = "" + graghaListInRaasiNew.get(5);
            } else if( rowNum == 4 ) {
               col1Txt = ""+ graghaListInRaasiNew.get(9);
               col2Txt = ""+ graghaListInRaasiNew.get(8);
               col3Txt = ""+ graghaListInRaasiNew.get(7);
               col4Txt = ""+ graghaListInRaasiNew.get(6);
            }

            TableRow rBatchTblRow = new TableRow(this);
            rBatchLayout.addView(rBatchTblRow);
            rBatchTblRow.setBackgroundResource(R.color.colorName21_3);

            TextView cellTxtView = new TextView(this);
            cellTxtView.setGravity(Gravity.CENTER);
            cellTxtView.setLayoutParams(txtViewWidth);
            cellTxtView.setText( getPaagaiTxtChangedNew(GenericUtil.getColoredGraghaText(
                  col1Txt.replace("@@", "") , keyWordList, coloredList, labelList)));
            textViewIndxTag = extraIndxText + "|cel1";
            cellTxtView.setTextSize(cellTextSize);
            cellTxtView.setTypeface(null, Typeface.BOLD);
            cellTxtView.setTextColor(Color.BLUE);
            cellTxtView.setBackgroundResource(rowNum == 2 ? bgCol : bgColor2);
            LinearLayout colLayout = new LinearLayout(this);
            colLayout.setMinimumHeight(250);
            // Tags are "row,col|cell text". openInfoDialog looks up the row,col part in
            // m_indxRaasiMap and searches the text part for a name, and the centre cells are
            // recognised by their 2,2 and 3,2 prefixes.
            colLayout.setTag(rowNum+","+1+"|" + col1Txt.replace("@@", ""));
            colLayout.setBackgroundResource(rowNum == 2 ? bgCol : bgColor2);
            colLayout.setLayoutParams(rowParams);
            rBatchTblRow.addView(colLayout);
            colLayout.addView(cellTxtView);
            colLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick ( View v ) {
                  openInfoDialog(v);
               }
            });

            TextView col2TxtView = new TextView(this);
            LinearLayout.LayoutParams rowParamsT;
            if(rowNum == 2 || rowNum == 3) {
               if(rowNum == 2) {
                  col2TxtView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
               } else {
                  col2TxtView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
               }
               rowParamsT = rowParams2;
            } else {
               col2TxtView.setGravity(Gravity.CENTER);
               rowParamsT = rowParams;
            }
            col2TxtView.setLayoutParams(txtViewWidth);
            String outputStr2 = col2Txt.replace("@@", "");
            col2TxtView.setText(getPaagaiTxtChangedNew( GenericUtil.getColoredGraghaText( outputStr2
                  , keyWordList, coloredList, labelList)));

            extraIndxText = textViewIndxTag;
            textViewIndxTag = extraIndxText + "|cel2";
            col2TxtView.setTextSize(cellTextSize);
            // This cell holds col3RowText, so setPlaceName can prepend the place when the lookup
            // finishes after the render.
            if(rowNum == 3) {
               textViewToUpdatePlaceName = col2TxtView;
            }
            col2TxtView.setTypeface(null, Typeface.BOLD);
            int textColor = Color.BLUE;
            if(rowNum == 2) {
               textColor = ContextCompat.getColor(this, R.color.colorName4_3);
            } else if(rowNum == 3) {
               textColor = ContextCompat.getColor(this, R.color.colorWhite);
            }
            col2TxtView.setTextColor(textColor);
            int bgColorCol2 = rowNum == 2 || rowNum == 3 ? R.color.colorName21_3 : (rowNum == 4 ? bgCol : bgColor2);
            col2TxtView.setBackgroundResource(bgColorCol2);
            colLayout = new LinearLayout(this);
            colLayout.setMinimumHeight(250);
            colLayout.setTag(rowNum+","+2+"|" + outputStr2);
            colLayout.setBackgroundResource(bgColorCol2);
            colLayout.setLayoutParams(rowParamsT);
            rBatchTblRow.addView(colLayout);
            colLayout.addView(col2TxtView);
            colLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick ( View v ) {
                  String tag = v.getTag().toString();
                  // Taps on the centre cells are ignored; only border cells open the info dialog.
                  if(!(tag.startsWith("2,2|") || tag.startsWith("2,3|") || tag.startsWith("3,2|") || tag.startsWith("3,3|"))) {
                     openInfoDialog(v);
                  }
               }
            });


            // Rows 2 and 3 have no third column; their centre cell's weight of 0.5 fills that
            // space.
            if(rowNum != 2 && rowNum != 3) {
               TextView col3TxtView = new TextView(this);
               col3TxtView.setGravity(Gravity.CENTER);
               col3TxtView.setLayoutParams(txtViewWidth);
               outputStr2 = col3Txt.replace("@@", "");
               col3TxtView.setText(getPaagaiTxtChangedNew( GenericUtil.getColoredGraghaText( outputStr2
                     , keyWordList, coloredList, labelList)));

               extraIndxText = textViewIndxTag;
               textViewIndxTag = extraIndxText + "|cel3";
               col3TxtView.setTextSize(cellTextSize);
               col3TxtView.setTypeface(null, Typeface.BOLD);
               col3TxtView.setTextColor(Color.BLUE);
               col3TxtView.setBackgroundResource(rowNum == 1 ? bgCol : bgColor2);
               colLayout = new LinearLayout(this);
               colLayout.setMinimumHeight(250);
               colLayout.setTag(rowNum+","+3+"|" + outputStr2);
               colLayout.setBackgroundResource(rowNum == 1 ? bgCol : bgColor2);
               colLayout.setLayoutParams(rowParamsT);
               rBatchTblRow.addView(colLayout);
               colLayout.addView(col3TxtView);
               colLayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick ( View v ) {
                     String tag = v.getTag().toString();
                     openInfoDialog(v);
                  }
               });
            }

            TextView col4TxtView = new TextView(this);
            col4TxtView.setGravity(Gravity.CENTER);
            col4TxtView.setLayoutParams(txtViewWidth);
            outputStr2 = col4Txt.replace("@@", "");
            col4TxtView.setText(getPaagaiTxtChangedNew( GenericUtil.getColoredGraghaText( outputStr2
                  , keyWordList, coloredList, labelList)));

            extraIndxText = textViewIndxTag;
            textViewIndxTag = extraIndxText + "|cel4";
            col4TxtView.setTextSize(cellTextSize);
            col4TxtView.setTypeface(null, Typeface.BOLD);
            col4TxtView.setTextColor(Color.BLUE);
            col4TxtView.setBackgroundResource(rowNum == 3 ? bgCol : bgColor2);
            colLayout = new LinearLayout(this);
            colLayout.setMinimumHeight(250);
            colLayout.setTag(rowNum+","+4+"|" + outputStr2);
            colLayout.setBackgroundResource(rowNum == 3 ? bgCol : bgColor2);
            colLayout.setLayoutParams(rowParams);
            rBatchTblRow.addView(colLayout);
            colLayout.addView(col4TxtView);
            colLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick ( View v ) {
                  openInfoDialog(v);
               }
            });

         }

         // Small empty line below the grid.
         TextView textView = new TextView(this);
         textView.setText("");
         textView.setTextSize(10);
         m_attavanaiLayout.addView(textView);
      }
   }

   /**
    * Flips rulesExpaned and applies it to both icons and the rules panel; populateDataFromRepos
    * relies on this flip by loading the stored value inverted. The view argument is not read, so
    * the method can be called with null.
    */
   public void showHideJaamaRulesListener (View view) {
      ImageView plusIconRules = (ImageView) findViewById(R.id.plusIconRules);
      ImageView minusIconRules = (ImageView) findViewById(R.id.minusIconRules);

      rulesExpaned = !rulesExpaned;
      plusIconRules.setVisibility(rulesExpaned? View.GONE : View.VISIBLE);
      minusIconRules.setVisibility(rulesExpaned? View.VISIBLE : View.GONE);

      ((LinearLayout) findViewById(R.id.rulesOutputLayout)).setVisibility(rulesExpaned? View.VISIBLE : View.GONE);
   }

   /**
    * Builds dataMapForRender for the selected time, or replays the loaded record's packed string
    * when one is set. It finds which sunrise-to-sunrise day the time belongs to, places eight
    * rotating entries from that day's weekday and the time since 6 AM, derives entries 9, 10 and
    * 11, and adds the jaamam, Tamil date, gowri, naalvar periods and place.
    */
   private HashMap<String, Object> getJaamakkolDataNew (String pTimestr, String pDtStr ) {

      if(m_jaamkkolData != null) {
         String sunsetValue = m_jaamkkolData.getSunset();
         setMapDataFromSunSetData(sunsetValue);
         return dataMapForRender;
      }

      dataMapForRender.clear();

      Date selected12HrDate = null;
      try {
         selected12HrDate = m_DateTime12HrFormatter.parse( pDtStr + " " + pTimestr );
      } catch (ParseException e) {
         e.printStackTrace();
      }

      long selectTime = selected12HrDate.getTime();
      String selectedDateTime12Hr = m_DateTime12HrFormatter.format(selected12HrDate);

      // Sun times are looked up at 10 AM on the day before, the day after and the selected day,
      // stepping -1, +2 and -1 days from the selected date; each time text is then prefixed with
      // its date and parsed as a full timestamp.
      Calendar calendar12Hr = Calendar.getInstance();
      calendar12Hr.setTime(selected12HrDate);
      calendar12Hr.set(Calendar.HOUR, 10);

      calendar12Hr.set(Calendar.AM_PM, Calendar.AM);
      calendar12Hr.set(Calendar.MINUTE, 0);
      calendar12Hr.set(Calendar.SECOND, 0);
      calendar12Hr.set(Calendar.MILLISECOND, 0);

      SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

      calendar12Hr.add(Calendar.DATE, -1);
      Date yesterDay12HrDate = calendar12Hr.getTime();
      // The return value is not used; sunrise and sunset are read from MyMainActivity's static
      // fields right after the call, so each call must stay directly before its reads.
      GenericUtil.getSunriseTimeForDate(format.format(yesterDay12HrDate));
      String yesterDaySunrise12Hr = MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR;
      String yesterDaySunset12Hr = MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR;
      String yesterDay12HrDateStr = m_DateTime12HrFormatter.format(yesterDay12HrDate);
      yesterDaySunrise12Hr = yesterDay12HrDateStr.split(" ")[0] + " " + yesterDaySunrise12Hr;
      yesterDaySunset12Hr = yesterDay12HrDateStr.split(" ")[0] + " " + yesterDaySunset12Hr;

      calendar12Hr.add(Calendar.DATE, 2);
      Date tomoDay12HrDate = calendar12Hr.getTime();
      GenericUtil.getSunriseTimeForDate(format.format(tomoDay12HrDate));
      String tomoDaySunrise12Hr = MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR;
      String tomoDay12HrDateStr = m_DateTime12HrFormatter.format(tomoDay12HrDate);
      tomoDaySunrise12Hr = tomoDay12HrDateStr.split(" ")[0] + " " + tomoDaySunrise12Hr;

      calendar12Hr.add(Calendar.DATE, -1);
      Date corrDay12HrDate = calendar12Hr.getTime();
      GenericUtil.getSunriseTimeForDate(format.format(corrDay12HrDate));
      String corrDaySunrise12Hr = MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR;
      String corrDaySunset12Hr = MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR;
      String corrDay12HrDateStr = m_DateTime12HrFormatter.format(corrDay12HrDate);
      corrDaySunrise12Hr = corrDay12HrDateStr.split(" ")[0] + " " + corrDaySunrise12Hr;
      corrDaySunset12Hr = corrDay12HrDateStr.split(" ")[0] + " " + corrDaySunset12Hr;

      Date yesterDaySunriseDate = null;
      Date corrDaySunriseDate = null;
      Date tomoDaySunriseDate = null;
      Date yesterDaySunsetDate = null;
      Date corrDaySunsetDate = null;
      try {

         yesterDaySunriseDate = m_DateTime12HrFormatter.parse( yesterDaySunrise12Hr );
         corrDaySunriseDate = m_DateTime12HrFormatter.parse( corrDaySunrise12Hr );
         tomoDaySunriseDate = m_DateTime12HrFormatter.parse( tomoDaySunrise12Hr );
         yesterDaySunsetDate = m_DateTime12HrFormatter.parse( yesterDaySunset12Hr );
         corrDaySunsetDate = m_DateTime12HrFormatter.parse( corrDaySunset12Hr );

      } catch (ParseException e) {
         e.printStackTrace();
      }

      long yesterdaySunriseTime = yesterDaySunriseDate.getTime();
      long sunRiseTime  = corrDaySunriseDate.getTime();
      long tomoDaySunriseTime  = tomoDaySunriseDate.getTime();

      boolean isYesterDay = false;
      boolean isCorrectDay = false;
      // A time before the selected day's sunrise belongs to the previous day: 02:00 AM with
      // sunrise at 06:10 AM, for example, takes yesterday's sunrise and sunset, with today's
      // sunrise as the next one.
      if(selectTime >= yesterdaySunriseTime && selectTime < sunRiseTime) {
         isYesterDay = true;
      } else if(selectTime >= sunRiseTime && selectTime < tomoDaySunriseTime) {
         isCorrectDay = true;
      }

      // sunrise, sunset and following sunrise of the day the selected time belongs to
      Date todaySunriseDate = null;
      Date todaySunsetDate = null;
      Date nextSunriseDate = null;
      if(isYesterDay) {
         todaySunriseDate = yesterDaySunriseDate;
         todaySunsetDate = yesterDaySunsetDate;
         nextSunriseDate = corrDaySunriseDate;
      } else if(isCorrectDay) {
         todaySunriseDate = corrDaySunriseDate;
         todaySunsetDate = corrDaySunsetDate;
         nextSunriseDate = tomoDaySunriseDate;
      }

      calendar12Hr.setTime(todaySunriseDate);
      // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); allDaysNamesEng is indexed by it, and
      // the name is then found in allDaysNames to get the first nameIndex. Sunday gives Naayiru
      // and index 1, Monday gives Thingal and index 7.
      int dayOfWeek = calendar12Hr.get(Calendar.DAY_OF_WEEK);

      String[] planetEnglishNames = { "", "Kathir", "Sei", "Ponn"
            , "Maal", "Pukar", "Mandhan"
            , "Madhi", "Paambhu" };

      String[] planetEnglishNames_1 = { "", "Kathir", "Sei", "Ponn"
            , "Maal", "Pukar", "Mandhan"
            , "Madhi", "Paambhu" , "Aaroodam" , "Udhayam" , "Kavippu" };

      String[] allDaysNames = new String[]{"" ,"Naayiru","Sevvaai","Viyaalan","Pudhan","Velli","Sani","Thingal","Paambhu" } ;

      String[] allDaysNamesEng = new String[]{ "",  "Naayiru",  "Thingal", "Sevvaai", "Pudhan", "Viyaalan", "Velli", "Sani"} ;

      String dayName = allDaysNamesEng[dayOfWeek];

      // The reference point is 6:00 AM on the selected date, whatever the sunrise; diffInSeconds
      // is negative for earlier times.
      calendar12Hr.setTime(selected12HrDate);

      calendar12Hr.set(Calendar.HOUR, 6);

      calendar12Hr.set(Calendar.AM_PM, Calendar.AM);
      calendar12Hr.set(Calendar.MINUTE, 0);
      calendar12Hr.set(Calendar.SECOND, 0);
      calendar12Hr.set(Calendar.MILLISECOND, 0);
      long currDateSelectedMs = calendar12Hr.getTimeInMillis();
      double diffInSeconds = (selectTime - currDateSelectedMs)/1000.0;

      // 30 degrees per hour, that is 1/120 degree per second.
      double degreePerSecond =  30.0/60/60;

      double degreeBeyondSix = diffInSeconds * degreePerSecond;
      double startDegree = 360.0 - degreeBeyondSix;
      startDegree = GenericUtil.getRevValue(startDegree);

      // the day's ruling jaama graham comes first
      int planetIndx = 0;
      // Finds the weekday's position in allDaysNames; that nameIndex is placed first, and the
      // others follow in index order, wrapping from 8 back to 1.
      for (int i=1; i<9; i++) {
         if(dayName.equalsIgnoreCase(allDaysNames[i])) {
            planetIndx = i;
            break;
         }
      }

      int counter = 0;
      ArrayList<JaamaGragham> jaamaGraghaList = new ArrayList<>();
      // Each successive entry sits 45 degrees behind the previous one, and all are shifted back by
      // degreeBeyondSix. On a Sunday at 06:20 AM, diffInSeconds is 1200 and degreeBeyondSix is 10,
      // so indices 1 to 8 land at 350, 305, 260, 215, 170, 125, 80 and 35.
      for(int i=planetIndx; i< 9; i++) {
         counter++;

         double degree = 360.0 - ((counter - 1) * 45) - degreeBeyondSix;
         degree = GenericUtil.getRevValue(degree);
         // A degree exactly on a multiple of 30 is moved back one minute (1/60 degree) so it stays
         // in the box it ends: 180 would give raasi number 7 through (int)(180/30)+1, while
         // 179.9833 gives 6.
         if(degree % 30.0 == 0.0) {
            degree = degree - (1.0/60.0);
         }
         degree = GenericUtil.getRevValue(degree);

         JaamaGragham jaamaGraghaIndex = new JaamaGragham();
         jaamaGraghaIndex.setNameIndex(i);
         jaamaGraghaIndex.setDegree(degree, condierIsthiraRaasi);
         jaamaGraghaList.add(jaamaGraghaIndex);
      }

      // Second half of the wrap: indices below the weekday's index continue the 45-degree steps
      // with the same counter.
      for(int i=1; i<planetIndx; i++) {
         counter++;
         double degree = 360.0 - ((counter - 1) * 45) - degreeBeyondSix;
         degree = GenericUtil.getRevValue(degree);
         if(degree % 30.0 == 0.0) {
            degree = degree - (1.0/60.0);
         }
         degree = GenericUtil.getRevValue(degree);

         JaamaGragham jaamaGraghaIndex = new JaamaGragham();
         jaamaGraghaIndex.setNameIndex(i);
         jaamaGraghaList.add(jaamaGraghaIndex);
         jaamaGraghaIndex.setDegree(degree, condierIsthiraRaasi);
      }

      // 0.1 degree per second since 6 AM, i.e. 360 degrees an hour; 1200 seconds gives 120, which
      // lies on a boundary and becomes 120.0167, still raasi number 5.
      double aarrodamDegree =  0.10 * diffInSeconds;
      aarrodamDegree = GenericUtil.getRevValue(aarrodamDegree);
      if(aarrodamDegree % 30.0 == 0.0) {
         aarrodamDegree = aarrodamDegree + (1.0/60.0);
      }
      aarrodamDegree = GenericUtil.getRevValue(aarrodamDegree);

      JaamaGragham aaroodamGragham = new JaamaGragham();
      aaroodamGragham.setNameIndex(INDEX_AAROODAM);
      aaroodamGragham.setDegree(aarrodamDegree, condierIsthiraRaasi);
      jaamaGraghaList.add(aaroodamGragham);

      long todaySunriseMssec = todaySunriseDate.getTime();
      long todaySunsetMssec = todaySunsetDate.getTime();
      long tomoDaySunriseMssec = nextSunriseDate.getTime();
      // differenceInSunriseTime ends up as the length of the current day or night period, which
      // sets both the jaamam length (one eighth of it) and the rate used for entry 10 (30 degrees
      // per twelfth of it).
      long differenceInSunriseTime =  todaySunsetMssec - todaySunriseMssec;
      long differenceInSunriseTimeNxtDay =  tomoDaySunriseMssec - todaySunsetMssec;
      boolean isGreaterThanSunRise = selectTime >= todaySunriseMssec && selectTime < todaySunsetMssec;

      // jaamams are counted from sunrise during the day and from sunset during the night
      long jaamamStartMssec;
      if(isGreaterThanSunRise) {
         jaamamStartMssec = todaySunriseMssec;
      } else {
         jaamamStartMssec = todaySunsetMssec;
      }
      if(isGreaterThanSunRise == false) {
         differenceInSunriseTime = differenceInSunriseTimeNxtDay;
      }

      long diffDividedBy12 = differenceInSunriseTime / 12;

      long eigthDateDividedBy8 = differenceInSunriseTime / 8;
      long diffSelectFromSunrise = selectTime - jaamamStartMssec;

      // Jaamam number 1..8, counted from the period start: a 12-hour day makes each jaamam 90
      // minutes, so 3.5 hours after sunrise gives 3 (integer 2, plus 1); at night, 8 hours after
      // sunset gives 6.
      long runningJaamamIndx = diffSelectFromSunrise / eigthDateDividedBy8 + 1;

      String dateStrTemp = m_dateTxtView.getText().toString() + " " + m_timeTxtView.getText().toString();
      // The Tamil date is taken from the view texts and m_sunRiseTime, which setDataForKaatam sets
      // before this method runs.
      HashMap<String, String> tamilDateHash = GenericUtil.getTamilDayInfo(dateStrTemp, m_sunRiseTime, getApplicationContext());
      String tamilDate = tamilDateHash.get("TamilMonthDayCount");
      String tamilMonthStr = tamilDateHash.get("TamilMonthNumber");
      String tamilYearStr = tamilDateHash.get("TamilYear");
      String tamilMonthName = tamilDateHash.get("TamilMonth");

      int tamilMonthInt = Integer.valueOf(tamilMonthStr);
      int tamilDateInt = Integer.valueOf(tamilDate);
      int tamilDayNumber = Integer.parseInt(tamilDateHash.get("TamilDate"));

      // Rate of 30 degrees per twelfth of the current period, in degrees per second: a 12-hour
      // period gives 30/3600, that is 1/120.
      degreePerSecond =  ( 30.0 / (diffDividedBy12 / 1000 ) );

      double degreeFromTamilMonth = (tamilMonthInt-1) * 30.0;

      // The factors reduce to 30 times the fraction of the Tamil month elapsed at the selected
      // time, with TamilMonthDayCount days as the month length. Day 16 of a 30-day month, 3 hours
      // after sunrise, gives 30 × (15 days + 3 h) / 30 days = 15.125, added to 60 for month 3.
      double degreeFromTamilDate = (diffDividedBy12/(tamilDateInt * 24 * 60 * 60 * 1000.0)) *
            (((tamilDayNumber-1) * 24 * 60 * 60 * 1000.0 ) + (selectTime - todaySunriseMssec)) / 1000.0 * degreePerSecond;

      double degreeBeyondSunrise = degreeFromTamilMonth + degreeFromTamilDate;

      degreeBeyondSunrise = GenericUtil.getRevValue(degreeBeyondSunrise);

      // Whole seconds since the period start (long division) times the rate, plus the month
      // offset: in the example above, 10800 s × 1/120 = 90, so entry 10 sits at 165.125, raasi
      // number 6.
      double udhayamDegree = ((diffSelectFromSunrise/1000) * degreePerSecond) + degreeBeyondSunrise ;
      udhayamDegree = GenericUtil.getRevValue(udhayamDegree);
      if(udhayamDegree % 30.0 == 0.0) {
         udhayamDegree =  udhayamDegree + (1.0/60.0);
      }
      udhayamDegree = GenericUtil.getRevValue(udhayamDegree);

      JaamaGragham jaamaGraghaIndex = new JaamaGragham();
      jaamaGraghaIndex.setNameIndex(INDEX_UDHAYAM);
      jaamaGraghaIndex.setDegree(udhayamDegree, condierIsthiraRaasi);
      jaamaGraghaList.add(jaamaGraghaIndex);

      double kavippuDegree = 0.0;
      // Maps a Tamil month number from 1 to 12 to the janmaRaasi value used below; the lookup
      // expects a month in that range.
      HashMap<Integer, Integer> tamilMonthToRaasiMap = new HashMap<>();
      tamilMonthToRaasiMap.put(1, 2);
      tamilMonthToRaasiMap.put(2, 1);
      tamilMonthToRaasiMap.put(3, 1);
      tamilMonthToRaasiMap.put(4, 1);
      tamilMonthToRaasiMap.put(5, 1);
      tamilMonthToRaasiMap.put(6, 2);
      tamilMonthToRaasiMap.put(7, 2);
      tamilMonthToRaasiMap.put(8, 3);
      tamilMonthToRaasiMap.put(9, 3);
      tamilMonthToRaasiMap.put(10, 3);
      tamilMonthToRaasiMap.put(11, 3);
      tamilMonthToRaasiMap.put(12, 2);

      int janmaRaasi = tamilMonthToRaasiMap.get(tamilMonthInt);

      int aaroodam_raasi_indx = aaroodamGragham.getStandingInRaasiNum();
      int udhayam_raasi_indx = jaamaGraghaIndex.getStandingInRaasiNum();

      int kavippu_raasi_indx = 0;

      // The INDEX_KAVIPPU box counts from the INDEX_AAROODAM entry's box to janmaRaasi and then
      // shifts by the INDEX_UDHAYAM box, wrapping past 12 once each time. With boxes 5 and 6 and
      // month 3 (janmaRaasi 1): (12-5)+1+1 = 9, then 9+6-1 = 14, wrapped to 2.
      kavippu_raasi_indx = ( ( 12 - aaroodam_raasi_indx) + janmaRaasi ) + 1;

      kavippu_raasi_indx = (kavippu_raasi_indx > 12) ? kavippu_raasi_indx - 12 : kavippu_raasi_indx;
      kavippu_raasi_indx = kavippu_raasi_indx + udhayam_raasi_indx - 1;
      kavippu_raasi_indx = (kavippu_raasi_indx > 12) ? kavippu_raasi_indx - 12 : kavippu_raasi_indx;

      // Takes 30 minus the INDEX_AAROODAM entry's offset inside its 30 degrees and adds the start
      // of the chosen box: with that entry at 120.0167 and box 2, (30 - 0.0167) + 30 = 59.9833.
      kavippuDegree = (30 - (aaroodamGragham.getDegree() % 30)) + ( (kavippu_raasi_indx-1) *30) ;
      kavippuDegree = GenericUtil.getRevValue(kavippuDegree);
      if(kavippuDegree % 30.0 == 0.0) {
         kavippuDegree =  kavippuDegree - (1.0/60.0);
      }
      kavippuDegree = GenericUtil.getRevValue(kavippuDegree);

      JaamaGragham jaamaGraghaIndex2 = new JaamaGragham();
      jaamaGraghaIndex2.setNameIndex(INDEX_KAVIPPU);
      jaamaGraghaIndex2.setDegree(kavippuDegree, condierIsthiraRaasi);
      jaamaGraghaList.add(jaamaGraghaIndex2);
      // Ascending by degree; this same list object goes into the map below and is reordered in
      // place at the end, so the map holds the final order.
      sortGraghamsByDegree(jaamaGraghaList, false);

      // Day name for the period's weekday from DataFromFile.DAYS_ARRAY; it is shown in the header
      // and is also the key used to find the day's naalvar row.
      String runningJaamamDayName = DataFromFile.DAYS_ARRAY[dayOfWeek];
      String sunRiseTimeStr = m_tmFormatter.format(todaySunriseDate);

      dataMapForRender.put("JaamaGraghaList", jaamaGraghaList);
      dataMapForRender.put("RunningJaamamNumber", "" + runningJaamamIndx);
      dataMapForRender.put("dayNameToConsiderTamil", runningJaamamDayName);

      dataMapForRender.put("TamilYearName", tamilYearStr);
      dataMapForRender.put("TamilMonthName", tamilMonthName);
      dataMapForRender.put("TamilDayNumber", "" + tamilDayNumber);

      // Finds the naalvar row whose first "|" field equals the day name, then removes line breaks
      // and the spaces around separators so that fields 1 to 6 line up with namesOfNaalvarKaalam.
      String[] naalvarKaalamArry = DataFromFile.GET_NAALVAR_KAALAM_INFO_ARRAY();
      String firstNaalvarKaalam = naalvarKaalamArry[0];
      String naalvarKaalam = null;
      for (String naalvarStr : naalvarKaalamArry) {
         String[] temp = naalvarStr.split("[|]");
         String str1 = temp[0].trim();
         if(str1.equalsIgnoreCase(runningJaamamDayName)) {
            naalvarKaalam = naalvarStr;
            break;
         }
      }
      naalvarKaalam = naalvarKaalam.replace("\n", "").replace(" | ", "|");

      String[] namesOfNaalvarKaalam = new String[]{ "", "ராகு காலம்", "எமகண்டம்", "எமகண்டம்", "அர்த்தப்பிரகணன்", "காலன் காலம்", "குளிகை காலம்"};
      String naalvarKaalamWithTimeStr = "";
      String[] naalvarKaalamWithTime = naalvarKaalam.split("[|]");

      SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");

      String naalaKalamListForTheDay = null;
      Calendar calToRoll = null;
      calToRoll = Calendar.getInstance();
      // For each of the six periods, the text before "(" is turned into a "start - end" range
      // relative to the day's sunrise, and the selected time is tested against it with both ends
      // included. Each running period name is appended, joined by "|".
      for (int i=1; i<=6; i++) {
         naalvarKaalamWithTimeStr = naalvarKaalamWithTime[i].split("[(]")[0];
         String timeRangeStr = GenericUtil.getTimeAdjustedForPeriod(naalvarKaalamWithTimeStr, sunRiseTimeStr);
         timeRangeStr = timeRangeStr.replace("\n", "");
         String[] timeRangeStrArray = timeRangeStr.split(" - ");

         String dtStrStart = m_selectedDt + " " + timeRangeStrArray[0];
         String dtStrEnd = m_selectedDt + " " + timeRangeStrArray[1];
         String currDate12hr = m_selectedDt + " " + sunRiseTimeStr;

         try {

            Date date1 = dateFormat.parse(dtStrStart);
            Date date2 = dateFormat.parse(dtStrEnd);
            Date currDate12hrDate = dateFormat.parse(currDate12hr);

            long currTimeLong = currDate12hrDate.getTime();
            long dateTime1 = date1.getTime();
            long dateTime2 = date2.getTime();

            // Bounds earlier than sunrise on the selected date are moved to the next day, so a
            // range such as 11:30 PM - 01:00 AM compares as one span: with sunrise at 06:10 AM,
            // the 01:00 AM end becomes 01:00 AM of the following day.
            if( dateTime1 < currTimeLong ) {
               calToRoll.setTime(date1);
               calToRoll.add(Calendar.DATE, 1);
               dateTime1 = calToRoll.getTime().getTime();
            }

            if( dateTime2 < currTimeLong ) {
               calToRoll.setTime(date2);
               calToRoll.add(Calendar.DATE, 1);
               dateTime2 = calToRoll.getTime().getTime();
            }

            if ((selectTime >= dateTime1) && (selectTime <= dateTime2)) {
               naalaKalamListForTheDay = naalaKalamListForTheDay == null ? namesOfNaalvarKaalam[i]
                     : naalaKalamListForTheDay + "|" + namesOfNaalvarKaalam[i];
            }

         } catch (Exception pex) {
            pex.printStackTrace();
         }
      }
      // Stays null when no period covers the selected time; the renderer and the packer both
      // handle null.
      dataMapForRender.put("naalvarRunningNowTxt", naalaKalamListForTheDay);

      String growrRunningNowTxt = getGowriTime(sunRiseTimeStr);
      dataMapForRender.put("growiRunningNowTxt", growrRunningNowTxt);

      // The place name follows the app setting: a fixed place from settings, nothing for the
      // time-only option, and otherwise a background geocoder lookup unless one is already
      // pending. The lookup result arrives after the render and is written in by setPlaceName.
      HashMap<String, String> settingsData = m_dbUtil.getIdName_ValueMap("Settings", null);
      String sooriyaOptionSelected = settingsData.get("Settings|sooriyaOptionSelected");
      if("sooriyaUdhaya_Place".equalsIgnoreCase(sooriyaOptionSelected)) {
         String oorinLattiLangtiSelNm = settingsData.get("Settings|oorinLattiLangtiSelVal");
         dataMapForRender.put("PlaceName", oorinLattiLangtiSelNm);
      } else if ("sooriyaUdhaya_Time".equalsIgnoreCase(sooriyaOptionSelected)) {

      } else if(placeFindingTask == null) {
         placeFindingTask = new PlaceFindingTask();
         placeFindingTask.execute();
      }

      for ( JaamaGragham gragham1 : jaamaGraghaList) {
         String printData = "" + planetEnglishNames_1[gragham1.getNameIndex()]
               + " | " + GenericUtil.getDegMinTruncTxt(gragham1.getDegree())
               + " (" + gragham1.getDegree() +")" + " | RNo:" + gragham1.getStandingInRaasiNum();


      }

      // Final order: entries below 240 degrees ascending, then entries from 240 upward descending,
      // e.g. 35, 80, 125, 170, 215, 350, 305, 260. The list is the same object already stored in
      // the map.
      ArrayList<JaamaGragham> jaamaGraghaList280 = new ArrayList<>();
      ArrayList<JaamaGragham> jaamaGraghaList300 = new ArrayList<>();
      for ( JaamaGragham gragham1 : jaamaGraghaList) {
         if(gragham1.getDegree() < 240.000) {
            jaamaGraghaList280.add(gragham1);
         } else {
            jaamaGraghaList300.add(gragham1);
         }
      }

      sortGraghamsByDegree(jaamaGraghaList300, true);
      jaamaGraghaList.clear();
      jaamaGraghaList.addAll(jaamaGraghaList280);
      jaamaGraghaList.addAll(jaamaGraghaList300);

      return dataMapForRender;
   }

   /**
    * Sorts in place by degree; equal degrees compare as 0, and because Collections.sort is stable
    * they keep their existing order. Null or empty lists are left alone.
    */
   private void sortGraghamsByDegree ( ArrayList<JaamaGragham> pJaamaGraghaList, final boolean pSortyByDesc) {
      if(pJaamaGraghaList != null && pJaamaGraghaList.size() > 0) {
         Collections.sort(pJaamaGraghaList, new Comparator<JaamaGragham>() {
            @Override
            public int compare ( JaamaGragham o1, JaamaGragham o2 ) {
               int num = 0;
               if( pSortyByDesc ) {
                  if (o1.getDegree() < o2.getDegree())
                     num = 1;
                  else if (o1.getDegree() > o2.getDegree())
                     num = -1;
                  return num;
               } else {
                  if (o1.getDegree() < o2.getDegree())
                     num = -1;
                  else if (o1.getDegree() > o2.getDegree())
                     num = 1;
                  return num;
               }
            }
         });
      }
   }

   /**
    * Derives the rule values from one list of entries, which must contain indices 9, 10 and 11 and
    * at least one of 1..8. Values are nameIndex numbers (rules 1, 2, 5), inclusive box counts from
    * the INDEX_UDHAYAM entry's box (rules 3, 4, 6), index lists (rule 7) or "a|b" pairs (rule 8).
    * It also sets each entry's bhaava number through computeStandingInBhaavam.
    */
   private TreeMap<String, Object> computeJaamakkolRules ( ArrayList<JaamaGragham> pJaamakkolList ) {
      TreeMap<String, Object> rulesToDisplay = new TreeMap<>();

      // Table from raasi number 1..12 to the nameIndex assigned to it, e.g. 5 maps to INDEX_KARTHI
      // and both 10 and 11 to INDEX_MANDHAN; slot 0 is a sentinel. Rules 6 and 8 read it.
      int[] graghaIndxInRaasi = new int[13];
      graghaIndxInRaasi[0] = -1;
      graghaIndxInRaasi[1] = INDEX_SEI ;
      graghaIndxInRaasi[2] = INDEX_PUKAR ;
      graghaIndxInRaasi[3] = INDEX_MAAL;
      graghaIndxInRaasi[4] = INDEX_MATHI;
      graghaIndxInRaasi[5] = INDEX_KARTHI ;
      graghaIndxInRaasi[6] = INDEX_MAAL ;
      graghaIndxInRaasi[7] = INDEX_PUKAR ;
      graghaIndxInRaasi[8] = INDEX_SEI ;
      graghaIndxInRaasi[9] = INDEX_PONN ;
      graghaIndxInRaasi[10] = INDEX_MANDHAN ;
      graghaIndxInRaasi[11] = INDEX_MANDHAN ;
      graghaIndxInRaasi[12] = INDEX_PONN ;

      JaamaGragham pathiNokikZero = null;
      JaamaGragham aaroodalZero = null;
      JaamaGragham kavippuZero = null;

      for (JaamaGragham jaamaGragham : pJaamakkolList) {

         if(jaamaGragham.getNameIndex() == INDEX_UDHAYAM) {
            pathiNokikZero = jaamaGragham;
         } else if(jaamaGragham.getNameIndex() == INDEX_AAROODAM) {
            aaroodalZero = jaamaGragham;
         } else if(jaamaGragham.getNameIndex() == INDEX_KAVIPPU) {
            kavippuZero = jaamaGragham;
         }
      }

      computeStandingInBhaavam(condierIsthiraRaasi, false, pJaamakkolList);

      ArrayList<JaamaGragham> afterZeroLessthan300 = new ArrayList<>() ;
      ArrayList<JaamaGragham> afterZeroGreaterthan300 = new ArrayList<>() ;

      // Among entries 1..8, those at or beyond the INDEX_UDHAYAM degree go into one list and the
      // rest into the other, and both are sorted ascending.
      for ( JaamaGragham gragham : pJaamakkolList) {
         double deg = gragham.getDegree();
         if(gragham.getNameIndex() >= 1 && gragham.getNameIndex() <= 8) {
            if (deg >= pathiNokikZero.getDegree()) {
               afterZeroLessthan300.add(gragham);
            } else {
               afterZeroGreaterthan300.add(gragham);
            }
         }
      }

      sortGraghamsByDegree(afterZeroLessthan300, false);
      sortGraghamsByDegree(afterZeroGreaterthan300, false);

      JaamaGragham pathiNokriGragham = null;

      // Rule 1 is the first entry at or after that degree, wrapping to the lowest overall when
      // none lies ahead. With it at 165.125 and entries at 35, 80, 125, 170, 215, 260, 305 and
      // 350, the answer is the entry at 170.
      if(afterZeroLessthan300.size() > 0) {
         pathiNokriGragham = afterZeroLessthan300.get(0);
      }

      if( pathiNokriGragham == null && (afterZeroGreaterthan300.size() > 0)) {
         pathiNokriGragham = afterZeroGreaterthan300.get(0);
      }

      rulesToDisplay.put("RULE_01|udhayaththaiNokkiVarumKol", pathiNokriGragham.getNameIndex());

      pathiNokriGragham = null;

      // Rule 2 is the last entry before that degree, wrapping to the highest overall when none
      // lies behind; in the same example it is the entry at 125.
      if(afterZeroGreaterthan300.size() > 0) {
         pathiNokriGragham = afterZeroGreaterthan300.get(afterZeroGreaterthan300.size()-1);
      }

      if( pathiNokriGragham == null && (afterZeroLessthan300.size() > 0)) {
         pathiNokriGragham = afterZeroLessthan300.get(afterZeroLessthan300.size()-1);
      }

      rulesToDisplay.put("RULE_02|udhayaththaiKadandhaKol", pathiNokriGragham.getNameIndex());

      int aaroodameRaasiNum = aaroodalZero.getStandingInRaasiNum().intValue();
      int udhayamRaasiNum = pathiNokikZero.getStandingInRaasiNum().intValue();
      int aaroodamFromUdhayam = 0;

      // Inclusive count of boxes forward from the INDEX_UDHAYAM box: box 6 to box 8 gives 3, while
      // box 6 to box 5 wraps to (12-6+1)+5 = 12.
      if(aaroodameRaasiNum >= udhayamRaasiNum) {
         aaroodamFromUdhayam = (aaroodameRaasiNum - udhayamRaasiNum + 1);
      } else {
         aaroodamFromUdhayam = (12 - udhayamRaasiNum + 1) + aaroodameRaasiNum;
      }

      rulesToDisplay.put("RULE_03|aaroodamFromUdhayam", aaroodamFromUdhayam);

      int kavippuRaasiNum = kavippuZero.getStandingInRaasiNum().intValue();
      int kavippuFromUdhayam = 0;
      if(kavippuRaasiNum >= udhayamRaasiNum) {
         kavippuFromUdhayam = (kavippuRaasiNum - udhayamRaasiNum + 1);
      } else {
         kavippuFromUdhayam = (12 - udhayamRaasiNum + 1) + kavippuRaasiNum;
      }

      rulesToDisplay.put("RULE_04|kavippuFromUdhayam", kavippuFromUdhayam);

      ArrayList<JaamaGragham> lessThanKavippu = new ArrayList<>() ;
      ArrayList<JaamaGragham> moreThanKavippu = new ArrayList<>() ;

      // Rule 5 is the entry with the highest degree not above the INDEX_KAVIPPU degree, wrapping
      // to the highest overall when none is at or below it; with it at 59.9833 and entries at 35,
      // 80 and upward, the answer is the entry at 35.
      for ( JaamaGragham gragham : pJaamakkolList) {
         if(gragham.getNameIndex() >= 1 && gragham.getNameIndex() <= 8) {
            double deg2 = gragham.getDegree();
            if (deg2 <= kavippuZero.getDegree()) {
               lessThanKavippu.add(gragham);
            } else {
               moreThanKavippu.add(gragham);
            }
         }
      }

      sortGraghamsByDegree(lessThanKavippu, false);
      sortGraghamsByDegree(moreThanKavippu, false);

      JaamaGragham pathiNokriGragham2 = null;
      if(lessThanKavippu.size() > 0) {
         pathiNokriGragham2 = lessThanKavippu.get(lessThanKavippu.size()-1);
      }

      if( pathiNokriGragham2 == null && (moreThanKavippu.size() > 0)) {
         pathiNokriGragham2 = moreThanKavippu.get(moreThanKavippu.size()-1);
      }

      rulesToDisplay.put("RULE_05|kavikkappadumKol", pathiNokriGragham2.getNameIndex());

      // Rule 6: the table gives the nameIndex for the INDEX_UDHAYAM box, that entry's box is
      // found, and the same inclusive count is applied. Box 6 maps to INDEX_MAAL, so if that entry
      // is in box 8 the rule value is 3.
      int jaamakollActual = graghaIndxInRaasi[pathiNokikZero.getStandingInRaasiNum()];
      int lordRaasiStandingIndx = -1;
      for ( JaamaGragham gragham : pJaamakkolList) {
         if(gragham.getNameIndex() == jaamakollActual) {
            lordRaasiStandingIndx = gragham.getStandingInRaasiNum();
            break;
         }
      }

      rulesToDisplay.put("RULE_06|udhayaathipathiFromUdhayam", lordRaasiStandingIndx >= udhayamRaasiNum ?
            (lordRaasiStandingIndx - udhayamRaasiNum + 1) : ((12 - udhayamRaasiNum + 1) + lordRaasiStandingIndx) );

      ArrayList<Integer> aatchiGrahaIndexList = new ArrayList<Integer>();
      ArrayList<Integer> uchchaGraghaIndexList = new ArrayList<Integer>();
      ArrayList<Integer> neesaGraghaIndexList = new ArrayList<Integer>();

      // Rule 7 gathers entries by the flags set in computeKeelam; one entry can appear in more
      // than one list.
      for ( JaamaGragham gragham : pJaamakkolList) {
         if(gragham.isInUchcham()) {
            uchchaGraghaIndexList.add(gragham.getNameIndex());
         }
         if(gragham.isInAatchi()) {
            aatchiGrahaIndexList.add(gragham.getNameIndex());
         }
         if(gragham.isInNeesam()) {
            neesaGraghaIndexList.add(gragham.getNameIndex());
         }
      }

      rulesToDisplay.put("RULE_07_01|uchchaGraghaIndexList", uchchaGraghaIndexList);
      rulesToDisplay.put("RULE_07_02|aatchiGraghaIndexList", aatchiGrahaIndexList);
      rulesToDisplay.put("RULE_07_03|neesaGraghaIndexList", neesaGraghaIndexList);

      ArrayList<String> parivarthanaiGraghaList = new ArrayList<>();
      // Plain 30-degree bins 1..12, with slot 0 unused; rule 8 uses them instead of the stored
      // raasi number, so the isthira setting does not affect it.
      double [] minDeg = new double[] { -1, 0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};
      double [] maxDeg = new double[] { -1,  30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360};

      String parivarthanaiStr = "|";
      for ( JaamaGragham gragham : pJaamakkolList) {

         // Rule 8 checks only entries 1..7. The bin of an entry's degree gives a nameIndex from
         // the table, and that entry's degree gives a second bin and a second nameIndex; when the
         // second equals the first entry's own index, the two form a pair. An entry that is its
         // own bin's index is skipped.
         if(gragham.getNameIndex() < 1 || gragham.getNameIndex() > 7) {
            continue;
         }

         double grahaDegree = gragham.getDegree();

         int lordRaasiIndex = 0;
         for (int indx = 1; indx <= 12; indx++) {
            if (grahaDegree >= minDeg[indx] && grahaDegree < maxDeg[indx]) {
               lordRaasiIndex = indx;
               lordRaasiIndex = graghaIndxInRaasi[lordRaasiIndex];
               break;
            }
         }

         double paambhuDegree = 0;
         for ( JaamaGragham paambhuGragham : pJaamakkolList) {
            if(paambhuGragham.getNameIndex() == INDEX_PAAMBHU) {
               continue;
            }

            if(paambhuGragham.getNameIndex() == lordRaasiIndex) {
               paambhuDegree = paambhuGragham.getDegree();
               break;
            }
         }

         if(gragham.getNameIndex() == lordRaasiIndex) {
            continue;
         }

         int lordRaasiIndex2 = 0;

         for (int indx = 1; indx <= 12; indx++) {
            if (paambhuDegree >= minDeg[indx] && paambhuDegree < maxDeg[indx]) {
               lordRaasiIndex2 = indx;
               lordRaasiIndex2 = graghaIndxInRaasi[lordRaasiIndex2];
               break;
            }
         }

         if(lordRaasiIndex2 == gragham.getNameIndex()) {
            // parivarthanaiStr keeps every paired index between bars, e.g. "|1|2|" after pairing 1
            // and 2, so when entry 2 is checked later it is not added again as "2|1".
            if(parivarthanaiStr.contains("|" + gragham.getNameIndex() + "|") == false) {
               parivarthanaiGraghaList.add(gragham.getNameIndex() + "|" + lordRaasiIndex);
               parivarthanaiStr += gragham.getNameIndex() + "|" + lordRaasiIndex + "|";
            }
         }
      }

      rulesToDisplay.put("RULE_08|parivarthanaiGraghaList", parivarthanaiGraghaList);

      return rulesToDisplay;
   }

   /**
    * Writes a debug line to logcat under the tag "M1: ".
    */
   private static final void printForDebugging_M1 ( String pString) {
      Log.d("M1: ", "" + pString);
   }

   /**
    * One chart point: its nameIndex (1..8 for the rotating entries, 9 to 11 for the derived
    * points), its degree, and values derived from them. Being an inner class, it uses the
    * activity's getRaasiNumber and INDEX_ constants.
    */
   public class JaamaGragham {
      private Integer nameIndex;
      private double degree;
      private Integer standingInRaasiNum;
      private Integer standingInBhaavaNum;
      private boolean inUchcham;
      private boolean inNeesam;
      private boolean inAatchi;

      public Integer getNameIndex () {
         return nameIndex;
      }

      public void setNameIndex ( Integer pIndxNameNum ) {
         nameIndex = pIndxNameNum;
      }

      public double getDegree () {
         return degree;
      }

      /**
       * Stores the degree and derives the raasi number and keelam flags from it and the current
       * nameIndex; nameIndex must be set first, because a null Integer fails when unboxed for the
       * range test.
       */
      public void setDegree ( double pDegree, boolean pIsthirRaasiConideration ) {
         degree = pDegree;
         computeStandingInRaasi(pIsthirRaasiConideration);
         computeKeelam();
      }

      /**
       * Only entries 1..8 are passed to getRaasiNumber as planets; 9, 10 and 11 are always placed
       * by plain division.
       */
      public void computeStandingInRaasi ( boolean pIsthirRaasiConideration ) {
         standingInRaasiNum = getRaasiNumber( degree, ( nameIndex >= 1 && nameIndex <= 8), pIsthirRaasiConideration);
      }

      /**
       * Sets the uchcham, aatchi and neesam flags from fixed 30-degree ranges per nameIndex;
       * indices 9 to 11 get none. The flags are only ever set to true here and are never cleared.
       */
      public void computeKeelam () {

         if( ! (getNameIndex() >= 1 && getNameIndex() <= 8) ) {
            return;
         }

         double degreeVal = getDegree();
         if(getNameIndex() == INDEX_KARTHI) {
            if( degreeVal >= 120 && degreeVal < 150) {
               inAatchi = true;
            } else if( degreeVal >= 0 && degreeVal < 30) {
               inUchcham = true;
            } else if( degreeVal >= 180 && degreeVal < 210) {
               inNeesam = true;
            }
         } else if(getNameIndex() == INDEX_SEI) {
            if( ( degreeVal >= 0 && degreeVal < 30) || ( degreeVal >= 210 && degreeVal < 240) ) {
               inAatchi = true;
            } else if( degreeVal >= 270 && degreeVal < 300) {
               inUchcham = true;
            } else if( degreeVal >= 90 && degreeVal < 120) {
               inNeesam = true;
            }
         } else if(getNameIndex() == INDEX_PONN) {
            if( (degreeVal >= 240 && degreeVal < 270) || (degreeVal >= 330 && degreeVal < 360) ) {
               inAatchi = true;
            } else if(degreeVal >= 90 && degreeVal < 120) {
               inUchcham = true;
            } else if(degreeVal >= 270 && degreeVal < 300) {
               inNeesam = true;
            }
         } else if(getNameIndex() == INDEX_MAAL) {
            // For INDEX_MAAL the uchcham test is a separate if, so a degree from 150 to 180, such
            // as 160, marks both aatchi and uchcham.
            if((degreeVal >= 60 && degreeVal < 90) || (degreeVal >= 150 && degreeVal < 180)) {
               inAatchi = true;
            }
            if(degreeVal >= 150 && degreeVal < 180 ) {
               inUchcham = true;
            } else if(degreeVal >= 330 && degreeVal < 360) {
               inNeesam = true;
            }
         } else if(getNameIndex() == INDEX_PUKAR) {
            if( (degreeVal >= 30 && degreeVal < 60) || (degreeVal >= 180 && degreeVal < 210 ) ) {
               inAatchi = true;
            } else if( degreeVal >= 330 && degreeVal < 360) {
               inUchcham = true;
            } else if( degreeVal >= 150 && degreeVal < 180) {
               inNeesam = true;
            }
         } else if(getNameIndex() == INDEX_MANDHAN) {
            if((degreeVal >= 270 && degreeVal < 300) || (degreeVal >= 300 && degreeVal < 330)) {
               inAatchi = true;
            } else if(degreeVal >= 180 && degreeVal < 210) {
               inUchcham = true;
            } else if(degreeVal >= 0 && degreeVal < 30) {
               inNeesam = true;
            }
         } else if(getNameIndex() == INDEX_MATHI) {
            if( degreeVal >= 90 && degreeVal < 120) {
               inAatchi = true;
            } else if( degreeVal >= 30 && degreeVal < 60) {
               inUchcham = true;
            } else if( degreeVal >= 210 && degreeVal < 240) {
               inNeesam = true;
            }
         } else if(getNameIndex() == INDEX_PAAMBHU) {
            if(degreeVal >= 210 && degreeVal < 240) {
               inUchcham = true;
            } else if(degreeVal >= 30 && degreeVal < 60) {
               inNeesam = true;
            }
         }
      }

      public Integer getStandingInRaasiNum () {
         return standingInRaasiNum;
      }

      public void setStandingInRaasiNum ( Integer pRaasiNum ) {
         standingInRaasiNum = pRaasiNum;
      }

      public Integer getStandingInBhaavaNum () {
         return standingInBhaavaNum;
      }

      public void setStandingInBhaavaNum ( Integer pBhaavaNum ) {
         standingInBhaavaNum = pBhaavaNum;
      }

      public boolean isInUchcham () {
         return inUchcham;
      }

      public void setInUchcham ( boolean pInUchcham ) {
         inUchcham = pInUchcham;
      }

      public boolean isInNeesam () {
         return inNeesam;
      }

      public void setInNeesam ( boolean pInNeesam ) {
         inNeesam = pInNeesam;
      }

      public boolean isInAatchi () {
         return inAatchi;
      }

      public void setInAatchi ( boolean pInAatchi ) {
         inAatchi = pInAatchi;
      }

      @Override
      public String toString () {
         return "JaamaGraghaIndex=" + nameIndex + " | degree=" + degree + " | RaasiNum=" + standingInRaasiNum + " | BhaavaNum=" + standingInBhaavaNum;
      }
   }

   /**
    * Reverse-geocodes the stored coordinates, rounded to 2 decimal places, off the main thread and
    * hands the chosen name to setPlaceName on the main thread. The choice order is the first
    * address with a non-empty locality, then the first address's locality, its first address line,
    * and then its admin area. Any exception leaves the name null.
    */
   private class PlaceFindingTask extends AsyncTask<Void, Void, Void> {

      String cityName = null;

      @Override
      protected Void doInBackground ( Void... params ) {

         try {
            Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());

            printForDebugging_M1("MyMainActivity.G_LATITUDE=" + MyMainActivity.G_LATITUDE);

            List<Address> addresses = geoCoder.getFromLocation(GenericUtil.roundDouble(MyMainActivity.G_LATITUDE, 2)
                  , GenericUtil.roundDouble(MyMainActivity.G_LONGTITUE, 2), 10);

            // With no results, cityName stays null and setPlaceName adds nothing to the chart.
            if( addresses == null || addresses.size() <= 0 ) {
               return null;
            }

            boolean found = false;
            for ( Address address2 : addresses ) {
               if (address2.getLocality() != null && address2.getLocality().length() > 0) {
                  cityName = address2.getLocality();
                  if( cityName != null && cityName.length() > 0 ) {
                     found = true;
                     break;
                  }
               }
            }

            if( ! found ) {
               cityName = addresses.get(0).getLocality();
            }
            if( cityName == null ) {
               cityName = addresses.get(0).getAddressLine(0);
            }

            if( cityName == null ) {
               cityName = addresses.get(0).getAdminArea();
            }

            // "@" and "|" are the field and list separators of the packed string built by
            // prepareDataForSunSetTimeToStore, so they are removed from the name before it can be
            // stored.
            if(cityName != null) {
               cityName = cityName.replace("@", "");
               cityName = cityName.replace("|", "");
            }

            return null;


         } catch ( Exception ex ) {
            ex.printStackTrace();
         }

         return null;
      }

      @Override
      protected void onPostExecute ( Void pushRelatedListOfListObj ) {
         super.onPostExecute(pushRelatedListOfListObj);

         setPlaceName(cityName);
      }
   }

   /**
    * Records the name in dataMapForRender so that a later save stores it, and clears
    * placeFindingTask so a later computation may start another lookup. For a non-empty name, the
    * shortened name is prepended to the centre cell of row 3 from the latest render.
    */
   private void setPlaceName (String pName ) {

      dataMapForRender.put("PlaceName", pName);
      placeFindingTask = null;

      if(pName != null && pName.isEmpty() == false) {
         String currText = textViewToUpdatePlaceName.getText().toString();
         pName = getPlaceNameTruncated(pName);
         textViewToUpdatePlaceName.setText(pName+"\n"+currText);
      }
   }

   /**
    * Null or empty becomes null, which callers treat as no place; names over 15 characters keep
    * their first 14 and gain "...", so a 20-character name becomes 17 characters.
    */
   private String getPlaceNameTruncated ( String pName ) {
      
      if( pName == null || pName.isEmpty() ) {
         pName = null;
      } else {
         if(pName.length() > 15) {
            pName = pName.substring(0, 14) + "...";
         }
      }
      
      return pName;
   }

   /**
    * Assigns bhaava numbers 1..12 to every entry, measured from the INDEX_UDHAYAM degree. With
    * pIsBhaavaZeroAtFirstHouse the first house starts exactly at that degree; otherwise it starts
    * at the beginning of its 30-degree box, so 165.125 gives houses starting at 150, 180, 210 and
    * so on.
    */
   public void computeStandingInBhaavam (boolean pIsthra, boolean pIsBhaavaZeroAtFirstHouse, ArrayList<JaamaGragham> pJaamaGraghaList) {

      double[] udhayamBhaavaDegree = new double[12];
      double[] udhayamBhaavaEndDegree = new double[12];
      double udhayamDegree = 0.0;
      for (JaamaGragham gragham : pJaamaGraghaList) {
         if (gragham.getNameIndex().intValue() == INDEX_UDHAYAM) {
            udhayamDegree = gragham.getDegree();
            break;
         }
      }

      if( pIsBhaavaZeroAtFirstHouse ) {
         for(int i=0; i<12; i++) {
            udhayamBhaavaDegree[i] = GenericUtil.getRevValue(udhayamDegree + (i * 30));
            udhayamBhaavaEndDegree[i] = GenericUtil.getRevValue(udhayamBhaavaDegree[i] + 30);
         }
      } else {
         for(int i=0; i<12; i++) {
            udhayamBhaavaDegree[i] = GenericUtil.getRevValue((udhayamDegree - (udhayamDegree % 30)) + (i * 30));
            udhayamBhaavaEndDegree[i] = GenericUtil.getRevValue(udhayamBhaavaDegree[i] + 30);
         }
      }

      for( JaamaGragham gragham : pJaamaGraghaList ) {
         double degree = gragham.getDegree();

         // When a house's end, after wrapping, is not greater than its start, the house spans 360,
         // and the second test accepts degrees on either side of 0.
         for (int i=0; i<12; i++) {
            if(udhayamBhaavaEndDegree[i] > udhayamBhaavaDegree[i]) {
               if (degree >= udhayamBhaavaDegree[i] && degree < (udhayamBhaavaEndDegree[i])) {
                  gragham.setStandingInBhaavaNum(i + 1);
               }
            } else {
               double startDegree = udhayamBhaavaDegree[i];
               double endDegree = udhayamBhaavaEndDegree[i];
               if ( (degree >= (startDegree) && degree < 360.00000) || (degree >= 0.000000 && degree < endDegree)) {
                  gragham.setStandingInBhaavaNum(i + 1);
               }
            }
         }
      }
   }

   /**
    * The raasi number is (int)(degree/30)+1, so 165.125 gives 6. For planets with isthira off,
    * numbers 2, 5, 8 and 11 move to a neighbour: 15 degrees or more into the box goes to the next
    * number and less goes to the previous, so 45 gives 3 and 40 gives 1. Results stay within
    * 1..12, since only those four numbers move.
    */
   private int getRaasiNumber (double pDegree, boolean isPlanet, boolean pIsthra ) {

      int raasiNum = 0;
      if(! isPlanet || pIsthra) {
         raasiNum = (int)(pDegree/30) + 1;
      } else {
         raasiNum = (int)(pDegree/30) + 1;
         if(raasiNum == 2 || raasiNum == 5 || raasiNum == 8 || raasiNum == 11) {
            if (pDegree%30 >= 15) {
               raasiNum++;
            } else {
               raasiNum--;
            }
         }
      }
      return raasiNum;
   }

   /**
    * The tag's row,col part is looked up in m_indxRaasiMap for the raasi name, and the cell text
    * is searched for the first JAAMAKOL_ name it contains; in the alternative-name mode, a match
    * in JAAMAKOL_GRAGRA_NM_ARR is replaced by the full name at the same position. The title is the
    * raasi name, with ": name" appended when a name was found.
    */
   private void openInfoDialog ( View view ) {
      FragmentManager fragmentManager = getFragmentManager();
      m_infoDialog = new fragment_popup_info();

      HashMap<String, Object> infoFrgDataMap = new HashMap<>();
      String tagData = view.getTag().toString();
      String raasiNum = null;
      String graghaNum = null;

      String graghaIn = null;
      String raasiInTamil = null;
      String title = null;

      if(tagData != null) {
         String[] splitData = tagData.split("[|]");

         raasiNum = splitData[0];

         if(splitData.length > 1) {
            graghaNum = splitData[1];
         }

         raasiInTamil = m_indxRaasiMap.get(raasiNum);

         if(graghaNum != null) {

            for (String jaamaKolIn : m_jaamaKolList) {
               if(graghaNum.contains(jaamaKolIn)) {
                  graghaIn = jaamaKolIn;
                  break;
               }
            }

            if( isOriGragham ) {
               for (int i = 0; i < JAAMAKOL_GRAGRA_NM_ARR.length; i++) {
                  String nameTamil = JAAMAKOL_GRAGRA_NM_ARR[i];
                  if (graghaNum.contains(nameTamil)) {
                     graghaIn = JAAMAKOL_GRAGRA_FULL_NM_ARR[i];
                     break;
                  }
               }
            }
         }

         title = graghaIn == null ? raasiInTamil : (raasiInTamil + ": " + graghaIn);
      }

      infoFrgDataMap.put("showLayouts", "jaamakkolInfoLayout");
      infoFrgDataMap.put("Title", title);
      infoFrgDataMap.put("raasiNm", raasiInTamil);
      infoFrgDataMap.put("isOriGragham", isOriGragham? "1": "0");
      if(graghaIn != null) {
         infoFrgDataMap.put("jaamaKolNm", graghaIn);
      }

      m_infoDialog.setInputData( infoFrgDataMap );
      m_infoDialog.show( fragmentManager, title );
   }

   /**
    * Bound to the popup's OK button; it does nothing when no dialog has been opened.
    */
   public void infoDialogOkButtonClickAction ( View view ) {
      if(m_infoDialog != null) {
         m_infoDialog.dismiss();
      }
   }

   /**
    * Home (up) goes through onBackPressed so that preferences are saved; every item is reported as
    * handled.
    */
   @Override
   public boolean onOptionsItemSelected ( MenuItem item ) {

      int id = item.getItemId();

      if (id == android.R.id.home) {
         this.onBackPressed();
      }

      return true;
   }

   /**
    * Cancels a pending place lookup before leaving; a cancelled AsyncTask does not run
    * onPostExecute, so setPlaceName is not called for this page afterwards.
    */
   @Override
   public void onBackPressed () {
      if(placeFindingTask != null) {
         try {
            placeFindingTask.cancel(true);
         } catch (Exception pEx) {
         }
      }
      placeFindingTask = null;
      backToMainPage();
   }

   /**
    * Saves the three preferences in the forms populateDataFromRepos reads back, with isOriGragham
    * stored inverted, then drops the result map, starts MyMainActivity and finishes this page.
    * dataMapForRender is null afterwards, so nothing may render from it after this point.
    */
   private void backToMainPage () {
      saveData("condierIsthiraRaasi", condierIsthiraRaasi? "1" : "0");
      saveData("condierJaamaGraghamaaga", isOriGragham? "0" : "1");
      saveData("rulesExpaned", rulesExpaned == false? "0" : "1");
      dataMapForRender.clear();
      dataMapForRender = null;
      Intent intent = new Intent(this, MyMainActivity.class);
      startActivity(intent);
      finish();
   }
}
