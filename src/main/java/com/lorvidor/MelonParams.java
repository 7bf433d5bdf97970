/*
 * Two process-wide static slots that stay null until startup assigns them, so readers must run
 * after that.
 */
package com.lorvidor;

import android.app.Activity;

public class MelonParams {
	// the running Activity, set by ShooterActivity
	public static Activity mContext = null;
	// name of the channel's online config: "<UMENG_CHANNEL>_CONFIG" or "CONFIG"
	public static String CONFIG_CHANEL = null;
}
