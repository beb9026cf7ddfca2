/*
 * Each row uses the platform's single-choice layout, and its text is City.toString, which is the
 * city's name.
 */
package co.ci.b.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import co.ci.b.model.City;

import java.util.ArrayList;

/**
 * Shows each city as a row of a single-choice list.
 */
public class CityAdapter extends ArrayAdapter<City> {

	public CityAdapter(Context context, ArrayList<City> cities) {
		super(context, android.R.layout.simple_list_item_single_choice, cities);
	}
}
