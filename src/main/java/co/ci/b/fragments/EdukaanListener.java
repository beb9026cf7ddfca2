/*
 * EdukanIntro's host activity must implement this; its button calls loadItems.
 */
package co.ci.b.fragments;

public interface EdukaanListener {

	void loadItems();
}
