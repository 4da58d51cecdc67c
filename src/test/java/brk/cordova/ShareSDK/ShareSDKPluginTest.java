/*
 * Checks each plugin action end to end through a fresh CordovaHost per test. The asserts look at
 * the PluginResult that exec returns, at platform state in the stub ShareSDK, and at the dialogs
 * Robolectric records. Sharing takes two steps: an exec that shows the menu and answers nothing,
 * then pick, which clicks a platform and reads back the one log line the stub's share writes.
 */
package brk.cordova.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.Arrays;
import java.util.List;

import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKPluginTest {
	private CordovaHost host;

	@Before
	public void setUp() throws Exception {
		host = new CordovaHost();
	}

	/**
	 * This reads the id the platform stored at its last sign-in, so it can be compared with what
	 * the plugin answered.
	 */
	private String userId(String platformName) {
		return ShareSDK.getPlatform(host.activity, platformName).getDb().getUserId();
	}

	/** Opens the share menu, checks that it has no QZone, picks the platform and gives what it posted. */
	private String pick(String platformName) {
		// The latest alert dialog is the menu, so pick must follow a share or appShare exec.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		List<CharSequence> items = Arrays.asList(shadowOf(menu).getItems());
		assertFalse(items.contains("QZone"));
		// The log is cleared first, so get(0) is the line this click produced and not an earlier
		// post.
		ShadowLog.clear();
		shadowOf(menu).clickOnItem(items.indexOf(platformName));
		return ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
	}

	@Test
	public void qqLoginAnswersQZoneUserIdAndSignsInAnewEachTimeOrAnswersItsFailure() {
		PluginResult first = host.exec("QQlogin", "[]");
		assertEquals(PluginResult.Status.OK.ordinal(), first.getStatus());
		assertEquals(userId("QZone"), first.getStrMessage());
		PluginResult second = host.exec("QQlogin", "[]");
		assertEquals(userId("QZone"), second.getStrMessage());
		// The stub makes a new random id on every authorize, so differing ids show the second call
		// signed in again instead of reusing the first account.
		assertNotEquals(first.getStrMessage(), second.getStrMessage());
		// A null active network makes the stub's authorize call onError with "No network
		// connection", which the plugin must pass on as an ERROR answer.
		shadowOf((ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PluginResult offline = host.exec("QQlogin", "[]");
		assertEquals(PluginResult.Status.ERROR.ordinal(), offline.getStatus());
		assertEquals("No network connection", offline.getStrMessage());
	}

	@Test
	public void sinaWeiboLoginAnswersSinaWeiboUserId() {
		PluginResult result = host.exec("sinaWBlogin", "[]");
		assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
		assertEquals(userId("SinaWeibo"), result.getStrMessage());
	}

	@Test
	public void logoutSignsEveryPlatformOutWithoutAnswer() {
		host.exec("QQlogin", "[]");
		host.exec("sinaWBlogin", "[]");
		// Logout sends no answer, so exec gives null; every platform, including ones never signed
		// in, must then report isValid false.
		assertNull(host.exec("logout", "[]"));
		for (Platform platform : ShareSDK.getPlatformList()) {
			assertFalse(platform.getName(), platform.isValid());
		}
	}

	@Test
	public void shareCustomizesTextPerPlatform() {
		assertNull(host.exec("share", "[]"));
		String wechat = pick("Wechat");
		// The stub logs the platform name, a space and the field map, so "text=null" means the
		// customize callback cleared the text for Wechat.
		assertTrue(wechat, wechat.startsWith("Wechat ") && wechat.contains("text=null"));
		host.exec("share", "[]");
		String moments = pick("WechatMoments");
		// The title here is the value the callback sets for WechatMoments, not one from the menu's
		// shared fields.
		assertTrue(moments, moments.contains("title=title使用美活app"));
	}

	@Test
	public void appShareSendsShareJpgPathAndUrlToWechatOrOnlyTheUrlWithoutStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertNull(host.exec("appShare", "[]"));
		String wechat = pick("Wechat");
		assertTrue(wechat, wechat.contains("imagePath=" + Environment.getExternalStorageDirectory() + "/share.jpg"));
		// Both image fields reach Wechat when storage is mounted: the local share.jpg and the
		// remote URL.
		assertTrue(wechat, wechat.contains("imageUrl=http://www.app-site.example/marriageScoring/share.jpg"));
		assertTrue(wechat, wechat.contains("text=null"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(host.exec("appShare", "[]"));
		wechat = pick("Wechat");
		// Without storage the imagePath key is still present with null. The map keeps insertion
		// order, so it is printed just before imageUrl.
		assertTrue(wechat, wechat.contains("imagePath=null, imageUrl=http://www.app-site.example/marriageScoring/share.jpg"));
	}

	@Test
	public void activitySpinnerShowsOneAtATimeAndStops() {
		host.exec("activityStart", "[\"Old\",\"Replaced\"]");
		ProgressDialog old = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(PluginResult.Status.OK.ordinal(), host.exec("activityStart", "[\"Wait\",\"Loading\"]").getStatus());
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Starting a second spinner must dismiss the first, so only one shows at a time.
		assertFalse(old.isShowing());
		// The spinner must be indeterminate and cancelable, so the user can back out of a wait.
		assertTrue(spinner.isShowing() && spinner.isIndeterminate() && shadowOf(spinner).isCancelable());
		assertEquals("Wait", shadowOf(spinner).getTitle().toString());
		assertEquals("Loading", shadowOf(spinner).getMessage().toString());
		assertEquals(PluginResult.Status.OK.ordinal(), host.exec("activityStop", "[]").getStatus());
		assertFalse(spinner.isShowing());
	}

	@Test
	public void progressDialogShowsValueAndStops() {
		host.exec("progressStart", "[\"Upload\",\"Sending\"]");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Upload", shadowOf(progress).getTitle().toString());
		assertEquals("Sending", shadowOf(progress).getMessage().toString());
		assertEquals(PluginResult.Status.OK.ordinal(), host.exec("progressValue", "[40]").getStatus());
		assertEquals(40, progress.getProgress());
		// A non-numeric value makes the argument read throw a JSONException, which Cordova's
		// PluginManager answers with JSON_EXCEPTION; the dialog then keeps its value of 40.
		assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), host.exec("progressValue", "[\"x\"]").getStatus());
		host.exec("progressStop", "[]");
		assertFalse(progress.isShowing());
	}

	@Test
	public void unknownActionIsInvalid() {
		// An action the plugin does not handle makes execute return false, which PluginManager
		// answers with INVALID_ACTION.
		assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), host.exec("tweet", "[]").getStatus());
	}
}
