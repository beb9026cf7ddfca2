/*
 * Runs once when the process starts, before any activity, so Parse is configured for every screen
 * that uses it.
 */
package co.ci.b;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseUser;

/**
 * Initialises Parse with the backend named in the string resources and saves the automatic user,
 * whose objectId goes with every order.
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url)).build());
		// The automatic user has to be enabled before getCurrentUser, or there is no user to
		// return; the background save gives that user an objectId without blocking start-up.
		ParseUser.enableAutomaticUser();
		ParseUser.getCurrentUser().saveInBackground();
	}
}
