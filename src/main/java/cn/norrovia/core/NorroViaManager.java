/*
 * Starts the SDK from the game activity. It records the activity, registers the /c/openAdv
 * listener that passes requests to ULModuleBaseAdv, builds each class named in the config's
 * "modules" array by reflection, and then opens the splash activity over the game. Ad dispatch and
 * splash forwarding both read the modules list, in the order it is filled here. onDestroy disposes
 * the ad modules and empties that list, the pending requests and all event listeners.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.content.Intent;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

public class NorroViaManager {

	private final static String TAG = "NorroViaManager";
	private static Activity gameActivity;
	// 配置的模块,按配置的顺序
	static final ArrayList<Object> modules = new ArrayList<>();

	public static Activity getGameActivity() {
		return gameActivity;
	}

	/**
	 * 游戏在onCreate中调用: 交入游戏Activity,按配置创建并初始化模块,再把闪屏盖在游戏上
	 */
	public static void onCreate(Activity activity) {
		gameActivity = activity;
		ULEventDispatcher.getInstance().addEventListener("/c/openAdv", 0, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				ULModuleBaseAdv.openAdv((JsonObject) event.data);
			}
		});
		// The config must hold a "modules" array. The try guards each entry on its own, so a class
		// that fails to load or construct is logged and skipped while the rest still load.
		for (JsonValue name : ULConfig.getConfigJsonObject().get("modules").asArray()) {
			try {
				Object module = Class.forName(name.asString()).newInstance();
				ULLog.i(TAG, "module constructed: " + name.asString());
				modules.add(module);
				// Only ad modules get initModule; any other module does its setup in its
				// constructor, as ULAccountTask does by registering its listener.
				if (module instanceof ULModuleBaseAdv) {
					((ULModuleBaseAdv) module).initModule();
				}
			} catch (Exception e) {
				ULLog.e(TAG, "module " + name + " error:" + e);
			}
		}
		// Started last, so every module is built and initialised before the splash dispatches its
		// own /c/openAdv.
		activity.startActivity(new Intent(activity, ULSplashActivity.class));
	}

	/**
	 * 游戏在onDestroy中调用: 释放模块,清掉它们的监听与未完成的请求
	 */
	public static void onDestroy() {
		for (Object module : modules) {
			if (module instanceof ULModuleBaseAdv) {
				((ULModuleBaseAdv) module).onDisposeModule();
			}
		}
		// Emptying the list means later dispatch and splash forwarding reach no module.
		modules.clear();
		ULRequestManager.requestTasks.clear();
		// This also drops the /c/openAdv listener added in onCreate, so onCreate must run again
		// before any ad can be opened.
		ULEventDispatcher.getInstance().removeAllEventListeners();
	}
}
