/*
 * Exercises the Simulator activity, a guided search screen. It plays an instruction clip and
 * points at the search field. Once the field is tapped, it animates the query, then accepts only
 * the keys that continue the query, and its search button opens GoogleResult. Tests build the
 * intent with intent(), start the activity with window focus given, and advance the main looper so
 * that animations and delayed hints happen. Sounds are checked against the array ConfigLoader
 * gives for the simulator.
 */
package co.ci.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import co.ci.b.b.Keyword;
import co.ci.b.util.AudioPlayer;
import co.ci.b.util.ConfigKey;
import co.ci.b.util.ConfigLoader;
import co.ci.b.util.DatabaseHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SimulatorTest extends AppTest {

    /**
     * Loaded once, when the class loads; tests compare the player's clip with entries of this
     * array by index.
     */
    private static final int[] SOUNDS = new ConfigLoader().getSounds().get(ConfigKey.GOOGLE_SIMULATOR);

    /**
     * The Keyword goes in as a Serializable extra. A non-null mode names a boolean extra set to
     * true, such as "isImages"; web mode sets none. GoogleResultTest reuses this.
     */
    static Intent intent(String query, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Simulator.class)
                .putExtra("keyword", new Keyword(query));
        return mode == null ? intent : intent.putExtra(mode, true);
    }

    private static Simulator start(Intent intent) {
        // windowFocusChanged(true) delivers focus after setup, as a shown window would receive it.
        Simulator simulator = Robolectric.buildActivity(Simulator.class, intent).setup()
                .windowFocusChanged(true).get();
        idle();
        return simulator;
    }

    /** Taps the search field and waits for the query to be animated, after which typing counts. */
    private static void tapSearchField(Simulator simulator) {
        simulator.searchInput.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The first 500 ms run the tap's own reaction; the second wait allows 100 ms per query
        // character plus 100 ms, so "ok 2" gets 4 × 100 + 100 = 500 ms.
        ShadowLooper.idleMainLooper(simulator.queryString.length() * 100 + 100, TimeUnit.MILLISECONDS);
    }

    private static void press(Simulator simulator, int keyId) {
        simulator.findViewById(keyId).performClick();
        // idle() runs whatever the click posted to the main looper before the test checks it.
        idle();
    }

    private static String typed(Simulator simulator) {
        return simulator.searchInput.getText().toString();
    }

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void webModeGuidesTheQueryToTheResult() {
        Simulator simulator = start(intent("ok 2", null));
        assertEquals(View.VISIBLE, simulator.pointer1Image.getVisibility());
        assertSound(SOUNDS[12]);
        AudioPlayer.getInstance().stop();
        MenuItem item = shadowOf(simulator).getOptionsMenu().findItem(R.id.action_playpause);
        // After the player is stopped, play/pause must replay the same clip, SOUNDS[12].
        simulator.onOptionsItemSelected(item);
        assertSound(SOUNDS[12]);

        // Keys type nothing before the search field has been tapped.
        press(simulator, R.id.keyO);
        assertEquals("", typed(simulator));
        tapSearchField(simulator);
        assertEquals(View.VISIBLE, simulator.keyboardLayout.getVisibility());
        assertEquals(View.GONE, simulator.overlayLayout.getVisibility());
        assertEquals("ok 2", simulator.typeWriter.getText().toString());
        assertNotNull(simulator.keyO.getAnimation());

        // o is right and is typed with a check mark. x is wrong but still typed, with a cross. k
        // is then refused until backspace removes the x.
        press(simulator, R.id.keyO);
        assertEquals("o", typed(simulator));
        assertEquals(R.drawable.check, drawable(simulator.tickCrossImage));
        press(simulator, R.id.keyX);
        assertEquals("ox", typed(simulator));
        assertEquals(R.drawable.cross, drawable(simulator.tickCrossImage));
        press(simulator, R.id.keyK);
        assertEquals("ox", typed(simulator));
        press(simulator, R.id.backSpace);
        assertEquals("o", typed(simulator));
        press(simulator, R.id.keyK);
        press(simulator, R.id.keySpace);
        // After the space, the mockup is shown above 0.2 alpha, and the search pointer stays
        // hidden until the last character completes the query.
        assertTrue(simulator.mockupImage.getAlpha() > 0.2f);
        assertEquals(View.INVISIBLE, simulator.searchPointerImage.getVisibility());
        press(simulator, R.id.key2);
        assertEquals("ok 2", typed(simulator));
        assertEquals(View.VISIBLE, simulator.searchPointerImage.getVisibility());

        press(simulator, R.id.search);
        Intent result = shadowOf(simulator).getNextStartedActivity();
        assertEquals(GoogleResult.class.getName(), result.getComponent().getClassName());
        assertEquals("ok 2", ((Keyword) result.getSerializableExtra("keyword")).getQuery());
        // The result must carry isImages set to false: with a default of true, a missing extra
        // would fail this check.
        assertFalse(result.getBooleanExtra("isImages", true));
        assertTrue(simulator.isFinishing());
    }

    @Test
    public void imagesModeStartsAtTheImagesTab() {
        Simulator simulator = start(intent("ab", "isImages"));
        // Images mode first points at the images tab (pointer0) with both overlays up. Tapping the
        // tab swaps it and the mockup to their images pictures; the field tap then hides pointer0
        // and plays SOUNDS[3].
        assertEquals(View.VISIBLE, simulator.pointer0Image.getVisibility());
        assertEquals(View.VISIBLE, simulator.overlay1Layout.getVisibility());
        assertEquals(View.VISIBLE, simulator.overlay2Layout.getVisibility());
        assertSound(SOUNDS[11]);

        simulator.imagesImage.performClick();
        assertEquals(R.drawable.google_images2, drawable(simulator.imagesImage));
        assertEquals(R.drawable.google_mockup_images, drawable(simulator.mockupImage));
        tapSearchField(simulator);
        assertEquals(View.GONE, simulator.pointer0Image.getVisibility());
        assertSound(SOUNDS[3]);
        press(simulator, R.id.keyA);
        press(simulator, R.id.keyB);
        press(simulator, R.id.search);
        // The isImages flag is passed on to the result.
        assertTrue(shadowOf(simulator).getNextStartedActivity().getBooleanExtra("isImages", false));
    }

    @Test
    public void youtubeAndOlxModesShowTheirLogo() {
        Simulator youtube = start(intent("ab", "isYoutube"));
        // Both modes hide the header and show their own logo in the mockup image.
        assertEquals(View.INVISIBLE, youtube.headerLayout.getVisibility());
        assertEquals(R.drawable.youtube_logo, drawable(youtube.mockupImage));
        Simulator olx = start(intent("ab", "isOlx"));
        assertEquals(View.INVISIBLE, olx.headerLayout.getVisibility());
        assertEquals(R.drawable.olx_logo, drawable(olx.mockupImage));
    }

    @Test
    public void withoutExtrasTheDatabaseIsCreatedAndTheScreenCloses() {
        // Without a keyword extra the activity must finish at once, and the database file must
        // exist afterwards.
        Simulator simulator = start(new Intent(RuntimeEnvironment.getApplication(), Simulator.class));
        assertTrue(simulator.isFinishing());
        assertTrue(simulator.getDatabasePath(DatabaseHelper.DATABASE_NAME).exists());
    }

    @Test
    public void backStopsTheSound() {
        Simulator simulator = start(intent("ab", null));
        assertEquals(1, AudioPlayer.getInstance().state);
        // Back must stop playback, taking state from 1 to 0, and finish the activity.
        simulator.onBackPressed();
        assertEquals(0, AudioPlayer.getInstance().state);
        assertTrue(simulator.isFinishing());
    }

    @Test
    public void backspaceIsOwedOnlyAfterAWrongKey() {
        Simulator simulator = start(intent("ab", null));
        tapSearchField(simulator);
        // On an empty field, backspace counts as a stray press. The asserts read keyItems as the
        // query length 2 plus one entry per stray press: 3 after this backspace, 4 after the b.
        // SOUNDS[6] plays.
        press(simulator, R.id.backSpace);
        assertEquals(2 + 1, simulator.keyItems.size());
        assertSound(SOUNDS[6]);
        // b is wrong for the first letter of "ab" but is still typed. Backspace is then animated
        // as owed and SOUNDS[10] plays, and a is refused until the b is removed.
        press(simulator, R.id.keyB);
        assertEquals("b", typed(simulator));
        assertEquals(2 + 2, simulator.keyItems.size());
        assertNotNull(simulator.backSpaceButton.getAnimation());
        assertSound(SOUNDS[10]);
        press(simulator, R.id.keyA);
        assertEquals("b", typed(simulator));
        // A tap, as the finger gives it: the held-key listener lets the click through.
        simulator.backSpaceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        simulator.backSpaceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // 100 ms lets the click produced by the down/up pair run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("", typed(simulator));
        // With the field empty again, a is accepted as the first letter.
        press(simulator, R.id.keyA);
        assertEquals("a", typed(simulator));
    }

    @Test
    public void hintHighlightsTheExpectedKey() {
        Simulator simulator = start(intent("abc", null));
        tapSearchField(simulator);
        // After a correct key, the hint on the next key waits typingDelay ms; c, two letters
        // ahead, is never highlighted.
        press(simulator, R.id.keyA);
        assertNull(simulator.keyB.getAnimation());
        ShadowLooper.idleMainLooper(simulator.typingDelay, TimeUnit.MILLISECONDS);
        assertNotNull(simulator.keyB.getAnimation());
        assertNull(simulator.keyC.getAnimation());
    }

    @Test
    public void searchNowOpensTheResultOnlyOnceTheQueryIsTyped() {
        Simulator simulator = start(intent("a", null));
        tapSearchField(simulator);
        press(simulator, R.id.search_now);
        assertNull(shadowOf(simulator).getNextStartedActivity());
        // Once "a" completes the query, further keys are ignored, and search_now, refused before,
        // now opens GoogleResult.
        press(simulator, R.id.keyA);
        press(simulator, R.id.keyB);
        assertEquals("a", typed(simulator));
        press(simulator, R.id.search_now);
        assertEquals(GoogleResult.class.getName(),
                shadowOf(simulator).getNextStartedActivity().getComponent().getClassName());
    }
}
