/*
 * Declares an abstract kit whose subclasses supply the Android context.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * A kit of the analytics SDK; the program that loads the kit hands it in with its context.
 */
public abstract class Kit {

    public abstract Context getContext();
}
