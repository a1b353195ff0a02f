/*
 * Replaces the spinner's dropdown with a dialog built afresh on each tap. The adapter's items are
 * copied as strings into a filterable list under a search box, and typing in the box filters that
 * list. Tapping an entry maps it back to its original index and sets the selection. One dialog
 * builder is cached and reused across taps, and the dialog last shown is kept in a field so the
 * item handler can close it.
 */
package com.fendavel.maanavar;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * A spinner whose tap opens a dialog listing the adapter's items with a search box. Choosing an
 * item sets the spinner's selection, so the OnItemSelectedListener hears it as usual.
 */
public class SearchableSpinner extends AppCompatSpinner {

    private AlertDialog.Builder m_searchableListDialog = null;
    /**
     * Set from show() before any item can be tapped, so the click handler always dismisses the
     * dialog of the current tap.
     */
    private AlertDialog m_shownDialog = null;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The builder of the search dialog; its title is kept for every later tap.
     */
    public AlertDialog.Builder getSearchableListDialog() {
        if (m_searchableListDialog == null) {
            m_searchableListDialog = new AlertDialog.Builder(getContext());
        }
        return m_searchableListDialog;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter spinnerAdapter = getAdapter();
        // With no adapter or no items, no dialog is built, and false tells the caller the click
        // was not handled.
        if (spinnerAdapter == null || spinnerAdapter.getCount() == 0) {
            return false;
        }
        final ArrayList<String> l_items = new ArrayList<String>();
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            // String.valueOf gives each item's toString text, or the text null for a null item, so
            // the list shows what the items print as.
            l_items.add(String.valueOf(spinnerAdapter.getItem(i)));
        }
        final SearchableAdapter l_listAdapter = new SearchableAdapter(getContext(), android.R.layout.simple_list_item_1, l_items);

        LinearLayout l_layout = new LinearLayout(getContext());
        l_layout.setOrientation(LinearLayout.VERTICAL);
        EditText l_searchBox = new EditText(getContext());
        l_searchBox.setHint("தேடுக");
        l_searchBox.setSingleLine(true);
        l_layout.addView(l_searchBox);
        ListView l_listView = new ListView(getContext());
        l_listView.setAdapter(l_listAdapter);
        l_layout.addView(l_listView);

        l_searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the list, and positions reported afterwards are
                // positions in the filtered list, not in l_items.
                l_listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        l_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filtered list holds the same String objects, so the first match by identity is the
                // original position even when two items read alike.
                String l_chosen = l_listAdapter.getItem(position);
                for (int i = 0; i < l_items.size(); i++) {
                    if (l_items.get(i) == l_chosen) {
                        setSelection(i);
                        break;
                    }
                }
                m_shownDialog.dismiss();
            }
        });
        // setView on the shared builder replaces the previous tap's layout before show builds a
        // new dialog.
        m_shownDialog = getSearchableListDialog().setView(l_layout).show();
        return true;
    }
}
