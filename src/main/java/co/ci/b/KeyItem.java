/*
 * Holds a key's view and label, both fixed at creation; the Simulator argument is not kept.
 */
package co.ci.b;

import android.view.View;

/**
 * One expected press: the key's view and the label of the character it types.
 */
class KeyItem {

    private final View view;
    private final String label;

    KeyItem(Simulator simulator, View view, String label) {
        this.view = view;
        this.label = label;
    }

    View getView() {
        return view;
    }

    String getLabel() {
        return label;
    }
}
