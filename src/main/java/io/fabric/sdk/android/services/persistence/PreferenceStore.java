/*
 * Declares a store over one preferences file: callers take an editor from edit(), change it, then
 * hand it to save() to persist.
 */
package io.fabric.sdk.android.services.persistence;

import android.content.SharedPreferences;

/**
 * A preferences store: the preferences themselves, an editor on them, and saving that editor.
 */
public interface PreferenceStore {

    SharedPreferences get();

    boolean save(SharedPreferences.Editor editor);

    SharedPreferences.Editor edit();
}
