package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IBaseAdListener;

/**
 * Stand-in for the Oppo ad SDK, not the real SDK: what its ads share. An ad loads when MobAdManager was
 * inited and its placement id is not empty, else it fails; it shows as a solid placeholder that a tap clicks.
 */
abstract class StubAd<L extends IBaseAdListener> {

	static final long LOAD_TIME = 300;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Activity activity;
	final String posId;
	L listener;
	View adView;
	private Dialog dialog;

	StubAd(Activity activity, String posId) {
		this.activity = activity;
		this.posId = posId;
	}

	public void setAdListener(L listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.postDelayed(() -> {
			if (MobAdManager.getInstance().getAppId() == null) {
				listener.onAdFailed("MobAdManager is not inited");
			} else if (TextUtils.isEmpty(posId)) {
				listener.onAdFailed("posId is empty");
			} else {
				Log.i("OppoStub", getClass().getSimpleName() + " loaded " + posId);
				onAdLoaded();
			}
		}, LOAD_TIME);
	}

	abstract void onAdLoaded();

	View placeholder(int color) {
		adView = new TextView(activity);
		adView.setBackgroundColor(color);
		adView.setMinimumHeight(150);
		adView.setOnClickListener(view -> listener.onAdClick());
		return adView;
	}

	/** A full-screen ad: backing out of it closes it. */
	void showDialog(int color, Runnable onClose) {
		dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(placeholder(color));
		dialog.setOnCancelListener(d -> onClose.run());
		dialog.show();
	}

	public void destroyAd() {
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
		} else if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
