/*
 * Shows a single-choice list of seven fixed cities, a Next button, and a play/pause menu item that
 * plays or stops a spoken city prompt. Item clicks go to CityClickListener, and Next goes to
 * CityNextClickListener, which is given the city list. The playing flag means that the next toggle
 * will play; it starts true, so the togglePlayback run during menu creation starts the prompt at
 * once. onPause stops the shared AudioPlayer and resets the icon and flag, so the next toggle
 * plays again.
 */
package co.ci.b;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import co.ci.b.adapter.CityAdapter;
import co.ci.b.model.City;
import co.ci.b.util.ActionBarStyler;
import co.ci.b.util.AudioPlayer;
import co.ci.b.util.LoadingDialog;

import java.util.ArrayList;

public class CitiesActivity extends AppCompatActivity {

	LoadingDialog loadingDialog;
	/**
	 * Starts at -1, outside the list's positions 0 to 6.
	 */
	int selectedIndex = -1;
	Context context = this;
	private boolean playing = true;
	private AudioPlayer soundPlayer;

	/**
	 * Reference to the "play/pause" menu item
	 */
	private MenuItem playPauseItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cities);

		// The orientation is locked to portrait only when the portrait_only resource is true, so
		// that resource can differ by configuration.
		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();

		if (ab != null) {
			ActionBarStyler.style(ab, this);
		}

		loadingDialog = new LoadingDialog(context,
				getString(R.string.pleaseWait));

		// populate hardcoded cities

		final ArrayList<City> cityArrayList = new ArrayList<>();
		// The ids run from 1 to 7, while list positions run from 0 to 6.
		cityArrayList.add(new City(1, "Karachi - کراچی"));
		cityArrayList.add(new City(2, "Lahore - لاہور"));
		cityArrayList.add(new City(3, "Islamabad - اسلام آباد"));
		cityArrayList.add(new City(4, "Faisalabad - فیصل آباد"));
		cityArrayList.add(new City(5, "Peshawar - پشاور"));
		cityArrayList.add(new City(6, "Rawalpindi - راولپنڈی"));
		cityArrayList.add(new City(7, "Other City - کوئی اور شہر"));

		// Set the adapter

		CityAdapter listAdapter = new CityAdapter(context,
				cityArrayList);
		final ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new CityClickListener(this));

		Button nextButton = (Button) findViewById(R.id.button_next);

		nextButton.setOnClickListener(new CityNextClickListener(this,
				cityArrayList));
	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// Must be set before togglePlayback, which does nothing while it is null.
		playPauseItem = menu.findItem(R.id.action_playpause);
		togglePlayback();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.action_playpause:

				 togglePlayback();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Alternates between playing the city prompt with the pause icon shown, and stopping playback
	 * with the play icon shown.
	 */
	private void togglePlayback() {
		if(playPauseItem != null) {
			if (playing == true) {
				// update icon
				playPauseItem.setIcon(R.drawable.pause);
				playing = false;
				// play sound
				soundPlayer.stop();
				soundPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.city_prompt);
				soundPlayer.mediaPlayer.start();
				soundPlayer.state = 1;
			} else {
				// update icon
				playPauseItem.setIcon(R.drawable.play);
				playing = true;
				if (playPauseItem != null) {
					playPauseItem.setIcon(R.drawable.play);
					//stop sound
					soundPlayer.stop();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// Acts only once the menu exists; before that there is no icon to reset.
		if (playPauseItem != null) {
			playPauseItem.setIcon(R.drawable.play);
			playing = true;
			//stop sound
			soundPlayer.stop();
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		// Fetched here rather than in onCreate; togglePlayback and onPause both call stop on it.
		soundPlayer = AudioPlayer.getInstance();
		super.onStart();
	}
}
