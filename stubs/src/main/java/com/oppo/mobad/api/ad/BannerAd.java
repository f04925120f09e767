package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.oppo.mobad.api.listener.IBannerAdListener;

/** Stand-in for the Oppo ad SDK, not the real SDK: a banner, shown as soon as it loads. */
public class BannerAd extends StubAd<IBannerAdListener> {

	public BannerAd(Activity activity, String posId) {
		super(activity, posId);
		placeholder(Color.rgb(30, 90, 200));
	}

	public View getAdView() {
		return adView;
	}

	@Override
	void onAdLoaded() {
		listener.onAdReady();
		listener.onAdShow();
	}
}
