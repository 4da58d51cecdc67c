// Stand-in for ShareSDK, which no registry serves: a real app links ShareSDK's own libraries instead.
package cn.sharesdk.framework;

/** What a platform keeps of its signed-in account. */
public class PlatformDb {
	String userId;

	public String getUserId() {
		return userId;
	}
}
