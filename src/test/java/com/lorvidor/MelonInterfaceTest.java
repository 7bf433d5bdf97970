/*
 * Drives MelonInterface's platform helpers against Robolectric's shadows: dialogs, toasts, started
 * Intents, Wi-Fi info, audio recording, the online config and the update check. Each test first
 * starts ShooterActivity, because the helpers act through the Activity it publishes. Results are
 * then read from shadow state, or from engine.* system properties where calls back to the engine
 * land.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import com.lorvidor.shooter.R;
import com.lorvidor.shooter.ShooterActivity;
import com.lorvidor.util.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MelonInterfaceTest {

	/**
	 * Kept so tests can read the Intents it started and the strings it resolves.
	 */
	private ShooterActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.setupActivity(ShooterActivity.class);
	}

	@Test
	public void alertViewSendsTheClickedButtonIndexToTheEngine() {
		// Labels arrive as one comma-separated string: "B", the second label, lands on the
		// negative button, and the index sent back for the neutral (third) button is 2.
		MelonInterface.showAlertView("Title", "Message", "A,B,C");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		assertEquals("B", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs queued main-thread work so any callback posted there has reached the engine before
		// the property is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", System.getProperty("engine.alertViewCallback"));

		// With null labels the positive button is hidden (GONE) rather than shown empty.
		MelonInterface.showAlertView("Title", "Message", null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void showMessageShowsAToast() {
		MelonInterface.showMessage("hello");

		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openUrlOpensTheWebPageInsideOrOutside() {
		// true hands the url to an outside app through ACTION_VIEW, while false starts
		// WebViewActivity with the title and url in its bundle.
		MelonInterface.openUrl("https://example.com/", "Help", true);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/", view.getDataString());

		MelonInterface.openUrl("https://example.com/help", "Help", false);
		Intent page = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records the started Intent, so the test launches it by hand to see that
		// the bundle arrives intact.
		WebViewActivity webViewActivity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("Help", webViewActivity.getTitle());
		ViewGroup content = webViewActivity.findViewById(android.R.id.content);
		// The WebView is child 0 of the content frame because WebViewActivity sets it as the
		// entire content view.
		assertEquals("https://example.com/help", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void appStoreOpensTheMarketPageOrSaysNoStoreCan() {
		MelonInterface.showAppStore("com.example.other");
		assertEquals("market://details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());

		MelonInterface.goAppComment();
		assertEquals("market://details?id=com.lorvidor.shooter", shadowOf(activity).getNextStartedActivity().getDataString());

		// With activity checking on, the market Intent resolves to nothing and starting it throws,
		// so goAppComment shows the googlePlayInValid toast instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		MelonInterface.goAppComment();
		assertEquals(activity.getString(R.string.googlePlayInValid), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheTextToSend() throws Exception {
		MelonInterface.share("my score");

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// share wraps a text/plain ACTION_SEND Intent inside a chooser rather than starting it
		// directly.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", send.getType());
	}

	@Test
	public void deviceFactsComeFromTheDevice() {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// getDeviceId is expected to return exactly the Wi-Fi MAC address set here.
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf(wifi).setConnectionInfo(info);

		assertEquals("02:11:22:33:44:55", MelonInterface.getDeviceId());
		// The default locale gives 0, and the zh-rCN test below gives 1.
		assertEquals(0, MelonInterface.getLocalLanguage());
		assertEquals("Shooter", MelonInterface.getApplicationName());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void localLanguageIsOneInChina() {
		assertEquals(1, MelonInterface.getLocalLanguage());
	}

	@Test
	public void microphoneLevelIsTheSumOfTheSquaredBytes() {
		List<AudioRecord> recorders = new ArrayList<>();
		// Every AudioRecord that the code creates is collected so its state can be checked after
		// stopping, and every read returns the two bytes 3 and -4.
		ShadowAudioRecord.setSourceProvider(recorder -> {
			recorders.add(recorder);
			return new ShadowAudioRecord.AudioRecordSource() {
				@Override
				public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
					audioData[offsetInBytes] = 3;
					audioData[offsetInBytes + 1] = -4;
					return 2;
				}
			};
		});

		assertTrue(MelonInterface.AV_startRecord());
		// 3*3 + (-4)*(-4) = 9 + 16 = 25, the sum of the squared bytes returned by one read.
		assertEquals(25, MelonInterface.AV_updateMeters());
		MelonInterface.AV_stopRecord();
		// STATE_UNINITIALIZED shows that AV_stopRecord released the recorder, not just stopped it.
		assertEquals(AudioRecord.STATE_UNINITIALIZED, recorders.get(0).getState());
	}

	@Test
	public void configValueIsAFieldOfTheChannelConfig() {
		// UMGameAgent reads online parameters from this preference file, and MM_CONFIG matches the
		// channel config name set at startup.
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("MM_CONFIG", "{\"level\":\"7\"}").putString("notice", "sale").commit();

		// getConfigValue parses the channel config as JSON and returns one field, "" for a missing
		// field and the whole config for an empty key, while getConfigData reads a top-level
		// parameter and gives "" when it is absent.
		assertEquals("7", MelonInterface.getConfigValue("level"));
		assertEquals("", MelonInterface.getConfigValue("missing"));
		assertEquals("{\"level\":\"7\"}", MelonInterface.getConfigValue(""));
		assertEquals("sale", MelonInterface.getConfigData("notice"));
		assertEquals("", MelonInterface.getConfigData("absent"));
	}

	@Test
	public void updateVersionChecksThisAppsVersion() {
		MelonInterface.updateVersion();

		// The update agent logs the package and versionName it checks, here 1.0.
		assertEquals("update check com.lorvidor.shooter 1.0: no newer version",
				ShadowLog.getLogsForTag("UmengUpdateAgent").get(0).msg);
	}
}
