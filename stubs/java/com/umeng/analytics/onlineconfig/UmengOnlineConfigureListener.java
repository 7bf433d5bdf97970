// Stand-in for the online config listener of Umeng's SDK, which no registry serves whole.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
