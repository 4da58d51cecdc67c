/*
 * Parses plugin.xml into plugin entries and builds a real PluginManager from them, with a
 * CordovaInterfaceImpl on a Robolectric activity and a proxy web view that appends every
 * sendPluginResult call to the shared answers list. exec then sends one call under a fresh
 * callback id and searches that list. It therefore sees only answers already recorded when
 * pluginManager.exec returns.
 */
package brk.cordova.ShareSDK;

import android.app.Activity;
import android.util.Xml;

import java.io.FileReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

/**
 * Plays Cordova's part for the tests and the example: the plugin as plugin.xml registers it, reached
 * through a real PluginManager on a Robolectric activity. The web view only collects the answers.
 */
public class CordovaHost {
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/** Each answer as {callback id, PluginResult}, in the order they came back. */
	public final List<Object[]> answers = new ArrayList<Object[]>();
	private final PluginManager pluginManager;
	private int callbacks;

	public CordovaHost() throws Exception {
		ConfigXmlParser config = new ConfigXmlParser();
		XmlPullParser xml = Xml.newPullParser();
		// The path is relative, so the tests must run from the project root, where plugin.xml
		// lies.
		xml.setInput(new FileReader("plugin.xml"));
		config.parse(xml);
		// Only sendPluginResult is recorded; its arguments arrive as (result, callbackId) and are
		// stored swapped, so index 0 holds the id that exec matches on. Every other web view
		// method does nothing and returns null.
		CordovaWebView webView = (CordovaWebView) Proxy.newProxyInstance(CordovaWebView.class.getClassLoader(),
				new Class<?>[] {CordovaWebView.class}, (proxy, method, args) -> {
					if (method.getName().equals("sendPluginResult")) {
						answers.add(new Object[] {args[1], args[0]});
					}
					return null;
				});
		pluginManager = new PluginManager(webView, new CordovaInterfaceImpl(activity), config.getPluginEntries());
	}

	/** Calls the action as cordova.exec does; gives the last answer to this call, or null. */
	public PluginResult exec(String action, String rawArgs) {
		// The pre-increment gives ShareSDK1, ShareSDK2 and so on per host, so answers to earlier
		// calls never match this one.
		String callbackId = "ShareSDK" + ++callbacks;
		pluginManager.exec("ShareSDK", action, callbackId, rawArgs);
		PluginResult last = null;
		// The loop scans every answer and keeps the last one with this id, so an action that
		// answered several times reports its final result. An action that sent nothing, such as
		// share or logout in the tests, gives null.
		for (Object[] answer : answers) {
			if (answer[0].equals(callbackId)) {
				last = (PluginResult) answer[1];
			}
		}
		return last;
	}
}
