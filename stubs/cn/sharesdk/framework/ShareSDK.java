// Stand-in for ShareSDK, which no registry serves: a real app links ShareSDK's own libraries instead.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The platforms of this app, one object each, so that a sign-in lasts between calls.
 */
public class ShareSDK {
	private static final Map<String, Platform> platforms = new LinkedHashMap<String, Platform>();
	static {
		for (String name : new String[] {"SinaWeibo", "TencentWeibo", "QZone", "Wechat", "WechatMoments", "QQ"}) {
			platforms.put(name, new Platform(name));
		}
	}

	public static Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		platform.context = context;
		return platform;
	}

	public static Platform[] getPlatformList() {
		return platforms.values().toArray(new Platform[0]);
	}
}
