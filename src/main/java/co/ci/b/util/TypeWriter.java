/*
 * Adds no behaviour; the attribute constructor is the one layout inflation calls.
 */
package co.ci.b.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that shows the query to type.
 */
public class TypeWriter extends TextView {

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
