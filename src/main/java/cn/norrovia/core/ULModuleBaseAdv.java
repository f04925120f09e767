/*
 * Base class for ad modules, and the static dispatcher that routes a game's ad request through
 * them. openAdv looks up the ad's type in the config's advInfos, marks the request pending and
 * passes it to showNextAdv. showNextAdv walks NorroViaManager.modules in order and gives the
 * request to the first eligible module after the one that last tried it. Modules report back
 * through the static show* methods, which turn each outcome into a /c/openAdvResult or
 * /c/closeAdvResult event carrying advId, tag and state.
 */
package cn.norrovia.core;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

/**
 * 广告模块的基类: 游戏的/c/openAdv按配置的模块顺序分派到模块,模块的结果由这里的上报回给游戏
 */
public abstract class ULModuleBaseAdv {

	private final static String TAG = "ULModuleBaseAdv";
	// 每个advId的请求当前所在的模块
	private static final HashMap<String, ULModuleBaseAdv> requestModuleMap = new HashMap<>();
	/**
	 * Per-module set; showNextAdv passes over this module for any type added here.
	 */
	private final HashSet<advType> disableAdvTypes = new HashSet<>();

	public enum advType {
		typeSplash, typeBanner, typeInterstitial, typeVideo, typeEmbedded, typeIcon, typeGift, typeUrl
	}

	/**
	 * The hook runs from this constructor, so it runs before the subclass's own field initialisers
	 * and constructor body.
	 */
	public ULModuleBaseAdv() {
		onConstructorAdv();
	}

	/**
	 * NorroViaManager calls this right after construction; the module's general init runs before
	 * its ad-specific init.
	 */
	public void initModule() {
		onInitModule();
		initModuleAdv();
	}

	public abstract void onConstructorAdv();

	public abstract void onInitModule();

	public abstract void initModuleAdv();

	public abstract void onDisposeModule();

	public abstract String onJsonRpcCall(String json);

	public abstract String onJsonAPI(String json);

	public abstract JsonObject onResultChannelInfo(JsonObject jsonObject);

	public abstract void showSplashAdv(JsonValue value);

	public abstract void showBannerAdv(JsonValue value);

	public abstract void showInterstitialAdv(JsonValue value);

	public abstract void showVideoAdv(JsonValue value);

	public abstract void showEmbeddedAdv(JsonValue value);

	public abstract void showIconAdv(JsonValue value);

	public abstract void showGiftAdv(JsonValue value);

	public abstract void showUrlAdv(JsonValue value);

	public abstract void closeAdv(JsonValue value);

	public abstract void onShowCancel(advType advType);

	public abstract void onShowFailed(advType advType);

	public abstract void onShowSuccess(advType advType);

	// 这些类型不会分派给本模块
	public void setDisableAdvPriority(advType... types) {
		Collections.addAll(disableAdvTypes, types);
	}

	/**
	 * Linear scan of the config's advInfos array. It returns null for an unknown advId, and the
	 * two lookups below turn that into an empty string because GetJsonVal accepts a null object.
	 */
	public static JsonObject getBaseAdvInfoObjById(String advId) {
		for (JsonValue info : ULConfig.getConfigJsonObject().get("advInfos").asArray()) {
			if (advId.equals(ULTool.GetJsonVal(info.asObject(), "advId", ""))) {
				return info.asObject();
			}
		}
		return null;
	}

	public static String getBaseAdvInfoTypeById(String advId) {
		return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "type", "");
	}

	public static String getBaseAdvInfoGroupIdById(String advId) {
		return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "groupId", "");
	}

	/**
	 * 游戏的/c/openAdv: 交给配置顺序中第一个提供该类型的模块,未知的advId直接失败
	 */
	static void openAdv(JsonObject json) {
		String advId = ULTool.GetJsonVal(json, "advId", "");
		String type = getBaseAdvInfoTypeById(advId);
		// Marked pending before dispatch, so a module that reports failure synchronously still
		// finds the mark and clears it, instead of the mark being added afterwards and left
		// behind.
		ULRequestManager.setRequestTaskState("/c/openAdv", json, true);
		// Forgets any earlier position for this advId, so every new request starts again from the
		// first module.
		requestModuleMap.remove(advId);
		// The config type is capitalised onto the enum name: "interstitial" becomes
		// typeInterstitial. An unknown advId gives an empty type, so null is passed and the
		// request fails at once. A type with no matching constant makes valueOf throw
		// IllegalArgumentException.
		showNextAdv(type.isEmpty() ? null
				: advType.valueOf("type" + Character.toUpperCase(type.charAt(0)) + type.substring(1)), json, false);
	}

	/**
	 * 交给当前模块之后下一个提供该类型的模块;没有了或isStopDispatch时游戏得到失败
	 */
	public static void showNextAdv(advType type, JsonObject json, boolean isStopDispatch) {
		String advId = ULTool.GetJsonVal(json, "advId", "");
		// null means no module has tried this advId yet, so passed starts true and the first
		// eligible module takes the request.
		ULModuleBaseAdv current = requestModuleMap.get(advId);
		boolean passed = current == null;
		for (Object module : NorroViaManager.modules) {
			if (passed && !isStopDispatch && type != null && module instanceof ULModuleBaseAdv
					&& !((ULModuleBaseAdv) module).disableAdvTypes.contains(type)) {
				requestModuleMap.put(advId, (ULModuleBaseAdv) module);
				((ULModuleBaseAdv) module).showAdvByType(type, json);
				return;
			}
			// Set after the check, so the module that already tried is skipped and only modules
			// after it qualify. Example with modules [A, B] that both handle video: the first
			// request goes to A; A's call here sends it to B; B's call ends the loop and the game
			// gets failed.
			passed |= module == current;
		}
		// Also reached at once when type is null or isStopDispatch is set. The map keeps the last
		// module until openAdv clears it on the next request.
		showFailed(type, json);
	}

	/**
	 * Maps the enum constant to the subclass's show method, passing the game's request unchanged.
	 */
	private void showAdvByType(advType type, JsonObject json) {
		switch (type) {
			case typeSplash:
				showSplashAdv(json);
				break;
			case typeBanner:
				showBannerAdv(json);
				break;
			case typeInterstitial:
				showInterstitialAdv(json);
				break;
			case typeVideo:
				showVideoAdv(json);
				break;
			case typeEmbedded:
				showEmbeddedAdv(json);
				break;
			case typeIcon:
				showIconAdv(json);
				break;
			case typeGift:
				showGiftAdv(json);
				break;
			case typeUrl:
				showUrlAdv(json);
				break;
		}
	}

	/**
	 * Unlike showAdv and showFailed, the ready, click and close reports leave the pending state
	 * untouched.
	 */
	public static void showReady(advType type, JsonObject json) {
		sendResult("/c/openAdvResult", json, "ready");
	}

	public static void showAdv(advType type, JsonObject json) {
		// Once shown, the request no longer counts as pending for getRequestTaskState.
		ULRequestManager.setRequestTaskState("/c/openAdv", json, false);
		sendResult("/c/openAdvResult", json, "show");
	}

	public static void showClicked(advType type, JsonObject json) {
		sendResult("/c/openAdvResult", json, "click");
	}

	public static void showClose(advType type, JsonObject json) {
		sendResult("/c/openAdvResult", json, "close");
	}

	public static void showFailed(advType type, JsonObject json) {
		ULRequestManager.setRequestTaskState("/c/openAdv", json, false);
		sendResult("/c/openAdvResult", json, "failed");
		// 闪屏请求最终失败时也移除闪屏,游戏不会停在闪屏后面
		if (type == advType.typeSplash) {
			ULSplashActivity.removeULSplash();
		}
	}

	public static void showCloseResultSuccess(JsonObject json) {
		sendResult("/c/closeAdvResult", json, "success");
	}

	public static void showCloseResultFailed(JsonObject json) {
		sendResult("/c/closeAdvResult", json, "failed");
	}

	/**
	 * The result carries only advId, tag and state; any other fields of the request are dropped,
	 * and a missing tag becomes an empty string.
	 */
	private static void sendResult(String path, JsonObject json, String state) {
		String advId = ULTool.GetJsonVal(json, "advId", "");
		ULLog.i(TAG, path + " " + advId + ": " + state);
		ULEventDispatcher.getInstance().dispatchEventWith(path, new JsonObject().add("advId", advId)
				.add("tag", ULTool.GetJsonVal(json, "tag", "")).add("state", state));
	}
}
