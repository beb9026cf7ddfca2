/*
 * Adds nothing to EditText; the two-argument constructor lets layouts inflate it.
 */
package co.ci.b.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The simulator's search field.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
