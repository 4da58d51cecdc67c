// Stand-in for ShareSDK, which no registry serves: a real app links ShareSDK's own libraries instead.
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
