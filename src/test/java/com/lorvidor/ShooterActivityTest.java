/*
 * Checks what starting ShooterActivity sets up, and that appExit both finishes the Activity and
 * ends the process. A SecurityManager whose checkExit throws turns System.exit into an exception,
 * so the test survives and can assert on the exit status.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvidor.shooter.ShooterActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShooterActivityTest {

	@Test
	public void startStartsTheGameWithTheChannelConfig() {
		ActivityController<ShooterActivity> controller = Robolectric.buildActivity(ShooterActivity.class).setup();

		assertSame(controller.get(), MelonParams.mContext);
		// The channel config name comes out as MM_CONFIG, the "<channel>_CONFIG" form.
		assertEquals("MM_CONFIG", MelonParams.CONFIG_CHANEL);
		assertNotNull(MelonIAPInterface.purchase);
		// Runs the pause and resume hooks only to show that they complete without throwing.
		controller.pause().resume();
	}

	@Test
	@SuppressWarnings("removal")
	public void appExitFinishesTheActivityAndEndsTheProcess() {
		ShooterActivity activity = Robolectric.setupActivity(ShooterActivity.class);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			MelonInterface.appExit();
			fail("the process did not exit");
		} catch (SecurityException e) {
			// The message carries the status, so this proves that appExit called System.exit(0).
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so that later code in the same JVM is not blocked from exiting.
			System.setSecurityManager(null);
		}
		// Still true after the throw, so finish must run before the exit call, which the exception
		// interrupts.
		assertTrue(activity.isFinishing());
	}
}
