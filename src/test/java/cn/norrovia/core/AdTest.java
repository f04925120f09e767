/*
 * Robolectric tests of the ad flow through GameActivity and the Oppo module. Each one asserts the
 * exact sequence of open and close results the game records, and advances the main looper with
 * idle so that loads, shows and timers run.
 */
package cn.norrovia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.mobad.api.ad.RewardVideoAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import cn.norrovia.events.ULEventDispatcher;

public class AdTest extends GameTestBase {

	@Test
	public void topBannerShowsClicksAndCloses() {
		// A second open of the banner already shown is expected to fail. The first close removes
		// the container, and the second close finds nothing and fails.
		game.openAdv("bannerTop");
		idle(1000);
		ViewGroup content = game.findViewById(android.R.id.content);
		ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		View ad = container.getChildAt(0);
		// The top banner is expected at the very top of its container.
		assertEquals(0, ad.getTop());
		ad.performClick();
		game.openAdv("bannerTop");
		idle(0);
		dispatch("/c/closeAdv", "bannerTop");
		idle(0);
		assertNull(container.getParent());
		dispatch("/c/closeAdv", "bannerTop");
		idle(0);
		assertEquals(Arrays.asList("open bannerTop ready", "open bannerTop show", "open bannerTop click",
				"open bannerTop failed", "close bannerTop success", "close bannerTop failed"), game.results);
	}

	@Test
	public void closeWhileLoadingFailsTheOpenFirst() {
		// A close that arrives before the load finishes is expected to fail the pending open first
		// and then report the close as successful.
		game.openAdv("banner");
		idle(0);
		dispatch("/c/closeAdv", "banner");
		idle(1000);
		assertEquals(Arrays.asList("open banner failed", "close banner success"), game.results);
	}

	@Test
	public void typeThatOppoDisablesNeverReachesIt() {
		// Icon is a type the Oppo module disables, so no module takes the request and it fails;
		// the close is expected to add no result.
		game.openAdv("icon");
		dispatch("/c/closeAdv", "icon");
		idle(1000);
		assertEquals(Arrays.asList("open icon failed"), game.results);
	}

	@Test
	public void interstitialShowsAndATapClicksAndClosesIt() {
		// A second open while the interstitial is on screen fails; the tap then both clicks and
		// closes it.
		game.openAdv("inter");
		idle(1000);
		game.openAdv("inter");
		idle(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		idle(0);
		assertEquals(Arrays.asList("open inter ready", "open inter show", "open inter failed", "open inter click",
				"open inter close"), game.results);
	}

	@Test
	public void dismissClosesAndARequestInsideTheCooldownGoesToTheNextSource() {
		final ArrayList<Object> messages = new ArrayList<>();
		// Collects what is sent on eventShowOppoAdvCallBack, to check the cooldown message below.
		ULEventDispatcher.getInstance().addEventListener("eventShowOppoAdvCallBack", 0, event -> messages.add(event.data));
		game.openAdv("inter");
		idle(1000);
		// Cancelling the dialog closes the ad; the re-open lands inside the cooldown, fails, and
		// sends the message.
		ShadowDialog.getLatestDialog().cancel();
		idle(0);
		game.openAdv("inter");
		idle(0);
		assertEquals(Arrays.asList("open inter ready", "open inter show", "open inter close", "open inter failed"),
				game.results);
		assertEquals(Arrays.asList((Object) "请求间隔时间小于10S"), messages);
	}

	@Test
	public void directShowEventsReachOppoAndGoNoFurther() {
		final ArrayList<Object> later = new ArrayList<>();
		// Registered at -1 so they would run after any default-priority listener; the test expects
		// them never to receive these events.
		ULEventDispatcher.getInstance().addEventListener("eventShowOppoBannerAdv", -1, event -> later.add(event.data));
		ULEventDispatcher.getInstance().addEventListener("eventShowOppoInterAdv", -1, event -> later.add(event.data));
		dispatch("eventShowOppoBannerAdv", "banner");
		dispatch("eventShowOppoInterAdv", "inter");
		idle(1000);
		assertEquals(Arrays.asList("open banner ready", "open banner show", "open inter ready", "open inter show"),
				game.results);
		assertEquals(0, later.size());
	}

	@Test
	public void videoPlaysThroughAndCloses() {
		game.openAdv("video");
		idle(1000);
		// Advances past the play time so the reward fires and show is reported before the close.
		idle(RewardVideoAd.PLAY_TIME);
		ShadowDialog.getLatestDialog().cancel();
		idle(0);
		assertEquals(Arrays.asList("open video ready", "open video show", "open video close"), game.results);
	}
}
