/*
 * Checks that a value saved through a store built by the deprecated Kit constructor ends up in the
 * preferences file named after the kit's class. The value must be readable through a second store
 * and through the context directly.
 */
package io.fabric.sdk.android.services.persistence;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import co.ci.b.AppTest;

import io.fabric.sdk.android.Kit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreImplTest extends AppTest {

    /**
     * Supplies the Robolectric application as the context, so the store's file is named after
     * TestKit's class.
     */
    static class TestKit extends Kit {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    @Test
    public void savedValueIsReadBackFromTheKitsFile() {
        @SuppressWarnings("deprecation")
        PreferenceStoreImpl store = new PreferenceStoreImpl(new TestKit());
        SharedPreferences.Editor editor = store.edit().putString("key", "value");
        // At the API level Robolectric runs here, save() takes the apply() path, which returns
        // true without waiting for the write.
        assertEquals(true, store.save(editor));

        Context context = RuntimeEnvironment.getApplication();
        // A second store opened on the same name must see the value, because both read the same
        // preferences file.
        assertEquals("value", new PreferenceStoreImpl(context, TestKit.class.getName()).get()
                .getString("key", null));
        assertEquals("value", context.getSharedPreferences(TestKit.class.getName(), Context.MODE_PRIVATE)
                .getString("key", null));
    }
}
