package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the Oppo ad SDK, not the real SDK: a splash, loaded as it is made and shown over the
 * splash activity; it is dismissed after its display time.
 */
public class SplashAd extends StubAd<ISplashAdListener> {

	public static final long DISPLAY_TIME = 3000;

	public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
		super(activity, posId);
		this.listener = listener;
		loadAd();
	}

	@Override
	void onAdLoaded() {
		activity.addContentView(placeholder(Color.rgb(20, 150, 90)),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onAdShow();
		handler.postDelayed(() -> listener.onAdDismissed(), DISPLAY_TIME);
	}
}
