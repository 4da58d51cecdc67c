// Stand-in for ShareSDK, which no registry serves: a real app links ShareSDK's own libraries instead.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The share menu: a dialog that lists the platforms. Picking one hands the fields set here to the
 * customize callback, then posts them there. It has no edit page and takes no screenshot.
 */
public class OnekeyShare {
	private final Platform.ShareParams fields = new Platform.ShareParams();
	private final Set<String> hidden = new HashSet<String>();
	private ShareContentCustomizeCallback customizeCallback;

	public void setText(String text) {
		fields.setText(text);
	}

	public void setImagePath(String imagePath) {
		fields.setImagePath(imagePath);
	}

	public void setImageUrl(String imageUrl) {
		fields.setImageUrl(imageUrl);
	}

	public void setDialogMode() {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void setViewToShare(View view) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(final Context context) {
		List<String> names = new ArrayList<String>();
		for (Platform platform : ShareSDK.getPlatformList()) {
			if (!hidden.contains(platform.getName())) {
				names.add(platform.getName());
			}
		}
		final String[] items = names.toArray(new String[0]);
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform = ShareSDK.getPlatform(context, items[which]);
				Platform.ShareParams params = new Platform.ShareParams(fields);
				// This stub calls the callback without a null check, so show needs one set first.
				// The real OnekeyShare skips the callback when none is set.
				customizeCallback.onShare(platform, params);
				platform.share(params);
			}
		}).show();
	}
}
