package com.oppo.mobad.api.listener;

/** Stand-in for the Oppo ad SDK, not the real SDK: an interstitial's listener. */
public interface IInterstitialAdListener extends IBaseAdListener {
	void onAdReady();

	void onAdShow();

	void onAdClose();
}
