/*
 * Handles Next on the city screen: with no row picked it shows a toast and stays, otherwise it
 * stores that city's name in the default shared preferences and starts BuyActivity.
 */
package co.ci.b;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import co.ci.b.model.City;
import co.ci.b.util.ActionBarStyler;

import java.util.ArrayList;

/**
 * Saves the selected city, where ActionBarStyler.getCity reads it, and opens the shop.
 */
class CityNextClickListener implements View.OnClickListener {

	private final CitiesActivity activity;
	private final ArrayList<City> cities;

	CityNextClickListener(CitiesActivity activity, ArrayList<City> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public void onClick(View view) {
		// Without this check, cities.get(-1) would throw.
		if (activity.selectedIndex == -1) {
			Toast.makeText(activity, R.string.selectCity, Toast.LENGTH_SHORT).show();
			return;
		}
		// apply writes to disk later but updates the in-memory preferences at once, so BuyActivity
		// can read the city as soon as it starts.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString(ActionBarStyler.CITY, cities.get(activity.selectedIndex).name).apply();
		activity.startActivity(new Intent(activity, BuyActivity.class));
	}
}
