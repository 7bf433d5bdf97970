/*
 * Registers the running Activity for push in init, while the resume and pause hooks do nothing.
 */
package com.lorvidor;

import com.tencent.android.tpush.XGPushManager;

public class MelonXGInterface {
	public static void init()
	{
		// Depends on MelonParams.mContext being set first, or the registration gets null.
		XGPushManager.registerPush(MelonParams.mContext);
	}

	public static void onResume()
	{
	}

	public static void onPause()
	{
	}
}
