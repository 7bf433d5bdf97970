// Stand-in for Umeng's game analytics SDK, whose servers can't be had here: analytics calls are
// logged, and the online parameters are those kept on the device in the SharedPreferences file
// "umeng_online_config" (name -> string), as a fetch would have left them.
package com.umeng.analytics.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class UMGameAgent {
	static final String TAG = "UMGameAgent";

	private static UmengOnlineConfigureListener onlineConfigureListener;

	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		onlineConfigureListener = listener;
	}

	public static void updateOnlineConfig(Context context) {
		if (onlineConfigureListener != null) {
			// Calls the listener at once with every stored entry, whereas Umeng's SDK fetches from
			// its servers and answers later.
			onlineConfigureListener.onDataReceived(new JSONObject(onlineConfig(context).getAll()));
		}
	}

	public static String getConfigParams(Context context, String key) {
		return onlineConfig(context).getString(key, null);
	}

	private static SharedPreferences onlineConfig(Context context) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
	}
}
