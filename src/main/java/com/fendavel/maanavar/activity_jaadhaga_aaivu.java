/*
 * Lists stored horoscope-holder names in a searchable spinner, remembers the chosen name in the
 * database, and builds a Jaadhakar object for it, which it places in the public static field
 * JAADHAKAR_OBJECT. onCreate reads the intent extras and sets the title and action bar. It then
 * runs fixStoredData, which rewrites old-format keys once, and fills the spinner. Any Throwable
 * during this setup is shown as a stack trace in the error text view. Button taps go through
 * jaadhagaAaivuButListener, which opens add, edit or chart screens, or asks before deleting the
 * selected entry and refreshing the list. Back and the home arrow clear the static object and
 * reopen the main screen.
 */
package com.fendavel.maanavar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class activity_jaadhaga_aaivu extends AppCompatActivity {
	private String m_pageType;
	private String m_selectedJaadhakarName;
	private String m_pageId;
	/**
	 * Starts as a sentinel that differs from any real name, so the first real selection triggers a
	 * Jaadhakar build, unless a stored name is literally "NOT_SET".
	 */
	private String m_prevSelectedJaadhakarName = "NOT_SET";
	private LinearLayout m_viewLayout;
	private SearchableSpinner m_jaadhagarListSpinner;
	/**
	 * Static, so it outlives this activity instance and is shared by every instance of it.
	 */
	public static Jaadhakar JAADHAKAR_OBJECT;
	private ArrayList<String> m_namesList = new ArrayList<String>();
    private DBUtil m_dbUtil;
    public static final String JAADHAGA_DATA_ENTRY = "JAADHAGA_DATA_ENTRY";
    /**
     * Stays -1 when the wanted name is not in the list, and setSelection is then skipped.
     */
    private int m_selIndxOfJaadhakarInSpinner = -1;
    /**
     * Kept per instance so onResume can put it back into JAADHAKAR_OBJECT after the static field
     * has been cleared.
     */
    private Jaadhakar m_jaadhakarObj;
    private LinearLayout m_buttonsLayout;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        GenericUtil.setPageTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jaadhaga_aaivu);
        TextView errorTxtTxtView = (TextView)findViewById(R.id.errorTxt);
        // Cleared before the try block, so only a failure during this setup leaves text here.
        errorTxtTxtView.setText("");
		try
		{
            m_dbUtil = new DBUtil(this);
            MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);
            Bundle pageBundle = getIntent().getExtras();
	        // If the intent has no extras, the NullPointerException lands in the catch below and
	        // is shown as a stack trace.
	        m_pageType = pageBundle.getString("pageType");
			m_selectedJaadhakarName = pageBundle.getString("selectedJaadhakarName");
	        m_pageId = m_pageType;
            int resID = 0;
            // Only the "JaadhagaAaivu" page type has a title resource; any other type gets the
            // title prefix "NotSet".
            if(m_pageType.equals("JaadhagaAaivu"))
                resID = R.string.bhirughNandhiNaadiTopButtonTxt;
            String pageTitlePrefix = resID != 0?getResources().getString(resID):"NotSet";
            GenericUtil.setPageTitle(this, pageTitlePrefix);
			android.support.v7.app.ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
            m_viewLayout = (LinearLayout)findViewById(R.id.viewLayout);
            m_jaadhagarListSpinner = (SearchableSpinner)findViewById(R.id.jaadhagarListSpinner);
            m_jaadhagarListSpinner.getSearchableListDialog().setTitle("ஜாதகர்");
            m_buttonsLayout = (LinearLayout)findViewById(R.id.buttonsLayout);
            // Hidden until populateJaadhakarListbox finds at least one stored name.
            m_buttonsLayout.setVisibility(View.GONE);
            // Runs before the list is filled, so the key rewrite is already done when the names
            // are read.
            fixStoredData();
			populateJaadhakarListbox();
		}
		catch(Throwable e)
		{
            // Nested try, because m_dbUtil is still null if the DBUtil constructor itself threw;
            // that second failure is shown as a toast instead.
            try
            {
                StringWriter stackTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTrace));
                // Appends the whole JaadhagaAaivu id/name/value map to the trace, to show which
                // stored data was present when setup failed.
                String misc = "START\n"+stackTrace.toString()+"\nDATA: "+m_dbUtil.getIdName_ValueMap("JaadhagaAaivu", null)+"\nEND";
                errorTxtTxtView.setText(misc);
            }
            catch(Throwable e1)
            {
                Toast.makeText(getApplicationContext(), "மன்னிக்க !!!, "+e1, Toast.LENGTH_LONG).show();
            }
        }
	}

    private void fixStoredData()
    {
        // Map keys have the form id|name, so the flag is read under
        // "JaadhagaAaivu|jadhakarDataFixed".
        String jadhakarDataFixedTextId = "JaadhagaAaivu"+"|jadhakarDataFixed";
        HashMap<String, String> nameValueMap = m_dbUtil.getIdName_ValueMap("JaadhagaAaivu", null);
        String jadhakarDataFixedText = nameValueMap.get(jadhakarDataFixedTextId);
        // A missing or empty flag counts as "NO", so the rewrite runs on first use.
        jadhakarDataFixedText = (jadhakarDataFixedText != null && !jadhakarDataFixedText.isEmpty())?jadhakarDataFixedText:"NO";
        if("NO".equals(jadhakarDataFixedText))
        {
            // Matches keys of the form "JaadhagaAaivu|JAADHAGA_DATA_ENTRY=…", the format this pass
            // rewrites.
            String startswithForBadData = "JaadhagaAaivu"+"|"+JAADHAGA_DATA_ENTRY+"=";
            for (String key : nameValueMap.keySet())
            {
                if(key.startsWith(startswithForBadData))
                {
                    // The pipe is escaped as [|] because a bare | is regex alternation. The second
                    // segment is the whole stored name, for example "JAADHAGA_DATA_ENTRY=X " from
                    // "JaadhagaAaivu|JAADHAGA_DATA_ENTRY=X ".
                    String jadhakarNameTxt = key.split("[|]")[1];
                    String keyVal = nameValueMap.get(key);
                    // The row is deleted under the untrimmed name and then re-added under the
                    // trimmed name with the same value, which removes stray spaces from the name.
                    m_dbUtil.deleteIdNameValueData("JaadhagaAaivu", jadhakarNameTxt);
                    jadhakarNameTxt = jadhakarNameTxt.trim();
                    m_dbUtil.addOrUpdateIdNameValueData("JaadhagaAaivu", jadhakarNameTxt, keyVal);
                }
            }
            // The flag is written after the loop. If the loop throws, the flag stays unset and the
            // rewrite runs again on the next launch.
            m_dbUtil.addOrUpdateIdNameValueData("JaadhagaAaivu", "jadhakarDataFixed", "YES");
        }
    }

    private void populateJaadhakarListbox()
    {
        // Cleared first because this method runs again after a deletion; without it the names
        // would be duplicated.
        m_namesList.clear();
		ArrayList<String> jaadhakar_names = m_dbUtil.getJaadhakarNameList();
		for(String jaadhakar_name : jaadhakar_names)
		{
			m_namesList.add(jaadhakar_name);
		}
		if(m_namesList.size() == 0) {
            // A single blank entry gives the adapter one item when no names exist. Blank names are
            // filtered out later by the trim().isEmpty() checks.
            m_namesList.add(" ");
            m_buttonsLayout.setVisibility(View.GONE);
        }
		else
        {
            m_buttonsLayout.setVisibility(View.VISIBLE);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, m_namesList);
        m_jaadhagarListSpinner.setAdapter(dataAdapter);
        if(m_selectedJaadhakarName == null)
        {
            // With no name passed in the intent, falls back to the selection saved by the listener
            // below. An empty saved value, as written after a delete, is turned into null.
            HashMap<String, String> jaadhagaMaaivuDataMap = m_dbUtil.getIdName_ValueMap(JAADHAGA_DATA_ENTRY, null);
            m_selectedJaadhakarName = jaadhagaMaaivuDataMap.get(JAADHAGA_DATA_ENTRY+"|selJaadhakarNameTxt");
            m_selectedJaadhakarName = m_selectedJaadhakarName != null && !m_selectedJaadhakarName.isEmpty()?m_selectedJaadhakarName:null;
        }
        if(m_selectedJaadhakarName != null)
        {
            for(int indx=0; indx < m_namesList.size(); indx++)
            {
                if(m_selectedJaadhakarName.equals(m_namesList.get(indx)))
                {
                    m_selIndxOfJaadhakarInSpinner = indx;
                    break;
                }
            }
        }
        else if(m_namesList.size() > 0)
        {
            m_selIndxOfJaadhakarInSpinner = 0;
            m_selectedJaadhakarName = m_namesList.get(0);
        }
        if(m_selIndxOfJaadhakarInSpinner > -1)
        {
            m_jaadhagarListSpinner.setSelection(m_selIndxOfJaadhakarInSpinner);
        }
        // The listener handles every spinner selection change.
        m_jaadhagarListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m_selectedJaadhakarName = m_namesList.get(position);
                m_selIndxOfJaadhakarInSpinner = position;
                GenericUtil.printForDebugging("position="+position);
                GenericUtil.printForDebugging("m_selectedJaadhakarName="+m_selectedJaadhakarName);
                GenericUtil.printForDebugging("m_prevSelectedJaadhakarName="+m_prevSelectedJaadhakarName);
                // Every selection is saved, including the blank placeholder, so the next launch
                // can restore it.
                m_dbUtil.addOrUpdateIdNameValueData(JAADHAGA_DATA_ENTRY, "selJaadhakarNameTxt", m_selectedJaadhakarName);
                // Rebuilds only when the name changed and is not blank. For example, reselecting
                // the current name skips the database read and chart population.
                if(m_selectedJaadhakarName != null && !m_selectedJaadhakarName.equals(m_prevSelectedJaadhakarName) && !m_selectedJaadhakarName.trim().isEmpty())
                {
                    if(JAADHAKAR_OBJECT != null)
                    {
                        // The old object's list data is cleared before it is replaced.
                        JAADHAKAR_OBJECT.clearListData();
                        JAADHAKAR_OBJECT = null;
                    }
                    HashMap<String, String> settingsDataMap = m_dbUtil.getIdName_ValueMap("Settings", "lagnaMaiyaBhaavagam");
                    String settingsKey = "Settings|lagnaMaiyaBhaavagam";
                    String bhaavaValue = settingsDataMap.get(settingsKey);
                    // A missing lagnaMaiyaBhaavagam setting counts as "false".
                    bhaavaValue = bhaavaValue == null?"false":bhaavaValue;
                    m_jaadhakarObj = m_dbUtil.getJaadhakar(m_selectedJaadhakarName);
                    // The setting is inverted: "true" (any case, per Boolean.valueOf) gives
                    // setBhaavagamStartWithLagnam(false), and any other value gives true.
                    m_jaadhakarObj.setBhaavagamStartWithLagnam(Boolean.valueOf(bhaavaValue)?false:true);
                    m_jaadhakarObj.populateDataForKattangal();
                    // Published only after populateDataForKattangal, so the static field never
                    // holds a half-filled object.
                    JAADHAKAR_OBJECT = m_jaadhakarObj;
                }
                // Updated even for blank names, so returning to a real name afterwards still
                // counts as a change.
                m_prevSelectedJaadhakarName = m_selectedJaadhakarName;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void jaadhagaAaivuButListener(View view)
    {
        // Each button is identified by its view tag, not its id.
        String butId = view.getTag().toString();
		// Re-reads the spinner, which also overwrites m_selectedJaadhakarName.
		String selJaadhakarName = getSelectedJaadhakarName();
        boolean hasNextTab = false;
        Intent secondScreenIntent = null;
        if("addNewJaadhagar".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_add_edit_jaadhakam.class);
            secondScreenIntent.putExtra("pageType", "AddNewJaadhagam");
            hasNextTab = true;
        }
        else if("removeJaadhagar".equals(butId))
        {
            hasNextTab = false;
            if(selJaadhakarName != null && !selJaadhakarName.trim().isEmpty())
            {
                askConfirmationForDelete(selJaadhakarName);
            }
            else
            {
                GenericUtil.showToastMessage(this, "எந்த ஜாதகருக்கு காணப்படவில்லை !!!", 0, 17, 2);
            }
        }
		else if("editJaadhagar".equals(butId))
		{
			hasNextTab = true;
			if(selJaadhakarName != null && !selJaadhakarName.trim().isEmpty())
			{
				secondScreenIntent = new Intent(this, activity_add_edit_jaadhakam.class);
				secondScreenIntent.putExtra("pageType", "EditJaadhagam");
				secondScreenIntent.putExtra("selectedJaadhakarName", selJaadhakarName);
				// indexOf gives -1 if the name is absent. The index is passed as a String extra.
				int selJaadhagarIndx = m_namesList.indexOf(selJaadhakarName);
				secondScreenIntent.putExtra("selectedJaadhakarNameIndx", selJaadhagarIndx+"");
			}
			else
			{
                hasNextTab = false;
                GenericUtil.showToastMessage(this, "எந்த ஜாதகருக்கு காணப்படவில்லை !!!", 0, 17, 2);
			}
		}
        else if("raasiAmasamBhaavagaButton".equals(butId))
        {
            // No intent is built and hasNextTab stays false, so nothing is started.
            GenericUtil.showToastMessage(this, "Under Construction !!!", 0, 17, 2);
        }
		else if("dhasavargaButton".equals(butId))
		{
			hasNextTab = true;
			secondScreenIntent = new Intent(this, activity_dhasavarga_chakrangal.class);
            secondScreenIntent.putExtra("pageType", "DhasavargaChakrangal");
		}
		else if("astavargaButton".equals(butId))
		{
			hasNextTab = true;
            secondScreenIntent = new Intent(this, Activity_AstavargamAayulKanidham.class);
		}
        else if("bhiruguNandhiNaadiButton".equals(butId))
        {
            GenericUtil.printForDebugging4("JAADHAKAR_OBJECT="+JAADHAKAR_OBJECT);
            hasNextTab = true;
            secondScreenIntent = new Intent(this, ActivityBhiruguNandhiNaadi.class);
            secondScreenIntent.putExtra("pageType", "BhiruguNandhiNaadi");
        }

        // Each branch that sets hasNextTab to true also creates an intent; the edit branch sets it
        // back to false when no name is selected.
        if(hasNextTab) {
            startActivity(secondScreenIntent);
        }
    }

    private void askConfirmationForDelete(final String selJaadhakarName)
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // Only the positive button deletes; the negative button just closes the
                    // dialog.
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        removeJaadhakarData();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\""+selJaadhakarName+"\" ஜாதகத்தை நிச்சயமாக அழிக்க விரும்புகிறீர்களா?").setPositiveButton("ஆம்", dialogClickListener)
                .setNegativeButton("இல்லை", dialogClickListener).show();
    }

    private void removeJaadhakarData()
    {
        String selJaadhakarName = getSelectedJaadhakarName();
        m_dbUtil.deleteJaadhakar(selJaadhakarName);
        // Clears the saved selection, so the refill below cannot restore the deleted name.
        m_dbUtil.addOrUpdateIdNameValueData(JAADHAGA_DATA_ENTRY, "selJaadhakarNameTxt", "");
        // With the name null and the saved value empty, populateJaadhakarListbox falls back to the
        // first remaining entry, or the blank placeholder.
        m_selectedJaadhakarName = null;
        populateJaadhakarListbox();
        GenericUtil.showToastMessage(this, "ஜாதகரின் தகவல் அழிக்கப்பட்டது!!!", 0, 17, 0);
    }

    private String getSelectedJaadhakarName()
    {
		// Returns null when the spinner is not yet bound or has no selected item. It also updates
		// m_selectedJaadhakarName as a side effect.
		m_selectedJaadhakarName = m_jaadhagarListSpinner != null && m_jaadhagarListSpinner.getSelectedItem() != null?m_jaadhagarListSpinner.getSelectedItem().toString():null;
		return m_selectedJaadhakarName;
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // If the static field was cleared while this screen was in the background, republishes the
        // last object built here.
        if(JAADHAKAR_OBJECT == null && m_jaadhakarObj != null)
        {
            JAADHAKAR_OBJECT = m_jaadhakarObj;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // The action-bar home arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        // Every other menu item is reported as handled without doing anything.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        backToMainPage();
    }

    /**
     * Clears the shared jaadhakar, opens the main screen as a new activity and finishes this one.
     */
    private void backToMainPage()
    {
        if(m_pageType.equals("JaadhagaAaivu"))
        {
            JAADHAKAR_OBJECT = null;
            startActivity(new Intent(this, MyMainActivity.class));
        }
        else
        {
            JAADHAKAR_OBJECT = null;
            startActivity(new Intent(this, MyMainActivity.class));
        }
        finish();
    }
}
