/*
 * Adjusts the share parameters for each target platform when the share panel calls onShare,
 * matching on the platform name string. Both Weibo targets and WechatMoments get a fixed text,
 * QZone also gets a title, site and link, and QQ has its text cleared. Wechat gets the image path
 * and URL given to the constructor, and its text is cleared. The image fields are read through the
 * getters at share time, so setters called before sharing change what Wechat receives.
 */
package brk.cordova.ShareSDK;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class AppShareContentCustomize implements ShareContentCustomizeCallback {

	private String imagePath;
	private String imageUrl;
	public AppShareContentCustomize(String imagePath, String imageUrl) {
		this.imagePath = imagePath;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("SinaWeibo".equals(platform.getName())) {
			// SSOSetting(true) is set on the platform object itself, so it stays set on that
			// platform after this share.
			platform.SSOSetting(true);
			paramsToShare.setText("美活app，测幸福指数，秀世界排名，我擦，脑残吗？二逼吗？我就喜欢！！！");
		}
		if ("TencentWeibo".equals(platform.getName())) {
			paramsToShare.setText("美活app，测幸福指数，秀世界排名，我擦，脑残吗？二逼吗？我就喜欢！！！");
		}
		if ("QZone".equals(platform.getName())) {
			paramsToShare.setTitle("使用美活app,为你的婚恋打打分。");
			paramsToShare.setTitleUrl("http://www.app-site.example/marriageScoring/");
			paramsToShare.setText("美活app，测幸福指数，秀世界排名，我擦，脑残吗？二逼吗？我就喜欢！！！");
			paramsToShare.setSite("美活");
			paramsToShare.setSiteUrl("http://www.app-site.example/marriageScoring/");
		}
       if ("Wechat".equals(platform.getName())) {
            // imagePath may be null when no external storage was mounted, which leaves the URL as
            // the only image source.
            paramsToShare.setImagePath(this.getImagePath());
            paramsToShare.setImageUrl(this.getImageUrl());
            paramsToShare.setText(null);
       }
		if ("WechatMoments".equals(platform.getName())) {
			paramsToShare.setTitle("使用美活app,为你的婚恋打打分。");
			paramsToShare.setText("美活app，测幸福指数，秀世界排名，我擦，脑残吗？二逼吗？我就喜欢！！！");
		}
		if ("QQ".equals(platform.getName())) {
			paramsToShare.setText(null);
		}
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
