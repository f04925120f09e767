package com.oppo.mobad.api.ad;

import android.app.Activity;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/** Stand-in for the Oppo ad SDK, not the real SDK: the splash for a landscape activity. */
public class LandSplashAd extends SplashAd {

	public LandSplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
		super(activity, posId, listener, params);
	}
}
