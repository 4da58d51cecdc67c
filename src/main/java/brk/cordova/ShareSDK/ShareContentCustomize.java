/*
 * Sets per-platform share fields without any image. The panel calls onShare with the chosen
 * platform, and each independent if-block matches one name and overwrites the text, title or site
 * fields. Wechat and QQ get null text, and WechatMoments gets a title that starts with a literal
 * "title".
 */
package brk.cordova.ShareSDK;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 通过customizeCallback按平台自定义分享内容，
 * 微信和QQ上清空text的内容
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("SinaWeibo".equals(platform.getName())) {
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
       // Only the text is cleared here; other fields already set on the panel are kept.
       if ("Wechat".equals(platform.getName())) {
            paramsToShare.setText(null);
       }
		if ("WechatMoments".equals(platform.getName())) {
			paramsToShare.setTitle("title使用美活app,为你的婚恋打打分。");
			paramsToShare.setText("美活app，测幸福指数，秀世界排名，我擦，脑残吗？二逼吗？我就喜欢！！！");
		}
		if ("QQ".equals(platform.getName())) {
			paramsToShare.setText(null);
		}
	}

}
