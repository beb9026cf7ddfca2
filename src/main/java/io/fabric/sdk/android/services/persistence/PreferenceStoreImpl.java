/*
 * Opens a private SharedPreferences file once, in the constructor, and serves that instance to
 * get() and edit(). save() writes back an editor that edit() returned, using apply() or commit()
 * depending on the device's API level. The deprecated constructor takes both the context and the
 * file name from a Kit, so each kit class gets a file of its own.
 */
package io.fabric.sdk.android.services.persistence;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import io.fabric.sdk.android.Kit;

/**
 * Wraps one private SharedPreferences file named by the constructor; it is opened once and get()
 * always returns that same instance.
 */
public final class PreferenceStoreImpl implements PreferenceStore {

    private final Context context;
    private final String name;
    private final SharedPreferences prefs;

    @Deprecated
    public PreferenceStoreImpl(final Kit appKit) {
        // The file is named after the kit's runtime class, so a subclass such as the test's
        // TestKit keeps its values apart from other kits.
        this(appKit.getContext(), appKit.getClass().getName());
    }

    public PreferenceStoreImpl(final Context context, final String name) {
        // A null context fails here, before any preferences file is opened.
        if (context == null) {
            throw new IllegalStateException(
                    "Cannot get directory before context has been set. Call Fabric.with() first");
        }

        this.context = context;
        this.name = name;
        prefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
    }

    @Override
    public final SharedPreferences get() {
        return prefs;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final boolean save(final SharedPreferences.Editor editor) {
        // From API 9, apply() writes asynchronously and true is returned without knowing the
        // outcome; older devices block on commit() and report its result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            return editor.commit();
        }
        return true;
    }

    @Override
    public final SharedPreferences.Editor edit() {
        // Each call makes a new editor on the same preferences; its changes stay pending until
        // that editor is passed to save().
        return prefs.edit();
    }
}
