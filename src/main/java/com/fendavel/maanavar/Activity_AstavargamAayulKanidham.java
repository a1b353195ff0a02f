/*
 * Computes and displays an ashtavarga reading from eleven raasi positions: input spinners feed
 * m_graghaRaasiPositions, a new AayulKanidham is run on that array, and its maps fill three score
 * grids, a twelve-cell raasi chart, three pinda rows, direction counts and life-span rows.
 * getSelectedListValues fills the array from the spinners, or from the horoscope in
 * activity_jaadhaga_aaivu.JAADHAKAR_OBJECT when the spinners are incomplete, and setListSelected
 * writes the array back into the spinners. renderAstavargaTables begins with getSelectedListValues
 * and draws nothing when it returns false. Named position sets are stored through DBUtil and
 * mirrored in mPersonName_ObjMap, whose keys feed the autocomplete name box; picking a name parses
 * its stored text into the array and redraws. The static m_currentNameSelected keeps the last
 * rendered name across instances of this screen.
 */
package com.fendavel.maanavar;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.PersonData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Each tap on OK, each pick from the name list and each start of the screen rebuilds every result
 * view from scratch; apart from the positions array, the saved-name map and the lazily built name
 * map, no result state is kept between renders.
 */
@SuppressWarnings("ConstantConditions")
public class Activity_AstavargamAayulKanidham extends AppCompatActivity {

	/**
	 * Created by openInfoDialog and dismissed by infoDialogOkButtonClickAction; null until the
	 * first info dialog is opened.
	 */
	private fragment_popup_info m_infoDialog 								= null;

	/**
	 * Hosts the input spinners; its InputsGridAdapter exposes them through spinnerPos_Obj_Map,
	 * which setListSelected, getSelectedListValues and getSpinnerArray each walk in ascending key
	 * order.
	 */
	private MyCustomGridView m_inputValuesGrid 								= null;
	private MyCustomGridView m_astaVargaGrid 								= null;
	private MyCustomGridView m_thirigonaGrid 								= null;
	private MyCustomGridView m_yegathipathyaGrid 							= null;

	/**
	 * Maps the NN_Name tokens found in raasi chart cells to localised display names; built on the
	 * first successful render and reused after that.
	 */
	private TreeMap<String, String> m_graghaName_localNameMap 				= null;

	/**
	 * Eleven slots: slots 1..7 follow spinner keys 1..7, slot 8 takes spinner key 0, and slots 9
	 * and 10 take keys 8 and 9. Slot 0 is not read from any spinner. A 0 in any of slots 1..8
	 * counts as not yet chosen.
	 */
	private int[] m_graghaRaasiPositions 									= new int[11];

	/**
	 * Saved entries keyed by person name; the TreeMap's sorted order is the order in which names
	 * appear as suggestions.
	 */
	private TreeMap<String, PersonData> mPersonName_ObjMap    				= new TreeMap<>();
	private AutoCompleteTextView  m_nameTxtBox 								= null;

	private static HashMap<String, Activity> 	m_activityMap 					= new HashMap<>();
	/**
	 * Static, so it outlives this instance: renderAstavargaTables sets it to the rendered name,
	 * and setExistingNamesInEditView sets it back to null once that name is no longer saved.
	 */
	private static String m_currentNameSelected 							= null;
	private LinearLayout m_resultContainer 									= null;
	private ImageButton m_okButton 											= null;
	private ImageButton m_saveButton 										= null;
	private ImageButton m_deleteButton 										= null;
	private ImageButton m_clearButton 										= null;
	private DBUtil mDBUtil 													= null;
	/**
	 * m_personName holds the checked text from the name box that save and delete use;
	 * m_selectedPersonName holds the entry last picked from the suggestions, or null after
	 * clearing.
	 */
	private String m_personName, m_selectedPersonName;
	/**
	 * True while setListSelected is pushing stored positions into the spinners, so the spinner
	 * listener skips its lagnam/meridian mirroring for those values; the listener sets it back to
	 * false after a row 8 or 9 callback.
	 */
	private boolean m_fetch_data_flag 										= false;


	/**
	 * Runs when a suggestion is picked. The saved text holds comma-separated integers that are
	 * copied in order into slots 0, 1, 2 and so on; for example "0,3,5,..." sets slot 0 to 0 and
	 * slot 1 to 3. The spinners are then updated and the tables redrawn. A name with no saved
	 * entry is ignored, while more than eleven values or a non-number throws.
	 */
	AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

			String selectedName 					= arg0.getItemAtPosition(pos).toString();
			GenericUtil.printForDebugging("selectedName=" + selectedName);

			PersonData l_personData 				=  mPersonName_ObjMap.get(selectedName);
			if(l_personData == null){
				return;
			}

			m_selectedPersonName 					= selectedName;
			String l_infoText 						= l_personData.getInfoText();
			GenericUtil.printForDebugging("selectedName values=" + l_infoText);

			String[] l_infoTextArray 				= l_infoText.split(",");
			for(int i = 0; i < l_infoTextArray.length; i++){
				m_graghaRaasiPositions[i] 			= Integer.parseInt(l_infoTextArray[i]);
			}

			setListSelected();
			renderAstavargaTables();

		}
	};

	/**
	 * Counts taps handled by enbleAyulNaatkal; it is never reset while this instance lives.
	 */
	private int clickCount = 0;
	/**
	 * Visibility applied to every life-span header, cell and summary on each render; it stays GONE
	 * until the tap count passes ten.
	 */
	private int m_enableColumns = View.GONE;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflated
        // below is styled by it.
        GenericUtil.setPageTheme(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_astavargam_aayul_kanidham);

        // Registers this instance with the main activity under its simple class name.
        MyMainActivity.addActivityReference(this.getClass().getSimpleName() , this);
        GenericUtil.setPageTitle(this, getResources().getString(R.string.astavargam_aayulkanidham));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        m_inputValuesGrid 					= findViewById(R.id.inputValuesGrid);
        // Installed first because setListSelected, getSelectedListValues and getSpinnerArray all
        // cast this grid's adapter to InputsGridAdapter.
        m_inputValuesGrid.setAdapter(new InputsGridAdapter(this));

		mDBUtil = new DBUtil(this);

		//Load the saved person data.
		ArrayList<PersonData> l_personDataList 	= mDBUtil.getAllPersonData();
		GenericUtil.printForDebugging("l_personDataList="+ l_personDataList);
        // Names are map keys, so if two rows share a name the later row replaces the earlier one.
        if(l_personDataList != null && l_personDataList.size() > 0){
        	for(int i=0; i < l_personDataList.size(); i++){
				mPersonName_ObjMap.put(l_personDataList.get(i).getPersonName(), l_personDataList.get(i));
			}
		}

		m_nameTxtBox 						= findViewById(R.id.nameInputBox);
		// Runs after the map is loaded, since the suggestion list is built from its keys.
		setExistingNamesInEditView();

		// A threshold of 1 shows suggestions as soon as one character is typed.
		m_nameTxtBox.setThreshold(1);
		m_nameTxtBox.setTextColor(Color.BLUE);

        m_astaVargaGrid 					= findViewById(R.id.astaVargaGrid);

        m_thirigonaGrid 					= findViewById(R.id.thirigonaGrid);


        m_yegathipathyaGrid 				= findViewById(R.id.yegathipathyaGrid);
        m_okButton 							= findViewById(R.id.okButton);
        m_saveButton 						= findViewById(R.id.saveButton);
        m_deleteButton 						= findViewById(R.id.deleteButton);
        m_clearButton 						= findViewById(R.id.clearButton);
        m_resultContainer 					= findViewById(R.id.resultContainer);

		// Listeners are attached only after every button field has been looked up, because each of
		// these methods calls into its view.
		addListener_nameSelectListener();
		addListener_okButton();
		addListener_saveButton();
		addListener_deleteButton();
		addListener_clearButton();


		//Set focus on the result container.
		LinearLayout linearLayout 			= findViewById(R.id.resultContainer);
		linearLayout.requestFocus();

		//Render the table.
		renderAstavargaTables();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
    }

	/**
	 * Writes the positions array into the spinners, using the inverse of the slot mapping in
	 * getSelectedListValues: key 0 gets slot 8, keys 1..7 get their own slot, and keys 8 and 9 get
	 * the slot one past their index in key order, which is 9 and 10 when the keys run 0..9. The
	 * flag is raised first so the selection callbacks this triggers leave lagnam and meridian as
	 * given.
	 */
	private void setListSelected() {

    	m_fetch_data_flag = true;

    	InputsGridAdapter l_adapter = (InputsGridAdapter)m_inputValuesGrid.getAdapter();
    	TreeMap<Integer, Spinner> l_spinnerMap 	= l_adapter.spinnerPos_Obj_Map;
    	// Counts loop turns, so for keys 8 and 9 it gives their index in the sorted key set rather
    	// than the key itself.
    	int l_spinnerMapPos 					= -1;
    	for(Integer position_graghaValue : l_spinnerMap.keySet()){
    		l_spinnerMapPos++;
    		Spinner l_spinner 					= l_spinnerMap.get(position_graghaValue);
    		if(position_graghaValue==0){
    			l_spinner.setSelection(m_graghaRaasiPositions[8]);
			}
    		else if(position_graghaValue >= 1 && position_graghaValue <= 7){
    			l_spinner.setSelection(m_graghaRaasiPositions[position_graghaValue]);
			}
    		else if(position_graghaValue >= 8 && position_graghaValue <= 9){
    			l_spinner.setSelection(m_graghaRaasiPositions[l_spinnerMapPos+1]);
			}

		}

	}

    /**
     * With no horoscope loaded (opened from the main page) the positions come from the input
     * spinners, in the slots setListSelected fills them from, and this returns false while any of
     * slots 1..8 is still "-". With a horoscope loaded the spinner values are used when slots 1..8
     * are all set; otherwise it reads the list stored under key "2" in JAADHAKAR_OBJECT,
     * which must hold at least ten numeric entries or this throws, pushes it into the spinners and
     * returns true. The joined string is used only for the debug print.
     */
    private boolean getSelectedListValues() {

        TreeMap<Integer, Spinner> l_spinnerMap 	= ((InputsGridAdapter)m_inputValuesGrid.getAdapter()).spinnerPos_Obj_Map;
        for(Integer position_graghaValue : l_spinnerMap.keySet()){
        	// The same slot mapping setListSelected reverses: key 0 goes to slot 8, key 3 to slot
        	// 3, key 8 to slot 9 and key 9 to slot 10.
        	int l_slot 							= position_graghaValue == 0 ? 8 : (position_graghaValue <= 7 ? position_graghaValue : position_graghaValue + 1);
        	m_graghaRaasiPositions[l_slot] 		= l_spinnerMap.get(position_graghaValue).getSelectedItemPosition();
		}
        boolean l_allSelected 				= true;
        for(int i=1; i<=8; i++){
        	if(m_graghaRaasiPositions[i] == 0){
        		l_allSelected 				= false;
			}
		}
        // With no horoscope loaded, or once the spinners cover slots 1..8, the values just read
        // are kept as they are.
        if(activity_jaadhaga_aaivu.JAADHAKAR_OBJECT == null || l_allSelected){
        	return l_allSelected;
		}

        // In this list lagnam sits at index 0, slots 1..7 at indexes 1..7, and slots 9 and 10 at
        // indexes 8 and 9.
        ArrayList<String> l_graghaRaasiPosList 	= activity_jaadhaga_aaivu.JAADHAKAR_OBJECT.getJaadhakarDataListFor("2");

        // Slot 0 is forced to 0 whenever the values come from the horoscope.
        m_graghaRaasiPositions[0] 				= 0;
        String graghaRaasiPosLst 				= null;
        for(int i=1; i<=7; i++){
        	int l_graghaRaasiPos 				= Integer.valueOf(l_graghaRaasiPosList.get(i));
        	m_graghaRaasiPositions[i] 			= l_graghaRaasiPos;
        	if(graghaRaasiPosLst == null){
            	graghaRaasiPosLst 				= l_graghaRaasiPos +"";
			}
        	else{
        		graghaRaasiPosLst 				= graghaRaasiPosLst +"," + l_graghaRaasiPos;
			}
		}

        m_graghaRaasiPositions[8] 				= Integer.valueOf(l_graghaRaasiPosList.get(0)); //lagnam raasi position
        m_graghaRaasiPositions[9] 				= Integer.valueOf(l_graghaRaasiPosList.get(8));
        m_graghaRaasiPositions[10] 				= Integer.valueOf(l_graghaRaasiPosList.get(9));


        GenericUtil.printForDebugging2("graghaPos=" + graghaRaasiPosLst);

        // Pushes the horoscope values into the spinners so the inputs on screen match what is
        // about to be rendered.
        setListSelected();
        return true;
    }


    /**
     * Copies the name box into m_personName. An empty box puts an error on the field, leaves
     * m_personName null and returns false. Text made only of spaces is accepted as a name.
     */
    private boolean getNameInputValue() {

		m_personName 							= null;
		boolean l_isSuccess 					= true;
		//Retrieve the name from user input.
		String l_personName 					= m_nameTxtBox.getText().toString();
		if(l_personName.isEmpty()){
			m_nameTxtBox.setError("Name must be given.");
			l_isSuccess = false;
		}
		else{
			m_personName 						= l_personName;
		}

		return l_isSuccess;
	}

	/**
	 * Resets the name and every slot to 0, then pushes those zeros into the spinners through
	 * setListSelected; tables already drawn stay on screen until the next render.
	 */
	private void clearAllFields() {

		m_nameTxtBox.setText("");
		m_selectedPersonName 					= null;
		m_graghaRaasiPositions 					= new int[11];
		setListSelected();
	}
	/**
	 * Reads the name in the static m_currentNameSelected and, when it is still a saved entry, puts
	 * it into the name box and m_selectedPersonName before calling the suggestion listener.
	 */
	private void prepopulateData(){

		String selectedName 					= Activity_AstavargamAayulKanidham.m_currentNameSelected;
		GenericUtil.printForDebugging("selectedName=" + selectedName);

		PersonData l_personData 				=  mPersonName_ObjMap.get(selectedName);
		if(l_personData == null){
			return;
		}

		m_selectedPersonName 					= selectedName;
		m_nameTxtBox.setText(selectedName);
		m_onItemClickListener.onItemClick(null, null, 0, 0);


	}

	private void addListener_nameSelectListener() {

		m_nameTxtBox.setOnItemClickListener(m_onItemClickListener);
	}




	private void addListener_deleteButton() {

		m_deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteConfirmation();
			}
		});
	}
	/**
	 * Installs the selection listener on one input spinner. The row number comes from the
	 * ViewHolder stored as the spinner's tag, so every spinner given here must carry one or the
	 * cast fails.
	 */
	public void addLister_onListItemChange(final Spinner l_graghaSpinner) {

    	l_graghaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	ViewHolder l_viewHolder 								= (ViewHolder)parent.getTag();
            	int graghaPosition 										= l_viewHolder.graghaPosition;
        		GenericUtil.printForDebugging("onItemSelected for " + graghaPosition + " with selected value pos=" + position);

        		if(graghaPosition==8||graghaPosition == 9){
        			//lagnam or Meridian
                    if(!m_fetch_data_flag){
                		boolean lagnamChanged = false;
                		boolean medularmChanged = false;
                		if(graghaPosition==8){
                			lagnamChanged = position > 0;
                		}
                		else if(graghaPosition==9){
                			medularmChanged = position > 0;
                		}

                		if(lagnamChanged||medularmChanged){
	                		// Mirror rule: the partner spinner is set to position + 6, wrapped
	                		// into 1..12, so 3 gives 9 and 10 gives 16 - 12 = 4. Applying the rule
	                		// twice gives back the start value (4 + 6 = 10), so the partner's own
	                		// callback asks for the value this row already shows.
	                		int graghaRaasiValue 								= position + 6 ;
	                		//Set corresponding others value.
	                		ArrayList<Spinner> spinnerList 					= getSpinnerArray();
	                		// getSpinnerArray lists the spinners in key order, so index 9 is the
	                		// partner of row 8 and index 8 is the partner of row 9.
	                		Spinner spinner 								= spinnerList.get(lagnamChanged?9:8);
	                		graghaRaasiValue 								= graghaRaasiValue >12?graghaRaasiValue - 12 : graghaRaasiValue;
							spinner.setSelection(graghaRaasiValue);
                		}
						else {
							// Choosing position 0 on either row resets both rows to 0.
							ArrayList<Spinner> spinnerList 				= getSpinnerArray();
							spinnerList.get(8).setSelection(0);
							spinnerList.get(9).setSelection(0);
						}
		            }

                	// Cleared after the first row 8 or 9 callback, so later changes the user makes
                	// on these rows are mirrored again.
                	m_fetch_data_flag = false;
        		}


            	// Any selection, whether made by the user or by code, takes focus off the name box
            	// and shows the result area.
            	m_nameTxtBox.clearFocus();
            	m_resultContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
	}
	/**
	 * Copies the spinners into a list in ascending key order, so the list index equals the key
	 * when the keys run 0..9 with no gaps.
	 */
	private ArrayList<Spinner> getSpinnerArray() {

		ArrayList<Spinner> l_spinnerList = new ArrayList<>();
		InputsGridAdapter l_adapter = (InputsGridAdapter)m_inputValuesGrid.getAdapter();
		Collection<Spinner> l_spinnerCollection = l_adapter.spinnerPos_Obj_Map.values();
		for(Spinner l_spinner : l_spinnerCollection){
			l_spinnerList.add(l_spinner);
		}

		return l_spinnerList;
	}

	private void addListener_okButton() {

		m_okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recomputes from the current spinners; nothing is drawn while
				// getSelectedListValues reports missing slots.
				renderAstavargaTables();
			}
		});
	}

	private void addListener_saveButton() {

		m_saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePersonData();
			}
		});
	}

	private void addListener_clearButton() {

		m_clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAllFields();
			}
		});
	}


	/**
	 * Turns one chart cell's '|'-separated tokens into display names joined by two spaces, with a
	 * line break after the third, sixth and ninth name. For example, "08_Lagnam|01_Sooriyan" gives
	 * the Lagnam2L text, two spaces, then the Sooriyan2L text. A cell of " ", or one whose first
	 * token is not a key of the name map, gives an empty string.
	 */
	private String getGraghaNameForRaasiKattam(String whiteSpaceSeperatedGraghaNumbers){

		String graghaName = "";
		if(whiteSpaceSeperatedGraghaNumbers!=null){
			String[] graghaNumbers_array 			= whiteSpaceSeperatedGraghaNumbers.split("[|]");//ex: [08_Lagnam, 01_Sooriyan].
			for(int count=0; count<graghaNumbers_array.length; count++){

				String newLinePrefix 				= ""; //"\n" char to print result in two lines.
				// Counts 2, 5 and 8 are the third, sixth and ninth names, so at most three names
				// share a line.
				if(count==2 || count==5 || count==8){
					newLinePrefix 					= "\n";
				}

				String l_graghaName;
				if(graghaName.equals("")){
					l_graghaName 					= m_graghaName_localNameMap.get(graghaNumbers_array[count]);
				}
				else{
					String l_graghaName2 			= m_graghaName_localNameMap.get(graghaNumbers_array[count]);
					l_graghaName 					= graghaName +  "  " +l_graghaName2;
				}

				// Check if the value loaded from map.
				if(l_graghaName != null){
					graghaName 						= l_graghaName +newLinePrefix;
				}
				else{
					graghaName 						= "";
				}
			}
		}

		return graghaName;
	}
	//Population the select box with existing names.
	private void setExistingNamesInEditView() {

		// The map is created along with the field, so this check passes; the names are copied in
		// sorted key order.
		if(mPersonName_ObjMap != null){
			String[] l_nameArray 					= new String[mPersonName_ObjMap.size()];
			int i 									= -1;
			boolean isSelected 						= false;
			for(String l_name : mPersonName_ObjMap.keySet()){
				i++;
				l_nameArray[i] 						= l_name;
				//Check if the selected name matched the object.
				if(Activity_AstavargamAayulKanidham.m_currentNameSelected!=null && l_name.equals(Activity_AstavargamAayulKanidham.m_currentNameSelected)){

					isSelected 						= true;
				}
			}

			//Clear the selected name if it no longer exists.
			if(!isSelected) {
				Activity_AstavargamAayulKanidham.m_currentNameSelected 	 = null;
			}

			// Each suggestion row uses the platform layout select_dialog_item.
			ArrayAdapter<String> l_nameArrayAdapter = new ArrayAdapter(this,android.R.layout.select_dialog_item, l_nameArray);
			m_nameTxtBox.setAdapter(l_nameArrayAdapter);
		}
	}

	/**
	 * Returns without drawing when getSelectedListValues returns false; otherwise it runs a new
	 * AayulKanidham on the positions and fills every result view. Each section reads its map's
	 * values in TreeMap key order and indexes a fixed count, so AayulKanidham must supply at least
	 * 13 chart entries and 7 entries in each pinda and life-span map, or this throws.
	 */
	public void renderAstavargaTables(){

		boolean l_isSuccess 					= getSelectedListValues();
		if(!l_isSuccess){
			return;
		}

		// The keys match the tokens in chart cells that getGraghaNameForRaasiKattam looks up; the
		// map is built once per instance.
		if(m_graghaName_localNameMap==null){
			m_graghaName_localNameMap 			= new TreeMap();
			m_graghaName_localNameMap.put("01_Sooriyan", 	getResources().getString(R.string.Sooriyan2L));
			m_graghaName_localNameMap.put("02_Chandran", 	getResources().getString(R.string.Chandran2L));
			m_graghaName_localNameMap.put("03_Sevvaai", 	getResources().getString(R.string.Sevvaai2L));
			m_graghaName_localNameMap.put("04_Bhudan", 		getResources().getString(R.string.Bhudan2L));
			m_graghaName_localNameMap.put("05_Guru", 		getResources().getString(R.string.Guru2L));
			m_graghaName_localNameMap.put("06_Sukran", 		getResources().getString(R.string.Sukran2L));
			m_graghaName_localNameMap.put("07_Shani", 		getResources().getString(R.string.Shani2L));
			m_graghaName_localNameMap.put("08_Lagnam", 		getResources().getString(R.string.Lagnam2L));
			m_graghaName_localNameMap.put("09_Raaghu", 		getResources().getString(R.string.Raaghu2L));
			m_graghaName_localNameMap.put("10_Kethu", 		getResources().getString(R.string.Kethu2L));
		}
		// Records the rendered name in the static field so a later instance of this screen can
		// find it.
		m_currentNameSelected 					= m_selectedPersonName;
		AayulKanidham l_AayulKanidham 			= new AayulKanidham();

		l_AayulKanidham.mainMethodForAndroid(m_graghaRaasiPositions);
		TreeMap<String, int[][]> l_Paralk_in_raasigal_Map_Gragham_Asta = l_AayulKanidham.getParalInRaasigalMap4Graghams_Asta();
		TreeMap<String, TreeMap<String, Integer>> l_score_in_raasigal_Map_Gragham_Asta 	= l_AayulKanidham.mParalCountInRaasigalMap4Graghams_Asta;
		// Adds the grand total as one more row; its key "20_Total" sorts after any key with a
		// lower two-digit prefix, such as "10_Kethu".
		l_score_in_raasigal_Map_Gragham_Asta.put("20_Total", l_AayulKanidham.mTotalParalCountInRaasigalMap);
		// Unlike the other two grids, this adapter also receives the per-raasi paral arrays and
		// this activity.
		m_astaVargaGrid.setAdapter(new RaasiKattaGridAdapter(this.getApplicationContext(), l_score_in_raasigal_Map_Gragham_Asta, 1, R.color.colorName24, l_Paralk_in_raasigal_Map_Gragham_Asta, this));
		TextView l_disaiParams 					= findViewById(R.id.ashta_disai_parals);


		// A direction missing from the map shows as "null", because the value is joined to an
		// empty string.
		String mDisaiParamCount_kilakku 		= l_AayulKanidham.mDisaiParamCountMap.get("கிழக்கு")+"";
		String mDisaiParamCount_thenkilakku 	= l_AayulKanidham.mDisaiParamCountMap.get("தென்கிழக்கு")+"";
		String mDisaiParamCount_therku 			= l_AayulKanidham.mDisaiParamCountMap.get("தெற்கு")+"";
		String mDisaiParamCount_thenmeerku 		= l_AayulKanidham.mDisaiParamCountMap.get("தென்மேற்கு")+"";
		String mDisaiParamCount_merku 			= l_AayulKanidham.mDisaiParamCountMap.get("மேற்கு")+"";
		String mDisaiParamCount_vadameerku 		= l_AayulKanidham.mDisaiParamCountMap.get("வடமேற்கு")+"";
		String mDisaiParamCount_vadakku 		= l_AayulKanidham.mDisaiParamCountMap.get("வடக்கு")+"";
		String mDisaiParamCount_vadakilakku 	= l_AayulKanidham.mDisaiParamCountMap.get("வடகிழக்கு")+"";

		String l_disaiParamCountsText = "" ;
		l_disaiParamCountsText 								+= "\n"+"கிழக்கு: " 		+mDisaiParamCount_kilakku+ "\n\n";
		l_disaiParamCountsText 								+= "தென்கிழக்கு: " 	+mDisaiParamCount_thenkilakku+ "\n\n";
		l_disaiParamCountsText 								+= "தெற்கு: " 		+mDisaiParamCount_therku+ "\n\n";
		l_disaiParamCountsText 								+= "தென்மேற்கு: " 	+mDisaiParamCount_thenmeerku+ "\n\n";
		l_disaiParamCountsText 								+= "மேற்கு: " 		+mDisaiParamCount_merku+ "\n\n";
		l_disaiParamCountsText 								+= "வடமேற்கு: " 	+mDisaiParamCount_vadameerku+ "\n\n";
		l_disaiParamCountsText 								+= "வடக்கு: " 		+mDisaiParamCount_vadakku+ "\n\n";
		l_disaiParamCountsText 								+= "வடகிழக்கு: " 	+mDisaiParamCount_vadakilakku+ "\n";
		l_disaiParams.setText(l_disaiParamCountsText);

		TextView l_favDisaiTextView 				= findViewById(R.id.ashta_disai);
		l_favDisaiTextView.setText(" "+ l_AayulKanidham.mFavDirection);

        TreeMap<String, TreeMap<String, Integer>> l_score_in_raasigal_Map_Gragham_Thiri = l_AayulKanidham.mParalCountInRaasigalMap4Graghams_Thiri;
        m_thirigonaGrid.setAdapter(new RaasiKattaGridAdapter(this.getApplicationContext(), l_score_in_raasigal_Map_Gragham_Thiri, 2, R.color.newGreen));

        TreeMap<String, TreeMap<String, Integer>> l_score_in_raasigal_Map_Gragham_Yegaa = l_AayulKanidham.mParalCountInRaasigalMap4Graghams_Yegaa;
        m_yegathipathyaGrid.setAdapter(new RaasiKattaGridAdapter(this.getApplicationContext(), l_score_in_raasigal_Map_Gragham_Yegaa, 3, R.color.colorName39));

        m_resultContainer.setVisibility(View.VISIBLE);

        //RAASI KATTAM
        ArrayList<String> l_raashi_gragha_list 	= l_AayulKanidham.m_raashiGraghamsList;

        String l_raasiKattamText 				= l_raashi_gragha_list.get(1);
        // A null cell becomes " ", which getGraghaNameForRaasiKattam turns into an empty string.
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_1 					= findViewById(R.id.raasi_cell_1);
        raasi_cell_1.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );

        l_raasiKattamText 						= l_raashi_gragha_list.get(2);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_2 					= findViewById(R.id.raasi_cell_2);
        raasi_cell_2.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );

        l_raasiKattamText 						= l_raashi_gragha_list.get(3);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_3 					= findViewById(R.id.raasi_cell_3);
        raasi_cell_3.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );

        l_raasiKattamText 						= l_raashi_gragha_list.get(4);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_4 					= findViewById(R.id.raasi_cell_4);
        raasi_cell_4.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(5);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_5 					= findViewById(R.id.raasi_cell_5);
        raasi_cell_5.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(6);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_6 					= findViewById(R.id.raasi_cell_6);
        raasi_cell_6.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(7);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_7 					= findViewById(R.id.raasi_cell_7);
        raasi_cell_7.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(8);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_8 					= findViewById(R.id.raasi_cell_8);
        raasi_cell_8.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(9);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_9 					= findViewById(R.id.raasi_cell_9);
        raasi_cell_9.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(10);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_10 					= findViewById(R.id.raasi_cell_10);
        raasi_cell_10.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(11);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_11 					= findViewById(R.id.raasi_cell_11);
        raasi_cell_11.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


        l_raasiKattamText 						= l_raashi_gragha_list.get(12);
        l_raasiKattamText 						= l_raasiKattamText == null? " " : l_raasiKattamText;
        TextView raasi_cell_12 					= findViewById(R.id.raasi_cell_12);
        raasi_cell_12.setText( getGraghaNameForRaasiKattam(l_raasiKattamText) );


		//RAASI PINDA COUNTS
        TreeMap<String, Integer> l_graghaPindaValueMap_Raasi = l_AayulKanidham.mGraghaPindaValueMap_Raasi;
        ArrayList<Integer> l_graghaPindaValueArray_Raasi 	= new ArrayList<>();
        // values() follows key order, so cell n shows the value of the n-th key; only the first
        // seven values are shown.
        l_graghaPindaValueArray_Raasi.addAll(l_graghaPindaValueMap_Raasi.values());
        TextView raasi_pinda_cell1 				= findViewById(R.id.raasi_pinda_cell1);
        raasi_pinda_cell1.setText(l_graghaPindaValueArray_Raasi.get(0) + " ");

        TextView raasi_pinda_cell2 				= findViewById(R.id.raasi_pinda_cell2);
        raasi_pinda_cell2.setText(l_graghaPindaValueArray_Raasi.get(1) + " ");

        TextView raasi_pinda_cell3 				= findViewById(R.id.raasi_pinda_cell3);
        raasi_pinda_cell3.setText(l_graghaPindaValueArray_Raasi.get(2) + " ");

        TextView raasi_pinda_cell4 				= findViewById(R.id.raasi_pinda_cell4);
        raasi_pinda_cell4.setText(l_graghaPindaValueArray_Raasi.get(3) + " ");

        TextView raasi_pinda_cell5 				= findViewById(R.id.raasi_pinda_cell5);
        raasi_pinda_cell5.setText(l_graghaPindaValueArray_Raasi.get(4) + " ");

        TextView raasi_pinda_cell6 				= findViewById(R.id.raasi_pinda_cell6);
        raasi_pinda_cell6.setText(l_graghaPindaValueArray_Raasi.get(5) + " ");

        TextView raasi_pinda_cell7 				= findViewById(R.id.raasi_pinda_cell7);
        raasi_pinda_cell7.setText(l_graghaPindaValueArray_Raasi.get(6) + " ");

        //GRAGHA PINDA
        TreeMap<String, Integer> l_graghaPindaValueMap_Gragha = l_AayulKanidham.mGraghaPindaValueMap_Gragha;
        ArrayList<Integer> l_graghaPindaValueArray_Gragha 	= new ArrayList<>();
        // Same key-order rule as the raasi pinda row above: seven cells from the first seven
        // values.
        l_graghaPindaValueArray_Gragha.addAll(l_graghaPindaValueMap_Gragha.values());
        TextView gragha_pinda_cell1 			= findViewById(R.id.gragha_pinda_cell1);
        gragha_pinda_cell1.setText(l_graghaPindaValueArray_Gragha.get(0) + " ");

        TextView gragha_pinda_cell2 			= findViewById(R.id.gragha_pinda_cell2);
        gragha_pinda_cell2.setText(l_graghaPindaValueArray_Gragha.get(1) + " ");

        TextView gragha_pinda_cell3 			= findViewById(R.id.gragha_pinda_cell3);
        gragha_pinda_cell3.setText(l_graghaPindaValueArray_Gragha.get(2) + " ");

        TextView gragha_pinda_cell4 			= findViewById(R.id.gragha_pinda_cell4);
        gragha_pinda_cell4.setText(l_graghaPindaValueArray_Gragha.get(3) + " ");

        TextView gragha_pinda_cell5 			= findViewById(R.id.gragha_pinda_cell5);
        gragha_pinda_cell5.setText(l_graghaPindaValueArray_Gragha.get(4) + " ");

        TextView gragha_pinda_cell6 			= findViewById(R.id.gragha_pinda_cell6);
        gragha_pinda_cell6.setText(l_graghaPindaValueArray_Gragha.get(5) + " ");

        TextView gragha_pinda_cell7 			= findViewById(R.id.gragha_pinda_cell7);
        gragha_pinda_cell7.setText(l_graghaPindaValueArray_Gragha.get(6) + " ");

		//SERTHIYA PINDA
        TreeMap<String, Integer> l_graghaPindaValueMap_Serthiya = l_AayulKanidham.mGraghaPindaValueMap_Serthiya;
        ArrayList<Integer> l_graghaPindaValueArray_Serthiya 	= new ArrayList<>();
        // Same key-order rule again for the combined pinda row.
        l_graghaPindaValueArray_Serthiya.addAll(l_graghaPindaValueMap_Serthiya.values());
        TextView serthiya_pinda_cell1 			= findViewById(R.id.serthiya_pinda_cell1);
        serthiya_pinda_cell1.setText(l_graghaPindaValueArray_Serthiya.get(0) + " ");

        TextView serthiya_pinda_cell2 			= findViewById(R.id.serthiya_pinda_cell2);
        serthiya_pinda_cell2.setText(l_graghaPindaValueArray_Serthiya.get(1) + " ");

        TextView serthiya_pinda_cell3 			= findViewById(R.id.serthiya_pinda_cell3);
        serthiya_pinda_cell3.setText(l_graghaPindaValueArray_Serthiya.get(2) + " ");

        TextView serthiya_pinda_cell4 			= findViewById(R.id.serthiya_pinda_cell4);
        serthiya_pinda_cell4.setText(l_graghaPindaValueArray_Serthiya.get(3) + " ");

        TextView serthiya_pinda_cell5 			= findViewById(R.id.serthiya_pinda_cell5);
        serthiya_pinda_cell5.setText(l_graghaPindaValueArray_Serthiya.get(4) + " ");

        TextView serthiya_pinda_cell6 			= findViewById(R.id.serthiya_pinda_cell6);
        serthiya_pinda_cell6.setText(l_graghaPindaValueArray_Serthiya.get(5) + " ");

        TextView serthiya_pinda_cell7 			= findViewById(R.id.serthiya_pinda_cell7);
        serthiya_pinda_cell7.setText(l_graghaPindaValueArray_Serthiya.get(6) + " ");

        //AAYUL KANIDHAM
        //Header column visibility
        TextView aayul_naatkal_hdrcol 			= findViewById(R.id.aayul_naatkal_hdrcol);
        // m_enableColumns hides or shows these headers together with every cell and summary below.
        aayul_naatkal_hdrcol.setVisibility(m_enableColumns);

        TextView sari_aayul_naatkal_hdrcol 		= findViewById(R.id.sari_aayul_naatkal_hdrcol);
        sari_aayul_naatkal_hdrcol.setVisibility(m_enableColumns);


        TreeMap<String, Integer> l_Gragha_LifeInDays_Map = l_AayulKanidham.mGragha_LifeInDays_Map;
        ArrayList<Integer> l_lifeInDaysArray = new ArrayList<>();
        l_lifeInDaysArray.addAll(l_Gragha_LifeInDays_Map.values());
        TextView aayul_cell_1_int 				= findViewById(R.id.aayul_cell1);
        aayul_cell_1_int.setText(l_lifeInDaysArray.get(0) + " ");
        aayul_cell_1_int.setVisibility(m_enableColumns);
        // Running total of the seven raw life spans in days; it is shown in cell 8 and converted
        // to years, months and days below.
        int totalLifeDaysInInt 					= 0 + l_lifeInDaysArray.get(0);

        TextView aayul_cell_2_int 				= findViewById(R.id.aayul_cell2);
        aayul_cell_2_int.setText(l_lifeInDaysArray.get(1) + " ");
        aayul_cell_2_int.setVisibility(m_enableColumns);
        totalLifeDaysInInt += l_lifeInDaysArray.get(1);

        TextView aayul_cell_3_int 				= findViewById(R.id.aayul_cell3);
        aayul_cell_3_int.setText(l_lifeInDaysArray.get(2) + " ");
        aayul_cell_3_int.setVisibility(m_enableColumns);
        totalLifeDaysInInt += l_lifeInDaysArray.get(2);

        TextView aayul_cell_4_int 				= findViewById(R.id.aayul_cell4);
        aayul_cell_4_int.setText(l_lifeInDaysArray.get(3) + " ");
        aayul_cell_4_int.setVisibility(m_enableColumns);
        totalLifeDaysInInt += l_lifeInDaysArray.get(3);

        TextView aayul_cell_5_int 				= findViewById(R.id.aayul_cell5);
        aayul_cell_5_int.setText(l_lifeInDaysArray.get(4) + " ");
        aayul_cell_5_int.setVisibility(m_enableColumns);
        totalLifeDaysInInt += l_lifeInDaysArray.get(4);

        TextView aayul_cell_6_int 				= findViewById(R.id.aayul_cell6);
        aayul_cell_6_int.setText(l_lifeInDaysArray.get(5) + " ");
        aayul_cell_6_int.setVisibility(m_enableColumns);
        totalLifeDaysInInt += l_lifeInDaysArray.get(5);

        TextView aayul_cell_7_int 				= findViewById(R.id.aayul_cell7);
        aayul_cell_7_int.setText(l_lifeInDaysArray.get(6) + " ");
        aayul_cell_7_int.setVisibility(m_enableColumns);
        totalLifeDaysInInt += l_lifeInDaysArray.get(6);

        TextView aayul_cell_8_int 				= findViewById(R.id.aayul_cell8);
        aayul_cell_8_int.setText(totalLifeDaysInInt + "");
        aayul_cell_8_int.setVisibility(m_enableColumns);

        // AayulKanidham splits the day total into years, months and days, read as elements 0, 1
        // and 2.
        int[] l_Aayul_YearsMonthDaysArray 		= l_AayulKanidham.getYearMonthDays(totalLifeDaysInInt);

        String l_AayulLbel =  getResources().getString(R.string.aayul) + ": ";
        // Pads single digits with a zero: 5 becomes "05", while 12 stays "12".
        String l_AayulText_YearValue 			= l_Aayul_YearsMonthDaysArray[0] > 9 ? "" + l_Aayul_YearsMonthDaysArray[0] :  "0" + l_Aayul_YearsMonthDaysArray[0];
        String l_AayulText_MonthValue 			= l_Aayul_YearsMonthDaysArray[1] > 9 ? "" + l_Aayul_YearsMonthDaysArray[1] :  "0" + l_Aayul_YearsMonthDaysArray[1];
        String l_AayulText_DayValue 			= l_Aayul_YearsMonthDaysArray[2] > 9 ? "" + l_Aayul_YearsMonthDaysArray[2] :  "0" + l_Aayul_YearsMonthDaysArray[2];
        String l_AayulText = l_AayulText_YearValue+ " " + getResources().getString(R.string.varudam_short) +", "+l_AayulText_MonthValue + " "+ getResources().getString(R.string.maadham_short) +", " + l_AayulText_DayValue+" " + getResources().getString(R.string.naal_short);

        TreeMap<String, Integer> l_AdjustedLifeInDaysMap = l_AayulKanidham.mAdjustedLifeInDaysMap;
        ArrayList<Integer> l_AdjustedLifeInDaysArray = new ArrayList<>();
        l_AdjustedLifeInDaysArray.addAll(l_AdjustedLifeInDaysMap.values());
        TextView aayul_sari_cell_1_int 				= findViewById(R.id.aayul_sari_cell1);
        aayul_sari_cell_1_int.setText(l_AdjustedLifeInDaysArray.get(0) + " ");
        aayul_sari_cell_1_int.setVisibility(m_enableColumns);
        // Running int total of the seven adjusted values, shown in adjusted cell 8 and converted
        // like the raw total.
        int totalAdjustedLifeDaysDouble 			= 0 + l_AdjustedLifeInDaysArray.get(0);

        TextView aayul_sari_cell_2_int 				= findViewById(R.id.aayul_sari_cell2);
        aayul_sari_cell_2_int.setText(l_AdjustedLifeInDaysArray.get(1) + " ");
        aayul_sari_cell_2_int.setVisibility(m_enableColumns);
        totalAdjustedLifeDaysDouble += l_AdjustedLifeInDaysArray.get(1);

        TextView aayul_sari_cell_3_int 				= findViewById(R.id.aayul_sari_cell3);
        aayul_sari_cell_3_int.setText(l_AdjustedLifeInDaysArray.get(2) + " ");
        aayul_sari_cell_3_int.setVisibility(m_enableColumns);
        totalAdjustedLifeDaysDouble += l_AdjustedLifeInDaysArray.get(2);

        TextView aayul_sari_cell_4_int 				= findViewById(R.id.aayul_sari_cell4);
        aayul_sari_cell_4_int.setText(l_AdjustedLifeInDaysArray.get(3) + " ");
        aayul_sari_cell_4_int.setVisibility(m_enableColumns);
        totalAdjustedLifeDaysDouble += l_AdjustedLifeInDaysArray.get(3);

        TextView aayul_sari_cell_5_int 				= findViewById(R.id.aayul_sari_cell5);
        aayul_sari_cell_5_int.setText(l_AdjustedLifeInDaysArray.get(4) + " ");
        aayul_sari_cell_5_int.setVisibility(m_enableColumns);
        totalAdjustedLifeDaysDouble += l_AdjustedLifeInDaysArray.get(4);

        TextView aayul_sari_cell_6_int 				= findViewById(R.id.aayul_sari_cell6);
        aayul_sari_cell_6_int.setText(l_AdjustedLifeInDaysArray.get(5) + " ");
        aayul_sari_cell_6_int.setVisibility(m_enableColumns);
        totalAdjustedLifeDaysDouble += l_AdjustedLifeInDaysArray.get(5);

        TextView aayul_sari_cell_7_int 				= findViewById(R.id.aayul_sari_cell7);
        aayul_sari_cell_7_int.setText(l_AdjustedLifeInDaysArray.get(6) + " ");
        aayul_sari_cell_7_int.setVisibility(m_enableColumns);
        totalAdjustedLifeDaysDouble += l_AdjustedLifeInDaysArray.get(6) ;

        TextView aayul_sari_cell_8_int 				= findViewById(R.id.aayul_sari_cell8);
        aayul_sari_cell_8_int.setText(totalAdjustedLifeDaysDouble + "");
        aayul_sari_cell_8_int.setVisibility(m_enableColumns);

        int[] l_Adjusted_Aayul_YearsMonthDaysArray 	= l_AayulKanidham.getYearMonthDays(totalAdjustedLifeDaysDouble);

        String l_Adjusted_AayulText_YearValue 		= l_Adjusted_Aayul_YearsMonthDaysArray[0] > 9 ? "" + l_Adjusted_Aayul_YearsMonthDaysArray[0] :  "0" + l_Adjusted_Aayul_YearsMonthDaysArray[0];
        String l_Adjusted_AayulText_MonthValue 		= l_Adjusted_Aayul_YearsMonthDaysArray[1] > 9 ? "" + l_Adjusted_Aayul_YearsMonthDaysArray[1] :  "0" + l_Adjusted_Aayul_YearsMonthDaysArray[1];
        String l_Adjusted_AayulText_DayValue 		= l_Adjusted_Aayul_YearsMonthDaysArray[2] > 9 ? "" + l_Adjusted_Aayul_YearsMonthDaysArray[2] :  "0" + l_Adjusted_Aayul_YearsMonthDaysArray[2];

        String l_Adjusted_AayulLbel 				= getResources().getString(R.string.sariseidha_aayul) + ": ";
        String l_Adjusted_AayulText = l_Adjusted_AayulText_YearValue + " " + getResources().getString(R.string.varudam_short) +", "+l_Adjusted_AayulText_MonthValue + " "+ getResources().getString(R.string.maadham_short) +", " + l_Adjusted_AayulText_DayValue + " " + getResources().getString(R.string.naal_short);

        // Both summary lines share the table's visibility, so they appear only after the tap
        // toggle.
        TextView aayul_cell_21 					= findViewById(R.id.aayul_cell_21);
        aayul_cell_21.setText(l_AayulLbel);
        aayul_cell_21.setVisibility(m_enableColumns);

        TextView aayul_cell_21_2 				= findViewById(R.id.aayul_cell_21_2);
        aayul_cell_21_2.setText(l_AayulText);
        aayul_cell_21_2.setVisibility(m_enableColumns);

        TextView aayul_cell_21_3 				= findViewById(R.id.aayul_cell_21_3);
        aayul_cell_21_3.setText(l_Adjusted_AayulLbel);
        aayul_cell_21_3.setVisibility(m_enableColumns);

        TextView aayul_cell_21_4 				= findViewById(R.id.aayul_cell_21_4);
        aayul_cell_21_4.setText(l_Adjusted_AayulText);
        aayul_cell_21_4.setVisibility(m_enableColumns);

    }


	/**
	 * Tap handler wired from the layout. Each tap adds one to the count; from the eleventh tap on,
	 * every tap makes the columns visible and redraws, while earlier taps keep them GONE without
	 * redrawing.
	 */
	public void enbleAyulNaatkal(View view) {

		clickCount++;
		if(clickCount > 10){
			m_enableColumns = View.VISIBLE;
			renderAstavargaTables();
		}
		else{
			m_enableColumns = View.GONE;
		}
	}

	//Hides the soft keyboard.
	public void hideKeyboard(View view){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

    @Override
    public void onStart() {
		super.onStart();

	}
    @Override
    public void onStop() {
	    super.onStop();
	}

	/**
	 * Click handler wired from the layout; it closes this screen.
	 */
	public void GoBackToMainPage(View v){
		finish();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow closes the screen; every item is reported as handled by
		// returning true.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return true;
	}

    /**
     * The title is the text before the first ';' (the whole text when there is none) and also
     * serves as the fragment tag. The full text and the layout name go into the same input map.
     */
    public void openInfoDialog(View view, String l_infoText) {
        FragmentManager fm = getFragmentManager();
        m_infoDialog = new fragment_popup_info();

        HashMap<String, Object> l_fragInputDataMap = new HashMap<>();
        String l_title = l_infoText.split(";")[0];
        l_fragInputDataMap.put("Title", l_title);
        m_infoDialog.setInputData(l_fragInputDataMap);

        //showLayouts
        l_fragInputDataMap.put("showLayouts", "astavargaParalgalLayout");
        l_fragInputDataMap.put("showInfoText", l_infoText);


        m_infoDialog.show(fm,l_title);
    }

    public void infoDialogOkButtonClickAction(View view){

        // Guards the case where no info dialog has been opened yet.
        if(m_infoDialog != null){
            m_infoDialog.dismiss();
        }
    }

	/**
	 * Stores the positions under the name in the box, as the comma-separated slots 0..10 that
	 * m_onItemClickListener reads back. A saved name is updated, a new one inserted.
	 */
	private void savePersonData() {

		if(!getNameInputValue()){
			return;
		}

		// Refreshes the array from the spinners, or from the loaded horoscope; the returned flag
		// is not checked here.
		getSelectedListValues();
		// Builds a string of eleven values such as "0,3,5,...", slot 0 first, in the form the
		// suggestion listener parses.
		String l_infoText 						= m_graghaRaasiPositions[0] + "";
		for(int i = 1; i < m_graghaRaasiPositions.length; i++){
			l_infoText 							= l_infoText + "," + m_graghaRaasiPositions[i];
		}

		PersonData l_personData 				= new PersonData();
		l_personData.setPersonName(m_personName);
		l_personData.setInfoText(l_infoText);
		// The in-memory map decides between update and insert, so it must stay in step with the
		// database.
		if(mPersonName_ObjMap.containsKey(m_personName)){
			mDBUtil.updatePersonData(l_personData, m_personName);
		}
		else{
			mDBUtil.insertPersonData(l_personData);
		}
		mPersonName_ObjMap.put(m_personName, l_personData);
		// Rebuilding the suggestions makes a newly saved name available in the box.
		setExistingNamesInEditView();
	}

	//Asks before deleting the saved person named in the box; an unsaved name is ignored.
	private void deleteConfirmation() {

		if(!getNameInputValue() || !mPersonName_ObjMap.containsKey(m_personName)){
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Only the positive button deletes; the negative button just closes the dialog.
		builder.setMessage("\""+m_personName+"\" தகவலை நிச்சயமாக அழிக்க விரும்புகிறீர்களா?").setPositiveButton("ஆம்", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deletePersonData();
			}
		}).setNegativeButton("இல்லை", null).show();
	}

	private void deletePersonData() {

		// remove returns the stored entry, and that entry is what gets deleted from the database.
		mDBUtil.deleteData(mPersonName_ObjMap.remove(m_personName));
		setExistingNamesInEditView();
		// Clearing afterwards empties the name box and resets the spinners to 0.
		clearAllFields();
	}

    public static void printForDebugging(String printText){
    }
}
