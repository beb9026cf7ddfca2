package b.a.a.a.a.f;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import b.a.a.a.p;
import co.ci.b.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dTest extends AppTest {

    static class Kit extends p {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    @Test
    public void savedValueIsReadBackFromTheKitsFile() {
        @SuppressWarnings("deprecation")
        d store = new d(new Kit());
        SharedPreferences.Editor editor = store.b().putString("key", "value");
        assertEquals(true, store.a(editor));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("value", new d(context, Kit.class.getName()).a().getString("key", null));
        assertEquals("value", context.getSharedPreferences(Kit.class.getName(), Context.MODE_PRIVATE)
                .getString("key", null));
    }
}
