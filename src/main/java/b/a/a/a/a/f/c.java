package b.a.a.a.a.f;

import android.content.SharedPreferences;

/**
 * A preferences store: the preferences themselves, an editor on them, and saving that editor.
 */
public interface c {

    SharedPreferences a();

    boolean a(SharedPreferences.Editor editor);

    SharedPreferences.Editor b();
}
