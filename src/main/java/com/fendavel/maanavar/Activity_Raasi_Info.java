/*
 * Shows the properties of raasis, graghams or lagnas, chosen by the "pageType" intent extra, as a
 * table or as one chart grid per column, with two multi-select lists that filter which rows
 * (names) and which columns (data types) appear. onCreate maps the page type to a page id and a
 * type number, then populateDataList restores saved choices through DBUtil, fills both selectors
 * and calls populateDataForTable, first with true to collect the column headings and then with
 * false to draw. populateDataForTable reads '|'-separated rows from DataFromFile, filters them by
 * the selections and builds every cell view, registering each through registryPopupMenuForShowData
 * so a tap opens a tooltip or a help dialog. Selections live in instance fields and in two static
 * lists shared across instances, and storeInputData writes them back when the user leaves through
 * backToMainPage.
 */
package com.fendavel.maanavar;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Each redraw removes every view from the two output layouts and rebuilds them, so no cell view
 * outlives the render that created it.
 */
public class Activity_Raasi_Info extends AppCompatActivity
{
	/**
	 * Maps each trimmed name from the raasi or gragha resource array to its array index; the grid
	 * code uses that index as the slot for a row's value, so every data row name must be a key
	 * here.
	 */
	private HashMap<String, Integer> m_raashi_pos_map;
	/**
	 * Items of the data-type selector: index 0 is the raasiNoneTxt sentinel and the rest are the
	 * column headings read from the data header, so a selector position maps directly to an entry
	 * here.
	 */
	private ArrayList<String> m_dataTypeList=new ArrayList<String>();
	/**
	 * Column headings currently chosen; when its first entry is the sentinel, populateDataForTable
	 * keeps every column.
	 */
	private ArrayList<String> m_dataTypeOptionsSelected=new ArrayList<String>();

	private String m_pageType;
	/**
	 * 0 for raasi, 1 for gragha, 2 for lagna; it is the prefix of every stored preference key, so
	 * each page's saved choices stay apart.
	 */
	private int m_typeValDummy;
	private TextView m_tipTextView;
	private TextView m_tip2TextView;

	private Spinner m_typeSpinner;
	/**
	 * True draws the chart grids, false the scrolling table; it is loaded from the stored option,
	 * which counts as "1" when absent.
	 */
	private boolean m_renderRaasiKattamFlag;
	private CheckBox m_raasiKattathilKaanbiCheckBox;

	private Spinner m_dispTypeList;

	private MultiSelectListBox m_dataTyeListSpinner;

	private MultiSelectListBox m_raasiGraghaSelectList;

	private DBUtil mDBUtil;
	private String mPageId="Raasi_Giragham_Natchathram";
	private LinearLayout m_attavanaiLayout;
	private LinearLayout m_attavanaiLayout2;
	private LinearLayout m_typeListLayout;
	private TextView m_raasiGragaLabel;
	/**
	 * Row names currently chosen, compared with each data row's first field after newlines are
	 * removed and it is trimmed.
	 */
	private ArrayList<String> m_selectedRaasiOrGraghaList=new ArrayList<String>();
	/**
	 * Items of the name selector in display order; the selection listeners index into it with the
	 * positions of the boolean array they receive, so it must hold the same items in the same
	 * order as the list given to setItems.
	 */
	private ArrayList<String> m_RaasiOrGraghaList = new ArrayList<String>();
	/**
	 * Static, so the chosen columns outlive this activity instance within the process and are
	 * reused by the next instance whenever nothing is stored for its page.
	 */
	private static ArrayList<String> m_raasiDataTypeList=new ArrayList<String>();
	private static ArrayList<String> m_graghaDataTypeList=new ArrayList<String>();
	private String mListSelectionNameValue;

	/**
	 * Counts every populateDataForTable call since onCreate; drawing is skipped while it is below
	 * TABLE_RENDER_CALL_NUM, and because it is never reset afterwards, every call from the fourth
	 * on draws.
	 */
	private int m_tableRenderCallCount;
	private final int TABLE_RENDER_CALL_NUM=4;
	/**
	 * Both maps are keyed by a cell's tag and emptied at the start of each render; the click
	 * handler finds the tapped view and its raw text through them.
	 */
	private HashMap<String,TextView> m_tagName_ViewMap = new HashMap<String,TextView>();
	private HashMap<String,String> m_tagName_dataTxtMap = new HashMap<String,String>();

	private TooltipWindow m_tooltipWindow=null;
	/**
	 * Kept so that infoDialogOkButtonClickAction can dismiss the dialog most recently opened.
	 */
	private fragment_popup_info m_infoDialog=null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		GenericUtil.setPageTheme(Activity_Raasi_Info.this);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raasi_info);
	    MyMainActivity.addActivityReference(this.getClass().getSimpleName(),this);

		m_tableRenderCallCount=0;
		
		// The launching intent must carry a "pageType" extra; its value chooses the title, the
		// page id under which preferences are stored, and m_typeValDummy. Any other value leaves
		// the title "NotSet", mPageId equal to the raw extra and m_typeValDummy at its default 0.
		Bundle extras = getIntent().getExtras();
		m_pageType = extras.getString("pageType");
		mPageId = m_pageType;
		String pageTitle;
		if (m_pageType.equals("RaasiInfo")) {
			pageTitle=getResources().getString(R.string.raashiyin_thanmaigal);
			mPageId="PageId_RaasiThanmaigal";
            m_typeValDummy = 0;
		}
		else if (m_pageType.equals("GraghaInfo")) {
			pageTitle=getResources().getString(R.string.ghiraghathin_thanmaigal);
			mPageId="PageId_GraghaThanmaigal";
            m_typeValDummy = 1;
		}
		else if (m_pageType.equals("LagnaInfo")) {
			pageTitle=getResources().getString(R.string.lagnangalin_thanmaigal);
            mPageId = "PageId_LagnaThanmaigal2";
            m_typeValDummy = 2;
		}
		else {
			pageTitle="NotSet";
		}
		
		GenericUtil.setPageTitle(this,pageTitle);

		mDBUtil=new DBUtil(this);
		
		m_renderRaasiKattamFlag = false;

		// Registering the item listeners here means any later selection on either spinner reruns
		// populateDataList.
		if (m_typeSpinner == null){
			m_typeSpinner= (Spinner)findViewById(R.id.typeList);
			addTypeChangeListener();
		}
		if (m_dispTypeList==null) {
			m_dispTypeList=(Spinner)findViewById(R.id.dispTypeList);
			// The display-type spinner cannot be changed by the user; populateDataList draws only
			// when its position is 0 and otherwise shows a toast and stops.
			m_dispTypeList.setEnabled(false);
			addDispTypeChangeListener();			
		}


		if (m_dataTyeListSpinner == null) {
			m_dataTyeListSpinner = (MultiSelectListBox)findViewById(R.id.dataTypeList);
		}

		if (m_raasiGraghaSelectList == null) {
			m_raasiGraghaSelectList = (MultiSelectListBox)findViewById(R.id.raasiGraghaSelectList);
		}
		
		if (m_attavanaiLayout==null)
			m_attavanaiLayout = (LinearLayout)findViewById(R.id.attavanaiLayout);

		if (m_attavanaiLayout2==null)
			m_attavanaiLayout2 = (LinearLayout)findViewById(R.id.attavanaiLayout2);

		if (m_typeListLayout==null)
			m_typeListLayout = (LinearLayout)findViewById(R.id.typeListLayout);
		
		if (m_raasiGragaLabel==null) {
			m_raasiGragaLabel = (TextView)findViewById(R.id.raasiGragaLabel);
		}
		
		if (m_raasiKattathilKaanbiCheckBox==null) {
			m_raasiKattathilKaanbiCheckBox = (CheckBox)findViewById(R.id.raasiKattathilKaanbiCheckBox);			
		}
		
		m_tipTextView = (TextView)findViewById(R.id.tipTextView);
		m_tip2TextView = (TextView)findViewById(R.id.tip2TextView);

		String[] raasiArray;
		m_selectedRaasiOrGraghaList.clear();
				
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);		
		
		int i;
		
		// The gragha page takes slot positions from gragha_list, the others from raasi_list; keys
		// are trimmed so they match row names, which are trimmed too.
		if ("PageId_GraghaThanmaigal".equals(mPageId))			
			raasiArray =  getResources().getStringArray(R.array.gragha_list);
		else
			raasiArray =  getResources().getStringArray(R.array.raasi_list);
		
		m_raashi_pos_map  = new HashMap<String,Integer>();
		for (i=0;i<raasiArray.length;i++){
			m_raashi_pos_map.put(raasiArray[i].trim(), i );						
		}	
			
		// Runs last because populateDataList and the render it triggers use every view found above
		// and the position map.
		populateDataList();		
	}
	
	private void populateDataList()
	{
		// Both output layouts stay hidden unless one of the display-mode-0 branches below shows
		// them again.
		m_attavanaiLayout.setVisibility(View.GONE);
		m_attavanaiLayout2.setVisibility(View.GONE);
		
		// Cleared because this method runs again from both spinner listeners. The static data-type
		// lists are cleared below only when stored options replace them.
		m_dataTypeList.clear();
		m_RaasiOrGraghaList.clear();
		m_dataTypeOptionsSelected.clear();
		
		HashMap<String, String> iDNameValueMap;
		int typeValDummy = m_typeValDummy;
		int dispType;
		dispType = m_dispTypeList.getSelectedItemPosition();
		// Loads every stored value for this page; the lookups below build keys from the page id,
		// "|", the type number and a name, mirroring the names storeInputData writes.
		iDNameValueMap = mDBUtil.getIdName_ValueMap(mPageId, null);
		
		// The saved names are the comma-joined string written by storeInputData and are handed
		// unchanged to setItems as the initial selection; null falls back to the sentinel.
		String mListSelectionValue= (String)iDNameValueMap.get(mPageId+"|"+typeValDummy+":"+"m_selectedRaasiOrGraghaList");
		
		final String raasiNoneTxt="<அனைத்தும்>";
		final String raasiKattathilKaanbiVal = (String)iDNameValueMap.get(mPageId+"|"+typeValDummy+":"+"raasiKattathilKaanbiOption");
		// A missing value counts as "1", so a page with nothing saved opens in grid mode.
		final String raasiKattathilKaanbiOption = raasiKattathilKaanbiVal==null?"1":raasiKattathilKaanbiVal;

		m_renderRaasiKattamFlag = "1".equals(raasiKattathilKaanbiOption);
		
		m_raasiKattathilKaanbiCheckBox.setChecked(m_renderRaasiKattamFlag);
		
		m_typeListLayout.setVisibility(View.GONE);		

		// Each page type builds its name list with the raasiNoneTxt sentinel at index 0 and copies
		// it into m_RaasiOrGraghaList before setItems, so the positions the listener receives line
		// up with that list.
		if (m_pageType.equals("RaasiInfo")) {
			m_raasiGragaLabel.setText(R.string.raasigal);			

			String[] raasiArray = getResources().getStringArray(R.array.raasi_list_no_none);
			ArrayList<String> raasiList = new ArrayList<String>(Arrays.asList(raasiArray));
			ArrayList m_raasilistArray = new ArrayList<String>();
			m_raasilistArray.add(raasiNoneTxt);
			m_raasilistArray.addAll(raasiList);
			String selectedRaasiName = mListSelectionValue;
			if (mListSelectionValue==null)
				selectedRaasiName = raasiNoneTxt;

			m_RaasiOrGraghaList.addAll(m_raasilistArray);			
			
			// The listener rebuilds the chosen names from the flagged positions, for example flags
			// {false, true, true} pick entries 1 and 2, then redraws without reloading the
			// headings.
			m_raasiGraghaSelectList.setItems(m_raasilistArray, selectedRaasiName, new MultiSelectListBox.MultiSpinnerListener() {
				@Override
				public void onItemsSelected(boolean[] selected) {
					m_selectedRaasiOrGraghaList.clear();
					for (int i = 0; i < selected.length; i++) {
						if (selected[i]) {
							m_selectedRaasiOrGraghaList.add(m_RaasiOrGraghaList.get(i));
						}
					}
					populateDataForTable(false);
				}
			});
		}		
		
		else if (m_pageType.equals("GraghaInfo")) {

			m_raasiGragaLabel.setText(R.string.graghangal);			

			String[] graghaArray = getResources().getStringArray(R.array.gragha_list);
			ArrayList<String> graghaList = new ArrayList<String>(Arrays.asList(graghaArray));
			// Here the resource array's first entry is overwritten with the sentinel rather than
			// having the sentinel put in front, so this list keeps the array's length.
			graghaList.set(0, raasiNoneTxt);
			String selectedGraghaName = mListSelectionValue;
			if (mListSelectionValue==null)
				selectedGraghaName = raasiNoneTxt;

			m_RaasiOrGraghaList.addAll(graghaList);
			m_raasiGraghaSelectList.setItems(graghaList, selectedGraghaName, new MultiSelectListBox.MultiSpinnerListener() {
				@Override
				public void onItemsSelected(boolean[] selected) {
					m_selectedRaasiOrGraghaList.clear();
					for (int i = 0; i < selected.length; i++) {
						if (selected[i]) {
							m_selectedRaasiOrGraghaList.add(m_RaasiOrGraghaList.get(i));
						}
					}
					populateDataForTable(false);
				}
			});

		}			
		else if (m_pageType.equals("LagnaInfo")) {

			m_raasiGragaLabel.setText(R.string.lagnangal);

			String[] raasiArray = getResources().getStringArray(R.array.raasi_list_no_none);
			ArrayList<String> raasiList = new ArrayList<String>(Arrays.asList(raasiArray));
			ArrayList m_raasilistArray = new ArrayList<String>();

			m_raasilistArray.add(raasiNoneTxt);

			m_raasilistArray.addAll(raasiList);
			String selectedRaasiName = mListSelectionValue;
			if (mListSelectionValue==null)
				selectedRaasiName = raasiNoneTxt;

			m_RaasiOrGraghaList.addAll(m_raasilistArray);
			m_raasiGraghaSelectList.setItems(m_raasilistArray, selectedRaasiName, new MultiSelectListBox.MultiSpinnerListener() {
				@Override
				public void onItemsSelected(boolean[] selected) {
					m_selectedRaasiOrGraghaList.clear();
					for (int i = 0; i < selected.length; i++) {
						if (selected[i]) {
							m_selectedRaasiOrGraghaList.add(m_RaasiOrGraghaList.get(i));
						}
					}
					populateDataForTable(false);
				}
			});			
		}
		
		// Fetches only the stored column choice; if several values came back, the loop keeps
		// whichever the map yields last. The '|'-joined string from storeInputData is split back
		// into a list, so "A|B" becomes [A, B].
		HashMap<String, String> iDValueMap=mDBUtil.getIdName_ValueMap(mPageId,typeValDummy+":"+"m_dataTypeOptionsSelected");
		String colonSepOptions=null;
		ArrayList<String> dataOptionSepArray=null;
		
		if (iDValueMap.size()>0){
			for (String iKey: iDValueMap.keySet() ){
				colonSepOptions=iDValueMap.get(iKey);				
			}
			if (colonSepOptions!=null){				
				String[] results = colonSepOptions.split("[|]");
				dataOptionSepArray = new ArrayList<String>(Arrays.asList(results));
			}
		}
		// The sentinel goes first so that selector position 0 is the keep-every-column choice;
		// populateDataForTable(true) appends the headings after it.
		m_dataTypeList.add(raasiNoneTxt);
		String str=null;
		// Each branch covers one page type in display mode 0 only: stored choices replace the
		// static list, otherwise the static list keeps what an earlier instance left there; the
		// result is copied into the current selection and joined with commas for the selector's
		// initial text, so [A, B] gives "A,B".
		if (typeValDummy==0 && dispType==0){
			m_attavanaiLayout.setVisibility(View.VISIBLE);			
			m_attavanaiLayout2.setVisibility(View.VISIBLE);			

			// m_raasiDataTypeList is static and shared by the raasi and lagna pages; the stored
			// options replace whatever it already holds.
			if (dataOptionSepArray!=null && dataOptionSepArray.size()>0) {
				m_raasiDataTypeList.clear();
				m_raasiDataTypeList.addAll(dataOptionSepArray);
			}
			
			if (m_raasiDataTypeList.size()>0){
				m_dataTypeOptionsSelected.addAll(m_raasiDataTypeList);
				for (String val: m_raasiDataTypeList){
					if (str!=null)
						str +=","+val;
					else
						str = val;
				}				
			}
		}
		else if (typeValDummy==1 && dispType==0){
			m_attavanaiLayout.setVisibility(View.VISIBLE);			
			m_attavanaiLayout2.setVisibility(View.VISIBLE);			

			if (dataOptionSepArray!=null && dataOptionSepArray.size()>0) {
				m_graghaDataTypeList.clear();
				m_graghaDataTypeList.addAll(dataOptionSepArray);
			}
			
			if (m_graghaDataTypeList.size()>0){
				m_dataTypeOptionsSelected.addAll(m_graghaDataTypeList);
				for (String val: m_graghaDataTypeList){
					if (str!=null)
						str+=","+val;
					else
						str = val;
				}
			}
		}
		else if (typeValDummy==2 && dispType==0){
			m_attavanaiLayout.setVisibility(View.VISIBLE);			
			m_attavanaiLayout2.setVisibility(View.VISIBLE);			

			if (dataOptionSepArray!=null && dataOptionSepArray.size()>0) {
				m_raasiDataTypeList.clear();
				m_raasiDataTypeList.addAll(dataOptionSepArray);
			}
			
			if (m_raasiDataTypeList.size()>0){
				m_dataTypeOptionsSelected.addAll(m_raasiDataTypeList);
				for (String val: m_raasiDataTypeList){
					if (str!=null)
						str+=","+val;
					else
						str = val;
				}
			}
		}
		else {
			// Any display mode other than 0 ends here, leaving both layouts hidden and the
			// data-type selector not refreshed.
			String msg="Under Construction !!!";
			Toast toast= Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT);
			toast.show(); 		
			return;
		}
			
		// With true, populateDataForTable only appends the header row's column names to
		// m_dataTypeList and returns, so it has to run before setItems hands that list to the
		// selector; the call still adds one to m_tableRenderCallCount.
		populateDataForTable(true);
		// With no remembered columns the selector starts on the sentinel, which
		// populateDataForTable reads as all columns.
		String str2Spinner=str!=null?str:raasiNoneTxt;
		m_dataTyeListSpinner.setItems(m_dataTypeList, str2Spinner, new MultiSelectListBox.MultiSpinnerListener() {
			@Override
			public void onItemsSelected(boolean[] selected) {
				      
				// The spinner position read first is replaced whenever the page type is one of the
				// three known ones.
				int typeValDummy = m_typeSpinner.getSelectedItemPosition();			
				
				if (m_pageType.equals("RaasiInfo")) 
					typeValDummy=0;
				else if (m_pageType.equals("GraghaInfo")) 
					typeValDummy=1;
				else if (m_pageType.equals("LagnaInfo")) 
					typeValDummy=2;				

				// Both the per-instance selection and the matching static list are rebuilt from
				// the flags, so the static list carries the choice to the next instance even
				// before storeInputData runs.
				m_dataTypeOptionsSelected.clear();

				if (typeValDummy == 0 || typeValDummy == 2)
					m_raasiDataTypeList.clear();
				else if (typeValDummy == 1)
					m_graghaDataTypeList.clear();
				
                for (int i = 0; i < selected.length; i++) {
                    if(selected[i]) {
                    	m_dataTypeOptionsSelected.add(m_dataTypeList.get(i));
                    	
                    	if (typeValDummy == 0 || typeValDummy == 2)
                    		m_raasiDataTypeList.add(m_dataTypeList.get(i));
                    	else if (typeValDummy == 1)
                    		m_graghaDataTypeList.add(m_dataTypeList.get(i));                    	
                    }
                }
                populateDataForTable(false);
			}
		});
		
		// Draws with the restored selections; until four calls have been counted this returns
		// before building any views.
		populateDataForTable(false);		
	}
    
	/**
	 * Any selection on the display-type spinner reruns populateDataList, which rereads the stored
	 * options and rebuilds both selectors before redrawing.
	 */
	private void addDispTypeChangeListener(){
		m_dispTypeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {				
					populateDataList();
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing.
			}
		});		
	}	
	
	/**
	 * Same as the display-type listener: a selection here reruns populateDataList, which rereads
	 * stored options, rebuilds both selectors and redraws.
	 */
	private void addTypeChangeListener(){
		m_typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {				
					populateDataList();
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing.
			}
		});		
	}
	
	/**
	 * Filters the page's data rows by the chosen names and columns and draws them; with
	 * populateDataTypeFlag true it only collects the header's column names. Each call first
	 * empties both output layouts and both tag maps, so old cell views drop out before new ones
	 * register.
	 */
	private void populateDataForTable(boolean populateDataTypeFlag) {
		GenericUtil.printForDebugging("populateDataForTable..populateDataTypeFlag="+populateDataTypeFlag);
		
		m_tableRenderCallCount++;
		m_attavanaiLayout.removeAllViews();
		m_attavanaiLayout2.removeAllViews();
		m_tagName_dataTxtMap.clear();
		m_tagName_ViewMap.clear();
		
		// pageTypeFlag starts at 0, so a page type outside the three known ones reads the raasi
		// data.
		int pageTypeFlag = 0;	
		if (m_pageType.equals("RaasiInfo")) 
			pageTypeFlag=0;
		else if (m_pageType.equals("GraghaInfo")) 
			pageTypeFlag=1;
		else if (m_pageType.equals("LagnaInfo")) 
			pageTypeFlag=2;			
		  		   
        ArrayList<String> raasiGraghaInfoArrayList=null;     
        
		if (pageTypeFlag==0){
			// Each entry is one '|'-separated row; entry 0 is the header, whose first field heads
			// the name column and whose other fields name the data columns.
			final String[] GET_RAASI_INFO_ARRAY = DataFromFile.GET_RAASI_INFO_ARRAY();
			raasiGraghaInfoArrayList = new ArrayList<String>(Arrays.asList(GET_RAASI_INFO_ARRAY));
			m_raasiKattathilKaanbiCheckBox.setVisibility(View.VISIBLE);
			m_raasiKattathilKaanbiCheckBox.setText("ராசி கட்டத்தில் காண்பிக்க");			
		}
		else if (pageTypeFlag==1){
			final String[] GET_GRAGHAM_INFO_ARRAY = DataFromFile.GET_GRAGHAM_INFO_ARRAY();
			raasiGraghaInfoArrayList = new ArrayList<String>(Arrays.asList(GET_GRAGHAM_INFO_ARRAY));
			m_raasiKattathilKaanbiCheckBox.setVisibility(View.VISIBLE);
			m_raasiKattathilKaanbiCheckBox.setText("கட்டத்தில் காண்பிக்க");
		}
		else if (pageTypeFlag==2){
			final String[] GET_LAGNA_INFO_ARRAY = DataFromFile.GET_LAGNA_INFO_ARRAY();
			raasiGraghaInfoArrayList = new ArrayList<String>(Arrays.asList(GET_LAGNA_INFO_ARRAY));	
			m_raasiKattathilKaanbiCheckBox.setVisibility(View.VISIBLE);
			m_raasiKattathilKaanbiCheckBox.setText("ராசி கட்டத்தில் காண்பிக்க");		
		}
		else
		  return;		  

		// defoFilter keeps every column when the first chosen column is the sentinel;
		// filterByRaashi keeps every row when the sentinel is among the chosen names.
		boolean defoFilter = m_dataTypeOptionsSelected.size()!=0 && m_dataTypeOptionsSelected.get(0).equals("<அனைத்தும்>");
		boolean filterByRaashi = m_selectedRaasiOrGraghaList.contains("<அனைத்தும்>");		
		ArrayList<String> attavanaiArrayList = new ArrayList<String>();
		ArrayList<Integer> attavanaiIndexArray = new ArrayList<Integer>();	
		
		for(int n=0; n<raasiGraghaInfoArrayList.size(); n++) {
			String dataStr = raasiGraghaInfoArrayList.get(n);
			String[] colDataArray = dataStr.split("[|]");

			// In this mode only the header row is read: the method returns while n is 0, before
			// any filtering or drawing.
			if (populateDataTypeFlag){
				for (int i = 1; i < colDataArray.length; i++) {
					m_dataTypeList.add(colDataArray[i]);
				}
				return;
			}
			// With header "Name|A|B|C" and chosen columns [B], attavanaiIndexArray becomes [2] and
			// the kept header is "Name|B"; with defoFilter set, indexes 1 to 3 are all kept.
			if (n==0){
				String rowAsSepListVal = colDataArray[0];
				for (int i = 1; i < colDataArray.length; i++) {
					if (defoFilter || m_dataTypeOptionsSelected.contains(colDataArray[i])) {
						attavanaiIndexArray.add(i);
						rowAsSepListVal+="|"+colDataArray[i];
					}						
				}
				attavanaiArrayList.add(rowAsSepListVal);						
				continue;
			}			
			// A data row is kept when filterByRaashi is set or its own name is chosen; its kept
			// fields are taken at the header's kept indexes, so "R|x|y|z" with indexes [2] becomes
			// "R|y". Each row needs at least as many fields as the highest kept index.
			String rowAsSepListVal = colDataArray[0];
			
			String rName = rowAsSepListVal.replace("\n", "").trim();		
							
			boolean raasiSelected = m_selectedRaasiOrGraghaList.contains(rName);		
			if (filterByRaashi || raasiSelected) {					
				for (Integer index : attavanaiIndexArray ) 
					rowAsSepListVal+="|"+colDataArray[index];				
				
				attavanaiArrayList.add(rowAsSepListVal);						
			}			
		}
		
		// The first three calls since onCreate stop here; the filtering above still ran but its
		// result is dropped.
		if (m_tableRenderCallCount<TABLE_RENDER_CALL_NUM)
				return;
		  
		// Shared cell parameters with a 3-pixel margin on every side, used by both table halves
		// and the header cells.
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(WRAP_CONTENT , MATCH_PARENT);
		layoutParams.setMargins(3, 3, 3, 3);
		
		// Table mode puts two tables side by side: a fixed one holding the name column and, inside
		// a horizontal scroll view, one holding the data columns, so names stay in view while the
		// columns scroll.
		if (!m_renderRaasiKattamFlag){		
		LinearLayout parentLayout = new LinearLayout(this);
		LinearLayout.LayoutParams parentLayoutlayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT , WRAP_CONTENT);		 
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);		
		parentLayout.setLayoutParams(parentLayoutlayoutParams);	
		m_attavanaiLayout.addView(parentLayout);
		


		TableLayout attavanaiTableLayout = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(WRAP_CONTENT , WRAP_CONTENT);
		attavanaiTableLayout.setLayoutParams(tableLayoutParams);
		attavanaiTableLayout.setBackgroundResource(R.color.colorName26);
		parentLayout.addView(attavanaiTableLayout);
		
        TableRow firsttabrowRow = new TableRow(this);
        TableRow.LayoutParams firstRowlayoutparams = new TableRow.LayoutParams(WRAP_CONTENT , WRAP_CONTENT);		
        
        
        attavanaiTableLayout.addView(firsttabrowRow, firstRowlayoutparams);
        
        // The first entry of attavanaiArrayList is the filtered header, added while n was 0; its
        // first field heads the name column and the rest head the scrolling columns.
        String[] capName = attavanaiArrayList.get(0).split("[|]");
        TextView rASI_HEADING1 = new TextView(this);
        rASI_HEADING1.setGravity(Gravity.LEFT);
        rASI_HEADING1.setText(" "+capName[0]+" ");
        rASI_HEADING1.setTextSize(16);
        rASI_HEADING1.setTypeface(rASI_HEADING1.getTypeface(), Typeface.BOLD);        
        rASI_HEADING1.setTextColor(Color.WHITE);
        rASI_HEADING1.setBackgroundResource(R.color.rptTblHdrBgColor);
        firsttabrowRow.addView(rASI_HEADING1,layoutParams);

        // The counter skips the header; a row's color follows the counter's parity, so the first
        // data row (counter 2) gets amounTableRow2 and the next amounTableRow1. The body uses the
        // same rule so both halves of a row match.
        int counter=0;
        for (String row: attavanaiArrayList){        	
           String[] colValArray = row.split("[|]");
           String dataVal=colValArray[0];        	  
           counter++;
           if (counter==1)
        	   continue;
           
           TableRow attavanaiRowTable = new TableRow(this);
           attavanaiRowTable.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT , WRAP_CONTENT));
           attavanaiTableLayout.addView(attavanaiRowTable);           
          
           int bgColor=counter%2!=0?R.color.amounTableRow1:R.color.amounTableRow2;
           
           TextView tv2 = new TextView(this);
           tv2.setGravity(Gravity.LEFT);
           tv2.setText(dataVal);
           tv2.setTextSize(14);
           tv2.setTypeface(null, Typeface.BOLD);          
           tv2.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));
           tv2.setBackgroundResource(bgColor);
           attavanaiRowTable.addView(tv2,layoutParams);
        }
        

        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(true);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT , WRAP_CONTENT));
        parentLayout.addView(scrollView);        
        
		TableLayout contentLayout = new TableLayout(this);
		TableLayout.LayoutParams contentLayoutParams = new TableLayout.LayoutParams(WRAP_CONTENT , WRAP_CONTENT);
		contentLayout.setBackgroundResource(R.color.colorName26);
		contentLayout.setLayoutParams(contentLayoutParams);		

		scrollView.addView(contentLayout);
        TableRow tableRowFirstRow = new TableRow(this);
        TableRow.LayoutParams layoutparams1 = new TableRow.LayoutParams(WRAP_CONTENT , WRAP_CONTENT);		
        contentLayout.addView(tableRowFirstRow, layoutparams1);

        ArrayList<Integer> headinIndexArrayList = new ArrayList<Integer>();      
        for (int i=0;i<capName.length;i++ ){             
          if (i==0)
        	 continue;
          
          TextView tv4 = new TextView(this);
          tv4.setGravity(Gravity.CENTER);
          tv4.setText(capName[i]);
          tv4.setTextSize(16);
          tv4.setTypeface(tv4.getTypeface(), Typeface.BOLD);
          tv4.setTextColor(Color.WHITE);
          tv4.setBackgroundResource(R.color.rptTblHdrBgColor);
          tableRowFirstRow.addView(tv4,layoutParams);
        }
        
        // counter1 mirrors counter from the name column; when a row is not drawn it is
        // decremented, so the rows that are drawn keep the same colors and numbering as the name
        // column.
        int counter1=0;
        for (String row: attavanaiArrayList){
           String[] colValArray = row.split("[|]");
           String rowValue=colValArray[0];
           String rName=rowValue.replace("\n", "").trim();
           boolean raasiSelected = m_selectedRaasiOrGraghaList.contains(rName);
           counter1++;
           if (counter1==1)
           	  continue;
           if (filterByRaashi || raasiSelected) {
        	  TableRow newRowTable = new TableRow(this);
        	  newRowTable.setLayoutParams(new TableRow.LayoutParams(WRAP_CONTENT , WRAP_CONTENT));
              contentLayout.addView(newRowTable);
              int bgColor=counter1%2!=0?R.color.amounTableRow1:R.color.amounTableRow2;
              for (int i=1;i<colValArray.length;i++){                 
                if (headinIndexArrayList.contains(i))
                   continue;
                
                TextView tv6 = new TextView(this);
                tv6.setGravity(Gravity.LEFT);
                // The shown text drops "@@", but the raw text goes to
                // registryPopupMenuForShowData, whose click handler needs the "@@" ending to
                // choose the help dialog.
                String textToShow = colValArray[i];
                tv6.setText(textToShow.replace("@@", ""));
                // For row "R" under heading "B" in the first data row, counter1 is 2, so the tag
                // is "R:B|cel:1"; that tag keys both tag maps.
                String dataTxt=colValArray[0].replace("\n", "").trim()+":"+capName[i].replace("\n", "").trim();
                String viewTagName = dataTxt+"|cel:"+(counter1-1);
                registryPopupMenuForShowData(viewTagName,tv6,textToShow);                
                tv6.setTextSize(14);
                tv6.setTextColor(Color.BLACK);
                tv6.setBackgroundResource(bgColor);
                tv6.setTypeface(null, Typeface.BOLD);
                newRowTable.addView(tv6,layoutParams); 
              }              
            }
           else
              counter1--;
        }                  
		}		

		// kattamArrayList keeps the filtered rows for grid mode; the grids need the header plus at
		// least one data row.
		ArrayList<String> kattamArrayList = new ArrayList<String>();
		kattamArrayList.addAll(attavanaiArrayList);
        attavanaiArrayList.clear();
       
		if (m_renderRaasiKattamFlag && kattamArrayList.size()>1){
		// Index 0 of headingValueList and dataValueList is a placeholder, so index i in both
		// matches header field i.
		final ArrayList<String> headingValueList = new ArrayList<String>();
		headingValueList.add("");
        final ArrayList<ArrayList<String>> dataValueList=new ArrayList<ArrayList<String>>();
		String[] colValArray = kattamArrayList.get(0).split("[|]");
        // A header with only the name field means no column was chosen, so there is nothing to
        // chart.
        if (colValArray.length<=1)
        	return;
        dataValueList.add(null);
        // Each column gets attavanaiNum + 1 empty strings, 13 for raasi and lagna or 10 for
        // gragha, so any index from 0 to attavanaiNum is a valid slot.
        int attavanaiNum=12;
        if (pageTypeFlag==1) {
        	attavanaiNum=9;
    		m_tipTextView.setVisibility(View.VISIBLE);
        }	
        
        for (int i=1;i<colValArray.length;i++ ){//Adding Attavanais..
          headingValueList.add(colValArray[i]);
          ArrayList<String> rasiValueList = new ArrayList<String>();
          for (int j =0;j<=attavanaiNum ;j++ ){         		   
        	   rasiValueList.add(""); //Create and set empty string 
          }
          dataValueList.add(rasiValueList);
        }
        // Puts each data row's field i into column i's list at the slot m_raashi_pos_map gives for
        // that row's name; a row whose name maps to 3 fills slot 3 of every column. Slots no kept
        // row maps to stay empty, and every row name must be a key of the map.
        for (int i=1;i<headingValueList.size();i++ ){       	
        	for (int n=1;n<kattamArrayList.size();n++ ){
        		
        	   ArrayList<String> rasiValueList = dataValueList.get(i);
        	   String attavanaiStr = kattamArrayList.get(n);
        	   
               String[] dataStrArray = attavanaiStr.split("[|]");
               String rName=dataStrArray[0].replace("\n", "").trim();
               Integer integer = m_raashi_pos_map.get(rName);
               rasiValueList.set(integer, dataStrArray[i].replace("\n", "").trim());               
        	}
        }
       
		// Weights divide each row's width: four .25 cells in a raasi or lagna grid, three .33
		// cells in a gragha grid, and in the merged middle rows one .5 cell between two .25 cells.
		TableRow.LayoutParams attavanaiMainButtonLayoutParam = new TableRow.LayoutParams(0 , MATCH_PARENT);		
		attavanaiMainButtonLayoutParam.setMargins(3, 3, 3, 3);
		attavanaiMainButtonLayoutParam.weight = pageTypeFlag==1?(float) .33:(float) .25;
		TableRow.LayoutParams attavanaiSubButtonLayoutParamLayoutParams = new TableRow.LayoutParams(0 , MATCH_PARENT);		
		attavanaiSubButtonLayoutParamLayoutParams.setMargins(3, 3, 3, 3);
		attavanaiSubButtonLayoutParamLayoutParams.weight = (float) .5;
		  int bgColor;

		 // The colors are read once per render and reused for every gragha cell below.
		 int sunColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorSun);
		 int moonColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorMoon);
		 int marsColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorMars);
		 int jupitarColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorJupitar);
		 int mercuryColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorMercury);
		 int venusColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorVenus);
		 int saturnColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorSaturn);
		 int dragonHeadColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorDragonHead);
		 int dragonTailColorId = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorDragonTail);		  
		  
        TableLayout.LayoutParams tableRowLayoutParam = new TableLayout.LayoutParams(MATCH_PARENT , MATCH_PARENT);
        int cellBgColor=R.color.colorName7;
        String initalPrefixStr=null;
        String internalPrefixStr=null;
        String finalTxtPrefixStr=null;
        int initalTxtColorId=0,internalTxtColorId=0,finalTxtColorId=0;        
        for (int i=1;i<headingValueList.size();i++ ){
           String headingValueStr = headingValueList.get(i);
           ArrayList<String> rasiValueList = dataValueList.get(i);
		   // On the gragha page the column heading is printed above each grid, since that grid has
		   // no centre cell to hold it.
		   if (pageTypeFlag==1) {
			   TextView tv3 = new TextView(this);
			   tv3.setText(" "+headingValueStr);
			   tv3.setTextSize(16);
			   tv3.setTypeface(null, Typeface.BOLD);
			   tv3.setTextColor(Color.MAGENTA);
			   m_attavanaiLayout2.addView(tv3);          				
		   }
		  
           TableLayout tableLayout = new TableLayout(this);
           tableLayout.setStretchAllColumns(true);
        	  
           tableLayout.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT , WRAP_CONTENT));
           m_attavanaiLayout2.addView(tableLayout);
           
           // Grids alternate colors by column index: odd columns use colorName25 on the gragha
           // page or colorName34 otherwise, even columns colorName36 or amounTableRow4.
           if (i%2 !=0)
        	   bgColor=pageTypeFlag==1?R.color.colorName25:R.color.colorName34;
           else 
        	   bgColor=pageTypeFlag==1?R.color.colorName36:R.color.amounTableRow4;
           
           // Each cell's tag extends the tag of the previous cell under the same heading
           String tagName = headingValueStr+"|"+pageTypeFlag;

        	if (pageTypeFlag==1) {  
        		// Three rows of three cells; row 1 shows slots 9, 5 and 4, row 2 slots 7, 1 and 6,
        		// row 3 slots 8, 3 and 2, each cell with its own bracketed prefix and the color
        		// resource named for it.
        		for (int n=1;n<=3;n++) {//creating three rows here..		         
        		   String dataValue1=null,dataValue2=null,dataValue3=null;        	      	
        		   tagName += "|"+n;
        		   String tagName2;
        			
        		   if (n==1) {
        			   initalPrefixStr = "[கே] ";internalPrefixStr = "[கு] ";finalTxtPrefixStr = "[பு] ";
                       initalTxtColorId = dragonTailColorId;  
                       internalTxtColorId = jupitarColorId;
                       finalTxtColorId = mercuryColorId;
        			   dataValue1=rasiValueList.get(9);
        			   dataValue2=rasiValueList.get(5);
        			   dataValue3=rasiValueList.get(4);
        		   }
        		   else if (n==2) {
        			   initalPrefixStr = "[சனி] ";internalPrefixStr = "[சூ] ";finalTxtPrefixStr = "[சு] ";
                       initalTxtColorId = saturnColorId;  
                       internalTxtColorId = sunColorId;
                       finalTxtColorId = venusColorId;
        			   dataValue1=rasiValueList.get(7);
        			   dataValue2=rasiValueList.get(1);
        			   dataValue3=rasiValueList.get(6);
        		   }
        		   else if (n==3) {
        			   initalPrefixStr = "[ரா] ";internalPrefixStr = "[செ] ";finalTxtPrefixStr = "[சந்] ";
                       initalTxtColorId = dragonHeadColorId;  
                       internalTxtColorId =marsColorId;
                       finalTxtColorId = moonColorId;
        			   dataValue1=rasiValueList.get(8);
        			   dataValue2=rasiValueList.get(3);
        			   dataValue3=rasiValueList.get(2);
        		   }
        		   
        		   TableRow newRowTable1 = new TableRow(this);     			 
        		    newRowTable1.setBackgroundResource(bgColor);
                    tableLayout.addView(newRowTable1);
                    TextView tv5 = new TextView(this);
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setLayoutParams(tableRowLayoutParam);
                    // The prefix is added only when the text left after removing "@@" is not
                    // blank, so an empty slot stays empty.
                    String txt1 = dataValue1.replace("@@", "");
                    if (txt1!=null && txt1.trim().length()!=0)
                    	txt1 = initalPrefixStr+txt1;
                    tv5.setText(txt1);
                    // For heading "H" the first row's tags are "H|1|1|cel1", "H|1|1|cel1|cel2" and
                    // that plus "|cel3"; the next row appends "|2" to the last of these, so within
                    // one grid each tag extends the previous one and differs from all others.
                    tagName+="|cel1";
                    registryPopupMenuForShowData(tagName,tv5,dataValue1);
                    tv5.setTextSize(14);
                    tv5.setTypeface(null, Typeface.BOLD);
                    tv5.setTextColor(initalTxtColorId);
                    tv5.setBackgroundResource(cellBgColor);
                    
                    LinearLayout layout1col = new LinearLayout(this);
                    // Every cell gets the same minimum height of 250 whether or not its slot has
                    // text, so rows of empty slots keep the height of filled ones.
                    layout1col.setMinimumHeight(250); 
                    layout1col.setBackgroundResource(cellBgColor);
                    layout1col.setLayoutParams(attavanaiMainButtonLayoutParam);
                    newRowTable1.addView(layout1col);
                    layout1col.addView(tv5);

                    TextView tv6 = new TextView(this);
                    tv6.setGravity(Gravity.CENTER);
                    tv6.setLayoutParams(tableRowLayoutParam);
                    String txt2 = dataValue2.replace("@@", "");
                    if (txt2!=null && txt2.trim().length()!=0)
                    	txt2 = internalPrefixStr+txt2;
                    tv6.setText(txt2);
                    tagName2=tagName+"|cel2";
                    registryPopupMenuForShowData(tagName2,tv6,dataValue2);
                    tv6.setTextSize(14);
                    tv6.setTypeface(null, Typeface.BOLD);
                    tv6.setTextColor(internalTxtColorId);
                    tv6.setBackgroundResource(cellBgColor);
                    
                    LinearLayout layout2col = new LinearLayout(this);
                    layout2col.setMinimumHeight(250); 
                    layout2col.setBackgroundResource(cellBgColor);
                    layout2col.setLayoutParams(attavanaiMainButtonLayoutParam);
                    newRowTable1.addView(layout2col);
                    layout2col.addView(tv6);                    
                    

                    TextView tv7 = new TextView(this);
                    tv7.setGravity(Gravity.CENTER);
                    tv7.setLayoutParams(tableRowLayoutParam);
                    String txt3 = dataValue3.replace("@@", "");
                    if (txt3!=null && txt3.trim().length()!=0)
                    	txt3 = finalTxtPrefixStr+txt3;
                    tv7.setText(txt3);
                    tagName2=tagName2+"|cel3";
                    registryPopupMenuForShowData(tagName2,tv7,dataValue3);
                    tv7.setTextSize(14);
                    tv7.setTypeface(null, Typeface.BOLD);
                    tv7.setTextColor(finalTxtColorId);
                    tv7.setBackgroundResource(cellBgColor);
                    
                    LinearLayout layout3col = new LinearLayout(this);
                    layout3col.setMinimumHeight(250); 
                    layout3col.setBackgroundResource(cellBgColor);
                    layout3col.setLayoutParams(attavanaiMainButtonLayoutParam);
                    newRowTable1.addView(layout3col);
                    layout3col.addView(tv7);                               		   
                    tagName=tagName2;
        		}
        	}  
        	else {
  			 
               // Four rows of four cells around a centre: the top row shows slots 12, 1, 2, 3, the
               // right column continues with 4 and 5, the bottom row reads 9, 8, 7, 6 from left to
               // right, and the left column has 11 and 10, so slots 1 to 12 run clockwise. The
               // centre holds the heading and a blank.
               for (int n=1;n<=4;n++) {//creating four rows here..
            	  String dataValue1=null,dataValue2=null,dataValue3=null,dataValue4=null;
            	  
            	  tagName += "|"+n;
          		   if (n==1) {
          			   dataValue1=rasiValueList.get(12);
          			   dataValue2=rasiValueList.get(1);
          			   dataValue3=rasiValueList.get(2);
          			   dataValue4=rasiValueList.get(3);          			   
          		   }
          		   else if (n==2) {
          			  dataValue1=rasiValueList.get(11);
          			  // The column heading sits in the centre cell of the second row.
          			  dataValue2=headingValueList.get(i);
          			  dataValue3=" ";
          			  dataValue4=rasiValueList.get(4);
          		   }        			   
          		   else if (n==3) {
        			  dataValue1=rasiValueList.get(10);          			    
        			  dataValue2=" ";
        			  dataValue3=" ";
        			  dataValue4=rasiValueList.get(5);
        		   }

          		   else if (n==4) {
        			  dataValue1=rasiValueList.get(9);          			    
        			  dataValue2=rasiValueList.get(8);
        			  dataValue3=rasiValueList.get(7);
        			  dataValue4=rasiValueList.get(6);
        		   }

          		   TableRow newRowTable1 = new TableRow(this);
          		   newRowTable1.setBackgroundResource(R.color.colorName13);
                   tableLayout.addView(newRowTable1);
                  
                    TextView tv5 = new TextView(this);
                    tv5.setLayoutParams(tableRowLayoutParam);
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setText(dataValue1.replace("@@", ""));
                    tagName+="|cel1";
                    registryPopupMenuForShowData(tagName,tv5,dataValue1);
                    tv5.setTextSize(14);
                    tv5.setTypeface(null, Typeface.BOLD);
                    tv5.setTextColor(Color.BLACK);
                    tv5.setBackgroundResource(bgColor);
                    
                    LinearLayout layout1col = new LinearLayout(this);
                    layout1col.setMinimumHeight(250); 
                    layout1col.setBackgroundResource(bgColor);
                    layout1col.setLayoutParams(attavanaiMainButtonLayoutParam);
                    newRowTable1.addView(layout1col);
                    layout1col.addView(tv5);
                    
                    // The middle rows merge the two inner columns into one wider cell
                    TextView tv6 = new TextView(this);
                    TableRow.LayoutParams col2LayoutParam;
                    // In rows 2 and 3 the second cell takes the .5 weight and the third cell is
                    // not built, so the centre spans two columns; row 2 shows the heading in
                    // white, aligned to the bottom, on colorName13.
                    if (n==2||n==3) {
                      tv6.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                      col2LayoutParam = attavanaiSubButtonLayoutParamLayoutParams;
                    }
                    else {
                      tv6.setGravity(Gravity.CENTER);
                      col2LayoutParam = attavanaiMainButtonLayoutParam;
                    }
                    tv6.setLayoutParams(tableRowLayoutParam);
                    tv6.setText(dataValue2.replace("@@", "").replace("\n", ""));
                    tagName+="|cel2";
                    registryPopupMenuForShowData(tagName,tv6,dataValue2);
                    tv6.setTextSize(14);
                    tv6.setTypeface(null, Typeface.BOLD);
                    tv6.setTextColor(n==2?Color.WHITE:Color.BLACK);
                    tv6.setBackgroundResource(((n==2||n==3)?R.color.colorName13:bgColor));
                    
                    LinearLayout layout2col = new LinearLayout(this);
                    layout2col.setMinimumHeight(250); 
                    layout2col.setBackgroundResource(((n==2||n==3)?R.color.colorName13:bgColor));
                    layout2col.setLayoutParams(col2LayoutParam);
                    newRowTable1.addView(layout2col);
                    layout2col.addView(tv6);
                    
                    if (!(n==2 || n==3)) {
                      TextView tv7 = new TextView(this);
                      tv7.setGravity(Gravity.CENTER);
                      tv7.setLayoutParams(tableRowLayoutParam);
                      tv7.setText(dataValue3.replace("@@", "").replace("\n", ""));
                      tagName+="|cel3";
                      registryPopupMenuForShowData(tagName,tv7,dataValue3);
                      tv7.setTextSize(14);
                      tv7.setTypeface(null, Typeface.BOLD);
                      tv7.setTextColor(Color.BLACK);
                      tv7.setBackgroundResource(bgColor);
                 
                      LinearLayout layout3col = new LinearLayout(this);
                      layout3col.setMinimumHeight(250); 
                      layout3col.setBackgroundResource(bgColor);
                      layout3col.setLayoutParams(col2LayoutParam);
                      newRowTable1.addView(layout3col);
                 
                      layout3col.addView(tv7);
                    }  

  
                    TextView tv8 = new TextView(this);
                    tv8.setGravity(Gravity.CENTER);
                    tv8.setLayoutParams(tableRowLayoutParam);
                    tv8.setText(dataValue4.replace("@@", ""));
                    tagName+="|cel4";
                    registryPopupMenuForShowData(tagName,tv8,dataValue4);
                    tv8.setTextSize(14);
                    tv8.setTypeface(null, Typeface.BOLD);
                    tv8.setTextColor(Color.BLACK);
                    tv8.setBackgroundResource(bgColor);
               
                    LinearLayout layout4col = new LinearLayout(this);
                    layout4col.setMinimumHeight(250); 
                    layout4col.setBackgroundResource(bgColor);
                    layout4col.setLayoutParams(attavanaiMainButtonLayoutParam);
                    newRowTable1.addView(layout4col);
               
                    layout4col.addView(tv8);                    
               } 
               // Set after each raasi or lagna grid; only the gragha branch reads cellBgColor.
               cellBgColor=R.color.colorName13;
        	}     

           TextView tv21 = new TextView(this);
           tv21.setText("");
           tv21.setTextSize(10);
           // An empty small-text line separates consecutive grids in m_attavanaiLayout2.
           m_attavanaiLayout2.addView(tv21);//gap between the grids
            
        }        
	  }


	}
	
	/**
	 * Tags the view, records it and its raw text under that tag, and attaches a click handler; the
	 * tooltip window is created on the first call with timeout 30 and reused for every cell after
	 * that.
	 */
	private void registryPopupMenuForShowData(String viewTagName, TextView newView, String textToShow)
	{
		
		if (m_tooltipWindow==null) {
			m_tooltipWindow  = new TooltipWindow(this);
			m_tooltipWindow.setToolTipTimeOut(30);
		}		
		
		newView.setTag(viewTagName);
		m_tagName_ViewMap.put(viewTagName, newView);		
		m_tagName_dataTxtMap.put(viewTagName, textToShow);
		newView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// Looks the view and raw text up by tag: missing or empty text does nothing; text
				// that ends in "@@" once newlines are removed and it is trimmed opens the help
				// dialog for that text; anything else is shown in the tooltip anchored at the view
				// unless a tooltip is already showing.
				String tagName=(v.getTag()).toString();
				TextView textView=m_tagName_ViewMap.get(tagName);
				String textToShow=m_tagName_dataTxtMap.get(tagName);
				GenericUtil.printForDebugging("TextView Clicked for data="+textToShow);
				
				if (textToShow==null || textToShow.isEmpty())
					return;
				
				String trimmedText = textToShow.replace("\n", "").trim();
				if (trimmedText.endsWith("@@")) {					
					openInfoDialog(trimmedText);
				}
				else if (!m_tooltipWindow.isTooltipShown()){
					GenericUtil.printForDebugging("tmktest...textToShow="+textToShow);
					m_tooltipWindow.setTooltipText(textToShow);
					m_tooltipWindow.showToolTip(textView); 		
				}				
			}
		});			
	}	
	
	/**
	 * Reads the help title and body from DataFromFile using the trimmed text, "@@" included,
	 * passes them with the layout to show in the input map, and shows the dialog with the title as
	 * its fragment tag; the instance is kept for the OK handler.
	 */
	private void openInfoDialog(String trimmedText)
	{
		FragmentManager fMgr = getFragmentManager();
		m_infoDialog = new fragment_popup_info();
		HashMap<String, Object> inputData = new HashMap<String, Object>();
		String titleMsg = DataFromFile.GET_HELP_TEXT_TITLE(trimmedText);
		String infoMsg = DataFromFile.GET_HELP_TEXT_INFO(trimmedText);
		inputData.put("showLayouts", "helpTextInfoLayout");
		inputData.put("showInfoText", infoMsg);
		inputData.put("Title", titleMsg);
		m_infoDialog.setInputData(inputData);
		m_infoDialog.show(fMgr, titleMsg);		
	}	

	/**
	 * Public with a single View parameter, the form Android requires of handlers named by a
	 * layout's onClick attribute; it dismisses the dialog last opened, if any.
	 */
	public void infoDialogOkButtonClickAction(View view)
	{
		if (m_infoDialog!=null){
			m_infoDialog.dismiss();
		}
	}	
	
	/**
	 * Also takes a single View as an onClick handler: it reads the checkbox, hides the tip text
	 * and redraws without reloading headings; the new mode is stored only when storeInputData
	 * runs.
	 */
	public void raasiKattathilKaanbiOption(View view)
	{
		m_renderRaasiKattamFlag = m_raasiKattathilKaanbiCheckBox.isChecked();
		m_tipTextView.setVisibility(View.GONE);
		populateDataForTable(false);
				
	}	
	
	/**
	 * Writes three values under mPageId with keys prefixed by the type number, the same keys
	 * populateDataList reads back. Columns are joined with '|', so [A, B] is stored as "A|B";
	 * names are joined with ','. An empty selection leaves the joined value null, and that null is
	 * what gets passed to the store.
	 */
	private void storeInputData()
	{
		int typeValDummy = m_typeSpinner.getSelectedItemPosition();
		String key;
		
		if (m_pageType.equals("RaasiInfo")) 
			typeValDummy=0;
		else if (m_pageType.equals("GraghaInfo")) 
			typeValDummy=1;
		else if (m_pageType.equals("LagnaInfo")) 
			typeValDummy=2;			
		
		int dispType= m_dispTypeList.getSelectedItemPosition();

		
		ArrayList<String> dtOptionsSelectedForDBStorage=m_dataTypeOptionsSelected;
		String selectedKeyVal=null;
		
		for (String str: dtOptionsSelectedForDBStorage){
			if (selectedKeyVal==null)
				selectedKeyVal = str;
			else
				selectedKeyVal+="|"+str;
		}	
		key = typeValDummy+":"+"m_dataTypeOptionsSelected";
        mDBUtil.addOrUpdateIdNameValueData(mPageId, key, selectedKeyVal);    
        
        String dtOptionsSelelected = null;
        dtOptionsSelectedForDBStorage=m_selectedRaasiOrGraghaList;
        
        for (String str: dtOptionsSelectedForDBStorage){
			if (dtOptionsSelelected==null)
				dtOptionsSelelected = str;
			else
				dtOptionsSelelected +=","+str;
        }	
        key = typeValDummy+":"+"m_selectedRaasiOrGraghaList";
        mDBUtil.addOrUpdateIdNameValueData(mPageId, key, dtOptionsSelelected);
        
        key = typeValDummy+":"+"raasiKattathilKaanbiOption";
        dtOptionsSelelected = m_renderRaasiKattamFlag?"1":"0";
        mDBUtil.addOrUpdateIdNameValueData(mPageId, key, dtOptionsSelelected); 
	}    
	
	/**
	 * The home (up) button runs the same save-and-finish path as the back key; every item, handled
	 * or not, returns true.
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home: onBackPressed(); 
			return true;
		}
	    return true;
	}	
		
	@Override
	public void onBackPressed() 
	{
		backToMainPage();
	}

	/**
	 * Storing comes before finish so the current selections are saved; an open tooltip is closed
	 * before the activity ends.
	 */
	private void backToMainPage()
	{
		storeInputData();
		if (m_tooltipWindow!=null && m_tooltipWindow.isTooltipShown()){
			m_tooltipWindow.dismissTooltip();
		}		
	  	finish();					
	}	
}
