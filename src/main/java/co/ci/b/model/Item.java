/*
 * Serializable so a list of Items can go in a fragment's arguments; toString gives the choice
 * dialog its row text.
 */
package co.ci.b.model;

import java.io.Serializable;

/**
 * One product of the shop, as Gson reads it from an Item_Products row; qty is what the user orders.
 */
public class Item implements Serializable {

	public String name;
	public float price;
	public int qty;

	@Override
	public String toString() {
		return name;
	}
}
