// Stand-in for China Mobile's MM billing SDK, which no registry serves. Billing is not rebuilt:
// nothing is charged and every order is answered unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	// this stand-in's own codes
	public static final int INIT_FINISHED = 100;
	public static final int NOT_PAID = 401;

	private static Purchase instance;

	protected Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/**
	 * Ignores both arguments, which MM's SDK keeps to identify the app when billing.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_FINISHED);
	}

	public void order(Context context, String paycode, int count, String userData, boolean needInput,
			OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, new HashMap<String, String>());
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_FINISHED:
			return "billing ready";
		case NOT_PAID:
			return "not paid: no billing service here";
		default:
			return "code " + code;
		}
	}
}
