/*
 * Records the tapped row's position in the activity's selectedIndex, which the Next button reads
 * later; -1 there means no row was tapped.
 */
package co.ci.b;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener {

	private final CitiesActivity activity;

	CityClickListener(CitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
	}
}
