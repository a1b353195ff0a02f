/*
 * Shows a menu of prasanna methods and opens the screen for the button tapped. onCreate takes the
 * page type from the intent extras to set the title and turns on the action-bar home arrow.
 * prasannaButListener maps each button's view tag to a target: jaamakkol has its own activity, and
 * the other methods share activity_simple_prasannangal, each with a different pageType extra. An
 * unrecognised tag opens nothing. Back and the home arrow reopen the main screen and finish this
 * one.
 */
package com.fendavel.maanavar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.fendavel.maanavar.db.DBUtil;

public class activity_prasannangal extends AppCompatActivity {
    private String m_pageId;
    private String m_pageType;
    private DBUtil m_dbUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GenericUtil.setPageTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prasannangal);
        MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);
        Bundle pageBundle = getIntent().getExtras();
        // Assumes the intent carries extras; with none, getExtras() returns null and this line
        // throws.
        m_pageType = pageBundle.getString("pageType");
        m_pageId = m_pageType;
        int resId = 0;
        // Only the "Prasannangal" page type has a title resource; any other type gets the title
        // prefix "NotSet".
        if(m_pageType.equals("Prasannangal"))
            resId = R.string.prasannagal;
        String pageTitlePrefix = resId != 0?getResources().getString(resId):"NotSet";
        GenericUtil.setPageTitle(this, pageTitlePrefix);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        m_dbUtil = new DBUtil(this);
    }

    public void prasannaButListener(View view)
    {
        // Buttons are told apart by their view tag, set in the layout.
        String butId = view.getTag().toString();
        // Starts true, and only the final else clears it, so every recognised tag reaches
        // startActivity with a non-null intent.
        boolean hasNextTab = true;
        Intent secondScreenIntent = null;
        if("jaamakkolButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_jaamakkol.class);
            secondScreenIntent.putExtra("pageType", "Jaamakkol");
        }
        else if("itharaThagavalButton".equals(butId))
        {
            // The shared screen receives the chosen method through its pageType extra; these
            // strings must match what that screen expects.
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "ItharaThagavalgal_v3");
        }
        else if("enPrasannaAaroodamButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "EnnPrasannaAaroodam");
        }
        else if("jaamakkaalaAaroodamButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "JaamakaalaAaroodam");
        }
        else if("kadikaaraAaroodamButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "KadikaaraAaroodam");
        }
        else if("oraiPrasannamButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "PAGE_ID_ORAI_PRASANNAM");
        }
        else if("thaamboolaPrasannaAaroodamButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "ThaamboolaPrasannaAaroodam");
        }
        else if("sozhiPrasannaAaroodamButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "SozhiPrasannaAaroodam");
        }
        else if("kpPrasannaButton".equals(butId))
        {
            secondScreenIntent = new Intent(this, activity_simple_prasannangal.class);
            secondScreenIntent.putExtra("pageType", "kpPrasannam");
        }
        else
        {
            // An unrecognised tag leaves the intent null, and this flag keeps startActivity from
            // being called with it.
            hasNextTab = false;
        }

        if(hasNextTab) {
            startActivity(secondScreenIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // The action-bar home arrow goes through the same path as the back key.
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
     * Opens the main screen as a new activity and finishes this one.
     */
    private void backToMainPage()
    {
        startActivity(new Intent(this, MyMainActivity.class));
        finish();
    }
}
