package co.ci.b.fragments;

import co.ci.b.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemsFindCallback calls this on OK with the checked indexes and all loaded items.
 */
public interface ItemListener {

	void onBuyItemsSelected(List<Integer> choice, ArrayList<Item> itemArrayList);
}
