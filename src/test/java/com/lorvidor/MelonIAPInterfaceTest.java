/*
 * Checks how MelonIAPInterface.buy reports a purchase to the engine, once with the default unpaid
 * answer and once with an overridden Purchase that answers paid. The engine's side is read back
 * from the system property engine.buyStatusByCode, which each test first resets to "none" so that
 * a value left untouched would show.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvidor.shooter.ShooterActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MelonIAPInterfaceTest {

	@Before
	public void startGame() {
		Robolectric.setupActivity(ShooterActivity.class);
		// Set after setup so that a value left by startup or by another test cannot satisfy the
		// assertions.
		System.setProperty("engine.buyStatusByCode", "none");
	}

	@Test
	public void unpaidBuyTellsTheEngineNothingWasBought() {
		MelonIAPInterface.buy("30000001", 0);

		// Purchase.order answers 401 (NOT_PAID) with an empty map, so the engine is told an empty
		// paycode.
		assertEquals("", System.getProperty("engine.buyStatusByCode"));
		assertFalse(MelonInterface.isPayed());
	}

	@Test
	public void paidBuyKeepsThePaidFlagAndTellsTheEngineThePaycode() {
		// Replacing the static field works because buy orders through it; code 102 with a Paycode
		// entry counts as paid.
		MelonIAPInterface.purchase = new Purchase() {
			@Override
			public void order(Context context, String paycode, int count, String userData, boolean needInput,
					OnPurchaseListener listener) {
				HashMap<String, String> result = new HashMap<>();
				result.put("Paycode", paycode);
				// Answers synchronously, so the assertions see the outcome as soon as buy returns.
				listener.onBillingFinish(102, result);
			}
		};

		MelonIAPInterface.buy("30000001", 0);

		assertEquals("30000001", System.getProperty("engine.buyStatusByCode"));
		assertTrue(MelonInterface.isPayed());
	}
}
