/*
 * Runs one rewarded-video request on the Oppo ad SDK for a single game request. It loads the ad,
 * plays it as soon as it is ready, and turns the SDK callbacks into ULModuleBaseAdv results and
 * statistics records. On failure it passes the request to the next module, or fails it outright
 * when the request sets isStopDispatch.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.core.ULLog;
import cn.norrovia.core.ULModuleBaseAdv;
import cn.norrovia.core.ULModuleBaseAdv.advType;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;

/**
 * 一次Oppo激励视频请求: 加载后播放,结果与ULOppoAdv的其他广告一样上报
 */
public class ULOppoVideoItem {

	private final static String ULTAG = "ULOppoVideoItem";
	private final Activity activity;
	private final String placementId;
	/**
	 * The game's original request; its advId and tag go into every result and record.
	 */
	private final JsonObject videoJson;
	private RewardVideoAd rewardVideoAd;

	public ULOppoVideoItem(Activity activity, String placementId, JsonObject videoJson) {
		this.activity = activity;
		this.placementId = placementId;
		this.videoJson = videoJson;
	}

	/**
	 * Fields in order: a fixed 3, the module name, the ad kind, the state, the message, the group
	 * id, the advId, the tag and an empty last item.
	 */
	private void postState(String state, String msg) {
		String advId = ULTool.GetJsonVal(videoJson, "advId", "");
		ULEventDispatcher.getInstance()
				.dispatchEventWith("eventULAccountTask",
						ULTool.getStrArray(String.valueOf(3), "ULOppoAdv", "video", state, msg,
								ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId), advId,
								ULTool.GetJsonVal(videoJson, "tag", ""), ""));
	}

	public void loadAd() {
		// Read once at load time; an absent or non-boolean value means normal dispatch to the next
		// module.
		final boolean isStopDispatch = ULTool.GetJsonValBoolean(videoJson, "isStopDispatch", false);
		rewardVideoAd = new RewardVideoAd(activity, placementId, new IRewardVideoAdListener() {

			@Override
			public void onAdReady() {
				ULModuleBaseAdv.showReady(advType.typeVideo, videoJson);
				// Plays immediately, so ready is followed by playback with no wait for the game.
				rewardVideoAd.showAd();
			}

			@Override
			public void onReward() {
				// 播放完成得到奖励才算展示成功
				ULModuleBaseAdv.showAdv(advType.typeVideo, videoJson);
				postState("success", "");
			}

			@Override
			public void onAdClick() {
				ULModuleBaseAdv.showClicked(advType.typeVideo, videoJson);
				postState("clicked", "");
			}

			@Override
			public void onAdClose() {
				// Close sends no statistics record; only reward, click and failure do.
				rewardVideoAd.destroyAd();
				ULModuleBaseAdv.showClose(advType.typeVideo, videoJson);
			}

			@Override
			public void onAdFailed(String errMsg) {
				ULLog.e(ULTAG, "loadAd----onAdFailed:" + errMsg);
				rewardVideoAd.destroyAd();
				// The next module is tried before the failure record is posted. With
				// isStopDispatch set, the game gets failed at once.
				ULModuleBaseAdv.showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
				ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", errMsg);
				postState("failed", errMsg == null ? "" : errMsg);
			}
		});
		rewardVideoAd.loadAd();
	}
}
