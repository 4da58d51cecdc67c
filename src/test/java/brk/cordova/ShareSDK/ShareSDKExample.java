/*
 * Reads the calls property inside a Robolectric test and runs its items in order against one
 * CordovaHost: a pick clicks a name in the latest alert dialog, and anything else goes to exec.
 * After each step it prints only the answers that step added, then describes the latest dialog
 * through screen, so the log shows what the plugin answered and what the user would see.
 */
package brk.cordova.ShareSDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;

import java.util.Arrays;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the app's and the user's part: each item of -Dcalls, separated by ';', is either
 * "ACTION JSONARGS", sent as cordova.exec would, or "pick NAME", a tap on NAME in the share menu.
 * Run it with: mvn -q test -Dtest=ShareSDKExample -Dcalls='QQlogin []; share []; pick Wechat'
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSDKExample {
	@Test
	public void run() throws Exception {
		// Mounted storage lets appShare take its branch with a local image path; the test checks
		// that branch under both states.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This sends Log output to the console, including the line the stub's share writes for
		// each post.
		ShadowLog.stream = System.out;
		CordovaHost host = new CordovaHost();
		// With no property the default "" splits into one empty item, which is skipped below like
		// the empty item a trailing ';' leaves.
		for (String call : System.getProperty("calls", "").split(";")) {
			// The limit 2 keeps JSON arguments that contain spaces whole: "progressValue [40, 1]"
			// becomes "progressValue" and "[40, 1]".
			String[] words = call.trim().split(" ", 2);
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			// The count is taken before the step, so the sublist printed below holds only answers
			// this step produced.
			int answered = host.answers.size();
			if (words[0].equals("pick")) {
				AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
				shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(words[1].trim()));
			} else {
				// A bare action name is sent with an empty JSON array, as the tests do.
				host.exec(words[0], words.length > 1 ? words[1] : "[]");
			}
			for (Object[] answer : host.answers.subList(answered, host.answers.size())) {
				PluginResult result = (PluginResult) answer[1];
				// The status is an ordinal, so it indexes StatusMessages directly to get a
				// readable name.
				System.out.println("  answer " + answer[0] + ": " + PluginResult.StatusMessages[result.getStatus()]
						+ " " + result.getMessage());
			}
			// The latest dialog can be one an earlier step opened and has since been dismissed;
			// screen reports that state instead of hiding it.
			System.out.println("  screen: " + screen(ShadowDialog.getLatestDialog()));
		}
	}

	/**
	 * A ProgressDialog is shown with its title and message, plus "spinning" when indeterminate or
	 * "progress n/100" otherwise. Any other dialog is taken to be the share menu's AlertDialog,
	 * and its items are listed.
	 */
	private static String screen(Dialog dialog) {
		if (dialog == null) {
			return "no dialog";
		}
		String state = dialog.isShowing() ? "showing" : "dismissed";
		if (dialog instanceof ProgressDialog) {
			ProgressDialog progress = (ProgressDialog) dialog;
			return state + " dialog \"" + shadowOf(progress).getTitle() + "\": \"" + shadowOf(progress).getMessage()
					+ "\"" + (progress.isIndeterminate() ? ", spinning" : ", progress " + progress.getProgress() + "/100");
		}
		return state + " share menu: " + Arrays.toString(shadowOf((AlertDialog) dialog).getItems());
	}
}
