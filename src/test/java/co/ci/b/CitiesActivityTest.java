/*
 * Checks CitiesActivity in two ways. Next opens BuyActivity only once a city is picked, and it
 * stores that city where ActionBarStyler.getCity reads it. The screen's audio prompt starts on its
 * own, and a play/pause menu item toggles the shared AudioPlayer's state, which is 1 while the
 * prompt plays and 0 once it is stopped.
 */
package co.ci.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import co.ci.b.util.ActionBarStyler;
import co.ci.b.util.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CitiesActivityTest extends AppTest {

	@Test
	public void nextOpensTheShopOnlyWithACitySelected() {
		CitiesActivity activity = Robolectric.buildActivity(CitiesActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Seven cities are expected in the list.
		assertEquals(7, list.getAdapter().getCount());

		activity.findViewById(R.id.button_next).performClick();
		assertEquals(activity.getString(R.string.selectCity), ShadowToast.getTextOfLatestToast());
		// Without a selection, Next only toasts selectCity and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Position 1 is expected to be Lahore, which is stored together with its Urdu name.
		shadowOf(list).performItemClick(1);
		activity.findViewById(R.id.button_next).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Lahore - لاہور", ActionBarStyler.getCity(activity));
	}

	@Test
	public void promptStartsWithTheMenuAndToggles() {
		ActivityController<CitiesActivity> controller =
				Robolectric.buildActivity(CitiesActivity.class).setup();
		idle();
		AudioPlayer player = AudioPlayer.getInstance();
		// State 1 right after setup and idle means the prompt started without any tap.
		assertEquals(1, player.state);
		assertSound(R.raw.city_prompt);

		MenuItem item = shadowOf(controller.get()).getOptionsMenu().findItem(R.id.action_playpause);
		controller.get().onOptionsItemSelected(item);
		assertEquals(0, player.state);

		// Leaving the screen stops the prompt; the next tap plays it again.
		controller.get().onOptionsItemSelected(item);
		// After the prompt is played again, pause() and resume() must leave state 0, and the next
		// toggle must play the prompt instead of pausing it.
		controller.pause().resume();
		assertEquals(0, player.state);
		controller.get().onOptionsItemSelected(item);
		assertEquals(1, player.state);
	}
}
