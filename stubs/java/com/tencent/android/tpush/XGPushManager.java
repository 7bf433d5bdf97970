// Stand-in for Tencent's XG push SDK, whose push server can't be had here: registering only logs.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
	public static void registerPush(Context context) {
		Log.d("XGPushManager", "registerPush " + context.getPackageName());
	}
}
