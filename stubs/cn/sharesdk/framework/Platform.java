// Stand-in for ShareSDK, which no registry serves: a real app links ShareSDK's own libraries instead.
package cn.sharesdk.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One social platform. Signing in fails without a network connection, else makes up a fresh user
 * id; sharing writes one log line under the tag ShareSDK that names the platform and every field set.
 */
public class Platform {
	public static final int ACTION_AUTHORIZING = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	/** Set by ShareSDK.getPlatform. */
	Context context;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Single sign-on through the platform's own app; the stand-in has none, so this changes nothing. */
	public void SSOSetting(boolean disable) {
	}

	public boolean isValid() {
		return db.userId != null;
	}

	public void removeAccount() {
		db.userId = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener runs before this returns, on the caller's thread, so CordovaHost.exec already
	 * sees the answer. The real ShareSDK signs in asynchronously and calls back from another
	 * thread.
	 */
	public void authorize() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.onError(this, ACTION_AUTHORIZING, new IOException("No network connection"));
			return;
		}
		db.userId = UUID.randomUUID().toString();
		listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
	}

	public PlatformDb getDb() {
		return db;
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", name + " " + params.fields);
	}

	public static class ShareParams {
		private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

		public ShareParams() {
		}

		public ShareParams(ShareParams from) {
			fields.putAll(from.fields);
		}

		public void setText(String text) {
			fields.put("text", text);
		}

		public void setTitle(String title) {
			fields.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			fields.put("titleUrl", titleUrl);
		}

		public void setSite(String site) {
			fields.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			fields.put("siteUrl", siteUrl);
		}

		public void setImagePath(String imagePath) {
			fields.put("imagePath", imagePath);
		}

		public void setImageUrl(String imageUrl) {
			fields.put("imageUrl", imageUrl);
		}
	}
}
