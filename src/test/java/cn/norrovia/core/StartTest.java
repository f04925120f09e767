/*
 * Tests start-up and shutdown: which modules the config yields, Oppo initialisation, the splash
 * launch, and each way the splash ends.
 */
package cn.norrovia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.SplashAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.module.sdk.ULOppoAdv;

public class StartTest extends GameTestBase {

	@Test
	public void startCreatesTheConfiguredModulesInitsOppoAndShowsTheSplash() {
		// The config is expected to list the statistics module before the Oppo module; that order
		// also sets dispatch and forwarding order.
		assertEquals(2, NorroViaManager.modules.size());
		assertTrue(NorroViaManager.modules.get(0) instanceof ULAccountTask);
		assertTrue(NorroViaManager.modules.get(1) instanceof ULOppoAdv);
		assertEquals("30990011", MobAdManager.getInstance().getAppId());
		assertEquals(ULSplashActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void destroyDisposesTheModules() {
		gameController.destroy();
		// Destroy is expected to dispose the Oppo module, leaving the SDK without an app id.
		assertNull(MobAdManager.getInstance().getAppId());
		assertTrue(NorroViaManager.modules.isEmpty());
	}

	@Test
	public void splashShowsTheAdAndIsRemovedWhenItIsDismissed() {
		ActivityController<ULSplashActivity> splash = startSplash();
		idle(1000);
		// The stub logs under OppoStub which splash kind loaded: SplashAd in portrait,
		// LandSplashAd in landscape.
		assertEquals("SplashAd loaded 103001", ShadowLog.getLogsForTag("OppoStub").get(0).msg);
		assertFalse(splash.get().isFinishing());
		// After the display time the stub dismisses the ad and the splash finishes.
		idle(SplashAd.DISPLAY_TIME);
		assertTrue(splash.get().isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeSplashMakesALandSplashAd() {
		startSplash();
		idle(1000);
		assertEquals("LandSplashAd loaded 103001", ShadowLog.getLogsForTag("OppoStub").get(0).msg);
	}

	@Test
	public void pauseHoldsTheSplashAfterTheDismissUntilItResumes() {
		ActivityController<ULSplashActivity> splash = startSplash();
		idle(1000);
		// While paused, the dismiss does not remove the splash; the test expects removal only
		// after resume.
		splash.pause();
		idle(SplashAd.DISPLAY_TIME);
		assertFalse(splash.get().isFinishing());
		splash.resume();
		idle(0);
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void failedSplashIsRemoved() {
		// Exiting the SDK first makes the splash load fail, and showFailed then removes the
		// splash.
		MobAdManager.getInstance().exit(game);
		ActivityController<ULSplashActivity> splash = startSplash();
		idle(1000);
		assertEquals(Collections.singletonList("open splash failed"), game.results);
		assertTrue(splash.get().isFinishing());
	}
}
