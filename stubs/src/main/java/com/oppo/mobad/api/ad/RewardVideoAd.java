package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;

/**
 * Stand-in for the Oppo ad SDK, not the real SDK: a reward video; showAd plays a placeholder that
 * earns the reward after its play time.
 */
public class RewardVideoAd extends StubAd<IRewardVideoAdListener> {

	public static final long PLAY_TIME = 5000;

	public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
		super(activity, posId);
		this.listener = listener;
	}

	@Override
	void onAdLoaded() {
		listener.onAdReady();
	}

	public void showAd() {
		showDialog(Color.rgb(150, 40, 160), () -> listener.onAdClose());
		handler.postDelayed(() -> listener.onReward(), PLAY_TIME);
	}
}
