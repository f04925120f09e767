package com.oppo.mobad.api.listener;

/** Stand-in for the Oppo ad SDK, not the real SDK: a reward video's listener. */
public interface IRewardVideoAdListener extends IBaseAdListener {
	void onAdReady();

	void onReward();

	void onAdClose();
}
