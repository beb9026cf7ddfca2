/*
 * Callback handing an implementer an ArrayList of selected Item objects.
 */
package co.ci.b.fragments;

import co.ci.b.model.Item;

import java.util.ArrayList;

public interface OrderQtyListener {

	void onArticleSelected(ArrayList<Item> itemArrayList);
}
