package com.oppo.mobad.api.listener;

/** Stand-in for the Oppo ad SDK, not the real SDK: what every listener of the stand-in's ads has. */
public interface IBaseAdListener {
	void onAdFailed(String errMsg);

	void onAdClick();
}
