/*
 * An ArrayAdapter of strings that narrows what it shows to the items containing the typed text,
 * ignoring case. performFiltering builds the match list without touching adapter state.
 * publishResults then swaps filteredItems and refreshes the list, and getCount and getItem read
 * only that swapped list. An empty or null constraint restores the full original list.
 */
package com.fendavel.maanavar;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends ArrayAdapter<String> implements Filterable {
    private ArrayList<String> items, filteredItems;

    SearchableAdapter(Context context,int textViewResourceId, ArrayList<String> items)
    {
        super(context,textViewResourceId, items);
        this.items = items;
        // Both fields start as the same list, so the unfiltered view shows every item.
        filteredItems = items;
    }

	public int getCount(){
	   return filteredItems.size();
	}

	public String getItem(int position){
	   return filteredItems.get(position);
	}


    private List<String> getAllItems()
    {
        return items;
    }

    public Filter getFilter(){
        final Filter filter = new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<String> filtered = new ArrayList<String>();
                List<String> sourceList = getAllItems();

                if(constraint == null || constraint.length() == 0){
                    // Returns the original list itself rather than a copy.
                    results.values = sourceList;
                    results.count = sourceList.size();
                }
                else{

                    String sourcePhrase;
                    // toLowerCase here uses the device's default locale, on both the constraint
                    // and each item.
                    String targetPhrase = constraint.toString().toLowerCase();
                    for(String element:sourceList){
                        sourcePhrase = element;
                        if(sourcePhrase.toLowerCase().contains(targetPhrase)){
                            filtered.add(element);
                        }
                    }
                    results.values = filtered;
                    results.count = filtered.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This list replaces the displayed one; items itself is never changed.
                filteredItems = (ArrayList<String>)results.values;
                notifyDataSetChanged();
            }

        };
        return filter;

    }

}
