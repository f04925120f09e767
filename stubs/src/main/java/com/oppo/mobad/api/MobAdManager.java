package com.oppo.mobad.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Oppo ad SDK (an ad service not to be had here), not the real SDK: it keeps the
 * app id from init until exit, and its ads load only while it has one.
 */
public class MobAdManager {

	private static final MobAdManager instance = new MobAdManager();
	private String appId;

	public static MobAdManager getInstance() {
		return instance;
	}

	public void init(Context context, String appId, InitParams params) {
		this.appId = appId;
		Log.i("MobAdManager", "inited, appId " + appId);
	}

	public void exit(Context context) {
		appId = null;
	}

	/** The app id while inited, else null. */
	public String getAppId() {
		return appId;
	}
}
