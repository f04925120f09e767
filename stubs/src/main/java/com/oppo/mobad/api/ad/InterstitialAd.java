package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

/** Stand-in for the Oppo ad SDK, not the real SDK: an interstitial, shown when showAd is called. */
public class InterstitialAd extends StubAd<IInterstitialAdListener> {

	public InterstitialAd(Activity activity, String posId) {
		super(activity, posId);
	}

	@Override
	void onAdLoaded() {
		listener.onAdReady();
	}

	public void showAd() {
		showDialog(Color.rgb(200, 120, 20), () -> listener.onAdClose());
		listener.onAdShow();
	}
}
