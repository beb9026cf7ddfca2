/*
 * Opens GoogleResult once for each search mode, using the intent that SimulatorTest builds, and
 * checks the query text and which result image, logo and header are shown.
 */
package co.ci.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleResultTest extends AppTest {

    @Test
    public void showsTheQueryAndTheResultOfItsMode() {
        // Parallel arrays indexed by mode. A null mode is plain web search, and a logo id of 0
        // means no logo: the logo is GONE and the header VISIBLE. The YouTube and OLX modes are
        // the other way round.
        String[] modes = {null, "isImages", "isYoutube", "isOlx"};
        int[] results = {R.drawable.google_result_web, R.drawable.google_result_images,
                R.drawable.youtube_result, R.drawable.olx_result};
        int[] logos = {0, 0, R.drawable.youtube_logo, R.drawable.olx_logo};
        for (int i = 0; i < modes.length; i++) {
            // intent() targets Simulator, so setClass points it at GoogleResult while keeping its
            // keyword and mode extras.
            GoogleResult result = Robolectric.buildActivity(GoogleResult.class,
                    SimulatorTest.intent("cricket 2", modes[i]).setClass(
                            org.robolectric.RuntimeEnvironment.getApplication(), GoogleResult.class))
                    .setup().get();
            assertEquals("cricket 2",
                    ((TextView) result.findViewById(R.id.resultQuery)).getText().toString());
            ImageView image = (ImageView) result.findViewById(R.id.resultImage);
            // getCreatedFromResId tells which drawable resource the image was loaded from.
            assertEquals(results[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            ImageView logo = (ImageView) result.findViewById(R.id.resultLogo);
            assertEquals(logos[i] == 0 ? View.GONE : View.VISIBLE, logo.getVisibility());
            assertEquals(logos[i] == 0 ? View.VISIBLE : View.GONE,
                    result.findViewById(R.id.resultHeader).getVisibility());
            if (logos[i] != 0) {
                assertEquals(logos[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
            }
        }
    }
}
