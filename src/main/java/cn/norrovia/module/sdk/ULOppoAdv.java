/*
 * Bridges the Oppo mobile ad SDK into the module's advertising framework, serving splash,
 * interstitial, banner and video requests. Requests arrive as JSON through event listeners
 * registered in addListener, and each show method posts its view and SDK work to the main looper.
 * Outcomes go back through the base class callbacks (showReady, showAdv, showFailed, showNextAdv,
 * showClose) and are also recorded as "eventULAccountTask" string arrays. Banner state is kept in
 * three maps keyed by advId, and the interstitialAd field doubles as the in-flight guard. The
 * splash pause and resume hooks and the splash onAdDismissed callback share mSplashCanJump to
 * decide when the splash screen is removed.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norrovia.core.ULApplication;
import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULCop;
import cn.norrovia.core.ULLog;
import cn.norrovia.core.ULModuleBaseAdv;
import cn.norrovia.core.ULRequestManager;
import cn.norrovia.core.NorroViaManager;
import cn.norrovia.core.ULSplashActivity;
import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.core.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.LandSplashAd;
import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

import java.util.HashMap;

/**
 * Serves splash, interstitial, banner and video; the other ad types have empty bodies and are
 * excluded in onConstructorAdv.
 */
public class ULOppoAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {

	private final static String ULTAG = "ULOppoAdv";
	/**
	 * These bounds are in milliseconds and are passed to ULCop.getCopIntRange in initModuleAdv.
	 * The resulting interval gates showInterstitialAdv, so with the default a request within
	 * 10,000 ms of the last accepted one is refused.
	 */
	public final static int ADV_OPPO_INTER_REQUEST_CD_DEFAULT = 10 * 1000; // Oppo插屏广告默认请求间隔
	public final static int ADV_OPPO_INTER_REQUEST_CD_MIN = 2100; // Oppo插屏广告最小时间间隔
	public final static int ADV_OPPO_INTER_REQUEST_CD_MAX = 60 * 1000; // Oppo插屏广告最大时间间隔
	/**
	 * Static, so the interval is shared by every instance. Its start value of 0 lets the first
	 * request always pass, because currentTimeMillis is far larger than any allowed interval.
	 */
	public static long showInterstitialAdvLastTick = 0;
	/**
	 * Makes initOppoAdv do its work once per process. It is set even when SDK init throws, so a
	 * failed init is not retried.
	 */
	public static boolean oppoAdvInitFlag = false;
	/**
	 * showSplashAdv sets only one of these two fields per request, chosen by orientation.
	 * removeSplashView and onSplashDestroy destroy whichever is non-null.
	 */
	private SplashAd splashAd = null;
	private LandSplashAd landSplashAd = null;
	/**
	 * A non-null value means an interstitial is loading or showing, and new requests are refused
	 * until removeInterstitialView clears it.
	 */
	private InterstitialAd interstitialAd = null;
	private int advOppoInterRequestCD = ADV_OPPO_INTER_REQUEST_CD_DEFAULT;
	/**
	 * Two-step gate: the splash is removed only on the second calcCanJump, so both the ad
	 * dismissal and a resumed splash activity must have happened.
	 */
	private boolean mSplashCanJump = false;
	/**
	 * Keeps the first request JSON seen per advId. A later request with the same advId does not
	 * replace it, and removeBannerView does not remove it. closeAdv uses it to report the failure
	 * of a pending request.
	 */
	private HashMap<String, JsonObject> bannerJsonMap = new HashMap<>();
	/**
	 * An entry here means a banner is active for that advId. showBannerAdv refuses duplicates on
	 * this, and removeBannerView treats a missing entry as nothing to close.
	 */
	private HashMap<String, RelativeLayout> bannerLayoutMap = new HashMap<>();
	/**
	 * Holds the BannerAd per advId so that removeBannerView can destroy it. It is only consulted
	 * when a layout entry exists.
	 */
	private HashMap<String, BannerAd> bannerLoaderMap = new HashMap<>();

	@Override
	public void onConstructorAdv() {
		// These four types match the show methods below that have empty bodies.
		this.setDisableAdvPriority(advType.typeUrl, advType.typeEmbedded, advType.typeIcon, advType.typeGift);
	}

	@Override
	public void onInitModule() {
		ULLog.i(ULTAG, "onInitModule!");
	}

	@Override
	public void initModuleAdv() {
		ULLog.e(ULTAG, "initModuleAdv");
		// The listeners are the only path by which the show methods below are reached from events.
		addListener();
		// Oppo插屏广告请求间隔
		advOppoInterRequestCD = ULCop.getCopIntRange(ULCop.ADV_OPPO_INTER_REQUEST_CD,
				ADV_OPPO_INTER_REQUEST_CD_DEFAULT, ADV_OPPO_INTER_REQUEST_CD_MIN, ADV_OPPO_INTER_REQUEST_CD_MAX);
		// Runs after the request interval is read. The init itself is guarded by oppoAdvInitFlag.
		initOppoAdv();
	}

	/**
	 * Static, so it can run without a module instance. The app id is read from the config JSON,
	 * and a built-in default is used when the key is absent.
	 */
	public static void initOppoAdv() {
		if (!oppoAdvInitFlag) {
			String oppoAdvAppId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_adv_oppo_appid",
					"3021327");
			ULLog.d(ULTAG, "oppo adv appId is : " + oppoAdvAppId);

			// Debug logging in the SDK is switched off.
			InitParams params = new InitParams.Builder().setDebug(false).build();
			try {
				MobAdManager.getInstance().init(ULApplication.getMApplication(), oppoAdvAppId, params);
			} catch (Exception e) {
				ULLog.e(ULTAG, "oppo adv init error:" + e);
			}
			// Placed after the try block, so the flag also becomes true when init throws.
			oppoAdvInitFlag = true;
		}
	}

	/**
	 * Each of the four show events is registered with priority -1 and calls
	 * stopImmediatePropagation, so later listeners never receive it. The event data is cast to
	 * JsonValue, and any other payload type throws ClassCastException.
	 */
	private void addListener() {
		ULEventDispatcher.getInstance().addEventListener("eventShowOppoSplashAdv", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				event.stopImmediatePropagation();
				showSplashAdv((JsonValue) event.data);
			}
		});

		ULEventDispatcher.getInstance().addEventListener("eventShowOppoInterAdv", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				event.stopImmediatePropagation();
				showInterstitialAdv((JsonValue) event.data);
			}
		});

		ULEventDispatcher.getInstance().addEventListener("eventShowOppoBannerAdv", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				event.stopImmediatePropagation();
				showBannerAdv((JsonValue) event.data);
			}
		});

		ULEventDispatcher.getInstance().addEventListener("eventShowOppoVideoAdv", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				event.stopImmediatePropagation();
				showVideoAdv((JsonValue) event.data);
			}
		});

		// Unlike the show events, propagation is not stopped here, so other listeners also receive
		// "/c/closeAdv".
		ULEventDispatcher.getInstance().addEventListener("/c/closeAdv", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				closeAdv((JsonValue) event.data);
			}
		});
	}

	/**
	 * Example of the two-step gate: on a resume the flag becomes true, and a later dismissal
	 * removes the splash. If instead the activity paused (flag false) and the ad was dismissed,
	 * this call only sets true, and the next onSplashResume finds it true and removes the splash.
	 */
	private void calcCanJump() {
		if (mSplashCanJump) {
			ULSplashActivity.removeULSplash();
		} else {
			mSplashCanJump = true;
		}
	}

	/**
	 * Runs on the main looper. isClientCloseBanner is true only when the call comes from closeAdv,
	 * so only client closes get a success or failure close result. SDK failures and SDK closes
	 * stay silent here.
	 */
	private void removeBannerView(final JsonObject bannerJson, final boolean isClientCloseBanner) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				String advId = ULTool.GetJsonVal(bannerJson, "advId", "");
				RelativeLayout layout = bannerLayoutMap.get(advId);
				BannerAd ad = bannerLoaderMap.get(advId);
				if (layout != null) {
					// Both calls clear the banner view before the container is detached from its
					// parent.
					layout.removeAllViews();
					layout.removeAllViewsInLayout();
					ViewGroup viewGroup = (ViewGroup) layout.getParent();
					// the container is only attached when the banner view was available
					if (viewGroup != null) {
						viewGroup.removeView(layout);
					}
					// Freeing this entry lets showBannerAdv accept a new request for the same
					// advId.
					bannerLayoutMap.remove(advId);
					if (ad != null) {
						ad.destroyAd();
						bannerLoaderMap.remove(advId);
					}

					if (isClientCloseBanner) {
						showCloseResultSuccess(bannerJson);
					}
				} else {
					ULLog.e(ULTAG, "当前无banner展示,关闭消息直接返回失败!");
					if (isClientCloseBanner) {
						showCloseResultFailed(bannerJson);
					}
				}
			}
		});
	}

	/**
	 * Posted to the main looper, so the field is cleared after the current SDK callback returns.
	 * Clearing it reopens showInterstitialAdv.
	 */
	private void removeInterstitialView() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (interstitialAd != null) {
					interstitialAd.destroyAd();
					interstitialAd = null;
				}
			}
		});
	}

	/**
	 * Destroys the ad objects but leaves the fields set; the splash screen itself is removed by
	 * calcCanJump.
	 */
	private void removeSplashView() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (splashAd != null) {
					splashAd.destroyAd();
				}
				if (landSplashAd != null) {
					landSplashAd.destroyAd();
				}
			}
		});
	}

	@Override
	public String onJsonRpcCall(String json) {
		// No JSON-RPC calls are handled.
		return null;
	}

	/**
	 * Embedded广告功能，无
	 */
	@Override
	public void showEmbeddedAdv(JsonValue value) {

	}

	/**
	 * Only banner types are handled; other types are ignored. value must be a JSON object, or
	 * asObject throws. If the open request is still pending, the stored first JSON is reported as
	 * failed before the view is removed.
	 */
	@Override
	public void closeAdv(JsonValue value) {
		JsonObject bannerJson = value.asObject();
		String advId = ULTool.GetJsonVal(bannerJson, "advId", "");
		String advTypeName = getBaseAdvInfoTypeById(advId);
		if ("banner".equals(advTypeName)) {
			if (ULRequestManager.getRequestTaskState("/c/openAdv", bannerJson)) {
				ULLog.e(ULTAG, "banner请求中被强制中断,直接返回失败");
				showFailed(advType.typeBanner, bannerJsonMap.get(advId));
			}
			// Passes true so the client receives a close success, or a close failure if nothing is
			// on display.
			removeBannerView(bannerJson, true);

		}
	}

	/**
	 * icon广告功能，无
	 */
	@Override
	public void showIconAdv(JsonValue value) {

	}

	/**
	 * gift广告功能，无
	 */
	@Override
	public void showGiftAdv(JsonValue value) {

	}

	@Override
	public void showUrlAdv(JsonValue value) {

	}

	/**
	 * Flow: record the request, refuse a duplicate advId, build a container from the "gravity"
	 * setting, attach the SDK view if it exists, then load. SDK callbacks report ready, show,
	 * failure, close and click.
	 */
	@Override
	public void showBannerAdv(final JsonValue value) {
		final JsonObject bannerJson = value.asObject();
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				String advId = ULTool.GetJsonVal(bannerJson, "advId", "");
				// Only the first JSON per advId is stored; see bannerJsonMap.
				if (bannerJsonMap.get(advId) == null) {
					bannerJsonMap.put(advId, bannerJson);
				}
				final String advGroupId = getBaseAdvInfoGroupIdById(advId);
				final String advEventDesc = ULTool.GetJsonVal(bannerJson, "tag", "");
				String oppoAdvBannerId = ULTool.getCopOrConfigString("s_sdk_adv_oppo_bannerid", "");
				// Picks one slot id from the configured list. The separator is the regex \\|,
				// which is a literal pipe.
				String bannerAdvId = ULTool.getRandomParamBySplit(oppoAdvBannerId, "\\|");
				// The record fields are the same in each call: "3", tag, ad type, stage, message,
				// group id, advId, tag text, empty.
				ULEventDispatcher.getInstance()
						.dispatchEventWith("eventULAccountTask",
								ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
										"branchAdvRequest", "", advGroupId, advId, advEventDesc, ""));
				// A layout entry means a banner is still active for this advId. The request fails
				// without touching the existing banner.
				if (bannerLayoutMap.get(advId) != null) {
					ULLog.e(ULTAG, "showBannerAdv----run: 客户端未关闭广告又在重复请求");
					ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
							ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
									"failed", "banner is currently on display", advGroupId, advId,
									advEventDesc, ""));
					showFailed(advType.typeBanner, bannerJson);
					ULEventDispatcher.getInstance()
							.dispatchEventWith("eventShowOppoAdvCallBack", "当前已有banner展示,请关闭后重新请求");
					return;
				}
				// Any gravity other than "top", including a missing one, places the banner at the
				// bottom.
				String advLocationStr = ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "gravity", "bottom");
				final RelativeLayout container = new RelativeLayout(NorroViaManager.getGameActivity());
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				if ("top".equals(advLocationStr))
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				else
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Registered before loading, so duplicate checks and closeAdv see the banner even
				// while it is still loading.
				bannerLayoutMap.put(advId, container);

				final boolean isStopDispatch = ULTool.GetJsonValBoolean(bannerJson, "isStopDispatch", false);
				final BannerAd bannerAd = new BannerAd(NorroViaManager.getGameActivity(), bannerAdvId);

				bannerAd.setAdListener(new IBannerAdListener() {

					// Per request, so a second failure callback for the same BannerAd is ignored.
					private boolean isBannerFailedCallbackFirst = true;

					@Override
					public void onAdReady() {
						showReady(advType.typeBanner, bannerJson);
					}

					@Override
					public void onAdShow() {
						showAdv(advType.typeBanner, bannerJson);
						ULEventDispatcher.getInstance()
								.dispatchEventWith("eventULAccountTask",
										ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
												"success", "", advGroupId, advId, advEventDesc, ""));
					}

					@Override
					public void onAdFailed(String errMsg) {
						// Only the first failure of this banner request is handled.
						if (isBannerFailedCallbackFirst) {
							isBannerFailedCallbackFirst = false;
							if (errMsg == null) {
								errMsg = "";
							}
							ULLog.e(ULTAG, "showBannerAdv----onAdFailed:" + errMsg);
							// Passes false: an SDK failure must not produce a client close result.
							removeBannerView(bannerJson, false);
							ULEventDispatcher.getInstance()
									.dispatchEventWith("eventULAccountTask",
											ULTool.getStrArray(String.valueOf(3), ULTAG,
													"banner", "failed", errMsg, advGroupId, advId,
													advEventDesc, ""));
							// The request is handed on with its own isStopDispatch flag.
							showNextAdv(advType.typeBanner, bannerJson, isStopDispatch);
							ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack",
									errMsg);
						}
					}

					@Override
					public void onAdClose() {
						removeBannerView(bannerJson, false);
						showClose(advType.typeBanner, bannerJson);
					}

					@Override
					public void onAdClick() {
						showClicked(advType.typeBanner, bannerJson);
						ULEventDispatcher.getInstance()
								.dispatchEventWith("eventULAccountTask",
										ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
												"clicked", "", advGroupId, advId, advEventDesc, ""));
					}
				});

				bannerLoaderMap.put(advId, bannerAd);

				View bannerAdView = bannerAd.getAdView();
				// When the SDK gives no view, the container is never attached, and
				// removeBannerView copes with the null parent.
				if (bannerAdView != null) {
					RelativeLayout.LayoutParams bannerAdLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					if ("top".equals(advLocationStr))
						bannerAdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					else
						bannerAdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					container.addView(bannerAdView, bannerAdLayoutParams);
					NorroViaManager.getGameActivity().addContentView(container, containerParams);
				}
				// Loading starts only after the listener is set and the view is attached, so no
				// callback is missed.
				bannerAd.loadAd();
			}
		});

	}

	/**
	 * Flow: record the request, refuse it while another interstitial is active, enforce the
	 * request interval, then create, listen and load. The ad is shown as soon as it is ready.
	 */
	@Override
	public void showInterstitialAdv(final JsonValue value) {
		final JsonObject interJson = value.asObject();
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// A missing advId is not defaulted here: get returns null and asString throws.
				String advId = interJson.get("advId").asString();
				final String advGroupId = getBaseAdvInfoGroupIdById(advId);
				final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");
				String interAdvIdStr = ULTool.getCopOrConfigString("s_sdk_adv_oppo_interid", "");
				final String interstitialAdvId = ULTool.getRandomParamBySplit(interAdvIdStr, "\\|");
				ULEventDispatcher.getInstance()
						.dispatchEventWith("eventULAccountTask",
								ULTool.getStrArray(String.valueOf(3), ULTAG,
										"interstitial", "branchAdvRequest", "", advGroupId, advId,
										advEventDesc, ""));
				final boolean isStopDispatch = ULTool.GetJsonValBoolean(interJson, "isStopDispatch", false);
				// A non-null field means the previous ad has not yet failed, closed or been
				// clicked.
				if (interstitialAd != null) { // 已有广告请求进行中
					ULLog.e(ULTAG, "showInterstitialAdv----已有请求进行中,插屏对象非null");
					showFailed(advType.typeInterstitial, interJson);
					ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "重复请求");
					ULEventDispatcher.getInstance()
							.dispatchEventWith("eventULAccountTask",
									ULTool.getStrArray(String.valueOf(3), ULTAG,
											"interstitial", "failed", "重复请求", advGroupId, advId, advEventDesc,
											""));
					return;
				}
				long nowTick = System.currentTimeMillis();
				// Example: with an interval of 10,000, a last tick of 1,000,000 and now at
				// 1,005,000, the difference is 5,000, so the request is passed on and the message
				// shows 10000/1000 = 10.
				if (nowTick - showInterstitialAdvLastTick < advOppoInterRequestCD) {
					ULLog.e(ULTAG, "showInterstitialAdv----请求间隔时间小于" + advOppoInterRequestCD + "S");
					showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
					ULEventDispatcher.getInstance()
							.dispatchEventWith("eventShowOppoAdvCallBack",
									"请求间隔时间小于" + advOppoInterRequestCD / 1000 + "S");
					ULEventDispatcher.getInstance()
							.dispatchEventWith("eventULAccountTask",
									ULTool.getStrArray(String.valueOf(3), ULTAG,
											"interstitial", "failed",
											"请求间隔时间小于" + advOppoInterRequestCD / 1000 + "S", advGroupId, advId,
											advEventDesc, ""));
					return;
				}
				// Updated only after both guards pass, so refused requests do not extend the wait.
				// It is set before loading, so a failed load still starts the interval.
				showInterstitialAdvLastTick = nowTick;
				ULLog.d(ULTAG, "oppo adv interstitialAdvId is : " + interstitialAdvId);

				interstitialAd = new InterstitialAd(NorroViaManager.getGameActivity(), interstitialAdvId);
				interstitialAd.setAdListener(new IInterstitialAdListener() {

					@Override
					public void onAdReady() {
						showReady(advType.typeInterstitial, interJson);
						// The field may already have been cleared by a posted removal, so it is
						// checked before showing.
						if (interstitialAd != null) {
							interstitialAd.showAd();
						}
					}

					@Override
					public void onAdShow() {
						showAdv(advType.typeInterstitial, interJson);
						ULEventDispatcher.getInstance()
								.dispatchEventWith("eventULAccountTask",
										ULTool.getStrArray(String.valueOf(3), ULTAG,
												"interstitial", "success", "", advGroupId, advId,
												advEventDesc, ""));
					}

					@Override
					public void onAdFailed(String errMsg) {
						// Clears the guard so the next request can proceed, then passes this one
						// on.
						removeInterstitialView();
						showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
						ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack",
								errMsg);
						ULEventDispatcher.getInstance()
								.dispatchEventWith("eventULAccountTask",
										ULTool.getStrArray(String.valueOf(3), ULTAG,
												"interstitial", "failed", errMsg == null ? "" : errMsg,
												advGroupId, advId, advEventDesc, ""));
					}

					@Override
					public void onAdClose() {
						removeInterstitialView();
						showClose(advType.typeInterstitial, interJson);
					}

					@Override
					public void onAdClick() {
						// A click is treated as the end of the ad. The guard is cleared, and both
						// clicked and close are reported.
						removeInterstitialView();
						showClicked(advType.typeInterstitial, interJson);
						showClose(advType.typeInterstitial, interJson);
						ULEventDispatcher.getInstance()
								.dispatchEventWith("eventULAccountTask",
										ULTool.getStrArray(String.valueOf(3), ULTAG,
												"interstitial", "clicked", "", advGroupId, advId,
												advEventDesc, ""));
					}
				});
				interstitialAd.loadAd();
			}
		});
	}

	/**
	 * The ad is built on ULSplashActivity.splashActivity, not on the game activity. No separate
	 * load call is made: creating the ad with its listener and params is the only request step
	 * here.
	 */
	@Override
	public void showSplashAdv(JsonValue value) {
		final JsonObject splashJson = value.asObject();
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				String advId = splashJson.get("advId").asString();
				final String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");
				final String advGroupId = getBaseAdvInfoGroupIdById(advId);
				String splashAdvIdStr = ULTool.getCopOrConfigString("s_sdk_adv_oppo_splashid", "");
				final String splashAdvId = ULTool.getRandomParamBySplit(splashAdvIdStr, "\\|");
				ULLog.d(ULTAG, "oppo adv splashAdvId is : " + splashAdvId);
				// Splash records go to ULAccountTask.postData directly, with the same field layout
				// as the dispatched records.
				ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "branchAdvRequest", "",
						advGroupId, advId, advEventDesc, ""});
				final boolean isStopDispatch = ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);

				// The ad fetch times out after 3000 ms.
				SplashAdParams params = new SplashAdParams.Builder().setFetchTimeout(3000L).setTitle("").setDesc("")
						.build();

				ISplashAdListener splashListener = new ISplashAdListener() {

					@Override
					public void onAdShow() {
						ULLog.i(ULTAG, "showSplashAdv----onAdShow");
						ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "success", "",
								advGroupId, advId, advEventDesc, ""});
					}

					@Override
					public void onAdFailed(String errMsg) {
						// A null errMsg is written as the text "null" in both the log and the
						// record.
						ULLog.e(ULTAG, "showSplashAdv----onAdFailed errMsg=" + (errMsg != null ? errMsg : "null"));
						removeSplashView();
						ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "failed",
								errMsg != null ? errMsg : "null", advGroupId, advId, advEventDesc, ""});
						showNextAdv(advType.typeSplash, splashJson, isStopDispatch);
						ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack",
								errMsg);
					}

					@Override
					public void onAdDismissed() {
						ULLog.i(ULTAG, "showSplashAdv----onAdDismissed");
						// Dismissal feeds the two-step gate and does not remove the splash
						// directly.
						calcCanJump();
					}

					@Override
					public void onAdClick() {
						ULLog.i(ULTAG, "showSplashAdv----onAdClick");
						ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "clicked", "",
								advGroupId, advId, advEventDesc, ""});
					}
				};

				// Landscape selects LandSplashAd; otherwise the portrait SplashAd is used.
				if (ULTool.isLandscape(ULSplashActivity.splashActivity)) {
					landSplashAd = new LandSplashAd(ULSplashActivity.splashActivity, splashAdvId, splashListener,
							params);
				} else {
					splashAd = new SplashAd(ULSplashActivity.splashActivity, splashAdvId, splashListener, params);
				}

			}
		});
	}

	/**
	 * Delegates loading and callbacks to ULOppoVideoItem. The JSON is parsed inside the posted
	 * runnable, so a malformed value throws on the main thread.
	 */
	@Override
	public void showVideoAdv(final JsonValue value) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				JsonObject videoJson = value.asObject();
				String advId = videoJson.get("advId").asString();
				final String advGroupId = getBaseAdvInfoGroupIdById(advId);
				final String advEventDesc = ULTool.GetJsonVal(videoJson, "tag", "");
				String oppoVideoAdvId = ULTool.getCopOrConfigString("s_sdk_adv_oppo_videoid", "");
				final String videoAdvId = ULTool.getRandomParamBySplit(oppoVideoAdvId, "\\|");
				ULEventDispatcher.getInstance()
						.dispatchEventWith("eventULAccountTask",
								ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
										"branchAdvRequest", "", advGroupId, advId, advEventDesc, ""));
				ULOppoVideoItem loader = new ULOppoVideoItem(NorroViaManager.getGameActivity(), videoAdvId, videoJson);
				loader.loadAd();
			}
		});
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public String onJsonAPI(String json) {
		// No JSON API calls are handled.
		return null;
	}

	@Override
	public void onAttachedToWindow() {

	}

	@Override
	public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {
		ULLog.i(ULTAG, "onSplashActivityResult");
	}

	@Override
	public void onSplashCreate() {
		ULLog.e(ULTAG, "onSplashCreate");
	}

	@Override
	public void onSplashPause() {
		ULLog.e(ULTAG, "onSplashPause");
		// While paused, a dismissal only arms the gate, so the splash is not removed in the
		// background.
		mSplashCanJump = false;
	}

	@Override
	public void onSplashResume() {
		ULLog.e(ULTAG, "onSplashResume");
		// A gate already armed by a dismissal during the pause is completed here, which removes
		// the splash. Otherwise the flag is set true, so a later dismissal removes it.
		if (mSplashCanJump) {
			calcCanJump();
		}
		mSplashCanJump = true;
	}

	@Override
	public void onSplashStart() {
		ULLog.e(ULTAG, "onSplashStart");
	}

	@Override
	public void onSplashRestart() {
		ULLog.e(ULTAG, "onSplashRestart");
	}

	@Override
	public void onSplashDestroy() {
		ULLog.e(ULTAG, "onSplashDestroy");
		// Unlike removeSplashView, this runs directly on the calling thread.
		if (splashAd != null) {
			splashAd.destroyAd();
		}
		if (landSplashAd != null) {
			landSplashAd.destroyAd();
		}
	}

	@Override
	public void onSplashStop() {
		ULLog.e(ULTAG, "onSplashStop");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onDisposeModule() {
		// Releases the SDK, using the game activity.
		MobAdManager.getInstance().exit(NorroViaManager.getGameActivity());
	}

	@Override
	public JsonObject onResultChannelInfo(JsonObject jsonObject) {
		// Supplies no channel info.
		return null;
	}

	@Override
	public void onShowCancel(advType advType) {

	}

	@Override
	public void onShowFailed(advType advType) {

	}

	@Override
	public void onShowSuccess(advType advType) {

	}

}
