package com.oppo.mobad.api.listener;

/** Stand-in for the Oppo ad SDK, not the real SDK: a splash's listener. */
public interface ISplashAdListener extends IBaseAdListener {
	void onAdShow();

	void onAdDismissed();
}
