package b.a.a.a;

import android.content.Context;

/**
 * A kit of the analytics SDK; the program that loads the kit hands it in with its context.
 */
public abstract class p {

    public abstract Context getContext();
}
