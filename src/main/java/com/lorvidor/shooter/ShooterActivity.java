/*
 * The game's single Activity loads the native library, publishes itself in MelonParams.mContext,
 * then forwards each lifecycle step and every activity result to MelonInterface.
 */
package com.lorvidor.shooter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvidor.MelonInterface;
import com.lorvidor.MelonParams;

public class ShooterActivity extends Activity {

	static {
		// Runs once when the class loads, before any onCreate, and throws UnsatisfiedLinkError if
		// libgame cannot be found.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before init, because code that reads MelonParams.mContext, such as
		// MelonXGInterface.init, needs the Activity there.
		MelonParams.mContext = this;
		MelonInterface.init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		MelonInterface.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MelonInterface.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MelonInterface.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MelonInterface.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass sees only the results that MelonInterface reports as not handled (false).
		if (!MelonInterface.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
