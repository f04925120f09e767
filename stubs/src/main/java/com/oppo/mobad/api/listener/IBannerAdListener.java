package com.oppo.mobad.api.listener;

/** Stand-in for the Oppo ad SDK, not the real SDK: a banner's listener. */
public interface IBannerAdListener extends IBaseAdListener {
	void onAdReady();

	void onAdShow();

	void onAdClose();
}
