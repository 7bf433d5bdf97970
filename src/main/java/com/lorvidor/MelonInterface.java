/*
 * Static bridge between the game's native code and Android services, all working through the
 * activity stored in MelonParams.mContext. init() derives the online-config channel key from the
 * UMENG_CHANNEL manifest meta-data, starts Umeng game analytics and online config, then starts the
 * billing, XG and ad wrappers; the lifecycle methods fan out to those wrappers and Umeng. Other
 * methods post UI work such as dialogs, toasts, store links and web pages through runOnUiThread,
 * read online config values, and keep a "payed" flag in the "runtimeObj" preferences. Microphone
 * level metering uses a lazily created AudioRecord, so AV_startRecord must come before
 * AV_updateMeters, and AV_stopRecord releases it.
 */
package com.lorvidor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.Toast;

import com.lorvidor.shooter.R;
import com.lorvidor.util.WebViewActivity;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WorldReadableFiles")
public class MelonInterface {
	
	/**
	 * ar and av_buffer are created together in AV_startRecord and cleared together in
	 * AV_stopRecord; AV_updateMeters needs both to be non-null.
	 */
	private static AudioRecord ar = null;
    /**
     * Recording runs at 8000 Hz, mono, 16-bit PCM.
     */
    private static int SAMPLE_RATE_IN_HZ = 8000;
    private static byte[] av_buffer = null;
    
	public static void init()
	{
		try {
			ApplicationInfo appInfo = MelonParams.mContext.getPackageManager()
					.getApplicationInfo(MelonParams.mContext.getPackageName(), PackageManager.GET_META_DATA);
			// For example, channel "abc" gives "abc_CONFIG", and with no channel the key is
			// "CONFIG"; getConfigValue reads the online parameter stored under this key.
			String channel = appInfo.metaData.getString("UMENG_CHANNEL");
			if(channel == null){
				MelonParams.CONFIG_CHANEL = "CONFIG";
			}else {
				MelonParams.CONFIG_CHANEL = channel+"_CONFIG";
			}
		} catch (PackageManager.NameNotFoundException e) {
			MelonParams.CONFIG_CHANEL = "CONFIG";
		}
		UMGameAgent.init(MelonParams.mContext);

		// Requests fresh online parameters; this request is made again in onPause.
		UMGameAgent.updateOnlineConfig(MelonParams.mContext);
	 	
		UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			
			@Override
			public void onDataReceived(JSONObject arg0) {
			}
		});

		// Billing is started after the channel key is set and needs mContext already assigned.
		MelonIAPInterface.start();
		MelonXGInterface.init();
		MelonAdInterface.init();
	}
	public static void onStart()
	{
	}

	public static void onStop()
	{
	}

	public static void onResume() 
	{
		MelonAdInterface.onResume();
		MelonXGInterface.onResume();
		MelonIAPInterface.onResume();
		UMGameAgent.onResume(MelonParams.mContext);
	}
	
	public static void onPause()
	{
		MelonAdInterface.onPause();
		MelonXGInterface.onPause();
		MelonIAPInterface.onPause();
		
		UMGameAgent.onPause(MelonParams.mContext);
		UMGameAgent.updateOnlineConfig(MelonParams.mContext);
	}

	public static Boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Both paths return true, so the caller always treats the result as handled.
		if(MelonIAPInterface.onActivityResult(requestCode, resultCode, data)){
			return true;
		}
		return true;
	}
	
	/**
	 * Implemented in native code; receives the pressed button index 0, 1 or 2.
	 */
	static native void alertViewCallback(int aIndex);
	
	
	static void appExit()
	{
		MelonIAPInterface.exitGame();
	}
	public static void showAppStore(final String appId)
	{
		MelonParams.mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String id = appId;
				// A null or empty id falls back to this app's own package, which is how
				// goAppComment opens the app's own store page.
				if(appId == null || appId.length() == 0){
					id = MelonParams.mContext.getPackageName();
				}
				Uri uri = Uri.parse("market://details?id=" + id);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					MelonParams.mContext.startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(MelonParams.mContext, MelonParams.mContext.getString(R.string.googlePlayInValid), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	static void goAppComment()
	{
		showAppStore(null);
	}
	static void showAlertView(final String title,final String message,final String buttons)
	{
		MelonParams.mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MelonParams.mContext);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// BUTTON_POSITIVE/NEGATIVE/NEUTRAL (-1/-2/-3) map to button index 0/1/2
						alertViewCallback(-1 - which);
					}
				};
				// buttons is a comma-separated list and only its first three titles are used, e.g.
				// "OK,Cancel" makes OK the positive button (index 0) and Cancel the negative one
				// (index 1).
				if(buttons != null){
					String[] buttonTitles = buttons.split(",");
					if(buttonTitles.length > 0){
						builder.setPositiveButton(buttonTitles[0], listener);
					}
					if(buttonTitles.length > 1){
						builder.setNegativeButton(buttonTitles[1], listener);
					}
					if(buttonTitles.length > 2){
						builder.setNeutralButton(buttonTitles[2], listener);
					}
				}
				builder.show();
			}});

	}
	
	/**
	 * Not posted to the UI thread; opens a plain-text share chooser titled with the activity title
	 * and a fixed subject.
	 */
	public static void share(String text) throws IOException
	{
		String name = "分享";
		// 创建一个Intent
	    Intent intent = new Intent(Intent.ACTION_SEND);  
	    intent.putExtra(Intent.EXTRA_SUBJECT, name);
	    intent.putExtra(Intent.EXTRA_TEXT, text);
	    // 设置分享内容的类型
	    intent.setType("text/plain");
	    // 创建分享的Dialog  
	    MelonParams.mContext.startActivity(Intent.createChooser(intent, MelonParams.mContext.getTitle()));  
	}
	
	public static int getLocalLanguage() 
	{
		// Returns 1 when the locale's country (not its language) is CN, otherwise 0.
		return (MelonParams.mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? 1 : 0);
	}
	
	public static String getDeviceId()
	{
		// The device id is the Wi-Fi MAC address.
		return getMacAddress();
	}
	
	public static String getMacAddress(){
        //检索本机固定的一些WIFI信息 
        WifiManager wifi = (WifiManager)MelonParams.mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();     //获得移动设备信息         
        return info.getMacAddress();
    }
	
	/**
	 * Reads a raw Umeng online parameter by its own key, with null mapped to "".
	 */
	public static String getConfigData(String key){
		String confInfo = UMGameAgent.getConfigParams(MelonParams.mContext, key);
		if(confInfo == null){
			return "";
		}
		return confInfo;
	}
	/**
	 * The channel parameter holds a JSON object; for example, with {"ad":"on"} the key "ad"
	 * returns "on", an empty or null key returns the whole JSON text, and a missing key or
	 * malformed JSON returns "".
	 */
	static public String getConfigValue(String key)
	{
		String confInfo = UMGameAgent.getConfigParams(MelonParams.mContext, MelonParams.CONFIG_CHANEL);
		if(confInfo == null){
			return "";
		}else{
			if(key == null || key.length() == 0){
				// no key: return the whole channel config
			}else{
				try {
					JSONObject obj = new JSONObject(confInfo);
					confInfo = obj.getString(key);
					if(confInfo == null){
						confInfo = "";
					}
				} catch (JSONException e) {
					confInfo = "";
				}
			}
		}
		return confInfo;
	}
	/**
	 * Reads the flag written by setPayed after a successful billing result, defaulting to false.
	 */
	public static boolean isPayed(){
		SharedPreferences preferences = MelonParams.mContext.getSharedPreferences("runtimeObj", Context.MODE_PRIVATE);
		return preferences.getBoolean("payed", false);
	}

	/**
	 * With external set, the url is handed to any app that views it; otherwise WebViewActivity is
	 * started with a Bundle under "data" holding "title" and "url".
	 */
	public static void openUrl(final String url,final String title,final boolean external){
		MelonParams.mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(external){
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
					MelonParams.mContext.startActivity(intent);
				}else{
					Bundle data = new Bundle();
					data.putString("title", title);
					data.putString("url", url);
					Intent intent = new Intent();
					intent.setClass(MelonParams.mContext.getApplicationContext(), WebViewActivity.class);
					intent.putExtra("data", data);
					MelonParams.mContext.startActivity(intent);
				}
			}
		});
	}

	public static void showMessage(final String message){
		MelonParams.mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MelonParams.mContext, message, Toast.LENGTH_LONG).show();
			}
		});

	}
	
	public static void setPayed(){
		SharedPreferences preferences = MelonParams.mContext.getSharedPreferences("runtimeObj", Context.MODE_PRIVATE);
		// commit() writes synchronously, so the flag is stored before the billing callback
		// continues.
		preferences.edit().putBoolean("payed", true).commit();
	}
	
	// Starts microphone recording used for level metering
	public static boolean AV_startRecord(){
		// The recorder is created once and reused by later start calls until AV_stopRecord; the
		// buffer is sized to the minimum buffer size for this format.
		if(ar == null){
			int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
	        ar = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
	                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	        av_buffer = new byte[bufferSize];
		}
        ar.startRecording();
        return true;
	}
	
	public static void AV_stopRecord(){
		if(ar!=null){
			ar.stop();
			ar.release();
			ar = null;
			av_buffer = null;
		}
	}
	
	public static int AV_updateMeters(){
		int level = 0;
		// The level is the sum of squares of the raw bytes read, e.g. bytes 3 and -2 give 9 + 4 =
		// 13; a negative count skips the loop and returns 0.
		int count= ar.read(av_buffer, 0, av_buffer.length);
        for(int i=0;i<count;i++){
        	level += av_buffer[i] * av_buffer[i];
        }
        return level;
	}
	
	public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
                packageManager = MelonParams.mContext.getApplicationContext()
                                .getPackageManager();
                // Looks up this app's own label through the package manager.
                applicationInfo = packageManager.getApplicationInfo(
                                MelonParams.mContext.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
                applicationInfo = null;
        }
        return (String) packageManager
                        .getApplicationLabel(applicationInfo);
}
	public static void updateVersion(){
		MelonParams.mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Runs the Umeng update check on the UI thread.
				UmengUpdateAgent.update(MelonParams.mContext);
			}
		});
	}
}
