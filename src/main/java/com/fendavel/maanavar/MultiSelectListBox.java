/*
 * A spinner whose tap opens a multi-choice dialog over m_items instead of a dropdown, and whose
 * own text shows the chosen items joined by ", ". setItems must run first: it stores the items,
 * the listener and the selected array built from comma-separated default text, then calls onCancel
 * to draw the text. The selected array is handed to the dialog and kept in step by onClick, where
 * item 0 excludes the rest; pressing OK cancels the dialog, so onCancel both refreshes the text
 * and reports selected to the listener.
 */
package com.fendavel.maanavar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectListBox extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {
	
	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected);
	}

	private List<String> m_items;
	/**
	 * One flag per item, in m_items order; rebuilt by each setItems call.
	 */
	private boolean[] selected;
	private String defaultText;

	private MultiSpinnerListener listener;

	AlertDialog.Builder builder = null;
	ArrayAdapter<String> adapter = null;

	public MultiSelectListBox(Context context) {
		super(context);
	}

	public MultiSelectListBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiSelectListBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set once a click on another item clears item 0, so later such clicks skip that step;
	 * clicking item 0 resets it.
	 */
	boolean _allIsUnset = false;
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			selected[which] = true;
		} else {
			selected[which] = false;
		}
		// Clicking item 0, checked or not, unchecks every other item in both the array and the
		// visible list.
		if (which == 0 ){
			_allIsUnset = false;
			for (int w = 1; w < selected.length; w++) {
				selected[w] = false;
				((AlertDialog) dialog).getListView().setItemChecked(w, false);
			}			
		}else {
			if (false == _allIsUnset) {
				selected[0] = false;
				((AlertDialog) dialog).getListView().setItemChecked(0, false);
				_allIsUnset = true;
			}
		}		
	}

	/**
	 * dialog is never read, which lets setItems call this with null. Example: A and B selected
	 * gives "A, B, ", trimmed to "A, B". A selected item 0 with that exact label stops the loop,
	 * so only the label shows. listener must be non-null.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// refresh text on spinner
		StringBuffer spinnerBuffer = new StringBuffer();
		for (int i = 0; i < m_items.size(); i++) {
			if (selected[i]) {
				if(i == 0 && (m_items.get(i).equals("<அனைத்தும்>"))) {
					spinnerBuffer.append(m_items.get(i));
					spinnerBuffer.append(", ");
					break;
				}else {
					spinnerBuffer.append(m_items.get(i));
					spinnerBuffer.append(", ");
				}
			}
		}
		String spinnerText = spinnerBuffer.toString();
		if (spinnerText.length() > 2)
			spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
		
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				new String[] { spinnerText });
		setAdapter(adapter);
		listener.onItemsSelected(selected);
	}

	@Override
	public boolean performClick() {
		// The builder is reused; each click resets its items and listeners and show() makes a new
		// dialog. With no items the click is not handled and false is returned.
		if(builder == null) {
			builder = new AlertDialog.Builder(getContext());
		}
		if (m_items != null && m_items.size() > 0) {
			builder.setMultiChoiceItems(m_items.toArray(new CharSequence[m_items.size()]), selected, this);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});			
			builder.setOnCancelListener(this);
			builder.show();
			return true;
		}
		return false;
	}

	public void setItems(List<String> m_items, String defaultText, MultiSpinnerListener listener) {
		List<String> defaultItems = new ArrayList<String>();
		if(defaultText != null) {
			// Names must match items exactly: "A,B" selects A and B, but "A, B" looks for " B".
			String[] tmp = defaultText.split(",");
			if(tmp != null) {
				for (int i = 0; i < tmp.length; i++) {
					defaultItems.add(tmp[i]);
				}
			}
		}
		
		this.m_items = m_items;
		this.defaultText = defaultText;
		this.listener = listener;
		
		// select the items named in the default text
		selected = new boolean[m_items.size()];
		for (int i = 0; i < selected.length; i++) {
			if(defaultItems.contains(m_items.get(i))){
				selected[i] = true;
			}
		}

		// Replaced at once by the one-entry adapter that onCancel installs.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				defaultItems);
		setAdapter(spinnerAdapter);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// refresh the spinner text from the selection
		onCancel(null);
	}
}
