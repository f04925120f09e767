/*
 * Full-screen activity started over the game. It requests the splash ad named in the config and
 * passes its own lifecycle to every module that implements ULISplashLifeCycle. The live instance
 * sits in a static field so that removeULSplash, callable from any thread, can finish it. A failed
 * splash request reaches that method through ULModuleBaseAdv.showFailed.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eclipsesource.json.JsonObject;

import cn.norrovia.core.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

/**
 * 盖在游戏上的闪屏,打开配置的闪屏广告,生命周期转发给实现ULISplashLifeCycle的模块
 */
public class ULSplashActivity extends Activity {

	private final static String TAG = "ULSplashActivity";
	/**
	 * Cleared in onDestroy only while it still points at the instance being destroyed, so a newer
	 * splash is not lost when an older one finishes later.
	 */
	public static ULSplashActivity splashActivity;

	private interface SplashCall {
		void call(ULISplashLifeCycle module);
	}

	private static void forward(SplashCall splashCall) {
		for (Object module : NorroViaManager.modules) {
			if (module instanceof ULISplashLifeCycle) {
				splashCall.call((ULISplashLifeCycle) module);
			}
		}
	}

	/**
	 * 结束闪屏,显示游戏
	 */
	public static void removeULSplash() {
		// Posted to the main looper so ad callbacks on other threads can end the splash. The null
		// check runs when the post executes, so a call after destroy does nothing.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (splashActivity != null) {
					ULLog.i(TAG, "removeULSplash");
					splashActivity.finish();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		splashActivity = this;
		ULLog.i(TAG, "splash activity started");
		// Modules get onSplashCreate before the ad request, because the dispatch below is
		// synchronous and may call their showSplashAdv straight away.
		forward(ULISplashLifeCycle::onSplashCreate);
		String advId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_splash_advid", "");
		// Goes through the same /c/openAdv listener as a game request, so the splash follows the
		// normal module order and failure reporting.
		ULEventDispatcher.getInstance().dispatchEventWith("/c/openAdv", new JsonObject().add("advId", advId));
	}

	@Override
	protected void onStart() {
		super.onStart();
		forward(ULISplashLifeCycle::onSplashStart);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		forward(ULISplashLifeCycle::onSplashRestart);
	}

	@Override
	protected void onResume() {
		super.onResume();
		forward(ULISplashLifeCycle::onSplashResume);
	}

	@Override
	protected void onPause() {
		super.onPause();
		forward(ULISplashLifeCycle::onSplashPause);
	}

	@Override
	protected void onStop() {
		super.onStop();
		forward(ULISplashLifeCycle::onSplashStop);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		forward(ULISplashLifeCycle::onSplashDestroy);
		if (splashActivity == this) {
			splashActivity = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		forward(module -> module.onSplashActivityResult(requestCode, resultCode, data));
	}
}
