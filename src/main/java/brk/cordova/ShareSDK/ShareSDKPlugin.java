/*
 * Maps JavaScript actions to native work: login through the share library, two share panels,
 * logout of stored accounts, and a spinner and a progress dialog. Login stores the caller's
 * CallbackContext and registers the plugin itself as the platform listener, so the answer arrives
 * later through onComplete, onError or onCancel. The dialog methods are synchronized and queue
 * dialog creation and dismissal on the UI thread. Those runnables and the dialogs' cancel
 * listeners share the volatile spinnerDialog and progressDialog fields. A start call must come
 * before value or stop calls for a dialog to exist, and calls made when no dialog exists do
 * nothing.
 */
package brk.cordova.ShareSDK;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import java.io.File;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class ShareSDKPlugin extends CordovaPlugin implements PlatformActionListener {
	/**
	 * Holds only the context of the latest Authorize call. The listener answers this one, so a newer
	 * login replaces an older pending one.
	 */
	public CallbackContext callbackContext;
    public int confirmResult = -1;
    /**
     * Written from UI-thread runnables and cancel listeners and read from the plugin thread, hence
     * volatile.
     */
    public volatile ProgressDialog spinnerDialog = null;
    public volatile ProgressDialog progressDialog = null;
    
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // These branches return without calling success(). Login answers later from onComplete,
        // onError or onCancel, and the shown share and logout paths do not answer at all.
        if (action.equals("QQlogin")) {
            this.Authorize(QZone.NAME, callbackContext);
            return true;
        } else if (action.equals("sinaWBlogin")) {
            this.Authorize(SinaWeibo.NAME, callbackContext);
            return true;
        } else if (action.equals("share")) {
        	this.showShare();
        	return true;
        } else if (action.equals("logout")) {
        	this.logout();
        	return true;
        } else if (action.equals("appShare")) {
        	this.appShare();
        	return true;
        } else if (action.equals("activityStart")) {
            // These branches fall through to the shared success() below once the call returns; for
            // activityStart that is before the dialog is on screen, because creation is only
            // queued.
            this.activityStart(args.getString(0), args.getString(1));
        } else if (action.equals("activityStop")) {
            this.activityStop();
        } else if (action.equals("progressStart")) {
            this.progressStart(args.getString(0), args.getString(1));
        } else if (action.equals("progressValue")) {
            // getInt throws JSONException when the argument is missing or not numeric, and execute
            // passes it on to Cordova.
            this.progressValue(args.getInt(0));
        } else if (action.equals("progressStop")) {
            this.progressStop();
        } else {
            // Returning false tells Cordova the action is not handled by this plugin.
            return false;
        }
        callbackContext.success();
        return true;
        
	}
	
	/**
	 * Root of external storage, read when the media state is MEDIA_MOUNTED, else null. appShare
	 * uses it as the folder for share.jpg, and shares the image URL alone without it.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir == null ? null : sdDir.toString();
	}
	
	private void appShare() {
		OnekeyShare oks = new OnekeyShare();
		String sdPath = getSDPath();
		// Example: with a storage root of /sdcard this is /sdcard/share.jpg; with no mounted
		// storage it is null and only the URL is shared.
		String imagePath = sdPath == null ? null : sdPath + "/share.jpg";
		String imageUrl = "http://www.app-site.example/marriageScoring/share.jpg";
		//   text是分享文本，所有平台都需要这个字段
		oks.setText("美活app，测幸福指数，秀世界排名，我擦，脑残吗？二逼吗？我就喜欢！！！");
		oks.setImagePath(imagePath);//确保SDcard下面存在此张图片
		oks.setImageUrl(imageUrl);
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// QZone is left out of the platforms this panel offers.
		oks.addHiddenPlatform(QZone.NAME);
		//   自定义分享文本的回调方法
		oks.setShareContentCustomizeCallback(new AppShareContentCustomize(imagePath, imageUrl));
        oks.show(this.cordova.getActivity());
	}
	private void logout(){
		// Every platform the library knows is checked, and stored accounts are removed only for
		// those that currently hold a valid authorization.
		Platform[] platformList = ShareSDK.getPlatformList();
		for(Platform platform:platformList){
			if(platform.isValid())
				platform.removeAccount();
		}
	}
	private void Authorize(String platformName, CallbackContext callbackContext) {
		Platform platform = ShareSDK.getPlatform(this.cordova.getActivity(), platformName);
		if (platform.isValid()) {
			// 已授权时先移除账号，重新授权
			platform.removeAccount();
		}
		// Stored before authorize() so that whichever listener callback fires afterwards answers
		// this caller.
		this.callbackContext = callbackContext;
		if (platformName == SinaWeibo.NAME) {
			platform.SSOSetting(true);
		}
		// The listener does not check the action code, so any event it receives answers the stored
		// login context.
		platform.setPlatformActionListener(this);
		platform.authorize();
	}
	 /**
     * 分享到社交媒体，使用OneKeyShare,使用简单，需要分享的社交媒体有很多；
     */
    public void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // getCurrentFocus returns the view holding focus, or null when none does.
        oks.setViewToShare(this.cordova.getActivity().getCurrentFocus()); 
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        oks.setText("美活app，测幸福指数，秀世界排名，我擦，脑残吗？二逼吗？我就喜欢！！！");
        oks.addHiddenPlatform(QZone.NAME);
        // 自定义分享文本的回调方法
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());   
        oks.show(this.cordova.getActivity());

    }
	/**
	 * Cancelling is sent as an error with the message "canceled", so JavaScript sees it in the
	 * failure callback.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "canceled"));
	}
	/**
	 * Success returns only the user id from the platform's stored account data (getDb); the res
	 * map is not passed on.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// res 授权信息
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, platform.getDb().getUserId()));
	}
	/**
	 * The throwable's message is the only detail sent back.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, t.getMessage()));
	}
	
    /**
     * Plays the default notification sound count times, polling every 100 ms and waiting at most
     * 5000 ms per play before the next; example: count 2 blocks the calling thread for about 10 s
     * at most.
     */
    public void beep(long count) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone notif = RingtoneManager.getRingtone(this.cordova.getActivity().getBaseContext(), notification);

        // If phone is not set to silent mode
        if (notif != null) {
            for (long i = 0; i < count; ++i) {
                notif.play();
                long timeout = 5000;
                while (notif.isPlaying() && (timeout > 0)) {
                    // Each pass takes 100 ms off the budget, so a play is polled at most 50 times.
                    timeout = timeout - 100;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /*
     * Activity Spinner
     */
    public synchronized void activityStart(final String title, final String message) {
        // A spinner that is already showing is dismissed before the new one is queued, so only one
        // spinner is tracked.
        if (this.spinnerDialog != null) {
            this.spinnerDialog.dismiss();
            this.spinnerDialog = null;
        }
        final ShareSDKPlugin plugin = this;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            	// Indeterminate and cancelable are both true; backing out runs the cancel
            	// listener, which clears the field so a later activityStop finds nothing to
            	// dismiss.
            	plugin.spinnerDialog = ProgressDialog.show(cordova.getActivity() ,title ,message,true,true,new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        plugin.spinnerDialog = null;
                    }
                });
            }
        };
        // The field is only set when this runnable runs on the UI thread, after activityStart has
        // returned.
        this.cordova.getActivity().runOnUiThread(runnable);
    }

    public synchronized void activityStop() {
        final ShareSDKPlugin plugin = this;
        // Queued after the runnable of an earlier activityStart, so it dismisses that spinner.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (plugin.spinnerDialog != null) {
                    plugin.spinnerDialog.dismiss();
                    plugin.spinnerDialog = null;
                }
            }
        });
    }

    /*
     * Progress Dialog
     */

    public synchronized void progressStart(final String title, final String message) {
        // As in activityStart, any earlier progress dialog is dropped first so the field tracks a
        // single dialog.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        final ShareSDKPlugin plugin = this;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            	// Built step by step rather than with show() so that the horizontal style, range
            	// and start value are set before it appears.
            	plugin.progressDialog = new ProgressDialog(cordova.getActivity());
            	plugin.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            	plugin.progressDialog.setTitle(title);
            	plugin.progressDialog.setMessage(message);
            	plugin.progressDialog.setCancelable(true);
            	// A maximum of 100 makes progressValue a percentage: progressValue(40) fills 40%
            	// of the bar.
            	plugin.progressDialog.setMax(100);
            	plugin.progressDialog.setProgress(0);
            	plugin.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Clearing the field on cancel makes later progressValue calls do nothing.
                        plugin.progressDialog = null;
                    }
                });
            	plugin.progressDialog.show();
            }
        };
        this.cordova.getActivity().runOnUiThread(runnable);
    }

    public synchronized void progressValue(int value) {
        // Until the queued progressStart runnable has run, the field is null and the value is
        // dropped.
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(value);
        }
    }

    public synchronized void progressStop() {
        final ShareSDKPlugin plugin = this;
        // Queued after the runnable of an earlier progressStart, so it dismisses that dialog.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (plugin.progressDialog != null) {
                    plugin.progressDialog.dismiss();
                    plugin.progressDialog = null;
                }
            }
        });
    }
}
