/*
 * Callback that receives a confirmed order's items string and float total.
 */
package co.ci.b.fragments;

public interface OrderListener {

	void onOrderConfirm(String json_orderedItems, float totalAmount);
}
