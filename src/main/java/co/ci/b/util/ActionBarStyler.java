/*
 * Shared screen helpers: style sets the action bar's title from the activity and its background to
 * colorPrimary; getCity reads the saved city, or null if none has been chosen yet.
 */
package co.ci.b.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;

import co.ci.b.R;

public class ActionBarStyler {

	/**
	 * The key under which the city picker saves the chosen city.
	 */
	public static final String CITY = "city";

	public static void style(ActionBar actionBar, Activity activity) {
		actionBar.setTitle(activity.getTitle());
		actionBar.setBackgroundDrawable(new ColorDrawable(
				ContextCompat.getColor(activity, R.color.colorPrimary)));
	}

	public static String getCity(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(CITY, null);
	}
}
