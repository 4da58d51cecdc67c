// Stand-in for ShareSDK, which no registry serves: a real app links ShareSDK's own libraries instead.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Changes what is shared, per platform, after the user picks one and before it is posted. */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
