/*
 * Base class for the Robolectric tests. Before each test, every media source reports a known
 * length and the shared AudioPlayer is stopped; after each test, Parse is reset. Its helpers drain
 * the main looper and check which clip the player holds.
 */
package co.ci.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import co.ci.b.util.AudioPlayer;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Lets MediaPlayer.create find every clip and tells which clip the shared player holds; after each
 * test, Parse is reset so that the next test's App can initialise it again.
 */
public abstract class AppTest {

	@Before
	public void knowTheClips() {
		// MediaInfo(60_000, 0) gives every source a 60-second duration with no preparation delay,
		// so no clip is unknown to the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		AudioPlayer.getInstance().stop();
	}

	@After
	public void resetParse() {
		ParseReset.reset();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertSound(int rawId) {
		// Creating the expected clip turns the raw id into the same data source form the shadow
		// records; it is released once compared.
		MediaPlayer expected = MediaPlayer.create(RuntimeEnvironment.getApplication(), rawId);
		assertEquals(shadowOf(expected).getDataSource(),
				shadowOf(AudioPlayer.getInstance().mediaPlayer).getDataSource());
		expected.release();
	}
}
