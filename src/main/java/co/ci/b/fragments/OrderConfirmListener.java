package co.ci.b.fragments;

/**
 * OrderDetailFragment calls this once name and phone are both non-empty.
 */
public interface OrderConfirmListener {

	void onOrderCompletion(String data, String name, String phone, float totalAmount);
}
