// Stand-in for Umeng's update service, which has no server here: it logs the version that it
// would check and finds nothing newer.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = null;
		}
		Log.i("UmengUpdateAgent", "update check " + context.getPackageName() + " " + versionName + ": no newer version");
	}
}
